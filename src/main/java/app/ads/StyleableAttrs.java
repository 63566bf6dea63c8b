package app.ads;

import air.StrelkaHUDFREE.R;

/**
 * The attribute sets of the settings and list rows (res/values/attrs.xml). Each array is the
 * R.styleable set of that view, so the indices the views read are the attributes' places in it.
 */
public final class StyleableAttrs {
    // 0 icon, 1 name, 2 checked
    public static final int[] ITEM_CAM_TYPE = R.styleable.ItemCamType;
    // 1 description, 3 bottom line, 4 top line in the middle, 5 pro badge, 6 title
    public static final int[] ITEM_MENU_BOOLEAN_VIEW = R.styleable.ItemMenuBooleanView;
    // 0 badge, 1 description, 2 icon, 3 bottom line, 4 top line in the middle, 5 pro badge, 6 title
    public static final int[] itemMenuDescriptionView = R.styleable.ItemMenuDescriptionView;
    // 0 title
    public static final int[] itemMenuGroupTitle = R.styleable.ItemMenuGroupTitle;
    // 0 name
    public static final int[] itemPermissionView = R.styleable.ItemPermissionView;

    private StyleableAttrs() {
    }
}
