/*
 * Builds a fixed five-question trade-in evaluation for the view, then submits the user's answers
 * to confirm an exchange. getQuestions pairs each type key with its localized question and
 * description by index and passes the list to the view. confirmExchangeData reads the answer view
 * stored under each of the same five keys and writes the product id, SKU id and answers into the
 * confirm entity. It sends that entity through the data source created in initModel and parses the
 * response into exchange details. Those details reach the view only when an instant or deferred
 * detail is present.
 */
package com.rm.store.buy.present;

import android.content.Context;
import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.R;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.ProductExchangeEvaluationContract;
import com.rm.store.buy.model.data.ProductExchangeEvaluationDataSource;
import com.rm.store.buy.model.entity.ProductExchangeDetailEntity;
import com.rm.store.buy.model.entity.ProductExchangeDetailItemEntity;
import com.rm.store.buy.model.entity.ProductExchangeEvaluationQuestionEntity;
import com.rm.store.buy.model.entity.ProductPostExchangeConfirmEntity;
import com.rm.store.buy.model.entity.ProductPostExchangeConfirmQuestionEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.view.widget.ProductExchangeEvaluationQuestionView;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.ResultCallback;

public class ProductExchangeEvaluationPresent extends ProductExchangeEvaluationContract.Present {

    public ProductExchangeEvaluationPresent(ProductExchangeEvaluationContract.View view) {
        super(view);
    }

