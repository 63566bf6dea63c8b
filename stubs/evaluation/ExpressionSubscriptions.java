// Stand-in for a Yandex DivKit internal: the expression subscriptions.
package evaluation;

public class ExpressionSubscriptions {
    public final java.util.Map<String, java.util.List<String>> dependentKeys = new java.util.HashMap<>();
    public final java.util.Map<String, Object> cachedResults = new java.util.HashMap<>();
    public final java.util.Map<String, java.util.List<kotlin.jvm.functions.Function0<Object>>> keyObservers = new java.util.HashMap<>();
}
