/*
 * Static lookup data for AppRouter: a map from host to Activity for startScreen, and three factory
 * functions for the handler chains. AppRouter calls each function once when its single instance is
 * built, so the handlers made here live as long as that instance. The order in each list is the
 * order in which the handlers are asked. Adding a route means adding a host entry here; the screen
 * then reads its parameters from the Intent data.
 */
package com.tencent.wegame.framework.common.router

import android.app.Activity
import com.tencent.wegame.publish.moment.PublishMomentActivity
import com.tencent.wegame.publish.topic.SelectTopicListActivity
import com.tencent.wegame.publish.vote.VoteCardBuilderActivity
import com.tencent.wegame.livestream.ChatRoomJumpHandler
import com.tencent.wegame.livestream.chatroom.ChatRoomActivity
import com.tencent.wegame.livestream.home.GameLiveAndMatchActivity
import com.tencent.wegame.livestream.home.OnlyMatchActivity
import com.tencent.wegame.livestream.attention.MyAttentionActivity
import com.tencent.wegame.search.SearchActivity
import com.tencent.wegame.homepage.tab.GameTabArticleActivity
import com.tencent.wegame.homepage.tab.GameTabVideoActivity
import com.tencent.wegame.homepage.DetailVideoActivity
import com.tencent.wegame.comment.CommentDialogActivity
import com.tencent.wegame.core.WebViewActivity
import com.tencent.wegame.gamestore.GameCategoryActivity
import com.tencent.wegame.core.webhandler.HttpUrlHandler
import com.tencent.wegame.framework.common.jump.UrlJumpHandler
import com.tencent.wegame.framework.common.scheme.SchemeHandler
import com.tencent.wegame.login.LoginActivity
import com.tencent.wegame.main.MainActivity
import com.tencent.wegame.main.feeds.detail.FeedsVideoDetailActivity
import com.tencent.wegame.main.feeds.detail.FeedsNewsDetailActivity
import com.tencent.wegame.moment.fminfo.GameInfoFlowActivity
import com.tencent.wegame.settings.TGPLanguageSettingActivity
import com.tencent.wegame.settings.SecuritySettingActivity
import com.tencent.wegame.settings.TGPUserProfileActivity
import com.tencent.wegame.individual.PushSettingsActivity
import com.tencent.wegame.individual.FansActivity
import com.tencent.wegame.individual.MyGameActivity
import com.tencent.wegame.individual.GameTitleActivity
import com.tencent.wegame.moment.community.GameCommunityActivity
import com.tencent.wegame.moment.community.GameShopActivity
import com.tencent.wegame.moment.fmmoment.MomentDetailActivity
import com.tencent.wegame.moment.fmmoment.OwnerMainActivity
import com.tencent.wegame.moment.TopicMomentActivity
import com.tencent.wegame.moment.fmmoment.shortvideo.ShortVideoListActivity
import com.tencent.wegame.photogallery.imagewatch.PreviewImagesHandler
import com.tencent.motegame.channel.guidepage.MoteChannelGuideActivity
import com.tencent.motegame.channel.guidepage.MotePcListActivity
import com.tencent.motegame.channel.guidepage.MoteScanPcActivity
import com.tencent.wegame.framework.common.report.ReportActivity
import com.tencent.wegame.main.feeds.HomeFeedsActivity
import com.tencent.wegame.recommendpage.manager.GameZoneEntranceListActivity
import com.tencent.wegame.gamepage.GameDataActivity
import com.tencent.wegame.share.PosterShareActivity

/**
 * The app's route table, read by AppRouter: each host of the app's links to the Activity that
 * reads that host's parameters from the link, and the handlers the router asks first. A screen or
 * handler joins the table when its class compiles.
 */
object RouteTable {

    @JvmField
    val screens: Map<String, Class<out Activity>> = mapOf(
            "publish_moment" to PublishMomentActivity::class.java,
            "topic_list" to SelectTopicListActivity::class.java,
            "vote_card_builder" to VoteCardBuilderActivity::class.java,
            "wg_homepage" to MainActivity::class.java,
            "moment_main" to GameCommunityActivity::class.java,
            "moment_shop" to GameShopActivity::class.java,
            "game_detail" to GameCategoryActivity::class.java,
            "chat_room" to ChatRoomActivity::class.java,
            "live_game_page_detail" to GameLiveAndMatchActivity::class.java,
            "match_page_detail" to OnlyMatchActivity::class.java,
            "my_attention" to MyAttentionActivity::class.java,
            "web" to WebViewActivity::class.java,
            "app_login" to LoginActivity::class.java,
            "dialog_comment" to CommentDialogActivity::class.java,
            "ugc_short_video_list" to ShortVideoListActivity::class.java,
            "moment_detail" to MomentDetailActivity::class.java,
            "person_page" to OwnerMainActivity::class.java,
            "moment_topic_detail" to TopicMomentActivity::class.java,
            "feeds_video_detail" to FeedsVideoDetailActivity::class.java,
            "home_feeds" to HomeFeedsActivity::class.java,
            "game_zone_entrance_list" to GameZoneEntranceListActivity::class.java,
            "feeds_news_detail" to FeedsNewsDetailActivity::class.java,
            "game_info_flow" to GameInfoFlowActivity::class.java,
            "search" to SearchActivity::class.java,
            "game_tab_article_detail" to GameTabArticleActivity::class.java,
            "game_tab_video_detail" to GameTabVideoActivity::class.java,
            "video_detail" to DetailVideoActivity::class.java,
            "push_setting" to PushSettingsActivity::class.java,
            "fans" to FansActivity::class.java,
            "my_game" to MyGameActivity::class.java,
            "game_data" to GameDataActivity::class.java,
            "gametitle_activity" to GameTitleActivity::class.java,
            "security_setting" to SecuritySettingActivity::class.java,
            "language_setting" to TGPLanguageSettingActivity::class.java,
            "user_profile_setting" to TGPUserProfileActivity::class.java,
            "mote_guide" to MoteChannelGuideActivity::class.java,
            "mote_pc_list" to MotePcListActivity::class.java,
            "mote_pc_scan" to MoteScanPcActivity::class.java,
            "app_expose" to ReportActivity::class.java,
            "share" to PosterShareActivity::class.java)

    /** Links handled without a screen, asked in order before the host is looked up. */
    fun schemeHandlers(): List<SchemeHandler> = listOf(PreviewImagesHandler())

    /** URLs from web pages (AppRouter.openUrlWithCallback); pages register more while shown. */
    fun urlHandlers(): List<UrlHandler> = listOf(HttpUrlHandler())

    /** Asked in order to change a link before it is opened. */
    fun jumpHandlers(): List<UrlJumpHandler> = listOf(ChatRoomJumpHandler())
}
