package com.tencent.wegame.core;

/**
 * The game of the open-API request being authorised: the calling app's request names it (null
 * when it does not); the requests to the authorisation server carry it.
 */
public final class CommentDisplay {

    private static volatile String gameId;

    private CommentDisplay() {
    }

    public static String getGameId() {
        return gameId;
    }

    public static void setGameId(String id) {
        gameId = id;
    }
}
