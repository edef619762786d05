/*
 * Shows complaint types as selectable text chips. Each chip is drawn selected when its entity's
 * isSelect flag is set, and a tap passes the row position to the owning activity's selectType,
 * which owns the selection state itself.
 */
package com.android.realme2.post.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.android.realme2.post.model.entity.ComplaintTypeEntity;
import com.android.realme2.post.view.ComplaintActivity;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;

import java.util.List;

public class ComplaintTypeAdapter extends CommonAdapter<ComplaintTypeEntity> {
    private ComplaintActivity mActivity;

    public ComplaintTypeAdapter(Context context, int layoutId, List<ComplaintTypeEntity> list) {
        super(context, layoutId, list);
    }

    public void setOwner(ComplaintActivity activity) {
        this.mActivity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, ComplaintTypeEntity typeEntity, final int position) {
        final TextView tvType = holder.getView(R.id.tv_type);
        // The selected state decides which state of the selector background is drawn.
        tvType.setSelected(typeEntity.isSelect);
        tvType.setText(typeEntity.type);
        tvType.setOnClickListener(v -> {
            if (mActivity != null) {
                mActivity.selectType(position);
            }
        });

        // Night mode picks a separate selector drawable, checked against the owner activity on
        // every bind.
        if (ScreenUtils.isNightMode(mActivity)) {
            tvType.setBackgroundResource(R.drawable.comm_selector_night_complaint_type);
        } else {
            tvType.setBackgroundResource(R.drawable.comm_selector_complaint_type);
        }
    }
}
