/*
 * Forwards the post list's click, follow, like and long-press callbacks from PostAdapter to a
 * HomepageActivity and the presenter it returns from getPresent(). The owner is supplied after
 * construction through setOwner, and until then every override does nothing. The browser, product
 * and author hooks, and the post detail hook, log a post click with the source "page" before
 * acting. Follow, video and like taps go only to the presenter. A phone model tap opens its url
 * through the activity and logs the model through the presenter.
 */
package com.android.realme2.mine.view.adapter;

import android.content.Context;

import com.android.realme2.common.entity.AuthorEntity;
import com.android.realme2.common.entity.ModelEntity;
import com.android.realme2.common.entity.PostEntity;
import com.android.realme2.common.view.adapter.PostAdapter;
import com.android.realme2.home.model.entity.ShortVideoEntity;
import com.android.realme2.mine.view.HomepageActivity;

import java.util.List;

public class HomepageAdapter extends PostAdapter {
    /**
     * Owning screen, null until setOwner is called; every override checks it before use.
     */
    private HomepageActivity mActivity;

    public HomepageAdapter(Context context, int itemViewType, List<PostEntity> data) {
        super(context, itemViewType, data);
    }

    /**
     * Must be called before the hooks can do anything; passing null turns every hook back into a
     * no-op.
     */
    public void setOwner(HomepageActivity owner) {
        this.mActivity = owner;
    }

    @Override
    protected void followAuthor(String authorId) {
        // Following goes only through the presenter, so a missing presenter drops the request.
        if (mActivity == null || mActivity.getPresent() == null) {
            return;
        }
        mActivity.getPresent().followUser(authorId);
    }

    @Override
    protected void toBrowserActivity(String url) {
        if (mActivity == null) {
            return;
        }
        // Logging is optional here: with no presenter the browser still opens, unlike the follow
        // and detail hooks, which return early.
        if (mActivity.getPresent() != null) {
            mActivity.getPresent().logPostClickEvent("page");
        }
        mActivity.toBrowserActivity(url);
    }

    @Override
    protected void toProductDetailActivity(String productId) {
        if (mActivity == null) {
            return;
        }
        if (mActivity.getPresent() != null) {
            mActivity.getPresent().logPostClickEvent("page");
        }
        mActivity.toProductDetailActivity(productId);

    }

    @Override
    protected void toAuthorHomepageActivity(AuthorEntity authorEntity) {
        if (mActivity == null) {
            return;
        }
        if (mActivity.getPresent() != null) {
            mActivity.getPresent().logPostClickEvent("page");
        }
        mActivity.toAuthorHomepageActivity(authorEntity);
    }

    @Override
    protected void toShortVideoActivity(int position, ShortVideoEntity shortVideoEntity) {
        // Video taps are not logged; the position and entity go straight to the presenter.
        if (mActivity == null || mActivity.getPresent() == null) {
            return;
        }
        mActivity.getPresent().clickPostItemVideo(position, shortVideoEntity);
    }

    @Override
    protected void toPostDetailActivity(int viewType, PostEntity entity, boolean isHot, boolean fromClick) {
        if (mActivity == null || mActivity.getPresent() == null) {
            return;
        }
        // The click is logged before the detail request, and only the entity's id string is passed
        // on, so entity must be non-null here.
        mActivity.getPresent().logPostClickEvent("page");
        mActivity.getPresent().clickPostItem(viewType, entity.getIdString(), isHot, fromClick);
    }

    @Override
    protected void logChangeItemLikeState(PostEntity postEntity) {
        if (mActivity == null || mActivity.getPresent() == null) {
            return;
        }
        mActivity.getPresent().changeItemLikeState(postEntity);
    }

    @Override
    protected void clickPhoneModel(ModelEntity entity) {
        if (mActivity == null || mActivity.getPresent() == null) {
            return;
        }
        // Opens the model's url first, then logs the model name with the same url; both steps run
        // only when a presenter exists, even though opening the url does not use it.
        mActivity.toUrlActivity(entity.url);
        mActivity.getPresent().logPhoneModelClick(entity.model, entity.url);
    }

    @Override
    protected void showInfoLongClickDialog(int position, PostEntity entity) {
        if (mActivity == null || entity == null) {
            return;
        }
        // A long press on the body offers the excerpt for copying, while the title hook below
        // offers the title; a null entity is ignored.
        mActivity.showCopyDialog(entity.excerpt);
    }

    @Override
    protected void showTitleLongClickDialog(int position, PostEntity entity) {
        if (mActivity == null || entity == null) {
            return;
        }
        mActivity.showCopyDialog(entity.title);
    }

    @Override
    public void toastMessage(String messageResId) {
        // Toast and login requests are dropped when no owner is set.
        if (mActivity != null) {
            mActivity.toastMessage(messageResId);
        }
    }

    @Override
    public void toLogin() {
        if (mActivity != null) {
            mActivity.toLogin();
        }
    }
}
