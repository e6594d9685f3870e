package com.tencent.wegame.core;

import com.tencent.wegamex.service.business.SessionServiceProtocol;

import lib.base.service.core.ServiceManager;

/**
 * Who and what the app is acting for: the signed-in user, and the game of the open-API request
 * being authorised (the calling app's request names it; null when it does not).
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

    /** Empty while nobody is signed in. */
    public static String getUserId() {
        SessionServiceProtocol session = ServiceManager.getService(SessionServiceProtocol.class);
        return session == null ? "" : session.userId();
    }
}
