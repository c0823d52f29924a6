package com.special.home.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

/**
 * The header's content, shrinking as the header scrolls away: from full size while less than
 * `start` of it is gone down to `min` once `end` of it is gone.
 */
public class MainPageAutoScaleLayout extends RelativeLayout {

    private float min = 1f;
    private float start;
    private float end = 1f;

    public MainPageAutoScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnScrollChangedListener(this::rescale);
    }

    public void setScaleRange(float min, float start, float end) {
        this.min = min;
        this.start = start;
        this.end = end;
        rescale();
    }

    private void rescale() {
        ViewParent parent = getParent();
        if (!(parent instanceof View) || getHeight() == 0) {
            return;
        }
        int[] mine = new int[2];
        int[] outer = new int[2];
        getLocationOnScreen(mine);
        ((View) parent).getLocationOnScreen(outer);
        float gone = Math.max(0, Math.min(1, (outer[1] - mine[1]) / (float) getHeight()));
        float t = end > start ? Math.max(0, Math.min(1, (gone - start) / (end - start))) : 0;
        float scale = 1 - (1 - min) * t;
        setScaleX(scale);
        setScaleY(scale);
    }
}
