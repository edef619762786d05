/*
 * Drives the place-order screen by sending requests through PlaceOrderDataSource, parsing the JSON
 * replies with fastjson or JsonUtil2, and passing the results to the PlaceOrderContract.View.
 * getOrderDetail loads the default address and the order detail together, keeps the detail in
 * mDetailEntity, and then chains into the ranking, payment-config and duid requests. addOrder
 * validates the form, builds or reuses a cached PlaceOrderAddPostEntity, submits it, and for
 * non-COD orders polls getPayUrlByOrder through mPollingRun until a pay URL arrives or the retries
 * run out. The callbacks check mView before touching it, and onDestroy drops the RxBus
 * subscription and any pending poll.
 */
package com.rm.store.buy.present;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreLocalResponseEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.PlaceOrderContract;
import com.rm.store.buy.model.data.PlaceOrderDataSource;
import com.rm.store.buy.model.entity.DHExchangeLogisticsDayEntity;
import com.rm.store.buy.model.entity.OrderCheckErrorEntity;
import com.rm.store.buy.model.entity.OrderCouponPrizeListEntity;
import com.rm.store.buy.model.entity.PlaceOrderAddPostEntity;
import com.rm.store.buy.model.entity.PlaceOrderCoinsDeductionEntity;
import com.rm.store.buy.model.entity.PlaceOrderDeliveryServiceEntity;
import com.rm.store.buy.model.entity.PlaceOrderDetailEntity;
import com.rm.store.buy.model.entity.PlaceOrderDetailSkuAdditionEntity;
import com.rm.store.buy.model.entity.PlaceOrderDetailSkuEntity;
import com.rm.store.buy.model.entity.PlaceOrderExchangeEntity;
import com.rm.store.buy.model.entity.PlaceOrderInGstEntity;
import com.rm.store.buy.model.entity.PlaceOrderOfferAndCouponEntity;
import com.rm.store.buy.model.entity.PlaceOrderPaymentEntity;
import com.rm.store.buy.model.entity.ProductRankingEntity;
import com.rm.store.common.entity.UtmEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.StoreSdkFacade;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.pay.model.entity.PaymentCodNotSupportTipEntity;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.model.entity.CouponEntity;
import com.rm.store.user.model.entity.CouponListEntity;
import com.rm.store.user.view.AddAddressActivity;

import app.api.ResultCallback;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * State kept between calls: mDetailEntity is written only by a successful getOrderDetail and later
 * read by checkEta and by the checkOfferOrCoupon callback. mAddPostEntity is the submit body
 * cached across addOrder attempts. mOrderId and mPollingNum drive the pay-URL polling.
 * mOnlinePreferentialPaymentEntities holds the two fixed payment options, and
 * mIsGetDefaultAddressSuccess is set while the detail loads.
 */
public class PlaceOrderPresent extends PlaceOrderContract.Present {
    // 订单数据实体
    private PlaceOrderDetailEntity mDetailEntity;

    // 添加订单数据实体
    private PlaceOrderAddPostEntity mAddPostEntity;

    // 订单id
    private String mOrderId;

    // 轮询次数
    private int mPollingNum;

    // 在线优惠支付
    private List<PlaceOrderPaymentEntity> mOnlinePreferentialPaymentEntities;

    // 用户需要结束当前页面订阅
    private Disposable mNeedFinishDisposable;

    // 是否获取默认地址成功
    private boolean mIsGetDefaultAddressSuccess;

    /**
     * Filled in the background by getDuid, which getOrderDetail triggers; addOrder copies it into
     * the post body only when it is non-empty, so an order sent before that reply arrives goes
     * without it.
     */
    private String mDuid;

    /**
     * The view is handed to the base presenter, which keeps it as mView; every method here returns
     * early once mView is null.
     */
    public PlaceOrderPresent(PlaceOrderContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        // Runs the base setup first, then creates the data source every request method casts to
        // PlaceOrderContract.DataSource.
        super.initModel();
        mDataSource = new PlaceOrderDataSource();
        mOnlinePreferentialPaymentEntities = new ArrayList<>();
        // PREPAID must stay at index 0: getOrderDetail checks only get(0) for PREPAID before
        // copying the prepaid remark into its desc.
        mOnlinePreferentialPaymentEntities.add(new PlaceOrderPaymentEntity("Online Payment", "PREPAID", ""));
        mOnlinePreferentialPaymentEntities.add(new PlaceOrderPaymentEntity("Cash On Delivery", "COD", ""));
    }

    @Override
    protected void initDisposable() {
        super.initDisposable();
        // Listens on the RxBus key "store_place_order_activity_need_finish"; a posted true closes
        // the screen, false is ignored, and errors are swallowed by the empty handler. The cast
        // means the view must be an Activity for this to work.
        mNeedFinishDisposable = RxBus.getInstance().subscribeKeyType("store_place_order_activity_need_finish",
                Boolean.class,
                needFinish -> {
                    if (needFinish) {
                        ((Activity) mView).finish();
                    }
                }, throwable -> {
                });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Disposing here stops a finish event from reaching an Activity that is already destroyed.
        RxBus.getInstance().disposeAll(mNeedFinishDisposable);
        // Removing the runnable stops a poll posted with a 1000 ms delay from firing after
        // teardown.
        HandlerUtil.removeCallbacks(mPollingRun);
    }

    /**
     * One polling step: the counter is raised before the request, so the check in
     * getPayUrlByOrder's failure handler sees how many requests have gone out. It always polls the
     * stored mOrderId set by addOrder.
     */
    private Runnable mPollingRun = new Runnable() {
        @Override
        public void run() {
            mPollingNum++;
            getPayUrlByOrder(mOrderId);
        }
    };

