/*
 * Numbers the PC's outcomes from 0 to 13, with 0 meaning success and every other value a distinct
 * failure reason. fromValue turns a received integer back into its constant, and ADAPTER lets Wire
 * encode and decode the enum.
 */
package com.tencent.motegame.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Wire codes of a connect or launch result on the PC.
 */
public enum EnumLaunchGameState implements WireEnum {
  kLaunchSuccess(0),

  kPasswordNotCorrect(1),

  kOverload(2),

  kNotSameUser(3),

  kNeedZoneId(4),

  kNoVideoStreamDll(5),

  kResolutionRatioNotOk(6),

  kTicketTimeOut(7),

  kCaptureVideoAudioFailed(8),

  kQueryGameInfoFail(9),

  kNoAuthority(10),

  kQueryGameAuthorityFail(11),

  kGameNotSupport(12),

  kGameNotExist(13);

  public static final ProtoAdapter<EnumLaunchGameState> ADAPTER = ProtoAdapter.newEnumAdapter(EnumLaunchGameState.class);

  private final int value;

  EnumLaunchGameState(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static EnumLaunchGameState fromValue(int value) {
    // The cases run without gaps from 0 to 13; a value outside that range, such as 14 or -1, gives
    // null. A constant added above needs a matching case here.
    switch (value) {
      case 0: return kLaunchSuccess;
      case 1: return kPasswordNotCorrect;
      case 2: return kOverload;
      case 3: return kNotSameUser;
      case 4: return kNeedZoneId;
      case 5: return kNoVideoStreamDll;
      case 6: return kResolutionRatioNotOk;
      case 7: return kTicketTimeOut;
      case 8: return kCaptureVideoAudioFailed;
      case 9: return kQueryGameInfoFail;
      case 10: return kNoAuthority;
      case 11: return kQueryGameAuthorityFail;
      case 12: return kGameNotSupport;
      case 13: return kGameNotExist;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
