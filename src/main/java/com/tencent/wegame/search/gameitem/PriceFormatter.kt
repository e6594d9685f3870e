/*
 * Turns raw integer price fields into display texts. Prices pass through the store's formatter
 * with the yuan sign in front; discounts and ratios use plain integer arithmetic; discount types
 * map to resource texts.
 */
package com.tencent.wegame.search.gameitem

import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.gamestore.FeatureFlags
import com.tencent.wegame.search.R

/**
 * Texts of a game's price and discount.
 */
object PriceFormatter {

    /**
     * The price in units of 10^-accuracy, e.g. 1999 with accuracy 2 gives "¥19.99", 3000 gives
     * "¥30".
     */
    @JvmStatic
    fun formatPrice(price: Int, accuracy: Int): String {
        return "¥" + FeatureFlags.formatPrice(price, accuracy)
    }

    /**
     * A percentage given in units of 1/divisor percent, as a whole percent (rounded down) of at
     * least min: a cut of 37 with (1, 1) gives "37%", a recommendation ratio of 874 (tenths of a
     * percent) with (0, 10) gives "87%".
     */
    @JvmStatic
    fun formatDiscount(value: Int, min: Int, divisor: Int): String {
        // A divisor of zero or less counts as 1, so the division never fails. Integer division
        // rounds down before min applies: 5 with (10, 1) gives "10%".
        return Math.max(value / Math.max(divisor, 1), min).toString() + "%"
    }

    /**
     * The label of a discount type: 1 discount, 2 limited experience, 3 to 5 the store's sale
     * kinds, 6 preorder, 9 the app price (a price below the PC one); other types have none ("").
     */
    @JvmStatic
    fun getDiscountTypeText(discountType: Int): String {
        // Unknown types give an empty string rather than null, so the result can be set as text
        // directly.
        return when (discountType) {
            1 -> AppInfo.getString(R.string.discount_txt)
            2 -> AppInfo.getString(R.string.limited_experience)
            3 -> AppInfo.getString(R.string.game_item_view_controller_3)
            4 -> AppInfo.getString(R.string.game_item_view_controller_4)
            5 -> AppInfo.getString(R.string.game_item_view_controller_5)
            6 -> AppInfo.getString(R.string.preorder_txt)
            9 -> AppInfo.getString(R.string.app_price)
            else -> ""
        }
    }
}
