/*
 * Formats a count and an average for logging, converting the average from nanoseconds to
 * milliseconds when nanos is set.
 */
package com.tencent.wegame.framework.moment.perf;

public class PerfRecord {

    private int count;
    private float average;
    private boolean nanos;


    @Override
    public String toString() {
        return String.format("count = %d, average = %f", count, nanos ? average / 1000000 : average);
    }
}
