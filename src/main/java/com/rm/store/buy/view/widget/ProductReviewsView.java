/*
 * Shows the product-page reviews block: a header with count, average score, star bar and hint, a
 * single-line row of up to three tags, and a list of at most two reviews. setScore fills the
 * header and tags. setReviews fills the list that backs the adapter and controls whether the block
 * is visible. Taps on "view all", on a row, on a tag or on a review's first image are forwarded to
 * the ReviewsOperatingListener given by setOnReviewsOperatingListener. Each tap except a tag tap
 * first records a click statistic whose position is 0, 1 or 2.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.model.entity.ReviewsScoreEntity;
import com.rm.store.buy.model.entity.ReviewsTagEntity;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.common.widget.RmDisplayRatingBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情评论
 */
public class ProductReviewsView extends FrameLayout {
    /**
     * 评论标题
     */
    private TextView reviewCountText;

    /**
     * 评分
     */
    private TextView totalScoreText;

    /**
     * 星星评分进度条
     */
    private RmDisplayRatingBarView ratingBar;

    /**
     * 得分描述
     */
    private TextView scoreHintText;

    /**
     * 评论Tag
     */
    private ReviewsTagView tagsView;

    /**
     * 多条评论列表
     */
    private RecyclerView reviewList;

    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    private ArrayList<ReviewsEntity> reviews = new ArrayList<>();
    private ReviewsOperatingListener listener;
    private ReviewsAdapter adapter;
    /**
     * Starts empty, so any statistic sent before setReviews reports an empty spu.
     */
    private String spuId = "";

    /**
     * Each constructor sets the layout params first and then builds the child views.
     */
    public ProductReviewsView(@NonNull Context context) {
        super(context);
        initLayoutParams();
        initViews();
    }

