/*
 * Shows a modal summary of a check-in result, using one of three prize layouts depending on how
 * many kinds of reward were granted. The constructor resolves all label strings and then builds
 * the content view through initView, which caches every slot's views and wires the close and left
 * buttons. bindResult runs after construction: it stores the entity, picks a layout by testing the
 * entity's three-, two- and one-prize checks in that order, fills values with singular or plural
 * labels, and binds the right button. Each right-button handler cancels the dialog first, and some
 * then open a web page or the coupons screen.
 */
package com.lanmenix.store.home.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rm.community.common.entity.CommunityCheckInResultEntity;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.user.view.MyCouponsRPassActivity;
import com.rm.store.web.H5Activity;

/**
 * The three prize layouts live in one inflated root, and each bindResult branch shows one of them
 * and hides the other two.
 */
public class CheckInResultDialog extends InsetsDialog {

    /**
     * Label strings resolved once in the constructor. bindResult picks from each singular and
     * plural pair per count, and only counts above 1 use the plural form.
     */
    private final String storeCouponText;
    private final String couponsText;
    private final String coinText;
    private final String coinsText;
    private final String chanceText;
    private final String chancesText;
    private final String okText;
    private final String joinDrawText;
    /**
     * View references cached by initView and written by bindResult: one slot for the one-prize
     * layout, two for the two-prize layout and three for the three-prize layout.
     */
    private View onePrizeLayout;
    private TextView onePrizeValue;
    private TextView onePrizeHint;
    private ImageView onePrizeIcon;
    private View twoPrizeLayout;
    private TextView twoPrizeValue;
    private TextView twoPrizeHint;
    private ImageView twoPrizeIcon;
    private TextView twoPrizeSecondValue;
    private TextView twoPrizeSecondHint;
    private ImageView twoPrizeSecondIcon;
    private View threePrizeLayout;
    private TextView threePrizeValue;
    private TextView threePrizeHint;
    private ImageView threePrizeIcon;
    private TextView threePrizeSecondValue;
    private TextView threePrizeSecondHint;
    private ImageView threePrizeSecondIcon;
    private TextView threePrizeThirdValue;
    private TextView threePrizeThirdHint;
    private ImageView threePrizeThirdIcon;
    /**
     * Holds the last entity passed to bindResult, even a null one. The draw handlers read
     * extraLink from it at click time.
     */
    private CommunityCheckInResultEntity checkInResult;
    private TextView leftButton;
    private TextView rightButton;
    private final String checkItOutText;

