/*
 * Holds one ad record as an immutable protocol-buffers message on the Wire library, with 39
 * numbered fields: 64- and 32-bit integers, strings, string lists, and lists of the nested AdPos,
 * TimeSec and Tracking messages. Values arrive either through the Builder, whose build call feeds
 * the long constructor, or through ADAPTER.decode, which reads tagged fields off a ProtoReader
 * into a Builder and then builds. ADAPTER.encode and encodedSize walk the same fields in tag order
 * to write or size the wire form, then add any unrecognised fields that decode kept. newBuilder
 * turns a message back into a Builder, which is how redact and callers derive altered copies.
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
 * Every field is final and each list field holds the result of the constructor's immutable-copy
 * step, so a built instance cannot change, which is what lets hashCode cache its result.
 */
public final class AdInfo extends Message<AdInfo, AdInfo.Builder> {
  /**
   * Single shared codec for this type; the constructor hands it to the Message superclass so the
   * base class's own encode helpers go through ProtoAdapter_AdInfo.
   */
  public static final ProtoAdapter<AdInfo> ADAPTER = new ProtoAdapter_AdInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Defaults for the optional scalar fields. Neither decode nor build substitutes them: a field
   * missing from the input stays null in the message, so a reader that wants a fallback must apply
   * the matching constant itself, for example adId == null ? DEFAULT_ADID : adId.
   */
  public static final Long DEFAULT_ADID = 0L;

  public static final Long DEFAULT_PLANID = 0L;

  /**
   * String defaults are the empty string, which is distinct from null; null means the field was
   * never set, and only null fields are left out of encode, encodedSize and toString.
   */
  public static final String DEFAULT_TYPECODE = "";

  public static final String DEFAULT_CREATIVECODE = "";

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_DESC = "";

  public static final String DEFAULT_TARGETURL = "";

  public static final String DEFAULT_TRANSPARENT = "";

  /**
   * Numeric defaults are zero, but encode writes any non-null value, so a field explicitly set to
   * 0 is still sent with its tag; on the wire, 0 and unset stay distinguishable.
   */
  public static final Integer DEFAULT_SHOWTIME = 0;

  public static final Long DEFAULT_ADEXPIRATIONTIME = 0L;

  public static final Long DEFAULT_PLANEXPIRATIONTIME = 0L;

  public static final Integer DEFAULT_SHOWLOGO = 0;

  public static final String DEFAULT_EXT = "";

  public static final String DEFAULT_MINSDKVERSION = "";

  public static final String DEFAULT_TEMPLATEURL = "";

  public static final String DEFAULT_TEMPLATEMD5 = "";

  public static final String DEFAULT_TEMPLATEDATA = "";

  public static final Integer DEFAULT_ORDERTYPE = 0;

  public static final Integer DEFAULT_COLORTYPE = 0;

  public static final String DEFAULT_PKGNAME = "";

  public static final Integer DEFAULT_MINAPPVER = 0;

  public static final Integer DEFAULT_MAXAPPVER = 0;

  public static final Long DEFAULT_CREATIVEID = 0L;

  public static final String DEFAULT_VIDEOURL = "";

  public static final Integer DEFAULT_VIDEODURATION = 0;

  public static final String DEFAULT_DEEPLINK = "";

  public static final Integer DEFAULT_VISIBLETRACK = 0;

  public static final Integer DEFAULT_ISAD = 0;

  public static final String DEFAULT_CLICKTEXT = "";

  public static final String DEFAULT_VIDEOMD5 = "";

  public static final String DEFAULT_SKIPTEXT = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long adId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long planId;

