/*
 * Sends a bug report built from the nested Builder's public fields, uploading an attached log file
 * first when one still needs uploading. onSendBugReport hands off to submitLogFile, which either
 * uploads the log through the data source or calls uploadReport at once. After a successful log
 * upload, the log's URL is recorded in the builder and then uploadReport runs. The helper shares
 * the Builder instance itself, so the builder's log fields change after a log upload. Each final
 * outcome runs the caller's Action once, then shows a toast or opens the login screen.
 */
package com.android.realme2.post.util;

import android.app.Activity;
import android.text.TextUtils;

import com.android.realme.utils.PostUtils;
import com.android.realme.utils.helper.AnalyticsHelper;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.common.entity.PostEntity;
import com.android.realme2.common.entity.VideoModelEntity;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.mine.model.entity.UrlEntity;
import com.android.realme2.post.model.data.CommonNewReportDataSource;
import com.android.realme2.post.model.entity.ImageModelEntity;
import com.android.realme2.post.model.entity.NewReportParamEntity;
import com.lanmenix.base.util.FileUtils;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.community.R;

import io.reactivex.functions.Action;

import java.io.File;
import java.util.List;

public class SendBugReportHelper {
    /**
     * Kept by reference, so setters called on the builder after build() still change what this
     * helper sends, and uploadReportLog writes back into it.
     */
    private final Builder mBuilder;
    /**
     * Created once per helper in the constructor and used for both the log upload and the report
     * upload.
     */
    private final CommonNewReportDataSource mReportDataSource;

    /**
     * Mutable holder with public fields; each setter returns the same builder for chaining, and
     * build() wraps this very instance rather than a snapshot of it.
     */
    public static class Builder {
        public String contact;
        public String feedbackNum;
        public List<ImageModelEntity> imageModels;
        public String logFilePath;
        public String logFileUrl;
        public int moduleId;
        public long occurredAt;
        public String phoneModel;
        public String problemDescription;
        public String recurrenceRate;
        public String systemVersion;
        public String time;
        public String type;
        public List<VideoModelEntity> videoModels;

        public SendBugReportHelper build() {
            return new SendBugReportHelper(this);
        }

        public Builder setContact(String contact) {
            this.contact = contact;
            return this;
        }

        public Builder setFeedbackNum(String feedbackNum) {
            this.feedbackNum = feedbackNum;
            return this;
        }

        public Builder setImageModels(List<ImageModelEntity> imageModels) {
            this.imageModels = imageModels;
            return this;
        }

        public Builder setLogFilePath(String logFilePath) {
            this.logFilePath = logFilePath;
            return this;
        }

        public Builder setLogFileUrl(String logFileUrl) {
            this.logFileUrl = logFileUrl;
            return this;
        }

        public Builder setModuleId(int moduleId) {
            this.moduleId = moduleId;
            return this;
        }

        public Builder setOccurredAt(long occurredAt) {
            this.occurredAt = occurredAt;
            return this;
        }

        public Builder setPhoneModel(String phoneModel) {
            this.phoneModel = phoneModel;
            return this;
        }

        public Builder setProblemDescription(String problemDescription) {
            this.problemDescription = problemDescription;
            return this;
        }

        public Builder setRecurrenceRate(String recurrenceRate) {
            this.recurrenceRate = recurrenceRate;
            return this;
        }

        public Builder setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
            return this;
        }

        public Builder setTime(String time) {
            this.time = time;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setVideoModels(List<VideoModelEntity> videoModels) {
            this.videoModels = videoModels;
            return this;
        }
    }

