package com.rm.store.buy.contract;

import android.content.Intent;

import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.BalanceCheckEntity;
import com.rm.store.buy.model.entity.DHExchangeInfoEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostSkuEntity;
import com.rm.store.buy.model.entity.OrderCheckErrorEntity;
import com.rm.store.buy.model.entity.ProductBestInstallmentInterestFreeEntity;
import com.rm.store.buy.model.entity.ProductCouponEntity;
import com.rm.store.buy.model.entity.ProductDetailCrowdfundingEntity;
import com.rm.store.buy.model.entity.ProductDetailCrowdfundingSupportEntity;
import com.rm.store.buy.model.entity.ProductDetailQAEntity;
import com.rm.store.buy.model.entity.ProductDetailQAOuterEntity;
import com.rm.store.buy.model.entity.ProductDetailRedEnvelopeEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionImageEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionQuestionnaireEntity;
import com.rm.store.buy.model.entity.ProductOfferMoreEntity;
import com.rm.store.buy.model.entity.ProductRankingEntity;
import com.rm.store.buy.model.entity.RecommendEntity;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.model.entity.ReviewsScoreEntity;
import com.rm.store.buy.model.entity.SkuComboEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SpuColorEntity;
import com.rm.store.buy.model.entity.SpuEntity;
import com.rm.store.discover.model.entity.ProductEvaluationEntity;
import com.rm.store.user.model.entity.PinCodeAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.api.ResultCallback;

/**
 * Contract for the product detail screen. It splits view updates, data fetches and presenter logic
 * into the nested View, DataSource and Present types, so each side can change without touching the
 * others.
 */
public interface ProductDetailContract {

    /**
     * View for the product detail page. It extends BaseRefreshView with a Void type argument, so
     * the refresh hook carries no payload. Data comes in through the specific refresh methods
     * declared here instead.
     */
    interface View extends BaseRefreshView<Void> {
        /**
         * 刷新spu内容
         *
         * @param spu
         * @param crowdfunding
         */
        void refreshSpuData(SpuEntity spu, ProductDetailCrowdfundingEntity crowdfunding);

        /**
         * 刷新cart
         *
         * @param cartGoodsQuantity
         */
        void refreshCartTotalCountView(int cartGoodsQuantity);

        /**
         * 刷新spu 顶部广告banner
         *
         * @param spuAttrList
         */
        void refreshSpuAdBanner(List<ProductDetailSectionImageEntity> spuAttrList);

        /**
         * 刷新评论信息
         *
         * @param reviewsEntities
         */
        void refreshReviews(List<ReviewsEntity> reviewsEntities);

        /**
         * 刷新评论得分
         *
         * @param introEntity
         */
        void refreshReviewsScore(ReviewsScoreEntity introEntity);

        /**
         * 刷新station/specs信息
         *
         * @param spuSectionList
         * @param paramsSectionList
         */
        void refreshStationAndSpecs(List<ProductDetailSectionEntity> spuSectionList, List<ProductDetailSectionEntity> paramsSectionList);

        /**
         * 刷新推荐列表
         *
         * @param recommendEntities
         */
        void refreshRecommends(List<RecommendEntity> recommendEntities);

        /**
         * 刷新qa
         *
         * @param total
         * @param qaList
         */
        void refreshQA(int total, List<ProductDetailQAEntity> qaList);

        /**
         * 显示加入购物车的动画
         */
        void showAddCartAnim();

        /**
         * 根据sku情况刷新viewState
         *
         * @param purchaseEnable
         * @param purchaseQuantity
         * @param hadStockNotify
         */
        void refreshViewBySku(int purchaseEnable, int purchaseQuantity, boolean hadStockNotify);

        /**
         * 刷新选择sku的弹窗 选择激活是否可用
         *
         * @param purchaseEnable
         */
        void refreshViewBySku(int purchaseEnable, int purchaseQuantity);

        /**
         * 初始化规格选择器
         */
        void initChooseDialog();

