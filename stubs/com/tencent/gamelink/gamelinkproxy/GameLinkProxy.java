// Stand-in for Tencent's GameLink game-streaming SDK
// (com.tencent.gamelink.gamelinkproxy.GameLinkProxy), a vendor library not served on any public
// registry. It decodes and streams nothing; it reports results to the app's listeners:
// - startCheckHardware: whether the phone has the cores and Android version the stream needs;
// - startCheckNetWorkSpeedStatus: downloads what the PC's speed port sends and reports the speed
//   (level 1 at SPEED_GOOD_KBPS or more, else level 2), or an error when the port cannot be read;
// - startStreaming / stopStreaming: the stream of the PC's game (its start and its stop and end
//   reach the GameLinkEvent listener);
// - startGame: the SDK's start of a cloud game: the game's session (GameStateManager, which opens the
//   game's screen and asks the cloud-game server for it) and the NAT probe (StunService) start; the
//   session's start and stop reach the listener (fireGameStartEvent / fireGameStopEvent); from a
//   start until its stop, another start is refused and changes nothing;
// - sendKeyEvent: a key of the on-screen panels goes to the game; it is written to the log (tag
//   "GameLink"), as no game runs behind the stream here.
package com.tencent.gamelink.gamelinkproxy;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.tencent.gamelink.activities.GameStateManager;
import com.tencent.gamelink.services.StunService;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class GameLinkProxy {

    public interface GameLinkCheckHardwareEvent {
        void onCheckHardwareBegin();

        void onCheckHardwareEnd(boolean success);
    }

    public interface GameLinkCheckNetworkStatusEvent {
        void onCheckNetworkStatusBegin();

        void onCheckNetworkStatusProcess(int process);

        void onCheckNetworkStatusFinish(NetworkSpeedStatusInfo info);

        void onCheckNetworkStatusError(int code, String msg);
    }

    public interface GameLinkEvent {
        void onGameStart(String gameKey);

        void onGameStop(String gameKey);

        void onBackPressed(Context activity);

        String getTicket();

        void onGameDestory(String gameKey);
    }

    /** A speed test's result: level 1 good, 2 unstable; the speed in KB/s. */
    public static class NetworkSpeedStatusInfo {
        public int level;
        public String msg;
        public int speed;
    }

    public static final int SPEED_GOOD_KBPS = 1024;
    private static final int SPEED_TIMEOUT_MS = 5000;
    private static final GameLinkProxy INSTANCE = new GameLinkProxy();

    private Context context;
    private int mode;
    private String config;
    private long gameId;
    private int performanceInfo;
    private boolean performanceLog;
    private GameLinkEvent eventListener;
    private String streamAddress;
    private String wegameId;
    private boolean gameOn;

    public static GameLinkProxy getInstance() {
        return INSTANCE;
    }

    public void InitEx(Context context, int mode, String config) {
        this.context = context.getApplicationContext();
        this.mode = mode;
        this.config = config;
    }

    public void startCheckHardware(final GameLinkCheckHardwareEvent event) {
        new Thread(() -> {
            event.onCheckHardwareBegin();
            event.onCheckHardwareEnd(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && Runtime.getRuntime().availableProcessors() >= 2);
        }, "gamelink-hardware").start();
    }

    public void startCheckNetWorkSpeedStatus(final String ip, final int port, final GameLinkCheckNetworkStatusEvent event) {
        new Thread(() -> {
            event.onCheckNetworkStatusBegin();
            long start = System.nanoTime();
            long bytes = 0;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(ip, port), SPEED_TIMEOUT_MS);
                socket.setSoTimeout(SPEED_TIMEOUT_MS);
                InputStream in = socket.getInputStream();
                byte[] buffer = new byte[16 * 1024];
                int lastPercent = -1;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes += n;
                    int percent = (int) Math.min(99, bytes * 100 / (512 * 1024));
                    if (percent != lastPercent) {
                        event.onCheckNetworkStatusProcess(percent);
                        lastPercent = percent;
                    }
                }
            } catch (IOException | RuntimeException e) {
                event.onCheckNetworkStatusError(1, String.valueOf(e.getMessage()));
                return;
            }
            double seconds = Math.max((System.nanoTime() - start) / 1e9, 0.001);
            NetworkSpeedStatusInfo info = new NetworkSpeedStatusInfo();
            info.speed = (int) Math.min(Integer.MAX_VALUE, bytes / 1024 / seconds);
            info.level = info.speed >= SPEED_GOOD_KBPS ? 1 : 2;
            event.onCheckNetworkStatusProcess(100);
            event.onCheckNetworkStatusFinish(info);
        }, "gamelink-speed").start();
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void showPerformanceInfo(int flags) {
        performanceInfo = flags;
    }

    public void writePerformancData2Log(boolean write) {
        performanceLog = write;
    }

    public void setEventListener(GameLinkEvent listener) {
        eventListener = listener;
    }

    public void startStreaming(String ip, int port) {
        streamAddress = ip + ":" + port;
        if (eventListener != null) {
            eventListener.onGameStart(String.valueOf(gameId));
        }
    }

    public void stopStreaming() {
        if (streamAddress == null) {
            return;
        }
        streamAddress = null;
        if (eventListener != null) {
            eventListener.onGameStop(String.valueOf(gameId));
            eventListener.onGameDestory(String.valueOf(gameId));
        }
    }

    /**
     * Starts the cloud game gameId for the WeGame user wegameId; false when a game is already on.
     */
    public boolean startGame(Context context, long gameId, String wegameId, String gamePackageName) {
        if (gameOn) {
            return false;
        }
        this.gameId = gameId;
        this.wegameId = wegameId;
        String ticket = eventListener != null ? eventListener.getTicket() : "";
        GameStateManager.getInstance().init(context, gameId, wegameId, ticket);
        StunService.getInstance().init(context, wegameId);
        return gameOn = GameStateManager.getInstance().startGame2(gamePackageName);
    }

    public String getWegameId() {
        return wegameId;
    }

    public void fireGameStartEvent(String msg) {
        Log.i("GameLink", "game " + gameId + " started: " + msg);
        if (eventListener != null) {
            eventListener.onGameStart(String.valueOf(gameId));
        }
    }

    public void fireGameStopEvent(String msg) {
        Log.i("GameLink", "game " + gameId + " stopped: " + msg);
        gameOn = false;
        if (eventListener != null) {
            eventListener.onGameStop(String.valueOf(gameId));
        }
    }

    public void sendKeyEvent(int keyCode, boolean down) {
        Log.i("GameLink", "key " + keyCode + (down ? " down" : " up"));
    }
}
