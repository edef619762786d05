/*
 * Maps between JSON and plain objects by reflection, and builds the common header sent with
 * tracking events. convertToClassInstanceByField creates an instance of the target class and
 * parses the string into a JsonContainer. It then asks readValueByType for a value matching each
 * declared field's type and sets that field, logging failures rather than throwing.
 * toJsonByDbColumn and fillJsonByValueAnnotation work the other way, copying annotated field
 * values into a JSONObject. packCommonHead is asynchronous: it waits for the module config lookup,
 * then for the NTP time, before it builds the header and hands it to the callback.
 */
package com.heytap.nearx.track.internal.utils

import android.text.TextUtils
import com.heytap.nearx.track.internal.common.JsonContainer
import com.heytap.nearx.track.internal.common.content.AppContextHolder
import com.heytap.nearx.track.internal.common.content.ContextManager
import com.heytap.nearx.track.internal.common.ntp.NtpClock
import com.heytap.nearx.track.internal.extension.getLogger
import com.heytap.nearx.track.internal.extension.stackTraceString
import db.DbColumn
import json.JsonField
import org.json.JSONException
import org.json.JSONObject

object TrackParseUtil {

    private const val TAG = "TrackParseUtil"

    /**
     * Convert json to an instance of [convertType], filling its declared fields by name.
     *
     * @param src json string
     * @param convertType object class
     */
    fun <T : Any> convertToClassInstanceByField(src: String, convertType: Class<T>): T? {
        // If no instance can be created, null is returned before any parsing is attempted.
        var obj: Any = ReflectHelper.createInstance(convertType) ?: return null

        var jsonObject: JsonContainer? = null
        try {
            jsonObject = JsonContainer.create(src)

        } catch (e: JSONException) {
            getLogger().d(TAG, "convertToClassInstanceByField error=[" + e.stackTraceString() + "]")
        }

        // When parsing failed, jsonObject stays null, so the new instance is returned without any
        // field set here.
        jsonObject?.let { jsonValue ->
            convertType.declaredFields.forEach {
                var value: Any? = null
                val name = it.name
                // Only the field's declared class decides how the value is read; a null result
                // (unsupported type, missing key or read error) leaves that field untouched.
                value = readValueByType(jsonValue, name, it.type)

                if (value != null) {
                    try {
                        ReflectHelper.setFieldValue(convertType, it.name, obj, value)
                    } catch (e: NoSuchFieldException) {
                        getLogger().d(TAG, "convertToClassInstanceByField NoSuchFieldException error=[" + e.stackTraceString() + "]")
                    } catch (e: ClassNotFoundException) {
                        getLogger().d(TAG, "convertToClassInstanceByField ClassNotFoundException error=[" + e.stackTraceString() + "]")
                    } catch (e: IllegalAccessException) {
                        getLogger().d(TAG, "convertToClassInstanceByField IllegalAccessException error=[" + e.stackTraceString() + "]")
                    }
                }
            }
        }

        // Unchecked cast, which holds because obj was created from convertType.
        return obj as T
    }


