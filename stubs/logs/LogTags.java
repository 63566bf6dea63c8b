// Stand-in for Google datatransport's Logging.getTag: the prefixed log tag.
package logs;

public final class LogTags {
    public static String tag(String name) {
        return "TRuntime." + name;
    }
}
