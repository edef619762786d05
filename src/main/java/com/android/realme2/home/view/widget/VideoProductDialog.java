/*
 * Bottom dialog that lists recommended products for a post in a pull-to-refresh list, starting
 * from the products passed to the constructor. initView wires up the list and then shows either
 * the success state or an empty list, depending on that starting data. A pull refresh asks the
 * presenter for products for the post ID, and results come back through refreshList,
 * showEmptyView, showSuccessView or showErrorView. setPresent must be called before the first
 * refresh, since the refresh callback uses mPresent. Load-more is disabled, so the non-refresh
 * branches only finish a load state.
 */
package com.android.realme2.home.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.realme.view.widget.FixedLinearLayoutManager;
import com.android.realme2.app.base.BaseDealEdgeDialog;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.home.contract.VideoProductContract;
import com.android.realme2.home.present.VideoProductPresent;
import com.android.realme2.home.view.adapter.VideoProductAdapter;
import com.android.realme2.post.model.entity.RecommendProductEntity;
import com.android.realme2.widget.LoadBaseView;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.community.R;
import com.lanmenix.community.databinding.DialogVideoProductBinding;

import java.util.ArrayList;
import java.util.List;

public class VideoProductDialog extends BaseDealEdgeDialog<DialogVideoProductBinding> implements VideoProductContract.View {

    /**
     * This is the list given to the adapter; refreshList and showEmptyView change it in place and
     * then notify the wrapper.
     */
    private final List<RecommendProductEntity> mData = new ArrayList<>();

    private final Long mPostId;

    private VideoProductPresent mPresent;

    private HeaderAndFooterWrapper<VideoProductAdapter> mAdapterWrapper;

    public VideoProductDialog(@NonNull Context context, Long postId, List<RecommendProductEntity> data) {
        super(context, R.style.ShareDialogStyle);
        mPostId = postId;
        // addAll throws on a null list, so callers must pass a list, even an empty one.
        mData.addAll(data);
    }

    @Override
    protected void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        VideoProductAdapter adapter = new VideoProductAdapter(getOwnerActivity(),
                R.layout.item_video_product, mData);
        // Tapping viewBlock dismisses the dialog.
        mBinding.viewBlock.setOnClickListener(v -> dismiss());
        mAdapterWrapper = new HeaderAndFooterWrapper<>(adapter);
        mBinding.xrvContent.setPullLoadEnabled(false);
        mBinding.xrvContent.setLayoutManager(new FixedLinearLayoutManager(getOwnerActivity()));
        mBinding.xrvContent.setAdapter(mAdapterWrapper);

        // The loading state is shown first and then replaced by the success state when there is
        // starting data; otherwise the list is hidden and the no-data and error views get the
        // empty image and text.
        showLoadingView();

        if (mData.isEmpty()) {
            mBinding.xrvContent.setVisibility(View.GONE);
            mBinding.viewBase.setNoDataView(R.drawable.ic_empty_content, getString(R.string.str_empty_dynamic));
            mBinding.viewBase.setErrorView(R.drawable.ic_empty_content, getString(R.string.str_empty_dynamic));
        } else {
            showSuccessView(true, false);
        }
        mBinding.xrvContent.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Every refresh passes true and this dialog's post ID; the answer arrives through
                // the View callbacks below.
                mPresent.getProduct(true, mPostId);
            }

            @Override
            public void onLoad() {
            }
        });

        initViewByDarkMode();
        mAdapterWrapper.notifyDataSetChanged();
    }

    @Override
    protected DialogVideoProductBinding getViewBinding(LayoutInflater inflater) {
        return DialogVideoProductBinding.inflate(inflater, null, false);
    }

    @Override
    public void setPresent(BasePresent presenter) {
        this.mPresent = (VideoProductPresent) presenter;
    }

    /**
     * Call this on configuration changes so the rounded background follows the current dark mode.
     */
    public void onConfigurationChanged() {
        initViewByDarkMode();
    }

    private void initViewByDarkMode() {
        boolean darkMode = ScreenUtils.isDarkMode(getOwnerActivity());
        // The check makes calls before the binding exists do nothing.
        if (mBinding != null) {
            mBinding.clyRoot.setBackgroundResource(darkMode ? R.drawable.comm_bg_333333_top_corner_12dp
                    : R.drawable.comm_bg_white_top_corner_12dp);
        }

    }


    @Override
    public void loadList(List<RecommendProductEntity> data) {
        //此处不需要实现
    }

    @Override
    public void showErrorView(boolean isRefresh, String msg) {
        if (isRefresh) {
            // An error with no products shows the full error state; with products it only ends the
            // refresh and keeps the existing items.
            if (mData == null || mData.size() == 0) {
                mBinding.xrvContent.finishRefresh(false, false);
                mBinding.xrvContent.setVisibility(View.VISIBLE);
                mBinding.viewBase.showWithState(LoadBaseView.ERROR);
            } else {
                mBinding.xrvContent.finishRefresh(false, true);
            }
        } else {
            mBinding.xrvContent.finishLoadMore(false, true);
        }
        // Every error also shows its message as a toast, whichever branch ran.
        ToastUtil.show(msg);
    }

    @Override
    public void refreshList(List<RecommendProductEntity> data) {
        // Replaces the content in place and leaves the state view as it was.
        mData.clear();
        mData.addAll(data);
        mAdapterWrapper.notifyDataSetChanged();
    }

    @Override
    public void showLoadingView() {
        mBinding.xrvContent.setVisibility(View.GONE);
        mBinding.viewBase.setVisibility(View.VISIBLE);
        mBinding.viewBase.showWithState(LoadBaseView.LOADING);
    }

    @Override
    public void showEmptyView(boolean isRefresh) {
        // A refresh that returns nothing clears the old items; a non-refresh empty result keeps
        // them and shows the no-data state only if the list is already empty.
        if (isRefresh) {
            mData.clear();
            mAdapterWrapper.notifyDataSetChanged();
        }
        mBinding.xrvContent.setVisibility(View.VISIBLE);
        if (mData.isEmpty()) {
            mBinding.viewBase.showWithState(LoadBaseView.NO_DATA);
        }
        mBinding.xrvContent.finishRefresh(true, false);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean isHasMore) {
        if (isRefresh) {
            // A successful refresh resets the no-more flag and shows the list with the success
            // state.
            mBinding.xrvContent.setNoMore(false);
            mBinding.xrvContent.setVisibility(View.VISIBLE);
            mBinding.viewBase.showWithState(LoadBaseView.SUCCESS);
        } else {
            mBinding.xrvContent.finishLoadMore(true, isHasMore);
        }
    }


}
