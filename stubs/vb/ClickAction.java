// Stand-in for Yandex DivKit's DivAction.
package vb;

public class ClickAction {
}
