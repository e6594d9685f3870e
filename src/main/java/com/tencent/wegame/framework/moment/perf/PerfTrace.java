/*
 * Declares named performance markers for feed rendering stages (view update, measure, layout,
 * draw, prefetch, view-holder creation and binding, loading more). It keeps a map from key to
 * PerfRecord. dumpAndClear writes every record through MomentLog and then empties the map, so each
 * dump covers only what was recorded since the previous one.
 */
package com.tencent.wegame.framework.moment.perf;

import android.util.ArrayMap;

import com.tencent.wegame.framework.moment.log.MomentLog;

import java.util.Map;

public class PerfTrace {

    public static void dumpAndClear() {
        for (String key : records.keySet()) {
            // Each entry is written as the key followed by PerfRecord's count and average text.
            MomentLog.log(String.format("key: %s, record: %s", key, records.get(key).toString()));
        }
        records.clear();
    }

    public static class PerfMarker {

        /**
         * Flags as passed by the markers below: dump, around (set only for the view-holder create
         * and bind markers), and needNano (false only for the three count markers).
         */
        public PerfMarker(String key, boolean dump, boolean around, boolean needNano) {
        }
    }

    public static final PerfMarker feedUpdateView = new PerfMarker("feedUpdateView", true, false, true);
    public static final PerfMarker feedAttachDiff = new PerfMarker("feedAttachDiff", true, false, true);

    public static final PerfMarker measureDuration = new PerfMarker("measureDuration", true, false, true);
    public static final PerfMarker measureCount = new PerfMarker("measureCount", true, false, false);

    public static final PerfMarker layoutDuration = new PerfMarker("layoutDuration", true, false, true);
    public static final PerfMarker layoutCount = new PerfMarker("layoutCount", true, false, false);

    public static final PerfMarker drawDuration = new PerfMarker("drawDuration", true, false, true);
    public static final PerfMarker drawCount = new PerfMarker("drawCount", true, false, false);

    public static final PerfMarker preMeasure = new PerfMarker("preMeasure", true, false, true);

    public static final PerfMarker loadMore = new PerfMarker("loadMore", true, false, true);

    private static final PerfMarker onCreateViewHolder = new PerfMarker("onCreateViewHolder", true, true, true);
    private static final PerfMarker onBindViewHolder = new PerfMarker("onBindViewHolder", true, true, true);

    private static final PerfMarker willPrefetch = new PerfMarker("willPrefetch", true, false, true);

    /**
     * Keyed by marker name and emptied by dumpAndClear.
     */
    private static Map<String, PerfRecord> records = new ArrayMap<>();
    public static void record(PerfMarker marker, long tip) {
    }

    /**
     * A count; recorded like any other value.
     */
    public static void record(PerfMarker marker, int count) {
        record(marker, (long) count);
    }

    public PerfTrace() {

    }
}
