/*
 * Decides whether the evaluation tab should be shown for a product by requesting a single
 * evaluation record and checking that the reply holds at least one. checkEvaluationExist builds
 * the query, sends it through the evaluation data source and passes the raw JSON string to
 * hasEvaluationData for parsing. The tab is shown when spuId is empty, when the request fails, or
 * when an evaluation is found; only a successful reply without evaluations leads to no view call.
 */
package com.rm.store.buy.present;

import android.text.TextUtils;

import app.api.ResultCallback;
import com.lanmenix.base.network.JsonUtil2;
import com.rm.community.app.entity.CommunityResponseListEntity;
import com.rm.store.buy.contract.ReviewsQAEvaluationContract;
import com.rm.store.discover.contract.ProductEvaluationContract;
import com.rm.store.discover.model.data.ProductEvaluationDataSource;
import com.rm.store.discover.model.entity.ProductEvaluationEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 购物问答、评测查询
 * </pre>
 */
public class ReviewsQAEvaluationPresent extends ReviewsQAEvaluationContract.Present {

    public ReviewsQAEvaluationPresent(ReviewsQAEvaluationContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new ProductEvaluationDataSource();
    }

    @Override
    public void checkEvaluationExist(String spuId) {
        if (mView == null) {
            return;
        }
        // With no spuId the tab is shown at once, and no request is made.
        if (TextUtils.isEmpty(spuId)) {
            mView.showEvaluationTab();
            return;
        }
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("spuId", String.valueOf(spuId));
        // Only existence matters, so one record from the first page is enough.
        parameterMap.put("page", "1");
        parameterMap.put("size", "1");
        mDataSource.getList(parameterMap, new ResultCallback<String>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    // A failed request still shows the tab, so a network problem does not hide it.
                    mView.showEvaluationTab();
                }
            }

            @Override
            public void onSuccess(String dataStr) {
                if (mView == null) {
                    return;
                }
                if (hasEvaluationData(dataStr)) {
                    mView.showEvaluationTab();
                }
            }
        });
    }

    /**
     * True only when the envelope parses, its data string is non-empty, a page object is present
     * and data parses to at least one evaluation; any step that falls short gives false.
     */
    private boolean hasEvaluationData(String dataStr) {
        if (TextUtils.isEmpty(dataStr)) {
            return false;
        }
        boolean hasEvaluation = false;
        CommunityResponseListEntity responseListEntity = JsonUtil2.fromJson(dataStr, CommunityResponseListEntity.class);
        if (responseListEntity != null
                && !TextUtils.isEmpty(responseListEntity.data)) {
            if (responseListEntity.page != null) {
                List<ProductEvaluationEntity> evaluationList =
                        JsonUtil2.fromJsonArray(responseListEntity.data, ProductEvaluationEntity.class);
                if (evaluationList != null && !evaluationList.isEmpty()) {
                    hasEvaluation = true;
                }
            }
        }
        return hasEvaluation;
    }
}
