/*
 * A single callback with no arguments or result; a listener learns only that something changed.
 */
package com.tencent.wegame.framework.moment.section;

/**
 * Told when a feed row's sections change (a section was rebuilt or replaced).
 */
public interface SectionListener {
    void onSectionChanged();
}
