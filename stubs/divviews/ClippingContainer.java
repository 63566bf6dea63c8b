// Stand-in for a Yandex DivKit internal: the view that can clip its children.
package divviews;

public interface ClippingContainer {
    boolean getNeedClipping();

    void setNeedClipping(boolean needClipping);
}
