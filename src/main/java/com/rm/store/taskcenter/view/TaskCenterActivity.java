/*
 * Shows the task center screen: a two-column RecyclerView backed by mEntities, a top bar that
 * fades from transparent to white as the header scrolls away, and a shared overlay for loading and
 * error states. Each onResume calls getData, which shows the loading overlay and asks the
 * presenter to load. refreshData then replaces the list contents. The other contract callbacks
 * either reload or toast the presenter's message. Binding the header row does three things: it
 * wires the header, interactive and surprise views to presenter calls, and it stores mHeaderView
 * and mSurpriseView. freeSignUpSucceed, receiveAllIntegral, receiveRemind and onDestroy later use
 * those fields.
 */
package com.rm.store.taskcenter.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.message.MessageManager;
import com.rm.store.taskcenter.contract.TaskCenterContract;
import com.rm.store.taskcenter.model.entity.DivideDetailEntity;
import com.rm.store.taskcenter.model.entity.TaskCenterBaseEntity;
import com.rm.store.taskcenter.present.TaskCenterPresent;
import com.rm.store.taskcenter.view.widget.HeaderView;
import com.rm.store.taskcenter.view.widget.InteractiveView;
import com.rm.store.taskcenter.view.widget.MyInviteRecordDialog;
import com.rm.store.taskcenter.view.widget.RewardDialog;
import com.rm.store.taskcenter.view.widget.SurpriseView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 任务中心
 */

@app.tracking.annotation.PageTrack(pid = "task_center")
public class TaskCenterActivity extends StoreBaseActivity implements TaskCenterContract.View {

    /**
     * Request codes passed to receiveRemind: 1 when the header's reminder switch is turned on, 2
     * when it is turned off.
     */
    private static final int RECEIVE_REMINDER = 1;
    private static final int NOT_RECEIVE_REMINDER = 2;

    /**
     * Shared by the adapter and the span lookup. refreshData changes its contents in place, so the
     * adapter keeps the same list reference.
     */
    private final List<TaskCenterBaseEntity> mEntities = new ArrayList<>();
    private TaskCenterPresent mPresent;
    private RecyclerView mContentRv;
    private CommonBackBar mViewBar;
    private TaskCenterAdapter mTaskCenterAdapter;
    /**
     * Scroll distance in pixels (288dp converted) over which the bar goes from fully transparent
     * to fully white.
     */
    private final float mBarWhiteHeight = DensityUtil.dp2px(288);
    private LoadBaseView mBaseView;
    private HeaderView mHeaderView;
    private SurpriseView mSurpriseView;
    private RewardDialog mRewardDialog;
    private MyInviteRecordDialog mMyInviteRecordDialog;

