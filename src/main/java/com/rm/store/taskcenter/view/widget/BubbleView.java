/*
 * Renders one floating reward bubble: a vertical LinearLayout that inflates a title, coin and plus
 * layout, bolds its three texts and sets the inflated child bobbing up and down without end. The
 * holder fills it either through bindTask, which also records the award type and flow id that
 * later decide where the bubble flies and what it reports, or through setTexts for plain captions.
 * stopAnimation ends the bobbing before the holder animates the bubble itself, and itemNumber is a
 * slot tag the holder assigns.
 */
package com.rm.store.taskcenter.view.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.util.DensityUtil;
import com.rm.store.R;
import com.rm.store.taskcenter.model.entity.TaskDataEntity;

import java.util.Random;

public class BubbleView extends LinearLayout {

    /**
     * Candidate loop lengths in milliseconds; each bubble picks one at random so neighbouring
     * bubbles drift out of step instead of moving together.
     */
    private final Long[] ANIMATION_DURATIONS = {3000L, 3200L, 3500L, 3150L, 3600L, 3250L};

    private static final int MATCH_PARENT = -1;

    public final int ballKind = 1;

    public final int ballCount = 3;

    private TextView titleView;

    private TextView coinView;

    private int translationDistance;

    private ObjectAnimator translationAnimator;

    public String flowId = "0";

    private int awardType;

    private int itemNumber;

    public BubbleView(Context context) {
        super(context);
        initLayout();
    }

    public BubbleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public BubbleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * Keyframes run 0, +d, -d, 0 on translationY, so with d = 5dp the child rises and falls within
     * a 10dp band and ends where it started, which keeps the infinite repeat seamless.
     */
    private void startFloatingAnimation(View view) {
        translationAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, translationDistance, -translationDistance, 0);
        Random random = new Random();
        int index = random.nextInt(ANIMATION_DURATIONS.length);
        translationAnimator.setDuration(ANIMATION_DURATIONS[index]);
        translationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        translationAnimator.start();
    }

    private void initLayout() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);
        try {
            // If the conversion throws, translationDistance stays 0 and the bubble is laid out but
            // does not move.
            translationDistance = DensityUtil.dp2px(5.0F);
        } catch (Exception e) {
        }
        inflateContent();
    }

    private void inflateContent() {
        // Inflated with attachToRoot false so the layout root gets layout params from this view,
        // then attached explicitly by addView below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_task_center_bubble, this, false);

        titleView = view.findViewById(R.id.tv_title);

        coinView = view.findViewById(R.id.tv_coin);

        TextView tv_plus = view.findViewById(R.id.tv_plus);

        tv_plus.getPaint().setFakeBoldText(true);

        coinView.getPaint().setFakeBoldText(true);

        titleView.getPaint().setFakeBoldText(true);
        // The bobbing is applied to the inflated child rather than to the BubbleView, so the
        // holder can translate and scale the BubbleView without competing with this animator.
        startFloatingAnimation(view);

        addView(view);
    }

    public void bindTask(TaskDataEntity taskDataEntity) {
        // A null entity is ignored; the title is set even when the reward text turns out to be
        // missing.
        if (taskDataEntity == null) {
            return;
        }
        titleView.setText(taskDataEntity.taskName);
        String integral = taskDataEntity.integral;
        // With no reward text the method returns before copying awardType and flowId, so those
        // keep their previous values, and flowId starts as "0".
        if (TextUtils.isEmpty(integral)) {
            return;
        }
        coinView.setText(integral);
        awardType = taskDataEntity.awardType;
        flowId = taskDataEntity.flowId;
    }

    public void setTexts(String title, String coin) {
        titleView.setText(title);
        coinView.setText(coin == null ? "" : coin);
    }

    /**
     * translationAnimator is created during construction, so this works on any constructed bubble;
     * cancel leaves the child at whatever offset it had reached.
     */
    public void stopAnimation() {
        translationAnimator.cancel();
    }

    public int getAwardType() {
        return awardType;
    }

    public String getFlowId() {
        return flowId;
    }

    public int getItemNumber() {
        return itemNumber;
    }

    /**
     * Set by the holder to a 1-based slot number; the holder treats the bubble tagged with the
     * last slot as the end of a full sweep.
     */
    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
    }
}
