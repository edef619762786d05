/*
 * Shows review images full screen, one page per image, with the owning review's details below the
 * pager. The review list arrives through the launch intent and is flattened into mEntities: a
 * review with three images gives three consecutive pages that share one ReviewsEntity. Each page
 * change runs changeTab, which redraws the index, like, score, tags, text and level badge, and
 * reports the review as viewed once per review. When the last page is reached and more data is
 * allowed, it asks the presenter for the next batch, and loadList appends that batch. Likes and
 * detail navigation always act on the review behind the current pager item.
 */
package com.rm.store.buy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import tracking.ReviewTracker;

import com.github.chrisbanes.photoview.PhotoView;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.ReviewsViewerContract;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.model.entity.ReviewsQueryEntity;
import com.rm.store.buy.model.entity.ReviewsViewerEntity;
import com.rm.store.buy.present.ReviewsViewerPresent;
import com.rm.store.buy.view.widget.ReviewsTagView;
import com.rm.store.buy.view.widget.SaveImageHandler;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.widget.RmDisplayRatingBarView;

import java.util.ArrayList;
import java.util.List;

public class ReviewsViewerActivity extends StoreBaseActivity implements ReviewsViewerContract.View {

    /**
     * Review text longer than this many characters is cut to this length while collapsed, and only
     * then is the expand toggle shown.
     */
    private static final int REVIEWS_CONTENT_LIMIT = 50;

    private LoadBaseView mBaseView;

    private CommonBackBar mViewBar;

    private TextView mIndexTv;

    private ViewPager2 mContentVp;

    private ImageView mCommentIv;

    private TextView mCommentCountTv;

    private ImageView mLikeIv;

    private TextView mLikeCountTv;

    private TextView mNickName;

    private RmDisplayRatingBarView mScoreRb;

    private TextView mPhoneInfoTv;

    private ReviewsTagView mTagListView;

    private FrameLayout mReviewsContentContainerFl;

    private TextView mReviewsContentTv;

    private TextView mReviewsContentMoreTv;

    private ImageView mReviewsContentMoreArrowIv;

    private ImageView mLevelIv;

    private ReviewsViewerPresent mPresent;

    /**
     * 评价展示数据，带cycle信息
     */
    private List<ReviewsViewerEntity> mEntities = new ArrayList<>();

    private ReviewsViewerAdapter mAdapter;

    /**
     * Flattened position of the image flagged as selected in the incoming data; the pager opens
     * here.
     */
    private int mInitIndex = 0;

    /**
     * Page whose details are shown; -1 means none yet, so the first changeTab call always runs.
     */
    private int mCheckPos = -1;

    /**
     * Reused for every collapsed or expanded text build, so it is cleared before each use.
     */
    private StringBuilder mContentStrBuilder = new StringBuilder();

    private String mPhoneInfoAllFormatStr;

    /**
     * Fills the top counter with current and total pages, e.g. third of seven pages gives "3/7".
     */
    private String mIndexFormat = "%d/%d";

    private String mContentMore;

    private String mContentClose;

    /**
     * Whether reaching the last page may request more reviews; set from the intent and then by
     * each successful load.
     */
    private boolean mNeedLoadMore;

    private ReviewsQueryEntity mQueryEntity;

    /**
     * Guards against starting a second page request while one is still running; cleared by the
     * success, error and empty callbacks.
     */
    private boolean mIsLoadingData;

    private SaveImageHandler mSaveImageOnLongClickListener;

    /**
     * Review last reported as viewed, compared by reviewsNo so paging through one review's images
     * reports it once.
     */
    private ReviewsEntity mCheckReviewEntity;

