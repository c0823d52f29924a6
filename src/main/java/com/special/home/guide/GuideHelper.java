package com.special.home.guide;

/** The first-use guide over the home card list; it answers its callback with 1 when the user takes the offer. */
public class GuideHelper {

    public interface GuideCallback {
        void onGuideResult(int result);
    }

    private static GuideCallback callback;

    public static void setCallback(GuideCallback guideCallback) {
        callback = guideCallback;
    }

    /** Drops the callback so the guide holds no page. */
    public static void release() {
        callback = null;
    }
}
