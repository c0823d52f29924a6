/*
 * Keeps one broadcast receiver for connectivity changes, registered on the application context by
 * the first start() call, and forwards each broadcast to every receiver added through addReceiver,
 * in the order added.
 */
package com.special.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.special.base.application.BaseApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each connectivity change to the receivers added. */
public final class NetworkCompat {

    /**
     * Copy-on-write: each broadcast walks a snapshot, so addReceiver may run during delivery and
     * the new receiver gets the next broadcast.
     */
    private static final List<BroadcastReceiver> receivers = new CopyOnWriteArrayList<>();
    private static BroadcastReceiver monitor;

    public static void addReceiver(BroadcastReceiver receiver) {
        receivers.add(receiver);
    }

    public static synchronized void start() {
        // monitor doubles as the started flag; with the method synchronized, later start() calls
        // do nothing.
        if (monitor != null) {
            return;
        }
        monitor = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                for (BroadcastReceiver receiver : receivers) {
                    receiver.onReceive(context, intent);
                }
            }
        };
        // The list is read at each delivery, so receivers added before or after start() both get
        // broadcasts.
        BaseApplication.getContext().registerReceiver(monitor, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
