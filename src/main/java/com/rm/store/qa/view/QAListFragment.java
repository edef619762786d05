/*
 * Shows the same question-and-answer list as QAListActivity, embedded as a fragment that gets its
 * product id from the "product_id" argument. Data flows the same way: the presenter registers
 * itself through setPresenter, getDataByFirst loads product info and tags, and answers come back
 * through the refresh and show*View callbacks. Unlike the activity, the fragment draws no product
 * header; refreshSpuInfo passes the product data to a ReviewsQAEvaluationActivity host. The
 * divider line follows whether any tags exist, and the list is hidden while loading.
 * mQAListEntities is shared with the adapter and only changed in place.
 */
package com.rm.store.qa.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.buy.view.ReviewsQAEvaluationActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.qa.contract.QAListContract;
import com.rm.store.qa.model.entity.QADetailAnswerEntity;
import com.rm.store.qa.model.entity.QAListEntity;
import com.rm.store.qa.model.entity.QATagItemEntity;
import com.rm.store.qa.present.QAListPresent;
import com.rm.store.qa.view.adpter.QAListAdapter;
import com.rm.store.qa.view.widget.QATagView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答列表
 */
public class QAListFragment extends StoreBaseFragment implements QAListContract.View {


    /**
     * Divider under the tag row, hidden until refreshTag receives at least one tag.
     */
    private View mLineView;

    private String mSpuId = "";

    private QATagView mTagView;

    private TextView mAskBuyerTv;

    private XRecyclerView mQAContentXrv;

    private QAListAdapter mQAListAdapter;

    private LoadBaseView mBaseView;

    /**
     * Same list instance the adapter reads; only clear and addAll change it.
     */
    private List<QAListEntity> mQAListEntities = new ArrayList<>();

    private String mLabelId = "";

    private String mProductName = "";

    private String mProductImageUrl = "";

    private QAListPresent mQAListPresent;

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mQAListPresent.getInfoAndLabel(mSpuId);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // the presenter registers itself with this view through setPresenter
        getLifecycle().addObserver(new QAListPresent(this));

