package com.tencent.wegame.core;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.wegame.core.report.ReportHelper;

/**
 * A web view client that reports each page load under its name: success when the page finished
 * without an error of its main frame, failure at such an error.
 */
public class ReportingWebViewClient extends WebViewClient {

    private final String reportName;
    private boolean failed;

    public ReportingWebViewClient(String reportName) {
        this.reportName = reportName;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        failed = false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request != null && request.isForMainFrame() && !failed) {
            failed = true;
            ReportHelper.report(reportName, false);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!failed) {
            ReportHelper.report(reportName, true);
        }
    }
}
