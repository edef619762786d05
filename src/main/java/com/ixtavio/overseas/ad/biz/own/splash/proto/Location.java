/*
 * Holds a latitude and longitude as two optional strings and converts them to and from the
 * protocol buffer wire format through the Wire runtime. Instances are immutable. To change one,
 * call newBuilder, which copies both values and any unknown fields into a mutable Builder, and
 * then build a new instance from it. The nested adapter is shared through ADAPTER and given to
 * every instance by the constructor. It sizes, writes and reads tags 1 and 2, and it carries any
 * other tag through as an unknown field, so that field survives a decode and re-encode.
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

public final class Location extends Message<Location, Location.Builder> {
    public static final ProtoAdapter<Location> ADAPTER = new ProtoAdapter_Location();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_LAT = "";

    public static final String DEFAULT_LON = "";

    /**
     * 纬度
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String lat;

    /**
     * 经度
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String lon;

    public Location(String lat, String lon) {
        this(lat, lon, ByteString.EMPTY);
    }

    /**
     * A null coordinate means the field is absent: it is not encoded and not printed.
     * unknownFields holds the already-encoded bytes of tags this class does not define.
     */
    public Location(String lat, String lon, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.lat = lat;
        builder.lon = lon;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {

        if (other == this) return true;
        if (!(other instanceof Location)) return false;
        Location o = (Location) other;
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(lat, o.lat)
            && Internal.equals(lon, o.lon);

    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (lat != null ? lat.hashCode() : 0);
            result = result * 37 + (lon != null ? lon.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (lat != null) builder.append(", lat=").append(lat);
        if (lon != null) builder.append(", lon=").append(lon);
        // Each present field is prefixed with ", ", and replacing the first two characters with
        // the class name drops the first separator. For example, lat "1.5" with lon null gives
        // "Location{lat=1.5}". With both fields null the buffer is empty, replace only inserts the
        // prefix, and the result is "Location{}".
        return builder.replace(0, 2, "Location{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Location, Builder> {
        public String lat;

        public String lon;

        public Builder() {
        }

        /**
         * 纬度
         */
        public Builder lat(String lat) {
            this.lat = lat;
            return this;
        }

        /**
         * 经度
         */
        public Builder lon(String lon) {
            this.lon = lon;
            return this;
        }

        @Override
        public Location build() {
            return new Location(lat, lon, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Location extends ProtoAdapter<Location> {
        ProtoAdapter_Location() {
            super(FieldEncoding.LENGTH_DELIMITED, Location.class);
        }

        @Override
        public int encodedSize(Location value) {
            // Each non-null string costs one tag byte, a varint length and its UTF-8 bytes, so lat
            // "12.5" takes 1 + 1 + 4 = 6 bytes. Unknown fields add their raw byte count.
            return (value.lat != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.lat) : 0)
                + (value.lon != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.lon) : 0)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Location value) throws IOException {
            if (value.lat != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.lat);
            if (value.lon != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.lon);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Location decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessage after the loop. The
            // loop stops when nextTag returns -1 at the end of this message.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.lat(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.lon(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Any tag other than 1 or 2 is read by its wire encoding and kept as an
                        // unknown field instead of being discarded.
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
        public Location redact(Location value) {
            // Only unknown fields are stripped; lat and lon are kept.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
