/*
 * Lists business message identifiers as a protobuf enum, with each constant carrying a fixed
 * integer that getValue returns. ADAPTER serialises the constants, and fromValue turns a received
 * integer back into its constant.
 */
package com.tencent.motegame.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum BusinessId implements WireEnum {
  BusinessId_Connect(101),

  BusinessId_Hello(102),

  BusinessIdScan(103),

  BusinessId_GameList(10001),

  BusinessId_LaunchGame(10002),

  BusinessId_VirtualController(10003),

  BusinessId_VirtualControllerCmd(10004),

  BusinessId_ExitGame(10005),

  BusinessIdExitGameStreaming(10006),

  BusinessId_GameExit(20001),

  BusinessId_GameState(20002),

  BusinessId_WeGameExit(20003);

  public static final ProtoAdapter<BusinessId> ADAPTER = ProtoAdapter.newEnumAdapter(BusinessId.class);

  private final int value;

  private BusinessId(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static BusinessId fromValue(int value) {
    // A number with no constant, such as 104 or 0, returns null, so callers must handle null for
    // identifiers they don't know. A new constant also needs its own case here, or its number will
    // not map back.
    switch (value) {
      case 101: return BusinessId_Connect;
      case 102: return BusinessId_Hello;
      case 103: return BusinessIdScan;
      case 10001: return BusinessId_GameList;
      case 10002: return BusinessId_LaunchGame;
      case 10003: return BusinessId_VirtualController;
      case 10004: return BusinessId_VirtualControllerCmd;
      case 10005: return BusinessId_ExitGame;
      case 10006: return BusinessIdExitGameStreaming;
      case 20001: return BusinessId_GameExit;
      case 20002: return BusinessId_GameState;
      case 20003: return BusinessId_WeGameExit;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
