/*
 * Holds a connection request as an immutable protobuf message with three required fields (device
 * name, MAC address, device type) and three optional ones, and converts it to and from the wire
 * format through ADAPTER. Builder collects values, and build rejects a missing required field.
 * decode fills a Builder tag by tag, and newBuilder copies a message back into a Builder.
 * encodedSize and encode must walk the same fields with the same null checks, so the computed size
 * matches the bytes written. Unrecognised tags are kept as unknown fields and written back after
 * the known ones.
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

public final class ConnectRequest extends Message<ConnectRequest, ConnectRequest.Builder> {
  /**
   * A single shared codec instance; the constructors pass it to Message, so every instance encodes
   * through it.
   */
  public static final ProtoAdapter<ConnectRequest> ADAPTER = new ProtoAdapter_ConnectRequest();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_DEVICE_NAME = "";

  public static final String DEFAULT_MAC_ADDRESS = "";

  public static final Integer DEFAULT_DEVICE_TYPE = 0;

  public static final String DEFAULT_PASSWORD = "";

  public static final String DEFAULT_PLAYER_TICKET = "";

  public static final Long DEFAULT_APP_VERSION = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String device_name;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String mac_address;

  /**
   * Declared UINT32 but held in a signed Integer: a wire value of 4294967295 decodes as -1, and
   * encoding -1 writes 4294967295 again.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer device_type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String password;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String player_ticket;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long app_version;

  /**
   * Neither constructor checks the required fields; that check exists only in Builder.build.
   */
  public ConnectRequest(String device_name, String mac_address, Integer device_type,
      String password, String player_ticket, Long app_version) {
    this(device_name, mac_address, device_type, password, player_ticket, app_version, ByteString.EMPTY);
  }

  public ConnectRequest(String device_name, String mac_address, Integer device_type,
      String password, String player_ticket, Long app_version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.device_name = device_name;
    this.mac_address = mac_address;
    this.device_type = device_type;
    this.password = password;
    this.player_ticket = player_ticket;
    this.app_version = app_version;
  }

  /**
   * Copies every field plus the unknown-field bytes, so newBuilder().build() yields a message
   * equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.device_name = device_name;
    builder.mac_address = mac_address;
    builder.device_type = device_type;
    builder.password = password;
    builder.player_ticket = player_ticket;
    builder.app_version = app_version;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Required fields are compared with a plain equals call, which relies on them being non-null as
   * build enforces. Optional fields go through the null-safe Internal.equals, so two nulls match.
   * Unknown fields count too: two messages that differ only in an unrecognised tag are unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ConnectRequest)) return false;
    ConnectRequest o = (ConnectRequest) other;
    return unknownFields().equals(o.unknownFields())
        && device_name.equals(o.device_name)
        && mac_address.equals(o.mac_address)
        && device_type.equals(o.device_type)
        && Internal.equals(password, o.password)
        && Internal.equals(player_ticket, o.player_ticket)
        && Internal.equals(app_version, o.app_version);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed. A hash that
    // truly comes out as 0 is simply recomputed on each call. A null optional field contributes 0
    // before the next multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + device_name.hashCode();
      result = result * 37 + mac_address.hashCode();
      result = result * 37 + device_type.hashCode();
      result = result * 37 + (password != null ? password.hashCode() : 0);
      result = result * 37 + (player_ticket != null ? player_ticket.hashCode() : 0);
      result = result * 37 + (app_version != null ? app_version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", device_name=").append(device_name);
    builder.append(", mac_address=").append(mac_address);
    builder.append(", device_type=").append(device_type);
    if (password != null) builder.append(", password=").append(password);
    if (player_ticket != null) builder.append(", player_ticket=").append(player_ticket);
    if (app_version != null) builder.append(", app_version=").append(app_version);
    // Every entry starts with ", ", and this replace swaps the first separator for the class
    // prefix. For example, ", device_name=tv, mac_address=m, device_type=1" becomes
    // "ConnectRequest{device_name=tv, mac_address=m, device_type=1}". This relies on device_name
    // always being appended first, and null optional fields are left out.
    return builder.replace(0, 2, "ConnectRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_ConnectRequest extends ProtoAdapter<ConnectRequest> {
    ProtoAdapter_ConnectRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, ConnectRequest.class);
    }

    /**
     * Byte count including each field's tag. When this message is nested in another, its length
     * prefix comes from this value, so any field added to encode must be added here with the same
     * null check.
     */
    @Override
    public int encodedSize(ConnectRequest value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.mac_address)
          + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.device_type)
          + (value.password != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.password) : 0)
          + (value.player_ticket != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.player_ticket) : 0)
          + (value.app_version != null ? ProtoAdapter.UINT64.encodedSizeWithTag(6, value.app_version) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes the required fields unconditionally in tag order 1 to 3, the optional ones only when
     * non-null, and then the preserved unknown bytes unchanged.
     */
    @Override
    public void encode(ProtoWriter writer, ConnectRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.mac_address);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.device_type);
      if (value.password != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.password);
      }
      if (value.player_ticket != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.player_ticket);
      }
      if (value.app_version != null) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.app_version);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConnectRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessage to close the same nesting level.
      // nextTag returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // A tag that appears twice leaves its last value, because each setter overwrites the
        // earlier one.
        switch (tag) {
          case 1: builder.device_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.mac_address(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.device_type(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.password(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.player_ticket(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.app_version(ProtoAdapter.UINT64.decode(reader)); break;
          // For an unrecognised tag, the raw value is read according to its wire type and kept, so
          // re-encoding reproduces it.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build enforces the required fields, so a payload lacking tag 1, 2 or 3 makes decode throw
      // the exception from missingRequiredFields instead of returning.
      return builder.build();
    }

    @Override
    public ConnectRequest redact(ConnectRequest value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable holder whose public fields can be set directly or through chained setters that each
   * return the same Builder.
   */
  public static final class Builder extends Message.Builder<ConnectRequest, Builder> {
    public String device_name;

    public String mac_address;

    public Integer device_type;

    public String password;

    public String player_ticket;

    public Long app_version;

    public Builder() {
    }

    public Builder device_name(String device_name) {
      this.device_name = device_name;
      return this;
    }

    public Builder mac_address(String mac_address) {
      this.mac_address = mac_address;
      return this;
    }

    public Builder device_type(Integer device_type) {
      this.device_type = device_type;
      return this;
    }

    public Builder password(String password) {
      this.password = password;
      return this;
    }

    public Builder player_ticket(String player_ticket) {
      this.player_ticket = player_ticket;
      return this;
    }

    public Builder app_version(Long app_version) {
      this.app_version = app_version;
      return this;
    }

    @Override
    public ConnectRequest build() {
      if (device_name == null
          || mac_address == null
          || device_type == null) {
        throw Internal.missingRequiredFields(device_name, "device_name",
            mac_address, "mac_address",
            device_type, "device_type");
      }
      return new ConnectRequest(device_name, mac_address, device_type, password, player_ticket, app_version, super.buildUnknownFields());
    }
  }
}
