/*
 * A mutable row model whose setters each write one field. MineItemDecoration compares the type of
 * neighbouring rows to place a gap where the type changes.
 */
package com.special.home.card;

import android.graphics.drawable.Drawable;

/** A row of the Mine tab's menu: type 0 a menu row, 1 the app row at the bottom. */
public class MineItem {

    private String title;
    private Drawable icon;
    /**
     * type defaults to 0, a menu row, until setType is called. A change of type between two
     * neighbours starts a new group.
     */
    private int type;
    private Drawable background;
    private boolean bottomLineHidden;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public boolean isBottomLineHidden() {
        return bottomLineHidden;
    }

    public void setBottomLineHidden(boolean bottomLineHidden) {
        this.bottomLineHidden = bottomLineHidden;
    }
}
