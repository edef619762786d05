/*
 * Builds a URL with a sorted query string from a base URL and key/value pairs. The put methods and
 * putAll add pairs to one list and return the builder so calls can be chained. build sorts that
 * list by key, URL-encodes each value as UTF-8 and attaches the result to the base through
 * appendQuery. Pairs stay in the list across builds until clear empties it.
 */
package com.heytap.common.net

import android.util.Pair
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Collections

class UrlBuilder(private val url: String) {
    private val params: ArrayList<Pair<String, String>> = ArrayList()

    fun putInt(key: String?, value: Int): UrlBuilder {
        // A null or empty key is dropped without error, while duplicate keys are kept, so each
        // copy appears in the query.
        if (!key.isNullOrEmpty()) params.add(Pair(key, value.toString()))
        return this
    }

    fun putLong(key: String?, value: Long): UrlBuilder {
        if (!key.isNullOrEmpty()) params.add(Pair(key, value.toString()))
        return this
    }

    fun putString(key: String?, value: String): UrlBuilder {
        if (!key.isNullOrEmpty()) params.add(Pair(key, value))
        return this
    }

    fun putAll(map: Map<String, String>?): UrlBuilder {
        //将参数map添加到params中
        if (map != null && map.size > 0) {
            for (key in map.keys) {
                params.add(Pair(key, map[key]))
            }
        }
        return this
    }

    @Throws(IllegalArgumentException::class)
    fun build(): String {
        if (params.isEmpty()) {
            return url
        }

        // Sorts the stored list in place by key. The sort is stable, so pairs with the same key
        // keep the order they were added in.
        Collections.sort(params, comparator)

        val builder = StringBuilder()
        try {
            for (item in params) {
                if (builder.isNotEmpty()) {
                    builder.append("&")
                }
                // Only values are URL-encoded and keys go in as given. An empty value still yields
                // a bare "key=".
                if (item.second != null && item.second?.isNotEmpty()!!) {
                    builder.append(item.first).append("=").append(URLEncoder.encode(item.second, "UTF-8"))
                } else {
                    builder.append(item.first).append("=")
                }
            }
        } catch (e: UnsupportedEncodingException) {
            throw IllegalArgumentException(e.message)
        }

        return appendQuery(url, builder.toString())
    }

    fun clear() {
        params.clear()
    }

    private object ParamComparator : Comparator<Pair<String, String>> {
        override fun compare(o1: Pair<String, String>, o2: Pair<String, String>): Int {
            return o1.first.compareTo(o2.first)
        }
    }

    companion object {
        private val comparator = ParamComparator

        fun create(url: String): UrlBuilder {
            return UrlBuilder(url)
        }

        private fun appendQuery(base: String, query: String): String {
            var url = base
            // For query "b=2": "a" becomes "a?b=2", "a?x=1" becomes "a?x=1&b=2", and "a?x=1&" also
            // gives "a?x=1&b=2" with no doubled separator.
            if (url.contains("?")) {
                if (url.endsWith("&")) {
                    url += query
                } else {
                    url = "$url&$query"
                }
            } else {
                url = "$url?$query"
            }
            return url
        }
    }
}
