package com.special.concurrent.task;

import android.os.AsyncTask;

/**
 * A task that loads its result on a background thread: subclasses write loadInBackground,
 * a caller starts it with execute(params).
 */
public abstract class BackgroundTask<P, G, R> extends AsyncTask<P, G, R> {

    protected abstract R loadInBackground(P... params);

    @Override
    protected final R doInBackground(P... params) {
        return loadInBackground(params);
    }
}
