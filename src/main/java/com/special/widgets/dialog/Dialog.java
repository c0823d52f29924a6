package com.special.widgets.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** A dialog that shows one view of the caller's. */
public class Dialog extends android.app.Dialog {

    public Dialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class DialogBuilder {

        private final Context context;
        private View view;
        private int left;
        private int top;
        private int right;
        private int bottom;
        private boolean cancelable = true;
        private boolean dimBehind = true;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        /** The dialog's content, with its padding. */
        public DialogBuilder setView(View view, int left, int top, int right, int bottom) {
            this.view = view;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setDimBehind(boolean dimBehind) {
            this.dimBehind = dimBehind;
            return this;
        }

        public Dialog create() {
            Dialog dialog = new Dialog(context);
            view.setPadding(left, top, right, bottom);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (!dimBehind) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            return dialog;
        }
    }
}
