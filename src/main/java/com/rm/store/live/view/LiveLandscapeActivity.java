package com.rm.store.live.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.player.live.LivePlayerView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.store.im.entity.IMGroupInfo;
import com.lanmenix.rule.store.live.LivePlayerListener;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.ImMessageHelper;
import com.rm.store.live.contract.LiveLandscapeContract;
import com.rm.store.live.model.entity.LiveBarrageEntity;
import com.rm.store.live.model.entity.LiveConfigEntity;
import com.rm.store.live.model.entity.LiveDetailEntity;
import com.rm.store.live.model.entity.LiveEntity;
import com.rm.store.live.present.LiveLandscapePresent;
import com.rm.store.live.view.widget.FloatLikeView;
import com.rm.store.live.view.widget.LiveListMessageView;
import com.rm.store.live.view.widget.WelcomeComponentView;
import com.rm.store.live.view.widget.LiveSendMessageDialog;

import java.util.ArrayList;
import java.util.Map;

/**
 * description : 视频播放横屏页面
 */
public class LiveLandscapeActivity extends StoreBaseActivity implements LiveLandscapeContract.View {
    private View mContentView;
    private ImageView mInformationIv;
    private TextView mInformationTitleTv;
    private TextView mLookNumTv;
    private ImageView mLikeIv;
    private TextView mLikeNumTv;
    private TextView mCommentTv;
    private TextView mNeedLoginTv;
    private LiveListMessageView mCommentView;
    private WelcomeComponentView mDynamicMessageView;
    private LiveSendMessageDialog mMessageSendDialog;
    private LivePlayerView mLivePlayerView;
    private TextView mLivePauseHintTv;
    private TextView mLiveEndHintTv;
    private FloatLikeView mLikeView;

    private LiveEntity mEntity;
    private String mLookNumFormatStr;
    private int mCurrentLikeNum;
    private LiveLandscapePresent mPresent;
    private ArrayList<LiveBarrageEntity> mDefaultLiveBarrageEntities;
    private boolean mIsStarted;

    /**
     * Starts the landscape page without waiting for a result; nothing is started when the
     * activity, the entity or its liveStreamBase is null, so the page can rely on liveStreamBase
     * being present at launch.
     */
    public static void start(Activity activity, LiveEntity detailEntity) {
        if (activity != null && detailEntity != null && detailEntity.liveStreamBase != null) {
            Intent intent = new Intent(activity, LiveLandscapeActivity.class);
            intent.putExtra("liveDetail", detailEntity);
            activity.startActivity(intent);
        }
    }

    /**
     * Starts the page for a result under request code 1112 and passes the current barrage list
     * under "liveBarrage", the same key the rotate button uses to return the recent messages, so
     * comments can travel both ways between the caller and this page.
     */
    public static void start(Activity activity, LiveEntity detailEntity, ArrayList<LiveBarrageEntity> defaultBarrage) {
        if (activity != null && detailEntity != null && detailEntity.liveStreamBase != null) {
            Intent intent = new Intent(activity, LiveLandscapeActivity.class);
            intent.putExtra("liveDetail", detailEntity);
            if (defaultBarrage != null) {
                intent.putParcelableArrayListExtra("liveBarrage", defaultBarrage);
            }
            activity.startActivityForResult(intent, 1112);
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_live_landscape);
    }

