/*
 * An empty Wire message sent to ask for the game list. With no declared fields, its encoding is
 * just the unknown fields it carries, which is zero bytes when it is built with the no-arg
 * constructor. The adapter, builder, equality and hash all reduce to those unknown fields.
 */
package com.tencent.motegame.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * Wire request for the PC's game list (BusinessId_GameList); it has no fields.
 */
public final class GameListRequest extends Message<GameListRequest, GameListRequest.Builder> {
  public static final ProtoAdapter<GameListRequest> ADAPTER = new ProtoAdapter_GameListRequest();

  private static final long serialVersionUID = 0L;

  /**
   * The usual way to create it; it encodes to an empty body.
   */
  public GameListRequest() {
    this(ByteString.EMPTY);
  }

  public GameListRequest(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GameListRequest)) return false;
    return unknownFields().equals(((GameListRequest) other).unknownFields());
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    // Same caching as the other messages: 0 means not yet computed.
    if (result == 0) {
      result = unknownFields().hashCode();
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // With no fields there is no leading ", " to replace, so the name is inserted at position 0,
    // giving GameListRequest{}.
    return builder.replace(0, 0, "GameListRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_GameListRequest extends ProtoAdapter<GameListRequest> {
    ProtoAdapter_GameListRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GameListRequest.class);
    }

    @Override
    public int encodedSize(GameListRequest value) {
      // The size is just the unknown bytes, 0 for a request made with the no-arg constructor.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GameListRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GameListRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Every tag is unknown here, so each one lands in unknownFields; an empty body ends the loop
      // at once.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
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
    public GameListRequest redact(GameListRequest value) {
      // Dropping the unknown fields leaves an empty request.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GameListRequest, Builder> {
    public Builder() {
    }

    @Override
    public GameListRequest build() {
      // There are no required fields, so build never throws.
      return new GameListRequest(super.buildUnknownFields());
    }
  }
}
