// Stand-in for a Yandex DivKit internal: a subscription that can be closed (obfuscated v8.c_2, Disposable).
package v8;

public interface c_2 extends java.io.Closeable {
    @Override
    void close();
}
