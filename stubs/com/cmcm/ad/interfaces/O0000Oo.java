/*
 * Stand-in for the ad SDK: a load error under its obfuscated name: O000000o() its code.
 */
package com.cmcm.ad.interfaces;

public interface O0000Oo {

    int O000000o();
}
