/*
 * Holds the answer to a config update check as a Wire protobuf message: an error code (tag 1), a
 * repeated list of UpdateConfigItem entries (tag 2), a product id (tag 3) and a product max
 * version (tag 4), plus any unknown fields. The companion ADAPTER turns bytes into instances and
 * back, and copy, equals, hashCode and toString all work on the same four fields. Unknown tags met
 * while decoding are kept and written back after the known fields, while redact strips them.
 */
package com.oplus.nearx.cloudconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import okio.ByteString
import kotlin.jvm.JvmField

/**
 * Property names follow the proto field names; the tags in the WireField annotations must match
 * those in the adapter, or the wire format breaks.
 */
class CheckUpdateConfigResponse(
    @field:WireField(
        adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#INT32",
        tag = 1
    ) val error_code: Int? = null,
    @field:WireField(
        adapter = "com.oplus.nearx.cloudconfig.bean.UpdateConfigItem#ADAPTER",
        label = WireField.Label.REPEATED,
        tag = 2
    ) val item_list: List<UpdateConfigItem?> = emptyList(),
    @field:WireField(
        adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#STRING",
        tag = 3
    ) val product_id: String? = null,
    @field:WireField(
        adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#INT32",
        tag = 4
    ) val product_max_version: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigResponse, Nothing>(ADAPTER, unknownFields) {

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigResponse> = object :
            ProtoAdapter<CheckUpdateConfigResponse>(
                FieldEncoding.LENGTH_DELIMITED,
                CheckUpdateConfigResponse.javaClass
            ) {
            override fun decode(reader: ProtoReader): CheckUpdateConfigResponse {
                var error_code: Int? = null
                // Each tag-2 record appends one element, so the list keeps wire order; a repeated
                // tag 1, 3 or 4 overwrites the earlier value.
                val item_list = mutableListOf<UpdateConfigItem>()
                var product_id: String? = null
                var product_max_version: Int? = null
                // The lambda runs once per tag read; the value returned by
                // UnknownFieldsCodec.forEachTag becomes the unknownFields of the new message.
                val unknownFields = UnknownFieldsCodec.forEachTag(reader) {
                    when (it) {
                        1 -> error_code = INT32.decode(reader)
                        // The !! throws if the item adapter yields null.
                        2 -> item_list.add(UpdateConfigItem.ADAPTER.decode(reader)!!)
                        3 -> product_id = STRING.decode(reader)
                        4 -> product_max_version = INT32.decode(reader)
                        else -> UnknownFieldsCodec.readUnknownField(reader, it)
                    }
                }
                return CheckUpdateConfigResponse(
                    error_code,
                    item_list,
                    product_id,
                    product_max_version,
                    unknownFields
                )
            }

            // Fields are written in tag order and then the saved unknown bytes, so a decode-encode
            // round trip keeps fields this class does not know.
            override fun encode(writer: ProtoWriter, value: CheckUpdateConfigResponse) {
                INT32.encodeWithTag(writer, 1, value.error_code)
                UpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.item_list)
                STRING.encodeWithTag(writer, 3, value.product_id)
                INT32.encodeWithTag(writer, 4, value.product_max_version)
                writer.writeBytes(value.unknownFields())
            }

            // Must add up to exactly the bytes encode writes, since writers size length-delimited
            // data from it; change both together.
            override fun encodedSize(value: CheckUpdateConfigResponse): Int =
                INT32.encodedSizeWithTag(1, value.error_code) +
                        UpdateConfigItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.item_list) +
                        STRING.encodedSizeWithTag(3, value.product_id) +
                        INT32.encodedSizeWithTag(4, value.product_max_version) + value.unknownFields().size

            // Scalar fields are kept as they are, each item is redacted through its own adapter,
            // and the unknown bytes are dropped.
            override fun redact(value: CheckUpdateConfigResponse): CheckUpdateConfigResponse = value.copy(
                item_list = UnknownFieldsCodec.redactElements(value.item_list, UpdateConfigItem.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }
    }

    fun copy(
        error_code: Int? = this.error_code,
        item_list: List<UpdateConfigItem?> = this.item_list,
        product_id: String? = this.product_id,
        product_max_version: Int? = this.product_max_version,
        unknownFields: ByteString = this.unknownFields()
    ): CheckUpdateConfigResponse = CheckUpdateConfigResponse(
        error_code, item_list,
        product_id, product_max_version, unknownFields
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigResponse) return false
        // Unknown fields take part in equality, so two messages with the same four fields but
        // different extra bytes are not equal.
        return unknownFields() == other.unknownFields() &&
                error_code == other.error_code &&
                item_list == other.item_list &&
                product_id == other.product_id &&
                product_max_version == other.product_max_version
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a
        // hash that works out to 0 is recomputed on each call. Example: error_code=1, an empty
        // list (hash 1) and the other two fields null give 1, then 38, 1406 and 52022.
        var result = hashCode
        if (result == 0) {
            result = error_code?.hashCode() ?: 0
            result = result * 37 + item_list.hashCode()
            result = result * 37 + (product_id?.hashCode() ?: 0)
            result = result * 37 + (product_max_version?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // Null fields and an empty list are left out; for example, only error_code=0 prints
        // CheckUpdateConfigResponse{error_code=0}.
        val result = mutableListOf<String>()
        if (error_code != null) result += "error_code=$error_code"
        if (item_list.isNotEmpty()) result += "item_list=$item_list"
        if (product_id != null) result += "product_id=$product_id"
        if (product_max_version != null) result += "product_max_version=$product_max_version"
        return result.joinToString(prefix = "CheckUpdateConfigResponse{", separator = ", ", postfix = "}")
    }

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * The builder type is Nothing, so there is no builder and instances are changed through copy.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError()
    }
}
