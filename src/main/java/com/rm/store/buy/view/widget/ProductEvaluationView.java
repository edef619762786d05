/*
 * Shows up to two product evaluation entries inside a section that the constructor inflates once,
 * with a title and a "more" entry. setEvaluations stores the SPU id and fills the content area, or
 * hides the view for a null or empty list. Tapping an entry records a click event with position 1
 * and opens the post page for its url. Tapping "more" records position 0 and opens the evaluation
 * list for the stored SPU id. Both taps cast the context to Activity.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.discover.model.entity.ProductEvaluationEntity;
import com.rm.store.discover.view.PostDetailActivity;
import com.rm.store.discover.view.ProductEvaluationActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 传入评测数据，展示评测的View
 *
 */
public class ProductEvaluationView extends FrameLayout {
    private LinearLayout contentLayout;
    private String spuId;

    public ProductEvaluationView(@NonNull Context context) {
        this(context, null);
    }

    public ProductEvaluationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductEvaluationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Exceptions from setup are swallowed here, so construction does not fail on them;
        // contentLayout then stays null.
        try {
            initPlaceholder();
            addMoreView();
        } catch (Exception e) {
        }
    }

    private void initPlaceholder() {
    }

    /**
     * 添加查看更多
     */
    private void addMoreView() {
        // No parent is passed, so layout_ attributes on the inflated root are not applied and
        // addView gives it FrameLayout defaults.
        View moreView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_details_evaluation, null, false);
        moreView.findViewById(R.id.ll_evaluation_more).setOnClickListener(this::onMoreClick);
        TextView title = moreView.findViewById(R.id.tv_evaluation_model_title);
        title.getPaint().setFakeBoldText(true);
        contentLayout = moreView.findViewById(R.id.ll_content);
        addView(moreView);
    }

    /**
     * 每条item 点击事件
     *
     * @param view 点击事件view
     */
    private void onItemClick(ProductEvaluationEntity entity, View view) {
        if (entity == null) {
            return;
        }
        trackClick(1, spuId);
        PostDetailActivity.start((Activity) getContext(), entity.url, "product_detail");
    }

    private void onMoreClick(View v) {
        // Without an SPU id from setEvaluations, the more tap does nothing, not even tracking.
        if (TextUtils.isEmpty(spuId)) {
            return;
        }
        trackClick(0, spuId);
        ProductEvaluationActivity.start((Activity) getContext(), spuId);
    }

    /**
     * @param type 0-评测入口 1-具体内容
     */
    private void trackClick(int type, String spuId) {
        // Type 0 sends the event name "product_evaluation" and any other value sends
        // "post_detail"; the same type is also sent as the position parameter.
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent((type == 0) ? "product_evaluation" : "post_detail", StoreUserSession.getInstance().isLoggedIn())
                .build();
        params.put("spu", spuId);
        params.put("position", String.valueOf(type));
        RmStoreStatisticsHelper.getInstance().onEvent("PDProductEvaluationV2", "product_detail", params);
    }

    /**
     * 设置当前评测数据
     *
     * @param evaluations 评测数据
     */
    public void setEvaluations(List<ProductEvaluationEntity> evaluations, String spuId) {
        // Stored before the empty check, so the more entry uses the latest id even when the list
        // is empty and the view is hidden.
        this.spuId = spuId;
        if (evaluations == null || evaluations.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            contentLayout.removeAllViews();
            // Lists longer than two show only their first two entries, so five evaluations give
            // two rows.
            if (evaluations.size() == 1) {
                contentLayout.addView(createItemView(evaluations.get(0)));
            } else if (evaluations.size() >= 2) {
                contentLayout.addView(createItemView(evaluations.get(0)));
                contentLayout.addView(createItemView(evaluations.get(1)));
            }
        }
    }

    /**
     * 生成对应上下文本的ProductEvaluationView
     *
     * @param entity 评测实体数据
     */
    private View createItemView(ProductEvaluationEntity entity) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_evaluation, null, false);
        itemView.setOnClickListener(v -> onItemClick(entity, v));
        TextView tv = itemView.findViewById(R.id.tv_title);
        tv.setText(entity.title);
        //封面
        ImageView ivCover = itemView.findViewById(R.id.iv_cover);
        // True when there is no video thumbnail; the cover then loads the first image instead of
        // the thumbnail.
        boolean isHaveThumbnail = TextUtils.isEmpty(entity.videoThumbnailUrl);
        if (entity.haveCoverOrVideoThumbnailUrl()) {
            ivCover.setVisibility(VISIBLE);
            ImageLoader2.getInstance().loadUrl(getContext(), (!isHaveThumbnail ? entity.videoThumbnailUrl : entity.images.get(0)), ivCover);
        } else {
            // INVISIBLE rather than GONE keeps the cover's space in the row.
            ivCover.setVisibility(INVISIBLE);
        }
        return itemView;
    }
}
