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
 * Wire envelope of every channel frame: the sequence that pairs a reply with its request, the message
 * type (normal, push or system), the business id that says what the body holds, and the body.
 */
public final class MoteGame extends Message<MoteGame, MoteGame.Builder> {
  public static final ProtoAdapter<MoteGame> ADAPTER = new ProtoAdapter_MoteGame();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_SEQUENCE = 0;

  public static final Integer DEFAULT_MESSAGETYPE = 0;

  public static final Integer DEFAULT_BUSINESSID = 0;

  public static final ByteString DEFAULT_BODY = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer sequence;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer messageType;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer businessId;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString body;

  public MoteGame(Integer sequence, Integer messageType, Integer businessId, ByteString body) {
    this(sequence, messageType, businessId, body, ByteString.EMPTY);
  }

  public MoteGame(Integer sequence, Integer messageType, Integer businessId, ByteString body, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.sequence = sequence;
    this.messageType = messageType;
    this.businessId = businessId;
    this.body = body;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.sequence = sequence;
    builder.messageType = messageType;
    builder.businessId = businessId;
    builder.body = body;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MoteGame)) return false;
    MoteGame o = (MoteGame) other;
    return unknownFields().equals(o.unknownFields())
        && sequence.equals(o.sequence)
        && messageType.equals(o.messageType)
        && businessId.equals(o.businessId)
        && Internal.equals(body, o.body);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + this.sequence.hashCode();
      result = result * 37 + this.messageType.hashCode();
      result = result * 37 + this.businessId.hashCode();
      result = result * 37 + (this.body != null ? this.body.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", sequence=").append(sequence);
    builder.append(", messageType=").append(messageType);
    builder.append(", businessId=").append(businessId);
    if (body != null) builder.append(", body=").append(body);
    return builder.replace(0, 2, "MoteGame{").append('}').toString();
  }

  private static final class ProtoAdapter_MoteGame extends ProtoAdapter<MoteGame> {
    ProtoAdapter_MoteGame() {
      super(FieldEncoding.LENGTH_DELIMITED, MoteGame.class);
    }

    @Override
    public int encodedSize(MoteGame value) {
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.sequence)
          + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.messageType)
          + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.businessId)
          + (value.body != null ? ProtoAdapter.BYTES.encodedSizeWithTag(4, value.body) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MoteGame value) throws IOException {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.sequence);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.messageType);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.businessId);
      if (value.body != null) ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.body);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MoteGame decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.sequence(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.messageType(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.businessId(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.body(ProtoAdapter.BYTES.decode(reader)); break;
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
    public MoteGame redact(MoteGame value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<MoteGame, Builder> {
    public Integer sequence;

    public Integer messageType;

    public Integer businessId;

    public ByteString body;

    public Builder() {
    }

    public Builder sequence(Integer sequence) {
      this.sequence = sequence;
      return this;
    }

    public Builder messageType(Integer messageType) {
      this.messageType = messageType;
      return this;
    }

    public Builder businessId(Integer businessId) {
      this.businessId = businessId;
      return this;
    }

    public Builder body(ByteString body) {
      this.body = body;
      return this;
    }

    @Override
    public MoteGame build() {
      if (sequence == null
          || messageType == null
          || businessId == null) {
        throw Internal.missingRequiredFields(sequence, "sequence",
            messageType, "messageType",
            businessId, "businessId");
      }
      return new MoteGame(sequence, messageType, businessId, body, super.buildUnknownFields());
    }
  }
}