    /**
     * Shared by both token-expiry paths: the action runs first, with any exception printed and
     * swallowed, so the login screen still opens even when the action throws.
     */
    private void handleTokenExpired(Action action, Activity activity) {
        if (action != null) {
            try {
                action.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CommunityCoreManager.get().startLoginActivity(activity);
    }

    private void onUploadError(Activity activity, String msg) {
        // A null or empty server message falls back to the generic publish-failed string;
        // otherwise the server's text is shown as is.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.show(activity.getString(R.string.str_post_publish_failed));
        } else {
            ToastUtil.show(msg);
        }
    }

    // The log file is uploaded first when it has not been uploaded yet; the report follows.
    private void submitLogFile(final Activity activity, final Action action) {
        // Example: a path "/logs/a.zip" with no URL uploads the log first; an empty path, or a
        // path whose URL is already set, sends the report straight away and reuses any stored URL.
        if (!TextUtils.isEmpty(this.mBuilder.logFilePath) && TextUtils.isEmpty(this.mBuilder.logFileUrl)) {
            uploadReportLog(activity, action);
        } else {
            uploadReport(activity, action);
        }
    }

    private void uploadReport(final Activity activity, final Action completeCallback) {
        // Copies the builder's current values into a fresh request on each call; feedbackNum is
        // sent as serialNumber, and logFileUrl is whatever uploadReportLog stored or the caller
        // set, possibly null.
        NewReportParamEntity entity = new NewReportParamEntity();
        entity.systemVersion = this.mBuilder.systemVersion;
        entity.phoneModel = this.mBuilder.phoneModel;
        entity.contact = this.mBuilder.contact;
        entity.serialNumber = this.mBuilder.feedbackNum;
        entity.imageModels = this.mBuilder.imageModels;
        entity.videoModels = this.mBuilder.videoModels;
        entity.problemDescription = this.mBuilder.problemDescription;
        entity.recurrenceRate = this.mBuilder.recurrenceRate;
        entity.occurredAt = this.mBuilder.occurredAt;
        entity.type = this.mBuilder.type;
        entity.moduleId = this.mBuilder.moduleId;
        entity.logFileUrl = this.mBuilder.logFileUrl;
        this.mReportDataSource.uploadReport(entity, new CommonCallback<PostEntity>() {
            @Override
            public void onError(String msg, int errorCode) {
                // The action runs before the toast so the caller can reset its state on failure
                // too; its exceptions are printed and swallowed so the error toast still appears.
                if (completeCallback != null) {
                    try {
                        completeCallback.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                SendBugReportHelper.this.onUploadError(activity, msg);
            }

            @Override
            public void onSuccess(PostEntity postEntity) {
                if (completeCallback != null) {
                    try {
                        completeCallback.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                AnalyticsHelper.get().logClickEvent("Posting", "Date_Publish_Bugreporter_Success");
                ToastUtil.show(activity.getString(R.string.str_publish_successfully));
                // Passes the id from the server's PostEntity on to PostUtils after the analytics
                // event and success toast.
                PostUtils.onSumbitReportSuccess(activity, postEntity.id);
            }

            @Override
            public void onTokenExpire() {
                // The base handler runs first, then handleTokenExpired runs the action and opens
                // the login screen.
                super.onTokenExpire();
                SendBugReportHelper.this.handleTokenExpired(completeCallback, activity);
            }
        });
    }

    private void uploadReportLog(final Activity activity, final Action action) {
        // The path is known to be non-empty here because submitLogFile checked it; whether the
        // file exists is not checked before the upload.
        File logFile = new File(this.mBuilder.logFilePath);
        this.mReportDataSource.uploadReportLog(logFile, new CommonCallback<UrlEntity>() {
            @Override
            public void onError(String msg, int errorCode) {
                // The completion action runs here too, so the caller can clear its busy state when
                // a log upload fails.
                if (action != null) {
                    try {
                        action.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                SendBugReportHelper.this.onUploadError(activity, msg);
            }

            @Override
            public void onSuccess(UrlEntity urlEntity) {
                // Order matters: the local log is deleted and its path cleared before the URL is
                // stored. A second onSendBugReport on this helper then skips the log upload and
                // reuses the URL, even if the report upload below fails.
                FileUtils.delete(logFile);
                SendBugReportHelper.this.mBuilder.logFilePath = "";
                SendBugReportHelper.this.mBuilder.logFileUrl = urlEntity.url;
                // The same action is passed on, so it runs once when the report upload finishes
                // rather than here.
                SendBugReportHelper.this.uploadReport(activity, action);
            }

            @Override
            public void onTokenExpire() {
                super.onTokenExpire();
                SendBugReportHelper.this.handleTokenExpired(action, activity);
            }
        });
    }

    /**
     * Public entry point; if called again on the same helper, builder state left by an earlier log
     * upload decides whether the log is sent again.
     */
    public void onSendBugReport(Activity activity, Action action) {
        submitLogFile(activity, action);
    }

    /**
     * Private, so helpers come only from Builder.build().
     */
    private SendBugReportHelper(Builder builder) {
        this.mBuilder = builder;
        this.mReportDataSource = new CommonNewReportDataSource();
    }
}
