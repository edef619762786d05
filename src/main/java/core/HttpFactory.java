/*
 * Single-method contract; failures to send or receive surface as IOException.
 */
package core;

import java.io.IOException;

/**
 * Sends a preload request and hands back its response, which the caller closes.
 */
public interface HttpFactory {
    HttpResponse execute(HttpRequest request) throws IOException;
}
