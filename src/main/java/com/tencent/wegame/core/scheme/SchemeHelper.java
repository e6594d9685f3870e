/*
 * Rewrites a link's query so every game id parameter carries the given game. All other parameters
 * and their values are kept, and game_id is added when the link has neither spelling.
 */
package com.tencent.wegame.core.scheme;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Makes the links a game's page offers (its tabs' schemes) point at that game.
 */
public final class SchemeHelper {

    private SchemeHelper() {
    }

    /**
     * The link with its game id parameters (game_id, gameId) set to gameId, game_id added when it has
     * neither; null for a link without scheme or host.
     */
    public static String resolve(Uri link, long gameId) {
        // Opaque links and links without a scheme or an authority give null, so callers must
        // handle a null result.
        if (link == null || !link.isHierarchical() || TextUtils.isEmpty(link.getScheme())
                || TextUtils.isEmpty(link.getAuthority())) {
            return null;
        }
        // The query is cleared and rebuilt from the original link, so parameters come out grouped
        // by name, in the order each name first appears.
        Uri.Builder resolved = link.buildUpon().clearQuery();
        boolean hasGameId = false;
        for (String name : link.getQueryParameterNames()) {
            boolean isGameId = name.equals("game_id") || name.equals("gameId");
            hasGameId |= isGameId;
            // Every value of a repeated game id is replaced: ?gameId=1&gameId=2 with gameId 7
            // gives ?gameId=7&gameId=7.
            for (String value : link.getQueryParameters(name)) {
                resolved.appendQueryParameter(name, isGameId ? String.valueOf(gameId) : value);
            }
        }
        // Only when neither spelling was found is game_id appended, after all the other
        // parameters.
        if (!hasGameId) {
            resolved.appendQueryParameter("game_id", String.valueOf(gameId));
        }
        return resolved.build().toString();
    }
}
