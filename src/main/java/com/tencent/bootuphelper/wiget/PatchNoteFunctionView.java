/*
 * Launcher card for patch notes. A click opens the launch data's URL in the in-app web view, and
 * refreshData decides whether the subtitle shows the new version's name. Once any subtitle text
 * has been set, refreshData leaves it alone unless a newer version is reported. Without subtitle
 * text, the subtitle is hidden unless a URL exists and a newer version is reported.
 */
package com.tencent.bootuphelper.wiget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.bootuphelper.logic.CleanReporter;
import com.tencent.bootuphelper.logic.LaunchData;
import com.tencent.wegame.core.WebViewActivity;

import app.base.resource.ColorResources;

public class PatchNoteFunctionView extends BaseLauncherFunctionView {

    private LaunchData launchData = null;

    private View.OnClickListener clickListener = null;

    public PatchNoteFunctionView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PatchNoteFunctionView(@NonNull Context context,
                                 @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PatchNoteFunctionView(@NonNull Context context,
                                 @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until setData supplies data, and the URL is then passed on as it
                // is.
                if (launchData == null) {
                    return;
                }

                WebViewActivity.Companion.openUrl(getContext(), launchData.url);
            }
        };

        super.setOnClickListener(clickListener);
    }

    @Override
    public void refreshData() {
        if (launchData == null) {
            return;
        }
        // With no URL, an existing subtitle is kept and an empty one is hidden. INVISIBLE keeps
        // the subtitle's space in the layout.
        if (TextUtils.isEmpty(launchData.url)) {
            if (!TextUtils.isEmpty(subTitle)) {
                return;
            }
            subTitleView.setVisibility(View.INVISIBLE);
            return;
        }
        if (CleanReporter.hasNewVersion(getContext(), launchData)) {
            subTitleView.setVisibility(View.VISIBLE);
            // setSubTitle also stores the name in subTitle, so later refreshes keep it even after
            // hasNewVersion turns false.
            setSubTitle(launchData.name);
            subTitleView.setTextColor(getContext().getResources().getColor(ColorResources.brand));
            return;
        }
        if (!TextUtils.isEmpty(subTitle)) {
            return;
        }
        subTitleView.setVisibility(View.INVISIBLE);
    }

    public void setData(LaunchData launchData) {
        this.launchData = launchData;
        refreshData();
    }

    public void setReportEventId(int eventId) {
    }

    public void setReportModId(int modId) {
    }

    /**
     * final, so subclasses cannot change how a listener is set. A caller's listener still replaces
     * the one set in initView.
     */
    @Override
    public final void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
    }
}