    /**
     * Builds a comma-joined list of productIds from the confirm items and asks for ranking data
     * keyed by product. A missing detail or empty item list sends nothing; an empty reply or a
     * failure gives the view null.
     */
    @Override
    public void getRankingInfo(PlaceOrderDetailEntity detailEntity) {
        if (mView == null) {
            return;
        }

        if (detailEntity == null || detailEntity.confirmItems == null || detailEntity.confirmItems.size() == 0) {
            return;
        }

        StringBuilder ids = new StringBuilder();
        // Null items are skipped and the comma is decided by whether the builder already holds
        // text, so items A, null, B give "A,B".
        for (PlaceOrderDetailSkuEntity sku : detailEntity.confirmItems) {
            if (sku == null) {
                continue;
            }
            if (!TextUtils.isEmpty(ids)) {
                ids.append(",");
            }
            ids.append(sku.productId);
        }

        ((PlaceOrderContract.DataSource) mDataSource).getRankingInfo(ids.toString(), new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity entity) {
                if (mView == null) {
                    return;
                }

                if (entity == null || TextUtils.isEmpty(entity.getStringData())) {
                    mView.refreshProductRankingView(null);
                } else {
                    // The anonymous TypeReference keeps the generic map and list types at runtime,
                    // so fastjson builds ProductRankingEntity lists instead of plain JSON objects.
                    HashMap<String, List<ProductRankingEntity>> map =
                            JSON.parseObject(entity.getStringData(), new TypeReference<HashMap<String, List<ProductRankingEntity>>>() {
                            });
                    mView.refreshProductRankingView(map);
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.refreshProductRankingView(null);
                }
            }
        });
    }

    /**
     * Loads the screen's opening data in one call: the data source returns a pair whose first part
     * is the default-address reply and second part is the order-detail reply. purchaseType must be
     * a numeric string, since it is parsed with Integer.parseInt on success; an empty one shows
     * the error view and sends nothing.
     */
    @Override
    public void getOrderDetail(final String purchaseType) {
        if (mView == null) {
            return;
        }

        if (TextUtils.isEmpty(purchaseType)) {
            mView.showErrorView("unknown error");
            return;
        }

        ((PlaceOrderContract.DataSource) mDataSource).getOrderDetail(
                purchaseType,
                new ResultCallback<TupleTwo<StoreResponseEntity, StoreLocalResponseEntity<PlaceOrderDetailEntity>>>() {
                    @Override
                    public void onSuccess(TupleTwo<StoreResponseEntity, StoreLocalResponseEntity<PlaceOrderDetailEntity>> orderDetailInfo) {
                        if (mView == null) {
                            return;
                        }

                        // 获取默认地址
                        StoreResponseEntity getDefaultAddressEntityResponse = orderDetailInfo.getFirst();
                        AddressEntity addressEntity = null;
                        // Set true before the address is parsed and never set false in this code,
                        // so the exchange-address refresh near the end runs every time the order
                        // detail loads.
                        mIsGetDefaultAddressSuccess = true;
                        if (getDefaultAddressEntityResponse == null || TextUtils.isEmpty(getDefaultAddressEntityResponse.getStringData())) {
                            mView.refreshAddressView(true, false);
                        } else {
                            List<AddressEntity> addressEntities = null;
                            // Indonesian and Chinese replies wrap the address list inside the
                            // records field of a StoreListDataEntity; other regions return the
                            // array directly.
                            if (RegionHelper.get().isIndonesian() || RegionHelper.get().isChina()) {
                                StoreListDataEntity linkedDataEntity = JsonUtil2.fromJson(
                                        getDefaultAddressEntityResponse.getStringData(),
                                        StoreListDataEntity.class);
                                addressEntities = JsonUtil2.fromJsonArray(linkedDataEntity.records, AddressEntity.class);
                            } else {
                                addressEntities = JsonUtil2.fromJsonArray(getDefaultAddressEntityResponse.getStringData(),
                                                                          AddressEntity.class);
                            }
                            // 默认取列表第一个地址
                            if (addressEntities == null || addressEntities.size() == 0) {
                                mView.refreshAddressView(true, false);
                            } else {
                                // Only the first address of a non-empty list is used; an empty
                                // reply or empty list shows the empty-address state and leaves
                                // addressEntity null.
                                addressEntity = addressEntities.get(0);
                            }
                        }

                        // 获取订单详情
                        StoreLocalResponseEntity<PlaceOrderDetailEntity> orderDetailEntityResponse = orderDetailInfo.getSecond();
                        // The second part of the pair is dereferenced here, so the data source
                        // must always supply it; a failed or empty detail reply shows the server
                        // message.
                        if (orderDetailEntityResponse.isSuccess && orderDetailEntityResponse.entity != null) {
                            PlaceOrderDetailEntity orderDetailEntity = orderDetailEntityResponse.entity;
                            if (orderDetailEntity == null) {
                                mView.showErrorView("unknown error");
                                return;
                            }

                            // 获取订单类型
                            int purchaseTypeNum = Integer.parseInt(purchaseType);

                            // The purchaseType parse just above throws NumberFormatException for a
                            // non-numeric value, so by this point it is a valid int.
                            mView.showSuccessView();

                            // 刷新订单详情
                            if (addressEntity != null) {
                                // Province and address id are copied into the detail before it is
                                // stored and shown, so later requests that read mDetailEntity see
                                // the default address.
                                orderDetailEntity.provinceName = addressEntity.provinceName;
                                orderDetailEntity.addressId = addressEntity.id;
                            }
                            orderDetailEntity.purchaseType = purchaseTypeNum;
                            // Stored before the calls below, because getRankingInfo and
                            // getPaymentMethodConfig receive mDetailEntity and read its
                            // confirmItems.
                            mDetailEntity = orderDetailEntity;
                            mView.refreshOrderView(orderDetailEntity);

                            // The default-address and address-view refreshes happen only when an
                            // address was found; otherwise the empty state set above stays.
                            if (addressEntity != null) {
                                // 刷新默认地址
                                mView.refreshDefaultAddressView(addressEntity);
                                // 刷新地址数据
                                mView.refreshAddressView(false, false);
                            }

                            // Purchase type 18 does not request ranking info; every other type
                            // does.
                            if (18 != purchaseTypeNum) {
                                // 获取商品排行信息
                                getRankingInfo(mDetailEntity);
                            }

                            // 获取支付方式信息 --- 此处刷新数据 需要之前更新  mDetailEntity
                            getPaymentMethodConfig(mDetailEntity);

                            // 获取 duid
                            getDuid();

                            // 更新在线支付描述
                            if ("PREPAID".equals(mOnlinePreferentialPaymentEntities.get(0).payMode)) {
                                // Only the PREPAID option at index 0 gets the prepaid remark. The
                                // view then receives a new ArrayList copy of both options only in
                                // India when the detail has a prepaid offer; otherwise it receives
                                // null.
                                mOnlinePreferentialPaymentEntities.get(0).desc = mDetailEntity.prepaidRemark;
                            }

                            // 刷新支付方式信息
                            //印度且有预付优惠时显示
                            mView.refreshPaymentData(RegionHelper.get()
                                                                                     .isIndia() &&
                                    mDetailEntity.hasPrepaidOffer ? new ArrayList(mOnlinePreferentialPaymentEntities) : null);

                            // 查看是否需要刷新物流地址
                            if (mIsGetDefaultAddressSuccess) {
                                // Because the flag is always true here, this refresh follows every
                                // successful detail load.
                                mView.refreshAddressViewWithExchange();
                            }
                        } else {
                            mView.showErrorView(orderDetailEntityResponse.msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (mView == null) {
                            return;
                        }
                        // A failed request shows the message and the address error state.
                        mView.showErrorView(msg);
                        mView.refreshAddressView(false, true);
                    }

                    // Runs before the request completes and puts the screen in the error state
                    // with an address error; only a successful reply replaces it through
                    // showSuccessView.
                    @Override
                    public void onStart() {
                        if (mView == null) {
                            return;
                        }
                        mView.showErrorView("unknown error");
                        mView.refreshAddressView(false, true);
                    }
                });
    }

    /**
     * Requests the delivery options for the main SKU and passes the parsed wmsConfig list to the
     * view. mainList is checked only for being non-empty; the request body carries a one-element
     * skuIdList holding mainSkuId.
     */
    @Override
    public void getOrderWmsPay(String mainSkuId, List<PlaceOrderDetailSkuEntity> mainList, final PlaceOrderDetailEntity detailEntity) {
        if (mView == null) {
            return;
        }

        if (mainList == null || mainList.size() == 0) {
            mView.showErrorView("unknown error");
            return;
        }

        List<String> list = new ArrayList<>();
        list.add(mainSkuId);

        HashMap<String, Object> params = new HashMap<>();
        params.put("skuIdList", list);
        // The polling, logistics and payment version fields are each sent as the string "1".
        params.put("pollingVersion", "1"); //轮询版本
        params.put("wmsVersion", "1"); // 物流版本
        params.put("payVersion", "1"); // 支付版本

        ((PlaceOrderContract.DataSource) mDataSource).getOrderWmsPay(params, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }

                // An empty reply shows the error view and leaves the delivery data as it was.
                if (TextUtils.isEmpty(data.getStringData())) {
                    mView.showErrorView("unknown error");
                    return;
                }

                com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(data.getStringData());
                // Only the wmsConfig array of the reply is read and turned into
                // PlaceOrderDeliveryServiceEntity items.
                List<PlaceOrderDeliveryServiceEntity> deliveryServiceInfo = JsonUtil2.fromJsonArray(
                        object.getString("wmsConfig"),
                        PlaceOrderDeliveryServiceEntity.class);
                // 刷新物流方式数据
                mView.refreshDeliveryServiceData(deliveryServiceInfo);

                mView.showSuccessView();

            }

            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    mView.showErrorView(msg);
                }
            }
        });
    }

    /**
     * Saves the last used pincode and area in preferences under "pincode_last_v2" and
     * "area_last_v2". An empty pincode skips both writes, so an area is never saved without its
     * pincode.
     */
    @Override
    public void refreshPincode(String pincode, String area) {
        if (TextUtils.isEmpty(pincode)) {
            return;
        }
        PreferenceHelper.getInstance().putString("pincode_last_v2", pincode);
        PreferenceHelper.getInstance().putString("area_last_v2", area);
    }

    /**
     * Asks for a delivery estimate for the given pincode and the confirm items' SKU ids. Indonesia
     * never asks. The result goes to refreshEtaCN in China and to refreshEta elsewhere; any
     * failure reports refreshEta(false, "", false).
     */
    @Override
    public void checkEta(String pinCode, PlaceOrderDetailEntity detailEntity) {
        if (mView == null) {
            return;
        }

        //印尼暂不做快递查询
        if (RegionHelper.get().isIndonesian()) {
            return;
        }

        // Spaces are removed first, so "560 001" becomes "560001" and passes; a non-empty result
        // must be exactly 6 characters, so "56001" stops here. An empty pin still goes on to the
        // request.
        String pin = pinCode.replace(" ", "");
        if (!TextUtils.isEmpty(pin) && pin.length() != 6) {
            return;
        }

        if (detailEntity == null || detailEntity.confirmItems == null || detailEntity.confirmItems.size() == 0) {
            return;
        }

        StringBuilder skuIds = new StringBuilder();
        // Joins skuId rather than productId, with commas placed by index, so items S1, S2 give
        // "S1,S2".
        for (int i = 0; i < detailEntity.confirmItems.size(); i++) {
            PlaceOrderDetailSkuEntity sku = detailEntity.confirmItems.get(i);
            if (sku == null) {
                continue;
            }

            if (i > 0) {
                skuIds.append(",");
            }
            skuIds.append(sku.skuId);
        }

        // 选择了换新方式时为 true
        boolean checkNdd = false;
        // The exchange choice is read from the stored mDetailEntity, not the detailEntity
        // argument, so getOrderDetail must have succeeded first; any supportType other than 0 asks
        // the server to check next-day delivery.
        PlaceOrderExchangeEntity exchangeEntity = mDetailEntity.getChooseExchangeEntity();
        if (exchangeEntity != null && exchangeEntity.supportType != 0) {
            checkNdd = true;
        }

        ((PlaceOrderContract.DataSource) mDataSource).checkEta(pin, skuIds.toString(), checkNdd, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity entity) {
                if (mView == null) {
                    return;
                }

                if (entity == null || TextUtils.isEmpty(entity.getStringData())) {
                    // An empty reply goes through onFailure so the view gets the same failed ETA
                    // state as a network error.
                    onFailure("unknown error");
                } else {
                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(entity.getStringData());
                    // Chinese replies carry etaMinTime and etaMaxTime as longs plus an instruction
                    // text; other regions carry logisticsDesc and the isSupportNdd flag.
                    if (RegionHelper.get().isChina()) {
                        mView.refreshEtaCN(true, object.getLongValue("etaMinTime"), object.getLongValue("etaMaxTime"));
                        mView.refreshDeliveryExplain(object.getString("instruction"));
                    } else {
                        mView.refreshEta(true, object.getString("logisticsDesc"), object.getBooleanValue("isSupportNdd"));
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.refreshEta(false, "", false);
                }
            }
        });
    }

    /**
     * Loads the coins that can be deducted. The view is cleared to null when the request starts
     * and on failure, and on success gets the entity as returned.
     */
    @Override
    public void getCoinsDeduction() {
        if (mView == null) {
            return;
        }

        ((PlaceOrderContract.DataSource) mDataSource).getCoinsDeduction(new ResultCallback<PlaceOrderCoinsDeductionEntity>() {
            @Override
            public void onSuccess(PlaceOrderCoinsDeductionEntity entity) {
                if (mView != null) {
                    mView.refreshCoinsDeduction(entity);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    mView.refreshCoinsDeduction(null);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.refreshCoinsDeduction(null);
                }
            }
        });
    }

    /**
     * Prices the order with the chosen coupons, payment mode, coin deduction, exchange type, GST
     * invoice and subsidy address. purchaseType must be numeric, since it is parsed; type 9 never
     * counts GST. When none of these inputs is present, the view gets a failed result and no
     * request is sent.
     */
    @Override
    public void checkOfferOrCoupon(String purchaseType,
                                   String addressId,
                                   CouponEntity couponEntity,
                                   CouponEntity stackableCouponEntity,
                                   PlaceOrderPaymentEntity checkPaymentEntity,
                                   PlaceOrderCoinsDeductionEntity coinsDeductionEntity,
                                   int chooseSupportType, PlaceOrderDetailEntity detailEntity) {
        if (mView == null) {
            return;
        }

        boolean checkGstInfo = false;
        // gst 优惠信息
        if (Integer.parseInt(purchaseType) != 9) {
            // GST counts only in India when the detail supports GST invoices and holds a non-empty
            // gstNo.
            checkGstInfo = RegionHelper.get().isIndia() && detailEntity != null && detailEntity.isSupportGstInvoice() &&
                    detailEntity.userGstInvoiceDto != null && !TextUtils.isEmpty(detailEntity.userGstInvoiceDto.gstNo);
        }

        String subsidyAddressId = null;
        // The address id is sent only for details marked as a subsidy reskin province; otherwise
        // it stays null and does not count as an input.
        if (detailEntity != null && detailEntity.isSubsidyReskinProvince()) {
            subsidyAddressId = addressId;
        }

        // Example: with no coupons, no payment, no coins, GST not counted and no subsidy address,
        // this returns at once; choosing just a payment mode is enough to send the request.
        if (couponEntity == null &&
                stackableCouponEntity == null &&
                checkPaymentEntity == null &&
                coinsDeductionEntity == null && !checkGstInfo && TextUtils.isEmpty(subsidyAddressId)) {
            mView.refreshOfferAndCouponView(false, "unknown error", null);
            return;
        }

        // Coupons become prize entries, normal first and then stackable, each only when prizeType
        // is not -1 and prizeCode is non-empty. The list can be empty while other inputs still
        // send the request.
        List<OrderCouponPrizeListEntity> couponPrizeDtoList = new ArrayList<>();
        if (couponEntity != null) {
            if (couponEntity.prizeType != -1) {
                if (!TextUtils.isEmpty(couponEntity.prizeCode)) {
                    OrderCouponPrizeListEntity prizeDto = new OrderCouponPrizeListEntity();
                    prizeDto.prizeType = couponEntity.prizeType;
                    prizeDto.prizeCode = couponEntity.prizeCode;
                    couponPrizeDtoList.add(prizeDto);
                }
            }
        }
        if (stackableCouponEntity != null) {
            if (stackableCouponEntity.prizeType != -1) {
                if (!TextUtils.isEmpty(stackableCouponEntity.prizeCode)) {
                    OrderCouponPrizeListEntity prizeDto = new OrderCouponPrizeListEntity();
                    prizeDto.prizeType = stackableCouponEntity.prizeType;
                    prizeDto.prizeCode = stackableCouponEntity.prizeCode;
                    couponPrizeDtoList.add(prizeDto);
                }
            }
        }

        // A missing payment choice is sent as an empty payMode and missing coins as 0 integral.
        String payMode = checkPaymentEntity == null ? "" : checkPaymentEntity.payMode;
        int deductionIntegral = coinsDeductionEntity != null ? coinsDeductionEntity.availableIntegral : 0;

        ((PlaceOrderContract.DataSource) mDataSource).checkOfferOrCoupon(subsidyAddressId, couponPrizeDtoList,
                payMode,
                deductionIntegral, chooseSupportType, detailEntity, new ResultCallback<PlaceOrderOfferAndCouponEntity>() {
                    @Override
                    public void onSuccess(PlaceOrderOfferAndCouponEntity entity) {
                        if (mView == null) {
                            return;
                        }
                        mView.refreshOfferAndCouponView(true, "", entity);
                        // In India, when the stored detail has an instant exchange,
                        // chooseSupportType is 1 and the priced total is zero or less, the view is
                        // asked to offer an exchange switch; the flag says whether a deferred
                        // exchange detail exists. This reads mDetailEntity, not the detailEntity
                        // argument.
                        if (RegionHelper.get().isIndia() && mDetailEntity != null && mDetailEntity.exchangeInstantDetailRsp != null
                                && mDetailEntity.chooseSupportType == 1 &&
                                entity.orderTotalAmount <= 0) {
                            mView.showExchangeSwitchDialog(mDetailEntity.exchangeDeferredDetailRsp != null);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (mView != null) {
                            mView.refreshOfferAndCouponView(false, msg, null);
                        }
                    }

                    // The view is set to a failed state when the request starts, so a stale price
                    // is not shown while it runs.
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (mView != null) {
                            mView.refreshOfferAndCouponView(false, "unknown error", null);
                        }
                    }
                });
    }

    /**
     * Fetches the user's coupons and preselects up to two: the first usable normal coupon and the
     * first usable stackable one. An empty reply or a failure passes two nulls to
     * refreshCouponChoice.
     */
    @Override
    public void getDefaultCoupon() {
        if (mView == null) {
            return;
        }
        ((PlaceOrderContract.DataSource) mDataSource).getDefaultCoupon(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity entity) {
                if (mView == null) {
                    return;
                }
                if (entity == null || TextUtils.isEmpty(entity.getStringData())) {
                    onFailure("unknown error");
                    return;
                }
                // The reply must parse into a CouponListEntity; only its couponList field is used.
                List<CouponEntity> couponList = JsonUtil2.fromJson(entity.getStringData(), CouponListEntity.class).couponList;
                CouponEntity defaultCoupon = null;
                CouponEntity defaultStackableCoupon = null;
                if (couponList != null && couponList.size() != 0) {
                    // 选出默认优惠券和叠加优惠券
                    for (CouponEntity item : couponList) {
                        // The scan ends once both picks are made. Example: [integral X, stackable
                        // A, normal B, stackable C] yields normal B and stackable A; X is skipped
                        // as an integral coupon and C comes too late.
                        if (defaultCoupon != null && defaultStackableCoupon != null) {
                            break;
                        }
                        if (item == null || item.isIntegralCoupon) {
                            continue;
                        }
                        if (item.isStackableCoupon) {
                            if (defaultStackableCoupon == null) {
                                defaultStackableCoupon = item;
                            }
                        } else {
                            if (defaultCoupon == null) {
                                defaultCoupon = item;
                            }
                        }
                    }
                }
                mView.refreshCouponChoice(defaultCoupon, defaultStackableCoupon);
            }

            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    mView.refreshCouponChoice(null, null);
                }
            }
        });
    }

    /**
     * Loads the government subsidy image and link, only in China and only when purchaseType does
     * not parse to 18. An empty purchaseType still sends the request, and a null address sends
     * empty strings for id, province and city.
     */
    @Override
    public void getGovSubsidyDesc(AddressEntity addressEntity, String purchaseType) {
        if (mView == null) {
            return;
        }

        if (RegionHelper.get().isChina()) {
            if (!(!TextUtils.isEmpty(purchaseType) && Integer.parseInt(purchaseType) == 18)) {
                String addressId = addressEntity == null ? "" : addressEntity.id;
                String subsidyProvinceName = addressEntity == null ? "" : addressEntity.provinceName;
                String subsidyCityName = addressEntity == null ? "" : addressEntity.cityName;
                // 获取平台补贴描述信息
                ((PlaceOrderContract.DataSource) mDataSource).getGovSubsidyDesc(
                        addressId,
                        subsidyProvinceName,
                        subsidyCityName,
                        new ResultCallback<StoreResponseEntity>() {
                            @Override
                            public void onSuccess(StoreResponseEntity entity) {
                                if (mView == null) {
                                    return;
                                }

                                // An empty reply or a failure gives the view null for both the
                                // image URL and the link.
                                if (entity == null || TextUtils.isEmpty(entity.getStringData())) {
                                    mView.refreshGovSubsidyDescView(null, null);
                                } else {
                                    com.alibaba.fastjson.JSONObject object =
                                            com.alibaba.fastjson.JSONObject.parseObject(entity.getStringData());
                                    mView.refreshGovSubsidyDescView(
                                            object.getString("govSubsidyImageUrl"),
                                            object.getString("govSubsidyUrl"));
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                super.onFailure(msg);
                                if (mView != null) {
                                    mView.refreshGovSubsidyDescView(null, null);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Asks for the pay page of a created order. Success needs both payUrl and resultUrl; it then
     * cancels any pending poll and reports mOrderId with both URLs. onFailure is overridden to do
     * nothing, while error and retry handling sits in onFailureWithCode.
     */
    @Override
    public void getPayUrlByOrder(String orderId) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            mView.showErrorView("unknown error");
            return;
        }

        ((PlaceOrderContract.DataSource) mDataSource).getPayUrlByOrder(orderId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity entity) {
                if (mView == null) {
                    return;
                }

                // An empty reply, or a reply missing either URL, ends polling with the error view
                // and a failed result; it is not retried.
                if (TextUtils.isEmpty(entity.getStringData())) {
                    mView.showErrorView("unknown error");
                    mView.refreshPollingResult(false, "", "", "");
                    return;
                }

                com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(entity.getStringData());
                String payUrl = object.getString("payUrl");
                String orderSuccessUrl = object.getString("resultUrl");
                if (TextUtils.isEmpty(payUrl) || TextUtils.isEmpty(orderSuccessUrl)) {
                    mView.showErrorView("unknown error");
                    mView.refreshPollingResult(false, "", "", "");
                    return;
                }

                HandlerUtil.removeCallbacks(mPollingRun);
                mView.showSuccessView();
                // The stored mOrderId is reported, not the orderId argument; addOrder sets both to
                // the same value before the first poll.
                mView.refreshPollingResult(true, mOrderId, payUrl, orderSuccessUrl);
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                if (mView == null) {
                    return;
                }

                // 订单仍在生成中，继续轮询
                if (code == 20121) {
                    // mPollingNum is already 1 before the first request, because addOrder
                    // sets it. Retries are posted while the count is at most 10, and each
                    // run of mPollingRun adds one. That allows about 11 requests spaced 1000 ms
                    // apart before the error is shown.
                    if (mPollingNum <= 10) {
                        HandlerUtil.postDelayed(mPollingRun, 1000);
                    } else {
                        mView.showErrorView(msg);
                        mView.refreshPollingResult(false, "", "", "");
                    }
                } else {
                    // Any code other than the still-generating one ends polling at once.
                    mView.showErrorView(msg);
                    mView.refreshPollingResult(false, "", "", "");
                }
            }
        });
    }

    /**
     * Validates and submits the order. The checks in order are: an address with an id, a company
     * invoice title and tax code in China, a delivery service outside China, and non-empty confirm
     * items. Then the pincode is saved, the cached post body is built or reused, and two gates can
     * stop the submit: pickup-time selection and protocol acceptance. Last come the statistics
     * events and the request. detailEntity must be non-null, since it is dereferenced without a
     * check.
     */
    @Override
    public void addOrder(AddressEntity currentAddressEntity,
                         int invoiceType,
                         String invoiceTitle,
                         String taxCode,
                         PlaceOrderDeliveryServiceEntity deliveryServiceEntity,
                         PlaceOrderPaymentEntity checkPaymentEntity,
                         PlaceOrderOfferAndCouponEntity offerAndCouponEntity,
                         String purchaseType,
                         PlaceOrderDetailEntity detailEntity,
                         String skuId, boolean isChangeType, String inviteId,
                         boolean bHaveExchangeReservation,
                         long bExchangeStartTime,
                         long bExchangeEndTime, String payMode, boolean checkProtocol,
                         boolean isNeedCheckInvoiceTitle, String pageParam) {
        if (mView == null) {
            return;
        }

        if (currentAddressEntity == null || TextUtils.isEmpty(currentAddressEntity.id)) {
            mView.showErrorView("unknown error");
            return;
        }

        //校验 公司发票抬头和税号
        if (RegionHelper.get().isChina()) {
            // Invoice type 2 needs both a title and a tax code; each missing value shows its own
            // localized hint.
            if (invoiceType == 2) {
                if (TextUtils.isEmpty(invoiceTitle)) {
                    mView.showErrorView(AppContextHolder.getContext().getString(R.string.store_company_invoice_name_hint));
                    return;
                }
                if (TextUtils.isEmpty(taxCode)) {
                    mView.showErrorView(AppContextHolder.getContext().getString(R.string.store_company_invoice_num_hint));
                    return;
                }
            }
        }

        if (!RegionHelper.get().isChina() && deliveryServiceEntity == null) {
            mView.showErrorView("unknown error");
            return;
        }

        if (detailEntity.confirmItems == null || detailEntity.confirmItems.size() == 0) {
            mView.showErrorView("unknown error");
            return;
        }

        // The pincode is saved before the later gates, so an attempt stopped by the time or
        // protocol check still stores it.
        refreshPincode(currentAddressEntity.pinCode, currentAddressEntity.getArea());

        // 刷新数据
        if (isChangeType || mAddPostEntity == null) {
            // A new body is built only on the first call or when isChangeType is true. Otherwise
            // the earlier body is reused as it stands: address, payment, coupons, purchase type
            // and delivery from this call are not applied, and changes made by earlier error
            // handling, such as a cleared payMode or ignoreAdditionNoMap entries, are kept.
            mAddPostEntity = new PlaceOrderAddPostEntity();

            mAddPostEntity.appVersion = FormatUtil.getAppVersion();

            UtmEntity utmEntity = FormatUtil.getUtmEntity();
            if (utmEntity != null) {
                mAddPostEntity.utmCode = utmEntity.utmCode;
                mAddPostEntity.utmSource = utmEntity.utmSource;
                mAddPostEntity.utmPid = utmEntity.utmPid;
            }

            mAddPostEntity.addressId = currentAddressEntity.id;
            // An empty payMode is not copied, so a new body keeps its default there.
            if (checkPaymentEntity != null && !TextUtils.isEmpty(checkPaymentEntity.payMode)) {
                mAddPostEntity.payMode = checkPaymentEntity.payMode;
            }

            if (offerAndCouponEntity != null) {
                if (offerAndCouponEntity.couponPrizeDtoList != null && !offerAndCouponEntity.couponPrizeDtoList.isEmpty()) {
                    mAddPostEntity.couponPrizeDtoList = offerAndCouponEntity.couponPrizeDtoList;
                }
                if (offerAndCouponEntity.prepaidConfigIdList != null && offerAndCouponEntity.prepaidConfigIdList.size() > 0) {
                    mAddPostEntity.prepaidConfigIdList = offerAndCouponEntity.prepaidConfigIdList;
                }
                // Only a positive integral is copied; zero leaves the field at its default.
                if (offerAndCouponEntity.integral > 0) {
                    mAddPostEntity.integral = offerAndCouponEntity.integral;
                }
            }
            mAddPostEntity.purchaseType = purchaseType;
            if (deliveryServiceEntity != null) {
                mAddPostEntity.wmsId = deliveryServiceEntity.id;
            }
        }

        //仅中国区提交发票信息
        if (RegionHelper.get().isChina()) {
            // Invoice fields are rewritten on every call in China, including on a reused body.
            // Type 1 sets only the title, type 2 sets title and tax number, and other types set
            // only the category.
            mAddPostEntity.invoiceCategory = invoiceType;

            if (invoiceType == 1) {
                mAddPostEntity.invoiceTitle = invoiceTitle;
            } else if (invoiceType == 2) {
                mAddPostEntity.invoiceTitle = invoiceTitle;
                mAddPostEntity.invoiceTaxNo = taxCode;
            }
        }

        if (!TextUtils.isEmpty(inviteId)) {
            mAddPostEntity.inviteId = inviteId;
        }

        // The GST invoice is attached only in India when supported and a gstNo is filled in; the
        // detail's own object is shared, not copied.
        if (RegionHelper.get().isIndia() && detailEntity.isSupportGstInvoice()) {
            if (detailEntity.userGstInvoiceDto != null && !TextUtils.isEmpty(detailEntity.userGstInvoiceDto.gstNo)) {
                mAddPostEntity.userGstInvoiceReqDto = detailEntity.userGstInvoiceDto;
            }
        }

        if (detailEntity.chooseSupportType > 0) {
            mAddPostEntity.chooseSupportType = detailEntity.chooseSupportType;
        }

        // A Chinese exchange order without a chosen pickup time is not submitted: the time options
        // are loaded and the user must pick a time and submit again. Otherwise the reservation
        // flag is set, and the time window only when both ends are positive.
        if (RegionHelper.get().isChina() && detailEntity.isCnDHExchange() &&
                !detailEntity.danghuanExchangeOldDeviceInfo.isSelectTime) {
            // 未选择取件时间
            //刷新时间选项
            this.getDHExchangeLogisticsTime();
            return;
        } else {
            mAddPostEntity.isReservation = bHaveExchangeReservation;
            if (bExchangeStartTime > 0 && bExchangeEndTime > 0) {
                mAddPostEntity.sendStartTime = bExchangeStartTime;
                mAddPostEntity.sendEndTime = bExchangeEndTime;
            }
        }

        // An order that shows a protocol needs checkProtocol true; otherwise the dialog opens and
        // the caller is expected to resubmit after it is accepted.
        if (detailEntity.isShowProtocol() && !checkProtocol) {
            //弹协议
            mView.showPresaleProtocolDialog();
            return;
        }

        // Outside China this is always false whatever the argument says.
        mAddPostEntity.isNeedCheckInvoiceTitle = RegionHelper.get().isChina() && isNeedCheckInvoiceTitle;

        if (!TextUtils.isEmpty(mDuid)) {
            mAddPostEntity.duid = mDuid;
        }

        //埋点
        if (detailEntity.confirmItems != null && !detailEntity.confirmItems.isEmpty()) {
            // One request id is shared by every event from this submit, so the items of one order
            // can be grouped.
            String requestId = UUID.randomUUID().toString();
            // tcsAmount stays -1 unless the attached GST invoice is checked; it then comes from
            // the priced offer entity when present, otherwise from the detail.
            double tcsAmount = -1;
            if (mAddPostEntity.userGstInvoiceReqDto != null && mAddPostEntity.userGstInvoiceReqDto.isCheck) {
                tcsAmount = offerAndCouponEntity == null ? detailEntity.tcsAmount : offerAndCouponEntity.tcsAmount;
            }
            for (PlaceOrderDetailSkuEntity confirmItem : detailEntity.confirmItems) {
                // Only items priced above zero are logged, one place_order event per item.
                if (confirmItem.nowPrice > 0) {
                    HashMap<String, String> params =
                            StatisticsParamsBuilder.getInstance().buildClickEvent("empty", StoreUserSession.getInstance().isLoggedIn())
                                    .put("origin", pageParam).put("spu", confirmItem.productId)
                                    .put("id", requestId).put("tcsAmount", String.valueOf(tcsAmount)).build();
                    RmStoreStatisticsHelper.getInstance().onEvent("POPlaceOrderV2", "place_order", params);
                }
            }
        }

        mView.showLoadingView();

        ((PlaceOrderContract.DataSource) mDataSource).addOrder(mAddPostEntity, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity entity) {
                if (mView == null) {
                    return;
                }

                if (TextUtils.isEmpty(entity.getStringData())) {
                    mView.showErrorView("unknown error");
                } else {
                    // 更新购物车
                    RxBus.getInstance().postKey("store_user_cart_need_refresh");
                    // The reply's string data is the new order id; the view gets it first and
                    // mOrderId keeps it for polling.
                    mView.refreshOrderId(entity.getStringData());
                    mOrderId = entity.getStringData();
                    // The payMode argument, not the body's payMode, picks the path: "COD" shows
                    // success and the COD dialog with the address phone, while any other value
                    // starts polling.
                    if (TextUtils.equals(payMode, "COD")) {
                        //如果哦是COD 直接跳转到确认界面
                        mView.showSuccessView();
                        mView.toCodDialog(mOrderId, currentAddressEntity.phoneCallingCodes, currentAddressEntity.phoneNumber);
                    } else {
                        // 轮询
                        mPollingNum = 1;
                        // The counter starts at 1 because this first request is made directly,
                        // without running mPollingRun.
                        getPayUrlByOrder(entity.getStringData());
                    }
                }
            }

            // Code 20838 shows the subsidy invoice hint. Other codes whose content holds "{" are
            // parsed as an OrderCheckErrorEntity; content that is empty, lacks "{", or fails to
            // parse shows the title as a plain error.
            @Override
            public void onFailureWithDetail(String title, int code, String content) {
                super.onFailureWithDetail(title, code, content);
                if (mView == null) {
                    return;
                }
                if (code == 20838) {
                    mView.showSuccessView();
                    mView.showGovSubsidyInvoiceHintDialog();
                } else {
                    if (!TextUtils.isEmpty(content) && content.contains("{")) {
                        OrderCheckErrorEntity entity = JsonUtil2.fromJson(content, OrderCheckErrorEntity.class);
                        if (entity == null) {
                            mView.showErrorView(title);
                            return;
                        }
                        // For code 20202 the cached body's payMode and prepaid list are cleared so
                        // that a resubmit reusing the body goes without them; continueFlag picks
                        // the two-button dialog over the single one.
                        if (code == 20202) {
                            mView.showSuccessView();
                            if (mAddPostEntity != null) {
                                mAddPostEntity.payMode = null;
                                mAddPostEntity.prepaidConfigIdList = null;
                            }

                            if (entity.continueFlag) {
                                mView.showRmDialog(title);
                            } else {
                                mView.showRmSingleDialog(title);
                            }
                        } else {
                            if (entity.skuLacks != null && entity.skuLacks.size() != 0) {
                                mView.showSuccessView();
                                if (mAddPostEntity != null) {
                                    if (mAddPostEntity.ignoreAdditionNoMap == null) {
                                        mAddPostEntity.ignoreAdditionNoMap = new HashMap<>();
                                    }
                                    // Each lacking SKU is recorded under the key "skuId,eventCode"
                                    // with eventCode as the value; for example skuId "100" and
                                    // eventCode "E1" give key "100,E1". The map stays on the
                                    // cached body, so the next reused submit carries it.
                                    for (OrderCheckErrorEntity.Sku sku : entity.skuLacks) {
                                        mAddPostEntity.ignoreAdditionNoMap.put(String
                                                        .format("%1$s,%2$s", sku.skuId,
                                                                sku.eventCode),
                                                sku.eventCode);
                                    }
                                }
                                if (entity.continueFlag) {
                                    mView.showRmDialog(title);
                                } else {
                                    mView.showRmSingleDialog(title);
                                }
                            } else {
                                // A parsed error with no lacking SKUs shows the title as a plain
                                // error.
                                mView.showErrorView(title);
                            }
                        }
                    } else {
                        mView.showErrorView(title);
                    }
                }
            }
        });
    }

    /**
     * Enables the pay button only when there is an address with an id, a delivery service outside
     * China, and at least one confirm item; any other case disables it.
     */
    @Override
    public void refreshPayState(AddressEntity entity,
                                PlaceOrderDeliveryServiceEntity wmsEntity,
                                PlaceOrderDetailEntity detailEntity) {
        if (mView == null) {
            return;
        }

        if (entity == null || TextUtils.isEmpty(entity.id)) {
            mView.refreshPayView(false);
            return;
        }

        if (!RegionHelper.get().isChina() && wmsEntity == null) {
            mView.refreshPayView(false);
            return;
        }

        if (detailEntity == null || detailEntity.confirmItems == null || detailEntity.confirmItems.size() == 0) {
            mView.refreshPayView(false);
            return;
        }

        mView.refreshPayView(true);
    }

    /**
     * Asks which payment methods the order's products allow. The id list holds each item's
     * productId followed by its additions' productIds. Example: item P1 with additions A1 and A2
     * and item P2 give "P1,A1,A2,P2". Every non-null item must have a non-null additionItems list,
     * since it is iterated without a check.
     */
    @Override
    public void getPaymentMethodConfig(PlaceOrderDetailEntity placeOrderDetailEntity) {
        if (mView == null) {
            return;
        }

        if (placeOrderDetailEntity == null) {
            return;
        }

        StringBuilder ids = new StringBuilder();

        for (PlaceOrderDetailSkuEntity placeOrderDetailSkuEntity : placeOrderDetailEntity.confirmItems) {
            if (placeOrderDetailSkuEntity == null) {
                continue;
            }
            if (!TextUtils.isEmpty(ids)) {
                ids.append(",");
            }
            ids.append(placeOrderDetailSkuEntity.productId);
            for (PlaceOrderDetailSkuAdditionEntity addition : placeOrderDetailSkuEntity.additionItems) {
                if (addition == null) {
                    continue;
                }
                ids.append(",");
                ids.append(addition.productId);
            }
        }


        ((PlaceOrderContract.DataSource) mDataSource).getPaymentMethodConfig(ids.toString(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty result is ignored. Otherwise the view gets the payMethod string array,
                // the isSupportNative flag and the codDisableExplainDto object.
                if (mView != null && !TextUtils.isEmpty(result)) {
                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(result);
                    PaymentCodNotSupportTipEntity paymentMethodConfig =
                            object.getObject("codDisableExplainDto", PaymentCodNotSupportTipEntity.class);
                    mView.refreshPaymentMethodConfigView(JsonUtil2.fromJsonArray(object.getString("payMethod"), String.class),
                            object.getBoolean("isSupportNative"), paymentMethodConfig);
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.refreshPaymentMethodConfigView(null, false, null);
                }
            }

            // The config is reset to empty when the request starts, and the same reset happens on
            // failure.
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.refreshPaymentMethodConfigView(null, false, null);
                }
            }
        });
    }

    /**
     * Loads the member level name for the view; an empty reply or a failure shows "". A reply
     * without userMemberCard leaves the view unchanged.
     */
    @Override
    public void getMemberInfo() {
        if (mView == null) {
            return;
        }

        ((PlaceOrderContract.DataSource) mDataSource).getMemberInfo(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity entity) {
                if (mView == null) {
                    return;
                }
                if (entity == null || TextUtils.isEmpty(entity.getStringData())) {
                    //显示normal
                    mView.refreshMemberInfo("");
                } else {
                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(entity.getStringData());
                    if (object.containsKey("userMemberCard")) {
                        // A card whose levelName is absent is shown as "".
                        String levelName = object.getJSONObject("userMemberCard").getString("levelName");
                        mView.refreshMemberInfo(levelName != null ? levelName : "");
                    }
                }
            }

            @Override
            public void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                if (mView != null) {
                    mView.refreshMemberInfo("");
                }
            }
        });
    }

    /**
     * Asks whether cash on delivery is allowed, only in India. It builds a fresh body with the
     * same address, UTM, payment, coupon, purchase type, delivery, invite, GST and support-type
     * rules as addOrder, but without invoice, reservation or duid fields, and it never touches the
     * cached mAddPostEntity.
     */
    @Override
    public void getSupportCodState(AddressEntity addressEntity,
                                   int invoiceType,
                                   String invoiceTitle,
                                   String taxCode,
                                   PlaceOrderDeliveryServiceEntity deliveryServiceEntity,
                                   PlaceOrderPaymentEntity checkPaymentEntity,
                                   PlaceOrderOfferAndCouponEntity offerAndCouponEntity,
                                   String purchaseType,
                                   PlaceOrderDetailEntity detailEntity,
                                   String skuId, boolean isChangeType, String inviteId,
                                   boolean bHaveExchangeReservation,
                                   long bExchangeStartTime,
                                   long bExchangeEndTime) {
        //当前只能印度校验cod
        if (!RegionHelper.get().isIndia()) {
            return;
        }
        if (mView == null) {
            return;
        }

        if (addressEntity == null || TextUtils.isEmpty(addressEntity.id)) {
            return;
        }

        if (!RegionHelper.get().isChina() && deliveryServiceEntity == null) {
            return;
        }

        // detailEntity must be non-null, since it is dereferenced here.
        if (detailEntity.confirmItems == null || detailEntity.confirmItems.size() == 0) {
            return;
        }

        PlaceOrderAddPostEntity addPostEntity = new PlaceOrderAddPostEntity();
        addPostEntity.appVersion = FormatUtil.getAppVersion();
        UtmEntity utmEntity = FormatUtil.getUtmEntity();
        if (utmEntity != null) {
            addPostEntity.utmCode = utmEntity.utmCode;
            addPostEntity.utmSource = utmEntity.utmSource;
            addPostEntity.utmPid = utmEntity.utmPid;
        }
        addPostEntity.addressId = addressEntity.id;
        if (checkPaymentEntity != null && !TextUtils.isEmpty(checkPaymentEntity.payMode)) {
            addPostEntity.payMode = checkPaymentEntity.payMode;
        }

        if (offerAndCouponEntity != null) {
            if (offerAndCouponEntity.couponPrizeDtoList != null && !offerAndCouponEntity.couponPrizeDtoList.isEmpty()) {
                addPostEntity.couponPrizeDtoList = offerAndCouponEntity.couponPrizeDtoList;
            }
            if (offerAndCouponEntity.prepaidConfigIdList != null && offerAndCouponEntity.prepaidConfigIdList.size() > 0) {
                addPostEntity.prepaidConfigIdList = offerAndCouponEntity.prepaidConfigIdList;
            }
            if (offerAndCouponEntity.integral > 0) {
                addPostEntity.integral = offerAndCouponEntity.integral;
            }
        }
        addPostEntity.purchaseType = purchaseType;
        if (deliveryServiceEntity != null) {
            addPostEntity.wmsId = deliveryServiceEntity.id;
        }

        if (!TextUtils.isEmpty(inviteId)) {
            addPostEntity.inviteId = inviteId;
        }

        if (RegionHelper.get().isIndia() && detailEntity.isSupportGstInvoice()) {
            if (detailEntity.userGstInvoiceDto != null && !TextUtils.isEmpty(detailEntity.userGstInvoiceDto.gstNo)) {
                addPostEntity.userGstInvoiceReqDto = detailEntity.userGstInvoiceDto;
            }
        }

        if (detailEntity.chooseSupportType > 0) {
            addPostEntity.chooseSupportType = detailEntity.chooseSupportType;
        }

        mView.showLoadingView();

        ((PlaceOrderContract.DataSource) mDataSource).getSupportCodState(addPostEntity, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity entity) {
                if (mView == null) {
                    return;
                }
                if (entity != null && !TextUtils.isEmpty(entity.getStringData())) {
                    // Boolean.parseBoolean gives true only for "true" in any letter case; any
                    // other text counts as not supported.
                    boolean isSupport = Boolean.parseBoolean(entity.getStringData());
                    mView.showSuccessView();
                    //显示cod
                    mView.refreshSupportCodState(isSupport);
                } else {
                    mView.showSuccessView();
                    mView.refreshSupportCodState(false);
                }
            }

            // A failure reports COD as unsupported and still clears the loading view.
            @Override
            public void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                if (mView != null) {
                    mView.showSuccessView();
                    mView.refreshSupportCodState(false);
                }
            }
        });

    }

    /**
     * Routes returned screen results: a new address, a chosen address under request 1106, or
     * chosen coupons under request 1108. A null Intent is ignored whatever the codes.
     */
    @Override
    public void dealOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mView == null) {
            return;
        }

        if (data == null) {
            return;
        }

        // The add-address result counts only when it returns RESULT_OK and also sets
        // address_change_success. A null address then shows the empty-address state. Request 1106
        // below shows the error state on null and does not need the success flag.
        if (requestCode == AddAddressActivity.REQUEST_CODE_ADD_ADDRESS && resultCode == Activity.RESULT_OK &&
                data.getBooleanExtra("address_change_success", false)) {
            AddressEntity entity = data.getParcelableExtra("address");
            if (entity == null) {
                mView.refreshAddressView(true, false);
            } else {
                mView.refreshDefaultAddressView(entity);
                mView.refreshSubsidyReskinInfoWithAddressChange(entity);
                mView.refreshAddressView(false, false);
            }
        } else if (requestCode == 1106 && resultCode == Activity.RESULT_OK) {
            // A chosen address refreshes the default address, the subsidy reskin info and the
            // address view; a missing one shows the address error state.
            AddressEntity entity = data.getParcelableExtra("address");
            if (entity == null) {
                mView.refreshAddressView(false, true);
            } else {
                mView.refreshDefaultAddressView(entity);
                mView.refreshSubsidyReskinInfoWithAddressChange(entity);
                mView.refreshAddressView(false, false);
            }
        } else if (requestCode == 1108 && resultCode == Activity.RESULT_OK) {
            // Either coupon may be absent; a null clears that choice in the view.
            CouponEntity couponEntity = data.getParcelableExtra("coupon");
            CouponEntity stackableCouponEntity = data.getParcelableExtra("stackableCoupon");
            mView.refreshCouponChoice(couponEntity, stackableCouponEntity);
        }
    }

    /**
     * Loads the pickup days for an exchange order; addOrder calls it when no pickup time has been
     * chosen. The view is cleared to null at the start and on failure.
     */
    @Override
    public void getDHExchangeLogisticsTime() {
        if (mView == null) {
            return;
        }

        ((PlaceOrderContract.DataSource) mDataSource).getDHExchangeLogisticsTime(new ResultCallback<List<DHExchangeLogisticsDayEntity>>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                mView.refreshDHExchangeLogisticsTime(null);
            }

            @Override
            public void onSuccess(List<DHExchangeLogisticsDayEntity> data) {
                if (mView == null) {
                    return;
                }
                mView.refreshDHExchangeLogisticsTime(data);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.refreshDHExchangeLogisticsTime(null);
            }
        });
    }

    /**
     * Only an India build where StoreSdkFacade reports the store fetches payment SDK init
     * parameters; the raw string data goes to initJusPayHelper. Other cases send nothing.
     */
    @Override
    public void getJusPayInitParams() {
        //印度 mall 需要初始化参数
        if ((RegionHelper.get().isIndia() && StoreSdkFacade.getInstance().isStore())) {
            if (mView == null) {
                return;
            }
            ((PlaceOrderContract.DataSource) mDataSource).getJusPayInitParams(new ResultCallback<StoreResponseEntity>() {
                @Override
                public void onSuccess(StoreResponseEntity data) {
                    if (mView != null) {
                        mView.initJusPayHelper(data.getStringData());
                    }
                }
            });
        }
    }

    /**
     * Loads the duid that addOrder later attaches. A failure leaves mDuid unchanged, and a reply
     * arriving after the view is gone is dropped.
     */
    @Override
    public void getDuid() {
        if (mView == null) {
            return;
        }
        ((PlaceOrderContract.DataSource) mDataSource).getDuid(new ResultCallback<String>() {
            @Override
            public void onSuccess(String duid) {
                if (mView == null) {
                    return;
                }
                mDuid = duid;
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }

    /**
     * Saves an email onto the given address. email must be non-null, since it is trimmed, and the
     * trimmed value is written into the caller's own entity before the request is sent.
     */
    @Override
    public void updateAddress(AddressEntity entity, String email) {
        if (mView == null) {
            return;
        }
        if (entity == null) {
            return;
        }
        mView.showLoadingView();
        entity.email = email.trim();
        // 复制一份地址，不提交姓名和手机号
        AddressEntity updateEntity = JsonUtil2.fromJson(JsonUtil2.toJson(entity), AddressEntity.class);
        updateEntity.fullName = null;
        updateEntity.phoneNumber = null;
        ((PlaceOrderContract.DataSource) mDataSource).updateAddress(updateEntity, new ResultCallback<StoreResponseEntity>() {
            // The view is told the result; only a failure carries a message.
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView != null) {
                    mView.showUpdateEmailResult(true, "");
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    mView.showUpdateEmailResult(false, msg);
                }
            }
        });
    }
}
