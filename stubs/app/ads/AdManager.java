/*
 * Stand-in for the ad SDK's front end. There is no ad network here: every request is filled with a
 * placeholder ad that names its placement, answered on the main thread, and its view is a solid
 * placeholder with the word "Ad". A test may call setNoFill(true) to make every request fail.
 * A load hands back a preloaded ad of the placement at once where there is one; else it answers
 * through its listener.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import ads.api.core.reward.callback.AdProvider;
import ads.api.core.reward.callback.AdResult;
import ads.api.core.reward.callback.AdShowListener;
import adsdk.core.interstitial.callback.AdLoadCallback;
import adsdk.core.interstitial.callback.InterstitialAd;
import adsdk.core.interstitial.callback.InterstitialCallback;
import app.ad.offer.request.OfferRequestListener;
import app.ads.request.AdRequest;

import com.cmcm.ad.interfaces.AdError;
import com.cmcm.ad.interfaces.AdObject;
import com.cmcm.ad.interfaces.AdPreloadListener;
import com.cmcm.ad.interfaces.IAd;
import com.cmcm.ad.interfaces.IAdInitListener;
import com.cmcm.ad.interfaces.NativeAd;
import com.cmcm.ad.interfaces.PlaceholderAd;
import com.cmcm.ad.ui.view.AdListItemBigAndBtnView;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManager {

    private static final AdManager instance = new AdManager();
    private static volatile boolean noFill;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Integer> loadCounts = new HashMap<>();

    public static AdManager getInstance() {
        return instance;
    }

    /** For tests: with true, every request fails with "no fill". */
    public static void setNoFill(boolean value) {
        noFill = value;
    }

    static AdError noFillError() {
        return new AdError(AdError.NO_FILL, "no fill");
    }

    /** A new placeholder ad for the placement, or null when there is no fill. */
    public synchronized PlaceholderAd fill(String placementId) {
        if (noFill) {
            return null;
        }
        Integer count = loadCounts.get(placementId);
        int next = count == null ? 1 : count + 1;
        loadCounts.put(placementId, next);
        return new PlaceholderAd(placementId, next);
    }

    private void answer(Runnable callback) {
        main.post(callback);
    }

    public void init(String placementId, final IAdInitListener listener) {
        if (listener != null) {
            answer(new Runnable() {
                @Override
                public void run() {
                    listener.onInitFinished(true);
                }
            });
        }
    }

    public void preloadAd(String placementId, final AdPreloadListener listener) {
        final PlaceholderAd ad = fill(placementId);
        if (ad != null) {
            AdCache.getInstance().add(ad);
        }
        if (listener != null) {
            answer(new Runnable() {
                @Override
                public void run() {
                    if (ad != null) {
                        listener.onAdLoaded();
                    } else {
                        listener.onAdFailed(noFillError());
                    }
                }
            });
        }
    }

    public void preload(String placementId, int count, int source, AdPreloadListener listener) {
        preloadAd(placementId, listener);
    }

    public void preload(String placementId, AdPreloadListener listener) {
        preloadAd(placementId, listener);
    }

    @SuppressWarnings("unchecked")
    private <T extends IAd> T cached(String placementId, boolean remove) {
        return (T) AdCache.getInstance().take(placementId, remove);
    }

    public <T extends IAd> T getAd(String placementId, boolean remove) {
        return cached(placementId, remove);
    }

    public <T extends IAd> T getCachedAd(String placementId, boolean remove) {
        return cached(placementId, remove);
    }

    public <T extends IAd> T fetchAd(String placementId, boolean remove) {
        return cached(placementId, remove);
    }

    public <T extends IAd> T fetchCached(String placementId, boolean remove) {
        return cached(placementId, remove);
    }

    public <T extends IAd> T reloadAd(String placementId, boolean remove) {
        return cached(placementId, remove);
    }

    /** A load: the cached ad now, or else the answer later through one of the two callbacks. */
    private <T extends IAd> T load(String placementId, final Filled<T> filled, final Runnable failed) {
        T ad = cached(placementId, true);
        if (ad != null) {
            return ad;
        }
        @SuppressWarnings("unchecked")
        final T fresh = (T) fill(placementId);
        answer(new Runnable() {
            @Override
            public void run() {
                if (fresh != null) {
                    filled.onFilled(Collections.singletonList(fresh));
                } else {
                    failed.run();
                }
            }
        });
        return null;
    }

    private interface Filled<T> {
        void onFilled(List<T> ads);
    }

    public IAd loadAds(String placementId, final app.ad.sdk.ui.loader.AdLoadListener listener, boolean force,
                       Activity activity) {
        return load(placementId, new Filled<IAd>() {
            @Override
            public void onFilled(List<IAd> ads) {
                listener.onLoaded(ads);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onLoadFailed(noFillError());
            }
        });
    }

    public AdObject loadAd(String placementId, final app.callback.AdLoadListener listener, boolean force,
                          Activity activity) {
        return load(placementId, new Filled<AdObject>() {
            @Override
            public void onFilled(List<AdObject> ads) {
                listener.onLoaded(ads);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onFailed(noFillError());
            }
        });
    }

    public IAd loadAd(String placementId, final app.ads.feature.video.listener.AdLoadListener listener, boolean force,
                      Activity activity) {
        return load(placementId, new Filled<IAd>() {
            @Override
            public void onFilled(List<IAd> ads) {
                listener.onAdLoaded(ads);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(noFillError());
            }
        });
    }

    public IAd loadAd(String placementId, final AdRequest.AdLoadListener listener, boolean force, Activity activity) {
        return load(placementId, new Filled<IAd>() {
            @Override
            public void onFilled(List<IAd> ads) {
                listener.onAdsLoaded(ads);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdsFailed(noFillError());
            }
        });
    }

    public NativeAd loadAd(String placementId, final adsdk.core.impl.base.listener.AdLoadListener listener,
                           boolean force, Activity activity) {
        return load(placementId, new Filled<NativeAd>() {
            @Override
            public void onFilled(List<NativeAd> ads) {
                listener.onLoaded(ads);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onFailed(noFillError());
            }
        });
    }

    /** Loads an ad into the cache for a later show. */
    public void loadAd(String placementId, AdPreloadListener listener) {
        preloadAd(placementId, listener);
    }

    public AdObject requestAd(String placementId, final app.ad.sdk.core.loader.AdLoadListener listener, boolean force,
                             Activity activity) {
        return load(placementId, new Filled<AdObject>() {
            @Override
            public void onFilled(List<AdObject> ads) {
                listener.onAdLoaded(ads);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(noFillError());
            }
        });
    }

    public AdObject requestAds(String placementId, final app.ads.locker.core.load.AdLoadListener listener,
                               boolean force, Activity activity) {
        return load(placementId, new Filled<AdObject>() {
            @Override
            public void onFilled(List<AdObject> ads) {
                listener.onAdLoaded(ads);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(noFillError());
            }
        });
    }

    /** The ad's view; its type is whichever view interface the caller holds it by. */
    @SuppressWarnings("unchecked")
    public <V> V createView(Context context, IAd ad, Object style, Object extra) {
        return ad instanceof PlaceholderAd ? (V) new AdListItemBigAndBtnView(context, (PlaceholderAd) ad) : null;
    }

    public <V> V buildAdView(Context context, IAd ad, Object style, Object extra) {
        return createView(context, ad, style, extra);
    }

    /** Shows the placeholder ad full screen over the activity; onClosed runs when the user closes it. */
    static void showFullScreen(Activity activity, String placementId, final Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final AdListItemBigAndBtnView view = new AdListItemBigAndBtnView(activity, new PlaceholderAd(placementId, 1));
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onClosed.run();
            }
        });
        dialog.show();
        view.show();
    }

    public static Displayer getDisplayer() {
        return Displayer.instance;
    }

    public static AdProvider getProvider() {
        return Provider.instance;
    }

    public static Tracker getTracker() {
        return Tracker.instance;
    }

    /** Interstitials: load one for a placement, show it full screen. */
    public static class Displayer {

        static final Displayer instance = new Displayer();

        public void load(WeakReference<Activity> activity, final String placementId, final AdLoadCallback callback) {
            final boolean filled = AdManager.getInstance().fill(placementId) != null;
            AdManager.getInstance().answer(new Runnable() {
                @Override
                public void run() {
                    if (filled) {
                        callback.onLoaded(new InterstitialAd(placementId));
                    } else {
                        callback.onError(AdError.NO_FILL, "no fill");
                    }
                }
            });
        }

        public void show(WeakReference<Activity> activity, InterstitialAd ad, final InterstitialCallback callback) {
            Activity host = activity.get();
            if (host == null || host.isFinishing() || !callback.isAvailable()) {
                callback.onError(1, "no activity");
                return;
            }
            showFullScreen(host, ad.getPlacementId(), new Runnable() {
                @Override
                public void run() {
                    callback.onClosed();
                    callback.onDismissed();
                }
            });
            callback.onShown();
            callback.onImpression();
        }
    }

    /** Reward ads: ready once loaded, shown full screen. */
    static class Provider implements AdProvider {

        static final Provider instance = new Provider();

        private final Map<String, Boolean> ready = new HashMap<>();

        @Override
        public synchronized boolean isReady(String adUnitId, boolean preloadIfNot) {
            return Boolean.TRUE.equals(ready.get(adUnitId));
        }

        @Override
        public void load(WeakReference<Activity> activity, final String adUnitId, int count,
                         final ads.api.core.reward.callback.AdLoadListener listener) {
            final boolean filled = AdManager.getInstance().fill(adUnitId) != null;
            synchronized (this) {
                ready.put(adUnitId, filled);
            }
            AdManager.getInstance().answer(new Runnable() {
                @Override
                public void run() {
                    if (filled) {
                        listener.onLoaded(new AdResult(adUnitId));
                    } else {
                        listener.onLoadFailed(AdError.NO_FILL, "no fill");
                    }
                }
            });
        }

        @Override
        public void show(WeakReference<Activity> activity, AdResult result, final AdShowListener listener) {
            Activity host = activity.get();
            synchronized (this) {
                if (host == null || !Boolean.TRUE.equals(ready.remove(result.getAdUnitId()))) {
                    listener.onShowFailed(1, "not ready");
                    return;
                }
            }
            showFullScreen(host, result.getAdUnitId(), new Runnable() {
                @Override
                public void run() {
                    listener.onClosed();
                    listener.onDismissed();
                }
            });
            listener.onImpression();
        }
    }

    /** Offers: there is no offer server here, so a request ends with no offer. */
    public static class Tracker {

        static final Tracker instance = new Tracker();

        public void requestOffer(WeakReference<Activity> activity, String packageName,
                                 final OfferRequestListener listener) {
            AdManager.getInstance().answer(new Runnable() {
                @Override
                public void run() {
                    listener.onError(AdError.NO_FILL, "no offer");
                }
            });
        }
    }
}
