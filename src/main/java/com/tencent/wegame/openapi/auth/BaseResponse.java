/*
 * Base for auth responses: subclasses supply the command type and version, and appendResult adds
 * these with the error code, message, transaction and openId as query parameters on a Uri, passing
 * a null Uri through unchanged.
 */
package com.tencent.wegame.openapi.auth;

import android.net.Uri;

public abstract class BaseResponse
{
  public String transaction;
  public String openId;
  public int errCode;
  public String errStr;

  public BaseResponse()
  {
  }

  public abstract int getCommandType();

  public abstract int getCommandVersion();

  public Uri appendResult(Uri uri)
  {
    if (uri == null) return uri;
    return uri.buildUpon()
            .appendQueryParameter("_wgaapi_command_type", ""+getCommandType())
            .appendQueryParameter("_wgaapi_command_type_version", ""+getCommandVersion())
            .appendQueryParameter("_wgaapi_baseresp_errcode", ""+errCode)
            .appendQueryParameter("_wgaapi_baseresp_errstr", errStr)
            .appendQueryParameter("_wgaapi_baseresp_transaction", transaction)
            .appendQueryParameter("_wgaapi_baseresp_openId", openId)
            .build();
  }
}
