/*
 * Toggles the like state of a post or a product recommendation. changeItemLikeStatus first lets
 * the user-agreement check stop the action, then requires login, then calls deleteLike or postLike
 * according to the entity's current isLike. Results change the entity in place and are reported
 * through the PostAdapter given to setOwner, which must be set before any toggle.
 */
package com.android.realme2.common.present;

import android.text.TextUtils;

import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.ResHelper;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.common.contract.PostContract;
import com.android.realme2.common.entity.PostEntity;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.view.adapter.PostAdapter;
import com.android.realme2.post.model.data.CommonPostFunctionDataSource;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.community.R;

public class PostPresent extends PostContract.Present {

    private CommonPostFunctionDataSource mPostDataSource;
    /**
     * Receives toasts, login redirects and results; it is null until setOwner, and callbacks skip
     * their view work while it is null.
     */
    private PostAdapter mView;

    public PostPresent(PostContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mPostDataSource = new CommonPostFunctionDataSource();
    }


    @Override
    public void changeItemLikeStatus(PostEntity post) {
        // A true result from the agreement check ends the toggle here.
        if (CommunityCoreManager.get().getCommonFunctionListener()
                .showUserAgreementAdditionalFunctionDialog(AppContextHolder.getCurrentActivity())) {
            return;
        }

        if (!UserRepository.get().isLogined()) {
            mView.toLogin();
            return;
        }

        if (post.isLike) {
            deleteLike(post);
        } else {
            postLike(post);
        }
    }

    @Override
    public void postLike(PostEntity entity) {
        if (entity == null) {
            return;
        }
        CommonCallback<String> callback = new CommonCallback<String>() {

            @Override
            public void onError(String errorMsg, int errorCode) {
                if (mView == null) {
                    return;
                }
                // A failed like leaves the entity unliked.
                entity.isLike = false;
                if (!TextUtils.isEmpty(errorMsg)) {
                    mView.toastMessage(errorMsg);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (mView == null) {
                    return;
                }
                // Shows the success text; the state and count change in onSuccessMsg instead.
                mView.toastMessage(ResHelper.getString(R.string.str_like_it));
            }

            @Override
            public void onSuccessMsg(String msg) {
                super.onSuccessMsg(msg);
                if (mView == null) {
                    return;
                }
                entity.isLike = true;
                // The local count moves with the state, so the adapter can show the new total
                // without reloading.
                entity.addLikeCount(+1);
                mView.changeItemLikeStateResult(true, msg, entity);
            }
        };
        // Picks the target. A non-empty productRecommendId goes to the product endpoint; otherwise
        // a favourites entry uses threadId and any other post uses its own id string. For example,
        // isInFavorite with threadId "42" likes "42".
        if (TextUtils.isEmpty(entity.productRecommendId)) {
            String postId;
            if (entity.isInFavorite) {//收藏
                postId = entity.threadId;
            } else {
                postId = entity.getIdString();
            }
            mPostDataSource.postLike(postId, callback);
        } else {
            mPostDataSource.postProductLike(entity.productRecommendId, callback);
        }
    }

    /**
     * 取消点赞
     */
    @Override
    public void deleteLike(PostEntity entity) {

        // Mirrors postLike with the opposite state.
        CommonCallback<String> callback = new CommonCallback<String>() {
            @Override
            public void onError(String errorMsg, int errorCode) {
                if (mView == null) {
                    return;
                }
                // A failed unlike restores the liked state and reports false with the error
                // message to the adapter.
                entity.isLike = true;
                mView.changeItemLikeStateResult(false, errorMsg, entity);
            }

            // The state change happens in onSuccessMsg, so a plain success needs no work here.
            @Override
            public void onSuccess(String data) {
                // Nothing to do.
            }

            @Override
            public void onSuccessMsg(String msg) {
                super.onSuccessMsg(msg);
                if (mView == null) {
                    return;
                }
                entity.isLike = false;
                // Removes one from the count, undoing the one added by a successful like.
                entity.addLikeCount(-1);
                mView.changeItemLikeStateResult(true, msg, entity);
            }
        };

        // Same choice of target as postLike.
        if (TextUtils.isEmpty(entity.productRecommendId)) {
            String postId;
            if (entity.isInFavorite) {
                postId = entity.threadId;
            } else {
                postId = entity.getIdString();
            }
            mPostDataSource.deleteLike(postId, callback);
        } else {
            mPostDataSource.deleteProductLike(entity.productRecommendId, callback);
        }
    }

    /**
     * Can be called again to send results to a different adapter.
     */
    public void setOwner(PostAdapter postAdapter) {
        this.mView = postAdapter;
    }
}
