// Stand-in for a Yandex DivKit internal: the slider view: interactive.
package divviews;

public class InteractiveView {
    public boolean interactive = true;
}