    private fun readValueByType(jsonContainer: JsonContainer, fieldName: String, convertType: Class<*>): Any? {
        try {
            when {
                // Both the boxed and primitive classes are checked because a field declared Int?
                // reflects as java.lang.Integer, while Int reflects as int; the same applies to
                // the other numeric and Boolean branches.
                Int::class.javaObjectType == convertType || Int::class.javaPrimitiveType == convertType -> {
                    return jsonContainer.getInt(fieldName)
                }
                Long::class.javaObjectType == convertType || Long::class.javaPrimitiveType == convertType -> {
                    return jsonContainer.getLong(fieldName)
                }
                Double::class.javaObjectType == convertType || Double::class.javaPrimitiveType == convertType -> {
                    return jsonContainer.getDouble(fieldName)
                }
                Float::class.javaObjectType == convertType || Float::class.javaPrimitiveType == convertType -> {
                    return jsonContainer.getFloat(fieldName)
                }
                String::class.java == convertType -> {
                    return jsonContainer.getString(fieldName)
                }
                Boolean::class.javaObjectType == convertType || Boolean::class.javaPrimitiveType == convertType -> {
                    // Booleans are stored as int flags, so 1 gives true and any other number gives
                    // false.
                    return jsonContainer.getInt(fieldName) == 1
                }
                List::class.java == convertType -> {
                    val cacheUploadUri = jsonContainer.getString(fieldName)
                    if (!TextUtils.isEmpty(cacheUploadUri)) {
                        // For example, "a;b;" splits into ["a","b",""], and dropLastWhile removes
                        // the trailing empty entry to give ["a","b"]; only fields typed exactly as
                        // List reach this branch.
                        return listOf(*cacheUploadUri!!.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                    } else {
                        return null
                    }
                }
                else -> return null
            }
        } catch (e: Exception) {
            // Any exception from a read becomes null, so one bad key does not stop the remaining
            // fields from being filled.
            getLogger().w(TAG, "getValueFromCursor error=$e")
            return null
        }

    }

    /**
     * Only fields declared on the target's own class are read, not inherited ones.
     */
    @Throws(IllegalAccessException::class, JSONException::class)
    fun toJsonByDbColumn(target: Any, prefix: String = "\$"): JSONObject {
        val json = JSONObject()

        target::class.java.declaredFields.forEach { field ->
            val annocationDbColumn = field.getAnnotation(DbColumn::class.java)
            annocationDbColumn?.let {
                // A null or empty column name falls back to prefix plus field name, so field
                // eventId with the default prefix becomes "$eventId".
                val dbColumnName = if (annocationDbColumn.dbColumnName.isNullOrEmpty()) prefix + field.name else annocationDbColumn.dbColumnName
                // Access must be forced so that private fields can be read.
                field.isAccessible = true
                // A null field value leaves the key absent, since JSONObject.put with null removes
                // the name.
                json.put(dbColumnName, field.get(target))
            }
        }

        return json
    }

    fun fillJsonByValueAnnotation(target: Any?, container: JSONObject) {
        target?.let {
            var currentClass: Class<*> = it::class.java

            // The do-while visits the target's own class first and then each superclass, stopping
            // before Any, so Object's fields are never read.
            do {
                currentClass.declaredFields.forEach { field ->
                    var annotation = field.getAnnotation(JsonField::class.java)

                    annotation?.let {
                        // An empty annotation value falls back to the field's own name.
                        val value = if (annotation.value.isNullOrEmpty()) field.name else annotation.value
                        field.isAccessible = true
                        // put overwrites, so if a superclass field maps to the same key as a
                        // subclass field, the superclass value, written later, wins.
                        container.put(value, field.get(target))
                    }

                }
                currentClass = currentClass.superclass as Class<*>
            } while (currentClass != Any::class.java)
        }
    }

    /**
     * 生成通用头
     */
    fun packCommonHead(moduleId: Long, callBack: (JSONObject) -> Unit) {
        // The header is built only inside the NTP callback, so callBack runs after both
        // asynchronous steps finish, on whatever thread delivers the time.
        ContextManager.getInstance().getModuleConfig(moduleId) { config ->
            NtpClock.requestTime { postTime ->
                val jsonObject = JSONObject()
                val app = AppContextHolder.getApplication()

                with(PhoneMsgUtil){
                    jsonObject.put("\$appVersion", getAppVersion())
                    jsonObject.put("\$appPackage", app.packageName)
                    jsonObject.put("\$moduleId", moduleId.toString())
                    jsonObject.put("\$clientId", getClientId())
                    jsonObject.put("\$localId", getLocalId())
                    jsonObject.put("\$ssoid", getSsoid())
                    jsonObject.put("\$appUuid", getAppUuid())
                    jsonObject.put("\$access", AccessUtil.getAccess(app))
                    jsonObject.put("\$multiUserId", getMultiUserId())
                    jsonObject.put("\$guid", getGuid())
                    jsonObject.put("\$duid", getDuid())
                    jsonObject.put("\$ouid", getOuid())
                    jsonObject.put("\$brand", getBrand())
                    jsonObject.put("\$model", getModel())
                    jsonObject.put("\$platform", getPlatform())
                    jsonObject.put("\$osVersion", getOsVersion())
                    jsonObject.put("\$romVersion", getRomVersion())
                    jsonObject.put("\$sdkPackageName", "com.heytap.nearx.track")
                    jsonObject.put("\$sdkVersion", 10103)
                    // config can be null; channel and headExtField are then put as null, which
                    // leaves both keys out of the header.
                    jsonObject.put("\$channel", config?.channel)
                    jsonObject.put("\$androidVersion", getAndroidVersion())
                    jsonObject.put("\$carrier", getCarrier(app))
                    jsonObject.put("\$postTime",postTime)
                    jsonObject.put("\$region", getRegion())
                    jsonObject.put("\$appName", getAppName())
                    jsonObject.put("\$headExtField", config?.headProperty)
                }

                val instance = ExtraInformationManager
                // Extra information is added only when ExtraInformationManager reports a TV
                // device.
                if (instance.isTv()) {
                    jsonObject.put("\$extraInfo", instance.getExtraInformation())
                }

                // The callback receives one header for each time result delivered by NtpClock.
                callBack.invoke(jsonObject)
            }
        }
    }

}
