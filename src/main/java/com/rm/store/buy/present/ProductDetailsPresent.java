/*
 * Drives a product detail screen as the presenter between a ProductDetailContract view and three
 * data sources. It loads the SPU with its colors and SKUs, picks which SKU to show first, and
 * starts side requests for coupons, Q&A, evaluations, rankings, recommendations, exchange info and
 * a questionnaire. Purchase actions (add to cart, buy, combo buy, exchange) build
 * CartAddPostEntity or DetailsOrderPostEntity payloads from the selected SKU, and server stock
 * errors come back to the view as dialogs. One SpuEntity instance is shared across methods, and
 * color refreshes merge new SKU fields into it in place. The purchase type fixed at construction
 * gates many requests, and callbacks recheck mView before touching it because replies can arrive
 * after the view is gone.
 */
package com.rm.store.buy.present;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.rm.community.app.entity.CommunityResponseListEntity;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.ProductDetailContract;
import com.rm.store.buy.model.data.ProductDetailsDataSource;
import com.rm.store.buy.model.data.ReviewsDataSource;
import com.rm.store.buy.model.entity.BalanceCheckEntity;
import com.rm.store.buy.model.entity.DHExchangeInfoEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostSkuEntity;
import com.rm.store.buy.model.entity.OrderCheckErrorEntity;
import com.rm.store.buy.model.entity.ProductBestInstallmentInterestFreeEntity;
import com.rm.store.buy.model.entity.ProductCouponEntity;
import com.rm.store.buy.model.entity.ProductDetailCrowdfundingEntity;
import com.rm.store.buy.model.entity.ProductDetailCrowdfundingSupportEntity;
import com.rm.store.buy.model.entity.ProductDetailOverviewFoldSectionEntity;
import com.rm.store.buy.model.entity.ProductDetailQAOuterEntity;
import com.rm.store.buy.model.entity.ProductDetailRedEnvelopeEntity;
import com.rm.store.buy.model.entity.ProductDetailRedEnvelopeStyleEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionCompareSpecsEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionImageEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionQuestionnaireEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionTitleEntity;
import com.rm.store.buy.model.entity.ProductOfferMoreEntity;
import com.rm.store.buy.model.entity.ProductRankingEntity;
import com.rm.store.buy.model.entity.RecommendEntity;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.model.entity.SkuAccessoriesEntity;
import com.rm.store.buy.model.entity.SkuComboEntity;
import com.rm.store.buy.model.entity.SkuComboItemEntity;
import com.rm.store.buy.model.entity.SkuDiscountEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SkuGiftEntity;
import com.rm.store.buy.model.entity.SkuLimitOfferEntity;
import com.rm.store.buy.model.entity.SkuProtectionEntity;
import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;
import com.rm.store.buy.model.entity.SpuColorEntity;
import com.rm.store.buy.model.entity.SpuEntity;
import com.rm.store.cart.model.data.CartDataSource;
import com.rm.store.cart.model.entity.CartAddPostEntity;
import com.rm.store.common.network.ImageDownloader;
import com.rm.store.common.network.JsonAnimationDownloader;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.discover.model.entity.ProductEvaluationEntity;
import com.rm.store.user.model.entity.PinCodeAddress;

import app.api.ResultCallback;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 商品详情页页 Present
 */
public class ProductDetailsPresent extends ProductDetailContract.Present {
    //订阅的广播
    private Disposable mNeedCloseDisposable;
    //更新当前颜色状态Runnable
    private Runnable mNeedRefreshCurrentColorStateRunnable;
    //spu数据
    private SpuEntity mSpuEntity = new SpuEntity();
    //购物车数据请求
    private CartDataSource mCartDataSource;
    //用户评论
    private ReviewsDataSource mReviewsDataSource;
    /**
     * Timer for the sale countdown. startCountDownTime cancels and replaces it, and
     * stopCountDownTime and onDestroy cancel it, so at most one instance runs at a time.
     */
    private CountDownTimer mCountDownTimer;
    //问卷调查项
    private ProductDetailSectionQuestionnaireEntity mQuestionnaireEntity;
    /**
     * SPU id and browse-task code saved by getSpuColorEntities, so that onStart can query the
     * browse task again when the screen returns to the foreground.
     */
    private String mSpuId;
    private String mBrowseTaskActCode;
    //购买类型
    private final int mPurchaseType;

    /**
     * Once set, checkAndShowRedEnvelope returns immediately for the rest of this presenter's life.
     * Modes 1 and 2 set it before the asynchronous download, so a second call during the download
     * or the delay is already blocked.
     */
    private boolean mIsShowRedEnvelopes = false;

    /**
     * 构造方法
     */
    public ProductDetailsPresent(ProductDetailContract.View view, int purchaseType) {
        super(view);
        mPurchaseType = purchaseType;
        // The close subscription and the color refresh runnable are created at construction, so
        // both exist before onDestroy releases them.
        initSomeDisposable();
    }

    /**
     * Needs a signed-in user and a SKU with a positive count; otherwise it opens login or shows an
     * error without sending anything. The main SKU always goes first in addItems, followed by the
     * caller's accessory entries, which are sent as given apart from liveBaseId.
     */
    @Override
    public void addCart(String recommendId, SkuEntity skuEntity, int count, List<DetailsOrderPostSkuEntity> skuDataGroup,
                        Map<String, String> skuPackageNoMap, Map<String, String> skuProtectionMap, int mOrderFrom, String mOrderFromCode) {
        if (mView == null) {
            return;
        }
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            mView.toLoginActivity();
            return;
        }
        if (skuEntity == null || count <= 0) {
            mView.showErrorView("unknown error");
            return;
        }
        CartAddPostEntity addPostEntity = new CartAddPostEntity();
        // recommendId is sent in the payload's pincode field; an empty value leaves that field
        // unset.
        if (!TextUtils.isEmpty(recommendId)) {
            addPostEntity.pincode = recommendId;
        }
        addPostEntity.addItems = new ArrayList<>();
        DetailsOrderPostSkuEntity detailsOrderPostSkuEntity = new DetailsOrderPostSkuEntity();
        detailsOrderPostSkuEntity.skuId = skuEntity.skuId;
        detailsOrderPostSkuEntity.price = skuEntity.price;
        detailsOrderPostSkuEntity.count = count;
        if (skuPackageNoMap != null && skuPackageNoMap.size() > 0) {
            detailsOrderPostSkuEntity.skuPackageNoMap = skuPackageNoMap;
        }
        // Each gift maps its giftSkuId to its giftNo. A repeated giftSkuId keeps the last giftNo,
        // because HashMap.put overwrites the earlier entry.
        List<SkuGiftEntity> gifts = skuEntity.gifts;
        if (gifts != null && gifts.size() > 0) {
            Map<String, String> skuGiftNoMap = new HashMap<>();
            for (SkuGiftEntity giftEntity : skuEntity.gifts) {
                skuGiftNoMap.put(giftEntity.giftSkuId, giftEntity.giftNo);
            }
            detailsOrderPostSkuEntity.skuGiftNoMap = skuGiftNoMap;
        }

        if (skuEntity.actLimitOfferConfig != null) {
            SkuLimitOfferEntity actLimitOfferConfig = skuEntity.actLimitOfferConfig;
            // The limit-offer code is attached unless actStatus is 2 or 3, so status 1, 0 or any
            // other value sends it. buy() is stricter and sends the code only on status 1.
            if (actLimitOfferConfig.actStatus != 2 && actLimitOfferConfig.actStatus != 3) {
                detailsOrderPostSkuEntity.limitOfferCode = actLimitOfferConfig.actCode;
            }
        }
        if (skuProtectionMap != null && skuProtectionMap.size() > 0) {
            detailsOrderPostSkuEntity.skuProtectionNoMap = skuProtectionMap;
        }
        // With orderFrom 1 and a non-empty code, the code becomes liveBaseId on the main SKU here
        // and on each accessory entry below. The accessory objects belong to the caller and are
        // changed in place.
        if (mOrderFrom == 1 && !TextUtils.isEmpty(mOrderFromCode)) {
            detailsOrderPostSkuEntity.liveBaseId = mOrderFromCode;
        }

