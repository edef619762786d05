/*
 * Defines the MVP contract for the "mine" tab: a View that extends BaseRefreshView typed on
 * UserEntity, a DataSource for four remote calls, and an abstract Present bound to both through
 * BasePresenter. Results come back through app.api.ResultCallback, a different callback type from
 * the one MainContract uses. Only checkIn, check-in status, recommends and trade-ins have
 * DataSource methods here, and their results map to View methods such as showCheckInResultView,
 * refreshCheckInStatusView, refreshConfigWithRecommends and refreshTradeIns. The other presenter
 * methods have no counterpart in this DataSource.
 */
package com.lanmenix.store.home.constract;

import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.lanmenix.store.home.model.entity.MineCommonEntranceEntity;
import com.lanmenix.store.home.model.entity.MineConfigEntity;
import com.lanmenix.store.home.model.entity.MineMemberInfoEntity;
import com.lanmenix.store.home.model.entity.MineTradeInsEntity;
import com.lanmenix.store.user.model.entity.UserEntity;
import com.rm.community.common.entity.CommunityCheckInResultEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.InternalPurchaseSwitchEntity;
import com.rm.store.user.model.entity.MyOrderItemEntity;
import com.rm.store.user.model.entity.MyReviewsEntity;

import java.util.List;

import app.api.ResultCallback;

public interface MineContract {

    interface View extends BaseRefreshView<UserEntity> {

        /**
         * The user data and the internal purchase switch arrive together in one refresh.
         */
        void refreshUserData(UserEntity entity, InternalPurchaseSwitchEntity internalPurchaseSwitchEntity);

        void refreshCartEntranceView(boolean isShow);

        void refreshCheckInStatusView(boolean isSign);

        /**
         * points is passed as a list of strings next to the member entity.
         */
        void refreshMemberInfoView(MineMemberInfoEntity entity, List<String> points);

        void refreshUnPayOrderView(List<MyOrderItemEntity> itemList);

        /**
         * Takes a pair of an Integer and a Boolean as one argument.
         */
        void refreshMsgDotView(TupleTwo<Integer, Boolean> tupleMsg);

        void refreshNotCommentedView(MyReviewsEntity entity);

        void refreshTradeIns(MineTradeInsEntity entity);

        void refreshCartNum(int cartNum);

        void refreshConfigWithRecommends(List<MineCommonEntranceEntity> commonEntranceEntityList);

        void refreshNotificationPrompt(boolean isCanSend);

        void refreshConfig(MineConfigEntity mineConfigEntity, List<MineCommonEntranceEntity> commonEntranceEntityList);

        void toLoginActivity();

        /**
         * Receives the check-in result along with a reward count description string.
         */
        void showCheckInResultView(CommunityCheckInResultEntity entity,String rewardCountDesc);

        void refreshSettingDotView(boolean isShow);

        /**
         * Lets the presenter query whether the tab is hidden, the one View method here that
         * returns a value.
         */
        boolean isTabHidden();

        void toMsgActivity();
    }

    interface DataSource extends BaseDataSource {

        void checkIn(ResultCallback<CommunityCheckInResultEntity> callback);

        void getCheckInStatus(ResultCallback<Boolean> callback);

        /**
         * pageSize limits how many recommends one request asks for.
         */
        void getRecommends(int pageSize, ResultCallback<StoreResponseEntity> callback);

        void getTradeIns(ResultCallback<MineTradeInsEntity> callback);
    }

    abstract class Present extends BasePresenter<View, DataSource> {

        /**
         * Passes the view to BasePresenter, typed on this contract's View and DataSource.
         */
        public Present(View rootView) {
            super(rootView);
        }

        public abstract void initRxBus();

        public abstract void fragmentVisiblyToUser();

        public abstract void getUserInfo();

        public abstract void getMemberInfo();

        public abstract void getNotCommentedList();

        public abstract void getRecommends();

        public abstract void getCheckInStatus();

        public abstract void getTradeIns();

        public abstract void checkNotificationsEnabled();

        public abstract void getUnpaidOrderList();

        /**
         * Starts the unpaid order countdown from millisUntilFinished; stopUnpaidCountDownTime ends
         * it.
         */
        public abstract void startUnpaidCountDownTime(long millisUntilFinished);

        public abstract void initMeConfig();

        /**
         * Returns the entrance list the presenter holds, the same element type that refreshConfig
         * receives.
         */
        public abstract List<MineCommonEntranceEntity> getEntranceEntities();

        public abstract void checkIn();

        public abstract void stopUnpaidCountDownTime();

        public abstract MineCommonEntranceEntity getOrderEntranceEntity();

        public abstract void onUserInfoClick();

    }
}
