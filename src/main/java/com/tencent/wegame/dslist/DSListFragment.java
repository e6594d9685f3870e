/*
 * Builds a vertical, pull-to-refresh feed list from fragment arguments. parseArgs reads the
 * layout, data source, header configs, footer item classes and flags, and must succeed before
 * initView. initView then builds the FeedAdapter, adds header and footer items, subscribes to the
 * list events and attaches the adapter. Every load goes through loadData: it asks the BeanSource
 * for a page and hands the result on the main thread to onDataLoaded, which replaces or appends
 * body items and updates the empty, load-more and hit-bottom footers. Header heights measured by
 * attach and layout listeners size the empty item so that it fills the space left under the
 * headers.
 */
package com.tencent.wegame.dslist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.Window;

import com.tencent.wegame.core.util.thread.MainThreadPoster;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.list.feed.core.adapter.FeedAdapter;
import app.list.feed.core.event.FeedEventListener;
import app.feed.core.FeedContext;
import app.common.list.adapter.core.FeedItem;
import lib.base.item.registry.EventBus;

/**
 * 基于 {@link app.list.feed.core.adapter.FeedAdapter} 实现的列表 Fragment，提供了下拉/上拉/空态处理等逻辑。
 */
public class DSListFragment extends DSSmartLoadFragment implements FeedContext, FeedEventListener {
    /**
     * 内容区布局 ID
     */
    protected int layoutResId;
    /**
     * 提供分页加载的数据源
     */
    protected BeanSource beanSource = new DefaultBeanSource();
    /**
     * Filled from the params bundle in parseArgs. buildAdapter writes it into the adapter's
     * context data after the raw arguments.
     */
    protected Map<String, Object> contextData = new HashMap<>();
    /**
     * createHeaderItems builds one HeaderHandler and one header item from each entry, in list
     * order.
     */
    protected List<HeaderConfig> headerConfigs = new ArrayList<>();

    /**
     * Argument keys read by parseArgs. Only the layout id is required, and it must be positive;
     * every class-valued key is optional.
     */
    private static final String _ARG_LAYOUT_RES_ID_ = "_ds_layout_res_id";
    private static final String _ARG_BEAN_SOURCE_CLAZZ_ = "_ds_bean_source_clazz";
    private static final String _ARG_PARAMS_ = "_ds_params";
    private static final String _ARG_HEADER_CONFIG_LIST_ = "_ds_header_cfg_list";
    private static final String _ARG_EMPTY_ITEM_CLAZZ_ = "_ds_empty_item_clazz";
    private static final String _ARG_HIT_BOTTOM_ITEM_CLAZZ_ = "_ds_hit_bottom_clazz";
    private static final String _ARG_LOAD_MORE_ITEM_CLAZZ_ = "_ds_load_more_clazz";

    /**
     * EventType or Action: 设置为下拉刷新的状态
     */
    private static final String _EVT_PULL_DOWN_TO_REFRESH_ = "_evt_pull_down_to_refresh";
    /**
     * EventType or Action: 切换为界面正中央显示 Loading 刷新数据
     */
    private static final String _EVT_CENTER_LOADING_TO_REFRESH_ = "_evt_center_loading_to_refresh";
    /**
     * EventType or Action: 通知列表更新
     */
    private static final String _EVT_NOTIFY_DATA_SET_CHANGED_ = "_evt_notify_data_set_changed";
    /**
     * EventType or Action: 通知列表中某个数据项发生变更
     */
    private static final String _EVT_NOTIFY_ITEM_CHANGED_ = "_evt_notify_item_changed";
    /**
     * EventType or Action: 通知列表中某个数据项发生变更（按位置）
     */
    private static final String _EVT_NOTIFY_ITEM_CHANGED_BY_POS_ = "_evt_notify_item_changed_by_pos";
    /**
     * EventType or Action: 通知列表中某个数据项发生变更（按 item）
     */
    private static final String _EVT_NOTIFY_ITEM_CHANGED_BY_ITEM_ = "_evt_notify_item_changed_by_item";
    /**
     * EventType or Action: 通知列表中某个数据项发生变更（按 selectedItem）
     */
    private static final String _EVT_NOTIFY_ITEM_CHANGED_BY_SELECTED_ITEM_ = "_evt_notify_item_changed_by_selected_item";
    /**
     * EventType or Action: 更新上下文数据
     */
    private static final String _EVT_SET_CONTEXT_DATA_ = "_evt_set_context_data";
    /**
     * EventType or Action: 刷新指定的 HeaderHandler
     */
    private static final String _EVT_NOTIFY_HEADER_REFRESH_BY_CLAZZ_ = "_evt_notify_header_refresh_by_clazz";

    /**
     * Object Type: 前端定义的空白状态 Item
     */
    protected EmptyItem emptyItem;
    /**
     * Optional footer created from a class argument through a Context constructor. It is visible
     * only when the body is non-empty and there is no more data.
     */
    protected HitBottomItem hitBottomItem;
    /**
     * Optional footer that shows the loading, complete and error states of page loads. When it is
     * present, onDataLoaded keeps the widget's own load-more disabled, and paging is started by
     * the scroll listener instead.
     */
    protected LoadMoreItem loadMoreItem;

