/*
 * Holds one game row, filled from a GameEntry by bindEntry. Its identity is gameId alone: equals
 * and hashCode use nothing else, which is how the adapter finds stored rows from new objects.
 * State codes drive the view: isLaunchable picks the codes that allow a launch, getStateText turns
 * the others into display strings, and isSupportedState decides which entries the list keeps.
 */
package com.tencent.motegame.channel.gamelistpage;

import com.tencent.motegame.channel.ChannelResourceIds;
import com.tencent.motegame.proto.GameEntry;
import com.tencent.motegame.proto.RailGameSupportedState;
import com.tencent.wegame.framework.common.app.AppInfo;

public class GameListItem {
    private int gameId;
    private String gameName;
    private int state;
    public int supportedState;
    public String iconUrl;

    /**
     * Only these two values pass; GameListHelper drops entries with any other value.
     */
    public static boolean isSupportedState(int value) {
        return value == RailGameSupportedState.kSupported.getValue()
                || value == RailGameSupportedState.kNotSupported.getValue();
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getState() {
        return state;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        // Compares exact classes, so an instance of a subclass never equals a GameListItem.
        Class clazz = obj.getClass();
        if (GameListItem.class == clazz) {
            GameListItem item = (GameListItem) obj;
            return gameId == item.gameId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals by using only gameId, so lookups by hash agree with indexOf.
        return gameId;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public GameListItem bindEntry(GameEntry entry) {
        gameId = entry.game_id;
        gameName = entry.game_name;
        String coverUrl = entry.game_image_url;
        state = entry.state;
        Integer supportedState = entry.supported_state;
        // A missing supported_state leaves the field as it was, 0 for a new item.
        if (supportedState != null) {
            this.supportedState = supportedState;
        }
        iconUrl = entry.icon_url;
        String mDesc = entry.show_text;
        return this;
    }

    public String getGameName() {
        return gameName;
    }

    public void setState(int state) {
        this.state = state;
    }


    /**
     * Works on the argument, not the stored state. Codes 101 and 103 share one string, and any
     * code not listed, such as 0, gets the default string.
     */
    public String getStateText(int state) {
        switch (state) {
            case 101:
                return AppInfo.getString(ChannelResourceIds.game_item);
            case 102:
                return AppInfo.getString(ChannelResourceIds.game_item_1);
            case 103:
                return AppInfo.getString(ChannelResourceIds.game_item);
            case 104:
                return AppInfo.getString(ChannelResourceIds.activity_game_community);
            case 105:
                return AppInfo.getString(ChannelResourceIds.game_item_5);
            case 201:
                return AppInfo.getString(ChannelResourceIds.game_item_2);
            case 202:
                return AppInfo.getString(ChannelResourceIds.game_item_3);
            case 203:
                return AppInfo.getString(ChannelResourceIds.game_item_4);
            default:
                return AppInfo.getString(ChannelResourceIds.d_n_f_career_controller);
        }
    }

    /**
     * GameListAdapter.onItemClick checks the same three values.
     */
    public static boolean isLaunchable(int state) {
        return state == 0 || state == 301 || state == 302;
    }

}
