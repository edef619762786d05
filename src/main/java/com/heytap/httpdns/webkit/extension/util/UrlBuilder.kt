package com.heytap.httpdns.webkit.extension.util

import android.util.Pair
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Collections

class UrlBuilder(private val mUrl: String) {
    /** 存放参数值的列表  */
    private val params: ArrayList<Pair<String, String>> = ArrayList()

    /**
     * 添加一个 value 为 int 类型的参数
     *
     * @param key URL 参数的名
     * @param value URL 参数的值
     * @return UrlBuilder 自身
     */
    fun addIntParam(key: String?, value: Int): UrlBuilder {
        // Null or empty keys are silently dropped, as in the other add methods.
        if (key != null && key.isNotEmpty()) {
            params.add(Pair(key, value.toString()))
        }
        return this
    }

    /**
     * 添加一个 value 为 long 类型的参数
     *
     * @param key URL 参数的 key
     * @param value URL 参数的 value
     * @return UrlBuilder 自身
     */
    fun addLongParam(key: String?, value: Long): UrlBuilder {
        if (key != null && key.isNotEmpty()) {
            params.add(Pair(key, value.toString()))
        }
        return this
    }

    /**
     * 添加一个 value 为字符串类型的参数
     *
     * @param key URL 参数的 key
     * @param value URL 参数的 value
     * @return UrlBuilder 自身
     */
    fun addParam(key: String?, value: String): UrlBuilder {
        if (key != null && key.isNotEmpty()) {
            params.add(Pair(key, value))
        }
        return this
    }

    /**
     * 使用 map 中的值，构建 url 参数
     *
     * @param params map 形式的 url 参数
     * @return UrlBuilder 自身
     */
    fun addParams(params: Map<String, String>?): UrlBuilder {
        if (params != null && params.isNotEmpty()) {
            for (key in params.keys) {
                // Keys keep their order from the map until build sorts them; duplicate keys from
                // earlier adds are kept, not replaced.
                this.params.add(Pair<String, String>(key, params[key]))
            }
        }
        return this
    }

    /**
     * 构建完整的 URL
     *
     * @return 完整的 URL 字符串
     */
    @Throws(IllegalArgumentException::class)
    fun build(): String {
        // With no parameters the base URL is returned as is, with no "?" appended.
        if (params.isEmpty()) {
            return mUrl
        }
        // 先对参数列表进行排序(ASCII 码表顺序)
        Collections.sort(params, comparator)
        val paramsSB = StringBuilder()
        try {
            for (pair in params) {
                val first = pair.first
                val second = pair.second
                if (paramsSB.isNotEmpty()) {
                    paramsSB.append("&")
                }
                // 参数值为 null 或 "" 时只拼接参数名和等号
                if (second == null || second.isEmpty()) {
                    paramsSB.append(first).append("=")
                } else {
                    paramsSB.append(first).append("=")
                        .append(URLEncoder.encode(second, "UTF-8"))
                }
            }
        } catch (e: UnsupportedEncodingException) {
            // UTF-8 is always available, so this conversion only keeps the declared exception
            // type.
            throw IllegalArgumentException(e.message)
        }
        return appendQuery(mUrl, paramsSB.toString())
    }

    companion object UrlJoiner {
        /** 对参数名称进行 ASCII 码表的升序排序的 Comparator  */
        private val comparator = Comparator<Pair<String, String>> { left, right ->
            left.first.compareTo(right.first)
        }

        private fun appendQuery(baseUrl: String, params: String): String {
            // Example: "h?x=1" gives "h?x=1&a=1", "h?x=1&" gives "h?x=1&a=1", and "h" gives
            // "h?a=1".
            return if (baseUrl.contains("?")) {
                if (baseUrl.endsWith("&")) {
                    baseUrl + params
                } else {
                    "$baseUrl&$params"
                }
            } else {
                "$baseUrl?$params"
            }
        }
    }
}
