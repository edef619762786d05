/*
 * Shows one post with its author header, its content, vote, forum card, product recommendations
 * and a paged comment list, plus a footer for writing comments and replies with images or memes.
 * It acts as the view for PostDetailPresent: init attaches that presenter as a lifecycle observer,
 * getDataByFirst requests the data, and the presenter's results come back through the overridden
 * refresh, load and on... methods. mData holds any hot comments, then a CommentNumEntity header at
 * mCommentStartIndex, then regular comments or an empty placeholder, and every insertion or
 * deletion has to keep that index on the header. mCommentData stops the same regular comment from
 * being added twice. Like, favorite and vote changes are written back to the caller with
 * setResult.
 */
package com.android.realme2.post.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager2.widget.ViewPager2;

import com.android.realme.annotation.RmPage;
import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.ClipBoardUtils;
import com.android.realme.utils.CommunityShareHelper;
import com.android.realme.utils.DateUtils;
import com.android.realme.utils.EqualUtils;
import com.android.realme.utils.ImageUtils;
import com.android.realme.utils.LayoutUtils;
import com.android.realme.utils.LinkUtils;
import com.android.realme.utils.PermissionUtils;
import com.android.realme.utils.PostUtils;
import com.android.realme.utils.ResHelper;
import com.android.realme.utils.helper.AnalyticsHelper;
import com.android.realme.utils.helper.LanguageHelper;
import com.android.realme.view.adapter.TextWatcherAdapter;
import com.android.realme.view.behavior.FlingFixedBehavior;
import com.android.realme.view.widget.FeedbackStatusSpan;
import com.android.realme.view.widget.FixedLinearLayoutManager;
import com.android.realme.view.widget.decoration.SendCommentImageDecoration;
import com.android.realme2.app.base.BaseActivity;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.board.model.entity.ForumEntity;
import com.android.realme2.common.entity.AuthorEntity;
import com.android.realme2.common.entity.MedalEntity;
import com.android.realme2.common.entity.PostEntity;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.util.CommunityEnvHelper;
import com.android.realme2.common.util.LoadingHelper;
import com.android.realme2.common.view.BrowserActivity;
import com.android.realme2.common.widget.CancelFollowDialog;
import com.android.realme2.common.widget.CommonBackBar;
import com.android.realme2.common.widget.CommonWebView;
import com.android.realme2.common.widget.ConfirmDialog;
import com.android.realme2.common.widget.MultifunctionDialog;
import com.android.realme2.home.model.entity.ShortVideoEntity;
import com.android.realme2.home.view.ShortVideoActivity;
import com.android.realme2.home.view.widget.VoteView;
import com.android.realme2.mine.model.entity.UrlEntity;
import com.android.realme2.mine.view.HomepageActivity;
import com.android.realme2.post.contract.PostDetailContract;
import com.android.realme2.post.model.entity.CommentEmptyEntity;
import com.android.realme2.post.model.entity.CommentEntity;
import com.android.realme2.post.model.entity.CommentLocalImageEntity;
import com.android.realme2.post.model.entity.CommentNumEntity;
import com.android.realme2.post.model.entity.KeywordEntity;
import com.android.realme2.post.model.entity.MemeChildEntity;
import com.android.realme2.post.model.entity.PageReplyEntity;
import com.android.realme2.post.model.entity.PostLikeParamEntity;
import com.android.realme2.post.model.entity.RecommendProductEntity;
import com.android.realme2.post.model.entity.VoteEntity;
import com.android.realme2.post.present.PostDetailPresent;
import com.android.realme2.post.util.KeywordHelper;
import com.android.realme2.post.view.adapter.CommentAdapter;
import com.android.realme2.post.view.adapter.CommentImageAdapter;
import com.android.realme2.post.view.adapter.DynamicCoverAdapter;
import com.android.realme2.post.view.adapter.PostDetailHtmlAdapter;
import com.android.realme2.post.view.adapter.PostMedalAdapter;
import com.android.realme2.post.view.adapter.ReportDetailAdapter;
import com.android.realme2.post.view.widget.MoreMenuPopWindow;
import com.android.realme2.post.view.widget.PostDetailSortWindow;
import com.android.realme2.post.view.widget.PostRecommendDotView;
import com.android.realme2.post.view.widget.RecyclerViewInScrollView;
import com.android.realme2.utils.AppInstalls;
import com.android.realme2.utils.task.Tasks;
import com.android.realme2.widget.LoadBaseView;
import com.android.realme2.widget.VpAdapter2;
import com.android.realme2.widget.share.ShareDialog;
import com.binaryfork.spanny.Spanny;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ClipboardUtil;
import com.lanmenix.base.util.CollectionUtils;
import com.lanmenix.base.util.KeyboardUtils;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.community.R;
import com.lanmenix.community.databinding.ActivityPostDetailBinding;
import com.lanmenix.rule.community.OnActivityStartListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Besides the presenter contract, the class receives callbacks from the share dialog, the
 * long-press multifunction dialog and the more-menu popup, so their clicks arrive in the on...
 * methods further down. Several delayed tasks and listeners check mBinding for null before they
 * touch views.
 */
