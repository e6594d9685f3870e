/*
 * Opens a game shop screen that hosts GameShopFragment with hasTab false. Its parameters come
 * either from a deep-link URI or from intent extras. start() supplies the extras, and initContent
 * reads the parameters into fields before building the fragment from them. readIntentParams must
 * therefore run before showFragment.
 */
package com.tencent.wegame.gamestore

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.gamestore.gamepage.GameShopFragment
import org.jetbrains.anko.startActivity

class GameCategoryActivity : BaseActivity(){

    companion object {
        /**
         * gameId travels as a String extra; readIntentParams parses it and falls back to 0 when it
         * is null or not numeric.
         */
        fun start(context: Context, gameId:String?, url:String?,
                  gameType:Int = 0, gameCategory:Int = 0) {
            context.startActivity<GameCategoryActivity>("gameId" to gameId,
                "url" to url,
                "gameType" to gameType,
                "game_category" to gameCategory)
        }
    }

    private var gameId : Int = 0
    private var gameType : Int = 0
    private var url : String? = null
    private var gameCategory : Int = 0
    private var fragment: Fragment? = null
    
    private fun createFragment() : Fragment {
        fragment = GameShopFragment()
        fragment?.arguments = Bundle().apply {
            this.putInt("gameId", gameId)
            this.putInt("gameType", gameType)
            this.putString("url", url)
            this.putInt("game_category", gameCategory)
            this.putBoolean("hasTab", false)
        }
        return fragment as GameShopFragment
    }

    /**
     * Query parameters take precedence whenever the intent carries a URI. For example, gameId=abc
     * gives 0, and a missing url gives an empty string.
     */
    private fun readIntentParams() {
        val uri = intent.data
        if (uri != null) {
            gameId = uri.getQueryParameter("gameId")?.toIntOrNull() ?: 0
            gameType = uri.getQueryParameter("gameType")?.toIntOrNull() ?: 0
            url = uri.getQueryParameter("url") ?: ""
            gameCategory = uri.getQueryParameter("game_category")?.toIntOrNull() ?: 0
        } else {
            // Matches start(): the extra "42" becomes 42, while gameType and game_category are
            // read as ints defaulting to 0.
            gameId = intent.getStringExtra("gameId")?.toIntOrNull() ?: 0
            url = intent.getStringExtra("url") ?: ""
            gameType = intent.getIntExtra("gameType", 0)
            gameCategory = intent.getIntExtra("game_category", 0)
        }
    }

    /**
     * Commits allowing state loss. Any exception from the transaction is printed rather than
     * thrown.
     */
    private fun showFragment() {
        try {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.content_view_stub, createFragment())
                commitAllowingStateLoss()
            }
        }catch (ex:Exception) {
            ex.printStackTrace()
        }
    }

    override fun initContent() {
        super.initContent()
        readIntentParams()
        setContentView(R.layout.activity_fragment_container)
       showFragment()
    }
}
