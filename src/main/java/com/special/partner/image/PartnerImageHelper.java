package com.special.partner.image;

import android.app.Activity;
import android.widget.ImageView;

/** The partner's promo image on the home screen. */
public final class PartnerImageHelper {

    /** Takes the image off its view when the screen closes. */
    public static void release(Activity activity, ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }
}
