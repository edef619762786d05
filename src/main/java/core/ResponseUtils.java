/*
 * Static helpers that use only statusCode, bodyStream and charset, so any HttpResponse
 * implementation can delegate isSuccessful and bodyString to them.
 */
package core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * What every HttpResponse answers the same way.
 */
public final class ResponseUtils {

    private ResponseUtils() {
    }

    /** A 2xx status. */
    public static boolean isSuccessful(HttpResponse response) {
        int code = response.statusCode();
        // A half-open range: 200 and 299 pass, while 199 and 300 do not.
        return code >= 200 && code < 300;
    }

    /** The whole body as text in the response's charset; a failed read is thrown unchecked. */
    public static String readBody(HttpResponse response) {
        // try-with-resources closes the body stream even when reading throws; the response itself
        // is left open for its caller.
        try (InputStream in = response.bodyStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4 KB chunks until read returns -1, so a body of any length is collected.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // toString throws UnsupportedEncodingException, a kind of IOException, for an unknown
            // charset name, and that is wrapped the same way as a read failure.
            return out.toString(response.charset());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
