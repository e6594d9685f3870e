/*
 * Keeps what the share sheets need: the entry list, title and icon overrides, share content and
 * callbacks, while leaving layout to subclasses through populateItems and bindItem. Callers first
 * set data and callbacks. show then creates the dialog, and onCreate runs populateItems once with
 * the chosen listener, while bindItem tags each entry view with its MomentActionType. A tap
 * reaches defaultShareListener unless a custom listener was given. It reads the tag, consults the
 * callbacks, dismisses the sheet and then calls share, which picks a ShareHelper2 call from the
 * entry type and whether the content is image-only.
 */
package com.tencent.wegame.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.share.core.utils.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Base of the share sheets: holds the entries to offer with their titles and icons and the content
 * to share (setShareData), lets the subclass lay the entries out (populateItems, each entry bound by
 * bindItem) and hands a tapped entry first to the business callback, then (unless that handled it)
 * to the item callback; unless the business callback handled the tap or the item callback stops it,
 * the sheet shares the content to the tapped target itself (through ShareHelper2), in the activity
 * it was made with. The sheet closes after a tap.
 */
public abstract class ShareDialogBase extends Dialog {

    /**
     * Put before the title of a post to Sina Weibo; no prefix is configured, so it is empty.
     */
    public static final String schemePrefix = "";

    /**
     * Told which entry was tapped. As the business callback it returns true when it handled the tap;
     * as the item callback, true to go on and share to the tapped target, false when the tap needs
     * nothing more.
     */
    public interface ShareItemClickCallback {
        boolean onItemClick(View view, MomentActionType type);
    }

    /**
     * The sheet keeps its own copy: setShareData and show replace its contents instead of keeping
     * the caller's list, so later changes to that list are not seen.
     */
    protected final List<MomentActionType> shareItems = new ArrayList<>();
    /**
     * The layout of one entry, 0 for the default (layout_share_item).
     */
    protected int itemLayoutRes = 0;

    protected String shareTitle;
    protected String shareSummary;
    protected String shareUrl;
    /**
     * Never null once set through setShareData, which swaps null for an empty list. share reads
     * its first element as the image.
     */
    protected List<String> shareImageUrls = new ArrayList<>();
    /**
     * The page the community entry opens (e.g. the publish page with the image), null if none.
     */
    protected String scheme;

    /**
     * Never null, because the setters swap null for an empty map, so bindItem can call containsKey
     * without a check.
     */
    private Map<MomentActionType, String> buttonTitleMap = Collections.emptyMap();
    private Map<MomentActionType, Integer> buttonIconMap = Collections.emptyMap();
    private ShareItemClickCallback bussClickCallBack;
    private ShareItemClickCallback itemClickCallback;
    /**
     * Set only by the six-argument setShareData. When it is null, onCreate falls back to
     * defaultShareListener.
     */
    private View.OnClickListener itemListener;

