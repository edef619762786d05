/*
 * Helpers for a web resource cache: reading a stored header file into lists of values under
 * lowercase keys, reducing those to single-valued headers without cookie and caching fields, and
 * pulling a charset out of the Content-Type value. The header helpers chain by type, since the
 * output of getHeaderFromLocalCache fits getFilteredHeaders, and its output fits
 * getCharsetFromHeaders, which looks up the lowercased key. Other helpers hash a file to SHA-1
 * hex, guess a MIME type from the URL path suffix, take the last segment of a URL and hex-encode
 * byte ranges. Several helpers catch failures and return a fallback such as "", null or the
 * default charset.
 */
package com.heytap.webview.extension.cache

import android.net.Uri
import android.text.TextUtils

import com.oplus.nearx.cloudconfig.util.b_2

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale

object CacheUtils {
    private const val tag = "CacheUtils"

    fun getCharsetFromHeaders(headers: HashMap<String, String?>?): String? {
        // Starts from the platform default charset, which is returned when headers is null, lacks
        // the key or holds an empty value.
        var charset: String? = Charset.defaultCharset().name()
        if (headers != null) {
            // Keys are matched in lowercase, the form getHeaderFromLocalCache stores them in, so a
            // map keyed "Content-Type" in its original case misses here.
            val key = "Content-Type".lowercase(Locale.getDefault())
            if (headers.containsKey(key)) {
                val value = headers[key]
                if (!TextUtils.isEmpty(value)) {
                    charset = getCharset(value)
                }
            }
        }
        return charset
    }

    /*获取文件对应的sha1*/
    fun getSha1(file: File): String {
        var inputStream: InputStream? = null
        /*
                获取MessageDigest对象，参数为SHA-1
                 */
        return try {
            inputStream = FileInputStream(file)
            val messageDigest: MessageDigest = MessageDigest.getInstance("SHA-1")
            // The file is read in chunks of up to 10 MiB, and each chunk is fed to the digest.
            val buffer = ByteArray(1024 * 1024 * 10)
            var len: Int
            /*
            通过update（）方法分多次传入要SHA1的数据进行计算
            */while (inputStream.read(buffer).also { len = it } > 0) {
                messageDigest.update(buffer, 0, len)
            }
            inputStream.close()

            //使用digest()方法获得哈希值，返回值为字节数组
            val temp: ByteArray = messageDigest.digest()
            //使用 BigInteger ，转为16进制表示的字符串
            val bigInt = BigInteger(1, temp)
            // For a digest whose first byte is 0x00, this string has only 38 hex digits, and the
            // loop below prepends two '0's to reach the 40 digits of SHA-1.
            var sha = bigInt.toString(16)
            var n = 40 - sha.length
            while (n > 0) {
                sha = "0$sha"
                n--
            }
            //BigInteger会省略前导0，因此在字符串前面加0补齐到40位
            sha //将sha1码返回
        } catch (e: Throwable) {
            // Any failure, including a missing file, yields an empty string after a best-effort
            // close.
            try {
                inputStream?.close()
            } catch (e1: Throwable) {
            }
            ""
        }
    }

    /**
     * 读取类似map文件的KEY-VALUE
     */
    fun getHeaderFromLocalCache(headerPath: String?): Map<String, List<String?>?>? {
        val headers = HashMap<String, MutableList<String?>?>()
        val file = File(headerPath)
        if (file.exists()) {
            val headString = readFile(file)
            if (!TextUtils.isEmpty(headString)) {
                // The file holds one header per CRLF-separated line in the form "Key : Value".
                val headArray = headString!!.split("\r\n".toRegex()).toTypedArray()
                if (headArray.isNotEmpty()) {
                    val result = headArray
                    for (line in result) {
                        val kv = line.split(" : ".toRegex()).toTypedArray()
                        // Lines without exactly one " : " are skipped, including values that
                        // themselves contain " : ". For example, "Content-Type : text/html"
                        // becomes key "content-type" with list ["text/html"], and a second
                        // content-type line appends to that list.
                        if (kv.size == 2) {
                            val key = kv[0].trim { it <= ' ' }
                            var list = headers[key.lowercase(Locale.getDefault())]
                            if (list == null) {
                                list = ArrayList(1)
                                headers[key.lowercase(Locale.getDefault())] = list
                            }
                            list.add(kv[1].trim { it <= ' ' })
                        }
                    }
                }
            }
        }
        // A missing or empty file gives an empty map, not null.
        return headers
    }

    /**
     * 从SourceHeaders中筛选注入需要的Headers
     */
    fun getFilteredHeaders(srcHeaders: Map<String, List<String?>?>?): HashMap<String, String?>? {
        val filteredHeaders = HashMap<String, String?>()
        if (srcHeaders != null) {
            try {
                for ((key, value) in srcHeaders) {
                    // Cookie, cache-control, expiry and entity-tag headers are dropped, matched
                    // without regard to case.
                    if (!key.equals("Set-Cookie", ignoreCase = true) &&
                        !key.equals("Cache-Control", ignoreCase = true) &&
                        !key.equals("Expires", ignoreCase = true) &&
                        !key.equals("Etag", ignoreCase = true)
                    ) {
                        // Headers with a null list or more than one value are skipped, since the
                        // result holds one string per key; kept keys keep their case.
                        if (value == null || 1 != value.size) {
                            continue
                        }
                        val entry0 = value[0]
                        filteredHeaders[key] = entry0
                    }
                }
            } catch (t: Throwable) {
                b_2.e(tag, "getFilteredHeaders error! " + t.message)
            }
        }
        return filteredHeaders
    }

