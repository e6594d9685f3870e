/*
 * Groups the kinds of values that reports carry; ContentType maps each content kind to the number
 * used in links.
 */
package com.tencent.wegame.service.business

/**
 * Kinds of the values reports carry.
 */
object ReportTypes {

    /**
     * The kind of content a report (or a comment list) is about, with its number in links.
     */
    enum class ContentType(val type: Int) {
        UNKNOW(0),
        RE_ARTICLE(1),
        RE_VIDEO(2),
        WE_GAMEHOMEPAGE(3);

        /**
         * fromType scans values() in order and keeps the first match. So fromType(2) gives
         * RE_VIDEO, while fromType(7) matches nothing and falls back to UNKNOW.
         */
        companion object {
            /**
             * The kind with the number; UNKNOW for a number no kind has.
             */
            @JvmStatic
            fun fromType(type: Int): ContentType = values().firstOrNull { it.type == type } ?: UNKNOW
        }
    }
}
