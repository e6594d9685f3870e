/*
 * The constructor inflates the layout the subclass names and adds it as a child; subclasses then
 * find their views inside getBaseControlView. setVideoBuilder stores the config and calls
 * refreshView, the hook that subclasses override. setVideoControlListener only stores the controls
 * and triggers no refresh.
 */
package com.tencent.wegame.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.wegame.video.base.VideoCallback;
import com.tencent.wegame.video.danmaku.DanmakuConfig;

/**
 * Base of the overlay views a player shows over its video (the cover before playback, loading,
 * the mobile-network hint, the error view): it inflates the subclass's layout, keeps the player
 * config it shows and the player controls its buttons act on.
 */
public abstract class WGPlayerBaseControlView extends FrameLayout {

    private final View baseControlView;
    private DanmakuConfig videoBuilder;
    private VideoCallback videoControlListener;

    public WGPlayerBaseControlView(Context context) {
        super(context);
        // getLayoutResId is called from this base constructor, before the subclass's own fields
        // are initialised, so an override must return a constant and not read instance fields.
        // Inflating with attachToRoot false and then calling addView gives the layout root params
        // from this FrameLayout.
        baseControlView = LayoutInflater.from(context).inflate(getLayoutResId(), this, false);
        addView(baseControlView);
    }

    /**
     * The layout of this overlay; read once, while the view is being built.
     */
    public abstract int getLayoutResId();

    /**
     * The inflated layout.
     */
    public View getBaseControlView() {
        return baseControlView;
    }

    public DanmakuConfig getVideoBuilder() {
        return videoBuilder;
    }

    /**
     * Takes the player config and shows it.
     */
    public void setVideoBuilder(DanmakuConfig builder) {
        videoBuilder = builder;
        // refreshView runs on every set, including a set to null.
        refreshView();
    }

    /**
     * The player controls the buttons act on, or null before a player hands them over.
     */
    public VideoCallback getVideoControlListener() {
        return videoControlListener;
    }

    public void setVideoControlListener(VideoCallback listener) {
        videoControlListener = listener;
    }

    /**
     * Brings the views up to date with the config; this base shows nothing that depends on it.
     */
    public void refreshView() {
    }
}
