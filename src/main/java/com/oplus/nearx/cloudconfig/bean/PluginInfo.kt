/*
 * Holds four optional plugin fields (name, md5, size, path) as a Wire protobuf message and
 * converts them to and from the wire format. The companion ADAPTER writes tags 1 to 4 in order,
 * then any unknown-field bytes. Decoding accepts tags in any order and keeps unrecognised ones, so
 * re-encoding preserves them.
 */
package com.oplus.nearx.cloudconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import java.io.IOException
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Plugin info object
 */
class PluginInfo(
        @field:WireField(adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#STRING", tag = 1) val pluginName: String? = null,
        @field:WireField(adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#STRING", tag = 2) val md5: String? = null,
        @field:WireField(adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#UINT64", tag = 3) val size: Long? = null,
        @field:WireField(adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#STRING", tag = 4) val path: String? = null,
        unknownFields: ByteString = ByteString.EMPTY
) : Message<PluginInfo, Nothing?>(ADAPTER, unknownFields) {

    /**
     * Each parameter defaults to the current value, so callers pass only what changes; redact
     * relies on this to replace just unknownFields.
     */
    fun copy(
            pluginName: String? = this.pluginName,
            md5: String? = this.md5,
            size: Long? = this.size,
            path: String? = this.path,
            unknownFields: ByteString = this.unknownFields()
    ): PluginInfo {
        return PluginInfo(pluginName, md5, size, path, unknownFields)
    }


    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PluginInfo) return false
        // hashCode leaves unknownFields out, which still gives equal objects equal hashes because
        // equals compares a superset of those fields.
        return unknownFields() == other.unknownFields()
                && pluginName == other.pluginName
                && md5 == other.md5
                && size == other.size
                && path == other.path
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, with 0 meaning "not computed". A message
        // with all four fields null hashes to 0, so it is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = pluginName?.hashCode() ?: 0
            // Each step multiplies by 37 before adding, so field order matters; a null field
            // contributes 0.
            result = result * 37 + (md5?.hashCode() ?: 0)
            result = result * 37 + (size?.hashCode() ?: 0)
            result = result * 37 + (path?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = ArrayList<String>()
        // Null fields are omitted rather than printed as null, so an object with only size 5
        // prints as PluginInfo{size=5}.
        if (pluginName != null) result += """pluginName=$pluginName"""
        if (md5 != null) result += """md5=$md5"""
        if (size != null) result += """size=$size"""
        if (path != null) result += """path=$path"""
        return result.joinToString(prefix = "PluginInfo{", separator = ", ", postfix = "}")
    }

    companion object {
        @JvmField

        val ADAPTER: ProtoAdapter<PluginInfo> = object : ProtoAdapter<PluginInfo>(
                FieldEncoding.LENGTH_DELIMITED,
                PluginInfo.Companion.javaClass
        ) {
            // Wire's encodedSizeWithTag returns 0 for a null value, so absent fields add no bytes;
            // the terms mirror encode below.
            override fun encodedSize(value: PluginInfo): Int = STRING.encodedSizeWithTag(1, value.pluginName) +
                    STRING.encodedSizeWithTag(2, value.md5) +
                    UINT64.encodedSizeWithTag(3, value.size) +
                    STRING.encodedSizeWithTag(4, value.path) +
                    value.unknownFields().byteSize()

            @Throws(IOException::class)
            override fun encode(writer: ProtoWriter, value: PluginInfo) {
                STRING.encodeWithTag(writer, 1, value.pluginName)
                STRING.encodeWithTag(writer, 2, value.md5)
                UINT64.encodeWithTag(writer, 3, value.size)
                STRING.encodeWithTag(writer, 4, value.path)
                // Unknown bytes go after the known fields, matching the order counted in
                // encodedSize.
                writer.writeBytes(value.unknownFields())
            }

            @Throws(IOException::class)
            override fun decode(reader: ProtoReader): PluginInfo {
                var pluginName: String? = null
                var md5: String? = null
                var size: Long? = null
                var path: String? = null
                // forEachTag reads until the message ends and returns the unknown fields it
                // collected; a repeated tag overwrites the earlier value, so the last one wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> pluginName = STRING.decode(reader)
                        2 -> md5 = STRING.decode(reader)
                        3 -> size = UINT64.decode(reader)
                        4 -> path = STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PluginInfo(
                        pluginName = pluginName,
                        md5 = md5,
                        size = size,
                        path = path,
                        unknownFields = unknownFields
                )
            }

            // Only unknownFields is cleared; the four declared fields are kept unchanged.
            override fun redact(value: PluginInfo): PluginInfo = value.copy(
                    unknownFields = ByteString.EMPTY
            )
        }
    }

    /**
     * Instances are built through the constructor or copy; a Java caller reaching newBuilder gets
     * an AssertionError.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
    override fun newBuilder() = throw AssertionError()
}
