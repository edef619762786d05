/*
 * Binds the image URLs of one comment into a horizontal strip. A separate list of flags, matched
 * to the images by position, marks emoji images. An emoji image gets an 80dp fit-centred tile with
 * no background and ignores taps. A regular image gets a 124dp centre-cropped tile with a
 * background and opens the photo preview through each owner that is set.
 */
package com.android.realme2.post.view.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.realme.utils.ImageUtils;
import com.android.realme.view.widget.RoundedImageView;
import com.android.realme2.home.view.widget.VideoCommentDialog;
import com.android.realme2.post.view.PostDetailActivity;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;

import java.util.List;

public class CommentCoverAdapter extends CommonAdapter<String> {
    private PostDetailActivity mActivity;
    private VideoCommentDialog mDialog;
    private List<Boolean> mIsEmojiImages;

    /**
     * isEmojiImages may be null or shorter than datas; positions without a flag count as regular
     * images.
     */
    public CommentCoverAdapter(Context context, int layoutId, List<String> datas, List<Boolean> isEmojiImages) {
        super(context, layoutId, datas);
        this.mIsEmojiImages = isEmojiImages;
    }

    public void setOwner(PostDetailActivity activity) {
        mActivity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, final String item, final int position) {
        FrameLayout flRoot = holder.getView(R.id.fl_root);
        // Example: flags [true] at position 1 fail the size check and yield false, so that image
        // is treated as regular.
        boolean isEmojiImage = mIsEmojiImages != null && position < mIsEmojiImages.size()
                && mIsEmojiImages.get(position);
        holder.setOnClickListener(R.id.fl_root, v -> {
            if (isEmojiImage) {
                return;
            }
            if (mActivity != null) {
                mActivity.toPreviewPhotoActivity(item);
            }
            if (mDialog != null) {
                mDialog.toPreviewPhotoActivity(item);
            }
        });
        RoundedImageView ivImage = holder.getView(R.id.iv_image);
        // The cast requires the image's parent to be a FrameLayout.
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (FrameLayout.LayoutParams) ivImage.getLayoutParams();
        ivImage.setRadius(mContext.getResources().getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_8));
        if (isEmojiImage) {
            ivImage.setBackgroundResource(0);
            ivImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            flRoot.getLayoutParams().width = mContext.getResources()
                    .getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_80);
            flRoot.getLayoutParams().height = mContext.getResources()
                    .getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_80);
        } else {
            ivImage.setBackgroundResource(R.drawable.comm_bg_corner_8dp_08000000);
            ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            flRoot.getLayoutParams().width = mContext.getResources()
                    .getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_124);
            flRoot.getLayoutParams().height = mContext.getResources()
                    .getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_124);

            // Only regular images clear the end margin; emoji tiles keep the margin given in the
            // layout.
            marginLayoutParams.setMarginEnd(0);
        }
        // Reassigning the params makes the margin and size changes take effect.
        ivImage.setLayoutParams(marginLayoutParams);
        int placeHolderResId = ImageUtils.getImgPlaceHolderColorRes(mContext);
        // The same colour placeholder is used while loading and on failure.
        ImageLoader2.getInstance().loadUrlSized(mContext, item, ivImage, placeHolderResId, placeHolderResId);
        // The GIF label is hidden for every image.
        holder.setVisible(R.id.tv_gif, false);
    }

    public void setOwner(VideoCommentDialog dialog) {
        this.mDialog = dialog;
    }
}
