/*
 * Defines an immutable protobuf message that carries an ad-list request, and its Wire adapter,
 * which turns it into bytes and back. A sender fills a Builder, calls build(), and the adapter
 * writes each non-null field in tag order, then any unknown bytes. On receipt, decode reads tags
 * one at a time into a fresh Builder and builds the message. Unrecognised tags are kept as unknown
 * fields, so a round trip keeps them. Three fields are nested messages with their own adapters,
 * which encodedSize, encode, decode and redact all call.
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

/**
 * Every field is final and both list fields hold immutable copies, so an instance can be shared
 * freely. Changes go through newBuilder() and build(), which produce a new instance.
 */
public final class AdListRequest extends Message<AdListRequest, AdListRequest.Builder> {
    /**
     * This single adapter instance is handed to the Message superclass by the constructor. Other
     * code uses it to size, write, read and redact instances of this type.
     */
    public static final ProtoAdapter<AdListRequest> ADAPTER = new ProtoAdapter_AdListRequest();

    private static final long serialVersionUID = 0L;

    /**
     * These DEFAULT_ constants are not applied by the adapter below. A decoded message that lacks
     * a field keeps it null, not the empty string or zero listed here.
     */
    public static final String DEFAULT_IMEI = "";

    public static final String DEFAULT_SSOID = "";

    public static final String DEFAULT_MODEL = "";

    public static final String DEFAULT_OSVERSION = "";

    public static final String DEFAULT_ROMVERSION = "";

    public static final String DEFAULT_ANDROIDVERSION = "";

    public static final String DEFAULT_SDKVERSION = "";

    public static final String DEFAULT_CHANNEL = "";

    public static final String DEFAULT_SYSTEMID = "";

    public static final String DEFAULT_CATEGORY = "";

    public static final String DEFAULT_APPVERSION = "";

    public static final String DEFAULT_NETWORKID = "";

    public static final String DEFAULT_ENTERID = "";

    public static final String DEFAULT_SHOWSTAT = "";

    public static final Long DEFAULT_LASTPREFETCHTIME = 0L;

    public static final Integer DEFAULT_ADPOSID = 0;

    public static final String DEFAULT_POSID = "";

    public static final Integer DEFAULT_W = 0;

    public static final Integer DEFAULT_H = 0;

    public static final Integer DEFAULT_APPID = 0;

    public static final Integer DEFAULT_POSTYPE = 0;

    public static final String DEFAULT_OUID = "";

    public static final String DEFAULT_DUID = "";

    public static final String DEFAULT_ANID = "";

    public static final Long DEFAULT_APPVERSIONCODE = 0L;

    public static final String DEFAULT_GAID = "";

    public static final String DEFAULT_GUID = "";

    /**
     * Tags 1 to 15 fit in a one-byte key. For example, imei "abc" encodes as one key byte, one
     * length byte and three data bytes, five bytes in all.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String imei;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ssoId;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String model;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String osVersion;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String romVersion;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String androidVersion;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sdkVersion;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String channel;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String systemId;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String category;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String appVersion;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String networkId;

    /**
     * Repeated string field. Each element is written as its own tag-13 record, and decode appends
     * one element per record it reads. The constructor never leaves this list null.
     */
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> pkgNames;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String enterId;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String showStat;

    /**
     * Encoded as an INT64 varint. Small non-negative values take few bytes, and a negative value
     * always takes ten.
     */
    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long lastPreFetchTime;

    /**
     * Single INT32 value, sent independently of the repeated adPosIds at tag 23. Neither field is
     * checked against the other. A negative value is sign-extended and takes ten bytes on the
     * wire.
     */
    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer adPosId;

    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String posId;

    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer w;

    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer h;

    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer appId;