    /**
     * 从加载结果中取数据项对应的文本
     */
    private static class HeaderTextProvider implements FeedAdapter.TextProvider {
        /**
         * The load result whose beans were added alongside this provider, so each item's text
         * comes from that same result.
         */
        @NonNull
        private BeanSource.BeanSourceResult source;

        public HeaderTextProvider(@NonNull BeanSource.BeanSourceResult source) {
            this.source = source;
        }

        /**
         * Looks the item up in the result's scenes.
         */
        @Override
        public String getText(Object item) {
            return source.scenes.get(item);
        }
    }

    /**
     * Context given to a single header item. A key present in that header's HeaderConfig arguments
     * wins; any other key falls through to the fragment, which reads the adapter or the pending
     * map.
     */
    private static class ContextLookup implements FeedContext {
        @NonNull
        private final DSListFragment fragment;
        @NonNull
        private final Bundle arguments;

        private ContextLookup(@NonNull DSListFragment fragment, @NonNull Bundle arguments) {
            this.fragment = fragment;
            this.arguments = arguments;
        }

        @Override
        public <T> T getContextData(String key) {
            // containsKey is used rather than a null check, so a key stored in the arguments with
            // a null value still shadows the fragment's value.
            if (arguments.containsKey(key)) {
                return (T) arguments.get(key);
            }
            return fragment.getContextData(key);
        }
    }

    /**
     * 主界面 View 根
     */
    protected View rootView;
    /**
     * Looked up by id in initView, so the layout given by layoutResId must contain this view.
     */
    protected RefreshableRecyclerView refreshableRecyclerView;

    /**
     * 前端界面填充数据配置相关的 Adapter
     */
    protected FeedAdapter adapter;
    /**
     * May be replaced from the "_bean_adapter_clazz" argument. createAdapter needs the class to
     * have a constructor that takes a Context.
     */
    protected Class<? extends FeedAdapter> adapterClass = FeedAdapter.class;

    /**
     * Rebuilt by createHeaderItems in the same order as headerConfigs. Each handler receives the
     * load, data-loaded and visibility callbacks.
     */
    protected List<HeaderHandler> headerHandlers = new ArrayList<>();

    protected ToastHandler toastHandler = new DefaultToastHandler();
    /**
     * autoLoadMore lets the scroll listener page even without a loadMoreItem.
     * alwaysDisallowPullDown keeps pull-down off after every load.
     */
    protected boolean autoLoadMore, alwaysDisallowPullDown;
    protected boolean showInitLoading = true;
    /**
     * canLoadMore gates scroll-triggered paging. isPullRefreshing and isLoadingMore stop
     * refreshListener from starting a second load of the same kind while one is pending.
     */
    protected boolean canLoadMore = false, isPullRefreshing = false, isLoadingMore = false;
    protected boolean hasMoreData;
    /**
     * Page key taken from the last successful result that had more data. Refresh loads pass null
     * instead of this key.
     */
    protected Object nextPageKey;
    /**
     * Incremented on every refresh load. Each load captures the current value, so a page load that
     * returns after a newer refresh started can be recognised and dropped.
     */
    private int refreshes;

    /**
     * Measured header view heights keyed by adapter position. Key -1 holds the height available to
     * the list, taken from computeAvailableHeight.
     */
    private SparseIntArray childHeights = new SparseIntArray();
    /**
     * Registered only when emptyItem exists. Each attach refreshes the available height. Views at
     * header positions (0 to header count minus 1) also get their height recorded and a layout
     * listener added, then the totals are recomputed.
     */
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            childHeights.put(-1, computeAvailableHeight());

            int childAdapterPosition = refreshableRecyclerView.getRecyclerView().getChildAdapterPosition(view);
            if (childAdapterPosition >= 0 && childAdapterPosition < adapter.getHeaderItems().size()) {
                view.addOnLayoutChangeListener(layoutChangeListener);
                childHeights.put(childAdapterPosition, view.getHeight());
            }

