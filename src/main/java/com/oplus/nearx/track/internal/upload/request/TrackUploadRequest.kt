/*
 * Builds, signs and sends one encrypted upload of tracking data for a module. upload decodes the
 * Base64 content and encrypts it with the app secret through encryptBody. The pair's first element
 * becomes the request body and sign input, and the second is passed to buildParams as the iv
 * parameter. generateSign then signs those parameters together with the encrypted bytes, and
 * UploadNetClient executes the built request. The steps must run in this order, because the
 * signature covers both the iv parameter and the encrypted body.
 */
package com.oplus.nearx.track.internal.upload.request

import app.util.Base64Util
import codec.ByteUtil
import com.oplus.nearx.track.internal.common.content.ContentConfig
import com.oplus.nearx.track.internal.upload.net.UploadNetClient
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import http.UploadRequestBuilderHolder
import http.UploadResponse
import java.security.SecureRandom

class TrackUploadRequest(appId: Long) : BaseUploadRequest(appId) {

    /**
     * Joins the sign content built from the parameters, then the body bytes (an empty array when
     * null), then the secret's bytes, and Base64-encodes the result; reordering these parts
     * changes the signature.
     */
    override fun generateSign(paramMap: Map<String, String>, bodyBytes: ByteArray?, appSecret: String): String? {
        return buildSignContent(paramMap)!!.let {
            ByteUtil.byteMerger(it.toByteArray(), bodyBytes ?: byteArrayOf())
        }?.let {
            ByteUtil.byteMerger(it, appSecret.toByteArray())
        }!!.let { Base64Util.encode(it) }
    }

    override fun buildParams(appId: Long, iv: String): Map<String, String> {
        val nonceBytes = ByteArray(20)
        val secureRandom = SecureRandom()
        secureRandom.nextBytes(nonceBytes)
        // The nonce is a decimal string from 1000 to 10999; for example, nextInt returning 42
        // gives "1042".
        val nonce = (secureRandom.nextInt(10000) + 1000).toString()
        // The timestamp is in whole seconds, truncated; for example, 5999 ms gives "5".
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val paramMap: HashMap<String, String> = HashMap()
        val ak = getAppKey()
        // Empty values are left out instead of being sent as empty parameters.
        if (ak.isNotEmpty()) {
            paramMap["app_key"] = ak
        }
        val brand = PhoneMsgUtil.getBrand()
        if (brand.isNotEmpty()) {
            paramMap["brand"] = brand
        }
        if (iv.isNotEmpty()) {
            paramMap["iv"] = iv
        }
        if (nonce.isNotEmpty()) {
            paramMap["nonce"] = nonce
        }
        paramMap["timestamp"] = timestamp
        paramMap["sdk_version"] = 3042701.toString()
        return paramMap
    }

    override fun upload(
        uploadHost: String,
        content: String
    ): UploadResponse {
        val encrypt = encryptBody(Base64Util.decode(content), getAppSecret())
        val newParams = buildParams(moduleId, encrypt.second)
        // A null signature becomes an empty string, so the sign entry is always present.
        val sign = generateSign(newParams, encrypt.first, getAppSecret()) ?: ""
        val map: HashMap<String, String> = HashMap()
        map.putAll(newParams)
        // sign is added only after signing, so it is not part of the signed parameters.
        map["sign"] = sign
        LogHelper.getLogger().debug(
            "TrackUpload",
            "TrackUploadRequest sendRequest appId[" + moduleId + "] sign[" + sign + "] newParams=[" + map + "]"
        )
        val request = UploadNetClient
            .newCall(
                moduleId,
                UploadRequestBuilderHolder.RequestBuilder()
                    .addHeader("Content-Encoding", "gzip")
                    .addHeader("Content-Type", "text/json; charset=UTF-8")
                    .params(map)
                    .body(encrypt.first)
                    .sign(sign)
                    .setTimeouts()
                    .build("$uploadHost/v3_1/" + ContentConfig.getUrlContract() + "/$moduleId")
            )
        return request.execute()
    }
}
