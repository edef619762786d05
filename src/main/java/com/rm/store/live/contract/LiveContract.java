/*
 * Declares the view and presenter contract for the live room page. The presenter makes HTTP
 * requests and drives IM account login, listeners and group joins. It answers through View
 * callbacks that switch between the pause, play and end states, apply IM pushes and report request
 * results. The View is a BaseRefreshView over a single LiveEntity. The presenter's data source
 * type is LiveListContract.DataSource, so this page shares its request interface with the live
 * list page.
 */
package com.rm.store.live.contract;

import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.lanmenix.rule.store.im.entity.IMGroupInfo;
import com.rm.store.live.model.entity.LiveBarrageEntity;
import com.rm.store.live.model.entity.LiveCouponEntity;
import com.rm.store.live.model.entity.LiveCouponListEntity;
import com.rm.store.live.model.entity.LiveDetailEntity;
import com.rm.store.live.model.entity.LiveEntity;
import com.rm.store.live.model.entity.LiveListEntity;
import com.rm.store.live.model.entity.LiveProductDeliveryEntity;
import com.rm.store.live.model.entity.LiveProductListEntity;
import com.rm.store.live.model.entity.LiveSecKillListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface LiveContract {
    /**
     * Receives both IM pushes and request results. Result callbacks with an int position identify
     * a row in the list the request came from.
     */
    interface View extends BaseRefreshView<LiveEntity> {
        /**
         * The hide and show calls come in pairs for the pause, play and end layers.
         */
        void hideLivePauseView();

        void hideLivePlayView();

        void hideLiveEndView();

        void showLivePauseView();

        void showLivePlayView();

        void showLiveEndView();

        void refreshLiveCommonView();

        //--------IM MSG START--------
        /**
         * 刷新点赞数
         */
        void refreshLikeNumByIm(int num);

        /**
         * 点赞
         */
        void onLikeClick();

        /**
         * 刷新观众数
         */
        void refreshLookNumByIm(int num, String nickName);

        /**
         * 刷新公告
         */
        void refreshNoticeByIm(String notice, int type);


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
         * 消息展示区加载历史弹幕
         */
        void refreshHistoryBarrage(ArrayList<LiveBarrageEntity> entityList);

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
         * IM callback that carries a LiveProductDeliveryEntity to display; showLunchCouponByIm
         * below is its coupon counterpart with a LiveCouponEntity.
         */
        void showLunchProductByIm(LiveProductDeliveryEntity productDelivery);

        void showLunchCouponByIm(LiveCouponEntity couponEntity);

        //--------IM MSG END----------

        //--------VIEW START--------

        /**
         * 展示秒杀对话框加载视图
         */
        void showSecKillDialogLoadingView();

        /**
         * 隐藏秒杀对话框加载视图
         */
        void hideSecKillDialogLoadingView();

        /**
         * 刷新秒杀列表
         */
        void refreshSecKillList(boolean isSuccess, String errorMessage,
                                List<LiveSecKillListEntity> secKillListEntities);

        /**
         * 按位置刷新秒杀项
         */
        void notifySecKillWithPosition(int position);

        /**
         * 刷新是否支持秒杀状态
         */
        void refreshIsSupportSecKillState(boolean isSupport);
        //-------VIEW END--------

        /**
         * 刷新直播商品列表
         */
        void refreshProductList(boolean refresh, String errorMessage,
                                List<LiveProductListEntity> productList);

        /**
         * 刷新优惠卷列表
         */
        void refreshCouponList(boolean refresh, String errorMessage,
                               List<LiveCouponListEntity> couponList);

        /**
         * 刷新直播列表
         */
        void refreshLiveListData(List<LiveListEntity> liveList);

        /**
         * 跳转至下单页面
         */
        void toPlaceOrderActivity(String orderId, int sourceType);

        /**
         * 领取奖励结果
         */
        void gainPrizeResult(boolean isSuccess, String msg, int position);

        /**
         * 预约结果
         */
        void reserveResult(boolean isSuccess, String msg, int position);

        /**
         * 取消预约结果
         */
        void unreserveResult(boolean isSuccess, String msg, int position);

        /**
         * 领取优惠卷结果
         */
        void receiveCouponsResult(boolean isSuccess, String errorMessage);

        /**
         * 更新购物数量
         */
        void refreshCartTotalCountView(int count);

        /**
         * 去登录页面
         */
        void toLoginActivity();
    }

    /**
     * Concrete presenters implement every abstract request. gainPrize takes a config code and a
     * position, matching gainPrizeResult's position. receiveCoupons takes a prize batch number,
     * and its result callback, receiveCouponsResult, carries no position. reserveLive and
     * unreserveLive pass a LiveListEntity and a position, mirroring reserveResult and
     * unreserveResult.
     */
    abstract class Present extends BasePresenter<LiveContract.View, LiveListContract.DataSource> {

        public Present(View iView) {
            super(iView);
        }

        //------HTTP START-------
        /**
         * 获取秒杀列表
         */
        public abstract void getSecKillList(String liveId);

        /**
         * 购买
         */
        public abstract void buy(LiveSecKillListEntity secKillListEntity, LiveDetailEntity liveDetailEntity);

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
         * 领取优惠券
         */
        public abstract void receiveCoupons(String prizeBatchNo);


        /**
         * 预约
         */
        public abstract void reserveLive(LiveListEntity liveEntity, int position);

        /**
         * 取消预约
         */
        public abstract void unreserveLive(LiveListEntity liveEntity, int position);

        //------HTTP END---------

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

        /**
         * The View has refreshCartTotalCountView(int) to display this count.
         */
        public abstract void getCartListTotalCount();

        /**
         * Sits in the IM block but takes no room id; the View's refreshLiveListData accepts a list
         * of LiveListEntity.
         */
        public abstract void getLiveList();

        /**
         * Takes a live id, while the IM methods around it take a room id.
         */
        public abstract void getLiveDetail(String liveId);

        /**
         * 获取历史弹幕
         */
        public abstract void getLiveHistoryBarrage(String roomId);

        //------IM CONTROL END------

    }
}
