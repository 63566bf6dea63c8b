// Stand-in for Google Mobile Ads' request timing listener.
package timing;

public interface RequestListener {
    void recordEvent(long startTime, int code, String message);

    void recordTiming(int code, long startTime);
}