    /**
     * Builds an intent for the task center when logged in, or the main intent from the start
     * helper otherwise. NEW_TASK lets it be started from the application context, and CLEAR_TOP
     * applies to both cases.
     */
    public static Intent getIntentWithContent() {
        Intent intent;
        if (StoreUserSession.getInstance().isLoggedIn()) {
            intent = new Intent(AppContextHolder.getContext(), TaskCenterActivity.class);
        } else {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void initCommonBar() {
        // The bar starts transparent over the header, so light status icons match the scroll
        // handler's state for alpha at or below 0.5.
        StatusBarUtil.setTranslucent(getWindow());
        StatusBarUtil.setLightIcons(TaskCenterActivity.this);
        mViewBar = findViewById(R.id.view_bar);
        mViewBar.setOnBackListener(v -> finish());
        mViewBar.setTitleTextColorId(com.lanmenix.base.R.color.black);
        mViewBar.adjustHeight();
    }

    /**
     * Null activities are ignored. If the helper reports that it showed the user agreement dialog,
     * nothing is started. Logged-out users are sent to login instead of this screen.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(activity)) {
            return;
        }
        if (StoreUserSession.getInstance().isLoggedIn()) {
            activity.startActivity(new Intent(activity, TaskCenterActivity.class));
        } else {
            RmStoreActivityStartHelper.get().startLogin(activity);
        }
    }

    @Override
    public boolean isDealEdgeTop() {
        return false;
    }

    @Override
    public boolean isDealEdgeBottom() {
        return true;
    }

    @Override
    public void completeRealmeGlanceMainSwitchResult(boolean isSuccess, String message) {
        // Success reloads the whole task list so the finished task shows its new state. Failure
        // only toasts the message.
        if (isSuccess) {
            mPresent.getData();
        } else {
            showToast(message);
        }
    }

    @Override
    public void enableNotificationPermissions(boolean isSuccess, String message) {
        if (isSuccess) {
            // Same handling as the glance switch result: reload on success, toast on failure.
            mPresent.getData();
        } else {
            showToast(message);
        }
    }

    @Override
    public void freeSignUpSucceed(boolean isSuccess, String message) {
        if (isSuccess) {
            // mHeaderView is set only when the header row is bound, so this branch expects the
            // header to have been bound already.
            showToast(getString(R.string.store_task_center_registered_success));
            mPresent.getData();
            mHeaderView.setRemindChecked(true);
        } else {
            showToast(message);
        }
    }

    @Override
    public void refreshData(List<TaskCenterBaseEntity> baseEntity) {
        // Clears and refills rather than reassigning, because the adapter and span lookup both
        // hold this list; a full notify redraws every row.
        mEntities.clear();
        mEntities.addAll(baseEntity);
        mTaskCenterAdapter.notifyDataSetChanged();
    }

    /**
     * Used on every resume and by the error view's retry button.
     */
    public void getData() {
        showLoadingView();
        mPresent.getData();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registers a new presenter as a lifecycle observer. The mPresent field is assigned only
        // in setPresenter.
        getLifecycle().addObserver(new TaskCenterPresent(TaskCenterActivity.this));
        RxBus.getInstance().postKeyValue("store_me_user_count_update", Boolean.TRUE);
        // Marks the push message as read using the launch extras; both values are null when the
        // screen was not opened from a push.
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"), getIntent().getStringExtra("push_source_type"));

    }

    @Override
    public void initViews() {
        initCommonBar();
        mContentRv = findViewById(R.id.rv_content);
        // Two columns: recommend items take one span, so two sit side by side, and every other row
        // takes both spans and fills the width.
        GridLayoutManager manager = new GridLayoutManager(TaskCenterActivity.this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mEntities.get(position).adapterType == RecommendEntity.TYPE_RECOMMEND) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        mTaskCenterAdapter = new TaskCenterAdapter(TaskCenterActivity.this, mEntities);
        mContentRv.setLayoutManager(manager);
        mContentRv.setAdapter(mTaskCenterAdapter);
        mBaseView = findViewById(R.id.view_base);
        mBaseView.getErrorTryView().setOnClickListener(v -> getData());
        mContentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fade the bar to white as the header scrolls away
                RecyclerView.ViewHolder viewHolder = mContentRv.findViewHolderForLayoutPosition(0);
                float alpha;
                if (viewHolder == null) {
                    alpha = 1;
                } else {
                    alpha = Math.min(Math.abs(viewHolder.itemView.getY()), mBarWhiteHeight) / mBarWhiteHeight;
                }
                // Puts the alpha byte in the top eight bits over white RGB.
                int color = ((int) (255 * alpha)) << 24 | 0x00ffffff;
                mViewBar.setBackgroundColor(color);
                // Past halfway the bar shows a black title, a black back arrow and dark status
                // icons. Otherwise the title is made transparent and the arrow and icons turn
                // light.
                if (alpha > 0.5) {
                    mViewBar.setTitleText(R.string.store_task_center);
                    mViewBar.setTitleTextColorId(com.lanmenix.base.R.color.black);
                    mViewBar.setBackIvResource(R.drawable.rmbase_back_black);
                    StatusBarUtil.setDarkIcons(TaskCenterActivity.this);
                } else {
                    mViewBar.setTitleTextColorId(com.lanmenix.base.R.color.transparent);
                    mViewBar.setBackIvResource(R.drawable.store_back_white);
                    StatusBarUtil.setLightIcons(TaskCenterActivity.this);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the surprise countdown and dismisses both dialogs so none outlives the activity.
        // The dialog fields are nulled so they are not reused.
        if (mSurpriseView != null) {
            mSurpriseView.cancelCountdown();
        }
        if (mRewardDialog != null) {
            mRewardDialog.cancel();
            mRewardDialog = null;
        }
        if (mMyInviteRecordDialog != null) {
            mMyInviteRecordDialog.cancel();
            mMyInviteRecordDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data loads on every resume, so coming back from another screen refreshes task progress.
        getData();
    }

    @Override
    public void receiveAllIntegral(boolean isSuccess, String message) {
        if (isSuccess) {
            // The reload after collecting is triggered by the header's onBubblesFinished callback,
            // not here.
            mHeaderView.hideAndAnimateBubbles();
        } else {
            showToast(message);
        }
    }

    @Override
    public void receiveRemind(boolean isSuccess, String message) {
        if (isSuccess) {
            // The request code is not passed back, so the toast text follows the switch's current
            // state.
            if (mHeaderView.getSwitchButtonState()) {
                showToast(getString(R.string.store_task_center_reminder_turned_on));
            } else {
                showToast(getString(R.string.store_task_center_reminder_turned_off));
            }
        } else {
            showToast(message);
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_task_center);
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // Any presenter other than TaskCenterPresent throws ClassCastException here.
        mPresent = (TaskCenterPresent) basePresenter;
    }

    @Override
    public void showEmptyView() {
        mBaseView.setVisibility(View.VISIBLE);
        // Empty and error share ERROR; only the error path also shows a toast.
        mBaseView.setState(LoadBaseView.ERROR);
        mContentRv.setVisibility(View.GONE);
        mViewBar.setTitleTextColorId(com.lanmenix.base.R.color.black);
        mViewBar.setBackIvResource(R.drawable.rmbase_back_black);
    }

    @Override
    public void showErrorView(String message) {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.ERROR);
        mContentRv.setVisibility(View.GONE);
        mViewBar.setTitleTextColorId(com.lanmenix.base.R.color.black);
        mViewBar.setBackIvResource(R.drawable.rmbase_back_black);
        // Same as the empty view, plus a toast with the failure message.
        showToast(message);
    }

    @Override
    public void showLoadingView() {
        // Does not change the RecyclerView's visibility.
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        // Shows the list again after an empty or error state hid it, then hides the overlay.
        mContentRv.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    /**
     * MultiItemTypeAdapter chooses, for each item, a delegate whose isForViewType returns true.
     * Only VIEW_TYPE_HEADER of these constants is used in the delegates below.
     */
    public class TaskCenterAdapter<T extends RecommendEntity> extends MultiItemTypeAdapter<T> {

        public static final int VIEW_TYPE_DEFAULT = 0;
        public static final int VIEW_TYPE_HEADER = 1;
        public static final int VIEW_TYPE_TWO = 2;

        private Activity mActivity;

        public TaskCenterAdapter(Activity activity, List<T> datas) {
            super(activity, datas);
            mActivity = activity;
            addItemViewDelegate(new DefaultItemDelegate());
            addItemViewDelegate(new HeaderItemDelegate());
            addItemViewDelegate(new delegate.BackgroundColorDelegate());
            addItemViewDelegate(new delegate.ActivityColorDelegate(mActivity));
        }

        private class DefaultItemDelegate<T> implements ItemViewDelegate<RecommendEntity> {

            @Override
            public boolean isForViewType(RecommendEntity item, int position) {
                // Catch-all for any item that is not a header, recommend title or recommend item.
                // It inflates a default layout and binds nothing.
                return !(item.adapterType == VIEW_TYPE_HEADER
                        || item.adapterType == RecommendEntity.TYPE_RECOMMEND_TITLE
                        || item.adapterType == RecommendEntity.TYPE_RECOMMEND);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.store_item_common_default;
            }

            @Override
            public void convert(ViewHolder holder, RecommendEntity rmCoinsEntity, int position) {

            }
        }

        private class HeaderItemDelegate<T> implements ItemViewDelegate<RecommendEntity> {

            @Override
            public boolean isForViewType(RecommendEntity item, int position) {
                return item.adapterType == VIEW_TYPE_HEADER;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.store_view_task_center_header;
            }

            @Override
            public void convert(ViewHolder holder, RecommendEntity rmCoinsEntity, int position) {
                // The header item must be a TaskCenterBaseEntity. Each bind reassigns mHeaderView
                // and mSurpriseView, so they refer to the most recently bound header.
                TaskCenterBaseEntity taskCenterBaseEntity = (TaskCenterBaseEntity) rmCoinsEntity;
                mHeaderView = (HeaderView) holder.getView(R.id.task_center_header);
                mHeaderView.setData(taskCenterBaseEntity);
                // Maps header actions to presenter calls: collect all, reminder on/off with the
                // codes above, reload when the bubble animation ends, collect the given flow IDs,
                // and free sign-up.
                mHeaderView.setOnItemClickListener(new HeaderView.OnHeaderActionListener() {
                    @Override
                    public void onReceiveClick() {
                        mPresent.receiveAllIntegral();
                    }

                    @Override
                    public void onRemindOn() {
                        mPresent.receiveRemind(RECEIVE_REMINDER);
                    }

                    @Override
                    public void onRemindOff() {
                        mPresent.receiveRemind(NOT_RECEIVE_REMINDER);
                    }

                    @Override
                    public void onBubblesFinished() {
                        mPresent.getData();
                    }

                    @Override
                    public void onBubblesCollected(List<Long> flowIdList) {
                        mPresent.receiveOneIntegral(flowIdList);
                    }

                    @Override
                    public void onFreeSignInClick() {
                        mPresent.freeSignUp();
                    }
                });

                ImageView centerBanner = holder.getView(R.id.iv_center_banner_image);
                // The banner is hidden when its URL is empty. Its size is derived from 328 by 102
                // and the screen width less 16dp before the image loads.
                centerBanner.setVisibility(TextUtils.isEmpty(taskCenterBaseEntity.centerBannerImage) ? View.GONE : View.VISIBLE);
                new ImageInfo(taskCenterBaseEntity.centerBannerImage)
                        .dealWH(328, 102)
                        .refreshViewWHByWidth(centerBanner, ScreenUtils.getScreenWidth() - DensityUtil.dp2px(16));
                ImageLoader2.getInstance().loadUrl(TaskCenterActivity.this, taskCenterBaseEntity.centerBannerImage, centerBanner);

                InteractiveView interactiveView = holder.getView(R.id.interactive_view);
                mSurpriseView = (SurpriseView) holder.getView(R.id.surprise_view);
                // Margins depend on which sections exist. With divide details, the interactive
                // view gets 8dp if a surprise task is present, otherwise -32dp when activityStatus
                // is 0 and 12dp for any other status. With no divide details but a surprise task,
                // it gets 8dp. With neither, both margins are left as they are.
                if (interactiveView.getLayoutParams() != null) {
                    LinearLayout.LayoutParams interLayoutParams = (LinearLayout.LayoutParams) interactiveView.getLayoutParams();
                    DivideDetailEntity taskCenterDivideEntity = taskCenterBaseEntity.divideDetailEntity;
                    if (taskCenterDivideEntity != null) {
                        if (taskCenterBaseEntity.surpriseTaskEntity != null) {
                            interLayoutParams.topMargin = DensityUtil.dp2px(8);
                        } else {
                            interLayoutParams.topMargin = DensityUtil.dp2px(taskCenterDivideEntity.activityStatus == 0 ? -32 : 12);
                        }
                        interactiveView.setLayoutParams(interLayoutParams);
                        if (mSurpriseView.getLayoutParams() != null) {
                            LinearLayout.LayoutParams surpriseViewLayoutParam = (LinearLayout.LayoutParams) mSurpriseView.getLayoutParams();
                            // The surprise view's margin follows activityStatus alone: -32dp for
                            // 0, otherwise 12dp.
                            surpriseViewLayoutParam.topMargin = DensityUtil.dp2px(taskCenterDivideEntity.activityStatus == 0 ? -32 : 12);
                            mSurpriseView.setLayoutParams(surpriseViewLayoutParam);
                        }
                    } else if (taskCenterBaseEntity.surpriseTaskEntity != null) {
                        interLayoutParams.topMargin = DensityUtil.dp2px(8);
                        interactiveView.setLayoutParams(interLayoutParams);
                    }
                }
                interactiveView.setOnItemClickListener(new InteractiveView.TaskActionListener() {
                    @Override
                    public void onFlowIdsSelected(List<Long> flowIdList) {
                        mPresent.receiveOneIntegral(flowIdList);
                    }

                    @Override
                    public void onActCodeClick(String actCode) {
                        // Empty codes are ignored. The dialog is created once and reused, and it
                        // is not reloaded or reshown while already showing.
                        if (TextUtils.isEmpty(actCode)) return;
                        if (mMyInviteRecordDialog == null) {
                            mMyInviteRecordDialog = new MyInviteRecordDialog(TaskCenterActivity.this);
                        }
                        if (!mMyInviteRecordDialog.isShowing()) {
                            mMyInviteRecordDialog.getInvite(actCode);
                            mMyInviteRecordDialog.show();
                        }
                    }

                    @Override
                    public void onNotificationTask() {
                        mPresent.enableNotificationPermissions();
                    }

                    @Override
                    public void onGlanceTask() {
                        mPresent.completeRealmeGlanceMainSwitch();
                    }
                });
                // Tapping in the surprise view opens the reward dialog with that item's reward
                // list.
                mSurpriseView.setItemClickListener(this::showRewardDialog);
                mSurpriseView.setTaskData(taskCenterBaseEntity);
                interactiveView.bind(taskCenterBaseEntity);
            }

            private void showRewardDialog(List taskRewards) {
                // A null or empty reward list shows nothing. The single dialog instance is reused
                // and given the new rewards each time.
                if (taskRewards != null && taskRewards.size() > 0) {

                    if (mRewardDialog == null) {
                        mRewardDialog = new RewardDialog(TaskCenterActivity.this);
                    }
                    mRewardDialog.setRewards(taskRewards);
                    mRewardDialog.show();
                }
            }
        }
    }
}
