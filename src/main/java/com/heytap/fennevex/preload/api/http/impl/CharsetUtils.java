/*
 * Reads the parameters of a Content-Type value one by one and turns the first charset parameter
 * into a Charset.
 */
package com.heytap.fennevex.preload.api.http.impl;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The charset a content type names ("...; charset=gbk"), UTF-8 when it names none or an unknown one.
 */
final class CharsetUtils {

    private CharsetUtils() {
    }

    static Charset charsetFor(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                // The parameter name matches in any case, and the value is trimmed and unquoted.
                // For example, text/html; Charset="GBK" yields GBK.
                if (p.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                    try {
                        return Charset.forName(p.substring("charset=".length()).trim().replace("\"", ""));
                    } catch (IllegalArgumentException e) {
                        // forName throws IllegalArgumentException for both unknown and malformed
                        // names. That ends the search, so a later charset parameter is never
                        // tried.
                        break;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
