/*
 * Shows one product's reviews as a list, with a header (average score, two rows of filter tags, a
 * sort control and an only-current-model toggle) and a footer (hidden-review link and empty hint).
 * The current filter lives in fields: sort type, label id, praise and image flags, and the sku
 * toggle. Each fetch reads those fields and passes them to the presenter through
 * getReviewsScoreLabel or getDataWithLabelState. The presenter answers through the contract
 * callbacks: refreshReviewsScoreAndLabel rebuilds the header tags, refreshList and loadList
 * replace or append the shared entity list, and the show*View methods switch between the list and
 * the LoadBaseView states. initViews uses the wrapper that init builds, so init has to run first.
 */
package com.rm.store.buy.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.tracking.annotation.PageTrack;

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
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.ReviewsContract;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.model.entity.ReviewsQueryEntity;
import com.rm.store.buy.model.entity.ReviewsReplyEntity;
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

import tracking.ReviewTracker;

/**
 * 评论列表页
 */
@PageTrack(pid = "reviews")
public class ReviewsActivity extends StoreBaseActivity implements ReviewsContract.View {
    /**
     * Set only through setPresenter, so every call made through it relies on that having happened
     * first.
     */
    private ReviewsPresent mPresent;
    private HeaderAndFooterWrapper mWrapper;
    private XRecyclerView mContentXrv;
    private LoadBaseView mBaseView;
    /**
     * 没有数据的提示
     */
    private LinearLayout mCommentEmptyLl;
    /**
     * 产品id
     */
    private String mProductId = "";
    /**
     * 评论标签id
     */
    private String mDefaultLabelId = "";
    /**
     * Created once in the constructor and handed to the adapter in init. refreshList and loadList
     * change it in place and never replace it.
     */
    private ArrayList<ReviewsEntity> mEntities;
    /**
     * 评论评分与标签
     */
    private ReviewsScoreEntity mAllScoreEntity;
    private TextView mScoreAllTv;
    private RmDisplayRatingBarView mScoreRb;
    private TextView mScoreAllHintTv;
    private ReviewsTagView mProductTags;
    private ReviewsTagView mFunctionTags;
    private TextView mReviewsSortTypeTv;
    private ImageView mReviewsTypeIv;
    /**
     * sku 相关
     */
    private String mDefaultSkuId = "";
    private ImageView mCurrentProductOnlyIv;
    /**
     * 评论排序分类
     */
    private int mReviewsType = 1;
    /**
     * Becomes true after the first empty or successful response. From then on showLoadingView
     * leaves the list visible while a reload runs.
     */
    private boolean mIsSuccessed;
    private ReviewSortPopup mSortTypePw;
    private boolean mCurrentProductOnly;//评论筛选，是否只看当前机型
    /**
     * 尾部
     */
    private LinearLayout mFooterViewLl;
    private TextView mFooterTextTv;
    /**
     * At most one of this and mWithPraise is true: the function-tag listener derives both from one
     * summaryType, and the product-tag listener clears both.
     */
    private boolean mWithImages;
    private boolean mWithPraise;
    /**
     * Tag captions loaded in init. refreshReviewsScoreAndLabel writes them into the function tags
     * according to summaryType.
     */
    private String mPraise;
    private String mImages;
    private String mAll;

    public ReviewsActivity() {
        mEntities = new ArrayList<>();
    }

    /**
     * 跳转评论列表页
     *
     * @param aty          当前activity
     * @param productId    产品id
     * @param labelName    评论标签id
     * @param currentSkuId 当前展示sku——id，用于筛选当前机型评论
     */
    public static void start(Activity aty, String productId, String labelName, String currentSkuId) {
        // Opens ReviewsQAEvaluationActivity instead of this class directly, passing 0 ahead of the
        // product, label and sku arguments.
        ReviewsQAEvaluationActivity.start(aty,0, productId, labelName, currentSkuId);
    }

    @Override
    public void getDataByFirst() {
        // Shows the loading state and asks only for the score and label summary, using the label
        // id from the intent and an empty sku.
        super.getDataByFirst();
        showLoadingView();
        mPresent.getReviewsScoreLabel(mProductId, mDefaultLabelId, "", mReviewsType);
    }

