package app.splash;

import android.app.Activity;
import android.view.View;

/** Closes the window once its content is swiped away. */
public class ScrollCloseListener implements ScrollableView.OnViewSwitchListener {

    @Override
    public void onViewSwitched(View view, int page) {
        if (page == 1 && view.getContext() instanceof Activity) {
            ((Activity) view.getContext()).finish();
        }
    }
}
