/*
 * Stand-in for the ad SDK: the locker's load error.
 */
package com.cmcm.ad.interfaces;

public interface AdError2 {

    String getMessage();
}
