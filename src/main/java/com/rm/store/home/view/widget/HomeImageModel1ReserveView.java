/*
 * Overlays a reserve button and a reservation count on a home image item and handles taps on them.
 * bind hides the view unless the item carries an active reserve config. Otherwise it positions the
 * view inside its FrameLayout parent with margins scaled from a 360-wide design, styles the button
 * by reserved state and formats the count. A button tap either reports an earlier reservation,
 * sends the user to login, or submits the reservation through HomeDataSource. Any submission
 * outcome, and any tap on the content area, ends in a jump to the item's target page through
 * postJump and startJump, and the entity given to bind is captured by both listeners and updated
 * in place on success.
 */
package com.rm.store.home.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.ResultCallback;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.util.ToastUtil;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.home.model.data.HomeDataSource;
import com.rm.store.home.model.entity.HomeItemContentEntity;
import com.rm.store.home.model.entity.HomeItemContentReserveEntity;

import java.math.BigDecimal;

/**
 * 首页预约View
 */
public class HomeImageModel1ReserveView extends FrameLayout {
    /**
     * Root of the inflated layout; a tap on it opens the item's page without reserving.
     */
    private ConstraintLayout contentLayout;
    private TextView reserveText;
    private TextView reserveNumText;
    /**
     * Sends the reservation request and records reserved SKUs; each view owns its own instance.
     */
    private HomeDataSource dataSource = new HomeDataSource();


    public HomeImageModel1ReserveView(@NonNull Context context) {
        this(context, null);
    }

