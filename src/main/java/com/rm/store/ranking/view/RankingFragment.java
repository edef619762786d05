/*
 * Shows one ranking's products in a RecyclerView, with a LoadBaseView overlay for the loading,
 * empty and error states. newInstance stores the ranking type in the arguments, and init reads it
 * back before building the adapter. The adapter and the fragment share mEntities. getDataByFirst
 * asks the presenter for the list of mRankingType, and the answer comes back through refreshData
 * and one of the show*View methods. mPresent is assigned only in setPresenter, so that call must
 * have happened before getDataByFirst runs.
 */
package com.rm.store.ranking.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.base.widget.LoadBaseView;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.ranking.contract.RankingListContract;
import com.rm.store.ranking.model.entity.RankingItemEntity;
import com.rm.store.ranking.present.RankingListPresent;
import com.rm.store.ranking.view.adapter.RankingListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One ranking of RankingActivity: its products in order; a tap opens the product.
 */
public class RankingFragment extends StoreBaseFragment implements RankingListContract.View {

    /**
     * The ranking type goes into the arguments rather than a field, so a fragment recreated from
     * its arguments still knows which ranking to load.
     */
    public static RankingFragment newInstance(String rankingType) {
        RankingFragment fragment = new RankingFragment();
        Bundle args = new Bundle();
        args.putString("ranking_type", rankingType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter holds this same list by reference, and the fragment only clears and refills it
     * and never replaces it, so the adapter always sees the current items.
     */
    private final List<RankingItemEntity> mEntities = new ArrayList<>();

    private RankingListPresent mPresent;

    private RankingListAdapter mAdapter;

    /**
     * Stays "" until init reads the argument; the same value goes to the adapter and to every list
     * request.
     */
    private String mRankingType = "";

    private RecyclerView mContentRv;

    private LoadBaseView mBaseView;

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is held here only as a lifecycle observer; mPresent itself is filled in by
        // setPresenter.
        getLifecycle().addObserver(new RankingListPresent(this));
        if (getArguments() != null) {
            // A missing "ranking_type" key gives "" rather than null.
            mRankingType = getArguments().getString("ranking_type", "");
        }
        // The adapter is built in init, before initViews attaches it to the RecyclerView, and it
        // gets the same ranking type the list is requested with.
        mAdapter = new RankingListAdapter(getContext(), R.layout.store_item_ranking_list, mEntities, mRankingType);
        // A tap opens the product at its default SKU and passes "ranking" as the source.
        mAdapter.setListener(item -> ProductDetailActivity.start(getActivity(), item.productId, item.defaultSkuId, "ranking"));
    }

    @Override
    public int setContentView() {
        return R.layout.store_fragment_ranking;
    }

    @Override
    public void initViews(View rootView) {
        mContentRv = rootView.findViewById(R.id.rv_content);
        mContentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mContentRv.setAdapter(mAdapter);
        mBaseView = rootView.findViewById(R.id.view_base);
        // Retry reruns the whole first load, including the loading overlay.
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // The loading state is set before the request goes out, so whichever show*View the answer
        // triggers replaces it.
        showLoadingView();
        mPresent.getList(mRankingType);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (RankingListPresent) presenter;
    }

    @Override
    public void refreshData(List<RankingItemEntity> data) {
        // Clearing first means a null answer leaves an empty list rather than the previous items.
        mEntities.clear();
        if (data != null) {
            mEntities.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        // The state is set before the overlay is hidden, so a later showLoadingView starts from
        // SUCCESS.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        mContentRv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        // The list is hidden so only the no-data state shows.
        mContentRv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
    }

    @Override
    public void showErrorView(String errorMessage) {
        // Hides the list and shows the error state, whose retry view calls getDataByFirst.
        mContentRv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.ERROR);
    }
}
