/*
 * Stand-in for the ad SDK: the mediation switch. The mediation SDK is not here: it is off.
 */
package com.cmcm.ad.mediation;

public class MediationConfig {

    public static boolean isEnabled() {
        return false;
    }
}
