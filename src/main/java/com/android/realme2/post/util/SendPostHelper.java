/*
 * Publishes a forum post from values gathered in the nested Builder, either creating a new post or
 * editing an existing one. publishPost chooses the path from postId. editPost sends an
 * EditPostParamEntity carrying the post id, while uploadPost sends a NewPostParamEntity that also
 * carries draftId, phone model and system version. Both copy the builder's fields at call time and
 * wait on a CommonCallback. On error, success or token expiry, the caller's Action runs first with
 * exceptions swallowed, followed by an error toast, a success toast with a PostUtils hand-off, or
 * the login screen.
 */
package com.android.realme2.post.util;

import android.app.Activity;
import android.text.TextUtils;

import com.android.realme.utils.PostUtils;
import com.android.realme.utils.helper.AnalyticsHelper;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.common.entity.PostEntity;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.post.model.data.CommonNewPostDataSource;
import com.android.realme2.post.model.entity.AddVoteEntity;
import com.android.realme2.post.model.entity.EditPostParamEntity;
import com.android.realme2.post.model.entity.ImageModelEntity;
import com.android.realme2.post.model.entity.NewPostParamEntity;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.community.R;

import io.reactivex.functions.Action;

import java.util.List;

public class SendPostHelper {
    /**
     * Held by reference, so builder changes made after build() are seen by the next publishPost
     * call.
     */
    private final Builder mBuilder;
    /**
     * Initialized inline, so each helper gets its own data source for both create and edit
     * requests.
     */
    private final CommonNewPostDataSource mPostDataSource = new CommonNewPostDataSource();

    /**
     * Mutable, chainable holder whose build() wraps this instance itself rather than a copy.
     */
    public static class Builder {
        public String category;
        public String contentRawOriginal;
        public List<ImageModelEntity> coverModels;
        /**
         * Nullable; sent only with new posts, never with edits.
         */
        public Long draftId;
        public String excerpt;
        public Long forumId;
        public String htmlContent;
        public List<ImageModelEntity> imageModels;
        /**
         * Defaults to false and is sent as a boolean in both requests, unlike whetherAI.
         */
        public boolean isMovement = false;
        public String phoneModel;
        /**
         * Null or -1 selects a new post; any other value is taken as the id of the post to edit,
         * as isEditPost decides.
         */
        public Long postId;
        public String section;
        public List<Long> subForumIds;
        public String systemVersion;
        public String tcmId;
        public String title;
        public String videoUrl;
        public AddVoteEntity vote;
        /**
         * Sent to the server as 1 for true and 0 for false, in both requests.
         */
        public boolean whetherAI;

        public SendPostHelper build() {
            return new SendPostHelper(this);
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setCoverModels(List<ImageModelEntity> coverModels) {
            this.coverModels = coverModels;
            return this;
        }

        public Builder setDraftId(Long draftId) {
            this.draftId = draftId;
            return this;
        }

        public Builder setExcerpt(String excerpt) {
            this.excerpt = excerpt;
            return this;
        }

        public Builder setForumId(Long forumId) {
            this.forumId = forumId;
            return this;
        }

        public Builder setHtmlContent(String htmlContent) {
            this.htmlContent = htmlContent;
            return this;
        }

        /**
         * Fills contentRawOriginal, which is sent as contentRawOriginal, while htmlContent goes
         * out as contentRaw.
         */
        public Builder setHtmlContentRawOriginal(String contentRawOriginal) {
            this.contentRawOriginal = contentRawOriginal;
            return this;
        }

        public Builder setImageModels(List<ImageModelEntity> imageModels) {
            this.imageModels = imageModels;
            return this;
        }

        public Builder setIsMovement(boolean isMovement) {
            this.isMovement = isMovement;
            return this;
        }

        public Builder setPhoneModel(String phoneModel) {
            this.phoneModel = phoneModel;
            return this;
        }

        public Builder setPostId(Long postId) {
            this.postId = postId;
            return this;
        }

        public Builder setSection(String section) {
            this.section = section;
            return this;
        }

        public Builder setSubForumIds(List<Long> subForumIds) {
            this.subForumIds = subForumIds;
            return this;
        }

        public Builder setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
            return this;
        }

        public Builder setTcmId(String tcmId) {
            this.tcmId = tcmId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Builder setVote(AddVoteEntity vote) {
            this.vote = vote;
            return this;
        }

        public Builder setWhetherAI(boolean whetherAI) {
            this.whetherAI = whetherAI;
            return this;
        }
    }

