/*
 * Shows a dialog listing rewards: the constructor inflates the layout, wires the close button,
 * bolds the title, and attaches a vertical list whose adapter starts empty. Callers pass entries
 * to setRewards, which replaces the adapter's data and queues a height update on the list. That
 * update lets the list wrap its content for up to four entries. With more entries, it fixes the
 * height to four times the first row's height plus four gaps, so the remaining rows are reached by
 * scrolling.
 */
package com.rm.store.taskcenter.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.R;
import com.lanmenix.base.widget.BaseDialog2;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.taskcenter.model.entity.RewardEntity;

import java.util.ArrayList;
import java.util.List;

public class RewardDialog extends BaseDialog2 {

    // 存储礼物列表
    private RecyclerView recyclerView;

    /**
     * Created in initView, which the constructor runs, so it is set before any public method is
     * called.
     */
    private RewardAdapter rewardAdapter;

    public RewardDialog(@NonNull Context context) {
        super(context);
        setContentView(initView());
    }

    public void setRewards(List<RewardEntity> rewardEntityList) {
        if (rewardAdapter != null) {
            // Null or empty lists are ignored, so the entries shown before stay on screen.
            if (rewardEntityList != null && rewardEntityList.size() > 0) {
                rewardAdapter.setData(rewardEntityList);
                postUpdateListHeight();
            }
        }
    }

    // 更新列表高度
    private void updateListHeight() {
        // 如果列表为空或者列表的大小小于等于4的时候
        if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() <= 4) {
            // The cast assumes the list sits in a ConstraintLayout; any other parent would throw
            // ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            recyclerView.setLayoutParams(layoutParams);
            return;
        }
        // 获取列表的第一项
        View rewardView = recyclerView.getChildAt(0);
        // 如果第一项是空，则不改变列表高度
        if (rewardView == null) {
            return;
        }

        // Takes the first row's height as the height of every row, e.g. a 120 px row and a 48 px
        // gap give 4*120 + 4*48 = 672 px.
        int itemHeight = rewardView.getHeight() * 4;

        int dividerHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_16) * 4;

        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.height = itemHeight + dividerHeight;
        recyclerView.setLayoutParams(layoutParams);
    }

    // 在view更新后更新list高度
    public void postUpdateListHeight() {
        // Posting runs the update after the pending layout pass, when rows exist and have heights;
        // run earlier, the first child would be null and the height would stay unchanged.
        recyclerView.post(this::updateListHeight);
    }

    @Override
    public View initView() {
        View rootView = LayoutInflater.from(getOwnerActivity()).inflate(com.rm.store.R.layout.store_dialog_reward, null, false);

        // 设置关闭弹窗的点击事件
        rootView.findViewById(com.rm.store.R.id.iv_close).setOnClickListener(view -> cancel());

        // 设置标题文案的粗体
        TextView tvTitle = rootView.findViewById(com.rm.store.R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);

        recyclerView = rootView.findViewById(com.rm.store.R.id.rv_reward);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rewardAdapter = new RewardAdapter(getContext());
        recyclerView.setAdapter(rewardAdapter);

        return rootView;
    }

    private class RewardAdapter extends CommonAdapter<RewardEntity> {

        public RewardAdapter(Context context) {
            super(context, com.rm.store.R.layout.store_item_reward, new ArrayList<>());
        }

        @Override
        protected void convert(ViewHolder holder, RewardEntity item, int position) {
            holder.setText(com.rm.store.R.id.tv_reward_title, item.awardName);
            // 礼物显示
            if (item.awardType == 1) {
                holder.setImageResource(com.rm.store.R.id.iv_reward_icon, com.rm.store.R.drawable.store_surprise_coins);
            } else {
                holder.setImageResource(com.rm.store.R.id.iv_reward_icon, com.rm.store.R.drawable.store_surprise_coupon);
            }
        }

        public void setData(List<RewardEntity> list) {
            mDatas.clear();
            mDatas.addAll(list);
            notifyDataSetChanged();
        }

    }
}
