/*
 * Implements the task-center data source over NetworkManagerHolder and RxJava. Each single-shot
 * action issues one request to a region-built URL and hands the response to ResponseDispatcher, or
 * the error message to onFailure. getData builds the whole page: one request yields a
 * point-message header, and five more are zipped into a second header plus optional recommendation
 * rows. The two lists are concatenated and reduced so the zipped header inherits the point
 * message. Parsing runs on the io scheduler and the final callback on the Android main thread.
 */
package com.rm.store.taskcenter.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.taskcenter.contract.TaskCenterContract;
import com.rm.store.taskcenter.model.entity.DivideDetailEntity;
import com.rm.store.taskcenter.model.entity.PointMessageEntity;
import com.rm.store.taskcenter.model.entity.SurpriseTaskEntity;
import com.rm.store.taskcenter.model.entity.TaskCenterBaseEntity;
import com.rm.store.taskcenter.model.entity.WeekTaskMessageEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class TaskCenterDataSource implements TaskCenterContract.DataSource {
    @Override
    public void receiveRemind(int remindStatus, ResultCallback<StoreResponseEntity> callBack) {
        // remindStatus goes out as a decimal string form field, so 1 is sent as "1".
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("remindStatus", String.valueOf(remindStatus));
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/task/center/integral/receive/remind"), (java.util.Map<String, String>) (java.util.Map) hashMap)
                .subscribe(data -> ResponseDispatcher.dispatch(data, callBack), e -> callBack.onFailure(e.getMessage()));
    }

    @Override
    public void freeSignUp(ResultCallback<StoreResponseEntity> callBack) {
        // Free sign-up is a parameterless GET whose response is relayed through
        // ResponseDispatcher.
        NetworkManagerHolder.getInstance().get2(NetworkConfig.getInstance().buildRegionUrl("v2/task/center/integral/apply"))
                .subscribe(data -> ResponseDispatcher.dispatch(data, callBack), e -> callBack.onFailure(e.getMessage()));
    }

    @Override
    public void receiveAllIntegral(ResultCallback<StoreResponseEntity> callBack) {

        // Uses the URL-only post variant, so no caller data is added to the request.
        NetworkManagerHolder.getInstance().post(NetworkConfig.getInstance().buildRegionUrl("v2/task/center/receive/all/integral"))
                .subscribe(data -> ResponseDispatcher.dispatch(data, callBack), e -> callBack.onFailure(e.getMessage()));
    }

    @Override
    public void receiveOneIntegral(List<Long> flowIdList, ResultCallback<StoreResponseEntity> callBack) {
        // Unlike the form-encoded calls, this builds a JSON body: JsonUtil2 serialises a map whose
        // single flowIdList key holds the given list.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("flowIdList", flowIdList);
        NetworkManagerHolder.getInstance()
                .postBody(NetworkConfig.getInstance().buildRegionUrl("v2/task/center/receive/one/integral"),
                        JsonUtil2.toJson(hashMap))
                .subscribe(data -> ResponseDispatcher.dispatch(data, callBack), e -> callBack.onFailure(e.getMessage()));
    }

    @Override
    public void enableNotificationPermissions(ResultCallback<StoreResponseEntity> callBack) {
        // This call and completeRealmeGlanceMainSwitch only report an event with a URL-only POST.
        // Success and failure flow back through the same dispatcher and onFailure pair.
        NetworkManagerHolder.getInstance().post(NetworkConfig.getInstance().buildRegionUrl("v2/task/center/app/msg/open/eventpush"))
                .subscribe(data -> ResponseDispatcher.dispatch(data, callBack), e -> callBack.onFailure(e.getMessage()));
    }

    @Override
    public void completeRealmeGlanceMainSwitch(ResultCallback<StoreResponseEntity> callBack) {
        NetworkManagerHolder.getInstance()
                .post(NetworkConfig.getInstance().buildRegionUrl("v2/task/center/open/lock/screen/wallpaper/eventpush"))
                .subscribe(data -> ResponseDispatcher.dispatch(data, callBack), e -> callBack.onFailure(e.getMessage()));
    }

    @Override
    public void getData(ResultCallback<List<TaskCenterBaseEntity>> callBack) {
        // Without a callback the result could not be delivered, so none of the six requests is
        // started.
        if (callBack == null) {
            return;
        }
        // Holds exactly two sources, in order: the point-message list, then the zipped list. The
        // reduce step below relies on that order.
        List<Observable<List<TaskCenterBaseEntity>>> list = new ArrayList<>();

        // 1、获取单独的头部 红积分
        Observable<List<TaskCenterBaseEntity>> singleObservable = getPointMessageObservable()
                .map(json -> {
                    // The map always emits a one-element list whose entity has adapterType 1. This
                    // holds even when the point-message response fails or is empty; in that case
                    // pointMessageEntity is simply not assigned.
                    List<TaskCenterBaseEntity> tempList = new ArrayList<>();
                    TaskCenterBaseEntity entity = new TaskCenterBaseEntity();
                    entity.adapterType = 1;

                    StoreResponseEntity pointMessageResponse = JsonUtil2.fromJson(json,
                            StoreResponseEntity.class);
                    if (pointMessageResponse != null && pointMessageResponse.isSuccess()
                            && !TextUtils.isEmpty(pointMessageResponse.getStringData())) {
                        entity.pointMessageEntity = JsonUtil2.fromJson(pointMessageResponse.getStringData(),
                                PointMessageEntity.class);
                    }
                    tempList.add(entity);
                    return tempList;
                });
        list.add(singleObservable);

        // 2、拼接除了单独头部的数据
        Observable<List<TaskCenterBaseEntity>> complexObservable = Observable.zip(getDivideDetailObservable(),
                getWeekTaskMessageObservable(), getCenterBannerObservable(), getRecommendObservable(),
                getNewCustomerTaskObservable(),
                (divideDetailJson, weekTaskMessageJson, centerBannerJson, recommendJson, newCustomerTaskJson) -> {
                    // zip waits for one emission from each of the five requests and runs this
                    // function once with their five raw JSON strings. An error from any one of
                    // them fails the whole page.
                    List<TaskCenterBaseEntity> tempList = new ArrayList<>();
                    TaskCenterBaseEntity entity = new TaskCenterBaseEntity();
                    // This header collects the divide detail, weekly message, banner and surprise
                    // task. It stays first with adapterType 1 so the reduce step can copy the
                    // point message into it.
                    entity.adapterType = 1;

                    // 头部额外的数据
                    StoreResponseEntity infoResponse = JsonUtil2.fromJson(divideDetailJson, StoreResponseEntity.class);
                    // Every section follows the same rule: a field is filled only when the
                    // envelope parses, reports success and has non-empty data. An unsuccessful or
                    // empty section therefore leaves just that field unassigned.
                    if (infoResponse != null && infoResponse.isSuccess()
                            && !TextUtils.isEmpty(infoResponse.getStringData())) {
                        entity.divideDetailEntity = JsonUtil2.fromJson(infoResponse.getStringData(),
                                DivideDetailEntity.class);
                    }
                    StoreResponseEntity weekTaskMessageResponse = JsonUtil2.fromJson(weekTaskMessageJson,
                            StoreResponseEntity.class);
                    if (weekTaskMessageResponse != null && weekTaskMessageResponse.isSuccess()
                            && !TextUtils.isEmpty(weekTaskMessageResponse.getStringData())) {
                        entity.weekTaskMessageEntity =
                                JsonUtil2.fromJson(weekTaskMessageResponse.getStringData(),
                                        WeekTaskMessageEntity.class);
                    }
                    // 头部banner
                    StoreResponseEntity bannerResponse = JsonUtil2.fromJson(centerBannerJson, StoreResponseEntity.class);
                    if (bannerResponse != null && bannerResponse.isSuccess()
                            && !TextUtils.isEmpty(bannerResponse.getStringData())) {
                        // The banner's data string is used directly as the image value, with no
                        // second parsing step.
                        entity.centerBannerImage = bannerResponse.getStringData();
                    }
                    // 每日惊喜活动
                    StoreResponseEntity surpriseTaskResponse = JsonUtil2.fromJson(newCustomerTaskJson, StoreResponseEntity.class);
                    // The new-customer-task response is what fills surpriseTaskEntity.
                    if (surpriseTaskResponse != null && surpriseTaskResponse.isSuccess()
                            && !TextUtils.isEmpty(surpriseTaskResponse.getStringData())) {
                        entity.surpriseTaskEntity = JsonUtil2.fromJson(surpriseTaskResponse.getStringData(),
                                SurpriseTaskEntity.class);
                    }


                    // The header is added before any recommendation rows, which keeps it at index
                    // 0 for the reduce step.
                    tempList.add(entity);

                    // 处理热销商品
                    StoreResponseEntity recommendResponse = JsonUtil2.fromJson(recommendJson, StoreResponseEntity.class);
                    List<RecommendEntity> recommendList = null;
                    if (recommendResponse != null && recommendResponse.isSuccess() && !TextUtils.isEmpty(
                            recommendResponse.getStringData())) {
                        recommendList = JsonUtil2.fromJsonArray(recommendResponse.getStringData(),
                                RecommendEntity.class);

                    }

                    // The title row is added whenever the parsed list is non-empty, judged before
                    // the per-item filter below.
                    if (recommendList != null && recommendList.size() > 0) {

                        TaskCenterBaseEntity recommendTitle = new TaskCenterBaseEntity();
                        recommendTitle.adapterType = RecommendEntity.TYPE_RECOMMEND_TITLE;
                        tempList.add(recommendTitle);

                        // index counts only kept items. For [A, B with empty spuId, C], A is
                        // passed 0 and C is passed 1, so the positions stay contiguous.
                        int index = 0;
                        for (RecommendEntity recommendGoodsEntity : recommendList) {
                            if (recommendGoodsEntity != null && !TextUtils.isEmpty(recommendGoodsEntity.spuId)) {
                                TaskCenterBaseEntity recommend = RecommendEntity.copyFromRecommend(
                                        new TaskCenterBaseEntity(), recommendGoodsEntity, index++);
                                // The row type is assigned after the copy, so this value is the
                                // one the row keeps.
                                recommend.adapterType = RecommendEntity.TYPE_RECOMMEND;
                                tempList.add(recommend);
                            }
                        }
                    }

                    return tempList;
                });

        list.add(complexObservable);

        // 5、整理数据
        Observable.concat(list).reduce((taskCenterBaseEntities1, taskCenterBaseEntities2) -> {
                    // With two sources, reduce calls this once: the point-message list is the
                    // first argument and the zipped list the second. An empty zipped list yields
                    // an empty result, which the subscriber turns into onStart.
                    if (taskCenterBaseEntities2 == null || taskCenterBaseEntities2.size() == 0) {
                        return new ArrayList<>();
                    }
                    // The one-element check identifies the point-message list. Its entity's
                    // pointMessageEntity is moved onto the zipped header, so the page ends up with
                    // one header row instead of two.
                    if (taskCenterBaseEntities1 != null && taskCenterBaseEntities1.size() == 1) {
                        if (taskCenterBaseEntities2.get(0).adapterType == 1) {
                            taskCenterBaseEntities2.get(0).pointMessageEntity = taskCenterBaseEntities1.get(0).pointMessageEntity;
                        }
                    }
                    return taskCenterBaseEntities2;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(taskCenterEntities -> {
                    if (callBack == null) {
                        return;
                    }
                    //如果数据为空提示：空白页
                    if (taskCenterEntities == null || taskCenterEntities.size() == 0) {
                        callBack.onStart();
                    } else {
                        callBack.onSuccess(taskCenterEntities);
                    }
                }, throwable -> {
                    if (callBack != null) {
                        // Any error from the requests or the parsing arrives here on the main
                        // thread and is passed on as onFailure with the throwable's message.
                        callBack.onFailure(throwable.getMessage());
                    }
                });

    }

    private Observable<String> getPointMessageObservable() {
        // Each request helper moves downstream work to Schedulers.io, so the map and zip functions
        // in getData parse off the main thread.
        return NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/task/center/get/integral/message"))
                .observeOn(Schedulers.io());
    }

    private Observable<String> getWeekTaskMessageObservable() {
        HashMap<String, String> parameterMap = new HashMap<>();
        // The weekly-task request carries the current app version from FormatUtil as the version
        // form field.
        parameterMap.put("version", FormatUtil.getAppVersion());
        return NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/task/center/getweek/task/messgae"),
                        parameterMap)
                .observeOn(Schedulers.io());
    }

    private Observable<String> getDivideDetailObservable() {
        return NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/task/center/integral/divide/detail"))
                .observeOn(Schedulers.io());
    }

    private Observable<String> getCenterBannerObservable() {
        return NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/task/center/banner/image"))
                .observeOn(Schedulers.io());
    }

    private Observable<String> getNewCustomerTaskObservable() {
        return NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/task/center/new-customer-task/info"))
                .observeOn(Schedulers.io());
    }

    public Observable<String> getRecommendObservable() {
        Map<String, String> parameterMap = new HashMap<>();
        // The scene value is sent as the string form of 13. Unlike the other request builders,
        // this helper is public.
        parameterMap.put("scene", String.valueOf(13));
        return NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/product/search/hot/products"), parameterMap).observeOn(Schedulers.io());
    }
}
