/*
 * Holds the state of one download: source url, local file path, progress, an end flag and request
 * headers. Nothing here changes these values, so the code running the download must set the
 * progress and the end flag as it goes.
 */
package com.rm.base.network.entity;

import java.util.Map;

public class DownloadInfoEntity {
    public String localPath;
    private int progress;
    public String url;
    private boolean isDownloadEnd;
    private Map<String, String> headers;

    public DownloadInfoEntity() {
    }

    /**
     * This constructor leaves url and localPath null, so callers assign the public fields
     * directly.
     */
    public DownloadInfoEntity(int progress, boolean isDownloadEnd, Map<String, String> headers) {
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
