/*
 * A client-neutral view of a response. It extends Closeable so callers can use try-with-resources,
 * and ResponseUtils supplies shared answers for the success check and for reading the body from
 * bodyStream and charset.
 */
package core;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * A preload response, whatever client fetched it.
 */
public interface HttpResponse extends Closeable {
    InputStream bodyStream() throws IOException;

    String charset();

    @Override
    void close() throws IOException;

    long contentLength();

    String contentType();

    String header(String name);

    Map<String, String> headers();

    /**
     * ResponseUtils.isSuccessful gives the shared 2xx reading of statusCode.
     */
    boolean isSuccessful();

    int statusCode();

    String statusMessage();

    String bodyString();
}
