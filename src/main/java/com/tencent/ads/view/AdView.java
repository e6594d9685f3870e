/*
 * Shows a pre-play video ad as an overlay on a host view group and reports its progress and
 * outcome. loadAd posts the request to a private HandlerThread, which sends it through AdService;
 * the response is filtered (valid items, recently played items, maximum count, the request's pu
 * flag) before the listener's onReceiveAd gets the video items, and attachTo then adds the view to
 * the anchor through the main-thread handler. While the host plays the ad, a polling thread reads
 * the play position every 100 ms, advances the current item, drives the countdown and detail
 * button and sends checkpoint pings. Finish and skip end in stopAd, which restores the volume,
 * fixes the final error code and calls destroy; failures go through fireFailedEvent, which in most
 * cases destroys too. State is shared by the main thread, the internal handler thread and the
 * polling thread, so view building and visibility changes are posted to mHandler instead of being
 * made directly.
 */
package com.tencent.ads.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdParam;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.data.LoadAdItem;
import com.tencent.ads.network.InternetService;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdCookie;
import com.tencent.ads.service.AdLoad;
import com.tencent.ads.service.AdMediaItemStat;
import com.tencent.ads.service.AdMonitor;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.service.AdPlayController;
import com.tencent.ads.service.AdQuality;
import com.tencent.ads.service.AdRequestListener;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.service.AdService;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.service.AppConfigController;
import com.tencent.ads.service.PingService;
import com.tencent.ads.utility.AdSetting;
import app.request.log.Logger;
import com.tencent.ads.utility.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Extends FrameLayout so the overlay and its controls can be added to the anchor at FILL_PARENT
 * size and stacked in the order they are added.
 */
public class AdView extends FrameLayout {
	public static final float EXPAND_RATIO = 1.5f;
	private static final String TAG = "AdView";
	
	public static final String WARNER_TOAST = "应版权方要求，会员无法跳过该片广告";
	public static final String HBO_TOAST = "应内容方要求，会员无法跳过该片广告";
	/**
	 * Ad volume is the stream volume scaled by this ratio and rounded with +0.5: a video volume of
	 * 10 gives (int) 6.5 = 6.
	 */
	private static final float VOLUME_RATIO = 0.6f;
	
	private static final String DETAIL_TEXT = "详情点击";// 详情点击按钮上的文字

	private static final int COUNT_DOWN_VIEW_LEFT_MARGIN = 36;
	private static final int COUNT_DOWN_VIEW_RIGHT_MARGIN = 15;
	private static final int COUNT_DOWN_VIEW_TOP_MARGIN = 4;
	
	/**
	 * Each type code is an offset from TYPE_LOADING, so TYPE_PAUSE is 2 and TYPE_CMIDROLL is 17;
	 * the literal checks on mAdType for 1 and 2 match TYPE_LOADING and TYPE_PAUSE in value.
	 */
	public static final int TYPE_LOADING = 0x1;
	public static final int TYPE_PAUSE = TYPE_LOADING + 1;
	public static final int TYPE_POSTROLL = TYPE_LOADING + 2;
	public static final int TYPE_MIDROLL = TYPE_LOADING + 3;
	public static final int TYPE_IVB = TYPE_LOADING + 4;
	public static final int TYPE_CMIDROLL = TYPE_LOADING + 16; // 直播中插	

	public static final int TYPE_WHOLE = TYPE_LOADING + 15;

	public static final int TYPE_CORNER_SIGN = TYPE_LOADING + 5;
	public static final int TYPE_BARRAGE = TYPE_LOADING + 6;
	public static final int TYPE_CLICK_BUY = TYPE_LOADING + 7;
	public static final int TYPE_SUPER_CORNER = TYPE_LOADING + 8;
	public static final int TYPE_LIVE_SUPER_CORNER = TYPE_LOADING + 17;
	public static final int TYPE_PROGRESS_BAR = TYPE_LOADING + 10;
	public static final int TYPE_VIDEO_LOADING = TYPE_LOADING + 9;
	public static final int TYPE_DIFINITION = TYPE_LOADING + 11;
	public static final int TYPE_CHILDREN = TYPE_LOADING + 12;
	public static final int TYPE_BARCODE = TYPE_LOADING + 13;
	public static final int TYPE_ANCHOR = TYPE_LOADING + 14; // 主播头像

	public static final int APP_BACKGROUND = 1;
	public static final int APP_FOREGROUND = 2;
	
	public static final int PLAYER_LOADING = 1;
	public static final int PLAYER_START = 2;
	public static final int PLAYER_PAUSE = 3;
	public static final int PLAYER_RESUME = 4;
	public static final int PLAYER_STOP = 5;
	public static final int PLAYER_SEEK = 6;
	public static final int PLAYER_SIZE_CHANGE = 7;
	
	/**
	 * doSkipAd maps PLAY_FAILED to code 204, PLAY_STUCK to 207 and REQUEST_TIMEOUT to 300,
	 * cancelling the request first for a timeout; USER_RETURN gets 208 only while loading is
	 * unfinished, and the other causes leave the error code unchanged.
	 */
	public enum SkipCause {
		USER_SKIP, // 用户点击“跳过广告”
		USER_RETURN, // 用户退出全屏播放
		REQUEST_TIMEOUT, // 请求超时
		APP_CLOSE, // APP关闭AdView
		PLAY_FAILED, // 播放出现失败事件
		PLAY_STUCK, // 播放卡死
		FORCE_SKIP, // 强制跳过
		OTHER_REASON, // 其他情况
	}

	public enum VideoType {
		NORMAL, WARNER, HBO
	}
	
	/**
	 * Codes for mHandler, which runs on the main looper and does all view creation, removal and
	 * visibility work for the background threads.
	 */
	private static final int MESSAGE_SHOW_DETAIL = 1001;
	private static final int MESSAGE_SHOW_UI = 1002;
	private static final int MESSAGE_SHOW = 1003;
	private static final int MESSAGE_HIDE = 1004;
	private static final int MESSAGE_REMOVE = 1005;
	private static final int MESSAGE_INIT_ADVIEW = 1006;
	private static final int MESSAGE_SHOW_PAUSE_AD = 1007;
	private static final int MESSAGE_HIDE_DETAIL = 1008;
	private static final int MESSAGE_SCREEN_LANDSCAPE = 1010;
	private static final int MESSAGE_SCREEN_PORTRAIT = 1011;
	private static final int MESSAGE_HIDE_COUNTDOWN = 1012;
	private static final int MESSAGE_HIDE_NOTICE = 1013;
	private static final int MESSAGE_GONE_NOTICE = 1014; 

	/**
	 * Codes for InternEventHandler, so loading and skipping run on the AdViewThread looper and not
	 * on the caller's thread.
	 */
	private static final int MSG_LOAD_AD = 2000;
	private static final int MSG_SKIP_AD = 2001;

	public static AdServiceHandler adHandler;

	/**
	 * Starts as null; remove() sets REMOVED, showUI sets OPENED, close sets CLOSED and destroy
	 * sets DESTROYED, and destroy returns early once DESTROYED is set.
	 */
	private ViewState mViewState;
	private Context mContext;
	private AdListener mAdListener;
	private AdServiceHandler mAdServiceHandler;
	/**
	 * Index into the filtered item array of mAdResponse; only informCurrentAdIndex changes it,
	 * after a range check.
	 */
	private int mCurrentAdItemIndex;
	/**
	 * initLoadingAdParams sets this to Integer.MAX_VALUE so the first positive countdown is always
	 * shown; after that the shown value can only go down.
	 */
	private int mLastCountdown;
	/**
	 * Sum of all item durations, accumulated with += in handleAdResponse, so it must be reset to 0
	 * by initLoadingAdParams before each load.
	 */
	private int mAdTotalDuration;
	private int mAdPlayedDuration;
	/**
	 * Part of mAdTotalDuration that belongs to sponsor-type items; the skip countdown leaves it
	 * out.
	 */
	private int mAdWKDuration;
	/**
	 * Last position accepted by isValidPosition; a repeated position is treated as no progress.
	 */
	private int mLastPlayPosition;
	private int mVideoVolume;
	private int mCurrentVolume;
	private int mLastUnmuteVolume;
	
	private long mStartLoadTime = 0;
	
	private AudioManager mAudioManager;
	private BroadcastReceiver mVolumeReceiver;
	/**
	 * Set when the volume went to 0 through a headset unplug or a mute; resumeAdVolume reads it to
	 * decide how to restore the stream.
	 */
	private boolean shouldBeResumed; // if the ad should be resume when user back from headset
	/**
	 * The HEADSET_PLUG action is a sticky broadcast, so registering the receiver delivers the
	 * current state at once; this flag makes the receiver skip that first delivery.
	 */
	private boolean isInitReceive = true;
	
	private SkipCause mSkipCause;

	private AdResponse mAdResponse;
	/**
	 * Items with no video whose oid is 1; doEmptyPing reports them and removes or clears them.
	 */
	private ArrayList<AdItem> mEmptyAdList;
	/**
	 * One stat per filtered item, at the same index as the item array, filled in while the items
	 * play.
	 */
	private AdMediaItemStat[] mAdMediaItemStats;
	private AdRequest mAdRequest;
	/**
	 * Set by the request callbacks; doSkipAd and informVideoFinished use it to tell a pending
	 * request from a loaded one.
	 */
	private boolean isAdLoadingFinished = false;
	private boolean isAdLoadSuc;
	private boolean isAdPrepared; // ad view是否已经prepare 
	private boolean isPlayed; // ad是否播放中
	private int mAdType = -1;
	
	private AdShadowView mAdShadowView;
	// 在LeftBottom的View
	private ImageView imgVolume;
	// 全屏View
	private ImageView fullScreenView;
	private TextView detailButton;
	private FrameLayout fullScreenLayout;
	private FrameLayout returnLayout;// 返回按钮布局
	private FrameLayout noticeView;

	private ViewGroup mAnchor = null;
	
	private AdConfig mAdConfig;
	private AppAdConfig mAppAdConfig;
	private AppConfigController mAppConfigController;
	
	private String mClickTextDesc;
	private boolean detailShowed;
	private AdMonitor mAdMonitor;
	
