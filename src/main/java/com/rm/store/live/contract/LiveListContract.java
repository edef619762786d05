/*
 * Declares the live list page contract and the DataSource that the live room and landscape
 * presenters also use. The View is a BaseRefreshView over a list of LiveListEntity; it builds a
 * header view, shows the first live's detail and applies IM pushes. The presenter loads the list
 * and detail, runs IM setup, reserves or unreserves lives by position and checks the first live's
 * type. DataSource methods take ResultCallbacks, mostly typed to StoreResponseEntity, with
 * getLiveDetail typed to LiveEntity and getImAccount to ImUserAccount.
 */
package com.rm.store.live.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.lanmenix.rule.store.im.entity.IMGroupInfo;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.entity.ImUserAccount;
import com.rm.store.live.model.entity.LiveEntity;
import com.rm.store.live.model.entity.LiveListEntity;

import java.util.List;
import java.util.Map;

import app.api.ResultCallback;

public interface LiveListContract {

    /**
     * refreshLookNumByIm here takes only a count, whereas LiveContract.View's version also takes a
     * nickname.
     */
    interface View extends BaseRefreshView<List<LiveListEntity>> {
        /**
         * 初始化头部
         */
        android.view.View initHeadView();

        /**
         * 刷新初始化直播数据
         */
        void refreshFirstLiveDetail(LiveEntity liveEntity);

        //--------IM MSG START--------

        /**
         * 刷新观众数
         */
        void refreshLookNumByIm(int num);

        /**
         * 刷新点赞数
         */
        void refreshLikeNumByIm(int num);

        /**
         * 群信息更改
         */
        void refreshGroupInfoByIMGroupInfo(Map<String, String> data);

        /**
         * 群信息更改
         */
        void refreshGroupInfoByIMGroupInfo(IMGroupInfo groupInfo);

        /**
         * im 直播状态刷新
         *
         * @param liveState 直播状态
         */
        void refreshLiveSateByIm(int liveState);
        //--------IM MSG END----------

        //--------VIEW START--------

        /**
         * 刷新提醒结果
         */
        void reserveResult(boolean isSuccess, String msg, int position);

        /**
         * 取消预约
         */
        void unreserveResult(boolean isSuccess, String msg, int position);
        //-------VIEW END--------
    }

    /**
     * The int position passed to reserveLive and unreserveLive is the same kind of value that
     * reserveResult and unreserveResult carry, so each result can be tied to a list row.
     */
    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View iView) {
            super(iView);
        }

        /**
         * 获取详情
         */
        public abstract void getLiveDetail(String liveId);

        /**
         * 获取列表
         */
        public abstract void getList();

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

        /**
         * 预约
         */
        public abstract void reserveLive(LiveListEntity liveEntity, int position);

        /**
         * 取消预约
         */
        public abstract void unreserveLive(LiveListEntity liveEntity, int position);

        /**
         * Takes a single list entry, which the page uses for its first live.
         */
        public abstract void checkFirstLiveType(LiveListEntity liveListEntity);

    }

    /**
     * Declares more than the list page needs: seckill, product, coupon, prize, barrage and
     * coupon-receive requests serve LiveContract.Present, which shares this type.
     */
    interface DataSource extends BaseDataSource {
        /**
         * Unlike getLiveDetail, the list callback receives a raw StoreResponseEntity rather than a
         * parsed type.
         */
        void getList(ResultCallback<StoreResponseEntity> callback);

        void getLiveDetail(String liveId,
                           ResultCallback<LiveEntity> callback);

        void getSecKillList(String liveId, ResultCallback<StoreResponseEntity> callback);

        void getProductList(String liveId, ResultCallback<StoreResponseEntity> callback);

        void getCouponList(ResultCallback<StoreResponseEntity> callback);

        void gainPrize(String configCode, ResultCallback<StoreResponseEntity> callback);

        void getLiveHistoryBarrage(String roomId, ResultCallback<StoreResponseEntity> callback);
        //------IM DATA SOURCE------

        /**
         * im账户
         */
        void getImAccount(ResultCallback<ImUserAccount> callback);

        void receiveCoupons(String prizeBatchNo, ResultCallback<StoreResponseEntity> callback);

        /**
         * Reserve and unreserve take only the live id; the row position stays in the presenter's
         * own methods.
         */
        void reserveLive(String liveId, ResultCallback<StoreResponseEntity> callback);

        void unreserveLive(String liveId, ResultCallback<StoreResponseEntity> callback);

    }
}
