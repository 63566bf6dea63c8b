// Stand-in for Play services' GoogleApi (renamed gmsapi.ApiHandle): attributionTag.
package gmsapi;

public class ApiHandle {
    public String attributionTag;
}
