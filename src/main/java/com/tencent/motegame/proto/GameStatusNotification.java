/*
 * Carries a repeated list of GameStatusInfo messages under tag 1. The builder collects entries
 * into a mutable list while decoding, and the constructor freezes an immutable copy. A received
 * notification therefore cannot be altered, and newBuilder is the way to derive a changed one.
 * Unknown tags are kept and written back on encode.
 */
package com.tencent.motegame.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * Wire push of changed game states on the PC (BusinessId_GameState).
 */
public final class GameStatusNotification extends Message<GameStatusNotification, GameStatusNotification.Builder> {
  public static final ProtoAdapter<GameStatusNotification> ADAPTER = new ProtoAdapter_GameStatusNotification();

  private static final long serialVersionUID = 0L;

  /**
   * Never null after decoding: no tag 1 gives an empty list, and the constructor stores an
   * immutable copy.
   */
  @WireField(
      tag = 1,
      adapter = "com.tencent.motegame.proto.GameStatusInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GameStatusInfo> game_status;

  public GameStatusNotification(List<GameStatusInfo> game_status) {
    this(game_status, ByteString.EMPTY);
  }

  public GameStatusNotification(List<GameStatusInfo> game_status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.game_status = Internal.immutableCopyOf("game_status", game_status);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // copyOf gives the builder its own mutable list, so editing it leaves this message's list
    // alone.
    builder.game_status = Internal.copyOf("game_status", game_status);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GameStatusNotification)) return false;
    GameStatusNotification o = (GameStatusNotification) other;
    return unknownFields().equals(o.unknownFields())
        && game_status.equals(o.game_status);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A list's hash depends on element order, so the same states in a different order hash
      // differently.
      result = result * 37 + this.game_status.hashCode();
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // With no states nothing is appended, and replace(0, 2, ...) on the empty builder still yields
    // GameStatusNotification{}.
    if (!game_status.isEmpty()) builder.append(", game_status=").append(game_status);
    return builder.replace(0, 2, "GameStatusNotification{").append('}').toString();
  }

  private static final class ProtoAdapter_GameStatusNotification extends ProtoAdapter<GameStatusNotification> {
    ProtoAdapter_GameStatusNotification() {
      super(FieldEncoding.LENGTH_DELIMITED, GameStatusNotification.class);
    }

    @Override
    public int encodedSize(GameStatusNotification value) {
      // Each element costs its tag, length prefix and body; repeated messages are not packed, so
      // ten states make ten tag-1 records.
      return GameStatusInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.game_status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GameStatusNotification value) throws IOException {
      GameStatusInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.game_status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GameStatusNotification decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Appends one state per tag-1 record in wire order; unknown tags mixed between them do
          // not lose entries.
          case 1: builder.game_status.add(GameStatusInfo.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public GameStatusNotification redact(GameStatusNotification value) {
      Builder builder = value.newBuilder();
      // Runs each state through GameStatusInfo's adapter for redaction, then drops the unknown
      // fields.
      Internal.redactElements(builder.game_status, GameStatusInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GameStatusNotification, Builder> {
    public List<GameStatusInfo> game_status;

    public Builder() {
      // An empty mutable list lets decode append straight away.
      game_status = Internal.newMutableList();
    }

    /**
     * Takes the given list as is rather than copying it; a null element is rejected here, and the
     * constructor makes the copy during build.
     */
    public Builder game_status(List<GameStatusInfo> game_status) {
      Internal.checkElementsNotNull(game_status);
      this.game_status = game_status;
      return this;
    }

    @Override
    public GameStatusNotification build() {
      return new GameStatusNotification(game_status, super.buildUnknownFields());
    }
  }
}
