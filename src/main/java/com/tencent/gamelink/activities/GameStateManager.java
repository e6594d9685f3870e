/*
 * A process-wide singleton that drives one cloud-game session through its client states and
 * reports each change to registered listeners. startGame2 asks the server to start a game and then
 * moves to waiting for the game server. It also starts a 2-second timer that polls
 * getGameServerStatus until the server reports play or a 60-second limit passes. Once playing, the
 * same timer switches to reportStatus heartbeats, which can end the session. stopGame2 sends the
 * stop request and returns the state to NONE. init must run before startGame2, because the start
 * path uses the stored context and gameId.
 */
package com.tencent.gamelink.activities;

import android.content.Context;

import com.tencent.gamelink.gamelinkproxy.GameLinkProxy;
import com.tencent.gamelink.services.ApiServiceManager;
import com.tencent.gamelink.services.PallasApiService;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import app.request.log.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 管理当前游戏的状态
 */
public class GameStateManager {
    private static final String TAG = "CloudGame GameStateMgr";

    /**
     * The client's session states. A normal run goes NONE → START → WAIT_BUILD_GAME_SERVER → PLAY
     * → STOP → NONE, and setGameState is the only place that changes it.
     */
    public enum GameState {
        GAME_STATE_NONE(0),
        GAME_STATE_START(1),
        GAME_STATE_STOP(2),
        GAME_STATE_WAIT_BUILD_GAME_SERVER(3),
        GAME_STATE_PLAY(4);

        GameState(int code) {
        }
    }

    /**
     * Status codes returned by getGameServerStatus. Only the PLAY code is compared, and
     * queryGameServerStatus treats any status above 4 as an error.
     */
    private enum ServerGameState {
        SVR_GAME_STATE_NONE(0),
        SVR_GAME_STATE_START_GAME(1),
        SVR_GAME_STATE_START_CROSS(2),
        SVR_GAME_STATE_START_ENCODEPROCESS(3),
        SVR_GAME_STATE_PLAY(4);

        private final int code;

        ServerGameState(int code) {
            this.code = code;
        }
    }

    // 游戏运行状态
    private enum GameRunningState {
        /**
         * Status codes returned by reportStatus while playing. EXIT, CRASH and ENCODE_PROCESS_EXIT
         * each end the session; the other codes let polling continue.
         */
        GAME_RUNING_UNKNOWN(0),        // 未知状态
        GAME_RUNING_STARTING(1),       // 游戏启动中
        GAME_RUNING_RUNING(2),         // 游戏正在运行
        GAME_RUNING_GAME_EXIT(3),      // 游戏正常退出
        GAME_RUNING_GAME_CRASH(4),     // 游戏崩溃
        GAME_RUNING_ENCODE_PROCESS_EXIT(5),   // 编码进程异常退出

        ;
        private final int code;

        GameRunningState(int code) {
            this.code = code;
        }
    }

    /**
     * onGameStateChange fires once for each real state change. onGameError fires before the stop
     * that follows a start failure or a failed heartbeat.
     */
    public interface GameStateListener {
        void onGameStateChange(GameState gameState, GameState previousState, int eventCode, String msg);
        void onGameError(String title, String message);
    }

    /**
     * Set when each timer run begins; the wait for the game server is measured from here.
     */
    private long startTime = 0;

    private Context context;
    private Timer timer;
    private TimerTask timerTask;
    private GameState gameState = GameState.GAME_STATE_NONE;
    private Long gameId;
    private String wegameId;
    private String ticket;
    /**
     * Counts 2001 retCodes from getGameServerStatus. It is reset only when the timer starts, not
     * after a successful poll, so non-consecutive 2001s also add up.
     */
    private int tokenErrorCount = 0;
    /**
     * Set only when the server reports play while the client is waiting, just before the PLAY
     * state is entered. Listeners read it from there.
     */
    private String streamUrl;

    /**
     * A HashSet, so adding the same listener twice has no effect and notification order is
     * unspecified.
     */
    private Set<GameStateListener> listeners = new HashSet<>();

