/*
 * Declares the home screen's MVP contract: a View that the screen implements, a DataSource that
 * fetches data, and an abstract Present that joins the two through BasePresenter. The View extends
 * BaseRefreshLoadView over HomeItemEntity, the same item type the DataSource list calls deliver.
 * Presenter methods return nothing and take no callbacks. Whatever a presenter call produces must
 * therefore reach the screen through the View or other side effects, never as a return value.
 */
package com.rm.store.home.contract;

import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.home.model.entity.ActivePageEntity;
import com.rm.store.home.model.entity.HomeItemEntity;
import com.rm.store.home.model.entity.HomeLoginGuideConfigEntity;
import com.rm.store.home.model.entity.HomeReserveEntity;
import com.rm.store.home.model.entity.MainSettingEntity;
import com.rm.store.membership.model.entity.MembershipGiftCouponEntity;
import com.rm.store.message.model.entity.MessageEventEntity;
import com.rm.store.search.model.entity.SearchHotListEntity;

import java.util.List;
import java.util.Map;
import java.util.Set;

import app.api.ResultCallback;
import app.api.StoreListCallback;

/**
 * 首页结构化规则
 */
public interface HomeContract {
    /**
     * Implemented by the home screen. Apart from the list loading inherited from
     * BaseRefreshLoadView, every method here returns void except isFragmentHidden and
     * getFlipperItemView, so most calls push state into the screen and get nothing back.
     * isFragmentHidden is the only state query, where true means hidden.
     */
    interface View extends BaseRefreshLoadView<HomeItemEntity> {

        /**
         * 获取当前页面的fragment状态
         *
         * @return true-hidden false-show
         */
        boolean isFragmentHidden();

        /**
         * 刷新全局灰度配置
         *
         * @param openGray true-开启，false-关闭
         */
        void refreshGraySetting(boolean openGray);

        /**
         * 刷新用户购物车数量
         *
         * @param num
         */
        void refreshCartNum(int num);

        /**
         * 刷新搜索关键字
         *
         * @param hotWordsList
         */
        void refreshHotWords(List<SearchHotListEntity> hotWordsList);

        /**
         * 刷新信息通知提醒
         *
         * @param messageDotState
         */
        void refreshMsgDotView(TupleTwo<Integer, Boolean> messageDotState);

        /**
         * 刷新首页主设置
         *
         * @param mainSettingEntity
         */
        void refreshMainSetting(MainSettingEntity mainSettingEntity);

        /**
         * 添加推荐模块入口
         *
         * @param mainSettingEntity
         */
        void refreshCommonEntranceView(MainSettingEntity mainSettingEntity);

        /**
         * 刷新推荐模块入口数量
         *
         * @param num
         */
        void refreshCommonEntranceNumView(int num);

        /**
         * 添加app底部广告位
         *
         * @param mainSettingEntity
         */
        void refreshBottomAdView(MainSettingEntity mainSettingEntity);

        /**
         * 刷新首页加入购物车入口view展示状态
         *
         * @param isShow true 展示
         */
        void refreshCartEntranceView(boolean isShow);

        /**
         * 展示首页是否开启推送通知引导弹框
         */
        void showNotificationPermissionDialog();

        /**
         * Asks the screen to build a view for the given config string and returns it. It is the
         * only View method that hands a view back to its caller.
         */
        android.view.View getFlipperItemView(String config);

        // 刷新首页顶部广告数据
        void refreshTopAdView(MainSettingEntity mainSettingEntity);

        /**
         * 刷新默认背景
         *
         * @param model
         */
        void refreshContentDefaultBg(HomeItemEntity model);

        /**
         * 展示首页登录引导
         * @param homeLoginGuideConfig
         */
        void showLoginGuide(HomeLoginGuideConfigEntity homeLoginGuideConfig);

        /**
         * 显示首页活动弹框
         *
         * @param activePageEntity 活动页面信息
         */
        void showActivePageDialog(ActivePageEntity activePageEntity);

        /**
         * 显示会员生日礼包展示弹框
         *
         * @param giftList
         */
        void showMembershipBirthdayGiftDialog(List<MembershipGiftCouponEntity> giftList);

        /**
         * 列表展示到最顶部
         */
        void setListViewToTop();

        /**
         * 刷新消息弹框
         *
         * @param messageEvent
         */
        void refreshEventDialogMessageView(MessageEventEntity messageEvent);

        /**
         * 关闭活动弹框
         *
         * @param notifyRefreshMembershipGiftDialog 是否刷新会员页领取礼包的弹框
         */
        void closeActivePageDialog(boolean notifyRefreshMembershipGiftDialog);

        /**
         * 返回首页领取优惠券结果
         *
         * @param errorTips 错误提示文案
         * @param result
         */
        void hintUserCouponGainResult(String errorTips, int result);

        /**
         * 刷新首页状态栏模式变化
         *
         * @param statusBarLight 是否展示亮色
         */
        void refreshStatusBarModeChange(boolean statusBarLight);

        /**
         * 推送重新打开App后需要刷新首页数据
         *
         * @param needRefresh true-需要 false-不需要
         */
        void setNeedRefreshDataFromPush(boolean needRefresh);
    }

    /**
     * Each method returns void and delivers its outcome through the callback passed as its last
     * argument. Most report a raw StoreResponseEntity. getHomeReserveConfig, getHomeList and
     * getEventDialogMessage report typed results, and the two paged calls take a pageIndex with a
     * StoreListCallback of HomeItemEntity. Because getHomeReserveConfig takes a Set, each sku id
     * appears at most once per request, however many home items share it. clickReserve needs both
     * a sku id and a reserve id.
     */
    interface DataSource extends BaseDataSource {