    /**
     * Applies the centre animation only when a window exists, resolves the labels through the
     * owner activity, then sets the content view.
     */
    public CheckInResultDialog(@NonNull Context context) {
        super(context);
        if (null != getWindow()) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogCenterAnim;
        }
        storeCouponText = getOwnerActivity().getString(R.string.store_coupon);
        couponsText = getOwnerActivity().getString(com.lanmenix.store.R.string.coupons);
        coinText = getOwnerActivity().getString(com.lanmenix.store.R.string.coin);
        coinsText = getOwnerActivity().getString(com.lanmenix.store.R.string.coins);
        chanceText = getOwnerActivity().getString(com.lanmenix.store.R.string.chance);
        chancesText = getOwnerActivity().getString(com.lanmenix.store.R.string.chances);
        okText = getOwnerActivity().getString(R.string.store_ok);
        joinDrawText = getOwnerActivity().getString(com.lanmenix.store.R.string.join_the_draw);
        checkItOutText = getOwnerActivity().getString(com.lanmenix.store.R.string.check_it_out);
        // Runs after the labels are assigned, and it fills the view fields that bindResult writes
        // to.
        setContentView(initView());
    }

    /**
     * Bound to the right button in the three-prize case. It closes the dialog, then opens
     * extraLink in the web screen.
     */
    private void onJoinDrawClick(View view) {
        cancel();
        H5Activity.start(getOwnerActivity(), checkInResult.extraLink);
    }

    /**
     * Does the same as onJoinDrawClick, but is bound in the two-prize case when lottery chances
     * were granted.
     */
    private void onExtraLinkClick(View view) {
        cancel();
        H5Activity.start(getOwnerActivity(), checkInResult.extraLink);
    }

    /**
     * Bound when the second two-prize slot shows coupons. It closes the dialog and opens the
     * coupons screen with argument 0.
     */
    private void onCouponsClick(View view) {
        cancel();
        MyCouponsRPassActivity.start(getOwnerActivity(), 0);
    }

    /**
     * Used only in the one-prize case, where the right button is the sole button shown.
     */
    private void onOkClick(View view) {
        cancel();
    }


    @Override
    public View initView() {
        // Inflated without a parent; the constructor passes the result to setContentView.
        View rootView = LayoutInflater.from(getContext()).inflate(com.lanmenix.store.R.layout.dialog_mine_check_in_result, null, false);
        TextView titleTextView = rootView.findViewById(com.lanmenix.store.R.id.tv_title);
        // Bold text here and below comes from fake bold on each view's paint rather than from a
        // bold typeface.
        titleTextView.getPaint().setFakeBoldText(true);

        onePrizeLayout = rootView.findViewById(com.lanmenix.store.R.id.cl_one_prize);
        onePrizeValue = rootView.findViewById(com.lanmenix.store.R.id.tv_one_prize_value);
        onePrizeValue.getPaint().setFakeBoldText(true);
        onePrizeHint = rootView.findViewById(com.lanmenix.store.R.id.tv_one_prize_value_hint);
        onePrizeHint.getPaint().setFakeBoldText(true);
        onePrizeIcon = rootView.findViewById(com.lanmenix.store.R.id.iv_one_prize_value);

        twoPrizeLayout = rootView.findViewById(com.lanmenix.store.R.id.cl_two_prize);
        twoPrizeValue = rootView.findViewById(com.lanmenix.store.R.id.tv_two_prize_value1);
        twoPrizeValue.getPaint().setFakeBoldText(true);
        twoPrizeHint = rootView.findViewById(com.lanmenix.store.R.id.tv_two_prize_value_hint1);
        twoPrizeHint.getPaint().setFakeBoldText(true);
        twoPrizeIcon = rootView.findViewById(com.lanmenix.store.R.id.iv_two_prize_value1);
        twoPrizeSecondValue = rootView.findViewById(com.lanmenix.store.R.id.tv_two_prize_value2);
        twoPrizeSecondValue.getPaint().setFakeBoldText(true);
        twoPrizeSecondHint = rootView.findViewById(com.lanmenix.store.R.id.tv_two_prize_value_hint2);
        twoPrizeSecondHint.getPaint().setFakeBoldText(true);
        twoPrizeSecondIcon = rootView.findViewById(com.lanmenix.store.R.id.iv_two_prize_value2);

        threePrizeLayout = rootView.findViewById(com.lanmenix.store.R.id.cl_three_prize);
        threePrizeValue = rootView.findViewById(com.lanmenix.store.R.id.tv_three_prize_value1);
        threePrizeValue.getPaint().setFakeBoldText(true);
        threePrizeHint = rootView.findViewById(com.lanmenix.store.R.id.tv_three_prize_value_hint1);
        threePrizeHint.getPaint().setFakeBoldText(true);
        threePrizeIcon = rootView.findViewById(com.lanmenix.store.R.id.iv_three_prize_value1);
        threePrizeSecondValue = rootView.findViewById(com.lanmenix.store.R.id.tv_three_prize_value2);
        threePrizeSecondValue.getPaint().setFakeBoldText(true);
        threePrizeSecondHint = rootView.findViewById(com.lanmenix.store.R.id.tv_three_prize_value_hint2);
        threePrizeSecondHint.getPaint().setFakeBoldText(true);
        threePrizeSecondIcon = rootView.findViewById(com.lanmenix.store.R.id.iv_three_prize_value2);
        threePrizeThirdValue = rootView.findViewById(com.lanmenix.store.R.id.tv_three_prize_value3);
        threePrizeThirdValue.getPaint().setFakeBoldText(true);
        threePrizeThirdHint = rootView.findViewById(com.lanmenix.store.R.id.tv_three_prize_value_hint3);
        threePrizeThirdHint.getPaint().setFakeBoldText(true);
        threePrizeThirdIcon = rootView.findViewById(com.lanmenix.store.R.id.iv_three_prize_value3);

        leftButton = rootView.findViewById(com.lanmenix.store.R.id.tv_left);
        leftButton.getPaint().setFakeBoldText(true);
        // The left button only ever closes the dialog; bindResult just toggles whether it is
        // visible.
        leftButton.setOnClickListener(view -> {
            cancel();
        });
        rightButton = rootView.findViewById(com.lanmenix.store.R.id.tv_right);
        rightButton.getPaint().setFakeBoldText(true);

        rootView.findViewById(com.lanmenix.store.R.id.iv_close).setOnClickListener(v -> {
            cancel();
        });
        return rootView;
    }

    /**
     * If the entity or its pointsValue is null, or none of the three checks passes, no view is
     * changed and the views keep whatever state they already had.
     */
    public void bindResult(CommunityCheckInResultEntity checkInResult) {
        this.checkInResult = checkInResult;
        if (checkInResult != null && checkInResult.pointsValue != null) {
            if (checkInResult.isShowThreePrize()) {
                threePrizeLayout.setVisibility(View.VISIBLE);
                twoPrizeLayout.setVisibility(View.GONE);
                onePrizeLayout.setVisibility(View.GONE);
                threePrizeValue.setText(String.valueOf(this.checkInResult.pointsValue));
                // Example: pointsValue 1 shows "1" with coinText and pointsValue 5 shows "5" with
                // coinsText. A value of 0 also takes the singular label, because only values above
                // 1 count as plural.
                threePrizeHint.setText(this.checkInResult.pointsValue > 1 ? coinsText : coinText);
                threePrizeIcon.setImageResource(com.lanmenix.store.R.drawable.check_in_coins);
                threePrizeSecondValue.setText(String.valueOf(this.checkInResult.lotteryCount));
                threePrizeSecondHint.setText(this.checkInResult.lotteryCount > 1 ? chancesText : chanceText);
                threePrizeSecondIcon.setImageResource(com.lanmenix.store.R.drawable.check_in_gift);
                threePrizeThirdValue.setText(String.valueOf(this.checkInResult.couponCount));
                // For a single coupon the label is storeCouponText, paired with couponsText for
                // more than one.
                threePrizeThirdHint.setText(this.checkInResult.couponCount > 1 ? couponsText : storeCouponText);
                threePrizeThirdIcon.setImageResource(com.lanmenix.store.R.drawable.check_in_coupon);
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(joinDrawText);
                rightButton.setOnClickListener(this::onJoinDrawClick);
            } else if (checkInResult.isShowTwoPrize()) {
                threePrizeLayout.setVisibility(View.GONE);
                twoPrizeLayout.setVisibility(View.VISIBLE);
                onePrizeLayout.setVisibility(View.GONE);
                twoPrizeValue.setText(String.valueOf(this.checkInResult.pointsValue));
                twoPrizeHint.setText(this.checkInResult.pointsValue > 1 ? coinsText : coinText);
                twoPrizeIcon.setImageResource(com.lanmenix.store.R.drawable.check_in_coins);
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                // The second slot prefers lottery chances over coupons. If neither count is above
                // zero, the second slot and the right button's text and listener are left as they
                // were.
                if (this.checkInResult.lotteryCount > 0) {
                    twoPrizeSecondValue.setText(String.valueOf(this.checkInResult.lotteryCount));
                    twoPrizeSecondHint.setText(this.checkInResult.lotteryCount > 1 ? chancesText : chanceText);
                    twoPrizeSecondIcon.setImageResource(com.lanmenix.store.R.drawable.check_in_gift);
                    rightButton.setText(joinDrawText);
                    rightButton.setOnClickListener(this::onExtraLinkClick);
                } else if (this.checkInResult.couponCount > 0) {

                    twoPrizeSecondValue.setText(String.valueOf(this.checkInResult.couponCount));
                    twoPrizeSecondHint.setText(this.checkInResult.couponCount > 1 ? couponsText : storeCouponText);
                    twoPrizeSecondIcon.setImageResource(com.lanmenix.store.R.drawable.check_in_coupon);
                    rightButton.setText(checkItOutText);
                    rightButton.setOnClickListener(this::onCouponsClick);
                }

            } else if (checkInResult.isShowOnePrize()) {
                threePrizeLayout.setVisibility(View.GONE);
                twoPrizeLayout.setVisibility(View.GONE);
                onePrizeLayout.setVisibility(View.VISIBLE);
                onePrizeValue.setText(String.valueOf(this.checkInResult.pointsValue));
                onePrizeHint.setText(this.checkInResult.pointsValue > 1 ? coinsText : coinText);
                onePrizeIcon.setImageResource(com.lanmenix.store.R.drawable.check_in_coins);
                // The left close button is hidden, leaving a single OK button that closes the
                // dialog.
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(okText);
                rightButton.setOnClickListener(this::onOkClick);
            }
        }
    }
}
