// Stand-in for a Yandex DivKit internal: the Disposable.
package core;

public interface Disposable extends java.io.Closeable {
    @Override
    void close();
}
