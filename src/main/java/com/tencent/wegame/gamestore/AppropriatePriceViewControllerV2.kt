/*
 * Shows a discounted-games item in a recycler list. A retry callback fetches a discount list over
 * POST, stamps the server time on each game, and binds up to four games into one of four layouts
 * picked by how many games came back. Each bound game gets price text, a discount label, a
 * struck-through original price, an optional countdown timer, a cover image and a click route.
 * gameInfoList and countdowns are shared state: the list is refilled on each response and read by
 * index when binding, and timers are cancelled before every rebind and in onDestroy. updateState
 * shows or hides the whole item and passes the load result back to the retry listener.
 */
package com.tencent.wegame.gamestore

import android.app.Activity
import android.graphics.Paint
import android.net.Uri
import android.os.CountDownTimer
import android.support.annotation.Keep
import android.support.constraint.ConstraintLayout
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.report.ReportHelper
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.imageloader.glide.CornerTransform
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.util.FontLoader
import com.tencent.wegame.moment.fmmoment.GameListDataWrap
import com.tencent.wegame.search.gameitem.PriceFormatter
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.service.business.bean.GameInfo
import e.r.a0.log.AppLog
import lib.framework.core.ui.WGRecyclerViewItemController
import lib.framework.core.ui.listener.NetworkRetryListener
import lib.base.framework.util.NetworkUtil
import lib.base.service.core.ServiceManager
import app.request.Callback
import app.request.NetworkCallHelper
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Headers
import retrofit2.http.POST
import java.util.ArrayList
import java.util.Properties

/**
 * 划算的价格
 */
class AppropriatePriceViewControllerV2 : WGRecyclerViewItemController() {

    /**
     * Refilled from each response body and read by index in bindGameViews, so entry i here matches
     * child i of the chosen layout and the pos value sent in click traces.
     */
    private val gameInfoList: MutableList<GameInfo> = ArrayList()

    /**
     * Timers started by bindGameItem. They are kept so cancelCountdowns can stop them before views
     * are rebound or the controller is destroyed; otherwise an old timer would keep writing its
     * time into a view now showing another game.
     */
    private val countdowns: MutableList<Countdown> = ArrayList()

    /**
     * Registered in onCreate. updateState passes load results back to it only while it reports
     * itself active.
     */
    private var networkRetryListener = object: NetworkRetryListener() {

        override fun onRetry() {
            // When offline no request is made: the item is hidden and the result is flagged as a
            // network error.
            if (NetworkUtil.isNetworkAvailable(context)) {
                reloadData()
            } else {
                updateState(false, true)
            }
        }
    }

    private fun reloadData() {
        retrieveAppropriatePriceData()
    }

