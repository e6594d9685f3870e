/*
 * Stand-in for the Tencent COS (cloud object storage) XML SDK, which cannot be had here. An upload
 * is a PUT of the file to the app's backend (ProtocolType's address) at cos/<bucket><key>, signed
 * with the session token of the credentials; the backend stand-in keeps the file and serves it at
 * that URL.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

/**
 * A transfer under way. Its listeners are called on the transfer's thread; a result listener set
 * after the transfer ended is told the outcome at once.
 */
public class COSXMLTask {
    private final CosXmlRequest request;
    private CosXmlResultListener resultListener;
    private CosXmlProgressListener progressListener;
    private boolean done;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;

    COSXMLTask(CosXmlRequest request) {
        this.request = request;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        boolean deliver;
        synchronized (this) {
            resultListener = listener;
            deliver = done;
        }
        if (deliver) {
            deliver(listener);
        }
    }

    public synchronized void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    void progress(long complete, long target) {
        CosXmlProgressListener listener;
        synchronized (this) {
            listener = progressListener;
        }
        if (listener != null) {
            listener.onProgress(complete, target);
        }
    }

    void finish(CosXmlResult result, CosXmlClientException clientException, CosXmlServiceException serviceException) {
        CosXmlResultListener listener;
        synchronized (this) {
            this.result = result;
            this.clientException = clientException;
            this.serviceException = serviceException;
            done = true;
            listener = resultListener;
        }
        if (listener != null) {
            deliver(listener);
        }
    }

    private void deliver(CosXmlResultListener listener) {
        if (result != null) {
            listener.onSuccess(request, result);
        } else {
            listener.onFail(request, clientException, serviceException);
        }
    }
}
