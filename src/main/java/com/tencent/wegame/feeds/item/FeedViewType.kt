package com.tencent.wegame.feeds.item

import kotlin.reflect.KClass

/**
 * Marks a feed item class with the data it shows: entries of viewDataEntityClazz whose parameter
 * viewDataEntityParamName has the value viewDataEntityParamValue (both empty: the class alone).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class FeedViewType(
    val viewDataEntityClazz: KClass<*>,
    val viewDataEntityParamName: String,
    val viewDataEntityParamValue: String
)
