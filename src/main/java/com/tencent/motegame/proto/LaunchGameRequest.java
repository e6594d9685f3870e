/*
 * A Wire message asking the PC to launch a game: a required unsigned gameId and optional unsigned
 * flags. Builder refuses to build without gameId, which also makes decode fail on a body without
 * tag 1. flags stays null when unset and is then left out of the encoding. Unknown tags are kept
 * and re-encoded.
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
 * Wire request to launch a game on the PC (BusinessId_LaunchGame).
 */
public final class LaunchGameRequest extends Message<LaunchGameRequest, LaunchGameRequest.Builder> {
  public static final ProtoAdapter<LaunchGameRequest> ADAPTER = new ProtoAdapter_LaunchGameRequest();

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructor nor decode applies these defaults, so unset flags is null, not 0.
   */
  public static final Integer DEFAULT_GAMEID = 0;

  public static final Integer DEFAULT_FLAGS = 0;

  /**
   * UINT32 in a Java Integer: ids above 2147483647 appear negative, for example 3000000000 reads
   * as -1294967296.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer gameId;

  /**
   * When null, encode skips tag 2 and encodedSize adds nothing for it.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer flags;

  public LaunchGameRequest(Integer gameId, Integer flags) {
    this(gameId, flags, ByteString.EMPTY);
  }

  /**
   * The constructor does not check gameId; only Builder.build guards the required field.
   */
  public LaunchGameRequest(Integer gameId, Integer flags, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.gameId = gameId;
    this.flags = flags;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.gameId = gameId;
    builder.flags = flags;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LaunchGameRequest)) return false;
    LaunchGameRequest o = (LaunchGameRequest) other;
    // gameId is compared directly because it is expected to be non-null; flags uses
    // Internal.equals because it may be null.
    return unknownFields().equals(o.unknownFields())
        && gameId.equals(o.gameId)
        && Internal.equals(flags, o.flags);
  }

  @Override
  public int hashCode() {
    // Cached in the base field; a computed hash of 0 looks like "not yet computed" and is
    // recomputed on each call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + this.gameId.hashCode();
      result = result * 37 + (this.flags != null ? this.flags.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", gameId=").append(gameId);
    if (flags != null) builder.append(", flags=").append(flags);
    // Swapping the first ", " for the class name prints, for example, LaunchGameRequest{gameId=7,
    // flags=1}.
    return builder.replace(0, 2, "LaunchGameRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_LaunchGameRequest extends ProtoAdapter<LaunchGameRequest> {
    ProtoAdapter_LaunchGameRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, LaunchGameRequest.class);
    }

    @Override
    public int encodedSize(LaunchGameRequest value) {
      // Kept in step with encode: gameId 7 with no flags and no unknowns is 1 tag byte plus 1
      // varint byte, 2 bytes in all.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.gameId)
          + (value.flags != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.flags) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LaunchGameRequest value) throws IOException {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.gameId);
      if (value.flags != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.flags);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LaunchGameRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag gives -1; a repeated tag 1 or 2 keeps the last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.gameId(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.flags(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // An unknown tag keeps its encoding and value, so passing the request on preserves it.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws when tag 1 never arrived.
      return builder.build();
    }

    @Override
    public LaunchGameRequest redact(LaunchGameRequest value) {
      // No field is marked for redaction, so only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<LaunchGameRequest, Builder> {
    public Integer gameId;

    public Integer flags;

    public Builder() {
    }

    public Builder gameId(Integer gameId) {
      this.gameId = gameId;
      return this;
    }

    public Builder flags(Integer flags) {
      this.flags = flags;
      return this;
    }

    @Override
    public LaunchGameRequest build() {
      // Only gameId is checked; flags may stay null.
      if (gameId == null) {
        throw Internal.missingRequiredFields(gameId, "gameId");
      }
      return new LaunchGameRequest(gameId, flags, super.buildUnknownFields());
    }
  }
}