    /**
     * Holder idiom: the instance is created when getInstance is first called, and the JVM's class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static GameStateManager instance = new GameStateManager();
    }

    private GameStateManager() {
    }

    public static GameStateManager getInstance() {
        return GameStateManager.InstanceHolder.instance;
    }

    /**
     * Only acts while the game is starting, in START or WAIT_BUILD_GAME_SERVER. Listeners get the
     * error code, then the session stops. In any other state, such as a late poll reply after PLAY
     * or STOP, the error is only logged.
     */
    private void onGameStartError(int eventCode, String msg) {
        Logger.warn(TAG, "GameStart Error eventCode=" + eventCode + ", msg=" + msg);
        if (gameState == GameState.GAME_STATE_START || gameState == GameState.GAME_STATE_WAIT_BUILD_GAME_SERVER) {
            for (GameStateListener listener : listeners) {
                listener.onGameError("游戏启动失败，请稍后重试", "错误码：" + eventCode);
            }
            stopGame2();
        }
    }

    /**
     * Heartbeat sent on each timer tick while in PLAY. A network failure, empty body or nonzero
     * retCode is only logged and does not stop the game. Result 262 is checked before status.
     * Exit, crash and encode-process-exit statuses end the session through stopGame2.
     */
    private void reportGameStatus() {
        ApiServiceManager.get(ApiServiceManager.ApiType.API_PALLAS).create(PallasApiService.GameService.class)
                .reportStatus(gameId)
                .enqueue(new Callback<PallasApiService.ReportStatusResponse>() {
                    @Override
                    public void onFailure(Call<PallasApiService.ReportStatusResponse> call, Throwable t) {
                        Logger.warn(TAG, "ReportStatusResponse server data null");
                    }

                    @Override
                    public void onResponse(Call<PallasApiService.ReportStatusResponse> call,
                                           Response<PallasApiService.ReportStatusResponse> response) {
                        PallasApiService.ReportStatusResponse reportStatusResponse = response.body();
                        if (reportStatusResponse == null) {
                            Logger.error(TAG, "ReportStatusResponse server data null");
                            return;
                        }

                        if (reportStatusResponse.retCode != 0) {
                            Logger.error(TAG, "ReportStatusResponse err, retCode=" + reportStatusResponse.retCode
                                    + ", wegame_id=" + GameLinkProxy.getInstance().getWegameId());
                            return;
                        }
                        // From here data is read without a null check, so a successful reply must
                        // carry data.
                        Logger.verbose(TAG, "ReportStatusResponse ok, retCode 0, status:" + reportStatusResponse.data.status
                                + "result=" + reportStatusResponse.data.result);

                        // 服务端返回游戏已退出
                        if (reportStatusResponse.data.result == 262) {
                            Logger.warn(TAG, "ReportStatusResponse Game Quit, data.result=" + reportStatusResponse.data.result);

                            for (GameStateManager.GameStateListener listener : listeners) {
                                listener.onGameError("已与服务器断开连接","请重新启动");
                            }
                        } else if (reportStatusResponse.data.status == GameRunningState.GAME_RUNING_GAME_EXIT.code) {
                            // A normal exit stops without calling onGameError, so listeners see
                            // only the STOP and NONE changes.
                            Logger.info(TAG, "ReportStatusResponse Game server GAME_RUNING_GAME_EXIT");
                        } else if (reportStatusResponse.data.status == GameRunningState.GAME_RUNING_GAME_CRASH.code ||
                                reportStatusResponse.data.status == GameRunningState.GAME_RUNING_ENCODE_PROCESS_EXIT.code) {
                            // Error code example: status 4 (crash) gives "错误码：300004", and status
                            // 5 gives 300005.
                            Logger.warn(TAG, "ReportStatusResponse Game server error,stop now, data.status=" + reportStatusResponse.data.status
                                    + ", wegame_id=" + GameLinkProxy.getInstance().getWegameId());
                            for (GameStateManager.GameStateListener listener : listeners) {
                                listener.onGameError("游戏运行异常，请稍后重试", "错误码：" + (300000 + reportStatusResponse.data.status));
                            }
                        } else {
                            // Any other status, such as still running, leaves the session and the
                            // timer as they are.
                            return;
                        }
                        // Reached only from the 262, exit and crash branches. stopGame2 also
                        // cancels this timer.
                        stopGame2();
                    }
                });
    }