	private AdPage mAdPage = null;
	private ErrorCode mErrorCode = null;
	private boolean hasMonitorPinged = false;
	/**
	 * Bound to the main looper because the load, skip and polling paths run on other threads and
	 * must not touch views directly.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg == null) {
				return;
			}
			switch (msg.what) {
			case MESSAGE_SCREEN_PORTRAIT: {
				AdView.this.refreshLayout(Configuration.ORIENTATION_PORTRAIT);
				break;
			}
			case MESSAGE_SCREEN_LANDSCAPE: {
				AdView.this.refreshLayout(Configuration.ORIENTATION_LANDSCAPE);
				break;
			}
			
			case MESSAGE_INIT_ADVIEW:
				AdView.this.createUI();
				AdView.this.setVisibility(View.INVISIBLE);
				break;
			case MESSAGE_REMOVE:
				AdView.this.removeAdView();
				break;
			case MESSAGE_SHOW:
				AdView.this.setVisibility(View.VISIBLE);
				break;
			case MESSAGE_HIDE:
				AdView.this.setVisibility(View.GONE);
				break;
			case MESSAGE_SHOW_UI:
				AdView.this.showAd();
				break;
			case MESSAGE_SHOW_DETAIL: {
				if (!mIsTVApp) {
					if (detailButton != null) {
						detailShowed = true;
						// Fades the detail button in to 0.9 alpha over 800 ms, with the text
						// refreshed for the current item first.
						AlphaAnimation animation = new AlphaAnimation(0, 0.9f);
						animation.setDuration(800);
						detailButton.setText(getClickTextDesc());
						detailButton.startAnimation(animation);
						detailButton.setVisibility(VISIBLE);
					}
				}
				break;
			}
			case MESSAGE_HIDE_DETAIL: {
				if(!mIsTVApp && detailButton != null) {
					detailShowed = false;
					detailButton.setVisibility(GONE);
				}
			}
			break;
			case MESSAGE_HIDE_NOTICE: {
				// Messages can arrive after destroy, including the delayed one sent below, so the
				// DESTROYED check stops them from touching the notice view.
				if (mViewState == ViewState.DESTROYED) {
					return;
				}
				// An AlphaAnimation without fillAfter returns the view to full opacity when it
				// ends, so the view is set GONE by a second message delayed by the same 500 ms as
				// the fade.
				AlphaAnimation animation = new AlphaAnimation(1, 0.0f);
				animation.setDuration(500);
				noticeView.startAnimation(animation);
				this.sendEmptyMessageDelayed(MESSAGE_GONE_NOTICE, 500);
			}
			break;
			case MESSAGE_GONE_NOTICE: {
				if (mViewState == ViewState.DESTROYED) {
					return;
				}
				noticeView.setVisibility(View.GONE);
			}
			break;
			case MESSAGE_SHOW_PAUSE_AD:
				break;
			
			case MESSAGE_HIDE_COUNTDOWN:
				if (mCountDownUI != null) {
					// The argument is true when the first sponsor item is also the first item of
					// the list.
					mCountDownUI.hideCountDownForWK(mCurrentAdItemIndex == 0);
				}
				// 同时隐藏详情按钮
				if(!mIsTVApp && detailButton != null) {
					detailShowed = false;
					detailButton.setVisibility(GONE);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Handler on mInternHandlerThread; destroy quits its looper and sets it to null, and loadAd or
	 * startInternalMsgHandler then creates a new one.
	 */
	private Handler mInternalMsgHandler;
	private Thread mCountDownThread;
	/**
	 * Created once by initLoadingAdParams and reused for every load; each startCountDownThread
	 * wraps it in a new Thread.
	 */
	private BaseTimerRunnable mCountDownRunnable;
	private HandlerThread mInternHandlerThread;

	private boolean mIsTVApp = false;
	private boolean mIsMiniView = false;

	// -----------------------------全屏相关参数------------------------------
	private CountDownView mCountDownUI;

	// 详情按钮显示的时间
	private int cDetailShowTime;
	// 是否显示详情点击
	private boolean cIsShowDetailButton;
	// 是否全屏
	private boolean cIsFullScreen;

	private boolean mDisableDetail;

	/**
	 * Decided by checkTrueView for each response; it switches the countdown view to true-view mode
	 * and gates the skip-tip click on the skip position.
	 */
	private boolean mIsCurAdTrueView;
	/**
	 * Becomes true when the play position passes cTrueViewSkipPos seconds; until then the skip tip
	 * does nothing for a true-view ad.
	 */
	private boolean mIsTrueViewSkipPosReached;
	private boolean cIsTrueViewAllowed;
	private int cTrueViewSkipPos;
	private int cTrueViewThreshold;
	private int mLastAdItemIndex;

	private AdItem mFirstAdItem;

	/**
	 * Stays true for the rest of the load once the first sponsor item starts, so the countdown is
	 * hidden only once.
	 */
	private boolean isCurAdWK;
	// 全屏是否已初始化完毕
	private boolean isInitialized;

	// 是否正在处理点击
	private boolean isClickWait;

	/**
	 * True when onSizeChanged saw a different area; refreshLayout uses it for ad type 2.
	 */
	private boolean cIsSizeChanged;

	public AdView(Context context) {
		super(context);
		mContext = context;
		// The internal thread is started here so a loadAd called right after construction has a
		// handler to post to.
		startInternalMsgHandler();
	}

