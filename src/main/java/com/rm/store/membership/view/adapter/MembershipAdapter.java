/*
 * Feeds a list of MembershipEntity rows to a multi-type recycler adapter, where each registered
 * delegate claims the rows its isForViewType accepts. Header rows are bound by HeaderItemDelegate,
 * which fills the user-info, rights, entrance, coupon, store and task sub-views from the entity's
 * fields. Rows that are neither headers nor recommendation types fall to DefaultItemDelegate,
 * which binds nothing. The task view from the last header bind is kept so the host can read its
 * position and close its invite dialog, and the coupon click listener set on the adapter is handed
 * to the coupon view at each header bind.
 */
package com.rm.store.membership.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.membership.model.entity.MembershipEntity;
import com.rm.store.membership.view.widget.MembershipCommonEntranceView;
import com.rm.store.membership.view.widget.MembershipCouponsView;
import com.rm.store.membership.view.widget.MembershipInterestView;
import com.rm.store.membership.view.widget.MembershipStoreView;
import com.rm.store.membership.view.widget.MembershipTaskView;
import com.rm.store.membership.view.widget.MembershipUserInfoView;

import java.util.List;

import delegate.ActivityColorDelegate;
import delegate.BackgroundColorDelegate;

public class MembershipAdapter extends MultiItemTypeAdapter<MembershipEntity> {

    public static final int ITEM_TYPE_HEADER = 1;

    public MembershipAdapter(Context context, List<MembershipEntity> datas) {
        super(context, datas);

        addItemViewDelegate(new DefaultItemDelegate());
        addItemViewDelegate(new HeaderItemDelegate());
        addItemViewDelegate(new BackgroundColorDelegate());
        // The context is cast to Activity, so the adapter must be built with an Activity or
        // construction fails.
        addItemViewDelegate(new ActivityColorDelegate((Activity) context));
    }

    private class DefaultItemDelegate implements ItemViewDelegate<MembershipEntity> {
        @Override
        public boolean isForViewType(MembershipEntity item, int position) {
            // Matches every row that is not a header, recommend title or recommend row; its layout
            // is inflated and nothing in it is bound.
            return item.adapterType != ITEM_TYPE_HEADER && item.adapterType != RecommendEntity.TYPE_RECOMMEND_TITLE && item.adapterType != RecommendEntity.TYPE_RECOMMEND;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_common_default;
        }

        @Override
        public void convert(ViewHolder holder, MembershipEntity membershipEntity, int position) {

        }
    }

    private class HeaderItemDelegate implements ItemViewDelegate<MembershipEntity> {

        @Override
        public boolean isForViewType(MembershipEntity item, int position) {
            return item.adapterType == ITEM_TYPE_HEADER;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_membership_header;
        }

        @Override
        public void convert(ViewHolder holder, MembershipEntity membershipEntity, int position) {
            ((MembershipUserInfoView) holder.getView(R.id.view_user_info)).bindData(membershipEntity.headerEntity, membershipEntity.taskMessageEntity);
            ((MembershipInterestView) holder.getView(R.id.view_membership_interest)).setData(membershipEntity.headerEntity);
            ((MembershipCommonEntranceView) holder.getView(R.id.view_membership_active)).setData(membershipEntity.commonEntranceEntity);
            MembershipCouponsView couponsView = holder.getView(R.id.view_membership_coupons);
            couponsView.setData(membershipEntity.couponsList);
            // Passes the listener as it stands at bind time; a listener set after the header is
            // bound reaches the coupon view only on the next bind.
            couponsView.setCouponsClickListener(couponsListener);
            ((MembershipStoreView) holder.getView(R.id.view_membership_store)).setData(membershipEntity.storeList);
            // Kept so getTaskViewY and destroy can reach the task view from the most recent header
            // bind.
            taskView = (MembershipTaskView) holder.getView(R.id.view_membership_tasks);
            taskView.bindData(membershipEntity.taskMessageEntity);
        }
    }

    private MembershipTaskView taskView;

    /**
     * Returns the task view's Y offset within its parent, or 0 when no header has been bound yet
     * or the task view is not visible.
     */
    public int getTaskViewY() {
        if (taskView != null && taskView.getVisibility() == View.VISIBLE) {
            return (int) taskView.getY();
        }
        return 0;
    }

    /**
     * Closes the task view's invite dialog, and does nothing if no header was ever bound.
     */
    public void destroy() {
        if (taskView != null) {
            taskView.dismissInviteDialog();
        }
    }

    private MembershipCouponsView.CouponsClickListener couponsListener;

    public void setCouponsListener(MembershipCouponsView.CouponsClickListener couponsListener) {
        this.couponsListener = couponsListener;
    }
}
