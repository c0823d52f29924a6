/*
 * Stand-in for the ad SDK's placement helper: the placements of the splash and the default one.
 */
package app.ads;

public class AdPlacementHelper {

    public static String getDefaultPlacement() {
        return AdPlacements.AdConfig.getDefaultSlot();
    }

    public static String getDefaultPosId() {
        return AdPlacements.AdConfig.getDefaultSlot();
    }

    public static String getSplashPlacement() {
        return "splash";
    }
}
