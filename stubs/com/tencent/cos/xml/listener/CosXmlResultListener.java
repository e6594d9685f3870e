/*
 * Stand-in for the Tencent COS (cloud object storage) XML SDK, which cannot be had here. An upload
 * is a PUT of the file to the app's backend (ProtocolType's address) at cos/<bucket><key>, signed
 * with the session token of the credentials; the backend stand-in keeps the file and serves it at
 * that URL.
 */
package com.tencent.cos.xml.listener;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

/**
 * Told the outcome of a request: the result, or the client-side or service-side failure (the
 * other one null).
 */
public interface CosXmlResultListener {
    void onSuccess(CosXmlRequest request, CosXmlResult result);

    void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException);
}
