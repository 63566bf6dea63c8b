// Stand-in for Gson's ReflectionHelpers record helper.
package adsapi;

public class RecordSupport {
}