        addPostEntity.addItems.add(detailsOrderPostSkuEntity);
        if (mOrderFrom == 1 && !TextUtils.isEmpty(mOrderFromCode) && skuDataGroup != null) {
            for (DetailsOrderPostSkuEntity accessoriesEntity : skuDataGroup) {
                accessoriesEntity.liveBaseId = mOrderFromCode;
            }
        }
        // An empty or null accessory group adds nothing, so the request then carries only the main
        // SKU.
        if (skuDataGroup != null && skuDataGroup.size() > 0) {
            addPostEntity.addItems.addAll(skuDataGroup);
        }
        // The loading state stays on until one of the callbacks below replaces it with success,
        // error or a dialog.
        mView.showLoadingView();
        mCartDataSource.addCart(addPostEntity, new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onFailureWithDetail(String msg, int errorCode, String error) {
                super.onFailureWithDetail(msg, errorCode, error);
                if (mView == null) {
                    return;
                }
                // Only an error body containing '{' is treated as JSON. Plain text or an empty
                // error just shows msg, and so does a parsed body whose skuLacks list is empty.
                if (TextUtils.isEmpty(error) || !error.contains("{")) {
                    mView.showErrorView(msg);
                    return;
                }
                OrderCheckErrorEntity orderCheckErrorEntity = JsonUtil2.fromJson(error, OrderCheckErrorEntity.class);
                if (orderCheckErrorEntity == null || orderCheckErrorEntity.skuLacks.size() == 0) {
                    mView.showErrorView(msg);
                    return;
                }
                // A stock error clears the loading state and opens a dialog. showDialogFlag 1
                // marks this cart path (buy and buyCombo use 0), and continueFlag chooses the
                // two-button dialog over the single-button one.
                mView.showSuccessView();
                orderCheckErrorEntity.errorCode = errorCode;
                orderCheckErrorEntity.showDialogFlag = 1;
                if (orderCheckErrorEntity.continueFlag) {
                    mView.showRmDialog(msg, orderCheckErrorEntity);
                } else {
                    mView.showRmSingleDialog(msg, orderCheckErrorEntity);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // The reply is a JSON object whose cartTotalCount updates the badge. The RxBus key
                // tells other subscribers that the cart has changed.
                JSONObject jsonObject = JSON.parseObject(data.getStringData());
                mView.showSuccessView();
                mView.showAddCartAnim();
                mView.refreshCartTotalCountView(jsonObject.getIntValue("cartTotalCount"));
                RxBus.getInstance().postKey("store_user_cart_need_refresh");
            }
        });
    }

    /**
     * Builds and submits a checkout payload for one SKU plus accessory entries. When
     * isCanDHExchange is set, it instead requests the exchange choice URL. Before that it may
     * claim unclaimed best coupons and reserve a crowdfunding award; both requests run alongside
     * the order request and do not hold it back.
     */
    @Override
    public void buy(int purchaseType, SkuEntity skuEntity, int num, List<DetailsOrderPostSkuEntity> skuDataGroup,
                    Map<String, String> skuPackageNoMap, Map<String, String> skuProtectionMap, String recommendId,
                    String realmeCode, String blindNo, String orderNo, BalanceCheckEntity balanceCheckEntity,
                    ProductDetailCrowdfundingEntity crowdfundingDetail, boolean isOneAmount, int mOrderFrom, String mOrderFromCode, String DHEvaluationId, boolean isCanDHExchange) {
        if (mView == null) {
            return;
        }
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            mView.toLoginActivity();
            return;
        }
        if (skuEntity == null) {
            return;
        }
        // Automatic coupon claiming applies only to the plain purchase type 1, and only when the
        // SKU carries a best-coupon list.
        if (purchaseType == 1 && skuEntity.isHaveBestCouponList()) {
            List<ProductCouponEntity> unGainedCouponEntities = new ArrayList<>();
            for (ProductCouponEntity couponEntity : skuEntity.bestCouponRspDto.couponItemRspDtoList) {
                // A coupon can still be claimed when it is not yet gained and gainedNum is below
                // maxGainNum. For example, gainedNum 1 with maxGainNum 2 and isGained false
                // qualifies.
                if (!couponEntity.isGained && couponEntity.gainedNum < couponEntity.maxGainNum) {
                    unGainedCouponEntities.add(couponEntity);
                }
            }
            boolean isPromotionSupportCoupon = skuEntity.exchangeConfig != null && skuEntity.exchangeConfig.isSupportUseCoupon();
            // A normal purchase always claims. An exchange purchase claims only when the SKU's
            // exchange promotion allows coupons.
            boolean gainCoupon = !isCanDHExchange || isPromotionSupportCoupon;
            if (!unGainedCouponEntities.isEmpty() && gainCoupon) {
                gainBatchCoupon(true, unGainedCouponEntities);
            }
        }
        // The small-amount crowdfunding reservation is requested only for the one-amount option
        // and is skipped once isReserveActAward is already set.
        if (crowdfundingDetail != null && crowdfundingDetail.smallAmountSupport && isOneAmount && !crowdfundingDetail.isReserveActAward) {
            crowdfundingReserve(crowdfundingDetail.actCode, crowdfundingDetail.actStatus);
        }

        DetailsOrderPostEntity orderPostEntity = new DetailsOrderPostEntity();
        // eventCode priority: integralConfigItemConfig's activityId for type 11 first, then an
        // active deposit presale act code, then the crowdfunding act code for type 12 (an empty
        // string if there is no detail). Any other case leaves eventCode unset.
        if (purchaseType == 11 && skuEntity.integralConfigItemConfig != null) {
            orderPostEntity.eventCode = skuEntity.integralConfigItemConfig.activityId;
        } else if (skuEntity.depositPresaleSkuConfig != null && skuEntity.depositPresaleSkuConfig.isActivity()) {
            orderPostEntity.eventCode = skuEntity.depositPresaleSkuConfig.actCode;
        } else if (purchaseType == 12) {
            orderPostEntity.eventCode = crowdfundingDetail == null ? "" : crowdfundingDetail.actCode;
        }
        orderPostEntity.realmeCode = realmeCode;
        orderPostEntity.blindNo = blindNo;
        orderPostEntity.orderNo = orderNo;
        orderPostEntity.skuList = new ArrayList<>();
        // The request's purchaseType is derived rather than copied. Type 11 stays 11. With neither
        // the code nor blindNo argument set, the order is: deposit presale gives 9, full presale
        // gives 4, type 12 gives 13 for one-amount or 12 otherwise, 18 stays 18, and anything else
        // gives 17 when exchanging or 1. With either argument set, it is 5 when a balance check
        // exists, else 3. For example, input 12 with isOneAmount on a plain SKU sends 13.
        if (purchaseType == 11) {
            orderPostEntity.purchaseType = 11;
        } else {
            if (TextUtils.isEmpty(realmeCode) && TextUtils.isEmpty(blindNo)) {
                if (skuEntity.isDepositPresale()) {
                    orderPostEntity.purchaseType = 9;
                } else if (skuEntity.isFullPresale) {
                    orderPostEntity.purchaseType = 4;
                } else if (purchaseType == 12) {
                    orderPostEntity.purchaseType = isOneAmount ? 13 : 12;
                } else if (purchaseType == 18) {
                    orderPostEntity.purchaseType = 18;
                } else {
                    orderPostEntity.purchaseType = isCanDHExchange ? 17 : 1;
                }
            } else {
                orderPostEntity.purchaseType = balanceCheckEntity == null ? 3 : 5;
            }
        }
        DetailsOrderPostSkuEntity postSkuEntity = new DetailsOrderPostSkuEntity();
        postSkuEntity.skuId = skuEntity.skuId;
        postSkuEntity.price = skuEntity.price;
        // Type 12 sends nowPrice, or exactly 1 for the one-amount support option.
        if (purchaseType == 12) {
            postSkuEntity.price = isOneAmount ? 1 : skuEntity.nowPrice;
        }
        // Quantity rule: num 3 sends 3. One-amount support, or a num of 0 or below, forces 1.
        postSkuEntity.count = (num > 0 && !isOneAmount) ? num : 1;
        List<SkuGiftEntity> gifts = skuEntity.gifts;
        if (gifts != null && gifts.size() > 0) {
            Map<String, String> skuGiftNoMap = new HashMap<>();
            for (SkuGiftEntity giftEntity : skuEntity.gifts) {
                skuGiftNoMap.put(giftEntity.giftSkuId, giftEntity.giftNo);
            }
            postSkuEntity.skuGiftNoMap = skuGiftNoMap;
        }
        if (skuPackageNoMap != null && skuPackageNoMap.size() > 0) {
            postSkuEntity.skuPackageNoMap = skuPackageNoMap;
        }

        // Only an active limit offer (actStatus 1) attaches its code. This also reassigns price to
        // skuEntity.price, overriding the type 12 price set just above.
        if (skuEntity.actLimitOfferConfig != null && skuEntity.actLimitOfferConfig.actStatus == 1) {
            postSkuEntity.limitOfferCode = skuEntity.actLimitOfferConfig.actCode;
            postSkuEntity.price = skuEntity.price;
        }
        // Full presale orders carry the full-book act code only when a fullBookConfig is present;
        // otherwise the flag alone sets purchaseType 4.
        if (skuEntity.isFullPresale) {
            if (skuEntity.fullBookConfig != null) {
                postSkuEntity.fullBookCode = skuEntity.fullBookConfig.actCode;
            }
        }

        if (skuProtectionMap != null && skuProtectionMap.size() > 0) {
            postSkuEntity.skuProtectionNoMap = skuProtectionMap;
        }
        orderPostEntity.skuList.add(postSkuEntity);

        // Accessory entries pass a limit-offer filter. An entry with no code is sent as is. An
        // entry whose code has limitOfferState 0 gets its code cleared on the caller's object and
        // is sent. An entry with state 1 is sent with its code. Any other state drops the entry,
        // and null entries are skipped.
        if (skuDataGroup != null && skuDataGroup.size() > 0) {
            for (DetailsOrderPostSkuEntity accessoriesEntity : skuDataGroup) {
                if (accessoriesEntity == null) {
                    continue;
                }
                if (TextUtils.isEmpty(accessoriesEntity.limitOfferCode)) {
                    orderPostEntity.skuList.add(accessoriesEntity);
                } else if (!TextUtils.isEmpty(accessoriesEntity.limitOfferCode) && accessoriesEntity.limitOfferState == 0) {
                    accessoriesEntity.limitOfferCode = null;
                    orderPostEntity.skuList.add(accessoriesEntity);
                } else if (!TextUtils.isEmpty(accessoriesEntity.limitOfferCode) && accessoriesEntity.limitOfferState == 1) {
                    orderPostEntity.skuList.add(accessoriesEntity);
                }

            }
        }
        // orderFrom and its code are sent only as a pair, and only when orderFrom is above zero
        // and the code is non-empty.
        if (mOrderFrom > 0 && !TextUtils.isEmpty(mOrderFromCode)) {
            orderPostEntity.orderFrom = mOrderFrom;
            orderPostEntity.orderFromCode = mOrderFromCode;
        }
        if (!TextUtils.isEmpty(DHEvaluationId)) {
            orderPostEntity.evaluationId = DHEvaluationId;
        }
        // modelCode is the device brand and model joined by one space, taken from
        // android.os.Build.
        orderPostEntity.modelCode = Build.BRAND + " " + Build.MODEL;
        mView.showLoadingView();
        // The exchange branch places no order. It asks for an exchange choice URL and hands it,
        // the SKU id and the derived purchaseType to the view's dialog.
        if (isCanDHExchange) {
            mDataSource.getDHExchangeChooseUrl(orderPostEntity, new ResultCallback<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    if (mView == null) {
                        return;
                    }
                    mView.showErrorView("unknown error");
                }

                @Override
                public void onFailureWithDetail(String msg, int errorCode, String error) {
                    super.onFailureWithDetail(msg, errorCode, error);
                    if (mView == null) {
                        return;
                    }
                    // Exchange failures go to their own error view. The boolean is true only for a
                    // parsed JSON error that lists stock shortages.
                    if (TextUtils.isEmpty(error) || !error.contains("{")) {
                        mView.showDHExchangeErrorView(msg, false);
                        return;
                    }
                    OrderCheckErrorEntity orderCheckErrorEntity = JsonUtil2.fromJson(error, OrderCheckErrorEntity.class);
                    if (orderCheckErrorEntity == null || orderCheckErrorEntity.skuLacks.size() == 0) {
                        mView.showDHExchangeErrorView(msg, false);
                        return;
                    }
                    mView.showDHExchangeErrorView(msg, true);
                }

                @Override
                public void onSuccess(String stringData) {
                    if (mView == null) {
                        return;
                    }
                    mView.showSuccessView();
                    // A non-empty reply is a JSON object whose appUrl opens the choice dialog. An
                    // empty reply only clears the loading state.
                    if (!TextUtils.isEmpty(stringData)) {
                        JSONObject jsonObject = JSON.parseObject(stringData);
                        String appUrl = jsonObject.getString("appUrl");
                        mView.showDHExchangeChooseDialog(appUrl, skuEntity.skuId, orderPostEntity.purchaseType);
                    }

                }
            });
        } else {
            mDataSource.buy(orderPostEntity, new ResultCallback<StoreResponseEntity>() {

                @Override
                public void onSuccess(StoreResponseEntity data) {
                    if (mView == null) {
                        return;
                    }
                    mView.showSuccessView();
                    // Success opens order placement with the derived purchaseType, not the value
                    // the caller passed in.
                    mView.toPlaceOrderActivity(skuEntity.skuId, orderPostEntity.purchaseType);
                }

                @Override
                public void onFailureWithDetail(String msg, int errorCode, String error) {
                    super.onFailureWithDetail(msg, errorCode, error);
                    if (mView == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(error) || !error.contains("{")) {
                        mView.showErrorView(msg);
                        return;
                    }
                    OrderCheckErrorEntity orderCheckErrorEntity = JsonUtil2.fromJson(error, OrderCheckErrorEntity.class);
                    if (orderCheckErrorEntity == null || orderCheckErrorEntity.skuLacks.size() == 0) {
                        mView.showErrorView(msg);
                        return;
                    }
                    // Same stock-error dialog as addCart, but with showDialogFlag 0. isOneAmount
                    // is also copied onto the error entity handed to the dialog.
                    mView.showSuccessView();
                    orderCheckErrorEntity.errorCode = errorCode;
                    orderCheckErrorEntity.showDialogFlag = 0;
                    orderCheckErrorEntity.isOneAmount = isOneAmount;
                    if (orderCheckErrorEntity.continueFlag) {
                        mView.showRmDialog(msg, orderCheckErrorEntity);
                    } else {
                        mView.showRmSingleDialog(msg, orderCheckErrorEntity);
                    }
                }
            });
        }
    }

    /**
     * Combo purchase: purchaseType 15 with the combo's actCode as eventCode. Each combo item
     * becomes an order line with its originPrice and productNum.
     */
    @Override
    public void buyCombo(SkuComboEntity productCombo, String recommendId) {
        if (mView == null) {
            return;
        }
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            mView.toLoginActivity();
            return;
        }
        if (productCombo == null) {
            return;
        }
        DetailsOrderPostEntity orderPostEntity = new DetailsOrderPostEntity();
        orderPostEntity.purchaseType = 15;
        orderPostEntity.eventCode = productCombo.actCode;
        orderPostEntity.skuList = new ArrayList<>();
        for (SkuComboItemEntity item : productCombo.productComboItemDtoList) {
            DetailsOrderPostSkuEntity skuEntity = new DetailsOrderPostSkuEntity();
            skuEntity.skuId = item.skuId;
            skuEntity.price = item.originPrice;
            skuEntity.count = item.productNum;
            orderPostEntity.skuList.add(skuEntity);
            // The item flagged isCurrentSku is written into productCombo.mainSkuId, which the
            // success callback uses to open order placement. If no item is flagged, mainSkuId
            // keeps whatever value it already had.
            if (item.isCurrentSku) {
                productCombo.mainSkuId = item.skuId;
            }
        }
        mView.showLoadingView();
        mDataSource.buy(orderPostEntity, new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView();
                mView.toPlaceOrderActivity(productCombo.mainSkuId, orderPostEntity.purchaseType);
            }

            @Override
            public void onFailureWithDetail(String msg, int errorCode, String error) {
                super.onFailureWithDetail(msg, errorCode, error);
                if (mView == null) {
                    return;
                }
                if (TextUtils.isEmpty(error) || !error.contains("{")) {
                    mView.showErrorView(msg);
                    return;
                }
                OrderCheckErrorEntity orderCheckErrorEntity = JsonUtil2.fromJson(error, OrderCheckErrorEntity.class);
                if (orderCheckErrorEntity == null || orderCheckErrorEntity.skuLacks.size() == 0) {
                    mView.showErrorView(msg);
                    return;
                }
                mView.showSuccessView();
                orderCheckErrorEntity.errorCode = errorCode;
                orderCheckErrorEntity.showDialogFlag = 0;
                // Combo stock errors always use the single-button dialog, whatever continueFlag
                // says.
                mView.showRmSingleDialog(msg, orderCheckErrorEntity);
            }
        });
    }

    @Override
    public void changeExchangeSkuBottomInletShowState(SkuEntity skuEntity) {
        // Stores the bottom exchange inlet state for this skuId with no callback.
        // checkExchangeSkuBottomInletShowState reads the state under the same skuId and hides the
        // inlet when it is positive.
        mDataSource.addDHExchangeSkuBottomInletShowState(skuEntity.skuId, null);
    }

    @Override
    public void changeQALikeState(String questionId, String answerId, boolean isLike) {
        // The reply is ignored, so neither the view nor any answer entity changes here.
        mDataSource.changeQAAnswerLikeState(questionId, answerId, isLike, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {

            }
        });
    }

    /**
     * Shows at most one red envelope per presenter. It needs a spuId, an act code, isShowing, a
     * style entity and the URLs that style requires. limitBrowse then chooses: immediate display
     * (1), display after resourceOne seconds (2), or display once the stored browse count reaches
     * resourceTwo (3). Any other mode shows nothing.
     */
    @Override
    public void checkAndShowRedEnvelope(String spuId, ProductDetailRedEnvelopeEntity redEnvelopeDetail) {
        if (mView == null) {
            return;
        }
        if (mIsShowRedEnvelopes) {
            return;
        }
        if (TextUtils.isEmpty(spuId) || redEnvelopeDetail == null || TextUtils.isEmpty(redEnvelopeDetail.actCode) || !redEnvelopeDetail.isShowing()) {
            return;
        }
        ProductDetailRedEnvelopeStyleEntity envelopeStyleEntity = redEnvelopeDetail.getStyleEntity();
        if (envelopeStyleEntity == null) {
            return;
        }
        // Style 1 is loaded as three JSON files (in, wait, get) through JsonAnimationDownloader,
        // and style 2 as a single image. A missing URL for the chosen style stops here.
        if (redEnvelopeDetail.redEnvelopeStyleType == 1 && (TextUtils.isEmpty(envelopeStyleEntity.inUrl)
                || TextUtils.isEmpty(envelopeStyleEntity.waitUrl)
                || TextUtils.isEmpty(envelopeStyleEntity.getUrl))) {
            return;
        }
        if (redEnvelopeDetail.redEnvelopeStyleType == 2 && (TextUtils.isEmpty(envelopeStyleEntity.picUrl))) {
            return;
        }
        if (redEnvelopeDetail.limitBrowse == 1) {
            mIsShowRedEnvelopes = true;
            downloadAndShowRedEnvelope(redEnvelopeDetail, envelopeStyleEntity);
        } else if (redEnvelopeDetail.limitBrowse == 2 && redEnvelopeDetail.resourceOne > 0) {
            mIsShowRedEnvelopes = true;
            // resourceOne is in seconds, so 5 posts the download 5000 ms later. The flag is
            // already set, so calls made during the wait are ignored.
            HandlerUtil.postDelayed(() -> downloadAndShowRedEnvelope(redEnvelopeDetail, envelopeStyleEntity), redEnvelopeDetail.resourceOne * 1000L);
        } else if (redEnvelopeDetail.limitBrowse == 3 && redEnvelopeDetail.resourceOne > 0 && redEnvelopeDetail.resourceTwo > 0) {
            // 如果未删除过红包浏览过期记录
            if (!FormatUtil.hasLoaded) {
                // FormatUtil.hasLoaded is a static flag, so expired browse records are purged only
                // once while it stays true, not once per screen.
                FormatUtil.hasLoaded = true;
                mDataSource.deleteRedEnvelopeBrowseExpireData();
            }
            // Mode 3 first records this browse. Only if that write succeeds does it read the
            // count, passing resourceOne along. Display needs a positive count of at least
            // resourceTwo: with resourceTwo 3, a count of 3 shows and 2 does not. The flag is set
            // only on display, so each visit below the threshold still records a browse.
            mDataSource.addRedEnvelopeBrowseTimes(spuId, redEnvelopeDetail.actCode, aBoolean -> {
                if (aBoolean) {
                    mDataSource.getRedEnvelopeBrowseTimes(spuId, redEnvelopeDetail.actCode, redEnvelopeDetail.resourceOne, data -> {
                        if (data != null && data > 0 && data >= redEnvelopeDetail.resourceTwo) {
                            mIsShowRedEnvelopes = true;
                            downloadAndShowRedEnvelope(redEnvelopeDetail, envelopeStyleEntity);
                        }
                    });
                }
            });
        }
    }

    /**
     * 下载红包资源并展示
     *
     * @param envelopeDetailEntity 红包配置
     * @param envelopeStyleEntity  红包资源
     */
    private void downloadAndShowRedEnvelope(ProductDetailRedEnvelopeEntity envelopeDetailEntity, ProductDetailRedEnvelopeStyleEntity envelopeStyleEntity) {
        // Downloads the style's assets to local files, then hands them to the view. Download
        // errors are swallowed, so nothing is shown and mIsShowRedEnvelopes stays set.
        if (mView == null) {
            return;
        }
        if (envelopeDetailEntity == null || envelopeStyleEntity == null) {
            return;
        }
        if (envelopeDetailEntity.redEnvelopeStyleType == 1) {
            JsonAnimationDownloader.getInstance().loadJsons(localUrlGroup -> {
                if (mView == null) {
                    return;
                }
                // The local file locations are stored on the same entity the view receives.
                envelopeDetailEntity.localUrl = localUrlGroup;
                mView.showRedEnvelopeWithJson(envelopeDetailEntity);
            }, throwable -> {

            }, envelopeStyleEntity.inUrl, envelopeStyleEntity.waitUrl, envelopeStyleEntity.getUrl);
        } else if (envelopeDetailEntity.redEnvelopeStyleType == 2) {
            ImageDownloader.getInstance().loadImages(localUrl -> {
                if (mView == null) {
                    return;
                }
                envelopeDetailEntity.localUrl = localUrl;
                mView.showRedEnvelopeWithImage(envelopeDetailEntity);
            }, throwable -> {

            }, envelopeStyleEntity.picUrl);
        }
    }

    /**
     * Delivery estimate lookup, run only in India and never on type 12 screens. Spaces are
     * stripped first: '560 001' becomes '560001' and is sent, '5600' is dropped silently, and an
     * empty code is still sent.
     */
    @Override
    public void checkEta(String pincode, String skuId) {
        if (mView == null) {
            return;
        }
        if (mPurchaseType == 12) {
            return;
        }
        if (!RegionHelper.get().isIndia()) {
            return;
        }
        pincode = pincode.replace(" ", "");
        if (!TextUtils.isEmpty(pincode) && pincode.length() != 6) {
            //输入格式不符合
            return;
        }
        ((ProductDetailContract.DataSource) mDataSource).checkEta(pincode, skuId, new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // On failure the view receives a cleared estimate: empty description and remark,
                // with both flags false.
                if (mView != null) {
                    mView.refreshEta(false, "", "", false);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    // An empty success reply is routed through onFailure, so the view resets the
                    // estimate exactly as it does after a network failure.
                    onFailure("unknown error");
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(data.getStringData());
                // The reply JSON supplies logisticsDesc and remark, plus isSupportNdd, which
                // getBooleanValue reads as false when absent.
                mView.refreshEta(true, jsonObject.getString("logisticsDesc"),
                        jsonObject.getString("remark"), jsonObject.getBooleanValue("isSupportNdd"));
            }
        });
    }

    /**
     * Sets exchange entry visibility by region. India shows it whenever the SKU supports exchange
     * and never passes exchange info. China also hides it when every color is out of stock, and
     * passes the info along. Other regions always hide it.
     */
    @Override
    public void checkExchangeShowState(SkuEntity skuEntity, DHExchangeInfoEntity dhExchangeInfoEntity, boolean allColorNoStock) {
        if (mView == null) {
            return;
        }
        if (RegionHelper.get().isIndia()) {
            mView.refreshExchangeView(skuEntity != null && skuEntity.isSupportExchange(), null, skuEntity);
        } else if (RegionHelper.get().isChina()) {
            if (skuEntity == null) {
                mView.refreshExchangeView(false, null, null);
            } else {
                if (allColorNoStock || !skuEntity.isSupportExchange()) {
                    mView.refreshExchangeView(false, dhExchangeInfoEntity, skuEntity);
                } else {
                    mView.refreshExchangeView(true, dhExchangeInfoEntity, skuEntity);
                }
            }
        } else {
            mView.refreshExchangeView(false, null, null);
        }
    }

    @Override
    public void checkExchangeSkuBottomInletShowState(SkuEntity skuEntity, DHExchangeInfoEntity dhExchangeInfoEntity, boolean allColorNoStock) {
        if (mView == null) {
            return;
        }
        // The bottom inlet exists only in India and China. Everywhere else it is hidden with no
        // data passed.
        if (RegionHelper.get().isIndia() || RegionHelper.get().isChina()) {
            if (skuEntity == null) {
                mView.refreshExchangeBottomInletView(false, null, null);
            } else {
                // The stored state is read asynchronously. A positive showType hides the inlet
                // regardless of stock; otherwise allColorNoStock and isSupportExchangeBottom
                // decide.
                mDataSource.getDHExchangeSkuBottomInletShowState(skuEntity.skuId, showType -> {
                    if (mView == null) {
                        return;
                    }
                    if (showType > 0) {
                        mView.refreshExchangeBottomInletView(false, dhExchangeInfoEntity, skuEntity);
                    } else {
                        if (allColorNoStock || !skuEntity.isSupportExchangeBottom()) {
                            mView.refreshExchangeBottomInletView(false, dhExchangeInfoEntity, skuEntity);
                        } else {
                            mView.refreshExchangeBottomInletView(true, dhExchangeInfoEntity, skuEntity);
                        }
                    }
                });
            }
        } else {
            mView.refreshExchangeBottomInletView(false, null, null);
        }
    }

    /**
     * The pincode must have exactly six characters after spaces are removed. Empty or wrong-length
     * input reports error kind 1 and sends no request; kind 2 covers the request itself.
     */
    @Override
    public void checkPincode(String pincode, String productId) {
        if (mView == null) {
            return;
        }
        pincode = pincode.replace(" ", "");
        if (TextUtils.isEmpty(pincode)) {
            //输入为空
            mView.refreshPincodeError(1);
            return;
        }
        if (pincode.length() != 6) {
            //输入格式不符合
            mView.refreshPincodeError(1);
            return;
        }
        mView.showLoadingView();
        mDataSource.checkPincode(pincode, productId, new ResultCallback<PinCodeAddress>() {

            @Override
            public void onStart() {
                super.onStart();
                // Until the reply arrives the view stays in error kind 2. A success then replaces
                // it with the resolved address for productId.
                if (mView != null) {
                    mView.showErrorView("");
                    mView.refreshPincodeError(2);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    mView.showErrorView("");
                    mView.refreshPincodeError(2);
                }
            }

            @Override
            public void onSuccess(PinCodeAddress data) {
                if (mView != null) {
                    mView.showSuccessView();
                    mView.refreshPincode(data, productId);
                }
            }
        });
    }

    /**
     * Both codes are required. On success the view receives the remindMe value the caller asked
     * for, not a value from the reply.
     */
    @Override
    public void coinRemindMe(String actCode, String skuId, boolean remindMe) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(actCode) || TextUtils.isEmpty(skuId)) {
            mView.showErrorView("unknown error");
            return;
        }
        mView.showLoadingView();
        ((ProductDetailContract.DataSource) mDataSource).coinRemindMe(actCode, skuId, remindMe, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView != null) {
                    mView.showSuccessView();
                    mView.coinRemindMeSuccess(remindMe);
                }
            }
        });
    }

    /**
     * Fire-and-forget: an empty productId sends nothing, and the reply is ignored.
     */
    @Override
    public void completeBrowseTask(String productId) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        mDataSource.completeBrowseTask(productId, new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onSuccess(StoreResponseEntity data) {

            }
        });
    }

    @Override
    public void crowdfundingReserve(String actCode, int state) {
        if (mView == null) {
            return;
        }
        // The state sent is one more than the status passed in, so status 0 is sent as 1. Success
        // and failure are both ignored.
        mDataSource.crowdfundingReserve(actCode, state + 1, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);

            }

            @Override
            public void onSuccess(StoreResponseEntity data) {

            }
        });
    }

    @Override
    public void crowdfundingUnReserve(String actCode, int state) {
        if (mView == null) {
            return;
        }
        // Uses the same state + 1 rule as crowdfundingReserve, and the reply is likewise ignored.
        mDataSource.crowdfundingUnReserve(actCode, state + 1, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {

            }
        });
    }

    @Override
    public void dealActivityResult(int requestCode, int resultCode, Intent data) {
        if (mView == null) {
            return;
        }
        if (data == null) {
            return;
        }
        // Only request code 1113 returning RESULT_OK is handled. A missing position extra defaults
        // to -1, which is ignored, so only a position of 0 or more moves the album.
        if (requestCode == 1113 && resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("position", -1);
            if (position >= 0) {
                mView.changeAlbumChoicePosition(position);
            }
        }
    }

    /**
     * Chooses the SKU shown first from mSpuEntity. A SKU whose id equals defaultScoId wins if it
     * can be bought. Otherwise the first buyable SKU in color order wins, where a code or blindNo
     * argument also admits SKUs with stockStatus 1. Failing both, it uses the default SKU's
     * position if one was found, else color 0 and SKU 0.
     */
    @Override
    public void findDefaultSku(int purchaseType, String realmeCode, String blindNo, String defaultScoId) {
        // Type 12 ignores both codes, so only isCanBuy counts there.
        if (purchaseType == 12) {
            realmeCode = "";
            blindNo = "";
        }
        //如果存在设置默认商品path
        int colorIndex = -1;
        // Despite its name, skuId holds the SKU's index within its color.
        int skuId = -1;
        for (int i = 0; i < mSpuEntity.colors.size(); i++) {
            SpuColorEntity spuColorEntity = mSpuEntity.colors.get(i);
            if (spuColorEntity.skus == null || spuColorEntity.skus.size() == 0) {
                continue;
            }
            SkuEntity targetSku = null;
            for (int j = 0; j < spuColorEntity.skus.size(); j++) {
                targetSku = spuColorEntity.skus.get(j);
                if (!TextUtils.isEmpty(defaultScoId) && defaultScoId.equals(targetSku.skuId)) {
                    colorIndex = i;
                    skuId = j;
                    break;
                }
            }
            // A color that does not contain the default id is skipped. Once the id is found the
            // search stops whether or not that SKU is buyable, so a non-buyable default falls
            // through to the general scan below.
            if (colorIndex < 0 || skuId < 0) {
                continue;
            }
            if (targetSku != null && targetSku.isCanBuy()) {
                mView.refreshViewBySku(colorIndex, skuId, true);
                return;
            }
            break;
        }

        int presaleColorIndex = -1;
        int presaleSkuIndex = -1;

        for (int i = 0; i < mSpuEntity.colors.size(); i++) {
            SpuColorEntity spuColorEntity = mSpuEntity.colors.get(i);
            if (spuColorEntity.skus == null || spuColorEntity.skus.size() == 0) {
                continue;
            }
            for (int j = 0; j < spuColorEntity.skus.size(); j++) {
                SkuEntity skuEntity = spuColorEntity.skus.get(j);
                // The inner break takes the first matching SKU of a color, and the outer break
                // stops at the first color that has one. For example, colors [sold out, sold out]
                // and [sold out, buyable] give indexes (1, 1).
                if (skuEntity.isCanBuy() || ((!TextUtils.isEmpty(realmeCode) || (!TextUtils.isEmpty(blindNo)))
                        && skuEntity.stockStatus == 1)) {
                    presaleColorIndex = i;
                    presaleSkuIndex = j;
                    break;
                }
            }
            if (presaleColorIndex < 0 || presaleSkuIndex < 0) {
                continue;
            }
            break;
        }
        if (presaleColorIndex >= 0 && presaleSkuIndex >= 0) {
            mView.refreshViewBySku(presaleColorIndex, presaleSkuIndex, true);
            return;
        }

        // Math.max turns a missing default (-1) into index 0. With no buyable SKU and no default
        // match, this calls refreshViewBySku(0, 0, true).
        mView.refreshViewBySku(Math.max(colorIndex, 0), Math.max(skuId, 0), true);
    }

    /**
     * Picks a SKU within one color after a color switch. The order is: a single SKU directly; then
     * the previous spec name if that SKU is purchasable; then among purchasable SKUs the cheapest
     * limit-offer one, else the cheapest deposit-presale one, else the cheapest overall. When
     * nothing is purchasable, the same preference runs over all SKUs, ignoring stock.
     */
    @Override
    public void findDefaultSkuWithColor(int colorIndex, SpuColorEntity spuColorEntity, String lastSpecName, String realmeCode, String blindNo) {
        if (mView == null) {
            return;
        }
        if (spuColorEntity == null) {
            return;
        }
        ArrayList<SkuEntity> skus = spuColorEntity.skus;
        if (skus == null || skus.size() == 0) {
            return;
        }
        if (spuColorEntity.skus.size() == 1) {
            mView.refreshViewBySku(colorIndex, 0);
            return;
        }
        if (!TextUtils.isEmpty(lastSpecName)) {
            int specIndex = -1;
            for (int i = 0; i < spuColorEntity.skus.size(); i++) {
                // spec is compared with equals, so it must be non-null on every SKU checked before
                // a match.
                if (spuColorEntity.skus.get(i).spec.equals(lastSpecName)) {
                    specIndex = i;
                    break;
                }
            }
            if (specIndex >= 0 &&
                    (spuColorEntity.skus.get(specIndex).isCanBuy() || ((!TextUtils.isEmpty(realmeCode) || (!TextUtils.isEmpty(blindNo)))
                            && spuColorEntity.skus.get(specIndex).stockStatus == 1))) {
                mView.refreshViewBySku(colorIndex, specIndex);
                return;
            }
        }

        // The variables named *ColorIndex below hold SKU indexes inside this color, not color
        // indexes.
        int cheapestColorIndex = -1;
        //最低价
        float lowestPrice = spuColorEntity.skus.get(0).price;
        int activityLimitColorIndex = -1;
        //限购活动最低价
        float activityLowestPrice = 0;
        //活动限购
        int callLimitColorIndex = -1;
        int presaleSaleColorIndex = -1;
        //预售最低价
        float presaleLowestPrice = 0;
        for (int j = 0; j < spuColorEntity.skus.size(); j++) {
            SkuEntity skuEntity = spuColorEntity.skus.get(j);
            //先查看可售
            if (skuEntity.isCanBuy() || ((!TextUtils.isEmpty(realmeCode) || (!TextUtils.isEmpty(blindNo)))
                    && skuEntity.stockStatus == 1)) {
                // Only a strictly lower price replaces the current pick, so ties keep the earlier
                // SKU. Purchasable prices 1999, 1799, 1799 pick index 1.
                if (cheapestColorIndex >= 0) {
                    if (skuEntity.price < lowestPrice) {
                        lowestPrice = skuEntity.price;
                        cheapestColorIndex = j;
                    }
                } else {
                    lowestPrice = skuEntity.price;
                    cheapestColorIndex = j;
                }
                if (skuEntity.actLimitOfferConfig != null) {
                    if (activityLimitColorIndex >= 0) {
                        if (skuEntity.price < activityLowestPrice) {
                            activityLowestPrice = skuEntity.price;
                            activityLimitColorIndex = j;
                        }
                    } else {
                        activityLowestPrice = skuEntity.price;
                        activityLimitColorIndex = j;
                    }
                }
                if (skuEntity.depositPresaleSkuConfig != null) {
                    if (presaleSaleColorIndex >= 0) {
                        if (skuEntity.price < presaleLowestPrice) {
                            presaleLowestPrice = skuEntity.price;
                            presaleSaleColorIndex = j;
                        }
                    } else {
                        presaleLowestPrice = skuEntity.price;
                        presaleSaleColorIndex = j;
                    }
                }
            }
        }

        // Limit offers outrank lower prices. With purchasable SKUs at 1999 (limit offer) and 1499
        // (plain), index 0 at 1999 is chosen.
        if (activityLimitColorIndex >= 0) {
            //查看活动优惠定价
            mView.refreshViewBySku(colorIndex, activityLimitColorIndex);
            return;
        }
        if (presaleSaleColorIndex >= 0) {
            //查看预售定价
            mView.refreshViewBySku(colorIndex, presaleSaleColorIndex);
            return;
        }
        if (cheapestColorIndex >= 0) {
            mView.refreshViewBySku(colorIndex, cheapestColorIndex);
            return;
        }
        /**
         * 没有可售时在全部sku中查找
         */
        callLimitColorIndex = -1;
        // Fallback when nothing is purchasable: SKU 0 is the starting cheapest candidate.
        // lowestPrice still holds SKU 0's price because the first pass never found a purchasable
        // SKU.
        activityLowestPrice = spuColorEntity.skus.get(0).price;
        cheapestColorIndex = 0;
        presaleSaleColorIndex = -1;
        presaleLowestPrice = 0;
        for (int i = 1; i < spuColorEntity.skus.size(); i++) {
            SkuEntity skuEntity = spuColorEntity.skus.get(i);
            if (skuEntity.price < lowestPrice) {
                lowestPrice = skuEntity.price;
                cheapestColorIndex = i;
            }
            //限购活动最低价
            if (skuEntity.actLimitOfferConfig != null) {
                // In the fallback, the first limit-offer SKU after index 0 is always taken, and
                // later ones replace it only when cheaper. Deposit presale is handled the same way
                // below.
                if (callLimitColorIndex < 0 || skuEntity.price < activityLowestPrice) {
                    activityLowestPrice = skuEntity.price;
                    callLimitColorIndex = i;
                }
            }
            if (skuEntity.depositPresaleSkuConfig != null) {
                if (presaleSaleColorIndex < 0 || skuEntity.price < presaleLowestPrice) {
                    presaleLowestPrice = skuEntity.price;
                    presaleSaleColorIndex = i;
                }
            }
        }
        if (callLimitColorIndex >= 0) {
            //查看活动优惠定价
            mView.refreshViewBySku(colorIndex, callLimitColorIndex);
            return;
        }
        if (presaleSaleColorIndex >= 0) {
            //查看预售定价
            mView.refreshViewBySku(colorIndex, presaleSaleColorIndex);
            return;
        }
        // With no limit offer or presale among the remaining SKUs, the overall cheapest index is
        // shown. For prices 2999, 2499, 2799 that is index 1.
        mView.refreshViewBySku(colorIndex, cheapestColorIndex);
    }

    /**
     * Claims several coupons in one request by configCode. On success each passed entity is marked
     * gained and its gainedNum incremented, which is what later buy calls check to avoid claiming
     * again. showResult is only forwarded to the view.
     */
    @Override
    public void gainBatchCoupon(boolean showResult, List<ProductCouponEntity> couponEntities) {
        if (mView == null) {
            return;
        }
        // A null or empty list is reported as a failed claim without sending a request.
        if (couponEntities == null || couponEntities.isEmpty()) {
            mView.refreshGainCouponResult(false, "unknown error", showResult);
            return;
        }
        List<String> configCodeList = new ArrayList<>();
        for (ProductCouponEntity couponEntity : couponEntities) {
            configCodeList.add(couponEntity.configCode);
        }
        ((ProductDetailContract.DataSource) mDataSource).gainBatchCoupon(configCodeList, new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onSuccess(StoreResponseEntity responseEntity) {
                if (mView == null) {
                    return;
                }
                for (ProductCouponEntity couponEntity : couponEntities) {
                    couponEntity.isGained = true;
                    couponEntity.gainedNum++;
                }
                mView.refreshGainCouponResult(true, "", showResult);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.refreshGainCouponResult(false, msg, showResult);
            }
        });
    }

    /**
     * Single-coupon version. It needs a non-empty configCode and updates the same two fields on
     * success, so one entity reports gainedNum one higher after each successful claim.
     */
    @Override
    public void gainCoupon(boolean showResult, ProductCouponEntity couponEntity) {
        if (mView == null) {
            return;
        }
        if (couponEntity == null || TextUtils.isEmpty(couponEntity.configCode)) {
            mView.refreshGainCouponResult(false, "unknown error", showResult);
            return;
        }
        ((ProductDetailContract.DataSource) mDataSource).gainCoupon(couponEntity, new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onSuccess(StoreResponseEntity responseEntity) {
                if (mView == null) {
                    return;
                }
                couponEntity.isGained = true;
                couponEntity.gainedNum++;
                mView.refreshGainCouponResult(true, "", showResult);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.refreshGainCouponResult(false, msg, showResult);
            }
        });
    }

    @Override
    public void getBestInstallmentInterestFreeInfo(String skuId, float price) {
        if (mView == null) {
            return;
        }
        // Installment info exists only for China and India, and needs a SKU id and a positive
        // price. Every other case clears the view.
        if (!RegionHelper.get().isChina() && !RegionHelper.get().isIndia()) {
            mView.refreshBestInstallmentInterestFreeInfo(null);
            return;
        }
        if (TextUtils.isEmpty(skuId) || price <= 0) {
            mView.refreshBestInstallmentInterestFreeInfo(null);
            return;
        }
        // The data source takes a list of ids, but exactly one is sent here.
        ArrayList<String> ids = new ArrayList<>();
        ids.add(skuId);
        ((ProductDetailContract.DataSource) mDataSource).getBestInstallmentInterestFreeInfo(ids, price,
                new ResultCallback<ProductBestInstallmentInterestFreeEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (mView != null) {
                            mView.refreshBestInstallmentInterestFreeInfo(null);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        if (mView != null) {
                            mView.refreshBestInstallmentInterestFreeInfo(null);
                        }
                    }

                    @Override
                    public void onSuccess(ProductBestInstallmentInterestFreeEntity productBestInstallmentInterestFreeEntity) {
                        if (mView == null) {
                            return;
                        }
                        // A maxFreeInterestPeriod of 0 or less counts as no offer and clears the
                        // view.
                        if (productBestInstallmentInterestFreeEntity == null || productBestInstallmentInterestFreeEntity.maxFreeInterestPeriod <= 0) {
                            mView.refreshBestInstallmentInterestFreeInfo(null);
                        } else {
                            mView.refreshBestInstallmentInterestFreeInfo(productBestInstallmentInterestFreeEntity);
                        }
                    }
                });
    }

    /**
     * The task entry is shown only when the reply has a non-empty actCode. Start, failure and
     * empty replies all hide it, and missing ids send no request.
     */
    @Override
    public void getBrowseTaskInfo(String spuId, String taskActCode) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(spuId) || TextUtils.isEmpty(taskActCode)) {
            return;
        }
        mDataSource.getBrowseTaskInfo(spuId, taskActCode, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                mView.refreshBrowseTaskView(false);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.refreshBrowseTaskView(false);
            }

            @Override
            public void onSuccess(StoreResponseEntity responseEntity) {
                if (mView == null) {
                    return;
                }
                if (responseEntity == null || TextUtils.isEmpty(responseEntity.getStringData())) {
                    mView.refreshBrowseTaskView(false);
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(responseEntity.getStringData());
                String actCode = jsonObject.getString("actCode");
                mView.refreshBrowseTaskView(!TextUtils.isEmpty(actCode));
            }
        });
    }

    @Override
    public void getCartListTotalCount() {
        if (mView == null) {
            return;
        }
        // Skipped for type 12. The reply is a bare integer string, for example "3", parsed with
        // Integer.valueOf. Failures and empty replies leave the badge unchanged.
        if (mPurchaseType == 12) {
            return;
        }
        mCartDataSource.getCartCount(new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);

            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    return;
                }
                int count = Integer.valueOf(data.getStringData());
                mView.refreshCartTotalCountView(count);
            }
        });
    }

    @Override
    public void getCoupons(String spuId, String skuId) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(spuId) || TextUtils.isEmpty(skuId)) {
            return;
        }
        ((ProductDetailContract.DataSource) mDataSource).getCoupons(spuId, skuId, new ResultCallback<StoreResponseEntity>() {
            // onStart shows an empty loaded state (true, null). An empty parsed list reuses
            // onStart to show the same state, a failure reports false, and a missing payload shows
            // the page error view instead.
            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                mView.refreshCoupons(true, null);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.refreshCoupons(false, null);
            }

            @Override
            public void onSuccess(StoreResponseEntity responseEntity) {
                if (mView == null) {
                    return;
                }
                if (responseEntity == null || TextUtils.isEmpty(responseEntity.getStringData())) {
                    mView.showErrorView("unknown error");
                    return;
                }
                List<ProductCouponEntity> couponEntities = JsonUtil2.fromJsonArray(responseEntity.getStringData(), ProductCouponEntity.class);
                if (couponEntities == null || couponEntities.size() == 0) {
                    onStart();
                    return;
                }
                mView.refreshCoupons(true, couponEntities);
            }
        });
    }

    @Override
    public void getCrowdfundingSupportList(String actCode) {
        if (mView == null) {
            return;
        }
        // The support list is loaded only on type 12 screens and only with an act code.
        if (mPurchaseType != 12) {
            return;
        }
        if (TextUtils.isEmpty(actCode)) {
            return;
        }
        ((ProductDetailContract.DataSource) mDataSource).getCrowdfundingSupportList(actCode, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                mView.refreshCrowdfundingSupportList(true, null);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.refreshCrowdfundingSupportList(false, null);
            }

            @Override
            public void onSuccess(StoreResponseEntity responseEntity) {
                if (mView == null) {
                    return;
                }
                if (responseEntity == null || TextUtils.isEmpty(responseEntity.getStringData())) {
                    onStart();
                    return;
                }
                List<ProductDetailCrowdfundingSupportEntity> entities =
                        JsonUtil2.fromJsonArray(responseEntity.getStringData(), ProductDetailCrowdfundingSupportEntity.class);
                if (entities == null || entities.size() == 0) {
                    onStart();
                    return;
                }
                mView.refreshCrowdfundingSupportList(true, entities);
            }
        });
    }

    @Override
    public void getDHExchangeInfo() {
        // China only, and this check runs even before the view check. Start and failure both clear
        // the info, so the view holds null until a reply arrives.
        if (!RegionHelper.get().isChina()) {
            // 仅支持中国版本
            return;
        }
        if (mView == null) {
            return;
        }
        ((ProductDetailContract.DataSource) mDataSource).getDHExchangeInfo(new ResultCallback<DHExchangeInfoEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                mView.refreshDHExchangeInfoEntity(null);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.refreshDHExchangeInfoEntity(null);
            }

            @Override
            public void onSuccess(DHExchangeInfoEntity responseEntity) {
                if (mView == null) {
                    return;
                }
                mView.refreshDHExchangeInfoEntity(responseEntity);
            }
        });
    }

    /**
     * Builds, but does not send, a one-unit order payload for the exchange flow. purchaseType is 3
     * when a code is given, else 4 for full presale, else 1. Coupons are claimed only when the
     * SKU's exchange promotion allows them. Returns null when there is no view or no SKU.
     */
    @Override
    public DetailsOrderPostEntity getOrderPostEntityWithExchange(int purchaseType,
                                                                 SkuEntity skuEntity, Map<String, String> skuPackageNoMap,
                                                                 Map<String, String> skuProtectionMap, String realmeCode) {
        if (mView == null) {
            return null;
        }
        if (skuEntity == null) {
            return null;
        }
        if (purchaseType == 1 && skuEntity.isHaveBestCouponList()) {
            List<ProductCouponEntity> unGainedCouponEntities = new ArrayList<>();
            for (ProductCouponEntity couponEntity : skuEntity.bestCouponRspDto.couponItemRspDtoList) {
                if (!couponEntity.isGained && couponEntity.gainedNum < couponEntity.maxGainNum) {
                    unGainedCouponEntities.add(couponEntity);
                }
            }
            boolean isPromotionSupportCoupon = skuEntity.exchangeConfig != null && skuEntity.exchangeConfig.isSupportUseCoupon();
            if (!unGainedCouponEntities.isEmpty() && isPromotionSupportCoupon) {
                gainBatchCoupon(true, unGainedCouponEntities);
            }
        }
        DetailsOrderPostEntity orderPostEntity = new DetailsOrderPostEntity();
        orderPostEntity.realmeCode = realmeCode;
        orderPostEntity.skuList = new ArrayList<>();
        if (!TextUtils.isEmpty(realmeCode)) {
            orderPostEntity.purchaseType = 3;
        } else {
            if (skuEntity.isFullPresale) {
                orderPostEntity.purchaseType = 4;
            } else {
                orderPostEntity.purchaseType = 1;
            }
        }
        DetailsOrderPostSkuEntity postSkuEntity = new DetailsOrderPostSkuEntity();
        postSkuEntity.skuId = skuEntity.skuId;
        postSkuEntity.price = skuEntity.price;
        postSkuEntity.count = 1;
        List<SkuGiftEntity> gifts = skuEntity.gifts;
        if (gifts != null && gifts.size() > 0) {
            Map<String, String> skuGiftNoMap = new HashMap<>();
            for (SkuGiftEntity giftEntity : skuEntity.gifts) {
                skuGiftNoMap.put(giftEntity.giftSkuId, giftEntity.giftNo);
            }
            postSkuEntity.skuGiftNoMap = skuGiftNoMap;
        }
        if (skuPackageNoMap != null && skuPackageNoMap.size() > 0) {
            postSkuEntity.skuPackageNoMap = skuPackageNoMap;
        }

        // As in buy, an active limit offer (actStatus 1) attaches its code; full presale adds the
        // full-book code below.
        if (skuEntity.actLimitOfferConfig != null && skuEntity.actLimitOfferConfig.actStatus == 1) {
            postSkuEntity.limitOfferCode = skuEntity.actLimitOfferConfig.actCode;
            postSkuEntity.price = skuEntity.price;
        }
        if (skuEntity.isFullPresale) {
            if (skuEntity.fullBookConfig != null) {
                postSkuEntity.fullBookCode = skuEntity.fullBookConfig.actCode;
            }
        }

        if (skuProtectionMap != null && skuProtectionMap.size() > 0) {
            postSkuEntity.skuProtectionNoMap = skuProtectionMap;
        }
        orderPostEntity.skuList.add(postSkuEntity);
        return orderPostEntity;
    }

    /**
     * The reply is a JSON envelope whose data field holds the evaluation array as a string, so it
     * is parsed twice. An empty result at any level shows the empty state through onStart.
     */
    @Override
    public void getProductEvaluation(String spuId) {
        if (mView == null) {
            return;
        }

        ((ProductDetailContract.DataSource) mDataSource).getProductEvaluation(spuId, new ResultCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                mView.refreshProductEvaluation(null);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.refreshProductEvaluation(null);
            }

            @Override
            public void onSuccess(String responseDataStr) {
                if (mView == null) {
                    return;
                }
                if (TextUtils.isEmpty(responseDataStr)) {
                    onStart();
                    return;
                }
                CommunityResponseListEntity communityResponseEntity = JsonUtil2.fromJson(responseDataStr, CommunityResponseListEntity.class);
                if (communityResponseEntity == null || TextUtils.isEmpty(communityResponseEntity.data)) {
                    onStart();
                    return;
                }
                List<ProductEvaluationEntity> evaluationEntities = JsonUtil2.fromJsonArray(communityResponseEntity.data, ProductEvaluationEntity.class);
                if (evaluationEntities == null || evaluationEntities.size() == 0) {
                    onStart();
                    return;
                }
                mView.refreshProductEvaluation(evaluationEntities);
            }
        });
    }

    @Override
    public void getProductOfferMore(String skuId, float baseSkuPrice) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(skuId)) {
            return;
        }
        ((ProductDetailContract.DataSource) mDataSource).getProductOfferMore(skuId, baseSkuPrice, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity responseEntity) {
                if (mView == null) {
                    return;
                }
                if (responseEntity == null || TextUtils.isEmpty(responseEntity.getStringData())) {
                    return;
                }
                ProductOfferMoreEntity productOfferMoreEntity = JsonUtil2.fromJson(responseEntity.getStringData(), ProductOfferMoreEntity.class);
                mView.refreshProductMoreOffers(productOfferMoreEntity);
            }
        });
    }

    /**
     * Loads overview sections (the first list) and spec sections (the second) for the SPU, scoped
     * to the SKU when there is one. On success it moves advertising images out of the overview
     * into a banner, folds a long overview behind a fold entry when the settings ask for it,
     * pushes both lists to the view, and then loads the questionnaire.
     */
    @Override
    public void getProductStationAndSpecs(String spuId, SkuEntity skuEntity) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(spuId)) {
            mView.showErrorView("unknown error");
            return;
        }
        ((ProductDetailContract.DataSource) mDataSource).getProductStationAndSpecs(spuId, skuEntity == null ? "" : skuEntity.skuId,
                new ResultCallback<TupleTwo<List<ProductDetailSectionEntity>, List<ProductDetailSectionEntity>>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (mView == null) {
                            return;
                        }
                        mView.refreshStationAndSpecs(null, null);
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        if (mView == null) {
                            return;
                        }
                        mView.refreshStationAndSpecs(null, null);
                    }

                    @Override
                    public void onSuccess(TupleTwo<List<ProductDetailSectionEntity>, List<ProductDetailSectionEntity>> response) {
                        if (mView == null || response == null) {
                            return;
                        }
                        int size = (response.getFirst() == null ? 0 : response.getFirst().size());
                        if (size > 0) {
                            ProductDetailSectionEntity entity = response.getFirst().get(0);
                            // When the SKU shows activity rules, the leading title section becomes
                            // a link: redirectType "1" pointing at the rules URL, with the rules
                            // text as its label.
                            if (entity instanceof ProductDetailSectionTitleEntity) {
                                if (skuEntity != null && skuEntity.isShowActRules) {
                                    entity.redirectType = "1";
                                    entity.resource = skuEntity.actRulesUrl;
                                    ((ProductDetailSectionTitleEntity) entity).jumpText = skuEntity.actRulesText;
                                }
                            }

                            List<ProductDetailSectionImageEntity> advertiseList = new ArrayList<>();
                            List<ProductDetailSectionEntity> overviewList = response.getFirst();
                            // Iterator.remove takes advertising images out of the overview list in
                            // place, so they appear only in the banner. Type 18 screens get a null
                            // banner instead.
                            Iterator<ProductDetailSectionEntity> iterator = overviewList.iterator();
                            while (iterator.hasNext()) {
                                ProductDetailSectionEntity itemEntity = iterator.next();
                                if (itemEntity == null || !(itemEntity instanceof ProductDetailSectionImageEntity)) {
                                    continue;
                                }
                                if (((ProductDetailSectionImageEntity) itemEntity).isAdvertise) {
                                    advertiseList.add((ProductDetailSectionImageEntity) itemEntity);
                                    iterator.remove();
                                }
                            }
                            if (mPurchaseType != 18) {
                                mView.refreshSpuAdBanner(advertiseList);
                            } else {
                                mView.refreshSpuAdBanner(null);
                            }

                        } else {
                            mView.refreshSpuAdBanner(null);
                        }
                        /**
                         * 概述展开
                         */
                        boolean isOverviewFold = FormatUtil.mainSetting != null && FormatUtil.mainSetting.overviewFold != null;
                        if (isOverviewFold && FormatUtil.mainSetting.overviewFold.isFold) {
                            isOverviewFold = true;
                        } else {
                            isOverviewFold = false;
                        }
                        int overviewFoldNum = isOverviewFold ? FormatUtil.mainSetting.overviewFold.foldNum : 0;
                        /**
                         * 概述item总数 = 具体概述Item + 标题
                         */
                        boolean isFold = (response.getFirst().size() - 1) > overviewFoldNum && overviewFoldNum > 0;
                        // 是否需要判断标准版本
                        boolean isNeedCheckStandered = false;
                        // 对比规格 + 参数
                        if ((response.getSecond().size() > 1 && response.getSecond().get(1) instanceof ProductDetailSectionCompareSpecsEntity)) {
                            isNeedCheckStandered = true;
                        }
                        if (isOverviewFold && FormatUtil.mainSetting.overviewFold.isSubItemNotFold && !isNeedCheckStandered) {
                            isFold = false;
                        }
                        if (isOverviewFold && isFold) {
                            ProductDetailOverviewFoldSectionEntity overviewFoldSectionEntity = new ProductDetailOverviewFoldSectionEntity();
                            overviewFoldSectionEntity.viewType = 6;
                            overviewFoldSectionEntity.foldNum = overviewFoldNum;
                            // With 8 entries and foldNum 3, entries 0 to 3 stay visible, entries 4
                            // to 7 go into foldOverviewList, and the fold entry is inserted at
                            // index 4. Both sublists are views of the reply's list.
                            overviewFoldSectionEntity.foldOverviewList = response.getFirst().subList(overviewFoldNum + 1, response.getFirst().size());

                            List<ProductDetailSectionEntity> mOverviewList = response.getFirst().subList(0, overviewFoldNum + 1);
                            // The last visible entry must be a ProductDetailSectionImageEntity, or
                            // this cast throws. isGradient is set on the same object that the
                            // reply's list also holds.
                            ProductDetailSectionImageEntity imageEntity = (ProductDetailSectionImageEntity) mOverviewList.get(mOverviewList.size() -1);
                            imageEntity.isGradient = true;
                            mOverviewList.set(mOverviewList.size() -1, imageEntity);

                            overviewFoldSectionEntity.insertIndex = overviewFoldNum + 1;
                            overviewFoldSectionEntity.foldLastImageEntity = imageEntity;
                            List<ProductDetailSectionEntity> foldOverviewEntityList = new ArrayList<>(mOverviewList);
                            foldOverviewEntityList.add(overviewFoldSectionEntity);
                            mView.refreshStationAndSpecs(foldOverviewEntityList, response.getSecond());
                        } else {
                            mView.refreshStationAndSpecs(response.getFirst(), response.getSecond());
                        }

                        // The questionnaire is loaded after the sections have been pushed to the
                        // view.
                        getQuestionnaire();
                    }
                });
    }

    @Override
    public void getQuestionnaire() {
        if (mView == null) {
            return;
        }
        // The questionnaire stays hidden for 30 days after the click time stored under this
        // preference key: 30 * 24 * 60 * 60 * 1000 = 2,592,000,000 ms.
        long lastClickTime = PreferenceHelper.getInstance().getLong("store_questionnaire_click_time");
        // 点击后隔一段时间再出现（30天）
        long interval = 30 * 24 * 60 * 60 * 1000L;
        if (System.currentTimeMillis() - lastClickTime < interval) {
            return;
        }
        // A questionnaire already fetched is cached and sent again without a request, wrapped in a
        // new list each time.
        if (mQuestionnaireEntity != null) {
            List<ProductDetailSectionEntity> productDetailSectionEntities = new ArrayList<>(2);
            productDetailSectionEntities.add(mQuestionnaireEntity);
            mView.refreshQuestionnaire(productDetailSectionEntities);
            return;
        }
        ((ProductDetailContract.DataSource) mDataSource).getQuestionnaire(new ResultCallback<ProductDetailSectionQuestionnaireEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                mView.refreshQuestionnaire(null);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.refreshQuestionnaire(null);
            }

            @Override
            public void onSuccess(ProductDetailSectionQuestionnaireEntity entity) {
                if (mView == null) {
                    return;
                }
                // Hidden on type 18 screens, or when the server marks it not displayed or gives no
                // URL. viewType 4 is set before the entity is cached.
                if (entity == null || !entity.isDisplay || TextUtils.isEmpty(entity.questionnaireUrl) || mPurchaseType == 18) {
                    mView.refreshQuestionnaire(null);
                    return;
                }
                List<ProductDetailSectionEntity> productDetailSectionEntities = new ArrayList<>(2);
                entity.viewType = 4;
                mQuestionnaireEntity = entity;
                productDetailSectionEntities.add(entity);
                mView.refreshQuestionnaire(productDetailSectionEntities);
            }
        });
    }

    @Override
    public void getRankingInfo(String spId) {
        if (mView == null) {
            return;
        }
        ((ProductDetailContract.DataSource) mDataSource).getRankingInfo(spId, new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.refreshProductRankingView(null);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity responseEntity) {
                if (mView == null) {
                    return;
                }
                if (responseEntity == null || TextUtils.isEmpty(responseEntity.getStringData())) {
                    mView.refreshProductRankingView(null);
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(responseEntity.getStringData());
                // The reply is a JSON object keyed by the SPU id; the array under that key becomes
                // the ranking list.
                List<ProductRankingEntity> rankingEntities = JsonUtil2.fromJsonArray(jsonObject.getString(spId), ProductRankingEntity.class);
                mView.refreshProductRankingView(rankingEntities);
            }
        });
    }

    @Override
    public void getRecommends(String spuId) {
        if (mView == null) {
            return;
        }
        ((ProductDetailContract.DataSource) mDataSource).getRecommends(2, spuId, new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                mView.refreshRecommends(null);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.refreshRecommends(null);
            }

            @Override
            public void onSuccess(StoreResponseEntity responseEntity) {
                if (mView == null) {
                    return;
                }
                // An empty payload or empty list reuses onStart, so the view shows no
                // recommendations, as it does on failure.
                if (responseEntity == null || TextUtils.isEmpty(responseEntity.getStringData())) {
                    onStart();
                    return;
                }
                List<RecommendEntity> recommendEntities = JsonUtil2.fromJsonArray(responseEntity.getStringData(), RecommendEntity.class);
                if (recommendEntities == null || recommendEntities.size() == 0) {
                    onStart();
                    return;
                }
                mView.refreshRecommends(recommendEntities);
            }
        });
    }

    /**
     * Main page load. It remembers spId and taskActCode, then requests the SPU and crowdfunding
     * detail. Without waiting for that reply, non-type-12 screens also start Q&A and evaluations,
     * plus exchange info, recommendations and rankings unless the type is 18.
     */
    @Override
    public void getSpuColorEntities(int purchaseType, String spId, String colorId, String pinCode, String realmeCode, String blindNo, String actCode, String scoId, String taskActCode) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(spId)) {
            mView.showErrorView("unknown error");
            return;
        }
        mSpuId = spId;
        mBrowseTaskActCode = taskActCode;
        ((ProductDetailContract.DataSource) mDataSource).getSpuColorEntities(purchaseType, spId, colorId, pinCode,
                realmeCode, blindNo, actCode, new ResultCallback<TupleTwo<SpuEntity, ProductDetailCrowdfundingEntity>>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (mView != null) {
                            mView.showEmptyView();
                        }
                    }

                    @Override
                    public void onFailureWithCode(String msg, int code) {
                        super.onFailureWithCode(msg, code);
                        if (mView == null) {
                            return;
                        }
                        // Code 610040 gets its own stock view; every other failure uses the
                        // generic error view.
                        if (code == 610040) {
                            mView.showProductStokeView(msg);
                        } else {
                            mView.showErrorView(msg);
                        }
                    }

                    @Override
                    public void onSuccess(TupleTwo<SpuEntity, ProductDetailCrowdfundingEntity> response) {
                        if (mView == null) {
                            return;
                        }
                        if (response == null || response.getFirst() == null) {
                            onStart();
                            return;
                        }

                        //spu
                        mSpuEntity.colors.clear();
                        mSpuEntity.colors.addAll(response.getFirst().colors);
                        mSpuEntity.reviewsScoreEntity = response.getFirst().reviewsScoreEntity;
                        mSpuEntity.reviewsEntities = response.getFirst().reviewsEntities;
                        mSpuEntity.albumReviewsEntities = response.getFirst().albumReviewsEntities;
                        mView.showSuccessView();
                        mView.refreshSpuData(mSpuEntity, response.getSecond());
                        mView.refreshReviewsScore(mSpuEntity.reviewsScoreEntity);
                        mView.refreshReviews(mSpuEntity.reviewsEntities);

                        // Type 12 loads the support list. Other types, except 11 and 18, load
                        // coupons for the first SKU of the first color, before the default SKU is
                        // chosen.
                        if (purchaseType == 12) {
                            getCrowdfundingSupportList(actCode);
                        } else {
                            List<SkuEntity> skus = mSpuEntity.colors.get(0).skus;
                            if (skus != null && skus.size() > 0) {
                                if (purchaseType != 11 && purchaseType != 18) {
                                    getCoupons(spId, skus.get(0).skuId);
                                }
                            }
                        }
                        // Runs after refreshSpuData, so the chosen indexes refer to data the view
                        // already holds.
                        findDefaultSku(purchaseType, realmeCode, blindNo, scoId);
                        getBrowseTaskInfo(spId, taskActCode);
                    }
                });
        if (purchaseType != 12) {
            getSpuQA(spId);
            getProductEvaluation(spId);
            if (purchaseType != 18) {
                getDHExchangeInfo();
                getRecommends(spId);
                getRankingInfo(spId);
            }
        }
    }

    /**
     * Refreshes live SKU state for one color and picks a SKU in it again. The reply's first
     * element is JSON keyed by colorId, then skuId. Each matching SKU in
     * mSpuEntity.colors[position] is updated field by field from the parsed SkuEntity; SKUs or
     * colors missing from the JSON keep their old values.
     */
    @Override
    public void getSpuColorEntitiesWithColor(int type, String spId, String colorId, String pinCode, String realmeCode, String blindNo, String actCode,
                                             int position, String lastSpecName) {
        if (mView == null) {
            return;
        }
        mView.showLoadingView();
        ((ProductDetailContract.DataSource) mDataSource).getSpuColorEntitiesWithColor(type, spId, colorId, pinCode,
                realmeCode, blindNo, actCode, new ResultCallback<TupleTwo<String, ProductDetailCrowdfundingEntity>>() {

                    @Override
                    public void onSuccess(TupleTwo<String, ProductDetailCrowdfundingEntity> response) {
                        if (mView == null) {
                            return;
                        }
                        if (response == null || TextUtils.isEmpty(response.getFirst())) {
                            mView.showErrorView("unknown error");
                            return;
                        }
                        // The color list must already be loaded by getSpuColorEntities, and
                        // position must index into it.
                        if (mSpuEntity.colors == null || mSpuEntity.colors.size() == 0) {
                            mView.showErrorView("unknown error");
                            return;
                        } else {
                            JSONObject jsonObject = JSON.parseObject(response.getFirst());
                            SpuColorEntity spuColorEntity = mSpuEntity.colors.get(position);
                            if (jsonObject.containsKey(spuColorEntity.colorId)) {
                                if (spuColorEntity.skus != null && spuColorEntity.skus.size() > 0) {
                                    for (int i = 0; i < spuColorEntity.skus.size(); i++) {
                                        SkuEntity skuEntity = spuColorEntity.skus.get(i);
                                        JSONObject colorJsonObject = jsonObject.getJSONObject(spuColorEntity.colorId);
                                        if (colorJsonObject.containsKey(skuEntity.skuId)) {
                                            SkuEntity skuEntityNew = JsonUtil2.fromJson(colorJsonObject.getString(skuEntity.skuId), SkuEntity.class);
                                            if (skuEntityNew == null) {
                                                continue;
                                            }
                                            skuEntity.isNewReserve = skuEntityNew.isNewReserve;
                                            skuEntity.isShowReserve = skuEntityNew.isShowReserve;
                                            skuEntity.reserveCount = skuEntityNew.reserveCount;
                                            skuEntity.isPricePendingDisplay = skuEntityNew.isPricePendingDisplay;
                                            skuEntity.newBookingShowContent = skuEntityNew.newBookingShowContent;
                                            skuEntity.newBookingSkuBackgroundUrl = skuEntityNew.newBookingSkuBackgroundUrl;

                                            skuEntity.isReserve = skuEntityNew.isReserve;
                                            skuEntity.shelfStatus = skuEntityNew.shelfStatus;
                                            skuEntity.saleStatus = skuEntityNew.saleStatus;
                                            skuEntity.stockStatus = skuEntityNew.stockStatus;
                                            skuEntity.serverNowTime = skuEntityNew.serverNowTime;
                                            // Each merged SKU also resets the shared server clock,
                                            // so the last SKU merged decides its value.
                                            ServerTimeSync.getInstance().setServerTime(skuEntityNew.serverNowTime);
                                            // Sale start and first sale times are moved 1000 ms
                                            // earlier, so 50,000 becomes 49,000.
                                            skuEntity.saleStartTime = skuEntityNew.saleStartTime - 1000;
                                            skuEntity.countdownWithin = skuEntityNew.countdownWithin;
                                            skuEntity.firstSaleTime = skuEntityNew.firstSaleTime - 1000;
                                            skuEntity.liveConfigDetail = skuEntityNew.liveConfigDetail;
                                            skuEntity.showMemberSaleMsg = skuEntityNew.showMemberSaleMsg;
                                            skuEntity.memberSaleStartTime = skuEntityNew.memberSaleStartTime;
                                            skuEntity.memberSaleEndTime = skuEntityNew.memberSaleEndTime;
                                            skuEntity.redEnvelopeConfigDetail = skuEntityNew.redEnvelopeConfigDetail;
                                            skuEntity.productComboConfigList = skuEntityNew.productComboConfigList;
                                            skuEntity.benefitPackageConfig = skuEntityNew.benefitPackageConfig;
                                            skuEntity.saleBannerContent = skuEntityNew.saleBannerContent;
                                            skuEntity.productIntegralExpansionDto = skuEntityNew.productIntegralExpansionDto;
                                            skuEntity.priceReduction = skuEntityNew.priceReduction;
                                            skuEntity.noStockDisplayType = skuEntityNew.noStockDisplayType;
                                            // Type 12 SKUs drop gifts, packages, protections,
                                            // exchange and spec extras, clear mrpPrice, and keep
                                            // only the origin and current price.
                                            if (type == 12) {
                                                skuEntity.isCrowdfunding = true;
                                                skuEntity.mrpPrice = 0;
                                                skuEntity.originPrice = skuEntityNew.originPrice;
                                                skuEntity.nowPrice = skuEntityNew.nowPrice;
                                                skuEntity.productDesc = null;
                                                skuEntity.productSupport = null;
                                                skuEntity.labelName = null;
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
                                                skuEntity.gifts = skuEntityNew.gifts;
                                                skuEntity.fittingDetail = skuEntityNew.fittingDetail;
                                                skuEntity.productPackages = skuEntityNew.productPackages;
                                                skuEntity.protectionGroups = skuEntityNew.protectionGroups;
                                                skuEntity.exchangeConfig = skuEntityNew.exchangeConfig;
                                                skuEntity.isShowExchange = skuEntityNew.isShowExchange;
                                                skuEntity.actLimitOfferConfig = skuEntityNew.actLimitOfferConfig;
                                                skuEntity.depositPresaleSkuConfig = skuEntityNew.depositPresaleSkuConfig;
                                                skuEntity.preSaleHintConfig = skuEntityNew.preSaleHintConfig;
                                                skuEntity.fullBookConfig = skuEntityNew.fullBookConfig;
                                                skuEntity.fullBookHintConfig = skuEntityNew.fullBookHintConfig;
                                                skuEntity.useCouponPrice = skuEntityNew.useCouponPrice;
                                                skuEntity.bestActPrizeDetail = skuEntityNew.bestActPrizeDetail;
                                                skuEntity.bestCouponRspDto = skuEntityNew.bestCouponRspDto;
                                                skuEntity.subsidyDetailDto = skuEntityNew.subsidyDetailDto;
                                                // This edits the hint config object that was just
                                                // assigned to skuEntity.fullBookHintConfig, so the
                                                // original price appears through the SKU as well.
                                                if (skuEntityNew.fullBookHintConfig != null && skuEntityNew.isShowFullPresaleHintTime()) {
                                                    skuEntityNew.fullBookHintConfig.originPrice = skuEntityNew.originPrice;
                                                }
                                                // A full-book act code turns the SKU into a full
                                                // presale priced at presalePrice.
                                                if (skuEntityNew.fullBookConfig != null && !TextUtils.isEmpty(skuEntityNew.fullBookConfig.actCode)) {
                                                    skuEntity.isFullPresale = true;
                                                    skuEntity.price = skuEntityNew.fullBookConfig.presalePrice;
                                                    skuEntity.originPrice = skuEntityNew.originPrice;
                                                }
                                                skuEntity.integralConfigItemConfig = skuEntityNew.integralConfigItemConfig;
                                                skuEntity.inviteItemConfig = skuEntityNew.inviteItemConfig;
                                                // Outside China, combination protection groups are
                                                // removed from the list that skuEntity now holds.
                                                if (!RegionHelper.get().isChina()) {
                                                    if (skuEntity.protectionGroups != null && skuEntity.protectionGroups.size() > 0) {
                                                        Iterator<SkuProtectionGroupEntity> it = skuEntity.protectionGroups.listIterator();
                                                        while (it.hasNext()) {
                                                            SkuProtectionGroupEntity temp = it.next();
                                                            if (temp.isCombination) {
                                                                it.remove();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        mView.showSuccessView();
                        mView.refreshSpuData(mSpuEntity, response.getSecond());
                        // The SKU is picked again after a failure too, using whatever state the
                        // SKUs already had.
                        findDefaultSkuWithColor(position, mSpuEntity.colors.get(position), lastSpecName, realmeCode, blindNo);
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        if (mView != null) {
                            mView.showErrorView(msg);
                            findDefaultSkuWithColor(position, mSpuEntity.colors.get(position), lastSpecName, realmeCode, blindNo);
                        }
                    }
                });
    }

    @Override
    public void getSpuQA(String spuId) {
        if (mView == null) {
            return;
        }
        ((ProductDetailContract.DataSource) mDataSource).getSpuQA(spuId, new ResultCallback<ProductDetailQAOuterEntity>() {
            @Override
            public void onSuccess(ProductDetailQAOuterEntity productSpuQaDetailEntity) {
                // A null reply leaves the Q&A section as it was; otherwise the total count and the
                // question list go to the view together.
                if (mView == null || productSpuQaDetailEntity == null) {
                    return;
                }
                mView.refreshQA(productSpuQaDetailEntity.questionTotalNum,
                        productSpuQaDetailEntity.questionRspDtos);
            }
        });
    }

    @Override
    public void getUserInfo() {
        if (mView == null) {
            return;
        }
        // Skipped for type 12. availableIntegral becomes the session's coin balance, and an empty
        // data field changes nothing.
        if (mPurchaseType == 12) {
            return;
        }
        mDataSource.getUserInfo(new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onSuccess(StoreResponseEntity responseEntity) {
                if (mView == null) {
                    return;
                }
                if (responseEntity == null || TextUtils.isEmpty(responseEntity.data)) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(responseEntity.data);
                StoreUserSession.getInstance().setCoins(jsonObject.getIntValue("availableIntegral"));
            }
        });
    }

    /**
     * 初始化数据层
     */
    @Override
    protected void initModel() {
        // Creates the product, cart and reviews data sources that the request methods use.
        super.initModel();
        mDataSource = new ProductDetailsDataSource();
        mCartDataSource = new CartDataSource();
        mReviewsDataSource = new ReviewsDataSource();
    }

    /**
     * 初始化需要销毁的disposable
     */
    @Override
    public void initSomeDisposable() {
        // Any post on this key closes the screen through the view, and errors are ignored. The
        // disposable is released in onDestroy.
        mNeedCloseDisposable = RxBus.getInstance().subscribeKey("store_product_detail_need_close",
                s -> {
                    if (mView != null) {
                        mView.finishWithNeedClose();
                    }
                }, throwable -> {

                });
        // Posted by updateNeedRefreshCurrentColorStateRunnable and removed in onDestroy. When it
        // runs, it asks the view to refresh the current color state.
        mNeedRefreshCurrentColorStateRunnable = new Runnable() {
            @Override
            public void run() {
                if (mView == null) {
                    return;
                }
                mView.updateNeedRefreshCurrentColorState();
            }
        };
    }

    @Override
    public boolean isAllSpuNoStock(List<SpuColorEntity> colorEntities) {
        // Returns true only when no SKU in any color isCanBuy; null or empty input returns false.
        // Each color's skus must be non-null. Colors with SKUs [no, no] and [no, yes] give false.
        if (colorEntities == null || colorEntities.size() == 0) {
            return false;
        }
        boolean result = false;
        for (int i = 0; i < colorEntities.size(); i++) {
            SpuColorEntity colorEntity = colorEntities.get(i);
            ArrayList<SkuEntity> skus = colorEntity.skus;
            for (int j = 0; j < skus.size(); j++) {
                result = result | skus.get(j).isCanBuy();
            }
        }
        return !result;
    }

    /**
     * Reserves a new product SKU. An already reserved SKU reports result 3 without sending a
     * request. On success the server's result byte goes to the view. If the reply names
     * lastReserveSkuId, that SKU in mSpuEntity loses its reservation and one count. The current
     * SKU is then marked reserved and gains one count when isShowReserve is set.
     */
    @Override
    public void newProductReserve(String spuId, SkuEntity skuEntity) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(spuId) || skuEntity == null || TextUtils.isEmpty(skuEntity.skuId)) {
            mView.showErrorView("unknown error");
            return;
        }
        if (skuEntity.isReserve) {
            mView.newProductReserveSuccess((byte) 3);
            return;
        }
        mView.showLoadingView();
        ((ProductDetailContract.DataSource) mDataSource).newProductReserve(spuId, skuEntity.skuId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    mView.showErrorView("unknown error");
                    return;
                }
                mView.showSuccessView();
                JSONObject jsonObject = JSON.parseObject(data.getStringData());
                // newBookingReserveResult is read as a byte and passed to the view unchanged.
                byte reserveResult = jsonObject.getByte("newBookingReserveResult");
                String lastReserveSkuId = jsonObject.getString("lastReserveSkuId");
                if (!TextUtils.isEmpty(lastReserveSkuId)) {
                    //切换的sku
                    if (mSpuEntity != null && mSpuEntity.colors != null && mSpuEntity.colors.size() > 0) {
                        for (SpuColorEntity colorEntity : mSpuEntity.colors) {
                            if (colorEntity == null) {
                                continue;
                            }
                            if (colorEntity.skus == null || colorEntity.skus.size() == 0) {
                                continue;
                            }
                            for (SkuEntity skuEntity : colorEntity.skus) {
                                // Inside this loop skuEntity is the color's SKU. After the loop,
                                // skuEntity again means the method argument.
                                if (skuEntity == null || !skuEntity.skuId.equals(lastReserveSkuId)) {
                                    continue;
                                }
                                skuEntity.isReserve = false;
                                // The count is decremented only from 1 or more, so a stale count
                                // of 0 stays 0.
                                if (skuEntity.reserveCount >= 1) {
                                    skuEntity.reserveCount--;
                                }
                                break;
                            }

                        }
                    }
                }
                skuEntity.isReserve = true;
                if (skuEntity.isShowReserve) {
                    skuEntity.reserveCount++;
                }
                mView.newProductReserveSuccess(reserveResult);
            }
        });
    }

    @Override
    public void notifyMe(String phone, String spuId, String skuId) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(spuId) || TextUtils.isEmpty(skuId)) {
            mView.showErrorView("unknown error");
            return;
        }
        // The phone is sent together with the country code from RegionConfig. On success the reply
        // text goes to the view as the dialog closes.
        mView.showLoadingView();
        ((ProductDetailContract.DataSource) mDataSource).notifyMe(phone, RegionConfig.getInstance().getPhoneCountryCode(),
                spuId, skuId, new ResultCallback<StoreResponseEntity>() {
                    @Override
                    public void onFailure(String msg) {
                        if (mView != null) {
                            mView.showErrorView(msg);
                        }
                    }

                    @Override
                    public void onSuccess(StoreResponseEntity storeResponseEntity) {
                        if (mView != null) {
                            mView.showSuccessView();
                            mView.hideNotifyMeDialog(storeResponseEntity.getStringData());
                        }
                    }
                });
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        // User info is fetched once per creation, so the coin balance in the session is refreshed
        // each time the screen is built.
        getUserInfo();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Releases what this presenter holds: the close subscription, the pending color refresh
        // and the countdown timer.
        RxBus.getInstance().disposeAll(mNeedCloseDisposable);
        HandlerUtil.removeCallbacks(mNeedRefreshCurrentColorStateRunnable);
        stopCountDownTime();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        super.onStart(owner);
        // The cart count is refreshed every time the screen starts.
        getCartListTotalCount();
        // The browse task is rechecked only after an SPU has loaded, because mSpuId and the task
        // code come from that load.
        if (mSpuEntity != null && mSpuEntity.colors != null && mSpuEntity.colors.size() > 0) {
            getBrowseTaskInfo(mSpuId, mBrowseTaskActCode);
        }
    }

    @Override
    public void postShareComplete(String spuId) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(spuId)) {
            return;
        }
        ((ProductDetailContract.DataSource) mDataSource).postShareComplete(spuId, new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {

            }
        });
    }

    /**
     * Applies a server stock-shortage report to the SKU, then refreshes the view. If the main SKU
     * is listed, it becomes out of stock and every accessory, package and protection is marked
     * unavailable (showStatus 2, unchecked). Otherwise only the listed items are, matched by
     * itemType: 1 accessories, 3 packages, 4 protections. Listed gifts (type 2) are removed either
     * way.
     */
    @Override
    public void refreshDtaWithError(SkuEntity skuEntity, OrderCheckErrorEntity orderCheckErrorEntity) {
        if (mView == null) {
            return;
        }
        if (skuEntity == null || orderCheckErrorEntity == null) {
            return;
        }
        ArrayList<String> noStockSkuIdList = new ArrayList<>();
        boolean mainLack = false;
        //主sku
        if (orderCheckErrorEntity.skuLacks != null && orderCheckErrorEntity.skuLacks.size() > 0) {
            for (OrderCheckErrorEntity.Sku sku : orderCheckErrorEntity.skuLacks) {
                // Each listed entry's skuId is compared with equals, so entries must carry a
                // non-null skuId.
                if (sku.skuId.equals(skuEntity.skuId)) {
                    mainLack = true;
                    break;
                }
            }
            if (mainLack) {
                skuEntity.stockStatus = 0;
                if (skuEntity.fittingDetail != null && skuEntity.fittingDetail.size() > 0) {
                    for (SkuAccessoriesEntity entity : skuEntity.fittingDetail) {
                        entity.showStatus = 2;
                        entity.check = false;
                    }
                }
            } else {
                for (OrderCheckErrorEntity.Sku sku : orderCheckErrorEntity.skuLacks) {
                    if (sku.itemType == 1) {
                        if (skuEntity.fittingDetail != null && skuEntity.fittingDetail.size() != 0) {
                            for (SkuAccessoriesEntity entity : skuEntity.fittingDetail) {
                                if (sku.skuId.equals(entity.skuId)) {
                                    entity.showStatus = 2;
                                    entity.check = false;
                                }
                            }
                        }
                    }
                }
            }
        }
        // If skuLacks or gifts is null, gifts is replaced with a new empty list.
        if (orderCheckErrorEntity.skuLacks != null && skuEntity.gifts != null) {
            for (OrderCheckErrorEntity.Sku sku : orderCheckErrorEntity.skuLacks) {
                if (sku.itemType == 2) {
                    Iterator<SkuGiftEntity> it = skuEntity.gifts.iterator();
                    // Iterator.remove drops matching gifts from the SKU's own list while it is
                    // being walked.
                    while (it.hasNext()) {
                        SkuGiftEntity giftEntity = it.next();
                        if (sku.skuId.equals(giftEntity.giftSkuId)) {
                            //赠品
                            it.remove();
                        }
                    }
                }
            }
        } else {
            skuEntity.gifts = new ArrayList<>();
        }
        if (mainLack) {
            if (skuEntity.productPackages != null && skuEntity.productPackages.size() > 0) {
                for (SkuDiscountEntity entity : skuEntity.productPackages) {
                    entity.showStatus = 2;
                    entity.check = false;
                }
            }
        } else {
            if (orderCheckErrorEntity.skuLacks != null && orderCheckErrorEntity.skuLacks.size() > 0) {
                for (OrderCheckErrorEntity.Sku sku : orderCheckErrorEntity.skuLacks) {
                    if (sku.itemType == 3) {
                        if (skuEntity.productPackages == null || skuEntity.productPackages.size() == 0) {
                            continue;
                        }
                        for (SkuDiscountEntity entity : skuEntity.productPackages) {
                            if (sku.skuId.equals(entity.packageSkuId)) {
                                entity.showStatus = 2;
                                entity.check = false;
                            }
                        }
                    }
                }
            }
        }

        if (mainLack) {
            if (skuEntity.protectionGroups != null && skuEntity.protectionGroups.size() > 0) {
                for (SkuProtectionGroupEntity entity : skuEntity.protectionGroups) {
                    if (entity == null) {
                        continue;
                    }
                    if (entity.protectionDetailSkuInfoList == null || entity.protectionDetailSkuInfoList.size() == 0) {
                        continue;
                    }
                    for (SkuProtectionEntity skuProtectionEntity : entity.protectionDetailSkuInfoList) {
                        skuProtectionEntity.showStatus = 2;
                    }

                }
            }
        } else {
            if (orderCheckErrorEntity.skuLacks != null && orderCheckErrorEntity.skuLacks.size() > 0) {
                for (OrderCheckErrorEntity.Sku sku : orderCheckErrorEntity.skuLacks) {
                    if (sku.itemType == 4) {
                        if (skuEntity.protectionGroups == null || skuEntity.protectionGroups.size() == 0) {
                            continue;
                        }
                        for (SkuProtectionGroupEntity entity : skuEntity.protectionGroups) {
                            if (entity == null) {
                                continue;
                            }
                            if (entity.protectionDetailSkuInfoList == null || entity.protectionDetailSkuInfoList.size() == 0) {
                                continue;
                            }
                            for (SkuProtectionEntity skuProtectionEntity : entity.protectionDetailSkuInfoList) {
                                if (sku.skuId.equals(skuProtectionEntity.protectionSkuId)) {
                                    skuProtectionEntity.showStatus = 2;
                                }
                            }
                        }
                    }
                }
            }
        }
        mView.refreshViewBySkuWithout(skuEntity, noStockSkuIdList, orderCheckErrorEntity.errorCode);
    }

    @Override
    public void reviewsLike(ReviewsEntity likeEntity) {
        if (mView == null) {
            return;
        }

        // A missing review number sends nothing. The request carries the current isLike, and the
        // local state flips only after the server confirms.
        if (likeEntity == null || TextUtils.isEmpty(likeEntity.reviewsNo)) {
            return;
        }
        mReviewsDataSource.reviewsLike(likeEntity.reviewsNo, likeEntity.isLike, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.reviewsLikeResult(false, msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data == null) {
                    return;
                }
                // A reply flagged isFail reports the server msg and leaves the like state
                // unchanged.
                if (data.isFail()) {
                    mView.reviewsLikeResult(false, data.msg);
                    return;
                }
                likeEntity.isLike = !likeEntity.isLike;
                // Toggle, then adjust: isLike false with likeNum 10 becomes true with likeNum 11.
                likeEntity.likeNum += likeEntity.isLike ? 1 : -1;
                mView.reviewsLikeResult(true, data.msg);
            }
        });
    }

    /**
     * Restarts the sale countdown toward saleEndTime, measured on the server clock. Any running
     * timer is cancelled first, so only one remains.
     */
    @Override
    public void startCountDownTime(long saleEndTime) {
        if (mView == null) {
            return;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        //加一秒用于补偿
        long totalTime = saleEndTime - ServerTimeSync.getInstance().getServerTime() + 1000;
        // With an end time 10,000 ms after server now, totalTime is 11,000. The view gets this
        // starting value before the first tick.
        mView.refreshCountDownView(totalTime, false);
        // Ticks every 1000 ms. A tick ends the countdown early once the server clock has reached
        // saleEndTime, so the server clock, not the timer's own count, decides the end.
        mCountDownTimer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.refreshCountDownView(0, true);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (mView != null) {
                    if (ServerTimeSync.getInstance().getServerTime() >= saleEndTime) {
                        cancel();
                        onFinish();
                    } else {
                        mView.refreshCountDownView(millisUntilFinished, false);
                    }
                }
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void stopCountDownTime() {
        // Safe to call with no timer running; onDestroy relies on this.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Schedules one color-state refresh at server time nextTime. Any earlier post is removed
     * first, even when there is no view. Times already past, or more than 24 hours (86,400,000 ms)
     * ahead, schedule nothing. A nextTime 90 s ahead posts with a 90,000 ms delay.
     */
    @Override
    public void updateNeedRefreshCurrentColorStateRunnable(long nextTime) {
        HandlerUtil.removeCallbacks(mNeedRefreshCurrentColorStateRunnable);
        if (mView == null) {
            return;
        }
        long diffTime = nextTime - ServerTimeSync.getInstance().getServerTime();
        if (diffTime <= 0) {
            return;
        }
        if (diffTime > 24 * 60 * 60 * 1000L) {
            return;
        }
        HandlerUtil.postDelayed(mNeedRefreshCurrentColorStateRunnable, diffTime);
    }
}
