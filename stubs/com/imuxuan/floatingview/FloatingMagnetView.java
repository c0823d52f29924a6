/*
 * Stand-in for the floating-view library's floating container: a plain FrameLayout that holds the
 * caller's views.
 */
package com.imuxuan.floatingview;

import android.content.Context;
import android.widget.FrameLayout;

public class FloatingMagnetView extends FrameLayout {

    public FloatingMagnetView(Context context) {
        super(context);
    }
}
