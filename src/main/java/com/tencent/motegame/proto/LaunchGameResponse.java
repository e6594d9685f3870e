/*
 * The reply to LaunchGameRequest, with two required signed fields, result and error_code, and an
 * optional unsigned rtsp_port. Builder.build rejects a message lacking either required field and
 * names each missing one. A reply without them therefore fails during decode instead of yielding
 * nulls. rtsp_port is null when absent and is then neither encoded nor counted. Unknown tags
 * round-trip through unknownFields.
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
 * Wire answer to LaunchGameRequest: the result type and launch state (EnumGameStreamingError,
 * EnumLaunchGameState) and the port the PC streams the game from.
 */
public final class LaunchGameResponse extends Message<LaunchGameResponse, LaunchGameResponse.Builder> {
  public static final ProtoAdapter<LaunchGameResponse> ADAPTER = new ProtoAdapter_LaunchGameResponse();

  private static final long serialVersionUID = 0L;

  /**
   * Decode and the constructor do not apply these defaults; an absent rtsp_port stays null, and
   * callers choose their own fallback.
   */
  public static final Integer DEFAULT_RESULT = 0;

  public static final Integer DEFAULT_ERROR_CODE = 0;

  public static final Integer DEFAULT_RTSP_PORT = 0;

  /**
   * INT32 writes a negative value as a 10-byte varint, so a result of -1 takes 11 bytes with its
   * tag.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer result;

  /**
   * When result is kGameStreamingErrorLaunchGame (1), EnumLaunchGameState.fromValue turns this
   * code into a launch state; a code outside 0 to 13 gives null.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer error_code;

  /**
   * UINT32 port in an Integer; a port such as 8554 needs a 2-byte varint, or 3 bytes with its tag.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer rtsp_port;

  public LaunchGameResponse(Integer result, Integer error_code, Integer rtsp_port) {
    this(result, error_code, rtsp_port, ByteString.EMPTY);
  }

  /**
   * No checks are made here; only Builder.build enforces the required pair.
   */
  public LaunchGameResponse(Integer result, Integer error_code, Integer rtsp_port, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result = result;
    this.error_code = error_code;
    this.rtsp_port = rtsp_port;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result = result;
    builder.error_code = error_code;
    builder.rtsp_port = rtsp_port;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LaunchGameResponse)) return false;
    LaunchGameResponse o = (LaunchGameResponse) other;
    // result and error_code are compared directly because they are expected to be non-null;
    // rtsp_port may be null.
    return unknownFields().equals(o.unknownFields())
        && result.equals(o.result)
        && error_code.equals(o.error_code)
        && Internal.equals(rtsp_port, o.rtsp_port);
  }

  @Override
  public int hashCode() {
    // The local named result shadows the field, so the field is read as this.result; a cached 0
    // means not yet computed.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + this.result.hashCode();
      result = result * 37 + this.error_code.hashCode();
      result = result * 37 + (this.rtsp_port != null ? this.rtsp_port.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", result=").append(result);
    builder.append(", error_code=").append(error_code);
    if (rtsp_port != null) builder.append(", rtsp_port=").append(rtsp_port);
    // Prints, for example, LaunchGameResponse{result=1, error_code=0, rtsp_port=8554}, after the
    // first ", " is swapped for the class name.
    return builder.replace(0, 2, "LaunchGameResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_LaunchGameResponse extends ProtoAdapter<LaunchGameResponse> {
    ProtoAdapter_LaunchGameResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, LaunchGameResponse.class);
    }

    @Override
    public int encodedSize(LaunchGameResponse value) {
      // Must mirror encode: tags 1 and 2 always count, and tag 3 counts only when rtsp_port is
      // set.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.result)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.error_code)
          + (value.rtsp_port != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.rtsp_port) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LaunchGameResponse value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.result);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.error_code);
      if (value.rtsp_port != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.rtsp_port);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LaunchGameResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order; a later duplicate overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.error_code(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.rtsp_port(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unknown tags are kept with their encoding, so a re-encoded reply still contains
            // them.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws, naming result, error_code or both, if either tag was absent.
      return builder.build();
    }

    @Override
    public LaunchGameResponse redact(LaunchGameResponse value) {
      // No field is marked for redaction, so only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<LaunchGameResponse, Builder> {
    public Integer result;

    public Integer error_code;

    public Integer rtsp_port;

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

    public Builder rtsp_port(Integer rtsp_port) {
      this.rtsp_port = rtsp_port;
      return this;
    }

    @Override
    public LaunchGameResponse build() {
      // Either field missing fails the build; missingRequiredFields lists each null one, for
      // example only error_code when just that field is absent.
      if (result == null
          || error_code == null) {
        throw Internal.missingRequiredFields(result, "result",
            error_code, "error_code");
      }
      return new LaunchGameResponse(result, error_code, rtsp_port, super.buildUnknownFields());
    }
  }
}
