/*
 * Declares a single no-argument refresh callback that implementers must provide.
 */
package com.tencent.wegame.moment.fmmoment.sections;

public interface Refreshable {
    void refresh();
}
