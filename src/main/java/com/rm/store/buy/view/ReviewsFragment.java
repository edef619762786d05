/*
 * Shows a product's reviews: a header with the average score, a rating bar, a sort dropdown, a
 * current-model-only toggle and two rows of filter tags; a paged review list; and a footer that
 * links to hidden reviews. User actions update the filter fields (sort type, praise, images, label
 * id, model-only flag) and then ask ReviewsPresent for either the score and tag summary or a page
 * of reviews with those filters. The ReviewsContract.View callbacks below take the results: they
 * fill the shared mEntities list, rebuild the tags and switch between the list and LoadBaseView.
 * init must run before initViews, because initViews adds the header and footer to the wrapper that
 * init creates.
 */
package com.rm.store.buy.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import tracking.ReviewTracker;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.ReviewsContract;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.model.entity.ReviewsQueryEntity;
import com.rm.store.buy.model.entity.ReviewsScoreEntity;
import com.rm.store.buy.model.entity.ReviewsTagEntity;
import com.rm.store.buy.present.ReviewsPresent;
import com.rm.store.buy.view.widget.ReviewSortPopup;
import com.rm.store.buy.view.widget.ReviewsContentView;
import com.rm.store.buy.view.widget.ReviewsTagView;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.widget.RmDisplayRatingBarView;

import java.util.ArrayList;
import java.util.List;

public class ReviewsFragment extends StoreBaseFragment implements ReviewsContract.View {

    private XRecyclerView mContentXrv;

    private LoadBaseView mBaseView;

    private HeaderAndFooterWrapper mWrapper;

    /**
     * Only assigned in setPresenter; every request below goes through it, so it must be set before
     * the first load or tag click.
     */
    private ReviewsPresent mPresent;

    /**
     * The same list instance is handed to the adapter in init, so refreshList and loadList change
     * it in place and notify the wrapper rather than replacing it; it is also passed whole to the
     * review viewer.
     */
    private ArrayList<ReviewsEntity> mEntities = new ArrayList<>();

    private TextView mScoreAllTv;

    private RmDisplayRatingBarView mScoreRb;

    private TextView mScoreAllHintTv;

    private ReviewSortPopup mSortTypePw;

    private TextView mReviewsSortTypeTv;

    private ImageView mReviewsTypeIv;

    private ImageView mCurrentProductOnlyIv;

    private ReviewsTagView mFunctionTags;

    private ReviewsTagView mProductTags;

    /**
     * Set to true by showSuccessView and showEmptyView and never reset here; once true,
     * showLoadingView stops hiding the list, so later reloads show loading over the rows already
     * on screen.
     */
    private boolean mIsSuccessed;

    private LinearLayout mFooterViewLl;

    private TextView mFooterTextTv;

    private LinearLayout mCommentEmptyLl;

    //是否仅查看当前型号
    private boolean mCurrentProductOnly;

    private String mProductId = "";//商品id

    /**
     * Starts from the "reviews_type" argument and afterwards holds the labelId of the selected
     * product tag; it is cleared whenever a function tag is picked or the model-only toggle flips,
     * and an empty value makes refreshReviewsScoreAndLabel select the first function tag.
     */
    private String mDefaultLabelId = "";//默认标签

    /**
     * Sent to the server only while mCurrentProductOnly is true, through getDefaultSkuId.
     */
    private String mDefaultSkuId = "";//默认sku

    /**
     * Sort type passed to every review and score request; starts at 1 and is replaced by the value
     * the sort popup reports.
     */
    private int mReviewsType = 1;

    /**
     * mWithPraise and mWithImages come from the selected function tag's summaryType (1 sets
     * praise, 2 sets images, any other value clears both), and both are reset when a product tag
     * is picked.
     */
    private boolean mWithPraise;

    private boolean mWithImages;//是否带图 false 全部

    /**
     * Local strings written over the function tags' labelName by summaryType: 0 gets mAll, 1 gets
     * mPraise, 2 gets mImages.
     */
    private String mPraise;

    private String mImages;

    private String mAll;

    @Override
    public int setContentView() {
        return R.layout.store_fragment_reviews;
    }

