package com.special.splash.link;

import android.content.Context;

import com.special.splash.R;

/** The addresses of the two pages SplashWebViewActivity shows: the user agreement (type 5) and the privacy policy (type 6). */
public class LinkProvider {

    private static final LinkProvider instance = new LinkProvider();

    public static LinkProvider getInstance() {
        return instance;
    }

    public String getPrimaryUrl(Context context) {
        return context.getString(R.string.splash_link_user_agreement);
    }

    public String getSecondaryUrl(Context context) {
        return context.getString(R.string.splash_link_privacy);
    }
}
