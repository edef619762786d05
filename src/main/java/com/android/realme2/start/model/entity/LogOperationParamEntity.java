/*
 * A Gson-serialized parameter object for a log-operation request. It holds the app name, version,
 * user and device identifiers, a list of ids and the accepted versions of three policy documents.
 * The fields are public, so the setters are an optional way to fill them; each setter stores its
 * argument as-is, with no checks. toString prints every field for logging.
 */
package com.android.realme2.start.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LogOperationParamEntity {

    @SerializedName("app_name")
    public String appName;
    @SerializedName("version")
    public String version;
    @SerializedName("userId")
    public String userId;
    @SerializedName("duid")
    public String duid;
    /**
     * The list reference is stored directly, so later changes to the caller's list show up when it
     * is serialized.
     */
    @SerializedName("ids")
    public List<String> ids;
    @SerializedName("privacyPolicyVersion")
    public String privacyPolicyVersion;
    @SerializedName("serviceAgreementVersion")
    public String serviceAgreementVersion;
    @SerializedName("thirdPartySharingAgreementVersion")
    public String thirdPartySharingAgreementVersion;

    public LogOperationParamEntity() {
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public void setPrivacyPolicyVersion(String privacyPolicyVersion) {
        this.privacyPolicyVersion = privacyPolicyVersion;
    }

    public void setServiceAgreementVersion(String serviceAgreementVersion) {
        this.serviceAgreementVersion = serviceAgreementVersion;
    }

    public void setThirdPartySharingAgreementVersion(String thirdPartySharingAgreementVersion) {
        this.thirdPartySharingAgreementVersion = thirdPartySharingAgreementVersion;
    }

    @Override
    public String toString() {
        // ids comes first and is printed without quotes using List.toString. Null fields print as
        // the text null.
        return "LogOperationParamEntity{" +
                "ids=" + ids +
                ", appName='" + appName + '\'' +
                ", version='" + version + '\'' +
                ", userId='" + userId + '\'' +
                ", duid='" + duid + '\'' +
                ", privacyPolicyVersion='" + privacyPolicyVersion + '\'' +
                ", serviceAgreementVersion='" + serviceAgreementVersion + '\'' +
                ", thirdPartySharingAgreementVersion='" + thirdPartySharingAgreementVersion + '\'' +
                '}';
    }
}
