/*
 * Shows one coupon module as a single horizontally scrolling row. The constructors build a
 * RecyclerView with a horizontal LinearLayoutManager and an adapter that starts empty, and bind
 * later supplies the coupon and its position in the page. bind hides the whole view when there is
 * no coupon or its item list is empty; otherwise it sets the background and copies the items into
 * the adapter. While binding each item, the adapter reads the coupon stored by bind for the oval
 * colours and passes holder, coupon and both positions to the optional refresh listener.
 */
package com.rm.store.toybrick.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.R;
import com.lanmenix.base.widget.HorizontalRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.toybrick.model.entity.ToyBrickCommonCouponEntity;
import com.rm.store.toybrick.model.entity.ToyBrickCouponEntity;
import com.rm.store.toybrick.model.entity.ToyBrickEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 积木页面 style4 样式优惠券 View
 *
 */
public class ToyBrickCouponStyle4View extends FrameLayout {
    // 优惠券实体信息
    private ToyBrickCouponEntity coupon;
    // 优惠券条目位置
    private int parentPosition;

    private RecyclerView recyclerView;

    private CouponItemAdapter couponAdapter;

    /**
     * 回调监听 {@link ToyBrickCouponStyle4View.OnViewRefreshListener}
     */
    private OnViewRefreshListener refreshListener;

    public ToyBrickCouponStyle4View(Context context) {
        this(context, null);
    }

    public ToyBrickCouponStyle4View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The constructor chain ends here, so the layout params are set and the list is built once per
     * view, whichever constructor was used.
     */
    public ToyBrickCouponStyle4View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutParams();
        initRecyclerView();
    }

    /**
     * When no layout params are set yet, new FrameLayout.LayoutParams with MATCH_PARENT width and
     * WRAP_CONTENT height are created; otherwise the existing object is edited in place and
     * reapplied.
     */
    private void initLayoutParams() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
    }

    private void initRecyclerView() {
        recyclerView = new HorizontalRecyclerView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // A bottom margin taken from the dp_8 dimension leaves space under the row.
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // 创建 Adapter
        couponAdapter = new CouponItemAdapter(getContext(),
                com.rm.store.R.layout.store_item_toy_brick_coupon_style4_item, new ArrayList<>());
        recyclerView.setAdapter(couponAdapter);
        addView(recyclerView);
    }

    /**
     * 绑定优惠券数据
     *
     * @param coupon         优惠券实体
     * @param parentPosition 优惠券在布局中的位置
     */
    public void bind(ToyBrickCouponEntity coupon, int parentPosition) {
        // Both fields are stored before the visibility check, so the adapter sees the latest
        // coupon and position whenever it rebinds items.
        this.coupon = coupon;
        this.parentPosition = parentPosition;
        if (coupon != null && coupon.item_list != null && coupon.item_list.size() != 0) {
            setVisibility(View.VISIBLE);
            // Color.parseColor throws IllegalArgumentException if the returned string is not a
            // colour it can parse.
            setBackgroundColor(Color.parseColor(coupon.getBackgroundColorWithDefaultF4()));
            couponAdapter.setEntities(coupon.item_list);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * 设置局部刷新监听
     */
    public void setOnViewRefreshListener(OnViewRefreshListener onViewRefreshListener) {
        this.refreshListener = onViewRefreshListener;
    }

    /**
     * Binds one coupon card per entry. It reads the outer coupon and parentPosition fields, so
     * bind must have set them before any item is bound.
     */
    private class CouponItemAdapter extends CommonAdapter<ToyBrickCommonCouponEntity> {
        // 边缘间隔
        private final int edgePadding = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_16);
        // 单个条目间隔
        private final int itemPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_4);

        CouponItemAdapter(Context context, int layoutId, List<ToyBrickCommonCouponEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ToyBrickCommonCouponEntity entity, int position) {
            // 左边椭圆背景颜色
            setOvalColor(holder.getView(com.rm.store.R.id.view_oval_left),
                    coupon.getBackgroundColorWithDefaultF4());
            // 右边椭圆背景颜色
            setOvalColor(holder.getView(com.rm.store.R.id.view_oval_right),
                    coupon.getBackgroundColorWithDefaultF4());
            // 条目间隔
            View itemView = holder.getConvertView();
            // Outer edges get the larger edgePadding and inner sides get itemPadding, so
            // neighbouring cards are two itemPaddings apart; a single item takes the position 0
            // branch and has itemPadding on its right.
            if (position == 0) {
                itemView.setPadding(edgePadding, 0, itemPadding, 0);
            } else if (position == mDatas.size() - 1) {
                itemView.setPadding(itemPadding, 0, edgePadding, 0);
            } else {
                itemView.setPadding(itemPadding, 0, itemPadding, 0);
            }
            // The listener runs last, after the colours and padding are applied, so anything it
            // changes on the holder takes precedence.
            if (refreshListener != null) {
                refreshListener.onItemBound(holder, coupon, parentPosition, position);
            }
        }

        /**
         * Clears and refills the adapter's list in place, creating it if absent; a null argument
         * leaves the list empty before notifyDataSetChanged redraws all rows.
         */
        void setEntities(List<ToyBrickCommonCouponEntity> entities) {
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.clear();
            if (entities != null) {
                mDatas.addAll(entities);
            }
            notifyDataSetChanged();
        }

        private void setOvalColor(View view, String backgroundColor) {
            Drawable background = view.getBackground();
            // Only GradientDrawable backgrounds are recoloured; any other background is left
            // unchanged.
            if (background != null && background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(Color.parseColor(backgroundColor));
            }
        }
    }

    public interface OnViewRefreshListener {
        /**
         * 条目绑定时回调
         *
         * @param holder         ViewHolder
         * @param entity         优惠券数据
         * @param parentPosition 在父布局中的位置，当布局中有多个优惠券布局时有用
         * @param position       在优惠券布局中的位置
         */
        void onItemBound(ViewHolder holder, ToyBrickEntity entity, int parentPosition, int position);
    }
}
