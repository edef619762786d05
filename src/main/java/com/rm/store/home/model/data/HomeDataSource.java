/*
 * Loads the store home screen's data from the server and a local database and delivers each result
 * through a callback. Each public method builds its own parameter map and sends a form GET, a
 * plain GET or a JSON POST through the shared network manager. It then either hands the raw body
 * to ResponseDispatcher or parses it with RxJava on the io scheduler before switching to the main
 * thread. The home list splits some grid blocks into two-item rows and numbers every row. The
 * reservation config zips a server count response with SKU ids stored locally by insertReserveDao,
 * which flags the items the logged-in user has reserved.
 */
package com.rm.store.home.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.rm.community.app.entity.CommunityLocalResponseEntity;
import com.rm.community.common.entity.CommunityRecommendContentEntity;
import com.rm.community.common.other.RmCommunityManager;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreLocalResponseEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.app.entity.StoreResponseListEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.db.RmStoreDatabaseManager;
import com.rm.store.db.dao.HomeReserveStateDao;
import com.rm.store.db.entity.HomeReserveStateEntity;
import com.rm.store.home.contract.HomeContract;
import com.rm.store.home.model.entity.HomeItemContentEntity;
import com.rm.store.home.model.entity.HomeItemEntity;
import com.rm.store.home.model.entity.HomeItemProductContentEntity;
import com.rm.store.home.model.entity.HomeItemUiConfigEntity;
import com.rm.store.home.model.entity.HomeReserveEntity;
import com.rm.store.home.model.entity.HomeTabItemEntity;
import com.rm.store.message.model.entity.MessageEventEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import app.api.StoreListCallback;

import com.lanmenix.base.app.ChannelChecker;
import com.lanmenix.base.util.LogUtil2;

/**
 * Has no fields, so calls share no state here; each call builds its own parameters and its own Rx
 * chain and subscribes at once without keeping the subscription.
 */
public class HomeDataSource implements HomeContract.DataSource {

