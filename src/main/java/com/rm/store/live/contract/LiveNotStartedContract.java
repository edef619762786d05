/*
 * Declares the contract for the not-yet-started live page. The View can move on to the started
 * live screen, applies IM pushes, shows product and coupon lists, and reports prize, reservation
 * and cart results. The presenter fetches the live, its products and coupons, claims prizes,
 * reserves or cancels with a whole LiveEntity, and runs IM setup. Unlike the live room contract,
 * it has its own DataSource covering detail, products, coupons, prizes, reservations and the IM
 * account.
 */
package com.rm.store.live.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.lanmenix.rule.store.im.entity.IMGroupInfo;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.entity.ImUserAccount;
import com.rm.store.live.model.entity.LiveCouponListEntity;
import com.rm.store.live.model.entity.LiveEntity;
import com.rm.store.live.model.entity.LiveProductDeliveryEntity;
import com.rm.store.live.model.entity.LiveProductListEntity;

import java.util.List;
import java.util.Map;

import app.api.ResultCallback;

/**
 * @Description 直播未开始界面数据合同
 */
public interface LiveNotStartedContract {
    /**
     * Like LiveContract.View, it is a BaseRefreshView over a single LiveEntity.
     */
    interface View extends BaseRefreshView<LiveEntity> {
        /**
         * 开始直播界面
         */
        void toStartLiveActivity();

        void refreshLiveCommonView();

        //--------IM MSG START--------
        /**
         * 刷新点赞数
         */
        void refreshLikeNumByIm(int num);

        /**
         * Receives notice text plus an int type, with the same signature as LiveContract.View's
         * refreshNoticeByIm.
         */
        void refreshNoticeByIm(String notice, int type);

        /**
         * 点赞
         */
        void onLikeClick();

        /**
         * 刷新观众数
         */
        void refreshLookNumByIm(int num, String nickName);

        /**
         * 展示购买
         */
        void showBuyingByIm(String nickName);

        /**
         * 直播间禁言
         *
         * @param isGagHall 禁言发言内容
         */
        void refreshForbiddenWordsState(boolean isGagHall);

        /**
         * 群信息更改
         */
        void refreshGroupInfoByIMGroupInfo(IMGroupInfo groupInfo);

        /**
         * 群信息更改
         */
        void refreshGroupInfoByIMGroupInfo(Map<String, String> data);

        /**
         * im 直播状态刷新
         *
         * @param liveState 直播状态
         */
        void refreshLiveSateByIm(int liveState);

        /**
         * IM product push; unlike LiveContract.View, this View declares no coupon counterpart.
         */
        void showLunchProductByIm(LiveProductDeliveryEntity productDelivery);

        //--------IM MSG END----------

        void refreshProductList(boolean refresh, String errorMessage,
                                List<LiveProductListEntity> productList);

        /**
         * 刷新优惠卷列表
         */
        void refreshCouponList(boolean refresh, String errorMessage,
                               List<LiveCouponListEntity> couponList);

        /**
         * 领取奖励结果
         */
        void gainPrizeResult(boolean isSuccess, String msg, int position);

        /**
         * 预约结果
         */
        void reserveResult(boolean reserve, String errorMessage);

        /**
         * 取消预约结果
         */
        void unReserveResult(boolean reserve, String errorMessage);

        /**
         * 更新购物数量
         */
        void refreshCartTotalCountView(int count);
    }

    /**
     * reserveLive and unReserveLive take the whole LiveEntity, and their View results,
     * reserveResult and unReserveResult, carry no position, only a flag and an error message.
     */
    abstract class Present extends BasePresenter<View, DataSource> {
        public Present(View view) {
            super(view);
        }

        /**
         * 获取直播
         */
        public abstract void getLiveDetail(String liveId);

        /**
         * 获取商品
         */
        public abstract void getProductList(String liveId);

        /**
         * 获取优惠券专区优惠卷
         */
        public abstract void getCouponList();

        /**
         * 领取优惠券
         */
        public abstract void gainPrize(String configCode, int position);

        /**
         * 预约直播
         */
        public abstract void reserveLive(LiveEntity liveEntity);

        /**
         * 取消预约
         */
        public abstract void unReserveLive(LiveEntity liveEntity);

        /**
         * The View has refreshCartTotalCountView(int) to display this count.
         */
        public abstract void getCartListTotalCount();

        //------IM CONTROL------
        /**
         * im账户
         */
        public abstract void getImAccount();

        /**
         * 登录im账户
         */
        public abstract void loginImAccount();

        /**
         * 注册im相关服务
         */
        public abstract void initImListener(String roomId);

        /**
         * 获取IM群详细
         */
        public abstract void getImGroupInfo(String roomId);

        /**
         * 加入群聊
         */
        public abstract void joinImGroup(String roomId);

        //------IM CONTROL END------

    }

    /**
     * Narrower than LiveListContract.DataSource: it has no list, seckill, barrage or
     * coupon-receive requests.
     */
    interface DataSource extends BaseDataSource {
        void getLiveDetail(String liveId, ResultCallback<LiveEntity> callback);

        void getProductList(String liveId, ResultCallback<StoreResponseEntity> callback);

        void getCouponList(ResultCallback<StoreResponseEntity> callback);

        void gainPrize(String configCode, ResultCallback<StoreResponseEntity> callback);

        /**
         * Reservation requests take only the live id, while the presenter's reservation methods
         * receive a full LiveEntity.
         */
        void reserveLive(String liveId, ResultCallback<StoreResponseEntity> callback);

        void unreserveLive(String liveId, ResultCallback<StoreResponseEntity> callback);

        //------IM DATA SOURCE------

        /**
         * im账户
         */
        void getImAccount(ResultCallback<ImUserAccount> callback);

    }
}
