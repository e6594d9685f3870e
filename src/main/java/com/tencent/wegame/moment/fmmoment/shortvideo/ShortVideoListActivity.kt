/*
 * Opens a short-video list from an app-scheme link and hosts it in one fragment. launch packs the
 * item id, game id and start position into a URI and starts it as a VIEW intent. initContent reads
 * the same query parameters back in parseIntent, then sets the layout and action bar and attaches
 * a ShortVideoListFragment built from them. The parsed fields must be set before createFragment
 * runs, since it copies them into the fragment's arguments. Finishing pauses the shared factory's
 * current player, and key presses reach the fragment's back handling first.
 */
package com.tencent.wegame.moment.fmmoment.shortvideo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.app.Fragment
import android.view.KeyEvent
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.appbase.SimpleActionBarView
import com.tencent.wegame.dslist.DSListArgs
import com.tencent.wegame.framework.dslist.ListConfig
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentDrawableIds
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.R_color
import com.tencent.wegame.moment.views.EmptyItem
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.request.log.Logger
import lib.base.service.core.ServiceManager
import org.jetbrains.anko.bundleOf

class ShortVideoListActivity : BaseActivity() {
    companion object Launcher {

        /**
         * Any failure while building or starting the intent, for example no activity matching the
         * URI, is printed and swallowed, so callers get no signal.
         */
        fun launch(
            context: Context,
            iid: String,
            gameid: Long,
            position: Long
        ) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data =
                    Uri.parse(buildUri(context, iid, gameid, position, "", "", 1))
                // Starting an activity from a context that is not an Activity needs NEW_TASK,
                // otherwise Android throws.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Empty values still produce keys such as "vid=", so parseIntent reads an empty string
         * rather than null for vid and videourl.
         */
        private fun buildUri(
            context: Context,
            iid: String,
            gameid: Long,
            position: Long,
            videourl: String,
            vid: String,
            needfetch: Int
        ): String {
            val builder = Uri.Builder()
            return builder
                .scheme(context.resources.getString(MomentResourceIds.app_page_scheme))
                .authority("ugc_short_video_list")
                .appendQueryParameter("iid", iid)
                .appendQueryParameter("game_id", gameid.toString())
                .appendQueryParameter("position", position.toString())
                .appendQueryParameter("vid", vid)
                .appendQueryParameter("videourl", videourl)
                .appendQueryParameter("needfetch", needfetch.toString())
                .build()
                .toString()
        }
    }

    /**
     * Stays unset if the "iid" parameter is absent, because that assignment throws before anything
     * is stored.
     */
    private lateinit var iid: String
    /**
     * Comes from the session service, not from the URI.
     */
    private var userId = 0L
    private var gameId: Long = 0
    private var position: Long = 0
    private var needFetch: Int = 0
    private lateinit var mFragment: Fragment
    private var vid = ""
    private var videoUrl = ""

    override fun initContent() {
        super.initContent()
        // Parsing runs before setContentView, so an intent without data finishes without inflating
        // anything.
        val valid = parseIntent(intent)
        if (!valid) {
            finish()
            return
        }
        setContentView(LayoutResourceIds.activity_base)
        setupActionBar()
        loadFragment()
    }

    /**
     * Returns true whenever the intent has a data URI, even if reading a parameter throws; false
     * only for a null intent or one without data. Fields are read in order and the first failure
     * skips the rest: a URI without "needfetch" throws there, so gameId and position keep their
     * values while needFetch stays 0 and vid and videoUrl stay empty.
     */
    private fun parseIntent(intent: Intent?): Boolean {
        if (null != intent) {
            intent?.data?.let { uri ->
                try {
                    iid = uri.getQueryParameter("iid")
                    // Falls back to 0 when there is no user id or it is not numeric.
                    userId = ServiceManager.getService(SessionServiceProtocol::class.java).userId()?.toLongOrNull() ?: 0
                    // A missing value gives 0; a non-numeric one throws NumberFormatException,
                    // which the catch below logs.
                    gameId = uri.getQueryParameter("game_id")?.toLong() ?: 0
                    position = uri.getQueryParameter("position")?.toLong() ?: 0
                    needFetch = uri.getQueryParameter("needfetch").toInt()
                    vid = uri.getQueryParameter("vid")
                    videoUrl = uri.getQueryParameter("videourl")
                } catch (e: Exception) {
                    val stackTrace = android.util.Log.getStackTraceString(e)
                    Logger.error("ShortVideoListActivity", stackTrace)
                }
                return true
            }
        }
        return false
    }

    /**
     * The back button gets a white image and a finish-on-click listener but is then hidden.
     */
    private fun setupActionBar() {
        contentView
            .setBackgroundColor(context.resources.getColor(R_color.C7))
        setBackButtonImage(MomentDrawableIds.actionbar_back_white)
        setActionBarBackgroundColor(context.resources.getColor(R_color.C7))
        setBackButtonClick(object : SimpleActionBarView.BackClickListener {
            override fun onBackClick() {
                activity.finish()
            }
        })
        simpleActionBar
            ?.setBackButtonVisible(false)
    }


    /**
     * These keys are what the fragment reads as context data; position goes in as a Long, matching
     * the fragment's Long cast. HistoryPresenter supplies the beans and EmptyItem is shown when
     * there are none.
     */
    private fun createFragment(): Fragment {
        val listFragment = ShortVideoListFragment()

        val builder = DSListArgs.Builder(ListConfig.defaultConfig())
        builder.params(
            bundleOf(
                "game_id" to gameId,
                "iid" to iid,
                "position" to position,
                "user_id" to userId,
                "vid" to vid,
                "videourl" to videoUrl,
                "needfetch" to needFetch,
            )
        )
        builder.beanSource(HistoryPresenter::class.java)
        builder.emptyItem(EmptyItem::class.java)

        listFragment.arguments = builder.build().toBundle()
        return listFragment
    }


    private fun loadFragment() {
        try {
            // mFragment is assigned before inflation, so if inflation or the transaction throws,
            // onKeyDown still finds an initialized fragment.
            mFragment = createFragment()
            // The layout's content stub is a ViewStub: it becomes the fragment's container first.
            inflateContent(LayoutResourceIds.activity_fragment_container, MomentViewIds.content_view_stub)
            // commitAllowingStateLoss commits even after the activity has saved its state, instead
            // of throwing IllegalStateException.
            supportFragmentManager
                .beginTransaction()
                .replace(MomentViewIds.content_view_stub, mFragment!!)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun finish() {
        super.finish()
        // Pauses whatever player the factory currently holds, on every finish, including the
        // invalid-intent path before any fragment exists.
        VideoPlayerFactory.instance.currentPlayer?.pause()
    }

    /**
     * The cast holds because createFragment only ever returns a ShortVideoListFragment.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // If loadFragment did not assign mFragment, the key goes straight to super.onKeyDown.
        // Otherwise handleBackKey takes only the back key, and other keys go on to super.onKeyDown.
        return (::mFragment.isInitialized && (mFragment as ShortVideoListFragment).handleBackKey(keyCode, event)) || super.onKeyDown(keyCode, event)
    }
}
