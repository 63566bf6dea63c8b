// Stand-in for Gson's ObjectConstructor; SpeedAlertHelper names its construct() throwFailure, MultiTypeHolder createInstance.
package factory;

public interface ObjectFactory {
    default Object throwFailure() {
        return createInstance();
    }

    default Object createInstance() {
        return throwFailure();
    }
}
