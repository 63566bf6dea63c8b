// Stand-in for Yandex DivKit's DivAction (renamed vb.ClickAction).
package vb;

public class ClickAction {
}