    public ProductReviewsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutParams();
        initViews();
    }

    public ProductReviewsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutParams();
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // The adapter is bound to the shared reviews list before the layout exists.
        adapter = new ReviewsAdapter(getContext(), R.layout.store_item_product_details_reviews, reviews);
        // Inflated with no parent, so the layout root's XML layout attributes are dropped and
        // addView at the end supplies default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_details_reviews, null, false);
        view.findViewById(R.id.ll_review_all).setOnClickListener(v -> onReviewAllClick(v));
        TextView titleText = view.findViewById(R.id.tv_review_title);
        titleText.getPaint().setFakeBoldText(true);
        reviewCountText = view.findViewById(R.id.tv_review_title_num);
        totalScoreText = view.findViewById(R.id.tv_review_total_score);
        totalScoreText.getPaint().setFakeBoldText(true);
        ratingBar = view.findViewById(R.id.view_review_total_rating_bar);
        scoreHintText = view.findViewById(R.id.tv_review_total_score_hint);
        reviewList = view.findViewById(R.id.rv_review_content);
        reviewList.setLayoutManager(new LinearLayoutManager(getContext()));
        reviewList.setAdapter(adapter);
        tagsView = view.findViewById(R.id.view_reviews_tags);
        // Limits the tag row to one line and at most three tags.
        tagsView.setMaxLines(1);
        tagsView.setMaxItems(3).setTagTextSize(TextSizeConfig.TAG_TEXT_SIZE).setTagTextColor(R.color.store_color_666666)
                .setTagBackground(R.drawable.store_common_radius100_f9f9f9)
                .setTagPadding(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_12),
                        getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_6),
                        getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_12),
                        getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_6)).setClickMode(true, false);
        // Tag selections go to onTagSelected, which forwards the label id.
        tagsView.setSelectChangeListener(entity -> onTagSelected(entity));
        addView(view);
    }

    /**
     * 初始化布局属性
     */
    private void initLayoutParams() {
        // Cast to FrameLayout's params type; missing params are created, and in every case width
        // becomes MATCH_PARENT and height WRAP_CONTENT.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (null == layoutParams) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * 更多评论点击
     */
    private void onReviewAllClick(View v) {
        // Records position 0, then asks the listener for the full reviews with an empty tag id,
        // meaning no tag filter.
        trackEvent(0, spuId);
        if (null != listener) {
            listener.onTagChanged("");
        }
    }

    /**
     * 标签选中
     */
    private void onTagSelected(ReviewsTagEntity entity) {
        // Forwards the tag's labelId and then clears the selection, so no tag stays highlighted
        // after the tap; no statistic is recorded for tags.
        if (null != listener) {
            listener.onTagChanged(entity.labelId);
        }
        tagsView.clearSelection();
    }

    /**
     * 统计事件
     */
    private void trackEvent(int position, String spuId) {
        // Position 2 is recorded as "reviews_viewer" and any other position as "reviews"; for
        // example, trackEvent(1, "123") sends "reviews" with spu "123" and position "1".
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent(position == 2 ? "reviews_viewer" : "reviews", StoreUserSession.getInstance().isLoggedIn()).build();
        params.put("spu", spuId);
        params.put("position", String.valueOf(position));
        RmStoreStatisticsHelper.getInstance().onEvent("PDProductReviewsV2", "product_detail", params);
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // Guard only; every constructor creates the adapter before this can be called.
        if (null == adapter) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 评论相关接口
     */
    public interface ReviewsOperatingListener {
        /**
         * 评论点击
         */
        void onReviewClick(ReviewsEntity reviewsEntity);

        /**
         * 筛选tag
         */
        void onTagChanged(String tagId);

        /**
         * 图片查看回调
         */
        void onShowReviews(ArrayList<ReviewsEntity> entities);
    }

    /**
     * 评论列表适配器
     */
    private class ReviewsAdapter extends CommonAdapter<ReviewsEntity> {

        public ReviewsAdapter(Context context, int layoutId, List<ReviewsEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ReviewsEntity entity, int position) {
            // Binds one review row; click listeners are set again on every bind because holders
            // are reused for other reviews.
            ImageLoader2.getInstance().loadUrl(mContext, entity.avatar, holder.getView(R.id.iv_avatar));
            TextView nicknameText = holder.getView(R.id.tv_nickname);
            nicknameText.getPaint().setFakeBoldText(true);
            nicknameText.setText(entity.userName);
            ImageView levelImage = holder.getView(R.id.iv_level);
            // When the level badge is shown, its view is sized through ImageInfo from a 37 × 14
            // reference and a 14 dp height before the logo loads.
            if (entity.isShowLevel()) {
                levelImage.setVisibility(View.VISIBLE);
                new ImageInfo(entity.nicknameLogoUrl).dealWH(37.0F, 14.0F).refreshViewWHByHeight(levelImage, DensityUtil.dp2px(14.0F));
                ImageLoader2.getInstance().loadUrl(ProductReviewsView.this.getContext(), entity.nicknameLogoUrl, levelImage);
            } else {
                levelImage.setVisibility(View.GONE);
            }
            RmDisplayRatingBarView ratingBar = holder.getView(R.id.view_rating_bar);
            ratingBar.setScore(entity.score);
            holder.setText(R.id.tv_content, entity.content);
            ArrayList<String> urls = entity.getUrls();
            // Without images the first image slot is made INVISIBLE, so it keeps its space;
            // otherwise only the first URL is loaded.
            if (null == urls || urls.size() == 0) {
                holder.getView(R.id.iv_content1).setVisibility(View.INVISIBLE);
            } else {
                holder.setVisible(R.id.iv_content1, true);
                ImageLoader2.getInstance().loadUrl(mContext, urls.get(0), holder.getView(R.id.iv_content1));
            }
            holder.getView(R.id.iv_content1).setOnClickListener(v -> onContentImageClick(entity, v));
            holder.getConvertView().setOnClickListener(v -> onItemClick(v));
        }

        /**
         * 点击第一张图片，查看评论图片
         */
        private void onContentImageClick(ReviewsEntity entity, View v) {
            // The statistic is recorded even when no listener is set.
            trackEvent(2, spuId);
            if (null == listener) {
                return;
            }
            ArrayList<CycleEntity> entities = entity.getCycleEntities();
            if (null == entities || entities.size() == 0) {
                return;
            }
            // Marks the first image as selected only for the length of the onShowReviews call and
            // clears it once the call returns.
            entities.get(0).isSelected = true;
            // Passes the whole displayed list of up to two reviews, not just the tapped entry.
            listener.onShowReviews(reviews);
            entities.get(0).isSelected = false;
        }

        /**
         * 条目点击
         */
        private void onItemClick(View v) {
            // A row tap is recorded as position 1 and then acts like "view all": the listener gets
            // an empty tag id.
            trackEvent(1, spuId);
            if (null != listener) {
                listener.onTagChanged("");
            }
        }
    }

    /**
     * 设置评论
     */
    public void setReviews(List<ReviewsEntity> entities, String spuId) {
        // spuId is stored before the size check, so statistics use it even when the block is
        // hidden.
        this.spuId = spuId;
        int size = entities == null ? 0 : entities.size();
        // An empty or null list hides the block but leaves the previously shown reviews in the
        // shared list.
        if (size == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            reviews.clear();
            // At most two reviews are kept; with five entries only the first two are copied, and
            // addAll copies them out of the subList view.
            if (size <= 2) {
                reviews.addAll(entities);
            } else {
                reviews.addAll(entities.subList(0, 2));
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置评论信息
     */
    public void setScore(ReviewsScoreEntity entity) {
        // A null score hides the whole block, but a later setReviews with entries makes it visible
        // again, so the order of the two calls decides the final state.
        if (null == entity) {
            setVisibility(View.GONE);
            return;
        }
        // The title is formatted from the totalNum field and the hint from getTotalNum().
        String totalNum = entity.getTotalNum();
        reviewCountText.setText(String.format(getResources().getString(R.string.store_reviews_comment_title_format), String.valueOf(entity.totalNum)));
        totalScoreText.setText(String.valueOf(entity.scoreAvg));
        ratingBar.setScore(entity.scoreAvg);
        scoreHintText.setText(String.format(getResources().getString(R.string.store_product_details_review_total_score_hint), totalNum));
        tagsView.setTags(entity.getProductLabelList());
    }

    /**
     * 设置评论监听器
     */
    public void setOnReviewsOperatingListener(ReviewsOperatingListener listener) {
        // May be null; every callback site checks it before calling.
        this.listener = listener;
    }
}
