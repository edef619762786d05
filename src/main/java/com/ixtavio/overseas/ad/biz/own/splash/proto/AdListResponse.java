/*
 * Immutable Wire protobuf message carrying a status code and text, a repeated list of AdInfo
 * entries, two prefetch values, a response id, an interval and a repeated list of Topic entries.
 * Instances are made either through Builder, whose build() calls the full constructor, or through
 * ADAPTER.decode, which reads tagged fields from a ProtoReader into a fresh Builder.
 * ADAPTER.encode writes each non-null field under its tag and then replays any unrecognised bytes,
 * so fields this class does not know survive a decode and re-encode round trip. newBuilder and
 * redact both start from a Builder copied out of an existing message.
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
import java.util.List;

import okio.ByteString;

public final class AdListResponse extends Message<AdListResponse, AdListResponse.Builder> {
    /**
     * Passed to the superclass in the constructor, so encoding and decoding of every instance go
     * through this one adapter.
     */
    public static final ProtoAdapter<AdListResponse> ADAPTER = new ProtoAdapter_AdListResponse();

    private static final long serialVersionUID = 0L;

    /**
     * None of these default constants is applied in this class: a field absent from the wire or
     * left unset on the Builder stays null, so callers wanting the fallback value must substitute
     * it themselves.
     */
    public static final Integer DEFAULT_CODE = 0;

    public static final String DEFAULT_MSG = "";

    public static final Long DEFAULT_LASTPREFETCHTIME = 0L;

    public static final Integer DEFAULT_PREFETCHPICCNT = 0;

    public static final String DEFAULT_RESPONSE_ID = "";

    public static final Integer DEFAULT_INTERVAL = 300;

    /**
     * 状态码
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer code;

    /**
     * 状态信息
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String msg;

    /**
     * 广告列表
     */
    @WireField(
            tag = 3,
            label = WireField.Label.REPEATED,
            adapter = "com.ixtavio.overseas.ad.biz.own.splash.proto.AdInfo#ADAPTER"
    )
    public final List<AdInfo> adList;

    /**
     * 上次预取时间
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long lastPreFetchTime;

    /**
     * 预取图片数量
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer preFetchPicCnt;

    /**
     * 一次请求对应的response_id
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String response_id;

    /**
     * 间隔，默认300
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer interval;

    /**
     * 专题信息列表
     */
    @WireField(
            tag = 9,
            label = WireField.Label.REPEATED,
            adapter = "com.ixtavio.overseas.ad.biz.own.splash.proto.Topic#ADAPTER"
    )
    public final List<Topic> topic;

    /**
     * Convenience form for a message with no unrecognised fields; it delegates with an empty byte
     * string.
     */
    public AdListResponse(Integer code, String msg, List<AdInfo> adList, Long lastPreFetchTime, Integer preFetchPicCnt, String response_id, Integer interval, List<Topic> topic) {
        this(code, msg, adList, lastPreFetchTime, preFetchPicCnt, response_id, interval, topic, ByteString.EMPTY);
    }

    /**
     * Both lists are stored as immutable copies, so later edits to the Builder's or caller's lists
     * do not reach the message; scalar fields are stored exactly as given, including null.
     */
    public AdListResponse(Integer code, String msg, List<AdInfo> adList, Long lastPreFetchTime, Integer preFetchPicCnt, String response_id, Integer interval, List<Topic> topic, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
        this.msg = msg;
        this.adList = Internal.immutableCopyOf("adList", adList);
        this.lastPreFetchTime = lastPreFetchTime;
        this.preFetchPicCnt = preFetchPicCnt;
        this.response_id = response_id;
        this.interval = interval;
        this.topic = Internal.immutableCopyOf("topic", topic);
    }

    /**
     * Lists are copied back into mutable lists so the builder can append or edit without touching
     * this message, and the unknown bytes are carried over so build() writes them out again.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.code = code;
        builder.msg = msg;
        builder.adList = Internal.copyOf("adList", adList);
        builder.lastPreFetchTime = lastPreFetchTime;
        builder.preFetchPicCnt = preFetchPicCnt;
        builder.response_id = response_id;
        builder.interval = interval;
        builder.topic = Internal.copyOf("topic", topic);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Equality requires matching unknown bytes as well as every declared field; scalars are
     * compared null-safely and both lists element by element in order.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AdListResponse)) return false;
        AdListResponse o = (AdListResponse) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(code, o.code)
                && Internal.equals(msg, o.msg)
                && adList.equals(o.adList)
                && Internal.equals(lastPreFetchTime, o.lastPreFetchTime)
                && Internal.equals(preFetchPicCnt, o.preFetchPicCnt)
                && Internal.equals(response_id, o.response_id)
                && Internal.equals(interval, o.interval)
                && topic.equals(o.topic);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field with 0 meaning not yet computed, so a
        // message whose hash really is 0 is recomputed on every call. Each field folds in as
        // result*37+hash, e.g. unknown-field hash 0 and code 1 give 0*37+1 = 1 before msg is
        // added.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (code != null ? code.hashCode() : 0);
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            result = result * 37 + adList.hashCode();
            result = result * 37 + (lastPreFetchTime != null ? lastPreFetchTime.hashCode() : 0);
            result = result * 37 + (preFetchPicCnt != null ? preFetchPicCnt.hashCode() : 0);
            result = result * 37 + (response_id != null ? response_id.hashCode() : 0);
            result = result * 37 + (interval != null ? interval.hashCode() : 0);
            result = result * 37 + topic.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field appends with a leading ", " that the replace below swaps for the
        // class prefix; with nothing set the buffer is empty, replace clamps to length 0, and the
        // result is "AdListResponse{}".
        if (code != null) builder.append(", code=").append(code);
        if (msg != null) builder.append(", msg=").append(msg);
        if (!adList.isEmpty()) builder.append(", adList=").append(adList);
        if (lastPreFetchTime != null) builder.append(", lastPreFetchTime=").append(lastPreFetchTime);
        if (preFetchPicCnt != null) builder.append(", preFetchPicCnt=").append(preFetchPicCnt);
        if (response_id != null) builder.append(", response_id=").append(response_id);
        if (interval != null) builder.append(", interval=").append(interval);
        if (!topic.isEmpty()) builder.append(", topic=").append(topic);
        return builder.replace(0, 2, "AdListResponse{").append('}').toString();
    }

    /**
     * Public fields can be assigned directly, which skips the null-element checks made by the list
     * setters.
     */
    public static final class Builder extends Message.Builder<AdListResponse, Builder> {
        public Integer code;

        public String msg;

        public List<AdInfo> adList;

        public Long lastPreFetchTime;

        public Integer preFetchPicCnt;

        public String response_id;

        public Integer interval;

        public List<Topic> topic;

        /**
         * Lists start empty and mutable so decode can append repeated entries one at a time.
         */
        public Builder() {
            adList = Internal.newMutableList();
            topic = Internal.newMutableList();
        }

        /**
         * 状态码
         */
        public Builder code(Integer code) {
            this.code = code;
            return this;
        }

        /**
         * 状态信息
         */
        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        /**
         * 广告列表
         */
        public Builder adList(List<AdInfo> adList) {
            // Rejects a list holding a null element; the caller's list itself is stored, not
            // copied, so edits to it before build() still show up in the built message.
            Internal.checkElementsNotNull(adList);
            this.adList = adList;
            return this;
        }

        /**
         * 上次预取时间
         */
        public Builder lastPreFetchTime(Long lastPreFetchTime) {
            this.lastPreFetchTime = lastPreFetchTime;
            return this;
        }

        /**
         * 预取图片数量
         */
        public Builder preFetchPicCnt(Integer preFetchPicCnt) {
            this.preFetchPicCnt = preFetchPicCnt;
            return this;
        }

        /**
         * 一次请求对应的response_id
         */
        public Builder response_id(String response_id) {
            this.response_id = response_id;
            return this;
        }

        /**
         * 间隔，默认300
         */
        public Builder interval(Integer interval) {
            this.interval = interval;
            return this;
        }

        /**
         * 专题信息列表
         */
        public Builder topic(List<Topic> topic) {
            // Same rule as adList: null elements are rejected and the list is held by reference
            // until build() copies it.
            Internal.checkElementsNotNull(topic);
            this.topic = topic;
            return this;
        }

        @Override
        public AdListResponse build() {
            // super.buildUnknownFields() supplies the bytes gathered through addUnknownField or
            // addUnknownFields, empty when none were added.
            return new AdListResponse(code, msg, adList, lastPreFetchTime, preFetchPicCnt, response_id, interval, topic, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AdListResponse extends ProtoAdapter<AdListResponse> {
        public ProtoAdapter_AdListResponse() {
            // LENGTH_DELIMITED because an embedded message is written as a length prefix followed
            // by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, AdListResponse.class);
        }

        @Override
        public int encodedSize(AdListResponse value) {
            // Must total exactly the bytes encode writes: a null scalar adds 0 because encode
            // skips it, each list element counts as its own tag-3 or tag-9 entry, and unknown
            // bytes count at their raw size.
            return (value.code != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.code) : 0)
                    + (value.msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg) : 0)
                    + AdInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.adList)
                    + (value.lastPreFetchTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.lastPreFetchTime) : 0)
                    + (value.preFetchPicCnt != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.preFetchPicCnt) : 0)
                    + (value.response_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.response_id) : 0)
                    + (value.interval != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.interval) : 0)
                    + Topic.ADAPTER.asRepeated().encodedSizeWithTag(9, value.topic)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AdListResponse value) throws IOException {
            // Fields go out in tag order, skipping nulls; unknown bytes are written last, so a
            // decoded message re-encodes with unrecognised fields after the known ones.
            if (value.code != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
            if (value.msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
            AdInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.adList);
            if (value.lastPreFetchTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.lastPreFetchTime);
            if (value.preFetchPicCnt != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.preFetchPicCnt);
            if (value.response_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.response_id);
            if (value.interval != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.interval);
            Topic.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.topic);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AdListResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed to endMessage after the loop so the
            // reader leaves this message's bounds and can continue with the enclosing data.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. A scalar tag seen twice overwrites
            // the earlier value, while tags 3 and 9 append one element per occurrence, so list
            // order follows wire order.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.code(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.msg(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.adList.add(AdInfo.ADAPTER.decode(reader)); break;
                    case 4: builder.lastPreFetchTime(ProtoAdapter.INT64.decode(reader)); break;
                    case 5: builder.preFetchPicCnt(ProtoAdapter.INT32.decode(reader)); break;
                    case 7: builder.response_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.interval(ProtoAdapter.INT32.decode(reader)); break;
                    case 9: builder.topic.add(Topic.ADAPTER.decode(reader)); break;
                    default: {
                        // Any tag without a case, including 6 which has no field here, is read
                        // according to its wire encoding and kept as an unknown field so encode
                        // can write it back.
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
        public AdListResponse redact(AdListResponse value) {
            // Only the nested AdInfo and Topic elements are redacted, each by its own adapter;
            // scalar fields are copied unchanged and unknown fields are dropped.
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.adList, AdInfo.ADAPTER);
            Internal.redactElements(builder.topic, Topic.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
