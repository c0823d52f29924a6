/*
 * Stand-in for the floating-view library's manager, with the members its caller uses:
 * get() the instance, attach(Activity) to a screen, detach(Activity) from it,
 * add() the view to the attached screen, getView() the view, remove() it and forget it.
 * The view floats at the bottom end of the screen's content.
 */
package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class FloatingView {

    private static final FloatingView instance = new FloatingView();

    private FloatingMagnetView view;
    private ViewGroup.LayoutParams params;
    private WeakReference<FrameLayout> container;

    public static FloatingView get() {
        return instance;
    }

    public FloatingView customView(FloatingMagnetView floatingView) {
        view = floatingView;
        return this;
    }

    public FloatingView layoutParams(ViewGroup.LayoutParams layoutParams) {
        params = layoutParams;
        return this;
    }

    public FloatingMagnetView getView() {
        return view;
    }

    public FloatingView add() {
        FrameLayout parent = container == null ? null : container.get();
        if (view == null || parent == null || view.getParent() == parent) {
            return this;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.width,
                params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height,
                Gravity.BOTTOM | Gravity.END);
        parent.addView(view, lp);
        return this;
    }

    public FloatingView attach(Activity activity) {
        container = new WeakReference<>((FrameLayout) activity.findViewById(android.R.id.content));
        return add();
    }

    public FloatingView detach(Activity activity) {
        FrameLayout parent = container == null ? null : container.get();
        if (view != null && parent != null && view.getParent() == parent) {
            parent.removeView(view);
        }
        container = null;
        return this;
    }

    public FloatingView remove() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        return this;
    }
}
