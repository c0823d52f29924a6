/*
 * Stand-in for the ad SDK: a native ad of the GDT network, holding the network's raw ad. The placeholder ads are not GDT ads.
 */
package com.cmcm.ad.data.provider.gdt.feed;

public class GdtNativeAd {

    private final RawAdHolder holder;

    public GdtNativeAd(Object rawAd) {
        holder = new RawAdHolder(rawAd);
    }

    public RawAdHolder getRawAdHolder() {
        return holder;
    }

    public static class RawAdHolder {

        public final Object rawAd;

        RawAdHolder(Object rawAd) {
            this.rawAd = rawAd;
        }
    }
}