    @Override
    public void initViews(View rootView) {
        mContentXrv = rootView.findViewById(R.id.xrv_content);
        // mContentXrv is looked up first because the header and footer are inflated against it;
        // initHeadView and initFooterView also fill the view fields that the callbacks below write
        // to.
        mWrapper.addHeaderView(initHeadView());
        mWrapper.addFootView(initFooterView());
        mContentXrv.setAdapter(mWrapper);
        mContentXrv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh and load-more send the same current filters; only the isRefresh flag
        // differs, true for a refresh and false for the next page.
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                getDataWithLabelState(true, mProductId, mReviewsType, mWithImages, mDefaultSkuId, mWithPraise, mDefaultLabelId);
            }

            @Override
            public void onLoad() {
                getDataWithLabelState(false, mProductId, mReviewsType, mWithImages, mDefaultSkuId, mWithPraise, mDefaultLabelId);
            }
        });

        mBaseView = rootView.findViewById(R.id.view_base);
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_comment, getString(R.string.store_comment_empty));
        // The retry button on the error view repeats the first load, score and tags included.
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is only registered as a lifecycle observer here; mPresent is set
        // separately through setPresenter.
        getLifecycle().addObserver(new ReviewsPresent(this));
        // The adapter is wrapped so header and footer rows sit around the reviews; every list
        // update calls notifyDataSetChanged on the wrapper, not on the inner adapter.
        mWrapper = new HeaderAndFooterWrapper(new ReviewsListAdapter(getContext(), R.layout.store_item_reviews_all, mEntities));
        // Without arguments the ids keep their empty defaults; with arguments, a missing key makes
        // getString return null, which replaces the default.
        if (getArguments() != null) {
            mProductId = getArguments().getString("product_id");
            mDefaultLabelId = getArguments().getString("reviews_type");
            mDefaultSkuId = getArguments().getString("sku_id");
        }
        // Read once here and reused each time the function tags are renamed in
        // refreshReviewsScoreAndLabel.
        mPraise = getString(R.string.store_reviews_praise);
        mImages = getString(R.string.store_reviews_images);
        mAll = getString(R.string.store_all);
    }

    private View initFooterView() {
        // Inflated with mContentXrv as parent for layout params but not attached, since the
        // wrapper adds it as a footer.
        View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.store_foot_reviews_list, mContentXrv, false);
        mFooterViewLl = bottomView.findViewById(R.id.ll_review_hidden_parent);
        mFooterTextTv = bottomView.findViewById(R.id.tv_review_hidden_hint);
        mCommentEmptyLl = bottomView.findViewById(R.id.ll_comment_empty);
        mCommentEmptyLl.setVisibility(View.GONE);
        // The hidden-reviews page gets the sku only while the model-only toggle is on.
        mFooterTextTv.setOnClickListener(v -> {
            ReviewsHiddenActivity.start(getActivity(), mProductId, getDefaultSkuId());
        });
        return bottomView;
    }

    @Override
    public View initHeadView() {
        View topView = LayoutInflater.from(getContext()).inflate(R.layout.store_head_reviews_all, mContentXrv, false);
        mScoreAllTv = topView.findViewById(R.id.tv_score_all);
        // Fake bold draws the score bold through the paint without needing a bold typeface.
        mScoreAllTv.getPaint().setFakeBoldText(true);
        mScoreRb = topView.findViewById(R.id.view_rating_bar);
        mScoreAllHintTv = topView.findViewById(R.id.tv_score_all_hint);
        mReviewsSortTypeTv = topView.findViewById(R.id.tv_reviews_sort_type);
        mReviewsTypeIv = topView.findViewById(R.id.iv_reviews_type);
        LinearLayout reviewsTypeLl = topView.findViewById(R.id.ll_reviews_type);
        // The popup and its two listeners are created on the first tap only and reused afterwards,
        // so the listeners are attached once.
        reviewsTypeLl.setOnClickListener(v -> {
            if (mSortTypePw == null) {
                mSortTypePw = new ReviewSortPopup(getActivity());
                // Choosing a sort updates the label, stores the new type and reloads the list as a
                // refresh with every other filter unchanged.
                mSortTypePw.setOnSortTypeChangeListener((title, sortType) -> {
                    mReviewsSortTypeTv.setText(title);
                    mReviewsType = sortType;
                    showLoadingView();
                    getDataWithLabelState(true, mProductId, mReviewsType, mWithImages, mDefaultSkuId, mWithPraise, mDefaultLabelId);
                });

                mSortTypePw.setOnDismissListener(() -> {
                    // Dismissing the popup turns the arrow back from 180 to 0 degrees over 500 ms,
                    // undoing the turn made when it opened.
                    ObjectAnimator rotationUpAnim = ObjectAnimator.ofFloat(mReviewsTypeIv, "rotation", 180, 0);
                    rotationUpAnim.setDuration(500);
                    rotationUpAnim.start();
                });
            }
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(mReviewsTypeIv, "rotation", 0, 180);
            rotationAnim.setDuration(500);
            rotationAnim.start();
            // The popup opens under the arrow icon, shifted down by 16dp converted to pixels minus
            // 6 pixels.
            mSortTypePw.showAsDropDown(mReviewsTypeIv, 0, DensityUtil.dp2px(16) - 6);
        });
        mCurrentProductOnlyIv = topView.findViewById(R.id.iv_current_product_only);
        LinearLayout currentProductOnlyLl = topView.findViewById(R.id.ll_current_product_only);
        currentProductOnlyLl.setOnClickListener(v -> {
            // Flipping the toggle changes the sku getDefaultSkuId returns, clears the product
            // label and reloads the score and tag summary rather than the list; with the label now
            // empty, refreshReviewsScoreAndLabel selects the first function tag.
            mCurrentProductOnly = !mCurrentProductOnly;
            mCurrentProductOnlyIv.setImageResource(mCurrentProductOnly ? R.drawable.store_common_oval2_check : R.drawable.store_common_oval2_uncheck);
            showLoadingView();
            mDefaultLabelId = "";
            mPresent.getReviewsScoreLabel(mProductId, "", getDefaultSkuId(), mReviewsType);
        });
        mFunctionTags = topView.findViewById(R.id.view_reviews_tags_2);
        mFunctionTags.setMaxItems(6)
                .setTagBackground(0)
                .setTagTextColor(R.color.store_selector_888888_000000)
                .setTagTextSize(TextSizeConfig.NORMAL)
                .setClickMode(true, false)
                .setBold(true)
                .setTagPadding(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8),
                        getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8),
                        getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8),
                        getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8));

        // Picking a function tag drops any product label and unselects the product row, so the two
        // rows act as one filter. Example: summaryType 2 gives mWithImages true and mWithPraise
        // false; summaryType 0 gives both false, so neither filter is sent.
        mFunctionTags.setSelectChangeListener(tag -> {
            mDefaultLabelId = "";
            mProductTags.clearSelection();
            mWithPraise = tag.summaryType == 1;
            mWithImages = tag.summaryType == 2;
            getDataWithLabelState(true, mProductId, mReviewsType, mWithImages, mDefaultSkuId, mWithPraise, mDefaultLabelId);
        });
        //筛选标签
        mProductTags = topView.findViewById(R.id.view_reviews_tags_1);
        mProductTags.setMaxItems(6)
                .setTagBackground(R.drawable.store_common_selector_radius100_f9f9f9_white_store_black)
                .setTagTextColor(com.lanmenix.base.R.color.black)
                .setTagTextSize(TextSizeConfig.NORMAL)
                .setClickMode(true, false)
                .setTagPadding(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_12),
                        getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_6),
                        getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_12),
                        getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_6));

        // The opposite case: praise and image filters are cleared, the tag's labelId becomes the
        // filter and the function row is unselected before the reload.
        mProductTags.setSelectChangeListener(tag -> {
            mWithImages = false;
            mWithPraise = false;
            mDefaultLabelId = tag.labelId;
            mFunctionTags.clearSelection();
            getDataWithLabelState(true, mProductId, mReviewsType, mWithImages, mDefaultSkuId, mWithPraise, mDefaultLabelId);
        });
        return topView;
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // Loading is shown before the request so it covers the wait.
        showLoadingView();
        // The first load asks for score and tags with the starting label and an empty sku.
        mPresent.getReviewsScoreLabel(mProductId, mDefaultLabelId, "", mReviewsType);
    }

    @Override
    public void refreshList(List<ReviewsEntity> entities) {
        mEntities.clear();
        if (entities != null) {
            mEntities.addAll(entities);
        }
        mWrapper.notifyDataSetChanged();
    }

    @Override
    public void loadList(List<ReviewsEntity> entities) {
        if (entities != null) {
            mEntities.addAll(entities);
        }
        mWrapper.notifyDataSetChanged();
    }

    @Override
    public void refreshReviewsScoreAndLabel(ReviewsScoreEntity entity) {
        // A null summary leaves the header and tags as they were.
        if (entity == null) {
            return;
        }
        mScoreAllTv.setText(String.valueOf(entity.scoreAvg));
        mScoreRb.setScore(entity.scoreAvg);

        String totalNum = entity.getTotalNum();
        String totalHint = String.format(getResources().getString(R.string.store_product_details_review_total_score_hint),
                totalNum);
        mScoreAllHintTv.setText(totalHint);
        // Without a label summary both tag rows are hidden and the selection step below is
        // skipped.
        if (entity.reviewsLabelSummaryList == null) {
            if (mProductTags.getVisibility() == View.VISIBLE) {
                mProductTags.setVisibility(View.GONE);
            }
            if (mFunctionTags.getVisibility() == View.VISIBLE) {
                mFunctionTags.setVisibility(View.GONE);
            }
            return;
        }

        // Selections are cleared before new tags are set so no earlier choice carries over.
        mProductTags.clearSelection();
        mFunctionTags.clearSelection();
        List<ReviewsTagEntity> productTags = entity.getProductLabelList();
        mProductTags.setTags(productTags);
        List<ReviewsTagEntity> functionTags = entity.getFunctionLabelLabel();
        //功能标签名称使用本地字符串
        for (ReviewsTagEntity tag : functionTags) {
            // Tags with any other summaryType keep the name they came with.
            if (tag.summaryType == 0) {
                tag.labelName = mAll;
            } else if (tag.summaryType == 1) {
                tag.labelName = mPraise;
            } else if (tag.summaryType == 2) {
                tag.labelName = mImages;
            }
        }
        mFunctionTags.setTags(entity.functionLabelList);

        // With no starting label or no product tags the first function tag is selected; otherwise
        // the product tag whose labelId equals mDefaultLabelId is. Example: label "b" with tags
        // [a, b, c] selects index 1; with label "x" no tag matches and both rows stay unselected.
        if (TextUtils.isEmpty(mDefaultLabelId) || productTags == null || productTags.size() == 0) {
            //默认选中全部
            mFunctionTags.select(0, false);
        } else {

            for (int i = 0; i < productTags.size(); i++) {
                ReviewsTagEntity reviewsTagEntity = productTags.get(i);
                if (reviewsTagEntity.labelId.equals(mDefaultLabelId)) {
                    mProductTags.select(i, false);
                    return;
                }
            }
        }
    }

    @Override
    public void refreshReviewsHiddenNum(int num) {
        // The footer shows only for a positive count, inserted as a string; zero or less hides it.
        if (num > 0) {
            mFooterViewLl.setVisibility(View.VISIBLE);
            mFooterTextTv.setText(String.format(getString(R.string.store_review_hidden_hint_text),
                    String.valueOf(num)));
        } else {
            mFooterViewLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void reviewsLikeResult(boolean isSucceed, String msg) {
        // msg is not shown; on success every row is rebound so like icons and counts are read
        // again from the entities, and on failure nothing changes.
        if (isSucceed) {
            mWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void getDataWithLabelState(boolean isRefresh, String productId, int reviewsType, boolean isImage, String skuId, boolean isPraise, String labelId) {
        // The sku sent is getDefaultSkuId(), not the skuId argument, so it is empty unless the
        // model-only toggle is on.
        mPresent.getReviews(isRefresh, productId, reviewsType, isImage, getDefaultSkuId(), isPraise, labelId);
    }

    /**
     * Binds one review row: author, date, score, text with a more button, pictures, product info,
     * level badge, like, comment count, reply and tags; each bind also records the review number
     * with ReviewTracker.
     */
    private class ReviewsListAdapter extends CommonAdapter<ReviewsEntity> {

        private String productInfoFormat;

        public ReviewsListAdapter(Context context, int layoutId, List<ReviewsEntity> datas) {
            super(context, layoutId, datas);
            // Read once in the constructor so every row formats product name, color and sku spec
            // with the same pattern; getResources needs the fragment attached, as it is when init
            // builds the adapter.
            productInfoFormat = ReviewsFragment.this.getResources().getString(R.string.store_phone_info_all);
        }

        private void updateMoreVisibility(View viewMore, TextView tvContent) {
            // The more button shows only when FormatUtil reports the text as ellipsized.
            final boolean singleEllipsis = FormatUtil.isEllipsized(tvContent);
            viewMore.setVisibility(singleEllipsis ? View.VISIBLE : View.GONE);
        }

        private void expandContent(TextView tvContent, View viewMore,
                                   View rootView) {
            // Expanding removes the line limit and hides the button.
            tvContent.setMaxLines(Integer.MAX_VALUE);
            viewMore.setVisibility(View.GONE);
        }

        private void openReviewsViewer() {
            // The viewer gets the whole loaded list together with a query built from the current
            // filters.
            ReviewsViewerActivity.start(getActivity(), mEntities, true, getQueryParams());
        }

        private void openDetail(ReviewsEntity model, View v) {
            ReviewsDetailActivity.start(getActivity(), model.reviewsNo);
        }

        private void openDetailFromComment(ReviewsEntity model, View v) {
            ReviewsDetailActivity.start(getActivity(), model.reviewsNo);
        }

        private void updateReplyMoreVisibility(View viewMore, TextView tvContent) {
            final boolean singleEllipsis = FormatUtil.isEllipsized(tvContent);
            viewMore.setVisibility(singleEllipsis ? View.VISIBLE : View.GONE);
        }

        private void expandReplyContent(TextView tvContent, View viewMore,
                                        View rootView) {
            tvContent.setMaxLines(Integer.MAX_VALUE);
            viewMore.setVisibility(View.GONE);
        }

        private void openDetailFromItem(ReviewsEntity model, View v) {
            ReviewsDetailActivity.start(getActivity(), model.reviewsNo);
        }

        private void openPicture(ArrayList<CycleEntity> entities, int index, View imageView) {
            PictureViewerActivity.start(getActivity(), entities, index);
        }

        private void loadImages(ArrayList<String> urls, ArrayList<CycleEntity> entities, ImageView... imageViews) {
            // Returns early for no urls or no views, leaving their visibility as it was.
            if (urls == null || urls.size() == 0 || imageViews == null || imageViews.length == 0) {
                return;
            }
            // All views are hidden first so a recycled row keeps no pictures from its earlier
            // review.
            for (ImageView imageView : imageViews) {
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            }
            // Shows min(urls, views) pictures: 6 urls with 4 views shows 4; 2 urls shows the first
            // 2 and the last 2 stay hidden.
            int length = urls.size() <= imageViews.length ? urls.size() : imageViews.length;
            for (int i = 0; i < length; i++) {
                imageViews[i].setVisibility(View.VISIBLE);
                ImageView finalIv = imageViews[i];
                final int index = i;
                // The index is copied into a final local so each click opens the viewer at its own
                // picture in the full entities list.
                imageViews[i].setOnClickListener(v -> openPicture(entities, index, finalIv));
                ImageLoader2.getInstance().loadUrl(mContext, urls.get(i), imageViews[i]);
            }
        }

        @Override
        protected void convert(final ViewHolder holder, final ReviewsEntity entity, final int position) {
            // The top spacer is hidden only for the row at position 1.
            holder.setVisible(R.id.view_top, position != 1);
            ImageLoader2.getInstance().loadUrl(mContext, entity.avatar, holder.getView(R.id.iv_avatar));
            holder.setText(R.id.tv_nickname, entity.userName);
            holder.setText(R.id.tv_date, FormatUtil.formatMonthDayYearTimeAbbr(entity.reviewTime));
            ((RmDisplayRatingBarView) holder.getView(R.id.view_rating_bar)).setScore(entity.score);
            final TextView tvContent = holder.getView(R.id.tv_content);
            tvContent.setText(entity.content);
            final View viewMore = holder.getView(R.id.ll_content_more);
            // Posting defers the ellipsis check until the TextView has handled the new text.
            tvContent.post(() -> updateMoreVisibility(viewMore, tvContent));
            viewMore.setOnClickListener(v -> expandContent(tvContent, viewMore, v));

            // The image area shows only when the review has at least one url.
            holder.setVisible(R.id.view_round, entity.getUrls() != null && entity.getUrls().size() != 0);
            ReviewsContentView reviewsContentView = holder.getView(R.id.rv_view);
            reviewsContentView.setData(entity.getUrls(), entity.getCycleEntities());
            reviewsContentView.setImageClickListener(() -> openReviewsViewer());
            holder.setText(R.id.tv_phone_info, String.format(productInfoFormat, entity.productName, entity.getColorName(), entity.skuSpec));
            ImageView levelIv = holder.getView(R.id.iv_level);
            boolean showLevel = entity.isShowLevel();
            // The level badge shows only when isShowLevel is true; the view is passed through
            // ImageInfo with a 14dp height before the logo loads.
            if (!showLevel) {
                levelIv.setVisibility(View.GONE);
            } else {
                levelIv.setVisibility(View.VISIBLE);
                ImageInfo imageInfo = new ImageInfo(entity.nicknameLogoUrl);
                imageInfo.dealWH(37, 14).refreshViewWHByHeight(levelIv, DensityUtil.dp2px(14));
                ImageLoader2.getInstance().loadUrl(mContext, entity.nicknameLogoUrl, levelIv);
            }
            holder.setOnClickListener(R.id.ll_like, new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Order matters: if the agreement helper returns true the click stops there; a
                    // logged-out user is sent to login; only a logged-in user with a presenter
                    // sends the like.
                    if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(getActivity())) {
                        return;
                    }
                    if (!StoreUserSession.getInstance().isLoggedIn()) {
                        RmStoreActivityStartHelper.get().startLogin(getActivity());
                    } else if (mPresent != null) {
                        mPresent.reviewsLike(entity);
                    }
                }
            });
            // Icon and count are read from the entity on each bind, which is how the full redraw
            // in reviewsLikeResult shows a new like state.
            holder.setImageResource(R.id.iv_like, entity.isLike ? R.drawable.store_reviews_liked : R.drawable.store_reviews_like_normal);
            holder.setText(R.id.tv_like_num, FormatUtil.intToString(entity.likeNum));
            // The review block, the comment button and the whole row each open the detail page by
            // reviewsNo.
            holder.setOnClickListener(R.id.ll_review_parent, view -> openDetail(entity, view));
            holder.setOnClickListener(R.id.ll_comment, view -> openDetailFromComment(entity, view));
            holder.setText(R.id.tv_comment_num, entity.replyNum);
            // The reply block shows only for a non-empty reply text; its pictures use up to four
            // image views.
            if (entity.replyInfo != null && !TextUtils.isEmpty(entity.replyInfo.reply)) {
                holder.setVisible(R.id.ll_reply, true);
                TextView tvReplyContent = holder.getView(R.id.tv_reply_content);
                tvReplyContent.setText(entity.replyInfo.getReplySs(mContext));
                final View replyMoreContent = holder.getView(R.id.ll_reply_content_more);
                tvReplyContent.post(() -> updateReplyMoreVisibility(replyMoreContent, tvReplyContent));
                replyMoreContent.setOnClickListener(v -> expandReplyContent(tvReplyContent, replyMoreContent, v));
                ArrayList<String> replyUrls = entity.replyInfo.getUrls();
                if (replyUrls == null || replyUrls.size() == 0) {
                    holder.setVisible(R.id.ll_reply_picture, false);
                } else {
                    holder.setVisible(R.id.ll_reply_picture, true);
                    loadImages(replyUrls, entity.replyInfo.getCycleEntities(),
                            (ImageView) holder.getView(R.id.iv_reply_content1),
                            (ImageView) holder.getView(R.id.iv_reply_content2),
                            (ImageView) holder.getView(R.id.iv_reply_content3),
                            (ImageView) holder.getView(R.id.iv_reply_content4));
                }
            } else {
                holder.setVisible(R.id.ll_reply, false);
            }
            ReviewsTagView reviewsTagView = holder.getView(R.id.view_reviews_tags);
            // Row tags: at most 3, small text, rebuilt on every bind from reviewsLabelDtoList.
            reviewsTagView.setMaxItems(3)
                    .setTagBackground(R.drawable.store_common_radius100_f9f9f9)
                    .setTagTextColor(R.color.store_color_666666)
                    .setTagTextSize(TextSizeConfig.SMALL)
                    .setTagPadding(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8),
                            getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_3),
                            getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8),
                            getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_3));
            reviewsTagView.setTags(entity.reviewsLabelDtoList);
            (holder.getConvertView()).setOnClickListener(v -> openDetailFromItem(entity, v));
            // Called on every bind, so a row scrolled back into view is recorded again.
            ReviewTracker.getInstance().record(entity.reviewsNo);
        }

    }

    //仅查看当前型号时才按sku查询
    private String getDefaultSkuId() {
        return mCurrentProductOnly ? mDefaultSkuId : "";
    }

    private ReviewsQueryEntity getQueryParams() {
        // Mirrors the filters getDataWithLabelState sends, including the toggle-dependent sku, so
        // the viewer's query matches the list.
        ReviewsQueryEntity params = new ReviewsQueryEntity();
        params.productId = mProductId;
        params.queryType = mReviewsType;
        params.withImages = mWithImages;
        params.skuId = getDefaultSkuId();
        params.withPraise = mWithPraise;
        params.labelIds = mDefaultLabelId;
        return params;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter that is not a ReviewsPresent makes this cast throw ClassCastException.
        mPresent = (ReviewsPresent) presenter;
    }

    @Override
    public void showEmptyView() {
        // An empty result also counts as a finished load for showLoadingView; the refresh is
        // stopped with no next page and the list is hidden.
        mIsSuccessed = true;
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(2);
        mContentXrv.stopRefresh(true, false);
        mContentXrv.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean hasNext) {
        mIsSuccessed = true;
        // A refresh brings the list back over the base view; a load-more only ends the loading
        // footer, with hasNext telling XRecyclerView whether more pages can load.
        if (isRefresh) {
            mContentXrv.stopRefresh(true, hasNext);
            mContentXrv.setVisibility(View.VISIBLE);
            mBaseView.setState(4);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentXrv.stopLoadMore(true, hasNext);
        }
        // After the last page the hidden-review count is requested; the footer is hidden at the
        // end of each success, and refreshReviewsHiddenNum is what shows it again.
        if (!hasNext) {
            mPresent.getReviewsHiddenCount(mProductId, getDefaultSkuId());
        }
        mFooterViewLl.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(boolean isRefresh, String errorMsg) {
        // A failed refresh shows the error view with its retry only when no rows are loaded;
        // otherwise the list stays. A failed load-more just ends loading with no next page.
        if (isRefresh) {
            if (mEntities == null || mEntities.size() == 0) {
                mContentXrv.stopRefresh(false, false);
                mContentXrv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(3);
            } else {
                mBaseView.setState(4);
                mBaseView.setVisibility(View.GONE);
                mContentXrv.stopRefresh(false, false);
            }
        } else {
            mContentXrv.stopLoadMore(false, false);
        }
        // Every error ends with a toast of errorMsg.
        ToastUtil.show(errorMsg);
    }

    @Override
    public void showLoadingView() {
        // Before the first success the list is hidden behind the loading view; afterwards it stays
        // visible under it.
        if (!mIsSuccessed) {
            mContentXrv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }
}
