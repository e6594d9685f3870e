/*
 * A VideoPlayer that plays video in a WebView page by evaluating JavaScript calls. An adapter
 * supplies the page URL, script bridge objects, page function names and their fixed argument
 * strings. init creates and configures the WebView, caches each function's arguments and loads the
 * page; every control builds a "javascript:name(args)" string and evaluates it in the page. A
 * start asked for before the page reports ready through onJsReady is held and replayed then.
 * setPlayerAdapter must come before init; without it nothing is loaded and the controls return
 * early.
 */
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

import video.player.res.VideoPlayer;
import video.player.model.AltMediaInfo;
import video.player.model.MediaInfo;
import video.player.model.PlayState;
import video.player.model.PlayerType2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class YouTubeWebPlayerView extends FrameLayout implements VideoPlayer {
    /**
     * Created by the first init and reused by later ones; null after release, which makes the
     * controls return early.
     */
    private WebView webView = null;
    /**
     * Set only from an AltMediaInfo; a config of any other type leaves the previous value.
     */
    private AltMediaInfo playerConfig = null;
    /**
     * Records what this view last asked the page to do, not what the page reports; a pause state
     * makes start call resume instead of play.
     */
    private PlayState playState = PlayState.PLAYSTATE_STOP;

    private PlayerAdapter adapter = null;
    /**
     * Taken from the adapter in loadJsArgs; while null, every control method does nothing.
     */
    private YouTubeWebPlayerView.JsMethodNames jsMethodNames = null;
    /**
     * Fixed argument strings per page function name, fetched once in loadJsArgs; names left empty
     * get no entry.
     */
    private HashMap<String, ArrayList<String>> jsArgs = new HashMap();
    /**
     * False from loadPage until setUpPagePlayer runs on the main thread.
     */
    private boolean jsReady = false;
    /**
     * Set by a start that arrives before the page is ready; pause and stop clear it, so a later
     * ready event does not start playback.
     */
    private boolean startPending = false;
    /**
     * Milliseconds; sent to seekTo as whole seconds.
     */
    private long startPosition = 0;

    @Override
    public View getPlayerView() {
        return webView;
    }

    @Override
    public void init(Context context, MediaInfo playerConfig){
        // Reusing the WebView lets a repeated init load into the same view.
        if (webView == null) {
            webView = new WebView(context);
        }

        if ((playerConfig != null) && (playerConfig instanceof AltMediaInfo)) {
            this.playerConfig = (AltMediaInfo) playerConfig;
        }

        // JavaScript must be on for the page's player and for the javascript: calls this class
        // evaluates.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);

        // Method names and arguments are cached before the page load begins.
        loadJsArgs();

        String url = this.playerConfig.profile;

        loadPage();
    }

    /**
     * Adds the adapter's script bridges to the page and loads the player page; the page calls
     * back onJsReady once its player script is set up.
     */
    private void loadPage() {
        if (adapter == null) return;

        // Reset so a reloaded page must report ready again before starts go through.
        jsReady = false;
        HashMap<String, Object> jsObjects = adapter.getJsObjects();
        if (jsObjects != null) {
            for (java.util.Map.Entry<String, Object> entry : jsObjects.entrySet()) {
                // Bridge objects are added before loadUrl, since added interfaces become visible
                // to the page on its next load.
                webView.addJavascriptInterface(entry.getValue(), entry.getKey());
            }
        }
        String pageUrl = adapter.getPageUrl();
        if (!TextUtils.isEmpty(pageUrl)) {
            // With an empty URL nothing loads, jsReady stays false, and any start stays pending.
            webView.loadUrl(pageUrl.trim());
        }
    }

    /**
     * Called by the page's bridge (on the bridge's thread) when its player script is ready: on the
     * main thread, the page's player is set up for the video, and a start asked for before this
     * runs now.
     */
    public void onJsReady() {
        // Bridge methods run off the main thread, while WebView calls belong on the main thread,
        // so the setup is posted there.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setUpPagePlayer();
            }
        });
    }

    private void setUpPagePlayer() {
        jsReady = true;
        if (webView == null || jsMethodNames == null) return;

        String initName = jsMethodNames.initPlayer;
        if (!TextUtils.isEmpty(initName)) {
            // initPlayer is not cached by loadJsArgs, so its arguments are fetched from the
            // adapter at this point.
            webView.evaluateJavascript(buildJsCall(initName, adapter.getArgsFor(initName)), null);
        }
        // A held start is replayed after the init call is queued, so the play call reaches the
        // page after initPlayer.
        if (startPending) {
            startPending = false;
            start();
        }
    }

    /**
     * Plays from the start position, or resumes after a pause; before the page is ready the start
     * waits for onJsReady.
     */
    public void start() {
        if (webView == null || jsMethodNames == null) return;
        if (!jsReady) {
            startPending = true;
            return;
        }
        // resume is used only after a pause and only if the page has one; resume isn't cached, so
        // it is called with empty parentheses.
        if (playState == PlayState.PLAYSTATE_PAUSE && !TextUtils.isEmpty(jsMethodNames.resume)) {
            callJs(jsMethodNames.resume);
        } else {
            callJs(jsMethodNames.play);
            if (startPosition > 0 && !TextUtils.isEmpty(jsMethodNames.seekTo)) {
                ArrayList<String> args = new ArrayList<>();
                // Milliseconds become whole seconds by truncation: 65500 sends "65". Only this
                // value is passed; any cached seekTo arguments are not used here.
                args.add(String.valueOf(startPosition / 1000));
                webView.evaluateJavascript(buildJsCall(jsMethodNames.seekTo, args), null);
            }
        }
        // Marked playing without waiting for any reply from the page.
        playState = PlayState.PLAYSTATE_PLAYING;
    }

    public void pause() {
        // Cleared before the null checks, so a pause always cancels a pending start.
        startPending = false;
        if (webView == null || jsMethodNames == null) return;
        callJs(jsMethodNames.pause);
        playState = PlayState.PLAYSTATE_PAUSE;
    }

    public void stop() {
        // Cleared even when the controls are not set up, so a stop always cancels a pending start.
        startPending = false;
        if (webView == null || jsMethodNames == null) return;
        callJs(jsMethodNames.stop);
        playState = PlayState.PLAYSTATE_STOP;
    }

    /**
     * Where the next start begins, in milliseconds.
     */
    public void setStartPosition(long position) {
        startPosition = position;
    }

    /**
     * Stops the page and destroys the WebView; the player can't be used after this.
     */
    public void release() {
        // The stop call is made while the page still exists.
        stop();
        if (webView != null) {
            // Detached from its parent before destroy so no layout keeps the destroyed view.
            if (webView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        // A later init would create a new WebView and load the page again.
        jsReady = false;
    }

    private void callJs(String methodName) {
        if (TextUtils.isEmpty(methodName)) return;
        // Uses the cached arguments; a name with no cache entry gets empty parentheses.
        webView.evaluateJavascript(buildJsCall(methodName, jsArgs.get(methodName)), null);
    }

    private void loadJsArgs() {
        if (adapter == null) return;

        if (jsArgs == null) jsArgs = new HashMap<>();
        jsArgs.clear();

        jsMethodNames = adapter.getJsMethodNames();

        // Only these nine names are cached; initPlayer and resume are not.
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
        if (TextUtils.isEmpty(methodName)) return;

        jsArgs.put(methodName, adapter.getArgsFor(methodName));
    }

    @Override
    public long getCurrentPosition() {
        // Runs the script on a new thread and blocks the caller until ScriptCallable returns, for
        // at most about 3.5 seconds. Returns 0 on null or error.
        // Before setPlayerAdapter there is no page function to ask.
        if (jsMethodNames == null) return 0;
        // A new lock per call, shared only with this call's ScriptCallable.
        Object lock = new Object();
        ScriptCallable task = new ScriptCallable(jsMethodNames.currentPosition, lock);
        FutureTask future = new FutureTask(task);

        Thread t = new Thread(future);
        t.start();

        try {
            // future.get has no timeout of its own; the bound comes from the wait inside
            // ScriptCallable.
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
        // Before setPlayerAdapter there is no page function to ask.
        if (jsMethodNames == null) return 0;
        // Same blocking worker-thread pattern as getCurrentPosition, asking the duration function
        // instead.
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
        // Always 0; no size is read from the page.
        return 0;
    }

    public int getVideoHeight() {
        // Always 0, as with the width.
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
        // A fixed type, whatever the config or page.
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
        // The flag is appended after the cached arguments: cached ["1"] with true builds
        // "javascript:loop(1,true)" for a function named loop.
        String jsCall = buildJsCall(methodName, argsWith(methodName, loopback));
        webView.evaluateJavascript(jsCall, null);
    }

    public void setOutputMute(boolean isMute) {
        if (webView == null) return;
        if (jsMethodNames == null) return;

        String methodName = jsMethodNames.outputMute;
        String jsCall = buildJsCall(methodName, argsWith(methodName, isMute));
        webView.evaluateJavascript(jsCall, null);
    }

    /** The method's arguments from the adapter, then the given flag. */
    private ArrayList<String> argsWith(String methodName, boolean flag) {
        // The cached list is copied so appending the flag does not change what later calls send.
        ArrayList<String> args = jsArgs.get(methodName) != null
                ? new ArrayList<>(jsArgs.get(methodName)) : new ArrayList<String>();
        args.add(String.valueOf(flag));
        return args;
    }

    public void setPlayerAdapter(PlayerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Arguments are inserted as given, with no quoting, so the adapter must supply them as
     * JavaScript literals. ["a","b","c"] for f gives "javascript:f(a,b,c)", an empty or null list
     * gives "javascript:f()", and an empty method name gives "".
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
        // null and other MediaInfo types are ignored.
        if (config instanceof AltMediaInfo) {
            this.playerConfig = (AltMediaInfo) config;
        }
    }

    /**
     * Names of the page's functions for each control; a null or empty name makes callJs skip that
     * control.
     */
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
        public String resume;
        public String initPlayer;
    }

    /**
     * Supplies everything page-specific; its methods are first called from init, and getArgsFor is
     * also called again when the page becomes ready.
     */
    public interface PlayerAdapter {
        YouTubeWebPlayerView.JsMethodNames getJsMethodNames();

        ArrayList<String> getArgsFor(String methodName);

        /**
         * The script objects to add to the page, by the name the page reaches them under.
         */
        HashMap<String, Object> getJsObjects();

        /**
         * The player page to load.
         */
        String getPageUrl();

        /**
         * The id of the video the page plays.
         */
        String getVideoId();
    }

    /**
     * Runs on a worker thread: it asks the WebView to evaluate the script, then waits on the
     * shared lock until the callback fires or 3.5 seconds pass.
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
            // An empty script returns null at once, which the callers turn into 0.
            if (TextUtils.isEmpty(script)) return result;

            // The lock is held from the evaluate call until wait releases it, so the callback's
            // synchronized block cannot notify before the wait begins.
            synchronized (lock) {
                webView.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        onResult(value);
                    }
                });

                // Returns on notify or after 3500 ms, whichever comes first.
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

    /**
     * Nothing is set up until init; the WebView is created there.
     */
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