    @Override
    public void init(Bundle savedInstanceState) {
        // The extra keys read here must match the ones written in start.
        ArrayList<ReviewsEntity> reviewsEntities = getIntent().getParcelableArrayListExtra("resource");
        if (null == reviewsEntities || reviewsEntities.size() == 0) {
            finish();
            return;
        } else {
            refreshReviewsData(reviewsEntities, true);
        }
        // Reviews can arrive without any images; if none has one, the flattened list is empty and
        // there is nothing to page through.
        if (mEntities.size() == 0) {
            finish();
            return;
        }
        mNeedLoadMore = getIntent().getBooleanExtra("msg", false);
        mQueryEntity = getIntent().getParcelableExtra("reviews_query_params");
        getLifecycle().addObserver(new ReviewsViewerPresent(this));
        mPhoneInfoAllFormatStr = getResources().getString(R.string.store_phone_info_all);
        mContentMore = getResources().getString(R.string.store_review_content_more);
        mContentClose = getResources().getString(R.string.store_review_content_close);
        // The adapter wraps mEntities itself rather than a copy, so later appends only need the
        // insert notification in loadList.
        mAdapter = new ReviewsViewerAdapter(this, R.layout.store_item_reviews_viewer, mEntities);
        mSaveImageOnLongClickListener = new SaveImageHandler();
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
        setContentView(R.layout.store_activity_reviews_viewer);
    }

    @Override
    public void refreshList(List<ReviewsEntity> datas) {

    }

    @Override
    public void loadList(List<ReviewsEntity> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        // Remembering the old size lets the adapter be told about just the appended range instead
        // of rebinding every page.
        int orgSize = mEntities.size();
        refreshReviewsData(datas, false);
        mAdapter.notifyItemRangeInserted(orgSize, mEntities.size() - orgSize);
        // The current page is unchanged but the total grew, so only the counter needs redrawing.
        mIndexTv.setText(String.format(mIndexFormat, mCheckPos + 1, mEntities.size()));
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (ReviewsViewerPresent)presenter;
    }