    /**
     * Used both after a successful start and by resumeReportGameStatus. The one task serves the
     * wait phase and the play phase by switching on gameState at each tick.
     */
    private void startStatusTimer() {
        // Cancelling first keeps at most one Timer polling, even when the method is called again
        // while a timer already runs.
        cancelStatusTimer();
        // 重置 token 过期的错误次数
        tokenErrorCount = 0;
        startTime = System.currentTimeMillis();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread. In START, STOP and NONE it does
                // nothing.
                switch (gameState) {
                    case GAME_STATE_PLAY:
                        reportGameStatus();
                        break;
                    case GAME_STATE_WAIT_BUILD_GAME_SERVER:
                        // Timeout example: startTime is set when the timer starts and ticks come
                        // every 2 s, so about 30 queries go out before a tick past 60 000 ms calls
                        // stopGame2 instead. This stop gives listeners no onGameError.
                        if (System.currentTimeMillis() - startTime > 60 * 1000) {
                            Logger.debug(TAG, "WaitBuildGameServer TimeOut");
                            stopGame2();
                        } else
                            queryGameServerStatus();
                        break;
                }
            }
        };
        // The first tick comes 2000 ms after scheduling, then one every 2000 ms.
        timer.schedule(timerTask, 2000, 2000);
    }

    /**
     * Polls whether the game server is built. Each failure path sends a distinct code to
     * onGameStartError. When the server reports play, the method sets streamUrl and enters PLAY.
     */
    private void queryGameServerStatus() {
        ApiServiceManager.get(ApiServiceManager.ApiType.API_PALLAS).create(PallasApiService.GameService.class)
                .getGameServerStatus(gameId)
                .enqueue(new Callback<PallasApiService.GameServerStatusResponse>() {
                    @Override
                    public void onFailure(Call<PallasApiService.GameServerStatusResponse> call, Throwable t) {
                        // Network failure maps to code 150000, and an empty body maps to 110000.
                        onGameStartError(150000, "getGameServerStatus onFailure=" + t.toString());
                    }

                    @Override
                    public void onResponse(Call<PallasApiService.GameServerStatusResponse> call,
                                           Response<PallasApiService.GameServerStatusResponse> response) {
                        PallasApiService.GameServerStatusResponse dataWrap = response.body();
                        if (dataWrap == null) {
                            onGameStartError(110000, "getGameServerStatus dataWrap NULL");
                            return;
                        }
                        if (dataWrap.retCode != 0) {
                            // token 错误允许重试几次
                            if (dataWrap.retCode == 2001) {
                                // retCode 2001 is tolerated twice: counts 1 and 2 return and wait
                                // for the next tick. The third one falls through and reports
                                // 120000 + 2001 = 122001.
                                tokenErrorCount++;
                                if (tokenErrorCount < 3) {
                                    Logger.warn(TAG, "getGameServerStatus Error, dataWrap.retCode =" + dataWrap.retCode
                                            + ", mGetGameStatusTokenErrorCount=" + tokenErrorCount + ", msg=" + dataWrap.msg);
                                    return;
                                }
                            }
                            // Any other nonzero retCode fails at once, for example retCode 5 gives
                            // 120005.
                            onGameStartError(120000 + dataWrap.retCode,
                                    "getGameServerStatus Error, dataWrap.retCode =" + dataWrap.retCode + ", msg=" + dataWrap.msg);
                            return;
                        }

                        if (dataWrap.data.result != 0) {
                            // A nonzero result gives 140000 + result, for example 140003 for
                            // result 3.
                            onGameStartError(140000 + dataWrap.data.result,
                                    "getGameServerStatus dataWrap.data.result =" + dataWrap.data.result);
                            return;
                        }

                        // The state check means a late PLAY reply after a stop or a timeout cannot
                        // bring the session back to PLAY.
                        if (dataWrap.data.status == ServerGameState.SVR_GAME_STATE_PLAY.code
                                && gameState == GameState.GAME_STATE_WAIT_BUILD_GAME_SERVER) {
                            streamUrl = "kcpgamelink://" + dataWrap.data.stream_ip + ":" + dataWrap.data.stream_port;
                            Logger.info(TAG, "GameServerStatusResponse success url=" + streamUrl);
                            setGameState(GameState.GAME_STATE_PLAY, 0, "playGame success");
                        } else if (dataWrap.data.status > 4) {
                            // Statuses above 4 fail, for example status 6 gives 130006. Statuses
                            // 0–3, and a PLAY reply when not waiting, are only logged.
                            onGameStartError(130000 + dataWrap.data.status,
                                    "getGameServerStatus Error, dataWrap.data.status=" + dataWrap.data.status);
                            return;
                        } else {
                            Logger.info(TAG, "GameServerStatusResponse dataWrap.data.status=" + dataWrap.data.status);
                        }
                    }
                });
    }

    /**
     * Clearing the field makes repeated calls no-ops.
     */
    private void cancelStatusTimer() {
        if (timer != null) {
            Logger.info(TAG, "clearTimer");
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Only restarts polling in PLAY, which also resets the token error count and startTime. In
     * other states the running timer is left alone.
     */
    public void resumeReportGameStatus() {
        if (gameState == GameState.GAME_STATE_PLAY) {
            Logger.info(TAG, "ResumeReportGameStatus GAME_STATE_PLAY");
            startStatusTimer();
        } else {
            Logger.info(TAG, "ResumeReportGameStatus skip, not GAME_STATE_PLAY");
        }
    }

    /**
     * Must be called before startGame2. gameId is sent with every start, status, report and stop
     * request.
     */
    public void init(Context context, Long gameId, String wegameId, String ticket) {
        this.context = context;
        this.gameId = gameId;
        this.wegameId = wegameId;
        this.ticket = ticket;
        Logger.info(TAG, "Init mGameId=" + this.gameId + ",  mWegameId=" + this.wegameId);
    }

    /**
     * Does nothing if the state is unchanged, so listeners and proxy events never see a repeated
     * state.
     */
    public void setGameState(GameState newState, int eventCode, String msg) {
        if (gameState != newState) {
            Logger.info(TAG, "SetGameState oldState=" + gameState.toString() +
                    ", newState=" + newState.toString() +
                    ", eventCode=" + eventCode + ", msg=" + msg);
            GameState oldState = gameState;
            gameState = newState;

            // Listeners are told before the proxy's start or stop event fires.
            notifyGameStateChange(gameState, oldState, eventCode, msg);
            if (gameState == GameState.GAME_STATE_PLAY) {
                GameLinkProxy.getInstance().fireGameStartEvent(msg);
            }
            if (gameState == GameState.GAME_STATE_STOP) {
                GameLinkProxy.getInstance().fireGameStopEvent(msg);
            }
        }
    }

    /**
     * Public, so callers can re-send a notification without changing gameState.
     */
    public void notifyGameStateChange(GameState gameState, GameState previousState, int eventCode, String msg) {
        Logger.info(TAG, "notifyGameStateChange gameState=" + gameState.toString() + ", eventCode=" + eventCode + ", msg=" + msg);
        for (GameStateListener listener : listeners) {
            listener.onGameStateChange(gameState, previousState, eventCode, msg);
        }
    }

    public void addListener(GameStateListener listener) {
        listeners.add(listener);
    }

    /**
     * Returns true as soon as the start request is queued, not when the game actually starts. The
     * result arrives later through listeners. Only starts from NONE or STOP; any other state
     * returns false.
     */
    public boolean startGame2(String gamePackageName) {
        Logger.info(TAG, "startGame enter");

        if (gameState == GameState.GAME_STATE_NONE || gameState == GameState.GAME_STATE_STOP) {
            // The video activity is launched before the state moves to START, using the context
            // given to init.
            GameVideoActivity.intentTo(context, "", "gamelinker");
            setGameState(GameState.GAME_STATE_START, 0, "startGame begin");

            ApiServiceManager.get(ApiServiceManager.ApiType.API_PALLAS).create(PallasApiService.GameService.class)
                    .startGame(gameId)
                    .enqueue(new Callback<PallasApiService.StartGameResponse>() {
                        @Override
                        public void onFailure(Call<PallasApiService.StartGameResponse> call, Throwable t) {
                            // Start failure codes: 230000 for network failure, 210000 for an empty
                            // body, 220000 + retCode, and 240000 + result.
                            onGameStartError(230000, "startGame onFailure=" + t.toString());
                        }

                        @Override
                        public void onResponse(Call<PallasApiService.StartGameResponse> call,
                                               Response<PallasApiService.StartGameResponse> response) {
                            PallasApiService.StartGameResponse dataWrap = response.body();
                            if (dataWrap == null) {
                                onGameStartError(210000, "startGame onResponse Error, dataWrap=NULL");
                                return;
                            }
                            if (dataWrap.retCode != 0) {
                                onGameStartError(220000 + dataWrap.retCode,
                                        "startGame onResponse Error, retCode=" + dataWrap.retCode + ", msg=" + dataWrap.msg);
                                return;
                            }

                            if (dataWrap.data.result != 0) {
                                onGameStartError(240000 + dataWrap.data.result,
                                        "startGame onResponse Error, dataWrap.data.result=" + dataWrap.data.result + ", msg=" + dataWrap.msg);
                                return;
                            }

                            // The state must be WAIT_BUILD_GAME_SERVER before the timer starts.
                            // Otherwise the first tick would find START and do nothing.
                            setGameState(GameState.GAME_STATE_WAIT_BUILD_GAME_SERVER, 0, "startGame onResponse success, start build game server");
                            startStatusTimer();
                        }
                    });
            return true;
        } else {
            Logger.warn(TAG, "startGame already in game, mGameState=" + gameState.toString());
            return false;
        }
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void removeListener(GameStateListener listener) {
        listeners.remove(listener);
    }

    public void updateTicket(String ticket) {
        this.ticket = ticket;
        Logger.info(TAG, "updateTicket");
    }

    /**
     * Safe to call more than once: after the first call the state is STOP, so later calls (for
     * example from GameVideoActivity.finish) return at once.
     */
    public void stopGame2() {
        Logger.error(TAG, "stopGame enter");
        if (gameState != GameState.GAME_STATE_NONE && gameState != GameState.GAME_STATE_STOP) {
            Logger.error(TAG, "stopGame begin");

            // STOP is set before the request goes out, so onGameStartError and the timer's state
            // checks stop acting at once.
            setGameState(GameState.GAME_STATE_STOP, 0, "stopGame begin");

            // 先停掉计时器
            cancelStatusTimer();

            ApiServiceManager.get(ApiServiceManager.ApiType.API_PALLAS).create(PallasApiService.GameService.class)
                    .stopGame(gameId)
                    .enqueue(new Callback<PallasApiService.StopGameResponse>() {
                        @Override
                        public void onFailure(Call<PallasApiService.StopGameResponse> call, Throwable t) {
                            Logger.warn(TAG, "StopGameResponse onFailure=" + t.toString());
                            // Every outcome moves STOP → NONE, using eventCode -1 for failure, -2
                            // for an empty body, -3 for a nonzero retCode and 0 for success. The
                            // guard skips this if a new startGame2 already left STOP.
                            if (gameState == GameState.GAME_STATE_STOP) setGameState(GameState.GAME_STATE_NONE, -1, "stopGame onFailure");
                        }

                        @Override
                        public void onResponse(Call<PallasApiService.StopGameResponse> call,
                                               Response<PallasApiService.StopGameResponse> response) {
                            PallasApiService.StopGameResponse r = response.body();
                            if (r == null) {
                                if (gameState == GameState.GAME_STATE_STOP) setGameState(GameState.GAME_STATE_NONE, -2, "StopGameResponse server data null");
                                return;
                            }
                            if (r.retCode != 0) {
                                if (gameState == GameState.GAME_STATE_STOP) setGameState(GameState.GAME_STATE_NONE, -3, "StopGameResponse retCode=" + r.retCode + "server msg=" + r.msg);
                                return;
                            }
                            Logger.warn(TAG, "stopGame success");
                            if (gameState == GameState.GAME_STATE_STOP) setGameState(GameState.GAME_STATE_NONE, 0, "StopGameResponse success");
                        }
                    });
        }
    }
}
