/*
 * Stand-in for the ad SDK's placement table. The stand-in names each placement by what shows it.
 */
package app.ads;

public class AdPlacements {

    public static class AdConfig {

        public static final String PLATFORM_1 = "splash_1";
        public static final String PLATFORM_2 = "splash_2";
        public static final String PLATFORM_3 = "splash_3";
        public static final String PLATFORM_4 = "splash_4";
        public static final String PLATFORM_8 = "splash_8";
        public static final String PLATFORM_9 = "splash_9";
        public static final String PLATFORM_10 = "splash_10";
        public static final String PLATFORM_11 = "splash_11";
        public static final String PLATFORM_12 = "splash_12";
        public static final String PLATFORM_13 = "splash_13";
        public static final String PLATFORM_14 = "splash_14";

        public static final String placementId = "clean_card";
        public static final String placementIdA = "locker_a";
        public static final String placementIdB = "locker_b";
        public static final String placementIdC = "locker_c";
        public static final String placementIdD = "locker_d";
        public static final String slotBoost = "scene_boost";
        public static final String slotClean = "scene_clean";
        public static final String slotPower = "scene_power";
        public static final String slotScan = "scene_scan";
        public static final String slotWifi = "scene_wifi";
        public static final String BATTERY_POS_ID = "assistant_battery";
        public static final String BOOST_POS_ID = "assistant_boost";
        public static final String CLEAN_POS_ID = "assistant_clean";
        public static final String COOLER_POS_ID = "assistant_cooler";
        public static final String EXIT_POS_ID = "assistant_exit";
        public static final String LOCK_SCREEN_POS_ID = "assistant_lock_screen";
        public static final String NOTIFICATION_POS_ID = "assistant_notification";
        public static final String RESULT_POS_ID = "assistant_result";
        public static final String SPLASH_POS_ID = "assistant_splash";
        public static final String VIDEO_POS_ID = "assistant_video";
        public static final String WIFI_POS_ID = "assistant_wifi";
        public static final String FLOATING_PLACEMENT = "home_floating";
        public static final String PLACEMENT_PRIMARY = "scene_primary";
        public static final String PLACEMENT_SECONDARY = "scene_secondary";
        public static final String PLUGGIN_ON_SLOT = "charging";
        public static final String POOL_LEAD_SLOT = "pool_lead";
        public static final String POOL_EXTRA_SLOT = "pool_extra";
        public static final String POOL_LAST_SLOT = "pool_last";

        public static String platform6() {
            return "splash_6";
        }

        public static String platform7() {
            return "splash_7";
        }

        /** The cloud-config key of the mediation splash placement. */
        public static String getConfigKey() {
            return "splash_mediation";
        }

        public static String getDefaultSlot() {
            return "scene_default";
        }

        public static String getPrimarySlot() {
            return PLACEMENT_PRIMARY;
        }

        public static String getRequestSlot() {
            return "open_screen";
        }

        public static String getPlacementId() {
            return "interstitial";
        }

        public static String getBannerPosId() {
            return "assistant_banner";
        }

        public static String getInterstitialPosId() {
            return "assistant_interstitial";
        }

        public static String getPromoPlacement() {
            return "home_promo";
        }

        public static String getRewardAdUnitId() {
            return "picture_reward";
        }
    }

    public static class Section {

        /** The cloud-config section of the ad settings. */
        public static final String CONFIG_KEY = "ad_config";
    }
}