    public HomeImageModel1ReserveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeImageModel1ReserveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation runs in the constructor so the text views exist before any bind call.
        initViews();
    }


    private void initViews() {
        // Because the layout is inflated without a parent, its root's own layout_width and
        // layout_height attributes are not applied when it is added as this view's only child.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_home_image_model1_reserve, null, false);
        reserveText = contentView.findViewById(R.id.tv_reserve);
        reserveNumText = contentView.findViewById(R.id.tv_reserve_num);
        contentLayout = contentView.findViewById(R.id.ll_content_all);
        addView(contentView);
    }

    /**
     * 延迟跳到对应的详情页面
     *
     * @param contentEntity 首页数据
     */
    private void postJump(HomeItemContentEntity contentEntity, int delayMills) {
        // A null entity makes both click paths a no-op instead of failing later in startJump.
        if (contentEntity == null) {
            return;
        }
        // Callers pass 500 ms after a reservation result and 0 for a plain content tap.
        HandlerUtil.postDelayed(() -> startJump(contentEntity), delayMills);
    }

    /**
     * 跳转到具体页面
     *
     * @param contentEntity 首页数据
     */
    private void startJump(HomeItemContentEntity contentEntity) {
        // The context is cast to Activity, so this view must be created with an Activity context
        // or the cast throws; the last argument is the source tag handed to the start helper.
        RmStoreActivityStartHelper.get().start((Activity) getContext(), contentEntity.redirectType, contentEntity.resource, contentEntity.getExtra(), "homeProductModel1");
    }

    /**
     * 预约点击
     *
     * @param contentEntity 模板数据
     * @param view          点击View
     */
    private void onReserveClick(HomeItemContentEntity contentEntity, View view) {
        // The checks run in order: an already reserved item only shows a toast, a logged-out user
        // is sent to login with no request made, and only then is the reservation sent.
        if (contentEntity.localReserveState) {
            ToastUtil.show(getContext().getString(R.string.store_home_model1_reserve_reserved_toast));
            return;
        }
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            RmStoreActivityStartHelper.get().startLogin((Activity) getContext());
            return;
        }
        dataSource.clickReserve(contentEntity.localReserveSpuId, contentEntity.localReserveSkuId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                ToastUtil.show(message);
                // Even on failure the user is still taken to the item's page 500 ms after the
                // server message is shown.
                postJump(contentEntity, 500);
            }

            @Override
            public void onSuccess(StoreResponseEntity response) {
                // The entity is changed in place, so a later bind of this same entity, such as
                // after the update key posted below, shows the reserved style and the incremented
                // count.
                contentEntity.localReserveState = true;
                contentEntity.localReserveCount++;
                ToastUtil.show(HomeImageModel1ReserveView.this.getContext().getString(R.string.store_new_product_reserve_success_hint_title));
                RxBus.getInstance().postKey("update_adapter_view");
                // The SKU is recorded through the data source only after the in-memory update.
                dataSource.insertReserveDao(contentEntity.localReserveSkuId);
                postJump(contentEntity, 500);
            }
        });
    }

    /**
     * 内容点击
     *
     * @param contentEntity 内容数据
     * @param view          点击控件
     */
    private void onContentClick(HomeItemContentEntity contentEntity, View view) {
        // A content tap jumps with no delay and no login or reservation check.
        postJump(contentEntity, 0);
    }

    /**
     * Both colors go through Color.parseColor, which throws IllegalArgumentException on a
     * malformed string. Direction 2 gives a left-to-right gradient and any other value
     * top-to-bottom; the rounded drawable replaces the button's whole background.
     */
    private void applyGradientBackground(String startColor, String endColor, int gradientDirection) {
        int[] colors = {Color.parseColor(startColor), Color.parseColor(endColor)};
        GradientDrawable.Orientation orientation = gradientDirection == 2 ? GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.TOP_BOTTOM;
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        gradientDrawable.setCornerRadius(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_40));
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        reserveText.setBackground(gradientDrawable);
    }


    /**
     * 绑定数据
     *
     * @param contentEntity 模板数据
     * @param designWidth   图片宽度，边距按 360 的设计宽度缩放
     */
    public void bind(HomeItemContentEntity contentEntity, int designWidth) {
        // Any failed condition hides the whole view: the reserve config must be enabled and
        // present, and the item must be flagged as locally added.
        if (contentEntity == null
                || !contentEntity.isShowReserveConfig()
                || contentEntity.reservationConfig == null
                || !contentEntity.isLocalReserveAdded) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        HomeItemContentReserveEntity reserveEntity = contentEntity.reservationConfig;
        // Positioning runs only when layout params are already set, and the cast assumes the
        // FrameLayout params that the parent sets before calling bind.
        if (getLayoutParams() != null) {
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            // Margins are in units of a 360-wide design scaled to designWidth: a margin of 20 with
            // designWidth 720 gives 20 × 2 = 40 px, truncated to int.
            float topMargin = reserveEntity.margin * ((float) (designWidth) / 360f);
            // The vertical branch assigns gravity outright, clearing what an earlier bind set, and
            // the horizontal branch then ORs into it. portraitMode 2 anchors to the bottom with
            // the margin below; any other value anchors to the top.
            if (reserveEntity.portraitMode == 2) {
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = (int) topMargin;
            } else {
                layoutParams.gravity = Gravity.TOP;
                layoutParams.topMargin = (int) topMargin;
                layoutParams.bottomMargin = 0;
            }
            float leftMargin = reserveEntity.landscapeModeMargin * ((float) (designWidth) / 360f);
            // landscapeMode 3 anchors to the end side using the right margin; any other value
            // anchors to the start side using the left margin.
            if (reserveEntity.landscapeMode == 3) {
                layoutParams.gravity |= Gravity.END;
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = (int) leftMargin;
            } else {
                layoutParams.gravity |= Gravity.START;
                layoutParams.leftMargin = (int) leftMargin;
                layoutParams.rightMargin = 0;
            }
            setLayoutParams(layoutParams);
        }
        // Reserved items get fixed grey text and a fixed background; unreserved ones use the
        // config text and colors, chosen by brightBackground.
        if (contentEntity.localReserveState) {
            reserveText.setText(getContext().getString(R.string.store_home_model1_reserve_reserved));
            reserveText.setTextColor(getContext().getResources().getColor(R.color.store_color_888888));
            reserveText.setBackground(getContext().getDrawable(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick));
        } else {
            reserveText.setText(reserveEntity.buttonText);
            reserveText.setTextColor(Color.parseColor(reserveEntity.getButtonTextColor(contentEntity.brightBackground)));
            applyGradientBackground(reserveEntity.getButtonColorStart(contentEntity.brightBackground),
                    reserveEntity.getButtonColorEnd(contentEntity.brightBackground),
                    reserveEntity.gradientDirection);
        }
        reserveText.getPaint().setFakeBoldText(true);
        double num = 0;
        String countTxt;
        // Approximate mode divides by 10000 and keeps two decimals in the China region, or divides
        // by 1000 and keeps one elsewhere, rounding HALF_DOWN and stripping trailing zeros. A
        // count of 12345 gives 1.23 and 12.3 respectively; 1000 outside China gives 1.0, shown as
        // 1.
        if (!reserveEntity.isExactReservationCount) {
            BigDecimal numBigDecimal;
            if (RegionHelper.get().isChina()) {
                // new BigDecimal(double) keeps the double's exact binary value, so rounding
                // applies to that value rather than to the decimal quotient.
                numBigDecimal = new BigDecimal(((double) contentEntity.localReserveCount) / 10000d).setScale(2, BigDecimal.ROUND_HALF_DOWN);
            } else {
                numBigDecimal = new BigDecimal(((double) contentEntity.localReserveCount) / 1000d).setScale(1, BigDecimal.ROUND_HALF_DOWN);
            }
            String numText = numBigDecimal.stripTrailingZeros().toPlainString();
            // num keeps the rounded value, so a small count such as 40 in the China branch becomes
            // 0.00 and the count is hidden below.
            num = numBigDecimal.doubleValue();
            countTxt = String.format(getContext().getString(R.string.store_home_model1_reserve_num_divisor), numText);
        } else {
            countTxt = String.format(getContext().getString(R.string.store_home_model1_reserve_num), String.valueOf(contentEntity.localReserveCount));
            num = contentEntity.localReserveCount;
        }
        reserveNumText.setText(countTxt);
        // The count shows only when the config enables it and the value is above zero.
        reserveNumText.setVisibility(!reserveEntity.isReservationCountDisplay || !(num > 0) ? GONE : VISIBLE);
        reserveNumText.setTextColor(contentEntity.brightBackground ? getContext().getResources().getColor(com.lanmenix.base.R.color.color_000000) : getContext().getResources().getColor(com.lanmenix.base.R.color.color_ffffff));
        // Listeners are replaced on each bind so they capture the latest entity.
        reserveText.setOnClickListener(v -> onReserveClick(contentEntity, v));
        contentLayout.setOnClickListener(v -> onContentClick(contentEntity, v));

    }


}
