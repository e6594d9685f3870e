/*
 * One shared instance, reachable from Java as a static field, is handed to the order check; each
 * answer goes unchanged to FeedsReporter.setKingCard.
 */
package com.tencent.wegame.main.feeds.detail

import dualsim.common.KingCardManager

/**
 * Takes the King Card order check's answer into the reports (FeedsReporter.setKingCard).
 */
class KingCardCallback private constructor() : KingCardManager.OrderCheckCallback {

    override fun onOrderChecked(isKingCard: Boolean) {
        FeedsReporter.setKingCard(isKingCard)
    }

    companion object {
        @JvmField
        val instance = KingCardCallback()
    }
}
