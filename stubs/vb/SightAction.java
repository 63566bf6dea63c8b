// Stand-in for Yandex DivKit's DivSightAction: the action's log id and its repeat limit.
package vb;

public interface SightAction {
    expression.Expression getId();

    expression.Expression getLimit();
}
