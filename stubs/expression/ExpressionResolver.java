// Stand-in for Yandex DivKit's ExpressionResolver.
package expression;

public class ExpressionResolver {
}
