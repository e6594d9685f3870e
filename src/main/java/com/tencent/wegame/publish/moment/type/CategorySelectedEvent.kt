/*
 * Event carrying the CategoryTag chosen in MomentCategoryActivity's list.
 */
package com.tencent.wegame.publish.moment.type

class CategorySelectedEvent(val categoryTag: CategoryTag)
