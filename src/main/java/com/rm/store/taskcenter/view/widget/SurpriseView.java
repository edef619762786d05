/*
 * Shows a timed reward track: a countdown of days, hours, minutes and seconds, a row of reward
 * milestones, and a progress bar placing the finished task count among those milestones.
 * setTaskData clears the children and re-inflates the progress layout, which reassigns every view
 * field. It then starts a one-second CountDownTimer and builds one evenly weighted view per
 * milestone. Timer ticks refresh the countdown text, and when time runs out the view removes its
 * children and hides itself. Tapping a milestone's label or dot passes that milestone's award list
 * to the ItemClickListener.
 */
package com.rm.store.taskcenter.view.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.rm.store.R;
import com.rm.store.taskcenter.model.entity.RewardEntity;
import com.rm.store.taskcenter.model.entity.SurpriseTaskBaseDataEntity;
import com.rm.store.taskcenter.model.entity.SurpriseTaskEntity;
import com.rm.store.taskcenter.model.entity.TaskCenterBaseEntity;

import java.util.List;

/**
 * 神秘大奖视图
 */
public class SurpriseView extends LinearLayout {

    private ProgressBar progressBar;

    /**
     * Holds the day, hour, minute and second texts; updateCountdownText and the timer callbacks do
     * nothing while it is null.
     */
    private LinearLayout countdownLayout;

    /**
     * Refilled with one milestone view per threshold on every bind.
     */
    private LinearLayout rewardLayout;

    private TextView dayText;

    private TextView hourText;

    private TextView minuteText;

    private TextView secondText;

    private TextView completedText;

    /**
     * Optional; milestone taps are dropped while it is null.
     */
    private ItemClickListener itemClickListener;

    /**
     * Current timer, or null when none runs; startCountdown cancels it before replacing it.
     */
    private CountDownTimer countDownTimer;

    public SurpriseView(Context context) {
        this(context, null);
    }

