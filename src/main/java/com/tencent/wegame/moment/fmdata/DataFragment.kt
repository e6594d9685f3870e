/*
 * The companion stores one listener class for all data fragments; until it is set, each fragment
 * falls back to the base class's choice.
 */
package com.tencent.wegame.moment.fmdata

import com.tencent.wegame.appbase.WGFragment

/**
 * Base of the game data pages; they report their visibility through their own listener class,
 * set apart from the one of the other fragments.
 */
open class DataFragment : WGFragment() {

    override fun getVisibleChangeListenerClazz(): Class<out VisibleChangeListener>? {
        return dataVisibleChangeListenerClazz ?: super.getVisibleChangeListenerClazz()
    }

    companion object {
        /**
         * Shared by every DataFragment, so a new value applies to each fragment that asks
         * afterwards.
         */
        private var dataVisibleChangeListenerClazz: Class<out VisibleChangeListener>? = null

        fun setVisibleChangeListenerClazz(clazz: Class<out VisibleChangeListener>) {
            dataVisibleChangeListenerClazz = clazz
        }
    }
}
