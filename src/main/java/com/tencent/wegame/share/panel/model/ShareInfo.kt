/*
 * A mutable holder for the shared content's id and its source, both nullable and null until set.
 */
package com.tencent.wegame.share.panel.model

/**
 * What is shared: the content's id and where it comes from (e.g. "live").
 */
class ShareInfo {
    var id: String? = null
    var from: String? = null
}
