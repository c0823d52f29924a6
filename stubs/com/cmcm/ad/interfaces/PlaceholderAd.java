/*
 * Stand-in for the ad SDK: the placeholder ad that fills every request: it names its placement.
 */
package com.cmcm.ad.interfaces;

public class PlaceholderAd implements AdObject, NativeAd {

    private final String placementId;
    private final int loadCount;
    private int showType;

    public PlaceholderAd(String placementId, int loadCount) {
        this.placementId = placementId == null ? "" : placementId;
        this.loadCount = loadCount;
    }

    @Override
    public String getAdId() {
        return "placeholder:" + placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public String getPosId() {
        return placementId;
    }

    @Override
    public String getPlatform() {
        return "placeholder";
    }

    @Override
    public String getSourceName() {
        return "placeholder";
    }

    @Override
    public String getTitle() {
        return "Ad " + placementId;
    }

    @Override
    public void setShowType(int type) {
        showType = type;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getLoadCount() {
        return loadCount;
    }

    @Override
    public void setShowStyle(int style) {
        showType = style;
    }

    @Override
    public void setStyleId(int styleId) {
        showType = styleId;
    }
}
