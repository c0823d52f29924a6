package com.special.widgets.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/** An image whose drawable animates while the view is shown. */
public class AnimationImageView extends ImageView {

    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (getDrawable() instanceof Animatable) {
            Animatable animatable = (Animatable) getDrawable();
            if (visibility == View.VISIBLE) {
                animatable.start();
            } else {
                animatable.stop();
            }
        }
    }
}
