/*
 * Holds a splash focus-image topic as an immutable Wire protobuf message with four optional
 * fields: image URL, more-button text, more-button URL and ad id. It also carries any unrecognised
 * wire fields alongside them. New values are assembled in the mutable Builder, either empty or
 * copied from an existing message through newBuilder, and build freezes them. The nested adapter
 * converts messages to bytes and back: encodedSize and encode skip exactly the same null fields so
 * the predicted size matches the written bytes. decode fills a Builder tag by tag and keeps
 * unknown tags so that re-encoding does not lose them.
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

public final class Topic extends Message<Topic, Topic.Builder> {
  /**
   * The codec the base Message uses for serialization; it is set during class initialisation,
   * before any constructor passes it to super.
   */
  public static final ProtoAdapter<Topic> ADAPTER = new ProtoAdapter_Topic();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are never applied in this class: a field absent from the input decodes
   * to null, not to these values.
   */
  public static final String DEFAULT_FOCUSIMGURL = "";

  public static final String DEFAULT_MOREBTNTEXT = "";

  public static final String DEFAULT_MOREBTNURL = "";

  public static final Long DEFAULT_ADID = 0L;

  /**
   * 焦点图图片url
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String focusImgUrl;

  /**
   * 更多按钮文案
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String moreBtnText;

  /**
   * 更多按钮跳转url
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String moreBtnUrl;

  /**
   * 焦点图广告标识
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long adId;

  public Topic(String focusImgUrl, String moreBtnText, String moreBtnUrl, Long adId) {
    // Used when there are no unrecognised fields to carry; passing the empty ByteString keeps
    // unknownFields non-null for equals, hashCode and encode.
    this(focusImgUrl, moreBtnText, moreBtnUrl, adId, ByteString.EMPTY);
  }

  public Topic(String focusImgUrl, String moreBtnText, String moreBtnUrl, Long adId,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.focusImgUrl = focusImgUrl;
    this.moreBtnText = moreBtnText;
    this.moreBtnUrl = moreBtnUrl;
    this.adId = adId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.focusImgUrl = focusImgUrl;
    builder.moreBtnText = moreBtnText;
    builder.moreBtnUrl = moreBtnUrl;
    builder.adId = adId;
    // Copies the unknown fields too, so a message rebuilt from this builder re-encodes them
    // unchanged.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Topic)) return false;
    Topic o = (Topic) other;
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different extra wire data are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(focusImgUrl, o.focusImgUrl)
        && Internal.equals(moreBtnText, o.moreBtnText)
        && Internal.equals(moreBtnUrl, o.moreBtnUrl)
        && Internal.equals(adId, o.adId);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field; a computed value of 0 cannot be told apart from
    // "not yet computed", so it is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (focusImgUrl != null ? focusImgUrl.hashCode() : 0);
      result = result * 37 + (moreBtnText != null ? moreBtnText.hashCode() : 0);
      result = result * 37 + (moreBtnUrl != null ? moreBtnUrl.hashCode() : 0);
      result = result * 37 + (adId != null ? adId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (focusImgUrl != null) builder.append(", focusImgUrl=").append(focusImgUrl);
    if (moreBtnText != null) builder.append(", moreBtnText=").append(moreBtnText);
    if (moreBtnUrl != null) builder.append(", moreBtnUrl=").append(moreBtnUrl);
    if (adId != null) builder.append(", adId=").append(adId);
    // Each present field is prefixed with ", ", and replacing the first two characters turns that
    // prefix into the header. With only adId = 7 the result is "Topic{adId=7}"; with nothing set,
    // the replace is clamped to the empty buffer and gives "Topic{}".
    return builder.replace(0, 2, "Topic{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Topic, Builder> {
    public String focusImgUrl;

    public String moreBtnText;

    public String moreBtnUrl;

    public Long adId;

    public Builder() {
    }

    /**
     * 焦点图图片url
     */
    public Builder focusImgUrl(String focusImgUrl) {
      this.focusImgUrl = focusImgUrl;
      return this;
    }

    /**
     * 更多按钮文案
     */
    public Builder moreBtnText(String moreBtnText) {
      this.moreBtnText = moreBtnText;
      return this;
    }

    /**
     * 更多按钮跳转url
     */
    public Builder moreBtnUrl(String moreBtnUrl) {
      this.moreBtnUrl = moreBtnUrl;
      return this;
    }

    /**
     * 焦点图广告标识
     */
    public Builder adId(Long adId) {
      this.adId = adId;
      return this;
    }

    @Override
    public Topic build() {
      // buildUnknownFields packs whatever addUnknownField or addUnknownFields collected into the
      // ByteString that the message keeps.
      return new Topic(focusImgUrl, moreBtnText, moreBtnUrl, adId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Topic extends ProtoAdapter<Topic> {
    ProtoAdapter_Topic() {
      super(FieldEncoding.LENGTH_DELIMITED, Topic.class);
    }

    @Override
    public int encodedSize(Topic value) {
      // Must mirror encode field for field: a null field contributes 0 bytes, and the
      // unknown-field bytes are counted as they are because encode writes them verbatim.
      return (value.focusImgUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.focusImgUrl) : 0)
          + (value.moreBtnText != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.moreBtnText) : 0)
          + (value.moreBtnUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.moreBtnUrl) : 0)
          + (value.adId != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.adId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Topic value) throws IOException {
      if (value.focusImgUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.focusImgUrl);
      if (value.moreBtnText != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.moreBtnText);
      if (value.moreBtnUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.moreBtnUrl);
      if (value.adId != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.adId);
      // Unknown fields are appended after the known ones, already in wire form.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Topic decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      // nextTag returns -1 once the bytes opened by beginMessage are used up; if a tag appears
      // twice, the later value overwrites the earlier one.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.focusImgUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.moreBtnText(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.moreBtnUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.adId(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the generic decoder for its wire type and stored,
            // so that encode can reproduce it.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage; the token ties the two calls together.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Topic redact(Topic value) {
      // No field is marked for redaction, so redaction only strips unknown fields and keeps every
      // known value.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
