/*
 * Shows the images attached to a comment that is being written, each with a remove button. A plain
 * entry loads its url. A meme entry loads the locally cached meme file when it exists on disk,
 * otherwise its remote picture. A remove tap passes the item's current adapter position to each
 * owner that is set, so the owner decides how the list changes.
 */
package com.android.realme2.post.view.adapter;

import android.content.Context;

import com.android.realme2.home.view.widget.VideoCommentDialog;
import com.android.realme2.post.model.entity.CommentLocalImageEntity;
import com.android.realme2.post.util.MemeManager;
import com.android.realme2.post.view.PostDetailActivity;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.FileUtils;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;

import java.util.List;

public class CommentImageAdapter extends CommonAdapter<CommentLocalImageEntity> {
    private PostDetailActivity mActivity;
    private VideoCommentDialog mDialog;

    public CommentImageAdapter(Context context, int layoutId, List<CommentLocalImageEntity> datas) {
        super(context, layoutId, datas);
    }

    public void setOwner(PostDetailActivity activity) {
        mActivity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, CommentLocalImageEntity item, int position) {
        if (item.memeChildEntity == null) {
            ImageLoader2.getInstance().loadUrl(mContext, item.url, holder.getView(R.id.iv_image));
        } else {
            // prefer the locally cached meme file, fall back to the remote picture
            String memePath = MemeManager.get().getMemeChildPath(item.memeChildEntity.localMemeEntity,
                    item.memeChildEntity);
            // A missing cached file, for example one not yet downloaded, falls back to the meme's
            // picture URL.
            if (FileUtils.isFileExist(memePath)) {
                ImageLoader2.getInstance().loadUrl(mContext, memePath, holder.getView(R.id.iv_image));
            } else {
                ImageLoader2.getInstance().loadUrl(mContext, item.memeChildEntity.picture,
                        holder.getView(R.id.iv_image));
            }
        }
        // The position is read when the button is tapped, so it stays correct after earlier
        // removals have shifted the items.
        holder.setOnClickListener(R.id.iv_remove, v -> {
            if (mActivity != null) {
                mActivity.removeCommentImage(holder.getAdapterPosition());
            }
            if (mDialog != null) {
                mDialog.removeCommentImage(holder.getAdapterPosition());
            }
        });
    }

    public void setOwner(VideoCommentDialog dialog) {
        this.mDialog = dialog;
    }
}
