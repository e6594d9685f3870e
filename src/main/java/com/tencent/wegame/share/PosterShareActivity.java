/*
 * Reads the poster, game id and background from the page's data link and makes sure the poster is
 * a local file, downloading an http poster first. It then builds a PosterShareDialog offering a
 * community entry when a publish page can be built, and always a download entry. The page sets no
 * content view of its own; it lives only as long as the dialog, which finishes it on dismiss.
 */
package com.tencent.wegame.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tencent.wegame.share.common.util.ImageDownloader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The poster page that the React Native pages' poster share opens
 * ({@code <app_page_scheme>://share/poster?poster=...&game_id=...&backgroundUrl=...}): the poster (a
 * file, or an http URL that is downloaded first) over its background in the poster share sheet,
 * which offers to post the picture to the game's community or to save it. Closing the sheet closes
 * the page.
 */
public class PosterShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri link = getIntent().getData();
        final String poster = link == null ? null : link.getQueryParameter("poster");
        // With no link or no poster parameter there is nothing to show, so the page closes at
        // once.
        if (TextUtils.isEmpty(poster)) {
            finish();
            return;
        }
        final String gameId = link.getQueryParameter("game_id");
        final String background = link.getQueryParameter("backgroundUrl");
        // Anything that is not an http or https URL is taken as a local path and shown as it is.
        if (!URLUtil.isNetworkUrl(poster)) {
            showPoster(poster, poster, gameId, background);
            return;
        }
        // The result is moved to the UI thread before the dialog is built. A failed download
        // closes the page.
        ImageDownloader.download(this, poster, new ImageDownloader.Callback() {
            @Override
            public void onImageResult(final boolean isSucc, final String imagePath) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSucc) {
                            showPoster(poster, imagePath, gameId, background);
                        } else {
                            finish();
                        }
                    }
                });
            }
        });
    }

    /** Shows the poster at file with the share entries of a picture, as the RN screenshot share does. */
    private void showPoster(String poster, String file, String gameId, String background) {
        // The download may finish after the page was closed, in which case no dialog is built.
        if (isDestroyed()) {
            return;
        }
        PosterShareDialog dialog = new PosterShareDialog(this);
        dialog.loadPoster(file);
        dialog.loadBackground(background);
        // Only the download icon is replaced. The community entry keeps its default icon, and both
        // titles stay at their defaults.
        Map<MomentActionType, Integer> actionIcons = new HashMap<>();
        actionIcons.put(MomentActionType.SHARE_TYPE_DOWNLOAD_IMAGE, R.drawable.share_icon_poster_download);
        dialog.setButtonIconMap(actionIcons);
        List<MomentActionType> actions = new ArrayList<>();
        // An empty result means there is no publish page for this game and picture, so the
        // community entry is left out.
        String publishScheme = ShareHelper2.buildPublishMomentScheme(this, gameId, file);
        if (!TextUtils.isEmpty(publishScheme)) {
            actions.add(MomentActionType.SHARE_TYPE_COMMUNITY);
            dialog.setScheme(publishScheme);
        }
        actions.add(MomentActionType.SHARE_TYPE_DOWNLOAD_IMAGE);
        // Puts the community entry before the download entry, whatever order they were added in.
        ShareButtonOrder.sort(actions);
        // With an empty title, summary and link, and the original poster as the only image, every
        // share is image-only. The download entry saves the poster from its original URL or path,
        // while the community page gets the local file.
        dialog.setShareData(actions, "", "", "", Collections.singletonList(poster), dialog.defaultShareListener);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }
}
