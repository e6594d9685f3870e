/*
 * Launcher header that inflates its layout, fills the online-tips text, and shows or hides an
 * empty placeholder based on a list of users. When built with attributes it listens on the event
 * bus for account switches and main-role changes. Each such event posts onAccountChanged, an empty
 * hook here, to the UI thread. The view stops listening when detached.
 */
package com.tencent.bootuphelper.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wegame.core.util.thread.MainThreadPoster;
import com.tencent.wegame.core.util.CollectionUtils;

import com.tencent.wegame.ViewIds;
import app.base.resource.LayoutResources;
import app.resource.StringResources;
import com.tencent.wegame.eventbus.EventBus;
import lib.base.common.event.EventType;
import lib.base.common.event.EventListener;

import java.util.ArrayList;
import java.util.List;

public class LauncherHeadView extends FrameLayout implements EventListener {

    private List<Object> onlineMembers = new ArrayList<>();
    private boolean onlineMode = false;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    TextView onlineTipsView;
    View onlineEmptyView;

    public LauncherHeadView(Context context) {
        super(context);
        initViews();
    }

    public LauncherHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        // Only this constructor registers. The one-argument constructor never subscribes, and a
        // view reattached after detaching is not registered again.
        EventBus.register(EventType.ON_ACCOUNT_SWITCH, this);
        EventBus.register(EventType.ON_MAIN_ROLE_CHANGE, this);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutResources.layout_launcher_head, this);

        View traceFrame = findViewById(ViewIds.online_frame);
        LinearLayout tipContainer = findViewById(ViewIds.tip_container);
        TextView onlineNumView = findViewById(ViewIds.online_num);
        onlineTipsView = findViewById(ViewIds.online_tips);
        onlineEmptyView = findViewById(ViewIds.online_empty);

        // onlineMode is assigned only by its initializer, so it is false here and the tips read
        // launcher_see_gamefriend.
        if (onlineMode) {
            onlineTipsView.setText(
                    getContext().getResources()
                            .getText(StringResources.launcher_online_tips));
        } else {
            onlineTipsView.setText(
                    getContext().getResources()
                            .getText(StringResources.launcher_see_gamefriend));
        }
    }

    /**
     * An empty list shows the placeholder and a non-empty one hides it. The list's contents are
     * not read.
     */
    public void updateEmptyView(List<Object> userInfos) {
        if (CollectionUtils.isEmpty(userInfos)) {
            onlineEmptyView.setVisibility(View.VISIBLE);
        } else {
            onlineEmptyView.setVisibility(View.GONE);
        }
    }

    public void onAccountChanged() {
    }

    public void refreshState() {
        onAccountChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both keys are unregistered on every detach, whichever constructor built the view.
        EventBus.unregister(EventType.ON_ACCOUNT_SWITCH, this);
        EventBus.unregister(EventType.ON_MAIN_ROLE_CHANGE, this);
    }

    @Override
    public void onEvent(EventType key, Object object) {
        switch (key) {
            case ON_ACCOUNT_SWITCH:
            case ON_MAIN_ROLE_CHANGE: {
                // Both events run onAccountChanged through MainThreadPoster. Any other key falls
                // through to default and is ignored.
                MainThreadPoster.runOnUiThread(this::onAccountChanged);
                break;
            }
            default: {
                break;
            }
        }
    }
}