    /**
     * Registers the IM listener for the show's group first, then renders the page through
     * showView, which fills the shared header, like and comment views and picks the
     * status-specific screen.
     */
    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        if (mEntity != null && mEntity.liveStreamBase != null) {
            mPresent.initImListener(mEntity.liveStreamBase.groupId);
        }
        showView();
    }

    @Override
    public void initViews() {
        // ORing in the hide-navigation flag keeps whatever system UI flags the window already had.
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        mContentView = findViewById(R.id.cl_content);
        // The rotate button returns to the caller with RESULT_OK and the comment view's recent
        // messages (20 is passed to getRecentMessages), then finishes.
        findViewById(R.id.iv_live_rotate).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("liveBarrage", mCommentView.getRecentMessages(20));
            this.setResult(Activity.RESULT_OK, intent);
            this.finish();
        });

        mInformationIv = findViewById(R.id.iv_live_information);
        mInformationTitleTv = findViewById(R.id.tv_information_title);

        mLookNumTv = findViewById(R.id.tv_look_num);
        mLikeIv = findViewById(R.id.iv_live_like);
        mLikeIv.setOnClickListener(v -> {
            showBottomLikeAnimation();
            onLikeClick();
        });
        mLikeNumTv = findViewById(R.id.tv_live_like_num);
        mCommentTv = findViewById(R.id.tv_live_comment);
        mCommentTv.setOnClickListener(v -> {
            // Logged-out users get no reaction here; the separate login prompt is their entry
            // point.
            if (!StoreUserSession.getInstance().isLoggedIn()) {
                return;
            }
            // isForbidden is written by refreshForbiddenWordsState, so a muted user gets a toast
            // instead of the input dialog.
            if (mEntity.liveStreamBase != null && mEntity.liveStreamBase.isForbidden) {
                // 被禁言后，输入点击提示
                ToastUtil.showToast(getResources().getString(R.string.store_live_forbidden_words_hint));
            } else {
                // The comment limit from the config is applied each time before showing, and a
                // dialog already on screen is not shown again.
                if (!mMessageSendDialog.isShowing()) {
                    if (mEntity.liveConfig != null) {
                        mMessageSendDialog.setMaxCommentCount(mEntity.liveConfig.maxCommentCount);
                    }
                    mMessageSendDialog.show();
                }
            }
        });

        mNeedLoginTv = findViewById(R.id.tv_need_login);
        // 登录状态决定登录可见性
        mNeedLoginTv.setVisibility(StoreUserSession.getInstance().isLoggedIn() ? View.GONE : View.VISIBLE);
        mNeedLoginTv.setOnClickListener(v -> RmStoreActivityStartHelper.get().startLogin(LiveLandscapeActivity.this));

        mDynamicMessageView = findViewById(R.id.view_dynamic_message);
        mCommentView = findViewById(R.id.view_comment);

        mMessageSendDialog = new LiveSendMessageDialog(LiveLandscapeActivity.this);
        // Sent text goes straight into the comment view, labelled with the session nickname.
        mMessageSendDialog.setOnTextSendListener(content ->
                mCommentView.sendMessage(content, StoreUserSession.getInstance().getNickname()));

        mLivePlayerView = findViewById(R.id.view_live);
        mLivePauseHintTv = findViewById(R.id.tv_live_pause_hint);
        mLiveEndHintTv = findViewById(R.id.tv_live_end_hint);
        mLikeView = findViewById(R.id.float_like_view);
        // Each motion event received flips the header and comment overlays between visible and
        // gone; returning false leaves the event unconsumed, so the view's own handling still
        // runs.
        findViewById(R.id.view_all).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mContentView.getVisibility() == View.VISIBLE) {
                    mContentView.setVisibility(View.GONE);
                    mCommentView.setVisibility(View.GONE);
                } else {
                    mContentView.setVisibility(View.VISIBLE);
                    mCommentView.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }


    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is attached as a lifecycle observer; mPresent itself is only assigned
        // through setPresenter and is used a few lines below.
        getLifecycle().addObserver(new LiveLandscapePresent(LiveLandscapeActivity.this));
        mEntity = getIntent().getParcelableExtra("liveDetail");
        mDefaultLiveBarrageEntities = getIntent().getParcelableArrayListExtra("liveBarrage");
        mLookNumFormatStr = getResources().getString(R.string.store_live_views_format);
        // Without a show entity or its liveStreamBase the page closes at once and the group id is
        // never handed to the presenter.
        if (mEntity == null || mEntity.liveStreamBase == null) {
            finish();
            return;
        }
        mPresent.setGroupId(mEntity.liveStreamBase.groupId);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.mPresent = (LiveLandscapePresent) presenter;
    }

    /**
     * Status codes: 0 not started, 1 live, 2 paused, 3 ended; any other value leaves only the
     * common views refreshed.
     */
    @Override
    public void showView() {
        if (mEntity.liveStreamBase == null) {
            return;
        }
        refreshLiveCommonView();
        LiveDetailEntity liveDetailEntity = mEntity.liveStreamBase;
        switch (liveDetailEntity.liveStatus) {
            // 未开始
            case 0:
                // A show that has not started is handed to the not-started page by its base id,
                // and this page closes.
                LiveNotStartedActivity.start(LiveLandscapeActivity.this, liveDetailEntity.liveBaseId);
                finish();
                break;

            // 直播中
            case 1:
                // Nothing happens here for a live show; playback is started in onStart and follows
                // the page's visibility.
                break;

            // 已暂停
            case 2:
                showLivePauseView();
                break;

            // 已结束
            case 3:
                showLiveEndView();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the header, like and comment controls from liveConfig; with no config, likes and
     * comments stay available and the header is blanked.
     */
    @Override
    public void refreshLiveCommonView() {
        LiveConfigEntity liveConfig = mEntity.liveConfig;
        LiveDetailEntity liveStreamBase = mEntity.liveStreamBase;
        if (liveConfig == null) {
            mInformationIv.setImageResource(com.lanmenix.base.R.color.transparent);
            mInformationTitleTv.setText("");
            mLikeIv.setVisibility(View.VISIBLE);
            mLikeNumTv.setVisibility(View.VISIBLE);
            // A logged-out user's comment entry is INVISIBLE rather than GONE, so it keeps its
            // space in the layout.
            mCommentTv.setVisibility(StoreUserSession.getInstance().isLoggedIn() ? View.VISIBLE : View.INVISIBLE);
            mCommentView.setVisibility(View.VISIBLE);
        } else {
            ImageLoader2.getInstance().loadUrl(this, liveConfig.avatarUrl, mInformationIv);
            mInformationTitleTv.setText(liveConfig.name);
            mLikeIv.setVisibility(liveConfig.inProcessLike ? View.VISIBLE : View.GONE);
            mLikeNumTv.setVisibility(liveConfig.inProcessLike ? View.VISIBLE : View.GONE);
            if (liveConfig.inProcessComment) {
                mCommentTv.setVisibility(StoreUserSession.getInstance().isLoggedIn() ? View.VISIBLE : View.INVISIBLE);
            } else {
                mCommentTv.setVisibility(View.GONE);
            }

            // The barrage passed in at launch decides whether setGroup gets true in its second
            // argument: true only when the list is empty or absent.
            int allMessageCount = mDefaultLiveBarrageEntities == null ? 0 : mDefaultLiveBarrageEntities.size();
            // 评论区更新
            mCommentView.setVisibility(liveConfig.inProcessComment ? View.VISIBLE : View.GONE);
            if (liveConfig.inProcessComment) {
                mCommentView.setGroup(liveStreamBase.groupId, allMessageCount == 0, liveStreamBase.welcomeWord, liveConfig.name);
            }
            // The initial barrage is loaded even when comments are off, so the comment view holds
            // it while GONE.
            if (allMessageCount > 0) {
                mCommentView.setInitMessageInner(mDefaultLiveBarrageEntities);
            }
            mLikeView.setLikeImages(liveConfig.getLikeAtmosphereUrls());
        }
    }

    /**
     * Adds the IM-reported count to the local total on the UI thread, so this can be called from
     * any thread; for example 5 likes plus num 3 shows 8, and one floating like is shown per call
     * regardless of num.
     */
    @Override
    public void refreshLikeNumByIm(int num) {
        runOnUiThread(() -> {
            mLikeView.addLikeView();
            mCurrentLikeNum = mCurrentLikeNum + num;
            mLikeNumTv.setText(String.valueOf(mCurrentLikeNum));
            refreshLikeNumVisibility();
        });
    }

    @Override
    public void refreshLookNumByIm(int num, String nickName) {
        runOnUiThread(() -> {
            if (mEntity == null || mEntity.liveStreamBase == null) {
                return;
            }
            // num is applied as a change to the stored viewer count, not as a new total; the count
            // text is hidden once it is zero or below.
            mEntity.liveStreamBase.changeLookNum(num);
            mLookNumTv.setText(String.format(mLookNumFormatStr, mEntity.liveStreamBase.getLookNum()));
            mLookNumTv.setVisibility(mEntity.liveStreamBase.getLookNum() > 0 ? View.VISIBLE : View.GONE);
            // Only a positive change triggers a welcome line with the given nickname.
            if (num > 0) {
                mDynamicMessageView.addWelcome(7, nickName);
            }
        });
    }

    @Override
    public void refreshGroupInfoByIMGroupInfo(IMGroupInfo IMGroupInfo) {
        runOnUiThread(() -> {
            if (mEntity == null || mEntity.liveStreamBase == null || IMGroupInfo == null) {
                return;
            }
            // Viewer and like counts are decoded from the group's custom bytes and replace the
            // local values.
            int lookNum = ImMessageHelper.getOnlinePeopleFromBytes(IMGroupInfo.customInfo);
            // While the stored count is still zero one is added to the decoded number: decoded 4
            // shows 5, but on a later sync decoded 4 stays 4.
            if (mEntity.liveStreamBase.getLookNum() == 0) {
                lookNum += 1;
            }
            mEntity.liveStreamBase.setLookNum(lookNum);
            mLookNumTv.setText(String.format(mLookNumFormatStr, mEntity.liveStreamBase.getLookNum()));
            mLookNumTv.setVisibility(mEntity.liveStreamBase.getLookNum() > 0 ? View.VISIBLE : View.GONE);

            mCurrentLikeNum = ImMessageHelper.getLikeCountFromBytes(IMGroupInfo.customInfo);
            mLikeNumTv.setText(String.valueOf(mCurrentLikeNum));
            refreshLikeNumVisibility();
        });
    }

    /**
     * Same refresh as the IM group info overload, read from a string map, and without the extra
     * one added when the stored count is zero.
     */
    @Override
    public void refreshGroupInfoByIMGroupInfo(Map<String, String> customInfo) {
        runOnUiThread(() -> {
            if (mEntity == null || mEntity.liveStreamBase == null) {
                return;
            }
            mEntity.liveStreamBase.setLookNum(ImMessageHelper.getOnlinePeople(customInfo));
            mLookNumTv.setText(String.format(mLookNumFormatStr, mEntity.liveStreamBase.getLookNum()));
            mLookNumTv.setVisibility(mEntity.liveStreamBase.getLookNum() > 0 ? View.VISIBLE : View.GONE);

            mCurrentLikeNum = ImMessageHelper.getLikeCount(customInfo);
            mLikeNumTv.setText(String.valueOf(mCurrentLikeNum));
            refreshLikeNumVisibility();
        });
    }

    @Override
    public void refreshLiveSateByIm(int liveStatus) {
        runOnUiThread(() -> {
            // A repeated status is ignored, so a status message that matches the current one does
            // not restart or hide playback.
            if (mEntity.liveStreamBase.liveStatus == liveStatus) {
                return;
            }
            switch (liveStatus) {
                case 1:
                    // Playback starts only while the page is started; otherwise the status is
                    // still stored below, and onStart begins playback when the page next becomes
                    // visible.
                    if (mIsStarted) {
                        showLivePlayView();
                    }
                    break;

                case 3:
                    showLiveEndView();
                    break;

                case 2:
                    showLivePauseView();
                    break;
                default:
                    break;
            }
            // The new status is stored after the switch, so the comparison above and the lifecycle
            // methods see it from then on; status 0 and unknown codes are stored without a screen
            // change.
            mEntity.liveStreamBase.liveStatus = liveStatus;
        });
    }

    /**
     * The muted flag is kept only for a logged-in user; the comment click reads it.
     */
    @Override
    public void refreshForbiddenWordsState(boolean isForbidden) {
        if (StoreUserSession.getInstance().isLoggedIn() && mEntity != null && mEntity.liveStreamBase != null) {
            mEntity.liveStreamBase.isForbidden = isForbidden;
        }
    }

    /**
     * Shown without a UI-thread hop, unlike the other IM callbacks, so the caller must already be
     * on the main thread.
     */
    @Override
    public void showBuyingByIm(String nickName) {
        mDynamicMessageView.addWelcome(9, nickName);
    }

    /**
     * A local like updates the count at once and then sends one group like message; likes from
     * other viewers arrive through refreshLikeNumByIm.
     */
    @Override
    public void onLikeClick() {
        if (mLikeView == null) {
            return;
        }
        mLikeView.addLikeView();
        mCurrentLikeNum++;
        mLikeNumTv.setText(String.valueOf(mCurrentLikeNum));
        refreshLikeNumVisibility();
        if (mEntity != null && mEntity.liveStreamBase != null) {
            ImMessageHelper.sendGroupLikeMessage(mEntity.liveStreamBase.groupId);
        }
    }

    /**
     * The pause and end hints are hidden first so only the player shows; the player is set up
     * again on every call, which happens on each onStart while live.
     */
    @Override
    public void showLivePlayView() {
        hideLivePauseView();
        hideLiveEndView();
        mLivePlayerView.setVisibility(View.VISIBLE);
        mLivePlayerView.init();
        mLivePlayerView.setRenderFillMode(false);
        // The black background is set only after the first frame plays and is reset to transparent
        // in hideLivePlayView.
        mLivePlayerView.setLivePlayerListener(new LivePlayerListener() {
            @Override
            public void onFirstPlay() {
                super.onFirstPlay();
                mLivePlayerView.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.black));
            }
        });
        mLivePlayerView.startPlay(mEntity.liveStreamBase.getPlayUrl());
    }

    /**
     * Stops playback and hides the player; it is called by the pause and end screens and by
     * onStop.
     */
    @Override
    public void hideLivePlayView() {
        mLivePlayerView.stopPlay();
        mLivePlayerView.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        mLivePlayerView.setVisibility(View.GONE);
    }

    @Override
    public void showLivePauseView() {
        hideLivePlayView();
        hideLiveEndView();
        mLivePauseHintTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLivePauseView() {
        mLivePauseHintTv.setVisibility(View.GONE);
    }

    /**
     * Ending hides the player and the pause hint, so at most one of the three states is on screen.
     */
    @Override
    public void showLiveEndView() {
        hideLivePlayView();
        hideLivePauseView();
        mLiveEndHintTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLiveEndView() {
        mLiveEndHintTv.setVisibility(View.GONE);
    }

    /**
     * Re-evaluates the comment entry and the login prompt on every resume, so returning from the
     * login page shows them for the new session state; the null check skips this until initViews
     * has run.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mNeedLoginTv != null) {
            // 可评论状态决定评论入口可见性
            if (mEntity != null && mEntity.liveConfig != null) {
                if (mEntity.liveConfig.inProcessComment) {
                    mCommentTv.setVisibility(StoreUserSession.getInstance().isLoggedIn() ? View.VISIBLE : View.INVISIBLE);
                } else {
                    mCommentTv.setVisibility(View.GONE);
                }
            } else {
                mCommentTv.setVisibility(StoreUserSession.getInstance().isLoggedIn() ? View.VISIBLE : View.INVISIBLE);
            }
            // 登录状态决定登录可见性
            mNeedLoginTv.setVisibility(StoreUserSession.getInstance().isLoggedIn() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is set before playback starts, so IM status changes arriving while visible can
        // start the player directly.
        mIsStarted = true;
        if (mEntity != null && mEntity.liveStreamBase != null && mEntity.liveStreamBase.liveStatus == 1) {
            showLivePlayView();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsStarted = false;
        // Playback is stopped only for a live show, matching the condition under which onStart
        // started it.
        if (mEntity != null && mEntity.liveStreamBase != null && mEntity.liveStreamBase.liveStatus == 1) {
            hideLivePlayView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped before the player is released, and pending floating-like animations
        // are cancelled after it.
        mLivePlayerView.stopPlay();
        mLivePlayerView.release();
        if (mLikeView != null) {
            mLikeView.cancelAnimations();
        }
    }

    /**
     * Scales the like icon up to 1.2 over 60 ms and back to 1.0 over the next 60 ms, 120 ms in
     * all; the shrink pair is chained after the first grow animator.
     */
    private void showBottomLikeAnimation() {
        if (mLikeIv == null) {
            return;
        }
        ObjectAnimator animatorScaleBigX = ObjectAnimator.ofFloat(mLikeIv, "scaleX", 1.0f, 1.2f).setDuration(60);
        ObjectAnimator animatorScaleBigY = ObjectAnimator.ofFloat(mLikeIv, "scaleY", 1.0f, 1.2f).setDuration(60);
        ObjectAnimator animatorScaleSmallX = ObjectAnimator.ofFloat(mLikeIv, "scaleX", 1.2f, 1.0f).setDuration(60);
        ObjectAnimator animatorScaleSmallY = ObjectAnimator.ofFloat(mLikeIv, "scaleY", 1.2f, 1.0f).setDuration(60);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorScaleBigX).with(animatorScaleBigY);
        animatorSet.play(animatorScaleSmallX).with(animatorScaleSmallY).after(animatorScaleBigX);
        animatorSet.setTarget(mLikeIv);
        animatorSet.start();
    }

    /**
     * The like count shows once there are likes, unless the show's config turns in-process likes
     * off; a show without a config counts them.
     */
    private void refreshLikeNumVisibility() {
        mLikeNumTv.setVisibility(mCurrentLikeNum > 0 && (mEntity.liveConfig == null || mEntity.liveConfig.inProcessLike) ? View.VISIBLE : View.GONE);
    }
}