    /**
     * The sheet's own handling of a tapped entry: the callbacks, then the share itself.
     */
    public final View.OnClickListener defaultShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Relies on the tag that bindItem sets. A view without one yields a null type, and
            // share returns early on it.
            onItemClicked(v, (MomentActionType) v.getTag());
        }
    };

    public ShareDialogBase(Context context) {
        super(context);
        // Sharing needs the owner activity. With any other kind of context, share returns without
        // doing anything.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    public ShareDialogBase(Context context, int theme) {
        super(context, theme);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    public Map<MomentActionType, String> getButtonTitleMap() {
        return buttonTitleMap;
    }

    public void setButtonTitleMap(Map<MomentActionType, String> buttonTitleMap) {
        // A null map becomes an empty one, so every entry falls back to its default title.
        this.buttonTitleMap = buttonTitleMap == null ? Collections.<MomentActionType, String>emptyMap() : buttonTitleMap;
    }

    public Map<MomentActionType, Integer> getButtonIconMap() {
        return buttonIconMap;
    }

    public void setButtonIconMap(Map<MomentActionType, Integer> buttonIconMap) {
        this.buttonIconMap = buttonIconMap == null ? Collections.<MomentActionType, Integer>emptyMap() : buttonIconMap;
    }

    public ShareItemClickCallback getBussClickCallBack() {
        return bussClickCallBack;
    }

    /**
     * Gets a tap first; when it returns true the tap is handled: the item callback is not told and
     * nothing is shared.
     */
    public void setBussClickCallBack(ShareItemClickCallback bussClickCallBack) {
        this.bussClickCallBack = bussClickCallBack;
    }

    public void setItemClickCallback(ShareItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * The entries to offer (in this order) and the content: title, summary, link and images.
     */
    public void setShareData(List<MomentActionType> items, String title, String summary, String url,
                             List<String> imageUrls) {
        // The items are copied into shareItems, while imageUrls is kept as the very list given.
        shareItems.clear();
        shareItems.addAll(items);
        shareTitle = title;
        shareSummary = summary;
        shareUrl = url;
        shareImageUrls = imageUrls == null ? new ArrayList<String>() : imageUrls;
    }

    /**
     * As above, with the listener a tap on an entry goes to (defaultShareListener for the sheet's
     * own handling).
     */
    public void setShareData(List<MomentActionType> items, String title, String summary, String url,
                             List<String> imageUrls, View.OnClickListener listener) {
        // Runs the five-argument form first, then records the listener that onCreate will hand to
        // populateItems.
        setShareData(items, title, summary, url, imageUrls);
        itemListener = listener;
    }

    /**
     * Shows the sheet with these entries; a tap goes to callback first.
     */
    public void show(List<MomentActionType> items, ShareItemClickCallback callback) {
        // Replaces only the entries and the item callback; the content and listener stay as they
        // were last set.
        shareItems.clear();
        shareItems.addAll(items);
        setItemClickCallback(callback);
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once, when the dialog is first created, so entries set after that are not laid out
        // unless populateItems runs again.
        populateItems(itemListener != null ? itemListener : defaultShareListener);
    }

    /**
     * Lays out the entries of shareItems, binding each with bindItem.
     */
    protected abstract void populateItems(View.OnClickListener listener);

    /**
     * Shows entry index in view (icon iv_share, title tv_share_name: the title and icon maps' values,
     * else the entry's own) and makes a tap on it reach listener. An entry whose maps give neither a
     * title nor an icon is not shown.
     */
    protected ItemResult bindItem(int index, View view, View.OnClickListener listener) {
        MomentActionType type = shareItems.get(index);
        // containsKey lets a mapped null beat the default: a null title leaves the inflated
        // layout's own text in place.
        String title = buttonTitleMap.containsKey(type) ? buttonTitleMap.get(type) : getContext().getString(defaultTitle(type));
        // In the same way, a mapped null or 0 icon leaves the layout's own image untouched.
        Integer icon = buttonIconMap.containsKey(type) ? buttonIconMap.get(type) : Integer.valueOf(defaultIcon(type));
        TextView titleView = view.findViewById(R.id.tv_share_name);
        ImageView iconView = view.findViewById(R.id.iv_share);
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
        if (iconView != null && icon != null && icon != 0) {
            iconView.setImageResource(icon);
        }
        view.setTag(type);
        view.setOnClickListener(listener);
        // Default titles and icons are never null or 0, so only map overrides can hide an entry.
        // For example, a title map of COPY to null plus an icon map of COPY to 0 gives visible
        // false, and ShareDialog drops the copy entry.
        boolean visible = title != null || (icon != null && icon != 0);
        // The row follows from the type alone, not from the title or icon.
        return new ItemResult(visible, type.isShareTarget());
    }

    private static int defaultTitle(MomentActionType type) {
        switch (type) {
            case SHARE_TYPE_WX_FRIEND: return R.string.common_share_wx;
            case SHARE_TYPE_WX_PYQ: return R.string.common_share_wx_pyq;
            case SHARE_TYPE_WX_MINI: return R.string.common_share_wx_mini;
            case SHARE_TYPE_QQ: return R.string.common_share_qq;
            case SHARE_TYPE_QZONE: return R.string.common_share_qzone;
            case SHARE_TYPE_SINA: return R.string.common_share_sina;
            case SHARE_TYPE_WHATSAPP: return R.string.share_title_whatsapp;
            case SHARE_TYPE_MORE: return R.string.share_title_more;
            case SHARE_TYPE_COMMUNITY: return R.string.common_share_community;
            case SHARE_TYPE_COPY: return R.string.common_share_copy;
            case SHARE_TYPE_DOWNLOAD_IMAGE: return R.string.common_share_download;
            // Reached by SHARE_TYPE_REPORT and by any constant later added without a case here.
            default: return R.string.complain_txt;
        }
    }

    private static int defaultIcon(MomentActionType type) {
        switch (type) {
            case SHARE_TYPE_WX_FRIEND:
            case SHARE_TYPE_WX_PYQ:
            // The three WeChat entries share one icon; only their titles differ.
            case SHARE_TYPE_WX_MINI: return R.drawable.share_icon_wx;
            case SHARE_TYPE_QQ: return R.drawable.share_icon_qq;
            case SHARE_TYPE_QZONE: return R.drawable.share_icon_qqzone;
            case SHARE_TYPE_SINA: return R.drawable.share_icon_wb;
            case SHARE_TYPE_WHATSAPP: return R.drawable.share_icon_wa;
            case SHARE_TYPE_MORE: return R.drawable.share_icon_more;
            case SHARE_TYPE_COMMUNITY: return R.drawable.share_icon_community;
            case SHARE_TYPE_COPY: return R.drawable.share_copy;
            case SHARE_TYPE_DOWNLOAD_IMAGE: return R.drawable.share_icon_download;
            default: return R.drawable.share_icon_report;
        }
    }

    private void onItemClicked(View view, MomentActionType type) {
        // The item callback is asked only when the business callback did not handle the tap.
        boolean handled = bussClickCallBack != null && bussClickCallBack.onItemClick(view, type);
        // For example, a business callback returning false with no item callback gives goOn true,
        // so the content is shared. An item callback returning false stops the share.
        boolean goOn = !handled && (itemClickCallback == null || itemClickCallback.onItemClick(view, type));
        // The sheet closes on every tap, before sharing and even when nothing will be shared.
        dismiss();
        if (goOn) {
            share(type);
        }
    }

    /**
     * Shares the content to the target of type. With images but no link the first image is shared
     * as a picture; otherwise the link with its title, summary and first image. Without any content
     * only the community entry (which opens scheme) does something.
     */
    protected void share(MomentActionType type) {
        Activity activity = getOwnerActivity();
        if (activity == null || type == null) {
            return;
        }
        // Checked before the content test, so the community entry works on a sheet with no title,
        // link or image.
        if (type == MomentActionType.SHARE_TYPE_COMMUNITY) {
            if (!TextUtils.isEmpty(scheme)) {
                AppRouter.getInstance().open(activity, scheme);
            }
            return;
        }
        String image = shareImageUrls.isEmpty() ? null : shareImageUrls.get(0);
        // For example, no link with images [a, b] shares picture a alone, while a link with the
        // same images shares a web page with a as its thumbnail.
        boolean imageOnly = TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(image);
        // A title alone is enough to go on, so text shares can go out with no link or image.
        if (TextUtils.isEmpty(shareUrl) && TextUtils.isEmpty(image) && TextUtils.isEmpty(shareTitle)) {
            return;
        }
        ShareHelper2 helper = ShareHelper2.getInstance();
        switch (type) {
            case SHARE_TYPE_WX_FRIEND:
            // The mini entry takes the same path as a share to a WeChat friend.
            case SHARE_TYPE_WX_MINI:
                if (imageOnly) {
                    helper.shareImageToWeChat(image);
                } else {
                    helper.shareWebpageToWeChat(shareTitle, shareSummary, shareUrl, image, null);
                }
                break;
            case SHARE_TYPE_WX_PYQ:
                if (imageOnly) {
                    helper.shareImageToTimeline(image);
                } else {
                    helper.shareWebpageToTimeline(shareTitle, shareSummary, shareUrl, image, null);
                }
                break;
            case SHARE_TYPE_QQ:
                if (imageOnly) {
                    helper.shareImageToQq(activity, image);
                } else {
                    helper.shareWebpageToQq(activity, shareTitle, shareSummary, shareUrl, image, null);
                }
                break;
            case SHARE_TYPE_QZONE:
                if (imageOnly) {
                    helper.shareImageToQzone(activity, image);
                } else {
                    // Unlike the other targets, the Qzone link share passes the whole image list
                    // rather than only the first image.
                    helper.shareImagesToQq(activity, shareTitle, shareSummary, shareUrl, shareImageUrls, null);
                }
                break;
            case SHARE_TYPE_SINA:
                // schemePrefix is empty, so the title goes out unchanged.
                helper.shareToSina(activity, schemePrefix + shareTitle, shareSummary, shareUrl, image);
                break;
            case SHARE_TYPE_WHATSAPP:
                if (imageOnly) {
                    helper.shareToWhatsApp(activity, image);
                } else {
                    helper.shareTextToWhatsApp(activity, shareTitle, shareSummary, shareUrl, image);
                }
                break;
            case SHARE_TYPE_MORE:
                if (imageOnly) {
                    helper.shareImageToSystem(activity, image);
                } else {
                    helper.shareTextToSystem(activity, shareTitle, shareSummary, shareUrl, image);
                }
                break;
            case SHARE_TYPE_COPY:
                // Copying needs a link. Without one, the tap has only closed the sheet and no
                // toast is shown.
                if (!TextUtils.isEmpty(shareUrl)) {
                    helper.copyLink(activity, shareUrl);
                    ToastHelper.show(activity, activity.getString(R.string.common_share_copy_success));
                }
                break;
            case SHARE_TYPE_DOWNLOAD_IMAGE:
                if (!TextUtils.isEmpty(image)) {
                    // Needs an image. The first image URL or path is handed over with the
                    // application context rather than the activity.
                    helper.shareRemoteImage(activity.getApplicationContext(), image);
                }
                break;
            default:
                // The report entry has no share of its own; the callbacks handle it.
                break;
        }
    }
}
