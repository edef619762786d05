/*
 * Builds the task-centre header: it inflates one layout holding six suspended reward bubbles, two
 * hidden bubbles for tomorrow's tasks, a flipping balance ticker, growth and redeem corners, and a
 * daily-reward section with a reservation button and reminder switch. setData is the entry point;
 * it tears down and re-inflates the whole tree through resetViews, then fills bubbles, ticker,
 * growth value and daily section from the entity. User actions are reported through
 * OnHeaderActionListener. Collecting a bubble animates it into a corner and ends with
 * onBubblesFinished once the last one lands.
 */
package com.rm.store.taskcenter.view.widget;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.StatusBarUtil;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.coins.view.CoinsActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.home.view.NotificationPermissionRequestActivity;
import com.rm.store.membership.view.MembershipActivity;
import com.rm.store.taskcenter.model.entity.DivideDetailEntity;
import com.rm.store.taskcenter.model.entity.PointMessageEntity;
import com.rm.store.taskcenter.model.entity.TaskCenterBaseEntity;
import com.rm.store.taskcenter.model.entity.TaskDataEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HeaderView extends LinearLayout {

    /**
     * Callbacks for header actions; the click handlers and the bubble animation invoke mListener
     * directly, so a listener must be set before the header becomes interactive.
     */
    public interface OnHeaderActionListener {
        void onReceiveClick();

        void onRemindOn();

        void onRemindOff();

        /**
         * Fired when a bubble's fly-away animation ends, either after a single collected bubble or
         * after the sixth bubble of a full sweep.
         */
        void onBubblesFinished();

        /**
         * Receives the flow ids of collected bubbles; the click path sends a one-element list.
         */
        void onBubblesCollected(List<Long> list);

        void onFreeSignInClick();
    }

    private BubbleView bv_hidden_ball_1;

    private ViewFlipper view_flipper;

    private View redeem_layout;

    private View growth_layout;

    private BubbleView bv_hidden_ball_2;

    private TextView tv_receive;

    /**
     * The six suspended bubbles in slot order, index i holding suspended ball i+1; resetViews
     * clears it before refilling so it holds only the current tree's bubbles.
     */
    private final ArrayList<BubbleView> bvBubbleViewList = new ArrayList<>();

    private TaskCenterBaseEntity mBaseEntity;

    private OnHeaderActionListener mListener;

    private View view_daily;

    private LinearLayout win_daily_layout;

    private View view_status_bar_line;

    private TextView tv_growth;

    private SwitchButton auto_hide_switch;
    private TextView tv_remind_text;

    private TextView tv_free_sign_in;

    private TextView tv_number_of_applicants;

    private TextView tv_win_daily;

    private TextView tv_sub_title;

    private IntegralNumberView integralNumberView;

    /**
     * reserveStatus values from divideDetailEntity; RESERVE_CHECK_LATER also builds the keys
     * looked up in tomorrowTaskMap.
     */
    private static final int RESERVE_FREE_REGISTRATION = 0;
    private static final int RESERVE_REGISTERED = 1;
    private static final int RESERVE_CHECK_LATER = 2;
    /**
     * Caps how many tasks become bubbles, and is the item number whose landing signals that a full
     * sweep has finished.
     */
    private static final int MAX_SUSPENDED_BALLS = 6;
    private static final int ACTIVITY_STATUS_CLOSED = 0;

    public HeaderView(Context context) {
        super(context);
        initLayout();
    }

    public HeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public HeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }

        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);

        initViews();
    }

    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated detached and added at the end of this method, so every findViewById below
        // searches the new tree; resetViews relies on this to rebuild from scratch.
        View root = layoutInflater.inflate(R.layout.store_item_task_center_header, this, false);

        tv_receive = root.findViewById(R.id.tv_task_center_receive);
        tv_free_sign_in = root.findViewById(R.id.tv_free_sign_in);
        tv_win_daily = root.findViewById(R.id.tv_win_daily);
        tv_sub_title = root.findViewById(R.id.tv_sub_title);
        auto_hide_switch = root.findViewById(R.id.auto_hide_switch);
        tv_remind_text = root.findViewById(R.id.tv_remind_text);
        view_flipper = root.findViewById(R.id.view_flipper);
        win_daily_layout = root.findViewById(R.id.win_daily_layout);
        tv_number_of_applicants = root.findViewById(R.id.tv_number_of_applicants);
        integralNumberView = root.findViewById(R.id.integral_number_view);

        bv_hidden_ball_1 = root.findViewById(R.id.bv_task_center_hidden_ball_1);
        bv_hidden_ball_2 = root.findViewById(R.id.bv_task_center_hidden_ball_2);
        bvBubbleViewList.add(root.findViewById(R.id.bv_task_center_suspended_ball_1));
        bvBubbleViewList.add(root.findViewById(R.id.bv_task_center_suspended_ball_2));
        bvBubbleViewList.add(root.findViewById(R.id.bv_task_center_suspended_ball_3));
        bvBubbleViewList.add(root.findViewById(R.id.bv_task_center_suspended_ball_4));
        bvBubbleViewList.add(root.findViewById(R.id.bv_task_center_suspended_ball_5));
        bvBubbleViewList.add(root.findViewById(R.id.bv_task_center_suspended_ball_6));
        TextView tv_view_benefits = root.findViewById(R.id.tv_view_benefits);
        tv_growth = root.findViewById(R.id.tv_growth);
        growth_layout = root.findViewById(R.id.growth_layout);
        // The growth corner starts hidden and setData shows it only when the entity reports
        // nonzero growth.
        growth_layout.setVisibility(View.GONE);
        redeem_layout = root.findViewById(R.id.redeem_layout);
        view_daily = root.findViewById(R.id.view_daily);
        ImageView iv_activity_description = root.findViewById(R.id.iv_activity_description);
        TextView tv_redeem = root.findViewById(R.id.tv_redeem);
        // Navigation handlers cast the context to Activity, so the header must be hosted in an
        // Activity context.
        tv_redeem.setOnClickListener(v -> {
            // 跳转
            CoinsActivity.start((Activity) getContext());
        });
        tv_view_benefits.setOnClickListener(v -> {
            // 跳转
            MembershipActivity.start((Activity) getContext());
        });

        // Uses the divideDetailEntity from the last setData; before any data, or without that
        // detail, the tap does nothing.
        iv_activity_description.setOnClickListener(v -> {
            if (mBaseEntity != null) {
                DivideDetailEntity divideDetailEntity = mBaseEntity.divideDetailEntity;
                if (divideDetailEntity != null) {
                    int redirectType = divideDetailEntity.redirectType;
                    String openId = divideDetailEntity.resource;
                    String param = divideDetailEntity.staticExtra;
                    RmStoreActivityStartHelper.get().start((Activity) getContext(), String.valueOf(redirectType), openId, param,"coin");
                }
            }
        });
        auto_hide_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // 提醒和设置
            if (isChecked) {
                requestNotificationPermission();
                // The listener must be set before the user can toggle the switch; the setChecked
                // calls made by setData do not fire it.
                mListener.onRemindOn();
            } else {
                mListener.onRemindOff();
            }
        });
        tv_free_sign_in.setOnClickListener(view -> {
            mListener.onFreeSignInClick();
        });

        tv_receive.setOnClickListener(v -> {
            // 跳转
            mListener.onReceiveClick();
        });
        // finalI captures the slot index so each listener reports its own bubble.
        for (int i = 0; i < bvBubbleViewList.size(); i++) {
            int finalI = i;
            bvBubbleViewList.get(i).setOnClickListener(view -> {
                onBubbleClick(finalI, view);
            });
        }
        view_status_bar_line = root.findViewById(R.id.view_status_bar_line);
        // Sizes the spacer line to the status bar height, creating RelativeLayout params if the
        // inflated view has none.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_status_bar_line.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        } else {
            layoutParams.height = statusBarHeight;
        }
        view_status_bar_line.setLayoutParams(layoutParams);

        addView(root);
    }

    /**
     * Reports the bubble's flow id to the listener first and then starts the fly-away; a bubble
     * with an empty flowId is ignored. A bubble that was never bound keeps the default "0", which
     * passes the check and is reported as 0.
     */
    private void onBubbleClick(int i, View view) {
        String flowId = bvBubbleViewList.get(i).getFlowId();
        if (!TextUtils.isEmpty(flowId)) {
            List<Long> flowIds = new ArrayList<>();
            flowIds.add(Long.parseLong(flowId));
            mListener.onBubblesCollected(flowIds);
            collectBubble(bvBubbleViewList.get(i));
        }
    }

    /**
     * Clearing the list before initViews matters: initViews appends six bubbles, so without the
     * clear the list would grow to twelve and indices 0 to 5 would point at detached views.
     */
    private void resetViews() {
        mBaseEntity = null;
        bvBubbleViewList.clear();
        removeAllViews();
        initViews();
    }

    public boolean getSwitchButtonState() {
        return auto_hide_switch.isChecked();
    }

    /**
     * Inflated with a null parent for use as a ViewFlipper child; empty text is shown as "0".
     */
    public View createFlipperItem(String text, Integer res) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.store_item_task_center_flipper, null);

        TextView textView = view.findViewById(R.id.tv_flipper);
        ImageView imageView = view.findViewById(R.id.iv_icon);

        textView.setText(TextUtils.isEmpty(text) ? "0" : text);
        imageView.setImageResource(res);

        return view;
    }

    /**
     * Sweeps all six bubbles away at once: each is tagged 1 to 6 in order, and since
     * needNotifyIfLast is false only the one tagged 6 triggers onBubblesFinished when its
     * animation ends. The receive button is hidden and the ticker stops.
     */
    public void hideAndAnimateBubbles() {
        tv_receive.setVisibility(GONE);
        for (int i = 1; i <= 6; i++) {
            BubbleView item = bvBubbleViewList.get(i - 1);
            item.stopAnimation();
            item.setItemNumber(i);
            animateBubbleToCorner(item, false);
        }
        view_flipper.stopFlipping();
    }

    public void setOnItemClickListener(OnHeaderActionListener listener) {
        this.mListener = listener;
    }

    /**
     * Single-bubble path: passing true makes this bubble's landing fire onBubblesFinished whatever
     * its item number.
     */
    public void collectBubble(BubbleView bubbleView) {
        bubbleView.stopAnimation();
        animateBubbleToCorner(bubbleView, true);
    }

    public void setData(TaskCenterBaseEntity mBaseEntity) {

        // A null entity leaves the current content untouched; otherwise the whole tree is rebuilt,
        // so switch state, visibility and flipper items from earlier calls are discarded before
        // the new data is applied.
        if (mBaseEntity == null) {
            return;
        }

        resetViews();

        this.mBaseEntity = mBaseEntity;

        PointMessageEntity pointMessageEntity = mBaseEntity.pointMessageEntity;
        if (pointMessageEntity != null) {
            List<TaskDataEntity> taskDataEntities = pointMessageEntity.taskData;
            if (taskDataEntities != null) {
                int size = taskDataEntities.size();
                // The receive button appears only when there are tasks today; with none,
                // tomorrow's tasks go into the hidden bubbles instead.
                tv_receive.setVisibility(size == 0 ? GONE : VISIBLE);

                if (size == 0) {
                    // 领取奖励 获取明日的任务
                    HashMap<String, String> tomorrowTaskMap = mBaseEntity.pointMessageEntity.tomorrowTaskMap;
                    if (tomorrowTaskMap != null && tomorrowTaskMap.size() > 0) {
                        showTomorrowTasks(mBaseEntity.pointMessageEntity.tomorrowTaskMap);
                    }
                } else {
                    // Only the first six tasks get bubbles; for example, 8 tasks bind to slots 0
                    // to 5 and tasks 7 and 8 are not shown.
                    if (size > MAX_SUSPENDED_BALLS) {
                        size = MAX_SUSPENDED_BALLS;
                    }
                    for (int i = 0; i < size; i++) {
                        bvBubbleViewList.get(i).bindTask(taskDataEntities.get(i));
                        bvBubbleViewList.get(i).setVisibility(VISIBLE);
                        boolean isActivity = taskDataEntities.get(i).awardType == 3;
                        growth_layout.setVisibility(isActivity ? VISIBLE : GONE);
                    }
                }
                // hotWords and icons are built in step, one icon per text, because setHotWords
                // indexes both with the same i. The balance entry is always first; the discount
                // entry needs both a nonzero remaining amount and nonzero conversionDisplay; the
                // saved entry needs a nonzero deducted amount. Example: balance 120, remaining 0
                // and deducted 5 give two entries, the balance and the saved text.
                List<String> hotWords = new ArrayList<>();
                List<Integer> icons = new ArrayList<>();
                PointMessageEntity mPointMessageEntity = mBaseEntity.pointMessageEntity;
                long availablePoints = mPointMessageEntity.availablePoints;
                float remainDeductibleAmount = mPointMessageEntity.remainDeductibleAmount;
                float deductibleAmount = mPointMessageEntity.deductibleAmount;
                int conversionDisplay = mPointMessageEntity.conversionDisplay;
                hotWords.add(String.valueOf(availablePoints));
                icons.add(R.drawable.store_ic_task_center_coins);
                if (remainDeductibleAmount != 0 && conversionDisplay != 0) {
                    // store_sku_price is filled with the region's currency symbol and the
                    // formatted amount, and that price string is then embedded in the discount
                    // text.
                    String minusString = String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(remainDeductibleAmount));
                    hotWords.add(String.format(getContext().getString(R.string.store_task_center_discount), minusString));
                    icons.add(R.drawable.store_ic_task_center_discount);
                }
                if (deductibleAmount != 0) {
                    // 已抵扣
                    String saveString = String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(deductibleAmount));
                    hotWords.add(String.format(getContext().getString(R.string.store_task_center_saved), saveString));
                    // Every region other than China uses the default saved icon, so hotWords and
                    // icons stay the same length.
                    if (RegionHelper.get().isChina()) {
                        icons.add(R.drawable.store_ic_task_center_saved_cn);
                    } else {
                        icons.add(R.drawable.store_ic_task_center_saved);
                    }
                }
                setHotWords(hotWords, icons);
                // This runs after the bubble loop, so the growth corner's final visibility depends
                // on the growth value alone.
                long growth = mBaseEntity.pointMessageEntity.growth;
                growth_layout.setVisibility(growth != 0 ? VISIBLE : GONE);
                tv_growth.setText(String.valueOf(growth));
            }
        }
        // A missing divideDetailEntity yields empty strings, which leave the inflated texts
        // unchanged.
        String winDaily = mBaseEntity.divideDetailEntity == null ? "" : mBaseEntity.divideDetailEntity.actName;
        String subTitle = mBaseEntity.divideDetailEntity == null ? "" : mBaseEntity.divideDetailEntity.actDesc;
        if (!TextUtils.isEmpty(winDaily)) {
            tv_win_daily.setText(winDaily);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            tv_sub_title.setText(subTitle);
        }
        DivideDetailEntity divideDetailEntity = mBaseEntity.divideDetailEntity;
        if (divideDetailEntity != null) {
            // Free registration keeps the button clickable; registered and check-later disable it,
            // grey it out and reveal the reminder switch, checked when remindStatus is 1. Any
            // other status leaves the button as inflated.
            int reserveStatus = divideDetailEntity.reserveStatus;
            int remindStatus = divideDetailEntity.remindStatus;
            // 免费预约
            if (reserveStatus == RESERVE_FREE_REGISTRATION) {
                tv_free_sign_in.setText(getContext().getString(R.string.store_task_center_free_registration));
            } else if (reserveStatus == RESERVE_REGISTERED) {
                // 已预约
                tv_free_sign_in.setTextColor(getResources().getColor(R.color.store_color_999999));
                tv_free_sign_in.setBackgroundResource(R.drawable.store_common_radius100_fde8cd);
                tv_free_sign_in.setText(getContext().getString(R.string.store_task_center_registered));
                tv_free_sign_in.setEnabled(false);
                auto_hide_switch.setVisibility(VISIBLE);
                tv_remind_text.setVisibility(VISIBLE);
                auto_hide_switch.setChecked(remindStatus == 1);
            } else if (reserveStatus == RESERVE_CHECK_LATER) {
                // 稍后查看
                tv_free_sign_in.setTextColor(getResources().getColor(R.color.store_color_999999));
                tv_free_sign_in.setBackgroundResource(R.drawable.store_common_radius100_fde8cd);
                tv_free_sign_in.setText(getContext().getString(R.string.store_task_center_check_later));
                tv_free_sign_in.setEnabled(false);
                auto_hide_switch.setVisibility(VISIBLE);
                tv_remind_text.setVisibility(VISIBLE);
                auto_hide_switch.setChecked(remindStatus == 1);
            }
            // A closed activity (status 0) hides the daily-reward section and view_daily; any
            // other status shows them.
            if (mBaseEntity.divideDetailEntity.activityStatus == ACTIVITY_STATUS_CLOSED) {
                win_daily_layout.setVisibility(GONE);
                view_daily.setVisibility(GONE);
            } else {
                win_daily_layout.setVisibility(VISIBLE);
                view_daily.setVisibility(VISIBLE);
            }
            // The template takes the applicant count and then the maximum reward, in that order.
            String string = getContext().getString(R.string.store_task_center_registered_default);
            string = String.format(string, mBaseEntity.divideDetailEntity.applyPeople, mBaseEntity.divideDetailEntity.maxintegral);
            tv_number_of_applicants.setText(string);
            // integralCount is split into per-character tiles by IntegralNumberView.
            integralNumberView.setNumber(mBaseEntity.divideDetailEntity.integralCount);
        }
    }

    /**
     * Rebuilds the ticker from scratch. With no words a single "0" item with the first icon is
     * shown and flipping stays off, so icons needs at least one entry; otherwise one item per word
     * is added and flipping starts.
     */
    public void setHotWords(List<String> hotWords, List<Integer> icons) {
        view_flipper.stopFlipping();
        view_flipper.removeAllViews();
        if (hotWords == null || hotWords.size() == 0) {
            // 如果能量豆数量为0 则仍然需要显示能量豆标签
            view_flipper.addView(createFlipperItem("0", icons.get(0)));
            view_flipper.stopFlipping();
            return;
        }
        for (int i = 0; i < hotWords.size(); i++) {
            view_flipper.addView(createFlipperItem(hotWords.get(i), icons.get(i)));
        }
        view_flipper.startFlipping();
    }

    public void setRemindChecked(boolean checked) {
        auto_hide_switch.setChecked(checked);
    }

    /**
     * Keys are the string forms of numbers: RESERVE_CHECK_LATER gives "2" for the log-in bubble
     * and RESERVE_CHECK_LATER + 2 gives "4" for the sign-in bubble, and each map value becomes
     * that bubble's coin text. A missing key leaves its bubble as inflated.
     */
    private void showTomorrowTasks(HashMap<String, String> tomorrowTaskMap) {
        if (tomorrowTaskMap == null) {
            return;
        }
        if (tomorrowTaskMap.size() == 0) {
            return;
        }
        if (tomorrowTaskMap.containsKey(RESERVE_CHECK_LATER + "")) {
            bv_hidden_ball_1.setVisibility(VISIBLE);
            bv_hidden_ball_1.setTexts(getResources().getString(R.string.store_task_center_log_in_tomorrow), tomorrowTaskMap.get(RESERVE_CHECK_LATER + ""));
        }
        if (tomorrowTaskMap.containsKey((RESERVE_CHECK_LATER + 2) + "")) {
            bv_hidden_ball_2.setVisibility(VISIBLE);
            bv_hidden_ball_2.setTexts(getResources().getString(R.string.store_task_center_sign_in_tomorrow), tomorrowTaskMap.get((RESERVE_CHECK_LATER + 2) + ""));
        }

    }

    /**
     * Flies the bubble to a corner while shrinking it to 30% over 1.5 s. Award type 3 heads for
     * the growth corner and every other type for the redeem corner. translationX is corner x minus
     * bubble x, so a bubble at x 300 with the corner at x 40 moves by -260; translationY of minus
     * y plus 20dp brings its y to 20dp.
     */
    private void animateBubbleToCorner(BubbleView bubbleView, boolean needNotifyIfLast) {
        float targetTranslationX;
        float targetTranslationY;
        if (bubbleView.getAwardType() == 1) {

            // x轴移动距离
            float cornerX = redeem_layout.getX();
            float currentX = bubbleView.getX();
            targetTranslationX = -currentX + cornerX;

            // y轴移动距离
            float cornerY = -bubbleView.getY();
            targetTranslationY = cornerY + DensityUtil.dp2px(20.0F);
        } else if (bubbleView.getAwardType() == 3) {
            // x轴移动距离
            float cornerX = growth_layout.getX();
            float currentX = bubbleView.getX();
            targetTranslationX = -currentX + cornerX;

            // y轴移动距离
            float cornerY = -bubbleView.getY();
            targetTranslationY = cornerY + DensityUtil.dp2px(20.0F);
        } else {

            // x轴移动距离
            float cornerX = redeem_layout.getX();
            float currentX = bubbleView.getX();
            targetTranslationX = -currentX + cornerX;

            // y轴移动距离
            float cornerY = -bubbleView.getY();
            targetTranslationY = cornerY + DensityUtil.dp2px(20.0F);
        }
        bubbleView.animate()
                .translationX(targetTranslationX)  // X轴上的目标x位置
                .translationY(targetTranslationY)  // Y轴上的目标y位置
                .scaleX(0.3f)  // X轴上的缩放比例
                .scaleY(0.3f)  // Y轴上的缩放比例
                .setDuration(1500)  // 动画持续时间（毫秒）
                .setListener(new Animator.AnimatorListener() {


                    // The bubble is hidden once it lands; the listener is told the collection
                    // finished either for the bubble tagged with slot 6 or when the caller asked
                    // for a notification.
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        bubbleView.setVisibility(GONE);
                        if (bubbleView.getItemNumber() == MAX_SUSPENDED_BALLS || needNotifyIfLast) {
                            mListener.onBubblesFinished();
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
    }

    /**
     * Opens the permission request screen only when notifications are disabled for the app; the
     * switch handler reports onRemindOn to the listener either way.
     */
    private void requestNotificationPermission() {
        if (!NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled()) {
            NotificationPermissionRequestActivity.start((Activity) getContext(), 3);
        }
    }
}
