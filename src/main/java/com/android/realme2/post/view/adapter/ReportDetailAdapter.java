/*
 * Binds the detail list of a report and picks a row type from each item's runtime class.
 * ReportEntity items are text rows, VideoModelEntity items play a video, String items are image
 * URLs, and a Boolean item is the same-issue toggle. As a DefaultLifecycleObserver, it pauses and
 * resumes the one video player it tracks when the lifecycle it observes pauses and resumes. Image
 * taps and the same-issue toggle go to the PostDetailActivity set through setOwner; without one
 * they do nothing.
 */
package com.android.realme2.post.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.ImageUtils;
import com.android.realme.utils.ResHelper;
import com.android.realme2.common.entity.VideoModelEntity;
import com.android.realme2.post.model.entity.ReportEntity;
import com.android.realme2.post.view.PostDetailActivity;
import com.android.realme2.widget.AdapterPlayerView;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;

import java.util.List;

/**
 * Report detail adapter
 */

public class ReportDetailAdapter extends MultiItemTypeAdapter implements DefaultLifecycleObserver {
    /**
     * Width-to-height ratio of 16:9. For example, a usable width of 960 px gives a player height
     * of 540 px.
     */
    private static final float VIDEO_ASPECT_RATIO = 1.7777778f;
    private PostDetailActivity mActivity;
    /**
     * The player in the most recently bound video row. Only this one is paused and resumed by the
     * lifecycle callbacks.
     */
    private AdapterPlayerView mPlayerView;

    public ReportDetailAdapter(Context context, List list) {
        super(context, list);
        addItemViewDelegate(new ReportItemViewDelegate());
        addItemViewDelegate(new ReportVideoViewDelegate());
        addItemViewDelegate(new ReportImageViewDelegate());
        addItemViewDelegate(new SameIssueViewDelegate());
    }

    /**
     * Only onResume and onPause act on the player; the other callbacks just run the interface
     * defaults.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        if (mPlayerView != null) {
            mPlayerView.resume();
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        if (mPlayerView != null) {
            mPlayerView.pause();
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    public void setOwner(PostDetailActivity activity) {
        mActivity = activity;
    }

    /**
     * Report Item view delegate
     */
    private class ReportItemViewDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_report_detail;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof ReportEntity;
        }

        @Override
        public void convert(ViewHolder holder, Object o, int position) {
            ReportEntity entity = (ReportEntity) o;
            // titleRes is a string resource id and is resolved here. Status and content are shown
            // as given.
            holder.setText(R.id.tv_title, mContext.getString(entity.titleRes));
            holder.setText(R.id.tv_status, entity.status);
            holder.setText(R.id.tv_content, entity.content);
        }
    }

    /**
     * Report video view delegate
     */
    private class ReportVideoViewDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_report_video;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof VideoModelEntity;
        }

        @Override
        public void convert(ViewHolder holder, Object o, int position) {
            VideoModelEntity entity = (VideoModelEntity) o;

            // Pauses the previously tracked player before the field is switched to the new one, so
            // a rebind or a second video row does not leave the older player running untracked.
            if (mPlayerView != null) {
                mPlayerView.pause();
            }

            mPlayerView = holder.getView(R.id.video_player);
            // The width is the screen width minus the dp_32 offset, and the height is derived from
            // it through the aspect ratio.
            int videoWidth = ScreenUtils.getScreenWidth() - ResHelper.getDimensionPixelOffsets(com.lanmenix.community.R.dimen.dp_32);
            mPlayerView.getLayoutParams().height = (int) (videoWidth / VIDEO_ASPECT_RATIO);
            mPlayerView.setData(entity.url, entity.poster, true);
        }
    }

    /**
     * Report image view delegate
     */
    private class ReportImageViewDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_report_image;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof String;
        }

        @Override
        public void convert(ViewHolder holder, Object o, int position) {
            // Only String items reach this delegate, so the value is the image URL itself.
            String url = String.valueOf(o);
            // Opening the preview needs an activity owner; with none set, the tap is ignored.
            holder.setOnClickListener(R.id.cv_image, v -> {
                if (mActivity == null) {
                    return;
                }
                mActivity.toPreviewPhotoActivity(url);
            });
            // The same colour is passed for both colour arguments of the loader.
            int holderColor = R.color.color_f4f4f4;
            ImageLoader2.getInstance().loadUrlSized(mContext, url, holder.getView(R.id.iv_image), holderColor, holderColor);
            // The GIF tag is visible only when ImageUtils.isGifFile reports the URL as a GIF.
            holder.setVisible(R.id.tv_gif, ImageUtils.isGifFile(url));
        }
    }

    /**
     * Only for same issue
     */
    private class SameIssueViewDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_same_issue;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof Boolean;
        }

        @Override
        public void convert(ViewHolder holder, Object o, int position) {
            // true means the user has already marked the same issue. In that case the button
            // offers to undo the mark and is shown selected.
            boolean isSameIssue = (boolean) o;
            TextView sameIssueTv = holder.getView(R.id.tv_same_issue);

            if (isSameIssue) {
                sameIssueTv.setText(mContext.getString(R.string.str_not_same_problem));
                sameIssueTv.setSelected(true);
            } else {
                sameIssueTv.setText(mContext.getString(R.string.str_same_problem));
                sameIssueTv.setSelected(false);
            }

            sameIssueTv.setOnClickListener(new OnSingleClickListener() {

                @Override
                public void onSingleClick(View v) {
                    // Returns early when there is no activity or presenter, or when
                    // needTriggerLogin returns true. In those cases no presenter call is made.
                    if (mActivity == null || mActivity.getPresent() == null) {
                        return;
                    }

                    if (UserRepository.get().needTriggerLogin(mContext)) {
                        return;
                    }

                    // Uses the value captured at bind time. The label changes only when the row is
                    // rebound with a new Boolean.
                    if (isSameIssue) {
                        mActivity.getPresent().cancelHavingSameIssue();
                    } else {
                        mActivity.getPresent().havingSameIssue();
                    }
                }
            });
        }
    }
}
