/*
 * Shows the questions-and-answers list for one product, whose id comes from the "spu_id" intent
 * extra. A QAListPresent added as a lifecycle observer hands itself over through setPresenter, and
 * getDataByFirst asks it for product info and tags. The presenter answers through refreshSpuInfo,
 * refreshTag, refreshList or loadList, and then one of the show*View methods. Picking a tag
 * reloads the first page for that label, and reaching the end of the list fetches the next page
 * with the same label. mQAListEntities is the single list shared with the adapter, so it is
 * changed in place and never replaced.
 */
package com.rm.store.qa.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ReviewsQAEvaluationActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.message.MessageManager;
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
@PageTrack(pid = "qa_list")
public class QAListActivity extends StoreBaseActivity implements QAListContract.View {

    private CommonBackBar mViewBar;

    private ImageFilterView mIconIv;

    private TextView mProductNameTv;

    private TextView mQABoardTv;

    /**
     * Stays empty until init reads the "spu_id" extra; every presenter call and every screen
     * launched from here passes this id.
     */
    private String mSpuId = "";

    private QATagView mTagView;

    private TextView mAskBuyerTv;

    private XRecyclerView mQAContentXrv;

    private QAListAdapter mQAListAdapter;

    private LoadBaseView mBaseView;

    /**
     * The adapter is given this same instance, so rows change only by clearing or adding to it,
     * followed by notifyDataSetChanged.
     */
    private List<QAListEntity> mQAListEntities = new ArrayList<>();

    /**
     * Label of the selected tag, empty until a tag is picked; load-more reuses it so that later
     * pages stay filtered by the same label.
     */
    private String mLabelId = "";

    /**
     * Filled by refreshSpuInfo and passed, together with the image URL, to QAQuestionActivity when
     * the ask button is tapped; both stay empty until product info arrives.
     */
    private String mProductName = "";

    private String mProductImageUrl = "";

    private QAListPresent mQAListPresent;

