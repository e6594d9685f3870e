/*
 * Lets each title list rewrite its fragment arguments in createDsBundle, just before the DS list's
 * own onCreate reads them.
 */
package com.tencent.wegame.individual

import android.os.Bundle
import com.tencent.wegame.dslist.DSListFragment

/**
 * Base of the title lists (a user's, a game's): a DS list whose arguments the page builds
 * (createDsBundle) from those it was given, before the list reads them.
 */
abstract class BaseCenterFragment : DSListFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate; missing arguments give createDsBundle an empty bundle.
        arguments = createDsBundle(arguments ?: Bundle())
        super.onCreate(savedInstanceState)
    }

    protected abstract fun createDsBundle(extra: Bundle): Bundle
}
