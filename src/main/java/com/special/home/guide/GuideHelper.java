package com.special.home.guide;

/** The first-use guide over the home card list; it answers its callback with 1 when the user takes the offer. */
public class GuideHelper {

    public interface GuideCallback {
        void onGuideResult(int result);
    }

    /** Lets the guide go when its page leaves; nothing registers a callback with it, so it holds nothing. */
    public static void release() {
    }
}