    @Override
    public void getDataByFirst() {
        // The loading state is shown before the request; the error view's retry button calls this
        // method again, which repeats the whole first load.
        super.getDataByFirst();
        showLoadingView();
        mQAListPresent.getInfoAndLabel(mSpuId);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // the presenter registers itself with this view through setPresenter
        getLifecycle().addObserver(new QAListPresent(this));

        // Marks the push message that opened this screen as read, using the push extras from the
        // same intent.
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"),
                getIntent().getStringExtra("push_source_type"));
        mSpuId = getIntent().getStringExtra("spu_id");
        // initViews attaches this adapter to the recycler view, so it has to exist before views
        // are set up.
        mQAListAdapter = new QAListAdapter(this, R.layout.store_item_qa_list, mQAListEntities);
        // Without a product id there is nothing to list, so the activity closes itself.
        if (TextUtils.isEmpty(mSpuId)) {
            finish();
        }
        mQAListPresent.onViewStatistic(mSpuId);
    }

    @Override
    public void initViews() {
        mViewBar = findViewById(R.id.view_bar);
        // 初始化公共区
        initCommonBar();
        mTagView = findViewById(R.id.view_tag);
        // A null selection is ignored; otherwise the label is stored and its first page is
        // requested (true = replace the list), then the tag click is reported for statistics.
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

        mAskBuyerTv = findViewById(R.id.tv_ask_buyer);
        // Hidden until a load finishes: showSuccessView and showEmptyView show it, and
        // showErrorView hides it again when the list is empty.
        mAskBuyerTv.setVisibility(View.GONE);
        mAskBuyerTv.setOnClickListener(view -> QAQuestionActivity.startActivity(this,
                mSpuId, mProductName, mProductImageUrl));


        mQAContentXrv = findViewById(R.id.xrv_content);
        mQAContentXrv.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off, so onRefresh never does anything; new data comes only from tag
        // selection, retry or load-more.
        mQAContentXrv.setIsCanRefresh(false);
        mQAContentXrv.setIsCanLoadmore(true);
        mQAContentXrv.getRecyclerView().setAdapter(mQAListAdapter);
        mQAContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onLoad() {
                // false asks for the next page, which arrives through loadList and ends with
                // showSuccessView(false, hasMore) or showErrorView(false, ...).
                mQAListPresent.getList(false, mSpuId, mLabelId);
            }

            @Override
            public void onRefresh() {

            }
        });

        mQAListAdapter.setListener(new QAListAdapter.ListItemListener() {

            @Override
            public void onQuestionClick(String questionId) {
                QADetailActivity.startActivity(QAListActivity.this, mSpuId, questionId);
            }

            @Override
            public void onLikeClick(String questionId, QADetailAnswerEntity question, int position) {
                // The like toggle goes to the presenter with the answer entity; the item position
                // is not used here.
                mQAListPresent.changeQAAnswerLikeStatus(questionId, question);
            }

            @Override
            public void toLoginActivity() {
                RmStoreActivityStartHelper.get().startLogin(QAListActivity.this);
            }

        });


        mBaseView = findViewById(R.id.view_base);
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_comment, getString(R.string.store_qa_list_no_data_tip));
        // Retry runs the complete first load, product info and tags included, not just the list.
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());

    }

    private void initCommonBar() {

        mIconIv = findViewById(R.id.iv_icon);
        mProductNameTv = findViewById(R.id.tv_product_name);
        mQABoardTv = findViewById(R.id.tv_qa_board);
        // Opens QAMyActivity with 0 as its second argument.
        mQABoardTv.setOnClickListener(view -> QAMyActivity.startActivity(this, 0));
        // Product icon and name stay hidden until refreshSpuInfo supplies them; tapping either
        // opens the product detail page for mSpuId.
        mIconIv.setVisibility(View.GONE);
        mProductNameTv.setVisibility(View.GONE);
        mIconIv.setOnClickListener(view -> ProductDetailActivity.start(this, mSpuId, ""));
        mProductNameTv.setOnClickListener(view -> ProductDetailActivity.start(this, mSpuId, ""));

        mViewBar.setOnBackListener(view -> finish());
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_qa_list);
    }

    @Override
    public void loadList(List<QAListEntity> qaListEntities) {
        // A null page leaves the current rows as they are; loadList appends, while refreshList
        // below replaces everything.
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
        mQAListEntities.clear();
        mQAListEntities.addAll(qaListEntities);
        mQAListAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSpuInfo(String productImageUrl, String productName) {
        mProductName = productName;
        mProductImageUrl = productImageUrl;
        // The header becomes visible here, only once real product data is known.
        mProductNameTv.setVisibility(View.VISIBLE);
        mIconIv.setVisibility(View.VISIBLE);
        mProductNameTv.setText(this.mProductName);
        ImageLoader2.getInstance().loadUrl(this, mProductImageUrl, mIconIv);
    }

    @Override
    public void refreshTag(List<QATagItemEntity> qaTagItemEntities) {
        mTagView.setTags(qaTagItemEntities);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mQAListPresent = (QAListPresent) present;
    }

    /**
     * Opens ReviewsQAEvaluationActivity with type 1 for the product, not this activity. It does
     * nothing for a null activity or when the user-agreement dialog helper returns true.
     */
    public static void startActivity(Activity activity, String spuId) {
        if (activity == null) { // 直接返回
            return;
        }
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(activity)) {
            return;
        }
        ReviewsQAEvaluationActivity.start(activity, 1, spuId, "", "");
    }

    /**
     * Builds a launch intent that needs no activity context. An empty id falls back to the main
     * intent; for example "123" gives a ReviewsQAEvaluationActivity intent with product_id "123"
     * and type 1.
     */
    public static Intent getIntentWithContent(String spuId) {
        Intent intent;
        if (TextUtils.isEmpty(spuId)) { // 直接返回
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        } else {
            intent = new Intent(AppContextHolder.getContext(), ReviewsQAEvaluationActivity.class);
            intent.putExtra("product_id", spuId);
            intent.putExtra("type", 1);
        }
        // NEW_TASK is required because the intent may be started from the application context
        // instead of an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showErrorView(boolean isRefresh, String msg) {
        // A failed first-page load shows the full error page only when there are no rows; if rows
        // are already shown they stay and the overlay is hidden. A failed next page only stops the
        // footer. A toast with the message appears in every case.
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
        // Ends the refresh with no further pages and hides the list, so the no-data view is the
        // only thing shown.
        mQAContentXrv.stopRefresh(true, false);
        mQAContentXrv.setVisibility(View.GONE);
        mAskBuyerTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean hasMore) {
        // hasMore is passed on so the list knows whether another load-more may be triggered.
        if (isRefresh) {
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
