/*
 * Shows the outcome of a payment as the first row of a two-column list, followed by questionnaire,
 * lottery and recommendation content loaded by PayResultPresent. start packs the result into
 * extras and ignores calls made within three seconds of the last accepted one. init rebuilds a
 * PayResultEntity from those extras, logs a success or fail event and seeds the list with that
 * entity. getDataByFirst then issues the three requests, and the presenter fills in the first
 * entry or appends rows through the refresh callbacks. Back leads to the main screen.
 */
package com.rm.store.buy.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.annotation.PageTrack;

import com.rm.base.widget.LoadBaseView;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.PayResultContract;
import com.rm.store.buy.model.entity.PayResultEntity;
import com.rm.store.buy.model.entity.PayResultLotteryEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionQuestionnaireEntity;
import com.rm.store.buy.present.PayResultPresent;
import com.rm.store.buy.view.adapter.PayResultAdapter;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 支付结果页
 */
@PageTrack(pid = "pay_result")
public class PayResultActivity extends StoreBaseActivity implements PayResultContract.View {

    /**
     * 列表数据集合
     */
    private final List<PayResultEntity> mEntities = new ArrayList<>();

    /**
     * 订单支付结果
     */
    private final PayResultEntity mPayResultEntity = new PayResultEntity();

    private LoadBaseView mBaseView;

    private RecyclerView mContentRv;

    private PayResultAdapter mAdapter;

    private PayResultPresent mPresent;

    /**
     * 最近启动时间, 防止重复快速启动
     */
    private static long mLastStartTime;

    /**
     * Sends the payResultV2 event with the given result, the origin and the login state.
     */
    private void onStatisticsPayResult(String result, String origin) {
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", StoreUserSession.getInstance().isLoggedIn())
                .put("result", result)
                .put("origin", origin)
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent("payResultV2",
                "pay_result", params);
    }

    public PayResultActivity() {
    }

    public static void start(Activity activity, String orderId, String paymentNo, int code, int type, String message,
                             double amount, String origin) {
        if (activity == null) {
            return;
        }

        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        // mLastStartTime is static, so the window spans every caller in the process: after a start
        // at 10000 ms, a call at 12000 ms is dropped and one at 13000 ms goes through. Dropped
        // calls do not move the window.
        if ((System.currentTimeMillis() - mLastStartTime) < 3000L) {
            return;
        }

        mLastStartTime = System.currentTimeMillis();
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("paymentNo", paymentNo);
        intent.putExtra("order_code", code);
        intent.putExtra("order_type", type);
        intent.putExtra("order_result_msg", message);
        intent.putExtra("order_amount", amount);
        intent.putExtra("origin", origin);
        activity.startActivity(intent);
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mPresent.getQuestionnaire();
        // The lottery lookup uses the paymentNo that init read from the intent.
        mPresent.getOrderLottery(mPayResultEntity.paymentNo);
        mPresent.getRecommends();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new PayResultPresent(this));
        mPayResultEntity.orderId = getIntent().getStringExtra("order_id");
        // Without an order id the page closes, and the remaining fields, the adapter and the
        // statistics are skipped.
        if (TextUtils.isEmpty(mPayResultEntity.orderId)) {
            finish();
            return;
        }
        mPayResultEntity.paymentNo = getIntent().getStringExtra("paymentNo");
        // These defaults match PayActivity's fallbacks: code 500, type 0 and amount 0.
        mPayResultEntity.code = getIntent().getIntExtra("order_code", 500);
        mPayResultEntity.type = getIntent().getIntExtra("order_type", 0);
        mPayResultEntity.message = getIntent().getStringExtra("order_result_msg");
        mPayResultEntity.amount = getIntent().getDoubleExtra("order_amount", 0);
        mPayResultEntity.origin = getIntent().getStringExtra("origin");

        if (TextUtils.isEmpty(mPayResultEntity.origin)) {
            mPayResultEntity.origin = "other";
        }

        // The result entity goes first; refreshLottery and refreshQuestionnaire rely on it staying
        // at index 0.
        mEntities.add(mPayResultEntity);
        mAdapter = new PayResultAdapter(this, mEntities);

        // Only code 200 counts as success; every other code, including the 500 default, is logged
        // as fail.
        if (mPayResultEntity.code == 200) {
            onStatisticsPayResult("success", mPayResultEntity.origin);
        } else {
            onStatisticsPayResult("fail", mPayResultEntity.origin);
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_pay_result);
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        mContentRv = findViewById(R.id.rv_content);
        GridLayoutManager glm = new GridLayoutManager(this, 2);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions index mEntities directly, so this list must match what the adapter
                // shows.
                int entityViewType = mEntities.get(position).adapterType;
                // 类型 10002 每行两个, 其他类型独占一行
                return entityViewType == RecommendEntity.TYPE_RECOMMEND ? 1 : 2;
            }
        });
        mContentRv.setLayoutManager(glm);
        mContentRv.setAdapter(mAdapter);

        mBaseView = findViewById(R.id.view_base);
        mBaseView.getLoadingView().setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the payment page; it opens the main screen and closes this one.
        RmStoreActivityStartHelper.get().startMainActivity(this);
        finish();
    }

    @Override
    public void setPresenter(BasePresenter present) {
        this.mPresent = (PayResultPresent) present;
    }

    @Override
    public void refreshData(List<PayResultEntity> datas) {
        // Keeps the result entity at index 0 and drops rows appended earlier, so repeated
        // callbacks do not pile up; for example [result, a, b] plus [c] becomes [result, c].
        if (mEntities.size() > 1) {
            mEntities.clear();
            mEntities.add(mPayResultEntity);
        }
        mEntities.addAll(datas);
        mAdapter.setDatas(mEntities);
    }

    @Override
    public void refreshLottery(PayResultLotteryEntity lotteryEntity) {
        // Updates the entity in place and redraws only row 0.
        mPayResultEntity.lottery = lotteryEntity;
        mAdapter.notifyItemChanged(0);
    }

    @Override
    public void refreshQuestionnaire(ProductDetailSectionQuestionnaireEntity data) {
        mPayResultEntity.questionnaireEntity = data;
        mAdapter.notifyItemChanged(0);
    }

    @Override
    public void showEmptyView() {
        // Empty and error outcomes hide the overlay just as success does, leaving the result row
        // in the list.
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String msg) {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView() {
        // The list's visibility is not changed here or in any of the other states.
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }
}
