package com.special.home.card;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * A page of the home tabs: its tab title and icons. Pages name these in two ways
 * (getTabTitle/getTitle, getSelectedTabIcon/getSelectedIcon, getTabIcon/getUnselectedIcon,
 * getPageType/getTabOrder); the tab bar reads the first names, which hand on to the second.
 */
public class BaseMainFragment extends Fragment {

    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public String getTabTitle() {
        return getTitle();
    }

    public String getTitle() {
        return null;
    }

    public Drawable getSelectedTabIcon() {
        return getSelectedIcon();
    }

    public Drawable getSelectedIcon() {
        return null;
    }

    public Drawable getTabIcon() {
        return getUnselectedIcon();
    }

    public Drawable getUnselectedIcon() {
        return null;
    }

    public int getPageType() {
        return getTabOrder();
    }

    public int getTabOrder() {
        return 0;
    }

    /** The page became the shown tab, or stopped being it. */
    public void onVisibilityChanged(boolean visible) {
    }
}
