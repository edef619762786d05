/*
 * Shows the crowdfunding state on a product detail page: progress figures, a dated timeline, the
 * draw result with a grid of winners, and a countdown to the end time. setData is the entry point.
 * It stores the entity, hides the view on null, and sizes the winner cells for one or two columns
 * from the screen width. It then binds the progress and the award result, and starts the countdown
 * only when actStatus is 1. The timeline and countdown use ServerTimeSync server time rather than
 * device time. Each tick and the finish are reported to an optional CountdownChangeListener.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.gridlayout.widget.GridLayout;

import com.lanmenix.base.R;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.TextSizeConfig;
import com.rm.store.buy.model.entity.ProductDetailCrowdfundingEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.ServerTimeSync;

import java.util.List;

/**
 * 商详的众筹
 */
public class ProductCrowdfundingView extends FrameLayout {
    private ProductDetailCrowdfundingEntity crowdfundingEntity;

    // 进度
    private LinearLayout progressLayout;
    private ProgressBar progressBar;
    private TextView progressText;
    private ImageView hotIcon;

    private TextView participantsLabel;
    private TextView participantsValue;
    private TextView fundsRaisedLabel;
    private TextView fundsRaisedValue;
    private TextView endTimeLabel;
    private TextView endTimeValue;

    // 众筹状态展示
    private View timeLine;
    private ProgressBar timeProgressBar;
    private ImageView createDot;
    private ImageView startDot;
    private ImageView endDot;
    private ImageView shipEndDot;
    private TextView createTimeText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView shipEndTimeText;
    private TextView startLabel;
    private TextView participationLabel;
    private TextView shippingText;

    // 开奖结果
    private LinearLayout awardedLayout;
    private ImageView awardedResultIcon;
    private TextView awardedResultText;
    private GridLayout winnerGrid;
    private TextView shipHintText;

    /**
     * itemWidth is set in setData and itemHeight in initDimens. createWinnerItem reads both, so
     * setData must compute the width before bindAwardResult builds any cells.
     */
    private int itemWidth;
    private int itemHeight;

    /**
     * Filled with the raw progress percentage by bindProgress.
     */
    private String progressFormat;

    /**
     * At most one timer is kept, because startCountdown cancels the previous one before creating a
     * new one.
     */
    private CountDownTimer countDownTimer;

    /**
     * Optional. A null listener makes the countdown update only endTimeValue.
     */
    private CountdownChangeListener countdownListener;

    public ProductCrowdfundingView(@NonNull Context context) {
        this(context, null);
    }

