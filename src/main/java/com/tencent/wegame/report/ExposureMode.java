/*
 * Each mode decides what the report service hears in onVisible and onInVisible. The service is
 * looked up from ServiceManager on every call, and nothing is reported when none is registered.
 * NONE does nothing on either side, and PI reports only when the page becomes visible.
 * EI_WITH_DURATION pairs a start in onVisible with an end in onInVisible under the same page name,
 * so the service can time the visit.
 */
package com.tencent.wegame.report;

import android.content.Context;

import com.tencent.wegame.pagereport.PageReportable;
import com.tencent.wegame.service.business.ReportServiceProtocol;

import lib.base.service.core.ServiceManager;

/**
 * How a page's visits are reported: not at all, as one impression, or as an exposure with its
 * duration.
 */
public enum ExposureMode {
    NONE,
    PI,
    EI_WITH_DURATION;

    /**
     * The page came into view: PI reports one impression, EI_WITH_DURATION starts its exposure.
     */
    public void onVisible(Context context, PageReportable page) {
        ReportServiceProtocol report = ServiceManager.getService(ReportServiceProtocol.class);
        if (report == null) {
            return;
        }
        if (this == PI) {
            // The name and extra properties are read from the page at the moment of reporting.
            report.traceEvent(context, page.getPageName(), page.getExtraProperties(), false, null);
        } else if (this == EI_WITH_DURATION) {
            report.traceEventStart(context, page.getPageName(), page.getExtraProperties(), false, null);
        }
    }

    /**
     * The page left the view: EI_WITH_DURATION ends its exposure (which gives its duration).
     */
    public void onInVisible(Context context, PageReportable page) {
        ReportServiceProtocol report = ServiceManager.getService(ReportServiceProtocol.class);
        if (report != null && this == EI_WITH_DURATION) {
            report.traceEventEnd(context, page.getPageName(), page.getExtraProperties(), false, null);
        }
    }
}