    @Override
    public void getQuestions(Context context, ProductPostExchangeConfirmEntity exchangeBaseData) {
        // exchangeBaseData is only null-checked here, but a null value still stops the questions
        // from being shown.
        if (mView == null || context == null || exchangeBaseData == null) {
            return;
        }
        // types, questions and desc are parallel arrays, and index i of each forms one question.
        // All three must keep the same order, and the loop runs to types.length, so a shorter
        // questions or desc array would throw.
        String[] types = new String[]{
                "allianceMobileSwitchOn",
                "allianceFunctionalCondition",
                "allianceBodyCondition",
                "allianceScreenCondition",
                "allianceCameraGlassCondition"
        };
        String[] questions = new String[]{
                context.getString(R.string.store_exchange_question_mobile_switch_on),
                context.getString(R.string.store_exchange_question_functional_condition),
                context.getString(R.string.store_exchange_question_body_condition),
                context.getString(R.string.store_exchange_question_screen_condition),
                context.getString(R.string.store_exchange_question_camera_condition)
        };
        String[] desc = new String[]{
                context.getString(R.string.store_exchange_question_mobile_switch_on_desc),
                context.getString(R.string.store_exchange_question_functional_condition_desc),
                context.getString(R.string.store_exchange_question_body_condition_desc),
                context.getString(R.string.store_exchange_question_screen_condition_desc),
                context.getString(R.string.store_exchange_question_camera_condition_desc)
        };
        ArrayList<ProductExchangeEvaluationQuestionEntity> questionData = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            ProductExchangeEvaluationQuestionEntity questionEntity = new ProductExchangeEvaluationQuestionEntity();
            questionEntity.type = types[i];
            questionEntity.question = questions[i];
            questionEntity.desc = desc[i];
            questionData.add(questionEntity);
        }
        // The view receives the questions in array order, from the switch-on question to the
        // camera question.
        mView.showEvaluationView(questionData);
    }

    @Override
    public void confirmExchangeData(SkuEntity skuEntity, ProductPostExchangeConfirmEntity exchangeConfirmData, HashMap<String, ProductExchangeEvaluationQuestionView> contentViews) {
        if (mView == null) {
            return;
        }
        // With no answer views or no confirm entity there is nothing to submit, so an error is
        // shown and the data source is never called.
        if (contentViews == null || contentViews.size() == 0 || exchangeConfirmData == null) {
            mView.showErrorView("unknown error");
            return;
        }
        // The product and SKU ids are written into the caller's entity, so the caller's object
        // itself is what gets submitted.
        exchangeConfirmData.productId = skuEntity.productId;
        exchangeConfirmData.skuId = skuEntity.skuId;
        // These keys are the same strings getQuestions sets as each question's type, and answers
        // are looked up in contentViews by them. A key absent from the map is skipped, so
        // questionList can hold fewer than five entries.
        String[] fieldNames = new String[]{
                "allianceMobileSwitchOn",
                "allianceFunctionalCondition",
                "allianceBodyCondition",
                "allianceScreenCondition",
                "allianceCameraGlassCondition"
        };
        // questionList is replaced on every call, so confirming twice does not append answers to
        // the earlier list.
        exchangeConfirmData.questionList = new ArrayList<>();
        for (int i = 0; i < fieldNames.length; i++) {
            ProductExchangeEvaluationQuestionView view = contentViews.get(fieldNames[i]);
            if (view == null) {
                continue;
            }
            ProductPostExchangeConfirmQuestionEntity summaryQuestionEntity = new ProductPostExchangeConfirmQuestionEntity();
            summaryQuestionEntity.text = fieldNames[i];
            // Only choice type 1 is sent as true; every other choice type is sent as false.
            summaryQuestionEntity.value = view.getChoiceType() == 1;
            exchangeConfirmData.questionList.add(summaryQuestionEntity);
        }
        mView.showLoadingView();
        ((ProductExchangeEvaluationContract.DataSource) mDataSource).confirmExchangeData(exchangeConfirmData, new ResultCallback<StoreResponseEntity>() {

            // onStart shows the generic error view, and onSuccess calls it again for an empty
            // body, an unparseable body, or a body with neither detail.
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.showErrorView("unknown error");
                }
            }

            @Override
            public void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                if (mView != null) {
                    // Failure code 100045 opens the not-supported dialog with the server message;
                    // every other code shows the error view with that message.
                    if (code == 100045) {
                        mView.showNotSupportErrorDialog(msg);
                    } else {
                        mView.showErrorView(msg);
                    }
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // The string payload is parsed into ProductExchangeDetailEntity, and each null
                // step falls through to onStart.
                if (data != null && !TextUtils.isEmpty(data.getStringData())) {
                    ProductExchangeDetailEntity exchangeDetailEntity = JsonUtil2.fromJson(data.getStringData(), ProductExchangeDetailEntity.class);
                    if (exchangeDetailEntity != null) {
                        if (exchangeDetailEntity.exchangeInstantDetailRsp != null) {
                            // The pinCode and imei from the submitted request are copied into each
                            // detail that is present, so the dialog receives them together with
                            // the server result.
                            exchangeDetailEntity.exchangeInstantDetailRsp.pinCode = exchangeConfirmData.pinCode;
                            exchangeDetailEntity.exchangeInstantDetailRsp.imei = exchangeConfirmData.imei;
                        }
                        if (exchangeDetailEntity.exchangeDeferredDetailRsp != null) {
                            exchangeDetailEntity.exchangeDeferredDetailRsp.pinCode = exchangeConfirmData.pinCode;
                            exchangeDetailEntity.exchangeDeferredDetailRsp.imei = exchangeConfirmData.imei;
                        }
                        // The success view and the detail dialog appear only if at least one of
                        // the instant or deferred details exists.
                        if (exchangeDetailEntity.exchangeInstantDetailRsp != null ||
                                exchangeDetailEntity.exchangeDeferredDetailRsp != null) {
                            mView.showSuccessView();
                            mView.showExchangeDetailDialog(exchangeDetailEntity);
                        } else {
                            onStart();
                        }
                    } else {
                        onStart();
                    }
                } else {
                    onStart();
                }
            }
        });
    }

    @Override
    protected void initModel() {
        super.initModel();
        // confirmExchangeData casts this data source to the contract's DataSource, so it must be
        // set here before any confirm call.
        mDataSource = new ProductExchangeEvaluationDataSource();
    }
}
