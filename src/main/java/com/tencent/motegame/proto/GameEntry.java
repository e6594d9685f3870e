/*
 * GameEntry is an immutable Wire protobuf message describing one game: an id, a name, two optional
 * URLs, three optional unsigned status numbers and an optional display text, on tags 1 to 8.
 * Instances are built through the nested Builder, whose build() requires game_id and game_name and
 * throws if either is missing. The nested adapter turns instances into bytes and back. Tags it
 * does not recognise are kept as unknown fields, so a decode followed by an encode keeps them.
 * Equality, the cached hash code and toString all include every field, and equality and the hash
 * also include the unknown fields.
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

public final class GameEntry extends Message<GameEntry, GameEntry.Builder> {
    /**
     * Handed to the superclass in every constructor and used by Wire for all encoding, decoding
     * and redaction of this type.
     */
    public static final ProtoAdapter<GameEntry> ADAPTER = new ProtoAdapter_GameEntry();

    /**
     * Proto default values for the optional fields; nothing in this class puts them in place of a
     * null field, so an unset field stays null both here and after decoding.
     */
    public static final Integer DEFAULT_CONTROL_TYPE = 0;

    public static final Integer DEFAULT_GAME_ID = 0;

    public static final String DEFAULT_GAME_IMAGE_URL = "";

    public static final String DEFAULT_GAME_NAME = "";

    public static final String DEFAULT_ICON_URL = "";

    public static final String DEFAULT_SHOW_TEXT = "";

    public static final Integer DEFAULT_STATE = 0;

    public static final Integer DEFAULT_SUPPORTED_STATE = 0;

    private static final long serialVersionUID = 0L;

    /**
     * 游戏ID
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer game_id;

    /**
     * 游戏名
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String game_name;

    /**
     * Optional string on tag 3; null means absent, and absent fields are skipped in encodedSize,
     * encode, toString and the hash.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String game_image_url;

    /**
     * 游戏图标链接
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String icon_url;

    /**
     * 游戏状态
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer state;

    /**
     * 游戏控制器类型
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer control_type;

    /**
     * Optional uint32 on tag 7; as with every uint32 field held in an Integer, a wire value above
     * Integer.MAX_VALUE shows up here as a negative number.
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer supported_state;

    /**
     * 展示文本
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String show_text;

    /**
     * Convenience form with no unknown fields, for messages created in code rather than decoded.
     */
    public GameEntry(Integer game_id, String game_name, String game_image_url, String icon_url,
                     Integer state, Integer control_type, Integer supported_state, String show_text) {
        this(game_id, game_name, game_image_url, icon_url, state, control_type, supported_state, show_text, ByteString.EMPTY);
    }

    /**
     * Does no required-field check; only Builder.build() rejects a null game_id or game_name, so
     * this constructor will accept nulls.
     */
    public GameEntry(Integer game_id, String game_name, String game_image_url, String icon_url,
                     Integer state, Integer control_type, Integer supported_state, String show_text, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.game_id = game_id;
        this.game_name = game_name;
        this.game_image_url = game_image_url;
        this.icon_url = icon_url;
        this.state = state;
        this.control_type = control_type;
        this.supported_state = supported_state;
        this.show_text = show_text;
    }

    /**
     * Copies every field and the unknown bytes, so calling build() on the returned builder without
     * changes yields a message equal to this one.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.game_id = this.game_id;
        builder.game_name = this.game_name;
        builder.game_image_url = this.game_image_url;
        builder.icon_url = this.icon_url;
        builder.state = this.state;
        builder.control_type = this.control_type;
        builder.supported_state = this.supported_state;
        builder.show_text = this.show_text;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GameEntry)) {
            return false;
        }
        GameEntry o = (GameEntry) other;
        // The required fields are compared with plain equals and so rely on being non-null, which
        // build() and decode guarantee; optional fields go through the null-tolerant
        // Internal.equals, and differing unknown bytes alone make two messages unequal.
        return unknownFields().equals(o.unknownFields()) && this.game_id.equals(o.game_id) && this.game_name.equals(o.game_name) && Internal.equals(this.game_image_url, o.game_image_url) && Internal.equals(this.icon_url, o.icon_url) && Internal.equals(this.state, o.state) && Internal.equals(this.control_type, o.control_type) && Internal.equals(this.supported_state, o.supported_state) && Internal.equals(this.show_text, o.show_text);
    }

    @Override
    public int hashCode() {
        int showTextHash = 0;
        // The inherited hashCode field caches the result; zero means "not yet computed", which the
        // immutable fields make valid to reuse.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int unknownFieldsHash = unknownFields().hashCode();
        int gameIdHash = this.game_id.hashCode();
        int gameNameHash = this.game_name.hashCode();
        int gameImageUrlHash = this.game_image_url != null ? this.game_image_url.hashCode() : 0;
        int iconUrlHash = this.icon_url != null ? this.icon_url.hashCode() : 0;
        int stateHash = this.state != null ? this.state.hashCode() : 0;
        int controlTypeHash = this.control_type != null ? this.control_type.hashCode() : 0;
        int supportedStateHash = this.supported_state != null ? this.supported_state.hashCode() : 0;
        if (this.show_text != null) {
            showTextHash = this.show_text.hashCode();
        }
        // Horner-style fold with multiplier 37 in declaration order, starting from the unknown
        // fields; a null optional field adds 0, and int overflow simply wraps.
        int combined = (((((((((((((((unknownFieldsHash * 37) + gameIdHash) * 37) + gameNameHash) * 37) + gameImageUrlHash) * 37) + iconUrlHash) * 37) + stateHash) * 37) + controlTypeHash) * 37) + supportedStateHash) * 37) + showTextHash;
        this.hashCode = combined;
        return combined;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each part is written with a leading ", " that the final replace strips; for example
        // game_id=7 and game_name="a" give ", game_id=7, game_name=a" and then
        // "GameEntry{game_id=7, game_name=a}".
        builder.append(", game_id=");
        builder.append(this.game_id);
        builder.append(", game_name=");
        builder.append(this.game_name);
        if (this.game_image_url != null) {
            builder.append(", game_image_url=");
            builder.append(this.game_image_url);
        }
        if (this.icon_url != null) {
            builder.append(", icon_url=");
            builder.append(this.icon_url);
        }
        if (this.state != null) {
            builder.append(", state=");
            builder.append(this.state);
        }
        if (this.control_type != null) {
            builder.append(", control_type=");
            builder.append(this.control_type);
        }
        if (this.supported_state != null) {
            builder.append(", supported_state=");
            builder.append(this.supported_state);
        }
        if (this.show_text != null) {
            builder.append(", show_text=");
            builder.append(this.show_text);
        }
        // Overwrites the first two characters, which are always the ", " before game_id because
        // game_id is appended unconditionally first.
        return builder.replace(0, 2, "GameEntry{").append('}').toString();
    }

    /**
     * LENGTH_DELIMITED because a message is embedded in another message as a length-prefixed byte
     * block.
     */
    private static final class ProtoAdapter_GameEntry extends ProtoAdapter<GameEntry> {
        ProtoAdapter_GameEntry() {
            super(FieldEncoding.LENGTH_DELIMITED, GameEntry.class);
        }

        @Override
        public int encodedSize(GameEntry value) {
            int i = 0;
            // Must equal the byte count encode writes: tag plus value for each non-null field,
            // with null optional fields adding 0.
            int encodedSizeWithTag = ProtoAdapter.UINT32.encodedSizeWithTag(1, value.game_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.game_name) + (value.game_image_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.game_image_url) : 0) + (value.icon_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.icon_url) : 0) + (value.state != null ? ProtoAdapter.UINT32.encodedSizeWithTag(5, value.state) : 0) + (value.control_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(6, value.control_type) : 0) + (value.supported_state != null ? ProtoAdapter.UINT32.encodedSizeWithTag(7, value.supported_state) : 0);
            if (value.show_text != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(8, value.show_text);
            }
            // The unknown fields are counted by their raw byte length because encode copies them
            // verbatim.
            return encodedSizeWithTag + i + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GameEntry value) throws IOException {
            // Fields go out in tag order 1 to 8, with the two required ones unconditionally, and
            // the preserved unknown bytes are appended last.
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.game_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.game_name);
            if (value.game_image_url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.game_image_url);
            }
            if (value.icon_url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.icon_url);
            }
            if (value.state != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.state);
            }
            if (value.control_type != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.control_type);
            }
            if (value.supported_state != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.supported_state);
            }
            if (value.show_text != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.show_text);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GameEntry decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage bounds reading to this message's bytes; nextTag returns -1 at that
            // limit, and endMessage(token) closes the scope before build() runs its required-field
            // check.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                if (nextTag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                // A tag that appears twice overwrites the earlier value in the builder, so the
                // last occurrence wins.
                switch (tag) {
                    case 1:
                        builder.game_id(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.game_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.game_image_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.icon_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.state(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 6:
                        builder.control_type(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 7:
                        builder.supported_state(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 8:
                        builder.show_text(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Unrecognised tags are read in their raw wire encoding and kept on the
                    // builder, which keeps newer fields intact through re-encoding.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        /**
         * No field here is marked redacted, so redaction keeps every declared field and drops only
         * the unknown bytes.
         */
        @Override
        public GameEntry redact(GameEntry value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable, public-field accumulator used both by callers and by decode; each setter returns
     * this so calls can be chained.
     */
    public static final class Builder extends Message.Builder<GameEntry, Builder> {
        public Integer control_type;

        /**
         * 游戏ID
         */
        public Integer game_id;

        public String game_image_url;

        /**
         * 游戏名
         */
        public String game_name;

        /**
         * 游戏图标链接
         */
        public String icon_url;

        /**
         * 展示文本
         */
        public String show_text;

        /**
         * 游戏状态
         */
        public Integer state;

        public Integer supported_state;

        @Override
        public GameEntry build() {
            // Both required fields must be non-null; e.g. with game_id=5 and game_name unset, the
            // check falls through and the thrown exception names game_name.
            Integer num = this.game_id;
            if (num != null) {
                String str = this.game_name;
                if (str != null) {
                    return new GameEntry(num, str, game_image_url, icon_url, state, control_type, supported_state, show_text, super.buildUnknownFields());
                }
            }
            // missingRequiredFields builds an exception that lists only those named fields whose
            // values are null, and this line throws it.
            throw Internal.missingRequiredFields(this.game_id, "game_id", this.game_name, "game_name");
        }

        /**
         * Setters accept null, which clears a field; clearing game_id or game_name makes the next
         * build() throw.
         */
        public Builder control_type(Integer control_type) {
            this.control_type = control_type;
            return this;
        }

        public Builder game_id(Integer game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder game_image_url(String game_image_url) {
            this.game_image_url = game_image_url;
            return this;
        }

        public Builder game_name(String game_name) {
            this.game_name = game_name;
            return this;
        }

        public Builder icon_url(String icon_url) {
            this.icon_url = icon_url;
            return this;
        }

        public Builder show_text(String show_text) {
            this.show_text = show_text;
            return this;
        }

        public Builder state(Integer state) {
            this.state = state;
            return this;
        }

        public Builder supported_state(Integer supported_state) {
            this.supported_state = supported_state;
            return this;
        }
    }
}
