/*
 * Shows a list of live entries whose header can play one live stream as a preview, with its title,
 * viewer count, comments and like animation. init builds the adapter and header wrapper, initViews
 * inflates the header and attaches the wrapper, and getDataByFirst asks the presenter for the
 * list, whose answer comes back through refreshData and the show*View state methods.
 * refreshFirstLiveDetail fills the header and stores mLiveEntity, which the lifecycle callbacks
 * and the IM-driven refresh methods then read and update on the UI thread. Reserving from a row
 * checks notification permission, then login, before the presenter is called.
 */
package com.rm.store.live.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.annotation.PageTrack;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.player.live.LivePlayerView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.store.im.entity.IMGroupInfo;
import com.lanmenix.rule.store.live.LivePlayerListener;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.ImMessageHelper;
import com.rm.store.home.view.NotificationPermissionRequestActivity;
import com.rm.store.live.contract.LiveListContract;
import com.rm.store.live.model.entity.LiveDetailEntity;
import com.rm.store.live.model.entity.LiveEntity;
import com.rm.store.live.model.entity.LiveListEntity;
import com.rm.store.live.present.LiveListPresent;
import com.rm.store.live.view.adapter.LiveListAdapter;
import com.rm.store.live.view.widget.FloatLikeView;
import com.rm.store.live.view.widget.LiveListMessageView;
import com.rm.store.message.MessageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直播间列表页面
 *
 */
@PageTrack(pid = "live_list")
public class LiveListActivity extends StoreBaseActivity implements LiveListContract.View {

    /**
     * List view that holds the preview header plus the live rows; it is hidden while the load view
     * shows an empty list, loading or error state.
     */
    private RecyclerView mContentXrv;
    private LoadBaseView mBaseView;

    // 播放页相关View
    private View mContentView;
    private ImageView mCoverIv;
    private LivePlayerView mLivePlayerView;

    private ImageView mInformationIv;
    private TextView mInformationTitleTv;
    private TextView mLookNumTv;
    private LiveListMessageView mCommentView;
    private ImageView mLikeIv;
    private FloatLikeView mLikeAnimationView;
    private LottieAnimationView mLivingLav;
    private TextView mTitleTv;
    private TextView mDescriptionTv;

    /**
     * The same list instance is handed to the adapter in init, so it is changed in place
     * (clear/addAll/remove) and the wrapper is then notified, rather than being replaced.
     */
    private List<LiveListEntity> mEntities = new ArrayList<>();
    /**
     * Wraps the row adapter so the preview header can sit above the rows; built in init and
     * required by initViews, so init must run first.
     */
    private HeaderAndFooterWrapper mWrapper;
    /**
     * Assigned only through setPresenter, which is why the row listeners check it for null before
     * use.
     */
    private LiveListPresent mPresent;
    /**
     * Format string for the viewer count, read once in init and filled by String.format with
     * getLookNum() in each count refresh.
     */
    private String mLookNumFormatStr;

    /**
     * Null until refreshFirstLiveDetail runs; onPause, onResume, the header click and every IM
     * refresh return early or skip work while it or its liveStreamBase is null.
     */
    private LiveEntity mLiveEntity;

