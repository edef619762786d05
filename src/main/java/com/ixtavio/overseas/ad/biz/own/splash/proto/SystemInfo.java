/*
 * Carries four optional string fields (country, language, region and brand) as a protocol buffer
 * message read and written by the Wire runtime. The class is immutable, with the same builder
 * round trip as its sibling messages. newBuilder copies every field and the unknown bytes into a
 * Builder, and build turns the Builder back into a new instance. The private adapter behind
 * ADAPTER maps the fields to tags 1 to 4 in that order. It encodes only non-null fields and keeps
 * unrecognised tags as unknown fields, so they are written back unchanged on the next encode.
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

public final class SystemInfo extends Message<SystemInfo, SystemInfo.Builder> {
    /**
     * One adapter is shared by all instances and passed to Message by the constructor, so encoding
     * any SystemInfo goes through it.
     */
    public static final ProtoAdapter<SystemInfo> ADAPTER = new ProtoAdapter_SystemInfo();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_COUNTRY = "";

    public static final String DEFAULT_LANGUAGE = "";

    public static final String DEFAULT_REGION = "";

    public static final String DEFAULT_BRAND = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String country;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String language;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String region;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String brand;

    public SystemInfo(String country, String language, String region, String brand) {
        this(country, language, region, brand, ByteString.EMPTY);
    }

    public SystemInfo(String country, String language, String region, String brand,
        ByteString unknownFields) {
        // Any of the four strings may be null, which means absent on the wire. The short
        // constructor passes empty unknown fields.
        super(ADAPTER, unknownFields);
        this.country = country;
        this.language = language;
        this.region = region;
        this.brand = brand;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.country = country;
        builder.language = language;
        builder.region = region;
        builder.brand = brand;
        // Unknown fields are copied as well, so that a message rebuilt from this builder
        // re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {

        if (other == this) return true;
        if (!(other instanceof SystemInfo)) return false;
        SystemInfo o = (SystemInfo) other;
        // Two messages are equal only if their unknown bytes match and each field matches under
        // Internal.equals, which treats two nulls as equal. Unknown data therefore makes otherwise
        // identical messages unequal.
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(country, o.country)
            && Internal.equals(language, o.language)
            && Internal.equals(region, o.region)
            && Internal.equals(brand, o.brand);

    }

    @Override
    public int hashCode() {
        // The result is cached in Message's hashCode field, where 0 means not yet computed. A
        // message whose hash truly comes out as 0 is recomputed on every call. Null fields
        // contribute 0 at their step of the multiply-by-37 chain.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (language != null ? language.hashCode() : 0);
            result = result * 37 + (region != null ? region.hashCode() : 0);
            result = result * 37 + (brand != null ? brand.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (country != null) builder.append(", country=").append(country);
        if (language != null) builder.append(", language=").append(language);
        if (region != null) builder.append(", region=").append(region);
        if (brand != null) builder.append(", brand=").append(brand);
        // Only non-null fields appear, each with a leading ", " that the replace removes. For
        // example, country "US" with language "en" gives "SystemInfo{country=US, language=en}".
        // With every field null the result is "SystemInfo{}".
        return builder.replace(0, 2, "SystemInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SystemInfo, Builder> {
        public String country;

        public String language;

        public String region;

        public String brand;

        public Builder() {
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder region(String region) {
            this.region = region;
            return this;
        }

        public Builder brand(String brand) {
            this.brand = brand;
            return this;
        }

        @Override
        public SystemInfo build() {
            return new SystemInfo(country, language, region, brand, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SystemInfo extends ProtoAdapter<SystemInfo> {
        ProtoAdapter_SystemInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, SystemInfo.class);
        }

        @Override
        public int encodedSize(SystemInfo value) {
            // The size matches what encode writes: for each non-null field, a one-byte tag, a
            // varint length and its UTF-8 bytes, plus the raw unknown bytes. For example, brand
            // "abc" adds 1 + 1 + 3 = 5.
            return (value.country != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.country) : 0)
                + (value.language != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.language) : 0)
                + (value.region != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.region) : 0)
                + (value.brand != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.brand) : 0)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SystemInfo value) throws IOException {
            if (value.country != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.country);
            if (value.language != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.language);
            if (value.region != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.region);
            if (value.brand != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.brand);
            // The unknown bytes already contain their own tags, so they are appended after fields
            // 1 to 4 without re-encoding.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SystemInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Fields are accepted in any order, and a repeated tag overwrites the earlier value
            // through the builder setter. Tags missing from the input leave their field null.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.country(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.language(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.region(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.brand(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // The wire type of an unrecognised tag decides which raw adapter reads it.
                        // The value is then stored with that tag and encoding so that it can be
                        // written back unchanged.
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
        public SystemInfo redact(SystemInfo value) {
            // Redaction strips unknown fields only; all four known fields pass through as they
            // are.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
