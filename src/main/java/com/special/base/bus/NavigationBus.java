package com.special.base.bus;

import android.util.SparseIntArray;

import com.special.utils.Lazy;

/** Navigation events: the latest value posted for each event is kept for whoever reads it. */
public final class NavigationBus {

    private static final Lazy<NavigationBus> instance = new Lazy<NavigationBus>() {
        @Override
        protected NavigationBus create() {
            return new NavigationBus();
        }
    };

    private final SparseIntArray latest = new SparseIntArray();

    public static NavigationBus getInstance() {
        return instance.get();
    }

    public synchronized void post(int event, int value) {
        latest.put(event, value);
    }
}
