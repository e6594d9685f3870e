/*
 * Registers one receiver per process, on the application context, for package add, remove and
 * replace broadcasts. It passes each broadcast to a static listener list. Listeners can be added
 * or removed at any time, whether or not register has run; with no listeners, a broadcast reaches
 * no one. Each listener gets the raw intent, whose data Uri carries the package name.
 */
package com.tencent.wegame.framework.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the system's package broadcasts (an app installed, removed or replaced) and passes each
 * to the listeners added.
 */
public class InstallReceiver extends BroadcastReceiver {

    public interface Listener {
        void onPackageAdded(Intent intent);

        void onPackageRemoved(Intent intent);

        void onPackageReplaced(Intent intent);
    }

    /**
     * CopyOnWriteArrayList lets a listener add or remove listeners while onReceive iterates,
     * without a ConcurrentModificationException. The loop sees the list as it was when the loop
     * began.
     */
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    private static InstallReceiver receiver;

    public static synchronized void register(Context context) {
        // The method is synchronized and returns early here, so repeated calls register only one
        // receiver.
        if (receiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: Uri, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        receiver = new InstallReceiver();
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    public static void addListener(Listener listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(Listener listener) {
        LISTENERS.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast with any other action passes through the loop and reaches no listener.
        for (Listener listener : LISTENERS) {
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                listener.onPackageAdded(intent);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                listener.onPackageRemoved(intent);
            } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                listener.onPackageReplaced(intent);
            }
        }
    }
}