	/**
	 * Runs on the main thread through showAd. It sets the countdown start value, starts the
	 * polling thread, adds this view to the anchor at full size and registers the volume receiver
	 * once per view lifetime.
	 */
	private void addNormalAd() {
		Logger.debug("addNormalAd");
		// Countdown in seconds without sponsor time: a total of 30000 with 5000 of it sponsor
		// gives round(25.0) = 25.
		int availableDuration = (int) Math.round((mAdTotalDuration - mAdWKDuration)/1000.0);
		if (mCountDownUI != null) {
			mCountDownUI.postSetCountDownValue(availableDuration);
		}
		this.startCountDownThread();

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Focus is requested so key events go to this view and not to the player below it.
		this.setFocusable(true);
		this.requestFocus();
		if (mAnchor != null) {
			mAnchor.addView(AdView.this, lp);
		}
		// 设置全屏广告是否可点击
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doClick();
			}
		});
		// The whole view takes clicks only when isFullScreenClickableAd allows it;
		// informCurrentAdIndex re-evaluates this for each item.
		this.setClickable(this.isFullScreenClickableAd());

		// destroy unregisters the receiver and sets it back to null, so a later view lifetime
		// registers a fresh one; any failure while registering is ignored.
		if (null == mVolumeReceiver) {
			mVolumeReceiver = new VolumeReceiver();
			try {
				final IntentFilter filter = new IntentFilter();
				filter.addAction("android.media.VOLUME_CHANGED_ACTION");
				filter.addAction("android.intent.action.HEADSET_PLUG");
				mContext.registerReceiver(mVolumeReceiver, filter);
				Logger.verbose(TAG, "registerVolumeReceiver:");
			} catch (Throwable t) {
			}
		}
	}

	private void cancelLoading() {
		Logger.debug(TAG,"cancelLoading");
		AdService.getInstance().cancelRequest();
	}

	/**
	 * Trims the list to the configured maximum. -99 and other negative values keep every item; a
	 * maximum of 2 with 3 items keeps the first 2, and a maximum of 0 yields an empty array, which
	 * handleAdResponse reports as error 604.
	 */
	private AdItem[] checkAdAmount(AdItem[] items) {
		int nMax = mAppAdConfig.getMaxAdAmount();
		Logger.debug(TAG, "MaxAdAmount: " + nMax);
		if (nMax == -99) {
			return items;
		}
		if (items.length > nMax && nMax >= 0) {
			AdItem[] tempItems = new AdItem[nMax];
			System.arraycopy(items, 0, tempItems, 0, nMax);
			return tempItems;
		}
		return items;
	}

	/**
	 * Turns the global play position into a position inside item index by subtracting the earlier
	 * items' durations, then sends the ping with the last flag set to true.
	 */
	private void checkLastFramePing(int index) {
		if (null != mAdListener) {
			Logger.debug(TAG, "checkLastFramePing index " + index);
			int playPosition = mAdListener.reportPlayPosition();
			playPosition -= this.getPrevAdDuration(index);
			AdPing.handlePing(mAdRequest, index, playPosition, false, true);
		}
	}
	
	/**
	 * True only when all of these hold: the switch is on, the ad type is 1, the video duration
	 * does not exceed the threshold, exactly one item remains, that item has the true-view flag
	 * and its type is not "WK" in any letter case.
	 */
	private boolean checkTrueView(AdItem[] items) {
		// 如果总开关关闭, 则返回false
		if(!cIsTrueViewAllowed) {
			return false;
		}
		
		// 如果不是全屏类型广告， 则返回false
		if(mAdType != 1) {
			return false;
		}
		
		// 如果视频时长大于设置阈值, 则返回false
		if (mAdResponse.getVideoDuration() > cTrueViewThreshold) {
			return false;
		} else if (items.length !=1) { // 如果数量不为1, 则返回false
			return false;
		} else if (!items[0].isTrueview()) { // 如果非trueview广告, 返回false
			return false;
		} else if (items[0].getType().equalsIgnoreCase("WK")) {
			return false;
		}
		
		return true;
	}

	private Button createButton(String assetPath) {
		Button button = new Button(mContext);
		button.setBackgroundColor(Color.TRANSPARENT);
		// Asset images are scaled by half the screen density.
		Drawable background = Utils.drawableFromAssets(assetPath, (float)Utils.sDensity / 2);
		button.setBackgroundDrawable(background);
		return button;
	}

	/**
	 * Builds the countdown strip at the top right. The skip tip is shown on non-TV apps when the
	 * video is shorter than the skip threshold (unless the video is special and the config keeps
	 * its ads), and it is always shown for a true-view ad.
	 */
	private void createCountDownUI() {
		boolean showSkipTip = false;
		int threshold = AppAdConfig.getInstance().getSkipAdThreshold();
		// -99 means the app config has no threshold, so the global ad config's duration is used;
		// with a threshold of 300 and a video of 120, the tip is shown.
		if (threshold == -99) {
			threshold = AdConfig.getInstance().getDuration();
		}
		if (!mIsTVApp) {
			if (mAdResponse != null && (mAdResponse.getVideoDuration() < threshold)) {
				Logger.debug(TAG, "video duration: " + mAdResponse.getVideoDuration() + ", skip threshold: " + threshold);
				if (isSpecialVideo() && AppAdConfig.getInstance().shouldWarnerHaveAd()) {
					showSkipTip = false;
				} else {
					showSkipTip = true;
				}
			}
		}

		if (mIsCurAdTrueView) {
			showSkipTip = true;
		}

		CountDownView countDownUI = new CountDownView(getContext(), false, 
				mIsTVApp, true, isSpecialVideo(), isWarnerVideo(), isHBOVideo(), mIsCurAdTrueView, showSkipTip);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.TOP | Gravity.RIGHT;
		// Margins are given in dp and multiplied by the density, so at density 2 the top margin is
		// 8 px.
		lp.topMargin = Math.round(COUNT_DOWN_VIEW_TOP_MARGIN * Utils.sDensity);
		lp.rightMargin = Math.round(COUNT_DOWN_VIEW_RIGHT_MARGIN * Utils.sDensity);
		lp.leftMargin = Math.round(COUNT_DOWN_VIEW_LEFT_MARGIN * Utils.sDensity);
		this.addView(countDownUI, lp);
		countDownUI.setWarnerOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickWarnerTip();
			}
		});
		countDownUI.setSkipTipOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A true-view ad can be closed from the tip only after the skip position, and the
				// monitor then records a user close and the played duration; a normal ad passes
				// the click to the listener's onSkipAdClicked.
				if (mIsCurAdTrueView) {
					if (mIsTrueViewSkipPosReached) {
						mAdMonitor.trueView.isUserClose = true;
						mAdMonitor.trueView.playDuration = mAdPlayedDuration;
						skipAdTrueView();
					}
				} else {
					skipAd();
				}
				
			}
		});
		mCountDownUI = countDownUI;
	}

	/**
	 * Builds the volume toggle at the bottom left. The selected state of the StateListDrawable
	 * shows the mute image, so selected means muted.
	 */
	private void createLeftBottomLayout() {
		// 创建在LeftBottom的View
        imgVolume = new ImageView(mContext);
        StateListDrawable drawable = new StateListDrawable();
        Drawable mute = Utils.drawableFromAssets("images/ad_sound_mute.png", (float)Utils.sDensity / 2);
        drawable.addState(new int[] { android.R.attr.state_selected }, mute);
        Drawable sound = Utils.drawableFromAssets("images/ad_sound.png", (float)Utils.sDensity / 2);
        drawable.addState(new int[] {}, sound);
        imgVolume.setImageDrawable(drawable);
        // Starts muted only when an AudioManager exists and the ad volume computed in
        // handleAdResponse is 0.
        imgVolume.setSelected(mAudioManager != null && (mCurrentVolume <= 0));
        FrameLayout innerView = new FrameLayout(mContext);
        FrameLayout.LayoutParams innerlp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        innerlp.gravity = Gravity.CENTER;
        innerView.addView(imgVolume, innerlp);
        innerView.setPadding(4, 4, 4, 4);
        imgVolume.setClickable(false);
        // The tap target is a 35 dp square with the icon centred, bigger than the image.
        int size = (int) (35 * Utils.sDensity);
        FrameLayout.LayoutParams volumeLayoutLP = new FrameLayout.LayoutParams(size, size);
        volumeLayoutLP.bottomMargin = Math.round(4 * Utils.sDensity);
        volumeLayoutLP.leftMargin = Math.round(10 * Utils.sDensity);
        volumeLayoutLP.gravity = Gravity.LEFT | Gravity.BOTTOM;
        this.addView(innerView, volumeLayoutLP);
        // A tap flips the icon and tells the listener 0.0 or 1.0 through setPlayerMute; the stream
        // volume itself is not changed here.
        innerView.setOnClickListener(new OnClickListener() {
        	@Override
			public void onClick(View v) {
        		Logger.verbose("onClick : " + mCurrentVolume);
        		imgVolume.setSelected(!imgVolume.isSelected());
        		if (imgVolume.isSelected()) {
					setPlayerMute(true);
        		} else {
					setPlayerMute(false);
        		}
        	}
        });
	}

	private void createReturnUI() {
		// onInterceptTouchEvent always returns true, so taps on the inner button reach the frame's
		// click listener and not the button.
		returnLayout = new FrameLayout(mContext){
			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				return true;
			}			
		};
		Button btn = this.createButton("images/ad_return.png");
		
		FrameLayout.LayoutParams btnLp = new FrameLayout.LayoutParams(
				(int)(25 * Utils.sDensity), (int)(25 * Utils.sDensity));
		btnLp.gravity = Gravity.CENTER;
		returnLayout.addView(btn, btnLp);
		
		// The frame is 1.5 times the 25 dp button, 37.5 dp, to give a bigger touch area.
		FrameLayout.LayoutParams frmLp = new FrameLayout.LayoutParams(
				(int)(25 * Utils.sDensity * 1.5f), (int)(25 * Utils.sDensity * 1.5f));
		frmLp.gravity = Gravity.TOP | Gravity.LEFT;
		frmLp.topMargin = Math.round(1 * Utils.sDensity);
		frmLp.leftMargin = Math.round(4 * Utils.sDensity);

		returnLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					if (mAdListener != null) {
						mAdListener.onReturnClicked();
					}
			}
		});
		
		this.addView(returnLayout, frmLp);
	}

	/**
	 * Builds the bottom-right group: a rounded detail button and a full-screen button, each added
	 * only when its config switch is on, inside a container that swallows touches.
	 */
	private void createRightBottomLayout() {
		
		detailButton = new TextView(mContext);
		detailButton.setGravity(Gravity.CENTER);
		int roundRadius = (int) (15 * Utils.sDensity);
		// Eight radii, two for each corner, give the 15 dp pill shape.
		float[] outerR = {roundRadius, roundRadius, roundRadius, roundRadius,
			roundRadius, roundRadius, roundRadius, roundRadius};
		RoundRectShape rr = new RoundRectShape(outerR, null, null);
		final ShapeDrawable sd = new ShapeDrawable(rr);
		sd.getPaint().setColor(0xcd000000);
		sd.getPaint().setStyle(Paint.Style.FILL);
		detailButton.setBackgroundDrawable(sd);
		detailButton.setTextColor(Color.WHITE);
		detailButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		detailButton.setText(this.getClickTextDesc());
		detailButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doClick();
			}
		});
		// Recolours on down and up and returns false, so the click listener still gets the tap.
		detailButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					sd.getPaint().setColor(0xcce56300);
					detailButton.invalidate();
					detailButton.setTextColor(0x80ffffff);
				}
				break;
				case MotionEvent.ACTION_UP: {
					sd.getPaint().setColor(0xcd000000);
					detailButton.invalidate();
					detailButton.setTextColor(Color.WHITE);
				}
				break;
				default:
					break;
				}
				return false;
			}
		});
		detailButton.setVisibility(View.INVISIBLE);
		
		fullScreenLayout = new FrameLayout(mContext);
		// The full-screen button only tells the listener when the display is in portrait, matching
		// refreshLayout, which hides it in landscape.
		fullScreenLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int orientation = getScreenOrientation();
				if (mAdListener != null) {
					if (orientation== Configuration.ORIENTATION_PORTRAIT) {
						mAdListener.onFullScreenClicked();
					}
				}
			}
		});
		// 非竖屏时隐藏
		if (getScreenOrientation() != Configuration.ORIENTATION_PORTRAIT) {
			fullScreenLayout.setVisibility(View.GONE);
		}
		fullScreenView = new ImageView(mContext);
		Drawable fullScreen = getFullScreenDrawable();
		fullScreenView.setImageDrawable(fullScreen);
		FrameLayout.LayoutParams innerLP = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		innerLP.gravity = Gravity.CENTER;
		fullScreenLayout.addView(fullScreenView, innerLP);
		
		LinearLayout rightBottomContainer = new LinearLayout(mContext);
		rightBottomContainer.setGravity(Gravity.CENTER_VERTICAL);
		rightBottomContainer.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams detailLp = new LinearLayout.LayoutParams((int)(80 * Utils.sDensity),
						(int)(30 * Utils.sDensity));	
				
		// detailButton is created even when it is not added, because mHandler and
		// updateCountDownUI still refer to it.
		if(mAppAdConfig.isShowDetail()) {
			rightBottomContainer.addView(detailButton, detailLp);			
		}		

		LinearLayout.LayoutParams fullScreenLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fullScreenLP.leftMargin = (int)(5 * Utils.sDensity);
		
		if(mAppAdConfig.isShowFullScrn()) {
			rightBottomContainer.addView(fullScreenLayout, fullScreenLP);;			
		}

		FrameLayout container = new FrameLayout(mContext);
		FrameLayout.LayoutParams containerLP = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						(int)(32 * Utils.sDensity));
		containerLP.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		containerLP.bottomMargin = Math.round(5 * Utils.sDensity);
		containerLP.rightMargin = Math.round(10 * Utils.sDensity);		
		
		container.addView(rightBottomContainer);
		// 拦截触摸事件
		container.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		this.addView(container, containerLP);
	}

	/**
	 * Called on the main thread by MESSAGE_INIT_ADVIEW. TV apps get only the countdown, and none
	 * when the channel id is 100; other apps get the shadow, return, countdown, volume and
	 * bottom-right parts as the config allows, added in this order so the shadow lies beneath the
	 * controls.
	 */
	private void createUI() {
		if (mIsTVApp) {
			if (100 != AdSetting.getChid()) {
				if (mAppAdConfig.isShowCountDown()) {
					this.createCountDownUI();	
				} 
			}
		} else {
			mAdShadowView = new AdShadowView(getContext());
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			this.addView(mAdShadowView, lp);
			
			if (mAppAdConfig.isShowReturn()) {
				this.createReturnUI();
			}
			
			if(mAppAdConfig.isShowCountDown() || mAppAdConfig.isShowSkip()) {
				this.createCountDownUI();
			}			
			
			if(mAppAdConfig.isShowVolume()) {
				this.createLeftBottomLayout();
			}
			
			if(mAppAdConfig.isShowFullScrn() || mAppAdConfig.isShowAdDetailButton()) {
				this.createRightBottomLayout();
			}
			
		}
	}

	/**
	 * Synchronized with startInternalMsgHandler so the thread and handler are not replaced while
	 * being torn down. Safe to call more than once because of the DESTROYED check; it stops
	 * polling, quits the internal looper, unregisters the receiver, sends the monitor ping and
	 * drops the listener and anchor.
	 */
	private synchronized void destroy() {
		Logger.debug(TAG, "ad is destroyed");
		if (mViewState == ViewState.DESTROYED) {
			return;
		}
		if (mCountDownRunnable != null) {
			mCountDownRunnable.stop();
		}
		if (mInternalMsgHandler != null) {
			// destroy can run on the internal thread itself (from a load or skip message);
			// quitting its own looper lets the current message finish first.
			mInternalMsgHandler.getLooper().quit();
			mInternalMsgHandler = null;
		}
		if (mInternHandlerThread != null) {
			mInternHandlerThread.quit();
			mInternHandlerThread = null;
		}
		if (null != mVolumeReceiver) {
			try {
				mContext.unregisterReceiver(mVolumeReceiver);
				mVolumeReceiver = null;
				Logger.verbose("unregister VolumeReceiver");
			} catch (Throwable t) {
			}
		}
		// Must come before removeAdListener and the DESTROYED state; handleMonitorPing reads
		// mErrorCode, which stopAd may just have set to 301.
		this.handleMonitorPing();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			AdCookie.getInstance().saveCookie();
		}
		removeAdListener();
		mAnchor = null;
		mViewState = ViewState.DESTROYED;
	}

	/**
	 * isClickWait drops a click that arrives while an earlier one is still being handled; the URL
	 * gets the click map for the item's lcount and the request id.
	 */
	private void doClick() {
		if (isClickWait) {
			return;
		}
		isClickWait = true;
		String clickUrl = getAdClickUrl();
		if (isAdClicked() && clickUrl != null) {
			int lcount = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getLcount();
			String adUrl = InternetService.createUrl(clickUrl, AdPing.getClickMap(mAdResponse, lcount), true, mAdRequest.getRequestId());
			Logger.debug(TAG, "doClick: " + adUrl);
			openLandingPage(adUrl, false);
		}
		isClickWait = false;
	}

	/**
	 * With isFinish, every remaining empty item is pinged and the list cleared. Otherwise only
	 * empty items of the current item's type with a lower lcount are pinged and removed: if the
	 * current normal item has lcount 3, an empty normal item with lcount 2 is pinged and one with
	 * lcount 4 waits.
	 */
	private void doEmptyPing(boolean isFinish) {
		if (mAdResponse == null || mEmptyAdList == null || mEmptyAdList.size() == 0) {
			return;
		}
		if (isFinish) {
			for (Iterator<AdItem> it = mEmptyAdList.iterator(); it.hasNext();) {
				AdPing.doEmptyPing(mAdResponse, it.next());
				// Each empty item adds the oid "1" to the monitor, matching the oid test in
				// getValidAd.
				mAdMonitor.addOid("1");
			}
			mEmptyAdList.clear();
		} else {
			if (mAdResponse.getAdItemArray().length > 0) {
				int lcount = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getLcount();
				String type = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getType();
				for(Iterator<AdItem> it = mEmptyAdList.iterator(); it.hasNext();) {
					AdItem emptyAdItem = it.next();
					int emptylcount = emptyAdItem.getLcount();
					if(type.equals(emptyAdItem.getType())) {
						if(emptylcount < lcount) {
							AdPing.doEmptyPing(mAdResponse, emptyAdItem);
							mAdMonitor.addOid("1");
							it.remove();
						}
					}
				}				
			}
		}
	}

	/**
	 * A request without the live flag gets a step-100 ping; otherwise the first item of the
	 * request's own response gets a step-200 ping, and nothing is sent if that response has no
	 * items.
	 */
	private void doFunnelPing(int errorCode) {
		if(null != mAdRequest) {
			if(!mAdRequest.isLivewRequested()) {
				AdPing.doStepPing100(this.mAdRequest, errorCode);
			} else {
				AdResponse resp = mAdRequest.getAdResponse();
				if(null != resp && null != resp.getAdItemArray() 
						&& resp.getAdItemArray().length > 0) {
					AdItem item = resp.getAdItemArray()[0];
					AdPing.doStepPing200(item, mAdRequest, errorCode);
				}
			}
		}
	}

	/**
	 * Runs on the internal handler thread. Each early exit sets an error code and calls
	 * fireFailedEvent: 113 for a missing vid, 121 for a mini view, a play-mode or app-config code,
	 * or 101 for any ad type other than 1.
	 */
	private void doLoadAd(AdRequest request) {
		Logger.debug(TAG, "loadAd: " + request);
		if (!isInitialized) {
			initialize();
			isInitialized = true;
		}
		// An ad that is still open is stopped here, before the new request's state is set.
		if (mViewState == ViewState.OPENED) {
			// doSkipAd ends in destroy, which clears the listener and quits this thread's looper,
			// so the listener is put back and a new internal handler is started before the new
			// request goes on.
			AdListener listener = mAdListener;
			doSkipAd(SkipCause.OTHER_REASON);
			mAdListener = listener;
			startInternalMsgHandler();
		}
		// Must run before the vid check, because it sets mAdRequest and mAdMonitor, which
		// fireFailedEvent and the monitor ping read.
		initCommonParams(request);
		this.setClickable(false);
		Logger.debug("showNetNotice:" + ((mCountDownUI != null ) ? mCountDownUI.isExpanded() : false));
		if(request == null || TextUtils.isEmpty(request.getVid())) {
			mErrorCode = new ErrorCode(113, "");
			this.fireFailedEvent();
			return;
		}
		mAdType = request.getAdType();
		mAdMonitor.setAdType(mAdType,false);
		mAdMonitor.setTpid(request.getTpid());
		if (mIsMiniView) {
			mErrorCode = new ErrorCode(121, "");
			this.fireFailedEvent();
			return;
		}
		// A null result means the play mode allows ads; any code is kept and reported below.
		mErrorCode = AdService.getInstance().checkPlayModeForAd(request);
		
		if (mAdType == 1) {	
			if (mErrorCode == null) {
				mErrorCode = AdService.getInstance().preCheckAppConfig();
			}
			if (mErrorCode == null) {
				this.loadNormalAd(request);
			} else {
				this.fireFailedEvent();
			}
		} else {
			mErrorCode = new ErrorCode(101, "");
			this.fireFailedEvent();
		}
	}

	/**
	 * Runs on the internal thread through informAdSkipped. The error code is chosen from the
	 * cause, the monitor is marked as skipped, and stopAd does the teardown.
	 */
	private void doSkipAd(SkipCause cause) {
		Logger.debug(TAG, "informAdSkipped: " + cause.toString());
		mSkipCause = cause;
		if (mSkipCause == SkipCause.PLAY_FAILED) {
			mErrorCode = new ErrorCode(204, "");	
		} else if (mSkipCause == SkipCause.PLAY_STUCK) {
			mErrorCode = new ErrorCode(207, "");	
		} else if (mSkipCause == SkipCause.REQUEST_TIMEOUT) {
			this.cancelLoading();
			mErrorCode = new ErrorCode(300, "");	
		} else if (mSkipCause == SkipCause.USER_RETURN) {
			// Once loading has finished a user return sets no code here; stopAd then gives 301 if
			// nothing was played.
			if (!isAdLoadingFinished) {
				this.cancelLoading();
				mErrorCode = new ErrorCode(208, "");
			}	
		}	
		if (mAdMonitor != null) {
			mAdMonitor.setIsskip(true);
		}
		this.stopAd();
	}

	/**
	 * Sorts the final error code into the ping it needs: step-100 pings for request-side codes,
	 * funnel pings for 200, 201, 203, 205, 208, 300 and 605, and step-200 pings on the server's
	 * first item for 301 and 602, or for 204 when the failure came on item 0.
	 */
	private void doStepPing() {
		Logger.debug("doStepPing: " + mErrorCode);
		if(null != mErrorCode && null != mAdRequest) {
			int errorCode = mErrorCode.getCode();
			switch(errorCode) {
			case 111:
			case 112:
			case 115:
			case 116: {
				if(null != mAdRequest
						&& !mAdRequest.isLivewRequested()) {
					AdPing.doStepPing100(mAdRequest, errorCode);
				}
			}
			break;
			case 201:
			case 200:
			case 208:
			case 605:
			case 300:
			case 203:
			case 205: {
				doFunnelPing(errorCode);
			}
			break;
			case 204:
				if(mCurrentAdItemIndex == 0) {
					AdPing.doStepPing200(mFirstAdItem, mAdRequest, errorCode);	
				}
				break;
			case 301:
			case 602: {
				AdPing.doStepPing200(mFirstAdItem, mAdRequest, errorCode);
			}
			break;
			case 601:
			case 603:
			case 119:
			case 120:
			case 121:
			case 122:
			case 130:
			case 131:
			case 132:
			case 133:
			case 206: {
				if(null != mAdRequest 
						&& !mAdRequest.isLivewRequested()) {
					AdPing.doStepPing100(mAdRequest, errorCode);
				}
			}break;
			default:
			break;
			}
		}
	}

	/**
	 * Reports the error to the listener and usually destroys the view. For code 101 with a pu
	 * value of 2 and a normal video, the listener receives 200 instead, but mErrorCode keeps 101.
	 */
	private void fireFailedEvent() {
		ErrorCode error = mErrorCode;
		Logger.debug(TAG, "fireFailedEvent: " + error);
		if (error != null) {
			if (error.getCode() == 101) {
				if(isHollyWoodVip() && !isSpecialVideo()) {
					error = new ErrorCode(200, "");
				}
			} 
		}
		if(mAdListener != null && error!=null) {
			mAdListener.onFailed(error);
		}
		// Only a 101 failure for ad type 1 leaves the view alive; every other code, or a null
		// code, destroys it.
		if (null == mErrorCode 
				|| mErrorCode.getCode() != 101
					|| mAdType != 1) {
			destroy();	
		}
	}

	/**
	 * Returns null when the index is past the end, for example after the array was cut to zero
	 * items.
	 */
	private String getAdClickUrl() {
		if (mAdResponse != null && mAdResponse.getAdItemArray().length > mCurrentAdItemIndex) {
			return mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getClickUrl();
		}
		return null;
	}

	/**
	 * Uses the current item's own text when it is non-empty, otherwise DETAIL_TEXT; mClickTextDesc
	 * is reset on each call.
	 */
	private String getClickTextDesc() {
		mClickTextDesc = DETAIL_TEXT;
		String tempDesc = null;
		if (mAdResponse != null && mAdResponse.getAdItemArray().length > mCurrentAdItemIndex) {
			tempDesc = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getClickTextDesc();
		}
		if(!TextUtils.isEmpty(tempDesc)) {
			mClickTextDesc = tempDesc;
		} 
		return mClickTextDesc;
	}

	/**
	 * Reads STREAM_MUSIC, the same stream that setAdVolume and resumeAdVolume write.
	 */
	private int getCurrentVolume() {
		if (mAudioManager != null) {
			return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
		return 0;
	}
	
	private Drawable getFullScreenDrawable() {
		Drawable drawable = null;
		drawable = Utils.drawableFromAssets("images/ad_fullscreen.png", (float)Utils.sDensity / 2);
		return drawable;
	}
	
	/**
	 * Sums the durations of items before curAdIndex, capped at the array length; with durations
	 * 15000, 10000 and 5000, index 2 gives 25000, and the array length gives the total.
	 */
	private int getPrevAdDuration(int curAdIndex) {
		int duration = 0;
		if (mAdResponse != null) {
			AdItem[] items = mAdResponse.getAdItemArray();
			for (int i = 0; i < curAdIndex && i < items.length; i++) {
				duration += items[i].getDuration();
			}
		}
		return duration;
	}

	/**
	 * Reads the RESET_LAYOUT_RETURN app strategy; -1 when it is missing or not an Integer.
	 * refreshLayout hides the return button in portrait for 0, in landscape for 1, and in both for
	 * 2.
	 */
	private int getReturnStrategy() {
		int ret = -1;
		if(null != mAdRequest) {
			Object strategy = mAdRequest.getAppStrategy("RESET_LAYOUT_RETURN");
			if (strategy instanceof Integer) {
				ret = (Integer) strategy;
			}
		}
		return ret;
	}
	
	/**
	 * Orientation comes from the display's width and height, not from Configuration: 1080 by 1920
	 * is portrait, equal sides give ORIENTATION_SQUARE.
	 */
	private int getScreenOrientation() {
		Display getOrient = ((WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int orientation = -1;
		if(getOrient.getWidth() == getOrient.getHeight()){
			orientation = Configuration.ORIENTATION_SQUARE;
		} else{ 
			if(getOrient.getWidth() < getOrient.getHeight()){
				orientation = Configuration.ORIENTATION_PORTRAIT;
			}else { 
				 orientation = Configuration.ORIENTATION_LANDSCAPE;
			}
		}
		return orientation;
	}

	/**
	 * Numbers every item, including those dropped later, with separate lcount counters for sponsor
	 * and other types, then keeps items with a video and moves sponsor items to the end. Items
	 * without a video are kept aside for empty pings when their oid is 1 and dropped otherwise.
	 * Example: normal, sponsor, normal get lcounts 1, 1, 2.
	 */
	private AdItem[] getValidAd(AdItem[] items) {
		ArrayList<AdItem> validList = new ArrayList<AdItem>();
		ArrayList<AdItem> sponsorList = new ArrayList<AdItem>();
		// Replaced on every response, so empty items from an earlier load are not pinged again.
		mEmptyAdList = new ArrayList<AdItem>();
		int normalCount = 1;
		int sponsorCount = 1;
		for (AdItem item : items) {
			if (AdParam.AD_TYPE_SPONSOR_VALUE.equals(item.getType())) {
				item.setLcount(sponsorCount++);
			} else {
				item.setLcount(normalCount++);
			}
			
			if (item.getAdVideoItem() != null) {
				if (AdParam.AD_TYPE_SPONSOR_VALUE.equals(item.getType())) {
					sponsorList.add(item);
				} else {
					validList.add(item);
				}
			} else if (item.getOid() == 1L) {
				mEmptyAdList.add(item);
			}
		}
		if (!sponsorList.isEmpty()) {
			validList.addAll(sponsorList);
		}
		return validList.toArray(new AdItem[validList.size()]);
	}

	/**
	 * Runs on the request callback. The items go through filters that fail with their own code
	 * when nothing is left: 101 for no valid item, 602 for all recently played, 604 after the
	 * count limit, and 230 from the pu check. Then durations, stats, volume and UI are set up and
	 * the listener gets the video items.
	 */
	private void handleAdResponse(AdResponse response) {
		if (response == null) {
			return;
		}
		boolean isStreaming = false;
		mAdResponse = response;
		AdItem[] adItems = mAdResponse.getAdItemArray();
		Logger.debug(TAG, "original adItemArray length: " + adItems.length);
		// The first item is taken before filtering, so the step pings for 204, 301 and 602 refer
		// to the server's first item even when it was dropped.
		if (adItems != null && adItems.length > 0) {
			mFirstAdItem = adItems[0];
		}
		adItems = this.getValidAd(adItems);
		// Streaming is decided by the first valid item alone.
		if (adItems.length > 0 && adItems[0].getAdVideoItem() != null &&
				adItems[0].getAdVideoItem().isStreaming()) {
			isStreaming = true;
		}
		Logger.debug(TAG, "valid adItemArray length: " + adItems.length);
		isAdLoadSuc = true;
		isPlayed = false;
		Logger.verbose("ad load suc");
		
		// Written back after each filter so getters on the response, and the error paths, see the
		// current list.
		mAdResponse.setAdItemArray(adItems);
		// 无有效广告
		if (adItems.length == 0) {
			mErrorCode = new ErrorCode(101, "");
			this.fireFailedEvent();
			return;
		}
		
		// 检查重复播放广告
		adItems = this.removePlayedAd(adItems);
		Logger.debug(TAG, "removePlayedAd adItemArray length: " + adItems.length);
		mAdResponse.setAdItemArray(adItems);
		if (adItems.length == 0) {
			mErrorCode = new ErrorCode(602, "");
			this.fireFailedEvent();
			return;
		}
		
		// 判断是否符合广告数量限制
		adItems = this.checkAdAmount(adItems);
		Logger.debug(TAG, "checkAdAmount adItemArray length: " + adItems.length);
		mAdResponse.setAdItemArray(adItems);
		if (adItems.length == 0) {
			mErrorCode = new ErrorCode(604, "");
			this.fireFailedEvent();
			return;
		}

		// 判断会员标志
		if (isHollyWoodVip() &&
				(!isSpecialVideo() || !mAppAdConfig.shouldWarnerHaveAd())
				&& adItems.length >0) {
			Logger.debug(TAG, "");
			mErrorCode = new ErrorCode(230, "");
			this.fireFailedEvent();
			return;
		}
		
		mIsCurAdTrueView = checkTrueView(adItems);
		if (mIsCurAdTrueView && adItems.length > 0) {
			mAdMonitor.trueView.isExist = true;
			mAdMonitor.trueView.oid = String.valueOf(adItems[0].getOid());
			mAdMonitor.trueView.adDuration = adItems[0].getDuration();
		}
		
		// mAdTotalDuration and mAdWKDuration start at 0 from initLoadingAdParams, so these sums
		// hold only this response.
		mAdMediaItemStats = new AdMediaItemStat[adItems.length];
		for (int i = 0, len = adItems.length; i < len; i++) {
			AdItem item = adItems[i];
			mAdTotalDuration += item.getDuration();
			if (AdParam.AD_TYPE_SPONSOR_VALUE.equals(item.getType())) {
				mAdWKDuration += item.getDuration();
			}
			mAdMediaItemStats[i] = new AdMediaItemStat(item.getVid(), item.getOid());
		}
		Logger.debug(TAG, "mAdTotalDuration=" + mAdTotalDuration + ",WK=" + mAdWKDuration);
		mAdMonitor.setAdQualityArray(mAdMediaItemStats);
		// 详情按钮显示的时间
		if (mAppAdConfig.getAdDetailShowTime() != -99) {
			cDetailShowTime = mAppAdConfig.getAdDetailShowTime();
		} else {
			cDetailShowTime = mAdConfig.getClickShowTime();
		}
		// 同时开启时, 才能显示
		cIsShowDetailButton = mAppAdConfig.isShowAdDetailButton() &&mAdConfig.isOpenClick();
		// 获取当前手机音量
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		mVideoVolume = getCurrentVolume();
		// The ad plays at 60 percent of the current volume: 10 gives 6 and 1 gives (int) 1.1 = 1.
		// mLastUnmuteVolume changes only when the result is above 0, so a volume of 0 keeps the
		// earlier unmute level.
		mCurrentVolume = (int) (mVideoVolume * VOLUME_RATIO + 0.5f);
		if (mCurrentVolume > 0) {
			mLastUnmuteVolume = mCurrentVolume;
		}
		setAdVolume(mCurrentVolume);
		// Only posts the UI build to the main thread; informCurrentAdIndex runs at once, before
		// the countdown view may exist.
		initAdView();
		informCurrentAdIndex(0);
		AdVideoItem[] adVideoItems = null;
		// A streaming ad becomes a single video item with the first item's URL list and the total
		// duration of all items.
		if (isStreaming) {
			adVideoItems = new AdVideoItem[1];
			adVideoItems[0] = new AdVideoItem(true, adItems[0].getAdVideoItem().getUrlList(), mAdTotalDuration);
		} else {
			adVideoItems = new AdVideoItem[adItems.length];
			for (int i = 0; i < adVideoItems.length; i++) {
				adVideoItems[i] = adItems[i].getAdVideoItem();
			}
		}
		Logger.debug("mAdListener.onReceiveAd");
		mAdMonitor.setStartFbt();
		if (null != mAdListener) {
			mAdListener.onReceiveAd(adVideoItems, this.mAdResponse.getType());
		}
	}
	
	private void handleLandscape() {
		Logger.debug(TAG, "handleLandscape");
		mHandler.sendEmptyMessage(MESSAGE_SCREEN_LANDSCAPE);
	}
	
	/**
	 * hasMonitorPinged makes this send once per load, no matter how many of destroy's callers
	 * reach it; initCommonParams clears the flag.
	 */
	private void handleMonitorPing() {
		if(!hasMonitorPinged) {
			if(mErrorCode != null) {
				if(null != mAdMonitor) {
					mAdMonitor.setErrorCode(mErrorCode);
					doStepPing();	
				}				
			}
			AdPing.doMonitorPing(mAdMonitor);
			hasMonitorPinged = true;
		}
	}

	private void handlePortrait() {
		Logger.debug(TAG, "handlePortrait");
		mHandler.sendEmptyMessage(MESSAGE_SCREEN_PORTRAIT);
	}

	private void hide() {
		Logger.debug("hide");
		mHandler.sendEmptyMessage(MESSAGE_HIDE);
	}

	/**
	 * Called with 0 after a response and by the polling thread when the position passes the
	 * current item's end. An index out of range is ignored; moving ahead pings empty items and the
	 * last frame of the previous item, records its play time and stats, and hides the detail
	 * button.
	 */
	private void informCurrentAdIndex(int index) {
		Logger.debug(TAG, "informCurrentAdIndex: " + index);
		if (mAdResponse == null || Utils.isEmpty(mAdResponse.getAdItemArray())) {
			return;
		}
		int len = mAdResponse.getAdItemArray().length;
		if (index < 0 || index >= len) {
			return;
		}
		int lastIndex = index - 1;
		mCurrentAdItemIndex = index;
		mAdMonitor.setCurrentAdIndex(mCurrentAdItemIndex);
		if (index > 0) {
		    this.doEmptyPing(false);
			this.checkLastFramePing(lastIndex);
			mAppConfigController.setAdPlayedTime(mAdResponse.getAdItemArray()[lastIndex].getOid());
			mHandler.sendEmptyMessage(MESSAGE_HIDE_DETAIL);
			this.mAdMediaItemStats[lastIndex].setVideott(System.currentTimeMillis() - mStartLoadTime);
			this.mAdMediaItemStats[lastIndex].setVideopt(mAdResponse.getAdItemArray()[lastIndex].getDuration());
		}
		mStartLoadTime = System.currentTimeMillis();
		// 进行wk广告显示
		AdItem curAdItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
		// getValidAd puts sponsor items last, so the first sponsor item marks the start of the
		// sponsor tail and the countdown is hidden from then on.
		if (!isCurAdWK && AdParam.AD_TYPE_SPONSOR_VALUE.equals(curAdItem.getType())) {
			isCurAdWK = true;
			mHandler.sendEmptyMessage(MESSAGE_HIDE_COUNTDOWN);
		}
		this.setClickable(this.isFullScreenClickableAd());
	}

	/**
	 * Built at most once per load, since initCommonParams sets mAdPage back to null; only the
	 * presented and closed events go on to the listener.
	 */
	private void initAdPage(boolean isImmersive) {
		if (mAdPage != null) {
			return;
		}
		AdPageListener adPageListener = new AdPageListener() {
			@Override 
			public void onCloseButtonClicked() {
			}
			@Override
			public void onLandingViewWillPresent() {
			}
			@Override
			public void onLandingViewPresented() {
				if (mAdListener != null) {
					mAdListener.onLandingViewPresented();
				}
			}
			@Override
			public void onLandingViewWillClose() {
			}
			@Override
			public void onLandingViewClosed() {
				if (mAdListener != null) {
					mAdListener.onLandingViewClosed();
				}
			}
		};
		mAdPage = new AdPage(mContext, adPageListener, false, isImmersive,null);
	}

	private void initAdView() {
		mHandler.sendEmptyMessage(MESSAGE_INIT_ADVIEW);
	}
	/**
	 * Binds the request and its monitor and resets the per-request fields. With a preloaded ad,
	 * the request id and monitor come from the preloaded request so the pings continue its record.
	 */
	private void initCommonParams(AdRequest request) {
		if(request == null) {
			return;
		}
		if(mAdListener != null) {
			// The listener is copied onto the request, which lets code holding only the request
			// reach it.
			request.setAdListener(mAdListener);
		}
		mAdRequest = request;
		
		mAdMonitor = mAdRequest.getAdMonitor();
		AdConfig.getInstance().update();
		PingService.getInstance().start();
		if(request != null) {
			mAdMonitor.setRequestId(request.getRequestId());
			mAdMonitor.setOtherInfo(request.getRequestInfoMap());
		}		
		if(!AdStore.getInstance().hasPreLoadAd(request)) {
			mAdMonitor.init();
			mAdMonitor.setPreLoad(false);
			
		} else {
			LoadAdItem loadItem = AdStore.getInstance().getPreLoadAd(request);
			if(loadItem != null && loadItem.getAdRequest() != null) {
				request.setRequestId(loadItem.getAdRequest().getRequestId());
				mAdMonitor = loadItem.getAdRequest().getAdMonitor();
			}
			// 因为预加载
			mAdMonitor.setPreLoad(true);
			mAdMonitor.setRequestId(request.getRequestId());
			mAdMonitor.setStartReqTime(System.currentTimeMillis());
		}		
		
		mAdResponse = null;
		mAdPage = null;
		mErrorCode = null;
		hasMonitorPinged = false;		
		isAdLoadingFinished = false;
		mCurrentAdItemIndex = 0;
		mLastAdItemIndex = -1;

		mFirstAdItem = null;
	}

	/**
	 * Takes the defaults from the global config; handleAdResponse later replaces the detail switch
	 * and show time with app-config values.
	 */
	private void initConfigParams() {
		// Init ad params
		cIsFullScreen = mAdConfig.isFullScreen();
		cIsShowDetailButton = mAdConfig.isOpenClick();
		cDetailShowTime = mAdConfig.getClickShowTime();

		cIsTrueViewAllowed = mAdConfig.isTrueViewAllowed();
		cTrueViewSkipPos = mAdConfig.getTrueViewSkipPos();
		cTrueViewThreshold = mAdConfig.getTrueViewThreshold();
	}

	private void initGlobalParams(Context context) {
		Utils.initParams(context);
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD) {
			(AdCookie.getInstance()).initCookie();
		}
	}

	/**
	 * Resets the per-load counters and flags before a request goes out; the countdown runnable is
	 * created only once and reused.
	 */
	private void initLoadingAdParams() {
		detailShowed = false;
		mLastCountdown = Integer.MAX_VALUE;
		mAdTotalDuration = 0;
		mAdPlayedDuration = 0;
		mAdWKDuration = 0;
		mLastPlayPosition = 0;
		mStartLoadTime = 0;

		mCurrentVolume = 0;
		mSkipCause = null;
		mEmptyAdList = null;
		isAdLoadSuc = false;
		isPlayed = false;
		isCurAdWK = false;
		mIsTrueViewSkipPosReached = false;
		mIsCurAdTrueView = false;

		// Reused so stop() from destroy or stopAd reaches the same instance that the running
		// thread checks.
		if (mCountDownRunnable == null) {
			mCountDownRunnable = new CountDownRunnable();
		}
		initConfigParams();
	}

	/**
	 * Runs once per view, guarded by isInitialized in doLoadAd; the config singletons it stores
	 * are used by every later load.
	 */
	private void initialize() {
		// 初始化全局参数
		initGlobalParams(mContext);
		
		mIsTVApp = false;

		// 初始化配置文件
		mAppConfigController = AppConfigController.getInstance();
		mAdConfig = AdConfig.getInstance();
		mAppAdConfig = AppAdConfig.getInstance();		
		initConfigParams();
	}

	private boolean isAdClicked() {
		if (mAdResponse != null && mAdResponse.getAdItemArray().length > mCurrentAdItemIndex) {
			return mAdResponse.getAdItemArray()[mCurrentAdItemIndex].isClicked();
		}
		return false;
	}
	
	/**
	 * True only when the app config supports full-screen clicks, the current item allows them and
	 * the global config's full-screen flag is set. Any exception, such as an index past the end,
	 * gives false.
	 */
	private boolean isFullScreenClickableAd() {
		boolean ret = false;
		try {
			Logger.verbose(TAG,"mcgi fullscreen: " + mAppAdConfig.isSupportFullscreenClick());
			if (mAppAdConfig.isSupportFullscreenClick()) {
				if (mAdResponse != null && mAdResponse.getAdItemArray()!= null) {
					Logger.verbose(TAG,"silverlight fullscreen: " + cIsFullScreen  + "\norder fullscreen: " +mAdResponse.getAdItemArray()[mCurrentAdItemIndex].isFullScreenClickable());
					ret = mAdResponse.getAdItemArray()[mCurrentAdItemIndex].isFullScreenClickable() && cIsFullScreen;	
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * The request's pu value of 2 is the condition that fireFailedEvent and handleAdResponse test.
	 */
	private boolean isHollyWoodVip() {
		if (mAdRequest != null && mAdRequest.getPu() == 2) {
			return true;
		}
		return false;
	}

	/**
	 * maxAdInterval is in seconds and the stored time in milliseconds: with 600 seconds, an ad
	 * played 300000 ms ago counts as played. A stored time in the future gives a negative interval
	 * and does not count.
	 */
	private boolean isPlayedAd(long oid, int maxAdInterval) {
		boolean played = false;
		long playTime = mAppConfigController.getAdPlayedTime(oid);
		long interval = (System.currentTimeMillis() - playTime);
		if (interval > 0 && interval <= maxAdInterval*1000) {
			played = true;
		}
		return played;
	}

	/**
	 * Drops zero, negative and repeated positions, and records an accepted one, so each call with
	 * a new position returns true once.
	 */
	private boolean isValidPosition(int curPosition) {
		if (curPosition <= 0 || curPosition == mLastPlayPosition) {
			return false;
		}
		mLastPlayPosition = curPosition;
		return true;
	}

	/**
	 * remove() comes first so a view left from an earlier ad is detached on the main thread before
	 * the new one is built.
	 */
	private void loadNormalAd(AdRequest request) {
		remove();
		this.initLoadingAdParams();
		this.loadOnlineAd(request);
	}

	/**
	 * The callbacks ignore a cancelled load, so a response that arrives after cancelLoading cannot
	 * revive a skipped ad. An exception from handleAdResponse is reported by ping and not
	 * rethrown.
	 */
	private void loadOnlineAd(AdRequest request) {
		final AdLoad adLoad = new AdLoad(request);
		adLoad.setRequestListener(new AdRequestListener() {
			@Override
			public void onFailed(ErrorCode errorCode) {
				if(adLoad.isCanceled()) {
					return;
				}
				isAdLoadingFinished = true;
				mErrorCode = errorCode;
				fireFailedEvent();
			}
			@Override
			public void onResponse(AdResponse response) {
				if(adLoad.isCanceled()) {
					return;
				}
				isAdLoadingFinished = true;
				try {
					handleAdResponse(response);	
				} catch (Exception e) {
					AdPing.doExcptionPing(e, "onResponse");
				}
			}
		});
		AdService.getInstance().doRequest(adLoad);
	}

	/**
	 * The system browser is used when the item's open type is "1" or the app config's way is 0;
	 * otherwise an in-app AdPage is used. Unless ignoreIntercept is set, an intercepted URL forces
	 * the in-app page and a click ping is sent.
	 */
	private void openLandingPage(String url, boolean ignoreIntercept) {
		Logger.verbose("openLandingPage: " + url);
		if(mAdListener != null) {
			mAdListener.onLandingViewWillPresent();
		}
		boolean openBySystemBrowser = true;
		AdItem adItem = mAdResponse.getAdItemArray()[mCurrentAdItemIndex];
		int landingPageWay = mAppAdConfig.getOpenLandingPageWay();
		if ("1".equals(adItem.getOpenUrlType()) || landingPageWay == 0) {
			openBySystemBrowser = true;
		} else {
			openBySystemBrowser = false;
		}

		if (!ignoreIntercept) {
			openBySystemBrowser = openBySystemBrowser && !Utils.isIntercepted(url);
			// 广告点击上报
			AdPing.doClickPing(adItem.getReportClickItems());
		}
		
		// Position inside the current item, so the quality record shows how far into that item the
		// click came.
		long position = 0;
		if (null != mAdListener) {
			position = mAdListener.reportPlayPosition() - this.getPrevAdDuration(mCurrentAdItemIndex);
		}
		if (openBySystemBrowser) {
			AdQuality adQuality = new AdQuality();
			adQuality.setAdDidShownTime(position);
			mAdMediaItemStats[mCurrentAdItemIndex].addItem(adQuality);
			this.openSystemBrowser(url);
        } else {
        	String oid = String.valueOf(adItem.getOid());
        	this.initAdPage(false);
        	mAdPage.setOid(oid);
        	mAdPage.needStatQuality(position,mCurrentAdItemIndex);
        	mAdPage.attachToCurrentActivity();
            mAdPage.loadWebView(url);
        }
	}

	/**
	 * A device with no activity for ACTION_VIEW gets a short toast instead of an exception.
	 */
	private void openSystemBrowser(final String url) {
		if (url != null) {
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				mContext.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Utils.shortToast("您还没安装浏览器");
			}
		}
	}
	
	/**
	 * Runs on the main thread after onSizeChanged. Ad type 2 only closes, when the size changed
	 * into a non-landscape shape with no landing view open. Otherwise return and full-screen
	 * buttons follow the orientation, and the height is matched to the parent.
	 */
	private void refreshLayout(int orientation) {
		if (mAdType == 2 && cIsSizeChanged) {
			if (orientation != Configuration.ORIENTATION_LANDSCAPE &&
					!hasLandingView()) {
				this.close();
			}
			return;
		}
		if (returnLayout != null) {
			int returnStrategy = getReturnStrategy();
			if (orientation == Configuration.ORIENTATION_PORTRAIT &&
					(returnStrategy == 0 || returnStrategy == 2)) {
				returnLayout.setVisibility(View.GONE);
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE &&
					(returnStrategy == 1 || returnStrategy == 2)) {
				returnLayout.setVisibility(View.GONE);
			} else if (returnLayout.getVisibility() != View.VISIBLE) {
				returnLayout.setVisibility(View.VISIBLE);
			}
		}
		if (fullScreenLayout !=null) {
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				fullScreenLayout.setVisibility(View.VISIBLE);
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE){
				fullScreenLayout.setVisibility(View.GONE);
			}
		}
		if (getParent() == null) {
			return;
		}
		// The height follows the parent so the overlay still covers the player after a rotation.
		int parentHeight = ((ViewGroup)getParent()).getHeight();
		int h = this.getHeight();
		Logger.debug(TAG, "parent height: " + parentHeight + ", self height: " + h);
		if(parentHeight != h) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
			if(null != lp) {
				lp.height = parentHeight;
				requestLayout();		
			}
		}
	}

	/**
	 * The state changes at once, but the view is detached later when the main thread handles
	 * MESSAGE_REMOVE.
	 */
	private void remove() {
		mViewState = ViewState.REMOVED;
		mHandler.sendEmptyMessage(MESSAGE_REMOVE);
	}

	/**
	 * Detaching from the parent causes onDetachedFromWindow, which calls destroy.
	 */
	private void removeAdView() {
		if (getParent() != null) {
			this.removeAllViews();
			((ViewGroup) getParent()).removeView(this);
		}
	}

	/**
	 * -99 keeps every item; otherwise each item whose oid was played within the interval is
	 * dropped.
	 */
	private AdItem[] removePlayedAd(AdItem[] items) {
		int maxSameAdInterval = mAppAdConfig.getMaxSameAdInterval();		
		Logger.debug(TAG, "MaxSameAdInterval: " + maxSameAdInterval);
		if (maxSameAdInterval == -99) {
			return items;
		}
		List<AdItem> validList = new ArrayList<AdItem>();
		for (AdItem adItem : items) {
			if (isPlayedAd(adItem.getOid(), maxSameAdInterval)) {
				continue;
			}
			validList.add(adItem);
		}
		
		return validList.toArray(new AdItem[validList.size()]);
	}

	/**
	 * Puts back the volume from before the ad only when the user did not change it during the ad:
	 * with a video volume of 10 and an ad volume of 6, a stream still at 6 goes back to 10, while
	 * a stream the user moved to 8 stays at 8. The first branch handles a stream muted by a
	 * headset unplug.
	 */
	private void resumeAdVolume() {
		if (mAudioManager != null) {
			final int videoVolume = mVideoVolume;
			int adVolume = (int) (mVideoVolume * VOLUME_RATIO + 0.5f);
			if(mCurrentVolume == 0 && shouldBeResumed) {
				if(adVolume == mLastUnmuteVolume) {
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, videoVolume, 0);
				}else if(mCurrentVolume == 0) {
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, 0);
				} else{
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mLastUnmuteVolume, 0);	
				}
			} else if (mCurrentVolume == adVolume) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVideoVolume, 0);
			}			
		}		
	}

	private void setAdVolume(int volume) {
		if (mAudioManager != null) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		}
	}
	
	/**
	 * Only informs the listener; the player applies the gain, and the stream volume is not
	 * touched.
	 */
	private void setPlayerMute(boolean isMute) {
		if (mAdListener != null) {
			mAdListener.onVolumnChange(isMute ? 0.0f : 1.0f);
		}
	}

	private void show() {
		Logger.debug("show");
		mHandler.sendEmptyMessage(MESSAGE_SHOW);
	}

	/**
	 * Runs on the main thread. Only ad type 1 is added to the anchor; a mini view stays hidden,
	 * and exceptions are reported by ping.
	 */
	private void showAd() {
		Logger.debug("showAd");
		try {
			if (mAdType == 1) {
				addNormalAd();
			}
			if (!mIsMiniView) {
				this.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			AdPing.doExcptionPing(e, "AdView showAd");
		}
	}

	/**
	 * The state becomes OPENED before the main thread builds the view, so a load arriving right
	 * away already sees an open ad and skips it.
	 */
	private void showUI() {
		mHandler.sendEmptyMessage(MESSAGE_SHOW_UI);
		mViewState = ViewState.OPENED;
	}
	
	/**
	 * Does nothing while a thread is alive and the shared runnable is still running; otherwise a
	 * new thread runs the same runnable.
	 */
	private void startCountDownThread() {
		Logger.debug("updateCountDown");
		if (mCountDownThread != null && mCountDownThread.isAlive() 
				&& mCountDownRunnable.isRunning()) {
			return;
		}
		mCountDownThread = new Thread(mCountDownRunnable);
		mCountDownThread.start();
		Logger.debug("updateCountDown start");
	}
	
	/**
	 * Synchronized with destroy. HandlerThread.getLooper blocks until the thread has started its
	 * looper, so the handler can be posted to at once.
	 */
	private synchronized void startInternalMsgHandler() {
		Logger.debug(TAG, "startInternalMsgHandler");
		try {
			if (mInternHandlerThread == null) {
				mInternHandlerThread = new HandlerThread("AdViewThread");
				(mInternHandlerThread).start();
			}
			if (mInternalMsgHandler == null) {
				mInternalMsgHandler = new InternEventHandler((mInternHandlerThread).getLooper());
			}
		} catch (Throwable t) {
			Logger.debug(TAG, t.toString());
		}
	}

	/**
	 * Fixed order: detach, restore volume, stop polling, close the current item's stat, settle the
	 * error code, then destroy, which sends the monitor ping with that code.
	 */
	private void stopAd() {
		Logger.debug(TAG, "stopAd");
		this.remove();
		if (!mIsTVApp) {
			try {
				this.resumeAdVolume();
			} catch (Exception e) {
				Logger.error(TAG, e.getMessage());
			}
		}
		if (mCountDownRunnable != null) {
			mCountDownRunnable.stop();
		}
		if (mAdMediaItemStats!=null && mCurrentAdItemIndex < mAdMediaItemStats.length && mStartLoadTime > 0) {
			mAdMediaItemStats[mCurrentAdItemIndex].setVideott(System.currentTimeMillis() - mStartLoadTime);
		}
		// A response that loaded but never had a valid position reported ends as 301, replacing no
		// code or 101.
		if (isAdLoadSuc && !isPlayed && (mErrorCode == null || mErrorCode.getCode() == 101)) {
			Logger.debug("EC301");
			mErrorCode = new ErrorCode(301, "");
		}
		isAdLoadSuc = false;
		isPlayed = false;
		this.destroy();
	}

	/**
	 * Called by the polling thread with the global position. It shows the detail button once the
	 * position inside the current item reaches the show time, tracks the true-view skip position
	 * and pushes the countdown only when it falls.
	 */
	private void updateCountDownUI(int playPosition) {
		// 更新详情小红框的显示时间
		int detailPosition = (int)Math.round((playPosition - this.getPrevAdDuration(mCurrentAdItemIndex)) / 1000.0);
		if (cIsShowDetailButton && !mDisableDetail) {
			if (!detailShowed && detailPosition >= cDetailShowTime) {
				String clickUrl = this.getAdClickUrl();
				if (isAdClicked() && clickUrl != null) {
					mHandler.sendEmptyMessage(MESSAGE_SHOW_DETAIL);
				}
			}
		}
		
		// 设置trueview 可跳过
		int trueViewCountDown = 0;
		if (mIsCurAdTrueView) {
			// Seconds left until skipping is allowed: a skip position of 5 and position 3400 give
			// round(1.6) = 2; at 5000 or later the value is 0 or below and skipping is open.
			trueViewCountDown = (int)Math.round((cTrueViewSkipPos * 1000 - playPosition) / 1000.0);
			if (trueViewCountDown > 0) {
				mIsTrueViewSkipPosReached = false;
			} else {
				mIsTrueViewSkipPosReached = true;
			}
		}

		// 可跳过的倒计时时间
		int countDown = (int) Math.round((mAdTotalDuration - mAdWKDuration - playPosition) / 1000.0);
		if (countDown > 0 && countDown < mLastCountdown) {
			Logger.debug(playPosition + " countdown=" + countDown + ", last=" + mLastCountdown + ",index=" + mCurrentAdItemIndex);
			mLastCountdown = countDown;
			if (mCountDownUI != null) {
				mCountDownUI.postSetCountDownValue(countDown);
				if (mIsCurAdTrueView) {
					mCountDownUI.postSetTrueViewCountDownValue(trueViewCountDown);
				}
			}
		}
	}

	/**
	 * Attaching again to the anchor that is already the parent does nothing. The context becomes
	 * the anchor's activity, found by Utils if the root context is not one, or Utils.CONTEXT as a
	 * last resort, and landing pages and the receiver use it.
	 */
	public void attachTo(ViewGroup anchorView) {
		Logger.debug(TAG, "attachTo");
		if (mAnchor != null && getParent() == mAnchor) {
			return;
		}
		mAnchor = anchorView;
		Context context = anchorView.getRootView().getContext();
		if (context instanceof Activity) {
			mContext = context;
		} else {
			mContext = Utils.getActivity(anchorView);
		}
		if (mContext == null) {
			mContext = Utils.CONTEXT;
			Logger.error(TAG, "attachTo: get view attached activity failed");
		}
		
		showUI();
	}

	void clickWarnerTip() {
		if (null != mAdListener) {
			mAdListener.onWarnerTipClick();
		}
	}

	/**
	 * Returns early if already closed. Every type is removed; only ad type 2 is destroyed here,
	 * and the state is set to CLOSED even after destroy set DESTROYED.
	 */
	public void close() {
		Logger.debug(TAG, "close");
		if (mViewState == ViewState.CLOSED) {
			return;
		}
		Logger.debug(TAG, "closed");
		remove();
		if (mAdType == 2) {
			destroy();
		}
		mViewState = ViewState.CLOSED;
	}
	
	public void closeLandingView() {
		if (null != mAdPage) {
			mAdPage.closeLandingView();
		}
	}

	public int getAdPlayedDuration() {
		return mAdPlayedDuration;	
	}

	public int getVideoDuration() {
		if (mAdResponse != null) {
			return mAdResponse.getVideoDuration();
		}
		return 0;
	}

	/**
	 * A numeric ad flag of 1 gives WARNER and 2 gives HBO; any other number, a non-numeric flag or
	 * no response gives NORMAL.
	 */
	public VideoType getVideoType() {
		VideoType videoType = VideoType.NORMAL;
		if (mAdResponse != null) {
			String flag = mAdResponse.getAdFlag();
			if (Utils.isNumeric(flag)) {
				int adFlag = Integer.parseInt(flag);
				switch (adFlag) {
					case 1: {
						videoType = VideoType.WARNER;
					}
					break;
					case 2: {
						videoType = VideoType.HBO;
					}
					default:
					break;
				}
			}
			
		}
		return videoType;
	}

	public boolean hasLandingView() {
		if(mAdPage != null) {
			return mAdPage.hasLandingView();
		}
		Logger.debug(TAG, "hasLandingView false");
		return false;
	}

	/**
	 * Called by the host when the last item ends. It pings every remaining empty item and the
	 * current item's last frame, updates played counts and times, and ends through stopAd with no
	 * skip mark.
	 */
	public void informAdFinished() {
		Logger.debug(TAG, "informAdFinished");
		mAdMonitor.setIsskip(false);
		this.doEmptyPing(true);
		if(mAdResponse != null &&  mAdResponse.getAdItemArray().length > mCurrentAdItemIndex) {
			this.checkLastFramePing(mCurrentAdItemIndex);
			mAppConfigController.addAdPlayedAmount();
			mAppConfigController.setAdPlayedTime(mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getOid());
			mAppConfigController.setAdPlayedLastTime();
			mAdMediaItemStats[mCurrentAdItemIndex].setVideopt(mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getDuration());
			mAdConfig.updateLastAdPlayTime();			
		}
		if (mAdType == 1) {
			AdPlayController.getInstance().updateLastPlayedInfo(mAdRequest.getVid(), null);
		}
		this.stopAd();
	}

	/**
	 * Opens the gate in CountDownRunnable.doRepeatedWork and starts timing the first item.
	 */
	public void informAdPrepared() {
		Logger.debug(TAG, "informAdPrepared");
		isAdPrepared = true;
		mStartLoadTime = System.currentTimeMillis();
		mAdMonitor.setFbt();
	}

	/**
	 * Posted to the internal thread; when the handler is null, as after destroy, the skip is
	 * dropped.
	 */
	public void informAdSkipped(SkipCause cause) {
		if (mInternalMsgHandler != null) {
			mInternalMsgHandler.obtainMessage(MSG_SKIP_AD, cause).sendToTarget();
		}
	}

	/**
	 * Acts only while the request is still pending, treating the end of the video as a request
	 * timeout.
	 */
	public void informVideoFinished() {
		Logger.debug(TAG, "informVideoFinished");
		if (!isAdLoadingFinished) {
			informAdSkipped(SkipCause.REQUEST_TIMEOUT);
		}
	}

	/**
	 * For ad type 1 the remaining empty items are pinged before destroy, which then sends the
	 * monitor ping.
	 */
	public void informVideoPlayed() {
		Logger.debug(TAG, "informVideoPlayed");
		if (mAdType == 1) {
			this.doEmptyPing(true);
			this.destroy();
		}
	}

	public boolean isHBOVideo() {
		return getVideoType() == VideoType.HBO;
	}
	
	public boolean isSpecialVideo() {
		return getVideoType() != VideoType.NORMAL;
	}
	
	public boolean isWarnerVideo() {
		return getVideoType() == VideoType.WARNER;
	}

	/**
	 * Restarts the internal handler if destroy removed it, so a destroyed view can load again.
	 */
	public void loadAd(AdRequest request) {
		if (mInternalMsgHandler == null) {
			startInternalMsgHandler();
		}
		mInternalMsgHandler.obtainMessage(MSG_LOAD_AD, request).sendToTarget();
	}

	/**
	 * Any detach, whether through remove() or by the host, ends in destroy.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Logger.debug(TAG, "onDetachedFromWindow");
		this.destroy();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int old_w, int old_h) {
		if(mIsTVApp) {
			return;
		}
		int ori = getScreenOrientation();
		Logger.debug(TAG, "onSizeChanged orientation: " + ori + ", size w: " + w + ", h: " +h + ", oldw: " +old_w
				+ ", oldh: " + old_h);
		cIsSizeChanged = (w * h != old_w * old_h);
		if(ori == Configuration.ORIENTATION_PORTRAIT) {
			this.handlePortrait();
		} else if(ori == Configuration.ORIENTATION_LANDSCAPE) {
			this.handleLandscape();
		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For ad type 1 every touch is consumed, and parents are told not to intercept from down
		// until up or cancel, so a scrolling parent cannot take the gesture; super still runs so
		// clicks fire.
		if(mAdType == 1) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				requestDisallowInterceptTouchEvent(true);
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				requestDisallowInterceptTouchEvent(false);
			}
			super.onTouchEvent(event);
			return true;
		}
		return super.onTouchEvent(event);
	}

	public void removeAdListener() {
		Logger.debug("removeAdListener");
		mAdListener = null;
	}

	// 设置全屏广告类型的广告事件监听器
	public void setAdListener(AdListener adListener) {
		Logger.debug("setAdListener: " + adListener);
		mAdListener = adListener;
		if (mAdListener != null) {
			// The listener's device is passed to AdStore when the listener is set, not once per
			// request.
			AdStore.getInstance().setDevice(mAdListener.getDevice());
		}
	}

	public void setAdServieHandler(AdServiceHandler serviceHandler) {
		mAdServiceHandler = serviceHandler;
	}
	
	/**
	 * Only the visibility is changed, through mHandler; doLoadAd also refuses to load with error
	 * 121 while the flag is set.
	 */
	public void setMiniView(boolean isMiniView) {
		if (isMiniView) {
			this.mIsMiniView = true;
			this.hide();
		} else {
			this.mIsMiniView = false;
			this.show();
		}
	}

	void skipAd() {
		if (null != mAdListener) {
			mAdListener.onSkipAdClicked();
		}
	}

	/**
	 * Passes false to onForceSkipAd, the call used after the true-view skip position is reached.
	 */
	void skipAdTrueView() {
		if (null != mAdListener) {
			mAdListener.onForceSkipAd(false);
		}
	}

	/**
	 * Runs on its own thread every 100 ms and turns the host's play position into item changes,
	 * countdown updates, pings and per-item stats.
	 */
	class CountDownRunnable extends BaseTimerRunnable {
		private int totalDuration;
		CountDownRunnable() {
			super();
		}
		@Override
		protected void doPreparation() {
			Logger.verbose("CountDownRunnable started");
			totalDuration = 0;
			if(mAdResponse != null && mAdResponse.getAdItemArray() != null) {
				// Sums the durations of all items, using the array length as the end index.
				totalDuration = AdView.this.getPrevAdDuration(mAdResponse.getAdItemArray().length);
			}
			Logger.debug(TAG, "Total duration:" + totalDuration);
		}

		@Override
		protected void doRepeatedWork() {
			// Nothing happens until informAdPrepared, while no listener is set or before a
			// response exists.
			if (!isAdPrepared || mAdListener == null || mAdResponse==null) {
				Logger.debug(String.valueOf(isAdPrepared)+" " +String.valueOf(mAdListener)+String.valueOf(mAdResponse));
				return;
			}
			int playPosition = mAdListener.reportPlayPosition();
			mAdPlayedDuration = playPosition;
			if (!isValidPosition(playPosition)) {
				return;
			}
			// The first accepted position on item 0 pings the empty items that come before it.
			if (!isPlayed && mCurrentAdItemIndex == 0) {
				doEmptyPing(false);
			}
			isPlayed = true;
			
			int nextDurationTotal = AdView.this.getPrevAdDuration(mCurrentAdItemIndex + 1); 
			int nextIndex = mCurrentAdItemIndex + 1;
			// Moves one item per tick once the position passes the current item's end: with
			// durations 15000 and 10000, position 15100 moves from index 0 to 1.
			if(playPosition > nextDurationTotal && nextIndex < AdView.this.mAdResponse.getAdItemArray().length) {
				informCurrentAdIndex(nextIndex);
			}
			// mLastAdItemIndex starts at -1, so each item's oid is added to the monitor once, when
			// it first plays.
			if (mLastAdItemIndex < mCurrentAdItemIndex) {
				mLastAdItemIndex = mCurrentAdItemIndex;
				mAdMonitor.addOid(String.valueOf(mAdResponse.getAdItemArray()[mCurrentAdItemIndex].getOid()));
			}
			
			int adPlayedTime = playPosition - AdView.this.getPrevAdDuration(mCurrentAdItemIndex);
			updateCountDownUI(playPosition);
			// do checkpoint pings here
			AdPing.handlePing(AdView.this.mAdRequest, AdView.this.mCurrentAdItemIndex, adPlayedTime, false, false);
			if (adPlayedTime >= 0) {
				AdView.this.mAdMediaItemStats[AdView.this.mCurrentAdItemIndex].setVideopt(adPlayedTime);
			}
		}
	}

	/**
	 * Runs doPreparation once, then doRepeatedWork every 100 ms until stop() clears keepRunning;
	 * the loop may run one more time after stop. An exception ends the loop and is reported by
	 * ping.
	 */
	abstract class BaseTimerRunnable implements Runnable {
		private static final int period = 100;
		private volatile boolean keepRunning;
		public BaseTimerRunnable() {
		}
		@Override
		public void run() {
			keepRunning = true;
			doPreparation();
			try {
				while (keepRunning) {
					doRepeatedWork();
					Thread.sleep(period);
				}
				Logger.debug("CountDownRunnable FINISH");
			} catch (Exception e) {
				AdPing.doExcptionPing(e, "CountDownRunnable");
				e.printStackTrace();
			}
		}
		protected abstract void doPreparation();

		protected abstract void doRepeatedWork();
		public synchronized boolean isRunning() {
			return keepRunning;
		}
		public synchronized void stop() {
			this.keepRunning = false;
		}
	}

	/**
	 * Every Throwable from a load or skip is swallowed, so one bad message does not end the
	 * AdViewThread looper.
	 */
	private class InternEventHandler extends Handler {
		public InternEventHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message handler) {
			try {
				int what = handler.what;
				switch (what) {
				case MSG_LOAD_AD: {
					AdRequest request = (AdRequest) handler.obj;
					AdView.this.doLoadAd(request);
					break;
				}
				case MSG_SKIP_AD: {
					SkipCause cause = (SkipCause) handler.obj;
					AdView.this.doSkipAd(cause);
				}
				default: {
					break;
				}
				}
			} catch (Throwable ignored) {
			}
		}
	}

	/**
	 * Follows headset and STREAM_MUSIC volume changes during the ad and keeps the volume icon,
	 * mCurrentVolume, mLastUnmuteVolume and shouldBeResumed in step.
	 */
	private class VolumeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, Intent intent) {
			if (null == intent) {
				return;
			}
			if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())) {
				if(isInitReceive) {
					isInitReceive = false;
					return;
				}
				// State 1 means plugged in, so the last unmuted level comes back; an unplug mutes
				// the ad, records the level to restore and marks the stream for resumeAdVolume.
				if(intent.getIntExtra("state", -1) == 1) {//headset plugged in
					setAdVolume(mLastUnmuteVolume);
					if (imgVolume != null) {
						imgVolume.setSelected(mLastUnmuteVolume<=0);
					}
					mCurrentVolume = mLastUnmuteVolume;
				} else {//headset unplugged
					shouldBeResumed = true;
					if(mCurrentVolume > 0) {
						mLastUnmuteVolume = mCurrentVolume;
					}
					setAdVolume(0);
					mCurrentVolume = 0;
					if (imgVolume != null) {
						imgVolume.setSelected(true);
					}
				}
				return;
			}
			final int type = intent.getIntExtra(
					"android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
			final int value = intent.getIntExtra(
					"android.media.EXTRA_VOLUME_STREAM_VALUE", -1);
			if (type != AudioManager.STREAM_MUSIC) {
				return;
			}
			// A broadcast reporting the level already in mCurrentVolume, such as one caused by
			// this view's own setAdVolume, is ignored.
			if (value==mCurrentVolume) {
				return;
			}
			// A positive level is remembered for unmuting; a drop to 0 takes shouldBeResumed from
			// the icon, or from whether the level was already 0 when there is no icon.
			if (value > 0) {
				mLastUnmuteVolume = value;
			} else if (imgVolume != null) {
				shouldBeResumed = imgVolume.isSelected();
			} else {
				shouldBeResumed = mCurrentVolume <= 0 ? true : false;
			}
			mCurrentVolume = value;
			if (imgVolume != null) {
				imgVolume.setSelected(mCurrentVolume <= 0 ? true : false);
			}
		}
	}

	/**
	 * Only ad type 2 redispatches the host's touch to this view; other types return false.
	 */
	public boolean onTouchEvent(View view, MotionEvent event) {
		if (mAdType == 2) {
			return this.dispatchTouchEvent(event);
		}
		return false;
	}

	public void triggerInstantUIStrategy(Map<String, Object> data){
	}
	public boolean onKeyEvent(KeyEvent keyEvent) {
		return false;
	}
	
	/**
	 * App and player status values passed to these methods cause no action in this class.
	 */
	public void informAppStatus(int status) {
	}
	
	public void informPlayerStatus(int status) {
		
	}
	
	public void informVideoResumed() {
	}
	
	public void setEnableClick(boolean enable) {};

	public void setPlayerCapture(Bitmap bitmap) {}

	/**
	 * Only REMOVED, OPENED, CLOSED and DESTROYED are assigned here; mViewState starts as null, not
	 * DEFAULT.
	 */
	private enum ViewState {
		DEFAULT, RESIZED, HIDDEN, OPENED, REMOVED, CLOSED, DESTROYED
	}

}
