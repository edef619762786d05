/*
 * A side-by-side review summary for two products that starts hidden. bindData shows it only when
 * both entities are present. It then fills the left and right halves, which share one sub-layout
 * looked up by the same ids under each half: average score as text and stars, the review count,
 * and up to six highlight tags or an empty placeholder. Tapping a half's score block, or its tag
 * row, which forwards the tap to the score block, reports that half through the listener.
 */
package com.rm.store.compare.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.store.common.widget.RmDisplayRatingBarView;
import com.rm.store.compare.model.entity.CompareReputationEntity;
import com.rm.store.compare.model.entity.CompareReviewsTagEntity;

public class CompareReputationView extends FrameLayout {

    private View leftPercentView;

    private View rightPercentView;

    /**
     * Receives true for the left half and false for the right half.
     */
    private CommonSingleListener<Boolean> listener;

    public CompareReputationView(@NonNull Context context) {
        this(context, null);
    }

    public CompareReputationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompareReputationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFullWidthLayout();
        initContentView();
        // Stays hidden until bindData receives both entities.
        setVisibility(GONE);
    }

    private void initContentView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_compare_reputation, null, false);
        TextView titleView = contentView.findViewById(R.id.tv_title);
        titleView.getPaint().setFakeBoldText(true);
        TextView reviewsView = contentView.findViewById(R.id.tv_reviews);
        reviewsView.getPaint().setFakeBoldText(true);
        leftPercentView = contentView.findViewById(R.id.view_percent_left);
        rightPercentView = contentView.findViewById(R.id.view_percent_right);
        // tv_high is hidden in the right half only, and bindData never makes it visible again.
        rightPercentView.findViewById(R.id.tv_high).setVisibility(INVISIBLE);
        addView(contentView);
    }

    private void setFullWidthLayout() {
        FrameLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(params);
    }

    public void bindData(CompareReputationEntity leftEntity, CompareReputationEntity rightEntity) {
        // If either side is null, the whole section is hidden; a single half is never shown alone.
        if (leftEntity == null || rightEntity == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        bindPercentView(leftPercentView, leftEntity, true);
        bindPercentView(rightPercentView, rightEntity, false);
    }

    /**
     * Runs on every bindData, so it resets listeners and rebuilds tags each time. Each lookup is
     * scoped to the given half, which is why both halves can share ids.
     */
    private void bindPercentView(View percentView, CompareReputationEntity entity, boolean left) {
        TextView percentView2 = percentView.findViewById(R.id.tv_percent_comment);
        RmDisplayRatingBarView ratingBarView = percentView.findViewById(R.id.view_rating_bar);
        TextView commentView = percentView.findViewById(R.id.tv_num_comment);
        LinearLayout percentLayout = percentView.findViewById(R.id.ll_percent);
        TextView notReviewsView = percentView.findViewById(R.id.tv_reviews_empty);
        LinearLayout highLightLayout = percentView.findViewById(R.id.ll_high_light);
        View emptyView = percentView.findViewById(R.id.view_empty);
        ImageView emptyImageView = emptyView.findViewById(R.id.iv_empty);
        TextView emptyTextView = emptyView.findViewById(R.id.tv_empty);
        emptyImageView.setImageResource(R.drawable.store_ic_empty_comment);
        emptyTextView.setText(getContext().getString(R.string.store_compare_label_empty));

        percentLayout.setOnClickListener(v -> onPercentClick(left, v));
        // The tag row forwards its tap to the score block via performClick, so both areas report
        // the same side.
        highLightLayout.setOnClickListener(v -> clickLayout(percentLayout, v));

        // A totalNum of zero or less makes the score block INVISIBLE, keeping its space, and shows
        // the empty-reviews text. The score, stars and count are still written below either way.
        boolean isEmptyReviews = entity.totalNum <= 0;
        percentLayout.setVisibility(isEmptyReviews ? INVISIBLE : VISIBLE);
        notReviewsView.setVisibility(isEmptyReviews ? VISIBLE : GONE);

        percentView2.setText(String.valueOf(entity.scoreAvg));
        ratingBarView.setScore(entity.scoreAvg);
        commentView.setText(entity.getTotalNum());

        // Cleared first so repeated binds do not stack old tags.
        highLightLayout.removeAllViews();
        int num = entity.getProductLabelList() == null ? 0 : entity.getProductLabelList().size();
        if (num > 0) {
            highLightLayout.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            // Example: 9 labels show only the first 6, and 2 labels show both. A null or empty
            // list hides the tag row and shows the empty view with the comment icon and the
            // compare-empty text.
            int maxShowNum = Math.min(num, 6);
            for (int i = 0; i < maxShowNum; i++) {
                highLightLayout.addView(createTagView(highLightLayout, entity.getProductLabelList().get(i)));
            }
        } else {
            highLightLayout.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        }
    }

    /**
     * Inflated against the tag row with attachToRoot false so its XML layout params are kept; the
     * caller adds it.
     */
    private View createTagView(LinearLayout highLightLl, CompareReviewsTagEntity tagEntity) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_compare_reputaion_high_lights,
                highLightLl, false);
        TextView tagView = contentView.findViewById(R.id.tv_tag);
        tagView.setText(tagEntity.getContentWithCount());
        return contentView;
    }

    private void onPercentClick(boolean left, View view) {
        if (listener != null) {
            listener.change(left);
        }
    }

    /**
     * Static because it needs nothing from the view; it only replays the click on the score block.
     */
    private static void clickLayout(LinearLayout percentLayout, View v) {
        percentLayout.performClick();
    }

    public void setListener(CommonSingleListener<Boolean> listener) {
        this.listener = listener;
    }

}
