// Stand-in for Yandex DivKit's DivCustom (renamed vb.CustomItem).
package vb;

public class CustomItem {
}
