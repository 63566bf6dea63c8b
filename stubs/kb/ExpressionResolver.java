// Stand-in for Yandex DivKit's ExpressionResolver.
package kb;

public class ExpressionResolver {
}
