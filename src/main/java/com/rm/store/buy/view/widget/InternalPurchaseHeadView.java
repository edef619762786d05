/*
 * Header for the internal purchase page. It shows the user's avatar, name and id, and opens the
 * coupon or order screens from two tappable areas. initViews inflates the layout once and keeps
 * references to its children. bindData fills them from a switch entity and reports a view event
 * each time it runs. Both click targets cast the view's context to Activity, so the view must be
 * created with an Activity context.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.InternalPurchaseSwitchEntity;
import com.rm.store.buy.view.InternalPurchaseCouponActivity;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.user.view.MyOrderActivity;

import java.util.HashMap;

/**
 * 内购头部view
 */
public class InternalPurchaseHeadView extends FrameLayout {

    /**
     * 用户头像view
     */
    private ImageFilterView avatarView;

    /**
     * 用户名view
     */
    private TextView userNameView;

    /**
     * 用户ID view
     */
    private TextView userIdView;

    /**
     * 优惠券文本view
     */
    private TextView couponView;

    /**
     * 优惠券 view
     */
    private LinearLayout couponLayout;

    /**
     * 订单文本view
     */
    private TextView orderView;

    /**
     * order view
     */
    private LinearLayout orderLayout;

    public InternalPurchaseHeadView(@NonNull Context context) {
        this(context, null);
    }

    public InternalPurchaseHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InternalPurchaseHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with a null root drops the layout root's own layout params; addView below then
        // gives it the FrameLayout's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_internal_purchase_head, null, false);
        avatarView = view.findViewById(R.id.iv_user_avatar);
        userNameView = view.findViewById(R.id.tv_user_name);
        // setFakeBoldText thickens the strokes of the name, coupon and order labels without
        // needing a bold typeface.
        userNameView.getPaint().setFakeBoldText(true);
        userIdView = view.findViewById(R.id.tv_user_id);
        couponView = view.findViewById(R.id.tv_user_coupon);
        couponView.getPaint().setFakeBoldText(true);
        couponLayout = view.findViewById(R.id.ll_coupon);
        orderView = view.findViewById(R.id.tv_user_order);
        orderView.getPaint().setFakeBoldText(true);
        orderLayout = view.findViewById(R.id.ll_order);

        // The listeners sit on the enclosing layouts rather than on the text views, so the whole
        // area around each label is tappable.
        couponLayout.setOnClickListener(this::onCouponClick);
        orderLayout.setOnClickListener(this::onOrderClick);

        addView(view);
    }

    private void onCouponClick(View view) {
        // The cast throws a ClassCastException if the view was built from a context that is not an
        // Activity.
        InternalPurchaseCouponActivity.start((Activity) getContext());
    }

    private void onOrderClick(View view) {
        MyOrderActivity.start((Activity) getContext());
    }

    public void bindData(InternalPurchaseSwitchEntity internalPurchaseSwitchEntity) {
        if (internalPurchaseSwitchEntity == null) {
            return;
        }
        // The avatar is loaded only when ttImage is non-empty; otherwise the previous image or the
        // layout default stays.
        if (!TextUtils.isEmpty(internalPurchaseSwitchEntity.ttImage)) {
            ImageLoader2.getInstance().loadUrl(getContext(), internalPurchaseSwitchEntity.ttImage, avatarView);
        }
        userNameView.setText(internalPurchaseSwitchEntity.userName);
        userIdView.setText(internalPurchaseSwitchEntity.ttId);
        // Every bindData call with a non-null entity logs one "internalPurchaseViewV2" event that
        // carries the current login state, so rebinding logs the event again.
        HashMap<String,String> extraParams = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", StoreUserSession.getInstance().isLoggedIn())
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent(
                "internalPurchaseViewV2", "internal_purchase", extraParams);

    }
}
