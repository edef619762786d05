/*
 * Serves the product detail page with network requests and a few local database calls. Most
 * methods build a region URL and a parameter map, send one GET form or JSON POST request, and hand
 * the raw reply to a ResultCallback, mostly through ResponseDispatcher. Two methods run several
 * requests in parallel with Observable.zip and merge the replies into page models.
 * getSpuColorEntities joins product detail, sale status, review score and the first review page
 * into a filtered SpuEntity. getProductStationAndSpecs turns banner, station, specs and compare
 * replies into two section lists. The DAO methods record and count browse visits and a per-SKU
 * entry state on an IO thread, then report to a CommonSingleListener on the main thread.
 */
package com.rm.store.buy.model.data;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.CollectionUtils;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreLocalResponseEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.app.entity.StoreResponseListEntity;
import com.rm.store.buy.contract.ProductDetailContract;
import com.rm.store.buy.model.entity.DHExchangeInfoEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.ProductBestInstallmentInterestFreeEntity;
import com.rm.store.buy.model.entity.ProductCouponEntity;
import com.rm.store.buy.model.entity.ProductDetailAdEntity;
import com.rm.store.buy.model.entity.ProductDetailCrowdfundingEntity;
import com.rm.store.buy.model.entity.ProductDetailMRPInfoEntity;
import com.rm.store.buy.model.entity.ProductDetailQAOuterEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionCompareSpecsDetailParamEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionCompareSpecsEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionCompareSpecsModelEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionImageEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionQuestionnaireEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionTitleEntity;
import com.rm.store.buy.model.entity.ProductDetailVideoEntity;
import com.rm.store.buy.model.entity.ProductResponseApuAdBannerEntity;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.model.entity.ReviewsScoreEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SkuParameterEntity;
import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;
import com.rm.store.buy.model.entity.SpuColorEntity;
import com.rm.store.buy.model.entity.SpuEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.compare.model.entity.CompareEntity;
import com.rm.store.compare.model.entity.CompareModelEntity;
import com.rm.store.compare.model.entity.CompareModelParameterEntity;
import com.rm.store.compare.model.entity.CompareSpuEntity;
import com.rm.store.db.RmStoreDatabaseManager;
import com.rm.store.db.dao.RedEnvelopeProductBrowseDao;
import com.rm.store.db.dao.SkuBottomInletShowStateDao;
import com.rm.store.db.entity.ExchangeSkuBottomInletShowStateEntity;
import com.rm.store.db.entity.RedEnvelopeProductBrowseEntity;
import com.rm.store.user.model.entity.PinCodeAddress;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no fields, so every call builds its own URL, parameters and subscription and shares no
 * state with other calls. Results come back through the callback or listener passed in.
 * getReviewsScoreObservable is the only public method that returns its stream instead.
 */
public class ProductDetailsDataSource implements ProductDetailContract.DataSource {
    /**
     * 查商品活动预约状态接口
     */
    private Observable<String> getActivitySpuStatusObservable(int purchaseType, String spuId,
                                                              String colorId,
                                                              String pinCode,
                                                              String realmeCode,
                                                              String blindNo,
                                                              String activityCode) {
        // Used by both status lookups when purchaseType is 12. Its reply wraps the per-color
        // status map together with crowdfunding details, and the callers unpack these two parts
        // separately.
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/activity/product/spu/status");
        HashMap<String, String> paramMap = new HashMap<>();
        //众筹
        if (purchaseType == 12) {
            // For this request, purchase type 12 maps to activityType 22, while the detail and
            // plain status requests map type 11 to activityType 19.
            paramMap.put("activityType", "22");
        }
        paramMap.put("productId", spuId);

        if (!TextUtils.isEmpty(colorId)) {
            paramMap.put("colorId", colorId);
        }
        paramMap.put("actCode", activityCode);
        // observeOn(Schedulers.io()) moves downstream work onto an IO worker. That work includes
        // the zip combiner in getSpuColorEntities, which parses JSON, so it runs off the thread
        // that emitted the reply.
        return NetworkManagerHolder.getInstance().getForm(url, paramMap)
                .observeOn(Schedulers.io());
    }

    /**
     * 商品内购资格查询
     */
    private Observable<String> getInternalSpuStatusObservable(String spuId) {
        // The callers choose this request when purchaseType is 18, in place of the plain status
        // lookup. Only the product id is sent.
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/internal/purchases/spu/status");
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("productId", spuId);
        return NetworkManagerHolder.getInstance().getForm(url, paramMap)
                .observeOn(Schedulers.io());
    }

