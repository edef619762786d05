/*
 * Declares a reduced contract for a landscape live view. Its View is a plain BaseView rather than
 * a refresh view; it switches the pause, play and end layers and applies IM pushes for likes,
 * viewers, purchases, muting, group info and live state. The presenter only handles the IM
 * account, login, listener, group info and join, and reuses LiveListContract.DataSource.
 */
package com.rm.store.live.contract;

import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.lanmenix.rule.store.im.entity.IMGroupInfo;

import java.util.Map;

public interface LiveLandscapeContract {
    interface View extends BaseView {
        /**
         * 设置视图
         */
        void showView();

        /**
         * Hide/show pairs for the pause, play and end layers, with the same signatures as
         * LiveContract.View.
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
         * 刷新观众数
         */
        void refreshLookNumByIm(int num, String nickName);

        /**
         * 刷新点赞数
         */
        void refreshLikeNumByIm(int num);

        /**
         * 点赞
         */
        void onLikeClick();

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
    }

    /**
     * Declares no HTTP methods, only IM control. Each method takes a room id except getImAccount
     * and loginImAccount.
     */
    abstract class Present extends BasePresenter<View, LiveListContract.DataSource> {

        public Present(View iView) {
            super(iView);
        }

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
}
