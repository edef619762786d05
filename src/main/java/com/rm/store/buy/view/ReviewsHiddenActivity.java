/*
 * Pages through hidden reviews for a product and SKU via ReviewsHiddenPresent and lets the user
 * like them. The first load and pull-to-refresh request data with refresh set to true, load-more
 * with false. The presenter answers through refreshList or loadList, then showSuccessView,
 * showEmptyView or showErrorView, which stop the matching XRecyclerView refresh or load-more
 * state. mEntities is the list the adapter was built on, so it is changed in place.
 */
package com.rm.store.buy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.base.widget.LoadBaseView;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.buy.contract.ReviewsHiddenContract;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.present.ReviewsHiddenPresent;
import com.rm.store.common.other.FormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 被折叠（隐藏）的评论列表，分页加载，可点赞
 */
public class ReviewsHiddenActivity extends StoreBaseActivity implements ReviewsHiddenContract.View {

    private ReviewsHiddenPresent mPresent;
    private XRecyclerView mContentXrv;
    private LoadBaseView mBaseView;
    private final List<ReviewsEntity> mEntities = new ArrayList<>();
    private HiddenReviewsAdapter mAdapter;
    private String mProductId;
    private String mSkuId;

    public static void start(Activity activity, String productId, String skuId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ReviewsHiddenActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("sku_id", skuId);
        activity.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new ReviewsHiddenPresent(this));
        // The ids may be null if the caller passed none; they are forwarded unchanged on every
        // getData call.
        mProductId = getIntent().getStringExtra("product_id");
        mSkuId = getIntent().getStringExtra("sku_id");
        mAdapter = new HiddenReviewsAdapter(this, mEntities);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_reviews_hidden);
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mContentXrv = findViewById(R.id.xrv_content);
        mContentXrv.setAdapter(mAdapter);
        mContentXrv.setLayoutManager(new LinearLayoutManager(this));
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresent.getData(true, mProductId, mSkuId);
            }

            @Override
            public void onLoad() {
                mPresent.getData(false, mProductId, mSkuId);
            }
        });
        mBaseView = findViewById(R.id.view_base);
        // Retry runs the full first-load path, which also shows the loading overlay again.
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mPresent.getData(true, mProductId, mSkuId);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (ReviewsHiddenPresent) presenter;
    }

    @Override
    public void refreshList(List<ReviewsEntity> dataList) {
        // A refresh replaces the whole list, and a null result leaves it empty.
        mEntities.clear();
        if (dataList != null) {
            mEntities.addAll(dataList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadList(List<ReviewsEntity> dataList) {
        // Load-more appends to the rows already shown instead of clearing them.
        if (dataList != null) {
            mEntities.addAll(dataList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorView(boolean refresh, String errorMsg) {
        // After a failed refresh the error overlay only covers the list when nothing is shown yet.
        // Rows already shown stay visible, and the toast alone reports the error.
        if (refresh) {
            mContentXrv.stopRefresh(false, false);
            if (mEntities.isEmpty()) {
                mContentXrv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(3);
            }
        } else {
            // A failed load-more leaves the list unchanged and only ends the load-more state.
            mContentXrv.stopLoadMore(false, true);
        }
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean hasNext) {
        // Only a refresh brings the list back and hides the overlay; load-more just ends its
        // footer. hasNext goes to both stop calls.
        if (isRefresh) {
            mContentXrv.stopRefresh(true, hasNext);
            mContentXrv.setVisibility(View.VISIBLE);
            mBaseView.setState(4);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentXrv.stopLoadMore(true, hasNext);
        }
    }

    @Override
    public void showEmptyView() {
        // An empty result ends the refresh with no next page and hides the list behind the empty
        // overlay.
        mContentXrv.stopRefresh(true, false);
        mContentXrv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(2);
    }

    @Override
    public void reviewsLikeResult(boolean isLike, String errorMsg) {
        // Rows are redrawn from each entity's isLike and likeNum. Any change the presenter made to
        // those fields shows up only after this notify.
        if (isLike) {
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast(errorMsg);
        }
    }

    private class HiddenReviewsAdapter extends CommonAdapter<ReviewsEntity> {

        HiddenReviewsAdapter(Context context, List<ReviewsEntity> datas) {
            super(context, R.layout.store_item_reviews_hidden, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ReviewsEntity entity, int position) {
            holder.setText(R.id.tv_nickname, entity.userName);
            holder.setText(R.id.tv_date, FormatUtil.formatTime(entity.reviewTime));
            holder.setText(R.id.tv_content, entity.content);
            holder.setText(R.id.tv_like_num, String.valueOf(entity.likeNum));
            holder.setImageResource(R.id.iv_like, entity.isLike ? R.drawable.store_reviews_liked : R.drawable.store_reviews_like_normal);
            // The listener captures this row's entity, so the like request is for the review shown
            // in that row.
            holder.setOnClickListener(R.id.ll_like, v -> mPresent.reviewsLike(entity));
        }
    }
}
