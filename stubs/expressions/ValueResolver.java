// Stand-in for Yandex DivKit's ExpressionResolver (renamed expressions.ValueResolver).
package expressions;

public class ValueResolver {
}
