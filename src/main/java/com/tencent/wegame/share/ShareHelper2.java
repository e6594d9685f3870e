/*
 * Shares links, images and mini-program cards to QQ, QQ zone and WeChat, and shares text or images
 * through the Android share sheet, WhatsApp or Weibo. It also copies links and builds a
 * publish-moment scheme. init must run before getInstance, because getInstance uses the stored
 * application context to create the QQ and WeChat clients, register the WeChat app id and read the
 * app name, all held in static fields that every instance method uses. The QQ and WeChat paths
 * first check that the target app is installed and show a toast if it is not. The link shares also
 * report the ShareInfo. WeChat link thumbnails are downloaded, scaled, cropped to a 713:576 frame
 * and JPEG-compressed to 32000 bytes or less, with the app logo as fallback.
 */
package com.tencent.wegame.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.blankj.utilcode.util.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.wegame.framework.common.app.AppInfo;
import com.tencent.wegame.framework.resource.ThirdPartyIds;
import com.tencent.wegame.service.business.ReportServiceProtocol;
import com.tencent.wegame.share.core.model.ShareInfo;
import com.tencent.wegame.share.core.utils.AppChecker;
import com.tencent.wegame.share.core.utils.ImageFileHelper;
import com.tencent.wegame.framework.common.image.ImageLoader;
import com.tencent.wegame.share.core.utils.SystemShareHelper;
import com.tencent.wegame.share.core.utils.ToastHelper;
import com.tencent.wegame.core.util.thread.MainThreadPoster;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

import app.request.log.Logger;
import lib.base.service.core.ServiceManager;

import org.json.JSONArray;

public class ShareHelper2 {
	private static final String TAG = "jdoe|" + ShareHelper2.class.getSimpleName();
	
	/**
	 * Set on the first getInstance call and shared by all callers; appContext alone is set by
	 * init.
	 */
	private static ShareHelper2 instance;
	private static IWXAPI wxApi;
	private static Tencent tencentApi;
	private static String appName;
	private static Context appContext;
	
	// 设计稿的宽高 宽:高=713:576
	private float designWidth = 713f;
	private float designHeight = 576f;
	/**
	 * 713 / 576 ≈ 1.2378, the width-to-height ratio cropToDesignRatio cuts thumbnails to.
	 */
	private float designRatio = designWidth / designHeight;
	
	/**
	 * Lazily builds the singleton and the SDK clients once. If init has not run, appContext is
	 * null and reading the app name throws NullPointerException.
	 */
	public static synchronized ShareHelper2 getInstance() {
		if (instance == null) {
			instance = new ShareHelper2();
            Context context = appContext;
            tencentApi = Tencent.createInstance(ThirdPartyIds.qqAppId, context);
			wxApi = WXAPIFactory.createWXAPI(context, ThirdPartyIds.wxAppId);
			wxApi.registerApp(ThirdPartyIds.wxAppId);
			appName = context.getResources().getString(R.string.app_name);
		}
		return instance;
	}
	
	public void shareNoOp(Activity activity, String url, String title, String content, String imageUrl){
		return ;
	}
	
	public void shareNoOpWhatsApp(Activity activity, String url, String title, String content, String imageUrl){
		return ;
	}
	