    @Override
    public void getHomeList(ResultCallback<List<HomeItemEntity>> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("appType", "1");
        params.put("dataVersion", "1");
        params.put("version", FormatUtil.getAppVersion());
        // Link and community channels ask for source 3, and every other channel asks for source 1.
        // The same rule is used by the product tab request below.
        if (ChannelChecker.getInstance().isLinkChannel() || ChannelChecker.getInstance().isRealmeChannel()) {
            params.put("source", "3");
        } else {
            params.put("source", "1");
        }
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildUrl("v2/home/page/list"), params)
                .observeOn(Schedulers.io())
                .map(new Function<String, List<HomeItemEntity>>() {
                    @Override
                    public List<HomeItemEntity> apply(String s) throws Exception {
                        if (TextUtils.isEmpty(s)) {
                            throw new Exception("unknown error");
                        }
                        StoreResponseEntity responseEntity = JsonUtil2.fromJson(s, StoreResponseEntity.class);
                        if (responseEntity == null || TextUtils.isEmpty(responseEntity.getStringData())) {
                            throw new Exception("unknown error");
                        }
                        if (responseEntity.isFail()) {
                            throw new Exception(responseEntity.msg);
                        }
                        // Every exception thrown in this mapper ends the stream, so the callback's
                        // onFailure receives "unknown error", the server msg, or "data is null"
                        // when the array parses to nothing.
                        List<HomeItemEntity> list = JsonUtil2.fromJsonArray(responseEntity.getStringData(), HomeItemEntity.class);
                        if (list == null || list.size() == 0) {
                            throw new NullPointerException("data is null");
                        }
                        return list;
                    }
                })
                .concatMap(new Function<List<HomeItemEntity>, ObservableSource<HomeItemEntity>>() {
                    @Override
                    public ObservableSource<HomeItemEntity> apply(List<HomeItemEntity> entities) throws Exception {
                        return Observable.fromIterable(entities);
                    }
                })
                .concatMap(new Function<HomeItemEntity, ObservableSource<HomeItemEntity>>() {
                    @Override
                    public ObservableSource<HomeItemEntity> apply(HomeItemEntity itemEntity) throws Exception {
                        /*
                         * 首页列表配置
                         */
                        if (itemEntity == null) {
                            return Observable.fromArray(itemEntity);
                        }
                        // Only "pictures_text" blocks with non-empty content are examined; every
                        // other block passes through unchanged.
                        if (!"pictures_text".equals(itemEntity.tabCode) || TextUtils.isEmpty(itemEntity.content)) {
                            return Observable.fromArray(itemEntity);
                        }
                        List<HomeItemProductContentEntity> itemProductContentEntities = JsonUtil2.fromJsonArray(itemEntity.content, HomeItemProductContentEntity.class);
                        if (itemProductContentEntities == null || itemProductContentEntities.size() == 0) {
                            return Observable.fromArray(itemEntity);
                        }
                        // Only the first element of the content array is read, and its subMenuList
                        // supplies the cells to be paired.
                        HomeItemProductContentEntity itemProductEntity = itemProductContentEntities.get(0);
                        if (itemProductEntity == null) {
                            return Observable.fromArray(itemEntity);
                        }
                        List<HomeItemContentEntity> homeItemContentEntityList = itemProductEntity.subMenuList;
                        int count = homeItemContentEntityList == null ? 0 : homeItemContentEntityList.size();

                        int styleType = itemProductEntity.styleType;
                        // Because && binds tighter than ||, this reads as (style neither 1 nor 3)
                        // or (no cells). Such blocks stay whole, taking the inner styleType, while
                        // styles 1 and 3 with at least one cell are split into rows.
                        if (styleType != 1 && styleType != 3 || count == 0) {
                            itemEntity.styleType = itemProductEntity.styleType;
                            return Observable.fromArray(itemEntity);
                        }
                        // An odd trailing cell is dropped so every row holds exactly two. For
                        // example, 5 cells give evenCount 4, so rows use cells 0–1 and 2–3 and
                        // cell 4 is not shown. With 1 cell, evenCount is 0 and the block yields no
                        // rows at all.
                        int evenCount = count % 2 == 0 ? count : count - 1;
                        List<HomeItemEntity> list = new ArrayList<>();
                        for (int i = 0; i < evenCount; i += 2) {
                            HomeItemEntity newEntity = new HomeItemEntity();
                            newEntity.tabCode = itemEntity.tabCode;
                            HomeItemUiConfigEntity homeItemUiConfigEntity = itemEntity.common;
                            if (homeItemUiConfigEntity != null) {
                                // Each row gets its own copy of the UI config so that clearing the
                                // title or spacing on one row does not change the original block
                                // or the other rows.
                                HomeItemUiConfigEntity newUiConfigEntity = homeItemUiConfigEntity.newAndCopy();
                                newEntity.common = newUiConfigEntity;
                                // Only the first row, where i is 0, keeps the block title, so the
                                // split block shows a single heading.
                                if (i > 1) {
                                    newUiConfigEntity.title = "";
                                }
                                // Vertical spacing is zeroed on every row except the last, so the
                                // rows sit flush and only the block's final edge keeps its gap.
                                // With evenCount 6, rows at i 0 and 2 get 0 and the row at i 4
                                // keeps the original value.
                                if (i < evenCount - 2) {
                                    newUiConfigEntity.verticalSpace = 0;
                                }
                            }
                            List<HomeItemContentEntity> newMenuEntities = new ArrayList<>();
                            newMenuEntities.add(itemProductEntity.subMenuList.get(i));
                            newMenuEntities.add(itemProductEntity.subMenuList.get(i + 1));
                            // Each row's content is re-serialised as a two-element JSON array of
                            // the paired cells, in place of the original content string.
                            newEntity.content = JsonUtil2.toJson(newMenuEntities);
                            newEntity.styleType = itemProductEntity.styleType;
                            list.add(newEntity);
                        }
                        return Observable.fromIterable(list);
                    }
                })
                .collect(new Callable<ArrayList<HomeItemEntity>>() {
                             @Override
                             public ArrayList<HomeItemEntity> call() throws Exception {
                                 return new ArrayList<>();
                             }
                         }
                        , new BiConsumer<ArrayList<HomeItemEntity>, HomeItemEntity>() {
                            // This counter lives in the BiConsumer created for this call, so
                            // numbering restarts at 0 for every request. Split rows take
                            // consecutive positions; for example, a block split into 2 rows after
                            // a single block gets positions 1 and 2.
                            int position = 0;

                            @Override
                            public void accept(ArrayList<HomeItemEntity> list, HomeItemEntity itemEntity) throws Exception {
                                itemEntity.position = position;
                                list.add(itemEntity);
                                position++;
                            }
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemEntities -> {
                    if (resultCallback == null) {
                        return;
                    }
                    // An empty list is reported through onStart, not onSuccess, so the caller
                    // treats it like a fresh load with no data.
                    if ((itemEntities == null ? 0 : itemEntities.size()) == 0) {
                        resultCallback.onStart();
                    } else {
                        resultCallback.onSuccess(itemEntities);
                    }
                }, throwable -> {
                    if (resultCallback != null) {
                        resultCallback.onFailure(throwable.getMessage());
                    }
                });
    }

