/*
 * Each time it is invoked, it makes a new inflater from whatever activity the history view has at
 * that moment.
 */
package com.tencent.wegame.search

import android.view.LayoutInflater

/**
 * Makes the history view's layout inflater from its screen, on first use.
 */
internal class LayoutInflaterInitializer(private val historyView: SearchHistoryView) : () -> LayoutInflater {

    override fun invoke(): LayoutInflater {
        return LayoutInflater.from(historyView.activity)
    }
}