  /**
   * Repeated nested message: each element is written as its own tag-3 length-delimited entry, and
   * decode appends one element per occurrence, so order is kept and duplicates are allowed.
   * equals, hashCode and toString call methods on this list with no null check, so the code relies
   * on it being non-null.
   */
  @WireField(
      tag = 3,
      adapter = "com.ixtavio.overseas.ad.biz.own.splash.proto.AdPos#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AdPos> adPos;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String typeCode;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String creativeCode;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String desc;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String targetUrl;

  /**
   * Repeated strings are not packed: each URL gets its own tag-9 key and length prefix. Example:
   * ["a", "bc"] costs (1 key + 1 length + 1) + (1 + 1 + 2) = 7 bytes.
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> picUrls;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> exposeBeginUrls;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> exposeEndUrls;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> clickUrls;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String transparent;

  /**
   * INT32 writes a negative value as a sign-extended 64-bit varint, so it costs ten bytes plus the
   * key; a non-negative value below 128 costs a single byte.
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer showTime;

  @WireField(
      tag = 15,
      adapter = "com.ixtavio.overseas.ad.biz.own.splash.proto.TimeSec#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<TimeSec> timeSec;

  /**
   * Tag 16 is the first field whose key needs two bytes: the key is (16 << 3) | 0 = 128, which is
   * over the one-byte varint limit of 127. Every later tag through 39 also pays two bytes per key.
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long adExpirationTime;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long planExpirationTime;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer showLogo;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ext;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String minSdkVersion;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String templateUrl;

  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String templateMd5;

  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String templateData;

  /**
   * Held as a separate list; nothing in this class checks its length or order against picUrls.
   */
  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> picMd5s;

  @WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer orderType;

  @WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer colorType;

  @WireField(
      tag = 27,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pkgName;

  @WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer minAppVer;

  @WireField(
      tag = 29,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer maxAppVer;

  @WireField(
      tag = 30,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long creativeId;

  @WireField(
      tag = 31,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String videoUrl;

  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer videoDuration;

  /**
   * Third repeated nested message, handled like adPos and timeSec: appended per occurrence on
   * decode and redacted element by element in redact.
   */
  @WireField(
      tag = 33,
      adapter = "com.ixtavio.overseas.ad.biz.own.splash.proto.Tracking#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Tracking> tracking;

  @WireField(
      tag = 34,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String deeplink;

  @WireField(
      tag = 35,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer visibleTrack;

  @WireField(
      tag = 36,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isAd;

  @WireField(
      tag = 37,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String clickText;

  @WireField(
      tag = 38,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String videoMd5;

  @WireField(
      tag = 39,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String skipText;

  /**
   * Convenience form for building from scratch. It delegates with ByteString.EMPTY, so the message
   * carries no unknown fields and encode appends nothing after tag 39.
   */
  public AdInfo(Long adId, Long planId, List<AdPos> adPos, String typeCode, String creativeCode,
      String title, String desc, String targetUrl, List<String> picUrls,
      List<String> exposeBeginUrls, List<String> exposeEndUrls, List<String> clickUrls,
      String transparent, Integer showTime, List<TimeSec> timeSec, Long adExpirationTime,
      Long planExpirationTime, Integer showLogo, String ext, String minSdkVersion,
      String templateUrl, String templateMd5, String templateData, List<String> picMd5s, Integer orderType,
      Integer colorType, String pkgName, Integer minAppVer, Integer maxAppVer, Long creativeId,
      String videoUrl, Integer videoDuration, List<Tracking> tracking, String deeplink,
      Integer visibleTrack, Integer isAd, String clickText, String videoMd5, String skipText) {
    this(adId, planId, adPos, typeCode, creativeCode, title, desc, targetUrl, picUrls, exposeBeginUrls, exposeEndUrls, clickUrls, transparent, showTime, timeSec, adExpirationTime, planExpirationTime, showLogo, ext, minSdkVersion, templateUrl, templateMd5, templateData, picMd5s, orderType, colorType, pkgName, minAppVer, maxAppVer, creativeId, videoUrl, videoDuration, tracking, deeplink, visibleTrack, isAd, clickText, videoMd5, skipText, ByteString.EMPTY);
  }

  /**
   * Parameter order must match Builder.build and the shorter constructor. Many neighbouring
   * parameters share a type (String, Integer, Long), so swapping two of them still compiles and
   * silently puts values in the wrong fields.
   */
  public AdInfo(Long adId, Long planId, List<AdPos> adPos, String typeCode, String creativeCode,
      String title, String desc, String targetUrl, List<String> picUrls,
      List<String> exposeBeginUrls, List<String> exposeEndUrls, List<String> clickUrls,
      String transparent, Integer showTime, List<TimeSec> timeSec, Long adExpirationTime,
      Long planExpirationTime, Integer showLogo, String ext, String minSdkVersion,
      String templateUrl, String templateMd5, String templateData, List<String> picMd5s, Integer orderType,
      Integer colorType, String pkgName, Integer minAppVer, Integer maxAppVer, Long creativeId,
      String videoUrl, Integer videoDuration, List<Tracking> tracking, String deeplink,
      Integer visibleTrack, Integer isAd, String clickText, String videoMd5, String skipText, ByteString unknownFields) {
    // Stores the unknown bytes for unknownFields() and links the message to its adapter; this must
    // run before any field is assigned, as Java requires for a super call.
    super(ADAPTER, unknownFields);
    this.adId = adId;
    this.planId = planId;
    // List fields go through the library's immutable-copy helper, and the field name is passed so
    // any error it raises names the field. Scalar and string fields are stored as given, null
    // included.
    this.adPos = Internal.immutableCopyOf("adPos", adPos);
    this.typeCode = typeCode;
    this.creativeCode = creativeCode;
    this.title = title;
    this.desc = desc;
    this.targetUrl = targetUrl;
    this.picUrls = Internal.immutableCopyOf("picUrls", picUrls);
    this.exposeBeginUrls = Internal.immutableCopyOf("exposeBeginUrls", exposeBeginUrls);
    this.exposeEndUrls = Internal.immutableCopyOf("exposeEndUrls", exposeEndUrls);
    this.clickUrls = Internal.immutableCopyOf("clickUrls", clickUrls);
    this.transparent = transparent;
    this.showTime = showTime;
    this.timeSec = Internal.immutableCopyOf("timeSec", timeSec);
    this.adExpirationTime = adExpirationTime;
    this.planExpirationTime = planExpirationTime;
    this.showLogo = showLogo;
    this.ext = ext;
    this.minSdkVersion = minSdkVersion;
    this.templateUrl = templateUrl;
    this.templateMd5 = templateMd5;
    this.templateData = templateData;
    this.picMd5s = Internal.immutableCopyOf("picMd5s", picMd5s);
    this.orderType = orderType;
    this.colorType = colorType;
    this.pkgName = pkgName;
    this.minAppVer = minAppVer;
    this.maxAppVer = maxAppVer;
    this.creativeId = creativeId;
    this.videoUrl = videoUrl;
    this.videoDuration = videoDuration;
    this.tracking = Internal.immutableCopyOf("tracking", tracking);
    this.deeplink = deeplink;
    this.visibleTrack = visibleTrack;
    this.isAd = isAd;
    this.clickText = clickText;
    this.videoMd5 = videoMd5;
    this.skipText = skipText;
  }

  /**
   * Reverse of build: loads every field into a fresh Builder. Lists go through the library's
   * copyOf helper rather than being shared directly, so the builder has lists it can add to, as
   * decode-style code and redact do.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.adId = adId;
    builder.planId = planId;
    builder.adPos = Internal.copyOf("adPos", adPos);
    builder.typeCode = typeCode;
    builder.creativeCode = creativeCode;
    builder.title = title;
    builder.desc = desc;
    builder.targetUrl = targetUrl;
    builder.picUrls = Internal.copyOf("picUrls", picUrls);
    builder.exposeBeginUrls = Internal.copyOf("exposeBeginUrls", exposeBeginUrls);
    builder.exposeEndUrls = Internal.copyOf("exposeEndUrls", exposeEndUrls);
    builder.clickUrls = Internal.copyOf("clickUrls", clickUrls);
    builder.transparent = transparent;
    builder.showTime = showTime;
    builder.timeSec = Internal.copyOf("timeSec", timeSec);
    builder.adExpirationTime = adExpirationTime;
    builder.planExpirationTime = planExpirationTime;
    builder.showLogo = showLogo;
    builder.ext = ext;
    builder.minSdkVersion = minSdkVersion;
    builder.templateUrl = templateUrl;
    builder.templateMd5 = templateMd5;
    builder.templateData = templateData;
    builder.picMd5s = Internal.copyOf("picMd5s", picMd5s);
    builder.orderType = orderType;
    builder.colorType = colorType;
    builder.pkgName = pkgName;
    builder.minAppVer = minAppVer;
    builder.maxAppVer = maxAppVer;
    builder.creativeId = creativeId;
    builder.videoUrl = videoUrl;
    builder.videoDuration = videoDuration;
    builder.tracking = Internal.copyOf("tracking", tracking);
    builder.deeplink = deeplink;
    builder.visibleTrack = visibleTrack;
    builder.isAd = isAd;
    builder.clickText = clickText;
    builder.videoMd5 = videoMd5;
    builder.skipText = skipText;
    // Carries unknown fields across, so decode, then newBuilder, then build keeps data under tags
    // this class does not declare.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    // instanceof is enough here because the class is final, so no subclass can break symmetry.
    if (!(other instanceof AdInfo)) return false;
    AdInfo o = (AdInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(adId, o.adId)
        && Internal.equals(planId, o.planId)
        && adPos.equals(o.adPos)
        && Internal.equals(typeCode, o.typeCode)
        && Internal.equals(creativeCode, o.creativeCode)
        && Internal.equals(title, o.title)
        && Internal.equals(desc, o.desc)
        && Internal.equals(targetUrl, o.targetUrl)
        && picUrls.equals(o.picUrls)
        && exposeBeginUrls.equals(o.exposeBeginUrls)
        && exposeEndUrls.equals(o.exposeEndUrls)
        && clickUrls.equals(o.clickUrls)
        && Internal.equals(transparent, o.transparent)
        && Internal.equals(showTime, o.showTime)
        && timeSec.equals(o.timeSec)
        && Internal.equals(adExpirationTime, o.adExpirationTime)
        && Internal.equals(planExpirationTime, o.planExpirationTime)
        && Internal.equals(showLogo, o.showLogo)
        && Internal.equals(ext, o.ext)
        && Internal.equals(minSdkVersion, o.minSdkVersion)
        && Internal.equals(templateUrl, o.templateUrl)
        && Internal.equals(templateMd5, o.templateMd5)
        && Internal.equals(templateData, o.templateData)
        && picMd5s.equals(o.picMd5s)
        && Internal.equals(orderType, o.orderType)
        && Internal.equals(colorType, o.colorType)
        && Internal.equals(pkgName, o.pkgName)
        && Internal.equals(minAppVer, o.minAppVer)
        && Internal.equals(maxAppVer, o.maxAppVer)
        && Internal.equals(creativeId, o.creativeId)
        && Internal.equals(videoUrl, o.videoUrl)
        && Internal.equals(videoDuration, o.videoDuration)
        && tracking.equals(o.tracking)
        && Internal.equals(deeplink, o.deeplink)
        && Internal.equals(visibleTrack, o.visibleTrack)
        && Internal.equals(isAd, o.isAd)
        && Internal.equals(clickText, o.clickText)
        && Internal.equals(videoMd5, o.videoMd5)
        && Internal.equals(skipText, o.skipText);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, or 0 for a
      // null scalar. Example: unknown-field hash h0 and adId = 1 gives h0 * 37 + 1, since
      // Long.hashCode(1) is 1. The next null planId makes it (h0 * 37 + 1) * 37 + 0, and an empty
      // list adds 1, its List hash.
      result = result * 37 + (adId != null ? adId.hashCode() : 0);
      result = result * 37 + (planId != null ? planId.hashCode() : 0);
      result = result * 37 + adPos.hashCode();
      result = result * 37 + (typeCode != null ? typeCode.hashCode() : 0);
      result = result * 37 + (creativeCode != null ? creativeCode.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (desc != null ? desc.hashCode() : 0);
      result = result * 37 + (targetUrl != null ? targetUrl.hashCode() : 0);
      result = result * 37 + picUrls.hashCode();
      result = result * 37 + exposeBeginUrls.hashCode();
      result = result * 37 + exposeEndUrls.hashCode();
      result = result * 37 + clickUrls.hashCode();
      result = result * 37 + (transparent != null ? transparent.hashCode() : 0);
      result = result * 37 + (showTime != null ? showTime.hashCode() : 0);
      result = result * 37 + timeSec.hashCode();
      result = result * 37 + (adExpirationTime != null ? adExpirationTime.hashCode() : 0);
      result = result * 37 + (planExpirationTime != null ? planExpirationTime.hashCode() : 0);
      result = result * 37 + (showLogo != null ? showLogo.hashCode() : 0);
      result = result * 37 + (ext != null ? ext.hashCode() : 0);
      result = result * 37 + (minSdkVersion != null ? minSdkVersion.hashCode() : 0);
      result = result * 37 + (templateUrl != null ? templateUrl.hashCode() : 0);
      result = result * 37 + (templateMd5 != null ? templateMd5.hashCode() : 0);
      result = result * 37 + (templateData != null ? templateData.hashCode() : 0);
      result = result * 37 + picMd5s.hashCode();
      result = result * 37 + (orderType != null ? orderType.hashCode() : 0);
      result = result * 37 + (colorType != null ? colorType.hashCode() : 0);
      result = result * 37 + (pkgName != null ? pkgName.hashCode() : 0);
      result = result * 37 + (minAppVer != null ? minAppVer.hashCode() : 0);
      result = result * 37 + (maxAppVer != null ? maxAppVer.hashCode() : 0);
      result = result * 37 + (creativeId != null ? creativeId.hashCode() : 0);
      result = result * 37 + (videoUrl != null ? videoUrl.hashCode() : 0);
      result = result * 37 + (videoDuration != null ? videoDuration.hashCode() : 0);
      result = result * 37 + tracking.hashCode();
      result = result * 37 + (deeplink != null ? deeplink.hashCode() : 0);
      result = result * 37 + (visibleTrack != null ? visibleTrack.hashCode() : 0);
      result = result * 37 + (isAd != null ? isAd.hashCode() : 0);
      result = result * 37 + (clickText != null ? clickText.hashCode() : 0);
      result = result * 37 + (videoMd5 != null ? videoMd5.hashCode() : 0);
      result = result * 37 + (skipText != null ? skipText.hashCode() : 0);
      // Written only after the full computation, so a caller racing on another thread at worst
      // computes the same value again.
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (adId != null) builder.append(", adId=").append(adId);
    if (planId != null) builder.append(", planId=").append(planId);
    if (!adPos.isEmpty()) builder.append(", adPos=").append(adPos);
    if (typeCode != null) builder.append(", typeCode=").append(typeCode);
    if (creativeCode != null) builder.append(", creativeCode=").append(creativeCode);
    if (title != null) builder.append(", title=").append(title);
    if (desc != null) builder.append(", desc=").append(desc);
    if (targetUrl != null) builder.append(", targetUrl=").append(targetUrl);
    if (!picUrls.isEmpty()) builder.append(", picUrls=").append(picUrls);
    if (!exposeBeginUrls.isEmpty()) builder.append(", exposeBeginUrls=").append(exposeBeginUrls);
    if (!exposeEndUrls.isEmpty()) builder.append(", exposeEndUrls=").append(exposeEndUrls);
    if (!clickUrls.isEmpty()) builder.append(", clickUrls=").append(clickUrls);
    if (transparent != null) builder.append(", transparent=").append(transparent);
    if (showTime != null) builder.append(", showTime=").append(showTime);
    if (!timeSec.isEmpty()) builder.append(", timeSec=").append(timeSec);
    if (adExpirationTime != null) builder.append(", adExpirationTime=").append(adExpirationTime);
    if (planExpirationTime != null) builder.append(", planExpirationTime=").append(planExpirationTime);
    if (showLogo != null) builder.append(", showLogo=").append(showLogo);
    if (ext != null) builder.append(", ext=").append(ext);
    if (minSdkVersion != null) builder.append(", minSdkVersion=").append(minSdkVersion);
    if (templateUrl != null) builder.append(", templateUrl=").append(templateUrl);
    if (templateMd5 != null) builder.append(", templateMd5=").append(templateMd5);
    if (templateData != null) builder.append(", templateData=").append(templateData);
    if (!picMd5s.isEmpty()) builder.append(", picMd5s=").append(picMd5s);
    if (orderType != null) builder.append(", orderType=").append(orderType);
    if (colorType != null) builder.append(", colorType=").append(colorType);
    if (pkgName != null) builder.append(", pkgName=").append(pkgName);
    if (minAppVer != null) builder.append(", minAppVer=").append(minAppVer);
    if (maxAppVer != null) builder.append(", maxAppVer=").append(maxAppVer);
    if (creativeId != null) builder.append(", creativeId=").append(creativeId);
    if (videoUrl != null) builder.append(", videoUrl=").append(videoUrl);
    if (videoDuration != null) builder.append(", videoDuration=").append(videoDuration);
    if (!tracking.isEmpty()) builder.append(", tracking=").append(tracking);
    if (deeplink != null) builder.append(", deeplink=").append(deeplink);
    if (visibleTrack != null) builder.append(", visibleTrack=").append(visibleTrack);
    if (isAd != null) builder.append(", isAd=").append(isAd);
    if (clickText != null) builder.append(", clickText=").append(clickText);
    if (videoMd5 != null) builder.append(", videoMd5=").append(videoMd5);
    if (skipText != null) builder.append(", skipText=").append(skipText);
    // Replaces the leading ", " with the class prefix. For example, ", title=x" becomes
    // "AdInfo{title=x}". With nothing set the buffer is empty, StringBuilder.replace clamps the
    // end index to the length 0, and the result is "AdInfo{}".
    return builder.replace(0, 2, "AdInfo{").append('}').toString();
  }

  /**
   * LENGTH_DELIMITED declares that this message travels as a length-prefixed byte run whenever it
   * is nested inside another message or list.
   */
  private static final class ProtoAdapter_AdInfo extends ProtoAdapter<AdInfo> {
    ProtoAdapter_AdInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, AdInfo.class);
    }

    @Override
    public int encodedSize(AdInfo value) {
      // Each repeated adapter sums one keyed entry per element and contributes 0 for an empty
      // list, so those lists need no emptiness guard, unlike the null-checked scalars.
      return (value.adId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.adId) : 0)
          + (value.planId != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.planId) : 0)
          + AdPos.ADAPTER.asRepeated().encodedSizeWithTag(3, value.adPos)
          + (value.typeCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.typeCode) : 0)
          + (value.creativeCode != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.creativeCode) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.title) : 0)
          + (value.desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.desc) : 0)
          + (value.targetUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.targetUrl) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(9, value.picUrls)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(10, value.exposeBeginUrls)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(11, value.exposeEndUrls)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(12, value.clickUrls)
          + (value.transparent != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.transparent) : 0)
          + (value.showTime != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.showTime) : 0)
          + TimeSec.ADAPTER.asRepeated().encodedSizeWithTag(15, value.timeSec)
          + (value.adExpirationTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(16, value.adExpirationTime) : 0)
          + (value.planExpirationTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(17, value.planExpirationTime) : 0)
          + (value.showLogo != null ? ProtoAdapter.INT32.encodedSizeWithTag(18, value.showLogo) : 0)
          + (value.ext != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.ext) : 0)
          + (value.minSdkVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(20, value.minSdkVersion) : 0)
          + (value.templateUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(21, value.templateUrl) : 0)
          + (value.templateMd5 != null ? ProtoAdapter.STRING.encodedSizeWithTag(22, value.templateMd5) : 0)
          + (value.templateData != null ? ProtoAdapter.STRING.encodedSizeWithTag(23, value.templateData) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(24, value.picMd5s)
          + (value.orderType != null ? ProtoAdapter.INT32.encodedSizeWithTag(25, value.orderType) : 0)
          + (value.colorType != null ? ProtoAdapter.INT32.encodedSizeWithTag(26, value.colorType) : 0)
          + (value.pkgName != null ? ProtoAdapter.STRING.encodedSizeWithTag(27, value.pkgName) : 0)
          + (value.minAppVer != null ? ProtoAdapter.INT32.encodedSizeWithTag(28, value.minAppVer) : 0)
          + (value.maxAppVer != null ? ProtoAdapter.INT32.encodedSizeWithTag(29, value.maxAppVer) : 0)
          + (value.creativeId != null ? ProtoAdapter.INT64.encodedSizeWithTag(30, value.creativeId) : 0)
          + (value.videoUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(31, value.videoUrl) : 0)
          + (value.videoDuration != null ? ProtoAdapter.INT32.encodedSizeWithTag(32, value.videoDuration) : 0)
          + Tracking.ADAPTER.asRepeated().encodedSizeWithTag(33, value.tracking)
          + (value.deeplink != null ? ProtoAdapter.STRING.encodedSizeWithTag(34, value.deeplink) : 0)
          + (value.visibleTrack != null ? ProtoAdapter.INT32.encodedSizeWithTag(35, value.visibleTrack) : 0)
          + (value.isAd != null ? ProtoAdapter.INT32.encodedSizeWithTag(36, value.isAd) : 0)
          + (value.clickText != null ? ProtoAdapter.STRING.encodedSizeWithTag(37, value.clickText) : 0)
          + (value.videoMd5 != null ? ProtoAdapter.STRING.encodedSizeWithTag(38, value.videoMd5) : 0)
          + (value.skipText != null ? ProtoAdapter.STRING.encodedSizeWithTag(39, value.skipText) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdInfo value) throws IOException {
      if (value.adId != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.adId);
      if (value.planId != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.planId);
      AdPos.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.adPos);
      if (value.typeCode != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.typeCode);
      if (value.creativeCode != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.creativeCode);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.title);
      if (value.desc != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.desc);
      if (value.targetUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.targetUrl);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 9, value.picUrls);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 10, value.exposeBeginUrls);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 11, value.exposeEndUrls);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 12, value.clickUrls);
      if (value.transparent != null) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.transparent);
      if (value.showTime != null) ProtoAdapter.INT32.encodeWithTag(writer, 14, value.showTime);
      TimeSec.ADAPTER.asRepeated().encodeWithTag(writer, 15, value.timeSec);
      if (value.adExpirationTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 16, value.adExpirationTime);
      if (value.planExpirationTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 17, value.planExpirationTime);
      if (value.showLogo != null) ProtoAdapter.INT32.encodeWithTag(writer, 18, value.showLogo);
      if (value.ext != null) ProtoAdapter.STRING.encodeWithTag(writer, 19, value.ext);
      if (value.minSdkVersion != null) ProtoAdapter.STRING.encodeWithTag(writer, 20, value.minSdkVersion);
      if (value.templateUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 21, value.templateUrl);
      if (value.templateMd5 != null) ProtoAdapter.STRING.encodeWithTag(writer, 22, value.templateMd5);
      if (value.templateData != null) ProtoAdapter.STRING.encodeWithTag(writer, 23, value.templateData);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 24, value.picMd5s);
      if (value.orderType != null) ProtoAdapter.INT32.encodeWithTag(writer, 25, value.orderType);
      if (value.colorType != null) ProtoAdapter.INT32.encodeWithTag(writer, 26, value.colorType);
      if (value.pkgName != null) ProtoAdapter.STRING.encodeWithTag(writer, 27, value.pkgName);
      if (value.minAppVer != null) ProtoAdapter.INT32.encodeWithTag(writer, 28, value.minAppVer);
      if (value.maxAppVer != null) ProtoAdapter.INT32.encodeWithTag(writer, 29, value.maxAppVer);
      if (value.creativeId != null) ProtoAdapter.INT64.encodeWithTag(writer, 30, value.creativeId);
      if (value.videoUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 31, value.videoUrl);
      if (value.videoDuration != null) ProtoAdapter.INT32.encodeWithTag(writer, 32, value.videoDuration);
      Tracking.ADAPTER.asRepeated().encodeWithTag(writer, 33, value.tracking);
      if (value.deeplink != null) ProtoAdapter.STRING.encodeWithTag(writer, 34, value.deeplink);
      if (value.visibleTrack != null) ProtoAdapter.INT32.encodeWithTag(writer, 35, value.visibleTrack);
      if (value.isAd != null) ProtoAdapter.INT32.encodeWithTag(writer, 36, value.isAd);
      if (value.clickText != null) ProtoAdapter.STRING.encodeWithTag(writer, 37, value.clickText);
      if (value.videoMd5 != null) ProtoAdapter.STRING.encodeWithTag(writer, 38, value.videoMd5);
      if (value.skipText != null) ProtoAdapter.STRING.encodeWithTag(writer, 39, value.skipText);
      // Unknown bytes are written last and verbatim, so fields kept from decode come back after
      // all known fields, not at their original positions in the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AdInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned here has to go back to endMessage, which closes this message's bounds
      // so that decoding nested AdPos, TimeSec or Tracking values inside the loop leaves the
      // reader positioned for the enclosing data.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.adId(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.planId(ProtoAdapter.INT64.decode(reader)); break;
          // Repeated fields are added straight to the builder's lists. This works only because the
          // Builder constructor starts each of them as an empty mutable list.
          case 3: builder.adPos.add(AdPos.ADAPTER.decode(reader)); break;
          case 4: builder.typeCode(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.creativeCode(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.targetUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.picUrls.add(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.exposeBeginUrls.add(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.exposeEndUrls.add(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.clickUrls.add(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.transparent(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.showTime(ProtoAdapter.INT32.decode(reader)); break;
          case 15: builder.timeSec.add(TimeSec.ADAPTER.decode(reader)); break;
          case 16: builder.adExpirationTime(ProtoAdapter.INT64.decode(reader)); break;
          case 17: builder.planExpirationTime(ProtoAdapter.INT64.decode(reader)); break;
          case 18: builder.showLogo(ProtoAdapter.INT32.decode(reader)); break;
          case 19: builder.ext(ProtoAdapter.STRING.decode(reader)); break;
          case 20: builder.minSdkVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 21: builder.templateUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 22: builder.templateMd5(ProtoAdapter.STRING.decode(reader)); break;
          case 23: builder.templateData(ProtoAdapter.STRING.decode(reader)); break;
          case 24: builder.picMd5s.add(ProtoAdapter.STRING.decode(reader)); break;
          case 25: builder.orderType(ProtoAdapter.INT32.decode(reader)); break;
          case 26: builder.colorType(ProtoAdapter.INT32.decode(reader)); break;
          case 27: builder.pkgName(ProtoAdapter.STRING.decode(reader)); break;
          case 28: builder.minAppVer(ProtoAdapter.INT32.decode(reader)); break;
          case 29: builder.maxAppVer(ProtoAdapter.INT32.decode(reader)); break;
          case 30: builder.creativeId(ProtoAdapter.INT64.decode(reader)); break;
          case 31: builder.videoUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 32: builder.videoDuration(ProtoAdapter.INT32.decode(reader)); break;
          case 33: builder.tracking.add(Tracking.ADAPTER.decode(reader)); break;
          case 34: builder.deeplink(ProtoAdapter.STRING.decode(reader)); break;
          case 35: builder.visibleTrack(ProtoAdapter.INT32.decode(reader)); break;
          case 36: builder.isAd(ProtoAdapter.INT32.decode(reader)); break;
          case 37: builder.clickText(ProtoAdapter.STRING.decode(reader)); break;
          case 38: builder.videoMd5(ProtoAdapter.STRING.decode(reader)); break;
          case 39: builder.skipText(ProtoAdapter.STRING.decode(reader)); break;
          // Any tag outside 1 to 39 is read with the raw adapter for its wire type and stored on
          // the builder, so it survives into unknownFields() and encode writes it back out.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build attaches the unknown fields collected above, so they are part of the returned
      // message.
      return builder.build();
    }

    @Override
    public AdInfo redact(AdInfo value) {
      Builder builder = value.newBuilder();
      // Works on the builder's lists from newBuilder rather than on the message's own lists, which
      // the constructor made immutable.
      Internal.redactElements(builder.adPos, AdPos.ADAPTER);
      Internal.redactElements(builder.timeSec, TimeSec.ADAPTER);
      Internal.redactElements(builder.tracking, Tracking.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Staging object for AdInfo. Its fields are public, so callers and decode can assign them or add
   * to the lists directly, bypassing the setters and their element checks. Setters return this for
   * chaining.
   */
  public static final class Builder extends Message.Builder<AdInfo, Builder> {
    public Long adId;

    public Long planId;

    public List<AdPos> adPos;

    public String typeCode;

    public String creativeCode;

    public String title;

    public String desc;

    public String targetUrl;

    public List<String> picUrls;

    public List<String> exposeBeginUrls;

    public List<String> exposeEndUrls;

    public List<String> clickUrls;

    public String transparent;

    public Integer showTime;

    public List<TimeSec> timeSec;

    public Long adExpirationTime;

    public Long planExpirationTime;

    public Integer showLogo;

    public String ext;

    public String minSdkVersion;

    public String templateUrl;

    public String templateMd5;

    public String templateData;

    /**
     * Two field declarations share this line; orderType is an ordinary Integer field like the
     * others.
     */
    public List<String> picMd5s; public Integer orderType;

    public Integer colorType;

    public String pkgName;

    public Integer minAppVer;

    public Integer maxAppVer;

    public Long creativeId;

    public String videoUrl;

    public Integer videoDuration;

    public List<Tracking> tracking;

    public String deeplink;

    public Integer visibleTrack;

    public Integer isAd;

    public String clickText;

    public String videoMd5;

    public String skipText;

    /**
     * Starts every list field as an empty mutable list, so decode can add elements without a null
     * check and a list that is never touched builds as empty. Scalar and string fields start null,
     * meaning absent.
     */
    public Builder() {
      adPos = Internal.newMutableList();
      picUrls = Internal.newMutableList();
      exposeBeginUrls = Internal.newMutableList();
      exposeEndUrls = Internal.newMutableList();
      clickUrls = Internal.newMutableList();
      timeSec = Internal.newMutableList();
      picMd5s = Internal.newMutableList();
      tracking = Internal.newMutableList();
    }

    /**
     * Scalar setters do no checking; passing null clears the field, so encode and toString leave
     * it out.
     */
    public Builder adId(Long adId) {
      this.adId = adId;
      return this;
    }

    public Builder planId(Long planId) {
      this.planId = planId;
      return this;
    }

    /**
     * Checks the elements, then stores the caller's own list rather than a copy. Edits the caller
     * makes before build are seen by build, and adding through builder.adPos afterwards changes
     * the caller's list too. The call replaces the current list; it does not append to it.
     */
    public Builder adPos(List<AdPos> adPos) {
      Internal.checkElementsNotNull(adPos);
      this.adPos = adPos;
      return this;
    }

    public Builder typeCode(String typeCode) {
      this.typeCode = typeCode;
      return this;
    }

    public Builder creativeCode(String creativeCode) {
      this.creativeCode = creativeCode;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    public Builder targetUrl(String targetUrl) {
      this.targetUrl = targetUrl;
      return this;
    }

    /**
     * Same pattern as adPos: element check, then the caller's list is stored by reference in place
     * of the old one. The other list setters below behave the same way.
     */
    public Builder picUrls(List<String> picUrls) {
      Internal.checkElementsNotNull(picUrls);
      this.picUrls = picUrls;
      return this;
    }

    public Builder exposeBeginUrls(List<String> exposeBeginUrls) {
      Internal.checkElementsNotNull(exposeBeginUrls);
      this.exposeBeginUrls = exposeBeginUrls;
      return this;
    }

    public Builder exposeEndUrls(List<String> exposeEndUrls) {
      Internal.checkElementsNotNull(exposeEndUrls);
      this.exposeEndUrls = exposeEndUrls;
      return this;
    }

    public Builder clickUrls(List<String> clickUrls) {
      Internal.checkElementsNotNull(clickUrls);
      this.clickUrls = clickUrls;
      return this;
    }

    public Builder transparent(String transparent) {
      this.transparent = transparent;
      return this;
    }

    public Builder showTime(Integer showTime) {
      this.showTime = showTime;
      return this;
    }

    /**
     * Replacing timeSec discards elements added earlier through builder.timeSec.add, because a new
     * list reference is stored.
     */
    public Builder timeSec(List<TimeSec> timeSec) {
      Internal.checkElementsNotNull(timeSec);
      this.timeSec = timeSec;
      return this;
    }

    public Builder adExpirationTime(Long adExpirationTime) {
      this.adExpirationTime = adExpirationTime;
      return this;
    }

    public Builder planExpirationTime(Long planExpirationTime) {
      this.planExpirationTime = planExpirationTime;
      return this;
    }

    public Builder showLogo(Integer showLogo) {
      this.showLogo = showLogo;
      return this;
    }

    public Builder ext(String ext) {
      this.ext = ext;
      return this;
    }

    public Builder minSdkVersion(String minSdkVersion) {
      this.minSdkVersion = minSdkVersion;
      return this;
    }

    public Builder templateUrl(String templateUrl) {
      this.templateUrl = templateUrl;
      return this;
    }

    public Builder templateMd5(String templateMd5) {
      this.templateMd5 = templateMd5;
      return this;
    }

    public Builder templateData(String templateData) {
      this.templateData = templateData;
      return this;
    }

    public Builder picMd5s(List<String> picMd5s) {
      Internal.checkElementsNotNull(picMd5s);
      this.picMd5s = picMd5s;
      return this;
    }

    public Builder orderType(Integer orderType) {
      this.orderType = orderType;
      return this;
    }

    public Builder colorType(Integer colorType) {
      this.colorType = colorType;
      return this;
    }

    public Builder pkgName(String pkgName) {
      this.pkgName = pkgName;
      return this;
    }

    public Builder minAppVer(Integer minAppVer) {
      this.minAppVer = minAppVer;
      return this;
    }

    public Builder maxAppVer(Integer maxAppVer) {
      this.maxAppVer = maxAppVer;
      return this;
    }

    public Builder creativeId(Long creativeId) {
      this.creativeId = creativeId;
      return this;
    }

    public Builder videoUrl(String videoUrl) {
      this.videoUrl = videoUrl;
      return this;
    }

    public Builder videoDuration(Integer videoDuration) {
      this.videoDuration = videoDuration;
      return this;
    }

    /**
     * Last of the list setters, with the same element check and reference storage as adPos.
     */
    public Builder tracking(List<Tracking> tracking) {
      Internal.checkElementsNotNull(tracking);
      this.tracking = tracking;
      return this;
    }

    public Builder deeplink(String deeplink) {
      this.deeplink = deeplink;
      return this;
    }

    public Builder visibleTrack(Integer visibleTrack) {
      this.visibleTrack = visibleTrack;
      return this;
    }

    public Builder isAd(Integer isAd) {
      this.isAd = isAd;
      return this;
    }

    public Builder clickText(String clickText) {
      this.clickText = clickText;
      return this;
    }

    public Builder videoMd5(String videoMd5) {
      this.videoMd5 = videoMd5;
      return this;
    }

    public Builder skipText(String skipText) {
      this.skipText = skipText;
      return this;
    }

    @Override
    public AdInfo build() {
      return new AdInfo(adId, planId, adPos, typeCode, creativeCode, title, desc, targetUrl, picUrls, exposeBeginUrls, exposeEndUrls, clickUrls, transparent, showTime, timeSec, adExpirationTime, planExpirationTime, showLogo, ext, minSdkVersion, templateUrl, templateMd5, templateData, picMd5s, orderType, colorType, pkgName, minAppVer, maxAppVer, creativeId, videoUrl, videoDuration, tracking, deeplink, visibleTrack, isAd, clickText, videoMd5, skipText, super.buildUnknownFields());
    }
  }
}