    @Override
    public void getDataWithLabelState(boolean isRefresh, String productId, int mReviewsType, boolean mWithImages,
                                         String skuId, boolean mWithPraise, String mDefaultLabelId) {
        // The skuId argument is not used; the sku comes from getDefaultSkuId(), so the
        // only-current-model toggle decides it. The other values are passed through as given.
        mPresent.getReviews(isRefresh, productId, mReviewsType, mWithImages, getDefaultSkuId(), mWithPraise, mDefaultLabelId);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registers the presenter, built with this view, as a lifecycle observer. mPresent itself
        // is filled in by setPresenter.
        getLifecycle().addObserver(new ReviewsPresent(this));
        mWrapper = new HeaderAndFooterWrapper<>(new ReviewsAdapter(this, R.layout.store_item_reviews_all, mEntities));
        // Product id, default label id and sku id come from the intent extras "product_id",
        // "reviews_type" and "sku_id".
        mProductId = getIntent().getStringExtra("product_id");
        mDefaultLabelId = getIntent().getStringExtra("reviews_type");
        mDefaultSkuId = getIntent().getStringExtra("sku_id");
        mPraise = getString(R.string.store_reviews_praise);
        mImages = getString(R.string.store_reviews_images);
        mAll = getString(R.string.store_all);

        // With no product id the activity is finished, because every query is keyed on the product
        // id.
        if (TextUtils.isEmpty(mProductId)) {
            finish();
        }
    }

