/*
 * Shows a vertical list of product images for one product and SKU, fetched through OverviewPresent
 * and drawn by an inner CommonAdapter. init reads product_id from the arguments, registers the
 * presenter as a lifecycle observer and builds the adapter over mDatas; initViews then wires the
 * list and the LoadBaseView overlay. A load starts only when the host calls refreshDataBySkuId,
 * which shows the overlay, and the presenter answers through the show* callbacks and
 * refreshData(List). Each show* method toggles the overlay and the list together, so only one of
 * them is visible at a time.
 */
package com.rm.store.buy.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.buy.contract.OverviewContract;
import com.rm.store.buy.present.OverviewPresent;

import java.util.ArrayList;
import java.util.List;

public class OverviewFragment extends StoreBaseFragment implements OverviewContract.View {

    private String mProductId = "";

    /**
     * Last SKU requested, kept so that the retry button on the error view reloads the same SKU.
     */
    private String mSkuId = "";

    /**
     * Passed to the adapter when it is built; refreshData changes this list in place and then
     * notifies the adapter.
     */
    private List<String> mDatas = new ArrayList<>();

    private RecyclerView mContentRv;

    private OverviewAdapter mAdapter;

    /**
     * Assigned only through setPresenter, not in init.
     */
    private OverviewPresent mPresent;

    private LoadBaseView mBaseView;

    public OverviewFragment() {
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // A missing key yields null here, replacing the empty-string default.
            mProductId = getArguments().getString("product_id");
        }

        getLifecycle().addObserver(new OverviewPresent(this));
        mAdapter = new OverviewAdapter(getContext(), R.layout.store_item_product_overview, mDatas);

    }

    @Override
    public int setContentView() {
        return R.layout.store_fragment_product_overview;
    }

    @Override
    public void initViews(View rootView) {
        mContentRv = rootView.findViewById(R.id.rv_content);
        mContentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mContentRv.setAdapter(mAdapter);

        mBaseView = rootView.findViewById(R.id.view_base);
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_order, "");
        // Retry reuses mSkuId, the value from the most recent refreshDataBySkuId call.
        mBaseView.getErrorTryView().setOnClickListener(v -> refreshDataBySkuId(mSkuId));
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void refreshData(Void data) {

    }

    public void refreshDataBySkuId(String skuId) {
        // mBaseView is set in initViews, so calls that arrive before the views exist are ignored
        // and no request is made.
        if (mBaseView == null) {
            return;
        }
        mSkuId = skuId;
        showLoadingView();
        mPresent.getOverviewList(mProductId, mSkuId);
    }

    public void scrollToTop() {
        if (isDetached()) {
            return;
        }

        if (mContentRv == null) {
            return;
        }

        // There is nothing to scroll while no images have been loaded.
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }

        mContentRv.scrollToPosition(0);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        this.mPresent = (OverviewPresent) present;
    }

    @Override
    public void showEmptyView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(2);
        mContentRv.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String msg) {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(3);
        mContentRv.setVisibility(View.GONE);
        ToastUtil.show(msg);
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
        mContentRv.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessView() {
        mContentRv.setVisibility(View.VISIBLE);
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void refreshData(List<String> datas) {
        // An empty or null result leaves the previously shown images untouched.
        if (datas == null || datas.size() == 0) {

            return;
        }

        mDatas.clear();
        mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    private class OverviewAdapter extends CommonAdapter<String> {

        private OverviewAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, String imgUrl, int pos) {
            ImageView ivContent = holder.getView(R.id.iv_content);
            ViewGroup.LayoutParams lp = ivContent.getLayoutParams();
            // Item views may arrive without layout params; new FrameLayout params are created in
            // that case, otherwise the existing ones are resized, so every image gets full width
            // and the dp_360 height.
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        OverviewFragment.this.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_360));
            } else {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = OverviewFragment.this.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_360);
            }
            ivContent.setLayoutParams(lp);
            // The same default drawable is passed for both drawable arguments of the loader.
            ImageLoader2.getInstance().loadIntoViewSized(OverviewFragment.this.getContext(), imgUrl, ivContent,
                    R.drawable.store_common_default_img_360x360,
                    R.drawable.store_common_default_img_360x360);
        }
    }
}
