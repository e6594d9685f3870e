/*
 * Maps the streaming error wire value to a constant, and ADAPTER lets Wire encode and decode it;
 * only the value 1 is defined.
 */
package com.tencent.motegame.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Wire code of the step a result comes from; a launch result carries its EnumLaunchGameState as
 * the error code.
 */
public enum EnumGameStreamingError implements WireEnum {
  kGameStreamingErrorLaunchGame(1);

  public static final ProtoAdapter<EnumGameStreamingError> ADAPTER = ProtoAdapter.newEnumAdapter(EnumGameStreamingError.class);

  private final int value;

  EnumGameStreamingError(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static EnumGameStreamingError fromValue(int value) {
    // Any other value, for example 2 or 0, gives null rather than throwing, so callers must check
    // for null.
    switch (value) {
      case 1: return kGameStreamingErrorLaunchGame;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
