/*
 * Holds the state of one file download as downloadInfo emits it: the source URL, the local path,
 * the response headers, a whole-number percentage and whether the transfer has finished.
 */
package com.lanmenix.base.network.entity;

import java.util.Map;

public class DownloadInfoEntity {
    /**
     * downloadInfo sets this between 0 and 100, and it reaches 100 only on the final event.
     */
    private int progress;
    private Map<String,String> headers;
    public String url;
    public String localPath;
    /**
     * Becomes true only on the last emission, after all bytes are written.
     */
    private boolean isDownloadEnd;

    public DownloadInfoEntity() {
    }
    public DownloadInfoEntity(int progress, boolean isDownloadEnd, Map<String,String> headers) {
        this.progress = progress;
        this.isDownloadEnd = isDownloadEnd;
        this.headers = headers;
    }
    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isDownloadEnd() {
        return isDownloadEnd;
    }

    public void setDownloadEnd(boolean downloadEnd) {
        isDownloadEnd = downloadEnd;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
