package com.special.splash.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import com.special.splash.R;

/**
 * The default splash page shown when splash ads are off: Start asks for the phone and storage
 * permissions with request code 10, whose answer the splash screen handles.
 */
public class SplashDefLayout extends FrameLayout implements View.OnClickListener {

    public static final int REQUEST_PERMISSIONS = 10;

    public interface ISplashCallback {
        void onStateChanged(int state);
    }

    private ISplashCallback callback;

    public SplashDefLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setISplashCallback(ISplashCallback callback) {
        this.callback = callback;
    }

    public void bind(Bundle bundle) {
        findViewById(R.id.splash_def_start).setOnClickListener(this);
        setState(1);
    }

    /** 1 shown, 3 asking, 2 answered, 4 both permissions granted. */
    public void setState(int state) {
        findViewById(R.id.splash_def_start).setEnabled(state == 1);
        if (callback != null) {
            callback.onStateChanged(state);
        }
    }

    @Override
    public void onClick(View v) {
        setState(3);
        ActivityCompat.requestPermissions((Activity) getContext(), new String[]{
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
    }
}
