/*
 * Immutable holder: all four values are set once in the constructor and only read afterwards.
 */
package com.ixsavel.radio.enums;

/**
 * One drawer entry: the fragment tag it opens, its icon, the icon while selected, and its title.
 */
public class NavigationItem {

    private String tag;
    /**
     * Resource ids, not loaded resources; nothing here checks that they point to drawables or
     * strings.
     */
    private int drawableRes;
    private int activeDrawableRes;
    private int stringRes;

    public NavigationItem(String tag, int drawableRes, int activeDrawableRes, int stringRes) {
        this.tag = tag;
        this.drawableRes = drawableRes;
        this.activeDrawableRes = activeDrawableRes;
        this.stringRes = stringRes;
    }

    public String getTag() {
        return tag;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public int getActiveDrawableRes() {
        return activeDrawableRes;
    }

    public int getStringRes() {
        return stringRes;
    }
}
