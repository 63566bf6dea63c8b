// Stand-in for Yandex DivKit's ExpressionResolver.
package expressions;

public class ValueResolver {
}
