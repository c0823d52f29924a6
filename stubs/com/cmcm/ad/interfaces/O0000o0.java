/*
 * Stand-in for the ad SDK: a load listener under its obfuscated name: O000000o() loaded, O000000o(error) failed.
 */
package com.cmcm.ad.interfaces;

public interface O0000o0 {

    void O000000o();

    void O000000o(O0000Oo error);
}
