// Stand-in for Tencent MTA's statistics SDK (com.tencent.stat.StatService), a vendor jar not
// served on any public registry. Only what the app calls: a custom event with its properties is
// written to the log (tag "MTA") instead of being sent.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public final class StatService {

    private StatService() {
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        Log.i("MTA", "event " + eventId + " " + properties);
    }
}
