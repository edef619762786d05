/*
 * Shows a product's review list in a fragment. The product id comes from the fragment arguments,
 * and a ReviewPresent lifecycle observer fetches the reviews. Results come back through the view
 * contract callbacks, which fill a shared list behind a header/footer-wrapped adapter. A
 * LoadBaseView overlay and the RecyclerView are swapped between loading, empty, error and success
 * states. Tapping a row's more button opens a redirect target tagged with the source
 * "productDetail".
 */
package com.rm.store.buy.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.image.ImageLoader2;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.buy.contract.ReviewContract;
import com.rm.store.buy.model.entity.ReviewEntity;
import com.rm.store.buy.present.ReviewPresent;
import com.rm.store.common.other.RmStoreActivityStartHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品点评
 */
public class ReviewFragment extends StoreBaseFragment implements ReviewContract.View {

    /**
     * 商品详情ID
     */
    private String mProductId = "";

    /**
     * 加载状态视图
     */
    private LoadBaseView mBaseView;

    /**
     * 内容
     */
    private RecyclerView mContentRv;

    /**
     * 适配器
     */
    private HeaderAndFooterWrapper mAdapterWrapper;

    /**
     * present
     */
    private ReviewPresent mPresent;

    /**
     * 数据源
     */
    private ArrayList<ReviewEntity> mDatas = new ArrayList<>();

    @Override
    public int setContentView() {
        return R.layout.store_fragment_product_review;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The key "product_id" must match what the creator of this fragment puts in its
            // arguments; a missing key would leave mProductId null instead of "".
            mProductId = getArguments().getString("product_id");
        }
        // mPresent is not set here; it is only assigned in setPresenter, so getDataByFirst depends
        // on that call having happened first.
        getLifecycle().addObserver(new ReviewPresent(this));
        ReviewAdapter reviewAdapter = new ReviewAdapter(getContext(), R.layout.store_item_product_review, mDatas);
        // initViews sets this wrapper on the RecyclerView, so init must run before initViews.
        mAdapterWrapper = new HeaderAndFooterWrapper(reviewAdapter);
    }

    @Override
    public void initViews(View fragmentView) {
        mContentRv = fragmentView.findViewById(R.id.rv_content);
        mContentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mContentRv.setAdapter(mAdapterWrapper);

        mBaseView = fragmentView.findViewById(R.id.view_base);
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_order, "");
        // Lets the error state's retry button restart the full first load, including the loading
        // view.
        mBaseView.getErrorTryView().setOnClickListener(this::retryLoad);
        // The overlay starts hidden until a load begins.
        mBaseView.setVisibility(View.GONE);
    }

    private void retryLoad(View view) {
        getDataByFirst();
    }

    @Override
    public void refreshData(List<ReviewEntity> datas) {
        // An empty or null result returns early, so the rows already shown stay and no view state
        // changes here.
        if (datas == null || datas.size() == 0) {
            return;
        }
        // Refills the same list object that was handed to the adapter in init instead of replacing
        // it, then notifies the wrapper because that is the adapter the RecyclerView holds.
        mDatas.clear();
        mDatas.addAll(datas);
        mAdapterWrapper.notifyDataSetChanged();
    }

    @Override
    public void refreshData(ReviewEntity data) {

    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // The overlay is shown before the request so the list stays hidden until a success, empty
        // or error callback arrives.
        showLoadingView();
        mPresent.getReviewList(mProductId);
    }

    // state 1: loading
    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
        mContentRv.setVisibility(View.GONE);
    }

    // state 4: success
    @Override
    public void showSuccessView() {
        mContentRv.setVisibility(View.VISIBLE);
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    // state 3: error
    @Override
    public void showErrorView(String msg) {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(3);
        mContentRv.setVisibility(View.GONE);
    }

    // state 2: empty
    @Override
    public void showEmptyView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(2);
        mContentRv.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (ReviewPresent) presenter;
    }

    public void scrollToTop() {
        // Skips scrolling when the fragment is detached, before initViews has created the list, or
        // when there are no rows to scroll.
        if (isDetached()) {
            return;
        }

        if (mContentRv == null) {
            return;
        }

        if (mDatas == null || mDatas.size() == 0) {
            return;
        }

        mContentRv.scrollToPosition(0);
    }

    private class ReviewAdapter extends CommonAdapter<ReviewEntity> {

        /**
         * @param context       上下文
         * @param itemLayoutId  item布局id
         * @param datas         数据源
         */
        private ReviewAdapter(Context context, int itemLayoutId, List<ReviewEntity> datas) {
            super(context, itemLayoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, ReviewEntity reviewEntity, int pos) {
            // The listener is set again each time the holder is bound, so a recycled row always
            // opens the entry it currently shows.
            viewHolder.getView(R.id.tv_more_btn).setOnClickListener(v -> onMoreClick(reviewEntity, v));
            viewHolder.setText(R.id.tv_title, reviewEntity.getTitle());
            viewHolder.setText(R.id.tv_desc, reviewEntity.getDesc());
            ImageLoader2.getInstance().loadUrl(ReviewFragment.this.getContext(), reviewEntity.getImage(), viewHolder.getView(R.id.iv_content));
        }

        private void onMoreClick(ReviewEntity data, View v) {
            onClick(data.redirectType, data.resource, data.getExtra());
        }
    }

    private void onClick(String redirectType, String resource, String extra) {
        // Passes the entry's redirect type, resource and extra through unchanged, with
        // "productDetail" as the fixed source tag.
        RmStoreActivityStartHelper.get().start(getActivity(), redirectType, resource, extra,
                "productDetail");
    }
}
