package com.tencent.wegame.core;

import com.tencent.wegamex.service.business.SessionServiceProtocol;

import lib.base.service.core.ServiceManager;
import lib.common.base.config.BuildInfo;

/**
 * Where the access report goes (the backend's report/access path; null while no backend address is
 * set) and the app's part of it: its version and the user.
 */
public final class AccessReportConfig {
    public final String reportUrl;
    public final String versionName;
    public final int versionCode;

    private AccessReportConfig(String reportUrl, String versionName, int versionCode) {
        this.reportUrl = reportUrl;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public static AccessReportConfig create() {
        String reportUrl = ProtocolType.getBackend() == null ? null : ProtocolType.getBaseUrl() + "/report/access";
        return new AccessReportConfig(reportUrl, BuildInfo.versionName, BuildInfo.versionCode);
    }

    /**
     * The user at the time of the report (a guest's id before sign-in).
     */
    public String userId() {
        return ServiceManager.getService(SessionServiceProtocol.class).userId();
    }
}