    /**
     * Built on the application context, not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
     * start it; FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of this
     * page.
     */
    public static Intent getIntentWithContent() {
        Intent intent = new Intent(AppContextHolder.getContext(), LiveListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static void start(Activity activity) {
        start(activity, false);
    }

    /**
     * 开启页面
     *
     * @param activity           activity对象
     * @param isShowAppStoreBack isShowAppStoreBack
     */
    public static void start(Activity activity, boolean isShowAppStoreBack) {
        if (activity == null) {
            return;
        }
        // When the helper reports that it is showing the user agreement dialog, the page is not
        // opened at all.
        boolean showUserAgreementDialog = RmStoreActivityStartHelper.get()
                .showUserAgreementAdditionalFunctionDialog(activity);
        if (showUserAgreementDialog) {
            return;
        }
        Intent intent = new Intent(activity, LiveListActivity.class);
        intent.putExtra("isShowAppStoreBack", isShowAppStoreBack);
        activity.startActivity(intent);
    }

    @Override
    public void getDataByFirst() {
        // Shows the loading state before requesting the list; the error view's retry button calls
        // this same method, so a retry repeats both steps.
        super.getDataByFirst();
        showLoadingView();
        mPresent.getList();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is registered as a lifecycle observer here; mPresent itself is only set
        // when setPresenter is called.
        getLifecycle().addObserver(new LiveListPresent(this));
        // The push extras are only present when the intent carries them; start() does not put
        // them, so both values may be null on that path.
        MessageManager.getInstance()
                .readMessage(getIntent().getStringExtra("push_id"),
                        getIntent().getStringExtra("push_source_type"));
        LiveListAdapter adapter = new LiveListAdapter(this, R.layout.store_item_live_list, mEntities);
        adapter.setListener(new LiveListAdapter.OnActionListener() {
            @Override
            public void onLiveClick(LiveListEntity entity, int pos) {
                if (mPresent != null) {
                    mPresent.unreserveLive(entity, pos);
                }
            }

            @Override
            public void onReserveClick(LiveListEntity entity, int pos) {
                if (mPresent == null) {
                    return;
                }
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat
                        .from(AppContextHolder.getContext());
                if (!notificationManagerCompat.areNotificationsEnabled()) {
                    NotificationPermissionRequestActivity.start(LiveListActivity.this, 2);
                    return;
                }
                if (!StoreUserSession.getInstance().isLoggedIn()) {
                    RmStoreActivityStartHelper.get().startLogin(LiveListActivity.this);
                    return;
                }
                mPresent.reserveLive(entity, pos);
            }
        });
        // One header slot is declared on the adapter to match the single header view added to the
        // wrapper in initViews.
        adapter.setHeaderCount(1);
        mWrapper = new HeaderAndFooterWrapper(adapter);
        mLookNumFormatStr = getResources().getString(R.string.store_live_views_format);
    }

    @Override
    public View initHeadView() {
        // Inflated against mContentXrv without attaching, so the RecyclerView's layout params
        // apply but the wrapper stays in charge of adding the view.
        View headView = LayoutInflater.from(this)
                .inflate(R.layout.store_head_live_list, mContentXrv, false);
        mContentView = headView.findViewById(R.id.cl_content);
        mCoverIv = headView.findViewById(R.id.iv_cover);
        ViewGroup.LayoutParams layoutParams = mCoverIv.getLayoutParams();
        if (layoutParams != null) {
            // Cover height is derived from screen width; for a 1080 px wide screen, 1080 ×
            // 0.8333333 ≈ 899.99996, truncated by the int cast to 899 px.
            layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 0.8333333F);
        }
        mCoverIv.setLayoutParams(layoutParams);
        mLivePlayerView = headView.findViewById(R.id.view_live);
        mInformationIv = headView.findViewById(R.id.iv_information);
        mInformationTitleTv = headView.findViewById(R.id.tv_information_title);
        mLookNumTv = headView.findViewById(R.id.tv_look_num);
        mCommentView = headView.findViewById(R.id.view_comment);
        mLikeIv = headView.findViewById(R.id.iv_like);
        mLikeAnimationView = headView.findViewById(R.id.view_like_animation);
        mLivingLav = headView.findViewById(R.id.lav_living);
        mTitleTv = headView.findViewById(R.id.tv_title);
        mDescriptionTv = headView.findViewById(R.id.tv_description);
        // Tapping the header opens the full live page for the stored live's liveBaseId; taps
        // before the detail is loaded do nothing.
        mContentView.setOnClickListener(v -> {
            if (mLiveEntity != null && mLiveEntity.liveStreamBase != null) {
                LiveActivity.start(this, mLiveEntity.liveStreamBase.liveBaseId);
            }
        });
        // The header stays hidden until refreshFirstLiveDetail receives a complete entity.
        mContentView.setVisibility(View.GONE);
        return headView;
    }

    @Override
    public void initViews() {
        CommonBackBar titleCbb = findViewById(R.id.view_bar);
        titleCbb.adjustHeight();
        titleCbb.setOnBackListener(v -> finish());
        mContentXrv = findViewById(R.id.xrv_content);
        mContentXrv.setLayoutManager(new LinearLayoutManager(this));
        // Depends on mWrapper built in init; the header must be added before the wrapper is set as
        // adapter.
        mWrapper.addHeaderView(initHeadView());
        mContentXrv.setAdapter(mWrapper);
        mBaseView = findViewById(R.id.view_base);
        mBaseView.setBackgroundColor(getResources().getColor(R.color.store_color_f9f9f9));
        mBaseView.getErrorTryView().setOnClickListener(view -> getDataByFirst());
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
    public void setContentView() {
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarLightMode(this);
        setContentView(R.layout.store_activity_live_list);
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the player is released, and pending like animations are
        // cancelled so they do not outlive the page.
        super.onDestroy();
        if (mLivePlayerView != null) {
            mLivePlayerView.stopPlay();
            mLivePlayerView.release();
        }
        if (mLikeAnimationView != null) {
            mLikeAnimationView.cancelAnimations();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 暂停播放
        if (mLivePlayerView != null && mLiveEntity != null && mLiveEntity.liveStreamBase != null
                && mLiveEntity.liveStreamBase.liveStatus == 1) {
            // Only a stream with liveStatus 1 is stopped; the background reverts to transparent,
            // undoing the black set in onFirstPlay.
            mLivePlayerView.stopPlay();
            mLivePlayerView.setBackgroundColor(getResources()
                    .getColor(com.lanmenix.base.R.color.transparent));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 恢复播放
        if (mLivePlayerView != null && mLiveEntity != null && mLiveEntity.liveStreamBase != null
                && mLiveEntity.liveStreamBase.liveStatus == 1) {
            // Playback restarts from the play URL instead of resuming; nothing happens before the
            // detail is loaded.
            mLivePlayerView.startPlay(mLiveEntity.liveStreamBase.getPlayUrl());
        }
    }

    @Override
    public void setPresenter(BasePresenter present) {
        this.mPresent = (LiveListPresent) present;
    }

    @Override
    public void refreshData(List<LiveListEntity> entities) {
        // A null list leaves the current rows untouched; an empty list clears them.
        if (entities == null) {
            return;
        }
        mEntities.clear();
        mEntities.addAll(entities);
        mWrapper.notifyDataSetChanged();
    }

    @Override
    public void reserveResult(boolean isSuccess, String msg, int pos) {
        if (isSuccess) {
            // Success shows a fixed local hint, while failure shows the message passed in by the
            // presenter.
            ToastUtil.show(getResources().getString(R.string.store_live_reserve_success_hint));
            mWrapper.notifyItemChanged(pos);
        } else {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void unreserveResult(boolean isSuccess, String msg, int pos) {
        // Unlike reserveResult, the passed message is shown in both outcomes, and the row is only
        // redrawn on success.
        ToastUtil.show(msg);
        if (isSuccess) {
            mWrapper.notifyItemChanged(pos);
        }
    }

    @Override
    public void showLoadingView() {
        // Existing rows stay visible during a reload; the list is only hidden when there is
        // nothing to show.
        if (mEntities == null || mEntities.size() == 0) {
            mContentXrv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showEmptyView() {
        mContentXrv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
    }

    @Override
    public void showErrorView(String msg) {
        // With rows already loaded, an error keeps the list, hides the load view, and only shows
        // the toast.
        if (mEntities == null || mEntities.size() == 0) {
            mContentXrv.setVisibility(View.GONE);
            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.ERROR);
        } else {
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        }
        ToastUtil.show(msg);
    }

    @Override
    public void showSuccessView() {
        mContentXrv.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void refreshFirstLiveDetail(LiveEntity liveEntity) {
        // The first list entry is dropped and the list redrawn before the header is filled, so
        // this happens even when liveEntity turns out incomplete.
        mEntities.remove(0);
        mWrapper.notifyDataSetChanged();
        this.mLiveEntity = liveEntity;
        // Any missing part of the entity (the entity, liveConfig or liveStreamBase) hides the
        // header, though mLiveEntity is still replaced.
        if (liveEntity == null || liveEntity.liveConfig == null || liveEntity.liveStreamBase == null) {
            mContentView.setVisibility(View.GONE);
            return;
        }
        mContentView.setVisibility(View.VISIBLE);
        // 背景图片
        ImageLoader2.getInstance().loadUrl(this, liveEntity.liveStreamBase.coverImageUrl, mCoverIv);
        // 播放直播
        mLivePlayerView.init();
        // Fill render mode is enabled only when playMethod equals 1.
        mLivePlayerView.setRenderFillMode(liveEntity.liveStreamBase.playMethod == 1);
        mLivePlayerView.pauseAudio();
        // The player background turns black only once the first frame plays.
        mLivePlayerView.setLivePlayerListener(new LivePlayerListener() {
            @Override
            public void onFirstPlay() {
                super.onFirstPlay();
                mLivePlayerView.setBackgroundColor(getResources()
                        .getColor(com.lanmenix.base.R.color.black));
            }
        });
        mLivePlayerView.startPlay(liveEntity.liveStreamBase.getPlayUrl());
        // Playback is started for every status, but for any status other than 1 the video is
        // paused at once and the player hidden.
        if (liveEntity.liveStreamBase.liveStatus != 1) {
            mLivePlayerView.pauseVideo();
            mLivePlayerView.setVisibility(View.GONE);
        }
        // 信息横幅
        ImageLoader2.getInstance().loadUrl(this, liveEntity.liveConfig.avatarUrl, mInformationIv);
        mInformationTitleTv.setText(liveEntity.liveConfig.name);
        // 评论区域
        mCommentView.setGroup(liveEntity.liveStreamBase.groupId, false, "", "");
        // 点赞
        mLikeAnimationView.setLikeImages(liveEntity.liveConfig.getLikeAtmosphereUrls());
        mLivingLav.playAnimation();
        // 标题
        mTitleTv.setText(liveEntity.liveStreamBase.title);
        // 描述
        mDescriptionTv.setText(liveEntity.liveStreamBase.introduction);
    }

    @Override
    public void refreshGroupInfoByIMGroupInfo(IMGroupInfo imGroupInfo) {
        // Runs on the UI thread because IM callbacks can arrive on other threads; the count is
        // decoded from the group's customInfo bytes, stored on the entity, then shown only when
        // greater than zero (a count of 0 hides the label).
        runOnUiThread(() -> {
            if (mLiveEntity == null || mLiveEntity.liveStreamBase == null) {
                return;
            }
            if (imGroupInfo == null) {
                return;
            }
            mLiveEntity.liveStreamBase.setLookNum(
                    ImMessageHelper.getOnlinePeopleFromBytes(imGroupInfo.customInfo));
            mLookNumTv.setText(String.format(mLookNumFormatStr, mLiveEntity.liveStreamBase.getLookNum()));
            mLookNumTv.setVisibility(
                    mLiveEntity.liveStreamBase.getLookNum() > 0 ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void refreshGroupInfoByIMGroupInfo(Map<String, String> infoMap) {
        // Same flow as the byte-based overload, but the count is read from a key/value map, with
        // no null check on the map here.
        runOnUiThread(() -> {
            if (mLiveEntity == null || mLiveEntity.liveStreamBase == null) {
                return;
            }
            mLiveEntity.liveStreamBase.setLookNum(ImMessageHelper.getOnlinePeople(infoMap));
            mLookNumTv.setText(String.format(mLookNumFormatStr, mLiveEntity.liveStreamBase.getLookNum()));
            mLookNumTv.setVisibility(
                    mLiveEntity.liveStreamBase.getLookNum() > 0 ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void refreshLikeNumByIm(int newLikeNum) {
        // Each call adds a single floating like view on the UI thread.
        runOnUiThread(() -> mLikeAnimationView.addLikeView());
    }

    @Override
    public void refreshLookNumByIm(int changeNum) {
        runOnUiThread(() -> {
            if (mLiveEntity == null || mLiveEntity.liveStreamBase == null) {
                return;
            }
            // Applies a relative change to the stored count rather than a new total, then shows or
            // hides the label by the resulting value.
            mLiveEntity.liveStreamBase.changeLookNum(changeNum);
            mLookNumTv.setText(String.format(mLookNumFormatStr, mLiveEntity.liveStreamBase.getLookNum()));
            mLookNumTv.setVisibility(
                    mLiveEntity.liveStreamBase.getLookNum() > 0 ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void refreshLiveSateByIm(int newLiveState) {
        runOnUiThread(() -> {
            if (mLiveEntity == null || mLiveEntity.liveStreamBase == null) {
                return;
            }
            // A repeated status is ignored, so the views are only touched on an actual change.
            if (mLiveEntity.liveStreamBase.liveStatus == newLiveState) {
                return;
            }
            // Status 2 keeps the header but hides the paused player; 1 shows and resumes it; 3
            // pauses it and hides the whole header; other values change no views.
            switch (newLiveState) {
                case 2:
                    mContentView.setVisibility(View.VISIBLE);
                    mLivePlayerView.pauseVideo();
                    mLivePlayerView.setVisibility(View.GONE);
                    break;
                case 1:
                    // 开播中
                    mContentView.setVisibility(View.VISIBLE);
                    mLivePlayerView.setVisibility(View.VISIBLE);
                    mLivePlayerView.resumeVideo();
                    break;
                case 3:
                    mLivePlayerView.pauseVideo();
                    mLivePlayerView.setVisibility(View.GONE);
                    mContentView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // Stored after the switch, including for values the switch does not handle, so onPause
            // and onResume see the new status.
            mLiveEntity.liveStreamBase.liveStatus = newLiveState;
        });
    }
}
