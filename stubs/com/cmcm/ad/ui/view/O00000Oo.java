/*
 * Stand-in for the ad SDK: the ad view holder under its obfuscated names: O000000o_2 with w_() to tell it it is on screen.
 */
package com.cmcm.ad.ui.view;

import android.view.View;

import com.cmcm.ad.interfaces.O0000o00;

public class O00000Oo {

    public interface O000000o_2 {

        View getView();

        void setAdOperatorListener(O0000o00 listener);

        void w_();
    }
}
