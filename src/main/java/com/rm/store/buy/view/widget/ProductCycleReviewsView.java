/*
 * Shows a product's review summary: an average score with a rating bar and a total-count hint,
 * then a list of at most two reviews. The constructors build the layout once. Callers then feed
 * the view through bindReviews, which copies up to two entries into reviewsList and notifies the
 * inner adapter, and through bindScore, which fills the header. The SKU stored by bindReviews is
 * used by the "more" text, the "more" icon and every review row; each of these opens the full
 * reviews page for that product and SKU. Tapping a review's first image opens the image viewer
 * instead.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.model.entity.ReviewsScoreEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.view.ReviewsActivity;
import com.rm.store.buy.view.ReviewsViewerActivity;
import com.rm.store.common.widget.RmDisplayRatingBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情下的评论view，最多展示两条评论
 */
public class ProductCycleReviewsView extends FrameLayout {

    private RecyclerView reviewsRecyclerView;

    /**
     * Backing list handed to the adapter. bindReviews clears and refills it, so it never holds
     * more than two reviews.
     */
    private ArrayList<ReviewsEntity> reviewsList = new ArrayList<>();

    private ReviewsAdapter reviewsAdapter;

    private TextView totalScoreText;

    private RmDisplayRatingBarView totalRatingBar;

    private TextView totalScoreHintText;

    // 商品信息
    private SkuEntity skuEntity;

    public ProductCycleReviewsView(@NonNull Context context) {
        super(context);
        initLayoutParams();
        initViews();
    }

