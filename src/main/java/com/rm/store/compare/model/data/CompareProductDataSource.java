/*
 * Loads data for the two-product comparison screen from region-specific HTTP endpoints. The detail
 * request and the default request both parse the response on an RxJava io thread. Each builds a
 * triple of summary rows, parameter-module rows and SPU info lists, then switches to the main
 * thread. From there it reports success, an all-empty result through onStart, or a failure
 * carrying the exception message. The two builders match line for line apart from URL and query
 * parameter, so the rows they produce stay alike only while both are edited together. The product
 * list for the picker is passed on as a raw string, with the callback, to ResponseDispatcher.
 */
package com.rm.store.compare.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.rule.common.entity.TupleThree;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.compare.contract.CompareProductContract;
import com.rm.store.compare.model.entity.CompareEntity;
import com.rm.store.compare.model.entity.CompareListEntity;
import com.rm.store.compare.model.entity.CompareModelEntity;
import com.rm.store.compare.model.entity.CompareSpuEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

/**
 * <pre>
 *     desc   : 比较商品
 * </pre>
 */
public class CompareProductDataSource implements CompareProductContract.DataSource {
    @Override
    public void getCompareProductDetail(String spuCodeList,
                                        ResultCallback<TupleThree<List<CompareListEntity>, List<CompareListEntity>, CompareSpuEntity>> callback) {
        // Without a callback no request is sent, since nothing could receive the result.
        if (callback == null) {
            return;
        }
        // An empty code string fails at once, on the caller's thread, with code 0 and no network
        // call.
        if (TextUtils.isEmpty(spuCodeList)) {
            callback.onFailureWithCode("unknown error", 0);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The whole string is sent as a single productIdList value. Only the first two entries of
        // the returned array are used below.
        params.put("productIdList", spuCodeList);
        // The raw Map cast lets the Object-valued map pass as the String map that getForm takes;
        // every value put in it here is a String.
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/product/compare/spu/detail"), (java.util.Map<String, String>) (java.util.Map) params)
                .observeOn(Schedulers.io())
                .map(s -> {
                    // Runs on an io thread because of the observeOn above, so JSON parsing stays
                    // off the main thread. Any Exception thrown in this lambda skips the success
                    // consumer and reaches the error consumer.
                    TupleThree<List<CompareListEntity>, List<CompareListEntity>, CompareSpuEntity> resultData =
                            new TupleThree<>();
                    List<CompareListEntity> compareListFirst = new ArrayList<>();
                    // 参数对比模块列表，元素为 CompareModelEntity
                    List compareListSecond = new ArrayList<>();
                    // Its info lists stay null unless two entries arrive; the emptiness check in
                    // the subscriber counts null as empty.
                    CompareSpuEntity spuEntity = new CompareSpuEntity();
                    StoreResponseEntity responseEntity = JsonUtil2.fromJson(s, StoreResponseEntity.class);
                    // A body that does not parse gives null and fails with the fixed message.
                    if (responseEntity == null) {
                        throw new Exception("unknown error");
                    }
                    // A failed status or empty data fails with the server's msg, which becomes the
                    // onFailure text and may itself be null.
                    if (responseEntity.isFail() || TextUtils.isEmpty(responseEntity.getStringData())) {
                        throw new Exception(responseEntity.msg);
                    }
                    List<CompareEntity> compareEntityList = JsonUtil2.fromJsonArray(responseEntity.getStringData(),
                            CompareEntity.class);
                    // With fewer than two entries all outputs stay empty and the subscriber
                    // reports onStart; entries after the second are ignored. Index 0 fills every
                    // left side and index 1 every right side.
                    if (compareEntityList != null && compareEntityList.size() >= 2) {
                        CompareEntity first = compareEntityList.get(0);
                        CompareEntity second = compareEntityList.get(1);
                        // 1.关键参数
                        CompareListEntity vitalParamEntity = new CompareListEntity();
                        // Summary rows are appended with adapterType 1, 3, 4 and 5 in this order,
                        // and that order and those values are what the first list carries to the
                        // view.
                        vitalParamEntity.adapterType = 1;
                        // Both vital-parameter lists are always created, so a side without data
                        // gives an empty list rather than null. The heat, reputation and offer
                        // fields below are copied by reference and may be null.
                        vitalParamEntity.vitalParamListLeft = new ArrayList<>();
                        vitalParamEntity.vitalParamListRight = new ArrayList<>();
                        if (first.vitalParamList != null && first.vitalParamList.size() > 0) {
                            vitalParamEntity.vitalParamListLeft.addAll(first.vitalParamList);
                        }
                        if (second.vitalParamList != null && second.vitalParamList.size() > 0) {
                            vitalParamEntity.vitalParamListRight.addAll(second.vitalParamList);
                        }
                        compareListFirst.add(vitalParamEntity);
                        // 2.热度
                        CompareListEntity heatEntity = new CompareListEntity();
                        heatEntity.adapterType = 3;
                        heatEntity.heatInfoLeft = first.heatInfo;
                        heatEntity.heatInfoRight = second.heatInfo;
                        compareListFirst.add(heatEntity);
                        // 3.口碑
                        CompareListEntity reputationEntity = new CompareListEntity();
                        reputationEntity.adapterType = 4;
                        reputationEntity.reputationLeft = first.reputation;
                        reputationEntity.reputationRight = second.reputation;
                        compareListFirst.add(reputationEntity);
                        // 4.优惠
                        CompareListEntity spuActOfferEntity = new CompareListEntity();
                        spuActOfferEntity.adapterType = 5;
                        spuActOfferEntity.spuActOfferLeft = first.spuActOffer;
                        spuActOfferEntity.spuActOfferRight = second.spuActOffer;
                        compareListFirst.add(spuActOfferEntity);
                        // 5. 参数对比
                        List<CompareModelEntity> leftModuleList = first.detailParamModuleList;
                        List<CompareModelEntity> rightModuleList = second.detailParamModuleList;
                        // Modules are paired only when both products have at least one. If either
                        // side has none, the parameter list stays empty.
                        if (leftModuleList != null && leftModuleList.size() > 0 && rightModuleList != null && rightModuleList.size() > 0) {
                            CompareModelEntity leftModelEntity;
                            // The left product's module order drives the rows. Example: left
                            // [Screen, Battery] and right [Battery, Camera] give Screen with an
                            // empty right list and Battery with both sides; Camera is dropped.
                            for (int i = 0; i < first.detailParamModuleList.size(); i++) {
                                leftModelEntity = first.detailParamModuleList.get(i);
                                CompareModelEntity compareModelEntity = new CompareModelEntity();
                                compareModelEntity.modelIcon = leftModelEntity.modelIcon;
                                compareModelEntity.moduleName = leftModelEntity.moduleName;
                                // Every module except the first gets isShowLine true.
                                compareModelEntity.isShowLine = (i != 0);
                                compareModelEntity.paramsLeftList = new ArrayList<>();
                                compareModelEntity.paramsRightList = new ArrayList<>();
                                if (leftModelEntity.detailParamList != null && leftModelEntity.detailParamList.size() > 0) {
                                    compareModelEntity.paramsLeftList.addAll(leftModelEntity.detailParamList);
                                }
                                // Looks up the right module by name for each left module, O(left ×
                                // right). TextUtils.equals treats two null names as equal, and the
                                // first match wins when names repeat.
                                for (CompareModelEntity modelEntity : rightModuleList) {
                                    if (TextUtils.equals(compareModelEntity.moduleName, modelEntity.moduleName)) {
                                        if (modelEntity.detailParamList != null && modelEntity.detailParamList.size() > 0) {
                                            compareModelEntity.paramsRightList.addAll(modelEntity.detailParamList);
                                        }
                                        break;
                                    }
                                }
                                compareListSecond.add(compareModelEntity);
                            }
                        }
                        // 6.spu 信息
                        spuEntity.spuInfoListLeft = new ArrayList<>();
                        spuEntity.spuInfoListRight = new ArrayList<>();
                        // The SPU lists are fresh ArrayLists, so adding to or removing from them
                        // leaves the parsed CompareEntity lists untouched; the elements themselves
                        // are shared.
                        if (first.spuInfoList != null && first.spuInfoList.size() > 0) {
                            spuEntity.spuInfoListLeft.addAll(first.spuInfoList);
                        }
                        if (second.spuInfoList != null && second.spuInfoList.size() > 0) {
                            spuEntity.spuInfoListRight.addAll(second.spuInfoList);
                        }
                    }
                    resultData.first = compareListFirst;
                    // The raw list holds CompareModelEntity objects and goes through an unchecked
                    // assignment into the List<CompareListEntity> slot, so its elements are
                    // CompareModelEntity at runtime.
                    resultData.second = compareListSecond;
                    resultData.third = spuEntity;
                    return resultData;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    if (callback == null) {
                        return;
                    }
                    // Back on the main thread. When two entries arrived the first list always has
                    // four rows, so the all-empty branch is reached only when fewer than two
                    // entries came back.
                    boolean emptyDataFirst = resultData.first == null || resultData.first.size() == 0;
                    boolean emptyDataSecond = resultData.second == null || resultData.second.size() == 0;
                    boolean emptyDataThird =
                            resultData.third == null || resultData.third.spuInfoListLeft == null || resultData.third.spuInfoListLeft.size() == 0;
                    boolean emptyDataFourth =
                            resultData.third == null || resultData.third.spuInfoListRight == null || resultData.third.spuInfoListRight.size() == 0;
                    // All four empty means nothing to show, and this case is reported through
                    // onStart instead of onSuccess.
                    if (emptyDataFirst && emptyDataSecond && emptyDataThird && emptyDataFourth) {
                        callback.onStart();
                        return;
                    }
                    callback.onSuccess(resultData);
                }, e -> {
                    if (callback == null) {
                        return;
                    }
                    // Both network errors and the exceptions thrown in map arrive here; only the
                    // message is passed on, with no code.
                    callback.onFailure(e.getMessage());
                });
    }

    /**
     * Same pipeline as getCompareProductDetail, but it queries the default comparison endpoint
     * with one product code. Unlike that method, the code is not checked for emptiness and is sent
     * as productId exactly as given.
     */
    @Override
    public void getDefaultCompareProduct(String spuCode,
                                         ResultCallback<TupleThree<List<CompareListEntity>, List<CompareListEntity>, CompareSpuEntity>> callback) {
        if (callback == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("productId", spuCode);
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/product/compare/spu/default"), (java.util.Map<String, String>) (java.util.Map) params)
                .observeOn(Schedulers.io())
                .map(s -> {
                    TupleThree<List<CompareListEntity>, List<CompareListEntity>, CompareSpuEntity> resultData =
                            new TupleThree<>();
                    List<CompareListEntity> compareListFirst = new ArrayList<>();
                    // 参数对比模块列表，元素为 CompareModelEntity
                    List compareListSecond = new ArrayList<>();
                    CompareSpuEntity spuEntity = new CompareSpuEntity();
                    StoreResponseEntity responseEntity = JsonUtil2.fromJson(s, StoreResponseEntity.class);
                    if (responseEntity == null) {
                        throw new Exception("unknown error");
                    }
                    if (responseEntity.isFail() || TextUtils.isEmpty(responseEntity.getStringData())) {
                        throw new Exception(responseEntity.msg);
                    }
                    List<CompareEntity> compareEntityList = JsonUtil2.fromJsonArray(responseEntity.getStringData(),
                            CompareEntity.class);
                    // Same two-entry rule: index 0 is the left side and index 1 the right, and any
                    // further entries are ignored.
                    if (compareEntityList != null && compareEntityList.size() >= 2) {
                        CompareEntity first = compareEntityList.get(0);
                        CompareEntity second = compareEntityList.get(1);
                        // 1.关键参数
                        CompareListEntity vitalParamEntity = new CompareListEntity();
                        // Same row order and adapterType values as the detail method; keep the two
                        // in step.
                        vitalParamEntity.adapterType = 1;
                        vitalParamEntity.vitalParamListLeft = new ArrayList<>();
                        vitalParamEntity.vitalParamListRight = new ArrayList<>();
                        if (first.vitalParamList != null && first.vitalParamList.size() > 0) {
                            vitalParamEntity.vitalParamListLeft.addAll(first.vitalParamList);
                        }
                        if (second.vitalParamList != null && second.vitalParamList.size() > 0) {
                            vitalParamEntity.vitalParamListRight.addAll(second.vitalParamList);
                        }
                        compareListFirst.add(vitalParamEntity);
                        // 2.热度
                        CompareListEntity heatEntity = new CompareListEntity();
                        heatEntity.adapterType = 3;
                        heatEntity.heatInfoLeft = first.heatInfo;
                        heatEntity.heatInfoRight = second.heatInfo;
                        compareListFirst.add(heatEntity);
                        // 3.口碑
                        CompareListEntity reputationEntity = new CompareListEntity();
                        reputationEntity.adapterType = 4;
                        reputationEntity.reputationLeft = first.reputation;
                        reputationEntity.reputationRight = second.reputation;
                        compareListFirst.add(reputationEntity);
                        // 4.优惠
                        CompareListEntity spuActOfferEntity = new CompareListEntity();
                        spuActOfferEntity.adapterType = 5;
                        spuActOfferEntity.spuActOfferLeft = first.spuActOffer;
                        spuActOfferEntity.spuActOfferRight = second.spuActOffer;
                        compareListFirst.add(spuActOfferEntity);
                        // 5. 参数对比
                        List<CompareModelEntity> leftModuleList = first.detailParamModuleList;
                        List<CompareModelEntity> rightModuleList = second.detailParamModuleList;
                        // Same pairing rule: no parameter rows unless both products list modules.
                        if (leftModuleList != null && leftModuleList.size() > 0 && rightModuleList != null && rightModuleList.size() > 0) {
                            CompareModelEntity leftModelEntity;
                            // Same name matching as in getCompareProductDetail: the left order
                            // drives the rows and unmatched right modules are dropped.
                            for (int i = 0; i < first.detailParamModuleList.size(); i++) {
                                leftModelEntity = first.detailParamModuleList.get(i);
                                CompareModelEntity compareModelEntity = new CompareModelEntity();
                                compareModelEntity.modelIcon = leftModelEntity.modelIcon;
                                compareModelEntity.moduleName = leftModelEntity.moduleName;
                                compareModelEntity.isShowLine = (i != 0);
                                compareModelEntity.paramsLeftList = new ArrayList<>();
                                compareModelEntity.paramsRightList = new ArrayList<>();
                                if (leftModelEntity.detailParamList != null && leftModelEntity.detailParamList.size() > 0) {
                                    compareModelEntity.paramsLeftList.addAll(leftModelEntity.detailParamList);
                                }
                                for (CompareModelEntity modelEntity : rightModuleList) {
                                    if (TextUtils.equals(compareModelEntity.moduleName, modelEntity.moduleName)) {
                                        if (modelEntity.detailParamList != null && modelEntity.detailParamList.size() > 0) {
                                            compareModelEntity.paramsRightList.addAll(modelEntity.detailParamList);
                                        }
                                        break;
                                    }
                                }
                                compareListSecond.add(compareModelEntity);
                            }
                        }
                        // Same SPU copy as the detail method. With fewer than two entries these
                        // lists stay null, which the subscriber treats as empty.
                        spuEntity.spuInfoListLeft = new ArrayList<>();
                        spuEntity.spuInfoListRight = new ArrayList<>();
                        if (first.spuInfoList != null && first.spuInfoList.size() > 0) {
                            spuEntity.spuInfoListLeft.addAll(first.spuInfoList);
                        }
                        if (second.spuInfoList != null && second.spuInfoList.size() > 0) {
                            spuEntity.spuInfoListRight.addAll(second.spuInfoList);
                        }
                    }
                    resultData.first = compareListFirst;
                    resultData.second = compareListSecond;
                    resultData.third = spuEntity;
                    return resultData;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    if (callback == null) {
                        return;
                    }
                    boolean emptyDataFirst = resultData.first == null || resultData.first.size() == 0;
                    boolean emptyDataSecond = resultData.second == null || resultData.second.size() == 0;
                    boolean emptyDataThird =
                            resultData.third == null || resultData.third.spuInfoListLeft == null || resultData.third.spuInfoListLeft.size() == 0;
                    boolean emptyDataFourth =
                            resultData.third == null || resultData.third.spuInfoListRight == null || resultData.third.spuInfoListRight.size() == 0;
                    // An all-empty result is again reported through onStart rather than onSuccess.
                    if (emptyDataFirst && emptyDataSecond && emptyDataThird && emptyDataFourth) {
                        callback.onStart();
                        return;
                    }
                    callback.onSuccess(resultData);
                }, e -> {
                    if (callback == null) {
                        return;
                    }
                    // Only the exception message reaches the callback.
                    callback.onFailure(e.getMessage());
                });
    }

    /**
     * Fetches the products that can be picked for comparison, with no query parameters and no
     * scheduler switch in this method. The raw response string is handed, together with the
     * callback, to ResponseDispatcher.dispatch.
     */
    @Override
    public void getSelectProductList(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/product/compare/category/spu"))
                .subscribe(s -> {
                    ResponseDispatcher.dispatch(s, callback);
                }, e -> {
                    // Request errors report only their message.
                    callback.onFailure(e.getMessage());
                });
    }
}