    public ProductCrowdfundingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductCrowdfundingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens();
        initViews();
    }

    /**
     * Builds one fixed-size winner cell holding a circular avatar and a one-line, end-ellipsized
     * name. When there are several winners the content is vertically centered and starts at the
     * left, while a single winner is centered both ways.
     */
    private View createWinnerItem(int winnerSize, ProductDetailCrowdfundingEntity.WinnerList winner) {
        LinearLayout container = new LinearLayout(getContext());
        // GridLayout params are used because the cell is added to winnerGrid. The width and height
        // come from the fields computed earlier.
        ViewGroup.MarginLayoutParams layoutParams = new GridLayout.LayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        container.setLayoutParams(layoutParams);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        container.setPadding(padding, 0, padding, 0);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(winnerSize > 1 ? Gravity.CENTER_VERTICAL : Gravity.CENTER);

        int headImgWidth = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        int headImgMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        ImageFilterView headImgView = new ImageFilterView(getContext());
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(headImgWidth, headImgWidth);
        layoutParams1.rightMargin = headImgMargin;
        headImgView.setLayoutParams(layoutParams1);
        headImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A round percent of 1.0 clips the avatar into a full circle.
        headImgView.setRoundPercent(1.0f);
        container.addView(headImgView);

        ImageLoader2.getInstance().loadUrl(getContext(), winner.avatarUrl, headImgView);
        // The load is requested even for an empty URL, and the avatar view is then hidden so that
        // the name starts at the cell edge.
        headImgView.setVisibility(TextUtils.isEmpty(winner.avatarUrl) ? GONE : VISIBLE);

        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setTextSize(TextSizeConfig.TEXT_SIZE_SMALL);
        container.addView(textView);

        textView.setText(winner.userName);
        return container;
    }

    private void initDimens() {
        itemHeight = getResources().getDimensionPixelOffset(R.dimen.dp_24);
        progressFormat = getResources().getString(com.rm.store.R.string.store_coupon_discount);
    }

    private void initViews() {
        // 1.添加进度
        // 2.众筹状态
        // 3.开奖结果
        View view = LayoutInflater.from(getContext()).inflate(com.rm.store.R.layout.store_view_product_details_crowdfunding, this, false);

        progressLayout = view.findViewById(com.rm.store.R.id.ll_crow_progress);
        progressBar = view.findViewById(com.rm.store.R.id.pb_crow_progress);
        progressText = view.findViewById(com.rm.store.R.id.tv_crow_progress);
        hotIcon = view.findViewById(com.rm.store.R.id.iv_crow_hot);
        participantsLabel = view.findViewById(com.rm.store.R.id.tv_crow_participants);
        participantsValue = view.findViewById(com.rm.store.R.id.tv_crow_participants_value);
        fundsRaisedLabel = view.findViewById(com.rm.store.R.id.tv_crow_funds_raised);
        fundsRaisedValue = view.findViewById(com.rm.store.R.id.tv_crow_funds_raised_value);
        endTimeLabel = view.findViewById(com.rm.store.R.id.tv_crow_end_time);
        endTimeValue = view.findViewById(com.rm.store.R.id.tv_crow_end_time_value);

        timeLine = view.findViewById(com.rm.store.R.id.view_crow_time_line);
        timeProgressBar = view.findViewById(com.rm.store.R.id.pb_crow_progress_time);
        createDot = view.findViewById(com.rm.store.R.id.iv_crow_dot_time_create);
        startDot = view.findViewById(com.rm.store.R.id.iv_crow_dot_time_start);
        endDot = view.findViewById(com.rm.store.R.id.iv_crow_dot_time_end);
        shipEndDot = view.findViewById(com.rm.store.R.id.iv_crow_dot_time_ship_end);
        createTimeText = view.findViewById(com.rm.store.R.id.tv_crow_time_create);
        startTimeText = view.findViewById(com.rm.store.R.id.tv_crow_time_start);
        endTimeText = view.findViewById(com.rm.store.R.id.tv_crow_time_end);
        shipEndTimeText = view.findViewById(com.rm.store.R.id.tv_crow_time_ship_end);
        startLabel = view.findViewById(com.rm.store.R.id.tv_crow_start);
        participationLabel = view.findViewById(com.rm.store.R.id.tv_crow_participation);
        shippingText = view.findViewById(com.rm.store.R.id.tv_crow_shipping);

        awardedLayout = view.findViewById(com.rm.store.R.id.ll_crow_awarded);
        awardedResultIcon = view.findViewById(com.rm.store.R.id.iv_crow_awarded_result);
        awardedResultText = view.findViewById(com.rm.store.R.id.tv_crow_awarded_result);
        winnerGrid = view.findViewById(com.rm.store.R.id.gv_crow_awarded_result_list);
        shipHintText = view.findViewById(com.rm.store.R.id.tv_crow_awarded_ship_hint);

        addView(view);
    }

    /**
     * actStatus 0 and 1 hide the result block. Any other status clears the grid and shows one of
     * two things. Before the draw it shows a single placeholder cell with the announcing text.
     * After the draw it shows the win or loss icon and text only when smallAmountSupport is set,
     * followed by one cell per winner.
     */
    private void bindAwardResult(ProductDetailCrowdfundingEntity crowdfundingEntity) {
        if (crowdfundingEntity == null) {
            return;
        }
        if (crowdfundingEntity.actStatus == 0
                || crowdfundingEntity.actStatus == 1) {
            // 预热中或进行中不显示结果
            awardedLayout.setVisibility(GONE);
            return;
        }
        awardedLayout.setVisibility(VISIBLE);
        // The grid is cleared so that repeated setData calls do not stack cells from earlier
        // binds.
        winnerGrid.removeAllViews();
        if (!crowdfundingEntity.isAwardPrize) {
            // 开奖未开始
            awardedResultIcon.setVisibility(GONE);
            awardedResultText.setVisibility(GONE);
            shipHintText.setVisibility(GONE);

            // The placeholder has only a name and no avatar URL, so its avatar is hidden. Passing
            // a size of 1 centers the text.
            ProductDetailCrowdfundingEntity.WinnerList winnerList = new ProductDetailCrowdfundingEntity.WinnerList();
            winnerList.userName = getResources().getString(com.rm.store.R.string.store_crow_result_announcing);
            winnerGrid.addView(createWinnerItem(1, winnerList));
        } else {
            // 已经开奖，是否显示结果
            if (crowdfundingEntity.smallAmountSupport) {
                awardedResultIcon.setVisibility(VISIBLE);
                awardedResultText.setVisibility(VISIBLE);
                shipHintText.setVisibility(VISIBLE);

                awardedResultIcon.setImageResource(crowdfundingEntity.isWinner ?
                        com.rm.store.R.drawable.store_common_star_struck : com.rm.store.R.drawable.store_common_crying_face);
                awardedResultText.setText(getResources().getString(crowdfundingEntity.isWinner ?
                        com.rm.store.R.string.store_crow_awarded_hint : com.rm.store.R.string.store_crow_not_awarded_hint));
            } else {
                awardedResultIcon.setVisibility(GONE);
                awardedResultText.setVisibility(GONE);
                shipHintText.setVisibility(GONE);
            }
            // A null winner list counts as zero and hides the grid.
            int winnerCount = crowdfundingEntity.winnerList == null ? 0 : crowdfundingEntity.winnerList.size();
            winnerGrid.setVisibility(winnerCount == 0 ? GONE : VISIBLE);
            if (winnerCount > 0) {
                for (ProductDetailCrowdfundingEntity.WinnerList data : crowdfundingEntity.winnerList) {
                    winnerGrid.addView(createWinnerItem(winnerCount, data));
                }
            }
        }
    }

    /**
     * Non-positive values are ignored. The updateCountdownText(0) calls in startCountdown and
     * onFinish therefore change no text and fire no tick.
     */
    private void updateCountdownText(long millisUntilFinished) {
        if (endTimeValue == null || crowdfundingEntity == null) {
            return;
        }
        if (millisUntilFinished <= 0) {
            return;
        }
        endTimeValue.setText(crowdfundingEntity.getTimeWrapStr(getContext(), millisUntilFinished));
        if (countdownListener != null) {
            countdownListener.onCountdownTick(FormatUtil.formatCountDownLeft(getContext(), millisUntilFinished));
        }
    }

    /**
     * actStatus 1 or 2 shows the support count, the raised amount, the end-time label and a bar
     * capped at 100. Any other status shows the reserve count, the target amount, the start-time
     * label and an empty bar.
     */
    private void bindProgress(ProductDetailCrowdfundingEntity progressEntity) {
        if (progressEntity == null) {
            return;
        }
        // The bar is clamped but the text and the hot icon use the raw value. For example, 150
        // fills the bar, prints 150 and shows the hot icon.
        progressBar.setProgress(progressEntity.actStatus == 1 ||
                progressEntity.actStatus == 2 ?
                Math.min(progressEntity.progressPercentage, 100) : 0);
        progressText.setText(String.format(progressFormat, String.valueOf(progressEntity.progressPercentage)));
        hotIcon.setVisibility(progressEntity.progressPercentage > 100 ? VISIBLE : GONE);

        participantsValue.setText(String.valueOf(progressEntity.actStatus == 1
                || progressEntity.actStatus == 2 ?
                progressEntity.supportUserCount : progressEntity.reserveUserCount));
        fundsRaisedValue.setText(String.format(getResources().getString(com.rm.store.R.string.store_sku_price),
                RegionConfig.getInstance().getCurrencySymbol(),
                FormatUtil.formatPrice(progressEntity.actStatus == 1 ||
                        progressEntity.actStatus == 2 ?
                        progressEntity.displayRaisedAmount : progressEntity.targetAmount)));
        endTimeLabel.setText(getResources().getString(progressEntity.actStatus == 1 ||
                progressEntity.actStatus == 2 ?
                com.rm.store.R.string.store_end_time : com.rm.store.R.string.store_start_time));
        if (progressEntity.actStatus == 0) {
            // The singular label is used for a count of 0 or 1.
            participantsLabel.setText(getResources().getString(progressEntity.reserveUserCount <= 1 ?
                    com.rm.store.R.string.store_subscriber : com.rm.store.R.string.store_subscribers));
            fundsRaisedLabel.setText(getResources().getString(com.rm.store.R.string.store_goal));
            endTimeValue.setText(progressEntity.getStartDateWrapStr());
        } else if (progressEntity.actStatus == 1) {
            participantsLabel.setText(getResources().getString(progressEntity.supportUserCount <= 1 ?
                    com.rm.store.R.string.store_participant : com.rm.store.R.string.store_participants));
            fundsRaisedLabel.setText(getResources().getString(com.rm.store.R.string.store_amount_raised));
            // Writes the remaining time once at bind, and the countdown started by setData then
            // keeps it updated.
            endTimeValue.setText(progressEntity.getTimeWrapStr(getContext(),
                    progressEntity.endTime - ServerTimeSync.getInstance().getServerTime()));
        } else {
            participantsLabel.setText(getResources().getString(progressEntity.supportUserCount <= 1 ?
                    com.rm.store.R.string.store_participant : com.rm.store.R.string.store_participants));
            fundsRaisedLabel.setText(getResources().getString(com.rm.store.R.string.store_funds_raised));
            endTimeValue.setText(getResources().getString(com.rm.store.R.string.store_crow_crowdfunding_ended_wrap));
        }

        // The timeline is shown only for actStatus 0 and 1.
        if (progressEntity.actStatus == 0 ||
                progressEntity.actStatus == 1) {
            timeLine.setVisibility(VISIBLE);

            // Every dot and label is reset to its inactive look first, because the views are
            // reused across binds and a later stage must not keep an earlier highlight.
            int progress = 0;
            int dotColorText = getResources().getColor(R.color.black);
            int dotColorTextGray = getResources().getColor(com.rm.store.R.color.store_color_333333);
            long serverTime = ServerTimeSync.getInstance().getServerTime();
            createDot.setImageResource(com.rm.store.R.drawable.store_common_oval8_white);
            startDot.setImageResource(com.rm.store.R.drawable.store_common_oval8_white);
            endDot.setImageResource(com.rm.store.R.drawable.store_common_oval8_white);
            shipEndDot.setImageResource(com.rm.store.R.drawable.store_common_oval8_white);
            startLabel.setTextColor(dotColorTextGray);
            participationLabel.setTextColor(dotColorTextGray);
            shippingText.setTextColor(dotColorTextGray);

            // Server time is placed in one of seven ranges, which give bar values of 0, 17, 33,
            // 50, 67, 83 and 100, roughly sixths. Landing exactly on startTime or endTime, in
            // milliseconds, is its own step. For example, a time between startTime and endTime
            // gives 50, with the create and start dots highlighted and the start and participation
            // labels dark. The final else covers shipEndTime and later, and also any time the
            // earlier ranges miss.
            if (serverTime <= progressEntity.createTime) {
                createDot.setImageResource(com.rm.store.R.drawable.store_common_oval8_ffc915);
            } else if (serverTime > progressEntity.createTime && serverTime < progressEntity.startTime) {
                progress = 17;
                createDot.setImageResource(com.rm.store.R.drawable.store_common_oval8_ffc915);
                startLabel.setTextColor(dotColorText);
            } else if (serverTime == progressEntity.startTime) {
                progress = 33;
                createDot.setImageResource(com.rm.store.R.drawable.store_common_oval8_ffc915);
                startDot.setImageResource(com.rm.store.R.drawable.store_common_oval8_ffc915);
                startLabel.setTextColor(dotColorText);
            } else if (serverTime > progressEntity.startTime && serverTime < progressEntity.endTime) {
                progress = 50;
                createDot.setImageResource(com.rm.store.R.drawable.store_common_oval8_ffc915);
                startDot.setImageResource(com.rm.store.R.drawable.store_common_oval8_ffc915);
                startLabel.setTextColor(dotColorText);
                participationLabel.setTextColor(dotColorText);
            } else if (serverTime == progressEntity.endTime) {
                progress = 67;
                createDot.setImageResource(com.rm.store.R.drawable.store_common_oval8_ffc915);
                startDot.setImageResource(com.rm.store.R.drawable.store_common_oval8_ffc915);
                endDot.setImageResource(com.rm.store.R.drawable.store_common_oval8_ffc915);
                startLabel.setTextColor(dotColorText);
                participationLabel.setTextColor(dotColorText);
            } else if (serverTime > progressEntity.endTime && serverTime < progressEntity.shipEndTime) {
                progress = 83;
                createDot.setImageResource(com.rm.store.R.drawable.store_common_oval8_ffc915);
                startDot.setImageResource(com.rm.store.R.drawable.store_common_oval8_ffc915);
                endDot.setImageResource(com.rm.store.R.drawable.store_common_oval8_ffc915);
                startLabel.setTextColor(dotColorText);
                participationLabel.setTextColor(dotColorText);
                shippingText.setTextColor(dotColorText);
            } else {
                progress = 100;
                createDot.setImageResource(com.rm.store.R.drawable.store_common_oval8_ffc915);
                startDot.setImageResource(com.rm.store.R.drawable.store_common_oval8_ffc915);
                endDot.setImageResource(com.rm.store.R.drawable.store_common_oval8_ffc915);
                shipEndDot.setImageResource(com.rm.store.R.drawable.store_common_oval8_ffc915);
                startLabel.setTextColor(dotColorText);
                participationLabel.setTextColor(dotColorText);
                shippingText.setTextColor(dotColorText);
            }
            timeProgressBar.setProgress(progress);
            createTimeText.setText(FormatUtil.formatDayMonth(progressEntity.createTime));
            startTimeText.setText(FormatUtil.formatDayMonth(progressEntity.startTime));
            endTimeText.setText(FormatUtil.formatDayMonth(progressEntity.endTime));
            shipEndTimeText.setText(FormatUtil.formatDayMonth(progressEntity.shipEndTime));
        } else {
            // 隐藏时间线
            timeLine.setVisibility(GONE);
        }
    }

    /**
     * Restarts the countdown toward endTime measured against server time. It returns without a
     * timer when endTime is more than one second in the past.
     */
    public void startCountdown(final long endTime) {
        if (endTimeValue == null) {
            return;
        }
        cancelCountdown();
        updateCountdownText(0);
        // One extra second is added, so an endTime 10 s ahead runs an 11000 ms timer, and an
        // endTime equal to now still runs for 1000 ms.
        long totalTimeMills = endTime - ServerTimeSync.getInstance().getServerTime() + 1000;
        if (totalTimeMills <= 0) {
            // 初始化时具有非法性判断
            return;
        }
        updateCountdownText(totalTimeMills);
        // Ticks once per second. The remaining time shown comes from the timer, while the decision
        // to stop comes from server time.
        countDownTimer = new CountDownTimer(totalTimeMills, 1000) {
            @Override
            public void onFinish() {
                // The listener is told the countdown finished both on the normal finish and when
                // onTick stops early.
                if (endTimeValue != null) {
                    updateCountdownText(0);
                }
                if (countdownListener != null) {
                    countdownListener.onFinish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (endTimeValue == null) {
                    return;
                }
                // Server time is checked on every tick, so the countdown ends at the server's end
                // time even if the local timer drifts. The timer is stopped first, so onFinish is
                // not called again by the timer itself.
                if (ServerTimeSync.getInstance().getServerTime() >= endTime) {
                    cancel();
                    onFinish();
                } else {
                    updateCountdownText(millisUntilFinished);
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Stops and drops the current timer. It does nothing when none is running.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * A null entity is stored too, which makes later countdown updates return early.
     */
    public void setData(ProductDetailCrowdfundingEntity progressEntity) {
        this.crowdfundingEntity = progressEntity;
        if (progressEntity == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (progressEntity.winnerList != null && progressEntity.winnerList.size() > 1) {
            // The usable width is the screen width minus six fixed offsets, and it is halved for
            // two columns. For example, on a 1080 px screen where those offsets add up to 192 px,
            // each of the two cells is 444 px wide.
            itemWidth = (int) ((ScreenUtils.getScreenWidth() -
                    getResources().getDimensionPixelOffset(R.dimen.dp_16) * 2 -
                    getResources().getDimensionPixelOffset(R.dimen.dp_8) * 2 -
                    getResources().getDimensionPixelOffset(R.dimen.dp_8) * 2) / 2.0f);
            // The column count is set before bindAwardResult adds cells, so that they flow into
            // the right layout.
            winnerGrid.setColumnCount(2);
        } else {
            itemWidth = ScreenUtils.getScreenWidth() -
                    getResources().getDimensionPixelOffset(R.dimen.dp_16) * 2 -
                    getResources().getDimensionPixelOffset(R.dimen.dp_8) * 2 -
                    getResources().getDimensionPixelOffset(R.dimen.dp_8) * 2;
            winnerGrid.setColumnCount(1);
        }
        bindProgress(progressEntity);
        bindAwardResult(progressEntity);
        // 开启倒计时
        if (progressEntity.actStatus == 1) {
            startCountdown(progressEntity.endTime);
        }
    }

    /**
     * Replaces any earlier listener. Null removes it.
     */
    public void setOnCountdownChangeListener(CountdownChangeListener onCountdownChangeListener) {
        this.countdownListener = onCountdownChangeListener;
    }

    /**
     * onCountdownTick receives the remaining time already formatted by
     * FormatUtil.formatCountDownLeft, and is called at the start of the countdown and on each tick
     * that is still before endTime.
     */
    public interface CountdownChangeListener {
        /**
         * 启动/刷新
         */
        void onCountdownTick(String time);

        /**
         * 倒计时完成回调
         */
        void onFinish();
    }

}
