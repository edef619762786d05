/*
 * Builds the membership page's task card: a title row with a "more" link, then up to three task
 * rows (the first two daily tasks and the first repeat task) inside a rounded white container.
 * bindData rebuilds the whole card each time, and createTaskItemView fills each row's labels,
 * completion text and button state from a TaskMessageEntity. Clicks on a row's button go to
 * onTaskClick, which either posts an RxBus key for other code to act on or opens another screen
 * chosen by taskType. The two pending flags link calls over time: a click that sends the user off
 * to grant notifications or open lockscreen settings sets a flag. A later bindData checks that
 * flag and posts the completion key once the setting is on.
 */
package com.rm.store.membership.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.lanmenix.base.R;
import com.lanmenix.base.bus.RxBus;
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
import com.rm.store.membership.model.entity.MembershipTaskMessageEntity;
import com.rm.store.qa.view.QAListActivity;
import com.rm.store.taskcenter.model.entity.TaskMessageEntity;
import com.rm.store.taskcenter.view.TaskCenterActivity;
import com.rm.store.taskcenter.view.widget.MyInviteRecordDialog;
import com.rm.store.toybrick.view.ToyBrickActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.lanmenix.store.common.share.ShareHelper;

public class MembershipTaskView extends LinearLayout {
    /**
     * Values handed to RmStoreActivityStartHelper: REDIRECT_TAB_RESOURCE goes with
     * REDIRECT_TYPE_TAB in openTaskCenterTab, and REDIRECT_RESOURCE_MEMBER goes with the same type
     * for TYPE_6.
     */
    private static final String REDIRECT_TAB_RESOURCE = "0";
    private static final String REDIRECT_RESOURCE_MEMBER = "8"; //会员

    private static final String REDIRECT_TYPE_WEB = "1";//H5页

    private static final String REDIRECT_TYPE_TAB = "2";//tab

    private static final String REDIRECT_SPU = "3";//跳转商品

    /**
     * Task type codes compared against TaskMessageEntity.taskType. onTaskClick has no case for
     * TYPE_2 or TYPE_14, so clicking such a task only posts the refresh key.
     */
    public static final int TYPE_BROWSE = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    /**
     * 开启通知权限.
     */
    public static final int TYPE_NOTIFICATION = 10;

    public static final int TYPE_11 = 11;
    public static final int TYPE_12 = 12;
    public static final int TYPE_13 = 13;
    public static final int TYPE_14 = 14;
    public static final int TYPE_GLANCE = 15;
    public static final int TYPE_QA = 16;
    public static final int TYPE_INVITE = 18;

    public static final int TYPE_RESOURCE = 19;

    /**
     * Set by onTaskClick before it leaves for a permission or settings screen. Cleared by
     * createTaskItemView once the setting is found enabled on a later bind, so the completion key
     * is posted only once per attempt.
     */
    private boolean pendingNotificationPermission;
    private boolean pendingGlanceSwitch;
    /**
     * Arguments are the landing URL, the session user id and the task id. The first format is used
     * when the landing URL already has a query string, so the parameters join with "&" rather than
     * "?".
     */
    public static final String INVITE_URL_WITH_QUERY_FORMAT = "%1$s&uid=%2$s&taskId=%3$s";
    public static final String INVITE_URL_FORMAT = "%1$s?uid=%2$s&taskId=%3$s";
    private LinearLayout taskListContainer;
    private MyInviteRecordDialog inviteRecordDialog;
    /**
     * Holds the entries picked by bindData for the current bind. It is cleared at the start of
     * each bindData call.
     */
    private final List<TaskMessageEntity> taskList = new ArrayList<>();
    public MembershipTaskView(Context context) {
        super(context);
        initView();
    }

