// Stand-in for a library callback interface merged into MultiCallbackHandler: the profile installer's result report and a start notice.
package content;

public interface ClipboardSource {
    void report(int code, Object data);

    void onStart();
}