    public SurpriseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The progress layout is built right away, so the view fields are non-null even before
     * setTaskData is called.
     */
    public SurpriseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFullWidthLayout();
        initProgressView();
    }

    /**
     * 创建神秘大奖单个奖励节点视图
     *
     * @param baseDataEntity 基础数据
     * @param index          节点索引
     * @return 视图
     */
    private View createRewardView(SurpriseTaskBaseDataEntity baseDataEntity, int index) {
        // Each milestone gets zero width and weight 1, so N milestones split the row evenly,
        // matching the 100 / N slice that bindSurpriseTask uses for the bar.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_task_reward_view, this, false);
        LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        itemView.setLayoutParams(layoutParams);
        TextView progressLabel = itemView.findViewById(R.id.tv_progress_label);
        TextView progressText = itemView.findViewById(R.id.tv_progress_text);
        // Labels count from 1, so index 0 shows as reward 1; the text below is that milestone's
        // task threshold.
        progressLabel.setText(String.format(getContext().getString(R.string.store_task_reward), String.valueOf(index + 1)));
        progressText.setText(String.valueOf(baseDataEntity.taskNums));

        itemView.findViewById(R.id.label_layout).setOnClickListener(v -> onLabelClick(baseDataEntity, v));
        itemView.findViewById(R.id.iv_progress_dot).setOnClickListener(v -> onDotClick(baseDataEntity, v));
        return itemView;
    }

    private void setFullWidthLayout() {
        // When no params are set yet, new FrameLayout params with full width and wrapped height
        // are created; existing params are reset to the same sizes.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
    }

    private void initProgressView() {
        // The layout is inflated without attaching and then added as the only child. Every view
        // field is looked up in this new tree, so calling this again after removeAllViews rebinds
        // them.
        View progressView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_task_surprise_progress_view, this, false);
        progressBar = progressView.findViewById(R.id.pb_crow_progress_time);
        countdownLayout = progressView.findViewById(R.id.ll_countdown);
        rewardLayout = progressView.findViewById(R.id.ll_reward);
        dayText = progressView.findViewById(R.id.tv_countdown_day);
        hourText = progressView.findViewById(R.id.tv_countdown_hour);
        minuteText = progressView.findViewById(R.id.tv_countdown_minute);
        secondText = progressView.findViewById(R.id.tv_countdown_second);
        completedText = progressView.findViewById(R.id.tv_completed);
        addView(progressView);
    }

    private void onLabelClick(SurpriseTaskBaseDataEntity baseDataEntity, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(baseDataEntity.awardInfos);
        }
    }

    private void onDotClick(SurpriseTaskBaseDataEntity baseDataEntity, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(baseDataEntity.awardInfos);
        }
    }

    /**
     * Splits the remaining milliseconds into days, hours, minutes and seconds by repeated division
     * and subtraction; for example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
     */
    private void updateCountdownText(long remainingTime) {
        if (countdownLayout == null) {
            return;
        }
        // Zero or less hides the countdown row and clears the hour, minute and second text; the
        // day text is left as it was.
        if (remainingTime <= 0) {
            countdownLayout.setVisibility(View.GONE);
            hourText.setText("");
            minuteText.setText("");
            secondText.setText("");
            return;
        }
        countdownLayout.setVisibility(View.VISIBLE);
        // The int product 86,400,000 fits in an int and is widened to long when multiplied by day.
        long day = remainingTime / (60 * 60 * 1000 * 24);
        remainingTime -= 60 * 60 * 1000 * 24 * day;
        long hour = remainingTime / (60 * 60 * 1000);
        remainingTime -= 60 * 60 * 1000 * hour;
        long minute = remainingTime / (60 * 1000);
        remainingTime -= 60 * 1000 * minute;
        long second = remainingTime / 1000;
        // Hours, minutes and seconds are padded to two digits. The day is padded only when it is
        // 0, shown as "00", so 3 days passes "3" into the day format string.
        dayText.setText(String.format(getResources().getString(R.string.store_surprise_countdown_day_format), day < 1 ? ("0" + day) : String.valueOf(day)));
        hourText.setText(hour < 10 ? ("0" + hour) : String.valueOf(hour));
        minuteText.setText(minute < 10 ? ("0" + minute) : String.valueOf(minute));
        secondText.setText(second < 10 ? ("0" + second) : String.valueOf(second));
    }

    /**
     * Rebuilds the milestone row and sets the bar. Thresholds are read in list order and the last
     * one is taken as the total, so the placement below works on ascending thresholds.
     */
    private void bindSurpriseTask(SurpriseTaskEntity surpriseTaskEntity) {
        List<SurpriseTaskBaseDataEntity> surpriseTaskBaseDataEntities = surpriseTaskEntity.recordItemRspDtos;
        int completedTaskNums = surpriseTaskEntity.taskFinishNums;
        completedText.setText(getResources().getString(R.string.store_surprise_completed, String.valueOf(surpriseTaskEntity.taskFinishNums)));

        // Old milestone views are removed so that a rebind does not stack duplicates.
        rewardLayout.removeAllViews();

        int interval = 0;
        int totalProgress = 0;
        int totalTaskNums = 0;
        int rewardIndex = 0;
        if (surpriseTaskBaseDataEntities != null && surpriseTaskBaseDataEntities.size() > 0) {
            int totalRewardNum = surpriseTaskBaseDataEntities.size();
            // Each milestone owns an equal slice of the 0–100 bar; integer division gives 33 for
            // three milestones, 25 for four and 20 for five.
            interval = 100 / totalRewardNum;
            // Starts at 0, the lower bound of the first milestone's range.
            int previousTaskNums = totalTaskNums;
            totalTaskNums = surpriseTaskBaseDataEntities.get(surpriseTaskBaseDataEntities.size() - 1).taskNums;

            for (int i = 0; i < totalRewardNum; i++) {
                SurpriseTaskBaseDataEntity baseDataEntity = surpriseTaskBaseDataEntities.get(i);
                View rewardView = createRewardView(baseDataEntity, i);
                rewardLayout.addView(rewardView);
                int currentTaskNums = baseDataEntity.taskNums;
                // rewardIndex becomes the milestone whose range (previous threshold, own
                // threshold] holds the finished count. With thresholds 5, 10, 20 and 7 finished,
                // only i = 1 matches, so rewardIndex is 1; if no range matches, it stays 0.
                if (completedTaskNums <= currentTaskNums) {
                    if (completedTaskNums > previousTaskNums) {
                        rewardIndex = i;
                    }
                }
                previousTaskNums = currentTaskNums;
            }
            // No finished tasks gives an empty bar, and reaching the last threshold gives a full
            // one; the cases in between pick a point inside the milestone's slice.
            if (completedTaskNums == 0) {
                totalProgress = 0;
            } else if (completedTaskNums >= totalTaskNums) {
                totalProgress = 100;
            } else {
                int completedTaskNum = surpriseTaskBaseDataEntities.get(rewardIndex).taskNums;
                // Landing exactly on a threshold puts the bar a little before the end of that
                // milestone's slice: with thresholds 5, 10, 20 and 10 finished, (1 + 1) * 33 - 33
                // / 5 = 60.
                if (completedTaskNums == completedTaskNum) {
                    totalProgress = (rewardIndex + 1) * interval - interval / 5;
                } else if (totalRewardNum == 1) {
                    totalProgress = 50;
                } else if (totalRewardNum == 2) {
                    if (rewardIndex == 0) {
                        totalProgress = 21;
                    } else {
                        totalProgress = 70;
                    }
                } else if (totalRewardNum == 3) {
                    if (rewardIndex == 0) {
                        totalProgress = 12;
                    } else {
                        totalProgress = rewardIndex * interval + 10;
                    }
                } else {
                    // With four or more milestones, the first slice gets 4 for five milestones and
                    // 7 otherwise. Later slices add 2 for five milestones, or interval / (count +
                    // 1) otherwise; four milestones at index 2 give 2 * 25 + 25 / 5 = 55.
                    if (rewardIndex == 0) {
                        if (totalRewardNum == 5) {
                            totalProgress = 4;
                        } else {
                            totalProgress = 7;
                        }
                    } else {
                        if (totalRewardNum == 5) {
                            totalProgress = rewardIndex * interval + 2;
                        } else {
                            totalProgress = rewardIndex * interval + interval / (totalRewardNum + 1);
                        }
                    }
                }
            }
            // The bar is set only when milestones exist; otherwise the freshly inflated bar keeps
            // its layout default.
            progressBar.setProgress(totalProgress);
        }
    }

    /**
     * Entry point for new data. A missing task or a non-positive countdown hides the view, and
     * because removeAllViews has already run, the old progress layout is gone as well.
     */
    public void setTaskData(TaskCenterBaseEntity taskCenterBaseEntity) {
        removeAllViews();
        if (taskCenterBaseEntity == null || taskCenterBaseEntity.surpriseTaskEntity == null) {
            setVisibility(GONE);
            return;
        }
        if (taskCenterBaseEntity.surpriseTaskEntity.countdownMillisecond <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Re-inflating rebinds the view fields whose views removeAllViews just detached.
        initProgressView();
        // The timer starts 1000 ms above the given time, so 5000 ms from the data starts a 6000 ms
        // timer; it starts before the milestones are bound.
        startCountdown(taskCenterBaseEntity.surpriseTaskEntity.countdownMillisecond + 1000);
        bindSurpriseTask(taskCenterBaseEntity.surpriseTaskEntity);
    }

    /**
     * A non-positive value cancels any timer and hides the countdown without starting a new one.
     */
    public void startCountdown(long remainingTime) {
        cancelCountdown();
        // The row is hidden first, so a rejected value leaves no stale digits showing.
        updateCountdownText(0);
        if (remainingTime <= 0) {
            return;
        }
        // Shows the digits before the timer starts.
        updateCountdownText(remainingTime);
        countDownTimer = new CountDownTimer(remainingTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (countdownLayout == null) {
                    return;
                }
                // A zero tick is routed to onFinish, so the view is torn down the same way as at
                // the end.
                if (millisUntilFinished == 0) {
                    onFinish();
                } else {
                    updateCountdownText(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (countdownLayout == null) {
                    return;
                }
                updateCountdownText(0);
                // Ending the countdown removes the whole layout and hides this view; setTaskData
                // must run again to show it.
                removeAllViews();
                setVisibility(GONE);
            }
        };
        countDownTimer.start();
    }

    /**
     * Stops and drops the timer; with no timer running it does nothing, so it can be called
     * repeatedly.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the award list of the tapped milestone; label and dot taps pass the same list.
     */
    public interface ItemClickListener {
        void onItemClick(List<RewardEntity> rewardEntities);
    }
}
