package com.tencent.motegame.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Wire codes of a channel frame's kind: a reply-or-request, a push from the PC, or a system
 * message of the channel itself.
 */
public enum MessageType implements WireEnum {
  MessageType_Normal(0),

  MessageType_Push(1),

  MessageType_System(2);

  public static final ProtoAdapter<MessageType> ADAPTER = ProtoAdapter.newEnumAdapter(MessageType.class);

  private final int value;

  MessageType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static MessageType fromValue(int value) {
    switch (value) {
      case 0: return MessageType_Normal;
      case 1: return MessageType_Push;
      case 2: return MessageType_System;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