        // With no arguments mSpuId keeps its empty default, and all requests are made with "".
        if (getArguments() != null) {
            mSpuId = getArguments().getString("product_id");
        }
        // The adapter must be created here because initViews attaches it to the recycler view.
        mQAListAdapter = new QAListAdapter(getContext(), R.layout.store_item_qa_list, mQAListEntities);
        mQAListPresent.onViewStatistic(mSpuId);
    }

    @Override
    public void initViews(View view) {
        mLineView = view.findViewById(R.id.view_line);
        mLineView.setVisibility(View.GONE);

        mTagView = view.findViewById(R.id.view_tag);
        // Null selections are ignored; a real tag stores its label, shows loading, requests page
        // one for it and reports the click.
        mTagView.setSelectChangeListener(tagEntity -> {
            if (tagEntity == null) {
                return;
            }
            mLabelId = tagEntity.labelId;
            showLoadingView();
            mQAListPresent.getList(true, mSpuId, mLabelId);
            // 标签点击埋点
            mQAListPresent.onLabelClickStatistic(mSpuId, tagEntity.labelId, tagEntity.labelName);
        });

        mAskBuyerTv = view.findViewById(R.id.tv_ask_buyer);
        mAskBuyerTv.setVisibility(View.GONE);
        // The lambda parameter is named view1 because the name view is already taken by the method
        // parameter.
        mAskBuyerTv.setOnClickListener(view1 -> QAQuestionActivity.startActivity(getActivity(),
                mSpuId, mProductName, mProductImageUrl));


        mQAContentXrv = view.findViewById(R.id.xrv_content);
        mQAContentXrv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only load-more is enabled, so the empty onRefresh is never relied on.
        mQAContentXrv.setIsCanRefresh(false);
        mQAContentXrv.setIsCanLoadmore(true);
        mQAContentXrv.getRecyclerView().setAdapter(mQAListAdapter);
        mQAContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onLoad() {
                // Fetches the next page for the current label; the result is appended by loadList.
                mQAListPresent.getList(false, mSpuId, mLabelId);
            }

            @Override
            public void onRefresh() {

            }
        });

        mQAListAdapter.setListener(new QAListAdapter.ListItemListener() {

            @Override
            public void onQuestionClick(String questionId) {
                QADetailActivity.startActivity(getActivity(), mSpuId, questionId);
            }

            @Override
            public void onLikeClick(String questionId, QADetailAnswerEntity question, int position) {
                mQAListPresent.changeQAAnswerLikeStatus(questionId, question);
            }

            @Override
            public void toLoginActivity() {
                RmStoreActivityStartHelper.get().startLogin(getActivity());
            }

        });


        mBaseView = view.findViewById(R.id.view_base);
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_comment, getString(R.string.store_qa_list_no_data_tip));
        // Retry repeats the full first load through getDataByFirst.
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());

    }

    @Override
    public int setContentView() {
        return R.layout.store_fragment_qa_list;
    }

    @Override
    public void loadList(List<QAListEntity> qaListEntities) {
        // A null page is ignored so the existing rows are kept.
        if (qaListEntities == null) {
            return;
        }
        mQAListEntities.addAll(qaListEntities);
        mQAListAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshList(List<QAListEntity> qaListEntities) {
        if (qaListEntities == null) {
            return;
        }
        // Clearing before adding makes this a full replacement, used after a tag change or the
        // first load.
        mQAListEntities.clear();
        mQAListEntities.addAll(qaListEntities);
        mQAListAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSpuInfo(String productImageUrl, String productName) {
        mProductName = productName;
        mProductImageUrl = productImageUrl;
        // Only a ReviewsQAEvaluationActivity host gets the header data; under any other host the
        // values are just kept for the ask-question screen.
        if (getActivity() instanceof ReviewsQAEvaluationActivity) {
            ((ReviewsQAEvaluationActivity) getActivity()).setProductData(productImageUrl, productName);
        }
    }

    @Override
    public void refreshTag(List<QATagItemEntity> qaTagItemEntities) {
        mTagView.setTags(qaTagItemEntities);
        // For example, null or an empty list hides the divider, while one or more tags show it.
        if (qaTagItemEntities == null || qaTagItemEntities.size() == 0) {
            mLineView.setVisibility(View.GONE);
        } else {
            mLineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mQAListPresent = (QAListPresent) present;
    }


    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
        // The list is hidden during loading, so the success and error paths must make it visible
        // again.
        mQAContentXrv.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(boolean isRefresh, String msg) {
        if (isRefresh) {
            if (mQAListEntities == null || mQAListEntities.size() == 0) {
                mQAContentXrv.stopRefresh(false, false);
                mQAContentXrv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(LoadBaseView.ERROR);
                mAskBuyerTv.setVisibility(View.GONE);
            } else {
                mBaseView.setState(LoadBaseView.SUCCESS);
                mBaseView.setVisibility(View.GONE);
                mQAContentXrv.stopRefresh(false, false);
                // Shows the list again after showLoadingView hid it, keeping the existing rows on
                // screen after a failed refresh.
                mQAContentXrv.setVisibility(View.VISIBLE);
            }
        } else {
            mQAContentXrv.stopLoadMore(false, false);
        }
        ToastUtil.show(msg);

    }

    @Override
    public void showEmptyView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
        // Ends the refresh with nothing more to load and hides the list behind the no-data view.
        mQAContentXrv.stopRefresh(true, false);
        mQAContentXrv.setVisibility(View.GONE);
        mAskBuyerTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean hasMore) {
        if (isRefresh) {
            // hasMore tells the list whether a further load-more is allowed; a failed or finished
            // next page only touches the footer.
            mQAContentXrv.stopRefresh(true, hasMore);
            mQAContentXrv.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
            mAskBuyerTv.setVisibility(View.VISIBLE);
        } else {
            mQAContentXrv.stopLoadMore(true, hasMore);
        }
    }

}
