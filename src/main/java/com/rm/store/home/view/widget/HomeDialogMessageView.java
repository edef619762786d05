/*
 * A message banner that slides down into view, stays for three seconds and slides away. bindData
 * fills icon, titles, date and description, logs an exposure event with type "1" and starts the
 * show animation. Show and hide each drive alpha and the top margin together from one 300 ms
 * ValueAnimator stored in a shared field; the end of showing posts hideRunnable, which starts
 * hiding. A click passes the message id to the read listener, logs type "2" and opens the
 * message's redirect target. cancelAnimation stops either animation, removes the pending hide and
 * leaves the banner hidden.
 */
package com.rm.store.home.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.message.model.entity.MessageEventEntity;

import java.util.HashMap;

/**
 * 描述 首页消息提示组合控件
 */
public class HomeDialogMessageView extends FrameLayout {
    private View contentView;
    private ImageView iconView;
    private TextView messageTitleView;
    private TextView dateView;
    private TextView titleView;
    private TextView descView;
    /**
     * Holds whichever show or hide animator was started last; each one clears its own listeners
     * once it ends or is cancelled.
     */
    private ValueAnimator animator;
    /**
     * Top margin at full visibility: 40dp in pixels, e.g. 120 at density 3.
     */
    private int topMarginMax;
    /**
     * Posted after the show animation ends and removed by cancelAnimation.
     */
    private Runnable hideRunnable;
    /**
     * Receives the message id when the banner is clicked.
     */
    private CommonSingleListener<String> readMessageListener;
    private MessageEventEntity entity;

    public HomeDialogMessageView(@NonNull Context context) {
        this(context, null);
    }

    public HomeDialogMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeDialogMessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams();
        initViews();
    }

    /**
     * Inflates without attaching, then adds the view; it starts fully transparent until the show
     * animation runs.
     */
    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_home_dialog_message, this, false);
        contentView.setAlpha(0f);
        contentView.setOnClickListener(this::onItemClick);
        iconView = contentView.findViewById(com.rm.store.R.id.iv_icon);
        messageTitleView = contentView.findViewById(com.rm.store.R.id.tv_message_title);
        dateView = contentView.findViewById(com.rm.store.R.id.tv_date);
        titleView = contentView.findViewById(com.rm.store.R.id.tv_title);
        titleView.getPaint().setFakeBoldText(true);
        descView = contentView.findViewById(com.rm.store.R.id.tv_description);
        addView(contentView);
    }

    private void initParams() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Converted once here, so every frame scales the same pixel value.
        topMarginMax = DensityUtil.dp2px(40f);
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                startHideAnimation();
            }
        };
    }

    /**
     * Ignores clicks when no message is bound or its id is empty.
     */
    private void onItemClick(View view) {
        if (entity == null || TextUtils.isEmpty(entity.id)) {
            return;
        }
        if (readMessageListener != null) {
            // The listener is told of the read before statistics and navigation run.
            readMessageListener.change(entity.id);
        }
        // 站内信消息框点击
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent(RmStoreActivityStartHelper.get().getLogTag(entity.redirectType, entity.resource), StoreUserSession.getInstance().isLoggedIn())
                .put("type", "2")
                .put("id", entity.id)
                .build();
        // Type "2" marks a click, against type "1" for the exposure event logged in bindData.
        RmStoreStatisticsHelper.getInstance().onEvent("homeDialogMsgV2", "messages_list", params);
        // Casts the context to Activity, so the view must be hosted in an Activity.
        RmStoreActivityStartHelper.get()
                .start((Activity) getContext(), entity.redirectType, entity.resource,
                        entity.getExtra(), "home");
    }

    /**
     * Applies one animation step; the cast works because the content view lives in this
     * FrameLayout, whose params carry margins.
     */
    private void applyAnimationFrame(float alpha, int topMargin) {
        contentView.setAlpha(alpha);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        if (layoutParams != null) {
            ((MarginLayoutParams) layoutParams).topMargin = topMargin;
            contentView.setLayoutParams(layoutParams);
        }
        // A margin of 0 means hidden; example: with a 120 px maximum, progress 0.005 gives margin
        // 0 and GONE, while progress 0.5 gives alpha 0.5, margin 60 and VISIBLE.
        contentView.setVisibility(topMargin == 0 ? GONE : VISIBLE);
    }

    /**
     * Shows the banner from its hidden state, ending at full opacity and the full top margin.
     */
    private void startShowAnimation() {
        if (contentView == null) {
            return;
        }
        // Resets to hidden and removes any pending hide first, so a hide scheduled for an earlier
        // message cannot cut the new one short.
        cancelAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                // Alpha and margin move together; progress 0.25 with a 120 px maximum gives alpha
                // 0.25 and margin 30.
                applyAnimationFrame(progress, (int) (topMarginMax * progress));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // The field still refers to this animator here, since cancelAnimation cancels
                // before a new one is created.
                if (animator != null) {
                    animator.removeAllUpdateListeners();
                    animator.removeAllListeners();
                }
                applyAnimationFrame(0f, 0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animator != null) {
                    animator.removeAllUpdateListeners();
                    animator.removeAllListeners();
                }
                // Snaps to the final frame, then schedules the hide three seconds later.
                applyAnimationFrame(1f, topMarginMax);
                HandlerUtil.postDelayed(hideRunnable, 3000);
            }
        });
        animator.start();
    }

    /**
     * Reverses the show animation; it runs from hideRunnable and does not cancel first, as the
     * show animator has already ended.
     */
    private void startHideAnimation() {
        if (contentView == null) {
            return;
        }
        // Replaces the field, so cancelAnimation now stops this hide animator.
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                applyAnimationFrame(progress, (int) (topMarginMax * progress));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (animator != null) {
                    animator.removeAllUpdateListeners();
                    animator.removeAllListeners();
                }
                applyAnimationFrame(0f, 0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animator != null) {
                    animator.removeAllUpdateListeners();
                    animator.removeAllListeners();
                }
                // Both cancel and end leave the banner transparent and GONE.
                applyAnimationFrame(0f, 0);
            }
        });
        animator.start();
    }

    /**
     * The unconditional reset also covers the case where no animator is running, and removing
     * hideRunnable stops a scheduled hide from starting later.
     */
    public void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        applyAnimationFrame(0f, 0);
        HandlerUtil.removeCallbacks(hideRunnable);
    }

    /**
     * Stores the entity even when it is null or has an empty id; in that case the old text stays
     * and nothing is logged or animated.
     */
    public void bindData(MessageEventEntity entity) {
        this.entity = entity;
        if (entity == null || TextUtils.isEmpty(entity.id)) {
            return;
        }
        ImageLoader2.getInstance().loadUrl(getContext(), entity.imageUrl, iconView);
        messageTitleView.setText(entity.messageName);
        dateView.setText(FormatUtil.formatDayMonthTimeAlt(entity.messageTime));
        titleView.setText(entity.title);
        descView.setText(entity.desc);
        // 站内信消息框曝光
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", StoreUserSession.getInstance().isLoggedIn())
                .put("type", "1")
                .put("id", entity.id)
                .build();
        // Logs the exposure each time a message with an id is bound, before the banner starts to
        // appear.
        RmStoreStatisticsHelper.getInstance().onEvent("homeDialogMsgV2", "messages_list", params);
        startShowAnimation();
    }

    /**
     * A null listener is allowed; clicks then skip the read notification.
     */
    public void setReadMessageListener(CommonSingleListener<String> readMessageListener) {
        this.readMessageListener = readMessageListener;
    }
}
