/*
 * Stand-in for the ad SDK: told when the user acts on an ad view, under its obfuscated name (event 0: click).
 */
package com.cmcm.ad.interfaces;

import android.view.View;

public interface O0000o00 {

    void O000000o(int event, View view, O00000o ad);
}