	/**
	 * 分享H5网页到QQ好友
	 * @param activity 需要上下文，否则无法弹出第三方QQ的分享界面
	 * @param url 网页的链接地址
	 * @param title 网页的标题
     */
	public void shareWebpageToQq(final Activity activity, String title, String content, String url, String imageUrl, ShareInfo shareInfo) {
		// With QQ missing, only a toast is shown: nothing is reported or sent.
		if (!AppChecker.isInstalled(appContext, "com.tencent.mobileqq")) {
			ToastHelper.show(appContext, appContext.getResources().getString(R.string.common_no_qq));
			return;
		}

		// Reporting happens before the image is resolved, so a share that later stops for lack of
		// an image is still reported.
		reportShare(appContext, shareInfo);

		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title" , title);  
		params.putString("targetUrl" , url);
		// An empty content falls back to the title as the summary.
		if(!TextUtils.isEmpty(content)) {
			params.putString("summary" , content);
		} else {
			params.putString("summary" , title);
		}
		// Any value that isHttpUrl rejects, such as "/sdcard/a.png", is swapped for the cached
		// default logo path. isHttpUrl also accepts ftp and file URLs.
		if(TextUtils.isEmpty(imageUrl) || !isHttpUrl(imageUrl)) {
			imageUrl = getDefaultLogoPath();
		}
		if(!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("file://")) {
			imageUrl = imageUrl.replace("file://", "");
		}
		// getDefaultLogoPath returns null when it cannot save the logo; the share then ends
		// silently.
		if(TextUtils.isEmpty(imageUrl)) {
			return;
		}
		params.putString("imageUrl", imageUrl);
		params.putString("appName", appName);

		// Only an error gives feedback (a failure toast); completion and cancel are ignored.
		tencentApi.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onError(UiError uiError) {
                ToastHelper.show(appContext, appContext.getString(R.string.share_fail));
            }

            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onCancel() {
            }
        });
	}

	/**
	 * 分享图片到QQ好友
	 * @param activity 需要上下文，否则无法弹出第三方QQ的分享界面
	 * @param localImagePath 图片本地路径
     */
	public void shareImageToQq(final Activity activity, String localImagePath) {
		shareLocalImageToQq(activity, localImagePath, 2);
	}

	/**
	 * 分享图片到QQ好友
	 * @param activity 需要上下文，否则无法弹出第三方QQ的分享界面
	 * @param localImagePath 图片本地路径
     */
	public void shareImageToQzone(final Activity activity, String localImagePath) {
		shareLocalImageToQq(activity, localImagePath, 1);
	}

	/**
	 * 分享本地图片到QQ
	 * @param activity 上下文
	 * @param platform QQ分享的cflag
     */
	private void shareLocalImageToQq(final Activity activity, String localImagePath, int platform) {
		// Unlike the link shares, this checks with the passed activity and reports nothing.
		if (!AppChecker.isInstalled(activity, "com.tencent.mobileqq")) {
            ToastHelper.show(activity, activity.getResources().getString(R.string.common_no_qq));
			return;
		}

		Bundle params = new Bundle();
		// The path is passed as given, with no empty or existence check.
		params.putString("imageLocalUrl", localImagePath);
		params.putString("appName", appName);
		params.putInt("req_type", 5);
		params.putInt("cflag", platform);

		// The outcome is only logged; the user sees no toast here.
		tencentApi.shareToQQ(activity, params, new IUiListener() {

			@Override
			public void onCancel() {
				Logger.info(TAG, "share to qq cancel");
			}

			@Override
			public void onComplete(Object arg0) {
				Logger.info(TAG, "share to qq success");
			}

			@Override
			public void onError(UiError arg0) {
				Logger.info(TAG, "share to qq error, detail: " + arg0.errorDetail + " errorMessage: " + arg0.errorMessage + " code: " + arg0.errorCode);
			}
		});
	}

	/**
	 * 分享网页链接到QQ空间
	 * @param activity 上下文
	 * @param title 标题
	 * @param content 内容
	 * @param targetUrl 目标地址
	 * @param images 图片地址列表
     */
	public void shareImagesToQq(final Activity activity, String title, String content, String targetUrl,
                                List<String> images, ShareInfo shareInfo) {
		// With QQ missing, only a toast is shown: nothing is reported or published.
		if (!AppChecker.isInstalled(appContext, "com.tencent.mobileqq")) {
            ToastHelper.show(appContext, appContext.getResources().getString(R.string.common_no_qq));
			return;
		}

		reportShare(appContext, shareInfo);

		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title" , title);
		params.putString("targetUrl" , targetUrl);
		if(!TextUtils.isEmpty(content)) {
			params.putString("summary" , content);
		} else {
			params.putString("summary" , title);
		}
		// A null or empty list becomes a single default logo path.
		if(null == images || images.size() == 0) {
			images = new ArrayList<>();
			images.add(getDefaultLogoPath());
		}
		List<String> imgs = new ArrayList<>();
		String img = "";
		// An http, https, ftp or file URL is added once, a file URL without its scheme. A rejected
		// entry adds the previous img value or the default logo in its place. img is restored
		// from next at the end of each pass.
		for (String i : images) {
			// img 在本次循环结束后恢复为该值
			String next;
			if (isHttpUrl(i)) {
				next = img;
				img = i;
			} else {
				if (TextUtils.isEmpty(img)) {
					img = getDefaultLogoPath();
				}
				next = img;
			}
			// img here is either the matched entry or the restored value. The default logo path
			// has no scheme, so only a matched file URL is stripped.
			if (!TextUtils.isEmpty(img) && img.startsWith("file://")) {
				img = i.replace("file://", "");
			}
			// An empty entry adds nothing, but it may still set img to the default logo for later
			// passes.
			if (!TextUtils.isEmpty(i)) {
				imgs.add(img);
			}
			img = next;
		}

		// The cast holds because imgs was created as an ArrayList.
		params.putStringArrayList("imageUrl", (ArrayList<String>) imgs);

		// Goes through publishToQzone; only an error shows a toast.
		tencentApi.publishToQzone(activity, params, new IUiListener() {
            @Override
            public void onError(UiError uiError) {
                ToastHelper.show(appContext, appContext.getString(R.string.share_fail));
            }

            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onCancel() {
            }
        });
	}

	/**
	 * 分享图片给朋友
	 * @param shareImgPath 图片本地路径
	 */
	public void shareImageToWeChat(String shareImgPath) {
		sendImageToWeChat(shareImgPath, SendMessageToWX.Req.WXSceneSession);
	}
	
	/**
	 * 分享图片到朋友圈
	 * @param shareImgPath 图片本地路径
	 */
	public void shareImageToTimeline(String shareImgPath) {
	    sendImageToWeChat(shareImgPath, SendMessageToWX.Req.WXSceneTimeline);
	}

	/**
	 * 分享页面到朋友圈
	 * @param title 标题
	 * @param description 描述
	 * @param webpageUrl 链接
	 * @param thumbUrl 缩略图地址
	 */
	public void shareWebpageToTimeline(String title, String description, String webpageUrl, String thumbUrl, ShareInfo shareInfo) {
		shareWebpage(title, description, webpageUrl, thumbUrl, SendMessageToWX.Req.WXSceneTimeline, shareInfo);
	}

	/**
	 * 分享页面给朋友
	 * @param title 标题
	 * @param description 描述
	 * @param webpageUrl 链接
	 * @param thumbUrl 缩略图地址
	 */
	public void shareWebpageToWeChat(String title, String description, String webpageUrl, String thumbUrl, ShareInfo shareInfo) {
		shareWebpage(title, description, webpageUrl, thumbUrl, SendMessageToWX.Req.WXSceneSession, shareInfo);
	}

	/**
	 * 分享页面到微信
	 * @param title 标题
	 * @param description 描述
	 * @param webpageUrl 链接
	 * @param thumbUrl 缩略图地址
	 * @param scene WXSceneSession:好友 or WXSceneTimeline:朋友圈
	 */
	private void shareWebpage(String title, String description, String webpageUrl, String thumbUrl, int scene, ShareInfo shareInfo) {
		// With WeChat missing, only a toast is shown: nothing is reported or sent.
		if (!AppChecker.isInstalled(appContext, "com.tencent.mm")) {
            ToastHelper.show(appContext, appContext.getResources().getString(R.string.common_no_wx));
			return;
		}

		reportShare(appContext, shareInfo);

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webpageUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		// An empty description falls back to the title.
		if (!TextUtils.isEmpty(description)) {
		    msg.description = description;
		} else {
			msg.description = title;
		}

		// Sending waits on the asynchronous thumbnail load in sendWeChatMessage.
		sendWeChatMessage(msg, thumbUrl, scene);
	}

	/**
	 * 分享小程序
	 * @param title 标题
	 * @param description 描述
	 * @param webPageUrl 网页链接
	 * @param miniProgramPath 微信小程序加载地址
	 * @param userName 小程序原始id
	 * @param thumbUrl 缩略图url
	 */
	public void shareMiniProgram(String title, String description, String webPageUrl,
                                 String miniProgramPath, String userName,
                                 String thumbUrl, ShareInfo shareInfo) {
		// With WeChat missing, only a toast is shown: nothing is reported or sent.
		if (!AppChecker.isInstalled(appContext, "com.tencent.mm")) {
			ToastHelper.show(appContext, appContext.getResources().getString(R.string.common_no_wx));
			return;
		}

		reportShare(appContext, shareInfo);

		WXMiniProgramObject miniProgram = new WXMiniProgramObject();
		miniProgram.webpageUrl = webPageUrl;
		miniProgram.userName = userName;
		miniProgram.path = miniProgramPath;

		WXMediaMessage msg = new WXMediaMessage(miniProgram);
		msg.title = title;
		// Unlike shareWebpage, the description gets no title fallback here.
		msg.description = description;

		// Mini-programs are always sent to a chat session, never to the timeline.
		sendWeChatMessage(msg, thumbUrl, SendMessageToWX.Req.WXSceneSession);
	}

	/**
	 * 发送分享消息到微信
	 * @param wxMessage 微信消息封装体
	 * @param thumbUrl 略缩图地址
	 * @param scene WXSceneSession:好友 or WXSceneTimeline:朋友圈
	 */
	private void sendWeChatMessage(final WXMediaMessage wxMessage, String thumbUrl, final int scene) {
        final Context ctx = appContext;
		String imageUrl;
		// Only a URL that isHttpUrl accepts is downloaded; anything else uses the cached default
		// logo.
		if (!TextUtils.isEmpty(thumbUrl) && isHttpUrl(thumbUrl)) {
			imageUrl = thumbUrl;
		} else {
			imageUrl = getDefaultLogoPath();
		}
		if(!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("file://")) {
			imageUrl = imageUrl.replace("file://", "");
		}
		// With no usable image path, nothing is sent and no toast appears.
		if(TextUtils.isEmpty(imageUrl)) {
			return;
		}
        // The message goes out from a callback: onLoaded with a bitmap, onError with the app logo.
        ImageLoader.load(ctx, imageUrl, new ImageLoader.ImageLoadListener() {
            @Override
            public void onLoaded(String url, Bitmap iconBitmap) {
                try {
                    byte[] b = null;

                    // A null or recycled bitmap skips straight to the logo fallback below.
                    if (iconBitmap != null && !iconBitmap.isRecycled()) {
                        if (iconBitmap.getHeight() > 540 || iconBitmap.getWidth() > 540) {
                            // Scales the longer side to 540, e.g. 1080x720 → ratio 0.5 → 540x360.
                            float ratio = 540f / (float) Math.max(iconBitmap.getHeight(), iconBitmap.getWidth());
                            iconBitmap = scaleBitmap(iconBitmap, ratio);
                        }
                        // 540x360 is cropped to 445x360 at x = 47 to fit the 713:576 frame.
                        iconBitmap = cropToDesignRatio(iconBitmap);
                        if (iconBitmap != null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // Quality falls by 20 while above 20, then by 4 (93, 73, 53, 33, 13,
                            // 9, 5, ...). It stops once the JPEG is at most 32000 bytes.
                            int qual = 93;
                            iconBitmap.compress(Bitmap.CompressFormat.JPEG, qual, baos);
                            while (baos.toByteArray().length > 32000 && qual > 0) {
                                baos.reset();
                                if (qual > 20) {
                                    qual -= 20;
                                } else {
                                    qual -= 4;
                                }
                                iconBitmap.compress(Bitmap.CompressFormat.JPEG, qual, baos);
                            }
                            b = baos.toByteArray();
                            try {
                                baos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The fallback is the bundled logo, recompressed from quality 100 down in
                    // steps of 10 until it fits.
                    if (b == null || b.length > 32000) {
                        Bitmap icon = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.app_logo);
                        if (icon == null) {
                            // If the logo cannot be decoded, nothing is sent and no toast appears.
                            return;
                        }
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        int qual = 100;
                        icon.compress(Bitmap.CompressFormat.JPEG, qual, baos);
                        while (baos.toByteArray().length > 32000 && qual > 0) {
                            baos.reset();
                            qual = qual - 10;
                            icon.compress(Bitmap.CompressFormat.JPEG, qual, baos);
                        }
                        icon.recycle();
                        b = baos.toByteArray();
                        baos.close();
                    }
                    // The thumbnail is written into the caller's message object before the request
                    // is built.
                    wxMessage.thumbData = b;

                    // 发送消息
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds gives each request its own transaction
                    // string.
                    req.transaction = "webpage" + System.currentTimeMillis();
                    req.message = wxMessage;
                    req.scene = scene;
                    wxApi.sendReq(req);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastHelper.show(ctx, ctx.getString(R.string.share_fail));
                }
            }

            @Override
            public void onError(int code, String msg) {
                try {
                    // A failed download still sends the message, with the app logo as its
                    // thumbnail.
                    Bitmap icon = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.app_logo);
                    if (icon == null) {
                        return;
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int qual = 100;
                    icon.compress(Bitmap.CompressFormat.JPEG, qual, baos);
                    while (baos.toByteArray().length > 32000 && qual > 0) {
                        baos.reset();
                        qual = qual - 10;
                        icon.compress(Bitmap.CompressFormat.JPEG, qual, baos);
                    }
                    icon.recycle();
                    byte[] b = baos.toByteArray();
                    baos.close();
                    wxMessage.thumbData = b;

                    // 发送消息
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage" + System.currentTimeMillis();
                    req.message = wxMessage;
                    req.scene = scene;
                    wxApi.sendReq(req);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastHelper.show(ctx, ctx.getString(R.string.share_fail));
                }
            }
        });
    }
	
	/**
	 * Returns a plain file path to a logo copy in the cache directory. The copy is written only
	 * when the file is absent, so an existing file is reused as is.
	 */
	private String getDefaultLogoPath() {
		Context context = appContext;
		String cachePath;
        // The external cache is used when storage is mounted or not removable. "/cache" is used if
        // that directory is unavailable.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable()) {
            File cacheFile = context.getExternalCacheDir();
            cachePath = cacheFile != null ? cacheFile.getPath() : "/cache";
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        File file = new File(cachePath, "share_default_logo.png");
        if (file.exists()) {
            return Uri.fromFile(file).getPath();
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
            // The bundled logo is saved as JPEG data, even though the file name ends in .png.
            boolean result = ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG);
            if (result) { // 保存成功
                return Uri.fromFile(file).getPath();
            } else {
                // A null result makes the callers stop without sharing.
                return null;
            }
        }
    }

	
	private boolean isHttpUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String reg = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,."
				+ ";]*[-a-zA-Z0-9+&@#/%=~_|]";
		return Pattern.compile(reg).matcher(url).matches();
	}

	/**
	 * 分享图片到微信好友或者朋友圈
	 * @param shareImgPath 图片本地路径
	 * @param scene 0为好友，1为朋友圈
     */
	private void sendImageToWeChat(String shareImgPath, final int scene) {
		// An empty path returns before the install check, with no toast.
		if (TextUtils.isEmpty(shareImgPath)) {
			return;
		}
		if (!AppChecker.isInstalled(appContext, "com.tencent.mm")) {
            ToastHelper.show(appContext, appContext.getResources().getString(R.string.common_no_wx));
			return;
		}

		final String filePath = shareImgPath;
		// Decoding and compressing the thumbnail run in the background; onPostExecute builds and
		// sends the request.
		final AsyncTask<Void, Void, byte[]> asyncTask = new AsyncTask<Void, Void, byte[]>() {

            @Override
            protected byte[] doInBackground(Void... params) {
                byte[] result = null;
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    if (bitmap == null) {
                        // An undecodable file gives an empty thumbnail array, and the share still
                        // goes out.
                        return new byte[0];
                    }
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // 缩略图压缩到32k以内

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte bytes[] = baos.toByteArray();
                    int originSize = bytes.length;
                    long start = System.currentTimeMillis();
                    // A full-quality JPEG of 32768 bytes or less is used directly; larger ones go
                    // through the scaling loop.
                    if (bytes.length > 32 * 1024) {
                        float ratio = (float) (1 - 0.2);
                        int multi = 1;
                        // Each pass rescales the original. If the output exceeds 327680 bytes,
                        // ratio is divided by 5 and multi multiplied by 5; then ratio drops by
                        // 0.1/multi if the result stays above 0.001. Example: 2000x1000 at 0.8
                        // gives 1600x800; at 400000 bytes the ratio becomes 0.16, then 0.14, so
                        // the next pass is 280x140.
                        while (bytes.length > 32 * 1024 && ratio >= 0.00001) {
                            int w = (int) (width * ratio);
                            int h = (int) (height * ratio);
                            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
                            ByteArrayOutputStream os = new ByteArrayOutputStream();
                            scaled.compress(Bitmap.CompressFormat.JPEG, 100, os);
                            bytes = os.toByteArray();
                            scaled.recycle();
                            if (bytes.length > 32 * 10 * 1024) {
                                ratio = ratio / 5;
                                multi = multi * 5;
                            }
                            double x = ratio - 0.1 / multi;
                            if (x > 0.001) {
                                ratio = (float) x;
                            }
                            Logger.debug(TAG, "size: " + bytes.length + "\t ratio: " + ratio + "\t scale: " + bytes.length * 1.0 / originSize+ "\t useTime: " + (System.currentTimeMillis() - start));
                        }
                        result = bytes;
                    } else {
                        result = bytes;
                    }
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(byte[] bytes) {
                super.onPostExecute(bytes);
                WXImageObject imgObj = new WXImageObject();
                // The full image is referenced by its original path; the compressed bytes serve
                // only as the thumbnail.
                imgObj.imagePath = filePath;

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;

                msg.thumbData = bytes;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // 构造一个唯一标识
                req.transaction = "img" + System.currentTimeMillis();
                req.message = msg;
                req.scene = scene;
                wxApi.sendReq(req);
            }
        };
        asyncTask.execute();
	}

    /**
     * Loads the image at url, saves it through ImageFileHelper and toasts on the UI thread:
     * share_util_1 on success, share_util_2 when loading or saving fails. Nothing is sent to
     * another app.
     */
    public void shareRemoteImage(final Context context, String url) {
        if (TextUtils.isEmpty(url)) return;

        ImageFileHelper.loadBitmap(context, url, new ImageFileHelper.BitmapLoadCallback() {
            @Override public void onResult(boolean status, Bitmap bmp) {
                if (status) {
                    ImageFileHelper.saveBitmap(context, bmp, new ImageFileHelper.SaveCallback() {
                        @Override
                        public void onResult(final boolean status, final String filepath) {
                            MainThreadPoster.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (status) {
                                        ToastHelper.show(context, AppInfo.getString(R.string.share_util_1));
                                    } else {
                                        ToastHelper.show(context, AppInfo.getString(R.string.share_util_2));
                                    }
                                }
                            });
                        }
                    });
                } else {
                    MainThreadPoster.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.show(context, AppInfo.getString(R.string.share_util_2));
                        }
                    });
                }
            }
        });
    }
	
	/**
	 * 按比例缩放图片
	 * @param source 原图片
	 * @param scale 缩放比例
	 */
	public static Bitmap scaleBitmap(Bitmap source, float scale) {
		// Returns a bitmap of source scaled by scale on both axes, e.g. 1080x720 at 0.5 → 540x360;
		// a null source gives null.
		if (source == null) {
			return null;
		}
		int bWidth = source.getWidth();
		int bHeight = source.getHeight();
		Matrix m = new Matrix();
		m.preScale(scale, scale);
		source = Bitmap.createBitmap(source, 0, 0, bWidth, bHeight, m, false);
		return source;
	}
	
	/**
	 * Cuts a centered region with the 713:576 ratio, keeping the full height or the full width.
	 */
	private Bitmap cropToDesignRatio(Bitmap source) {
		int bWidth = source.getWidth();
		int bHeight = source.getHeight();
		int newX;
		int newY;
		int newWidth;
		int newHeight;
		
		float wScale = designWidth / bWidth;
		float hScale = designHeight / bHeight;
		Bitmap croppedBitmap;
		// A smaller wScale means the image is relatively wider than the design. Example: 713x400
		// gives wScale 1 and hScale 1.44, so the width is cut to 495 at x = 109. For 400x600, the
		// height is cut to 323 at y = 138.
		if(wScale < hScale) {
			//width should be cropped to match the design ratio
			newWidth = (int)(bHeight * designRatio);
			newHeight = bHeight;
			newY = 0;
			newX = (bWidth - newWidth)/2;
		} else {
			//height should be cropped to match the design ratio
			newHeight = (int)(bWidth / designRatio);
			newWidth = bWidth;
			newX = 0;
			newY = (bHeight - newHeight)/2;
		}
		croppedBitmap = Bitmap.createBitmap(source, newX, newY, newWidth, newHeight, null, false);
		return croppedBitmap;
	}
	
	public void shareTextToSystem(Activity activity, String title, String content, String targetUrl, String imageUrl) {
		String shareContent = buildShareText(title,content,targetUrl);
		// imageUrl is ignored; only the text goes to the chooser.
		shareBySystem(activity, null, shareContent, "sys_all");
	}

	/**
	 * 从系统分享中分享图片
	 * @param activity 上下文
	 * @param imagePath 图片地址
	 */
	public void shareImageToSystem(Activity activity, String imagePath) {
		shareBySystem(activity, imagePath, null, "sys_all");
	}

	/***
	 * 直接分享到WhatsApp
	 * @param activity  上下文
	 * @param title 标题
	 * @param content 内容
	 * @param targetUrl  分享链接
	 */
	public void shareTextToWhatsApp(Activity activity, String title, String content, String targetUrl, String imageUrl) {
		String shareContent = buildShareText(title,content,targetUrl);
		shareBySystem(activity, null, shareContent, "sys_whatsapp");
	}

	/***
	 * 直接分享到WhatsApp
	 * @param activity  上下文
	 * @param imagePath 图片地址
	 */
	public void shareToWhatsApp(Activity activity, String imagePath) {
		shareBySystem(activity, imagePath, null, "sys_whatsapp");
	}

	/***
	 * 构造分享文本
	 * @param title 标题
	 * @param content 内容
	 * @param targetUrl 链接
	 * @return 构造后的分享字符串
	 */
	public String buildShareText(String title, String content, String targetUrl) {
		// Each non-empty part is followed by a newline, e.g. ("T", "", "u") → "T\nu\n". All-empty
		// input gives "".
		String result = "";
		if(!TextUtils.isEmpty(title)){
			result += title + "\n";
		}
		if(!TextUtils.isEmpty(content)){
			result += content + "\n";
		}
		if(!TextUtils.isEmpty(targetUrl)){
			result += targetUrl + "\n";
		}
		return  result;
	}

	/***
	 *  调用系统的分享能力进行分享 <br/>
	 *  指定WhatsApp时直接分享到WhatsApp，本地未安装则提示，否则弹出系统分享选择框
	 * @param activity 上下文
	 * @param imagePath 图片链接
	 * @param shareText 文字链接
	 * @param packageName 分享渠道
	 */
	public void shareBySystem(Activity activity, String imagePath, String shareText, String packageName){
		// With neither image nor text there is nothing to share, so it returns.
		if(TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(shareText)){
			return;
		}
		Intent intent=new Intent();
		intent.setAction(Intent.ACTION_SEND);

		if(!TextUtils.isEmpty(imagePath)) {//图片
			intent.setType("image/*");
			// The image goes out as a FileProvider content URI rather than a raw file path.
			intent.putExtra(Intent.EXTRA_STREAM, getFileUri(activity,  new File(imagePath)));
		} else {
			// Text-only shares declare text/html.
			intent.setType("text/html");
		}

		if(!TextUtils.isEmpty(shareText)) {//文字
			intent.putExtra(Intent.EXTRA_TEXT, shareText);
		}

		// WhatsApp is targeted directly and falls back to a toast when no activity resolves. Any
		// other channel value opens the chooser.
		if ("sys_whatsapp".equals(packageName)) {
			intent.setPackage("com.whatsapp");
			if (intent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivity(intent);
			} else {
				ToastHelper.show(activity, AppInfo.getString(R.string.tips_need_whatsapp));
			}
		} else {
			activity.startActivity(Intent.createChooser(intent, AppInfo.getString(R.string.share_action_title)));
		}
	}

	/***
	 * 构造跳转动态发布页的 scheme <br/>
	 * @param context 上下文
	 * @param gameId 游戏ID
	 * @param imgUrl 图片链接
	 * @return 动态发布页的scheme
	 */
	public static String buildPublishMomentScheme(Context context, String gameId, String imgUrl) {
		// Returns "" when the context, game id or image URL is missing.
		if(context == null || TextUtils.isEmpty(gameId) || TextUtils.isEmpty(imgUrl)) return "";

		JSONArray jsonArray = new JSONArray();
		jsonArray.put(imgUrl);
		Uri uri = new Uri.Builder()
				.scheme(context.getString(R.string.app_page_scheme))
				.authority("publish_moment")
				.appendQueryParameter("game_id", gameId)
				.appendQueryParameter("confirm_login", "1")
				.appendQueryParameter("img_paths", jsonArray.toString())
				.build();

		return uri.toString();
	}

	/**
	 * 使用FileProvider
	 * @param context 上下文
	 * @param f 获取的系统文件
	 * @return 系统文件的Uri
	 */
	private Uri getFileUri(Context context, File f){
		// The authority is the package name plus ".provider", so a matching provider must be
		// declared. FileProvider throws IllegalArgumentException for files outside its configured
		// paths.
		return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", f);
	}

	/**
	 * 分享文件到别的应用程序
	 * @param activity 上下文
	 * @param path 文件的路径
	 */
	public void shareFile(Activity activity, String path) {
		SystemShareHelper.share(activity, path);
	}

	private void reportShare(Context context, ShareInfo shareInfo) {
		// Without ShareInfo no event is traced; the share itself still proceeds.
		if (shareInfo == null) {
			return;
		}
		Properties pro = new Properties();
		pro.setProperty("id", shareInfo.getId());
		pro.setProperty("ext1", shareInfo.getExt1());
		// Traces a fixed event id with the share's id and ext1 as properties.
		ServiceManager.getService(ReportServiceProtocol.class).traceEvent(context, "95001001", pro, true, null);
	}

	/**
	 * 分享到微博。There is no Weibo SDK here: the text (title, content, link) goes through the system
	 * share, straight to the Weibo app when it is installed, else to the chooser. The image is not
	 * attached.
	 */
	public void shareToSina(Activity activity, String title, String content, String targetUrl, String imageUrl) {
		String shareText = buildShareText(title, content, targetUrl);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		intent.setPackage("com.sina.weibo");
		// Without Weibo, the same text goes to the system chooser.
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivity(intent);
		} else {
			shareBySystem(activity, null, shareText, "sys_all");
		}
	}

	/**
	 * 复制链接 to the clipboard.
	 */
	public void copyLink(Context context, String url) {
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// If the clipboard service is unavailable, nothing is copied.
		if (clipboard != null) {
			clipboard.setPrimaryClip(android.content.ClipData.newPlainText("link", url));
		}
	}

	public static void init(Context context) {
		// Keeps only the application context, so no Activity is retained by the static field. It
		// must run before the first getInstance call, which builds the SDK clients from it.
		ShareHelper2.appContext = context.getApplicationContext();
	}
}
