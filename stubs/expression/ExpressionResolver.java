// Stand-in for Yandex DivKit's ExpressionResolver (renamed expression.ExpressionResolver).
package expression;

public class ExpressionResolver {
}
