// Stand-in for a Yandex DivKit internal: the disposable that removes an observer from a collector.
package disposables;

public class RemovalDisposable implements core.Disposable {
    public final errors.ErrorCollectors.Collector collector;
    public final int kind;
    public final Object observer;

    public RemovalDisposable(errors.ErrorCollectors.Collector collector, int kind, Object observer) {
        this.collector = collector;
        this.kind = kind;
        this.observer = observer;
    }

    @Override
    public void close() {
        collector.observers.remove(observer);
    }
}
