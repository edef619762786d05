/*
 * Lists, page by page, the bought products still waiting for a review, with pull-to-refresh and
 * load-more on an XRecyclerView. Every request uses list type 1. A refresh (true) returns through
 * refreshList and replaces the items, and a load-more (false) returns through loadList and appends
 * them. The show*View methods end the refresh or load-more indicator and switch the LoadBaseView
 * overlay. The total count goes to the host activity's tab title, and onResume fetches the list
 * again once it has items.
 */
package com.rm.store.user.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.base.widget.LoadBaseView;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.user.contract.MyReviewsContract;
import com.rm.store.user.model.entity.MyReviewsEntity;
import com.rm.store.user.present.MyReviewsPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 0 of MyReviewsActivity: the bought products still waiting for a review (list type 1), each
 * with a button to write it.
 */
public class MyNotCommentedFragment extends StoreBaseFragment implements MyReviewsContract.View {

    /** The review list type of the products not yet reviewed. */
    private static final int LIST_TYPE_NOT_COMMENTED = 1;

    /**
     * The adapter holds this list by reference: a refresh clears and refills it, and a load-more
     * appends to it.
     */
    private final List<MyReviewsEntity> mEntities = new ArrayList<>();

    private XRecyclerView mContentXrv;

    private LoadBaseView mBaseView;

    private NotCommentedAdapter mAdapter;

    private MyReviewsPresent mPresent;

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new MyReviewsPresent(this));
        // The adapter exists before any view does; initViews attaches it to the inner
        // RecyclerView.
        mAdapter = new NotCommentedAdapter(getContext(), mEntities);
    }

    @Override
    public int setContentView() {
        return R.layout.store_fragment_my_not_commented;
    }

    @Override
    public void initViews(View rootView) {
        mContentXrv = rootView.findViewById(R.id.xrv_content);
        mContentXrv.setLayoutManager(new LinearLayoutManager(getContext()));
        mContentXrv.getRecyclerView().setAdapter(mAdapter);
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts again from the first page; the result arrives through refreshList.
                mPresent.getReviewsList(true, LIST_TYPE_NOT_COMMENTED);
            }

            @Override
            public void onLoad() {
                // A load-more asks for the next page; the result arrives through loadList.
                mPresent.getReviewsList(false, LIST_TYPE_NOT_COMMENTED);
            }
        });
        mBaseView = rootView.findViewById(R.id.view_base);
        // Retry reruns the full first load with the loading overlay.
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mPresent.getReviewsList(true, LIST_TYPE_NOT_COMMENTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A review written meanwhile takes its product off this list.
        if (mPresent != null && !mEntities.isEmpty()) {
            // This refresh shows no loading overlay. An empty list is left to getDataByFirst or
            // retry, and a null mPresent means setPresenter hasn't run yet.
            mPresent.getReviewsList(true, LIST_TYPE_NOT_COMMENTED);
        }
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (MyReviewsPresent) present;
    }

    @Override
    public void refreshList(List<MyReviewsEntity> dataList) {
        // A null or empty first page switches to the no-data state after the adapter has been
        // notified.
        mEntities.clear();
        if (dataList != null) {
            mEntities.addAll(dataList);
        }
        mAdapter.notifyDataSetChanged();
        if (mEntities.isEmpty()) {
            showEmptyView();
        }
    }

    @Override
    public void loadList(List<MyReviewsEntity> dataList) {
        // A null page appends nothing, but the adapter is still notified.
        if (dataList != null) {
            mEntities.addAll(dataList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshTotalNum(int totalNum) {
        // Only a MyReviewsActivity host receives the count; a detached fragment or any other host
        // drops it.
        if (getActivity() instanceof MyReviewsActivity) {
            ((MyReviewsActivity) getActivity()).setNotCommentedTabTitle(totalNum);
        }
    }

    @Override
    public void initRecommendData(List<MyReviewsEntity> data) {
        // Recommendations are not shown here; they only bring up the no-data state when the list
        // has nothing.
        if (mEntities.isEmpty()) {
            showEmptyView();
        }
    }

    /**
     * Likes play no part in this list.
     */
    @Override
    public void reviewsLikeResult(boolean isSuccess, String msg) {
    }

    @Override
    public void showLoadingView() {
        // If items are already listed they stay visible under the overlay; only an empty list is
        // hidden.
        if (mEntities.isEmpty()) {
            mContentXrv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean isHasMore) {
        // A refresh ends the pull indicator and reveals the list, while a load-more only ends the
        // footer. isHasMore tells the XRecyclerView whether another load may start.
        if (isRefresh) {
            mContentXrv.refreshComplete(true, isHasMore);
            mContentXrv.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentXrv.loadMoreComplete(true, isHasMore);
        }
    }

    @Override
    public void showEmptyView() {
        // Also ends any pull indicator and passes false for more, so no load-more starts on the
        // empty list.
        mContentXrv.refreshComplete(true, false);
        mContentXrv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
    }

    @Override
    public void showErrorView(boolean isRefresh, String errorMsg) {
        // A failed load-more only stops the footer. A failed refresh with nothing listed shows the
        // error state with retry, and one with items keeps the old items visible. The message is
        // toasted in all three cases.
        if (!isRefresh) {
            mContentXrv.loadMoreComplete(false, false);
        } else if (mEntities.isEmpty()) {
            mContentXrv.refreshComplete(false, false);
            mContentXrv.setVisibility(View.GONE);
            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.ERROR);
        } else {
            mContentXrv.refreshComplete(false, false);
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        }
        ToastUtil.show(errorMsg);
    }

    private class NotCommentedAdapter extends CommonAdapter<MyReviewsEntity> {

        NotCommentedAdapter(Context context, List<MyReviewsEntity> datas) {
            super(context, R.layout.store_item_order_product_review, datas);
        }

        @Override
        protected void convert(ViewHolder holder, MyReviewsEntity item, int position) {
            // Only the last row hides its divider, and INVISIBLE keeps its space: with 3 items,
            // position 2 hides it and positions 0 and 1 show it.
            holder.getView(R.id.v_split_line).setVisibility(position == getDatas().size() - 1 ? View.INVISIBLE : View.VISIBLE);
            ImageLoader2.getInstance().loadUrl(MyNotCommentedFragment.this, item.skuImageUrl, holder.getView(R.id.iv_cover));
            // An empty or null skuSpec picks the short title with name and colour; otherwise the
            // spec is the third argument.
            if (TextUtils.isEmpty(item.skuSpec)) {
                holder.setText(R.id.tv_product_info, String.format(getString(R.string.store_review_list_item_title_short), item.productName, item.getColorName()));
            } else {
                holder.setText(R.id.tv_product_info, String.format(getString(R.string.store_review_list_item_title), item.productName, item.getColorName(), item.skuSpec));
            }
            // The view named for the total amount shows the order number in this list.
            holder.setText(R.id.tv_total_amount, String.format(getString(R.string.store_order_no_colon2), item.orderNo));
            holder.setText(R.id.tv_order_on, String.format(getString(R.string.store_order_on_colon2),
                    FormatUtil.formatMonthDayYearTimeAbbr(item.orderTime)));
            holder.setText(R.id.tv_comment_button, getString(R.string.store_comment_now));
            // Opens the review editor for this order, SKU and product; when the user comes back,
            // onResume refreshes the list.
            holder.setOnClickListener(R.id.tv_comment_button, v ->
                    EditProductReviewActivity.start(getActivity(), item.orderNo, item.skuId, item.productId));
        }
    }
}
