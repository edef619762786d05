/*
 * Turns an answer's bytes into text using the charset in its Content-Type header, or UTF-8
 * otherwise, then passes the text through doInbackground.
 */
package com.platform.usercenter.ac.support.net.toolbox;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** A request whose answer is text, in the charset the answer names (UTF-8 otherwise). */
public class StringRequest extends Request<String> {

    public StringRequest(int method, String url, Response.IResponseListener<String> listener) {
        super(method, url, listener);
    }

    @Override
    public Response<String> parserResponse(NetworkResponse response) {
        // A missing body becomes an empty string, not null.
        String text = response.data == null ? "" : new String(response.data, charset(response));
        return doInbackground(response, Response.success(text));
    }

    /** Further work on the parsed answer, still on the network thread. */
    protected Response<String> doInbackground(NetworkResponse response, Response<String> parsed) {
        return parsed;
    }

    /**
     * Only the keys "Content-Type" and "content-type" are looked up. For "application/json;
     * charset=GBK", splitting on ";" yields the pair charset and GBK, so Charset.forName("GBK") is
     * returned. An unknown name throws, which ends the search with UTF-8.
     */
    private static Charset charset(NetworkResponse response) {
        String type = response.headers.get("Content-Type");
        if (type == null) {
            type = response.headers.get("content-type");
        }
        if (type != null) {
            for (String part : type.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && "charset".equalsIgnoreCase(pair[0])) {
                    try {
                        return Charset.forName(pair[1].trim());
                    } catch (RuntimeException ignored) {
                        break;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
