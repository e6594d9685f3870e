/*
 * Holds the answer to a connection attempt as an immutable protobuf message: two required signed
 * integers, result and error_code, plus an optional string and an optional unsigned integer.
 * Builder gathers values and build rejects a missing required field. ADAPTER's decode feeds a
 * Builder tag by tag, and newBuilder copies a message back into one. encodedSize and encode must
 * cover the same fields with the same null checks so sizes match the written bytes. Unrecognised
 * tags survive a decode/encode round trip as unknown fields.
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

public final class ConnectResponse extends Message<ConnectResponse, ConnectResponse.Builder> {
  public static final ProtoAdapter<ConnectResponse> ADAPTER = new ProtoAdapter_ConnectResponse();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RESULT = 0;

  public static final Integer DEFAULT_ERROR_CODE = 0;

  public static final String DEFAULT_VIDEO_CARD_INFO = "";

  public static final Integer DEFAULT_UI_MODE_TYPE = 0;

  /**
   * Encoded as INT32, so a negative value is sign-extended to 64 bits and takes 10 bytes. For
   * example, a result of -1 costs 11 bytes with its tag, while 1 costs 2.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer result;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer error_code;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String video_card_info;

  /**
   * UINT32 held in a signed Integer: a wire value of 4294967295 reads back as -1.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer ui_mode_type;

  /**
   * No required-field check happens here; only Builder.build performs it.
   */
  public ConnectResponse(Integer result, Integer error_code, String video_card_info,
      Integer ui_mode_type) {
    this(result, error_code, video_card_info, ui_mode_type, ByteString.EMPTY);
  }

  public ConnectResponse(Integer result, Integer error_code, String video_card_info,
      Integer ui_mode_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result = result;
    this.error_code = error_code;
    this.video_card_info = video_card_info;
    this.ui_mode_type = ui_mode_type;
  }

  /**
   * Carries over every field and the unknown-field bytes, so building the copy gives an equal
   * message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result = result;
    builder.error_code = error_code;
    builder.video_card_info = video_card_info;
    builder.ui_mode_type = ui_mode_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * The required fields are compared with a direct equals call, which assumes they are non-null.
   * The optional fields use the null-safe Internal.equals. Unknown fields also take part in the
   * comparison.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ConnectResponse)) return false;
    ConnectResponse o = (ConnectResponse) other;
    return unknownFields().equals(o.unknownFields())
        && result.equals(o.result)
        && error_code.equals(o.error_code)
        && Internal.equals(video_card_info, o.video_card_info)
        && Internal.equals(ui_mode_type, o.ui_mode_type);
  }

  @Override
  public int hashCode() {
    // The local named result shadows the field, so the field is read as this.result below. The
    // value is cached in the inherited hashCode field, with 0 meaning not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + this.result.hashCode();
      result = result * 37 + error_code.hashCode();
      result = result * 37 + (video_card_info != null ? video_card_info.hashCode() : 0);
      result = result * 37 + (ui_mode_type != null ? ui_mode_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", result=").append(result);
    builder.append(", error_code=").append(error_code);
    if (video_card_info != null) builder.append(", video_card_info=").append(video_card_info);
    if (ui_mode_type != null) builder.append(", ui_mode_type=").append(ui_mode_type);
    // Swaps the leading ", " for the prefix: ", result=0, error_code=0" becomes
    // "ConnectResponse{result=0, error_code=0}". This holds because result is always appended
    // first.
    return builder.replace(0, 2, "ConnectResponse{").append('}').toString();
  }

  /**
   * LENGTH_DELIMITED, since a nested message is written as a length-prefixed byte run.
   */
  private static final class ProtoAdapter_ConnectResponse extends ProtoAdapter<ConnectResponse> {
    ProtoAdapter_ConnectResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, ConnectResponse.class);
    }

    /**
     * Must match encode field for field, because a nested occurrence is length-prefixed with this
     * count.
     */
    @Override
    public int encodedSize(ConnectResponse value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.result)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.error_code)
          + (value.video_card_info != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.video_card_info) : 0)
          + (value.ui_mode_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.ui_mode_type) : 0)
          + value.unknownFields().size();
    }

    /**
     * The two required fields are always written, the optional ones only when non-null, and the
     * unknown bytes last.
     */
    @Override
    public void encode(ProtoWriter writer, ConnectResponse value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.result);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.error_code);
      if (value.video_card_info != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.video_card_info);
      }
      if (value.ui_mode_type != null) {
        ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.ui_mode_type);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConnectResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessage. Reading stops when nextTag
      // reports -1 at the end of this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.error_code(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.video_card_info(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.ui_mode_type(ProtoAdapter.UINT32.decode(reader)); break;
          // An unrecognised tag is read raw by its wire type and kept, so it is emitted again on
          // encode.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // A payload lacking tag 1 or 2 makes build throw here, so decode fails rather than returning
      // a partial message.
      return builder.build();
    }

    @Override
    public ConnectResponse redact(ConnectResponse value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable holder with public fields and chained setters, each returning the same Builder.
   */
  public static final class Builder extends Message.Builder<ConnectResponse, Builder> {
    public Integer result;

    public Integer error_code;

    public String video_card_info;

    public Integer ui_mode_type;

    public Builder() {
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public Builder error_code(Integer error_code) {
      this.error_code = error_code;
      return this;
    }

    public Builder video_card_info(String video_card_info) {
      this.video_card_info = video_card_info;
      return this;
    }

    public Builder ui_mode_type(Integer ui_mode_type) {
      this.ui_mode_type = ui_mode_type;
      return this;
    }

    @Override
    public ConnectResponse build() {
      if (result == null
          || error_code == null) {
        throw Internal.missingRequiredFields(result, "result",
            error_code, "error_code");
      }
      return new ConnectResponse(result, error_code, video_card_info, ui_mode_type, super.buildUnknownFields());
    }
  }
}
