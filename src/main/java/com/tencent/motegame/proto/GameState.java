/*
 * GameState enumerates game states with numeric wire values grouped by hundreds: install-related
 * states in 1xx, update states in 2xx, launch states in 3xx, removal at 401 and idle at 0.
 * getValue gives the number written to the wire, and fromValue maps a number back to a constant.
 */
package com.tencent.motegame.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum GameState implements WireEnum {
    GameState_NotInstall(101),
    GameState_Installing(102),
    GameState_PauseInstall(103),
    GameState_Downloading(104),
    GameState_ServerUnavailable(105),
    GameState_NeedUpdate(201),
    GameState_Updating(202),
    GameState_PauseUpdate(203),
    GameState_Idle(0),
    GameState_Launching(301),
    GameState_Launched(302),
    GameState_Remove(401);

    /**
     * Wire enum adapter that writes getValue() and maps integers back to constants.
     */
    public static final ProtoAdapter<GameState> ADAPTER = ProtoAdapter.newEnumAdapter(GameState.class);
    private final int value;

    GameState(int value) {
        this.value = value;
    }

    /**
     * Unlisted numbers return null, e.g. 106 or 204, so callers must handle a null result; the
     * nested switches together cover exactly the twelve declared values.
     */
    public static GameState fromValue(int value) {
        if (value == 0) {
            return GameState_Idle;
        }
        if (value == 401) {
            return GameState_Remove;
        }
        if (value == 301) {
            return GameState_Launching;
        }
        if (value == 302) {
            return GameState_Launched;
        }
        switch (value) {
            case 101:
                return GameState_NotInstall;
            case 102:
                return GameState_Installing;
            case 103:
                return GameState_PauseInstall;
            case 104:
                return GameState_Downloading;
            case 105:
                return GameState_ServerUnavailable;
            default:
                switch (value) {
                    case 201:
                        return GameState_NeedUpdate;
                    case 202:
                        return GameState_Updating;
                    case 203:
                        return GameState_PauseUpdate;
                    default:
                        return null;
                }
        }
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
