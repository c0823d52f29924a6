package com.special.base.activity;

import androidx.fragment.app.FragmentActivity;

/** The base of the app's screens. */
public class BaseActivity extends FragmentActivity {

    /** Whether the screen's main tab is in front, for full-screen ads to come back to. */
    protected boolean isMainTabVisible() {
        return true;
    }

    /** A full-screen ad covered the screen; mainTabVisible tells whether the main tab was in front. */
    public void onFullScreenShown(boolean mainTabVisible) {
    }

    public void onFullScreenDismissed(boolean mainTabVisible) {
    }
}