    public ProductCycleReviewsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutParams();
        initViews();
    }

    public ProductCycleReviewsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutParams();
        initViews();
    }

    /**
     * Forces full width and content-wrapping height, and creates params when none are set yet. The
     * cast assumes any existing params are FrameLayout params.
     */
    private void initLayoutParams() {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
    }

    private void initViews() {
        reviewsAdapter = new ReviewsAdapter(getContext(), R.layout.store_item_product_details_cycle_reviews, reviewsList);
        // Inflated without a parent, so the root's XML layout params are not applied. addView at
        // the end attaches it with this FrameLayout's default params.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_details_cycle_reviews, null, false);

        totalScoreText = itemView.findViewById(R.id.tv_review_total_score);
        totalScoreText.getPaint().setFakeBoldText(true);
        totalRatingBar = itemView.findViewById(R.id.view_review_total_rating_bar);
        totalScoreHintText = itemView.findViewById(R.id.tv_review_total_score_hint);

        // 更多
        itemView.findViewById(R.id.tv_review_more).setOnClickListener(this::onReviewMoreClick);
        itemView.findViewById(R.id.iv_review_more).setOnClickListener(this::onReviewIconClick);

        reviewsRecyclerView = itemView.findViewById(R.id.rv_review_content);
        reviewsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        reviewsRecyclerView.setAdapter(reviewsAdapter);
        addView(itemView);
    }

    private void onReviewMoreClick(View view) {
        openReviewsPage();
    }

    private void onReviewIconClick(View view) {
        openReviewsPage();
    }

    /**
     * Does nothing until bindReviews has supplied a SKU. The cast requires the view to sit in an
     * Activity context. The empty string is passed unchanged as the middle argument.
     */
    private void openReviewsPage() {
        if (skuEntity == null) {
            return;
        }
        ReviewsActivity.start((Activity) getContext(),
                skuEntity.productId,
                "", skuEntity.skuId);
    }

    /**
     * 刷新评论
     */
    public void refreshReviews() {
        // Redraws every row from reviewsList as it stands; it does not change which reviews are
        // held.
        if (reviewsAdapter == null) {
            return;
        }
        reviewsAdapter.notifyDataSetChanged();
    }

    public void bindReviews(List<ReviewsEntity> reviewsEntities, SkuEntity skuEntity) {
        // The SKU is replaced on every call, even when the list is empty and the view is about to
        // be hidden.
        this.skuEntity = skuEntity;
        int reviewsSize = reviewsEntities == null ? 0 : reviewsEntities.size();
        // Null and empty lists both hide the whole view, header included, and leave reviewsList as
        // it was.
        if (reviewsSize == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        reviewsList.clear();
        // Keeps only the first two reviews. For example, 5 reviews give subList(0, 2), which is
        // indices 0 and 1, while 1 or 2 reviews are copied whole.
        if (reviewsSize <= 2) {
            reviewsList.addAll(reviewsEntities);
        } else {
            reviewsList.addAll(reviewsEntities.subList(0, 2));
        }
        reviewsAdapter.notifyDataSetChanged();
    }

    public void bindScore(ReviewsScoreEntity reviewsScoreEntity) {
        // A null score hides the whole widget, but a non-null score never changes visibility. A
        // later bindReviews call with reviews therefore makes the widget visible again.
        if (reviewsScoreEntity == null) {
            setVisibility(View.GONE);
            return;
        }
        String reviewNum = reviewsScoreEntity.getTotalNum();
        totalScoreText.setText(String.valueOf(reviewsScoreEntity.scoreAvg));
        totalRatingBar.setScore(reviewsScoreEntity.scoreAvg);
        // The hint format is filled with the total review count text from getTotalNum.
        totalScoreHintText.setText(String.format(getResources().getString(R.string.store_product_details_review_total_score_hint), reviewNum));
    }

    /**
     * Binds one review row: avatar, bold nickname, optional level badge, rating, text and the
     * first attached image.
     */
    private class ReviewsAdapter extends CommonAdapter<ReviewsEntity> {

        public ReviewsAdapter(Context context, int layoutResId, List<ReviewsEntity> datas) {
            super(context, layoutResId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ReviewsEntity reviewsEntity, int position) {
            ImageLoader2.getInstance().loadUrl(mContext, reviewsEntity.avatar, holder.getView(R.id.iv_avatar));

            TextView nicknameText = holder.getView(R.id.tv_nickname);
            nicknameText.getPaint().setFakeBoldText(true);
            nicknameText.setText(reviewsEntity.userName);

            ImageView levelImage = holder.getView(R.id.iv_level);
            if (reviewsEntity.isShowLevel()) {
                levelImage.setVisibility(VISIBLE);
                // Sizes the badge view to a 14dp height through ImageInfo built from the logo URL,
                // then loads the logo into it.
                new ImageInfo(reviewsEntity.nicknameLogoUrl).dealWH(37, 14)
                        .refreshViewWHByHeight(levelImage, DensityUtil.dp2px(14));
                ImageLoader2.getInstance().loadUrl(ProductCycleReviewsView.this.getContext(), reviewsEntity.nicknameLogoUrl, levelImage);
            } else {
                levelImage.setVisibility(GONE);
            }

            RmDisplayRatingBarView ratingBarView = holder.getView(R.id.view_rating_bar);
            ratingBarView.setScore(reviewsEntity.score);

            holder.setText(R.id.tv_content, reviewsEntity.content);

            ArrayList<String> urlList = reviewsEntity.getUrls();
            // INVISIBLE rather than GONE keeps the image slot's space, so rows with and without
            // images keep the same layout.
            if (urlList == null || urlList.size() == 0) {
                holder.getView(R.id.iv_content1).setVisibility(INVISIBLE);
            } else {
                holder.setVisible(R.id.iv_content1, true);
                ImageLoader2.getInstance().loadUrl(mContext, urlList.get(0),
                        holder.getView(R.id.iv_content1));
            }

            // Set on every bind, replacing the listener left from whichever review this recycled
            // holder showed before.
            holder.getView(R.id.iv_content1).setOnClickListener(view -> {
                onCycleEntityClick(reviewsEntity, view);
            });

            // A tap elsewhere on the row opens the full reviews page, the same as the "more"
            // controls.
            holder.getConvertView().setOnClickListener(this::onReviewItemClick);
        }

        /**
         * Ignores reviews that have no viewer entries. The first entry is flagged selected only
         * while the start call runs and is reset afterwards. The viewer receives all displayed
         * reviews, not just this one.
         */
        private void onCycleEntityClick(ReviewsEntity reviewsEntity, View view) {
            ArrayList<CycleEntity> cycleEntities = reviewsEntity.getCycleEntities();
            if (cycleEntities == null || cycleEntities.size() == 0) {
                return;
            }
            cycleEntities.get(0).isSelected = true;
            ReviewsViewerActivity.start((Activity) ProductCycleReviewsView.this.getContext(), reviewsList);
            cycleEntities.get(0).isSelected = false;
        }

        /**
         * Uses the same SKU guard and Activity cast as openReviewsPage.
         */
        private void onReviewItemClick(View view) {
            if (skuEntity == null) {
                return;
            }
            ReviewsActivity.start((Activity) ProductCycleReviewsView.this.getContext(),
                    skuEntity.productId,
                    "", skuEntity.skuId);
        }
    }
}
