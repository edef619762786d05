/*
 * Shows live-room entry and purchase notices one at a time as a banner that slides in from the
 * left, stays, and slides out. addWelcome turns a message type and text into a
 * WelcomeComponentEntity, appends it to pendingQueue and calls dequeueWelcome when idle.
 * dequeueWelcome hands the next entry to showWelcome, whose animation end clears the animating
 * flag and calls dequeueWelcome again, so queued notices play back to back. dequeueWelcome relies
 * on the animating flag to keep two banner animations from overlapping.
 */
package com.rm.store.live.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenix.base.util.DensityUtil;
import com.rm.store.R;
import com.rm.store.live.model.entity.WelcomeComponentEntity;

import java.util.LinkedList;

/**
 * @描述 直播-欢迎文字
 */
public class WelcomeComponentView extends FrameLayout {

    private View container;

    private ImageView iconView;

    private TextView contentView;

    private String comingHintFormat;

    private String buyingHintFormat;

    /**
     * True from showWelcome's start until its AnimatorSet ends; while set, new entries only wait
     * in the queue.
     */
    private boolean animating;

    /**
     * First-in, first-out backlog of notices waiting for the current animation to end.
     */
    private final LinkedList<WelcomeComponentEntity> pendingQueue = new LinkedList<>();

    public WelcomeComponentView(Context context) {
        super(context);
        initLayout();
        initViews();
    }

    public WelcomeComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
        initViews();
    }

    public WelcomeComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
        initViews();
    }

    private float measureTextWidth(String text) {
        TextPaint textPaint = contentView.getPaint();
        // Measured with the content view's own paint so the width matches the rendered text size.
        return textPaint.measureText(text, 0, text.length());
    }

    private void initViews() {
        // Inflated without a parent, so the layout root's own layout attributes are not applied
        // before addView.
        container = LayoutInflater.from(getContext()).inflate(R.layout.store_view_live_welcome_component, null, false);
        iconView = container.findViewById(R.id.iv_welcome_content);
        contentView = container.findViewById(R.id.tv_welcome_content);
        addView(container);
    }

    private void initLayout() {
        // Width is forced to MATCH_PARENT and height to WRAP_CONTENT whether or not params already
        // exist.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(params);

        comingHintFormat = getContext().getResources().getString(R.string.store_live_coming_hint_format);
        buyingHintFormat = getContext().getResources().getString(R.string.store_live_buying_hint_format);
    }

    /**
     * @描述 取欢迎队列
     */
    private void dequeueWelcome() {
        if (animating) {
            return;
        }
        int size = pendingQueue == null ? 0 : pendingQueue.size();
        if (size == 0) {
            return;
        }
        // With five or more pending, only the newest is shown and the rest are dropped; for
        // example six queued shows the sixth and discards five. Up to four play in arrival order,
        // since pop takes from the head.
        if (size > 4) {
            showWelcome(pendingQueue.getLast());
            pendingQueue.clear();
        } else {
            showWelcome(pendingQueue.pop());
        }
    }

    /**
     * @param msgType 直播间-消息types
     * @param content 消息
     * @描述 添加队列
     */
    public void addWelcome(int msgType, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Only types 7 and 9 set content; any other type leaves it empty, so the check below drops
        // the message.
        WelcomeComponentEntity entity = new WelcomeComponentEntity();
        // 进场
        if (msgType == 7) {
            entity.background = R.drawable.store_common_radius12_80_fd3453;
            entity.icon = R.drawable.store_live_welcome_enter;
            entity.content = String.format(comingHintFormat, content);
        } else if (msgType == 9) {
            // 购买
            entity.background = R.drawable.store_common_radius12_80_3355ff;
            entity.icon = R.drawable.store_live_welcome_buying;
            entity.content = String.format(buyingHintFormat, content);
        }
        if (TextUtils.isEmpty(entity.content)) {
            return;
        }
        // Entries added during an animation wait here until the end listener picks them up.
        pendingQueue.add(entity);
        if (!animating) {
            dequeueWelcome();
        }
    }

    /**
     * @描述 展示欢迎语动画
     */
    public void showWelcome(WelcomeComponentEntity welcomeComponentEntity) {
        if (welcomeComponentEntity == null) {
            return;
        }
        if (TextUtils.isEmpty(welcomeComponentEntity.content)) {
            return;
        }
        container.setBackgroundResource(welcomeComponentEntity.background);
        iconView.setImageResource(welcomeComponentEntity.icon);
        contentView.setText(welcomeComponentEntity.content);
        // The offset is the text width plus 64 dp, negated so the banner starts and ends fully
        // left of its resting place; with 150 px of text at density 2 it is -150 - 128 = -278.
        float hiddenTranslationX = -measureTextWidth(welcomeComponentEntity.content) - DensityUtil.dp2px(64);
        ObjectAnimator startAnimator = ObjectAnimator.ofFloat(this, "translationX", hiddenTranslationX, 0).setDuration(600);
        // This animator has no target; it only holds the banner still for 2000 ms between the two
        // 600 ms slides, so each notice takes 3200 ms.
        ValueAnimator fatuateAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(2000);
        ObjectAnimator endAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, hiddenTranslationX).setDuration(600);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The flag is cleared before dequeueWelcome, which would otherwise return early
                // and leave the queue stalled.
                animating = false;
                dequeueWelcome();
            }
        });
        animatorSet.playSequentially(startAnimator, fatuateAnimator, endAnimator);
        animatorSet.start();
        // From here on addWelcome and dequeueWelcome skip showing until the end listener runs.
        animating = true;
    }
}
