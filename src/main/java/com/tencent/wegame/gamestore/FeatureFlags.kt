/*
 * Helpers for the game tab that keep no state: one switch read from a system property on every
 * call, and pure formatters for counts, tags, dates, prices and countdowns. The date formatter is
 * built anew on each call.
 */
package com.tencent.wegame.gamestore

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Switches of the game tab, and the texts its game cards show for counts and dates.
 */
object FeatureFlags {

    private const val TEN_THOUSAND = 10000L

    /**
     * Whether the game tab shows its mobile games page; on unless the run sets the system property
     * "wegame.mobileGame" to false.
     */
    @JvmStatic
    fun isMobileGameEnabled(): Boolean = System.getProperty("wegame.mobileGame", "true").toBoolean()

    /**
     * A count as a card shows it: below 10000 as it is, from 10000 on in units of ten thousand
     * ("w") with at most [decimals] decimals, cut off rather than rounded: 12345 with 1 decimal
     * gives "1.2w", 20000 gives "2w".
     */
    @JvmStatic
    fun formatCount(count: Long, decimals: Int): String {
        if (count < TEN_THOUSAND) {
            return count.toString()
        }
        var scale = 1L
        // scale becomes 10 to the power of decimals; negative decimals count as 0.
        repeat(decimals.coerceAtLeast(0)) { scale *= 10 }
        // Integer division cuts off the rest. For example, 12345 with 1 decimal gives 123450 /
        // 10000 = 12, that is, whole 1 and fraction 2, shown as "1.2w".
        val scaled = count * scale / TEN_THOUSAND
        val whole = scaled / scale
        // Padding restores leading zeros and trimming drops trailing ones. For example, 10500 with
        // 2 decimals gives scaled 105 and fraction "05", shown as "1.05w"; for 20000 the fraction
        // "00" trims to empty.
        val fraction = (scaled % scale).toString().padStart(decimals.coerceAtLeast(0), '0').trimEnd('0')
        return if (fraction.isEmpty()) "${whole}w" else "$whole.${fraction}w"
    }

    /**
     * The first [max] tags joined with [separator], e.g. "RPG/Action"; empty without tags.
     */
    @JvmStatic
    fun joinTags(tags: List<String>?, max: Int, separator: String): String =
            tags?.take(max)?.joinToString(separator) ?: ""

    /**
     * The day of a release time given in milliseconds, e.g. "2020-09-13".
     */
    @JvmStatic
    fun formatReleaseDate(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))

    /**
     * A price without its currency unit (the card shows the unit beside it): the price is in units
     * of 10^-accuracy, e.g. 1999 with accuracy 2 gives "19.99", 3000 gives "30".
     */
    @JvmStatic
    fun formatPrice(price: Int, accuracy: Int): String =
            BigDecimal(price).movePointLeft(accuracy).stripTrailingZeros().toPlainString()

    /**
     * The time left, e.g. of a discount: "HH:MM:SS", with the days before it once a day or more
     * is left ("2d 03:04:05").
     */
    @JvmStatic
    fun formatCountdown(millis: Long): String {
        // Negative times count as zero, and partial seconds are dropped.
        val seconds = (millis / 1000).coerceAtLeast(0)
        val days = seconds / 86400
        // Hours are counted within the day. For example, 183845000 ms is 183845 s, which is 2 days
        // and 03:04:05, shown as "2d 03:04:05"; Locale.US keeps the digits ASCII.
        val time = String.format(Locale.US, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60)
        return if (days > 0) "${days}d $time" else time
    }
}
