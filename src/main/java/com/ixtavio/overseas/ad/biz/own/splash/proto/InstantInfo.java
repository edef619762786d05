/*
 * Immutable Wire protobuf message holding two optional strings, a version at tag 1 and an SDK
 * version at tag 2. Builder collects the values and build() calls the full constructor; ADAPTER
 * decodes from a ProtoReader into a fresh Builder and encodes non-null fields followed by any
 * unrecognised bytes it kept, so unknown fields survive a round trip.
 */
package com.ixtavio.overseas.ad.biz.own.splash.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class InstantInfo extends Message<InstantInfo, InstantInfo.Builder> {
    public static final ProtoAdapter<InstantInfo> ADAPTER = new ProtoAdapter_InstantInfo();

    private static final long serialVersionUID = 0L;

    /**
     * Neither default is applied in this class: an unset or absent string stays null.
     */
    public static final String DEFAULT_VERSION = "";

    public static final String DEFAULT_SDKVERSION = "";

    /**
     * 版本
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String version;

    /**
     * SDK版本
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sdkVersion;

    /**
     * Creates a message with no unknown fields by passing an empty byte string.
     */
    public InstantInfo(String version, String sdkVersion) {
        this(version, sdkVersion, ByteString.EMPTY);
    }

    public InstantInfo(String version, String sdkVersion, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.version = version;
        this.sdkVersion = sdkVersion;
    }

    /**
     * Carries both strings and the unknown bytes into a fresh Builder, so calling build() on it
     * yields an equal message.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.version = version;
        builder.sdkVersion = sdkVersion;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Equality covers the unknown bytes as well as both strings, which are compared null-safely.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof InstantInfo)) return false;
        InstantInfo o = (InstantInfo) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(version, o.version)
                && Internal.equals(sdkVersion, o.sdkVersion);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field with 0 meaning not yet computed, so a hash that
        // truly equals 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (version != null ? version.hashCode() : 0);
            result = result * 37 + (sdkVersion != null ? sdkVersion.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field adds a leading ", " that replace turns into the prefix; with neither
        // string set the buffer is empty and the result is "InstantInfo{}".
        if (version != null) builder.append(", version=").append(version);
        if (sdkVersion != null) builder.append(", sdkVersion=").append(sdkVersion);
        return builder.replace(0, 2, "InstantInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<InstantInfo, Builder> {
        public String version;

        public String sdkVersion;

        public Builder() {
        }

        /**
         * 版本
         */
        public Builder version(String version) {
            this.version = version;
            return this;
        }

        /**
         * SDK版本
         */
        public Builder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        @Override
        public InstantInfo build() {
            // super.buildUnknownFields() returns the bytes added to this builder, empty if none
            // were added.
            return new InstantInfo(version, sdkVersion, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_InstantInfo extends ProtoAdapter<InstantInfo> {
        public ProtoAdapter_InstantInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, InstantInfo.class);
        }

        @Override
        public int encodedSize(InstantInfo value) {
            // Must match encode byte for byte: a null string adds 0 because encode skips it.
            return (value.version != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.version) : 0)
                    + (value.sdkVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.sdkVersion) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, InstantInfo value) throws IOException {
            if (value.version != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.version);
            if (value.sdkVersion != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sdkVersion);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public InstantInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reading stops when nextTag returns -1; a tag 1 or 2 seen twice overwrites the
            // earlier value.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.version(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.sdkVersion(ProtoAdapter.STRING.decode(reader)); break;
                    // Unrecognised tags are read by their wire encoding and kept so encode writes
                    // them back after the known fields.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Pairs with the token from beginMessage so the reader leaves this message's bounds.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public InstantInfo redact(InstantInfo value) {
            // No field is marked for redaction, so both strings are kept and only the unknown
            // fields are removed.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