        /**
         * 是否为支付窗口【跳转支付窗口】
         *
         * @param orderId
         * @param payType
         */
        void toPlaceOrderActivity(String orderId, int payType);

        /**
         * 跳转到登录
         */
        void toLoginActivity();

        /**
         * 展示sku现货不足购买的弹窗提示
         *
         * @param content
         */
        void showProductStokeView(String content);

        /**
         * 变化选择相册商品
         *
         * @param position
         */
        void changeAlbumChoicePosition(int position);

        /**
         * 刷新PinCode
         *
         * @param pinCodeEntity
         * @param content
         */
        void refreshPincode(PinCodeAddress pinCodeEntity, String content);

        /**
         * 刷新PinCode请求错误
         *
         * @param errorCode
         */
        void refreshPincodeError(int errorCode);

        /**
         * 刷新以旧换新信息
         *
         * @param dhExchangeInfoEntity
         */
        void refreshDHExchangeInfoEntity(DHExchangeInfoEntity dhExchangeInfoEntity);

        /**
         * 显示红包
         *
         * @param redEnvelopeEntity
         */
        void showRedEnvelopeWithJson(ProductDetailRedEnvelopeEntity redEnvelopeEntity);

        /**
         * 以图形式展示红包
         *
         * @param redEnvelopeEntity
         */
        void showRedEnvelopeWithImage(ProductDetailRedEnvelopeEntity redEnvelopeEntity);

        /**
         * 刷新倒计时
         */
        void refreshCountDownView(long countDownTime, boolean isRefresh);

        /**
         * 刷新eta 时间
         *
         * @param success
         * @param eta
         * @param pinCode
         * @param isExchange
         */
        void refreshEta(boolean success, String eta, String pinCode, boolean isExchange);

        /**
         * 刷新评论的点赞
         *
         * @param success
         * @param reviewsId
         */
        void reviewsLikeResult(boolean success, String reviewsId);


        /**
         * 新增颜色选择弹窗，刷新在有套餐的情况下，选择color对应的颜色套餐
         *
         * @param skuComboList  所在颜色套餐列表
         * @param defaultIndex  当前选择的套餐下标
         */
        void initOrShowComboBuyDialog(List<SkuComboEntity> skuComboList, int defaultIndex);

        /**
         * 显示以旧换新的选择弹窗
         *
         * @param dhExchangeURL
         * @param skuId
         * @param brandId
         */
        void showDHExchangeChooseDialog(String dhExchangeURL, String skuId, int brandId);

        /**
         * 显示异常告警
         *
         * @param exchangeErrorInfo
         * @param closeCurrentActivity 是否关闭当前页面
         */
        void showDHExchangeErrorView(String exchangeErrorInfo, boolean closeCurrentActivity);

        /**
         * 刷新问卷
         *
         * @param qaList
         */
        void refreshQuestionnaire(List<ProductDetailSectionEntity> qaList);

        /**
         * 刷新用户br信息
         *
         * @param bestInstallmentInterestFreeEntity
         */
        void refreshBestInstallmentInterestFreeInfo(ProductBestInstallmentInterestFreeEntity bestInstallmentInterestFreeEntity);

        /**
         * 刷新coin to get光环
         *
         * @param isBrowse 是否看过了刷新自己的
         */
        void refreshBrowseTaskView(boolean isBrowse);

        /**
         * 显示rmDialog
         *
         * @param content
         */
        void showRmDialog(String content, final OrderCheckErrorEntity orderCheckErrorEntity);

        /**
         * 显示rmDialog
         *
         * @param content
         */
        void showRmSingleDialog(String content, final OrderCheckErrorEntity orderCheckErrorEntity);

        /**
         * 刷新优惠券弹窗信息
         *
         * @param coupons
         */
        void refreshCoupons(boolean isSuccess, List<ProductCouponEntity> coupons);

