/*
 * Request body for a problem report. It joins a free-text description with the module, recurrence
 * rate, time of the problem, device details and serial number. Attachments go as image models,
 * video models, a log file url and a list of image path strings.
 */
package com.android.realme2.post.model.entity;

import com.android.realme2.common.entity.VideoModelEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewReportParamEntity {

    public String category;
    public String contact;

    @SerializedName("imageModels")
    public List<ImageModelEntity> imageModels;//图片

    /**
     * Carries no annotation, so Gson writes it under the key "imgPath", next to imageModels.
     */
    public List<String> imgPath;
    @SerializedName("logFileUrl")
    public String logFileUrl;
    @SerializedName("moduleId")
    public int moduleId;
    @SerializedName("occurredAt")
    public long occurredAt;
    @SerializedName("phoneModel")
    public String phoneModel;
    @SerializedName("problemDescription")
    public String problemDescription;
    @SerializedName("recurrenceRate")
    public String recurrenceRate;
    @SerializedName("serialNumber")
    public String serialNumber;
    @SerializedName("systemVersion")
    public String systemVersion;
    public String type;
    @SerializedName("videoModels")
    public List<VideoModelEntity> videoModels;
}
