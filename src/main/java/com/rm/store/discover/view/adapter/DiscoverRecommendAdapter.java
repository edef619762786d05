/*
 * Extends a module-based list adapter with two extra item kinds, a topics row and a recommended
 * content card, each drawn by its own delegate registered after the base ones. Both delegates and
 * the attach-time layout choose items by ToyBrickEntity.moduleType. When the list uses a staggered
 * grid, content cards take one column with padding chosen by column index, while every other
 * module spans the full width.
 */
package com.rm.store.discover.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanmenix.base.R;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.community.common.entity.CommunityRecommendContentEntity;
import com.rm.community.common.widget.CommunityDiscoverTopicsView;
import com.rm.community.common.widget.CommunityRecommendContentView;
import com.rm.store.toybrick.model.entity.ToyBrickEntity;
import com.rm.store.toybrick.view.adapter.ToyBrickAdapter;

import java.util.List;

/**
 * 推荐频道适配器
 */
public class DiscoverRecommendAdapter extends ToyBrickAdapter {
    /**
     * 2列内容之间的间距
     */
    private int smallSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_3);
    /**
     * 底部间距部分
     */
    private int bottomSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6);
    /**
     * 两边间距
     */
    private int largeSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8);
    /**
     * 背景色
     */
    private final int bgColor = mContext.getResources().getColor(com.rm.store.R.color.store_color_f9f9f9);

    /**
     * The field initializers above read mContext. Java runs them right after the super constructor
     * returns, so they rely on the base constructor having set mContext.
     */
    public DiscoverRecommendAdapter(Context context, List<ToyBrickEntity> datas) {
        super(context, datas);
    }

    @Override
    public void registerDelegates() {
        super.registerDelegates();
        addItemViewDelegate(new TopicsDelegate());
        addItemViewDelegate(new ContentDelegate());
    }

    // 127-推荐话题，126-推荐内容
    @Override
    public boolean isCustomModuleType(int moduleType) {
        // Must stay in step with the isForViewType checks of TopicsDelegate and ContentDelegate.
        return moduleType == 127 || moduleType == 126;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Only a staggered grid has spans to set. With any other layout manager, items keep their
        // span and padding unchanged.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            // Looks up the item by its layout position in mDatas, so the adapter data must match
            // what the grid currently shows.
            final ToyBrickEntity entity = mDatas.get(holder.getLayoutPosition());
            if (entity.moduleType == 126) {
                params.setFullSpan(false);
                View itemView = holder.itemView;
                // An even span index is the left column. Index 0 gets largeSpacing on the left and
                // smallSpacing on the right, and index 1 the reverse, so the outer edges are wide
                // and the gap between the columns is twice smallSpacing.
                if ((params.getSpanIndex()) % 2 == 0) {
                    itemView.setPadding(largeSpacing, 0, smallSpacing, bottomSpacing);
                } else {
                    itemView.setPadding(smallSpacing, 0, largeSpacing, bottomSpacing);
                }
            } else {
                // Every other module, including the 127 topics row, fills the whole row.
                params.setFullSpan(true);
            }
        }
    }

    private class TopicsDelegate implements ItemViewDelegate<ToyBrickEntity> {

        @Override
        public void convert(ViewHolder holder, ToyBrickEntity item, int position) {
            CommunityDiscoverTopicsView view = holder.getView(com.rm.store.R.id.view_topics);
            view.setData(item.topicsEntity);
        }

        @Override
        public boolean isForViewType(ToyBrickEntity item, int position) {
            // A null item matches neither delegate.
            return item != null && item.moduleType == 127;
        }

        @Override
        public int getItemViewLayoutId() {
            return com.rm.store.R.layout.store_item_discover_recommend_topics;
        }
    }

    private class ContentDelegate implements ItemViewDelegate<ToyBrickEntity> {

        @Override
        public void convert(ViewHolder holder, ToyBrickEntity item, int position) {
            CommunityRecommendContentEntity entity = item.communityRecommendContentEntity;
            CommunityRecommendContentView view = holder.getView(com.rm.store.R.id.view_content);
            // The card is set up for staggered display and given its origin and background before
            // bindData runs.
            view.setSupportStaggered(true);
            view.setOrigin("main_discover_recommend");
            view.setBgColorId(bgColor);
            view.bindData(entity, (byte) 1);
        }

        @Override
        public boolean isForViewType(ToyBrickEntity item, int position) {
            return item != null && item.moduleType == 126;
        }

        @Override
        public int getItemViewLayoutId() {
            return com.rm.store.R.layout.store_item_discover_recommend_content;
        }
    }
}
