/*
 * Holds a repeated list of GameEntry messages under tag 1. Decoding appends one entry per tag-1
 * record to the builder's mutable list, and the constructor freezes an immutable copy, so a
 * message's list can be read but not changed. An empty list is valid: it encodes to nothing and
 * toString leaves it out.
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
 * Wire answer and push of the PC's game list (BusinessId_GameList).
 */
public final class GameListResponse extends Message<GameListResponse, GameListResponse.Builder> {
  public static final ProtoAdapter<GameListResponse> ADAPTER = new ProtoAdapter_GameListResponse();

  private static final long serialVersionUID = 0L;

  /**
   * Decoding a body with no tag 1 gives an empty list, not null; the constructor stores it through
   * Internal.immutableCopyOf.
   */
  @WireField(
      tag = 1,
      adapter = "com.tencent.motegame.proto.GameEntry#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GameEntry> entrys;

  public GameListResponse(List<GameEntry> entrys) {
    this(entrys, ByteString.EMPTY);
  }

  public GameListResponse(List<GameEntry> entrys, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.entrys = Internal.immutableCopyOf("entrys", entrys);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Gives the builder its own mutable copy, so adding to builder.entrys does not reach this
    // message.
    builder.entrys = Internal.copyOf("entrys", entrys);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GameListResponse)) return false;
    GameListResponse o = (GameListResponse) other;
    return unknownFields().equals(o.unknownFields())
        && entrys.equals(o.entrys);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + this.entrys.hashCode();
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // When the list is empty, replace(0, 2, ...) on the empty builder still works because the end
    // is clipped to the length, giving GameListResponse{}.
    if (!entrys.isEmpty()) builder.append(", entrys=").append(entrys);
    return builder.replace(0, 2, "GameListResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_GameListResponse extends ProtoAdapter<GameListResponse> {
    ProtoAdapter_GameListResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GameListResponse.class);
    }

    @Override
    public int encodedSize(GameListResponse value) {
      // Each entry is written as its own tag-1 length-delimited record, since repeated messages
      // are never packed.
      return GameEntry.ADAPTER.asRepeated().encodedSizeWithTag(1, value.entrys)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GameListResponse value) throws IOException {
      GameEntry.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.entrys);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GameListResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record decodes one GameEntry and appends it, so wire order becomes list
          // order; three records give a three-entry list.
          case 1: builder.entrys.add(GameEntry.ADAPTER.decode(reader)); break;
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
    public GameListResponse redact(GameListResponse value) {
      Builder builder = value.newBuilder();
      // Redacts each entry through GameEntry's adapter as well as dropping the unknown fields.
      Internal.redactElements(builder.entrys, GameEntry.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GameListResponse, Builder> {
    public List<GameEntry> entrys;

    public Builder() {
      // Starts with an empty mutable list so decode can append without a null check.
      entrys = Internal.newMutableList();
    }

    /**
     * Replaces the list rather than copying it; checkElementsNotNull rejects a null element, and
     * the constructor copies the list in build.
     */
    public Builder entrys(List<GameEntry> entrys) {
      Internal.checkElementsNotNull(entrys);
      this.entrys = entrys;
      return this;
    }

    @Override
    public GameListResponse build() {
      return new GameListResponse(entrys, super.buildUnknownFields());
    }
  }
}
