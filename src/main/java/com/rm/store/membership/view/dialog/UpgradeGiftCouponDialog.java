/*
 * Shows a level-up popup that lists gift coupons. The adapter is created during field
 * initialisation over couponEntities. The constructor wires the adapter's listener to cancel the
 * dialog and attaches the layout from initView. setUpgradeEntity then resizes the card, writes the
 * level name into the title and the coupon count into the description, and refreshes the shared
 * list. It relies on initView having already assigned titleView, descriptionView and contentView.
 * The title and description are visible only if the user was logged in when the view was built.
 */
package com.rm.store.membership.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.widget.BaseDialog2;
import com.rm.base.widget.RoundView;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.membership.model.entity.MembershipGiftCouponEntity;
import com.rm.store.membership.model.entity.MembershipUpgradeEntity;
import com.rm.store.membership.view.adapter.MembershipGiftCouponAdapter;

import java.util.ArrayList;
import java.util.List;

public class UpgradeGiftCouponDialog extends BaseDialog2 {

    private TextView titleView;
    private TextView descriptionView;

    private RoundView contentView;

    /**
     * This field must stay above couponAdapter, because field initialisers run in order and the
     * adapter is handed this list.
     */
    private List<MembershipGiftCouponEntity> couponEntities = new ArrayList<>();

    /**
     * Built after super(context) returns and before the constructor body runs, so the listener can
     * be attached on the next line.
     */
    private MembershipGiftCouponAdapter couponAdapter = new MembershipGiftCouponAdapter(getOwnerActivity(), R.layout.store_adapter_membership_gift_coupon, couponEntities);

    public UpgradeGiftCouponDialog(@NonNull Context context) {
        super(context);
        // When the adapter fires this listener, the dialog cancels itself.
        couponAdapter.setJumpListener(new CommonSingleListener<Void>() {
            @Override
            public void change(Void aVoid) {
                cancel();
            }
        });
        setContentView(initView());
    }

    /**
     * Returns this for chaining. A null entity, or a null or empty couponList, returns early and
     * changes nothing, including the title.
     */
    public UpgradeGiftCouponDialog setUpgradeEntity(MembershipUpgradeEntity upgradeEntity) {
        if (upgradeEntity == null) {
            return this;
        }
        int couponNumber = upgradeEntity.couponList == null ? 0 : upgradeEntity.couponList.size();
        if (couponNumber == 0) {
            return this;
        }
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // 设置比例
        if (layoutParams != null) {
            layoutParams.width = DensityUtil.dp(320f);
            // Heights are 208dp for one coupon, 288dp for two and 304dp for three or more, with
            // the width fixed at 320dp.
            if (couponNumber == 1) {
                layoutParams.height = DensityUtil.dp(208f);
            } else if (couponNumber == 2) {
                layoutParams.height = DensityUtil.dp(288f);
            } else {
                layoutParams.height = DensityUtil.dp(304F);
            }
        }
        contentView.setLayoutParams(layoutParams);
        // 输入文字
        titleView.setText(String.format(getContext().getResources()
                .getString(R.string.store_membership_upgrade_hint_format), upgradeEntity.levelName));
        descriptionView.setText(String.format(getContext().getResources()
                .getString(R.string.store_membership_upgrade_give_coupon_format), couponNumber));
        couponEntities.clear();
        // Clearing before adding makes repeated calls replace the coupons. The adapter sees the
        // change because it holds this same list.
        couponEntities.addAll(upgradeEntity.couponList);
        couponAdapter.notifyDataSetChanged();
        return this;
    }

    @Override
    public View initView() {
        View dialogRootView = LayoutInflater.from(getContext())
                .inflate(R.layout.store_dialog_membership_upgrade_gift, null, false);
        // The empty listener makes the root clickable, so taps on it are consumed.
        dialogRootView.setOnClickListener(v -> {
        });
        // 背景
        contentView = dialogRootView.findViewById(R.id.view_content);
        contentView.setRadius(com.lanmenix.base.R.dimen.dp_18);
        // 标题
        titleView = dialogRootView.findViewById(R.id.tv_title);
        // Visibility is decided from the login state at build time only.
        titleView.setVisibility(StoreUserSession.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        // 描述
        descriptionView = dialogRootView.findViewById(R.id.tv_description);
        descriptionView.setVisibility(StoreUserSession.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        // 优惠券列表
        RecyclerView giftCouponView = dialogRootView.findViewById(R.id.rv_content);
        giftCouponView.setLayoutManager(new LinearLayoutManager(getContext()));
        giftCouponView.setAdapter(couponAdapter);
        // 关闭按钮
        ImageView closeButton = dialogRootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(v -> UpgradeGiftCouponDialog.this.cancel());
        return dialogRootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(getWindow());
    }
}
