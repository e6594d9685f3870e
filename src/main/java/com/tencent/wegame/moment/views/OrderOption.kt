/*
 * Entries passed to the order selector popup only need a display name.
 */
package com.tencent.wegame.moment.views

interface OrderOption {
    val name: String
}
