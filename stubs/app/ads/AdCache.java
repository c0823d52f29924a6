/*
 * Stand-in for the ad SDK's ad cache: it holds the preloaded placeholder ads until they are taken.
 * The pick methods hand back the caller's ad, or else a cached ad of one of the placements named;
 * the check methods hand back the ad unless it was released.
 */
package app.ads;

import com.cmcm.ad.interfaces.IAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class AdCache {

    private static final AdCache instance = new AdCache();

    private final List<IAd> cached = new ArrayList<>();
    private final Set<IAd> released = Collections.newSetFromMap(new WeakHashMap<IAd, Boolean>());

    public static AdCache getInstance() {
        return instance;
    }

    synchronized void add(IAd ad) {
        cached.add(ad);
    }

    /** The first cached ad of the placement, taken out of the cache when remove is true. */
    synchronized IAd take(String placementId, boolean remove) {
        for (IAd ad : cached) {
            if (ad.getPlacementId().equals(placementId)) {
                if (remove) {
                    cached.remove(ad);
                }
                return ad;
            }
        }
        return null;
    }

    public synchronized int getCount() {
        return cached.size();
    }

    @SuppressWarnings("unchecked")
    private synchronized <T extends IAd> T pick(T ad, String[] placementIds) {
        if (ad != null) {
            return check(ad);
        }
        for (IAd candidate : cached) {
            for (String id : placementIds) {
                if (candidate.getPlacementId().equals(id)) {
                    return (T) candidate;
                }
            }
        }
        return null;
    }

    private synchronized <T extends IAd> T check(T ad) {
        return ad == null || released.contains(ad) ? null : ad;
    }

    public <T extends IAd> T filter(T ad, String[] placementIds) {
        return pick(ad, placementIds);
    }

    public <T extends IAd> T select(T ad, String[] placementIds) {
        return pick(ad, placementIds);
    }

    public <T extends IAd> T selectAd(T ad, String[] placementIds) {
        return pick(ad, placementIds);
    }

    public <T extends IAd> T pickAd(T ad, String[] placementIds) {
        return pick(ad, placementIds);
    }

    public <T extends IAd> T pickCached(T ad, String[] placementIds) {
        return pick(ad, placementIds);
    }

    public <T extends IAd> T filter(T ad, boolean strict) {
        return check(ad);
    }

    public <T extends IAd> T validate(T ad) {
        return check(ad);
    }

    public <T extends IAd> T resolve(T ad, boolean replaced) {
        return check(ad);
    }

    public <T extends IAd> T preload(T ad, boolean force) {
        return check(ad);
    }

    public <T extends IAd> T takeAd(T ad, boolean remove) {
        return check(ad);
    }

    public <T extends IAd> T findHighest(T ad) {
        return check(ad);
    }

    public <T extends IAd> T pickExitAd(T ad, boolean fill) {
        return check(ad);
    }

    /** The ad will not be shown: it leaves the cache. */
    public synchronized void release(IAd ad) {
        if (ad != null) {
            cached.remove(ad);
            released.add(ad);
        }
    }

    public void discardAd(IAd ad) {
        release(ad);
    }
}
