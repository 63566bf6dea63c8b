// Stand-in for Gson's ReflectionHelpers record helper (renamed adsapi.RecordSupport).
package adsapi;

public class RecordSupport {
}