    private fun retrieveAppropriatePriceData() {

        // The API is built from the WEB protocol on each fetch, and the call carries no request
        // body.
        val discountApi = CoreContext.getProtocol(ProtocolType.ProtocolTarget.WEB).create(DiscountApi::class.java)
        val call = discountApi.getDiscountList()

        NetworkCallHelper.execute(call, object: Callback<AppropriateDataWrap> {
            override fun onSuccess(call: Call<AppropriateDataWrap>, response: Response<AppropriateDataWrap>?) {
                // A missing body, from a null response or a null body, falls through every branch,
                // so the list, the visibility and the retry listener stay as they were.
                val wrap = response?.body()
                if (wrap != null) {

                    // Cleared before the result code is checked, so a failed result also empties
                    // the list, though the views keep their old content until the item is hidden
                    // below.
                    gameInfoList.clear()

                    // Success needs code 0 and a non-empty game list. Anything else takes the
                    // logging branch.
                    if (wrap.code == 0 && wrap.data?.game_list != null && !wrap.data?.game_list!!.isEmpty()) {

                        for (info in wrap.data?.game_list!!) {
                            // Each game gets the response's server time so bindGameItem can
                            // measure the remaining discount as discount_end_time minus this
                            // value, without using the device clock.
                            info.svr_time = wrap.data!!.svr_time
                            gameInfoList.add(info)
                        }

                        // Views are filled before updateState makes the item visible.
                        bindGameViews()

                        // Exposure trace naming the first game at position 0.
                        val properties = Properties()
                        if (gameInfoList.size > 0) {
                            properties.setProperty("gameid", gameInfoList[0].game_id)
                            properties.setProperty("pos", "0")
                        }
                        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context, "04001004", properties)

                        updateState(true, false)

                        ReportHelper.report("AppropriatePriceService", true)

                    } else {

                        // Logs the code and the list size. The size prints as null when data or
                        // game_list is missing.
                        log.error(" retrieveAppropriatePriceData > fail result = " + wrap.code + ", game list size = " + wrap.data?.game_list?.size)

                        // Hidden, but not flagged as a network error, because the server did
                        // answer.
                        updateState(false, false)
                    }
                }
            }

            override fun onFailure(call: Call<AppropriateDataWrap>?, throwable: Throwable?) {

                // Transport failure: the item is hidden, a network error is flagged for the retry
                // listener, and failure is reported under the same key used for success.
                updateState(false, true)

                ReportHelper.report("AppropriatePriceService", false)
            }
        })
    }

    private fun bindGameViews() {

        // Stops the timers of the previous binding before the views get new ones.
        cancelCountdowns()
        val gameCount = gameInfoList.size
        // The layout choice and the loop bound both come from the count, capped at four. For
        // example, 6 games show the fourth layout and bind children 0 to 3, while 2 games show the
        // second layout and bind children 0 and 1. Each layout must have at least that many
        // ViewGroup children, because the cast fails on a missing child.
        val viewGroup = selectCategoryLayout(gameCount)
        if (viewGroup != null) {
            val loopGameCount = if (gameCount > 4) 4 else gameCount
            for (i in 0 until loopGameCount) {
                val categoryItem = viewGroup.getChildAt(i) as ViewGroup
                if (categoryItem != null) {
                    val gameInfo = gameInfoList[i]
                    bindGameItem(gameInfo, categoryItem, i)
                }
            }
        }
    }

    /**
     * Makes the all-games text open the game page scheme link with fixed tab ids. activity and
     * context must be non-null when the click happens.
     */
    fun bindOrderAllClick() {
        val contentView = this.contentView
        val clickView = contentView.findViewById<TextView>(GameStoreViewIds.orderAllGame)
        clickView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                AppRouter.getInstance().open(activity!!, context!!.resources.getString(StringResourceIds.app_page_scheme) +
                        "://wg_homepage/game_page?tabId=2&subTabId=3&confirm_login=1")
            }
        })
    }

    override fun onCreate() {
        super.onCreate()

        setContentView(LayoutResources.item_gamestore_appropriatepricev2)

        val contentView = this.contentView
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height taken from the
        // chosen layout.
        contentView.layoutParams = ViewGroup.LayoutParams(-1, -2)

        // reloadData is called only from this listener's onRetry, so all loading depends on this
        // registration.
        setRetryListener(networkRetryListener)

        bindOrderAllClick()
    }

    override fun onDestroy() {
        // Timers are cancelled before the base teardown so none of them fires into a destroyed
        // view.
        cancelCountdowns()
        super.onDestroy()
    }

    private fun cancelCountdowns() {
        for (countdown in countdowns) {
            countdown.cancel()
        }
        countdowns.clear()
    }

    /**
     * POST with a JSON content type and no body. The path is resolved against the WEB protocol's
     * base.
     */
    interface DiscountApi {
        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("/api/web/StoreDiscounts/discountList")
        fun getDiscountList(): Call<AppropriateDataWrap>
    }

    /**
     * Response envelope: code 0 marks success, and data carries the game list and svr_time.
     */
    @Keep
    class AppropriateDataWrap {
        var data: GameListDataWrap? = null
        var msg: String? = null
        /**
         * Defaults to -1, so a body without a code never passes the code == 0 check.
         */
        var code: Int = -1
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden item takes no space in the list.
     */
    private fun setContentVisible(visible: Boolean) {
        if (visible) {
            contentView.visibility = View.VISIBLE
        } else {
            contentView.visibility = View.GONE
        }
    }

    /**
     * visible is true only after a successful bind. networkError is true for transport failure or
     * no network, and false when the server answered without a usable list.
     */
    private fun updateState(visible: Boolean, networkError: Boolean) {
        setContentVisible(visible)
        if (networkRetryListener.isActive()) {
            networkRetryListener.onLoadFinished(visible, networkError)
        }
    }

    /**
     * Shows exactly one of four layouts by count threshold and returns it: 4 or more picks the
     * fourth, 3 the third, 2 the second and 1 the first. A count of 0 or less leaves all
     * visibilities untouched and returns null, so nothing is bound.
     */
    private fun selectCategoryLayout(gameCount: Int) : ViewGroup? {
        if (gameCount >= 4) {
            contentView.findViewById<LinearLayout>(GameStoreViewIds.firstCategoryLayout).visibility = View.GONE
            contentView.findViewById<LinearLayout>(GameStoreViewIds.secondCategoryLayout).visibility = View.GONE
            contentView.findViewById<ConstraintLayout>(GameStoreViewIds.thirdCategoryLayout).visibility = View.GONE
            contentView.findViewById<ConstraintLayout>(GameStoreViewIds.fourthCategoryLayout).visibility = View.VISIBLE

            return contentView.findViewById<ConstraintLayout>(GameStoreViewIds.fourthCategoryLayout)

        } else if (gameCount >= 3) {
            contentView.findViewById<LinearLayout>(GameStoreViewIds.firstCategoryLayout).visibility = View.GONE
            contentView.findViewById<LinearLayout>(GameStoreViewIds.secondCategoryLayout).visibility = View.GONE
            contentView.findViewById<ConstraintLayout>(GameStoreViewIds.thirdCategoryLayout).visibility = View.VISIBLE
            contentView.findViewById<ConstraintLayout>(GameStoreViewIds.fourthCategoryLayout).visibility = View.GONE

            return contentView.findViewById<ConstraintLayout>(GameStoreViewIds.thirdCategoryLayout)

        } else if (gameCount >= 2) {
            contentView.findViewById<LinearLayout>(GameStoreViewIds.firstCategoryLayout).visibility = View.GONE
            contentView.findViewById<LinearLayout>(GameStoreViewIds.secondCategoryLayout).visibility = View.VISIBLE
            contentView.findViewById<ConstraintLayout>(GameStoreViewIds.thirdCategoryLayout).visibility = View.GONE
            contentView.findViewById<ConstraintLayout>(GameStoreViewIds.fourthCategoryLayout).visibility = View.GONE

            return contentView.findViewById<LinearLayout>(GameStoreViewIds.secondCategoryLayout)

        } else if (gameCount >= 1) {
            contentView.findViewById<LinearLayout>(GameStoreViewIds.firstCategoryLayout).visibility = View.VISIBLE
            contentView.findViewById<LinearLayout>(GameStoreViewIds.secondCategoryLayout).visibility = View.GONE
            contentView.findViewById<ConstraintLayout>(GameStoreViewIds.thirdCategoryLayout).visibility = View.GONE
            contentView.findViewById<ConstraintLayout>(GameStoreViewIds.fourthCategoryLayout).visibility = View.GONE

            return contentView.findViewById<LinearLayout>(GameStoreViewIds.firstCategoryLayout)
        }
        return null
    }

    /**
     * Later blocks override earlier ones on the same views. The label block sets the title and
     * original price, the time block handles the countdown row, the price-equality block resets
     * original-price visibility and current price, and the zero-price block puts free text in
     * place of the price. For example, cur 0 with original 6800 first shows 6800 struck through,
     * then shows the free string and hides the original-price layout.
     */
    private fun bindGameItem(gameInfo: GameInfo, itemView: View?, position: Int) {

        val fontCharDBConfig = FontLoader.getTypeface(context, "TTTGB.otf")
        itemView?.findViewById<TextView>(GameStoreViewIds.item_phone_gamepriceunit)?.typeface = fontCharDBConfig
        // The HTML entity &yen yields the yen sign used as the price unit.
        itemView?.findViewById<TextView>(GameStoreViewIds.item_phone_gamepriceunit)?.text = Html.fromHtml("&yen").toString()

        itemView?.findViewById<TextView>(GameStoreViewIds.item_gamename)?.text = gameInfo.game_name

        // The label text picks the branch below by comparison with resource strings, so changing
        // those strings changes which branch runs.
        val discountTitle : String = PriceFormatter.getDiscountTypeText(gameInfo.discount_type)

        itemView?.findViewById<TextView>(GameStoreViewIds.item_price_title)?.typeface = fontCharDBConfig
        itemView?.findViewById<TextView>(GameStoreViewIds.item_phone_gameprice)?.typeface = fontCharDBConfig

        // Provisional current price; the blocks below may overwrite it.
        itemView?.findViewById<TextView>(GameStoreViewIds.item_phone_gameprice)?.text = FeatureFlags.formatPrice(gameInfo.cur_price,
                gameInfo.accuracy)

        if (discountTitle == AppInfo.getString(StringResourceIds.discount_txt)) {
            // Percent off, truncated toward zero. cur 30 with original 100 gives (1 - 0.3) * 100 =
            // 70, shown as -70%. cur 2999 with original 4500 gives about 33.36, shown as -33%.
            val percent = (100 * (1 - (gameInfo.cur_price.toFloat() / gameInfo.original_price))).toInt()
            itemView?.findViewById<TextView>(GameStoreViewIds.item_price_title)?.text = "-" + percent.toString() + "%"
            itemView?.findViewById<TextView>(GameStoreViewIds.item_pc_gameprice)?.paint?.flags = (Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
            itemView?.findViewById<TextView>(GameStoreViewIds.item_pc_gameprice)?.text =
                    PriceFormatter.formatPrice(gameInfo.original_price,
                            gameInfo.accuracy)
        } else if (discountTitle == AppInfo.getString(StringResourceIds.app_price)) {
            // App price: the label itself is shown, and the original price gets the PC price
            // suffix.
            itemView?.findViewById<TextView>(GameStoreViewIds.item_price_title)?.text = discountTitle
            itemView?.findViewById<TextView>(GameStoreViewIds.item_pc_gameprice)?.paint?.flags = (Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
            itemView?.findViewById<TextView>(GameStoreViewIds.item_pc_gameprice)?.text =
                    PriceFormatter.formatPrice(gameInfo.original_price,
                            gameInfo.accuracy) + " PC价"
        } else if (discountTitle == AppInfo.getString(StringResourceIds.limited_experience)) {
            itemView?.findViewById<TextView>(GameStoreViewIds.item_price_title)?.text = discountTitle
            // INVISIBLE hides the original price but keeps its space.
            itemView?.findViewById<ConstraintLayout>(GameStoreViewIds.item_pc_gameprice_layout)?.visibility = View.INVISIBLE
        }

        // No label: the countdown row, the label and the original price are all hidden, and no
        // timer starts.
        if (TextUtils.isEmpty(discountTitle)) {
            itemView?.findViewById<RelativeLayout>(GameStoreViewIds.item_discount_time_layout)?.visibility = View.GONE
            itemView?.findViewById<TextView>(GameStoreViewIds.item_price_title)?.visibility = View.GONE
            itemView?.findViewById<ConstraintLayout>(GameStoreViewIds.item_pc_gameprice_layout)?.visibility = View.INVISIBLE
        } else if (gameInfo.discount_end_time <= gameInfo.svr_time) {
            itemView?.findViewById<RelativeLayout>(GameStoreViewIds.item_discount_time_layout)?.visibility = View.GONE
        } else {
            // Both times are in seconds, and the threshold is the number of seconds in a year. The
            // timer below still starts in this case.
            if (gameInfo.discount_end_time - gameInfo.svr_time > 31556926) { // 当打折时间超过一年，就不显示打折时间了
                itemView?.findViewById<RelativeLayout>(GameStoreViewIds.item_discount_time_layout)?.visibility = View.GONE
            }
            // Remaining seconds times 1000 give milliseconds, with a tick every second. For
            // example, 3600 s left gives 3,600,000 ms, counted from the server time of the fetch.
            val countdown = Countdown(itemView, gameInfo, 1000 * (gameInfo.discount_end_time - gameInfo.svr_time), 1000)
            countdown.start()
            countdowns.add(countdown)
        }
        // An equal nonzero price means no discount: the original price is hidden and the current
        // price is shown from original_price.
        if (gameInfo.cur_price == gameInfo.original_price
                && gameInfo.cur_price != 0) {
            itemView?.findViewById<ConstraintLayout>(GameStoreViewIds.item_pc_gameprice_layout)?.visibility = View.INVISIBLE
            itemView?.findViewById<TextView>(GameStoreViewIds.item_phone_gameprice)?.typeface = fontCharDBConfig
            itemView?.findViewById<TextView>(GameStoreViewIds.item_phone_gameprice)?.text =
                    FeatureFlags.formatPrice(gameInfo.original_price,
                            gameInfo.accuracy)
        } else {
            // Otherwise the original price is shown struck through.
            itemView?.findViewById<ConstraintLayout>(GameStoreViewIds.item_pc_gameprice_layout)?.visibility = View.VISIBLE
            itemView?.findViewById<TextView>(GameStoreViewIds.item_pc_gameprice)?.paint?.setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG
                            or Paint.ANTI_ALIAS_FLAG)
            // Type 9 gets the same suffix as the app-price label branch.
            if (gameInfo.discount_type == 9) {
                itemView?.findViewById<TextView>(GameStoreViewIds.item_pc_gameprice)?.text =
                        PriceFormatter.formatPrice(gameInfo.original_price,
                                gameInfo.accuracy) + " PC价"
            } else {
                itemView?.findViewById<TextView>(GameStoreViewIds.item_pc_gameprice)?.text =
                        PriceFormatter.formatPrice(gameInfo.original_price,
                                gameInfo.accuracy)
            }
            itemView?.findViewById<TextView>(GameStoreViewIds.item_phone_gameprice)?.typeface = fontCharDBConfig
            itemView?.findViewById<TextView>(GameStoreViewIds.item_phone_gameprice)?.text =
                    FeatureFlags.formatPrice(gameInfo.cur_price,
                            gameInfo.accuracy)
        }
        // A zero price overrides everything above: the unit and the original price are hidden and
        // the price becomes a resource string. Type 12 uses the free-demo string and keeps the
        // label, while other types use the free string and hide the label.
        if (gameInfo.cur_price == 0) {
            if (gameInfo.discount_type == 12) {
                itemView?.findViewById<TextView>(GameStoreViewIds.item_phone_gameprice)?.typeface = fontCharDBConfig
                itemView?.findViewById<TextView>(GameStoreViewIds.item_phone_gameprice)?.text = AppInfo.getString(StringResourceIds.free_demo)
                itemView?.findViewById<TextView>(GameStoreViewIds.item_phone_gamepriceunit)?.visibility = View.GONE
                itemView?.findViewById<ConstraintLayout>(GameStoreViewIds.item_pc_gameprice_layout)?.visibility = View.INVISIBLE
            } else {
                itemView?.findViewById<TextView>(GameStoreViewIds.item_phone_gameprice)?.typeface = fontCharDBConfig
                itemView?.findViewById<TextView>(GameStoreViewIds.item_phone_gameprice)?.text = AppInfo.getString(StringResourceIds.free_txt)
                itemView?.findViewById<TextView>(GameStoreViewIds.item_phone_gamepriceunit)?.visibility = View.GONE
                itemView?.findViewById<TextView>(GameStoreViewIds.item_price_title)?.visibility = View.GONE
                itemView?.findViewById<ConstraintLayout>(GameStoreViewIds.item_pc_gameprice_layout)?.visibility = View.INVISIBLE
            }
        }

        itemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // top_class "3" or "1" opens the shop page by URI. There, game_id must parse as an
                // Int and context must be an Activity. Other values open the category activity.
                if (TextUtils.equals(gameInfo.top_class, "3") || TextUtils.equals(gameInfo.top_class, "1")) {
                    AppRouter.getInstance()
                            .open(context as Activity,
                                    Uri.Builder()
                                            .scheme(context.getString(StringResourceIds.app_page_scheme))
                                            .authority("moment_shop")
                                            .appendQueryParameter("confirm_login", "1")
                                            .appendQueryParameter("jumpType", "3")
                                            .appendQueryParameter("gameId", gameInfo.game_id?.toInt().toString())
                                            .appendQueryParameter("tabId", "0")
                                            .appendQueryParameter("gameType", 2.toString())
                                            .build().toString())

                } else {
                    GameCategoryActivity.Companion.start(context, gameInfo.game_id, "", 2)
                }
                // The click trace carries the game id and the item's index in gameInfoList.
                val properties = Properties()
                properties.setProperty("gameid", gameInfo.game_id)
                properties.setProperty("pos", position.toString())
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context, "04001005", properties)
            }
        })

        // The cover loads only into items that have this image view. It is rounded on the top
        // corners and shows the default image while loading and on error.
        if (itemView?.findViewById<ImageView>(GameStoreViewIds.item_discount_bac) != null) {
            ImageLoader.with(context).load(gameInfo.cover_image).placeholder(GameStoreDrawable.default_image).error(GameStoreDrawable.default_image).transform(CornerTransform(context, CornerTransform.Position.TOP)).into(itemView!!.findViewById<ImageView>(GameStoreViewIds.item_discount_bac))
        }
    }

    /**
     * One timer per item view. It looks up its views on each callback rather than holding them.
     */
    class Countdown(private val view: View?, info: GameInfo, millisInFuture: Long, countDownInterval: Long)
        : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * At zero the countdown row is hidden.
         */
        override fun onFinish() {
            if (view != null) {
                view.findViewById<RelativeLayout>(GameStoreViewIds.item_discount_time_layout)?.visibility = View.GONE
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            if (view != null) {
                // Remaining milliseconds are formatted into the time text once per interval.
                view.findViewById<TextView>(GameStoreViewIds.item_discount_time)?.setText(FeatureFlags.formatCountdown(millisUntilFinished))
            }
        }
    }

    companion object {
        private val log = AppLog.TaggedLogger("GameStoreFragment", "AppropriatePriceViewController")
    }
}
