/*
 * Chooses which fragment class shows a game's data page from a numeric game id, and supplies the
 * fragment class used for the game shop page.
 */
package com.tencent.wegame

import android.support.v4.app.Fragment
import com.tencent.wegame.gamepage.DNFDataFragment
import com.tencent.wegame.gamepage.LOLDataFragment
import com.tencent.wegame.gamestore.gamepage.GameAchievementFragment
import com.tencent.wegame.gamestore.gamepage.GameShopFragment
import com.tencent.wegame.service.business.AppServiceProtocol
import kotlin.reflect.KClass

class AppModuleService : AppServiceProtocol {

  override fun getDataFragmentClass(game: Int): KClass<out Fragment> {
    // Id 1 maps to DNFDataFragment and 26 to LOLDataFragment; every other id falls back to
    // GameAchievementFragment.
    return when (game) {
      1 -> DNFDataFragment::class
      26 -> LOLDataFragment::class
      else -> GameAchievementFragment::class
    }
  }

  override fun getGameFragmentClass(): KClass<out Fragment> {
    return GameShopFragment::class
  }
}