    @Override
    public void getHomeProductAllTabList(int pageNo, String menuTitle, StoreListCallback<HomeItemEntity> callback) {
        if (callback == null) {
            return;
        }
        // An empty menuTitle fails at once, before any request is sent.
        if (TextUtils.isEmpty(menuTitle)) {
            callback.onFailure("unknown error");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("appType", "1");
        params.put("dataVersion", "1");
        params.put("menuTitle", menuTitle);
        params.put("pageNum", String.valueOf(pageNo));
        // The page size is fixed at 30 records, so the caller's pageNo counts pages of 30.
        params.put("pageSize", "30");
        params.put("version", FormatUtil.getAppVersion());
        if (ChannelChecker.getInstance().isLinkChannel() || ChannelChecker.getInstance().isRealmeChannel()) {
            params.put("source", "3");
        } else {
            params.put("source", "1");
        }
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildUrl("v2/home/page/product/categories"), params)
                .observeOn(Schedulers.io())
                .map(new Function<String, TupleTwo<List<HomeItemEntity>, StoreListDataEntity>>() {
                    @Override
                    public TupleTwo<List<HomeItemEntity>, StoreListDataEntity> apply(String s) throws Exception {
                        TupleTwo<List<HomeItemEntity>, StoreListDataEntity> tupleTwo = new TupleTwo<>();
                        if (TextUtils.isEmpty(s)) {
                            throw new Exception("unknown error");
                        }
                        StoreResponseListEntity responseEntity = JsonUtil2.fromJson(s, StoreResponseListEntity.class);
                        if (responseEntity == null || responseEntity.data == null) {
                            throw new Exception("unknown error");
                        }
                        if (responseEntity.isFail()) {
                            throw new Exception(responseEntity.msg);
                        }
                        // The records field is parsed as a JSON array of tab items. An empty or
                        // unparsable array returns an empty tuple, which leads to onStart rather
                        // than a failure.
                        List<HomeTabItemEntity> list = JsonUtil2.fromJsonArray(responseEntity.data.records, HomeTabItemEntity.class);
                        int count = list == null ? 0 : list.size();
                        if (count == 0) {
                            return tupleTwo;
                        }
                        List<HomeItemEntity> allList = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            HomeTabItemEntity homeTabItemEntity = list.get(i);
                            if (homeTabItemEntity != null) {
                                // positionInPage is the index within this page only, so it
                                // restarts at 0 on every page.
                                homeTabItemEntity.positionInPage = i;
                            }
                            HomeItemEntity homeItemEntity = new HomeItemEntity();
                            homeItemEntity.tabCode = "product_tab_item";
                            homeItemEntity.tabItemEntity = homeTabItemEntity;
                            allList.add(homeItemEntity);
                        }
                        tupleTwo.setFirst(allList);
                        tupleTwo.setSecond(responseEntity.data);
                        return tupleTwo;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tupleTwo -> {
                    if (callback == null) {
                        return;
                    }
                    // Both a missing list and an empty list are reported through onStart. Only a
                    // non-empty page passes its paging entity on to onSuccess.
                    if (tupleTwo == null || tupleTwo.getFirst() == null || tupleTwo.getFirst().size() == 0) {
                        callback.onStart();
                    } else {
                        callback.onSuccess(tupleTwo.getFirst(), tupleTwo.getSecond());
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onFailure(throwable.getMessage());
                    }
                });
    }

    @Override
    public void getHomeRecommendContent(int pageNo, StoreListCallback<HomeItemEntity> callback) {
        if (callback == null) {
            return;
        }
        RmCommunityManager.get().getInterfaceObservable().getRecommendContents(pageNo)
                .map(new Function<CommunityLocalResponseEntity<List<CommunityRecommendContentEntity>>, StoreLocalResponseEntity<List<HomeItemEntity>>>() {
                    @Override
                    public StoreLocalResponseEntity<List<HomeItemEntity>> apply(CommunityLocalResponseEntity<List<CommunityRecommendContentEntity>> entity) throws Exception {
                        if (entity == null) {
                            return null;
                        }
                        List<HomeItemEntity> allList = new ArrayList<>();
                        // When the community response is unsuccessful, an empty item list is still
                        // built, so its message and success flag reach the callback through the
                        // same entity.
                        if (entity.isSuccess) {
                            int count = entity.entity == null ? 0 : entity.entity.size();
                            if (count > 0) {
                                for (int i = 0; i < count; i++) {
                                    CommunityRecommendContentEntity recommendContentEntity = entity.entity.get(i);
                                    HomeItemEntity homeItemEntity = new HomeItemEntity();
                                    homeItemEntity.tabCode = "home_discover";
                                    homeItemEntity.recommendContentEntity = recommendContentEntity;
                                    // Each post records its index within this page, so numbering
                                    // restarts at 0 on every page.
                                    recommendContentEntity.positionInPage = i;
                                    allList.add(homeItemEntity);
                                }
                            }
                        }
                        StoreLocalResponseEntity<List<HomeItemEntity>> localResponseEntity = new StoreLocalResponseEntity<>();
                        // The success flag, message and paging from the community response are
                        // copied across, and the community page is converted into the store's
                        // list-data type for the callback.
                        localResponseEntity.setSuccessState(entity.isSuccess)
                                .setEntity(allList)
                                .setMsg(entity.msg)
                                .setPage(new StoreListDataEntity(entity.page));
                        return localResponseEntity;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(localResponseEntity -> {
                    if (callback == null) {
                        return;
                    }
                    // An unsuccessful response goes to onFailureWithCode. An empty successful page
                    // goes to onStart.
                    if (!localResponseEntity.isSuccess) {
                        callback.onFailureWithCode(localResponseEntity.msg, localResponseEntity.code);
                        return;
                    }
                    if (localResponseEntity.entity == null || localResponseEntity.entity.size() == 0) {
                        callback.onStart();
                    } else {
                        callback.onSuccess(localResponseEntity.entity, localResponseEntity.page);
                    }
                }, throwable -> {
                    if (callback != null) {
                        // Exceptions carry no server code, so 0 is passed as the code.
                        callback.onFailureWithCode(throwable.getMessage(), 0);
                    }
                });
    }

    @Override
    public void getEventDialogMessage(ResultCallback<MessageEventEntity> callback) {
        if (callback == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("version", "1");
        // Unlike the list methods, this chain has no observeOn. The result is parsed by
        // ResponseDispatcher into a MessageEventEntity, and errors go to onFail rather than
        // onFailure.
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildUrl("v2/message/internal"), params)
                .subscribe(s -> ResponseDispatcher.dispatchAs(s, callback, MessageEventEntity.class), throwable -> callback.onFail(throwable.getMessage()));
    }

    @Override
    public void checkMainSetting(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("appType", "1");
        params.put("dataVersion", "1");
        // The raw response is passed to ResponseDispatcher, which decides between success and
        // failure on the callback.
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildUrl("v2/menu/get"), params)
                .subscribe(responseBody -> ResponseDispatcher.dispatch(responseBody, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void checkGraySetting(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("source", "1");
        // Here source is always "1", whatever the channel, unlike the home list requests.
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildUrl("v2/one/key/gray/get"), params)
                .subscribe(responseBody -> ResponseDispatcher.dispatch(responseBody, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void getAct(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("version", FormatUtil.getAppVersion());
        // Sends the app version as a form parameter; network errors are reported through onFail.
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildUrl("v2/pop/act/get"), params)
                .subscribe(responseBody -> ResponseDispatcher.dispatch(responseBody, callback), throwable -> callback.onFail(throwable.getMessage()));
    }

    @Override
    public void receiveCoupon(String actCode, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("actCode", actCode);
        params.put("version", FormatUtil.getAppVersion());
        // This endpoint takes a JSON body rather than form parameters, so the map is serialised
        // with JsonUtil2 before posting.
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildUrl("v2/pop/act/gain"), JsonUtil2.toJson(params))
                .subscribe(responseBody -> ResponseDispatcher.dispatch(responseBody, callback), throwable -> callback.onFail(throwable.getMessage()));
    }

    @Override
    public void getUserAvailableCoins(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // get2 sends a GET with no parameter map; the raw body goes to ResponseDispatcher.
        NetworkManagerHolder.getInstance().get2(NetworkConfig.getInstance().buildUrl("v2/task/center/get/receive/integral"))
                .subscribe(responseBody -> ResponseDispatcher.dispatch(responseBody, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void checkCustomerServiceConfig(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        NetworkManagerHolder.getInstance().get2(NetworkConfig.getInstance().buildUrl("v2/customer/service/config/get"))
                .subscribe(responseBody -> ResponseDispatcher.dispatch(responseBody, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void checkMembershipBirthdayGift(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        NetworkManagerHolder.getInstance().get2(NetworkConfig.getInstance().buildUrl("v2/member/birthday/pop/msg"))
                .subscribe(responseBody -> ResponseDispatcher.dispatch(responseBody, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void clickReserve(String productId, String skuId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // skuId is required, while productId is put into the body even when it is null or empty.
        if (TextUtils.isEmpty(skuId)) {
            callback.onFailure("unknown error");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("skuId", skuId);
        params.put("productId", productId);
        params.put("sendType", "3");
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildUrl("v2/user/new/booking/reserve"), JsonUtil2.toJson(params))
                .subscribe(responseBody -> ResponseDispatcher.dispatch(responseBody, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void getHotWords(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        NetworkManagerHolder.getInstance().get2(NetworkConfig.getInstance().buildUrl("v2/hot/search/word/get"))
                .subscribe(responseBody -> ResponseDispatcher.dispatch(responseBody, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void getHomeReserveConfig(Set<String> list, ResultCallback<Map<String, HomeReserveEntity>> callback) {
        if (callback == null) {
            return;
        }
        // zip waits for both the server count and the local reserved-SKU lookup, then combines
        // them once. If either source errors, the whole result is dropped.
        Observable.zip(getHomeReserveNumber(list), getHomeReserveState(list)
                , (s, listResponse) -> {
                    StoreResponseEntity response = JsonUtil2.fromJson(s, StoreResponseEntity.class);
                    if (response == null || TextUtils.isEmpty(response.getStringData())) {
                        throw new Exception("unknown error");
                    }
                    if (response.isFail()) {
                        throw new Exception(response.getMessage());
                    }
                    List<HomeReserveEntity> reserveEntityList = JsonUtil2.fromJsonArray(response.getStringData(), HomeReserveEntity.class);
                    int reserveStateCount = 0;
                    // Reserved flags are applied only when the local lookup succeeded, returned
                    // rows, and the user is logged in. Otherwise reserveStateCount stays 0 and
                    // every item keeps its parsed state.
                    if (listResponse != null && listResponse.isSuccess && listResponse.entity != null && listResponse.entity.size() > 0 && StoreUserSession.getInstance().isLoggedIn()) {
                        reserveStateCount = listResponse.entity.size();
                    }
                    Map<String, HomeReserveEntity> reserveEntityMap = new HashMap<>();
                    for (int i = 0; i < reserveEntityList.size(); i++) {
                        HomeReserveEntity reserveEntity = reserveEntityList.get(i);
                        // Does a linear scan of the local rows for each server item. For example,
                        // server SKUs a and b with local row b mark only b as reserved.
                        for (int j = 0; j < reserveStateCount; j++) {
                            HomeReserveStateEntity reserveStateEntity = listResponse.entity.get(j);
                            if (reserveEntity.skuId.equals(reserveStateEntity.skuId)) {
                                reserveEntity.state = true;
                                break;
                            }
                        }
                        // The map is keyed by skuId, so when the server repeats a SKU, the later
                        // entry replaces the earlier one.
                        reserveEntityMap.put(reserveEntity.skuId, reserveEntity);
                    }
                    return reserveEntityMap;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mapData -> callback.onSuccess(null == mapData ? new HashMap<>() : mapData), throwable -> {
                    // 失败时忽略
                });
    }

    /**
     * Records skuId in the local reserve table read by getHomeReserveState, so later reserve
     * config results mark this SKU as reserved for a logged-in user.
     */
    public void insertReserveDao(String skuId) {
        HomeReserveStateDao reserveStateDao = RmStoreDatabaseManager.getInstance(AppContextHolder.getContext()).getHomeReserveStateDao();
        HomeReserveStateEntity entity = new HomeReserveStateEntity();
        entity.skuId = skuId;
        if (reserveStateDao != null) {
            // The insert runs on the io scheduler. Its result or error is only logged, and nothing
            // is reported back to a caller.
            reserveStateDao.insertIgnoreSingle(entity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> LogUtil2.I("appAllLog", "insertReserveDao result:" + aLong),
                            throwable -> LogUtil2.I("appAllLog", "insertReserveDao result:" + throwable));

        }
    }

    private Observable<String> getHomeReserveNumber(Set<String> list) {
        HashMap<String, Object> map = new HashMap<>();
        // Sends the requested SKU set as skuIdList, serialised together with prodPageSubscribeType
        // into a JSON body.
        map.put("prodPageSubscribeType", 2);
        map.put("skuIdList", list);
        return NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildUrl("v2/user/reservation/count"), JsonUtil2.toJson(map))
                .observeOn(Schedulers.io());
    }

    private Observable<StoreLocalResponseEntity<List<HomeReserveStateEntity>>> getHomeReserveState(Set<String> list) {
        HomeReserveStateDao reserveStateDao = RmStoreDatabaseManager.getInstance(AppContextHolder.getContext()).getHomeReserveStateDao();
        // With no DAO, an error is immediately turned into an unsuccessful entity. zip therefore
        // still emits, and the combiner treats this as having no local reservations.
        if (reserveStateDao == null) {
            return Observable.<StoreLocalResponseEntity<List<HomeReserveStateEntity>>>error(new NullPointerException())
                    .onErrorReturn(throwable -> new StoreLocalResponseEntity<List<HomeReserveStateEntity>>().setSuccessState(false))
                    .observeOn(Schedulers.io());
        }
        return reserveStateDao.getBySkuIds(list)
                .observeOn(Schedulers.io())
                .map(homeReserveStateEntities -> {
                    // A null query result becomes an empty list, so the combiner sees success with
                    // zero rows rather than a missing entity.
                    if (homeReserveStateEntities == null) {
                        homeReserveStateEntities = new ArrayList<>();
                    }
                    return new StoreLocalResponseEntity<List<HomeReserveStateEntity>>().setSuccessState(true).setEntity(homeReserveStateEntities);
                });
    }
}
