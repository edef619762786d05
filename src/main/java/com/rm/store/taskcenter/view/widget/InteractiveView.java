/*
 * Renders a task-center card as a vertical list: a progress header, then a titled section for each
 * non-null task list, then a drop-down row that expands or collapses entries past the fourth.
 * Callers set a TaskActionListener and then call bind. Each bind discards every child, rebuilds
 * the header and the sections from the entity, and appends the drop-down row. The expanded flag
 * and the two pending-task flags survive a rebind. Tapping a task's button either reports reward
 * flow ids, a share code or a finished permission step to the listener, or starts another screen
 * chosen by task type, which requires the view's context to be an Activity.
 */
package com.rm.store.taskcenter.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.lanmenix.base.R;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.AppUtil;
import com.lanmenix.base.util.TextSizeConfig;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.home.view.NotificationPermissionRequestActivity;
import com.rm.store.qa.view.QAListActivity;
import com.rm.store.taskcenter.model.entity.TaskCenterBaseDataEntity;
import com.rm.store.taskcenter.model.entity.TaskCenterBaseEntity;
import com.rm.store.taskcenter.model.entity.TaskMessageEntity;
import com.rm.store.taskcenter.model.entity.WeekTaskMessageEntity;
import com.rm.store.toybrick.view.ToyBrickActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.lanmenix.store.common.share.ShareHelper;

/**
 * Every child view is recreated on each bind, so fields such as pb, description, dropDown and the
 * label lists refer only to the views built by the latest bind.
 */
public class InteractiveView extends LinearLayout {
    /**
     * Compared with TaskMessageEntity.flowStatus; for any task type other than 18 it switches the
     * button to the grab-prize text and makes a tap report flowIdList instead of navigating.
     */
    public static final int STATUS_1 = 1;

    public static final int STATUS_2 = 2;

    private static final int STATUS_4 = 4;

    // 浏览类型
    public static final int TASK_TYPE_1 = 1;

    public static final int TASK_TYPE_2 = 2;

    public static final int TASK_TYPE_3 = 3;

    public static final int TASK_TYPE_4 = 4;

    public static final int TASK_TYPE_5 = 5;

    public static final int TASK_TYPE_6 = 6;

    // 通知任务
    public static final int TASK_TYPE_10 = 10;

    public static final int TASK_TYPE_16 = 16;

    /**
     * The only type that shows the invite text and arrow, measures progress against inviteLimit
     * and opens a share dialog on tap; it never takes the grab-prize path, even when flowStatus
     * equals STATUS_1.
     */
    public static final int TASK_TYPE_18 = 18;

    /**
     * A tap opens resource as a page when it is non-empty, otherwise the default tab.
     */
    public static final int TASK_TYPE_19 = 19;

    // 跳转类型：页面
    private static final String REDIRECT_TYPE_1 = "1";

    // 跳转类型：页签
    private static final String REDIRECT_TYPE_2 = "2";

    /**
     * Helper type sent together with an SPU id from getFirstSpu, and the browse-type value that
     * opens product detail.
     */
    private static final String REDIRECT_TYPE_3 = "3";

    // 首页默认页签
    private static final String REDIRECT_TYPE_0 = "0";

    /**
     * Sent as the resource, with REDIRECT_TYPE_2 as the type, when a type-6 task is tapped.
     */
    private static final String REDIRECT_TYPE_8 = "8";

    public static final int TASK_TYPE_7 = 7;

    public static final int TASK_TYPE_8 = 8;

    public static final int TASK_TYPE_9 = 9;

    public static final int TASK_TYPE_11 = 11;

    public static final int TASK_TYPE_12 = 12;

    public static final int TASK_TYPE_13 = 13;

    public static final int TASK_TYPE_14 = 14;

    /**
     * Rows of this type are dropped when isGlanceAvailable is false, because createTaskView then
     * returns null; a tap either reports onGlanceTask or opens the screen chosen by
     * openGlanceSettings.
     */
    public static final int TASK_TYPE_15 = 15;

    // 下拉状态
    private View dropDown;

    // 是否已展开
    private boolean expanded;

    // 任务进度
    private ProgressBar pb;

    // 描述
    private TextView description;

    // 完成数量
    private TextView tvFinish;

    // 进度视图
    private View progressView;

    // 任务进度Label1
    private View labelLayout1;

    // 任务进度Label2
    private View labelLayout2;

    // 任务进度Label3
    private View labelLayout3;

    /**
     * One dot per threshold; updateProgress loads the orange drawable for thresholds that are
     * reached and the pale one for the rest.
     */
    private ImageView progressDot1, progressDot2, progressDot3;

    /**
     * Set to "0" whenever baseData is non-empty, marking the start of the bar.
     */
    private TextView progressStartText;

    /**
     * Holds exactly the three label views of the current header, in threshold order. clearViews
     * empties it before initProgressView refills it, so index i always matches baseData index i.
     */
    private final List<TextView> progressLabels = new ArrayList<>();

    /**
     * Same three-slot rule as progressLabels, for the threshold counts taken from taskNums.
     */
    private final List<TextView> progressTexts = new ArrayList<>();

    private TaskActionListener listener;

    // 分组标题及任务条目
    private final List<View> itemViews = new ArrayList<>();

    /**
     * Set when a type-10 tap finds notifications off; createTaskView clears it on a later bind,
     * once notifications are on and a listener exists to be told.
     */
    private boolean pendingNotificationTask;

    /**
     * Set when a type-15 tap opens the settings screen; a later bind clears it when
     * isGlanceAvailable and isLockscreenEnabled both hold and a listener exists.
     */
    private boolean pendingGlanceTask;

