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
 * Wire answer to the scan request (BusinessIdScan): the PC's name and the port of its speed test.
 */
public final class RailScanResponse extends Message<RailScanResponse, RailScanResponse.Builder> {
  public static final ProtoAdapter<RailScanResponse> ADAPTER = new ProtoAdapter_RailScanResponse();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_COMPUTER_NAME = "";

  public static final Integer DEFAULT_SPEED_PORT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String computer_name;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer speed_port;

  public RailScanResponse(String computer_name, Integer speed_port) {
    this(computer_name, speed_port, ByteString.EMPTY);
  }

  public RailScanResponse(String computer_name, Integer speed_port, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.computer_name = computer_name;
    this.speed_port = speed_port;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.computer_name = computer_name;
    builder.speed_port = speed_port;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RailScanResponse)) return false;
    RailScanResponse o = (RailScanResponse) other;
    return unknownFields().equals(o.unknownFields())
        && computer_name.equals(o.computer_name)
        && speed_port.equals(o.speed_port);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + this.computer_name.hashCode();
      result = result * 37 + this.speed_port.hashCode();
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", computer_name=").append(computer_name);
    builder.append(", speed_port=").append(speed_port);
    return builder.replace(0, 2, "RailScanResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_RailScanResponse extends ProtoAdapter<RailScanResponse> {
    ProtoAdapter_RailScanResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, RailScanResponse.class);
    }

    @Override
    public int encodedSize(RailScanResponse value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.computer_name)
          + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.speed_port)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RailScanResponse value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.computer_name);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.speed_port);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RailScanResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.computer_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.speed_port(ProtoAdapter.UINT32.decode(reader)); break;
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
    public RailScanResponse redact(RailScanResponse value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<RailScanResponse, Builder> {
    public String computer_name;

    public Integer speed_port;

    public Builder() {
    }

    public Builder computer_name(String computer_name) {
      this.computer_name = computer_name;
      return this;
    }

    public Builder speed_port(Integer speed_port) {
      this.speed_port = speed_port;
      return this;
    }

    @Override
    public RailScanResponse build() {
      if (computer_name == null
          || speed_port == null) {
        throw Internal.missingRequiredFields(computer_name, "computer_name",
            speed_port, "speed_port");
      }
      return new RailScanResponse(computer_name, speed_port, super.buildUnknownFields());
    }
  }
}
