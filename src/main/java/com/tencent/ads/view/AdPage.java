/*
 * Shows a landing page in a WebView under a custom title bar, as a full-screen overlay or inside
 * its own activity. A caller builds it, may call needStatQuality and setOid, then calls
 * attachToCurrentActivity to lay it over the activity content and loadWebView to start loading.
 * The WebViewClient installed by setWebViewClient drives the title text, the spinner, the back
 * button and the error layout as pages start, finish, fail or navigate. Refresh requests and the
 * spinner timeout pass through mHandler. Closing runs closeLandingView, then doClose, then
 * removeSelf, which destroys the WebView and notifies the AdPageListener.
 */
package com.tencent.ads.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.ads.service.AdPing;
import com.tencent.ads.service.AdQuality;
import com.tencent.ads.service.AppConfig;
import app.request.log.Logger;
import com.tencent.ads.utility.Utils;

@SuppressLint("ViewConstructor")
public class AdPage extends RelativeLayout {

    public static final int FILECHOOSER_RESULTCODE = 1;

    /**
     * What codes mHandler handles: a deferred reload, and hiding the spinner after a delay.
     */
    private static final int MESSAGE_RELOAD_PAGE = 1000;
    private static final int MESSAGE_AUTO_DISMISS_LOADING = 1003;

    private static final String TAG = "AdPage";
    private static final String TEXT_LOADING = "正在载入...";
    private static final String TEXT_EXCEPTION_TITLE = "推广页面";
    private static final int ANIM_DURATION = 200;

    private ImageButton mImgBtnRight;
    private ImageButton mImgBtnPrevious;
    private String mLastTitle;
    private WebView mWebView;
    private AdPageListener mAdPageListener;
    private AdQuality mAdQuality;
    private ImageView progressImg;
    /**
     * When true, the page lives in its own activity: the slide animations are skipped and the
     * close control finishes that activity.
     */
    private boolean isIndependentActivity;

    private String mCameraFilePath;
    private ValueCallback<Uri> mUploadMessage;
    private LinearLayout mLnrError;

    /**
     * mErrorType picks the image and title in showErrorPage. It also decides whether a refresh
     * really reloads, or only flashes the spinner while a blocked page is shown.
     */
    private static final int ERROR_NETWORK = 1;
    private static final int ERROR_BLOCK = 2;
    private int mErrorType = ERROR_NETWORK;
    private static final String TEXT_EXCEPTION = "该页面无法正常访问";
    private ImageView mImgError;
    private TextView titleView;

    private boolean hasCookieSyncMgrInstance;

    /*
     * id
     */
    private static final int TitleId = 99;
    /**
     * TitleId anchors the WebView and the error layout below the title bar. blankId anchors the
     * title bar under the optional top strip, and rightButtonId lets the back button sit to the
     * left of refresh.
     */
    private static final int WebViewId = 101;
    private static final int blankId = 120;
    private static final int rightButtonId = 105;

    /**
     * isNormalClosed is set only by closeLandingView and gates onLandingViewClosed. hasRemovedSelf
     * makes removeSelf run once per attach, and hasLandingView reports its inverse.
     */
    private boolean isNormalClosed = false;
    private boolean hasRemovedSelf = false;

    /**
     * Layout for the error view, filling the area below the title bar. It is built in initView, so
     * it exists before showErrorPage can run.
     */
    private RelativeLayout.LayoutParams mParamsBlock;
    /**
     * Pixel height of an optional blank strip above the title bar; zero or less means no strip. As
     * a field initializer it is read before the constructor body, so addTitleBar can already use
     * it.
     */
    private int blankOffset = AppConfig.getAdLandingPageOffset();
    private RelativeLayout mBlank;

    private Context mContext;
    private AdServiceHandler adServiceHandler;

    /**
     * Passed to doMindPing; a null or empty value means no ping is sent.
     */
    private String oid;


