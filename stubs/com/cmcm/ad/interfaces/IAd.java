/*
 * Stand-in for the ad SDK: an ad, as the app's code reads it.
 */
package com.cmcm.ad.interfaces;

public interface IAd {

    String getAdId();

    String getPlacementId();

    /** The same as the placement id. */
    String getPosId();

    String getPlatform();

    String getSourceName();

    String getTitle();

    void setShowType(int showType);
}
