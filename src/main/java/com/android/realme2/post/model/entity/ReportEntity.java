/*
 * One row of report data: content text, a status, a video flag and a string resource id for its
 * title.
 */
package com.android.realme2.post.model.entity;

import androidx.annotation.StringRes;

public class ReportEntity {
    public String content;
    public int titleRes;//title资源id
    public String status;
    public boolean isVideo = false;

    /**
     * Each setter returns this so calls can be chained, for example new
     * ReportEntity().setTitle(id).setContent(text).setStatus(s).
     */
    public ReportEntity setContent(String content) {
        this.content = content;
        return this;
    }

    public ReportEntity setStatus(String status) {
        this.status = status;
        return this;
    }

    public ReportEntity setTitle(@StringRes int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public ReportEntity setVideo(boolean video) {
        isVideo = video;
        return this;
    }

}
