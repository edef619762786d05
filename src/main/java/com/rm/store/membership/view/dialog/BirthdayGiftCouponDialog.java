/*
 * Shows a birthday popup that lists gift coupons. The constructor builds the adapter over the
 * couponEntities list, sets the layout from initView, and wires the adapter's jump listener to
 * cancel the dialog. setCoupons later fills that same list, resizes the card and writes the coupon
 * count into the description. setCoupons depends on initView having already assigned contentView
 * and descriptionView, which the constructor does. The title and description show only if the
 * session reports a login when the dialog is built, and the nickname is read once at that time.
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
import com.rm.store.membership.view.adapter.MembershipGiftCouponAdapter;

import java.util.ArrayList;
import java.util.List;

public class BirthdayGiftCouponDialog extends BaseDialog2 {

    private TextView descriptionView;

    private RoundView contentView;

    /**
     * The adapter is given this same list, so setCoupons edits it in place instead of replacing
     * it.
     */
    private List<MembershipGiftCouponEntity> couponEntities = new ArrayList<>();

    private MembershipGiftCouponAdapter couponAdapter;

    public BirthdayGiftCouponDialog(@NonNull Context context) {
        super(context);
        // The window can be null, so the centre animation style is set only when one exists.
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogCenterAnim;
        }
        couponAdapter =
                new MembershipGiftCouponAdapter(getOwnerActivity(), R.layout.store_adapter_membership_gift_coupon, couponEntities);
        // When the adapter fires this listener, the dialog cancels itself, so leaving through a
        // coupon also closes the popup.
        couponAdapter.setJumpListener(new CommonSingleListener<Void>() {
            @Override
            public void change(Void o) {
                cancel();
            }
        });
        setContentView(initView());
    }

    /**
     * Returns this so calls can be chained. A null or empty list returns early and leaves the
     * size, the text and any earlier coupons unchanged.
     */
    public BirthdayGiftCouponDialog setCoupons(List<MembershipGiftCouponEntity> giftCouponEntities) {
        int couponNumber = giftCouponEntities == null ? 0 : giftCouponEntities.size();
        if (couponNumber == 0) {
            return this;
        }
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // 设置比例
        if (layoutParams != null) {
            layoutParams.width = DensityUtil.dp(324f);
            // Card height follows the count: one coupon gives 212dp, two give 292dp, and three or
            // more give 308dp. The width is always 324dp, so five coupons, for example, take the
            // last branch.
            if (couponNumber == 1) {
                layoutParams.height = DensityUtil.dp(212f);
            } else if (couponNumber == 2) {
                layoutParams.height = DensityUtil.dp(292f);
            } else {
                layoutParams.height = DensityUtil.dp(308F);
            }
        }
        contentView.setLayoutParams(layoutParams);
        // 输入文字
        descriptionView.setText(String.format(getContext().getResources().getString(R.string.store_birthday_give_coupon_format), couponNumber));
        // The list is cleared first, so a second call replaces the coupons rather than appending.
        // notifyDataSetChanged then redraws the rows from the updated list.
        couponEntities.clear();
        couponEntities.addAll(giftCouponEntities);
        couponAdapter.notifyDataSetChanged();
        return this;
    }

    @Override
    public View initView() {
        View dialogRootView = LayoutInflater.from(getContext())
                .inflate(R.layout.store_dialog_membership_brithday_gift, null, false);
        // An empty listener makes the root clickable, so taps on it are consumed and do nothing.
        dialogRootView.setOnClickListener(v -> {
        });
        // 背景
        contentView = dialogRootView.findViewById(R.id.view_content);
        contentView.setRadius(com.lanmenix.base.R.dimen.dp_18);
        // 标题
        TextView titleView = dialogRootView.findViewById(R.id.tv_title);
        // Visibility is fixed once, from the login state at the time the view is built.
        titleView.setVisibility(StoreUserSession.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        titleView.setText(String.format(getContext().getResources()
                .getString(R.string.store_happy_birthday_format), StoreUserSession.getInstance().getNickname()));
        // 描述
        descriptionView = dialogRootView.findViewById(R.id.tv_description);
        descriptionView.setVisibility(StoreUserSession.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        // 优惠券列表
        RecyclerView giftCouponView = dialogRootView.findViewById(R.id.rv_content);
        giftCouponView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter passed here is the one the constructor created before calling initView, so
        // it is never null at this point.
        giftCouponView.setAdapter(couponAdapter);
        // 关闭按钮
        ImageView closeButton = dialogRootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(v -> BirthdayGiftCouponDialog.this.cancel());
        return dialogRootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the window already exists when the status bar is made
        // translucent.
        StatusBarUtil.setTranslucent(getWindow());
    }
}