    /**
     * Each constructor runs initLayout, so the view already holds a progress header before the
     * first bind.
     */
    public InteractiveView(Context context) {
        super(context);
        initLayout();
    }

    public InteractiveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public InteractiveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Changes only the flag; existing item visibility and the arrow icon follow it only on the
     * next bind or toggle.
     */
    public void setIsExpand(boolean isExpand) {
        expanded = isExpand;
    }

    /**
     * Receives reward, share, notification and lock-screen callbacks, triggered both by taps on
     * task buttons and during binding.
     */
    public void setOnItemClickListener(TaskActionListener mListener) {
        this.listener = mListener;
    }

    /**
     * The order matters. clearViews empties the label lists and all children. initProgressView
     * adds a fresh header as child 0. bindSections appends the sections and fills the header
     * through updateProgress. addDropDown must come last because it reads the final itemViews
     * count to decide whether the arrow shows.
     */
    public void bind(TaskCenterBaseEntity data) {
        clearViews();
        initProgressView();
        bindSections(data);
        addDropDown();
    }

    /**
     * onFlowIdsSelected fires from grab-prize buttons and onActCodeClick from the invite text or
     * arrow of type-18 rows. The last two fire either straight from a tap or, through the pending
     * flags, during a later bind.
     */
    public interface TaskActionListener {
        void onFlowIdsSelected(List<Long> flowIdList);

        void onActCodeClick(String actCode);

        void onNotificationTask();

        void onGlanceTask();
    }

    /**
     * Casts the context to Activity, so this throws ClassCastException in a non-Activity context;
     * empty strings fill the helper's last two arguments.
     */
    private void startResourceActivity(String type, String resource) {
        RmStoreActivityStartHelper.get().start((Activity) getContext(), type, resource, "", "");
    }

    /**
     * Starts the helper with type REDIRECT_TYPE_2, resource REDIRECT_TYPE_0 and a JSON extra that
     * selects tab position 0; many task types fall back to this route.
     */
    private void openDefaultTab() {
        RmStoreActivityStartHelper.get().start((Activity) getContext(),
                REDIRECT_TYPE_2, REDIRECT_TYPE_0,
                "{\"tabPosition\":0}",
                "");
    }

    /**
     * Chooses a package and a settings activity from three package names, probing each with
     * getPackageInfo, which throws when the package is not installed.
     */
    private void openGlanceSettings() {
        String pkgName = "com.glance.internet";
        String glanceVersion = "2.1";
        String activityName = "";
        String lockscreenPkgName = "com.glance.lockscreenRealmeLite";
        try {
            // If the first lock-screen package exists, its settings activity is chosen; otherwise
            // lockscreenPkgName is cleared so the fallback below finds nothing from it.
            getContext().getPackageManager().getPackageInfo(lockscreenPkgName, 0);
            activityName = "com.glance.app.ui.SettingActivity";
        } catch (Exception ignored) {
            lockscreenPkgName = "";
        }
        try {
            // A second lock-screen package, when present, overrides both the activity and the
            // package name set in the step above.
            getContext().getPackageManager().getPackageInfo("com.glance.lockscreenRealme", 0);
            activityName = "com.glance.lockscreenRealme.ui.SettingActivity";
            lockscreenPkgName = "com.glance.lockscreenRealme";
        } catch (Exception ignored) {
        }
        try {
            // When the pkgName package is installed it takes precedence over the lock-screen
            // packages, and its version picks the activity; if the version lookup throws, the
            // activity from earlier steps stays.
            getContext().getPackageManager().getPackageInfo(pkgName, 0);
            try {
                String version = AppUtil.getAppVersionName(pkgName);
                // compareTo compares the strings character by character, not as numbers. An
                // installed version "2.0" gives r > 0 and the first activity name, while "2.1" or
                // "2.5" gives r <= 0 and the second. A null version compares with "" and gives r >
                // 0.
                int r = glanceVersion.compareTo(version != null ? version : "");
                activityName = r > 0 ? "com.glance.internet.ui.SettingActivity"
                        : "com.glance.app.ui.SettingActivity";
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
            // Without the pkgName package, the lock-screen package found above becomes the target;
            // it may be empty.
            pkgName = lockscreenPkgName;
        }

        // Nothing opens when no package was found or no activity was chosen, for example when none
        // of the three packages is installed.
        if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(activityName)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setClassName(pkgName, activityName);
            // The explicit intent starts only if an activity resolves for it, and any exception
            // from starting it is swallowed.
            if (intent.resolveActivity(AppContextHolder.getAppContext().getPackageManager()) != null) {
                ((Activity) (getContext())).startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds a 16dp blank gap; addDropDown uses it in place of the hidden arrow row.
     */
    private void addSpacer() {
        View spacer = new View(getContext());
        spacer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.dp_16)));
        addView(spacer);
    }

