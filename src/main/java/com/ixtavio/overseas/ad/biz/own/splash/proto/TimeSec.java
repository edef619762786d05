/*
 * Describes a time window as optional begin and end values (64-bit integers) plus an optional
 * timeset string, and serialises it as a protocol buffer through the Wire runtime. Each instance
 * is immutable. newBuilder copies the fields and unknown bytes into a Builder, whose build creates
 * a new instance. The adapter behind ADAPTER uses INT64 varints for tags 1 and 2 and a
 * length-delimited string for tag 3. It preserves unrecognised tags as unknown fields, so they are
 * written back on the next encode.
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

public final class TimeSec extends Message<TimeSec, TimeSec.Builder> {
    public static final ProtoAdapter<TimeSec> ADAPTER = new ProtoAdapter_TimeSec();

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_BEGINTIME = 0L;

    public static final Long DEFAULT_ENDTIME = 0L;

    public static final String DEFAULT_TIMESET = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long beginTime;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long endTime;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String timeset;

    public TimeSec(Long begintime, Long endTime, String timeset) {
        this(begintime, endTime, timeset, ByteString.EMPTY);
    }

    /**
     * The first argument becomes beginTime. Any argument may be null, meaning the field is absent
     * and is skipped when encoding.
     */
    public TimeSec(Long begintime, Long endTime, String timeset, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.beginTime = begintime;
        this.endTime = endTime;
        this.timeset = timeset;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.beginTime = beginTime;
        builder.endTime = endTime;
        builder.timeset = timeset;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {

        if (other == this) return true;
        if (!(other instanceof TimeSec)) return false;
        TimeSec o = (TimeSec) other;
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(beginTime, o.beginTime)
            && Internal.equals(endTime, o.endTime)
            && Internal.equals(timeset, o.timeset);

    }

    @Override
    public int hashCode() {
        // The hash is computed once and stored in Message's hashCode field. A message whose hash
        // really is 0 is therefore recomputed each time. Null fields add 0 to the multiply-by-37
        // chain.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (beginTime != null ? beginTime.hashCode() : 0);
            result = result * 37 + (endTime != null ? endTime.hashCode() : 0);
            result = result * 37 + (timeset != null ? timeset.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (beginTime != null) builder.append(", beginTime=").append(beginTime);
        if (endTime != null) builder.append(", endTime=").append(endTime);
        if (timeset != null) builder.append(", timeset=").append(timeset);
        // Present fields are joined with ", " and the replace swaps the first separator for the
        // class name. beginTime 10 and endTime 20 with a null timeset print as
        // "TimeSec{beginTime=10, endTime=20}".
        return builder.replace(0, 2, "TimeSec{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<TimeSec, Builder> {
        public Long beginTime;

        public Long endTime;

        public String timeset;

        public Builder() {
        }

        public Builder beginTime(Long beginTime) {
            this.beginTime = beginTime;
            return this;
        }

        public Builder endTime(Long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder timeset(String timeset) {
            this.timeset = timeset;
            return this;
        }

        @Override
        public TimeSec build() {
            return new TimeSec(beginTime, endTime, timeset, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_TimeSec extends ProtoAdapter<TimeSec> {
        ProtoAdapter_TimeSec() {
            super(FieldEncoding.LENGTH_DELIMITED, TimeSec.class);
        }

        @Override
        public int encodedSize(TimeSec value) {
            // INT64 values are varints, so their size depends on magnitude. beginTime 300 costs
            // one tag byte plus two varint bytes, 3 in total. A negative value always takes ten
            // varint bytes, 11 with its tag. The timeset string adds a tag byte, a length varint
            // and its UTF-8 bytes.
            return (value.beginTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.beginTime) : 0)
                + (value.endTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.endTime) : 0)
                + (value.timeset != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.timeset) : 0)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, TimeSec value) throws IOException {
            if (value.beginTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.beginTime);
            if (value.endTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.endTime);
            if (value.timeset != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.timeset);
            // Unknown fields go last, as already-encoded bytes.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public TimeSec decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // Tags may arrive in any order. A tag that appears twice keeps the last value
                    // read, and a tag that never appears leaves its field null.
                    case 1: builder.beginTime(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.endTime(ProtoAdapter.INT64.decode(reader)); break;
                    case 3: builder.timeset(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Unrecognised tags are decoded by their wire type and kept as unknown
                        // fields, so that re-encoding does not lose them.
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
        public TimeSec redact(TimeSec value) {
            // Redaction drops unknown fields only; beginTime, endTime and timeset are kept.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
