/*
 * Launcher card for file cleaning. A click logs a report event and opens the clean-file screen for
 * the current launch data, and setData stores that data and recomputes the subtitle. The subtitle
 * becomes a storage warning in the brand color when an update is pending and free storage is below
 * what the update needs.
 */
package com.tencent.bootuphelper.wiget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.bootuphelper.CleanFileActivity;
import com.tencent.bootuphelper.logic.JunkCleanManager;
import com.tencent.bootuphelper.logic.LaunchData;
import com.tencent.wegame.service.business.ReportServiceProtocol;

import app.base.resource.ColorResources;
import app.resource.StringResources;
import app.base.common.util.PackageUtils;
import lib.base.service.core.ServiceManager;

public class FileCleanFunctionView extends BaseLauncherFunctionView {

    private LaunchData launchData = null;

    private View.OnClickListener clickListener = null;

    public FileCleanFunctionView(@NonNull Context context) {
        super(context);
        initView();
    }

    public FileCleanFunctionView(@NonNull Context context,
                                 @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FileCleanFunctionView(@NonNull Context context,
                                 @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The base constructor has already inflated the layout and bound the views before this runs.
     */
    private void initView() {

        // The report is sent on every click, before the null check, so a click with no data is
        // still logged.
        clickListener = v -> {
            //上报点击
            ServiceManager.getService(ReportServiceProtocol.class).traceEvent(getContext(), "53003001", null);

            if (launchData == null) {
                return;
            }

            CleanFileActivity.start(getContext(), launchData);
        };

        super.setOnClickListener(clickListener);
    }

    public void setReportModId(int modId) {
    }

    public void setReportEventId(int eventId) {
    }

    @Override
    public void refreshData() {
        if (launchData == null) {
            return;
        }
        // Both conditions must hold: the data's versionCode is above the installed one, and
        // available storage is below needRom. For example, versionCode 120 over an installed 110,
        // with 500 available and needRom 800, shows the warning. Otherwise only the color is set
        // to neutral_4 and the current text stays.
        if (launchData.versionCode > PackageUtils.getVersionCode(getContext(), launchData.pkg)
                && JunkCleanManager.getInstance().getAvailableStorage() < launchData.needRom) {
            setSubTitle(getContext().getResources().
                    getString(StringResources.insufficient_btn_tips));
            subTitleView.setTextColor(getContext().getResources().getColor(ColorResources.brand));
        } else {
            subTitleView.setTextColor(getContext().getResources().getColor(ColorResources.neutural_4));
        }
    }

    public void setData(LaunchData launchData) {
        this.launchData = launchData;
        refreshData();
    }
}
