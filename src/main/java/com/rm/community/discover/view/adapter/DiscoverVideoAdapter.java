/*
 * Binds each post to a CommunityRecommendContentView in staggered mode. Each item is padded by its
 * column when it attaches to the window. Spacing values and the background color are read from
 * resources once, in the constructor.
 */
package com.rm.community.discover.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanmenix.community.R;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.community.common.entity.CommunityRecommendContentEntity;
import com.rm.community.common.widget.CommunityRecommendContentView;

import java.util.List;

/**
 * 发现tab - 视频 adapter
 */
public class DiscoverVideoAdapter extends CommonAdapter<CommunityRecommendContentEntity> {
    /**
     * Inner gutter beside the other column. Both columns put it on their centre side, so the gap
     * between columns is twice this value.
     */
    private int smallSpacing;

    private int bottomSpacing;

    /**
     * Outer edge padding for both columns, and the top padding of the first row.
     */
    private int largeSpacing;

    private final int backgroundColor;

    public DiscoverVideoAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);

        smallSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_3);
        bottomSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6);
        largeSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8);

        // Resolved once here and passed to each content view through setBgColorId.
        backgroundColor = mContext.getResources().getColor(com.lanmenix.community.R.color.community_color_f9f9f9);
    }

    @Override
    protected void convert(ViewHolder holder, CommunityRecommendContentEntity data, int position) {
        CommunityRecommendContentView contentView = holder.getView(com.lanmenix.community.R.id.view_content);
        contentView.setSupportStaggered(true);
        contentView.setOrigin("discover_video_tab");
        contentView.setBgColorId(backgroundColor);
        contentView.bindData(data, (byte) 1);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Padding is set only under a staggered grid; under other layout managers the item padding
        // is left unchanged.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();
            // Positions 0 and 1 count as the first row, matching the two columns, and get
            // largeSpacing on top. An item in span 1 gets smallSpacing on its left and
            // largeSpacing on its right.
            boolean isTopItem = (holder.getLayoutPosition() == 0) || (holder.getLayoutPosition() == 1);
            // 第一排item
            holder.itemView.setPadding(
                    spanIndex % 2 == 0 ? largeSpacing : smallSpacing,
                    isTopItem ? largeSpacing : 0,
                    spanIndex % 2 == 0 ? smallSpacing : largeSpacing,
                    bottomSpacing);
        }
    }
}
