package com.tencent.motegame.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Wire codes of whether a game on the PC can be played from the phone; 0 (absent) is neither.
 */
public enum RailGameSupportedState implements WireEnum {
  kSupported(1),

  kNotSupported(2);

  public static final ProtoAdapter<RailGameSupportedState> ADAPTER = ProtoAdapter.newEnumAdapter(RailGameSupportedState.class);

  private final int value;

  RailGameSupportedState(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static RailGameSupportedState fromValue(int value) {
    switch (value) {
      case 1: return kSupported;
      case 2: return kNotSupported;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
