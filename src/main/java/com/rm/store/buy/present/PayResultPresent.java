/*
 * Presenter of the payment result page. initModel supplies a PayResultDataSource, and each request
 * method returns early when there is no view, calls the data source, and checks the view again in
 * the callback because it may be gone by the time the answer arrives. dealRecommends turns
 * recommendations into list rows before they reach the view. The questionnaire and the lottery are
 * shown only when the response carries usable data.
 */
package com.rm.store.buy.present;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.PayResultContract;
import com.rm.store.buy.model.data.PayResultDataSource;
import com.rm.store.buy.model.entity.PayResultEntity;
import com.rm.store.buy.model.entity.PayResultLotteryEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionQuestionnaireEntity;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;

import java.util.ArrayList;
import java.util.List;

import app.api.ResultCallback;

/**
 * 支付结果页：问卷、抽奖入口与推荐商品
 */
public class PayResultPresent extends PayResultContract.Present {

    public PayResultPresent(PayResultContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        // The request methods use mDataSource without checking it, so it must be set here.
        mDataSource = new PayResultDataSource();
    }

    /**
     * 推荐商品前加一行标题（10001），每个商品为一格（10002）；没有spuId的推荐被跳过
     */
    @Override
    public List<PayResultEntity> dealRecommends(List<RecommendEntity> data) {
        List<PayResultEntity> result = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            return result;
        }
        // The title row is added before any filtering, so a list whose entries are all skipped
        // still yields a lone title row.
        result.add(new PayResultEntity(RecommendEntity.TYPE_RECOMMEND_TITLE));
        // The index counts only kept items. For A with spuId "1", a null entry, B with an empty
        // spuId and C with spuId "3", the result is the title row, then A at 0 and C at 1.
        int i = 0;
        for (RecommendEntity recommend : data) {
            if (recommend == null || TextUtils.isEmpty(recommend.spuId)) {
                continue;
            }
            result.add(RecommendEntity.copyFromRecommend(new PayResultEntity(RecommendEntity.TYPE_RECOMMEND), recommend, i));
            i++;
        }
        return result;
    }

    @Override
    public void getQuestionnaire() {
        if (mView == null) {
            return;
        }
        mDataSource.getQuestionnaire(new ResultCallback<ProductDetailSectionQuestionnaireEntity>() {
            @Override
            public void onSuccess(ProductDetailSectionQuestionnaireEntity data) {
                // A null questionnaire is ignored, and the view is left unchanged.
                if (mView != null && data != null) {
                    mView.refreshQuestionnaire(data);
                }
            }
        });
    }

    @Override
    public void getRecommends() {
        if (mView == null) {
            return;
        }
        mDataSource.getRecommends(3, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // Empty data passes null to dealRecommends, so the view still receives an empty
                // list before showSuccessView is called.
                List<RecommendEntity> recommends = data == null || TextUtils.isEmpty(data.getStringData()) ? null
                        : JsonUtil2.fromJsonArray(data.getStringData(), RecommendEntity.class);
                mView.refreshData(dealRecommends(recommends));
                mView.showSuccessView();
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    // A failed request still calls showSuccessView, and no recommendation rows are
                    // added.
                    mView.showSuccessView();
                }
            }
        });
    }

    @Override
    public void getOrderLottery(String orderNo) {
        if (mView == null) {
            return;
        }
        mDataSource.getOrderLottery(orderNo, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null || data == null || TextUtils.isEmpty(data.getStringData())) {
                    return;
                }
                PayResultLotteryEntity lottery = JsonUtil2.fromJson(data.getStringData(), PayResultLotteryEntity.class);
                // Nothing is shown unless the data parses and isExist is true; empty data stops
                // before any parsing.
                if (lottery != null && lottery.isExist()) {
                    mView.refreshLottery(lottery);
                }
            }
        });
    }
}
