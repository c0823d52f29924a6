package com.special.webview;

import android.content.Context;
import android.util.AttributeSet;

/** The web page screen's web view. */
public class WebViewEx extends BaseWebView {

    public WebViewEx(Context context) {
        super(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
