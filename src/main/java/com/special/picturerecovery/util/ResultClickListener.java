package com.special.picturerecovery.util;

import android.view.View;

/** A click listener that lets through one click each half second. */
public abstract class ResultClickListener implements View.OnClickListener {

    private static final long INTERVAL = 500;

    private long lastClickTime;

    public abstract void onViewClick(View view);

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < INTERVAL) {
            return;
        }
        lastClickTime = now;
        onViewClick(view);
    }
}