    fun getCharset(headerValue: String?): String? {
        var charset = Charset.defaultCharset().name()
        if (!TextUtils.isEmpty(headerValue)) {
            val lowerCaseType = headerValue!!.lowercase(Locale.getDefault())
            // For "text/html; charset=UTF-8", the text from "charset" onward is "charset=utf-8".
            // With spaces removed and no quote present, skipping the 8 characters of "charset="
            // leaves "utf-8", so the result is always lowercase.
            val index = lowerCaseType.indexOf("charset")
            if (index != -1) {
                val substring = lowerCaseType.substring(index)
                val replaceAll = substring.replace(" ", "")
                val tempIndex = replaceAll.indexOf("\"")
                val lastIndex = if (tempIndex == -1) replaceAll.length else tempIndex
                charset = replaceAll.substring(8, lastIndex)
                if (TextUtils.isEmpty(charset)) {
                    charset = Charset.defaultCharset().name()
                }
            }
        }
        return charset
    }

    fun getUlrRequestFile(url: String): String {
        val end = url.lastIndexOf("/")
        return if (-1 == end || end == url.length - 1) {
            ""
        } else {
            url.substring(end + 1)
        }
    }

    fun readFile(file: File?): String? {
        // Returns null for a missing or unreadable file without opening any stream.
        if (file == null || !file.exists() || !file.canRead()) {
            return null
        }
        var inputStream: BufferedInputStream? = null
        var reader: InputStreamReader? = null
        try {
            inputStream = BufferedInputStream(FileInputStream(file))
            // With no charset given, InputStreamReader decodes using the platform default.
            reader = InputStreamReader(inputStream)
            val fileLength = file.length().toInt()
            // Files of up to 12288 bytes are read with one read into a buffer sized by the byte
            // length, and larger ones are read in 4096-char chunks until the stream ends.
            if (fileLength <= 12288) {
                val buffer = CharArray(fileLength)
                val len = reader.read(buffer)
                val temp = String(buffer, 0, len)
                return temp
            } else {
                val buffer = CharArray(4096)
                val builder = StringBuilder(12288)
                var len = 0
                while (-1 != reader.read(buffer).also { len = it }) {
                    builder.append(buffer, 0, len)
                }
                return builder.toString()
            }
        } catch (t: Throwable) {
            // A read error ends in null, after both streams are closed in the finally block.
            b_2.e(tag, "readFile error:(\" + file.name + \")  " + t.message)
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close()
                }
            } catch (e: java.lang.Exception) {
                b_2.e(tag, "readFile close error:(\" + file.name + \") ${e.message}")
            }
            try {
                reader?.close()
            } catch (e: java.lang.Exception) {
                b_2.e(tag, "readFile close error:(\" + file.name + \") ${e.message}")
            }
        }
        return null
    }

    fun getMime(url: String): String {
        var mime = "text/html"
        // A URL without a path falls back to "text/html", and suffixes are matched
        // case-sensitively, so "/a.PNG" gives "text/plain".
        val urlpath = Uri.parse(url).path ?: return mime
        if (urlpath.endsWith(".css")) {
            mime = "text/css"
        } else if (urlpath.endsWith(".js")) {
            mime = "text/javascript"
        } else if (urlpath.endsWith(".jpg") || urlpath.endsWith(".gif") || urlpath.endsWith(".png") || urlpath.endsWith(
                ".jpeg"
            ) || urlpath.endsWith(".webp") || urlpath.endsWith(".bmp") || urlpath.endsWith(".ico")
        ) {
            // All listed image formats share this wildcard type rather than a specific one.
            mime = "image/*"
        } else if (urlpath.endsWith(".html")) {
            mime = "text/html"
        } else if (urlpath.endsWith(".svg")){
            mime = "image/svg+xml"
        }
        else {
            mime = "text/plain"
        }
        return mime
    }

    val hexDigits = charArrayOf(
        '0', '1', '2', '3', '4',
        '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    )

    fun bufferToHex(bytes: ByteArray): String {
        // n is the index of the last byte, inclusive
        return bufferToHex(bytes, 0, bytes.size - 1)
    }

    fun bufferToHex(bytes: ByteArray, m: Int, n: Int): String {
        // Encodes bytes m through n inclusive as two lowercase hex digits each, high nibble first.
        val stringbuffer = StringBuffer(2 * n)
        var k = m
        for (i in m..n) {
            val bt = bytes[k]
            // Masking before the shift discards sign-extension bits. For byte 0xAB (-85), toInt()
            // and 0xf0 gives 0xa0, which shifts to 10 and gives 'a', and the low nibble 11 gives
            // 'b'.
            val c0 = hexDigits[(bt.toInt() and 0xf0) shr 4]
            val c1 = hexDigits[bt.toInt() and 0xf]
            stringbuffer.append(c0)
            stringbuffer.append(c1)
            k++
        }
        return stringbuffer.toString()
    }
}
