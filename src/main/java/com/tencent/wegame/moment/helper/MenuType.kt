package com.tencent.wegame.moment.helper

/**
 * The kinds of page menu; value is the code the menu page is opened with.
 */
enum class MenuType(val value: Int) {
    MOMENT(1)
}
