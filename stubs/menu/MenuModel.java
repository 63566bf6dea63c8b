// Stand-in for androidx.appcompat's MenuBuilder internals (renamed menu.MenuModel).
package menu;

public class MenuModel {
}