    /**
     * header
     */
    @Override
    public View initHeadView() {
        // Inflated against mContentXrv with attachToRoot false, so the header takes the list's
        // layout params without being added to it; the wrapper adds it.
        View headView = LayoutInflater.from(this).inflate(R.layout.store_head_reviews_all, mContentXrv, false);
        mScoreAllTv = headView.findViewById(R.id.tv_score_all);
        mScoreRb = headView.findViewById(R.id.view_rating_bar);
        mScoreAllHintTv = headView.findViewById(R.id.tv_score_all_hint);
        mReviewsSortTypeTv = headView.findViewById(R.id.tv_reviews_sort_type);
        mReviewsTypeIv = headView.findViewById(R.id.iv_reviews_type);
        LinearLayout mReviewsTypeLl = headView.findViewById(R.id.ll_reviews_type);
        // The sort popup is built on the first tap and reused afterwards, so its listeners are
        // attached only once.
        mReviewsTypeLl.setOnClickListener(v -> {
            if (mSortTypePw == null) {
                mSortTypePw = new ReviewSortPopup(this);
                mSortTypePw.setOnSortTypeChangeListener((type, resId) -> {
                    mReviewsSortTypeTv.setText(type);
                    // The second callback value is stored as the query type, and the first page is
                    // reloaded with a refresh under the loading view.
                    mReviewsType = resId;
                    showLoadingView();
                    getDataWithLabelState(true, mProductId, mReviewsType, mWithImages, mDefaultSkuId, mWithPraise, mDefaultLabelId);
                });
                // popupwindow消失的时候恢复成0度
                mSortTypePw.setOnDismissListener(() -> {
                    // Turns the arrow back from 180 to 0 degrees over 500 ms, mirroring the
                    // rotation started when the popup opens.
                    ObjectAnimator rotate2 = ObjectAnimator.ofFloat(mReviewsTypeIv, "rotation", 180, 0);
                    rotate2.setDuration(500);
                    rotate2.start();
                });
            }
            // popupwindow显示的时候旋转180度
            ObjectAnimator rotate1 = ObjectAnimator.ofFloat(mReviewsTypeIv, "rotation", 0, 180);
            rotate1.setDuration(500);
            rotate1.start();
            // Drops the popup below the arrow icon with a vertical offset of 16 dp in pixels minus
            // 6.
            mSortTypePw.showAsDropDown(mReviewsTypeIv, 0, DensityUtil.dp2px(16.0F) - 6);
        });
        mCurrentProductOnlyIv = headView.findViewById(R.id.iv_current_product_only);
        LinearLayout mCurrentProductOnlyLl = headView.findViewById(R.id.ll_current_product_only);
        mCurrentProductOnlyLl.setOnClickListener(v -> {
            // 只看当前机型
            mCurrentProductOnly = !mCurrentProductOnly;
            // The check icon follows the toggled flag. The request below then reads the flag
            // through getDefaultSkuId().
            mCurrentProductOnlyIv.setImageResource(mCurrentProductOnly ? R.drawable.store_common_oval2_check : R.drawable.store_common_oval2_uncheck);
            showLoadingView();
            // 点击如果有切换标签  则重置选中标签
            mDefaultLabelId = "";
            // Reloads the score and tag summary with an empty label id and the sku chosen by the
            // toggle. refreshReviewsScoreAndLabel then resets the tags and selects the first
            // function tag, since mDefaultLabelId is empty.
            mPresent.getReviewsScoreLabel(mProductId, "", getDefaultSkuId(), mReviewsType);
        });
        mProductTags = headView.findViewById(R.id.view_reviews_tags_1);
        mProductTags.setMaxItems(6)
                .setTagBackground(R.drawable.store_common_selector_radius100_f7f7f7_ffc915)
                .setTagTextColor(R.color.store_selector_666666_000000)
                .setTagTextSize(TextSizeConfig.FILTER_TAG_SIZE)
                .setClickMode(true, false);
        // Choosing a product tag filters by its labelId and clears the praise and image flags and
        // the function-tag selection, so the two rows never filter at the same time.
        mProductTags.setSelectChangeListener(data -> {
            mWithImages = false;
            mWithPraise = false;
            mDefaultLabelId = data.labelId;
            mFunctionTags.clearSelection();
            getDataWithLabelState(true, mProductId, mReviewsType, mWithImages, mDefaultSkuId, mWithPraise, mDefaultLabelId);
        });
        mFunctionTags = headView.findViewById(R.id.view_reviews_tags_2);
        mFunctionTags.setMaxItems(6)
                .setTagBackground(R.drawable.store_common_selector_radius20_f9f9f9_ffffff_stoke_000000)
                .setTagTextColor(R.color.store_selector_333333_000000)
                .setTagTextSize(TextSizeConfig.FILTER_TAG_SIZE)
                .setClickMode(true, false);
        // Choosing a function tag clears the label id and the product-tag selection. summaryType 1
        // sets praise only, 2 sets images only, and any other value, such as 0, clears both.
        mFunctionTags.setSelectChangeListener(data -> {
            mDefaultLabelId = "";
            mProductTags.clearSelection();
            mWithPraise = data.summaryType == 1;
            mWithImages = data.summaryType == 2;
            getDataWithLabelState(true, mProductId, mReviewsType, mWithImages, mDefaultSkuId, mWithPraise, mDefaultLabelId);
        });
        return headView;
    }

    /**
     * 显示全部评论或指定SKU分类评论，获取评论数据时需要使用skuId参数
     */
    private String getDefaultSkuId() {
        //评论筛选，是否只看当前机型 true则向服务器传入当前机型skuid
        return mCurrentProductOnly ? mDefaultSkuId : "";
    }

    /**
     * Bundles the current filter for the viewer screen, using the same sku rule as the list
     * fetches.
     */
    private ReviewsQueryEntity getQueryParams() {
        ReviewsQueryEntity query = new ReviewsQueryEntity();
        query.productId = mProductId;
        query.queryType = mReviewsType;
        query.withImages = mWithImages;
        query.skuId = getDefaultSkuId();
        query.withPraise =mWithPraise;
        query.labelIds = mDefaultLabelId;
        return query;
    }