        /**
         * 刷新领券是否成功
         *
         * @param success
         * @param id
         * @param isBatch 是否为领多张
         */
        void refreshGainCouponResult(boolean success, String id, boolean isBatch);

        /**
         * 刷新 以旧换新的显示状态以及倒计时刷新
         *
         * @param isShowExchange 是否显示
         * @param exchangeInfo   以旧换新的信息
         * @param skuEntity      当前选择的Sku 信息
         */
        void refreshExchangeView(boolean isShowExchange, DHExchangeInfoEntity exchangeInfo, SkuEntity skuEntity);

        /**
         * 刷新底部入口的以旧换新氛围
         *
         * @param isShowExchange 是否显示
         * @param exchangeInfo   以旧换新的信息
         * @param skuEntity      当前选择的Sku 信息
         */
        void refreshExchangeBottomInletView(boolean isShowExchange, DHExchangeInfoEntity exchangeInfo, SkuEntity skuEntity);

        /**
         * 刷新评论
         *
         * @param evaluationEntityList
         */
        void refreshProductEvaluation(List<ProductEvaluationEntity> evaluationEntityList);

        /**
         * 排名的数据
         *
         * @param rankingEntityList
         */
        void refreshProductRankingView(List<ProductRankingEntity> rankingEntityList);

        /**
         * more offers的显示
         *
         * @param productOfferMoreEntityList
         */
        void refreshProductMoreOffers(ProductOfferMoreEntity productOfferMoreEntityList);

        /**
         * 是否需要刷新当前的选中颜色的sku状态
         */
        void updateNeedRefreshCurrentColorState();

        /**
         * 显示提醒我异常提示
         *
         * @param errorMsg
         */
        void hideNotifyMeDialog(String errorMsg);

        /**
         * 提醒我成功
         *
         * @param isCoins
         */
        void coinRemindMeSuccess(boolean isCoins);

        /**
         * 当前的规格点击了预约,需要关闭弹窗以及到详情
         */
        void newProductReserveSuccess(byte purchaseEnable);

        /**
         * 刷新颜色切换的view
         *
         * @param skuEntity
         * @param needRefreshSpuIds
         * @param reservationEnable
         */
        void refreshViewBySkuWithout(SkuEntity skuEntity, List<String> needRefreshSpuIds, int reservationEnable);

        /**
         * 关闭当前页面
         */
        void finishWithNeedClose();

        /**
         * 刷新支持的支付方式
         *
         * @param list
         */
        void refreshCrowdfundingSupportList(boolean success, List<ProductDetailCrowdfundingSupportEntity> list);
    }

    /**
     * Data access for the product detail page. Network results come back through ResultCallback.
     * The red envelope browse counts and the trade-in bottom entry state use CommonSingleListener
     * instead, so a caller must handle two kinds of callback. deleteRedEnvelopeBrowseExpireData
     * alone reports nothing back.
     */
    interface DataSource extends BaseDataSource {
        /**
         * 获取弹窗配置
         *
         * @param source
         * @param spuId
         * @param channelId
         * @param resultCallback
         */
        void getRedEnvelopeBrowseTimes(String source, String spuId, int channelId, CommonSingleListener<Integer> resultCallback);

        /**
         * 添加弹窗的次数
         *
         * @param source
         * @param channelId
         * @param resultCallback
         */
        void addRedEnvelopeBrowseTimes(String source, String channelId, CommonSingleListener<Boolean> resultCallback);

        /**
         * 进行删除
         */
        void deleteRedEnvelopeBrowseExpireData();

        /**
         * 获取商品问答
         *
         * @param spuId
         * @param resultCallback
         */
        void getSpuQA(String spuId, ResultCallback<ProductDetailQAOuterEntity> resultCallback);

        /**
         * 获取spu下颜色列表
         *
         * @param spuId
         * @param pinCode
         * @param resultCallback
         */
        void getSpuColorEntities(int itemType, String spuId, String colorId, String regionParams, String skuId, String pinCode, String source, ResultCallback<TupleTwo<SpuEntity, ProductDetailCrowdfundingEntity>> resultCallback);