    /**
     * The title is added before the rows so they follow it on screen, and count tracks how many
     * rows createTaskView actually produced.
     */
    private void addTaskSection(List<TaskMessageEntity> taskList, String taskType) {
        int count = 0;
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(VERTICAL);
        View titleView = createSectionTitle(taskType);
        itemViews.add(titleView);
        // Visibility is forced only from the fifth itemViews entry on, so the first four stay
        // visible whatever expanded says. Example: a day section with three tasks fills entries 1
        // to 4, so a week title added next becomes entry 5 and is hidden while collapsed.
        if (itemViews.size() > 4) {
            if (isExpanded()) {
                titleView.setVisibility(VISIBLE);
            } else {
                titleView.setVisibility(GONE);
            }
        }
        addView(titleView);
        int size = taskList.size();
        for (int i = 0; i < size; i++) {
            View taskView = createTaskView(taskList.get(i));
            if (null != taskView) {
                count++;
                addView(taskView);
                itemViews.add(taskView);
                if (itemViews.size() > 4) {
                    if (isExpanded()) {
                        taskView.setVisibility(VISIBLE);
                    } else {
                        taskView.setVisibility(GONE);
                    }
                }
            }
        }
        // A section whose list is empty, or whose rows all came back null, would show a bare
        // title, so the title leaves both itemViews and the layout and later sections count from
        // the smaller size.
        if (count == 0) {
            itemViews.remove(titleView);
            removeView(titleView);
        }
    }

    /**
     * Inflates a row without attaching it, fills the title, description and cover image with
     * region-based text sizes, then sets the button state, the completion line and the tap
     * handler. It may fire a pending listener callback as a side effect, and it returns null for
     * type-15 tasks when isGlanceAvailable is false.
     */
    private View createTaskView(TaskMessageEntity taskMessageEntity) {
        View view = LayoutInflater.from(getContext())
                .inflate(com.rm.store.R.layout.store_item_task_center_interactive, this, false);
        TextView tvTitle = view.findViewById(com.rm.store.R.id.tv_title);
        TextView tvDescription = view.findViewById(com.rm.store.R.id.tv_description);
        TextView tvToFinish = view.findViewById(com.rm.store.R.id.tv_to_finish);
        TextView tvCompletionSchedule = view.findViewById(com.rm.store.R.id.tv_completion_schedule);
        tvTitle.getPaint().setFakeBoldText(true);
        // India overrides three text sizes, while the button size differs between China and every
        // other region.
        if (RegionHelper.get().isIndia()) {
            tvTitle.setTextSize(TextSizeConfig.SIZE_TITLE);
            tvDescription.setTextSize(TextSizeConfig.SIZE_BODY);
            tvCompletionSchedule.setTextSize(TextSizeConfig.SIZE_CAPTION);
        }
        if (RegionHelper.get().isChina()) {
            tvToFinish.setTextSize(TextSizeConfig.SIZE_BUTTON);
        } else {
            tvToFinish.setTextSize(TextSizeConfig.SIZE_BODY);
        }
        tvTitle.setText(taskMessageEntity.taskName);
        tvDescription.setText(taskMessageEntity.taskDesc);
        ImageView imageView = view.findViewById(com.rm.store.R.id.iv_cover);
        ImageLoader2.getInstance().loadUrl(getContext(),
                taskMessageEntity.taskImage, imageView);

        TextView tvInvite = view.findViewById(com.rm.store.R.id.tv_invite);
        ImageView ivArrow = view.findViewById(com.rm.store.R.id.iv_arrow);
        // Only type 18 shows the invite text and arrow; the arrow's tap calls performClick on the
        // invite text, so both report the same actCode.
        if (taskMessageEntity.taskType == TASK_TYPE_18) {
            tvInvite.setVisibility(VISIBLE);
            ivArrow.setVisibility(VISIBLE);
            tvInvite.setOnClickListener(view1 -> onInviteClick(taskMessageEntity, view1));
            ivArrow.setOnClickListener(view1 -> triggerClick(tvInvite, view1));
        } else {
            tvInvite.setVisibility(GONE);
            ivArrow.setVisibility(GONE);
        }

        // The button state is chosen in this order. Non-18 tasks with flowStatus STATUS_1 show
        // grab prize. Type 18 shows completed only when it is not repeatable and completionTimes
        // equals a positive inviteLimit, for example 3 of 3. Other tasks show completed when
        // flowId is non-empty. Otherwise the layout's default text stays and pending callbacks may
        // run. A disabled button no longer receives taps.
        if (taskMessageEntity.taskType != TASK_TYPE_18 && taskMessageEntity.flowStatus == STATUS_1) {
            tvToFinish.setText(getResources().getString(com.rm.store.R.string.store_task_center_grab_prize));
        } else if (taskMessageEntity.taskType == TASK_TYPE_18) {
            // completionTimes and inviteLimit must be decimal integer strings; Integer.parseInt
            // throws NumberFormatException on anything else, and that propagates out of bind.
            int currentProgress = Integer.parseInt(taskMessageEntity.completionTimes);
            int target = Integer.parseInt(taskMessageEntity.inviteLimit);
            if (!taskMessageEntity.isRepeatType()
                    && currentProgress == target && target > 0) {
                tvToFinish.setText(getResources().getString(com.rm.store.R.string.store_task_center_completed));
                tvToFinish.setEnabled(false);
                tvToFinish.setTextColor(getResources().getColor(com.rm.store.R.color.store_color_999999));
                tvToFinish.setBackgroundResource(com.rm.store.R.drawable.store_common_radius100_f2f2f2);
            }
        } else if (!TextUtils.isEmpty(taskMessageEntity.flowId)) {
            tvToFinish.setText(getResources().getString(com.rm.store.R.string.store_task_center_completed));
            tvToFinish.setEnabled(false);
            tvToFinish.setTextColor(getResources().getColor(com.rm.store.R.color.store_color_999999));
            tvToFinish.setBackgroundResource(com.rm.store.R.drawable.store_common_radius100_f2f2f2);
        } else {
            // 通知任务
            if (taskMessageEntity.taskType == TASK_TYPE_10 && isNotificationEnabled() && pendingNotificationTask) {
                if (listener != null) {
                    listener.onNotificationTask();
                    pendingNotificationTask = false;
                }
            }

            // Glance任务
            if (taskMessageEntity.taskType == TASK_TYPE_15 && pendingGlanceTask) {
                if (isGlanceAvailable() && isLockscreenEnabled()) {
                    if (listener != null) {
                        listener.onGlanceTask();
                        pendingGlanceTask = false;
                    }
                }
            }
        }
        // Repeatable type-18 tasks and all other types show nothing for 0, the once text for 1,
        // and the times text with the raw string for more, for example "4". Non-repeatable type 18
        // shows completionTimes out of inviteLimit, for example 2 and 5 passed to
        // store_task_center_finished, whenever inviteLimit is positive.
        int completionTimes = Integer.parseInt(taskMessageEntity.completionTimes);
        int inviteLimit = Integer.parseInt(taskMessageEntity.inviteLimit);
        if (taskMessageEntity.taskType == TASK_TYPE_18) {
            if (taskMessageEntity.isRepeatType()) {
                // 可重复任务
                if (completionTimes > 0) {
                    tvCompletionSchedule.setVisibility(VISIBLE);
                    tvCompletionSchedule.setText(completionTimes == 1 ? getContext().getString(com.rm.store.R.string.store_task_receive_complete_once)
                            : String.format(getContext().getString(com.rm.store.R.string.store_task_receive_complete_times), taskMessageEntity.completionTimes));
                } else {
                    tvCompletionSchedule.setVisibility(GONE);
                }
            } else {
                // 非可重复任务
                if (completionTimes >= 0 && inviteLimit > 0) {
                    tvCompletionSchedule.setVisibility(VISIBLE);
                    String text = String.format(getContext().getString(com.rm.store.R.string.store_task_center_finished), completionTimes, inviteLimit);
                    tvCompletionSchedule.setText(text);
                } else {
                    tvCompletionSchedule.setVisibility(GONE);
                }
            }
        } else {
            if (completionTimes > 0) {
                tvCompletionSchedule.setVisibility(VISIBLE);
                tvCompletionSchedule.setText(completionTimes == 1 ?
                        getContext().getString(com.rm.store.R.string.store_task_receive_complete_once) :
                        String.format(getContext().getString(com.rm.store.R.string.store_task_receive_complete_times), taskMessageEntity.completionTimes));
            } else {
                tvCompletionSchedule.setVisibility(GONE);
            }

        }

        // The handler is attached even to disabled buttons; onTaskClick decides the action from
        // the entity captured here.
        tvToFinish.setOnClickListener(v -> onTaskClick(taskMessageEntity, v));

        // The null return comes after inflation and listener setup, and addTaskSection simply
        // leaves that row out.
        return (taskMessageEntity.taskType == TASK_TYPE_15 && !isGlanceAvailable()) ? null : view;
    }

