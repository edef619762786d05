/*
 * Callback pair reporting success or failure for a file name and URL.
 */
package com.heytap.fennevex.preload.api;

public interface PreloadListener {
    void onSuccess(String fileName, String url);

    void onFailure(String fileName, String url);
}
