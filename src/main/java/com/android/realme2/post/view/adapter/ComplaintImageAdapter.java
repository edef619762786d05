package com.android.realme2.post.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.realme.utils.ResHelper;
import com.android.realme.view.widget.RoundedImageView;
import com.android.realme2.post.view.ComplaintActivity;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;
import com.lanmenix.community.R.ViewIds;

import java.io.File;
import java.util.List;

/**
 * Each item is a local file path for a chosen image; an empty string marks the "add" slot, which
 * shows only the add button.
 */
public class ComplaintImageAdapter extends CommonAdapter<String> {

    private ComplaintActivity mActivity;

    public ComplaintImageAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Until an owner is set, taps on add and remove do nothing.
     */
    public void setOwner(ComplaintActivity activity) {
        this.mActivity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, final String image, final int position) {
        final RoundedImageView imageView = holder.getView(ViewIds.iv_image);
        final ImageView ivAdd = holder.getView(ViewIds.iv_add);
        imageView.setRadius(mContext.getResources()
                .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_4));
        if (TextUtils.isEmpty(image)) {
            holder.setVisible(ViewIds.iv_add, true);
            holder.setVisible(ViewIds.iv_image, false);
            holder.setVisible(ViewIds.iv_remove, false);
            holder.setOnClickListener(ViewIds.iv_add, v -> {
                if (mActivity == null) {
                    return;
                }
                mActivity.selectImage();
            });
        } else {
            holder.setVisible(ViewIds.iv_add, false);
            holder.setVisible(ViewIds.iv_image, true);
            holder.setVisible(ViewIds.iv_remove, true);
            // A non-empty item is treated as a file path and loaded from disk.
            ImageLoader2.getInstance().loadFile(mContext, new File(image), holder.getView(ViewIds.iv_image));
            holder.setOnClickListener(ViewIds.iv_remove, v -> {
                if (mActivity == null) {
                    return;
                }
                // The position is read when the tap happens, not bound at creation, so it stays
                // correct after earlier images are removed.
                mActivity.removeImage(holder.getAdapterPosition(), image);
            });
        }
        // The add icon is set on every bind, even when the add button is hidden.
        ivAdd.setImageDrawable(ResHelper.getDrawable(R.drawable.ic_add_complaint_image));
    }
}