    /**
     * Colors only the first occurrence of fromComplete; when content is empty or lacks the
     * substring, the builder is returned without spans.
     */
    private SpannableStringBuilder highlightText(String content, String fromComplete) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        if (!TextUtils.isEmpty(content) && content.contains(fromComplete)) {
            ForegroundColorSpan campaignNameColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(com.rm.store.R.color.rmbase_color_ff882c));
            int addressColorStart = content.indexOf(fromComplete);
            int addressColorEnd = addressColorStart + fromComplete.length();
            builder.setSpan(campaignNameColorSpan, addressColorStart, addressColorEnd,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;

    }

    /**
     * Colors nothing unless both substrings are present; the second span is skipped when
     * toComplete is exactly "+0", and each span covers only the first occurrence.
     */
    private SpannableStringBuilder highlightTexts(String content, String fromComplete, String toComplete) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        if (!TextUtils.isEmpty(content) && content.contains(fromComplete) && content.contains(toComplete)) {
            ForegroundColorSpan campaignNameColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(com.rm.store.R.color.rmbase_color_ff882c));
            int addressColorStart = content.indexOf(fromComplete);
            int addressColorEnd = addressColorStart + fromComplete.length();
            builder.setSpan(campaignNameColorSpan, addressColorStart, addressColorEnd,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            if (!toComplete.equals("+0")) {
                ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(com.rm.store.R.color.rmbase_color_ff882c));
                int privacyColorStart = content.indexOf(toComplete);
                int privacyColorEnd = privacyColorStart + toComplete.length();
                builder.setSpan(privacyColorSpan, privacyColorStart, privacyColorEnd,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return builder;

    }

    /**
     * Must run after all sections because the itemViews count decides visibility: with four or
     * fewer entries there is nothing to expand, so the arrow row is hidden and a spacer takes its
     * place at the bottom.
     */
    private void addDropDown() {
        dropDown = createDropDownView();
        addView(dropDown);

        if (itemViews.size() <= 4) {
            dropDown.setVisibility(GONE);
            addSpacer();
        }
    }

    /**
     * The icon follows the preserved expanded flag, so a rebind while expanded shows the up arrow.
     */
    private View createDropDownView() {
        View view = LayoutInflater.from(getContext())
                .inflate(com.rm.store.R.layout.store_item_task_center_drop_down, this, false);

        ImageView ivDropDown = view.findViewById(com.rm.store.R.id.iv_drop_down);
        if (isExpanded()) {
            ImageLoader2.getInstance().loadResource(getContext(),
                    com.rm.store.R.drawable.store_ic_arrow_up, ivDropDown);
        } else {
            ImageLoader2.getInstance().loadResource(getContext(),
                    com.rm.store.R.drawable.store_ic_arrow_down, ivDropDown);
        }
        ivDropDown.setOnClickListener(v -> toggleExpand(ivDropDown, v));
        return view;
    }

    /**
     * Inflates a fresh header and appends it as the next child, filling pb, the dots and the two
     * three-slot lists; the threshold label layouts start hidden and only updateProgress shows
     * them. Callers must empty progressLabels and progressTexts first, or the lists would grow
     * past three and indices 0 to 2 would keep pointing at an older header.
     */
    private void initProgressView() {
        progressView = LayoutInflater.from(getContext())
                .inflate(com.rm.store.R.layout.store_item_task_center_progress_view, this, false);
        pb = progressView.findViewById(com.rm.store.R.id.pb_crow_progress_time);
        labelLayout1 = progressView.findViewById(com.rm.store.R.id.label_layout_1);
        labelLayout2 = progressView.findViewById(com.rm.store.R.id.label_layout_2);
        labelLayout3 = progressView.findViewById(com.rm.store.R.id.label_layout_3);

        progressDot1 = progressView.findViewById(com.rm.store.R.id.iv_progress_dot_1);
        progressDot2 = progressView.findViewById(com.rm.store.R.id.iv_progress_dot_2);
        progressDot3 = progressView.findViewById(com.rm.store.R.id.iv_progress_dot_3);
        progressLabels.add(progressView.findViewById(com.rm.store.R.id.tv_progress_label_1));
        progressLabels.add(progressView.findViewById(com.rm.store.R.id.tv_progress_label_2));
        progressLabels.add(progressView.findViewById(com.rm.store.R.id.tv_progress_label_3));
        progressTexts.add(progressView.findViewById(com.rm.store.R.id.tv_progress_text_1));
        progressTexts.add(progressView.findViewById(com.rm.store.R.id.tv_progress_text_2));
        progressTexts.add(progressView.findViewById(com.rm.store.R.id.tv_progress_text_3));
        labelLayout1.setVisibility(GONE);
        labelLayout2.setVisibility(GONE);
        labelLayout3.setVisibility(GONE);
        description = progressView.findViewById(com.rm.store.R.id.tv_description);
        tvFinish = progressView.findViewById(com.rm.store.R.id.tv_finished);
        progressStartText = progressView.findViewById(com.rm.store.R.id.tv_progress_text_start);
        addView(progressView);
    }

    /**
     * Forces match-parent width, wrap-content height and vertical orientation, and adds a first
     * header that bind later replaces.
     */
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
        initProgressView();
    }