        /**
         * 获取指定颜色的spu信息
         */
        void getSpuColorEntitiesWithColor(int itemType, String spuId, String colorId, String regionParams, String skuId, String pinCode, String source, ResultCallback<TupleTwo<String, ProductDetailCrowdfundingEntity>> resultCallback);

        /**
         * 获取以旧换新的链接地址
         *
         * @param orderPostEntity
         * @param resultCallback
         */
        void getDHExchangeChooseUrl(DetailsOrderPostEntity orderPostEntity, ResultCallback<String> resultCallback);

        /**
         * 提交购物车信息
         *
         * @param orderPostEntity
         * @param resultCallback
         */
        void buy(DetailsOrderPostEntity orderPostEntity, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 查询站点信息规格信息
         *
         * @param spuId
         * @param skuId
         * @param tupleTwoResultCallback
         */
        void getProductStationAndSpecs(String spuId, String skuId, ResultCallback<TupleTwo<List<ProductDetailSectionEntity>, List<ProductDetailSectionEntity>>> tupleTwoResultCallback);

        /**
         * 获取相关推荐和历史浏览
         *
         * @param recommendConfig
         * @param colorId
         * @param resultCallback
         */
        void getRecommends(int recommendConfig, String colorId, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 检查当前地址是否合法
         *
         * @param pinCodeStr
         */
        void checkPincode(String pinCodeStr, String skuId, ResultCallback<PinCodeAddress> resultCallback);

        /**
         * 检查eta
         *
         * @param eta
         * @param resultCallback
         */
        void checkEta(String eta, String grade, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 提交点赞
         *
         * @param ids
         * @param resultCallback
         */
        void changeQAAnswerLikeState(String ids, String answerId, boolean isLike, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 获取以旧换新的提示
         *
         * @param resultCallback
         */
        void getDHExchangeInfo(ResultCallback<DHExchangeInfoEntity> resultCallback);


        /**
         * 该商品底部入口展示的记忆化
         *
         * @param skuId
         * @param resultCallback
         */
        void addDHExchangeSkuBottomInletShowState(String skuId, CommonSingleListener<Boolean> resultCallback);

        /**
         * 该商品底部入口是否展示过
         *
         * @param skuId
         * @param resultCallback
         */
        void getDHExchangeSkuBottomInletShowState(String skuId, CommonSingleListener<Integer> resultCallback);


        /**
         * 获取br信息
         *
         * @param skuIdList
         * @param price
         * @param spuInstallmentInterestFreeResultCallback
         */
        void getBestInstallmentInterestFreeInfo(ArrayList<String> skuIdList, float price, ResultCallback<ProductBestInstallmentInterestFreeEntity> spuInstallmentInterestFreeResultCallback);


        /**
         * 浏览完毕领取coin
         *
         * @param taskId
         * @param resultCallback
         */
        void completeBrowseTask(String taskId, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 获取任务浏览状态
         *
         * @param taskId
         * @param skuId
         * @param resultCallback
         */
        void getBrowseTaskInfo(String taskId, String skuId, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 获取优惠券信息
         *
         * @param skuId
         * @param couponId
         * @param resultCallback
         */
        void getCoupons(String skuId, String couponId, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 领取单张券
         *
         * @param productCouponEntity
         * @param resultCallback
         */
        void gainCoupon(ProductCouponEntity productCouponEntity, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 获取用户信息
         *
         * @param resultCallback
         */
        void getUserInfo(ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 批量领券
         *
         * @param receiveCouponIds
         * @param couponEntityResultCallback
         */
        void gainBatchCoupon(List<String> receiveCouponIds, ResultCallback<StoreResponseEntity> couponEntityResultCallback);

        /**
         * 产品评价
         *
         * @param spuId
         * @param successResult
         */
        void getProductEvaluation(String spuId, ResultCallback<String> successResult);

        /**
         * 获取问卷
         *
         * @param resultCallback
         */
        void getQuestionnaire(ResultCallback<ProductDetailSectionQuestionnaireEntity> resultCallback);

        /**
         * coin上报
         *
         * @param spuId
         * @param source
         * @param coinState
         */
        void coinRemindMe(String spuId, String source, boolean coinState, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 预约
         *
         * @param skuId
         * @param source
         */
        void newProductReserve(String skuId, String source, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 众筹预约
         */
        void crowdfundingReserve(String skuId, int sellType, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 取消众筹预约
         */
        void crowdfundingUnReserve(String skuId, int sellType, ResultCallback<StoreResponseEntity> resultCallback);


        /**
         * @param fromPage
         */
        void getRankingInfo(String fromPage, ResultCallback<StoreResponseEntity> resultCallback);
        /**
         * 获取该sku是否有氛围
         *
         * @param skuId
         */
        void getProductOfferMore(String skuId,float primaryPrice, ResultCallback<StoreResponseEntity> resultCallback);


        /**
         * 获取支持的支付方式
         *
         * @param bdtId
         * @param resultCallback
         */
        void getCrowdfundingSupportList(String bdtId, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * Sends a notify-me request for one item. All four strings are passed on unchanged, and
         * the outcome arrives only through the callback.
         */
        void notifyMe(String itemId, String selectSpuId, String phone,String type,ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * Reports that a share finished, tagged by type. The outcome arrives only through the
         * callback.
         */
        void postShareComplete(String type,ResultCallback<StoreResponseEntity> resultCallback);
    }

    /**
     * Presenter for the product detail page. It is bound to one View at construction. Subclasses
     * implement buying, adding to cart, SKU and color lookup, coupons, trade-in and the countdown.
     */
    abstract class Present extends BasePresenter<ProductDetailContract.View, ProductDetailContract.DataSource> {

        /**
         * The View is forwarded to BasePresenter, so every Present instance starts with a View
         * attached.
         */
        public Present(ProductDetailContract.View baseView) {
            // This must be the first statement, because Java requires the superclass constructor
            // call to come first.
            super(baseView);
        }

        /**
         * 进行eta
         *
         * @param skuId
         */
        public abstract void checkEta(String skuId, String pinCodeStr);

        /**
         * 检查以PinCode 值
         *
         * @param pinCodeStr
         */
        public abstract void checkPincode(String pinCodeStr, String skuIdList);

        /**
         * 处理相关的activity result 返回的状态
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        public abstract void dealActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 检查并显示红包信息
         *
         * @param skuId
         * @param redEnvelopeEntity
         */

        public abstract void checkAndShowRedEnvelope(String skuId, ProductDetailRedEnvelopeEntity redEnvelopeEntity);

        /**
         * 获取购物车的数量
         */
        public abstract void getCartListTotalCount();

        /**
         * 加入购物车
         */
        public abstract void addCart(String skuId, SkuEntity skuEntity, int buyNum, List<DetailsOrderPostSkuEntity> skuList, Map<String, String> exchangeMethod, Map<String, String> skuComboIdListMap, int purchaseEnable, String sceneInfo);

        /**
         * @param skuEntity
         * @param skuId
         * @param buyNum
         * @param skuList
         * @param exchangeMethod
         * @param payType
         * @param sceneInfo
         * @param invoiceJson
         * @param dhExchange
         */
        public abstract void buy(int purchaseEnable, SkuEntity skuEntity, int buyNum, List<DetailsOrderPostSkuEntity> skuList, Map<String, String> exchangeMethod, Map<String, String> skuComboIdListMap, String skuId, String couponCode, String pinCode, String address,
                                 BalanceCheckEntity balanceCheckEntity, ProductDetailCrowdfundingEntity crowdfunding, boolean isUsedCoin, int payType, String sceneInfo, String invoiceJson, boolean dhExchange);


        /**
         * @param specsType
         * @param spuColorEntity
         * @param spuId
         */
        public abstract void findDefaultSkuWithColor(int specsType, SpuColorEntity spuColorEntity, String spuId, String customerName, String pinCode);


        /**
         * 刷新notify和时间状态
         *
         * @param spuId
         * @param skuId
         */
        public abstract void getSpuColorEntities(int itemType, String spuId, String colorId, String regionParams, String skuId, String pinCode, String source, String customerName, String selectTime);

        /**
         * 获取指定颜色的spu信息
         */
        public abstract void getSpuColorEntitiesWithColor(int itemType, String spuId, String colorId, String regionParams, String skuId, String pinCode, String source, int purchaseEnable, String customerName);

        /**
         * 判断所有是否存在无库存的产品
         *
         * @param spuColorEntities
         * @return
         */
        public abstract boolean isAllSpuNoStock(List<SpuColorEntity> spuColorEntities);


        /**
         * 延迟更新当前颜色状态
         *
         * @param delayMillis
         */
        public abstract void updateNeedRefreshCurrentColorStateRunnable(long delayMillis);

        /**
         * @param skuId
         * @param sellType
         */
        public abstract void crowdfundingReserve(String skuId, int sellType);
        /**
         * Counterpart of crowdfundingReserve and takes the same skuId and sellType pair. Both must
         * be given matching values for a reservation to be undone.
         */
        public abstract void crowdfundingUnReserve(String skuId, int sellType);

        /**
         * 停止计时器
         */
        public abstract void stopCountDownTime();

        /**
         * 开始计时器
         *
         * @param countDownTime
         */
        public abstract void startCountDownTime(long countDownTime);

        /**
         * 改变qa的点赞状态
         *
         * @param questionId
         * @param answerId
         * @param isLike
         */
        public abstract void changeQALikeState(String questionId, String answerId, boolean isLike);

        /**
         * 初始化相关的变量
         */
        public abstract void initSomeDisposable();

        /**
         * 查找默认的sku
         *
         * @param spuId
         * @param selectSkuId
         */
        public abstract void findDefaultSku(int specsType, String spuId, String customerName, String selectSkuId);


        /**
         * Buys a SKU combo as one purchase. The sessionId is passed alongside the combo entity.
         */
        public abstract void buyCombo(SkuComboEntity skuComboEntity, String sessionId);


        /**
         * gored 的单个领券操作
         *
         * @param isShowExchange dh的流程需要参与
         * @param couponEntity   领券实体
         */
        public abstract void gainCoupon(boolean isShowExchange, ProductCouponEntity couponEntity);

        /**
         * gored 的批量领券操作
         *
         * @param isShowExchange dh的流程需要参与
         * @param couponEntities 领券实体
         */
        public abstract void gainBatchCoupon(boolean isShowExchange, List<ProductCouponEntity> couponEntities);


        /**
         * 获取以旧换新页面需要的数据
         */
        public abstract void getDHExchangeInfo();

        /**
         * 改变底部入口的以旧换新展示状态
         *
         * @param skuEntity 选择的SKU 信息
         */
        public abstract void changeExchangeSkuBottomInletShowState(SkuEntity skuEntity);

        /**
         * 刷新以旧换新的显示状态以及相关的全局时间变量
         *
         * @param skuEntity         选择的SKU 信息
         * @param isFirstShowExpose 是否自动弹窗一次
         */
        public abstract void checkExchangeShowState(SkuEntity skuEntity, DHExchangeInfoEntity dhExchangeInfoEntity, boolean isFirstShowExpose);

        /**
         * 刷新底部入口的展示状态
         *
         * @param skuEntity         选择的SKU 信息
         * @param isFirstShowExpose 是否自动弹窗一次
         */
        public abstract void checkExchangeSkuBottomInletShowState(SkuEntity skuEntity, DHExchangeInfoEntity mDhExchangeInfo, boolean isFirstShowExpose);


        /**
         * 产品推荐部分
         */
        public abstract void getRecommends(String recommendId);

        /**
         * Loads evaluations for an SPU. The DataSource returns them as a String, so the subclass
         * must parse that String before calling refreshProductEvaluation.
         */
        public abstract void getProductEvaluation(String spuId);

        /**
         * Loads the extra offers for an SPU at a given primary price. A float is used for that
         * price, which is also the type the DataSource call takes.
         */
        public abstract void getProductOfferMore(String spuId, float primaryPrice);

        /**
         * Loads the questionnaire section. The DataSource returns a
         * ProductDetailSectionQuestionnaireEntity, while View.refreshQuestionnaire expects a list
         * of sections, so the subclass converts between the two.
         */
        public abstract void getQuestionnaire();

        /**
         * coin上报
         *
         * @param spuId
         * @param source
         * @param coinState
         */
        public abstract void coinRemindMe(String spuId, String source, boolean coinState);


        /**
         * Reserves a new product for the given SPU and SKU. View.newProductReserveSuccess receives
         * purchaseEnable as a byte, unlike the int used elsewhere, so the value must fit in a
         * byte.
         */
        public abstract void newProductReserve(String spuId, SkuEntity skuEntity);

        /**
         * Loads ranking data for the page named by fromPage. View.refreshProductRankingView takes
         * a list.
         */
        public abstract void getRankingInfo(String fromPage);

        /**
         * Loads the questions and answers for an SPU. View.refreshQA takes a total separately from
         * the list, so the total can be larger than the number of items shown.
         */
        public abstract void getSpuQA(String spuId);


        /**
         * Presenter form of notifyMe. It takes three strings, while the DataSource call takes four
         * plus a callback, so the subclass must supply the remaining arguments.
         */
        public abstract void notifyMe(String itemId, String mType, String skuMailToAddrEvent);

        /**
         * Marks a browse task as complete so its coin can be claimed. View.refreshBrowseTaskView
         * reflects the new state.
         */
        public abstract void completeBrowseTask(String taskId);

        /**
         * Loads the browse state for one task and SKU pair.
         */
        public abstract void getBrowseTaskInfo(String taskId, String skuId);

        /**
         * Loads installment information for a single SKU. The DataSource call takes a list of SKU
         * ids, so the subclass wraps this one id in a list.
         */
        public abstract void getBestInstallmentInterestFreeInfo(String skuId, float price);

        /**
         * Loads coupons for a SKU, optionally narrowed to one coupon id. View.refreshCoupons
         * receives a success flag, so failures are reported to the View as well.
         */
        public abstract void getCoupons(String skuId, String couponId);

        /**
         * Loads the payment methods supported for a crowdfunding item, identified by bdtId.
         */
        public abstract void getCrowdfundingSupportList(String bdtId);

        /**
         * Loads station and specification sections. The DataSource call takes a SKU id string, so
         * the subclass must turn the SkuEntity into that id.
         */
        public abstract void getProductStationAndSpecs(String spuId, SkuEntity skuEntity);

        /**
         * Loads user information. The DataSource returns it as a StoreResponseEntity, which the
         * subclass must parse.
         */
        public abstract void getUserInfo();

        /**
         * 根据下单错误信息刷新数据
         */
        public abstract void refreshDtaWithError(SkuEntity skuEntity, OrderCheckErrorEntity orderCheckErrorEntity);

        /**
         * 评论点赞
         */
        public abstract void reviewsLike(ReviewsEntity reviewsEntity);


        /**
         * Builds the order post entity for a trade-in purchase. It returns the entity rather than
         * sending it, so a caller can inspect or change it before passing it to DataSource.buy or
         * getDHExchangeChooseUrl.
         */
        public abstract DetailsOrderPostEntity getOrderPostEntityWithExchange(int purchaseEnable, SkuEntity skuEntity, Map<String, String> exchangeMethod, Map<String, String> skuComboIdListMap, String skuId);


        /**
         * 上报
         */
        public abstract void postShareComplete(String skuId);

    }
}
