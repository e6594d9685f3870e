/*
 * An immutable Wire message carrying the id of the game that exited and an optional reason, both
 * unsigned 32-bit. ProtoAdapter_GameExitNotification encodes and decodes it, and Builder refuses
 * to build without gameId. Unrecognized tags travel in unknownFields, so re-encoding keeps them.
 * equals, hashCode and toString treat gameId as set and reason as possibly null.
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

import okio.ByteString;

/**
 * Wire push that a game on the PC has exited (BusinessId_GameExit).
 */
public final class GameExitNotification extends Message<GameExitNotification, GameExitNotification.Builder> {
  public static final ProtoAdapter<GameExitNotification> ADAPTER = new ProtoAdapter_GameExitNotification();

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructor nor decode applies these defaults, so an absent reason stays null and
   * the caller picks a fallback.
   */
  public static final Integer DEFAULT_GAMEID = 0;

  public static final Integer DEFAULT_REASON = 0;

  /**
   * UINT32 held in a signed Integer: ids above 2147483647 read back negative, for example
   * 4294967295 as -1. Only Builder.build checks that gameId is set.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer gameId;

  /**
   * Optional; when null it is neither encoded nor counted in encodedSize.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer reason;

  public GameExitNotification(Integer gameId, Integer reason) {
    this(gameId, reason, ByteString.EMPTY);
  }

  /**
   * Keeps unknownFields, so a received push re-encodes with tags this class does not know.
   */
  public GameExitNotification(Integer gameId, Integer reason, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.gameId = gameId;
    this.reason = reason;
  }

  @Override
  public Builder newBuilder() {
    // Copies the fields and unknown fields, so editing the builder produces a new message and
    // leaves this one unchanged.
    Builder builder = new Builder();
    builder.gameId = gameId;
    builder.reason = reason;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GameExitNotification)) return false;
    GameExitNotification o = (GameExitNotification) other;
    // gameId is compared directly because it is expected to be set; reason goes through
    // Internal.equals because it may be null.
    return unknownFields().equals(o.unknownFields())
        && gameId.equals(o.gameId)
        && Internal.equals(reason, o.reason);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the base field, where 0 means not yet computed, so a hash that really is
    // 0 is recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + this.gameId.hashCode();
      result = result * 37 + (this.reason != null ? this.reason.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", gameId=").append(gameId);
    if (reason != null) builder.append(", reason=").append(reason);
    // Each field adds a leading ", ", and swapping the first two characters for the class name
    // gives, for example, GameExitNotification{gameId=5, reason=2}.
    return builder.replace(0, 2, "GameExitNotification{").append('}').toString();
  }

  private static final class ProtoAdapter_GameExitNotification extends ProtoAdapter<GameExitNotification> {
    ProtoAdapter_GameExitNotification() {
      super(FieldEncoding.LENGTH_DELIMITED, GameExitNotification.class);
    }

    @Override
    public int encodedSize(GameExitNotification value) {
      // Must match encode exactly: tag 1 always counts, tag 2 only when reason is set, plus the
      // raw unknown bytes.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.gameId)
          + (value.reason != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.reason) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GameExitNotification value) throws IOException {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.gameId);
      if (value.reason != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.reason);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GameExitNotification decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the message end; tags may arrive in any order, and a repeated tag
      // overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.gameId(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.reason(ProtoAdapter.UINT32.decode(reader)); break;
          // An unknown tag is read by its wire encoding and kept rather than dropped.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if tag 1 never appeared, so a push without gameId fails to decode.
      return builder.build();
    }

    @Override
    public GameExitNotification redact(GameExitNotification value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GameExitNotification, Builder> {
    public Integer gameId;

    public Integer reason;

    public Builder() {
    }

    public Builder gameId(Integer gameId) {
      this.gameId = gameId;
      return this;
    }

    public Builder reason(Integer reason) {
      this.reason = reason;
      return this;
    }

    @Override
    public GameExitNotification build() {
      // Only gameId is checked; reason may stay null.
      if (gameId == null) {
        throw Internal.missingRequiredFields(gameId, "gameId");
      }
      return new GameExitNotification(gameId, reason, super.buildUnknownFields());
    }
  }
}
