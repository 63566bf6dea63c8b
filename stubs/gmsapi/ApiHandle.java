// Stand-in for Play services' GoogleApi: attributionTag.
package gmsapi;

public class ApiHandle {
    public String attributionTag;
}
