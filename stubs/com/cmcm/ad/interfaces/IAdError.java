/*
 * Stand-in for the ad SDK: a load error.
 */
package com.cmcm.ad.interfaces;

public interface IAdError {

    String getErrorMessage();
}