    /**
     * footer
     */
    private View initFooterView() {
        // Footer with the hidden-review link, kept hidden until refreshReviewsHiddenNum reports a
        // positive count, and the empty hint.
        View footView = LayoutInflater.from(this).inflate(R.layout.store_foot_reviews_list, mContentXrv, false);
        mFooterViewLl = footView.findViewById(R.id.ll_review_hidden_parent);
        mFooterTextTv = footView.findViewById(R.id.tv_review_hidden_hint);
        mCommentEmptyLl = footView.findViewById(R.id.ll_comment_empty);
        // Opens the hidden-review list for the same product and the sku picked by the toggle.
        mFooterTextTv.setOnClickListener(v -> {
            // 进入隐藏评论页
            ReviewsHiddenActivity.start(this, mProductId, getDefaultSkuId());
        });
        return footView;
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        mContentXrv = findViewById(R.id.xrv_content);
        // The header and footer have to be added to the wrapper before it is set as the adapter.
        mWrapper.addHeaderView(initHeadView());
        mWrapper.addFootView(initFooterView());
        mContentXrv.setAdapter(mWrapper);
        mContentXrv.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh asks for the first page again (isRefresh true) and load-more asks for
        // the next one, both with the current filter fields.
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onLoad() {
                getDataWithLabelState(false, mProductId, mReviewsType, mWithImages, mDefaultSkuId, mWithPraise, mDefaultLabelId);
            }

            @Override
            public void onRefresh() {
                getDataWithLabelState(true, mProductId, mReviewsType, mWithImages, mDefaultSkuId, mWithPraise, mDefaultLabelId);
            }
        });
        mBaseView = findViewById(R.id.view_base);
        // Retrying after an error reruns the first load: the score and label summary with the
        // intent's label id.
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_reviews);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Cast to ReviewsPresent, so a presenter of any other type throws ClassCastException here.
        mPresent = (ReviewsPresent) presenter;
    }

    @Override
    public void showLoadingView() {
        // Before any success the list is hidden so only the loading state shows. Afterwards the
        // old list stays visible underneath.
        if (!mIsSuccessed) {
            mContentXrv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    @Override
    public void showEmptyView() {
        // An empty result also counts as a success, so later loads keep the list visible. The base
        // view shows state 2 and the list is hidden.
        mIsSuccessed = true;
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(2);
        mContentXrv.refreshComplete(true, false);
        mContentXrv.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(boolean isRefresh, String errorMessage) {
        // A failed refresh with no loaded items hides the list and shows base state 3. With items
        // already shown it keeps them and hides the base view. A failed load-more only ends the
        // load-more. Every case shows the message as a toast.
        if (isRefresh) {
            if (mEntities == null || mEntities.size() == 0) {
                mContentXrv.refreshComplete(false, false);
                mContentXrv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(3);
            } else {
                mBaseView.setState(4);
                mBaseView.setVisibility(View.GONE);
                mContentXrv.refreshComplete(false, false);
            }
        } else {
            mContentXrv.loadMoreComplete(false, false);
        }
        ToastUtil.show(errorMessage);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean hasMore) {
        mIsSuccessed = true;
        if (isRefresh) {
            mContentXrv.refreshComplete(true, hasMore);
            mContentXrv.setVisibility(View.VISIBLE);
            mBaseView.setState(4);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentXrv.loadMoreComplete(true, hasMore);
        }
        // Only when no further page exists is the hidden-review count requested, so the footer
        // link can appear at the end of the list.
        if (!hasMore) {
            mPresent.getReviewsHiddenCount(mProductId, getDefaultSkuId());
        }
        // 初始化footer
        mFooterViewLl.setVisibility(View.GONE);
    }

    @Override
    public void refreshReviewsHiddenNum(int hiddenReviewsNum) {
        // A count of 0 or less keeps the footer hidden. Otherwise the count is formatted into the
        // hint string, for example 3 gives the text with "3" in it.
        if (hiddenReviewsNum > 0) {
            mFooterViewLl.setVisibility(View.VISIBLE);
            mFooterTextTv.setText(String.format(
                    getString(R.string.store_review_hidden_hint_text), String.valueOf(hiddenReviewsNum)));
        } else {
            mFooterViewLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshReviewsScoreAndLabel(ReviewsScoreEntity scoreEntity) {
        // A null summary leaves the header unchanged.
        if (scoreEntity == null)
            return;
        // The empty hint in the footer shows only when totalNum is 0.
        mCommentEmptyLl.setVisibility(scoreEntity.totalNum == 0 ? View.VISIBLE : View.GONE);
        mAllScoreEntity = scoreEntity;
        mScoreAllTv.setText(String.valueOf(scoreEntity.scoreAvg));
        mScoreRb.setScore(scoreEntity.scoreAvg);

        String totalNum = scoreEntity.getTotalNum();
        String format = String.format(getResources().getString(R.string.store_product_details_review_total_score_hint),
                totalNum);
        SpannableString ss = new SpannableString(format);

        // The bold span uses fixed offsets per region. For China it covers 6 up to length+7; for a
        // totalNum of "120" that is characters 6 to 10. Indonesian covers 1 to length+1, and the
        // rest 23 to length+24. If the format string is changed, these offsets have to change with
        // it.
        if (RegionHelper.get().isChina()) {
            ss.setSpan(new StyleSpan(Typeface.BOLD), 6, totalNum.length() + 7,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(RegionHelper.get().isIndonesian()){
            ss.setSpan(new StyleSpan(Typeface.BOLD), 1, totalNum.length() + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(new StyleSpan(Typeface.BOLD), 23, totalNum.length() + 24,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mScoreAllHintTv.setText(ss);
        // With no label summary list both tag rows are hidden, and nothing is selected.
        if (scoreEntity.reviewsLabelSummaryList == null) {
            if (mProductTags.getVisibility() == View.VISIBLE) {
                mProductTags.setVisibility(View.GONE);
            }
            if (mFunctionTags.getVisibility() == View.VISIBLE) {
                mFunctionTags.setVisibility(View.GONE);
            }
        } else {
            // Selections are cleared before new tags are set, so no earlier choice carries over
            // onto the rebuilt rows.
            mProductTags.clearSelection();
            mFunctionTags.clearSelection();
            List<ReviewsTagEntity> productReviewsTagList = scoreEntity.getProductLabelList();
            mProductTags.setTags(productReviewsTagList);
            List<com.rm.store.buy.model.entity.ReviewsTagEntity> functionReviewsTagList = scoreEntity.getFunctionLabelLabel();
            // Overwrites labelName by summaryType: 0 becomes the "all" string, 1 praise, 2 images.
            // Other types keep the name they came with.
            for (ReviewsTagEntity reviewsTagEntity : functionReviewsTagList) {
                if (reviewsTagEntity.summaryType == 0) {
                    reviewsTagEntity.labelName = mAll;
                } else if (reviewsTagEntity.summaryType == 1) {
                    reviewsTagEntity.labelName = mPraise;
                } else if (reviewsTagEntity.summaryType == 2) {
                    reviewsTagEntity.labelName = mImages;
                }
            }
            mFunctionTags.setTags(scoreEntity.functionLabelList);

            // 存在默认评论标签id，需要处理该选中标签
            if (!TextUtils.isEmpty(mDefaultLabelId) && productReviewsTagList != null && productReviewsTagList.size() != 0) {
                // Selects the first product tag whose labelId equals the default id. If none
                // matches, no tag is selected. When the id is empty or the product list is empty,
                // the else branch selects function tag 0 instead.
                for (int i = 0; i < productReviewsTagList.size(); i++) {
                    if (productReviewsTagList.get(i).labelId.equals(mDefaultLabelId)) {
                        // 当前机型全部评论标签列表中存在默认标签
                        mProductTags.select(i, false);
                        break;
                    }
                }
            } else {
                // 首次默认，默认选中全部标签
                mFunctionTags.select(0, false);
            }
        }
    }

    @Override
    public void loadList(List<ReviewsEntity> entities) {
        if (entities != null) {
            mEntities.addAll(entities);
        }
        // The wrapper is notified rather than the inner adapter, so header and footer positions
        // stay in step.
        mWrapper.notifyDataSetChanged();
    }

    @Override
    public void refreshList(List<ReviewsEntity> entities) {
        // Cleared in place so the list the adapter received stays the one being filled. A null
        // argument leaves the list empty.
        mEntities.clear();
        if (entities != null) {
            mEntities.addAll(entities);
        }
        mWrapper.notifyDataSetChanged();
    }

    @Override
    public void reviewsLikeResult(boolean isLike, String reviewsNo) {
        // Only a true result redraws the rows. reviewsNo is not used to pick a row; the whole
        // wrapper is redrawn.
        if (isLike) {
            mWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Binds one ReviewsEntity per row of store_item_reviews_all, reading mEntities, mPresent and
     * the filter fields of the enclosing activity.
     */
    private class ReviewsAdapter extends CommonAdapter<ReviewsEntity> {

        String productInfoFormat;

        public ReviewsAdapter(Context context, int layoutId, List<ReviewsEntity> datas) {
            super(context, layoutId, datas);
            // The product-info format is read once here and filled per row with product name,
            // color name and sku spec.
            productInfoFormat = ReviewsActivity.this.getResources().getString(R.string.store_phone_info_all);
        }

        // 查看图片  查看评论  查看回复
        private void openViewer(){
            // Opens the viewer with the whole loaded list and the current query parameters, not
            // only the tapped row.
            ReviewsViewerActivity.start(ReviewsActivity.this, mEntities, true, getQueryParams());
        }

        private void openReviewDetail(ReviewsEntity entity,View view) {
            ReviewsDetailActivity.start(ReviewsActivity.this, entity.reviewsNo);
        }

        private void openCommentDetail(ReviewsEntity entity, View view) {
            // 进入评论详情页
            ReviewsDetailActivity.start(ReviewsActivity.this, entity.reviewsNo);
        }

        private void openReplyDetail(ReviewsEntity entity, View view) {
            // 进入评论详情页
            ReviewsDetailActivity.start(ReviewsActivity.this, entity.reviewsNo);
        }

        /**
         * 预览图片
         */
        private void previewPicture(ArrayList mPreviewUrlList, int indexCurrentItem, View v) {
            PictureViewerActivity.startPreview(ReviewsActivity.this, mPreviewUrlList, indexCurrentItem);
        }

        /**
         * Returns without changes when there are no urls or no views, so earlier visibility stays.
         */
        private void bindPictures(ArrayList<String> list, ArrayList<CycleEntity> entities, ImageView... views) {
            if (list == null || list.size() == 0 || views == null || views.length == 0)
                return;
            // Hides every slot first, so a row that shows fewer pictures than before leaves no
            // stale images.
            for (ImageView imageView : views) {
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            }
            // Fills min(list size, view count) slots. Six urls and four views show four; two urls
            // show the first two.
            int min = list.size() > views.length ? views.length : list.size();
            for (int i = 0; i < min; i++) {
                views[i].setVisibility(View.VISIBLE);
                final int indexCurrentItem = i;
                // A click previews from the entities list, not from the url list, starting at the
                // slot's index.
                views[i].setOnClickListener(v -> previewPicture( entities, indexCurrentItem, v));
                ImageLoader2.getInstance().loadUrl(mContext, list.get(i), views[i]);
            }
        }

        @Override
        protected void convert(ViewHolder holder, ReviewsEntity reviewsEntity, int position) {
            // The top view is hidden only for position 1 and shown for all other positions.
            holder.setVisible(R.id.view_top, position != 1);
            ImageLoader2.getInstance().loadUrl(mContext, reviewsEntity.avatar, holder.getView(R.id.iv_avatar));
            holder.setText(R.id.tv_nickname, reviewsEntity.userName);
            holder.setText(R.id.tv_date, FormatUtil.formatMonthDayYearTimeAbbr(reviewsEntity.reviewTime));
            ((RmDisplayRatingBarView) holder.getView(R.id.view_rating_bar)).setScore(reviewsEntity.score);
            holder.setText(R.id.tv_content, reviewsEntity.content);
            // The round view shows only when the review has at least one url.
            holder.setVisible(R.id.view_round, reviewsEntity.getUrls() != null && reviewsEntity.getUrls().size() != 0);
            ReviewsContentView contentView = holder.getView(R.id.rv_view);
            contentView.setData(reviewsEntity.getUrls(),reviewsEntity.getCycleEntities());
            // Tapping any image in the content view opens the viewer rather than a single-picture
            // preview.
            contentView.setImageClickListener(() -> openViewer());

            holder.setText(R.id.tv_phone_info, String.format(productInfoFormat, reviewsEntity.productName, reviewsEntity.getColorName(), reviewsEntity.skuSpec));
            final ImageView user_level_tag = holder.getView(R.id.iv_level);
            // When the level is shown, the logo view is sized from a 37 by 14 ratio at a height of
            // 14 dp before loading the image.
            if (reviewsEntity.isShowLevel()) {
                user_level_tag.setVisibility(View.VISIBLE);
                new ImageInfo(reviewsEntity.nicknameLogoUrl).
                        dealWH(37,14).
                        refreshViewWHByHeight(user_level_tag, DensityUtil.dp2px(14.0F));
                ImageLoader2.getInstance().
                        loadUrl(mContext, reviewsEntity.nicknameLogoUrl, user_level_tag);
            } else {
                user_level_tag.setVisibility(View.GONE);
            }
            // OnSingleClickListener is used for the like button. When
            // showUserAgreementAdditionalFunctionDialog returns true, nothing else happens.
            holder.setOnClickListener(R.id.ll_like, new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // If the user is not logged in, login is started and no like is sent.
                    if (!RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(ReviewsActivity.this)) {
                        if (!StoreUserSession.getInstance().isLoggedIn()) {
                            RmStoreActivityStartHelper.get().startLogin(ReviewsActivity.this);
                            return;
                        }
                        // The like is sent only when a presenter has been set. Its result comes
                        // back through reviewsLikeResult.
                        if (null != mPresent) {
                            mPresent.reviewsLike(reviewsEntity);
                        }
                    }
                }
            });
            holder.setImageResource(R.id.iv_like, reviewsEntity.isLike ?
                    R.drawable.store_reviews_liked : R.drawable.store_reviews_like_normal);
            holder.setText(R.id.tv_like_num, FormatUtil.intToString(reviewsEntity.likeNum));
            holder.setOnClickListener(R.id.ll_review_parent, v -> openReviewDetail(reviewsEntity,v));
            holder.setOnClickListener(R.id.ll_comment, v -> openCommentDetail(reviewsEntity, v));
            holder.setText(R.id.tv_comment_num, reviewsEntity.replyNum);
            ReviewsReplyEntity replyInfo = reviewsEntity.replyInfo;
            // The reply block shows only for a non-empty reply. Its picture row needs at least one
            // reply url and fills up to four slots.
            if (replyInfo != null && !TextUtils.isEmpty(replyInfo.reply)) {
                holder.setVisible(R.id.ll_reply, true);
                ((TextView) holder.getView(R.id.tv_reply_content)).setText(reviewsEntity.replyInfo.getReplySs(mContext));
                ArrayList<String> replyUrls = reviewsEntity.replyInfo.getUrls();
                if (replyUrls != null && replyUrls.size() != 0) {
                    holder.setVisible(R.id.ll_reply_picture, true);
                    bindPictures(replyUrls, reviewsEntity.replyInfo.getCycleEntities(),
                            (ImageView) holder.getView(R.id.iv_reply_content1),
                            (ImageView) holder.getView(R.id.iv_reply_content2),
                            (ImageView) holder.getView(R.id.iv_reply_content3),
                            (ImageView) holder.getView(R.id.iv_reply_content4));
                } else {
                    holder.setVisible(R.id.ll_reply_picture, false);
                }
            } else {
                holder.setVisible(R.id.ll_reply, false);
            }
            ReviewsTagView reviewsTagView = holder.getView(R.id.view_reviews_tags);
            // Tags in a row are capped at three and have no click mode set, unlike the six-tag
            // filter rows in the header.
            reviewsTagView.setMaxItems(3).setTagBackground(R.drawable.store_common_radius100_f7f7f7)
                    .setTagTextColor(R.color.store_selector_666666_000000)
                    .setTagTextSize(TextSizeConfig.ITEM_TAG_SIZE);
            reviewsTagView.setTags(reviewsEntity.reviewsLabelDtoList);
            // A tap anywhere else on the row opens the same detail page as the review and comment
            // taps. Each bind also reports the review number to ReviewTracker, so a rebound row is
            // reported again.
            holder.getConvertView().setOnClickListener(v -> openReplyDetail(reviewsEntity, v));
            //评论数据打点
            ReviewTracker.getInstance().report(reviewsEntity.reviewsNo);
        }
    }

}