        /**
         * 获取灰度配置
         *
         * @param callback 请求回调
         */
        void checkGraySetting(ResultCallback<StoreResponseEntity> callback);

        /**
         * 获取当前登录用户可用积分
         *
         * @param callback 请求回调
         */
        void getUserAvailableCoins(ResultCallback<StoreResponseEntity> callback);

        /**
         * 获取app搜索关键词
         *
         * @param callback 请求回调
         */
        void getHotWords(ResultCallback<StoreResponseEntity> callback);

        /**
         * 获取首页主设置信息
         *
         * @param callback 请求回调
         */
        void checkMainSetting(ResultCallback<StoreResponseEntity> callback);

        /**
         * 获取首页客服入口配置信息
         *
         * @param callback 请求回调
         */
        void checkCustomerServiceConfig(ResultCallback<StoreResponseEntity> callback);

        /**
         * 获取产品预约配置
         *
         * @param skuIds   产品sku
         * @param callback 请求回调
         */
        void getHomeReserveConfig(Set<String> skuIds, ResultCallback<Map<String, HomeReserveEntity>> callback);

        /**
         * 点击预约
         *
         * @param callback 请求回调
         */
        void clickReserve(String skuId, String reserveId, ResultCallback<StoreResponseEntity> callback);

        /**
         * 获取首页接口
         *
         * @param callback
         */
        void getHomeList(ResultCallback<List<HomeItemEntity>> callback);

        /**
         * 获取首页推荐内容
         *
         * @param pageIndex
         * @param callback
         */
        void getHomeRecommendContent(int pageIndex, StoreListCallback<HomeItemEntity> callback);

        /**
         * 获取首页tab列表内容
         *
         * @param pageIndex
         * @param tabId
         * @param callback
         */
        void getHomeProductAllTabList(int pageIndex, String tabId, StoreListCallback<HomeItemEntity> callback);

        /**
         * 检查会员生日礼包
         *
         * @param callback 请求回调
         */
        void checkMembershipBirthdayGift(ResultCallback<StoreResponseEntity> callback);

        /**
         * 获取活动页面
         *
         * @param callback
         */
        void getAct(ResultCallback<StoreResponseEntity> callback);

        /**
         * 领取优惠券
         *
         * @param callback
         */
        void receiveCoupon(String type, ResultCallback<StoreResponseEntity> callback);

        /**
         * 获取消息弹框
         *
         * @param callback
         */
        void getEventDialogMessage(ResultCallback<MessageEventEntity> callback);
    }

    /**
     * Abstract presenter tied to this contract's View and DataSource types through BasePresenter,
     * and a concrete subclass supplies every method. Where the DataSource wants a page index, the
     * presenter takes only a refresh flag. The current page for getHomeRecommendContent and
     * getHomeProductAllTabList therefore has to be kept by the subclass. Likewise,
     * getReserveModuleData receives home items while the data source wants a set of sku ids, so
     * bridging the two means deriving the ids from the items.
     */
    abstract class Present extends BasePresenter<HomeContract.View, HomeContract.DataSource> {
        /**
         * Takes only the View. How the DataSource is supplied is left to BasePresenter or the
         * subclass.
         */
        public Present(HomeContract.View baseView) {
            // Passes the view straight to BasePresenter with no other setup.
            super(baseView);
        }

        /**
         * 重置图片链接请求地址
         *
         * @param withServerRequest
         */
        public abstract void initImageRequestUrl(boolean withServerRequest);

        /**
         * 获取灰度配置
         */
        public abstract void checkGraySetting();

        /**
         * 获取当前登录用户可用积分
         */
        public abstract void getUserAvailableCoins();

        /**
         * 获取购物车商品总数
         */
        public abstract void getCartListTotalCount();

        /**
         * 初始化新消息rx bus，刷新信息中心入口未读消息
         */
        public abstract void initNewMsgRxBus();

        /**
         * 初始化购物车数量刷新rx bus
         */
        public abstract void initUserCartNumRefreshRxBus();

        /**
         * 获取app搜索关键词
         */
        public abstract void getHotWords();

        /**
         * 获取首页主设置信息
         */
        public abstract void checkMainSetting();

        /**
         * 获取首页客服入口配置信息
         */
        public abstract void checkCustomerServiceConfig();

        /**
         * 检测系统通知权限开关
         */
        public abstract void checkNotificationsEnabled();

        /**
         * 获取首页接口
         */
        public abstract void getHomeList();

        /**
         * 获取首页接口
         */
        public abstract void getHomeList(boolean requestSilently);

        /**
         * 获取首页推荐内容
         */
        public abstract void getHomeRecommendContent(boolean refresh);

        /**
         * 获取首页tab列表内容
         */
        public abstract void getHomeProductAllTabList(boolean refresh);

        /**
         * 获取产品预约配置
         *
         * @param homeItemEntities
         */
        public abstract void getReserveModuleData(List<HomeItemEntity> homeItemEntities);

        /**
         * 获取活动页面
         */
        public abstract void getAct();

        /**
         * 检查会员生日礼包
         */
        public abstract void checkMembershipBirthdayGift();

        /**
         * 领取优惠券
         */
        public abstract void receiveCoupon(String id);

        /**
         * 获取消息弹框
         */
        public abstract void getEventDialogMessage();

        /**
         * 活动弹框展示成功后阅读消息
         */
        public abstract void readEventDialogMessage(String objId);

        /**
         * 主界面Tab点击再次点击监听
         */
        public abstract void initTabBtnClickAgainRxBus();

        /**
         * 主界面状态栏变化监听
         */
        public abstract void initStatusBarModeChangeRxBus();

        /**
         * 首页fragment隐藏变化
         *
         * @param hidden hidden true-fragment隐藏 false-显示
         */
        public abstract void onHiddenChanged(boolean hidden);
    }
}
