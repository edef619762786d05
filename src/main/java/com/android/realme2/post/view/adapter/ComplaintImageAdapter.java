/*
 * Binds a complaint form's image grid. Each string is either a local file path, shown as a
 * thumbnail with a remove icon, or an empty entry that stands for the add-image slot. The owning
 * activity is set through setOwner after construction and receives the add and remove clicks;
 * until it is set, those clicks do nothing.
 */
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

import java.io.File;
import java.util.List;

public class ComplaintImageAdapter extends CommonAdapter<String> {

    private ComplaintActivity mActivity;

    public ComplaintImageAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    public void setOwner(ComplaintActivity activity) {
        this.mActivity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, final String image, final int position) {
        final RoundedImageView imageView = holder.getView(R.id.iv_image);
        final ImageView ivAdd = holder.getView(R.id.iv_add);
        imageView.setRadius(mContext.getResources()
                .getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_4));
        // An empty or null string marks the add slot. Only the add icon is shown, and tapping it
        // asks the activity to pick an image.
        if (TextUtils.isEmpty(image)) {
            holder.setVisible(R.id.iv_add, true);
            holder.setVisible(R.id.iv_image, false);
            holder.setVisible(R.id.iv_remove, false);
            holder.setOnClickListener(R.id.iv_add, v -> {
                if (mActivity == null) {
                    return;
                }
                mActivity.selectImage();
            });
        } else {
            holder.setVisible(R.id.iv_add, false);
            holder.setVisible(R.id.iv_image, true);
            holder.setVisible(R.id.iv_remove, true);
            // A non-empty entry is treated as a file path and loaded from disk into the thumbnail.
            ImageLoader2.getInstance().loadFile(mContext, new File(image), holder.getView(R.id.iv_image));
            holder.setOnClickListener(R.id.iv_remove, v -> {
                if (mActivity == null) {
                    return;
                }
                // Uses the holder's current adapter position rather than the position captured at
                // bind time, so the index follows earlier removals even if this row has not been
                // rebound.
                mActivity.removeImage(holder.getAdapterPosition(), image);
            });
        }
        ivAdd.setImageDrawable(ResHelper.getDrawable(R.drawable.ic_add_complaint_image));
    }
}
