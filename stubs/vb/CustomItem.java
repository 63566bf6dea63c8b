// Stand-in for Yandex DivKit's DivCustom.
package vb;

public class CustomItem {
}
