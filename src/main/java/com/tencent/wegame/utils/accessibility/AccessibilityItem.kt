package com.tencent.wegame.utils.accessibility

/**
 * One entry of the accessibility dialog: its icon drawable and its title.
 */
data class AccessibilityItem(val icon: Int, val title: String)
