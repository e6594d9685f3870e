package com.tencent.wegame.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import common.base.video.player.VideoPlayer;
import video.player.model.AltMediaInfo;
import video.player.model.MediaInfo;
import video.player.model.PlayState;
import common.base.video.player.model.PlayerType2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Plays video in a WebView by calling JavaScript functions whose names and arguments come from a
 * PlayerAdapter.
 */
public class YouTubeWebPlayerView extends FrameLayout implements VideoPlayer {
    private WebView webView = null;
    private AltMediaInfo playerConfig = null;
    private PlayState playState = PlayState.PLAYSTATE_STOP;

    private PlayerAdapter adapter = null;
    private YouTubeWebPlayerView.JsMethodNames jsMethodNames = null;
    private HashMap<String, ArrayList<String>> jsArgs = new HashMap();

    @Override
    public View getPlayerView() {
        return webView;
    }

    @Override
    public void initPlayer(Context context, MediaInfo playerConfig){
        if (webView == null) {
            webView = new WebView(context);
        }

        if ((playerConfig != null) && (playerConfig instanceof AltMediaInfo)) {
            this.playerConfig = (AltMediaInfo) playerConfig;
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);

        // Arguments are loaded only if setPlayerAdapter was called before this; otherwise
        // jsMethodNames stays null.
        loadJsArgs();

        String url = this.playerConfig.profile;
    }

    private void loadJsArgs() {
        if (adapter == null) return;

        if (jsArgs == null) jsArgs = new HashMap<>();
        jsArgs.clear();

        jsMethodNames = adapter.getJsMethodNames();

        fetchJsArgs(jsMethodNames.play);
        fetchJsArgs(jsMethodNames.pause);
        fetchJsArgs(jsMethodNames.seekTo);
        fetchJsArgs(jsMethodNames.stop);
        fetchJsArgs(jsMethodNames.volume);
        fetchJsArgs(jsMethodNames.duration);
        fetchJsArgs(jsMethodNames.currentPosition);
        fetchJsArgs(jsMethodNames.loopback);
        fetchJsArgs(jsMethodNames.outputMute);
    }

    private void fetchJsArgs(String methodName) {
        // Empty or null method names are skipped, so they get no argument entry.
        if (TextUtils.isEmpty(methodName)) return;

        jsArgs.put(methodName, adapter.getArgsFor(methodName));
    }

    @Override
    public long getCurrentPosition() {
        // Runs the script on a new thread and blocks the caller until ScriptCallable returns, for
        // at most about 3.5 seconds. Returns 0 on null or error.
        Object lock = new Object();
        ScriptCallable task = new ScriptCallable(jsMethodNames.currentPosition, lock);
        FutureTask future = new FutureTask(task);

        Thread t = new Thread(future);
        t.start();

        try {
            Long position = (Long) future.get();
            return position != null ? position : 0;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return 0;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public long getDuration() {
        Object lock = new Object();
        ScriptCallable task = new ScriptCallable(jsMethodNames.duration, lock);
        FutureTask future = new FutureTask(task);

        Thread t = new Thread(future);
        t.start();

        try {
            Long duration = (Long) future.get();
            return duration != null ? duration : 0;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return 0;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    //NOT SUPPORT
    @Override
    public void switchDefinition(String definition) {

    }

    public PlayState getPlayState() {
        return playState;
    }

    public PlayerType2 getPlayerBaseType() {
        return PlayerType2.TYPE_YouTuBe;
    }

    public MediaInfo getPlayerConfig() {
        return playerConfig;
    }

    @Override
    public void setLoopback(boolean loopback) {
        if (webView == null) return;
        if (jsMethodNames == null) return;

        String methodName = jsMethodNames.loopback;
        String jsCall = buildJsCall(methodName, jsArgs.get(methodName));
        webView.evaluateJavascript(jsCall, null);
    }

    public void setOutputMute(boolean isMute) {
        if (webView == null) return;
        if (jsMethodNames == null) return;

        String methodName = jsMethodNames.outputMute;
        String jsCall = buildJsCall(methodName, jsArgs.get(methodName));
        webView.evaluateJavascript(jsCall, null);
    }

    public void setPlayerAdapter(PlayerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Joins the arguments with commas. For example, "seek" with ["10","true"] gives
     * "javascript:seek(10,true)". A null or empty list gives "javascript:seek()", and an empty
     * method gives "".
     */
    private String buildJsCall(String method, ArrayList<String> args) {
        if (TextUtils.isEmpty(method)) return "";
        if (args == null) {
            return String.format("javascript:%s(%s)", method, "");
        }

        String arg = "";
        if (!args.isEmpty()) {
            arg = args.get(0);
        }

        Iterator<String> iter = args.iterator();
        // the first argument is already in place
        if (iter.hasNext()) {
            iter.next();
        }
        while (iter.hasNext()) {
            arg = arg + "," + iter.next();
        }

        return String.format("javascript:%s(%s)", method, arg);
    }

    public void setPlayerConfig(MediaInfo config) {
        if (config instanceof AltMediaInfo) {
            this.playerConfig = (AltMediaInfo) config;
        }
    }

    public static class JsMethodNames {
        public String play;
        public String pause;
        public String seekTo;
        public String stop;
        public String duration;
        public String currentPosition;
        public String loopback;
        public String outputMute;
        public String volume;
    }

    public interface PlayerAdapter {
        YouTubeWebPlayerView.JsMethodNames getJsMethodNames();

        ArrayList<String> getArgsFor(String methodName);
    }

    /**
     * Evaluates one script and waits on the lock until the callback fires or 3500 ms pass.
     */
    private class ScriptCallable<T> implements Callable<T> {
        private T result = null;
        private Object lock = null;
        private String script = "";

        public ScriptCallable(String js, Object lock) {
            this.lock = lock;
            this.script = js;
        }

        @Override
        public T call() throws Exception {
            if (TextUtils.isEmpty(script)) return result;

            // The lock is taken before the script is started, so the callback cannot notify before
            // wait() begins; wait() releases the lock so onResult can get in.
            synchronized (lock) {
                webView.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        onResult(value);
                    }
                });

                lock.wait(3500);

                return result;
            }
        }

        // the script's value is not parsed; only the waiting caller is released
        private void onResult(String value) {
            synchronized (lock) {
                result = null;
                lock.notifyAll();
            }
        }
    }

    public YouTubeWebPlayerView(@NonNull Context context) {
        super(context);
    }

    public YouTubeWebPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubeWebPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
