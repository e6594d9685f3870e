package com.tencent.wegame.core.appbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.gpframework.actionbar.TextActionBarItem;
import com.tencent.wegame.core.CoreIds;
import com.tencent.wegame.core.LayoutResources;
import com.tencent.wegame.report.ExposureMode;
import com.tencent.wegame.report.PropertiesProvider;
import com.tencent.wegame.settings.ItemContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import app.request.guard.DestroyCheck;
import lib.common.base.viewcontroller.HostType;
import lib.common.base.viewcontroller.RootViewController;
import lib.common.base.viewcontroller.ViewController;
import lib.common.base.viewcontroller.ViewControllerDelegate;
import lib.common.base.viewcontroller.ViewControllerHost;
import lib.common.base.viewcontroller.lifecycle.ActivityResult;

/**
 * Base of the app's screens. Creation runs: action bar controllers attach (onAttachViewHost), the
 * screen frame is set when one did, the controllers build the bar and the content, then the screen
 * sets up its own content in {@link #initContent()}. Lifecycle steps go on to the action bar
 * controllers and to the view controllers added with addViewController. The title bar is the
 * action bar controller's, or else the view with id action_bar in the screen's layout, bound when
 * the content is set.
 */
public class BaseActivity extends AppCompatActivity
        implements GamePullDownController, ViewControllerHost, PropertiesProvider, DestroyCheck {

    private ActivityLifecycleDispatcher lifecycleDispatcher;
    private ViewControllerDelegate viewControllerDelegate;
    private final List<ViewController> attachedControllers = new ArrayList<>();
    private boolean created;
    private boolean started;
    private boolean resumed;
    private boolean leftPage;

    private SimpleActionBarView titleBar;
    private Boolean backButtonVisible;
    private Boolean titleBarVisible;
    private CharSequence screenTitle;
    private ItemContainer mainContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each screen is built in the language the user chose.
        com.tencent.wegame.framework.common.app.LanguageManager.ensureLocale(this);
        viewControllerDelegate = new ViewControllerDelegate(this);
        lifecycleDispatcher = new ActivityLifecycleDispatcher(this);
        if (useTranslucentStatusBar()) {
            AppBaseUtils.initWindow(this);
        }
        onAttachViewHost(lifecycleDispatcher.getControllerManager());
        if (hasActionBarController()) {
            super.setContentView(LayoutResources.activity_base);
        }
        lifecycleDispatcher.dispatchPreCreate();
        lifecycleDispatcher.dispatchCreate();
        initContent();
        viewControllerDelegate.dispatchCreate(getHostType());
        created = true;
        lifecycleDispatcher.dispatchPostCreate();
    }

    /**
     * Where the screen sets up its content; runs once from onCreate, after the action bar
     * controllers have built the bar.
     */
    protected void initContent() {
    }

    /**
     * Whether the screen's content is scrolled to its top; a screen with scrolling content says
     * so, one without is always at its top.
     */
    protected boolean isContentAtTop() {
        return true;
    }

    /**
     * Where the screen adds its action bar controllers, before anything is built.
     */
    protected void onAttachViewHost(ViewControllerManager manager) {
    }

    protected <T extends BaseActionBarBuilder> T findController(Class<T> clazz) {
        return lifecycleDispatcher.getControllerManager().getController(clazz);
    }

    private boolean hasActionBarController() {
        if (lifecycleDispatcher == null) {
            return false;
        }
        ViewControllerManager manager = lifecycleDispatcher.getControllerManager();
        return manager.getController(ActionBarBuilder.TitleActionBar.class) != null
                || manager.getController(ActionBarBuilder.EmptyActionBar.class) != null;
    }

    /**
     * Whether the screen shows the title bar of its layout; when false the action_bar view is
     * hidden.
     */
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * Whether the screen draws under a transparent status bar.
     */
    protected boolean useTranslucentStatusBar() {
        return false;
    }

    /**
     * Whether the screen asks to be closed by a swipe from its left edge. No swipe gesture is
     * handled here yet; the screen's answer is only what it asks for.
     */
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void inflateContent(int layoutResId, int stubId) {
        View view = findViewById(stubId);
        if (view instanceof ViewStub) {
            ViewStub stub = (ViewStub) view;
            stub.setLayoutResource(layoutResId);
            stub.setInflatedId(stubId);
            stub.inflate();
        } else if (view instanceof ViewGroup) {
            getLayoutInflater().inflate(layoutResId, (ViewGroup) view, true);
        }
    }

    /**
     * The column of a settings screen's rows. On first use the screen's content becomes the title
     * bar over the column, which scrolls.
     */
    public ItemContainer getMainContainer() {
        if (mainContainer == null) {
            setContentView(LayoutResources.activity_base);
            View stub = findViewById(CoreIds.content_view_stub);
            ViewGroup parent = (ViewGroup) stub.getParent();
            int index = parent.indexOfChild(stub);
            ScrollView scrollView = new ScrollView(this);
            mainContainer = new ItemContainer(this);
            scrollView.addView(mainContainer);
            parent.removeViewAt(index);
            parent.addView(scrollView, index, stub.getLayoutParams());
        }
        return mainContainer;
    }

    /**
     * The view set with setContentView.
     */
    public View getContentView() {
        ViewGroup content = findViewById(android.R.id.content);
        return content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean alreadyDestroyed() {
        return isFinishing() || isDestroyed();
    }

    // ---- title bar ----

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (titleBar != null || hasActionBarController()) {
            return;
        }
        View barView = findViewById(CoreIds.action_bar);
        if (barView == null) {
            return;
        }
        if (!hasTitleBar()) {
            barView.setVisibility(View.GONE);
            return;
        }
        if (barView instanceof SimpleActionBarView) {
            titleBar = (SimpleActionBarView) barView;
        } else {
            titleBar = new SimpleActionBarView(this);
            titleBar.attachView(barView);
        }
        if (screenTitle != null) {
            titleBar.setTitleText(screenTitle);
        }
        if (backButtonVisible != null) {
            titleBar.setBackButtonVisible(backButtonVisible);
        }
        if (titleBarVisible != null) {
            titleBar.setVisibility(titleBarVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The title bar: the action bar controller's, or the one bound in the layout; null while the
     * layout has none.
     */
    public SimpleActionBarView getSimpleActionBar() {
        ActionBarBuilder.TitleActionBar bar = hasActionBarController()
                ? findController(ActionBarBuilder.TitleActionBar.class) : null;
        return bar != null ? bar.getActionBarView() : titleBar;
    }

    /**
     * The title also goes to the title bar (the activity's label alone does not).
     */
    @Override
    public void setTitle(CharSequence title) {
        screenTitle = title;
        super.setTitle(title);
        SimpleActionBarView bar = getSimpleActionBar();
        if (bar != null) {
            bar.setTitleText(title);
        }
    }

    public void setTitleText(CharSequence text) {
        setTitle(text);
    }

    /**
     * The title bar's title text; null while the layout has no title bar.
     */
    public TextView getTitleView() {
        SimpleActionBarView bar = getSimpleActionBar();
        return bar != null ? bar.getTitleView() : null;
    }

    /**
     * Adds a text button at the right of the title bar, doing the listener's work when clicked.
     */
    public void setRightText(CharSequence text, View.OnClickListener listener) {
        SimpleActionBarView bar = getSimpleActionBar();
        if (bar != null) {
            TextActionBarItem item = new TextActionBarItem();
            item.setText(text);
            item.setClickListener(listener);
            bar.addRightItem(item);
        }
    }

    public void setBackButtonVisible(boolean visible) {
        backButtonVisible = visible;
        SimpleActionBarView bar = getSimpleActionBar();
        if (bar != null) {
            bar.setBackButtonVisible(visible);
        }
    }

    protected void setBackButtonClick(SimpleActionBarView.BackClickListener listener) {
        SimpleActionBarView bar = getSimpleActionBar();
        if (bar != null) {
            bar.setBackButtonClick(listener);
        }
    }

    protected void setBackButtonImage(int resId) {
        SimpleActionBarView bar = getSimpleActionBar();
        if (bar != null) {
            bar.setBackButtonImage(resId);
        }
    }

    protected void setTitleTextSizeWithUnit(int unit, int value) {
        SimpleActionBarView bar = getSimpleActionBar();
        if (bar != null) {
            bar.setTitleTextSizeWithUnit(unit, value);
        }
    }

    public void setTitleTextSize(int sp) {
        SimpleActionBarView bar = getSimpleActionBar();
        if (bar != null) {
            bar.setTitleTextSize(sp);
        }
    }

    /**
     * The value is a color resource id.
     */
    protected void setTitleTextColor(int colorRes) {
        SimpleActionBarView bar = getSimpleActionBar();
        if (bar != null) {
            bar.setTitleTextColor(colorRes);
        }
    }

    public void setActionBarVisible(boolean isVisible) {
        titleBarVisible = isVisible;
        SimpleActionBarView bar = getSimpleActionBar();
        if (bar != null) {
            bar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setActionBarDividerVisible(boolean isVisible) {
        SimpleActionBarView bar = getSimpleActionBar();
        if (bar != null) {
            bar.setDividerVisible(isVisible);
        }
    }

    protected void setActionBarBackgroundColor(int color) {
        SimpleActionBarView bar = getSimpleActionBar();
        if (bar != null) {
            bar.setBackgroundColor(color);
        }
    }

    // ---- view controllers ----

    /**
     * The top of this screen's controller tree.
     */
    public RootViewController getRootController() {
        return viewControllerDelegate.getRootController();
    }

    public void addViewController(ViewController controller) {
        viewControllerDelegate.addViewController(controller);
    }

    /**
     * The controller's view takes the place of the ViewStub with the id in this screen's layout.
     */
    public void addViewController(ViewController controller, int stubId) {
        viewControllerDelegate.addViewController(controller, stubId);
    }

    /**
     * Takes the controller (added with addViewController) and its view out of this screen.
     */
    public void removeViewController(ViewController controller) {
        getRootController().removeChildController(controller);
    }

    /**
     * Like addViewController(controller, stubId), but the controller tree is created at once (the
     * screen's layout must be set), so the controller's view is in place when this returns.
     */
    public void addPresenter(ViewController controller, int stubId) {
        viewControllerDelegate.addViewController(controller, stubId);
        viewControllerDelegate.dispatchCreate(getHostType());
    }

    /**
     * Lets a controller tree living elsewhere (a fragment's) handle this screen's back key; the
     * view, when given, is where the tree's view goes.
     */
    public void attachViewController(ViewController controller, View container) {
        if (controller == null || attachedControllers.contains(controller)) {
            return;
        }
        attachedControllers.add(controller);
        if (container instanceof ViewGroup && controller.getContentView() != null
                && controller.getContentView().getParent() == null) {
            ((ViewGroup) container).addView(controller.getContentView());
        }
    }

    /**
     * The controller tree's host is gone (its fragment left this screen): it no longer gets the back key.
     */
    public void detachViewController(ViewController controller) {
        attachedControllers.remove(controller);
    }

    @Override
    public void onBackPressed() {
        for (int i = attachedControllers.size() - 1; i >= 0; i--) {
            if (attachedControllers.get(i).performBackPressed()) {
                return;
            }
        }
        if (viewControllerDelegate.dispatchBackPressed()) {
            return;
        }
        // The fragments on screen are offered the key next (a chat closes its emoji panel first).
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isVisible() && ((BaseFragment) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public View getRootView() {
        return findViewById(android.R.id.content);
    }

    @Override
    public boolean isCreatedState() {
        return created;
    }

    @Override
    public boolean isStartedState() {
        return started;
    }

    @Override
    public boolean isResumedState() {
        return resumed;
    }

    @Override
    public HostType getHostType() {
        return HostType.ACTIVITY;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    // ---- lifecycle ----

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleDispatcher.dispatchStart();
        viewControllerDelegate.dispatchStart(getHostType());
        started = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleDispatcher.dispatchResume();
        viewControllerDelegate.dispatchResume(getHostType());
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        viewControllerDelegate.dispatchPause(getHostType());
        lifecycleDispatcher.dispatchPause();
        super.onPause();
        if (isFinishing() && !leftPage) {
            leftPage = true;
            onLeavePage();
        }
    }

    /**
     * Called once when the screen is going away for good (it is finishing).
     */
    protected void onLeavePage() {
    }

    @Override
    protected void onStop() {
        viewControllerDelegate.dispatchStop(getHostType());
        started = false;
        lifecycleDispatcher.dispatchStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        created = false;
        viewControllerDelegate.dispatchDestroy(getHostType());
        lifecycleDispatcher.dispatchDestroy();
        attachedControllers.clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResult result = new ActivityResult(requestCode, resultCode, data);
        lifecycleDispatcher.dispatchActivityResult(result);
        viewControllerDelegate.dispatchActivityResult(getHostType(), result);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lifecycleDispatcher.dispatchConfigChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycleDispatcher.dispatchSaveState(outState);
    }

    // ---- visit report ----

    @Override
    public ExposureMode getPageType() {
        return ExposureMode.PI;
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public Properties getReportProperties() {
        return null;
    }

    @Override
    public Properties getExtraProperties() {
        return null;
    }
}