    public MembershipTaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MembershipTaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Forces full width and wrap-content height whether or not layout params already exist. It
     * then adds a title row and creates a container that is not attached yet; bindData later
     * clears both and attaches a fresh container.
     */
    private void initView() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);

        addTitleView();
        createListContainer();
    }

    /**
     * Each call replaces taskListContainer with a new, empty container. Rows added to an earlier
     * container are not carried over.
     */
    private void createListContainer() {
        taskListContainer = new LinearLayout(getContext());
        ViewGroup.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        taskListContainer.setLayoutParams(layoutParams);
        taskListContainer.setBackgroundResource(com.rm.store.R.drawable.store_common_radius8_white);
        taskListContainer.setOrientation(VERTICAL);
    }

    /**
     * Inflated with this as parent only for layout params (attachToRoot is false). It is then
     * added explicitly, so each call appends another title row.
     */
    private void addTitleView() {
        View titleView = LayoutInflater.from(getContext())
                .inflate(com.rm.store.R.layout.store_item_membership_task_title, this, false);
        TextView moreTextView = titleView.findViewById(com.rm.store.R.id.tv_more);
        moreTextView.setOnClickListener(this::onMoreClick);
        addView(titleView);
    }

    /**
     * Goes into taskListContainer, not into this view. bindData calls it after the task rows, so
     * it ends up as the container's last child.
     */
    private void addSpacerView() {
        View spacerView = new View(getContext());
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.dp_15));
        spacerView.setLayoutParams(layoutParams);
        taskListContainer.addView(spacerView);
    }

    /**
     * Returns how many rows were actually added. Entries for which createTaskItemView returns null
     * are skipped, so the result can be lower than taskList.size().
     */
    private int addTaskViews(List<TaskMessageEntity> taskList) {
        int validCount = 0;
        for (int i = 0; i < taskList.size(); i++) {
            View taskView = createTaskItemView(taskList.get(i));
            if (null != taskView) {
                validCount++;
                taskListContainer.addView(taskView);
            }
        }
        return validCount;
    }

    /**
     * Builds one row without attaching it. It returns null for a TYPE_GLANCE task when
     * isGlanceInstalled is false, which is how such tasks are hidden.
     */
    private View createTaskItemView(TaskMessageEntity entity) {
        View taskView = LayoutInflater.from(getContext())
                .inflate(com.rm.store.R.layout.store_item_task_center_interactive, this, false);
        TextView taskTitle = taskView.findViewById(com.rm.store.R.id.tv_title);
        TextView description = taskView.findViewById(com.rm.store.R.id.tv_description);
        TextView finishBtn = taskView.findViewById(com.rm.store.R.id.tv_to_finish);
        TextView completionSchedule = taskView.findViewById(com.rm.store.R.id.tv_completion_schedule);
        taskTitle.setText(entity.taskName);
        description.setText(entity.taskDesc);
        ImageView taskImage = taskView.findViewById(com.rm.store.R.id.iv_cover);
        ImageLoader2.getInstance().loadUrl(getContext(), entity.taskImage, taskImage);
        // India and China each get their own TextSizeConfig sizes. The button uses CHINA_ACTION
        // only when isChina is true, and otherwise falls back to DESCRIPTION.
        if (RegionHelper.get().isIndia()) {
            taskTitle.setTextSize(TextSizeConfig.TITLE);
            description.setTextSize(TextSizeConfig.DESCRIPTION);
            completionSchedule.setTextSize(TextSizeConfig.COMPLETION);
        }

        if (RegionHelper.get().isChina()) {
            finishBtn.setTextSize(TextSizeConfig.CHINA_ACTION);
        } else {
            finishBtn.setTextSize(TextSizeConfig.DESCRIPTION);
        }

        TextView inviteBtn = taskView.findViewById(com.rm.store.R.id.tv_invite);
        ImageView ivArrow = taskView.findViewById(com.rm.store.R.id.iv_arrow);
        // Only invite tasks show the invite text and arrow. The arrow forwards its click to the
        // invite text, so both open the same record dialog.
        if (entity.taskType == MembershipTaskView.TYPE_INVITE) {
            // 邀请好友
            inviteBtn.setVisibility(VISIBLE);
            ivArrow.setVisibility(VISIBLE);
            inviteBtn.setOnClickListener(v -> onInviteClick(entity, v));
            ivArrow.setOnClickListener(v -> triggerClick(inviteBtn, v));
        } else {
            inviteBtn.setVisibility(GONE);
            ivArrow.setVisibility(GONE);
        }

        // 设置任务状态
        if (entity.taskType != MembershipTaskView.TYPE_INVITE && entity.flowStatus == 1) {
            finishBtn.setText(getResources().getString(com.rm.store.R.string.store_task_center_grab_prize));
        } else if (entity.taskType == MembershipTaskView.TYPE_INVITE) {
            // A non-repeating invite task with completionTimes "3" and inviteLimit "3" gets the
            // disabled, grey "completed" button. With "2" of "3", or with a limit of "0", the
            // button keeps its layout defaults.
            if (!entity.isRepeatType() && Integer.parseInt(entity.completionTimes) == Integer.parseInt(entity.inviteLimit)
                && Integer.parseInt(entity.inviteLimit) > 0) {
                finishBtn.setText(getResources().getString(com.rm.store.R.string.store_task_center_completed));
                finishBtn.setEnabled(false);
                finishBtn.setTextColor(getResources().getColor(com.rm.store.R.color.store_color_999999));
                finishBtn.setBackgroundResource(com.rm.store.R.drawable.store_common_radius100_f2f2f2);
            }
        } else if (!TextUtils.isEmpty(entity.flowId)) {
            finishBtn.setText(getResources().getString(com.rm.store.R.string.store_task_center_completed));
            finishBtn.setEnabled(false);
            finishBtn.setTextColor(getResources().getColor(com.rm.store.R.color.store_color_999999));
            finishBtn.setBackgroundResource(com.rm.store.R.drawable.store_common_radius100_f2f2f2);
        } else if (entity.taskType == TYPE_NOTIFICATION) {
            //开启推送通知，标记待处理状态
            if (isNotificationEnabled() && pendingNotificationPermission) {
                //返回任务中心刷新
                RxBus.getInstance().postKey("store_membership_notification_permission_turned_on");
                pendingNotificationPermission = false;
            }
            if (entity.taskType == MembershipTaskView.TYPE_GLANCE && pendingGlanceSwitch) {
                if (isGlanceInstalled() && isGlanceLockscreenEnabled()) {
                    //返回任务中心刷新
                    RxBus.getInstance().postKey("store_membership_realme_glance_main_switch_open");
                    pendingGlanceSwitch = false;
                }
            }
        }

        // Both fields are parsed as decimal strings, and Integer.parseInt throws
        // NumberFormatException for null, empty or non-numeric text. Row building relies on the
        // server sending digits.
        int completionCount = Integer.parseInt(entity.completionTimes);
        int inviteLimit = Integer.parseInt(entity.inviteLimit);

        if (entity.taskType == MembershipTaskView.TYPE_INVITE) {
            if (entity.isRepeatType()) {
                if (completionCount > 0) {
                    completionSchedule.setVisibility(VISIBLE);
                    completionSchedule.setText(
                            completionCount == 1 ? getContext().getString(com.rm.store.R.string.store_task_receive_complete_once)
                                    : String.format(
                                            getContext().getString(com.rm.store.R.string.store_task_receive_complete_times),
                                            entity.completionTimes));
                } else {
                    completionSchedule.setVisibility(GONE);
                }
            } else {
                // For a non-repeating invite, 1 done of a limit of 3 shows the finished format
                // with 1 and 3. A limit of 0 or less hides the line.
                if (completionCount >= 0 && inviteLimit > 0) {
                    completionSchedule.setVisibility(VISIBLE);
                    completionSchedule.setText(String.format(
                            getContext().getString(com.rm.store.R.string.store_task_center_finished),
                            completionCount,
                            inviteLimit));
                } else {
                    completionSchedule.setVisibility(GONE);
                }
            }
        } else {
            // A count of 1 uses the single-completion string, 5 uses the times format with "5",
            // and 0 or less hides the line.
            if (completionCount > 0) {
                completionSchedule.setVisibility(VISIBLE);
                completionSchedule.setText(
                        completionCount == 1 ? getContext().getString(com.rm.store.R.string.store_task_receive_complete_once)
                                : String.format(getContext().getString(com.rm.store.R.string.store_task_receive_complete_times),
                                        entity.completionTimes));
            } else {
                completionSchedule.setVisibility(GONE);
            }
        }

        // The click listener is set before the install check. A TYPE_GLANCE row on a device
        // without the app is still discarded by the null return.
        finishBtn.setOnClickListener(v -> onTaskClick(entity, v));
        //Glance 任务需要判断手机内是否安装了 Glance Lockscreen
        if (entity.taskType == TYPE_GLANCE && !isGlanceInstalled()) {
            return null;
        }
        return taskView;
    }

    /**
     * Returns false outside India without probing anything. Otherwise it checks three package
     * names, and any one being installed makes the result true. getPackageInfo throws when a
     * package is absent, which each catch treats as not installed.
     */
    private boolean isGlanceInstalled() {
        if (!RegionHelper.get().isIndia()) {
            return false;
        }
        boolean isInstalled = false;
        try {
            getContext().getPackageManager().getPackageInfo("com.glance.lockscreenRealmeLite", 0);
            isInstalled = true;
        } catch (Exception ignore) {
            // 未安装新包名新版本
        }
        try {
            getContext().getPackageManager().getPackageInfo("com.glance.lockscreenRealme", 0);
            isInstalled = true;
        } catch (Exception ignore) {
            // 未安装新包名新版本
        }
        try {
            getContext().getPackageManager().getPackageInfo("com.glance.internet", 0);
            isInstalled = true;
        } catch (Exception ignore) {
            // 未安装老版本
        }
        return isInstalled;
    }

    /**
     * A lockscreen counts as enabled when a system property read via reflection equals 1.
     * Otherwise it falls back to a Settings.System integer equal to 1. Any failure in either
     * lookup counts as disabled.
     */
    private boolean isGlanceLockscreenEnabled() {
        int systemOpenValue = 0;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getDeclaredMethod("get", String.class);
            get.setAccessible(true);
            Object res = get.invoke(cls, "persist.sys.glance.lockscreen");
            // A null result becomes an empty string, so no parse is attempted and the value stays
            // 0.
            String result = res == null ? "" : res.toString();
            if (!TextUtils.isEmpty(result)) {
                systemOpenValue = Integer.parseInt(result);
            }
        } catch (Exception ignored) {
            // ignored
        }
        if (systemOpenValue == 1) {
            return true;
        }
        boolean settingsOpen = false;
        try {
            // Settings.System.getInt without a default throws when the key is missing; the catch
            // keeps settingsOpen false.
            settingsOpen = Settings.System.getInt(AppContextHolder.get().getContentResolver(),
                    "oplus_customize_pictorial_enable_play") == 1;
        } catch (Exception ignored) {
            // ignored
        }
        return settingsOpen;
    }

    private boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(AppContextHolder.get()).areNotificationsEnabled();
    }

    /**
     * The cast requires this view to be hosted by an Activity context; the same holds for every
     * other navigation method here.
     */
    private void onMoreClick(View view) {
        TaskCenterActivity.start((Activity) getContext());
    }

    /**
     * Does nothing without an actCode. The dialog is created once and reused, and getInvite plus
     * show run only while it is not already showing, so repeated taps don't stack dialogs.
     */
    private void onInviteClick(TaskMessageEntity messageEntity, View v) {
        if (TextUtils.isEmpty(messageEntity.actCode)) {
            return;
        }
        if (inviteRecordDialog == null) {
            inviteRecordDialog = new MyInviteRecordDialog(getContext());
        }
        if (!inviteRecordDialog.isShowing()) {
            inviteRecordDialog.getInvite(messageEntity.actCode);
            inviteRecordDialog.show();
        }
    }

    private static void triggerClick(TextView inviteBtn, View v) {
        inviteBtn.performClick();
    }

    /**
     * Returns early for an unclaimed, non-invite reward. Otherwise it posts a refresh key (except
     * for the notification task) and then navigates according to taskType.
     */
    private void onTaskClick(TaskMessageEntity entity, View v) {
        //邀请好友做特殊处理，点击了也要跳转
        if (entity.taskType != MembershipTaskView.TYPE_INVITE && entity.flowStatus == 1) {
            //领取积分
            if (null != entity.flowIdList) {
                // The flowIdList goes to whichever subscriber listens for this key. A null list
                // means nothing is posted, but the method still returns.
                RxBus.getInstance().postKeyValue("store_membership_receive_integral", entity.flowIdList);
            }
            return;
        }
        //开启通知任务特殊处理，不需要返回再刷新
        if (entity.taskType != TYPE_NOTIFICATION) {
            //返回任务中心刷新
            RxBus.getInstance().postKey("store_membership_need_refresh");
        }
        // Types with no matching case fall through silently after the refresh key has been posted.
        switch (entity.taskType) {
            case TYPE_BROWSE:
                // browseType is compared as text, so values other than 1, 2 or 3 do nothing.
                String browseType = String.valueOf(entity.browseType);
                if (browseType.equals("1")) {
                    startRedirect(REDIRECT_TYPE_WEB, entity.resource);
                } else if (browseType.equals("2")) {
                    String resource = entity.resource;
                    ToyBrickActivity.start((Activity) getContext(), resource);
                } else if (browseType.equals("3")) {
                    // 商详
                    ProductDetailActivity.startFromBrowseTask((Activity) getContext(), entity.resource,
                            "membership", entity.actCode);
                }
                break;
            case MembershipTaskView.TYPE_3: //首页
                startRedirect(REDIRECT_TYPE_WEB, StoreUrlConfig.getInstance().getPagesHomeUrl());
                break;
            case MembershipTaskView.TYPE_4: //签到
                startRedirect(REDIRECT_TYPE_WEB, StoreUrlConfig.getInstance().getSignUrl());
                break;
            case MembershipTaskView.TYPE_5:
                // When the entity reports a single SPU, that product opens directly. Otherwise the
                // task center tab opens; TYPE_5, 7, 8, 12 and 13 share this rule.
                if (entity.isOnlySpu()) {
                    //只有一个跳转商品详情页
                    startRedirect(REDIRECT_SPU, entity.getFirstSpu());
                } else {
                    openTaskCenterTab();
                }
                break;
            case MembershipTaskView.TYPE_6: //开启会员
                startRedirect(REDIRECT_TYPE_TAB, REDIRECT_RESOURCE_MEMBER);
                break;
            case MembershipTaskView.TYPE_7:
                if (entity.isOnlySpu()) {
                    //只有一个跳转商品详情页
                    startRedirect(REDIRECT_SPU, entity.getFirstSpu());
                } else {
                    openTaskCenterTab();
                }
                break;
            case MembershipTaskView.TYPE_8:
                if (entity.isOnlySpu()) {
                    //只有一个跳转商品详情页
                    startRedirect(REDIRECT_SPU, entity.getFirstSpu());
                } else {
                    openTaskCenterTab();
                }
                break;
            case MembershipTaskView.TYPE_9:
                openTaskCenterTab();
                break;
            case TYPE_NOTIFICATION:
                //开启通知任务，需要跳转权限页面
                if (isNotificationEnabled()) {
                    //已开启权限，直接提交完成任务
                    RxBus.getInstance().postKey("store_membership_notification_permission_turned_on");
                } else {
                    // The flag is set before the permission screen starts, so the next bindData
                    // can detect the change and post the completion key.
                    pendingNotificationPermission = true;
                    NotificationPermissionRequestActivity.start((Activity) getContext(), 3);
                }
                break;
            case TYPE_11:
                openTaskCenterTab();
                break;
            case TYPE_12:
                if (entity.isOnlySpu()) {
                    //只有一个跳转商品详情页
                    startRedirect(REDIRECT_SPU, entity.getFirstSpu());
                } else {
                    openTaskCenterTab();
                }
                break;
            case TYPE_13:
                if (entity.isOnlySpu()) {
                    //只有一个跳转商品详情页
                    startRedirect(REDIRECT_SPU, entity.getFirstSpu());
                } else {
                    openTaskCenterTab();
                }
                break;
            case TYPE_GLANCE:
                // If the app is installed and its lockscreen is enabled, the task completes at
                // once. Otherwise the flag is set and the settings screen is opened, and the next
                // bind posts the key once the switch is on.
                if (isGlanceInstalled() && isGlanceLockscreenEnabled()) {
                    //完成任务
                    RxBus.getInstance().postKey("store_membership_realme_glance_main_switch_open");
                } else {
                    //glance lockscreen开关引导去开启
                    pendingGlanceSwitch = true;
                    openGlanceSettings();
                }
                break;
            case TYPE_QA:
                QAListActivity.startActivity((Activity) getContext(), entity.spuIds);
                break;
            case TYPE_INVITE:
                boolean isChina = RegionHelper.get().isChina();
                String inviteUrl;
                // The choice depends only on whether the landing URL contains "?". A URL with a
                // query gets "&uid=…&taskId=…" appended, and one without gets "?uid=…&taskId=…".
                if (entity.inviteLandingUrl.contains("?")) {
                    inviteUrl = String.format(INVITE_URL_WITH_QUERY_FORMAT, entity.inviteLandingUrl,
                            StoreUserSession.getInstance().getUserId(), entity.id);
                } else {
                    inviteUrl = String.format(INVITE_URL_FORMAT, entity.inviteLandingUrl,
                            StoreUserSession.getInstance().getUserId(), entity.id);
                }

                // The title is passed only when isChina is true and is empty elsewhere. A null
                // dialog is skipped.
                Dialog dialog = ShareHelper.get().getShareDialog(getContext(),
                        isChina ? entity.inviteTitle : "",
                        entity.inviteDesc,
                        inviteUrl,
                        "");
                if (dialog != null) {
                    dialog.setCancelable(true);
                    dialog.show();
                }
                break;
            // An empty resource falls back to the task center tab instead of an empty web
            // redirect.
            case TYPE_RESOURCE:
                if (TextUtils.isEmpty(entity.resource)) {
                    openTaskCenterTab();
                } else {
                    startRedirect(REDIRECT_TYPE_WEB, entity.resource);
                }
                break;
        }
    }

    /**
     * 根据redirectType跳转.
     */
    private void startRedirect(String redirectType, String resource) {
        // The last two arguments are passed empty for every redirect made through this method.
        RmStoreActivityStartHelper.get().start((Activity) getContext(), redirectType, resource, "", "");
    }

    /**
     * Uses the tab redirect with resource "0" and a JSON extra selecting tab position 0.
     */
    private void openTaskCenterTab() {
        RmStoreActivityStartHelper.get().start((Activity) getContext(), REDIRECT_TYPE_TAB, REDIRECT_TAB_RESOURCE,
                "{\"tabPosition\":0}", "");
    }

    /**
     * Probes the same three packages as isGlanceInstalled, in the same order. A later installed
     * package overwrites the target picked by an earlier one, so the last match wins. If the first
     * package is missing, both names are reset before the other two are checked.
     */
    private void openGlanceSettings() {
        String resName = "com.glance.lockscreenRealmeLite";
        String resClassName = "com.glance.app.ui.SettingActivity";
        try {
            getContext().getPackageManager().getPackageInfo(resName, 0);
        } catch (Exception ignore) {
            resClassName = "";
            resName = "";
            // 未安装新包名新版本
        }
        try {
            getContext().getPackageManager().getPackageInfo("com.glance.lockscreenRealme", 0);
            resClassName = "com.glance.lockscreenRealme.ui.SettingActivity";
            resName = "com.glance.lockscreenRealme";
        } catch (Exception ignore) {
            // 未安装新包名新版本
        }
        try {
            getContext().getPackageManager().getPackageInfo("com.glance.internet", 0);
            resName = "com.glance.internet";
            String version = AppUtil.getPackageVersion(resName);
            // Compares version strings as text, not numerically. "2.0" gives a positive result and
            // picks the first class name, while "2.5" gives a negative one and picks the second. A
            // null version becomes "" and also picks the first.
            resClassName = "2.1".compareTo(version != null ? version : "") > 0
                    ? "com.glance.internet.ui.SettingActivity" : "com.glance.app.ui.SettingActivity";
        } catch (Exception ignore) {
            // 未安装老版本
        }
        // Nothing starts unless a package and class were found. resolveActivity filters out
        // targets that no installed activity can handle, and any exception is swallowed.
        if (!TextUtils.isEmpty(resName) && !TextUtils.isEmpty(resClassName)) {
            try {
                Intent intent = new Intent();
                intent.setClassName(resName, resClassName);
                if (intent.resolveActivity(AppContextHolder.get().getPackageManager()) != null) {
                    ((Activity) getContext()).startActivity(intent);
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Cancels the dialog and drops the reference, so the next invite click creates a new dialog.
     */
    public void dismissInviteDialog() {
        if (null != inviteRecordDialog) {
            inviteRecordDialog.cancel();
            inviteRecordDialog = null;
        }
    }

    /**
     * Clears the whole view and the task list, then hides itself on null input. Otherwise it
     * rebuilds the title row and a new container from at most three entries.
     */
    public void bindData(MembershipTaskMessageEntity entity) {
        removeAllViews();
        taskList.clear();
        if (null == entity) {
            setVisibility(GONE);
            return;
        }
        createListContainer();

        //日常任务只获取前面两个展示
        List<TaskMessageEntity> dayTaskList = entity.dayTask;
        // Takes index 0, and index 1 only when the list has more than one entry; an empty or null
        // list adds nothing.
        if (null != dayTaskList) {
            int size = dayTaskList.size();
            if (size > 0) {
                taskList.add(dayTaskList.get(0));
                if (size != 1) {
                    taskList.add(dayTaskList.get(1));
                }
            }
        }
        //重复任务只获取第一个展示
        List<TaskMessageEntity> tripleTaskList = entity.repeatTasks;
        if (null != tripleTaskList && tripleTaskList.size() > 0) {
            taskList.add(tripleTaskList.get(0));
        }
        if (taskList.size() == 0) {
            //无需要展示内容
            setVisibility(GONE);
        } else {
            // removeAllViews dropped the title added by initView, so it is added again here before
            // the container.
            addTitleView();
            int validCount = addTaskViews(taskList);
            addView(taskListContainer);
            addSpacerView();
            // The card stays hidden when every picked task was dropped by createTaskItemView, for
            // example when all of them are TYPE_GLANCE tasks on a device without the app.
            setVisibility(validCount != 0 ? VISIBLE : GONE);
        }
    }
}
