package com.special.base.activity;

/**
 * A scene screen that may hand over to a video ad: onAdReady() is called when the ad is about to
 * cover it, onVideoEnd() when the video page is done. Subclasses add what they do then.
 */
public class VideoBaseActivity extends BaseActivity {

    public void onAdReady() {
    }

    public void onVideoEnd() {
    }
}
