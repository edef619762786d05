/*
 * Full-screen vertical video pager. A ViewPager2 pages through mData and only the selected page
 * plays. Paging near the end asks the presenter for the next item, which comes back through
 * refreshShortVideo and is appended by setVideoData. One player exists at a time:
 * playCurrentSelectVideo releases it from the old page with resetLastItemPlayerView, then builds a
 * new one with initItemPlayerView. When the presenter reports no more items, page 1's entity is
 * appended as the last page and reaching it jumps back to page 1. Like, follow and comment changes
 * are written into the mData entities and then shown in the bound pages.
 */
package com.android.realme2.home.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.android.realme.annotation.RmPage;
import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.ClipBoardUtils;
import com.android.realme.utils.CommunityShareHelper;
import com.android.realme.utils.PermissionUtils;
import com.android.realme.utils.PostUtils;
import com.android.realme.utils.ResHelper;
import com.android.realme.utils.helper.LanguageHelper;
import com.android.realme2.app.base.BaseActivity;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.base.Config;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.widget.CommonBackBar;
import com.android.realme2.home.contract.ShortVideoContract;
import com.android.realme2.home.model.entity.ShortVideoEntity;
import com.android.realme2.home.model.entity.UpdateCommentNumEntity;
import com.android.realme2.home.present.ShortVideoPresent;
import com.android.realme2.home.view.adapter.ShortVideoAdapter;
import com.android.realme2.home.view.widget.VideoCommentDialog;
import com.android.realme2.home.view.widget.VideoProductDialog;
import com.android.realme2.mine.view.HomepageActivity;
import com.android.realme2.post.model.entity.RecommendProductEntity;
import com.android.realme2.post.view.PostDetailActivity;
import com.android.realme2.utils.AppBars;
import com.android.realme2.utils.AppInstalls;
import com.android.realme2.utils.task.Tasks;
import com.android.realme2.widget.DoubleClickAndAnimationView;
import com.android.realme2.widget.LoadBaseView;
import com.android.realme2.widget.share.ShareDialog;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.model.SlidrListener;
import com.r0adkll.slidr.model.SlidrPosition;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.CollectionUtils;
import com.lanmenix.base.util.KeyboardUtils;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;
import com.lanmenix.community.databinding.ActivityShortVideoBinding;
import com.lanmenix.rule.common.player.PlayerListenerAdapter;
import com.lanmenix.rule.common.player.WindowPlayerParentView;

import java.util.ArrayList;
import java.util.List;

@RmPage(pid = "Video page")
public class ShortVideoActivity extends BaseActivity<ActivityShortVideoBinding> implements ShortVideoContract.View {
    /**
     * Static, so it is shared by every instance and holds whatever the last intentFor or start
     * call left. Those calls set it to null, except intentFor with a topic id, which stores that
     * id. It is passed to every presenter request.
     */
    private static String mTopId;
    /**
     * This same list is handed to ShortVideoAdapter in init, so every add or entity change here is
     * followed by a notify call on mAdapter.
     */
    private final List<ShortVideoEntity> mData = new ArrayList<>();
    /**
     * Slide-from-top close gesture. onPageSelected unlocks it only on page 0, or on pages 0 and 1
     * once paging loops; elsewhere it is locked so vertical swipes page the videos.
     */
    private SlidrInterface mSlidrInterface;
    private ShortVideoAdapter mAdapter;
    private ShortVideoPresent mPresent;

    private VideoCommentDialog mCommentDialog;
    private ShareDialog mShareDialog;
    private VideoProductDialog mVideoProductDialog;

    /**
     * The RecyclerView inside the ViewPager2, found in initContentView. getViewHolder uses it to
     * reach page views by adapter position.
     */
    private RecyclerView mContentRv;
    /**
     * The single player attached to a page. It is set in initItemPlayerView and released and
     * nulled in resetLastItemPlayerView.
     */
    private WindowPlayerParentView mCurrentPlayerView;
    /**
     * Root view of the page holding mCurrentPlayerView. It is kept so resetLastItemPlayerView can
     * clear that page after the user leaves it.
     */
    private View mCurrentItemAllView;
    /**
     * Video read from the launching intent under "data". It is sent to the presenter as the
     * starting item, and likeChangeResult uses it to decide whether a like is reported back to the
     * caller.
     */
    private ShortVideoEntity mEnterCurrentData;

    /**
     * Set by refreshShortVideoEmpty and never cleared. It switches paging to loop mode:
     * slide-to-close works on pages 0–1, the last page jumps to page 1, and updateLikeStatus
     * leaves the count of the last position alone.
     */
    private boolean mIsNoMoreData = false;
    /**
     * Counts calls to firstShortVideoSuccess. Calls 1 and 2 each request another item; call 3 and
     * later start the first-run guide.
     */
    private int mFirstLoadCount = 1;
    /**
     * Stored from the presenter through recordFirstResultState. When true, requests carry
     * mData.get(0).id in that slot, otherwise 0.
     */
    private boolean mIsFirstResultState = false;
    /**
     * Number of guide animation repeats so far, compared with GUIDE_ANIM_COUNT.
     */
    private int mGuideCount = 0;

    /**
     * record playing position
     */
    private int mPlayingPosition = -1;