@RmPage(pid = "Post detail page")
public class PostDetailActivity extends BaseActivity<ActivityPostDetailBinding> implements PostDetailContract.View,
        ShareDialog.OnShareListener, MultifunctionDialog.MultifunctionListener, MoreMenuPopWindow.PostMoreListener {
    //会话cookie名称
    private static final String GGSESSION = "GGSESSION";
    //长按菜单弹窗
    private MultifunctionDialog mMultifunctionDialog;
    //删除评论确认弹窗
    private ConfirmDialog mDeleteDialog;
    //取消关注确认弹窗
    private CancelFollowDialog mUnfollowDialog;
    /**
     * 点击到评论区标志位
     */
    public static final long TO_COMMENT_ID = 0;
    /**
     * The sort arrow is rotated to this many degrees when the sort window opens, and back to 0
     * when it is dismissed.
     */
    private static final int ARROW_SPREAD = 180;
    /**
     * This caps the number of images, picked photos and memes together, on one comment. With one
     * image attached, selectCommentPicture asks the picker for at most 2 - 1 = 1 more, and
     * selectEmojiPicture refuses once both slots are used.
     */
    private static final int MAX_IMAGE_NUM = 2;
    //作者徽章数据
    private final List<MedalEntity> mMedals = new ArrayList<>();
    //帖子评论区上方数据和评论数据
    private final List<Object> mData = new ArrayList<>();
    //用来判断是否已经有相同评论
    private final HashSet<CommentEntity> mCommentData = new HashSet<>();
    //帖子评论区插入图片数据
    private final List<CommentLocalImageEntity> mCommentLocalImageEntities = new ArrayList<>();
    /**
     * These are the pages of the recommendation pager. The list is given to mProductVpAdapter in
     * init, and refreshRecommend appends one fragment per product.
     */
    private final List<ProductRecommendFragment> mProductFragments = new ArrayList<>();
    /**
     * The text watcher shows a toast when the input reaches exactly this length; this class never
     * truncates the input itself.
     */
    private static final int MAX_COMMENT_LENGTH = 800;

    /**
     * mPresent is assigned only in setPresent. init uses it on the line after it registers the new
     * PostDetailPresent, so by then it must already be assigned.
     */
    private PostDetailPresent mPresent;
    private PostMedalAdapter mMedalAdapter;
    private ReportDetailAdapter mReportAdapter;
    private CommentAdapter mCommentAdapter;
    private CommentImageAdapter mImageAdapter;
    /**
     * This wraps mCommentAdapter. mCommentStartIndex is taken from this wrapper's item count and
     * is then used to index mData, which holds only while the wrapper adds no headers or footers.
     */
    private HeaderAndFooterWrapper<CommentAdapter> mCommentAdapterWrapper;
    /**
     * It is -1 when the launching intent has no extra_id.
     */
    private Long mPostId;
    private PostDetailSortWindow mSortWindow;
    /**
     * This holds the last post passed to refreshData and is null until then. The edit, topic,
     * share and video handlers read it.
     */
    private PostEntity mPostDetailData;
    private boolean mIsOpenEmojiSelector = false;
    /**
     * The flag is raised while the footer switches between the keyboard, the emoji picker and the
     * image picker. The keyboard listener does not hide the edit footer while it is true.
     */
    private boolean mIsOperateFooter = false;
    /**
     * It lets refreshComments insert the located comment on the first load that finds the comment
     * section empty, and then it is cleared.
     */
    private boolean mIsInit = true;
    /**
     * It is copied from hasVacHidden. While it is true, onResume reloads the detail, and
     * onCommentSent reloads it once and clears the flag.
     */
    private boolean mIsHaveHiddenContent = false;
    /**
     * It holds the keyboard state inferred by the global layout listener, so only open and close
     * changes trigger any work.
     */
    private boolean mIsKeyboardOpen = false;
    /**
     * It decides whether the forum button opens the board (already joined) or joins it.
     */
    private boolean mIsBoardFollowed = false;
    /**
     * It comes from the is_from_vote extra. notifyVoteData scrolls to the vote view once and then
     * clears it.
     */
    private boolean mIsFromVote = false;
    /**
     * It stays -1 until refreshComments or showEmptyComments adds the header. Hot comments sit
     * before it, so onHotCommentDeleted moves it down.
     */
    private int mCommentStartIndex = -1;//评论数标题所在位置，之后为评论数据
    /**
     * The like icon GIFs are cached, one per state, by loadLikeGifDrawable, so later toggles only
     * restart them.
     */
    private GifDrawable mLikeBeforeGifDrawable;
    private GifDrawable mLikeAfterGifDrawable;
    /**
     * playLikeEgg caches the egg GIF the same way.
     */
    private GifDrawable mLikeEggGifDrawable;
    /**
     * This timer hides the egg view. startLikeEggTimer disposes it and replaces it each time an
     * egg plays.
     */
    private Disposable mEggTimeDisposable;
    private VpAdapter2<ProductRecommendFragment> mProductVpAdapter;
    private ShareDialog mShareDialog;
    private ConfirmDialog mCancelVoteDialog;
    private ConfirmDialog mDownloadZipDialog;
    /**
     * It is the current content view: a RecyclerView for native posts and a CommonWebView
     * otherwise. refreshData replaces it on each call.
     */
    private View mPostDetailView;
    /**
     * showMoreDialog rebuilds it each time. onFavoriteAdd, onFavoriteRemove and refreshAuthorInfo
     * update the latest instance.
     */
    private MoreMenuPopWindow mMorePopupWindow;

    /**
     * Logs the page view with mPostId, which init sets, so init has to run first. The adapters
     * that the detail and comment views attach were also built in init. initViewByDarkMode runs
     * last so it can recolor every view the earlier steps configured.
     */
    @Override
    public void initViews() {
        AnalyticsHelper.get().logViewEventWithParam("Post_Details", "Post_Details_Page", "post_id", String.valueOf(mPostId));
        initKeyBoardListener();
        initTitleView();
        initFooterView();
        initDetailView();
        initCommentView();
        initViewByDarkMode();
    }

    /**
     * Sets up pull-to-refresh on the loading and error container, the horizontal medal strip, the
     * swipe-down detector on the content, and the browse-task bar.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initDetailView() {
        // Pull-to-refresh is turned on only by showEmptyView and showErrorView. It reloads the
        // detail, forums and recommendations, but not the like parameters, the session or the
        // comments.
        mBinding.xrvBase.setXRefreshViewListener(() -> {
            showLoadingView();
            mPresent.getPostDetail();
            mPresent.getPostForums();
            mPresent.getPostRecommend();
        });
        mBinding.xrvBase.setEnableLoadMore(false);
        mBinding.viewBase.setErrorView(R.drawable.ic_empty_content, getString(R.string.str_empty_dynamic));
        //加载中动画
        ImageLoader2.getInstance().loadResource(this, R.drawable.comm_app_loading, mBinding.ivLoading);
        RecyclerView recyclerView = mBinding.rvMedal;
        // The medal strip scrolls only horizontally, so it does not consume vertical drags.
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(this, FixedLinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(mMedalAdapter);
        // Each medal gets 3dp on both sides, so neighbouring medals end up 6dp apart.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = getResources().getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_3);
                outRect.right = getResources().getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_3);
            }
        });

        // The listener returns false, so touches still reach the child views. It only watches for
        // a downward swipe that closes the edit footer.
        mBinding.clContent.setOnTouchListener(getDetailScrollListener());
        // A browse_task extra that contains taskType=0 shows the task bar here, and initTitleView
        // starts the countdown under the same condition.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("browse_task")) && getIntent().getStringExtra("browse_task").contains("taskType=0")) {
            mBinding.clTaskBrowse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the comment edit footer: the image strip, the picture and emoji buttons, the emoji or
     * meme picker, the send button and the input watcher.
     */
    private void initFooterView() {
        mBinding.rvImage.setLayoutManager(new FixedLinearLayoutManager(this, FixedLinearLayoutManager.HORIZONTAL, false));
        mBinding.rvImage.setAdapter(mImageAdapter);
        mBinding.rvImage.addItemDecoration(new SendCommentImageDecoration());

        //图片入口
        mBinding.ivPicture.setOnClickListener(v -> {
            // Each of these checks returns early when it has shown the agreement dialog or started
            // login. Send, report, follow and forum join use the same pair of checks.
            if (CommunityCoreManager.get().getCommonFunctionListener().showUserAgreementAdditionalFunctionDialog(PostDetailActivity.this)) {
                return;
            }
            if (UserRepository.get().needTriggerLogin(this)) {
                return;
            }
            // Keeps the keyboard listener from closing the edit footer while the picker takes
            // focus. It is cleared one second after a result, or at once on cancel.
            mIsOperateFooter = true;
            selectCommentPicture();
        });
        //默认隐藏，由表情入口显示监听控制
        mBinding.ivEmoji.setVisibility(View.GONE);
        //emoji入口
        mBinding.ivEmoji.setOnClickListener(v -> clickEmojiBtn());
        //选中键盘时，点击输入框
        mBinding.viewEdit.setOnClickListener(v -> clickEditArea());
        // Picking a meme adds it as a comment image through selectEmojiPicture, so memes share the
        // MAX_IMAGE_NUM cap with photos.
        mBinding.emojiPicker.setPictureSelectAction(this::selectEmojiPicture);
        // The meme entrance icon is reloaded only while the emoji button is not selected, so it
        // does not replace the active icon set by clickEmojiBtn.
        mBinding.emojiPicker.setMemeEntranceIconUrlListener(url -> {
            if (!mBinding.ivEmoji.isSelected()) {
                ImageLoader2.getInstance().loadUrlSized(this, mBinding.emojiPicker.getMemeEntranceIconUrl(), mBinding.ivEmoji, R.drawable.ic_emoji_default, R.drawable.ic_emoji_default);
            }
        });
        mBinding.emojiPicker.setMemeEntranceShowListener(isShow -> mBinding.ivEmoji.setVisibility(isShow ? View.VISIBLE : View.GONE));
        mBinding.emojiPicker.initData();
        mBinding.tvSend.setOnClickListener(v -> clickSendBtn());
        mBinding.etInput.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Here send is enabled only when the trimmed text is non-empty. insertCommentImage
                // and removeCommentImage also set it, so blank text with one attached image can
                // still be sent.
                mBinding.tvSend.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {
                int size = s.length();
                mBinding.tvHint.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
                // The toast fires only when the length equals the cap exactly, for example on
                // reaching 800 characters, and not on every later edit.
                if (size == MAX_COMMENT_LENGTH) {
                    ToastUtil.show(getString(R.string.str_comment_exceed, String.valueOf(MAX_COMMENT_LENGTH)));
                }
            }
        });
    }

    /**
     * Hiding is skipped when the binding is already null.
     */
    private void hidePermissionHint() {
        if (mBinding != null) {
            mBinding.permissionHint.hide();
        }
    }

    /**
     * A full set of images stops here with a toast. Otherwise the permission hint is shown, and
     * after permission is granted a multi-image picker opens, limited to the free slots.
     */
    private void selectCommentPicture() {
        if (MAX_IMAGE_NUM == mCommentLocalImageEntities.size()) {
            ToastUtil.show(getString(R.string.picture_message_max_num, MAX_IMAGE_NUM));
            return;
        }
        int maxSelectNum = MAX_IMAGE_NUM - mCommentLocalImageEntities.size();
        mBinding.permissionHint.showExternalHint();
        PermissionUtils.checkPickPicturePermission(this, () -> {
            hidePermissionHint();
            ImageUtils.selectMultipleImages(maxSelectNum, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    // The picked media are turned into paths and passed to uploadCommentImage
                    // while a loading dialog is shown.
                    List<String> paths = new ArrayList<>();
                    for (LocalMedia media : result) {
                        paths.add(media.getAvailablePath());
                    }
                    LoadingHelper.showMaterLoading(PostDetailActivity.this, getString(R.string.str_loading));
                    mPresent.uploadCommentImage(paths, true);
                    Tasks.handler().postDelayed(() -> mIsOperateFooter = false, 1000);
                }

                @Override
                public void onCancel() {
                    mIsOperateFooter = false;
                }
            });
        }, this::hidePermissionHint);
    }

    /**
     * The loading dialog is shown before the cap check, so the refusal path has to hide it again.
     * On the accepted path, insertCommentImage hides it.
     */
    private void selectEmojiPicture(MemeChildEntity meme) {
        LoadingHelper.showMaterLoading(this, getString(R.string.str_loading));
        if (MAX_IMAGE_NUM == mCommentLocalImageEntities.size()) {
            LoadingHelper.hideMaterLoading();
            ToastUtil.show(getString(R.string.picture_message_max_num, MAX_IMAGE_NUM));
            return;
        }
        // A meme is not uploaded; it is wrapped as a single local image entity and inserted
        // straight away.
        ArrayList<CommentLocalImageEntity> entities = new ArrayList<>();
        entities.add(new CommentLocalImageEntity().setMemeChildEntity(meme));
        insertCommentImage(entities);
    }

    /**
     * Configures the comment list: full height, change animations off so item refreshes on the
     * header and the replies do not cross-fade, refresh off, and paging through the load-more
     * listener.
     */
    private void initCommentView() {
        RecyclerView recyclerView = mBinding.xrvContent.getRecyclerView();
        recyclerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        mBinding.xrvContent.setEnableRefresh(false);
        LinearLayoutManager layoutManager = new FixedLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        mBinding.xrvContent.setAdapter(mCommentAdapterWrapper);
        recyclerView.addOnScrollListener(commentScrollListener);
        mBinding.xrvContent.setEnableRefresh(false);
        // Load-more asks for the next page with getComments(false), while a sort change calls
        // getComments(true).
        mBinding.xrvContent.setOnLoadMoreListener(refreshLayout -> mPresent.getComments(false));
        FlingFixedBehavior flingBehavior = getFlingBehavior();
        // The fling hook is the last step, so returning here only skips it when the app bar has
        // another behavior.
        if (flingBehavior == null) {
            return;
        }
        // When the app bar behavior reports a fling, the comment list's own scroll is stopped so
        // the two do not move at once.
        flingBehavior.setIFlingBehavior(() -> {
            //停止评论列表的滚动
            if (null != mBinding) {
                mBinding.xrvContent.getRecyclerView().stopScroll();
            }
        });
    }

    private void initTitleView() {
        CommonBackBar commonBackBar = mBinding.viewBar;
        // The bar's back button closes the footer and the keyboard and leaves at once. System back
        // in onBackPressed first closes the picker or the footer and stays on the screen.
        commonBackBar.setOnBackListener(v -> {
            hideEditFooter();
            KeyboardUtils.hideSoftInput(getWindow().getDecorView());
            finish();
        });
        commonBackBar.setTitleText(R.string.str_details);
        mBinding.ivMore.setOnClickListener(v -> showMoreDialog());
        mBinding.ivShare.setOnClickListener(v -> mPresent.onClickShare());
        mBinding.ivEdit.setOnClickListener(v -> {
            // Dynamic posts (isMovement) and regular posts open different editors. Both read
            // mPostDetailData, which refreshData sets.
            if (mPostDetailData.isMovement) {
                CommunityCoreManager.get().getActivityStartListener().startNewDynamicActivityForEdit(PostDetailActivity.this, getPresent().getPostId());
            } else {
                CommunityCoreManager.get().getActivityStartListener().startNewPostActivityForEdit(PostDetailActivity.this, getPresent().getPostId());
            }

        });
        mBinding.tvTheme.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The topic link opens only when the post has a tcmId. refreshData hides tvTheme
                // when tcmTitle is empty.
                if (!TextUtils.isEmpty(mPostDetailData.tcmId)) {
                    OnActivityStartListener activityStartListener = CommunityCoreManager.get().getActivityStartListener();
                    activityStartListener.startTopicDetailActivity(PostDetailActivity.this, mPostDetailData.tcmId);
                }
            }
        });
        // taskType=0 starts the timed countdown, which completes the task after enough counted
        // ticks. taskType=1 posts the task on RxBus at once, with no timing.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("browse_task")) && getIntent().getStringExtra("browse_task").contains("taskType=0")) {
            timer.start();
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("browse_task")) && getIntent().getStringExtra("browse_task").contains("taskType=1")) {
            RxBus.getInstance().postKeyValue("rx_event_browse_postdetail", getIntent().getStringExtra("browse_task"));
        }
    }

    /**
     * Returns the app bar's behavior only when it is a FlingFixedBehavior. It returns null when
     * the binding is gone or another behavior is set, and callers then skip fling handling.
     */
    @Nullable
    private FlingFixedBehavior getFlingBehavior() {
        if (mBinding == null) {
            return null;
        }
        CoordinatorLayout.Behavior<AppBarLayout> behavior = ((CoordinatorLayout.LayoutParams) mBinding.viewAppbar.getLayoutParams()).getBehavior();
        return behavior instanceof FlingFixedBehavior ? (FlingFixedBehavior) behavior : null;
    }

    //点击表情按钮
    private void clickEmojiBtn() {
        // Toggles between the soft keyboard and the emoji picker. mIsOperateFooter is raised
        // first, so the keyboard listener does not close the footer during the switch, and each
        // branch clears it in its 200 ms delayed task.
        mIsOperateFooter = true;
        if (mIsOpenEmojiSelector) {
            hideEmojiPicker();
            //显示软键盘
            mBinding.etInput.requestFocus();
            Tasks.handler().postDelayed(() -> {
                KeyboardUtils.showSoftInput(mBinding.etInput);
                mIsOperateFooter = false;
            }, 200);
        } else {
            //隐藏软键盘
            KeyboardUtils.hideSoftInput(getWindow().getDecorView());
            // The picker appears only 200 ms after the keyboard is asked to hide, so the two are
            // not on screen together.
            Tasks.handler().postDelayed(() -> {
                //选中表情图标
                mBinding.ivEmoji.setSelected(true);
                mBinding.ivEmoji.setImageResource(R.drawable.ic_emoji_actived);
                //显示表情选择列表
                mBinding.viewEdit.setVisibility(View.VISIBLE);
                mBinding.groupEmoji.setVisibility(View.VISIBLE);
                mIsOpenEmojiSelector = true;
                mIsOperateFooter = false;
            }, 200);
        }
    }

    /**
     * Returns the emoji button to the meme entrance icon, with ic_emoji_default as the fallback,
     * and hides the picker. It does not touch the keyboard or mIsOperateFooter.
     */
    private void hideEmojiPicker() {
        //取消选中表情图标
        mBinding.ivEmoji.setSelected(false);
        ImageLoader2.getInstance().loadUrlSized(this, mBinding.emojiPicker.getMemeEntranceIconUrl(), mBinding.ivEmoji, R.drawable.ic_emoji_default, R.drawable.ic_emoji_default);
        //关闭表情选择列表
        mBinding.viewEdit.setVisibility(View.GONE);
        mBinding.groupEmoji.setVisibility(View.GONE);
        mIsOpenEmojiSelector = false;
    }

    //点击输入框
    private void clickEditArea() {
        // Closes the picker first, then focuses the input and opens the keyboard 300 ms later.
        hideEmojiPicker();
        Tasks.handler().postDelayed(() -> {
            mBinding.etInput.requestFocus();
            KeyboardUtils.showSoftInput(mBinding.etInput);
        }, 300);
    }

    //点击发送按钮
    private void clickSendBtn() {
        // The click is logged before the agreement and login checks, so it is recorded even when
        // sending is blocked.
        AnalyticsHelper.get().logClickEventWithLogin("Post_Details", "Post_Details_Click_Comment", "page");
        if (CommunityCoreManager.get().getCommonFunctionListener().showUserAgreementAdditionalFunctionDialog(this)) {
            return;
        }
        if (UserRepository.get().needTriggerLogin(this)) {
            return;
        }
        // Newlines become <br/> before sending. The text is not trimmed, so the check blocks only
        // a truly empty string with no images, and an images-only comment is sent with empty text.
        String content = mBinding.etInput.getText().toString().replaceAll("\n", "<br/>");
        if (TextUtils.isEmpty(content) && mCommentLocalImageEntities.size() == 0) {
            ToastUtil.show(getString(R.string.str_comment_empty));
            return;
        }
        // The loading dialog stays up until a later callback hides it; onCommentSent hides it on
        // success.
        LoadingHelper.showMaterLoading(this, getString(R.string.str_replying));
        mPresent.sendComment(content, mCommentLocalImageEntities, mBinding.cbOnlyAuthRead.isChecked());
    }

    /**
     * Sets the content's bottom margin from a dimension resource: showEditFooter passes dp_n22 and
     * hideEditFooter passes dp_0.
     */
    private void setEditFooterLayoutParam(@DimenRes int resId) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBinding.clContent.getLayoutParams();
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(resId);
        mBinding.clContent.setLayoutParams(layoutParams);
    }

    /**
     * Recolors the views for the current night mode. It runs from initViews and
     * onConfigurationChanged. When a regular post is loaded, it rebuilds the title span, because
     * keyword spans get their color when they are created.
     */
    private void initViewByDarkMode() {
        if (mBinding == null) {
            return;
        }
        if (ScreenUtils.isDarkMode(this)) {
            mBinding.tvTitle.setTextColor(Color.WHITE);
            //关键字颜色随深色模式变化，需要重新创建标题
            if (mPostDetailData != null && !mPostDetailData.isMovement) {
                mBinding.tvTitle.setText(getTitleSpan(mPostDetailData, true));
            }
            // The review banner color is set only for auditState 2 or 4; other states leave the
            // background as it is.
            if (mPostDetailData != null && mPostDetailData.auditState != null && mPostDetailData.auditState == 2) {
                mBinding.llReviewStatus.setBackgroundColor(getResources().getColor(R.color.comm_color_453000));
            } else if (mPostDetailData != null && mPostDetailData.auditState != null && mPostDetailData.auditState == 4) {
                mBinding.llReviewStatus.setBackgroundColor(getResources().getColor(R.color.comm_color_48270a));

            }
            mBinding.etInput.setBackgroundResource(R.drawable.comm_shape_242424_corner_8dp);
            mBinding.etInput.setTextColor(getResources().getColor(R.color.color_cccccc));
            mBinding.tvAddComment.setBackgroundResource(R.drawable.comm_shape_171717_corner_37dp);
            mBinding.tvAddComment.setTextColor(getResources().getColor(R.color.color_cccccc));
            mBinding.tvAddComment.setHintTextColor(getResources().getColor(R.color.color_5e5e5e));
            mBinding.clRoot.setBackgroundResource(R.color.color_121212);
            mBinding.clFooter.setBackgroundResource(R.drawable.comm_board_top_1a1a1a_radius_22dp);
            mBinding.tvSend.setBackgroundResource(R.drawable.comm_selector_3c3c3c_enabled_333333_radius_100dp);
            mBinding.tvSend.setTextColor(AppCompatResources.getColorStateList(this, R.color.comm_selector_5e5e5e_enabled_ffffff));
            mBinding.tvTheme.setBackgroundResource(R.drawable.comm_shape_222222_corner_20dp);
            mBinding.tvTheme.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            mBinding.tvTheme.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_topic_dark, 0, 0, 0);
            // Both modes use the same AI hint drawables, for aiLog 6 and for aiLog 1 or 2. Other
            // values keep the current image.
            if (mPostDetailData != null && mPostDetailData.aiLog == 6) {
                mBinding.ivAiHint.setImageResource(R.drawable.comm_statement_black);
            } else if (mPostDetailData != null && (mPostDetailData.aiLog == 1 || mPostDetailData.aiLog == 2)) {
                mBinding.ivAiHint.setImageResource(R.drawable.comm_warning_black);
            }
        } else {
            mBinding.tvTitle.setTextColor(Color.BLACK);
            if (mPostDetailData != null && !mPostDetailData.isMovement) {
                mBinding.tvTitle.setText(getTitleSpan(mPostDetailData, false));
            }
            if (mPostDetailData != null && mPostDetailData.auditState != null && mPostDetailData.auditState == 2) {
                mBinding.llReviewStatus.setBackgroundColor(getResources().getColor(R.color.comm_color_fffbeb));
            } else if (mPostDetailData != null && mPostDetailData.auditState != null && mPostDetailData.auditState == 4) {
                mBinding.llReviewStatus.setBackgroundColor(getResources().getColor(R.color.comm_color_fff4db));
            }
            mBinding.etInput.setBackgroundResource(R.drawable.comm_shape_f7f7f7_corner_8dp);
            mBinding.etInput.setTextColor(getResources().getColor(R.color.color_333333));
            mBinding.tvAddComment.setBackgroundResource(R.drawable.comm_shape_bg_grey_radius_37dp);
            mBinding.tvAddComment.setTextColor(getResources().getColor(R.color.color_cccccc));
            mBinding.tvAddComment.setHintTextColor(getResources().getColor(R.color.color_80000000));
            mBinding.clRoot.setBackground(null);
            mBinding.clFooter.setBackgroundResource(R.drawable.comm_border_top_e2e2e2_radius_22dp);
            mBinding.tvSend.setBackgroundResource(R.drawable.comm_selector_eeeeee_enabled_333333_radius_100dp);
            mBinding.tvSend.setTextColor(AppCompatResources.getColorStateList(this, R.color.comm_selector_888888_enabled_ffffff));
            mBinding.tvTheme.setBackgroundResource(R.drawable.comm_ripple_f7f7f7_radius_dp12);
            mBinding.tvTheme.setTextColor(getResources().getColor(R.color.color_333333));
            mBinding.tvTheme.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_topic, 0, 0, 0);
            if (mPostDetailData != null && mPostDetailData.aiLog == 6) {
                mBinding.ivAiHint.setImageResource(R.drawable.comm_statement_black);
            } else if (mPostDetailData != null && (mPostDetailData.aiLog == 1 || mPostDetailData.aiLog == 2)) {
                mBinding.ivAiHint.setImageResource(R.drawable.comm_warning_black);
            }
        }
    }

    /**
     * Results are passed on to CommunityShareHelper so that share flows it started receive them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommunityShareHelper.get().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back closes layers before leaving: first the emoji picker together with the footer, then an
     * open footer, and only then the activity. resetCommentInfo keeps a typed draft and its reply
     * target.
     */
    @Override
    public void onBackPressed() {
        if (mIsOpenEmojiSelector) {
            hideEmojiPicker();
            hideEditFooter();
            resetCommentInfo();
        } else if (mBinding != null && mBinding.clFooter.getVisibility() == View.VISIBLE) {
            hideEditFooter();
            resetCommentInfo();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 推荐商品ViewPager2子项
     */
    private ProductRecommendFragment createProductRecommendFragment(RecommendProductEntity product) {
        // Each product page receives the product, plus the post id under the key forumId.
        ProductRecommendFragment fragment = new ProductRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("product", product);
        bundle.putString("forumId", String.valueOf(mPresent.getPostId()));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Infers the keyboard state on every layout pass. The hidden height is the root height minus
     * the visible frame height: a 2400px root with a 1500px frame gives 900, which is above 400,
     * so the keyboard counts as open. When it closes, the edit footer is hidden unless
     * mIsOperateFooter is set.
     */
    private void initKeyBoardListener() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            //获取root在窗体的可视区域
            decorView.getWindowVisibleDisplayFrame(r);
            //获取root在窗体的不可视区域高度(被遮挡的高度)
            int rootInvisibleHeight = decorView.getRootView().getHeight() - (r.bottom - r.top);
            //若不可视区域高度大于400，则键盘显示
            if (!mIsKeyboardOpen && rootInvisibleHeight > 400) {
                mIsKeyboardOpen = true;
            } else if (mIsKeyboardOpen && rootInvisibleHeight < 400) {
                // A hidden height of exactly 400 changes the state in neither direction.
                mIsKeyboardOpen = false;
                //正在操作底部编辑栏时不隐藏
                if (mIsOperateFooter) {
                    return;
                }
                if (mBinding != null && mBinding.clFooter.getVisibility() == View.VISIBLE) {
                    hideEditFooter();
                }
            }
        });
    }

    /**
     * The dialog is built once and reused. Accepting calls deleteComment, which acts on whatever
     * target setDeleteCommentInfo or setDeleteReplyInfo stored last.
     */
    private void showConfirmDeleteDialog() {
        if (mDeleteDialog == null) {
            mDeleteDialog = createConfirmDeleteDialog();
        }

        mDeleteDialog.show();
    }

    private void showCancelVoteDialog() {
        if (mCancelVoteDialog == null) {
            mCancelVoteDialog = ConfirmDialog.createCancelVoteDialog(this, () -> mPresent.cancelVote());
        }

        mCancelVoteDialog.show();
    }

    /**
     * Shows the vote widget. Cancel goes through a confirm dialog, and a vote sends the chosen
     * option ids to postVote. It runs on every notifyVoteData, so the listener is replaced each
     * time.
     */
    private void initVoteView(VoteEntity vote) {
        VoteView voteView = mBinding.voteView;
        voteView.setVisibility(View.VISIBLE);
        voteView.initData(vote, false);
        voteView.setListener(new VoteView.VoteListener() {
            @Override
            public void cancel() {
                showCancelVoteDialog();
            }

            @Override
            public void vote(List<Long> optionIds) {
                mPresent.postVote(mPresent.getPostId(), optionIds);
            }

            @Override
            public void showAllOption() {

            }
        });
    }

    /**
     * Stores the vote in the presenter and redraws it. For an update that is not the initial load,
     * likeChangeResult rewrites the result intent, so the caller receives the new vote_result.
     */
    @Override
    public void notifyVoteData(VoteEntity vote, boolean isInit) {
        LoadingHelper.hideMaterLoading();
        mPresent.setVoteData(vote);
        initVoteView(vote);
        if (!isInit) {
            likeChangeResult();
        }
        // After 1 s the app bar is expanded and its offset set to minus the vote view's top, so a
        // top of 600px gives -600 and brings the vote to the top. The flag is then cleared so
        // later vote updates do not scroll.
        if (mIsFromVote) {
            VoteView voteView = mBinding.voteView;
            //从投票入口进入时，展开并滚动到投票区域
            voteView.postDelayed(() -> {
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) mBinding.viewAppbar.getLayoutParams()).getBehavior();
                mBinding.viewAppbar.setExpanded(true);
                mBinding.xrvContent.getRecyclerView().stopScroll();
                if (behavior != null) {
                    mBinding.viewAppbar.post(() -> behavior.setTopAndBottomOffset(-voteView.getTop()));
                }
                mIsFromVote = false;
            }, 1000);
        }
    }

    private void showUnfollowDialog() {
        if (mUnfollowDialog == null) {
            mUnfollowDialog = new CancelFollowDialog(this, () -> mPresent.unfollowAuthor());
        }

        mUnfollowDialog.show();
    }

    /**
     * Reuses the shared long-press dialog for the title with copy only. Because comments and
     * replies use the same dialog, delete and report visibility have to be set again on every
     * show.
     */
    private void showTitleMultifunctionDialog(String title) {
        if (mMultifunctionDialog == null) {
            mMultifunctionDialog = createMultifunctionDialog();
        }

        mMultifunctionDialog.setContent(title);
        //标题不需要删除和举报选项
        mMultifunctionDialog.setDeleteVisible(false);
        mMultifunctionDialog.setReportVisible(false);
        hideEditFooter();
        KeyboardUtils.hideSoftInput(getWindow().getDecorView());
        mMultifunctionDialog.show();
    }

    private ConfirmDialog createConfirmDeleteDialog() {
        return new ConfirmDialog.Builder(this)
                .setHint(R.string.str_delete_comment_hint)
                .setAccept(R.string.str_delete)
                .setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void onAcceptClick() {
                        mPresent.deleteComment();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                })
                .build();
    }

    /**
     * Accepting opens the presenter's zip url in the default browser.
     */
    private ConfirmDialog createConfirmDownloadDialog() {
        return new ConfirmDialog.Builder(this)
                .setHint(R.string.str_download_zip_hint)
                .setAccept(R.string.str_download)
                .setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void onAcceptClick() {
                        //用默认浏览器下载zip资源
                        LinkUtils.loadUrlByDefaultBrowser(PostDetailActivity.this, mPresent.getZipUrl());
                    }

                    @Override
                    public void onCancelClick() {

                    }
                })
                .build();
    }


    /**
     * A new popup is built on each call with the current bookmark and report flags. The field
     * keeps it for later status updates.
     */
    @Override
    public void showMoreDialog() {
        mMorePopupWindow = new MoreMenuPopWindow(this, mPresent.isBookmarksAdded(), mPresent.isEnableReport());
        mMorePopupWindow.setOnItemClickListener(this);
        mMorePopupWindow.showAsDropDown(mBinding.ivMore);
    }

    @Override
    public void onPostBookmarkClick() {
        mPresent.onClickCollect(mPresent.isBookmarksAdded());
    }

    @Override
    public void onPostReportClick() {
        if (CommunityCoreManager.get().getCommonFunctionListener().showUserAgreementAdditionalFunctionDialog(this)) {
            return;
        }
        if (UserRepository.get().needTriggerLogin(this)) {
            return;
        }
        // The post is reported by its id as a string with the POST type. onReportClick reports a
        // comment with getCompleteCommentId and the COMMENT type.
        ComplaintActivity.start(this, String.valueOf(mPresent.getPostId()), CommunityConstants.COMPLAINT_TYPE.POST);
    }

    @Override
    public void onCopyLink() {
        ClipBoardUtils.copyToClipBoard(mPresent.getShareUrl());
    }

    @Override
    public void onDeleteClick() {
        // This runs from the multifunction dialog, so mMultifunctionDialog exists. The target was
        // stored when the dialog opened.
        mMultifunctionDialog.dismiss();
        showConfirmDeleteDialog();
    }

    @Override
    public void onReportClick() {
        mMultifunctionDialog.dismiss();
        if (CommunityCoreManager.get().getCommonFunctionListener().showUserAgreementAdditionalFunctionDialog(this)) {
            return;
        }
        if (UserRepository.get().needTriggerLogin(this)) {
            return;
        }
        ComplaintActivity.start(this, String.valueOf(mPresent.getCompleteCommentId()), CommunityConstants.COMPLAINT_TYPE.COMMENT);
    }

    /**
     * Copy is on for every use. Delete and report are switched per use by the show... methods.
     */
    private MultifunctionDialog createMultifunctionDialog() {
        MultifunctionDialog.Builder builder = new MultifunctionDialog.Builder().setEnableCopy(true);
        return builder.setClickListener(this).build(this);
    }

    /**
     * This header is placed at mCommentStartIndex. Its sort text starts as str_new, and the sort
     * window later overwrites sortType in place.
     */
    private CommentNumEntity createCommentNum() {
        CommentNumEntity entity = new CommentNumEntity();
        entity.title = getString(R.string.str_comment);
        entity.commentNum = mPresent.getCommentNum();
        entity.sortBtnVisible = true;
        entity.sortType = getString(R.string.str_new);
        return entity;
    }

    /**
     * This is the header of the hot section, without a sort button. Its count is the number of hot
     * comments delivered.
     */
    private CommentNumEntity createHotNum(int commentNum) {
        CommentNumEntity entity = new CommentNumEntity();
        entity.title = getString(R.string.str_hot_comment);
        entity.sortBtnVisible = false;
        entity.commentNum = commentNum;
        return entity;
    }

    /**
     * True when nothing follows the comment header. With the header at index 3, a size of 4 is
     * empty and a size of 5 holds one entry. While the index is -1 it is true only for an empty
     * list.
     */
    private boolean isCommentEmpty() {
        return mData.size() <= mCommentStartIndex + 1;
    }

    /**
     * 插入图片到编辑区
     */
    @Override
    public void insertCommentImage(List<CommentLocalImageEntity> entities) {
        // Appends the attached images, shows the image strip and hides the loading dialog. It
        // enables send even when the text is blank.
        LoadingHelper.hideMaterLoading();
        mCommentLocalImageEntities.addAll(entities);
        mImageAdapter.notifyDataSetChanged();
        //显示图片编辑区域
        mBinding.groupPicture.setVisibility(View.VISIBLE);
        //评论区有新加的内容，恢复发送按钮
        mBinding.tvSend.setEnabled(true);
    }

    @Override
    public void removeCommentImage(int position) {
        // The removal is notified before the entry is taken out of the list. When the last image
        // goes, the strip hides and send depends on the trimmed text again.
        mImageAdapter.notifyItemRemoved(position);
        mCommentLocalImageEntities.remove(position);
        if (mCommentLocalImageEntities.size() == 0) {
            mBinding.groupPicture.setVisibility(View.GONE);
            //刷新发送按钮状态，复原或置灰
            mBinding.tvSend.setEnabled(!TextUtils.isEmpty(mBinding.etInput.getText().toString().trim()));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener getDetailScrollListener() {
        return new View.OnTouchListener() {
            // A swipe on the content counts when, between DOWN and UP, the vertical move is larger
            // than the horizontal one, longer than 50dp, and downward. For example, DOWN at y=100
            // and UP at y=300 with 20px sideways passes whenever 50dp is under 200px, and
            // resetCommentStatus then closes the edit footer.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //ACTION_DOWN时，记录按下的位置
                        mDetailScrollX = event.getX();
                        mDetailScrollY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        //ACTION_UP时，检查是否下滑
                        boolean isScrollDown = Math.abs(event.getX() - mDetailScrollX) < Math.abs(event.getY() - mDetailScrollY);
                        boolean isScrollValue = Math.abs(event.getY() - mDetailScrollY) > ResHelper.getDimensionPixelOffsets(com.lanmenix.community.R.dimen.dp_50);
                        boolean isOversteppingValue = event.getY() > mDetailScrollY;
                        if (isScrollDown && isScrollValue && isOversteppingValue) {
                            resetCommentStatus();
                        }
                        // The UP position is stored too, so an UP without a new DOWN is measured
                        // from here.
                        mDetailScrollX = event.getX();
                        mDetailScrollY = event.getY();
                        break;
                    default:
                        break;
                }
                return false;
            }
        };
    }

    //隐藏评论编辑栏，显示底部操作栏
    private void hideEditFooter() {
        // The default footer shows at once, while the edit footer is hidden 100 ms later. The
        // author-only box is unchecked and the content margin goes back to dp_0.
        mBinding.clFooterDefault.setVisibility(View.VISIBLE);
        Tasks.handler().postDelayed(() -> mBinding.clFooter.setVisibility(View.GONE), 100);
        mBinding.cbOnlyAuthRead.setChecked(false);
        setEditFooterLayoutParam(com.lanmenix.community.R.dimen.dp_0);
    }

    @Override
    public boolean isDealIme() {
        return true;
    }

    @Override
    protected ActivityPostDetailBinding getViewBinding(LayoutInflater inflater) {
        return ActivityPostDetailBinding.inflate(inflater);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registers the presenter as a lifecycle observer, then reads the launch extras: extra_id
        // and comment_id default to -1, and message_id may be null. The adapters are built over
        // this activity's own lists, so later changes to those lists only need notify calls.
        getLifecycle().addObserver(new PostDetailPresent(this));
        mPostId = getIntent().getLongExtra("extra_id", -1);
        mPresent.setPostId(mPostId);
        mPresent.setCommentId(getIntent().getLongExtra("comment_id", -1));
        mPresent.setMessageId(getIntent().getStringExtra("message_id"));
        mIsFromVote = getIntent().getBooleanExtra("is_from_vote", false);

        mMedalAdapter = new PostMedalAdapter(this, R.layout.item_post_medal, mMedals);
        mMedalAdapter.setOwner(this);
        mImageAdapter = new CommentImageAdapter(this, R.layout.item_comment_image, mCommentLocalImageEntities);
        mImageAdapter.setOwner(this);
        mReportAdapter = new ReportDetailAdapter(this, mPresent.getReports());
        mReportAdapter.setOwner(this);
        getLifecycle().addObserver(mReportAdapter);
        mCommentAdapter = new CommentAdapter(this, mData);
        mCommentAdapter.setOwner(this);
        // The comment adapter gets the keyword list once, here. getTitleSpan reads the keywords
        // again on every call.
        mCommentAdapter.setKeywords(KeywordHelper.get().getKeywords());
        mCommentAdapterWrapper = new HeaderAndFooterWrapper<>(mCommentAdapter);
        mProductVpAdapter = new VpAdapter2<>(this, mProductFragments);
    }

    /**
     * First load. The like parameters are fetched only here, not on pull-to-refresh. A session is
     * requested only for a logged-in user, and the message is then marked read.
     */
    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mPresent.getPostLikeParam();
        if (UserRepository.get().isLogined()) {
            mPresent.getSessionId();
        }
        mPresent.getPostDetail();
        mPresent.getPostForums();
        mPresent.getPostRecommend();
        mPresent.readMessage();
    }

    public PostDetailPresent getPresent() {
        return mPresent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the post has hidden content, every resume reloads the detail.
        if (mIsHaveHiddenContent) {
            mPresent.getPostDetail();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the loading image and the emoji picker, dismisses and drops the share dialog,
        // and cancels the browse timer before the base teardown.
        if (mBinding != null) {
            ImageLoader2.getInstance().loadUrl(this, "", mBinding.ivLoading);
            mBinding.emojiPicker.onDestroy();
        }
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Shows the like icon for one state. isAfter picks the liked (true) or unliked cache. A GIF
     * url is loaded once into the matching field and later restarted from its first frame; any
     * other url is loaded straight into the view each time.
     */
    private void loadLikeGifDrawable(String gifUrl, boolean isAfter) {
        GifDrawable gifDrawable;
        if (isAfter) {
            gifDrawable = mLikeAfterGifDrawable;
        } else {
            gifDrawable = mLikeBeforeGifDrawable;
        }
        if (ImageUtils.isGifFile(gifUrl)) {
            if (gifDrawable == null) {
                ImageLoader2.getInstance().loadUrl(this, gifUrl, new SimpleTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        // LOOP_INTRINSIC plays the GIF as many times as the file itself asks. The
                        // drawable is cached by state, so later toggles only restart it.
                        resource.setLoopCount(GifDrawable.LOOP_INTRINSIC);
                        if (isAfter) {
                            mLikeAfterGifDrawable = resource;
                        } else {
                            mLikeBeforeGifDrawable = resource;
                        }
                        mBinding.ivLike.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mBinding.ivLike.setImageDrawable(resource);
                        resource.start();
                    }
                });
            } else {
                // The cached drawable is stopped before it is reattached, so the restart begins
                // from a stopped state.
                gifDrawable.stop();
                mBinding.ivLike.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mBinding.ivLike.setImageDrawable(gifDrawable);
                try {
                    // startFromFirstFrame restarts the cached GIF; an IllegalArgumentException it throws is only
                    // logged.
                    gifDrawable.startFromFirstFrame();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        } else {
            mBinding.ivLike.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader2.getInstance().loadUrl(this, gifUrl, mBinding.ivLike);
        }
    }

    /**
     * Renders a freshly loaded post. It records the post and its hidden-content flag, rebuilds
     * both content containers from empty, and updates the AI hint, dates, device model, source,
     * counts, like state and vote.
     */
    @Override
    public void refreshData(PostEntity postDetailData) {
        boolean isDarkMode = ScreenUtils.isDarkMode(this);
        mPostDetailData = postDetailData;
        mIsHaveHiddenContent = postDetailData.hasVacHidden;
        mBinding.llReviewStatus.setVisibility(View.GONE);
        TextView titleTv = mBinding.tvTitle;
        TextView readCountTv = mBinding.tvView;
        TextView timeTv = mBinding.tvDate;
        TextView phoneModelTv = mBinding.tvPhone;
        titleTv.getPaint().setFakeBoldText(true);

        if (postDetailData.isHot) {
            titleTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_post_refined, 0, 0, 0);
        }
        // The edit button is updated only for a logged-in user. It shows for the user's own posts
        // that are not bug reports.
        if (UserRepository.get().isLogined()) {
            //本人的非bug report帖子显示编辑按钮
            boolean isMyPost = postDetailData.author != null && TextUtils.equals(UserRepository.get().getUserId(), postDetailData.author.userId) && postDetailData.bugReport == null;
            mBinding.ivEdit.setVisibility(isMyPost ? View.VISIBLE : View.GONE);
        }
        // Tapping the placeholder opens the edit footer and the keyboard. The watcher below copies
        // the typed draft into the placeholder, so the draft is still visible after the footer
        // closes.
        mBinding.tvAddComment.setOnClickListener(v -> {
            showEditFooter();
            mBinding.etInput.requestFocus();
            KeyboardUtils.showSoftInput(mBinding.etInput);


        });
        mBinding.etInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                mBinding.tvAddComment.setText(s.toString());
            }
        });
        // Stops both scrolls, collapses the app bar without animation, and jumps the comment list
        // to position 0.
        mBinding.flCommentBtn.setOnClickListener(v -> {
            //点击评论按钮，收起AppBarLayout并滚动到评论顶部
            FlingFixedBehavior flingBehavior = getFlingBehavior();
            if (flingBehavior != null) {
                flingBehavior.stopScroll();
            }
            mBinding.viewAppbar.setExpanded(false, false);
            mBinding.xrvContent.getRecyclerView().stopScroll();
            LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.xrvContent.getRecyclerView().getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            layoutManager.scrollToPositionWithOffset(0, 0);
        });
        mBinding.llLikeBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mPresent.onClickLike(mBinding.tvLikeBtn.isSelected());
            }
        });

        if (TextUtils.isEmpty(postDetailData.tcmTitle)) {
            mBinding.tvTheme.setVisibility(View.GONE);
        } else {
            mBinding.tvTheme.setVisibility(View.VISIBLE);
            mBinding.tvTheme.setText(postDetailData.tcmTitle);
        }
        mBinding.llDetail.removeAllViews();
        mBinding.llReportDetail.removeAllViews();


        // An empty view count is shown as 1.
        readCountTv.setText(TextUtils.isEmpty(postDetailData.viewCount) ? "1" : postDetailData.viewCount);
        // A bug report skips the title and the normal content and is shown through the report
        // adapter instead.
        if (postDetailData.bugReport == null) {
            //title
            if (postDetailData.isMovement) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(getTitleSpan(postDetailData, isDarkMode));
                titleTv.setMovementMethod(new LinkMovementMethod());
                titleTv.setOnLongClickListener(v -> {
                    showTitleMultifunctionDialog(postDetailData.title);
                    return true;
                });
            }

            // Native posts are shown as a list and the loading strip hides at once. Other posts
            // load contentUrl with videoStream=1 and withoutMovementCovers=true in a web view,
            // whose progress callback hides the strip.
            if (postDetailData.isSupportNative) {
                mPostDetailView = createPostDetailView(postDetailData);
                mBinding.llLoading.setVisibility(View.GONE);
                ImageLoader2.getInstance().loadUrl(this, "", mBinding.ivLoading);
            } else {

                // The web view observes the lifecycle, and its short-video callback opens the
                // player through jsShortVideoCallback.
                CommonWebView commonWebView = createPostDetailView(postDetailData.contentUrl + "?videoStream=1&withoutMovementCovers=true");
                commonWebView.setJSShortVideoCallback(jsShortVideoCallback);
                getLifecycle().addObserver(commonWebView);
                mPostDetailView = commonWebView;
            }

            mBinding.llDetail.addView(mPostDetailView);
            mPostDetailView.requestFocus();

            //动态有封面图且没有视频时，展示封面图列表
            if (postDetailData.isMovement
                    && CollectionUtils.isNotEmpty(postDetailData.coverImageModels)
                    && CollectionUtils.isEmpty(postDetailData.videos)) {
                RecyclerView recyclerView = createCoversView(postDetailData.coverImageModels);
                mBinding.llDetail.addView(recyclerView);
            }
            showSuccessView();
        } else {
            titleTv.setVisibility(View.GONE);
            mBinding.llLoading.setVisibility(View.GONE);
            ImageLoader2.getInstance().loadUrl(this, "", mBinding.ivLoading);
            RecyclerView reportDetailView = createReportDetailView();
            mBinding.llReportDetail.addView(reportDetailView);
            // The bug report is added to the presenter's report list, which mReportAdapter was
            // built on in init.
            mPresent.insertReportItem(postDetailData.bugReport);
            mReportAdapter.notifyDataSetChanged();
            showSuccessView();
        }

        //AI声明提示
        if (postDetailData.aiLog == 6) {
            mBinding.llAiHint.setVisibility(View.VISIBLE);
            mBinding.ivAiHint.setImageResource(R.drawable.comm_statement_black);
            mBinding.tvAiHint.setText(getResources().getString(R.string.comm_ai_statement_hint_statement));
        } else if (postDetailData.aiLog == 1 || postDetailData.aiLog == 2) {
            mBinding.llAiHint.setVisibility(View.VISIBLE);
            mBinding.ivAiHint.setImageResource(R.drawable.comm_warning_black);
            mBinding.tvAiHint.setText(getResources().getString(R.string.comm_ai_statement_hint_auto));
        } else {
            mBinding.llAiHint.setVisibility(View.GONE);
        }

        // An edited post shows the publish time and the edit time in one string; an editAt of 0
        // shows only the publish time.
        if (postDetailData.editAt > 0L) {
            timeTv.setText(getString(R.string.str_edit_date, DateUtils.parseForDateHourMinute(postDetailData.publishedAt), DateUtils.parseForDateHourMinute(postDetailData.editAt)));
        } else {
            timeTv.setText(DateUtils.parseForDateHourMinute(postDetailData.publishedAt));
        }

        // The device model shows only when the author has one and UserRepository allows it.
        if (postDetailData.author != null && !TextUtils.isEmpty(postDetailData.author.phoneModel) && UserRepository.get().isVisiblePhoneModelDetail()) {
            phoneModelTv.setVisibility(View.VISIBLE);
            phoneModelTv.setText(postDetailData.author.phoneModel);
        } else {
            phoneModelTv.setVisibility(View.GONE);
        }
        // The IP line and its divider are hidden on every refresh.
        mBinding.tvIp.setVisibility(View.GONE);
        mBinding.tvIpDivider.setVisibility(View.GONE);
        //手机型号
        if (postDetailData.source == null) {
            mBinding.tvSourceDivider.setVisibility(View.GONE);
            mBinding.tvSource.setVisibility(View.GONE);
        } else {
            // A source shows its name and, when tapped, passes that source to onPhoneModelClick.
            mBinding.tvSourceDivider.setVisibility(View.VISIBLE);
            mBinding.tvSource.setVisibility(View.VISIBLE);
            mBinding.tvSource.setText(postDetailData.source.name);
            mBinding.tvSource.setOnClickListener(v -> mPresent.onPhoneModelClick(postDetailData.source));
        }

        // The comment and like counts come from the presenter's totals, formatted by PostUtils.
        mBinding.tvCommentBtn.setText(PostUtils.formatNumber(mPresent.getTotalCommentNum()));
        //点赞
        updateLikeIcon(postDetailData.isLike, false);

        mBinding.tvLikeBtn.setText(PostUtils.formatNumber(mPresent.getLikeNum()));
        mBinding.tvLikeBtn.setSelected(postDetailData.isLike);
        mPresent.setBookmarksAdded(postDetailData.isFavorite);

        // Vote posts fetch their vote data with isInit true, so notifyVoteData leaves the result
        // intent alone on this load.
        if (postDetailData.isVote) {
            mPresent.getPostVoteData(postDetailData.id, true);
        }
    }

    /**
     * Copies the post fields into the video entity before opening the player. likeCount and
     * commentCount are parsed from strings: an empty one gives 0, and other text that is not
     * numeric throws NumberFormatException. An existing poster is kept.
     */
    private ShortVideoEntity toVideoStreamData(ShortVideoEntity shortVideoEntity) {
        shortVideoEntity.threadId = mPostDetailData.id;
        shortVideoEntity.threadIdString = String.valueOf(mPostDetailData.id);
        shortVideoEntity.createdAt = Long.parseLong(String.valueOf(mPostDetailData.publishedAt));
        shortVideoEntity.avatar = mPostDetailData.author.avatar;
        shortVideoEntity.userId = mPostDetailData.author.userId;
        shortVideoEntity.username = mPostDetailData.author.username;
        shortVideoEntity.followStatus = mPostDetailData.author.followStatus;
        shortVideoEntity.title = mPostDetailData.title;
        shortVideoEntity.excerpt = mPostDetailData.excerpt;
        shortVideoEntity.likeCount = TextUtils.isEmpty(mPostDetailData.likeCount) ? 0 : Long.parseLong(mPostDetailData.likeCount);
        shortVideoEntity.isLiked = mPostDetailData.isLike;
        shortVideoEntity.commentCount = TextUtils.isEmpty(mPostDetailData.commentCount) ? 0 : Integer.parseInt(mPostDetailData.commentCount);
        if (TextUtils.isEmpty(shortVideoEntity.poster)) {
            shortVideoEntity.poster = mPostDetailData.firstVideoCover();
        }
        return shortVideoEntity;
    }

    /**
     * Builds the title: an optional status badge, then the title with null treated as empty, then
     * each keyword highlighted case-insensitively, in white for dark mode and black otherwise.
     */
    private Spanny getTitleSpan(PostEntity postDetailData, boolean isDarkMode) {
        Spanny spanny = new Spanny();
        // The badge is added only when statusName is non-empty and PostUtils does not suppress the
        // status for this post.
        if (ClipboardUtil.isNotEmpty(postDetailData.statusName)
                && !PostUtils.isNotShowPostStatus(postDetailData)) {
            spanny.append(postDetailData.statusName, new FeedbackStatusSpan(postDetailData.status));
        }
        String text = postDetailData.title == null ? "" : postDetailData.title;
        spanny.append(text);
        List<KeywordEntity> keywords = KeywordHelper.get().getKeywords();
        if (CollectionUtils.isNotEmpty(keywords)) {
            for (KeywordEntity keyword : keywords) {
                LinkUtils.findAndSpanIgnoreUpperCase(spanny, keyword, isDarkMode ? Color.WHITE : Color.BLACK);
            }
        }
        return spanny;
    }

    @Override
    public void hideLoadingDialog() {
        LoadingHelper.hideMaterLoading();
    }

    @Override
    public void showEmptyView() {
        // Empty and error states make the content INVISIBLE, so it keeps its layout, and turn on
        // pull-to-refresh.
        mBinding.clContent.setVisibility(View.INVISIBLE);
        mBinding.viewBase.setVisibility(View.VISIBLE);
        mBinding.viewBase.showWithState(LoadBaseView.NO_DATA);
        mBinding.xrvBase.setEnableRefresh(true);
    }

    @Override
    public void showErrorView(String toastStr) {
        mBinding.clContent.setVisibility(View.INVISIBLE);
        mBinding.viewBase.setVisibility(View.VISIBLE);
        mBinding.viewBase.showWithState(LoadBaseView.ERROR);
        mBinding.xrvBase.setEnableRefresh(true);
        // Unlike the empty state, the error state also hides the default footer and shows the
        // toast.
        mBinding.clFooterDefault.setVisibility(View.GONE);
        ToastUtil.show(toastStr);
    }

    @Override
    public void showLoadingView() {
        // Loading stops any running refresh and turns pull-to-refresh off, so the container cannot
        // start a second load.
        mBinding.clContent.setVisibility(View.INVISIBLE);
        mBinding.viewBase.setVisibility(View.VISIBLE);
        mBinding.viewBase.showWithState(LoadBaseView.LOADING);
        mBinding.xrvBase.stopRefresh();
        mBinding.xrvBase.setEnableRefresh(false);
    }

    @Override
    public void showSuccessView() {
        // Both the loading container and the refresh layout are hidden. locateComment also calls
        // this after jumping to the comments.
        mBinding.clContent.setVisibility(View.VISIBLE);
        mBinding.clFooterDefault.setVisibility(View.VISIBLE);
        mBinding.viewBase.showWithState(LoadBaseView.SUCCESS);
        mBinding.viewBase.setVisibility(View.GONE);
        mBinding.xrvBase.setEnableRefresh(false);
        mBinding.xrvBase.setVisibility(View.GONE);
    }

    @Override
    public void refreshAuthorInfo(@NonNull AuthorEntity author) {
        // The comment adapter gets the author id first. The avatar and the badge both open the
        // author's homepage.
        mCommentAdapter.setAuthorId(author.userId);
        ImageLoader2.getInstance().loadUrlSized(this, author.avatar, mBinding.ivAvatar, R.drawable.ic_avatar_default,
                R.drawable.ic_avatar_default);

        // 头像
        mBinding.ivAvatar.setOnClickListener(v -> toHomepageActivity(author));
        // 认证标识
        mBinding.ivAuth.setOnClickListener(v -> toHomepageActivity(author));
        mBinding.ivAuth.setVisibility(author.isAuthUser() ? View.VISIBLE : View.GONE);
        mBinding.ivAuth.setImageResource(R.drawable.comm_selector_certification);
        // A non-auth user with grayState Y shows the badge in its selected state. Otherwise the
        // badge shows only for auth users, with the VIP image for certification users and the
        // unselected state for the others.
        if (!author.isAuthUser() && ClipboardUtil.isEquals(author.grayState, "Y")) {
            mBinding.ivAuth.setVisibility(View.VISIBLE);
            mBinding.ivAuth.setSelected(true);
        } else {
            mBinding.ivAuth.setVisibility(author.isAuthUser() ? View.VISIBLE : View.GONE);
          if (author.isCertificationUser()){
              mBinding.ivAuth.setImageResource(R.drawable.ic_vip_certification);
          } else {
              mBinding.ivAuth.setSelected(false);
          }
        }
        mBinding.tvName.setText(author.username);
        if (CollectionUtils.isNotEmpty(author.medals)) {
            // At most three medals are added, so an author with five shows the first three.
            if (author.medals.size() > 3) { //只显示3个徽章
                mMedals.addAll(author.medals.subList(0, 3));
            } else {
                mMedals.addAll(author.medals);
            }
            mMedalAdapter.notifyDataSetChanged();
        }
        String status = author.getOfficialStatus();
        if (ClipboardUtil.isEmpty(status)) {
            mBinding.tvOfficial.setVisibility(View.GONE);
        } else {
            mBinding.tvOfficial.setText(status);
            mBinding.tvOfficial.setVisibility(View.VISIBLE);
        }
        // 关注按钮
        initFollowBtn(author);

        // A more-menu that has already been built gets the presenter's current report flag.
        if (mMorePopupWindow != null) {
            mMorePopupWindow.setEnableReport(mPresent.isEnableReport());
        }
    }

    /**
     * 网页形式展示帖子内容
     */
    private CommonWebView createPostDetailView(String url) {
        // Builds the web view for non-native posts. The request carries the user token in an
        // Authorization header, and links open in new activities.
        CommonWebView commonWebView = new CommonWebView(this, mPresent.isLocateComment());
        commonWebView.getWebView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        commonWebView.setVideoContainer(mBinding.flVideo);
        commonWebView.setIsLoadLinkInNewActivity(true);
        commonWebView.enablePreviewPhoto();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", UserRepository.get().getToken());
        commonWebView.getWebView().loadUrl(url, headers);
        commonWebView.setNestedScrollingEnabled(false);
        commonWebView.setWebViewListener(new CommonWebView.WebViewListener() {
            @Override
            public void longClickPhoto(String photoUrl) {
                // Long-pressing a photo asks for save permission. A GIF is saved directly, and any
                // other image goes to the presenter for a watermarked download.
                if (CommunityCoreManager.get().getCommonFunctionListener().showUserAgreementAdditionalFunctionDialog(PostDetailActivity.this)) {
                    return;
                }
                mBinding.permissionHint.showExternalHint();
                PermissionUtils.checkSavePicturePermission(PostDetailActivity.this, () -> {
                    mBinding.permissionHint.hide();
                    if (ImageUtils.isGifFile(photoUrl)) {
                        ImageUtils.saveToGallery(photoUrl);
                    } else {
                        mPresent.downloadImageWithWaterMark(photoUrl);
                    }
                }, () -> mBinding.permissionHint.hide());
            }

            @Override
            public boolean onOverrideUrlLoading(String url) {
                // URL interception is left to the presenter's onOverrideUrlLoading, and its result
                // is returned unchanged.
                return mPresent.onOverrideUrlLoading(url);
            }

            @Override
            public void onProgressChanged(int progress) {
                // The loading strip hides once progress reaches 20, before the page has finished.
                if (progress >= 20) {
                    mBinding.llLoading.setVisibility(View.GONE);
                    ImageLoader2.getInstance().loadUrl(this, "", mBinding.ivLoading);
                }
            }

            @Override
            public void onPageFinished() {

            }

            @Override
            public void onPageStarted(String url) {

            }
        });
        commonWebView.addLoadFinishListener();
        commonWebView.setFocusable(true);
        commonWebView.setFocusableInTouchMode(true);
        commonWebView.requestFocus();
        return commonWebView;
    }

    /**
     * 原生列表形式展示帖子内容
     */
    private RecyclerView createPostDetailView(PostEntity detailEntity) {
        // Native content list. Vertical scrolling is off so the outer layout scrolls it. A video
        // tap opens the player with post data copied in, and a RESULT_OK return syncs the like
        // state through onFavoriteChanged. Zip taps use the same URL handler as the web view.
        RecyclerView recyclerView = new RecyclerViewInScrollView(this);
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(this, FixedLinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        PostDetailHtmlAdapter adapter = new PostDetailHtmlAdapter(this, detailEntity.contentRawEntities, detailEntity);
        adapter.setVideoClickListener(video -> {
            ShortVideoEntity entity = new ShortVideoEntity();
            entity.url = video.videoUrl;
            entity.poster = video.posterUrl;
            Intent intent = ShortVideoActivity.intentFor(this, toVideoStreamData(entity));
            mResultLauncher.launch(intent, result -> {
                if (result.getResultCode() == RESULT_OK) {
                    onFavoriteChanged(result);
                }
            });
        });
        adapter.setZipClickListener(url -> mPresent.onOverrideUrlLoading(url));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    private void initFollowBtn(AuthorEntity author) {
        // The follow button is hidden on the user's own posts. A selected button means the author
        // is followed and opens the unfollow confirmation; otherwise the tap follows directly. The
        // presenter's updateFollowStatus then sets the starting state.
        boolean isMeUser = TextUtils.equals(author.userId, UserRepository.get().getUserId());
        if (!isMeUser) {
            //非本人帖子显示关注按钮
            mBinding.tvFollow.setVisibility(View.VISIBLE);
            mBinding.tvFollow.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    AnalyticsHelper.get().logClickEventWithLogin("Post_Details", "Post_Details_Click_Following", "empty");
                    // 判断是否需要提示用户
                    if (CommunityCoreManager.get().getCommonFunctionListener().showUserAgreementAdditionalFunctionDialog(PostDetailActivity.this)) {
                        return;
                    }
                    if (UserRepository.get().needTriggerLogin(PostDetailActivity.this)) {
                        return;
                    }

                    if (mBinding.tvFollow.isSelected()) { //已关注状态、显示取消关注确认弹窗
                        showUnfollowDialog();
                    } else { //未关注，直接进行关注操作
                        mPresent.followAuthor();
                    }
                }
            });
            mPresent.updateFollowStatus();
        } else {
            mBinding.tvFollow.setVisibility(View.GONE);
        }
    }

    private RecyclerView createCoversView(ArrayList<UrlEntity> covers) {
        // The cover list has no vertical scrolling of its own, so it grows to show every cover.
        RecyclerView recyclerView = new RecyclerView(this);
        LinearLayoutManager layoutManager = new FixedLinearLayoutManager(this, FixedLinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        DynamicCoverAdapter adapter = new DynamicCoverAdapter(this, R.layout.item_dynamic_cover, covers);
        recyclerView.setAdapter(adapter);

        return recyclerView;
    }

    private RecyclerView createReportDetailView() {
        // The report list has 16dp padding on each side and no nested scrolling. Its items come
        // from the presenter's report list.
        RecyclerView recyclerView = new RecyclerView(this);
        int padding = getResources().getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_16);
        recyclerView.setPadding(padding, 0, padding, 0);
        LinearLayoutManager layoutManager = new FixedLinearLayoutManager(this, FixedLinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mReportAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        return recyclerView;
    }

    @Override
    public void changeLikeStatus(boolean isSelected) {
        // Applies a like result: plays the icon animation, sets the selected state and the count
        // from the presenter, and writes the new state into the result intent.
        updateLikeIcon(isSelected, true);
        mBinding.tvLikeBtn.setSelected(isSelected);
        mBinding.tvLikeBtn.setText(PostUtils.formatNumber(mPresent.getLikeNum()));
        likeChangeResult();
    }

    private void updateLikeIcon(boolean isSelected, boolean isPlay) {
        // Picks the icon source. With like parameters, the iconAfter url (liked) or iconPrev url
        // (unliked) goes to loadLikeGifDrawable. With no url, the animation view is set to its end
        // (1.0) or start (0.0) and, when isPlay, plays forward or in reverse.
        PostLikeParamEntity likeParam = mPresent.getLikeParam();
        String gifUrl = null;
        if (isSelected) {
            if (likeParam != null) {
                gifUrl = likeParam.iconAfter;
            }
        } else {
            if (likeParam != null) {
                gifUrl = likeParam.iconPrev;
            }
        }

        if (gifUrl == null) {
            int padding = getResources().getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_2);
            mBinding.ivLike.setPadding(padding, padding, padding, padding);
            mBinding.ivLike.cancelAnimation();
            mBinding.ivLike.setProgress(isSelected ? 1.0f : 0.0f);
            if (isPlay) {
                mBinding.ivLike.setSpeed(isSelected ? CommunityConstants.LOTTIE_SPEED.ANIM_SPEED : CommunityConstants.LOTTIE_SPEED.ANIM_REVERSE_SPEED);
                mBinding.ivLike.playAnimation();
            }
        } else {
            mBinding.ivLike.setPadding(0, 0, 0, 0);
            loadLikeGifDrawable(gifUrl, isSelected);
        }

        // 点赞且播放动画时触发彩蛋
        if (!isSelected || !isPlay) {
            return;
        }
        playLikeEgg(likeParam);
    }

    private void playLikeEgg(PostLikeParamEntity likeParam) {
        // pro is used as a percentage and is 100 when there are no parameters. For values strictly
        // between 0 and 100, a draw from 0 to 98 that is above pro stops here: with pro 30, a draw
        // of 45 returns and a draw of 12 continues. 0 and 100 skip the draw.
        int pro = likeParam == null ? 100 : likeParam.probabilityOfOccurrence;
        if (pro > 0 && pro < 100) {
            int random = new Random().nextInt(99);
            if (random > pro) {
                return;
            }
        }

        // The egg needs parameters, easterEggEnable, a non-empty appEasterEgg, and the current
        // time in seconds strictly between easterEggBegin and easterEggEnd. Otherwise a plain
        // toast is shown instead.
        long now = System.currentTimeMillis() / 1000;
        boolean isRange = likeParam != null && now > likeParam.easterEggBegin && now < likeParam.easterEggEnd;
        if (likeParam == null || !likeParam.easterEggEnable || TextUtils.isEmpty(likeParam.appEasterEgg) || !isRange) {
            ToastUtil.show(getString(R.string.str_like_it));
            return;
        }

        mBinding.ivLikeEgg.setVisibility(View.VISIBLE);
        String iconEgg = likeParam.appEasterEgg;
        // A GIF egg uses the same load-once-then-restart caching as the like icon.
        if (ImageUtils.isGifFile(iconEgg)) {
            GifDrawable gifDrawable = mLikeEggGifDrawable;
            if (gifDrawable == null) {
                ImageLoader2.getInstance().loadUrl(this, iconEgg, new SimpleTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        resource.setLoopCount(GifDrawable.LOOP_INTRINSIC);
                        mLikeEggGifDrawable = resource;
                        mBinding.ivLikeEgg.setImageDrawable(resource);
                        resource.start();
                    }
                });
            } else {
                gifDrawable.stop();
                mBinding.ivLikeEgg.setImageDrawable(mLikeEggGifDrawable);
                try {
                    mLikeEggGifDrawable.startFromFirstFrame();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ImageLoader2.getInstance().loadUrl(this, iconEgg, mBinding.ivLikeEgg);
        }
        startLikeEggTimer(likeParam);
    }

    /**
     * Hides the egg after easterEggDuration milliseconds, on the main thread. An earlier timer is
     * disposed first, so a quick second like does not hide the new egg early; errors are only
     * logged.
     */
    private void startLikeEggTimer(PostLikeParamEntity likeParam) {
        if (mEggTimeDisposable != null) {
            mEggTimeDisposable.dispose();
        }
        mEggTimeDisposable = Observable.timer(likeParam.easterEggDuration, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    if (mBinding != null) {
                        mBinding.ivLikeEgg.setVisibility(View.GONE);
                    }
                })
                .doFinally(() -> {
                    if (mEggTimeDisposable != null) {
                        mEggTimeDisposable.dispose();
                    }
                })
                .subscribe(Functions.emptyConsumer(), e -> Log.e("Tag", "accept: " + e.getMessage()));
    }

    @Override
    public void refreshForumInfo(ForumEntity forum, boolean isBoardFollowed) {
        mIsBoardFollowed = isBoardFollowed;
        View view = mBinding.clBoard;
        if (forum == null || forum.isBugReport) {
            view.setVisibility(View.GONE);
            return;
        } else {
            view.setVisibility(View.VISIBLE);
        }

        mBinding.ivForum.setRadius(getResources().getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_8));
        ImageLoader2.getInstance().loadUrl(this, forum.webCoverImageUrl, mBinding.ivForum);

        if (mIsBoardFollowed) {
            mBinding.tvFollowForum.setText(getString(R.string.str_check));
        } else {
            mBinding.tvFollowForum.setText(getString(R.string.str_board_follow));
        }
        mBinding.tvForumName.setText(forum.name);
        mBinding.tvForumDesc.setText(forum.description);
        view.setOnClickListener(v -> {
            AnalyticsHelper.get().logClickEvent("Post_Details", "Post_Details_Click_Board_Guide");
            CommunityCoreManager.get().getActivityStartListener().startBoardDetailActivity(this, forum.idString, "Post Detail");
        });
        // A joined forum's button opens the board. Otherwise, after the agreement and login
        // checks, it asks the presenter to join, and onJoinForum later switches the button to
        // str_check.
        mBinding.tvFollowForum.setOnClickListener(v -> {
            if (mIsBoardFollowed) {
                AnalyticsHelper.get().logClickEvent("Post_Details", "Post_Details_Click_Board_Guide");
                CommunityCoreManager.get().getActivityStartListener().startBoardDetailActivity(this, forum.idString, "Post Detail");
                return;
            }
            // 判断是否需要提示用户
            if (CommunityCoreManager.get().getCommonFunctionListener().showUserAgreementAdditionalFunctionDialog(PostDetailActivity.this)) {
                return;
            }
            if (UserRepository.get().needTriggerLogin(PostDetailActivity.this)) {
                return;
            }
            AnalyticsHelper.get().logClickEventWithParam("Post_Details", "Post_Details_Click_Follow_Board", "empty", forum.name);
            mPresent.joinPostForum(forum.id);
        });
    }

    @Override
    public void updateFollowStatus(boolean isFollowed, @StringRes int follow) {
        mBinding.tvFollow.setSelected(isFollowed);
        mBinding.tvFollow.setText(getString(follow));
    }

    /**
     * Adds the hot section before the regular header. If the located comment is among the hot
     * comments, it is taken out and the presenter's located comment is put first. Hot entries are
     * not added to mCommentData, so a comment can appear in both sections.
     */
    @Override
    public void refreshHotComments(List<CommentEntity> entities) {
        // 热门评论
        if (entities == null || entities.isEmpty()) {
            return;
        }
        mData.add(createHotNum(entities.size()));
        //定位的评论在热门评论中时，移到首位
        int hotIndex = getLocateHotCommentIndex(entities);
        if (hotIndex >= 0) {
            entities.remove(hotIndex);
            entities.add(0, mPresent.getLocateComment());
        }
        for (CommentEntity entity : entities) {
            entity.isHot = true;
        }
        mData.addAll(entities);
        mCommentAdapterWrapper.notifyDataSetChanged();
    }

    /**
     * Handles a first page or a re-sorted page. The header is created once, at the wrapper's
     * current count, which is after any hot comments.
     */
    @Override
    public void refreshComments(boolean isLast, List<CommentEntity> comments) {
        // 评论
        updateCommentNum();
        stopCommentLoadMore(true, isLast);
        if (mCommentStartIndex == -1) {
            mCommentStartIndex = mCommentAdapterWrapper.getItemCount();
            mData.add(createCommentNum());
        }
        // Comments already after the header are cleared together with the duplicate set. On the
        // first load into an empty section, the located comment is inserted right after the header
        // unless it is among the hot comments.
        if (!isCommentEmpty()) {
            mData.removeAll(mData.subList(mCommentStartIndex + 1, mData.size()));
            mCommentData.clear();
        } else if (mIsInit && mPresent.getLocateComment() != null && getLocateHotCommentIndex(mData) == -1) {
            if (mCommentData.add(mPresent.getLocateComment())) {
                mData.add(mPresent.getLocateComment());
            }
            mIsInit = false;
        }
        loadCommentData(isLast, comments);
    }

    /**
     * Returns the index of the first CommentEntity whose id equals the located comment's id, or
     * -1. It takes a raw list so it can scan both a hot-comment list and mData.
     */
    private int getLocateHotCommentIndex(List entities) {
        if (!entities.isEmpty() && mPresent.getLocateComment() != null) {
            for (int i = 0, size = entities.size(); i < size; i++) {
                if (entities.get(i) instanceof CommentEntity) {
                    CommentEntity entity = (CommentEntity) entities.get(i);
                    if (entity.id.equals(mPresent.getLocateComment().id)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public void refreshSameIssueStatus(boolean isChecked) {
        // The same-issue toggle belongs to the last report item, so only that position is redrawn.
        mPresent.changeSameIssueStatus(isChecked);
        mReportAdapter.notifyItemChanged(mPresent.getReports().size() - 1);
    }

    @Override
    public void refreshSession(String session) {
        // Turns on cookies and sets the session for the community host, unless the cookie string
        // there already contains GGSESSION.
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        String cookie = manager.getCookie(CommunityEnvHelper.get().getCommunityHost());
        if (cookie == null || !cookie.contains(GGSESSION)) {
            manager.setCookie(CommunityEnvHelper.get().getCommunityHost(), session);
        }
    }

    @Override
    public void refreshRecommend(List<RecommendProductEntity> entities) {
        // 推荐
        Group recommendGroup = mBinding.groupProduct;
        ViewPager2 recommendViewPager = mBinding.vpProduct;
        PostRecommendDotView mDotLayout = mBinding.viewProductDot;
        // Dots are drawn only for two or more products; a single product uses initDots(0). The
        // pager follows the RTL setting, fragments are appended to the shared list, and the dots
        // follow the selected page.
        if (!CollectionUtils.isEmpty(entities)) {
            if (entities.size() > 1) {
                mDotLayout.initDots(entities.size());
            } else {
                mDotLayout.initDots(0);
            }
            recommendViewPager.setLayoutDirection(LayoutUtils.isRtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            recommendViewPager.setAdapter(mProductVpAdapter);
            for (RecommendProductEntity entity : entities) {
                mProductFragments.add(createProductRecommendFragment(entity));
            }
            recommendViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    mDotLayout.select(position);
                }
            });
            mProductVpAdapter.notifyDataSetChanged();
            mDotLayout.select(0);
            recommendViewPager.setCurrentItem(0);
            recommendGroup.setVisibility(View.VISIBLE);
        } else {
            recommendGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void enableShowMoreReply(Long parentId, boolean isShowAll) {
        // Parent ids not found in mData return here, before setIsModifyHotComment is called.
        int pos = getCommentPos(parentId);
        if (pos < 0 || pos >= mData.size()) {
            return;
        }
        if (isComment(pos)) {
            CommentEntity entity = (CommentEntity) mData.get(pos);
            // Expanding shows all replies at once when the reply page is the last one. Otherwise
            // it shows a loading dialog and fetches the next page, which loadNextPageReply
            // applies.
            if (isShowAll) {
                if (entity.pageReplies.last) {
                    entity.isShowAll = true;
                    mCommentAdapterWrapper.notifyDataSetChanged();
                } else {
                    showLoadingDialog();
                    mPresent.getPageReply(entity);
                }
            } else {
                entity.isShowAll = false;
                mCommentAdapterWrapper.notifyDataSetChanged();
            }
        }
        mPresent.setIsModifyHotComment(false);
    }

    @Override
    public void showCommentMultifunctionDialog(int pos, CommentEntity info) {
        if (mMultifunctionDialog == null) {
            mMultifunctionDialog = createMultifunctionDialog();
        }
        // Stores the position and id for deletion and shows the text for copying. Delete shows for
        // the user's own comments and report for everyone else's.
        mPresent.setDeleteCommentInfo(pos, info.id);
        mMultifunctionDialog.setContent(info.content);
        mMultifunctionDialog.setDeleteVisible(mPresent.isMyComment(info));
        mMultifunctionDialog.setReportVisible(!mPresent.isMyComment(info));
        hideEditFooter();
        KeyboardUtils.hideSoftInput(getWindow().getDecorView());
        mMultifunctionDialog.show();
    }

    @Override
    public void showDownloadZipDialog() {
        if (mDownloadZipDialog == null) {
            mDownloadZipDialog = createConfirmDownloadDialog();
        }
        mDownloadZipDialog.show();
    }

    @Override
    public void showReplyMultifunctionDialog(int parentPos, Long parentId, CommentEntity info) {
        if (mMultifunctionDialog == null) {
            mMultifunctionDialog = createMultifunctionDialog();
        }
        // Deleting a reply needs both the parent position passed in and the parent's index in
        // mData, found by id.
        mPresent.setDeleteReplyInfo(parentPos, getCommentPos(parentId), info.id);
        mMultifunctionDialog.setContent(info.content);
        mMultifunctionDialog.setDeleteVisible(mPresent.isMyComment(info));
        mMultifunctionDialog.setReportVisible(!mPresent.isMyComment(info));
        hideEditFooter();
        KeyboardUtils.hideSoftInput(getWindow().getDecorView());
        mMultifunctionDialog.show();
    }

    @Override
    public void showShareDialog() {
        // Without a share url nothing happens. The footer and keyboard close first and the dialog
        // shows 150 ms later; the null check covers onDestroy clearing the field in the meantime.
        if (TextUtils.isEmpty(mPresent.getShareUrl())) {
            return;
        }
        hideEditFooter();
        resetCommentInfo();
        KeyboardUtils.hideSoftInput(getWindow().getDecorView());
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this, false, LanguageHelper.get().isRussiaRegion(), this);
        }
        //延迟显示分享弹窗
        Tasks.handler().postDelayed(() -> {
            if (mShareDialog != null) {
                mShareDialog.show();
            }
        }, 150);
    }

    @Override
    public void toastMessage(String message) {
        hideLoadingDialog();
        ToastUtil.show(message);
    }

    @Override
    public void loadComments(boolean isLast, List<CommentEntity> comments) {
        // Later pages go through the same duplicate filter and leave the header alone.
        stopCommentLoadMore(true, isLast);
        loadCommentData(isLast, comments);
    }

    @Override
    public void finish() {
        // A key tied to this instance's hashCode is posted before finishing, so a listener can
        // match this exact screen.
        RxBus.getInstance().postKey("rx_bus_activity_finish" + hashCode());
        super.finish();
    }

    @Override
    public void loadCommentsFailed() {
        // A failed page ends load-more with success false and isLast true.
        stopCommentLoadMore(false, true);
    }

    @Override
    public void setPresent(BasePresent present) {
        this.mPresent = (PostDetailPresent) present;
    }

    @Override
    public void showLoadingDialog() {
        LoadingHelper.showMaterLoading(this, getString(R.string.str_loading));
    }

    private void stopCommentLoadMore(boolean success, boolean isLast) {
        if (mBinding != null) {
            mBinding.xrvContent.finishLoadMore(success, isLast);
        }
    }

    @Override
    public void loadNextPageReply(CommentEntity pageCommentEntity) {
        // The comment stays expanded only when the fetched page was the last one.
        pageCommentEntity.isShowAll = pageCommentEntity.pageReplies.last;
        mCommentAdapterWrapper.notifyDataSetChanged();
        mPresent.setIsModifyHotComment(false);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change recolors the views, redraws the comments, and closes and reopens
        // an open share dialog.
        initViewByDarkMode();
        mCommentAdapterWrapper.notifyDataSetChanged();
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
            mShareDialog.show();
        }
    }

    @Override
    public void onJoinForum() {
        // Marks the forum as joined, so the button now opens the board.
        mIsBoardFollowed = true;
        ToastUtil.show(getString(R.string.str_board_follow_success));
        mBinding.tvFollowForum.setText(getString(R.string.str_check));
    }

    @Override
    public void onShareWechat() {
        // A dynamic post shares up to 512 characters of content with an empty description, so 700
        // characters become the first 512. A regular post is shared only when it has a title,
        // capped at 512, with content capped at 1024.
        int titleLength = mPresent.getShareTitle().length();
        int contentLength = mPresent.getShareContent().length();
        if (mPostDetailData.isMovement) {
            CommunityShareHelper.get().shareByWechatSession(this,
                    contentLength > 512 ? mPresent.getShareContent().substring(0, 512) : mPresent.getShareContent(),
                    "", mPresent.getShareUrl(), null);
        } else {
            if (!TextUtils.isEmpty(mPresent.getShareTitle())) {
                CommunityShareHelper.get().shareByWechatSession(this,
                        titleLength > 512 ? mPresent.getShareTitle().substring(0, 512) : mPresent.getShareTitle(),
                        contentLength > 1024 ? mPresent.getShareContent().substring(0, 1024) : mPresent.getShareContent(),
                        mPresent.getShareUrl(), null);
            }
        }
    }

    @Override
    public void onShareWechatMoments() {
        // Same as the session share, except that a regular post's content is capped at 400.
        int titleLength = mPresent.getShareTitle().length();
        int contentLength = mPresent.getShareContent().length();
        if (mPostDetailData.isMovement) {
            CommunityShareHelper.get().shareByWechatTimeLine(this,
                    contentLength > 512 ? mPresent.getShareContent().substring(0, 512) : mPresent.getShareContent(),
                    "", mPresent.getShareUrl(), null);
        } else {
            if (!TextUtils.isEmpty(mPresent.getShareTitle())) {
                CommunityShareHelper.get().shareByWechatTimeLine(this,
                        titleLength > 512 ? mPresent.getShareTitle().substring(0, 512) : mPresent.getShareTitle(),
                        contentLength > 400 ? mPresent.getShareContent().substring(0, 400) : mPresent.getShareContent(),
                        mPresent.getShareUrl(), null);
            }
        }
    }

    @Override
    public void onShareSinaWeibo() {
        // No length caps apply to this share, and a regular post still needs a title.
        if (mPostDetailData.isMovement) {
            CommunityShareHelper.get().shareBySinaWeibo(this, mPresent.getShareContent(), "",
                    mPresent.getShareUrl(), null);
        } else {
            if (!TextUtils.isEmpty(mPresent.getShareTitle())) {
                CommunityShareHelper.get().shareBySinaWeibo(this, mPresent.getShareTitle(),
                        mPresent.getShareContent(), mPresent.getShareUrl(), null);
            }
        }
    }

    @Override
    public void onShareWhatsApp() {
        // The platform is logged before the install check, so the event is recorded even when the
        // app is missing. Dynamic posts use the content as the description and regular posts use
        // the title.
        mPresent.logSharePlatformEvent("Whatsapp");
        if (!AppInstalls.isWhatAppInstalled(this)) {
            ToastUtil.show(getString(R.string.str_whatsapp_not_installed));
            return;
        }
        String desc = mPostDetailData.isMovement ? mPresent.getShareContent() : mPresent.getShareTitle();
        CommunityShareHelper.get().shareByWhatsApp(this, desc, mPresent.getShareUrl());
    }

    @Override
    public void onShareFacebook() {
        // Facebook, Twitter and Telegram follow the same content-or-title rule.
        mPresent.logSharePlatformEvent("Facebook");
        String desc = mPostDetailData.isMovement ? mPresent.getShareContent() : mPresent.getShareTitle();
        CommunityShareHelper.get().shareByFacebook(this, desc, mPresent.getShareUrl());
    }

    @Override
    public void onShareTwitter() {
        mPresent.logSharePlatformEvent("Twitter");
        String desc = mPostDetailData.isMovement ? mPresent.getShareContent() : mPresent.getShareTitle();
        CommunityShareHelper.get().shareByTwitter(this, desc, mPresent.getShareUrl());
    }

    @Override
    public void onShareTelegram() {
        mPresent.logSharePlatformEvent("Telegram");
        if (!AppInstalls.isTelegramInstalled(this)) {
            ToastUtil.show(getString(R.string.str_telegram_not_installed));
            return;
        }
        String desc = mPostDetailData.isMovement ? mPresent.getShareContent() : mPresent.getShareTitle();
        CommunityShareHelper.get().shareByTelegram(this, desc, mPresent.getShareUrl());
    }

    @Override
    public void onFavoriteAdd() {
        // Updates the presenter and the popup, then writes the result intent with
        // is_remove_favorite false. onFavoriteRemove does the same with true.
        mPresent.setBookmarksAdded(true);
        mMorePopupWindow.setBookmarkStatus(true);
        ToastUtil.show(getString(R.string.str_collect_successfully));
        onFavoriteChangeCallback(false);
    }

    @Override
    public void onFavoriteRemove() {
        mPresent.setBookmarksAdded(false);
        mMorePopupWindow.setBookmarkStatus(false);
        ToastUtil.show(getString(R.string.str_cancel_collect_successfully));
        onFavoriteChangeCallback(true);
    }

    @Override
    public void showSortWindow(View anchor, ImageView imageView) {
        // The window is created once. Picking a sort writes the type into the header, redraws it,
        // and reloads from the first page with getComments(true).
        if (mSortWindow == null) {
            mSortWindow = new PostDetailSortWindow(this);
            mSortWindow.setSortListener((sortText, sortTye) -> {
                if (mData.get(mCommentStartIndex) instanceof CommentNumEntity) {
                    ((CommentNumEntity) mData.get(mCommentStartIndex)).sortType = sortTye;
                    mCommentAdapterWrapper.notifyItemChanged(mCommentStartIndex);
                }
                mSortWindow.setSelectedItem(sortText);
                mPresent.updateCommentSortType(sortText);
                mPresent.getComments(true);
            });
        }
        // The arrow turns to 180 degrees on open and back on dismiss. If the window is already
        // showing it is not shown again, though the arrow is still rotated.
        mSortWindow.setOnDismissListener(() -> toggleArrowAnim(imageView, false));
        toggleArrowAnim(imageView, true);
        if (mSortWindow.isShowing()) {
            return;
        }
        mSortWindow.show(anchor);
    }

    @Override
    public void toPreviewPhotoActivity(String url) {
        PreviewPhotoActivity.start(this, url);
    }

    @Override
    public void toUrlDetailActivity(String url) {
        BrowserActivity.start(this, url);
    }

    @Override
    public void toMedalActivity() {
        String userId = mPresent.getAuthorId();
        if (!TextUtils.isEmpty(userId)) {
            CommunityCoreManager.get().getActivityStartListener().startMedalActivity(this, userId);
        }
    }

    @Override
    public void toHomepageActivity(AuthorEntity data) {
        HomepageActivity.start(this, data);
    }

    @Override
    public void toProductDetailActivity(String url) {
        CommunityCoreManager.get().getActivityStartListener().startProductDetailActivity(this, url);
    }

    @Override
    public void toLoginActivity() {
        // Uses the login check, which starts login when the user needs it.
        UserRepository.get().needTriggerLogin(this);
    }

    /**
     * 评论为空时的处理
     *
     * @param isShowEmpty 是否显示空状态 true 添加空状态 false 仅结束加载更多
     */
    @Override
    public void showEmptyComments(boolean isShowEmpty) {
        // The header is added if it is missing, or everything after it is cleared, and then an
        // empty placeholder is added. Load-more ends without marking the last page.
        if (isShowEmpty) {
            if (mCommentStartIndex == -1) {
                mCommentStartIndex = mCommentAdapterWrapper.getItemCount();
                mData.add(createCommentNum());
            } else {
                mData.removeAll(mData.subList(mCommentStartIndex + 1, mData.size()));
            }
            mData.add(new CommentEmptyEntity());
            mCommentAdapterWrapper.notifyDataSetChanged();
            mBinding.xrvContent.finishLoadMore(true, false);
        } else {
            stopCommentLoadMore(true, false);
        }
    }

    //复原评论状态
    private void resetCommentStatus() {
        // A visible default footer means the edit footer is closed, so nothing is reset.
        if (mBinding.clFooterDefault.getVisibility() == View.VISIBLE) {
            return;
        }
        hideEditFooter();
        resetCommentInfo();
        KeyboardUtils.hideSoftInput(getWindow().getDecorView());
        hideEmojiPicker();
    }

    //重置评论信息
    private void resetCommentInfo() {
        // A typed draft keeps its reply target and hint.
        if (!TextUtils.isEmpty(mBinding.etInput.getText().toString().trim())) {
            return;
        }
        mPresent.resetReplyInfo();
        mBinding.tvHint.setText(getString(R.string.str_add_a_comment));
    }

    //显示评论编辑栏
    private void showEditFooter() {
        // Editing requires login. The content margin goes to dp_n22 while the editor is open.
        if (UserRepository.get().needTriggerLogin(this)) {
            return;
        }
        mBinding.clFooterDefault.setVisibility(View.GONE);
        mBinding.clFooter.setVisibility(View.VISIBLE);
        setEditFooterLayoutParam(com.lanmenix.community.R.dimen.dp_n22);
    }

    //回复评论
    @Override
    public void replyComment(int position, CommentEntity data) {
        // The hint names the user being replied to, and the comment's position and id become the
        // reply target. onCommentSent checks getReplyId to tell a reply from a top-level comment.
        showEditFooter();
        mBinding.tvHint.setText(getString(R.string.str_reply_to, data.author.username));
        clickEditArea();
        mPresent.setReplyInfo(position, data.id);
    }

    //二级评论回复
    @Override
    public void replyCommentReply(Long parentId, CommentEntity info) {
        showEditFooter();
        mBinding.tvHint.setText(getString(R.string.str_reply_to, info.author.username));
        clickEditArea();
        mPresent.setReplyInfo(getCommentPos(parentId), info.id);
    }

    @Override
    public void onChangeCommentLikeStatus(boolean isSuccess, String message, CommentEntity info) {
        // Only a success reaches the adapter. A failure shows a toast when there is a message.
        if (!isSuccess) {
            //点赞失败
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.show(message);
            }
        } else {
            mCommentAdapter.changeItemLikeStateResult(true, info);
        }
    }

    /**
     * 评论的回复被删除
     */
    @Override
    public void onReplyDeleted(int parentPos, int pos) {
        // A deleted reply lowers both the section count and the total by one. When an expanded
        // comment drops to FIRST_PAGE_MAX_REPLY replies or fewer, its page is marked last.
        mPresent.addCommentNum(-1);
        mPresent.addTotalCommentNum(-1);
        updateCommentNum();
        if (isComment(parentPos)) {
            CommentEntity parentPageCommentEntity = (CommentEntity) mData.get(parentPos);
            parentPageCommentEntity.pageReplies.content.remove(pos);
            parentPageCommentEntity.pageReplies.totalElements--;
            if (parentPageCommentEntity.isShowAll
                    && parentPageCommentEntity.pageReplies.content.size() <= CommentAdapter.FIRST_PAGE_MAX_REPLY) {
                parentPageCommentEntity.pageReplies.last = true;
            }
            mCommentAdapterWrapper.notifyDataSetChanged();
        }
    }

    /**
     * 热门评论的回复被删除
     */
    @Override
    public void onHotReplyDeleted(int parentPos, int pos) {
        // A deleted hot reply changes only the total, not the regular section count.
        mPresent.addTotalCommentNum(-1);
        mBinding.tvCommentBtn.setText(PostUtils.formatNumber(mPresent.getTotalCommentNum()));
        if (isComment(parentPos)) {
            CommentEntity parentPageCommentEntity = (CommentEntity) mData.get(parentPos);
            parentPageCommentEntity.pageReplies.content.remove(pos);
            parentPageCommentEntity.pageReplies.totalElements--;
            if (parentPageCommentEntity.isShowAll
                    && parentPageCommentEntity.pageReplies.content.size() <= CommentAdapter.FIRST_PAGE_MAX_REPLY) {
                parentPageCommentEntity.pageReplies.last = true;
            }
            mCommentAdapterWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void onCommentSent(CommentEntity comment, boolean isChecked) {
        // Clears the draft, the images and the picker. Posts with hidden content are reloaded
        // once.
        LoadingHelper.hideMaterLoading();
        ToastUtil.show(getString(R.string.str_send_success));
        hideEditFooter();
        updateCommentNum();
        if (mIsHaveHiddenContent && mPostDetailView != null) {
            mPresent.getPostDetail();
            mIsHaveHiddenContent = false;
        }
        mCommentLocalImageEntities.clear();
        mImageAdapter.notifyDataSetChanged();
        mBinding.groupPicture.setVisibility(View.GONE);
        mBinding.tvSend.setEnabled(false);
        mBinding.etInput.setText("");
        mBinding.tvHint.setText(getString(R.string.str_add_a_comment));
        KeyboardUtils.hideSoftInput(getWindow().getDecorView());
        hideEmojiPicker();
        // A top-level comment (reply id -1) replaces an empty placeholder and goes right after the
        // header, if it is not already there.
        if (mPresent.getReplyId() == -1L) {
            //一级评论，插入到评论列表顶部
            if (mData.get(mData.size() - 1) instanceof CommentEmptyEntity) {
                mData.remove(mData.size() - 1);
            }
            int insertPos = mCommentStartIndex + 1;
            if (mCommentData.add(comment)) {
                mData.add(insertPos, comment);
                mCommentAdapterWrapper.notifyDataSetChanged();
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.xrvContent.getRecyclerView().getLayoutManager();
            // The list scrolls only when the first fully visible item is past the insert position,
            // for example a header at 4 and a first visible item at 9.
            if (layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() > insertPos) {
                ((LinearLayoutManager) mBinding.xrvContent.getRecyclerView().getLayoutManager())
                        .scrollToPositionWithOffset(insertPos, 0);
            }
        } else if (isComment(mPresent.getReplyCommentPos())) {
            //回复，加入到被回复评论的回复列表
            CommentEntity parentComment = (CommentEntity) mData.get(mPresent.getReplyCommentPos());
            PageReplyEntity pageReplies = parentComment.pageReplies;
            if (pageReplies == null || CollectionUtils.isEmpty(pageReplies.content)) {
                parentComment.pageReplies = new PageReplyEntity();
                parentComment.pageReplies.content = new ArrayList<>();
                parentComment.pageReplies.last = true;
            }
            parentComment.pageReplies.content.add(comment);
            parentComment.pageReplies.totalElements++;
            parentComment.isShowAll = true;
            mCommentAdapterWrapper.notifyItemChanged(mPresent.getReplyCommentPos());
        }
    }

    @Override
    public void onCommentDeleted(int pos) {
        // The counts drop by one plus the loaded replies, so a comment with three loaded replies
        // gives -4. The entry leaves the duplicate set and mData, and if nothing remains after the
        // header an empty placeholder is added.
        if (isComment(pos)) {
            PageReplyEntity pageReplies = ((CommentEntity) mData.get(pos)).pageReplies;
            int commentNum = pageReplies == null ? -1 : (-1 - pageReplies.content.size());
            mPresent.addCommentNum(commentNum);
            mPresent.addTotalCommentNum(commentNum);
            updateCommentNum();
            mCommentAdapterWrapper.notifyItemRemoved(pos);
            mCommentData.remove(mData.get(pos));
            mData.remove(pos);
            if (isCommentEmpty()) {
                mData.add(new CommentEmptyEntity());
                mCommentAdapterWrapper.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onHotCommentDeleted(int pos) {
        // When the deleted comment is the only hot one (hot header at 0, comment at 1, regular
        // header at 2), both hot items go and the regular header moves to 0. Otherwise only the
        // comment goes and the header index drops by one.
        if (isComment(pos)) {
            PageReplyEntity pageReplies = ((CommentEntity) mData.get(pos)).pageReplies;
            int commentNum = pageReplies == null ? -1 : (-1 - pageReplies.content.size());
            mPresent.addTotalCommentNum(commentNum);
            mBinding.tvCommentBtn.setText(PostUtils.formatNumber(mPresent.getTotalCommentNum()));
            if (pos - 1 == 0 && pos + 1 == mCommentStartIndex) {
                mCommentAdapterWrapper.notifyItemRangeRemoved(0, 2);
                mData.removeAll(mData.subList(0, 2));
                mCommentStartIndex = 0;
            } else {
                mCommentAdapterWrapper.notifyItemRemoved(pos);
                mData.remove(pos);
                mCommentStartIndex--;
            }
        }
    }

    @Override
    public void updateCommentNum() {
        // The bottom button shows the total, and the section header, once it exists, shows the
        // presenter's section count.
        mBinding.tvCommentBtn.setText(PostUtils.formatNumber(mPresent.getTotalCommentNum()));
        if (mCommentStartIndex >= 0) {
            ((CommentNumEntity) mData.get(mCommentStartIndex)).commentNum = mPresent.getCommentNum();
            mCommentAdapterWrapper.notifyItemChanged(mCommentStartIndex);
        }
    }

    private void onFavoriteChanged(ActivityResult result) {
        // Reads id and is_like from the player's result. The like changes only for this post with
        // a positive id and a differing state, adding or subtracting one before the state is
        // applied.
        Intent intent = result.getData();
        if (intent == null) {
            return;
        }
        int code = result.getResultCode();
        if (code == RESULT_OK) {
            long id = intent.getLongExtra("id", 0);
            boolean isLiked = intent.getBooleanExtra("is_like", false);
            if (id > 0 && mPresent.getPostId() == id && isLiked != mBinding.tvLikeBtn.isSelected()) {
                mPresent.addLikeNum(isLiked ? 1 : -1);
                changeLikeStatus(isLiked);
            }
        }
    }

    private final Consumer<ShortVideoEntity> jsShortVideoCallback = entity -> {
        // Videos from the web view open the player only after the post is loaded, because the
        // entity is filled from mPostDetailData.
        if (mPostDetailData == null) {
            return;
        }
        Intent intent = ShortVideoActivity.intentFor(PostDetailActivity.this, toVideoStreamData(entity));
        mResultLauncher.launch(intent, result -> {
            if (result.getResultCode() == RESULT_OK) {
                onFavoriteChanged(result);
            }
        });
    };

    private final RecyclerView.OnScrollListener commentScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Any upward scroll of the comment list closes the edit footer through
            // resetCommentStatus.
            if (dy < 0) { //向上回滚
                resetCommentStatus();
            }
        }
    };

    /**
     * Builds the same result extras as likeChangeResult, except that is_remove_favorite comes from
     * the argument.
     */
    private void onFavoriteChangeCallback(boolean isRemoved) {
        Intent intent = new Intent();
        intent.putExtra("is_remove_favorite", isRemoved);
        intent.putExtra("id", mPresent.getPostId());
        //存储点赞结果
        intent.putExtra("is_like", mBinding.tvLikeBtn.isSelected());
        intent.putExtra("vote_result", mPresent.getVoteData());
        setResult(RESULT_OK, intent);
    }

    private void likeChangeResult() {
        Intent intent = new Intent();
        intent.putExtra("is_remove_favorite", !mPresent.isBookmarksAdded());
        intent.putExtra("id", mPresent.getPostId());
        intent.putExtra("is_like", mBinding.tvLikeBtn.isSelected());
        intent.putExtra("vote_result", mPresent.getVoteData());
        setResult(RESULT_OK, intent);
    }

    private void loadCommentData(boolean isLast, List<CommentEntity> entities) {
        // Appends one page of comments. An empty page only runs locateComment.
        if (entities == null || entities.size() == 0) {
            locateComment();
            return;
        }
        //定位评论时，跳过已单独插入的定位评论
        if (mPresent.isLocateComment()) {
            for (int i = 0, size = entities.size(); i < size; i++) {
                if (mPresent.getLocateComment() == null ||
                        !EqualUtils.isLongValueEquals(mPresent.getLocateComment().id, entities.get(i).id)) {
                    if (mCommentData.add(entities.get(i))) {
                        mData.add(entities.get(i));
                    }
                }
            }
        } else {
            for (CommentEntity type : entities) {
                if (mCommentData.add(type)) {
                    mData.add(type);
                }
            }
        }
        mCommentAdapterWrapper.notifyDataSetChanged();
        locateComment();
    }

    private void locateComment() {
        // After 50 ms it collapses the app bar, sets the comment id to -1 so this runs once, and
        // shows the success state.
        if (mPresent.isLocateComment()) {
            Tasks.handler().postDelayed(() -> {
                mBinding.viewAppbar.setExpanded(false, false);
                mPresent.setCommentId(-1L);
                showSuccessView();
            }, 50);
        }
    }

    private int getCommentPos(Long id) {
        // Searches mData from the start for a comment with this id; returns -1 when none matches.
        if (mData == null || mData.size() == 0) {
            return -1;
        }
        for (int i = 0, length = mData.size(); i < length; i++) {
            if (isComment(i) && EqualUtils.isLongValueEquals(((CommentEntity) mData.get(i)).id, id)) {
                return i;
            }
        }
        return -1;
    }

    private boolean isComment(int index) {
        // Checks the index range and the type before callers cast the item.
        return !CollectionUtils.isEmpty(mData) && index >= 0 && index < mData.size() && mData.get(index) instanceof CommentEntity;
    }

    private void toggleArrowAnim(ImageView imageView, boolean isSpread) {
        if (imageView == null) {
            return;
        }
        imageView.animate().rotation(isSpread ? ARROW_SPREAD : 0).setDuration(200).start();
    }

    /**
     * The launch helpers differ only in their extras. intentForComment passes TO_COMMENT_ID (0) as
     * comment_id, while init uses -1 when the extra is absent.
     */
    public static Intent intentFor(Context context, Long id) {
        return intentFor(context, id, "");
    }

    public static Intent intentFor(Context context, Long id, String messageId) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("message_id", messageId);
        return intent;
    }

    public static Intent intentFor(Context context, Long id, String messageId, String browseTask) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("message_id", messageId);
        intent.putExtra("browse_task", browseTask);
        return intent;
    }

    public static Intent intentForComment(Context context, Long id) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("comment_id", TO_COMMENT_ID);
        return intent;
    }

    public static Intent intentForVote(Context context, Long id) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("is_from_vote", true);
        return intent;
    }

    public static void start(Context context, Long id, Long commentId) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("comment_id", commentId);
        context.startActivity(intent);
    }

    /**
     * Ticks every second for up to one hour. A tick counts only when the last touch was under 3 s
     * earlier. After more than 15 counted ticks, which is the 16th, onFinish marks the task
     * complete, hides the progress bar and posts the task on RxBus.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 60 * 1000, 1 * 1000) {
        @Override
        public void onTick(long l) {
            if (System.currentTimeMillis() - touchTimer < 3000) {
                downTimer += 1;

                mBinding.sbTaskProgress.setProgress(downTimer);
            }


            //有效浏览超过15秒即完成任务
            if (downTimer > 15) {
                timer.onFinish();
            }
        }

        @Override
        public void onFinish() {
            timer.cancel();
            mBinding.tvTaskDes.setText(getResources().getString(R.string.str_task_completed));
            mBinding.sbTaskProgress.setVisibility(View.GONE);
            RxBus.getInstance().postKeyValue("rx_event_browse_postdetail", getIntent().getStringExtra("browse_task"));
        }
    };
    /**
     * Every dispatched touch updates it. It starts at creation time, so ticks in the first 3 s
     * count without any touch.
     */
    private long touchTimer = System.currentTimeMillis();
    private int downTimer;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchTimer = System.currentTimeMillis();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * These hold the last DOWN or UP position used by the swipe detector.
     */
    private float mDetailScrollX;
    private float mDetailScrollY;
}
