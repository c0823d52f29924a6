/*
 * Stand-in for the ad SDK: told when the SDK has started.
 */
package com.cmcm.ad.interfaces;

public interface IAdInitListener {

    void onInitFinished(boolean success);
}