            updateHeaderHeights(view);
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            view.removeOnLayoutChangeListener(layoutChangeListener);
        }
    };

    /**
     * Returns the decor view height minus the top and bottom offsets that DSUtils reports for the
     * RecyclerView inside it. For example, decor 2000, top 300 and bottom 100 give 1600. It falls
     * back to the RecyclerView's own height when there is no activity, window or decor view, or
     * when the decor height or the result is not positive.
     */
    private int computeAvailableHeight() {
        Activity activity = getActivity();
        if (activity == null) {
            return refreshableRecyclerView.getRecyclerView().getHeight();
        }

        Window window = activity.getWindow();
        if (window == null) {
            return refreshableRecyclerView.getRecyclerView().getHeight();
        }

        View decorView = window.getDecorView();
        if (decorView == null) {
            return refreshableRecyclerView.getRecyclerView().getHeight();
        }

        int decorViewHeight = decorView.getHeight();
        if (decorViewHeight <= 0) {
            return refreshableRecyclerView.getRecyclerView().getHeight();
        }

        int offset = 0;

        RecyclerView rv = refreshableRecyclerView.getRecyclerView();
        offset += DSUtils.getTopOffsetIn(rv, decorView);

        offset += DSUtils.getBottomOffsetIn(rv, decorView);

        int availableHeight = decorViewHeight - offset;
        if (availableHeight <= 0) {
            return refreshableRecyclerView.getRecyclerView().getHeight();
        }

        return availableHeight;
    }

    /**
     * Attached only to header views by childAttachListener. Any relayout refreshes that header's
     * height and the available height, then recomputes the totals.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int childAdapterPosition = refreshableRecyclerView.getRecyclerView().getChildAdapterPosition(view);
            childHeights.put(-1, computeAvailableHeight());
            childHeights.put(childAdapterPosition, view.getHeight());
            updateHeaderHeights(view);
        }
    };

    /**
     * Starts at -1 so that the first total, even 0, is published.
     */
    private int lastTotalHeight = -1;

    /**
     * Sums the header heights, counting 0 for any header not yet measured. The total is published
     * as "_evt_header_total_height_update" only when it changes. The empty item's height becomes
     * the available height minus that total, floored at 0. For example, available 1600 and headers
     * 400 and 200 give 1000.
     */
    private void updateHeaderHeights(View view) {
        int totalHeight = 0;
        for (int i = 0; i < adapter.getHeaderItems().size(); i += 1) {
            totalHeight += childHeights.get(i, 0);
        }
        if (totalHeight != lastTotalHeight) {
            lastTotalHeight = totalHeight;

            final int headerTotal = totalHeight;
            // Posted because this runs inside attach or layout callbacks, where publishing events
            // that lead to adapter changes should wait for the current pass to end.
            view.post(new Runnable() {
                @Override
                public void run() {
                    dispatchEvent("_evt_header_total_height_update", headerTotal);
                }
            });
        }

        int emptyHeight = childHeights.get(-1, 0) - totalHeight;
        if (emptyHeight < 0) {
            emptyHeight = 0;
        }

        // Updating only on a change keeps the item change from causing a layout that retriggers
        // the same update again.
        if (emptyHeight != emptyItem.getEmptyHeight()) {
            final int height = emptyHeight;
            view.post(new Runnable() {
                @Override
                public void run() {
                    emptyItem.setEmptyHeight(height);
                    adapter.notifyItemChanged(adapter.getAllItems().indexOf(emptyItem));
                }
            });
        }
    }

    /**
     * Pages ahead while scrolling, when canLoadMore is set, autoLoadMore or a loadMoreItem is
     * present, and the layout manager is linear.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private Runnable loadMoreTask = new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) {
                    refreshListener.onLoadMore();
                }
            }
        };

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (!canLoadMore) {
                return;
            }

            if (autoLoadMore || loadMoreItem != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) layoutManager;

                    // 距离 footer 还剩 3 项时预加载下一页
                    int triggerPosition = adapter.getItemCount() - adapter.getFooterItems().size() - 3;

                    if (llm.findLastVisibleItemPosition() >= triggerPosition) {
                        // Removing before posting collapses many scroll events in one frame into a
                        // single task. onLoadMore still ignores the task while a page is loading.
                        recyclerView.removeCallbacks(loadMoreTask);
                        recyclerView.post(loadMoreTask);
                    }
                }
            }
        }
    };

    /**
     * Pull gestures, the widget's load-more and the scroll trigger all end here. Both loads are
     * silent, and each is skipped while the same kind of load is pending.
     */
    private RefreshableRecyclerView.DSRefreshListener refreshListener = new RefreshableRecyclerView.DSRefreshListener() {
        @Override
        public void onLoadMore() {
            if (isLoadingMore) {
                return;
            }
            loadData(false, true);
        }

        @Override
        public void onRefresh() {
            if (isPullRefreshing) {
                return;
            }
            loadData(true, true);
        }
    };

    /**
     * Holds context data set before the adapter exists. buildAdapter writes it into the adapter
     * last; once the adapter exists, writes go straight to it.
     */
    private Map<String, Object> pendingContextData = new HashMap<>();

    /**
     * Returns false when the superclass rejects the args, the layout id is not positive, or
     * anything throws. Class-valued args are instantiated through DSUtils. The bean source and
     * toast handler keep their defaults when instantiation returns null, while the footer items
     * take whatever DSUtils returns. getContext supplies the item constructors' Context.
     */
    @Override
    protected boolean parseArgs(Bundle args) {
        if (!super.parseArgs(args)) {
            return false;
        }
        try {
            int layoutId = args.getInt(_ARG_LAYOUT_RES_ID_);
            // Bundle.getInt returns 0 for a missing key, so a missing layout id also fails here.
            if (layoutId <= 0) {
                Log.e(TAG, String.format("[parseArgs] INVALID: args[%s]=%s",
                        _ARG_LAYOUT_RES_ID_, layoutId));
                return false;
            }
            layoutResId = layoutId;

            final Serializable serB = args.getSerializable(_ARG_BEAN_SOURCE_CLAZZ_);
            if (serB instanceof Class) {
                BeanSource bs = (BeanSource) DSUtils.newInstance(((Class<?>) serB));
                if (bs != null) { // 创建成功则替换默认值
                    beanSource = bs;
                }
            }

            Bundle paramsBundle = args.getBundle(_ARG_PARAMS_);
            if (paramsBundle != null) {
                for (String key : paramsBundle.keySet()) {
                    contextData.put(key, paramsBundle.get(key));
                }
            }

            ArrayList<HeaderConfig> headerConfigList = args.getParcelableArrayList(_ARG_HEADER_CONFIG_LIST_);
            if (headerConfigList != null) {
                // Appended to any configs already present, not replacing them.
                headerConfigs.addAll(headerConfigList);
            }

            final Serializable serEmptyItem = args.getSerializable(_ARG_EMPTY_ITEM_CLAZZ_);
            if (serEmptyItem instanceof Class) {
                emptyItem = (EmptyItem) DSUtils.newInstanceWith(((Class<?>) serEmptyItem), new Class[]{Context.class}, getContext());
            }

            final Serializable serHitBottomItem = args.getSerializable(_ARG_HIT_BOTTOM_ITEM_CLAZZ_);
            if (serHitBottomItem instanceof Class) {
                hitBottomItem = (HitBottomItem) DSUtils.newInstanceWith(((Class<?>) serHitBottomItem), new Class[]{Context.class}, getContext());
            }

            Serializable serLoadMoreItem = args.getSerializable(_ARG_LOAD_MORE_ITEM_CLAZZ_);
            if (serLoadMoreItem instanceof Class) {
                loadMoreItem = (LoadMoreItem) DSUtils.newInstanceWith(((Class<?>) serLoadMoreItem), new Class[]{Context.class}, getContext());
            }

            Serializable serAdapterClass = args.getSerializable("_bean_adapter_clazz");
            if (serAdapterClass instanceof Class) {
                // The class is not checked here; it is first instantiated in createAdapter.
                adapterClass = (Class<? extends FeedAdapter>) serAdapterClass;
            }

            Serializable serToastHandler = args.getSerializable("_ds_toast");
            if (serToastHandler instanceof Class) {
                ToastHandler th = (ToastHandler) DSUtils.newInstance((Class<?>) serToastHandler);
                if (th != null) {
                    toastHandler = th;
                }
            }

            // Missing keys fall back to these defaults: no auto paging, pull-down allowed, initial
            // loading shown.
            autoLoadMore = args.getBoolean("_ds_auto_load_more", false);
            alwaysDisallowPullDown = args.getBoolean("_ds_always_disallow_pull_down", false);
            showInitLoading = args.getBoolean("_ds_show_loading", true);

            return true;
        } catch (Exception e) {
            Log.e(TAG, String.format("[parseArgs] EXCEPTION: e=%s", e));
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Instantiates adapterClass through its Context constructor.
     */
    protected FeedAdapter createAdapter() {
        return DSUtils.newInstanceWith(adapterClass, new Class[]{Context.class}, getContext());
    }

    /**
     * Clears headerHandlers first, so a repeated call does not keep old handlers. Each handler
     * builds its item with the fragment and a ContextLookup over its own config's arguments.
     */
    @NonNull
    protected List<FeedItem> createHeaderItems() {
        List<FeedItem> results = new ArrayList<>();

        headerHandlers.clear();
        for (HeaderConfig config : headerConfigs) {
            HeaderHandler headerHandler = config.createHandler();
            headerHandlers.add(headerHandler);
            results.add(headerHandler.createItem(DSListFragment.this, new ContextLookup(DSListFragment.this, config.arguments)));
        }

        return results;
    }

    /**
     * Hook for subclasses. The returned items become footers after the built-in ones.
     */
    @NonNull
    protected List<FeedItem> createExtraItems() {
        return new ArrayList<>();
    }

    /**
     * Registers each header item's class with the EventBus before adding the item to the adapter.
     */
    protected void addHeaderItems() {
        List<FeedItem> items = createHeaderItems();
        for (FeedItem item : items) {
            EventBus.getInstance().register(item.getClass());
            adapter.addHeaderItem(item);
        }
    }

    /**
     * Footer order is empty, load-more, hit-bottom, then the extra items. The scroll trigger
     * counts all of them as footers.
     */
    protected void registerExtraItems() {
        if (emptyItem != null) {
            EventBus.getInstance().register(emptyItem.getClass());
            adapter.addFooterItem(emptyItem);
        }

        if (loadMoreItem != null) {
            EventBus.getInstance().register(loadMoreItem.getClass());
            adapter.addFooterItem(loadMoreItem);
        }

        if (hitBottomItem != null) {
            EventBus.getInstance().register(hitBottomItem.getClass());
            adapter.addFooterItem(hitBottomItem);
        }

        List<FeedItem> extraItems = createExtraItems();
        for (FeedItem item : extraItems) {
            EventBus.getInstance().register(item.getClass());
            adapter.addFooterItem(item);
        }
    }

    /**
     * Subscribes this fragment on the adapter's event center for each list event; onEvent handles
     * them. This needs the adapter, so it runs after buildAdapter.
     */
    protected void registerEventHandlers() {
        registerEvent(_EVT_PULL_DOWN_TO_REFRESH_);
        registerEvent(_EVT_CENTER_LOADING_TO_REFRESH_);
        registerEvent(_EVT_NOTIFY_DATA_SET_CHANGED_);
        registerEvent(_EVT_NOTIFY_ITEM_CHANGED_);
        registerEvent(_EVT_NOTIFY_ITEM_CHANGED_BY_POS_);
        registerEvent(_EVT_NOTIFY_ITEM_CHANGED_BY_ITEM_);
        registerEvent(_EVT_NOTIFY_ITEM_CHANGED_BY_SELECTED_ITEM_);
        registerEvent(_EVT_SET_CONTEXT_DATA_);
        registerEvent(_EVT_NOTIFY_HEADER_REFRESH_BY_CLAZZ_);
    }

    protected void registerEvent(String evtType) {
        adapter.getEventCenter().subscribe(evtType, this);
    }

    /**
     * RecyclerView rejects adapter notifications while it is computing a layout, so in that case
     * the notification is posted to run after the pass.
     */
    protected void notifyAdapterDataChanged() {
        if (adapter != null) {
            final RecyclerView recyclerView = refreshableRecyclerView.getRecyclerView();
            if (recyclerView.isComputingLayout()) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Writes context data in the order: arguments, params, size and height providers, then pending
     * data.
     */
    protected FeedAdapter buildAdapter() {
        FeedAdapter feedAdapter = createAdapter();

        Bundle args = getArguments();
        if (args != null) {
            for (String key : args.keySet()) {
                feedAdapter.putContextData(key, args.get(key));
            }
        }
        feedAdapter.putAllContextData(contextData);

        // Computed on every call, so a caller gets the header heights measured so far, with 0 for
        // unmeasured headers.
        feedAdapter.putContextData("_ctx_header_total_height_provider", new CallableProvider<Integer>() {
            @Override
            public Integer call() throws Exception {
                int headerHeight = 0;
                for (int i = 0; i < feedAdapter.getHeaderItems().size(); i += 1) {
                    headerHeight += childHeights.get(i, 0);
                }
                return headerHeight;
            }
        });
        // Header, body and footer counts are read from the adapter at call time, not captured
        // here.
        feedAdapter.putContextData("_ctx_header_size_provider", new CallableProvider<Integer>() {
            @Override
            public Integer call() throws Exception {
                return feedAdapter.getHeaderItems().size();
            }
        });
        feedAdapter.putContextData("_ctx_body_size_provider", new CallableProvider<Integer>() {
            @Override
            public Integer call() throws Exception {
                return feedAdapter.getBodyItems().size();
            }
        });
        feedAdapter.putContextData("_ctx_footer_size_provider", new CallableProvider<Integer>() {
            @Override
            public Integer call() throws Exception {
                return feedAdapter.getFooterItems().size();
            }
        });
        feedAdapter.putAllContextData(pendingContextData);

        return feedAdapter;
    }

    /**
     * Shows the first load: gestures off, paging off, empty item in its loading state if
     * showInitLoading, then a non-silent refresh.
     */
    @Override
    protected void onInitLoad() {
        super.onInitLoad();
        refreshableRecyclerView.setPullDownEnabled(false);
        canLoadMore = false;
        refreshableRecyclerView.setLoadMoreEnabled(canLoadMore);
        if (emptyItem != null && showInitLoading) {
            emptyItem.showLoading();
        }
        adapter.notifyDataSetChanged();
        loadData(true, false);
    }

    @Override
    protected int getLayoutResId() {
        return layoutResId;
    }

    /**
     * Order matters: listeners and the layout manager first, then the adapter built, headers added
     * before footers so positions line up, events subscribed, and only then the adapter attached.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        rootView = view;
        refreshableRecyclerView = view.findViewById(R.id._refreshable_recycler_view_);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        refreshableRecyclerView.getRecyclerView().setLayoutManager(linearLayoutManager);
        // Removing before adding keeps a repeated initView from registering the scroll listener
        // twice.
        refreshableRecyclerView.getRecyclerView().removeOnScrollListener(scrollListener);
        refreshableRecyclerView.getRecyclerView().addOnScrollListener(scrollListener);
        if (emptyItem != null) {
            refreshableRecyclerView.getRecyclerView().removeOnChildAttachStateChangeListener(childAttachListener);
            refreshableRecyclerView.getRecyclerView().addOnChildAttachStateChangeListener(childAttachListener);
        }
        refreshableRecyclerView.setDSRefreshListener(refreshListener);

        // The child-attach listener reads adapter when it fires, which is only after setDSAdapter
        // gives it children.
        adapter = buildAdapter(); // 内部会处理 Arguments/ContextData
        addHeaderItems();
        registerExtraItems();
        registerEventHandlers();

        refreshableRecyclerView.setDSAdapter(adapter);
    }

    /**
     * Once the view is fully set up (the subclass's initView included), the list is ready:
     * onViewReady, then setupAutoPlay.
     */
    @Override
    protected void onInitView() {
        super.onInitView();
        onViewReady(rootView);
        setupAutoPlay();
    }

    /**
     * Runs once the list view, its adapter and everything the subclass's initView builds exist.
     */
    protected void onViewReady(View view) {
    }

    /**
     * Where a list sets up playing the videos it shows as they scroll into view; runs after
     * onViewReady.
     */
    protected void setupAutoPlay() {
    }

    /**
     * The list's answer to a request to refresh it from outside the list (its host screen): by
     * default a silent reload; a list may scroll to the top and show the pull-down refresh instead.
     */
    protected void onCreateRefreshToken() {
        loadData(true, false);
    }

    /**
     * The header handlers follow the list's visibility to the user.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        for (HeaderHandler handler : headerHandlers) {
            handler.onVisibilityChanged(true, true);
        }
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        for (HeaderHandler handler : headerHandlers) {
            handler.onVisibilityChanged(false, true);
        }
    }

    /**
     * Headers are told first. Then the finished load's indicator and pending flag are cleared, the
     * body is replaced on refresh or extended on a page, and the empty, load-more and hit-bottom
     * footers are set from the new body and hasMoreData.
     */
    protected void onDataLoaded(boolean refresh, boolean silentLoading, int errorCode,
                                String msg, BeanSource.BeanSourceResult result) {
        // Set when a footer item already displays the error, which suppresses the toast at the
        // end.
        boolean cover = false;

        for (HeaderHandler handler : headerHandlers) {
            handler.onDataLoaded(refresh, silentLoading, errorCode, msg, result);
        }

        if (refresh) {
            refreshableRecyclerView.finishRefresh();
            isPullRefreshing = false;
        } else {
            refreshableRecyclerView.finishLoadMore();
            isLoadingMore = false;

            if (loadMoreItem != null) {
                if (errorCode == 0) {
                    loadMoreItem.showComplete();
                } else {
                    cover = true;
                    // The retry action silently requests the next page again using the kept
                    // nextPageKey.
                    loadMoreItem.showError(errorCode, msg, new Runnable() {
                        @Override
                        public void run() {
                            loadData(false, true);
                        }
                    });
                }

                adapter.notifyItemChanged(adapter.getAllItems().indexOf(loadMoreItem));
            }
        }

        // On an error the body items, hasMoreData and nextPageKey stay as they were.
        if (errorCode == 0) {
            hasMoreData = result.hasMore;
            // 只有还有更多数据时才更新下一页的 key
            if (hasMoreData) {
                // When no more data is reported, the old key is kept; canLoadMore then stops
                // further page requests.
                nextPageKey = result.next;
            }

            if (refresh) {
                // Notifies the narrowest ranges. Example: 2 headers, old body 10, new body 6
                // notifies 6 changed from position 2 and 4 removed from position 8. A previously
                // empty body gets a full data-set change instead.
                int headerSize = adapter.getHeaderItems().size();
                int oldBodySize = adapter.getBodyItems().size();
                int newBodySize = result.beans.size();

                adapter.clearBodyItems();
                adapter.addBodyItems(result.beans, new HeaderTextProvider(result));

                if (oldBodySize > newBodySize) {
                    adapter.notifyItemRangeChanged(headerSize, newBodySize);
                    adapter.notifyItemRangeRemoved(headerSize + newBodySize, oldBodySize - newBodySize);
                } else if (oldBodySize < newBodySize) {
                    if (oldBodySize == 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemRangeChanged(headerSize, oldBodySize);
                        adapter.notifyItemRangeInserted(headerSize + oldBodySize, newBodySize - oldBodySize);
                    }
                } else {
                    adapter.notifyItemRangeChanged(headerSize, newBodySize);
                }
            } else {
                // Appends after the last body item. Example: 2 headers, 10 old items and 5 new
                // inserts 5 starting at position 12.
                int headerSize = adapter.getHeaderItems().size();
                int oldBodySize = adapter.getBodyItems().size();
                adapter.addBodyItems(result.beans, new HeaderTextProvider(result));
                adapter.notifyItemRangeInserted(headerSize + oldBodySize, result.beans.size());
            }
        }

        // With an empty body, paging is off. The empty item shows the result's code and message,
        // so an error shown there is not toasted again.
        if (adapter.getBodyItems().isEmpty()) {
            refreshableRecyclerView.setPullDownEnabled(!alwaysDisallowPullDown);
            canLoadMore = false;
            refreshableRecyclerView.setLoadMoreEnabled(canLoadMore);
            if (emptyItem != null) {
                cover = true;
                emptyItem.showEmpty(errorCode, msg);
                adapter.notifyItemChanged(adapter.getAllItems().indexOf(emptyItem));
            }
        } else {
            refreshableRecyclerView.setPullDownEnabled(!alwaysDisallowPullDown);
            // With a loadMoreItem, the widget's load-more stays off and paging runs through the
            // scroll listener. Without one, the widget pages while there is more data.
            if (loadMoreItem == null) {
                refreshableRecyclerView.setLoadMoreEnabled(hasMoreData);
            } else {
                refreshableRecyclerView.setLoadMoreEnabled(false);
            }
            canLoadMore = hasMoreData;
            if (emptyItem != null) {
                emptyItem.hide();
                adapter.notifyItemChanged(adapter.getAllItems().indexOf(emptyItem));
            }
        }

        // Toasts only errors that no footer item shows, and only with a context and a non-empty
        // message.
        if (errorCode != 0 && !cover) {
            Context context = getContext();
            if (context != null && !TextUtils.isEmpty(msg)) {
                toastHandler.show(context, msg);
            }
        }

        if (hitBottomItem != null) {
            // Shown only for a non-empty body with no more data.
            hitBottomItem.setVisible(!(adapter.getBodyItems().isEmpty() || hasMoreData));
            adapter.notifyItemChanged(adapter.getAllItems().indexOf(hitBottomItem));
        }
    }

    /**
     * Publishes with this fragment as sender. Events sent before the adapter exists are dropped.
     */
    protected void dispatchEvent(String evtType, Object evtData) {
        if (adapter != null) {
            adapter.getEventCenter().publish(this, evtType, evtData);
        }
    }

    /**
     * Before the adapter exists the value waits in pendingContextData, which buildAdapter writes
     * into the adapter.
     */
    protected void putContextData(String key, Object value) {
        if (adapter != null) {
            adapter.putContextData(key, value);
        } else {
            pendingContextData.put(key, value);
        }
    }

    /**
     * Reads the same store that putContextData writes to; ContextLookup falls back here for keys
     * not in its arguments.
     */
    @Override
    public <T> T getContextData(String key) {
        if (adapter != null) {
            return adapter.getContextData(key);
        } else {
            return (T) pendingContextData.get(key);
        }
    }

    /**
     * A null map is ignored. Otherwise it is stored like putContextData, into the adapter or the
     * pending map.
     */
    protected void setContextData(Map<String, Object> data) {
        if (data == null) {
            return;
        }

        if (adapter != null) {
            adapter.putAllContextData(data);
        } else {
            pendingContextData.putAll(data);
        }
    }

    /**
     * Removes the scroll listener and, under the same emptyItem condition used when adding it, the
     * child-attach listener.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshableRecyclerView != null) {
            refreshableRecyclerView.getRecyclerView().removeOnScrollListener(scrollListener);
            if (emptyItem != null) {
                refreshableRecyclerView.getRecyclerView().removeOnChildAttachStateChangeListener(childAttachListener);
            }
        }
    }

    /**
     * Headers load first. A refresh bumps refreshes and sets isPullRefreshing; a page load sets
     * isLoadingMore and shows loading on the loadMoreItem. The source gets a null key for a
     * refresh and nextPageKey for a page, and its callback is moved to the main thread before
     * results are applied.
     */
    protected void loadData(boolean refresh, boolean silentLoading) {
        for (HeaderHandler handler : headerHandlers) {
            handler.load(refresh, silentLoading);
        }

        if (refresh) {
            isPullRefreshing = true;
            refreshes++;
        } else {
            isLoadingMore = true;

            if (loadMoreItem != null) {
                loadMoreItem.showLoading();
                adapter.notifyItemChanged(adapter.getAllItems().indexOf(loadMoreItem));
            }
        }

        // Example: a page is requested while refreshes is 3, then a refresh raises it to 4; the
        // page result sees 3 against 4 and is discarded.
        final int refreshed = refreshes;
        beanSource.load(adapter, refresh, silentLoading, (refresh ? null : nextPageKey), (errorCode, msg, result) -> {
            MainThreadPoster.runOnUiThread(() -> {
                // Once the fragment is destroyed, late results are ignored instead of touching
                // views.
                if (alreadyDestroyed()) {
                    return;
                }
                // A page asked for before a refresh belongs to the list that the refresh replaced.
                if (!refresh && refreshed != refreshes) {
                    // Clears the state the dropped page request set, so paging can resume on the
                    // refreshed list.
                    isLoadingMore = false;
                    refreshableRecyclerView.finishLoadMore();
                    if (loadMoreItem != null) {
                        loadMoreItem.showComplete();
                        adapter.notifyItemChanged(adapter.getAllItems().indexOf(loadMoreItem));
                    }
                    return;
                }
                onDataLoaded(refresh, silentLoading, errorCode, msg, result);
            });
        });
    }

    /**
     * Null until initView has run.
     */
    public FeedAdapter getAdapter() {
        return adapter;
    }

    /**
     * Handles the list events subscribed in registerEventHandlers. Data that is missing or of the
     * wrong type makes a case do nothing or use its defaults.
     */
    @Override
    public void onEvent(Object sender, String evtType, Object evtData) {
        switch (evtType) {
            case _EVT_PULL_DOWN_TO_REFRESH_:
                // Defaults to true: non-Boolean data shows the pull-down indicator through
                // startRefresh, while false calls onRefresh directly for a silent refresh.
                boolean showRefreshing = true;

                if (evtData instanceof Boolean) {
                    showRefreshing = (Boolean) evtData;
                }

                if (showRefreshing) {
                    refreshableRecyclerView.startRefresh();
                } else {
                    refreshListener.onRefresh();
                }

                break;
            // Clears the body, turns gestures and paging off, shows loading in the empty item,
            // then runs a non-silent refresh.
            case _EVT_CENTER_LOADING_TO_REFRESH_:
                adapter.clearBodyItems();
                refreshableRecyclerView.setPullDownEnabled(false);
                canLoadMore = false;
                refreshableRecyclerView.setLoadMoreEnabled(canLoadMore);
                if (emptyItem != null) {
                    emptyItem.showLoading();
                }
                notifyAdapterDataChanged();
                loadData(true, false);
                break;
            case _EVT_NOTIFY_DATA_SET_CHANGED_:
                notifyAdapterDataChanged();
                break;
            // The sender's position is found by identity (==), not equals, and evtData is passed
            // as the payload. A sender not in the list is ignored.
            case _EVT_NOTIFY_ITEM_CHANGED_:
                if (sender instanceof FeedItem) {
                    FeedItem item = (FeedItem) sender;
                    List<FeedItem> items = adapter.getAllItems();
                    int position = -1;
                    for (int i = 0; i < items.size(); i += 1) {
                        if (items.get(i) == item) {
                            position = i;
                            break;
                        }
                    }
                    if (position >= 0) {
                        notifyItemChanged(position, evtData);
                    }
                }
                break;
            // evtData is [position, optional payload]. Negative positions are ignored; the upper
            // bound is not checked here.
            case _EVT_NOTIFY_ITEM_CHANGED_BY_POS_:
                if (evtData instanceof List) {
                    List<Object> evtDataList = (List<Object>) evtData;
                    if (evtDataList.size() > 0 && evtDataList.get(0) instanceof Integer) {
                        int pos = (int) evtDataList.get(0);
                        if (pos >= 0) {
                            notifyItemChanged(pos, evtDataList.size() > 1 ? evtDataList.get(1) : null);
                        }
                    }
                }
                break;
            // evtData is [item, optional payload]. The item is found by identity in the full item
            // list.
            case _EVT_NOTIFY_ITEM_CHANGED_BY_ITEM_:
                if (evtData instanceof List) {
                    List<Object> evtDataList = (List<Object>) evtData;
                    if (evtDataList.size() > 0 && evtDataList.get(0) instanceof FeedItem) {
                        FeedItem item = (FeedItem) evtDataList.get(0);
                        List<FeedItem> items = adapter.getAllItems();
                        int position = -1;
                        for (int i = 0; i < items.size(); i += 1) {
                            if (items.get(i) == item) {
                                position = i;
                                break;
                            }
                        }
                        if (position >= 0) {
                            notifyItemChanged(position, evtDataList.size() > 1 ? evtDataList.get(1) : null);
                        }
                    }
                }
                break;
            // evtData is [matcher, optional payload]. Only the first matching item is notified.
            case _EVT_NOTIFY_ITEM_CHANGED_BY_SELECTED_ITEM_:
                if (evtData instanceof List) {
                    List<Object> evtDataList = (List<Object>) evtData;
                    if (evtDataList.size() > 0 && evtDataList.get(0) instanceof SelectedItemMatcher) {
                        SelectedItemMatcher matcher = (SelectedItemMatcher) evtDataList.get(0);
                        List<FeedItem> items = adapter.getAllItems();
                        int position = -1;
                        for (int i = 0; i < items.size(); i += 1) {
                            if (matcher.matches(items.get(i))) {
                                position = i;
                                break;
                            }
                        }
                        if (position >= 0) {
                            notifyItemChanged(position, evtDataList.size() > 1 ? evtDataList.get(1) : null);
                        }
                    }
                }
                break;
            case _EVT_SET_CONTEXT_DATA_:
                if (evtData instanceof Map) {
                    setContextData((Map<String, Object>) evtData);
                }
                break;
            // evtData is [header class, refresh defaulting to true, silent defaulting to false].
            // The first handler that is an instance of the class is reloaded.
            case _EVT_NOTIFY_HEADER_REFRESH_BY_CLAZZ_:
                if (evtData instanceof List) {
                    List<Object> evtDataList = (List<Object>) evtData;
                    if (evtDataList.size() > 0 && evtDataList.get(0) instanceof Class) {
                        Class<?> headerClazz = (Class<?>) evtDataList.get(0);
                        HeaderHandler header = findHeaderHandler(headerClazz);
                        if (header != null) {
                            boolean refresh = evtDataList.size() > 1 && evtDataList.get(1) instanceof Boolean ?
                                    (Boolean) evtDataList.get(1) : true;
                            boolean sig =
                                    evtDataList.size() > 2 && evtDataList.get(2) instanceof Boolean ?
                                            (Boolean) evtDataList.get(2) : false;
                            header.load(refresh, sig);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Uses the same posting rule as notifyAdapterDataChanged. The payload goes to the adapter as a
     * partial-bind payload.
     */
    protected void notifyItemChanged(int position, Object payload) {
        if (adapter != null) {
            final RecyclerView recyclerView = refreshableRecyclerView.getRecyclerView();
            if (recyclerView.isComputingLayout()) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(position, payload);
                    }
                });
            } else {
                adapter.notifyItemChanged(position, payload);
            }
        }
    }

    /**
     * Returns the first handler, in header order, that is an instance of clazz, so subclasses
     * match too. Returns null for a null class or when nothing matches.
     */
    @Nullable
    protected HeaderHandler findHeaderHandler(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        for (int i = 0; i < headerHandlers.size(); i += 1) {
            HeaderHandler header = headerHandlers.get(i);
            if (clazz.isInstance(header)) {
                return header;
            }
        }
        return null;
    }
}
