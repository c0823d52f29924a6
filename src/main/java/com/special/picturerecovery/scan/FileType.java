package com.special.picturerecovery.scan;

import android.content.Context;

import com.special.utils.DensityUtils;

/** An item of the results grid: its view type and how many of the grid's columns it spans. */
public class FileType {

    public int viewType;
    public int spanSize;

    /** The space between grid items. */
    public int getSpacing(Context context) {
        return DensityUtils.dp(context, 2.0F);
    }

    public int getIconSize(Context context) {
        return DensityUtils.dp(context, 16.0F);
    }

    /** Items of another kind keep their order. */
    public int compareItem(FileType other) {
        return 0;
    }
}