    /**
     * Builds a 24dp-high row with 16dp left, 10dp right and 20dp top margins; the weighted
     * TextView fills the row and centers the bold headline vertically.
     */
    private View createSectionTitle(String title) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.dp_24));
        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_0);
        linearLayout.setLayoutParams(params);
        TextView textView = new TextView(getContext());
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textParams.weight = 1;
        textView.setLayoutParams(textParams);
        textView.getPaint().setFakeBoldText(true);
        textView.setTextSize(TextSizeConfig.SIZE_HEADLINE);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setText(title);
        linearLayout.addView(textView);
        return linearLayout;
    }

    /**
     * Sections are added in a fixed order (day, week, once, repeat), and null lists are skipped,
     * so no title appears for them. A null entity or nested entity returns before updateProgress,
     * leaving the header with its layout defaults.
     */
    private void bindSections(TaskCenterBaseEntity data) {
        if (data == null || data.weekTaskMessageEntity == null) {
            return;
        }

        if (data.weekTaskMessageEntity.dayTask != null) {
            // 日常任务
            addTaskSection(data.weekTaskMessageEntity.dayTask,
                    getResources().getString(com.rm.store.R.string.store_task_receive_day_tasks));
        }

        if (data.weekTaskMessageEntity.weekTasks != null) {
            // 周任务
            addTaskSection(data.weekTaskMessageEntity.weekTasks,
                    getResources().getString(com.rm.store.R.string.store_task_receive_week_tasks));
        }

        if (data.weekTaskMessageEntity.onceTasks != null) {
            // 一次性任务
            addTaskSection(data.weekTaskMessageEntity.onceTasks,
                    getResources().getString(com.rm.store.R.string.store_task_receive_once_tasks));
        }

        if (data.weekTaskMessageEntity.repeatTasks != null) {
            // 重复完成任务
            addTaskSection(data.weekTaskMessageEntity.repeatTasks,
                    getResources().getString(com.rm.store.R.string.store_task_receive_repeat_tasks));
        }

        // Runs after the sections are built, although it touches only the header views.
        updateProgress(data);
    }

    /**
     * Returns false outside the India region without probing packages; otherwise it returns true
     * when any of the three packages is installed, since installed and supported are joined with
     * OR.
     */
    private boolean isGlanceAvailable() {
        if (!RegionHelper.get().isIndia()) {
            return false;
        }
        boolean installed = false;
        boolean supported = false;
        try {
            getContext().getPackageManager()
                    .getPackageInfo("com.glance.lockscreenRealmeLite", 0);
            installed = true;
        } catch (Exception ignored) {
        }

        try {
            getContext().getPackageManager()
                    .getPackageInfo("com.glance.lockscreenRealme", 0);
            installed = true;
        } catch (Exception ignored) {
        }
        try {
            getContext().getPackageManager()
                    .getPackageInfo("com.glance.internet", 0);
            supported = true;
        } catch (Exception ignored) {
        }
        return installed || supported;
    }

    /**
     * Checks two sources in order: a system property read through reflection, then a
     * Settings.System integer. Either one returns true only when its value is exactly 1, and any
     * reflection, parse or missing-setting exception falls through to the next check and finally
     * to false.
     */
    private boolean isLockscreenEnabled() {
        @SuppressLint("PrivateApi")
        String className = "android.os.SystemProperties";
        try {
            Class<?> clazz = Class.forName(className);
            Method getMethod = clazz.getDeclaredMethod("get", String.class);
            getMethod.setAccessible(true);

            // SystemProperties.get is static, so the object argument passed to invoke is ignored.
            Object invoke = getMethod.invoke(clazz, "persist.sys.glance.lockscreen");
            String state = invoke == null ? "" : invoke.toString();
            if (!TextUtils.isEmpty(state)) {
                int val = Integer.parseInt(state);
                if (val == 1) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        try {
            int state = Settings.System.getInt(AppContextHolder.getAppContext()
                    .getContentResolver(), "oplus_customize_pictorial_enable_play");
            if (state == 1) {
                return true;
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * Reads the app-level notification switch through NotificationManagerCompat using the
     * application context.
     */
    private boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(AppContextHolder.getAppContext()).areNotificationsEnabled();
    }

    /**
     * Forwards the task's actCode when a listener is set.
     */
    private void onInviteClick(TaskMessageEntity taskEntity, View view) {
        if (listener != null) {
            listener.onActCodeClick(taskEntity.actCode);
        }
    }

    /**
     * Lets the arrow reuse the invite text's click handling.
     */
    private static void triggerClick(TextView tvInvite, View view1) {
        tvInvite.performClick();
    }

    /**
     * The first branch sends any non-18 task with flowStatus STATUS_1 to onFlowIdsSelected (when
     * both the listener and the list are non-null) and returns without navigating. Otherwise the
     * switch routes by taskType, and types without a case, such as 2 and 14, do nothing.
     */
    private void onTaskClick(TaskMessageEntity taskEntity, View view) {
        if (taskEntity.taskType != TASK_TYPE_18 && taskEntity.flowStatus == STATUS_1) {
            // 有可领奖励，触发"领奖"入口
            if (listener != null && taskEntity.flowIdList != null) {
                listener.onFlowIdsSelected(taskEntity.flowIdList);
            }
            return;
        }

        switch (taskEntity.taskType) {
            case TASK_TYPE_1: {
                // 浏览任务
                String type = String.valueOf(taskEntity.browseType);
                if (type.equals(REDIRECT_TYPE_1)) {
                    // 页面
                    startResourceActivity(REDIRECT_TYPE_1, taskEntity.resource);
                } else if (type.equals(REDIRECT_TYPE_2)) {
                    ToyBrickActivity.start(((Activity) getContext()), taskEntity.resource);
                } else if (type.equals(REDIRECT_TYPE_3)) {
                    // 商品详情页面
                    ProductDetailActivity.startFromBrowseTask(((Activity) getContext()),
                            taskEntity.resource, "task_center", taskEntity.actCode);
                }
            }
            break;
            case TASK_TYPE_3:
                startResourceActivity(REDIRECT_TYPE_1,
                        StoreUrlConfig.getInstance().getPagesHomeUrl());
                break;
            case TASK_TYPE_4:
                startResourceActivity(REDIRECT_TYPE_1,
                        StoreUrlConfig.getInstance().getSignUrl());
                break;
            // Types 5, 7, 8, 12 and 13 share one rule: a single SPU opens with REDIRECT_TYPE_3 and
            // getFirstSpu, otherwise the default tab opens.
            case TASK_TYPE_5:
                if (taskEntity.isOnlySpu()) {
                    startResourceActivity(REDIRECT_TYPE_3, taskEntity.getFirstSpu());
                } else {
                    openDefaultTab();
                }
                break;
            case TASK_TYPE_6:
                startResourceActivity(REDIRECT_TYPE_2, REDIRECT_TYPE_8);
                break;
            case TASK_TYPE_7:
                if (taskEntity.isOnlySpu()) {
                    startResourceActivity(REDIRECT_TYPE_3, taskEntity.getFirstSpu());
                } else {
                    openDefaultTab();
                }
                break;
            case TASK_TYPE_8:
                if (taskEntity.isOnlySpu()) {
                    startResourceActivity(REDIRECT_TYPE_3, taskEntity.getFirstSpu());
                } else {
                    openDefaultTab();
                }
                break;
            case TASK_TYPE_9:
                openDefaultTab();
                break;
            case TASK_TYPE_10:
                // 通知任务
                if (isNotificationEnabled()) {
                    listener.onNotificationTask();
                } else {
                    pendingNotificationTask = true;
                    NotificationPermissionRequestActivity.start((Activity) getContext(), 3);
                }
                break;
            case TASK_TYPE_11:
                openDefaultTab();
                break;
            case TASK_TYPE_13:
                if (taskEntity.isOnlySpu()) {
                    startResourceActivity(REDIRECT_TYPE_3, taskEntity.getFirstSpu());
                } else {
                    openDefaultTab();
                }
                break;
            case TASK_TYPE_12:
                if (taskEntity.isOnlySpu()) {
                    startResourceActivity(REDIRECT_TYPE_3, taskEntity.getFirstSpu());
                } else {
                    openDefaultTab();
                }
                break;
            case TASK_TYPE_15:
                // Glance
                if (isGlanceAvailable() && isLockscreenEnabled()) {
                    listener.onGlanceTask();
                } else {
                    pendingGlanceTask = true;
                    openGlanceSettings();
                }
                break;
            case TASK_TYPE_16:
                // Passes spuIds to the question list screen.
                QAListActivity.startActivity((Activity) getContext(), taskEntity.spuIds);
                break;
            case TASK_TYPE_18:
                // 邀请分享
                boolean isChina = RegionHelper.get().isChina();

                String landingUrl;
                // The user id and task id are appended to the landing URL. A base P with no "?"
                // becomes P?uid=U&taskId=T through FORMAT_NEW_QUERY, while P?a=1 becomes
                // P?a=1&uid=U&taskId=T through FORMAT_APPEND_PARAMS. inviteLandingUrl must not be
                // null here.
                if (taskEntity.inviteLandingUrl.contains("?")) {
                    landingUrl = String.format(FORMAT_APPEND_PARAMS,
                            taskEntity.inviteLandingUrl,
                            StoreUserSession.getInstance().getUserId(),
                            taskEntity.id);
                } else {
                    landingUrl = String.format(FORMAT_NEW_QUERY,
                            taskEntity.inviteLandingUrl,
                            StoreUserSession.getInstance().getUserId(),
                            taskEntity.id);
                }
                Dialog dialog = ShareHelper.get().getShareDialog(getContext(), isChina ? taskEntity.inviteTitle : "",
                        taskEntity.inviteDesc, landingUrl, "");
                // The share helper may return no dialog, and then the tap has no visible effect.
                if (dialog != null) {
                    dialog.setCancelable(true);
                    dialog.show();
                }
                break;
            case TASK_TYPE_19:
                if (TextUtils.isEmpty(taskEntity.resource)) {
                    openDefaultTab();
                } else {
                    startResourceActivity(REDIRECT_TYPE_1, taskEntity.resource);
                }
                break;
        }
    }

    /**
     * The positional arguments are the landing URL, the user id and the task id, in that order.
     */
    public static final String FORMAT_NEW_QUERY = "%1$s?uid=%2$s&taskId=%3$s";
    public static final String FORMAT_APPEND_PARAMS = "%1$s&uid=%2$s&taskId=%3$s";


    /**
     * Here dropDown is the arrow image, while this.dropDown is the whole arrow row. Collapsing
     * hides entries with an index above 3 and leaves the first four visible. Expanding shows every
     * entry and re-appends the arrow row as the last child.
     */
    private void toggleExpand(ImageView dropDown, View ivDropDown) {

        if (isExpanded()) {
            // 关闭
            for (int i = 0; i < itemViews.size(); i++) {
                if (i > 3) {
                    itemViews.get(i).setVisibility(GONE);
                }
            }
            ImageLoader2.getInstance().loadResource(getContext(),
                    com.rm.store.R.drawable.store_ic_arrow_down, dropDown);
            setIsExpand(false);
        } else {
            // 展开
            removeView(this.dropDown);

            for (int i = 0; i < itemViews.size(); i++) {
                itemViews.get(i).setVisibility(VISIBLE);
            }
            addView(this.dropDown);
            ImageLoader2.getInstance().loadResource(getContext(),
                    com.rm.store.R.drawable.store_ic_arrow_up, dropDown);
            setIsExpand(true);
        }
    }

    /**
     * Fills the header from weekTaskMessageEntity. The finished-count text is always set, the
     * reward description only when baseData is non-empty, and the bar, dots and labels only when
     * baseData has exactly three thresholds. A null chain hides the whole header, and
     * completedNum, totalTaskNum and each taskNums must parse as integers.
     */
    private void updateProgress(TaskCenterBaseEntity baseEntity) {
        if (baseEntity == null || baseEntity.weekTaskMessageEntity == null
                || baseEntity.weekTaskMessageEntity.baseData == null) {
            progressView.setVisibility(GONE);
            return;
        }

        List<TaskCenterBaseDataEntity> baseData = baseEntity.weekTaskMessageEntity.baseData;
        int completedNum = Integer.parseInt(baseEntity.weekTaskMessageEntity.completedNum);
        int totalTaskNum = Integer.parseInt(baseEntity.weekTaskMessageEntity.totalTaskNum);
        String finished = String.format(getResources().getString(com.rm.store.R.string.store_task_center_finished), completedNum, totalTaskNum);
        tvFinish.setText(finished);
        int dataSize = baseData.size();
        if (dataSize != 0) {
            String coins = baseEntity.weekTaskMessageEntity.integralTotal;
            String growth = baseEntity.weekTaskMessageEntity.growthTotal;
            String desCoins = String.format(getResources().getString(com.rm.store.R.string.store_task_center_progressbar_coins), coins);
            String desGrowth = String.format(getResources().getString(com.rm.store.R.string.store_task_center_progressbar_growth_label), growth);

            StringBuilder builder = new StringBuilder();

            // coins and growth are compared as strings with "0", so a value such as "0.0" counts
            // as non-zero. Two non-zero values give the coins part plus the growth part, one gives
            // only its own part, and two "0" values give empty text.
            if (!coins.equals("0") && !growth.equals("0")) {
                String descText = builder
                        .append(String.format(getResources().getString(com.rm.store.R.string.store_task_center_progressbar_description), desCoins))
                        .append(String.format(getResources().getString(com.rm.store.R.string.store_task_center_progressbar_growth), growth))
                        .toString();
                description.setText(descText);
            } else if (!coins.equals("0")) {
                String descText = builder
                        .append(String.format(getResources().getString(com.rm.store.R.string.store_task_center_progressbar_description), desCoins))
                        .toString();
                description.setText(descText);
            } else if (!growth.equals("0")) {
                String descText = builder
                        .append(String.format(getResources().getString(com.rm.store.R.string.store_task_center_progressbar_description), desGrowth))
                        .toString();
                description.setText(descText);
            } else {
                description.setText("");
            }

            progressStartText.setText("0");
        } else {
            // Without thresholds the description is hidden; each bind inflates a new header, so it
            // starts visible again next time.
            description.setVisibility(View.GONE);
        }

        // Any size other than three leaves the labels hidden and the bar untouched.
        if (dataSize == 3) {
            for (int i = 0; i < 3; i++) {
                // awardType 1 uses the coins format, 2 the experience-points format, and any other
                // value an empty label; both formats take taskIntegral.
                String label = baseData.get(i).awardType == 1 ?
                        String.format(getContext().getString(com.rm.store.R.string.store_task_center_coins), baseData.get(i).taskIntegral) :
                        (baseData.get(i).awardType == 2) ?
                                String.format(getContext().getString(com.rm.store.R.string.store_task_center_progressbar_experience_points), baseData.get(i).taskIntegral) : "";
                progressLabels.get(i).setText(label);
                progressTexts.get(i).setText(baseData.get(i).taskNums);
            }

            labelLayout1.setVisibility(View.VISIBLE);
            labelLayout2.setVisibility(View.VISIBLE);
            labelLayout3.setVisibility(View.VISIBLE);
            String task1Step = baseData.get(0).taskNums;
            String task2Step = baseData.get(1).taskNums;
            String task3Step = baseData.get(2).taskNums;
            // Thresholds are checked from the highest down and are expected in ascending order.
            // Example with taskNums 2, 5 and 10 and a total of 12: completedNum 0 gives 0, 1 gives
            // 15, 2 gives 30, 3 gives 45, 5 gives 60, 7 gives 75, 10 gives 90, 11 gives 95 and 12
            // gives 100. Each threshold reached gets a white label, the normal label background
            // and an orange dot.
            if (completedNum >= Integer.parseInt(task3Step)) {
                progressLabels.get(0).setTextColor(getResources().getColor(R.color.white));
                progressLabels.get(1).setTextColor(getResources().getColor(R.color.white));
                progressLabels.get(2).setTextColor(getResources().getColor(R.color.white));
                labelLayout1.setBackgroundResource(com.rm.store.R.drawable.store_task_center_label_nor);
                labelLayout2.setBackgroundResource(com.rm.store.R.drawable.store_task_center_label_nor);
                labelLayout3.setBackgroundResource(com.rm.store.R.drawable.store_task_center_label_nor);

                ImageLoader2.getInstance().loadResource(getContext(), com.rm.store.R.drawable.store_common_oval28_ff882c, progressDot1);
                ImageLoader2.getInstance().loadResource(getContext(), com.rm.store.R.drawable.store_common_oval28_ff882c, progressDot2);
                ImageLoader2.getInstance().loadResource(getContext(), com.rm.store.R.drawable.store_common_oval28_ff882c, progressDot3);
                // 100 requires every task done with the third threshold reached; sitting exactly
                // on that threshold without finishing shows 90, and being past it shows 95.
                if (totalTaskNum == completedNum) {
                    pb.setProgress(100);
                } else {
                    if (completedNum > Integer.parseInt(task3Step)) {
                        pb.setProgress(95);
                    } else {
                        pb.setProgress(90);
                    }
                }
            } else if (completedNum >= Integer.parseInt(task2Step)) {
                progressLabels.get(0).setTextColor(getResources().getColor(R.color.white));
                progressLabels.get(1).setTextColor(getResources().getColor(R.color.white));
                labelLayout1.setBackgroundResource(com.rm.store.R.drawable.store_task_center_label_nor);
                labelLayout2.setBackgroundResource(com.rm.store.R.drawable.store_task_center_label_nor);

                ImageLoader2.getInstance().loadResource(getContext(), com.rm.store.R.drawable.store_common_oval28_ff882c, progressDot1);
                ImageLoader2.getInstance().loadResource(getContext(), com.rm.store.R.drawable.store_common_oval28_ff882c, progressDot2);
                ImageLoader2.getInstance().loadResource(getContext(), com.rm.store.R.drawable.store_common_oval28_fff3e9, progressDot3);
                if (completedNum > Integer.parseInt(task2Step)) {
                    pb.setProgress(75);
                } else {
                    pb.setProgress(60);
                }
            } else if (completedNum >= Integer.parseInt(task1Step)) {
                progressLabels.get(0).setTextColor(getResources().getColor(R.color.white));
                labelLayout1.setBackgroundResource(com.rm.store.R.drawable.store_task_center_label_nor);

                ImageLoader2.getInstance().loadResource(getContext(), com.rm.store.R.drawable.store_common_oval28_ff882c, progressDot1);
                ImageLoader2.getInstance().loadResource(getContext(), com.rm.store.R.drawable.store_common_oval28_fff3e9, progressDot2);
                ImageLoader2.getInstance().loadResource(getContext(), com.rm.store.R.drawable.store_common_oval28_fff3e9, progressDot3);
                if (completedNum > Integer.parseInt(task1Step)) {
                    pb.setProgress(45);
                } else {
                    pb.setProgress(30);
                }
            } else {
                // Below the first threshold only two values exist: 0 when nothing is done and 15
                // for any progress.
                pb.setProgress(completedNum == 0 ? 0 : 15);
            }
        }
    }

    /**
     * Empties the three-slot lists and itemViews together with all children; expanded and the two
     * pending flags survive.
     */
    private void clearViews() {
        this.progressLabels.clear();
        this.progressTexts.clear();
        itemViews.clear();
        removeAllViews();
    }

}
