/*
 * Returns fragment classes rather than instances, so the caller creates and adds each fragment
 * itself.
 */
package com.tencent.wegame.service.business

import android.support.v4.app.Fragment
import app.framework.service.BaseServiceProtocol
import kotlin.reflect.KClass

/**
 * Gives other modules the app's game pages without depending on the app module.
 */
interface AppServiceProtocol : BaseServiceProtocol {
    /** The data page for the game id. */
    fun getDataFragmentClass(game: Int): KClass<out Fragment>

    /**
     * Class of the game page; unlike getDataFragmentClass, it takes no game id.
     */
    fun getGameFragmentClass(): KClass<out Fragment>
}
