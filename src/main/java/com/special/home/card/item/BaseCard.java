package com.special.home.card.item;

import android.app.Activity;
import android.view.View;

/**
 * One feature card of the home list: what its row shows (title, subtitle, icon, button, red dot) and
 * what a tap does. Cards name some members in two ways (setIcon/setIconRes, getType/getCardType,
 * onShow/onCardShown, setShown/setReported); each pair is one value here.
 */
public abstract class BaseCard {

    private String title;
    private String subtitle;
    private int iconRes;
    private String buttonText;
    private boolean redDot;
    private int type;
    private boolean shown;

    public abstract void refresh();

    public abstract void onClick(Activity activity, View view);

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setIcon(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setIconRes(int iconRes) {
        setIcon(iconRes);
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setRedDot(boolean redDot) {
        this.redDot = redDot;
    }

    public boolean hasRedDot() {
        return redDot;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCardType() {
        return type;
    }

    public int getType() {
        return getCardType();
    }

    public int getId() {
        return getType();
    }

    public boolean isEnabled() {
        return true;
    }

    /** The card came into view. */
    public void onShow() {
        onCardShown();
    }

    public void onCardShown() {
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setReported(boolean reported) {
        setShown(reported);
    }

    public boolean isShown() {
        return shown;
    }
}
