/*
 * Exposes the module's XML resource ids as constants under one class.
 */
package com.tencent.wegame.gamestore;

public final class GameStoreIds {
    public static final int game_tab_tree = R.xml.game_tab_tree;
    public static final int preferences = R.xml.preferences;
    public static final int provider_paths = R.xml.provider_paths;
    public static final int util_code_provider_paths = R.xml.util_code_provider_paths;
}