    /**
     * 获取评论列表
     */
    private Observable<StoreLocalResponseEntity<List<ReviewsEntity>>> getReviewsObservable(String spuId) {
        // An empty spu id never reaches the network. The error is turned straight into an
        // unsuccessful local response, so a zip that includes this stream still receives a value
        // and does not fail.
        if (TextUtils.isEmpty(spuId)) {
            return Observable.<StoreLocalResponseEntity<List<ReviewsEntity>>>error(new NullPointerException()).onErrorReturn(new Function<Throwable, StoreLocalResponseEntity<List<ReviewsEntity>>>() {
                @Override
                public StoreLocalResponseEntity<List<ReviewsEntity>> apply(Throwable throwable) throws Exception {
                    return new StoreLocalResponseEntity<List<ReviewsEntity>>().setSuccessState(false);
                }
            }).observeOn(Schedulers.io());
        }
        // The query string is built by hand rather than through getForm. StringBuilder.append uses
        // String.valueOf, so the boolean values become the text true or false and the numbers
        // become their decimal text.
        HashMap<String, Object> param = new HashMap<>();
        param.put("productId", spuId);
        //查询类型
        param.put("queryType", 1);
        //是否请求晒单字段
        param.put("withImages", false);
        //评论列表页码
        param.put("page", 1);
        //评论列表大小
        param.put("limit", 20);
        param.put("isProductDetail", true);
        param.put("withPraise", false);
        // 拼地址
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/reviews");
        // Starts from the region URL for the reviews path and adds a question mark before the
        // pairs.
        StringBuilder sb = new StringBuilder(url);
        sb.append("?");

        // The pairs are appended in HashMap iteration order, so this code does not fix their
        // order. Each key=value pair is followed by an ampersand.
        for (String key : param.keySet()) {
            sb.append(key).append("=").append(param.get(key)).append("&");
        }
        // The map always holds seven entries, so the built string always ends with an ampersand,
        // which this removes. A product P1 gives a URL such as
        // ...reviews?productId=P1&queryType=1&...&withPraise=false, in map order.
        sb.deleteCharAt(sb.length() - 1);

        // The mapper throws on an empty reply, unparsable JSON or a failed server flag.
        // onErrorReturn below turns each of those throws, and any network error, into isSuccess
        // false with the throwable's message. As a result this stream never ends in an error.
        return NetworkManagerHolder.getInstance().get2(sb.toString()).observeOn(Schedulers.io()).map(new Function<String, StoreLocalResponseEntity<List<ReviewsEntity>>>() {
            @Override
            public StoreLocalResponseEntity<List<ReviewsEntity>> apply(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    throw new Exception("unknown error");
                } else {
                    // The reply is parsed as a list wrapper whose data object carries a records
                    // field.
                    StoreResponseListEntity entity = JsonUtil2.fromJson(result, StoreResponseListEntity.class);
                    if (entity == null) {
                        throw new Exception("unknown error");
                    } else if (entity.isFail()) {
                        throw new Exception(entity.msg);
                    } else {
                        StoreListDataEntity storeListDataEntity = entity.data;
                        if (storeListDataEntity == null) {
                            // A success without a data object yields an empty list rather than
                            // null.
                            return new StoreLocalResponseEntity().setSuccessState(true).setEntity(new ArrayList<>());
                        } else {
                            // Only the records field of the data object is parsed, as
                            // ReviewsEntity items.
                            return new StoreLocalResponseEntity().setSuccessState(true).setEntity(JsonUtil2.fromJsonArray(storeListDataEntity.records, ReviewsEntity.class));
                        }
                    }
                }
            }
        }).onErrorReturn(new Function<Throwable, StoreLocalResponseEntity<List<ReviewsEntity>>>() {
            @Override
            public StoreLocalResponseEntity<List<ReviewsEntity>> apply(Throwable throwable) throws Exception {
                // Keeps the failure message in the local response so it is not lost. Still,
                // getSpuColorEntities only checks isSuccess and otherwise ignores a failed review
                // list.
                return new StoreLocalResponseEntity<List<ReviewsEntity>>().setSuccessState(false).setMsg(throwable.getMessage());
            }
        });
    }

    /**
     * 获取商品详情
     */
    private Observable<String> getSpuDetailObservable(int purchaseType, String spuId,
                                                      String colorId,
                                                      String pinCode,
                                                      String realmeCode,
                                                      String blindNo,
                                                      String activityCode) {
        // configVersion is always sent as 1. The optional blindNo and the other code are added
        // only when non-empty, so the server sees the key absent rather than blank.
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/product/detail");

        HashMap<String, String> paramMap = new HashMap<>();
        if (purchaseType == 11) {
            paramMap.put("activityType", "19");
        }
        // Because purchaseType is one int, type 11 and type 18 exclude each other. At most one of
        // the two flags is ever added.
        if (purchaseType == 18) {  // 内购
            paramMap.put("isInternalPurchases", "true");
        }

        paramMap.put("productId", spuId);
        paramMap.put("configVersion", "1");

        if (!TextUtils.isEmpty(realmeCode)) {
            paramMap.put("realmeCode", realmeCode);
        }
        if (!TextUtils.isEmpty(blindNo)) {
            paramMap.put("blindNo", blindNo);
        }

        return NetworkManagerHolder.getInstance().getForm(url, paramMap)
                .observeOn(Schedulers.io());
    }

    /**
     * 查商品预约状态接口
     */
    private Observable<String> getSpuStatusObservable(int purchaseType, String spuId,
                                                      String colorId,
                                                      String pinCode,
                                                      String realmeCode,
                                                      String blindNo,
                                                      String activityCode) {
        // This is the default status lookup, used for every purchaseType other than 12 and 18.
        // Unlike the detail request, it also forwards the color id and the pin code when they are
        // non-empty.
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/product/spu/status");

        HashMap<String, String> paramMap = new HashMap<>();

        // Type 11 gets the same activityType 19 as in the detail request, so detail and status
        // refer to the same activity.
        if (purchaseType == 11) {
            paramMap.put("activityType", "19");
        }

        paramMap.put("productId", spuId);

        if (!TextUtils.isEmpty(colorId)) {
            paramMap.put("colorId", colorId);
        }

        if (!TextUtils.isEmpty(pinCode)) {
            paramMap.put("pinCode", pinCode);
        }

        if (!TextUtils.isEmpty(realmeCode)) {
            paramMap.put("realmeCode", realmeCode);
        }

        if (!TextUtils.isEmpty(blindNo)) {
            paramMap.put("blindNo", blindNo);
        }

        return NetworkManagerHolder.getInstance().getForm(url, paramMap)
                .observeOn(Schedulers.io());
    }

    /**
     * Inserts one row for the SKU into the local show-state table, and
     * getDHExchangeSkuBottomInletShowState later counts these rows. An empty skuId returns at once
     * without writing anything and without calling the listener.
     */
    @Override
    public void addDHExchangeSkuBottomInletShowState(String skuId, CommonSingleListener<Boolean> listener) {
        if (TextUtils.isEmpty(skuId)) {
            return;
        }

        ExchangeSkuBottomInletShowStateEntity entity = new ExchangeSkuBottomInletShowStateEntity();
        entity.skuId = skuId;

        // The DAO is checked for null. When it is null, nothing is stored and the listener is not
        // called.
        SkuBottomInletShowStateDao dao = RmStoreDatabaseManager.getInstance(AppContextHolder.getContext()).getSkuBottomInletShowStateDao();
        if (dao != null) {
            // The insert runs on an IO thread and its result arrives on the main thread, so
            // listener code runs on the main thread. The emitted integer is only logged; any
            // completed insert is reported as true.
            dao.insertSingle(entity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        LogUtil2.I("realmeAllLog", "addExchangeSkuBottomInletShowState result:" + integer);
                        if (listener != null) {
                            listener.change(true);
                        }
                    }, throwable -> {
                        LogUtil2.I("realmeAllLog", "addExchangeSkuBottomInletShowState throwable:" + throwable);
                        if (listener != null) {
                            listener.change(false);
                        }
                    });
        }
    }

    /**
     * Stores one browse record per call, stamped with the current time. Repeated visits to the
     * same spu and activity code therefore add separate rows, which getRedEnvelopeBrowseTimes
     * counts inside a time window. Both ids must be non-empty, or nothing is stored and the
     * listener is not called.
     */
    @Override
    public void addRedEnvelopeBrowseTimes(String spuId, String actCode, CommonSingleListener<Boolean> listener) {
        if (TextUtils.isEmpty(spuId)
                || TextUtils.isEmpty(actCode)) {
            return;
        }

        RedEnvelopeProductBrowseEntity entity = new RedEnvelopeProductBrowseEntity();
        // Both deleteRedEnvelopeBrowseExpireData and the windowed count compare against this
        // timestamp.
        entity.browseTimeMillis = System.currentTimeMillis();
        entity.spuId = spuId;
        entity.actCode = actCode;

        // A null DAO skips the insert silently, so the listener hears nothing in that case.
        RedEnvelopeProductBrowseDao redEnvelopeProductBrowseTimesDao = RmStoreDatabaseManager.getInstance(AppContextHolder.getContext()).getRedEnvelopeProductBrowseDao();
        if (redEnvelopeProductBrowseTimesDao != null) {
            redEnvelopeProductBrowseTimesDao.insertSingle(entity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        LogUtil2.I("realmeAllLog", "addRedEnvelopeBrowseTimes result:" + integer);
                        if (listener != null) {
                            listener.change(true);
                        }
                    }, throwable -> {
                        LogUtil2.I("realmeAllLog", "addRedEnvelopeBrowseTimes throwable:" + throwable);
                        if (listener != null) {
                            listener.change(false);
                        }
                    });
        }
    }

    /**
     * Posts the whole order entity as a JSON body to the checkout path. A null callback returns
     * before anything happens, and a null entity reports failure before any request is sent.
     */
    @Override
    public void buy(DetailsOrderPostEntity postEntity, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }

        if (postEntity == null) {
            callback.onFailure("unknown error");
            return;
        }

        String url = NetworkConfig.getInstance().buildRegionUrl("v2/order/purchase/checkout");

        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(postEntity))
                .subscribe(s -> {
                    // As in most methods here, the raw reply text is passed together with the
                    // callback to ResponseDispatcher. A stream error instead goes to the callback
                    // with the throwable's message.
                    ResponseDispatcher.dispatch(s, callback);
                }, throwable -> {
                    callback.onFail(throwable.getMessage());
                });
    }

    /**
     * Sends the like state as the text "true" or "false" inside a JSON body, along with the
     * question and answer ids. Neither id is checked for emptiness before the post.
     */
    @Override
    public void changeQAAnswerLikeState(String questionId, String answerId, boolean state, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }

        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/qa/answer/digg");
        HashMap<String, String> param = new HashMap<>();
        param.put("questionId", questionId);
        param.put("answerId", answerId);
        param.put("isLike", String.valueOf(state));
        String body = JsonUtil2.toJson(param);
        NetworkManagerHolder.getInstance().postBody(url, body)
                .subscribe(s -> {
                    ResponseDispatcher.dispatch(s, callback);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * The pin code is optional here, while checkPincode rejects an empty one. skuIdList carries
     * the single skuId string as given, and version carries the app version from FormatUtil.
     */
    @Override
    public void checkEta(String pinCode, String skuId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }

        String url = NetworkConfig.getInstance().buildRegionUrl("v2/eta/check");

        HashMap<String, String> paramMap = new HashMap<>();
        if (!TextUtils.isEmpty(pinCode)) {
            paramMap.put("pinCode", pinCode);
        }
        paramMap.put("skuIdList", skuId);
        paramMap.put("version", FormatUtil.getAppVersion());

        NetworkManagerHolder.getInstance().getForm(url, paramMap)
                .subscribe(s -> {
                    ResponseDispatcher.dispatch(s, callback);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * Requires a non-empty pin code. dispatchData parses the data part of the reply into a
     * PinCodeAddress for the callback.
     */
    @Override
    public void checkPincode(String pinCode, String skuId, ResultCallback<PinCodeAddress> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(pinCode)) {
            callback.onFailure("unknown error");
            return;
        }

        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/address/check/sku");

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pinCode", pinCode);
        paramMap.put("skuIdList", skuId);
        paramMap.put("version", FormatUtil.getAppVersion());

        NetworkManagerHolder.getInstance().getForm(url, paramMap)
                .subscribe(s -> ResponseDispatcher.dispatchData(s, callback, PinCodeAddress.class), throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * Both the activity id and the SKU id are required. The body is the same for both directions:
     * actId, actType 1 and skuId.
     */
    @Override
    public void coinRemindMe(String actId, String skuId, boolean state, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(actId) || TextUtils.isEmpty(skuId)) {
            callback.onFailure("unknown error");
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("actId", actId);
        param.put("actType", "1");
        param.put("skuId", skuId);
        String url;
        // state chooses the endpoint. true posts to the reserve path and false to the unreserve
        // path, with identical bodies.
        if (state) {
            // 币预约
            url = NetworkConfig.getInstance().buildRegionUrl("v2/integral/reserve");
        } else {
            // 取消币预约
            url = NetworkConfig.getInstance().buildRegionUrl("v2/integral/unreserve");
        }

        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(param))
                .subscribe(s -> {
                    ResponseDispatcher.dispatch(s, callback);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * Reports that a product was browsed. productId is sent as the resource exactly as given, even
     * when it is empty, since nothing checks it.
     */
    @Override
    public void completeBrowseTask(String productId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/task/center/bower/eventpush");
        HashMap<String, String> param = new HashMap<>();
        // browseType  浏览的类型：商品
        param.put("browseType", "3");
        //  浏览的资源：商品id
        param.put("resource", productId);
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(param))
                .subscribe(s -> {
                    ResponseDispatcher.dispatch(s, callback);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * Reserve and unreserve send the same body of actCode and reserveType and differ only in the
     * endpoint. reserveType travels as its decimal text, so 2 becomes "2".
     */
    @Override
    public void crowdfundingReserve(String actCode, int reserveType, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(actCode)) {
            callback.onFailure("unknown error");
            return;
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/crowd/funding/reserve");
        HashMap<String, String> param = new HashMap<>();
        //  活动code
        param.put("actCode", actCode);
        //  预约类型
        param.put("reserveType", String.valueOf(reserveType));
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(param))
                .subscribe(s -> {
                    ResponseDispatcher.dispatch(s, callback);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * Mirrors crowdfundingReserve on the unreserve path. An empty actCode fails through onFailure
     * before any request is sent.
     */
    @Override
    public void crowdfundingUnReserve(String actCode, int reserveType, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(actCode)) {
            callback.onFailure("unknown error");
            return;
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/crowd/funding/unreserve");
        HashMap<String, String> param = new HashMap<>();
        //  活动code
        param.put("actCode", actCode);
        //  预约类型
        param.put("reserveType", String.valueOf(reserveType));
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(param))
                .subscribe(s -> {
                    ResponseDispatcher.dispatch(s, callback);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * Cleans up the local browse records. Callers get no result; completion and errors are only
     * logged.
     */
    @Override
    public void deleteRedEnvelopeBrowseExpireData() {
        RedEnvelopeProductBrowseDao redEnvelopeProductBrowseTimesDao = RmStoreDatabaseManager.getInstance(AppContextHolder.getContext()).getRedEnvelopeProductBrowseDao();
        // The cutoff is now minus 5,184,000,000 ms, which is 60 × 86,400,000. Every record stamped
        // before that instant is removed.
        if (redEnvelopeProductBrowseTimesDao != null) {
            // 删除 60 天前的浏览记录
            redEnvelopeProductBrowseTimesDao.deleteBeforeCompletable(System.currentTimeMillis() - 5184000000L)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        LogUtil2.I("realmeAllLog", "deleteRedEnvelopeBrowseExpireData complete");
                    }, throwable -> {
                        LogUtil2.I("realmeAllLog", "deleteRedEnvelopeBrowseExpireData throwable:" + throwable);
                    });
        }
    }

    /**
     * Claims several coupons in one POST whose body holds configCodes as a JSON array of the given
     * codes. A null or empty list returns without sending anything and without calling the
     * callback.
     */
    @Override
    public void gainBatchCoupon(List<String> configCodeList, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }

        if (configCodeList == null
                || configCodeList.isEmpty()) {
            return;
        }

        String url = NetworkConfig.getInstance().buildRegionUrl("v2/gain/prize/batch");
        HashMap<String, Object> paramMap = new HashMap<>();
        //  优惠券配置编号列表
        paramMap.put("configCodes", configCodeList);
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(paramMap))
                .subscribe(s -> {
                    ResponseDispatcher.dispatch(s, callback);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * The single-coupon form: only the entity's configCode is sent. A null entity or an empty code
     * returns without a request and without calling the callback.
     */
    @Override
    public void gainCoupon(ProductCouponEntity productCouponEntity, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (productCouponEntity == null
                || TextUtils.isEmpty(productCouponEntity.configCode)) {
            return;
        }

        String url = NetworkConfig.getInstance().buildRegionUrl("v2/gain/prize");
        HashMap<String, Object> paramMap = new HashMap<>();
        // 优惠券配置编号
        paramMap.put("configCode", productCouponEntity.configCode);
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(paramMap))
                .subscribe(s -> {
                    ResponseDispatcher.dispatch(s, callback);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * Posts skuIdList and payAmount, and JsonUtil2 serializes the float as a JSON number. The data
     * part of the reply is parsed into a ProductBestInstallmentInterestFreeEntity.
     */
    @Override
    public void getBestInstallmentInterestFreeInfo(ArrayList<String> skuIds, float payAmount, ResultCallback<ProductBestInstallmentInterestFreeEntity> callback) {
        if (callback == null) {
            return;
        }

        String url = NetworkConfig.getInstance().buildRegionUrl("v2/product/period/calculate");

        HashMap<String, Object> param = new HashMap<>();
        param.put("skuIdList", skuIds);
        param.put("payAmount", payAmount);
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(param))
                .subscribe(s -> {
                    ResponseDispatcher.dispatchData(s, callback, ProductBestInstallmentInterestFreeEntity.class);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * Reads the browse task state for one product inside one activity. Both ids are required, or
     * the call fails before any request.
     */
    @Override
    public void getBrowseTaskInfo(String spuId, String actCode, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(spuId)
                || TextUtils.isEmpty(actCode)) {
            callback.onFailure("unknown error");
            return;
        }

        String url = NetworkConfig.getInstance().buildRegionUrl("v2/task/center/bower/get");
        HashMap<String, String> param = new HashMap<>();
        //  商品id
        param.put("productId", spuId);
        //  活动code
        param.put("actCode", actCode);
        NetworkManagerHolder.getInstance().getForm(url, param)
                .subscribe(s -> {
                    ResponseDispatcher.dispatch(s, callback);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * Both the product id and the SKU id are required. The app version is sent along with them, as
     * in checkEta and checkPincode.
     */
    @Override
    public void getCoupons(String spuId, String skuId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(spuId) || TextUtils.isEmpty(skuId)) {
            callback.onFailure("unknown error");
            return;
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/product/act-coupons");
        HashMap<String, String> param = new HashMap<>();

        param.put("productId", spuId);
        param.put("skuId", skuId);
        param.put("version", FormatUtil.getAppVersion());
        NetworkManagerHolder.getInstance().getForm(url, param)
                .subscribe(s -> {
                    ResponseDispatcher.dispatch(s, callback);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * Fetches the latest supporters of a crowdfunding activity. An empty activity code fails
     * through onFailure before any request.
     */
    @Override
    public void getCrowdfundingSupportList(String actCode, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(actCode)) {
            callback.onFailure("unknown error");
            return;
        }

        String url = NetworkConfig.getInstance().buildRegionUrl("v2/crowd/funding/latest/support/list");
        HashMap<String, String> param = new HashMap<>();
        //  活动code
        param.put("actCode", actCode);
        NetworkManagerHolder.getInstance().getForm(url, param)
                .subscribe(s -> {
                    ResponseDispatcher.dispatch(s, callback);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * Posts the order entity and expects the data part of the reply to be a plain string.
     * dispatchData passes that string to the callback.
     */
    @Override
    public void getDHExchangeChooseUrl(DetailsOrderPostEntity postEntity, ResultCallback<String> callback) {
        if (callback == null) {
            return;
        }
        if (postEntity == null) {
            callback.onFailure("unknown error");
            return;
        }

        String url = NetworkConfig.getInstance().buildRegionUrl("v2/get/danghuan/exchange/");
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(postEntity))
                .subscribe(s -> {
                    ResponseDispatcher.dispatchData(s, callback, String.class);
                }, throwable -> {
                    callback.onFail(throwable.getMessage());
                });
    }

    /**
     * Takes no input from the caller; the only parameter comes from the device itself.
     */
    @Override
    public void getDHExchangeInfo(ResultCallback<DHExchangeInfoEntity> callback) {
        if (callback == null) {
            return;
        }

        String url = NetworkConfig.getInstance().buildRegionUrl("v2/recycle/price/query");

        HashMap<String, String> param = new HashMap<>();
//        modelCode 品牌 + 机型
        param.put("modelCode", Build.BRAND + " " + Build.MODEL);

        NetworkManagerHolder.getInstance().getForm(url, param)
                .subscribe(s -> {
                    ResponseDispatcher.dispatchData(s, callback, DHExchangeInfoEntity.class);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * Counts the stored rows for the SKU, so 0 means addDHExchangeSkuBottomInletShowState has
     * never stored one. An error reports -1, which can never be a count. An empty skuId or a null
     * listener returns before any query.
     */
    @Override
    public void getDHExchangeSkuBottomInletShowState(String skuId, CommonSingleListener<Integer> listener) {
        if (TextUtils.isEmpty(skuId)) {
            return;
        }
        if (listener == null) {
            return;
        }
        SkuBottomInletShowStateDao dao = RmStoreDatabaseManager.getInstance(AppContextHolder.getContext()).getSkuBottomInletShowStateDao();
        if (dao != null) {
            dao.countBySkuIdSingle(skuId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        LogUtil2.I("realmeAllLog", "getExchangeSkuBottomInletShowState result:" + integer);
                        if (listener != null) {
                            listener.change(integer);
                        }
                    }, throwable -> {
                        LogUtil2.I("realmeAllLog", "getExchangeSkuBottomInletShowState throwable:" + throwable);
                        if (listener != null) {
                            listener.change(-1);
                        }
                    });
        }
    }

    /**
     * Unlike the other methods, this one uses buildUrl instead of buildRegionUrl. It passes the
     * raw reply text straight to onSuccess without ResponseDispatcher, so the caller parses it. It
     * asks for page 1 with a page size of 1.
     */
    @Override
    public void getProductEvaluation(String spuId, ResultCallback<String> callback) {
        if (callback == null) {
            return;
        }

        String url = NetworkConfig.getInstance().buildUrl("api/store-app/tag-threads");
        HashMap<String, String> param = new HashMap<>();
        param.put("spuId", spuId);
        param.put("size", "1");
        param.put("page", "1");
        NetworkManagerHolder.getInstance().getForm(url, param)
                .subscribe(s -> {
                    callback.onSuccess(s);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * An empty skuId returns without a request and without calling the callback. nowPrice travels
     * as String.valueOf of the float, so 1999f becomes "1999.0".
     */
    @Override
    public void getProductOfferMore(String skuId, float nowPrice, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(skuId)) {
            return;
        }

        String url = NetworkConfig.getInstance().buildRegionUrl("v2/product/sku/offer-more");

        HashMap<String, String> param = new HashMap<>();
        param.put("skuId", skuId);
        param.put("nowPrice", String.valueOf(nowPrice));

        NetworkManagerHolder.getInstance().getForm(url, param)
                .subscribe(s -> {
                    ResponseDispatcher.dispatch(s, callback);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * Builds the overview and specs sections from four parallel GET requests: ad banner, station,
     * specs and compare parameters. An empty spuId fails before any request is sent.
     */
    @Override
    public void getProductStationAndSpecs(String spuId, String skuId, ResultCallback<TupleTwo<List<ProductDetailSectionEntity>, List<ProductDetailSectionEntity>>> callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(spuId)) {
            callback.onFailure("unknown error");
            return;
        }

        // The banner and station requests add skuId only when it is given. The specs and compare
        // requests use the product id alone.
        String adBannerUrl = NetworkConfig.getInstance().buildRegionUrl("v2/product/new/spu-ad-banner");
        HashMap<String, String> adBannerParam = new HashMap<>();
        adBannerParam.put("productId", spuId);
        if (!TextUtils.isEmpty(skuId)) {
            adBannerParam.put("skuId", skuId);
        }
        // Each of the four requests maps any error to an empty string. Because of this, zip still
        // waits for all four, and the combiner treats a failed part as missing instead of failing
        // the whole page.
        Observable<String> bannerObservable = NetworkManagerHolder.getInstance().getForm(adBannerUrl, adBannerParam)
                .onErrorReturn(throwable -> "")
                .observeOn(Schedulers.io());

        String stationUrl = NetworkConfig.getInstance().buildRegionUrl("v2/product/station");
        HashMap<String, String> stationParam = new HashMap<>();
        stationParam.put("configVersion", "1");
        stationParam.put("productId", spuId);
        if (!TextUtils.isEmpty(skuId)) {
            stationParam.put("skuId", skuId);
        }
        Observable<String> stationObservable = NetworkManagerHolder.getInstance().getForm(stationUrl, stationParam)
                .onErrorReturn(throwable -> "")
                .observeOn(Schedulers.io());

        String specUrl = NetworkConfig.getInstance().buildRegionUrl("v2/product/specs");
        HashMap<String, String> specParam = new HashMap<>();
        specParam.put("productId", spuId);
        Observable<String> specObservable = NetworkManagerHolder.getInstance().getForm(specUrl, specParam)
                .onErrorReturn(throwable -> "")
                .observeOn(Schedulers.io());

        String compareUrl = NetworkConfig.getInstance().buildRegionUrl("v2/product/detail/compare/param");
        HashMap<String, String> compareParam = new HashMap<>();
        compareParam.put("productId", spuId);
        Observable<String> detailCompareObservable = NetworkManagerHolder.getInstance().getForm(compareUrl, compareParam)
                .onErrorReturn(throwable -> "")
                .observeOn(Schedulers.io());

        // zip emits once, after all four replies have arrived. The combiner runs on an IO worker
        // because each source observes on Schedulers.io().
        Observable<TupleTwo<List<ProductDetailSectionEntity>, List<ProductDetailSectionEntity>>> observable = Observable.zip(bannerObservable, stationObservable, specObservable, detailCompareObservable,
                        (adBannerStr, stationStr, specsStr, compareStr) -> {
                            // stationList becomes the first element of the result and specsList
                            // the second. viewType 1 marks titles and 2 marks images; 5, 7, 8 and
                            // 9 mark the compare header, the module entry, the parameter row and
                            // the closing compare entry built below.
                            List<ProductDetailSectionEntity> stationList = new ArrayList<>();
                            List<ProductDetailSectionEntity> specsList = new ArrayList<>();

                            // The overview title is always added first, so stationList is never
                            // empty, even when every request failed.
                            ProductDetailSectionTitleEntity stationTitleEntity = new ProductDetailSectionTitleEntity();
                            stationTitleEntity.title = AppContextHolder.getContext().getString(R.string.store_overview);
                            stationTitleEntity.viewType = 1;
                            stationList.add(stationTitleEntity);

                            // Banner items become advertising image entries placed right after the
                            // title. An item with an empty mobile image URL is dropped, while the
                            // redirect type, source and extra pass through unchanged.
                            if (!TextUtils.isEmpty(adBannerStr)) {
                                StoreResponseEntity entity = JsonUtil2.fromJson(adBannerStr, StoreResponseEntity.class);
                                if (entity != null
                                        && entity.isSuccess()
                                        && !TextUtils.isEmpty(entity.getStringData())) {
                                    List<ProductResponseApuAdBannerEntity> list = JsonUtil2.fromJsonArray(entity.getStringData(), ProductResponseApuAdBannerEntity.class);
                                    if (list != null && list.size() > 0) {
                                        for (ProductResponseApuAdBannerEntity item : list) {
                                            if (item != null) {
                                                ProductDetailSectionImageEntity imageEntity = new ProductDetailSectionImageEntity();
                                                imageEntity.viewType = 2;
                                                imageEntity.isAdvertise = true;
                                                imageEntity.image = item.mobileBannerUrl;
                                                imageEntity.redirectType = item.mobileRedirectType;
                                                imageEntity.resource = item.mobileRedirectSource;
                                                imageEntity.staticExtra = item.mobileStaticExtra;
                                                if (!TextUtils.isEmpty(imageEntity.image)) {
                                                    stationList.add(imageEntity);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // The station data is a JSON array of image URL strings, and each
                            // becomes a plain image entry after the banners. Unlike banner images,
                            // these URLs are not checked for emptiness.
                            if (!TextUtils.isEmpty(stationStr)) {
                                StoreResponseEntity entity = JsonUtil2.fromJson(stationStr, StoreResponseEntity.class);
                                if (entity != null
                                        && entity.isSuccess()
                                        && !TextUtils.isEmpty(entity.getStringData())) {
                                    List<String> imageList = JsonUtil2.fromJsonArray(entity.getStringData(), String.class);
                                    if (imageList != null && imageList.size() > 0) {
                                        for (String item : imageList) {
                                            ProductDetailSectionImageEntity imageEntity = new ProductDetailSectionImageEntity();
                                            imageEntity.image = item;
                                            imageEntity.viewType = 2;
                                            stationList.add(imageEntity);
                                        }
                                    }
                                }
                            }

                            // An empty compare reply counts as no comparison and leaves
                            // detailCompareList empty.
                            StoreResponseEntity compareJson = TextUtils.isEmpty(compareStr) ? null : JsonUtil2.fromJson(compareStr, StoreResponseEntity.class);

                            List<ProductDetailSectionEntity> detailCompareList = new ArrayList<>();

                            CompareEntity leftCompareItem = null;
                            CompareEntity rightCompareItem = null;
                            if (compareJson != null
                                    && compareJson.isSuccess()
                                    && !TextUtils.isEmpty(compareJson.getStringData())) {
                                List<CompareEntity> compareEntities = JsonUtil2.fromJsonArray(compareJson.getStringData(), CompareEntity.class);
                                // Only the first two entries are used, as the left and the right
                                // product. With fewer than two entries, no comparison items are
                                // built at all.
                                if (compareEntities != null && compareEntities.size() >= 2) {
                                    leftCompareItem = compareEntities.get(0);
                                    rightCompareItem = compareEntities.get(1);
                                }
                            }
                            if (leftCompareItem != null && rightCompareItem != null) {
                                // The header entry gets new lists holding the SPU info of each
                                // side. A side without info gets an empty list instead of null.
                                CompareSpuEntity compareSpuEntity = new CompareSpuEntity();
                                compareSpuEntity.spuInfoListLeft = new ArrayList<>();
                                compareSpuEntity.spuInfoListRight = new ArrayList<>();
                                if (leftCompareItem.spuInfoList != null && !leftCompareItem.spuInfoList.isEmpty()) {
                                    compareSpuEntity.spuInfoListLeft.addAll(leftCompareItem.spuInfoList);
                                }
                                if (rightCompareItem.spuInfoList != null && !rightCompareItem.spuInfoList.isEmpty()) {
                                    compareSpuEntity.spuInfoListRight.addAll(rightCompareItem.spuInfoList);
                                }
                                ProductDetailSectionCompareSpecsEntity compareSpecsEntity = new ProductDetailSectionCompareSpecsEntity();
                                compareSpecsEntity.viewType = 5;
                                compareSpecsEntity.productId = spuId;
                                compareSpecsEntity.compareSpuEntity = compareSpuEntity;

                                detailCompareList.add(compareSpecsEntity);
                                // Rows follow the module order of the left product. For each left
                                // module, the right module with an equal moduleName is looked up.
                                // For example, left [Display, Camera] against right [Camera] pairs
                                // Camera with Camera and pairs Display with an empty placeholder,
                                // so every right cell under Display is blank.
                                int leftModuleListSize = leftCompareItem.detailParamModuleList == null ? 0 : leftCompareItem.detailParamModuleList.size();
                                for (int i = 0; i < leftModuleListSize; i++) {
                                    CompareModelEntity leftModuleItemLeft = leftCompareItem.detailParamModuleList.get(i);
                                    CompareModelEntity leftModuleItemRight = null;
                                    // A right side without a module list is treated as an empty
                                    // list, so every left module gets the placeholder below.
                                    for (CompareModelEntity rightModuleItem : rightCompareItem.detailParamModuleList == null ? new ArrayList<CompareModelEntity>() : rightCompareItem.detailParamModuleList) {
                                        if (TextUtils.equals(leftModuleItemLeft.moduleName, rightModuleItem.moduleName)) {
                                            leftModuleItemRight = rightModuleItem;
                                            break;
                                        }
                                    }
                                    // Both the missing partner and a missing parameter list are
                                    // replaced with empty objects. This lets the inner loop
                                    // iterate without null checks.
                                    if (leftModuleItemRight == null) {
                                        leftModuleItemRight = new CompareModelEntity();
                                    }
                                    if (leftModuleItemRight.detailParamList == null) {
                                        leftModuleItemRight.detailParamList = new ArrayList<>();
                                    }
                                    if (leftModuleItemLeft != null) {
                                        // A left module with no parameters produces neither a
                                        // module entry nor any rows.
                                        if (!CollectionUtils.isEmpty(leftModuleItemLeft.detailParamList)) {
                                            ProductDetailSectionCompareSpecsModelEntity productDetailSectionCompareSpecsModelEntity = new ProductDetailSectionCompareSpecsModelEntity();
                                            productDetailSectionCompareSpecsModelEntity.viewType = 7;
                                            productDetailSectionCompareSpecsModelEntity.moduleName = leftModuleItemLeft.moduleName;
                                            productDetailSectionCompareSpecsModelEntity.modelIcon = leftModuleItemLeft.modelIcon;
                                            // isShowTopLine is false only for the module at index
                                            // 0 and true for every later module.
                                            productDetailSectionCompareSpecsModelEntity.isShowTopLine = i != 0;
                                            detailCompareList.add(productDetailSectionCompareSpecsModelEntity);
                                            // Each non-null left parameter becomes one row. Its
                                            // right partner is the right module's parameter with
                                            // the same parameterName, or an empty entity if none
                                            // matches. Parameters that exist only on the right
                                            // side therefore never get a row.
                                            for (CompareModelParameterEntity leftModuleItemLeftParamItem : leftModuleItemLeft.detailParamList) {
                                                if (leftModuleItemLeftParamItem == null) {
                                                    continue;
                                                }
                                                CompareModelParameterEntity leftModuleItemLeftParamItemRight = null;
                                                for (CompareModelParameterEntity leftModuleItemRightParamItem : leftModuleItemRight.detailParamList) {
                                                    if (leftModuleItemRightParamItem != null &&
                                                            TextUtils.equals(leftModuleItemLeftParamItem.parameterName, leftModuleItemRightParamItem.parameterName)) {
                                                        leftModuleItemLeftParamItemRight = leftModuleItemRightParamItem;
                                                        break;
                                                    }
                                                }
                                                if (leftModuleItemLeftParamItemRight == null) {
                                                    leftModuleItemLeftParamItemRight = new CompareModelParameterEntity();
                                                }
                                                ProductDetailSectionCompareSpecsDetailParamEntity productDetailSectionCompareSpecsDetailParamEntity = new ProductDetailSectionCompareSpecsDetailParamEntity();
                                                productDetailSectionCompareSpecsDetailParamEntity.viewType = 8;
                                                productDetailSectionCompareSpecsDetailParamEntity.paramsLeftEntity = leftModuleItemLeftParamItem;
                                                productDetailSectionCompareSpecsDetailParamEntity.paramsRightEntity = leftModuleItemLeftParamItemRight;
                                                detailCompareList.add(productDetailSectionCompareSpecsDetailParamEntity);
                                            }
                                        }
                                    }
                                }
                                if (detailCompareList != null && detailCompareList.size() != 0) {
                                    ProductDetailSectionEntity compareSectionEntity = new ProductDetailSectionEntity();
                                    // Closes the comparison with an entry whose resource is the
                                    // spu id, after all module and parameter entries.
                                    compareSectionEntity.viewType = 9;
                                    compareSectionEntity.resource = spuId;
                                    detailCompareList.add(compareSectionEntity);
                                }
                            }

                            // Starts as an empty list, so the isEmpty checks below are safe when
                            // the specs reply is empty or failed.
                            List<String> specsImageList = new ArrayList<>();
                            if (!TextUtils.isEmpty(specsStr)) {
                                StoreResponseEntity entity = JsonUtil2.fromJson(specsStr, StoreResponseEntity.class);
                                if (entity != null
                                        && entity.isSuccess()
                                        && !TextUtils.isEmpty(entity.getStringData())) {
                                    JSONObject specsJsonObject = JSON.parseObject(entity.getStringData());
                                    String bottomSpecsUrl = specsJsonObject.getString("bottom");
                                    // Only the "bottom" array of the specs object becomes images.
                                    // A null result from fromJsonArray is replaced by an empty
                                    // list.
                                    specsImageList = JsonUtil2.fromJsonArray(bottomSpecsUrl, String.class);
                                    if (specsImageList == null) {
                                        specsImageList = new ArrayList<>();
                                    }
                                }
                            }

                            // The specs section is laid out in this order: a specs title when
                            // either images or comparison items exist, then the comparison items,
                            // then a second title before the images only when both exist. For
                            // example, a comparison plus 3 images gives title, comparison items,
                            // second title, 3 images. Images alone give the title and 3 images.
                            if (CollectionUtils.isNotEmpty(specsImageList) || CollectionUtils.isNotEmpty(detailCompareList)) {
                                ProductDetailSectionTitleEntity specsTitleEntity = new ProductDetailSectionTitleEntity();
                                specsTitleEntity.title = AppContextHolder.getContext().getString(R.string.store_specs);
                                specsTitleEntity.viewType = 1;
                                specsList.add(specsTitleEntity);
                            }
                            if (CollectionUtils.isNotEmpty(detailCompareList)) {
                                specsList.addAll(detailCompareList);
                                if (!specsImageList.isEmpty()) {
                                    ProductDetailSectionTitleEntity updateSpecsTitleEntity = new ProductDetailSectionTitleEntity();
                                    updateSpecsTitleEntity.title = AppContextHolder.getContext().getString(R.string.store_compare_tech_specs);
                                    updateSpecsTitleEntity.viewType = 1;
                                    specsList.add(updateSpecsTitleEntity);
                                }
                            }
                            if (!specsImageList.isEmpty()) {

                                for (String url : specsImageList) {
                                    ProductDetailSectionImageEntity imageEntity = new ProductDetailSectionImageEntity();
                                    imageEntity.image = url;
                                    imageEntity.viewType = 2;
                                    specsList.add(imageEntity);
                                }
                            }
                            // The first element holds the overview list and the second the specs
                            // list. The specs list may be empty; the overview list never is.
                            TupleTwo<List<ProductDetailSectionEntity>, List<ProductDetailSectionEntity>> tupleTwo = new TupleTwo<>();
                            tupleTwo.setFirst(stationList);
                            tupleTwo.setSecond(specsList);
                            return tupleTwo;
                        })

                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(entities -> {
            if (callback != null) {
                // onStart is used here for an empty page. It runs only when the tuple is null or
                // both lists are null or empty; any other result goes to onSuccess.
                if (entities == null || (entities.getFirst() == null || ((List) entities.getFirst()).size() == 0) && (entities.getSecond() == null || ((List) entities.getSecond()).size() == 0)) {
                    callback.onStart();
                } else {
                    callback.onSuccess(entities);
                }
            }
        }, throwable -> {
            if (callback != null) {
                // Runs only when the combiner itself throws, because every request already turned
                // its own error into an empty string.
                callback.onFailure(throwable.getMessage());
            }
        });
    }

    /**
     * Asks for the questionnaire configured under the product_detail entrance key. dispatchData
     * parses the data part into the section entity.
     */
    @Override
    public void getQuestionnaire(ResultCallback<ProductDetailSectionQuestionnaireEntity> callback) {
        if (callback == null) {
            return;
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/questionnaire/config/get");
        HashMap<String, String> param = new HashMap<>();
        param.put("questionnaireEntranceKey", "product_detail");
        NetworkManagerHolder.getInstance().getForm(url, param)
                .subscribe(s -> {
                    ResponseDispatcher.dispatchData(s, callback, ProductDetailSectionQuestionnaireEntity.class);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * spuIds is one string sent as productIdList. Empty input fails through onFailureWithCode with
     * code 0 instead of onFailure.
     */
    @Override
    public void getRankingInfo(String spuIds, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(spuIds)) {
            callback.onFailureWithCode("unknown error", 0);
            return;
        }

        String url = NetworkConfig.getInstance().buildRegionUrl("v2/product/detail/ranking");
        HashMap<String, String> param = new HashMap<>();
        param.put("productIdList", spuIds);
        NetworkManagerHolder.getInstance().getForm(url, param)
                .subscribe(s -> {
                    ResponseDispatcher.dispatch(s, callback);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * goodsPosition is sent as scene in decimal text. The current product is excluded only when
     * its id is non-empty.
     */
    @Override
    public void getRecommends(int goodsPosition, String spuId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/product/search/hot/products");
        HashMap<String, String> param = new HashMap<>();
        param.put("scene", String.valueOf(goodsPosition));
        // 排除当前 SPU ID
        if (!TextUtils.isEmpty(spuId)) {
            param.put("removeSpuIds", spuId);
        }
        NetworkManagerHolder.getInstance().getForm(url, param)
                .subscribe(s -> {
                    ResponseDispatcher.dispatch(s, callback);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * Counts the browse records for one spu and activity code that were made within the last
     * limitDays days. Any invalid input, including a non-positive limitDays or a null listener,
     * returns without a query.
     */
    @Override
    public void getRedEnvelopeBrowseTimes(String spuId, String actCode, int limitDays, CommonSingleListener<Integer> listener) {
        if (TextUtils.isEmpty(spuId)
                || TextUtils.isEmpty(actCode)
                || limitDays <= 0
                || listener == null) {
            return;
        }

        RedEnvelopeProductBrowseDao dao = RmStoreDatabaseManager.getInstance(AppContextHolder.getContext()).getRedEnvelopeProductBrowseDao();
        // The cutoff is now minus limitDays × 86,400,000 ms. limitDays is widened to long before
        // the multiplication, so 30 days gives 2,592,000,000 ms without int overflow. A failed
        // query reports -1.
        if (dao != null) {
            // 一天的毫秒数
            dao.countBySpuIdAndActCodeSingle(spuId, actCode, System.currentTimeMillis() - limitDays * 86400000L)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        LogUtil2.I("realmeAllLog", "getRedEnvelopeBrowseTimes result:" + integer);
                        if (listener != null) {
                            listener.change(integer);
                        }
                    }, throwable -> {
                        LogUtil2.I("realmeAllLog", "getRedEnvelopeBrowseTimes throwable:" + throwable);
                        if (listener != null) {
                            listener.change(-1);
                        }
                    });
        }
    }

    /**
     * 获取商品评价信息
     */
    public Observable<StoreLocalResponseEntity<ReviewsScoreEntity>> getReviewsScoreObservable(String spuId) {
        // Follows the same pattern as the review list stream: an empty id or any failure becomes
        // an unsuccessful local response. Zipping this stream therefore never fails the page.
        if (TextUtils.isEmpty(spuId)) {
            return Observable.<StoreLocalResponseEntity<ReviewsScoreEntity>>error(new NullPointerException()).onErrorReturn(new Function<Throwable, StoreLocalResponseEntity<ReviewsScoreEntity>>() {
                @Override
                public StoreLocalResponseEntity<ReviewsScoreEntity> apply(Throwable throwable) throws Exception {
                    return new StoreLocalResponseEntity<ReviewsScoreEntity>().setSuccessState(false);
                }
            }).observeOn(Schedulers.io());
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("spuId", spuId);
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/get/reviews/summary/info");
        return NetworkManagerHolder.getInstance().getForm(url, param).observeOn(Schedulers.io()).map(new Function<String, StoreLocalResponseEntity<ReviewsScoreEntity>>() {
            @Override
            public StoreLocalResponseEntity<ReviewsScoreEntity> apply(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    throw new Exception("unknown error");
                } else {
                    StoreResponseEntity entity = JsonUtil2.fromJson(result, StoreResponseEntity.class);
                    if (entity == null) {
                        throw new Exception("unknown error");
                    } else if (entity.isFail() || TextUtils.isEmpty(entity.getStringData())) {
                        throw new Exception(entity.msg);
                    } else {
                        // The data string is parsed into the score entity, which becomes the
                        // payload of a successful local response.
                        ReviewsScoreEntity data = JsonUtil2.fromJson(entity.getStringData(), ReviewsScoreEntity.class);
                        return new StoreLocalResponseEntity().setSuccessState(true).setEntity(data);
                    }
                }
            }
        }).onErrorReturn(new Function<Throwable, StoreLocalResponseEntity<ReviewsScoreEntity>>() {
            @Override
            public StoreLocalResponseEntity<ReviewsScoreEntity> apply(Throwable throwable) throws Exception {
                return new StoreLocalResponseEntity<ReviewsScoreEntity>().setSuccessState(false).setMsg(throwable.getMessage());
            }
        });
    }

    /**
     * Loads everything the detail page needs in one round. Product detail, sale status, review
     * score and the first review page run in parallel, and the Function4 combiner merges them.
     */
    @Override
    public void getSpuColorEntities(int purchaseType,
                                    String spuId,
                                    String colorId,
                                    String pinCode,
                                    String realmeCode,
                                    String blindNo,
                                    String activityCode,
                                    ResultCallback<TupleTwo<SpuEntity, ProductDetailCrowdfundingEntity>> callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(spuId)) {
            callback.onFailure("unknown error");
            return;
        }

        // The detail request is the same call for every purchase type. purchaseType picks the
        // status source: 12 uses the activity status, 18 the internal purchase status, and every
        // other value the plain status.
        Observable<String> observableSpuDetail = getSpuDetailObservable(purchaseType, spuId, colorId, pinCode, realmeCode, blindNo, activityCode);
        Observable<String> observableSpuStatus;
        if (purchaseType == 12) {
            observableSpuStatus = getActivitySpuStatusObservable(purchaseType, spuId, colorId, pinCode, realmeCode, blindNo, activityCode);
        } else if (purchaseType == 18) {
            observableSpuStatus = getInternalSpuStatusObservable(spuId);
        } else {
            observableSpuStatus = getSpuStatusObservable(purchaseType, spuId, colorId, pinCode, realmeCode, blindNo, activityCode);
        }

        Observable<StoreLocalResponseEntity<ReviewsScoreEntity>> observableReviewsScore = getReviewsScoreObservable(spuId);

        Observable<StoreLocalResponseEntity<List<ReviewsEntity>>> observableReviewsList = getReviewsObservable(spuId);

        // Only the detail and status streams can fail, because the two review streams always emit.
        // A zip error therefore comes from those two requests or from the combiner, and it ends in
        // onFailureWithCode with code 0.
        final Observable<StoreLocalResponseEntity<TupleTwo<SpuEntity, ProductDetailCrowdfundingEntity>>> observable = Observable.zip(observableSpuDetail, observableSpuStatus, observableReviewsScore, observableReviewsList,
                new Function4<String,
                        String,
                        StoreLocalResponseEntity<ReviewsScoreEntity>,
                        StoreLocalResponseEntity<List<ReviewsEntity>>,
                        StoreLocalResponseEntity<TupleTwo<SpuEntity, ProductDetailCrowdfundingEntity>>>() {
                    @Override
                    public StoreLocalResponseEntity<TupleTwo<SpuEntity, ProductDetailCrowdfundingEntity>> apply(String detailJson, String statusJson, StoreLocalResponseEntity<ReviewsScoreEntity> reviewsScoreLocalResponseEntity, StoreLocalResponseEntity<List<ReviewsEntity>> reviewsListLocalResponseEntity) throws Exception {
                        StoreResponseEntity detailJsonResponseEntity = JsonUtil2.fromJson(detailJson, StoreResponseEntity.class);
                        StoreResponseEntity statusJsonResponseEntity = JsonUtil2.fromJson(statusJson, StoreResponseEntity.class);

                        // The checks run in this order. Unparsable detail or status throws. A
                        // failed status is checked before a failed detail, so when both fail, the
                        // status code and message are reported. Empty data on either side throws.
                        if (detailJsonResponseEntity == null
                                || statusJsonResponseEntity == null) {
                            throw new Exception("unknown error");
                        } else if (statusJsonResponseEntity.isFail()) {
                            return new StoreLocalResponseEntity<TupleTwo<SpuEntity, ProductDetailCrowdfundingEntity>>().setSuccessState(false)
                                    .setCode(statusJsonResponseEntity.code)
                                    .setMsg(statusJsonResponseEntity.msg);
                        } else if (detailJsonResponseEntity.isFail()) {
                            return new StoreLocalResponseEntity<TupleTwo<SpuEntity, ProductDetailCrowdfundingEntity>>().setSuccessState(false)
                                    .setCode(detailJsonResponseEntity.code)
                                    .setMsg(detailJsonResponseEntity.msg);
                        } else if (TextUtils.isEmpty(detailJsonResponseEntity.getStringData())
                                || TextUtils.isEmpty(statusJsonResponseEntity.getStringData())) {
                            throw new Exception("unknown error");
                        } else {
                            // The detail data supplies the colors array and a colorAttr object
                            // that maps each colorId to the value stored in item.color.
                            JSONObject detailJsonObject = JSON.parseObject(detailJsonResponseEntity.getStringData());
                            List<SpuColorEntity> spuColorEntities = JsonUtil2.fromJsonArray(detailJsonObject.getString("colors"), SpuColorEntity.class);
                            int size = spuColorEntities != null ? spuColorEntities.size() : 0;
                            if (size == 0) {
                                // Having no colors at all fails the whole load with the message
                                // "data is null", which reaches the callback with code 0.
                                throw new NullPointerException("data is null");
                            } else {
                                for (SpuColorEntity item : spuColorEntities) {
                                    JSONObject colorAttr = detailJsonObject.getJSONObject("colorAttr");
                                    // colorAttr is read again for each color. A colorId missing
                                    // from it leaves item.color null.
                                    item.color = colorAttr.getString(item.colorId);
                                    // A color with a null skus array is skipped here and later
                                    // dropped by the loop that removes empty colors.
                                    if (item.skus == null) {
                                        continue;
                                    }
                                    // Each SKU's JSON string fields are parsed into objects here:
                                    // productSpecs into a list, and the ad, extra info and video
                                    // strings into single entities. The crowdfunding branch later
                                    // clears some of these.
                                    for (SkuEntity skuEntity : item.skus) {
                                        skuEntity.productSpecsConfig = JsonUtil2.fromJsonArray(skuEntity.productSpecs, SkuParameterEntity.class);
                                        skuEntity.adSpecsConfig = JsonUtil2.fromJson(skuEntity.adSpecs, ProductDetailAdEntity.class);
                                        skuEntity.extraInfoEntity = JsonUtil2.fromJson(skuEntity.extraInfo, ProductDetailMRPInfoEntity.class);
                                        skuEntity.videoSpecsConfig = JsonUtil2.fromJson(skuEntity.videoSpecs, ProductDetailVideoEntity.class);
                                    }
                                }
                                JSONObject statusJsonObject;
                                ProductDetailCrowdfundingEntity crowdfundingEntity = null;
                                // For type 12, the status data nests the per-color map under
                                // actSkuLiveStatusColorMap and carries the crowdfunding details
                                // beside it. For other types, the data itself is the per-color
                                // map. Its shape is colorId to an object of skuId to SKU status
                                // JSON, for example {"c1":{"s1":{...}}}.
                                if (purchaseType == 12) {
                                    JSONObject result = JSON.parseObject(statusJsonResponseEntity.getStringData());
                                    statusJsonObject = result.getJSONObject("actSkuLiveStatusColorMap");
                                    crowdfundingEntity = result.getObject("crowdFundingDetailRspDto", ProductDetailCrowdfundingEntity.class);
                                } else {
                                    statusJsonObject = JSON.parseObject(statusJsonResponseEntity.getStringData());
                                }
                                // Colors are filtered in place through an iterator, which allows
                                // removal while looping. A color is dropped if it has no SKUs, if
                                // the status map lacks its id, or if none of its SKUs survive. For
                                // example, a color c1 with SKUs s1 and s2, where the status holds
                                // only s1, keeps c1 with s1; a color c2 absent from the status is
                                // dropped.
                                Iterator<SpuColorEntity> colorIterator = spuColorEntities.iterator();
                                while (colorIterator.hasNext()) {
                                    SpuColorEntity colorEntity = colorIterator.next();
                                    if (colorEntity.skus == null
                                            || colorEntity.skus.size() == 0) {
                                        colorIterator.remove();
                                        continue;
                                    }

                                    if (!statusJsonObject.containsKey(colorEntity.colorId)) {
                                        colorIterator.remove();
                                        continue;
                                        // 该颜色节点下没有商品sku
                                    }

                                    // Holds the SKU map of this color, which is known to exist
                                    // because of the containsKey check above.
                                    JSONObject statusSkuJsonObject = statusJsonObject.getJSONObject(colorEntity.colorId);
                                    Iterator<SkuEntity> skuIterator = colorEntity.skus.iterator();
                                    while (skuIterator.hasNext()) {
                                        SkuEntity skuEntity = skuIterator.next();
                                        // A SKU missing from the status map, or whose status does
                                        // not parse, is removed. Only SKUs that have a status
                                        // entry reach the page.
                                        if (!statusSkuJsonObject.containsKey(skuEntity.skuId)) {
                                            skuIterator.remove();
                                            continue;
                                        }

                                        SkuEntity remoteSkuEntity = JsonUtil2.fromJson(statusSkuJsonObject.getString(skuEntity.skuId), SkuEntity.class);
                                        if (remoteSkuEntity == null) {
                                            skuIterator.remove();
                                            continue;
                                        }
                                        // 预约
                                        skuEntity.isNewReserve = remoteSkuEntity.isNewReserve;
                                        // The status reply overwrites the reserve, shelf, sale,
                                        // stock, timing and campaign fields of each SKU. Values
                                        // for these fields in the detail reply are replaced.
                                        skuEntity.isShowReserve = remoteSkuEntity.isShowReserve;
                                        skuEntity.reserveCount = remoteSkuEntity.reserveCount;
                                        skuEntity.isPricePendingDisplay = remoteSkuEntity.isPricePendingDisplay;
                                        skuEntity.newBookingShowContent = remoteSkuEntity.newBookingShowContent;
                                        skuEntity.newBookingSkuBackgroundUrl = remoteSkuEntity.newBookingSkuBackgroundUrl;
                                        skuEntity.isReserve = remoteSkuEntity.isReserve;
                                        //  上下架状态
                                        skuEntity.shelfStatus = remoteSkuEntity.shelfStatus;
                                        //  售卖状态
                                        skuEntity.saleStatus = remoteSkuEntity.saleStatus;
                                        //  是否有货
                                        skuEntity.stockStatus = remoteSkuEntity.stockStatus;
                                        //  服务器当前时间
                                        skuEntity.serverNowTime = remoteSkuEntity.serverNowTime;
                                        // Called once for every kept SKU, in iteration order, with
                                        // that SKU's server time.
                                        ServerTimeSync.getInstance().setServerTime(skuEntity.serverNowTime);
                                        //  开售时间
                                        skuEntity.saleStartTime = remoteSkuEntity.saleStartTime - 1000;
                                        //  倒计时时间
                                        skuEntity.countdownWithin = remoteSkuEntity.countdownWithin;
                                        //  首次开售时间
                                        skuEntity.firstSaleTime = remoteSkuEntity.firstSaleTime - 1000;
                                        // The two lines above store saleStartTime and
                                        // firstSaleTime one second earlier than the server sent
                                        // them: a value of 10,000 ms becomes 9,000 ms.
                                        skuEntity.liveConfigDetail = remoteSkuEntity.liveConfigDetail;
                                        //  是否展示会员价文案
                                        skuEntity.showMemberSaleMsg = remoteSkuEntity.showMemberSaleMsg;
                                        //  会员开售时间
                                        skuEntity.memberSaleStartTime = remoteSkuEntity.memberSaleStartTime;
                                        //  会员售卖结束时间
                                        skuEntity.memberSaleEndTime = remoteSkuEntity.memberSaleEndTime;

                                        //  红包活动信息配置
                                        skuEntity.redEnvelopeConfigDetail = remoteSkuEntity.redEnvelopeConfigDetail;

                                        //  组合商品信息
                                        skuEntity.productComboConfigList = remoteSkuEntity.productComboConfigList;

                                        skuEntity.benefitPackageConfig = remoteSkuEntity.benefitPackageConfig;

                                        skuEntity.saleBannerContent = remoteSkuEntity.saleBannerContent;

                                        skuEntity.productIntegralExpansionDto = remoteSkuEntity.productIntegralExpansionDto;

                                        skuEntity.priceReduction = remoteSkuEntity.priceReduction;

                                        skuEntity.noStockDisplayType = remoteSkuEntity.noStockDisplayType;

                                        // Crowdfunding SKUs take only the original and current
                                        // prices from the status. They clear gifts, fittings,
                                        // packages, protection, exchange, labels and the parsed
                                        // specs, extra info and ad configs, set mrpPrice to 0 and
                                        // set labelName to an empty string.
                                        if (purchaseType == 12) {
                                            //  众筹
                                            skuEntity.isCrowdfunding = true;
                                            skuEntity.mrpPrice = 0;
                                            //  原价
                                            skuEntity.originPrice = remoteSkuEntity.originPrice;
                                            //  商品售价
                                            skuEntity.nowPrice = remoteSkuEntity.nowPrice;
                                            skuEntity.productDesc = null;
                                            skuEntity.productSupport = null;
                                            skuEntity.labelName = "";
                                            skuEntity.labelInfoList = null;
                                            skuEntity.gifts = null;
                                            skuEntity.fittingDetail = null;
                                            skuEntity.productPackages = null;
                                            skuEntity.protectionGroups = null;
                                            skuEntity.exchangeConfig = null;
                                            skuEntity.productSpecsConfig = null;
                                            skuEntity.extraInfoEntity = null;
                                            skuEntity.adSpecsConfig = null;
                                        } else {
                                            // Other purchase types copy gifts, fittings, packages,
                                            // protection groups, exchange, presale, coupon and
                                            // subsidy details from the status reply.
                                            skuEntity.gifts = remoteSkuEntity.gifts;
                                            //  配件详情
                                            skuEntity.fittingDetail = remoteSkuEntity.fittingDetail;
                                            //  拼单信息
                                            skuEntity.productPackages = remoteSkuEntity.productPackages;
                                            skuEntity.protectionGroups = remoteSkuEntity.protectionGroups;
                                            skuEntity.exchangeConfig = remoteSkuEntity.exchangeConfig;
                                            skuEntity.isShowExchange = remoteSkuEntity.isShowExchange;
                                            skuEntity.actLimitOfferConfig = remoteSkuEntity.actLimitOfferConfig;
                                            skuEntity.depositPresaleSkuConfig = remoteSkuEntity.depositPresaleSkuConfig;
                                            skuEntity.preSaleHintConfig = remoteSkuEntity.preSaleHintConfig;
                                            //  全款预售
                                            skuEntity.fullBookConfig = remoteSkuEntity.fullBookConfig;
                                            //   全款预售 信息
                                            skuEntity.fullBookHintConfig = remoteSkuEntity.fullBookHintConfig;

                                            //  使用券后价格
                                            skuEntity.useCouponPrice = remoteSkuEntity.useCouponPrice;

                                            //  优惠活动
                                            skuEntity.bestActPrizeDetail = remoteSkuEntity.bestActPrizeDetail;
                                            //  优惠券
                                            skuEntity.bestCouponRspDto = remoteSkuEntity.bestCouponRspDto;
                                            //  补贴信息
                                            skuEntity.subsidyDetailDto = remoteSkuEntity.subsidyDetailDto;

                                            //  原价赋值
                                            if (remoteSkuEntity.fullBookHintConfig != null
                                                    && remoteSkuEntity.isShowFullPresaleHintTime()) {
                                                // skuEntity.fullBookHintConfig was assigned this
                                                // same object above. Setting originPrice on the
                                                // remote config therefore also changes what the SKU
                                                // holds.
                                                remoteSkuEntity.fullBookHintConfig.originPrice = remoteSkuEntity.originPrice;
                                            }
                                            // A full-book config with a non-empty actCode marks
                                            // the SKU as full presale. It replaces price with the
                                            // presale price and copies originPrice from the
                                            // status.
                                            if (remoteSkuEntity.fullBookConfig != null
                                                    && !TextUtils.isEmpty(remoteSkuEntity.fullBookConfig.actCode)) {
                                                skuEntity.isFullPresale = true;
                                                skuEntity.price = remoteSkuEntity.fullBookConfig.presalePrice;
                                                skuEntity.originPrice = remoteSkuEntity.originPrice;
                                            }
                                            //  积分配置
                                            skuEntity.integralConfigItemConfig = remoteSkuEntity.integralConfigItemConfig;
                                            //  邀请配置
                                            skuEntity.inviteItemConfig = remoteSkuEntity.inviteItemConfig;

                                            // Outside China, protection groups flagged
                                            // isCombination are removed through an iterator. The
                                            // list is the one taken from the status SKU and is
                                            // edited in place.
                                            if (!RegionHelper.get().isChina()) {
                                                // 非中国地区，移除组合保障服务
                                                if (skuEntity.protectionGroups != null
                                                        && skuEntity.protectionGroups.size() > 0) {
                                                    Iterator<SkuProtectionGroupEntity> productPackageIterator = skuEntity.protectionGroups.listIterator();
                                                    while (productPackageIterator.hasNext()) {
                                                        SkuProtectionGroupEntity productPackage = productPackageIterator.next();
                                                        if (productPackage.isCombination) {
                                                            productPackageIterator.remove();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Runs after the SKU filtering, so a color whose SKUs were all
                                    // removed is dropped as well.
                                    if (colorEntity.skus == null
                                            || colorEntity.skus.size() == 0) {
                                        colorIterator.remove();
                                    }
                                }

                                SpuEntity result = new SpuEntity();
                                result.colors = spuColorEntities;
                                // Review results are optional. A failed score or list only leaves
                                // the matching fields unset and does not fail the load.
                                if (reviewsScoreLocalResponseEntity != null && reviewsScoreLocalResponseEntity.isSuccess) {
                                    result.reviewsScoreEntity = reviewsScoreLocalResponseEntity.entity;
                                }
                                if (reviewsListLocalResponseEntity != null && reviewsListLocalResponseEntity.isSuccess) {
                                    result.reviewsEntities = reviewsListLocalResponseEntity.entity;
                                    if (result.reviewsEntities != null && result.reviewsEntities.size() > 0) {
                                        // albumReviewsEntities holds only reviews whose score is
                                        // exactly 5, in list order. It stays unset when the review
                                        // list is null or empty.
                                        result.albumReviewsEntities = new ArrayList<>();
                                        for (ReviewsEntity item : result.reviewsEntities) {
                                            if (item != null
                                                    && item.score == 5) {
                                                result.albumReviewsEntities.add(item);
                                            }
                                        }
                                    }
                                }
                                TupleTwo<SpuEntity, ProductDetailCrowdfundingEntity> resultEntity = new TupleTwo<>();
                                resultEntity.setFirst(result);
                                // The second element holds crowdfunding details only for type 12
                                // and is null for every other type.
                                resultEntity.setSecond(crowdfundingEntity);
                                return new StoreLocalResponseEntity().setSuccessState(true).setEntity(resultEntity);
                            }
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Consumer<StoreLocalResponseEntity<TupleTwo<SpuEntity, ProductDetailCrowdfundingEntity>>>() {
            @Override
            public void accept(StoreLocalResponseEntity<TupleTwo<SpuEntity, ProductDetailCrowdfundingEntity>> storeLocalResponseEntity) throws Exception {
                // A failed local response goes to onFailureWithCode with the server code and
                // message. A success with no colors left after filtering goes to onStart, which
                // means an empty result here. Otherwise the tuple goes to onSuccess.
                if (storeLocalResponseEntity == null) {
                    callback.onStart();
                } else if (!storeLocalResponseEntity.isSuccess) {
                    callback.onFailureWithCode(storeLocalResponseEntity.msg, storeLocalResponseEntity.code);
                } else if (storeLocalResponseEntity.entity == null || storeLocalResponseEntity.entity.getFirst() == null
                        || storeLocalResponseEntity.entity.getFirst().colors == null || storeLocalResponseEntity.entity.getFirst().colors.size() == 0) {
                    callback.onStart();
                } else {
                    callback.onSuccess(storeLocalResponseEntity.entity);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callback.onFailureWithCode(throwable.getMessage(), 0);
            }
        });
    }

    /**
     * Runs only the status part of getSpuColorEntities, with the same choice of source by
     * purchaseType. It returns the per-color status map as a JSON string together with the
     * crowdfunding details, without the detail request, the reviews or any filtering.
     */
    @Override
    public void getSpuColorEntitiesWithColor(int purchaseType, String spuId,
                                             String colorId,
                                             String pinCode,
                                             String realmeCode,
                                             String blindNo,
                                             String activityCode,
                                             ResultCallback<TupleTwo<String, ProductDetailCrowdfundingEntity>> callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(spuId)) {
            callback.onFailure("unknown error");
            return;
        }

        Observable<String> observableSpuStatus;
        if (purchaseType == 12) {
            observableSpuStatus = getActivitySpuStatusObservable(purchaseType, spuId, colorId, pinCode, realmeCode, blindNo, activityCode);
        } else if (purchaseType == 18) {
            observableSpuStatus = getInternalSpuStatusObservable(spuId);
        } else {
            observableSpuStatus = getSpuStatusObservable(purchaseType, spuId, colorId, pinCode, realmeCode, blindNo, activityCode);
        }

        Observable<TupleTwo<String, ProductDetailCrowdfundingEntity>> observable = observableSpuStatus.map(
                statusJson -> {
                    StoreResponseEntity statusJsonResponseEntity = JsonUtil2.fromJson(statusJson, StoreResponseEntity.class);
                    // Empty data is checked before the failure flag, so a failed reply without
                    // data reports "unknown error" rather than the server message.
                    if (statusJsonResponseEntity == null
                            || TextUtils.isEmpty(statusJsonResponseEntity.getStringData())) {
                        throw new Exception("unknown error");
                    } else if (statusJsonResponseEntity.isFail()) {
                        throw new Exception(statusJsonResponseEntity.msg);
                    } else {
                        JSONObject statusJsonObject;
                        ProductDetailCrowdfundingEntity crowdfundingEntity = null;
                        if (purchaseType == 12) {
                            JSONObject result = JSON.parseObject(statusJsonResponseEntity.getStringData());
                            statusJsonObject = result.getJSONObject("actSkuLiveStatusColorMap");
                            crowdfundingEntity = result.getObject("crowdFundingDetailRspDto", ProductDetailCrowdfundingEntity.class);
                        } else {
                            statusJsonObject = JSON.parseObject(statusJsonResponseEntity.getStringData());
                        }
                        TupleTwo<String, ProductDetailCrowdfundingEntity> resultEntity = new TupleTwo<>();
                        // The map is handed back as text through toString, which for a fastjson
                        // JSONObject is its JSON form, so the caller must parse it again.
                        resultEntity.setFirst(statusJsonObject.toString());
                        resultEntity.setSecond(crowdfundingEntity);
                        return resultEntity;
                    }
                }).observeOn(AndroidSchedulers.mainThread());

        // The mapped result arrives on the main thread. Any parse or server error reaches
        // onFailure with the exception's message.
        observable.subscribe(s -> {
            if (callback != null) {
                callback.onSuccess(s);
            }
        }, throwable -> {
            if (callback != null) {
                callback.onFailure(throwable.getMessage());
            }
        });
    }

    /**
     * Fetches the question-and-answer module for the product. The id is sent as given, and the
     * data part is parsed into the outer QA entity.
     */
    @Override
    public void getSpuQA(String spuId, ResultCallback<ProductDetailQAOuterEntity> callback) {
        if (callback == null) {
            return;
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/qa/model/info");
        HashMap<String, String> param = new HashMap<>();
        param.put("productId", spuId);
        NetworkManagerHolder.getInstance().getForm(url, param)
                .subscribe(s -> {
                    ResponseDispatcher.dispatchData(s, callback, ProductDetailQAOuterEntity.class);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * Uses get2 with no parameters. The reply goes to ResponseDispatcher, and a stream error goes
     * to onFailure.
     */
    @Override
    public void getUserInfo(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/me/info");
        NetworkManagerHolder.getInstance().get2(url)
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    /**
     * Both ids are required. sendType is fixed at 3, the same value notifyMe sends when no phone
     * number is given.
     */
    @Override
    public void newProductReserve(String spuId, String skuId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(spuId)
                || TextUtils.isEmpty(skuId)) {
            callback.onFailure("unknown error");
            return;
        }

        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/new/booking/reserve");

        HashMap<String, String> param = new HashMap<>();
        param.put("productId", spuId);
        param.put("skuId", skuId);
        param.put("sendType", "3");

        String body = JsonUtil2.toJson(param);
        NetworkManagerHolder.getInstance().postBody(url, body)
                .subscribe(s -> {
                    ResponseDispatcher.dispatch(s, callback);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * reserveType is always 1, and both product ids are required.
     */
    @Override
    public void notifyMe(String phoneNum, String phoneCode, String spuId, String skuId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(spuId)
                || TextUtils.isEmpty(skuId)) {
            callback.onFailure("unknown error");
            return;
        }

        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/reserve");

        HashMap<String, String> param = new HashMap<>();
        param.put("reserveType", "1");
        param.put("productId", spuId);
        param.put("skuId", skuId);
        // sendType follows the phone input. No number gives 3 and no phone fields. A number
        // without an area code fails before any request. A number with an area code gives 1 plus
        // phoneNumber and phoneAreaCode.
        if (TextUtils.isEmpty(phoneNum)) {
            param.put("sendType", "3");
        } else if (TextUtils.isEmpty(phoneCode)) {
            callback.onFailure("unknown error");
            return;
        } else {
            param.put("sendType", "1");
            param.put("phoneNumber", phoneNum);
            param.put("phoneAreaCode", phoneCode);
        }

        String body = JsonUtil2.toJson(param);
        NetworkManagerHolder.getInstance().postBody(url, body)
                .subscribe(s -> {
                    ResponseDispatcher.dispatch(s, callback);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * Reports a finished share of the spu to the task center. spuId is sent as given without an
     * emptiness check.
     */
    @Override
    public void postShareComplete(String spuId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/task/center/share/eventpush/v2");
        HashMap<String, String> param = new HashMap<>();
        param.put("spuId", spuId);
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(param)).subscribe(s -> {
            ResponseDispatcher.dispatch(s, callback);
        }, throwable -> {
            callback.onFailure(throwable.getMessage());
        });
    }
}
