package com.special.picturerecovery;

import com.special.picturerecovery.util.ScanResults;

/** One visit to the results screen: it begins with the screen, and its scan results go with it. */
public final class ScanSession {

    private static final ScanSession instance = new ScanSession();

    public static ScanSession getInstance() {
        return instance;
    }

    public synchronized void begin() {
        ScanResults.getInstance().clear();
    }

    public synchronized void clear() {
        ScanResults.getInstance().clear();
    }
}
