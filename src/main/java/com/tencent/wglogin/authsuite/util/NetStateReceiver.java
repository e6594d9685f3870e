/*
 * Keeps one static, app-wide connectivity receiver shared by all listeners. addListener stores the
 * listener and registers the receiver the first time it is called. Each connectivity broadcast
 * then becomes a connected or disconnected call to every listener, based on a fresh check of
 * network availability.
 */
package com.tencent.wglogin.authsuite.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.wegame.core.AppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.base.framework.util.NetworkUtil;

/**
 * Receives the system's connectivity broadcasts and tells its listeners when the network comes
 * back or goes away. Registered with the application context when the first listener is added.
 */
public class NetStateReceiver extends BroadcastReceiver {

    /**
     * Copy-on-write, so onReceive can iterate while another thread adds a listener, with no
     * locking and no ConcurrentModificationException; duplicates are kept and called twice.
     */
    private static final List<NetStateListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Null until the first addListener; it is registered with the application context, so no
     * activity is held by the registration.
     */
    private static NetStateReceiver receiver;

    /**
     * Synchronized, so two threads adding at the same time cannot both see null and register two
     * receivers.
     */
    public static synchronized void addListener(NetStateListener listener) {
        listeners.add(listener);
        if (receiver == null) {
            receiver = new NetStateReceiver();
            AppContext.getApplicationContext().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // The state is queried rather than read from the intent, and the same answer goes to every
        // listener; a repeated broadcast with no change calls them all again.
        boolean connected = NetworkUtil.isNetworkAvailable(context);
        for (NetStateListener listener : listeners) {
            if (connected) {
                listener.onNetConnected();
            } else {
                listener.onNetDisconnected();
            }
        }
    }
}
