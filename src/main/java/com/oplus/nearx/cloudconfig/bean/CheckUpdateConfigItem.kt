/*
 * Models one protobuf message with an optional string config code (tag 1) and an optional 32-bit
 * version (tag 2), encoded and decoded by Wire through the companion ADAPTER. Unrecognised fields
 * are kept as unknown bytes on decode and written back on encode, so they survive a round trip.
 */
package com.oplus.nearx.cloudconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import okio.ByteString

class CheckUpdateConfigItem(
	@field:WireField(
		tag = 1,
		adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#STRING"
	) val config_code: String? = null,
	@field:WireField(
		tag = 2,
		adapter = "com.oplus.nearx.protobuff.wire.ProtoAdapter#INT32"
	) val version: Int? = null,
	unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigItem, Nothing>(ADAPTER, unknownFields) {

	@Deprecated(
		message = "Shouldn't be used in Kotlin",
		level = DeprecationLevel.HIDDEN
	)
	/**
	 * This message has no builder and calling this throws; build instances with the constructor or
	 * copy.
	 */
	override fun newBuilder(): Nothing = throw AssertionError()

	fun copy(
		config_code: String? = this.config_code,
		version: Int? = this.version,
		unknownFields: ByteString = this.unknownFields()
	): CheckUpdateConfigItem = CheckUpdateConfigItem(config_code, version, unknownFields)

	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is CheckUpdateConfigItem) return false
		// Unknown fields take part in equality, so items with equal code and version but different
		// unknown bytes differ.
		return unknownFields() == other.unknownFields()
				&& config_code == other.config_code
				&& version == other.version
	}

	override fun hashCode(): Int {
		// The hash is cached in the message's hashCode field, with 0 meaning not yet computed; for
		// example, a null code with version 5 gives (0*37+0)*37+5 = 5.
		var result = this.hashCode
		if (result != 0) return result
		result = 0
		result = result * 37 + (config_code?.hashCode() ?: 0)
		result = result * 37 + (version?.hashCode() ?: 0)
		this.hashCode = result
		return result
	}

	override fun toString(): String {
		val fieldArray = arrayListOf<String>()
		if (config_code != null) fieldArray += "config_code=$config_code"
		if (version != null) fieldArray += "version=$version"
		return fieldArray.joinToString(
			prefix = "CheckUpdateConfigItem{",
			separator = ", ",
			postfix = "}"
		)
	}

	companion object {
		@JvmField
		val ADAPTER: ProtoAdapter<CheckUpdateConfigItem> = object : ProtoAdapter<CheckUpdateConfigItem>(
			FieldEncoding.LENGTH_DELIMITED, javaClass
		) {
			override fun encodedSize(value: CheckUpdateConfigItem): Int {
				// The size is the unknown-field bytes plus each tagged field; a null field adds
				// nothing.
				var size = value.unknownFields().byteCount()
				size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.config_code)
				size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.version)
				return size
			}

			override fun encode(writer: ProtoWriter, value: CheckUpdateConfigItem) {
				ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config_code)
				ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version)
				writer.writeBytes(value.unknownFields())
			}

			override fun decode(reader: ProtoReader): CheckUpdateConfigItem {
				var config_code: String? = null
				var version: Int? = null
				// forEachTag reads every field and returns the bytes that readUnknownField
				// collected for tags other than 1 and 2.
				val unknownFields = reader.forEachTag { tag ->
					when (tag) {
						1 -> config_code = ProtoAdapter.STRING.decode(reader)
						2 -> version = ProtoAdapter.INT32.decode(reader)
						else -> reader.readUnknownField(tag)
					}
				}
				return CheckUpdateConfigItem(
					config_code = config_code,
					version = version,
					unknownFields = unknownFields
				)
			}

			// Redaction drops only the unknown fields and keeps config_code and version as they
			// are.
			override fun redact(value: CheckUpdateConfigItem): CheckUpdateConfigItem = value.copy(
				unknownFields = ByteString.EMPTY
			)
		}
	}
}
