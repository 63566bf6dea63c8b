// Stand-in for Yandex DivKit's ExpressionResolver (renamed kb.ExpressionResolver).
package kb;

public class ExpressionResolver {
}
