/*
 * Shows a live-stream coupon in a dialog that closes itself after five seconds. The constructor
 * caches two format strings and inflates the layout through initView, which must run first because
 * bind writes into the views it looks up there. bind fills the title and description from a
 * LiveCouponEntity and, if no timer is running, starts a CountDownTimer whose ticks update the
 * countdown label and whose finish dismisses the dialog. The close icon and the timer's finish
 * both cancel and null the shared countDownTimer field, which is what lets the next bind start a
 * fresh count.
 */
package com.rm.store.live.view.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanmenix.base.widget.BaseDialog2;
import com.rm.store.R;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.live.model.entity.LiveCouponEntity;

/**
 * @描述 优惠券-弹窗
 */
public class CouponDialog extends BaseDialog2 {

    /**
     * Null whenever no countdown is running; bind checks this to decide whether to reset
     * remainingSeconds and start a new timer.
     */
    public CountDownTimer countDownTimer;

    public TextView receiveView;

    private TextView countDownView;

    private TextView titleView;

    private TextView descriptionView;

    private final String priceFormat;

    private final String offText;

    // 倒计时
    int remainingSeconds = 5;

    public CouponDialog(@NonNull Context context) {
        super(context);
        priceFormat = context.getResources().getString(R.string.store_sku_price);
        offText = context.getResources().getString(R.string.store_off);
        setContentView(initView());
    }


    public void bind(LiveCouponEntity liveCouponEntity) {
        if (liveCouponEntity == null) {
            return;
        }
        // Without a max award count the title is only the template name; otherwise both values are
        // fed into the count format string.
        if (TextUtils.isEmpty(liveCouponEntity.maxAwardNum)) {
            titleView.setText(liveCouponEntity.prizeTplName);
        } else {
            titleView.setText(String.format(getContext().getString(R.string.store_live_number_of_coupons), liveCouponEntity.prizeTplName, liveCouponEntity.maxAwardNum));
        }
        // 抽到折扣卷，提示是几折
        if (liveCouponEntity.prizeType.byteValue() == 6) {
            // The same two-slot price format is reused: here it takes the discount text and, only
            // when discount is above zero, the off label; in the other branch it takes the region
            // currency symbol and the formatted coupon amount.
            descriptionView.setText(String.format(priceFormat,
                    liveCouponEntity.getDiscountStr(),
                    liveCouponEntity.discount > 0 ? offText : ""));
        } else {
            descriptionView.setText(String.format(priceFormat,
                    RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(liveCouponEntity.couponAmount)));
        }
        // A bind while a timer is already running keeps the current count and starts no second
        // timer, so rebinding mid-countdown does not extend the five seconds.
        if (countDownTimer == null) {
            remainingSeconds = 5;
        }
        countDownView.setText(String.format(getContext().getString(R.string.store_live_coupon_automatic_close), String.valueOf(remainingSeconds)));
        if (countDownTimer == null) {
            // 创建倒计时对象，总时长5秒，间隔1秒
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick lowers the shared counter by one and redraws the label; the shown
                    // number comes from remainingSeconds, not from millisUntilFinished.
                    remainingSeconds--;
                    countDownView.setText(String.format(getContext().getString(R.string.store_live_coupon_automatic_close), String.valueOf(remainingSeconds)));
                }

                @Override
                public void onFinish() {
                    // 倒计时结束后的操作
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    dismiss();
                }
            };

            // 开始倒计时
            countDownTimer.start();
        }
    }

    /**
     * @描述 view
     */
    @Override
    public View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_live_coupon, null, false);
        titleView = view.findViewById(R.id.tv_title);
        descriptionView = view.findViewById(R.id.tv_description);
        receiveView = view.findViewById(R.id.tv_receive);
        countDownView = view.findViewById(R.id.tv_count_down);
        ImageView closeView = view.findViewById(R.id.iv_close);
        // Cancelling before dismiss stops later ticks from touching the label, and clearing the
        // field makes the next bind restart from 5.
        closeView.setOnClickListener(v -> {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            dismiss();
        });
        return view;
    }
}
