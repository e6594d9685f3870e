/*
 * Requests the game list over the channel and turns each GameEntry into a GameListItem.
 * requestGameList clears loadedIds, creates a call through ChannelDispatcher and attaches the
 * response and error callbacks. The response callback decodes the list, keeps only supported or
 * not-supported games, skips ids already in loadedIds and passes the result to the listener.
 * Failures reach listener.onError three ways: no call created (UNKNOWN), a channel error, or a
 * decode exception (PARSE_FAIL).
 */
package com.tencent.motegame.channel.gamelistpage;

import com.tencent.motegame.channel.ChannelConnection;
import com.tencent.motegame.channel.request.ChannelCall;
import com.tencent.motegame.channel.dispatch.ChannelDispatcher;
import com.tencent.motegame.channel.request.ChannelError;
import com.tencent.motegame.channel.request.ChannelErrorCallback;
import com.tencent.motegame.channel.request.ChannelRequest;
import com.tencent.motegame.channel.request.ChannelResponseCallback;
import com.tencent.motegame.proto.BusinessId;
import com.tencent.motegame.proto.GameEntry;
import com.tencent.motegame.proto.GameListRequest;
import com.tencent.motegame.proto.GameListResponse;

import app.request.log.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GameListHelper {
    private GameListListener listener;
    /**
     * Ids accepted since the last requestGameList. It drops duplicate entries within a response
     * and answers isLoaded; ids added through addLoadedId before the response arrives are skipped
     * too.
     */
    private HashSet<Integer> loadedIds = new HashSet<>();

    /**
     * One shared request object serves every call; its body is an empty GameListRequest, so only
     * the business id sets the request apart.
     */
    private ChannelRequest requestTask = new ChannelRequest() {

        @Override
        protected int getBusinessId() {
            return BusinessId.BusinessId_GameList.getValue();
        }

        @Override
        protected byte[] encodeBody() {
            GameListRequest request = new GameListRequest.Builder().build();
            return request.encode();
        }
    };

    private ChannelResponseCallback responseCallback = new ChannelResponseCallback() {
        @Override
        protected void handleResponseBody(byte[] body, int businessId, ChannelCall call) {

            try {
                // With no listener the body is never decoded, so no ids are recorded for that
                // response.
                if (businessId != BusinessId.BusinessId_GameList.getValue()
                        || listener == null) {
                    return;
                }
                GameListResponse response = GameListResponse.ADAPTER.decode(body);
                List<GameEntry> games = response.entrys;
                List<GameListItem> items = new ArrayList<>();
                if (games != null) {
                    Logger.info("GameListHelper", "handleResponseBody:" + games.size());
                    for (GameEntry game : games) {
                        GameListItem item = new GameListItem();
                        item.bindEntry(game);

                        //内容过滤，只展示已支持/暂不支持状态的游戏
                        if (!GameListItem.isSupportedState(item.supportedState)) {
                            continue;
                        }

                        //排除列表中重复的游戏
                        if (loadedIds.contains(item.getGameId())) {
                            continue;
                        }
                        loadedIds.add(item.getGameId());
                        items.add(item);
                    }
                } else {
                    Logger.info("GameListHelper", "handleResponseBody game list is null");
                }

                // The listener gets an empty list when the response has no entries.
                if (listener != null) {
                    listener.onGameListLoaded(items);
                }

            } catch (Exception e) {
                Logger.logThrowable(e);
                if (listener != null) {
                    //pb解码出错
                    listener.onError(new ChannelError(null, ChannelConnection.PARSE_FAIL));
                }
            }
        }
    };
    private ChannelErrorCallback errorCallback = new ChannelErrorCallback() {
        @Override
        public void handleError(ChannelError error) {
            Logger.error("GameListHelper", "handleError:" + error.toString());
            if (listener != null) {
                listener.onError(error);
            }
        }
    };

    public void setListener(GameListListener listener) {
        this.listener = listener;
    }

    public void addLoadedId(int id) {
        loadedIds.add(id);
    }

    public void requestGameList() {
        Logger.info("GameListHelper", "requestGameList");
        // Cleared before the call is made, so entries from an earlier response no longer block the
        // same ids.
        loadedIds.clear();
        ChannelCall call = ChannelDispatcher.newCall(requestTask);
        // Without a call the error is reported at once and no callbacks are attached.
        if (call == null) {
            Logger.error("GameListHelper", "requestGameList request is null");
            if (listener != null) {
                listener.onError(new ChannelError(null, ChannelConnection.UNKNOWN));
            }
            return;
        }
        call.setResponseCallback(responseCallback);
        call.setErrorCallback(errorCallback);
    }

    /**
     * Returns true only for ids accepted or added since the last requestGameList.
     */
    public boolean isLoaded(int id) {
        return loadedIds.contains(id);
    }

    public interface GameListListener {

        void onGameListLoaded(List<GameListItem> games);

        void onError(ChannelError channelError);

    }
}
