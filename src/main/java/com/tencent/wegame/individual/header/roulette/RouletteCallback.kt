/*
 * Listener interface with one method, onSpinFinished, for implementers to supply.
 */
package com.tencent.wegame.individual.header.roulette

interface RouletteCallback {
    fun onSpinFinished()
}
