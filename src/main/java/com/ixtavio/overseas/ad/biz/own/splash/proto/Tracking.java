/*
 * Represents one tracking entry as an immutable Wire protobuf message: an optional integer type
 * and a list of report URLs, plus any unrecognised wire fields. A Builder gathers the values,
 * whether set directly or decoded tag by tag, and build freezes them into a message. The nested
 * adapter sizes, writes and reads the bytes. It writes the URL list as one tag-2 field per
 * element, so decoding rebuilds the list by appending the elements in order.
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

public final class Tracking extends Message<Tracking, Tracking.Builder> {
  public static final ProtoAdapter<Tracking> ADAPTER = new ProtoAdapter_Tracking();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_TYPE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  /**
   * 上报链接列表
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> urls;

  public Tracking(Integer type, List<String> urls) {
    this(type, urls, ByteString.EMPTY);
  }

  public Tracking(Integer type, List<String> urls, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    // The message keeps its own immutable copy, so later changes to the builder's list do not show
    // through.
    this.urls = Internal.immutableCopyOf("urls", urls);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    // Gives the builder a mutable copy, so edits made through the builder cannot alter this
    // message's list.
    builder.urls = Internal.copyOf("urls", urls);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Tracking)) return false;
    Tracking o = (Tracking) other;
    // urls is never null after construction, so it is compared directly; two empty lists are
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && urls.equals(o.urls);
  }

  @Override
  public int hashCode() {
    // The hash is cached as in other messages; a result of 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + urls.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    // An empty list is left out, so with type = 3 and no URLs the output is "Tracking{type=3}",
    // and with nothing set it is "Tracking{}".
    if (!urls.isEmpty()) builder.append(", urls=").append(urls);
    return builder.replace(0, 2, "Tracking{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Tracking, Builder> {
    public Integer type;

    public List<String> urls;

    public Builder() {
      // Starts with an empty mutable list so that decode can append URLs one by one without a null
      // check.
      urls = Internal.newMutableList();
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    /**
     * 上报链接列表
     */
    public Builder urls(List<String> urls) {
      // Rejects a list that contains null elements; the list itself is stored as given, so changes
      // the caller makes to it before build are picked up.
      Internal.checkElementsNotNull(urls);
      this.urls = urls;
      return this;
    }

    @Override
    public Tracking build() {
      return new Tracking(type, urls, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Tracking extends ProtoAdapter<Tracking> {
    ProtoAdapter_Tracking() {
      super(FieldEncoding.LENGTH_DELIMITED, Tracking.class);
    }

    @Override
    public int encodedSize(Tracking value) {
      // The repeated adapter counts one tag-and-length entry per URL and 0 for an empty list,
      // matching what encode writes.
      return (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.type) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.urls)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Tracking value) throws IOException {
      if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.urls);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Tracking decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-2 occurrence adds one URL, so the list order follows the order on the wire
          // and duplicates are kept.
          case 2: builder.urls.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unknown tag is kept as a raw value so that re-encoding reproduces it.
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
    public Tracking redact(Tracking value) {
      // Only unknown fields are stripped; type and URLs pass through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
