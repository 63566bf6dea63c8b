// Stand-in for a Yandex DivKit internal: the variable-monitor callback: kind picks the role.
package callbacks;

public class CallbackLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    public final Object target;
    public final int kind;
    public final Object key;

    public CallbackLambda(Object target, int kind, Object key) {
        this.target = target;
        this.kind = kind;
        this.key = key;
    }

    @Override
    public Object invoke(Object value) {
        return kotlin.Unit.INSTANCE;
    }
}
