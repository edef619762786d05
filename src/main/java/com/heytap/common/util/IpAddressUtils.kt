/*
 * Checks whether a hostname string is a literal IPv4 or IPv6 address, and turns dotted IPv4 text
 * into four bytes. The two is-checks match the whole string against patterns from IpPatterns, and
 * null gives false; isIpAddress tries IPv6 first. ipv4ToBytes parses by hand, without those
 * patterns. It accepts short forms with fewer than three dots, where the last number fills all
 * remaining bytes.
 */
@file:JvmName("IpAddressUtils")

package com.heytap.common.util

/**
 * Returns true if the String contains IPv6 address, false otherwise.
 *
 * @param hostname a hostname.
 * @return **true** if the String contains IPv6 address, false otherwise
 */
fun isIpv6Address(hostname: String?): Boolean {
    if (hostname == null) return false
    // Whitespace anywhere is removed before matching, so IPv6 text with spaces can still match;
    // the IPv4 check does not do this.
    return IpPatterns.ipv6Pattern().matcher(hostname.replace(Regex("\\s"), "")).matches()
}

/**
 * Returns true if the String contains IPv4 or IPv6 address, false
 * otherwise.
 *
 * @param hostname a hostname.
 * @return **true** if the String contains IPv4 or IPv6 address, false
 * otherwise.
 */
fun isIpAddress(hostname: String?): Boolean {
    return isIpv6Address(hostname) || isIpv4Address(hostname)
}

/**
 * Returns true if the String contains IPv4 address, false otherwise.
 *
 * @param hostname a hostname.
 * @return **true** if the String contains IPv4 address, false otherwise.
 */
fun isIpv4Address(hostname: String?): Boolean {
    if (hostname == null) return false
    return IpPatterns.ipv4Pattern().matcher(hostname).matches()
}

fun ipv4ToBytes(src: String): ByteArray? {
    val dst = ByteArray(4)
    val srcb = src.length
    if (srcb == 0) {
        return null
    }

    // Fifteen characters is the length of the longest full dotted form, such as 255.255.255.255.
    if (srcb > 15) {
        return null
    }

    var octets = 0
    var `val`: Long = 0
    for (i in 0 until srcb) {
        val c = src[i]

        if (c == '.') {
            if (`val` < 0 || `val` > 0xff) {
                return null
            }
            // A fourth dot would start a fifth part, so the input is rejected.
            if (octets == 3) {
                return null
            }
            dst[octets++] = (`val` and 0xffL).toByte()
            `val` = 0
        } else {
            val digit = Character.digit(c, 10)
            if (digit < 0) {
                return null
            }
            `val` = `val` * 10 + digit
        }
    }
    // The last part may cover all remaining bytes, e.g. "1.65536" -> 1.1.0.0
    if (`val` < 0 || `val` >= 1L shl (4 - octets) * 8) {
        return null
    }

    // Earlier parts are already in dst, and the last value fills the remaining bytes big-endian.
    // For example, "10.1.2" ends with octets 2 and val 2, giving the bytes 10, 1, 0, 2.
    when (octets) {
        0 -> {
            dst[0] = (`val` shr 24 and 0xffL).toByte()
            dst[1] = (`val` shr 16 and 0xffL).toByte()
            dst[2] = (`val` shr 8 and 0xffL).toByte()
            dst[3] = (`val` and 0xffL).toByte()
        }
        1 -> {
            dst[1] = (`val` shr 16 and 0xffL).toByte()
            dst[2] = (`val` shr 8 and 0xffL).toByte()
            dst[3] = (`val` and 0xffL).toByte()
        }
        2 -> {
            dst[2] = (`val` shr 8 and 0xffL).toByte()
            dst[3] = (`val` and 0xffL).toByte()
        }
        3 -> {
            dst[3] = (`val` and 0xffL).toByte()
        }
    }
    return dst
}
