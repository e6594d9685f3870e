/*
 * GameStatusInfo is an immutable Wire protobuf message reporting a game's status: a required
 * gameId on tag 1, a required state on tag 2 and an optional progress on tag 3, all uint32. The
 * nested Builder collects fields, and its build() rejects a missing gameId or state. The nested
 * adapter sizes, encodes and decodes messages in tag order and keeps unrecognised tags as unknown
 * fields. Equality and the cached hash include those unknown bytes.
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

public final class GameStatusInfo extends Message<GameStatusInfo, GameStatusInfo.Builder> {
    public static final ProtoAdapter<GameStatusInfo> ADAPTER = new ProtoAdapter_GameStatusInfo();

    public static final Integer DEFAULT_GAMEID = 0;

    public static final Integer DEFAULT_PROGRESS = 0;

    public static final Integer DEFAULT_STATE = 0;

    private static final long serialVersionUID = 0L;

    /**
     * 游戏ID
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer gameId;

    /**
     * Declared before state but carries tag 3, so it is encoded after state; the constructors take
     * gameId, state, progress in tag order.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer progress;

    /**
     * 游戏状态
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer state;

    /**
     * Creates a message with no unknown fields; neither constructor checks that the required
     * values are non-null.
     */
    public GameStatusInfo(Integer gameId, Integer state, Integer progress) {
        this(gameId, state, progress, ByteString.EMPTY);
    }

    public GameStatusInfo(Integer gameId, Integer state, Integer progress, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.gameId = gameId;
        this.state = state;
        this.progress = progress;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.gameId = this.gameId;
        builder.state = this.state;
        builder.progress = this.progress;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GameStatusInfo)) {
            return false;
        }
        GameStatusInfo o = (GameStatusInfo) other;
        // gameId and state are compared with plain equals because build() guarantees they are
        // non-null; only the optional progress needs Internal.equals.
        return unknownFields().equals(o.unknownFields()) && this.gameId.equals(o.gameId) && this.state.equals(o.state) && Internal.equals(this.progress, o.progress);
    }

    @Override
    public int hashCode() {
        // The inherited cache field holds the hash once computed; zero means not yet computed.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Same 37-multiplier fold as the field order gameId, state, progress, seeded with the
        // unknown-fields hash; a null progress contributes 0.
        int hashCode = (((((unknownFields().hashCode() * 37) + this.gameId.hashCode()) * 37) + this.state.hashCode()) * 37) + (this.progress != null ? this.progress.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // With gameId=3, state=104 and no progress this yields "GameStatusInfo{gameId=3,
        // state=104}" after the leading ", " is replaced.
        builder.append(", gameId=");
        builder.append(this.gameId);
        builder.append(", state=");
        builder.append(this.state);
        if (this.progress != null) {
            builder.append(", progress=");
            builder.append(this.progress);
        }
        return builder.replace(0, 2, "GameStatusInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_GameStatusInfo extends ProtoAdapter<GameStatusInfo> {
        ProtoAdapter_GameStatusInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, GameStatusInfo.class);
        }

        @Override
        public int encodedSize(GameStatusInfo value) {
            int i = 0;
            // Worked size: gameId=3 and state=104 each take one tag byte plus one varint byte (2
            // each); progress=200 needs two varint bytes, so 3; the total is 7 plus the unknown
            // bytes.
            int encodedSizeWithTag = ProtoAdapter.UINT32.encodedSizeWithTag(1, value.gameId) + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.state);
            if (value.progress != null) {
                i = ProtoAdapter.UINT32.encodedSizeWithTag(3, value.progress);
            }
            return encodedSizeWithTag + i + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GameStatusInfo value) throws IOException {
            // Must write exactly what encodedSize counted: the required fields always, progress
            // only when set, then the unknown bytes verbatim.
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.gameId);
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.state);
            if (value.progress != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.progress);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GameStatusInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // Reads tags until nextTag returns -1 at the end of this message, then closes the
            // scope and lets build() enforce the required fields.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                if (nextTag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag == 1) {
                    builder.gameId(ProtoAdapter.UINT32.decode(reader));
                } else if (tag == 2) {
                    builder.state(ProtoAdapter.UINT32.decode(reader));
                } else if (tag != 3) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.progress(ProtoAdapter.UINT32.decode(reader));
                }
            }
        }

        /**
         * Nothing is marked redacted, so only the unknown fields are dropped.
         */
        @Override
        public GameStatusInfo redact(GameStatusInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder filled by callers or by decode; fields are public and the setters chain.
     */
    public static final class Builder extends Message.Builder<GameStatusInfo, Builder> {
        /**
         * 游戏ID
         */
        public Integer gameId;
        public Integer progress;
        /**
         * 游戏状态
         */
        public Integer state;

        @Override
        public GameStatusInfo build() {
            // Requires both gameId and state; e.g. gameId=9 with state unset falls through, and
            // the exception names state.
            Integer gameId = this.gameId;
            if (gameId != null) {
                Integer state = this.state;
                if (state != null) {
                    return new GameStatusInfo(gameId, state, progress, super.buildUnknownFields());
                }
            }
            throw Internal.missingRequiredFields(this.gameId, "gameId", this.state, "state");
        }

        /**
         * Passing null clears the field; for gameId or state that makes the next build() throw.
         */
        public Builder gameId(Integer gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder progress(Integer progress) {
            this.progress = progress;
            return this;
        }

        public Builder state(Integer state) {
            this.state = state;
            return this;
        }
    }
}