    @Override
    public void reviewsLikeResult(boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            // Redraws the current page's panel from its review entity, so the like icon and count
            // show that entity's current fields.
            ReviewsEntity reviewsEntity = mEntities.get(mContentVp.getCurrentItem()).mReviewEntity;
            refreshReviews(mContentVp.getCurrentItem(), reviewsEntity);
        }
    }

    @Override
    public void initViews() {
        initCommonBar();
        mBaseView = findViewById(R.id.view_base);
        mIndexTv = findViewById(R.id.tv_count_index);
        mContentVp = findViewById(R.id.vp_content);
        // mAdapter and mInitIndex come from init, so that must have run before this.
        mContentVp.setAdapter(mAdapter);
        mCommentIv = findViewById(R.id.iv_reviews_comment);
        mCommentCountTv = findViewById(R.id.tv_reviews_comment_count);
        mLikeIv = findViewById(R.id.iv_reviews_like);
        mLikeCountTv = findViewById(R.id.tv_reviews_like_count);
        mNickName = findViewById(R.id.tv_nickname);
        mScoreRb = findViewById(R.id.view_rating_bar);
        mPhoneInfoTv = findViewById(R.id.tv_phone_info);
        mTagListView = findViewById(R.id.v_tag_list);
        mTagListView.setMaxItems(3)
                    .setTagBackground(R.drawable.store_common_radius100_ffffff_10)
                    .setTagTextColor(com.lanmenix.base.R.color.white)
                    .setTagTextSize(TextSizeConfig.smallSize);
        mReviewsContentContainerFl = findViewById(R.id.fl_reviews_content_container);
        mReviewsContentTv = findViewById(R.id.tv_reviews_content);
        mReviewsContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        mReviewsContentMoreTv = findViewById(R.id.tv_reviews_content_expand);
        mReviewsContentMoreArrowIv = findViewById(R.id.iv_reviews_arrow);
        mLevelIv = findViewById(R.id.iv_level);
        // 跳到指定(mInitIndex)的位置，并设置跳转后的Tab
        mContentVp.setCurrentItem(mInitIndex, false);
        // The page callback is registered afterwards in initViewListener, so the first page's
        // details must be drawn with this explicit call.
        changeTab(mInitIndex);
        initViewListener();
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean isLoadingMore) {
        mIsLoadingData = false;
        this.mNeedLoadMore = isLoadingMore;
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(boolean isRefresh, String msg) {
        mIsLoadingData = false;
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        ToastUtil.show(msg);
    }

    @Override
    public void showEmptyView() {
        mIsLoadingData = false;
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    /**
     * Binds each page to a zoomable image of one flattened entry; tapping an image closes the
     * viewer and a long press offers saving it.
     */
    private class ReviewsViewerAdapter extends CommonAdapter<ReviewsViewerEntity> {

        public ReviewsViewerAdapter(Context context, int layoutId, List<ReviewsViewerEntity> data) {
            super(context, layoutId, data);
        }

        @Override
        protected void convert(ViewHolder holder, final ReviewsViewerEntity reviewsEntity, int position) {
            final PhotoView imageView = holder.getView(R.id.iv_content);
            imageView.setScaleLevels(1.0f, 1.4f, 1.8f);
            imageView.setOnClickListener(v -> finish());
            final CycleEntity cycleEntity = (CycleEntity) reviewsEntity.mCycleEntity;
            ImageLoader2.getInstance().loadUrl(mContext, cycleEntity.image, imageView);
            imageView.setOnLongClickListener(v -> onImageLongClick(reviewsEntity, v));
        }

        /**
         * 设置长按保存图片
         */
        private boolean onImageLongClick(ReviewsViewerEntity reviewsEntity, View v) {
            // After onDestroy the handler is null, so the long press is left unconsumed instead of
            // opening a save dialog.
            if (mSaveImageOnLongClickListener == null) {
                return false;
            }
            mSaveImageOnLongClickListener.setSaveImageData(((CycleEntity) reviewsEntity.mCycleEntity).image);
            return mSaveImageOnLongClickListener.onLongClick(v);
        }
    }

    /**
     * 顶部标题
     */
    private void initCommonBar() {
        StatusBarUtil.initStatusBar(this);
        StatusBarUtil.applyStatusBarStyle(this);
        mViewBar = findViewById(R.id.view_bar);
        mViewBar.setOnBackListener(v -> finish());
        mViewBar.setBackIvResource(R.drawable.store_back_white);
        ConstraintLayout.LayoutParams layoutParams =
            (ConstraintLayout.LayoutParams)mViewBar.getLayoutParams();
        // The bar is drawn under the status bar, so its height is the 48dp bar plus the status bar
        // height.
        int height = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48)
            + StatusBarUtil.getStatusBarHeight(this);
        // Without existing params a full-width set is created so the computed height still
        // applies.
        if (layoutParams == null) {
            layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, height);
        } else {
            layoutParams.height = height;
        }
        mViewBar.setLayoutParams(layoutParams);
    }

    /**
     * 监听事件，左右滑动
     */
    private void initViewListener() {
        mContentVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                changeTab(position);
            }
        });

        mLikeIv.setOnClickListener(v -> {
            // 未同意用户协议附加功能时弹窗提示
            if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(this)) {
                return;
            }
            // 判断是否登陆
            if (!StoreUserSession.getInstance().isLoggedIn()) {
                RmStoreActivityStartHelper.get().startLogin(this);
                return;
            }
            // The review is read from the current pager item at click time, so it matches
            // whichever image is visible.
            ReviewsEntity reviewsEntity = mEntities.get(mContentVp.getCurrentItem()).mReviewEntity;
            mPresent.reviewsLike(reviewsEntity);
        });

        mCommentIv.setOnClickListener(v -> ReviewsDetailActivity.start(
            this, mEntities.get(mContentVp.getCurrentItem()).mReviewEntity.reviewsNo));

        // Tapping the text area flips that review's stored expanded state and redraws the text.
        mReviewsContentContainerFl.setOnClickListener(v -> {
            ReviewsEntity reviewsEntity = mEntities.get(mContentVp.getCurrentItem()).mReviewEntity;
            setReviewsContent(reviewsEntity, !reviewsEntity.isShowMore());
        });
    }

    /**
     * tab切换
     */
    private void changeTab(int position) {
        // Repeated selection of the same page does nothing, which avoids a duplicate redraw, view
        // report or load request.
        if (mCheckPos == position) {
            return;
        }
        mCheckPos = position;
        // 评价号与上次记录的不同时才上报查看的评价
        if (null == mCheckReviewEntity || !(mEntities.get(position).mReviewEntity.reviewsNo
            .equals(mCheckReviewEntity.reviewsNo))) {
            mCheckReviewEntity = mEntities.get(position).mReviewEntity;
            ReviewTracker.getInstance().reportReviewViewed(mCheckReviewEntity.reviewsNo);
        }
        refreshReviews(position, mEntities.get(position).mReviewEntity);
        // More reviews are requested only on the last page, when allowed and no request is
        // running; the last review's id becomes the query offset so the next batch starts after
        // it.
        if (mNeedLoadMore && !mIsLoadingData && mCheckPos == (mEntities.size() - 1)) {
            mIsLoadingData = true;
            mQueryEntity.offset = mEntities.get(position).mReviewEntity.id;
            mPresent.getReviews(mQueryEntity);
        }
    }

    private void refreshReviews(int position, ReviewsEntity reviewsEntity) {
        // index
        mIndexTv.setText(String.format(mIndexFormat, position + 1, mEntities.size()));
        // 点赞
        mLikeIv.setImageResource(reviewsEntity.isLike ? R.drawable.store_reviews_liked :
            R.drawable.store_reviews_viewer_like);
        // Like count goes through FormatUtil, while the other counts are set directly.
        mLikeCountTv.setText(FormatUtil.intToString(reviewsEntity.likeNum));
        // 评论
        mCommentCountTv.setText(reviewsEntity.replyNum);
        // 昵称
        mNickName.setText(reviewsEntity.userName);
        // 评分
        mScoreRb.setStartImage(R.drawable.store_ic_star_full_yellow);
        mScoreRb.setScore(reviewsEntity.score);
        // 款式
        mPhoneInfoTv.setText(String.format(
            mPhoneInfoAllFormatStr, reviewsEntity.productName, reviewsEntity.getColorName(), reviewsEntity.skuSpec));
        // 标签
        mTagListView.setTags(reviewsEntity.reviewsLabelDtoList);
        // 评价内容
        setReviewsContent(reviewsEntity, false);
        // 等级
        if (reviewsEntity.isShowLevel()) {
            mLevelIv.setVisibility(View.VISIBLE);
            // Sizes the badge from a 37 by 14 ratio scaled to a 14dp height before the image is
            // loaded into it.
            new ImageInfo(reviewsEntity.nicknameLogoUrl).dealWH(37.0F, 14.0F)
                                                        .refreshViewWHByHeight(mLevelIv, DensityUtil.dpToPx(14.0F));
            ImageLoader2.getInstance().loadUrl(this, reviewsEntity.nicknameLogoUrl, mLevelIv);
        } else {
            mLevelIv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置评价信息
     *
     * @param show 是否展开
     */
    private void setReviewsContent(ReviewsEntity reviewsEntity, boolean show) {
        if (reviewsEntity == null) {
            return;
        }
        String content = reviewsEntity.content;
        // Empty or null text shows as an empty string with no toggle.
        if (TextUtils.isEmpty(content)) {
            mReviewsContentMoreTv.setVisibility(View.GONE);
            mReviewsContentMoreArrowIv.setVisibility(View.GONE);
            content = "";
        } else {
            // Worked example with 80 characters: collapsed shows the first 50 plus " ... ", 55
            // characters; expanded shows all 80 plus a newline. Text of 50 characters or fewer is
            // shown whole with the toggle hidden.
            if (content.length() > REVIEWS_CONTENT_LIMIT) {
                mContentStrBuilder.delete(0, mContentStrBuilder.length());
                if (show) {
                    mContentStrBuilder.append(content);
                    mContentStrBuilder.append("\n");
                    mReviewsContentMoreTv.setText(mContentClose);
                    mReviewsContentMoreArrowIv.setImageResource(R.drawable.store_reviews_arrow_down_white);
                } else {
                    mContentStrBuilder.append(content.substring(0, REVIEWS_CONTENT_LIMIT));
                    mContentStrBuilder.append(" ... ");
                    mReviewsContentMoreTv.setText(mContentMore);
                    mReviewsContentMoreArrowIv.setImageResource(R.drawable.store_reviews_arrow_up_white);
                }
                content = mContentStrBuilder.toString();
                mReviewsContentMoreTv.setVisibility(View.VISIBLE);
                mReviewsContentMoreArrowIv.setVisibility(View.VISIBLE);
            } else {
                mReviewsContentMoreTv.setVisibility(View.GONE);
                mReviewsContentMoreArrowIv.setVisibility(View.GONE);
            }
        }
        // Stores the state on the entity so the next container click knows which way to flip.
        reviewsEntity.setShowMore(show);
        mReviewsContentTv.setText(content);
        // The text view scrolls via ScrollingMovementMethod, so the offset is reset or the new
        // text could open mid-scroll.
        mReviewsContentTv.scrollTo(0, 0);
    }

    /**
     * 刷新评价数据输入
     *
     * @param isRefresh true 刷新，false加载更多
     */
    private void refreshReviewsData(List<ReviewsEntity> reviewsEntities, boolean isRefresh) {
        // A refresh replaces all pages; loading more appends to the existing ones.
        if (isRefresh) {
            mEntities.clear();
        }
        // Counts only entries added in this call, so it is a page position among the images of
        // this input list.
        int count = 0;
        for (int i = 0; i < reviewsEntities.size(); i++) {
            ArrayList<CycleEntity> cycleEntities = reviewsEntities.get(i).getCycleEntities();
            // Reviews without images add no page and do not advance the count.
            if (cycleEntities == null || cycleEntities.size() == 0) {
                continue;
            }
            for (int j = 0; j < cycleEntities.size(); j++) {
                ReviewsViewerEntity reviewsViewerEntity = new ReviewsViewerEntity();
                reviewsViewerEntity.mCycleEntity = cycleEntities.get(j);
                reviewsViewerEntity.mReviewEntity = reviewsEntities.get(i);
                mEntities.add(reviewsViewerEntity);
                // 跳转到选择的position
                if (cycleEntities.get(j).isSelected) {
                    mInitIndex = count;
                    cycleEntities.get(j).isSelected = false;
                }
                count++;
            }
        }
    }

    /**
     * @param reviewsEntities    评价数据
     */
    public static void start(Activity activity, ArrayList<ReviewsEntity> reviewsEntities) {
        // Opens without paging: no further reviews are requested and no query is passed.
        ReviewsViewerActivity.start(activity, reviewsEntities, false, null);
    }

    /**
     * @param reviewsEntities    评价数据
     * @param needLoadMore       是否需要加载更多
     * @param reviewsQueryEntity 请求评价更多参数
     */
    public static void start(
        Activity activity, ArrayList<ReviewsEntity> reviewsEntities,
        boolean needLoadMore, ReviewsQueryEntity reviewsQueryEntity) {
        // A null activity opens nothing and throws no exception.
        if (null == activity) {
            return;
        }
        Intent intent = new Intent(activity, ReviewsViewerActivity.class);
        intent.putParcelableArrayListExtra("resource", reviewsEntities);
        intent.putExtra("msg", needLoadMore);
        intent.putExtra("reviews_query_params", reviewsQueryEntity);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The save dialog is dismissed with the screen, and the nulled handler makes later long
        // presses do nothing.
        if (mSaveImageOnLongClickListener != null) {
            mSaveImageOnLongClickListener.dismissDialog();
            mSaveImageOnLongClickListener = null;
        }
    }
}