    /**
     * Edit path: no draftId, phone model or system version is sent, only the post id plus the
     * content, media and forum fields.
     */
    private void editPost(Activity activity, Action completeCallback) {
        EditPostParamEntity editPostParamEntity = new EditPostParamEntity();
        editPostParamEntity.id = this.mBuilder.postId;
        editPostParamEntity.coverImageModels = this.mBuilder.coverModels;
        editPostParamEntity.imageModels = this.mBuilder.imageModels;
        editPostParamEntity.forumId = this.mBuilder.forumId;
        editPostParamEntity.subForumIds = this.mBuilder.subForumIds;
        editPostParamEntity.title = this.mBuilder.title;
        editPostParamEntity.contentRaw = this.mBuilder.htmlContent;
        editPostParamEntity.contentRawOriginal = this.mBuilder.contentRawOriginal;
        // Fixed value, the same one uploadPost sends.
        editPostParamEntity.textVersion = "Y";
        editPostParamEntity.videoUrl = this.mBuilder.videoUrl;
        editPostParamEntity.vote = this.mBuilder.vote;
        editPostParamEntity.isMovement = this.mBuilder.isMovement;
        editPostParamEntity.tcmId = this.mBuilder.tcmId;
        // Example: whetherAI true gives 1, false gives 0.
        editPostParamEntity.whetherAI = this.mBuilder.whetherAI ? 1 : 0;
        this.mPostDataSource.editPost(editPostParamEntity, new CommonCallback<PostEntity>() {
            @Override
            public void onError(String msg, int errorCode) {
                // The action runs before the toast, with any exception printed and swallowed so
                // the error message still shows.
                if (completeCallback != null) {
                    try {
                        completeCallback.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                SendPostHelper.this.onUploadError(activity, msg);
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
                AnalyticsHelper.get().logClickEvent("Posting", "Date_Publish_Post_Success");
                ToastUtil.show(activity.getString(R.string.str_edit_success));
                // Finishes the activity that AppContextHolder reports as current, looked up
                // separately from the activity argument; nothing happens when it returns null.
                // PostUtils still receives the original activity afterwards.
                if (AppContextHolder.getCurrentActivity() != null) {
                    AppContextHolder.getCurrentActivity().finish();
                }
                PostUtils.onSubmitPostSuccess(activity, postEntity.id);
            }

            @Override
            public void onTokenExpire() {
                super.onTokenExpire();
                // Token expiry is handled inline here: the action runs first, then the login
                // screen opens.
                if (completeCallback != null) {
                    try {
                        completeCallback.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                CommunityCoreManager.get().startLoginActivity(activity);
            }
        });
    }

    private boolean isEditPost() {
        // Example: postId null gives false, -1L gives false, 42L gives true; the null check must
        // come first because longValue() on null would throw.
        Long postId = this.mBuilder.postId;
        return postId != null && postId.longValue() != -1;
    }

    private void onUploadError(Activity activity, String msg) {
        // A null or empty server message falls back to the generic publish-failed string.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.show(activity.getString(R.string.str_post_publish_failed));
        } else {
            ToastUtil.show(msg);
        }
    }

    /**
     * Create path: besides the shared fields it sends draftId, phoneModel and systemVersion, but
     * no post id.
     */
    private void uploadPost(Activity activity, Action completeCallback) {
        NewPostParamEntity newPostParamEntity = new NewPostParamEntity();
        newPostParamEntity.coverImageModels = this.mBuilder.coverModels;
        newPostParamEntity.imageModels = this.mBuilder.imageModels;
        newPostParamEntity.forumId = this.mBuilder.forumId;
        newPostParamEntity.draftId = this.mBuilder.draftId;
        newPostParamEntity.subForumIds = this.mBuilder.subForumIds;
        newPostParamEntity.title = this.mBuilder.title;
        newPostParamEntity.contentRaw = this.mBuilder.htmlContent;
        newPostParamEntity.contentRawOriginal = this.mBuilder.contentRawOriginal;
        newPostParamEntity.textVersion = "Y";
        newPostParamEntity.phoneModel = this.mBuilder.phoneModel;
        newPostParamEntity.systemVersion = this.mBuilder.systemVersion;
        newPostParamEntity.videoUrl = this.mBuilder.videoUrl;
        newPostParamEntity.vote = this.mBuilder.vote;
        newPostParamEntity.isMovement = this.mBuilder.isMovement;
        newPostParamEntity.tcmId = this.mBuilder.tcmId;
        newPostParamEntity.whetherAI = this.mBuilder.whetherAI ? 1 : 0;
        this.mPostDataSource.uploadPost(newPostParamEntity, new CommonCallback<PostEntity>() {
            @Override
            public void onError(String msg, int errorCode) {
                if (completeCallback != null) {
                    try {
                        completeCallback.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                SendPostHelper.this.onUploadError(activity, msg);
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
                AnalyticsHelper.get().logClickEvent("Posting", "Date_Publish_Post_Success");
                ToastUtil.show(activity.getString(R.string.str_publish_successfully));
                // Only the create path broadcasts this; the builder's subForumIds go out under
                // "rx_event_new_post" before the PostUtils call, and the list is null when
                // setSubForumIds was never called.
                RxBus.getInstance().postKeyValue("rx_event_new_post", mBuilder.subForumIds);
                PostUtils.onSubmitPostSuccess(activity, postEntity.id);
            }

            @Override
            public void onTokenExpire() {
                super.onTokenExpire();
                if (completeCallback != null) {
                    try {
                        completeCallback.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                CommunityCoreManager.get().startLoginActivity(activity);
            }
        });
    }

    /**
     * Public entry point; the same completeCallback is passed through and runs once when the
     * chosen request ends.
     */
    public void publishPost(Activity activity, Action completeCallback) {
        if (isEditPost()) {
            editPost(activity, completeCallback);
        } else {
            uploadPost(activity, completeCallback);
        }
    }

    /**
     * Private, so instances come only from Builder.build().
     */
    private SendPostHelper(Builder builder) {
        this.mBuilder = builder;
    }
}