    /**
     * Field initializers, including blankOffset and mHandler, run before this body, so initialize
     * can rely on them. Only the title bar is built here; the WebView is created later by
     * loadWebView.
     */
    public AdPage(Context context, AdPageListener listener, boolean isIndependentActivity, boolean isPauseEveryAD, AdServiceHandler handler) {
        super(context);
        mContext = context;
        mAdPageListener = listener;
        this.isIndependentActivity = isIndependentActivity;
        adServiceHandler = handler;
        initialize();
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    /**
     * The check is delegated to Utils.isIntercepted. On a match it shows the block error and
     * returns true, so loadWebView stops before any WebView is created.
     */
    private boolean blockUrl(String url) {
        if (Utils.isIntercepted(url)) {
            mErrorType = ERROR_BLOCK;
            showErrorPage();
            return true;
        }
        return false;
    }

    /**
     * The transparent colour is set first, and the asset drawable then replaces it as the
     * background, scaled to the layout size given by the caller.
     */
    private ImageButton createImageButton(String name) {
        ImageButton btn = new ImageButton(mContext);
        btn.setBackgroundColor(0x00000000);
        btn.setBackgroundDrawable(Utils.drawableFromAssets(name, 1));
        return btn;
    }

    /**
     * clearAnimation is needed to stop the endlessly repeating rotation. When the spinner is not
     * shown, whether hidden or never attached, the call does nothing.
     */
    private void dismissLoadingView() {
        if (progressImg != null && progressImg.isShown()) {
            progressImg.clearAnimation();
            progressImg.setVisibility(GONE);
        }
    }

    /**
     * The listener is told first that the page will close. In overlay mode the page slides down by
     * its own height over 200 ms, fillAfter keeps it off screen until removeSelf runs at the end,
     * and in activity mode it is removed at once.
     */
    private void doClose() {
        if (mAdPageListener != null) {
            mAdPageListener.onLandingViewWillClose();
        }
        if (!isIndependentActivity) {
            Animation transAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1f);
            transAnimation.setDuration(ANIM_DURATION);
            transAnimation.setFillAfter(true);
            startAnimation(transAnimation);
            transAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    removeSelf();
                }
            });
        } else {
            removeSelf();
        }
    }

    /**
     * Sends AdPing.doMindPing with the oid and a fixed code, and is skipped when oid is null or
     * empty.
     */
    private void doMindPing() {
        if (!TextUtils.isEmpty(oid)) {
            AdPing.doMindPing(oid, "16001");
        }
    }

    /**
     * 获取窗口方向（1 竖屏，2 横屏，3 宽高相等）
     */
    @SuppressWarnings("deprecation")
    private int getScreenOrientation() {
        // The 1 and 2 results equal Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE.
        // A square display yields 3, which callers treat as neither.
        Display d = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        return d.getWidth() == d.getHeight() ? 3 : d.getWidth() < d.getHeight() ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
    }

    private void hideBlankView(final boolean isHoriZontal) {
        if (mBlank != null) {
            // Worked cases: isHoriZontal true always gives GONE. With false, the result is VISIBLE
            // when the strip is GONE or INVISIBLE, and GONE when it is already VISIBLE.
            final int visibility = ((mBlank.getVisibility() == View.GONE || !isHoriZontal) && mBlank.getVisibility() != View.VISIBLE && !isHoriZontal) ? View.VISIBLE : View.GONE;
            // The change is posted to the strip's message queue instead of being applied inside
            // the onSizeChanged call that triggers it.
            mBlank.post(new Runnable() {
                @Override
                public void run() {
                    mBlank.setVisibility(visibility);
                }
            });
        }
    }

    private void initView() {
        this.setBackgroundColor(Color.WHITE);

        // Returning true consumes every touch on this view, so taps on the overlay never reach the
        // activity content underneath.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // addTitleBar creates mBlank and titleView, so it must run before the strip check below
        // and before any callback sets the title.
        addTitleBar();

        // Initial strip state: shown in landscape, hidden in portrait or on a square display. This
        // applies only when a strip was created.
        if (mBlank != null) {
            if (blankOffset > 0) {
                if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                    mBlank.setVisibility(View.VISIBLE);
                } else {
                    mBlank.setVisibility(View.GONE);
                }
            }
        }

        // Error layout params anchor below the title bar, whether or not a strip sits above it.
        mParamsBlock = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mParamsBlock.addRule(RelativeLayout.BELOW, TitleId);
    }

    private void initialize() {
        // Utils is initialised with the context before any view is built, because addTitleBar
        // scales every size by Utils.sDensity.
        Utils.initParams(mContext);
        initView();
    }

    private boolean isMindClick(String url) {
        // Yields true only when the tadmindclick value read from the link is exactly "true"; a
        // missing or different value gives false.
        return "true".equals(Utils.getValueFromLink(url, "tadmindclick"));
    }

    private void popupFromBottom() {
        // The reverse of doClose's slide: the page starts one own height below its place and moves
        // up over 200 ms.
        Animation transAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);

        transAnimation.setDuration(ANIM_DURATION);
        transAnimation.setFillAfter(true);
        startAnimation(transAnimation);
    }

    /**
     * Runs once until attachToCurrentActivity resets the flag. It ends quality tracking, detaches
     * from the parent, drops the child views, destroys the WebView and then notifies the listener.
     */
    private void removeSelf() {
        if (hasRemovedSelf) {
            return;
        }
        Logger.debug(TAG, "doRemove");
        hasRemovedSelf = true;

        if (mAdQuality != null) {
            mAdQuality.exit();
        }

        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeView(mWebView);
        removeView(mLnrError);
        if (mWebView != null) {
            mWebView.destroy();
        }
        if (hasCookieSyncMgrInstance) {
            try {
                CookieSyncManager.getInstance().stopSync();
            } catch (Throwable e) {
            }
        }

        // onLandingViewClosed fires only for closes that went through closeLandingView.
        if ((mAdPageListener != null) && isNormalClosed) {
            mAdPageListener.onLandingViewClosed();
        }
    }

    private RotateAnimation rotateAnimation() {
        // Turns about the image centre once every 2000 ms at constant speed, repeating until
        // dismissLoadingView clears it.
        RotateAnimation animation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    private void setWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {

            // Per-load state shared by the callbacks below. It lives in this client instance, so
            // each WebView made by loadWebView starts fresh.
            private boolean isLoadFinished;

            private boolean isRedirect;
            private boolean isPageError;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.debug("onPageFinished:" + url);
                // Example: page A starts, and before it finishes a navigation arrives, setting
                // isRedirect. A's finish then neither marks the load done nor ends the timing; the
                // finish of the followed load does.
                if (!isRedirect) {
                    isLoadFinished = true;
                    if (mAdQuality != null) {
                        mAdQuality.endLoadLp();
                    }
                }
                isRedirect = false;

                // With no history the back button is hidden. On 4.4 it is also hidden when
                // about:blank finishes, the page that loadWebView loads first on that version.
                if (view.canGoBack()) {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        if ("about:blank".equals(url)) {
                            mImgBtnPrevious.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    mImgBtnPrevious.setVisibility(View.INVISIBLE);
                }
                // Only a load without error updates the title, clears the error layout and shows
                // the WebView again. After onReceivedError, the error view stays up.
                if (!isPageError) {
                    // 4.4 上不使用 about:blank 页的标题
                    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT || !"about:blank".equals(url)) {
                        mLastTitle = view.getTitle();
                        titleView.setText(mLastTitle);
                    }

                    if (mLnrError != null) {
                        if (mLnrError.getVisibility() == VISIBLE) {
                            mLnrError.setVisibility(GONE);
                        }
                    }

                    if (mWebView != null && mWebView.getVisibility() != VISIBLE) {
                        mWebView.setVisibility(VISIBLE);
                    }
                }
                // The spinner goes away whether the load succeeded or failed.
                dismissLoadingView();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Reset for each new load. The refresh button becomes visible from the first load
                // start onward.
                isLoadFinished = false;
                isPageError = false;
                Logger.debug("onPageStarted:" + url);
                mImgBtnRight.setVisibility(View.VISIBLE);
                titleView.setText(TEXT_LOADING);
                showLoadingView();

                // Fallback so the spinner hides after 3 s even if onPageFinished is late or never
                // arrives.
                mHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_DISMISS_LOADING, 3000);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Load timing ends on failure as well as on finish.
                if (mAdQuality != null) {
                    mAdQuality.endLoadLp();
                }
                isPageError = true;
                Logger.debug(TAG, "onReceivedError: " + failingUrl);
                titleView.setText(null);
                mErrorType = ERROR_NETWORK;
                showErrorPage();
                // INVISIBLE keeps the WebView's place in the layout while the error view covers
                // the area.
                mWebView.setVisibility(INVISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.debug("shouldOverrideUrlLoading: " + url);

                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                // A hit-test result of known type means the last touch was on a page element. The
                // navigation is then taken as a user click: the back button appears and load
                // timing ends.
                if (hitTestResult != null && hitTestResult.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
                    Logger.debug("shouldOverrideUrlLoading CLICK ");
                    mImgBtnPrevious.setVisibility(View.VISIBLE);
                    if (mAdQuality != null) {
                        mAdQuality.endLoadLp();
                    }
                }

                // Any navigation that arrives before the current page has finished counts as a
                // redirect for onPageFinished and the ping check.
                if (!isLoadFinished) {
                    isRedirect = true;
                }

                if (Utils.isIntercepted(url)) {
                    mErrorType = ERROR_BLOCK;
                    showErrorPage();
                    return true;
                }

                // HTTP links load in this WebView. The ping is sent only for non-redirect
                // navigations, and an earlier error view is cleared so the new page can show.
                if (Utils.isHttpUrl(url)) {
                    if (!isRedirect) {// 非重定向
                        if (isMindClick(url)) {
                            doMindPing();
                        }
                    }
                    if (isPageError) {
                        if (mLnrError != null) {
                            mLnrError.setVisibility(GONE);
                        }
                        mWebView.setVisibility(VISIBLE);
                    }
                    titleView.setText(TEXT_LOADING);
                    isPageError = false;
                    view.loadUrl(url);
                } else {
                    // Other schemes go to the system through ACTION_VIEW. Failures, such as no app
                    // to handle the link, are ignored.
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent);
                    } catch (Throwable e) {
                    }
                }
                // Always true, so the WebView never navigates on its own; every HTTP load goes
                // through the loadUrl call above.
                return true;
            }
        });
    }

    /**
     * The error layout is built once and reused, placed below the title bar by mParamsBlock. A
     * network error clears the title; a block error shows the fixed title, hides the WebView and
     * shows the back button as the way out.
     */
    private void showErrorPage() {
        dismissLoadingView();
        if (mLnrError == null) {
            mLnrError = new LinearLayout(mContext);
            mLnrError.setGravity(Gravity.CENTER);
            mLnrError.setOrientation(LinearLayout.VERTICAL);
            mImgError = new ImageView(mContext);
            TextView txt = new TextView(mContext);
            txt.setGravity(Gravity.CENTER);
            txt.setText(TEXT_EXCEPTION);
            txt.setTextColor(Color.rgb(103, 110, 117));
            // Text size and the 75 margin are raw pixels and are not scaled by density.
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
            LinearLayout.LayoutParams paramsIcon = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mLnrError.addView(mImgError, paramsIcon);

            LinearLayout.LayoutParams paramsTxt = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            paramsTxt.topMargin = 75;
            mLnrError.addView(txt, paramsTxt);

            addView(mLnrError, mParamsBlock);
        }
        if (mErrorType == ERROR_NETWORK) {
            titleView.setText(null);
            mImgError.setBackgroundDrawable(Utils.drawableFromAssets("images/ad_network_error.png", 1));
        } else {
            titleView.setText(TEXT_EXCEPTION_TITLE);
            if (mWebView != null) {
                mWebView.setVisibility(GONE);
                mImgBtnPrevious.setVisibility(View.VISIBLE);
            }
            mImgError.setBackgroundDrawable(Utils.drawableFromAssets("images/ad_intercept_error.png", 1));
        }
        mLnrError.setVisibility(View.VISIBLE);
    }

    private void showLoadingView() {
        // The spinner is created on first use and centred. The WebView is added after it, so
        // bringToFront is needed to draw the spinner on top.
        if (progressImg == null) {
            Drawable imgDrawable = Utils.drawableFromAssets("images/ad_img_load.png", 1);
            progressImg = new ImageView(mContext);
            progressImg.setImageDrawable(imgDrawable);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(progressImg, params);
        }

        if (!progressImg.isShown()) {
            progressImg.setVisibility(View.VISIBLE);
            progressImg.bringToFront();
            RotateAnimation animation = rotateAnimation();
            progressImg.startAnimation(animation);
        }
    }

    /**
     * Resetting hasRemovedSelf allows the page to be attached again after an earlier close. The
     * view is first removed from any old parent, since a view can have only one. If mContext is
     * not an Activity, the cast throws and the exception is reported through AdPing.
     */
    public void attachToCurrentActivity() {
        LayoutParams paramsBlock = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        paramsBlock.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        hasRemovedSelf = false;
        try {
            Activity activity = (Activity) mContext;
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }

            activity.addContentView(this, paramsBlock);
            if (mAdPageListener != null) {
                mAdPageListener.onLandingViewPresented();
            }
        } catch (Exception e) {
            AdPing.doExcptionPing(e, "attachToCurrentActivity");
        }

        // The slide-in runs whenever the page is not in its own activity, even when the attach
        // step failed.
        if (!isIndependentActivity) {
            popupFromBottom();
        }
    }

    public void closeLandingView() {
        // Marks the close as normal, so removeSelf will call onLandingViewClosed.
        isNormalClosed = true;
        doClose();
    }

    /**
     * 获得落地页的质量统计
     */
    public AdQuality getAdQuality() {
        return mAdQuality;
    }

    public String getCameraFilePath() {
        return mCameraFilePath;
    }

    public ValueCallback<Uri> getUploadMessage() {
        return mUploadMessage;
    }

    public boolean hasLandingView() {
        Logger.debug(TAG, "hasLandingView " + !hasRemovedSelf);
        // True from construction until removeSelf, and true again after each attach.
        return !hasRemovedSelf;
    }

    /**
     * The block check comes first, so a blocked URL never creates a WebView. Load timing starts
     * only when needStatQuality was called earlier.
     */
    public void loadWebView(String url) {
        Logger.debug(TAG, "loadWebView url: " + url);

        if (blockUrl(url)) {
            return;
        }

        // add WebView
        showLoadingView();
        if (mAdQuality != null) mAdQuality.startLoadLp();
        mWebView = new WebView(mContext);
        Logger.debug(TAG, "loadWebView url:" + mImgBtnPrevious.isShown());

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, TitleId);
        addView(mWebView, layoutParams);

        mWebView.setId(WebViewId);
        WebSettings settings = mWebView.getSettings();

        // A failure to enable JavaScript is logged, and setup continues without it.
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Below 4.4 the database path is set to the app's private databases directory, built from
        // the package name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String databasePath = "/data/data/" + getContext().getPackageName() + "/databases/";
            settings.setDatabasePath(databasePath);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        // On API 11 and above, these three named JavaScript interfaces are removed from the
        // WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
        settings.setBuiltInZoomControls(true);

        // support viewport
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // 打开定位
        settings.setGeolocationEnabled(true);

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The client is installed before the first loadUrl, so the callbacks see that first load.
        setWebViewClient();

        // 下载链接交给系统处理
        mWebView.setDownloadListener(new DownloadListener() {
            // Downloads are handed to the system as an ACTION_VIEW intent. Empty URLs are skipped,
            // and launch failures are ignored.
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (!TextUtils.isEmpty(url)) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent);
                    } catch (Throwable e) {
                    }
                }
            }
        });

        // On 4.4, about:blank is loaded first; the client hides the back button and ignores the
        // title for it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            mWebView.loadUrl("about:blank");
        }

        mWebView.loadUrl(url);

    }

    /**
     * 需要统计流畅度
     *
     * @param viewShowTime 广告页面展示的时间，统计页面访问耗时。
     * @param index        第几个广告。
     */
    public void needStatQuality(long viewShowTime, int index) {
        // Each call replaces any earlier tracker. It must come before loadWebView for startLoadLp
        // to be recorded.
        mAdQuality = new AdQuality();
        mAdQuality.setAdDidShownTime(viewShowTime);
        mAdQuality.index = index;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Acts only when a top strip exists. A square display, reported as 3, leaves the strip as
        // it is.
        if (blankOffset > 0) {
            int orientation = getScreenOrientation();
            Logger.debug(TAG, "onSizeChanged orientation: " + orientation + ", size w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                hideBlankView(false);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hideBlankView(true);
            }
        }
    }

    /**
     * Clears both upload fields together.
     */
    public void releaseUploadMsg() {
        mUploadMessage = null;
        mCameraFilePath = null;
    }

    public void reloadWebView() {
        // The reload is queued on mHandler instead of running inline; handleMessage decides
        // whether to reload.
        mHandler.sendEmptyMessage(MESSAGE_RELOAD_PAGE);
    }

    /**
     * Builds, from top to bottom, the optional strip and a 45 dp bar, which holds the close,
     * title, back and refresh controls. Example with sDensity 2: the bar is 90 px, the title
     * margins are 176 px, and the close container is 48 px.
     */
    private void addTitleBar() {

        RelativeLayout rltTitle = new RelativeLayout(mContext);
        rltTitle.setId(TitleId);
        rltTitle.setBackgroundColor(Color.WHITE);

        Logger.debug(TAG, "addTitleBar: blankOffset: " + blankOffset);
        if (blankOffset > 0) {
            mBlank = new RelativeLayout(mContext);
            mBlank.setId(blankId);

            LayoutParams paramsTitle = new LayoutParams(LayoutParams.MATCH_PARENT, blankOffset);
            paramsTitle.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            addView(mBlank, paramsTitle);
        }

        // The long product is cast back to int; for example, sDensity 3 gives 135 px.
        LayoutParams paramsTitle = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (Utils.sDensity * 45l));
        if (blankOffset > 0) {
            paramsTitle.addRule(RelativeLayout.BELOW, blankId);
        } else {
            paramsTitle.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        addView(rltTitle, paramsTitle);

        /**
         * 标题栏底部分隔线
         */
        TextView bottom_line = new TextView(mContext);
        LayoutParams blayoutParamsBottom_lineBar = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2l * Utils.sDensity));
        blayoutParamsBottom_lineBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottom_line.setBackgroundDrawable(Utils.drawableFromAssets("images/ad_title_line.png", 1));
        rltTitle.addView(bottom_line, blayoutParamsBottom_lineBar);

        ImageButton imgBtnLeft = createImageButton("images/ad_close.png");
        // The icon is made non-clickable so taps fall through to rltLeft, which holds the close
        // listener.
        imgBtnLeft.setClickable(false);

        LayoutParams paramsBtnLeft = new LayoutParams((int) (18 * Utils.sDensity), (int) (18 * Utils.sDensity));
        paramsBtnLeft.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout rltLeft = new RelativeLayout(mContext);

        rltLeft.addView(imgBtnLeft, paramsBtnLeft);
        rltLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In activity mode the close control finishes the activity and does not call
                // removeSelf here; otherwise it runs the animated close.
                if (isIndependentActivity) {
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                } else {
                    closeLandingView();
                }
            }
        });

        // This one 24 dp value sets the close container size, its left margin, and the refresh
        // button's right margin.
        int paddingLeft = (int) (24 * Utils.sDensity);

        LayoutParams paramsRltLeft = new LayoutParams(paddingLeft, paddingLeft);
        paramsRltLeft.leftMargin = paddingLeft;
        paramsRltLeft.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsRltLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rltTitle.addView(rltLeft, paramsRltLeft);

        FrameLayout rltMiddle = new FrameLayout(mContext);

        titleView = new TextView(mContext);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // 单行文字
        titleView.setSingleLine();
        // 省略号出现的位置
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(TEXT_LOADING);
        titleView.setTextColor(Color.rgb(26, 26, 26));

        FrameLayout.LayoutParams paramsTxtMiddle = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsTxtMiddle.gravity = Gravity.CENTER;

        rltMiddle.addView(titleView, paramsTxtMiddle);
        LayoutParams paramsRltMiddle = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The 88 dp side margins keep the centred title clear of the buttons on both sides.
        paramsRltMiddle.leftMargin = (int) (88 * Utils.sDensity);
        paramsRltMiddle.rightMargin = (int) (88 * Utils.sDensity);
        paramsRltMiddle.addRule(RelativeLayout.CENTER_IN_PARENT);
        rltTitle.addView(rltMiddle, paramsRltMiddle);

        mImgBtnRight = createImageButton("images/ad_refresh.png");
        mImgBtnRight.setId(rightButtonId);
        // Refresh stays hidden until the first onPageStarted.
        mImgBtnRight.setVisibility(View.GONE);
        mImgBtnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.verbose("refreshImgBtn onClick");
                reloadWebView();
            }
        });
        mImgBtnRight.setTag(false);

        LayoutParams paramsBtnRight = new LayoutParams((int) (24 * Utils.sDensity), (int) (22 * Utils.sDensity));
        paramsBtnRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsBtnRight.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsBtnRight.setMargins(0, 0, paddingLeft, 0);
        rltTitle.addView(mImgBtnRight, paramsBtnRight);

        mImgBtnPrevious = createImageButton("images/ad_back.png");
        int btnSize = (int) (22 * Utils.sDensity);
        LayoutParams paramsBtnPrevious = new LayoutParams(btnSize, btnSize);
        paramsBtnPrevious.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsBtnPrevious.addRule(RelativeLayout.LEFT_OF, rightButtonId);
        paramsBtnPrevious.setMargins(0, 0, (int) (20 * Utils.sDensity), 0);
        rltTitle.addView(mImgBtnPrevious, paramsBtnPrevious);

        mImgBtnPrevious.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView == null) {
                    return;
                }
                // When the error view is up, back only hides it and restores the last good title
                // and the WebView, hiding itself when there is no history; otherwise it goes back
                // in the WebView.
                if (mLnrError != null && mLnrError.isShown()) {
                    mLnrError.setVisibility(GONE);
                    if (mWebView.canGoBack()) {
                    } else {
                        mImgBtnPrevious.setVisibility(View.GONE);
                    }
                    titleView.setText(mLastTitle);
                    mWebView.setVisibility(View.VISIBLE);
                } else {
                    mWebView.goBack();
                }
            }
        });

        // Hidden at first; the WebViewClient shows it after a user click and hides it when there
        // is no history.
        mImgBtnPrevious.setVisibility(View.GONE);
    }

    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that built this
     * view. As a field initializer it exists before the constructor body runs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {

                case MESSAGE_AUTO_DISMISS_LOADING:
                    dismissLoadingView();
                    break;

                case MESSAGE_RELOAD_PAGE:
                    // While the block error is shown, refresh does not reload: it shows the
                    // spinner and hides it again after 2 s.
                    if (mLnrError != null && mLnrError.isShown() && mErrorType == ERROR_BLOCK) {
                        showLoadingView();
                        mHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_DISMISS_LOADING, 2000);
                    } else {
                        // Otherwise the existing WebView is reloaded, with any exception logged;
                        // before loadWebView, nothing happens.
                        if (mWebView != null) {
                            try {
                                mWebView.reload();
                            } catch (Throwable e) {
                                Logger.error(TAG, e.getMessage());
                            }
                        }
                    }
                    break;
            }
        }
    };

}