    /**
     * filter new insert data
     *
     * @param newData data
     * @return is in mData
     */
    private boolean filterData(ShortVideoEntity newData) {
        // Returns true when an entry with the same id is already loaded, and refreshShortVideo
        // then drops the new item. It does a linear scan over all loaded items and stops at the
        // first match.
        boolean isNeedInsert = false;
        for (ShortVideoEntity videoEntity : mData) {
            if (videoEntity.id == newData.id) {
                isNeedInsert = true;
                break;
            }
        }

        return isNeedInsert;
    }

    @Nullable
    private ViewHolder getViewHolder(int position) {
        // Null until initContentView has found the pager's RecyclerView.
        if (mContentRv == null) {
            return null;
        }

        // Null when the page at that position is not bound right now, so every caller checks for
        // null before touching views.
        return (ViewHolder) mContentRv.findViewHolderForAdapterPosition(position);
    }

    private void hidePermissionHint() {
        if (mBinding != null) {
            mBinding.permissionHint.hide();
        }
    }


    private void initContentView() {
        // Starts with one neighbouring page kept bound; setVideoData raises this to 2 once items
        // arrive.
        mBinding.vpContent.setOffscreenPageLimit(1);
        mBinding.vpContent.setCurrentItem(0);
        mBinding.vpContent.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        mBinding.vpContent.setAdapter(mAdapter);
        mBinding.vpContent.setPageTransformer(new MarginPageTransformer(0));

        // ViewPager2 renders its pages through a RecyclerView child. Holding that child lets
        // getViewHolder find page views by adapter position.
        for (int position = 0; position < mBinding.vpContent.getChildCount(); position++) {
            View child = mBinding.vpContent.getChildAt(position);
            if (child instanceof RecyclerView) {
                mContentRv = (RecyclerView) mBinding.vpContent.getChildAt(position);
                break;
            }
        }

        mBinding.viewBase.setLoadingBackground(Color.TRANSPARENT);
        mBinding.vpContent.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Prefetch and autoplay run only after a swipe has settled, not on every
                // intermediate scroll frame.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    scrollAutoPlayVideo();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Any movement of the pager dismisses the first-run guide overlay and stops its
                // animation.
                if (positionOffset > 0 || positionOffsetPixels > 0) {
                    if (mBinding.flyGuide.getVisibility() == View.VISIBLE) {
                        mBinding.flyGuide.setVisibility(View.GONE);
                    }

                    if (mBinding != null) {
                        mBinding.guideAnimation.cancelAnimation();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // In loop mode, page 1 also counts as a top edge because the last page jumps back
                // to it. The selected video is started here directly for pages 0 and 1.
                if (mIsNoMoreData) {
                    if (position <= 1) {
                        playCurrentSelectVideo();
                        mSlidrInterface.unlock();
                    } else {
                        mSlidrInterface.lock();
                    }
                } else {
                    if (position == 0) {
                        mSlidrInterface.unlock();
                    } else {
                        mSlidrInterface.lock();
                    }
                }

                // When page 0 is selected while at most two items are loaded, prefetch and
                // autoplay run here instead of waiting for an idle scroll state.
                if (position == 0 && mData.size() <= 2) {
                    scrollAutoPlayVideo();
                }
            }
        });
    }

    private void initGuideAnimation() {
        // The "cache_short_video" flag defaults to true and is cleared at once. The guide
        // therefore shows on the first entry only, even if the screen closes before the animation
        // finishes.
        boolean isFirstEnter = Config.getBoolean("cache_short_video", true);
        if (isFirstEnter) {
            Config.putBoolean("cache_short_video", false);
            mBinding.flyGuide.setVisibility(View.VISIBLE);
            mBinding.guideAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    // Removes all listeners so later plays of this animation no longer count
                    // repeats.
                    mBinding.guideAnimation.removeAllAnimatorListeners();
                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {
                    // After GUIDE_ANIM_COUNT repeats, the overlay is hidden and the animation
                    // cancelled. Any earlier page movement does the same through onPageScrolled.
                    mGuideCount++;
                    if (mGuideCount >= CommunityConstants.SHORT_VIDEO.GUIDE_ANIM_COUNT) {
                        mBinding.flyGuide.setVisibility(View.GONE);
                        mBinding.guideAnimation.cancelAnimation();
                    }
                }
            });
        }
    }

    /**
     * Builds and starts the player for one page. It must run after resetLastItemPlayerView,
     * because it overwrites mCurrentPlayerView and mCurrentItemAllView without releasing the old
     * ones.
     */
    private void initItemPlayerView(int position) {
        ViewHolder viewHolder = getViewHolder(position);
        if (viewHolder == null) {
            return;
        }

        View allItemView = viewHolder.getConvertView();
        // Stored before the null check. A page without a root view leaves this null, and the next
        // reset then returns early.
        mCurrentItemAllView = allItemView;
        if (allItemView == null) {
            return;
        }

        ShortVideoEntity videoEntity = mData.get(position);
        // Recorded only once the page is bound, so playCurrentSelectVideo skips rebuilding while
        // the user stays here. An unbound page leaves the old value, and a later call retries.
        mPlayingPosition = position;
        LottieAnimationView loadingView = allItemView.findViewById(R.id.lav_video_loading);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.playAnimation();

        DoubleClickAndAnimationView praiseLayout = allItemView.findViewById(R.id.iv_like);
        // A single click on this view toggles playback of the current player between pause and
        // resume.
        praiseLayout.setOnClickListener(v -> {
            if (mCurrentPlayerView == null) {
                return;
            }

            if (mCurrentPlayerView.isPlaying()) {
                mCurrentPlayerView.pause();
            } else {
                mCurrentPlayerView.resume();
            }
        });

        ImageView ivCover = allItemView.findViewById(R.id.iv_video_cover);
        // The cover shows only when the item has a poster, and stays until onStartPlay hides it.
        ivCover.setVisibility(TextUtils.isEmpty(videoEntity.poster) ? View.GONE : View.VISIBLE);
        FrameLayout videoPlayerLayout = allItemView.findViewById(R.id.video_player_view);
        ImageView ivStart = allItemView.findViewById(R.id.iv_video_start);
        // The start icon resumes the player; the player listener shows it on pause and hides it
        // while playing.
        ivStart.setOnClickListener(v -> {
            if (mCurrentPlayerView != null) {
                mCurrentPlayerView.resume();
            }
        });

        // Each page visit gets a fresh player view from the core manager's function listener. It
        // is configured with progress bar and full-screen control hidden.
        mCurrentPlayerView = CommunityCoreManager.get().getCommonFunctionListener().getWindowPlayerView(this);
        mCurrentPlayerView.setViewSizeFollowVideoSizeByWidth(true);
        mCurrentPlayerView.init();
        mCurrentPlayerView.setShowProgressBar(false);
        mCurrentPlayerView.setShowFullScreen(false, false);
        // Ties player state to this page's widgets. The start of playback hides the loader and
        // cover, a pause shows the start icon, and playing hides it.
        mCurrentPlayerView.setPlayerListener(new PlayerListenerAdapter() {
            @Override
            public void onStartPlay() {
                super.onStartPlay();
                loadingView.cancelAnimation();
                loadingView.setVisibility(View.GONE);
                ivCover.setVisibility(View.GONE);
            }

            @Override
            public void onPause(boolean isBuffering) {
                super.onPause(isBuffering);
                ivStart.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlaying() {
                super.onPlaying();
                ivStart.setVisibility(View.GONE);
            }
        });

        // The player fills the page's container and is centred in it.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
        videoPlayerLayout.addView(mCurrentPlayerView, layoutParams);
        // Starts looping playback of the item's url.
        mCurrentPlayerView.startPlayWithLoop(videoEntity.url, true);
    }

    private void initSlidr() {
        // Attaches a slide-to-close gesture from the top edge with a black scrim fading from 0.8
        // to 0.5 alpha, closing past half the distance. The listener callbacks do nothing, and
        // unlocking at the end makes the gesture live for page 0.
        mSlidrInterface = Slidr.attach(
                this,
                new SlidrConfig.Builder()
                        .position(SlidrPosition.TOP)
                        .sensitivity(1f)
                        .scrimColor(Color.BLACK)
                        .scrimStartAlpha(0.8f)
                        .scrimEndAlpha(0.5f)
                        .distanceThreshold(0.5f)
                        .listener(new SlidrListener() {
                            @Override
                            public void onSlideStateChanged(int i) {

                            }

                            @Override
                            public void onSlideChange(float v) {

                            }

                            @Override
                            public void onSlideOpened() {

                            }

                            @Override
                            public boolean onSlideClosed() {
                                return false;
                            }
                        }).build());
        mSlidrInterface.unlock();
    }

    private void initStatusBar() {
        // Dark mode gets the light status bar style and light mode the dark style; the navigation
        // bar is always black.
        if (ScreenUtils.isDarkMode(this)) {
            AppBars.StatusBarLightStyle(this);
        } else {
            AppBars.StatusBarDarkStyle(this);
        }

        AppBars.NavigationBarColor(this, Color.BLACK);
    }

    private void initTitle() {
        // initViews makes the app bars translucent, so content starts under the status bar. The
        // back bar is therefore padded by the status bar height, and its minimum height is that
        // height plus the dp_43 dimension.
        int statusBarHeight = AppBars.StatusBarHeight(this);
        int height = ResHelper.getDimensionPixelOffsets(com.lanmenix.community.R.dimen.dp_43);
        CommonBackBar xCommonBarView = mBinding.viewBar;
        xCommonBarView.setBackIvResource(R.drawable.ic_back_white);
        xCommonBarView.setPadding(0, statusBarHeight, 0, 0);
        xCommonBarView.setMinimumHeight(statusBarHeight + height);
        xCommonBarView.setOnBackListener(v -> this.finish());
    }

    /**
     * 转换為所要跳轉的 {@link Intent}.
     */
    public static Intent intentFor(Context context, ShortVideoEntity data) {
        // Clears the static topic id so a topic from an earlier launch is not sent with this one.
        Intent intent = new Intent(context, ShortVideoActivity.class);
        intent.putExtra("data", data);
        mTopId = null;
        return intent;
    }

    public static void start(Context context) {
        // Without a "data" extra, mEnterCurrentData is null and getCurrentShortVideo receives
        // null.
        mTopId = null;
        context.startActivity(new Intent(context, ShortVideoActivity.class));
    }

    /**
     * 跳轉至 {@link ShortVideoActivity}.
     *
     * @param data 视频 data.
     */
    public static void start(Context context, ShortVideoEntity data) {
        // Goes through intentFor, which also clears mTopId.
        context.startActivity(intentFor(context, data));
    }

    /**
     * 點讚結果
     */
    private void likeChangeResult(ShortVideoEntity videoEntity) {
        // Reports only likes on the entry video, matched by threadIdString. The extras "id" and
        // "is_like" use the same keys onFavoriteChanged reads back from the post detail screen.
        if (mEnterCurrentData == null || !TextUtils.equals(videoEntity.threadIdString, mEnterCurrentData.threadIdString)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("id", videoEntity.threadId);
        intent.putExtra("is_like", videoEntity.isLiked);
        // Each call replaces the previous result, so the caller gets the last like state set
        // before the screen closes.
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Receives the result of the post detail screen opened by toPostDetailActivity and syncs the
     * current page's like state.
     */
    private void onFavoriteChanged(ActivityResult activityResult) {
        int current = mBinding.vpContent.getCurrentItem();
        // Guards against an empty list or an out-of-range current item before calling mData.get.
        if (current < 0 || current >= mData.size()) {
            return;
        }

        Intent result = activityResult.getData();
        ShortVideoEntity videoEntity = mData.get(mBinding.vpContent.getCurrentItem());
        if (activityResult.getResultCode() != Activity.RESULT_OK || result == null) {
            return;
        }

        long id = result.getLongExtra("id", 0);
        boolean isLiked = result.getBooleanExtra("is_like", false);

        // Example: the current threadId is 42 and unliked, and the result has id 42 with is_like
        // true, so refreshItemLikeState(true) runs. A missing id (read as 0), another thread or an
        // unchanged state does nothing.
        if (id > 0 && videoEntity.threadId == id && videoEntity.isLiked != isLiked) {
            refreshItemLikeState(isLiked);
        }
    }

    /**
     * 播放当前页面的视频其他滑走的页面停止播放
     */
    private void playCurrentSelectVideo() {
        // Only the selected page plays; the page left behind has its player released first.
        int position = mBinding.vpContent.getCurrentItem();
        // Stops the video from restarting when the same page is selected again or scrolling
        // settles on it twice.
        if (position == mPlayingPosition) {
            return;
        }

        // With no items there is no page to play, so the current player is also left untouched.
        boolean isScreenUseful = CollectionUtils.isNotEmpty(mData);
        if (isScreenUseful) {
            resetLastItemPlayerView();
            initItemPlayerView(position);
        }
    }

    /**
     * Sets the like icon's animation segment on one bound page and rewrites its count text.
     */
    private void refreshLikeStatus(int position, ShortVideoEntity videoEntity) {
        ViewHolder viewHolder = getViewHolder(position);
        if (viewHolder == null) {
            return;
        }

        LottieAnimationView ivLike = viewHolder.getView(R.id.iv_like_num);
        TextView tvLikeNum = viewHolder.getView(R.id.tv_like_num);
        // Current page: liked uses the 0–0.5 segment at 0, and unliked uses 0.5–1 at 0.5. Other
        // pages get the opposite pairing for the same state.
        if (videoEntity.id == mData.get(mBinding.vpContent.getCurrentItem()).id) {
            if (videoEntity.isLiked) {
                ivLike.setMinAndMaxProgress(0f, 0.5f);
                ivLike.setProgress(0f);
            } else {
                ivLike.setMinAndMaxProgress(0.5f, 1f);
                ivLike.setProgress(0.5f);
            }
        } else {
            if (videoEntity.isLiked) {
                ivLike.setMinAndMaxProgress(0.5f, 1f);
                ivLike.setProgress(0.5f);
            } else {
                ivLike.setMinAndMaxProgress(0f, 0.5f);
                ivLike.setProgress(0f);
            }
        }

        tvLikeNum.setText(PostUtils.formatNumber(String.valueOf(videoEntity.likeCount)));
    }

    /**
     * Undoes initItemPlayerView on the page left behind.
     */
    private void resetLastItemPlayerView() {
        if (mCurrentItemAllView == null) {
            return;
        }

        if (mCurrentPlayerView != null) {
            mCurrentPlayerView.pause();
            // Released and nulled, so the click handlers, onPause and onResume see no player until
            // the next page is built.
            mCurrentPlayerView.release();
            mCurrentPlayerView = null;
        }

        LottieAnimationView loadingView = mCurrentItemAllView.findViewById(R.id.lav_video_loading);
        loadingView.cancelAnimation();
        loadingView.setVisibility(View.GONE);
        FrameLayout videoPlayerLayout = mCurrentItemAllView.findViewById(R.id.video_player_view);
        // Empties the old page's container so no player view stays in it when the page is rebound.
        videoPlayerLayout.removeAllViews();

        View startPlayView = mCurrentItemAllView.findViewById(R.id.iv_video_start);
        startPlayView.setVisibility(View.GONE);
    }

    /**
     * Runs when scrolling settles. It prefetches the next item near the end, loops back to page 1
     * in no-more-data mode, then plays the selected page.
     */
    private void scrollAutoPlayVideo() {
        int sizeIfNeedTep = mData.size();
        int position = mBinding.vpContent.getCurrentItem();

        // With fewer than two items, nothing is requested or played here.
        if (sizeIfNeedTep >= 2) {
            long func = mData.get(sizeIfNeedTep - 1).id;
            // Requests are sent only while the last item's id is absent from the presenter's
            // cache. Once it is present, only the loop-back check applies.
            if (!mPresent.getCacheData().contains(func)) {
                // Example: with 5 items, page 4 sends the request with the second flag true and
                // page 3 with false. With 2 items, page 0 equals size - 2 but is excluded by
                // position != 0.
                if (position == sizeIfNeedTep - 1) {
                    mPresent.getShortVideoData(false, true, func, mIsFirstResultState ? mData.get(0).id : 0, mTopId, mData.get(sizeIfNeedTep - 1).threadId, mData.get(sizeIfNeedTep - 1).url);
                } else if (position != 0 && position == sizeIfNeedTep - 2) {
                    mPresent.getShortVideoData(false, false, func, mIsFirstResultState ? mData.get(0).id : 0, mTopId, mData.get(sizeIfNeedTep - 1).threadId, mData.get(sizeIfNeedTep - 1).url);
                }
            } else if (position == sizeIfNeedTep - 1 && mIsNoMoreData) { // no more data: loop back to item 1
                // Page 1 holds the same entity object that refreshShortVideoEmpty appended as the
                // last page, so the jump lands on the same video without an animated scroll.
                mBinding.vpContent.setCurrentItem(1, false);
            }

            // Called after the possible jump, so it reads the new current item.
            playCurrentSelectVideo();
        }
    }

    /**
     * Appends one item and notifies the adapter. With isFirstLoad true, it also requests the next
     * item after this one right away.
     */
    private void setVideoData(boolean isFirstLoad, ShortVideoEntity videoData) {
        // Example: with 3 items held, the new item lands at index 3 and notifyItemRangeInserted(3,
        // 1) is sent.
        int startPositionIfNeedTep = mData.size();
        mData.add(videoData);
        // Keeps two pages on each side bound once items are loading.
        mBinding.vpContent.setOffscreenPageLimit(2);
        if (isFirstLoad) {
            int size = mData.size();
            mPresent.getShortVideoData(
                    false,
                    false,
                    mData.get(size - 1).id,
                    mIsFirstResultState ? mData.get(0).id : 0,
                    mTopId,
                    mData.get(size - 1).threadId,
                    mData.get(size - 1).url);
        }

        mAdapter.notifyItemRangeInserted(startPositionIfNeedTep, 1);
    }

    /**
     * 评论相册图片
     */
    private void takeCommentPicture() {
        // The permission hint shows while the check runs and is hidden on both grant and denial.
        mBinding.permissionHint.showExternalHint();
        PermissionUtils.checkPickPicturePermission(this, () -> {
            hidePermissionHint();
            // A picture is taken only if the comment dialog is still showing when permission is
            // granted.
            if (mCommentDialog != null && mCommentDialog.isShowing()) {
                mCommentDialog.takePicture();
            }
        }, () -> hidePermissionHint());
    }

    /**
     * Comment dialog callback. It writes the count into the current page's entity and redraws that
     * page. It then posts the thread id and count on RxBus under
     * "rx_event_update_video_comment_num".
     */
    private void updateCommentNum(int finalCommentCount) {
        int currentPosition = mBinding.vpContent.getCurrentItem();
        ShortVideoEntity videoEntity = mData.get(currentPosition);
        videoEntity.commentCount = finalCommentCount;
        mAdapter.notifyItemChanged(currentPosition);
        RxBus.getInstance().postKeyValue("rx_event_update_video_comment_num",
                new UpdateCommentNumEntity(videoEntity.threadId, finalCommentCount));
    }

    /**
     * Applies a follow change to every loaded item by that author, bound or not.
     */
    private void updateDataFollowStatus(String userId, boolean isFollow) {
        for (int position = 0; position < mData.size(); position++) {
            if (mData.get(position).userId.equals(userId)) {
                if (isFollow) {
                    // Follow turns FOLLOWED into FOLLOW_EACH_OTHER and any other state into
                    // FOLLOWING. Unfollow always sets NOT_FOLLOW_EACH_OTHER.
                    if (mData.get(position).followStatus == CommunityConstants.FollowStatus.FOLLOWED) {
                        mData.get(position).followStatus = CommunityConstants.FollowStatus.FOLLOW_EACH_OTHER;
                    } else {
                        mData.get(position).followStatus = CommunityConstants.FollowStatus.FOLLOWING;
                    }
                } else {
                    mData.get(position).followStatus = CommunityConstants.FollowStatus.NOT_FOLLOW_EACH_OTHER;
                }

                int followState = mData.get(position).followStatus;

                ViewHolder viewHolder = getViewHolder(position);
                if (viewHolder == null) {
                    // An unbound page is updated only in data; later items by the same author are
                    // still processed.
                    continue;
                }

                LottieAnimationView ivFollowing = viewHolder.getView(R.id.iv_follower);
                // The follow button is hidden when the user already follows, follows mutually, or
                // the item's author is the signed-in user. Otherwise it is reset to frame 0 and
                // shown.
                if (followState == CommunityConstants.FollowStatus.FOLLOWING || followState == CommunityConstants.FollowStatus.FOLLOW_EACH_OTHER || mData.get(position).userId.equals(UserRepository.get().getUserId())) {
                    ivFollowing.setVisibility(View.GONE);
                } else {
                    ivFollowing.cancelAnimation();
                    ivFollowing.setProgress(0f);
                    ivFollowing.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Updates every loaded item with this thread id, redraws each bound one and passes each to
     * likeChangeResult.
     */
    private void updateLikeStatus(long threadId, boolean isLike) {
        int dataSize = mData.size();
        for (int position = 0; position < dataSize; position++) {
            if (mData.get(position).threadId == threadId) {
                ShortVideoEntity currentEntity = mData.get(position);
                currentEntity.isLiked = isLike;
                // In loop mode the last position is the page-1 entity appended again, so it is the
                // same object. Adjusting the count there would change it twice, so only the page-1
                // match adjusts it. If no copy was appended, the lone last item's count is left as
                // is.
                if (mIsNoMoreData && position == dataSize - 1) {
                } else {
                    // The count is clamped at 0: a count of 0 with an unlike gives max(-1, 0) = 0.
                    currentEntity.likeCount = Math.max(currentEntity.likeCount + (isLike ? 1 : -1), 0);
                }

                refreshLikeStatus(position, currentEntity);
                likeChangeResult(currentEntity);
            }
        }
    }

    @Override
    public void firstShortVideoSuccess(ShortVideoEntity videoEntity) {
        // Every call shows content and appends the item; mFirstLoadCount then decides the
        // follow-up.
        mBinding.viewBase.showWithState(LoadBaseView.SUCCESS);
        setVideoData(false, videoEntity);
        // Call 1 requests with the first flag true and id 0, anchored on this item's thread and
        // url. Call 2 requests the item after the last one. Call 3 and later start the first-run
        // guide.
        if (mFirstLoadCount == 1) {
            mPresent.getShortVideoData(true, false, 0L, mIsFirstResultState ? videoEntity.id : 0, mTopId, videoEntity.threadId, videoEntity.url);
        } else if (mFirstLoadCount == 2) {
            int size = mData.size();
            mPresent.getShortVideoData(
                    false,
                    false,
                    mData.get(size - 1).id,
                    mIsFirstResultState ? mData.get(0).id : 0,
                    mTopId,
                    mData.get(size - 1).threadId,
                    mData.get(size - 1).url);
        } else {
            initGuideAnimation();
        }

        mFirstLoadCount++;
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // Shows the loading state, then asks the presenter for the entry video and topic. The
        // answer arrives through firstShortVideoSuccess.
        showLoadingView();
        mPresent.getCurrentShortVideo(mEnterCurrentData, mTopId);
    }

    @Override
    public void loadList(List<ShortVideoEntity> list) {
    }

    @Override
    public void refreshList(List<ShortVideoEntity> list) {
    }

    public ShortVideoPresent getPresent() {
        return mPresent;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Attaches the presenter as a lifecycle observer. mPresent itself is assigned through
        // setPresent, not here.
        getLifecycle().addObserver(new ShortVideoPresent(this));
        // Null when the screen is opened through start(Context).
        mEnterCurrentData = getIntent().getParcelableExtra("data");
        // mData is passed to the adapter, and the activity notifies the adapter after each change.
        mAdapter = new ShortVideoAdapter(this, R.layout.item_short_video, mData);
        mAdapter.setOwner(this);
    }

    @Override
    public void initViews() {
        getWindow().setBackgroundDrawableResource(com.lanmenix.community.R.color.black);
        // Slidr is attached before initContentView, because the page callback registered there
        // calls mSlidrInterface.
        initSlidr();
        AppBars.AppBarTranslucent(this);
        initStatusBar();
        initTitle();
        initContentView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to CommunityShareHelper as well.
        CommunityShareHelper.get().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dark mode may have changed, so the status bar style is reapplied.
        initStatusBar();

        if (mCommentDialog != null) {
            mCommentDialog.onConfigurationChange();
        }

        // Dialogs that are showing are dismissed and shown again so they lay out for the new
        // configuration.
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
            mShareDialog.show();
        }

        if (mVideoProductDialog != null) {
            mVideoProductDialog.onConfigurationChanged();
        }

        if (mVideoProductDialog != null && mVideoProductDialog.isShowing()) {
            mVideoProductDialog.dismiss();
            mVideoProductDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the current page's player and lets the comment dialog clean up.
        if (mCurrentPlayerView != null) {
            mCurrentPlayerView.pause();
            mCurrentPlayerView.release();
        }

        if (mCommentDialog != null) {
            mCommentDialog.onActivityDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses when the screen leaves the foreground; onResume resumes the same player.
        if (mCurrentPlayerView != null) {
            mCurrentPlayerView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCurrentPlayerView != null) {
            mCurrentPlayerView.resume();
        }
    }

    @Override
    public void recordFirstResultState(boolean isFirstState) {
        mIsFirstResultState = isFirstState;
    }

    @Override
    public void refreshCurrentItemFollowerState(String userId, boolean isFollow) {
        refreshItemFollowerState(userId, isFollow);
    }

    @Override
    public void refreshItemFollowerState(String userId, boolean isFollow) {
        // Acts on the current page only. If that page is not bound, nothing changes, including the
        // data.
        ViewHolder viewHolder = getViewHolder(mBinding.vpContent.getCurrentItem());
        if (viewHolder == null) {
            return;
        }

        LottieAnimationView ivFollowing = viewHolder.getView(R.id.iv_follower);

        // On follow, the data is updated only when the follow animation ends, and the listener
        // removes itself so later plays do not repeat the update. Unfollow updates at once.
        if (isFollow) {
            ivFollowing.playAnimation();
            ivFollowing.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    updateDataFollowStatus(userId, true);
                    ivFollowing.removeAnimatorListener(this);
                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {

                }
            });
        } else {
            updateDataFollowStatus(userId, false);
        }
    }

    @Override
    public void refreshItemLikeState(boolean isLike) {
        // Restarts the like animation on the current page, then updateLikeStatus applies the new
        // state to every item of this thread.
        int position = mBinding.vpContent.getCurrentItem();
        ShortVideoEntity currentEntity = mData.get(position);
        ViewHolder viewHolder = getViewHolder(position);
        // An unbound current page returns before any data is updated.
        if (viewHolder == null) {
            return;
        }

        LottieAnimationView ivLike = viewHolder.getView(R.id.iv_like_num);
        ivLike.cancelAnimation();
        ivLike.playAnimation();
        updateLikeStatus(currentEntity.threadId, isLike);
    }

    @Override
    public void refreshShortVideo(boolean isFirstResultState, ShortVideoEntity videoData) {
        // Items whose id is already loaded are ignored.
        if (filterData(videoData)) return;
        setVideoData(isFirstResultState, videoData);
    }

    @Override
    public void refreshShortVideoEmpty() {
        // Example: [A, B, C] becomes [A, B, C, B], where the last B is the same object as page 1.
        // With one item or none, nothing is appended but loop mode is still switched on.
        mIsNoMoreData = true;
        if (mData.size() > 1) {
            setVideoData(false, mData.get(1));
        }
    }

    @Override
    public boolean isDealEdgeBottom() {
        return true;
    }

    @Override
    public boolean isDealEdgeTop() {
        return false;
    }

    @Override
    public void resetLikeStatus() {
        // After 500 ms, and only if items are loaded, the adapter's update-like flag is set to
        // false.
        Tasks.handler().postDelayed(() -> {
            if (CollectionUtils.isNotEmpty(mData)) {
                mAdapter.setIsUpdateLikeStatus(false);
            }
        }, 500);
    }

    @Override
    public void setItemFollowing(String authorId) {
        mPresent.followUser(authorId);
    }

    @Override
    public void setItemLikeState(Long threadId, boolean isLike) {
        // true posts a like and false a dislike for that thread.
        if (isLike) {
            mPresent.postLike(threadId);
        } else {
            mPresent.postDislike(threadId);
        }
    }

    @Override
    public void setPresent(BasePresent present) {
        mPresent = (ShortVideoPresent) present;
    }

    @Override
    public void showCommentDialog(ShortVideoEntity videoDetailEntity) {
        // Builds a new dialog for this video on every call. Its callbacks send picture picking to
        // takeCommentPicture and count changes to updateCommentNum.
        if (mCommentDialog != null) {
            mCommentDialog = null;
        }

        mCommentDialog = new VideoCommentDialog(this, videoDetailEntity.threadId, videoDetailEntity.commentCount, () -> takeCommentPicture(), commentNum -> updateCommentNum((int) commentNum));
        mCommentDialog.show();
    }

    @Override
    public void showEmptyView(boolean isHaveCache) {
        mBinding.viewBase.showWithState(LoadBaseView.NO_DATA);
    }

    @Override
    public void showErrorView(boolean isHaveCache, String msg) {
        // The error state replaces the pager only when nothing is loaded; the message is toasted
        // in every case.
        if (CollectionUtils.isEmpty(mData)) {
            mBinding.viewBase.showWithState(LoadBaseView.ERROR);
        }

        ToastUtil.show(msg);
    }

    @Override
    public void showLoadingView() {
        mBinding.viewBase.showWithState(LoadBaseView.LOADING);
    }

    @Override
    public void showProductDialog(Long threadId, List<RecommendProductEntity> recommendProducts) {
        // A new dialog is built for each call, using the thread's recommended products.
        if (mVideoProductDialog != null) {
            mVideoProductDialog = null;
        }

        mVideoProductDialog = new VideoProductDialog(this, threadId, recommendProducts);
        mVideoProductDialog.show();
    }

    @Override
    public void showShareDialog(ShortVideoEntity videoData) {
        // Without a thread URL there is nothing to share, so no dialog appears.
        if (TextUtils.isEmpty(videoData.threadUrl)) {
            return;
        }

        // Hides the keyboard and dismisses any earlier share dialog before replacing it.
        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }

        mShareDialog = new ShareDialog(this, false, LanguageHelper.get().isRussiaRegion(), new ShareDialog.OnShareListener() {
            @Override
            public void onCopyLink() {
                ClipBoardUtils.copyToClipBoard(videoData.threadUrl);
            }

            @Override
            public void onShareWechat() {
                // WeChat session sharing needs a title. The title is cut to 512 characters and the
                // excerpt to 1024; for example, a 600-character title is sent as its first 512.
                if (TextUtils.isEmpty(videoData.title)) {
                    return;
                }

                String imageUlr = null;
                if (CollectionUtils.isNotEmpty(videoData.covers)) {
                    imageUlr = videoData.covers.get(0);
                }

                int titleMaxLength = videoData.title.length();
                int contentMaxLength = videoData.excerpt.length();

                CommunityShareHelper.get().shareByWechatSession(
                        ShortVideoActivity.this,
                        titleMaxLength > 512 ? videoData.title.substring(0, 512) : videoData.title,
                        contentMaxLength > 1024 ? videoData.excerpt.substring(0, 1024) : videoData.excerpt,
                        videoData.threadUrl, null);
            }

            @Override
            public void onShareWechatMoments() {
                if (TextUtils.isEmpty(videoData.title)) {
                    return;
                }

                String imageUlr = null;
                if (CollectionUtils.isNotEmpty(videoData.covers)) {
                    imageUlr = videoData.covers.get(0);
                }

                int titleMaxLength = videoData.title.length();
                int contentMaxLength = videoData.excerpt.length();

                // Moments uses the same 512-character title limit but cuts the excerpt at 400
                // characters.
                CommunityShareHelper.get().shareByWechatTimeLine(
                        ShortVideoActivity.this,
                        titleMaxLength > 512 ? videoData.title.substring(0, 512) : videoData.title,
                        contentMaxLength > 400 ? videoData.excerpt.substring(0, 400) : videoData.excerpt,
                        videoData.threadUrl, null);
            }

            @Override
            public void onShareWhatsApp() {
                // The platform event is logged before the install check, so it is recorded even
                // when the app is missing and nothing is shared.
                mPresent.logSharePlatformEvent("Whatsapp");
                if (!AppInstalls.isWhatAppInstalled(ShortVideoActivity.this)) {
                    ToastUtil.show(getString(R.string.str_whatsapp_not_installed));
                    return;
                }

                CommunityShareHelper.get().shareByWhatsApp(
                        ShortVideoActivity.this,
                        videoData.title,
                        videoData.threadUrl);
            }

            @Override
            public void onShareTelegram() {
                mPresent.logSharePlatformEvent("Telegram");
                if (!AppInstalls.isTelegramInstalled(ShortVideoActivity.this)) {
                    ToastUtil.show(getString(R.string.str_telegram_not_installed));
                    return;
                }

                CommunityShareHelper.get().shareByTelegram(
                        ShortVideoActivity.this,
                        videoData.title,
                        videoData.threadUrl);
            }

            @Override
            public void onShareTwitter() {
                // Logged before the title check; an empty title then shares nothing.
                mPresent.logSharePlatformEvent("Twitter");
                if (TextUtils.isEmpty(videoData.title)) {
                    return;
                }

                CommunityShareHelper.get().shareByTwitter(
                        ShortVideoActivity.this,
                        videoData.title,
                        videoData.threadUrl);
            }

            @Override
            public void onShareFacebook() {
                mPresent.logSharePlatformEvent("Facebook");
                // Facebook sharing has no title check.
                CommunityShareHelper.get().shareByFacebook(
                        ShortVideoActivity.this,
                        videoData.title,
                        videoData.threadUrl);
            }

            @Override
            public void onShareSinaWeibo() {
                // Weibo logs no event, needs a title, and sends the excerpt along with the URL.
                if (TextUtils.isEmpty(videoData.title)) {
                    return;
                }

                CommunityShareHelper.get().shareBySinaWeibo(
                        ShortVideoActivity.this,
                        videoData.title,
                        videoData.excerpt,
                        videoData.threadUrl,
                        null);
            }
        });

        // After 150 ms the field is read again, so whichever share dialog is current at that
        // moment is shown.
        Tasks.handler().postDelayed(() -> {
            if (mShareDialog != null) {
                mShareDialog.show();
            }
        }, 150);
    }

    @Override
    public void showSuccessView(boolean isHaveMore, boolean isRefresh) {
        mBinding.viewBase.showWithState(LoadBaseView.SUCCESS);
    }

    @Override
    public void toAuthorHomepageActivity(String id, String lastId) {
        startActivity(HomepageActivity.intentFor(this, id, lastId));
    }

    @Override
    public void toPostDetailActivity() {
        // Opens the post detail for the current page's thread; its result comes back to
        // onFavoriteChanged.
        Intent intent = PostDetailActivity.intentFor(this, mData.get(mBinding.vpContent.getCurrentItem()).threadId);
        mResultLauncher.launch(intent, this::onFavoriteChanged);
    }

    @Override
    public void toastMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    protected ActivityShortVideoBinding getViewBinding(LayoutInflater layoutInflater) {
        return ActivityShortVideoBinding.inflate(layoutInflater);
    }

    public static Intent intentFor(Context context, ShortVideoEntity data, String topicId) {
        Intent intent = new Intent(context, ShortVideoActivity.class);
        intent.putExtra("data", data);
        // Sets the static topic id used by all later presenter requests, in contrast to the
        // two-argument intentFor, which clears it.
        mTopId = topicId;
        return intent;
    }

    @Override
    public void updateCommentNum(final UpdateCommentNumEntity entity) {
        // Updates only the first loaded item with this post id, redraws that position and stops.
        final int size = mData.size();
        for (int i = 0; i < size; i++) {
            if (mData.get(i).threadId == entity.getPostId()) {
                mData.get(i).commentCount = entity.getCommentNum();
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