    @WireField(
            tag = 22,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer posType;

    /**
     * Repeated INT32 with no packed label, so each element gets its own key. Because tag 23
     * shifted left by three exceeds 127, that key takes two bytes. The list [1, 2] therefore costs
     * 2+1 and 2+1, six bytes.
     */
    @WireField(
            tag = 23,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REPEATED
    )
    public final List<Integer> adPosIds;

    /**
     * Nested message written as a length-delimited record. Its size and bytes come from
     * InstantInfo.ADAPTER, and redact() passes it through that adapter's redact.
     */
    @WireField(
            tag = 24,
            adapter = "com.ixtavio.overseas.ad.biz.own.splash.proto.InstantInfo#ADAPTER"
    )
    public final InstantInfo instant;

    @WireField(
            tag = 25,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ouId;

    @WireField(
            tag = 26,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String duId;

    @WireField(
            tag = 27,
            adapter = "com.ixtavio.overseas.ad.biz.own.splash.proto.SystemInfo#ADAPTER"
    )
    public final SystemInfo systemInfo;

    @WireField(
            tag = 28,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String anId;

    @WireField(
            tag = 29,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long appVersionCode;

    @WireField(
            tag = 30,
            adapter = "com.ixtavio.overseas.ad.biz.own.splash.proto.Location#ADAPTER"
    )
    public final Location location;

    @WireField(
            tag = 31,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String gaId;

    /**
     * Tag 34 follows tag 31, and no field here is declared for tags 32 or 33. Records with those
     * tags go to unknown fields on decode and are written back after tag 34 on encode.
     */
    @WireField(
            tag = 34,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String guId;

    /**
     * Convenience constructor for messages with no unknown fields. It delegates with
     * ByteString.EMPTY, so unknownFields() is empty and adds nothing to the encoded size.
     */
    public AdListRequest(String imei, String ssoId, String model, String osVersion, String romVersion, String androidVersion, String sdkVersion, String channel, String systemId, String category, String appVersion, String networkId, List<String> pkgNames, String enterId, String showStat, Long lastPreFetchTime, Integer adPosId, String posId, Integer w, Integer h, Integer appId, Integer posType, List<Integer> adPosIds, InstantInfo instant, String ouId, String duId, SystemInfo systemInfo, String anId, Long appVersionCode, Location location, String gaId, String guId) {
        this(imei, ssoId, model, osVersion, romVersion, androidVersion, sdkVersion, channel, systemId, category, appVersion, networkId, pkgNames, enterId, showStat, lastPreFetchTime, adPosId, posId, w, h, appId, posType, adPosIds, instant, ouId, duId, systemInfo, anId, appVersionCode, location, gaId, guId, ByteString.EMPTY);
    }

    /**
     * Full constructor that build() and the adapter's decode path reach. Scalar and nested values
     * are stored as given, null included. The unknownFields bytes go to the superclass, and encode
     * writes them back verbatim.
     */
    public AdListRequest(String imei, String ssoId, String model, String osVersion, String romVersion, String androidVersion, String sdkVersion, String channel, String systemId, String category, String appVersion, String networkId, List<String> pkgNames, String enterId, String showStat, Long lastPreFetchTime, Integer adPosId, String posId, Integer w, Integer h, Integer appId, Integer posType, List<Integer> adPosIds, InstantInfo instant, String ouId, String duId, SystemInfo systemInfo, String anId, Long appVersionCode, Location location, String gaId, String guId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.imei = imei;
        this.ssoId = ssoId;
        this.model = model;
        this.osVersion = osVersion;
        this.romVersion = romVersion;
        this.androidVersion = androidVersion;
        this.sdkVersion = sdkVersion;
        this.channel = channel;
        this.systemId = systemId;
        this.category = category;
        this.appVersion = appVersion;
        this.networkId = networkId;
        // Wire's immutableCopyOf rejects a null list or null elements and returns an unmodifiable
        // copy. Later changes to the caller's list therefore cannot reach this message, and
        // equals, hashCode and toString can use the list without null checks.
        this.pkgNames = Internal.immutableCopyOf("pkgNames", pkgNames);
        this.enterId = enterId;
        this.showStat = showStat;
        this.lastPreFetchTime = lastPreFetchTime;
        this.adPosId = adPosId;
        this.posId = posId;
        this.w = w;
        this.h = h;
        this.appId = appId;
        this.posType = posType;
        this.adPosIds = Internal.immutableCopyOf("adPosIds", adPosIds);
        this.instant = instant;
        this.ouId = ouId;
        this.duId = duId;
        this.systemInfo = systemInfo;
        this.anId = anId;
        this.appVersionCode = appVersionCode;
        this.location = location;
        this.gaId = gaId;
        this.guId = guId;
    }

    /**
     * Produces a Builder pre-filled with every field and the unknown bytes. redact() uses it to
     * derive a changed copy without touching this instance.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.imei = imei;
        builder.ssoId = ssoId;
        builder.model = model;
        builder.osVersion = osVersion;
        builder.romVersion = romVersion;
        builder.androidVersion = androidVersion;
        builder.sdkVersion = sdkVersion;
        builder.channel = channel;
        builder.systemId = systemId;
        builder.category = category;
        builder.appVersion = appVersion;
        builder.networkId = networkId;
        // Wire's copyOf gives the builder its own mutable list. Adding to builder.pkgNames cannot
        // change this message, whose list is immutable anyway.
        builder.pkgNames = Internal.copyOf("pkgNames", pkgNames);
        builder.enterId = enterId;
        builder.showStat = showStat;
        builder.lastPreFetchTime = lastPreFetchTime;
        builder.adPosId = adPosId;
        builder.posId = posId;
        builder.w = w;
        builder.h = h;
        builder.appId = appId;
        builder.posType = posType;
        builder.adPosIds = Internal.copyOf("adPosIds", adPosIds);
        builder.instant = instant;
        builder.ouId = ouId;
        builder.duId = duId;
        builder.systemInfo = systemInfo;
        builder.anId = anId;
        builder.appVersionCode = appVersionCode;
        builder.location = location;
        builder.gaId = gaId;
        builder.guId = guId;
        // Carries unknown fields across, so a message rebuilt from this builder re-encodes the
        // same unrecognised records.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Value equality over every field plus the unknown bytes. Two messages with identical known
     * fields but different unknown records are not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AdListRequest)) return false;
        AdListRequest o = (AdListRequest) other;
        // Internal.equals treats two nulls as equal. The two list fields use List.equals directly
        // because the constructor guarantees they are non-null.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(imei, o.imei)
                && Internal.equals(ssoId, o.ssoId)
                && Internal.equals(model, o.model)
                && Internal.equals(osVersion, o.osVersion)
                && Internal.equals(romVersion, o.romVersion)
                && Internal.equals(androidVersion, o.androidVersion)
                && Internal.equals(sdkVersion, o.sdkVersion)
                && Internal.equals(channel, o.channel)
                && Internal.equals(systemId, o.systemId)
                && Internal.equals(category, o.category)
                && Internal.equals(appVersion, o.appVersion)
                && Internal.equals(networkId, o.networkId)
                && pkgNames.equals(o.pkgNames)
                && Internal.equals(enterId, o.enterId)
                && Internal.equals(showStat, o.showStat)
                && Internal.equals(lastPreFetchTime, o.lastPreFetchTime)
                && Internal.equals(adPosId, o.adPosId)
                && Internal.equals(posId, o.posId)
                && Internal.equals(w, o.w)
                && Internal.equals(h, o.h)
                && Internal.equals(appId, o.appId)
                && Internal.equals(posType, o.posType)
                && adPosIds.equals(o.adPosIds)
                && Internal.equals(instant, o.instant)
                && Internal.equals(ouId, o.ouId)
                && Internal.equals(duId, o.duId)
                && Internal.equals(systemInfo, o.systemInfo)
                && Internal.equals(anId, o.anId)
                && Internal.equals(appVersionCode, o.appVersionCode)
                && Internal.equals(location, o.location)
                && Internal.equals(gaId, o.gaId)
                && Internal.equals(guId, o.guId);
    }

    /**
     * Computes the hash once and stores it in the hashCode field inherited from Message. That is
     * safe only because every field is final and the lists cannot change.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero means not yet computed. A message whose hash really works out to zero is recomputed
        // on every call, with the same result each time.
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // null counting as zero. For example, a running value of 5 followed by a null imei
            // gives 5*37+0 = 185. Field order therefore matters: reordering these lines changes
            // every hash.
            result = result * 37 + (imei != null ? imei.hashCode() : 0);
            result = result * 37 + (ssoId != null ? ssoId.hashCode() : 0);
            result = result * 37 + (model != null ? model.hashCode() : 0);
            result = result * 37 + (osVersion != null ? osVersion.hashCode() : 0);
            result = result * 37 + (romVersion != null ? romVersion.hashCode() : 0);
            result = result * 37 + (androidVersion != null ? androidVersion.hashCode() : 0);
            result = result * 37 + (sdkVersion != null ? sdkVersion.hashCode() : 0);
            result = result * 37 + (channel != null ? channel.hashCode() : 0);
            result = result * 37 + (systemId != null ? systemId.hashCode() : 0);
            result = result * 37 + (category != null ? category.hashCode() : 0);
            result = result * 37 + (appVersion != null ? appVersion.hashCode() : 0);
            result = result * 37 + (networkId != null ? networkId.hashCode() : 0);
            // No null check is needed here, because the constructor never leaves a list field
            // null. An empty list still adds its own List.hashCode.
            result = result * 37 + pkgNames.hashCode();
            result = result * 37 + (enterId != null ? enterId.hashCode() : 0);
            result = result * 37 + (showStat != null ? showStat.hashCode() : 0);
            result = result * 37 + (lastPreFetchTime != null ? lastPreFetchTime.hashCode() : 0);
            result = result * 37 + (adPosId != null ? adPosId.hashCode() : 0);
            result = result * 37 + (posId != null ? posId.hashCode() : 0);
            result = result * 37 + (w != null ? w.hashCode() : 0);
            result = result * 37 + (h != null ? h.hashCode() : 0);
            result = result * 37 + (appId != null ? appId.hashCode() : 0);
            result = result * 37 + (posType != null ? posType.hashCode() : 0);
            result = result * 37 + adPosIds.hashCode();
            result = result * 37 + (instant != null ? instant.hashCode() : 0);
            result = result * 37 + (ouId != null ? ouId.hashCode() : 0);
            result = result * 37 + (duId != null ? duId.hashCode() : 0);
            result = result * 37 + (systemInfo != null ? systemInfo.hashCode() : 0);
            result = result * 37 + (anId != null ? anId.hashCode() : 0);
            result = result * 37 + (appVersionCode != null ? appVersionCode.hashCode() : 0);
            result = result * 37 + (location != null ? location.hashCode() : 0);
            result = result * 37 + (gaId != null ? gaId.hashCode() : 0);
            result = result * 37 + (guId != null ? guId.hashCode() : 0);
            // Cached only after the full sum is done. Concurrent callers may each compute it, but
            // all of them store the same value.
            hashCode = result;
        }
        return result;
    }

    /**
     * Lists only non-null scalar and nested fields and non-empty lists, each one preceded by a
     * comma and a space. The leading separator is then swapped for the type name.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (imei != null) builder.append(", imei=").append(imei);
        if (ssoId != null) builder.append(", ssoId=").append(ssoId);
        if (model != null) builder.append(", model=").append(model);
        if (osVersion != null) builder.append(", osVersion=").append(osVersion);
        if (romVersion != null) builder.append(", romVersion=").append(romVersion);
        if (androidVersion != null) builder.append(", androidVersion=").append(androidVersion);
        if (sdkVersion != null) builder.append(", sdkVersion=").append(sdkVersion);
        if (channel != null) builder.append(", channel=").append(channel);
        if (systemId != null) builder.append(", systemId=").append(systemId);
        if (category != null) builder.append(", category=").append(category);
        if (appVersion != null) builder.append(", appVersion=").append(appVersion);
        if (networkId != null) builder.append(", networkId=").append(networkId);
        // An empty list is left out, the same way null scalars are.
        if (!pkgNames.isEmpty()) builder.append(", pkgNames=").append(pkgNames);
        if (enterId != null) builder.append(", enterId=").append(enterId);
        if (showStat != null) builder.append(", showStat=").append(showStat);
        if (lastPreFetchTime != null) builder.append(", lastPreFetchTime=").append(lastPreFetchTime);
        if (adPosId != null) builder.append(", adPosId=").append(adPosId);
        if (posId != null) builder.append(", posId=").append(posId);
        if (w != null) builder.append(", w=").append(w);
        if (h != null) builder.append(", h=").append(h);
        if (appId != null) builder.append(", appId=").append(appId);
        if (posType != null) builder.append(", posType=").append(posType);
        if (!adPosIds.isEmpty()) builder.append(", adPosIds=").append(adPosIds);
        if (instant != null) builder.append(", instant=").append(instant);
        if (ouId != null) builder.append(", ouId=").append(ouId);
        if (duId != null) builder.append(", duId=").append(duId);
        if (systemInfo != null) builder.append(", systemInfo=").append(systemInfo);
        if (anId != null) builder.append(", anId=").append(anId);
        if (appVersionCode != null) builder.append(", appVersionCode=").append(appVersionCode);
        if (location != null) builder.append(", location=").append(location);
        if (gaId != null) builder.append(", gaId=").append(gaId);
        if (guId != null) builder.append(", guId=").append(guId);
        // Replaces the first two characters, the leading ", ", with the prefix. For example, imei
        // "x" and w 3 give ", imei=x, w=3", which becomes "AdListRequest{imei=x, w=3}". With
        // nothing set the buffer is empty, the end index is clamped to zero, and the result is
        // "AdListRequest{}".
        return builder.replace(0, 2, "AdListRequest{").append('}').toString();
    }

    /**
     * Wire adapter for this type. Its size and write methods must agree byte for byte, because
     * callers that embed this message use encodedSize as the length prefix in front of the bytes
     * encode writes.
     */
    private static final class ProtoAdapter_AdListRequest extends ProtoAdapter<AdListRequest> {
        ProtoAdapter_AdListRequest() {
            // Declares that an AdListRequest appears inside another message as a length-delimited
            // record.
            super(FieldEncoding.LENGTH_DELIMITED, AdListRequest.class);
        }

        /**
         * Sums the tagged size of every non-null field plus the raw unknown bytes. Repeated
         * adapters return zero for an empty list.
         */
        @Override
        public int encodedSize(AdListRequest value) {
            // Each term must match the matching encode line: same null check, same tag, same
            // adapter. If imei is "abc" and every other field is unset, the total is 5.
            return (value.imei != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.imei) : 0)
                    + (value.ssoId != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.ssoId) : 0)
                    + (value.model != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.model) : 0)
                    + (value.osVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.osVersion) : 0)
                    + (value.romVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.romVersion) : 0)
                    + (value.androidVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.androidVersion) : 0)
                    + (value.sdkVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.sdkVersion) : 0)
                    + (value.channel != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.channel) : 0)
                    + (value.systemId != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.systemId) : 0)
                    + (value.category != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.category) : 0)
                    + (value.appVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.appVersion) : 0)
                    + (value.networkId != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.networkId) : 0)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(13, value.pkgNames)
                    + (value.enterId != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.enterId) : 0)
                    + (value.showStat != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.showStat) : 0)
                    + (value.lastPreFetchTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(16, value.lastPreFetchTime) : 0)
                    + (value.adPosId != null ? ProtoAdapter.INT32.encodedSizeWithTag(17, value.adPosId) : 0)
                    + (value.posId != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.posId) : 0)
                    + (value.w != null ? ProtoAdapter.INT32.encodedSizeWithTag(19, value.w) : 0)
                    + (value.h != null ? ProtoAdapter.INT32.encodedSizeWithTag(20, value.h) : 0)
                    + (value.appId != null ? ProtoAdapter.INT32.encodedSizeWithTag(21, value.appId) : 0)
                    + (value.posType != null ? ProtoAdapter.INT32.encodedSizeWithTag(22, value.posType) : 0)
                    + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(23, value.adPosIds)
                    + (value.instant != null ? InstantInfo.ADAPTER.encodedSizeWithTag(24, value.instant) : 0)
                    + (value.ouId != null ? ProtoAdapter.STRING.encodedSizeWithTag(25, value.ouId) : 0)
                    + (value.duId != null ? ProtoAdapter.STRING.encodedSizeWithTag(26, value.duId) : 0)
                    + (value.systemInfo != null ? SystemInfo.ADAPTER.encodedSizeWithTag(27, value.systemInfo) : 0)
                    + (value.anId != null ? ProtoAdapter.STRING.encodedSizeWithTag(28, value.anId) : 0)
                    + (value.appVersionCode != null ? ProtoAdapter.INT64.encodedSizeWithTag(29, value.appVersionCode) : 0)
                    + (value.location != null ? Location.ADAPTER.encodedSizeWithTag(30, value.location) : 0)
                    + (value.gaId != null ? ProtoAdapter.STRING.encodedSizeWithTag(31, value.gaId) : 0)
                    + (value.guId != null ? ProtoAdapter.STRING.encodedSizeWithTag(34, value.guId) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes fields in ascending tag order, skipping nulls. This matches the order encodedSize
         * counts them in, although byte totals, not order, are what the two must share.
         */
        @Override
        public void encode(ProtoWriter writer, AdListRequest value) throws IOException {
            if (value.imei != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.imei);
            if (value.ssoId != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ssoId);
            if (value.model != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.model);
            if (value.osVersion != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.osVersion);
            if (value.romVersion != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.romVersion);
            if (value.androidVersion != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.androidVersion);
            if (value.sdkVersion != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.sdkVersion);
            if (value.channel != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.channel);
            if (value.systemId != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.systemId);
            if (value.category != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.category);
            if (value.appVersion != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.appVersion);
            if (value.networkId != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.networkId);
            // Called without a null check because the list is never null. An empty list writes
            // nothing; otherwise one tag-13 record is written per element.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 13, value.pkgNames);
            if (value.enterId != null) ProtoAdapter.STRING.encodeWithTag(writer, 14, value.enterId);
            if (value.showStat != null) ProtoAdapter.STRING.encodeWithTag(writer, 15, value.showStat);
            if (value.lastPreFetchTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 16, value.lastPreFetchTime);
            if (value.adPosId != null) ProtoAdapter.INT32.encodeWithTag(writer, 17, value.adPosId);
            if (value.posId != null) ProtoAdapter.STRING.encodeWithTag(writer, 18, value.posId);
            if (value.w != null) ProtoAdapter.INT32.encodeWithTag(writer, 19, value.w);
            if (value.h != null) ProtoAdapter.INT32.encodeWithTag(writer, 20, value.h);
            if (value.appId != null) ProtoAdapter.INT32.encodeWithTag(writer, 21, value.appId);
            if (value.posType != null) ProtoAdapter.INT32.encodeWithTag(writer, 22, value.posType);
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 23, value.adPosIds);
            if (value.instant != null) InstantInfo.ADAPTER.encodeWithTag(writer, 24, value.instant);
            if (value.ouId != null) ProtoAdapter.STRING.encodeWithTag(writer, 25, value.ouId);
            if (value.duId != null) ProtoAdapter.STRING.encodeWithTag(writer, 26, value.duId);
            if (value.systemInfo != null) SystemInfo.ADAPTER.encodeWithTag(writer, 27, value.systemInfo);
            if (value.anId != null) ProtoAdapter.STRING.encodeWithTag(writer, 28, value.anId);
            if (value.appVersionCode != null) ProtoAdapter.INT64.encodeWithTag(writer, 29, value.appVersionCode);
            if (value.location != null) Location.ADAPTER.encodeWithTag(writer, 30, value.location);
            if (value.gaId != null) ProtoAdapter.STRING.encodeWithTag(writer, 31, value.gaId);
            if (value.guId != null) ProtoAdapter.STRING.encodeWithTag(writer, 34, value.guId);
            // Unknown records are appended after all known fields. Records that arrived between
            // known tags come out after tag 34, a different byte order but the same decoded
            // content.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads one message's records into a fresh Builder. For singular fields the last
         * occurrence wins; for repeated fields every occurrence is appended.
         */
        @Override
        public AdListRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token returned here must be passed to endMessage, so the reader can confirm the
            // nested length was consumed exactly.
            long token = reader.beginMessage();
            // nextTag returns -1 when this message's bytes are used up, which ends the loop.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.imei(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.ssoId(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.model(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.osVersion(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.romVersion(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.androidVersion(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.sdkVersion(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.channel(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.systemId(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.category(ProtoAdapter.STRING.decode(reader)); break;
                    case 11: builder.appVersion(ProtoAdapter.STRING.decode(reader)); break;
                    case 12: builder.networkId(ProtoAdapter.STRING.decode(reader)); break;
                    // Adds to the builder's mutable list, created in its constructor. Several
                    // tag-13 records give several elements, kept in wire order.
                    case 13: builder.pkgNames.add(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.enterId(ProtoAdapter.STRING.decode(reader)); break;
                    case 15: builder.showStat(ProtoAdapter.STRING.decode(reader)); break;
                    case 16: builder.lastPreFetchTime(ProtoAdapter.INT64.decode(reader)); break;
                    case 17: builder.adPosId(ProtoAdapter.INT32.decode(reader)); break;
                    case 18: builder.posId(ProtoAdapter.STRING.decode(reader)); break;
                    case 19: builder.w(ProtoAdapter.INT32.decode(reader)); break;
                    case 20: builder.h(ProtoAdapter.INT32.decode(reader)); break;
                    case 21: builder.appId(ProtoAdapter.INT32.decode(reader)); break;
                    case 22: builder.posType(ProtoAdapter.INT32.decode(reader)); break;
                    case 23: builder.adPosIds.add(ProtoAdapter.INT32.decode(reader)); break;
                    // A second tag-24 record replaces the earlier value through the setter; the
                    // two are not merged.
                    case 24: builder.instant(InstantInfo.ADAPTER.decode(reader)); break;
                    case 25: builder.ouId(ProtoAdapter.STRING.decode(reader)); break;
                    case 26: builder.duId(ProtoAdapter.STRING.decode(reader)); break;
                    case 27: builder.systemInfo(SystemInfo.ADAPTER.decode(reader)); break;
                    case 28: builder.anId(ProtoAdapter.STRING.decode(reader)); break;
                    case 29: builder.appVersionCode(ProtoAdapter.INT64.decode(reader)); break;
                    case 30: builder.location(Location.ADAPTER.decode(reader)); break;
                    case 31: builder.gaId(ProtoAdapter.STRING.decode(reader)); break;
                    case 34: builder.guId(ProtoAdapter.STRING.decode(reader)); break;
                    // Any tag not listed, such as 32 or 33, lands here.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Peeks the wire type, reads the raw value with the matching raw adapter,
                        // and stores it under its tag. build() then folds these into
                        // unknownFields, so encode can write them back.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            // Must run before build(), to close the length-delimited region opened by
            // beginMessage.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Returns a copy in which nested messages are redacted by their own adapters and unknown
         * fields are dropped. No field here carries a redacted flag, so all scalar and list values
         * are kept unchanged.
         */
        @Override
        public AdListRequest redact(AdListRequest value) {
            Builder builder = value.newBuilder();
            // Each nested value is redacted only when present, because passing null to a nested
            // adapter is not attempted.
            if (builder.instant != null) builder.instant = InstantInfo.ADAPTER.redact(builder.instant);
            if (builder.systemInfo != null) builder.systemInfo = SystemInfo.ADAPTER.redact(builder.systemInfo);
            if (builder.location != null) builder.location = Location.ADAPTER.redact(builder.location);
            // Clears unknown bytes because their content is not known and so cannot be selectively
            // redacted.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging area with public fields and chained setters. decode writes into these fields
     * directly, and build() hands them to the full constructor, which makes the list fields
     * immutable.
     */
    public static final class Builder extends Message.Builder<AdListRequest, Builder> {
        public String imei;

        public String ssoId;

        public String model;

        public String osVersion;

        public String romVersion;

        public String androidVersion;

        public String sdkVersion;

        public String channel;

        public String systemId;

        public String category;

        public String appVersion;

        public String networkId;

        /**
         * Assigned by reference in the setter, so the caller's list is shared with this builder
         * until build() copies it.
         */
        public List<String> pkgNames;

        public String enterId;

        public String showStat;

        public Long lastPreFetchTime;

        public Integer adPosId;

        public String posId;

        public Integer w;

        public Integer h;

        public Integer appId;

        public Integer posType;

        public List<Integer> adPosIds;

        public InstantInfo instant;

        public String ouId;

        public String duId;

        public SystemInfo systemInfo;

        public String anId;

        public Long appVersionCode;

        public Location location;

        public String gaId;

        public String guId;

        /**
         * Starts both lists empty and mutable, so decode can call add() on them without first
         * checking for null.
         */
        public Builder() {
            pkgNames = Internal.newMutableList();
            adPosIds = Internal.newMutableList();
        }

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder ssoId(String ssoId) {
            this.ssoId = ssoId;
            return this;
        }

        public Builder model(String model) {
            this.model = model;
            return this;
        }

        public Builder osVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder romVersion(String romVersion) {
            this.romVersion = romVersion;
            return this;
        }

        public Builder androidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
            return this;
        }

        public Builder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder systemId(String systemId) {
            this.systemId = systemId;
            return this;
        }

        public Builder category(String category) {
            this.category = category;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder networkId(String networkId) {
            this.networkId = networkId;
            return this;
        }

        /**
         * Rejects null elements up front, then keeps the caller's list itself rather than a copy.
         * Edits the caller makes before build() still show up in the built message.
         */
        public Builder pkgNames(List<String> pkgNames) {
            Internal.checkElementsNotNull(pkgNames);
            this.pkgNames = pkgNames;
            return this;
        }

        public Builder enterId(String enterId) {
            this.enterId = enterId;
            return this;
        }

        public Builder showStat(String showStat) {
            this.showStat = showStat;
            return this;
        }

        public Builder lastPreFetchTime(Long lastPreFetchTime) {
            this.lastPreFetchTime = lastPreFetchTime;
            return this;
        }

        public Builder adPosId(Integer adPosId) {
            this.adPosId = adPosId;
            return this;
        }

        public Builder posId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder w(Integer w) {
            this.w = w;
            return this;
        }

        public Builder h(Integer h) {
            this.h = h;
            return this;
        }

        public Builder appId(Integer appId) {
            this.appId = appId;
            return this;
        }

        public Builder posType(Integer posType) {
            this.posType = posType;
            return this;
        }

        /**
         * Same contract as pkgNames: elements are checked for null, the list is stored by
         * reference, and it is copied only when build() runs.
         */
        public Builder adPosIds(List<Integer> adPosIds) {
            Internal.checkElementsNotNull(adPosIds);
            this.adPosIds = adPosIds;
            return this;
        }

        public Builder instant(InstantInfo instant) {
            this.instant = instant;
            return this;
        }

        public Builder ouId(String ouId) {
            this.ouId = ouId;
            return this;
        }

        public Builder duId(String duId) {
            this.duId = duId;
            return this;
        }

        public Builder systemInfo(SystemInfo systemInfo) {
            this.systemInfo = systemInfo;
            return this;
        }

        public Builder anId(String anId) {
            this.anId = anId;
            return this;
        }

        public Builder appVersionCode(Long appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        public Builder location(Location location) {
            this.location = location;
            return this;
        }

        public Builder gaId(String gaId) {
            this.gaId = gaId;
            return this;
        }

        public Builder guId(String guId) {
            this.guId = guId;
            return this;
        }

        /**
         * Creates the immutable message from the current builder state. The builder stays usable,
         * and calling build() again gives an equal but separate instance.
         */
        @Override
        public AdListRequest build() {
            // buildUnknownFields gathers bytes added through addUnknownField or addUnknownFields
            // into one ByteString. The constructor then copies both lists, so later builder edits
            // do not affect this result.
            return new AdListRequest(imei, ssoId, model, osVersion, romVersion, androidVersion, sdkVersion, channel, systemId, category, appVersion, networkId, pkgNames, enterId, showStat, lastPreFetchTime, adPosId, posId, w, h, appId, posType, adPosIds, instant, ouId, duId, systemInfo, anId, appVersionCode, location, gaId, guId, super.buildUnknownFields());
        }
    }
}
