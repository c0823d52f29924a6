/*
 * Stand-in for the ad SDK: the locker's ad object.
 */
package com.cmcm.ad.interfaces;

public interface AdObject extends IAd {

    int getAdType();

    /** How many times the ad was loaded. */
    int getLoadCount();

    void setShowStyle(int style);
}
