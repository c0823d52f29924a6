package com.special.picturerecovery.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** The results grid: the given number of columns, status cards and headers spanning them all. */
public class PicRecoveryGridLayoutManager extends GridLayoutManager {

    public PicRecoveryGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
