/*
 * Declares the MVP contract for the cart screen. View is what the presenter drives to show the
 * list, totals, dialogs and navigation. Each DataSource method takes a ResultCallback and reports
 * the server reply later through it. Present binds one View and one DataSource through
 * BasePresenter. Subclasses turn view actions such as checking, quantity changes, deletes and
 * buying into DataSource calls, then push the results back through the View's refresh methods.
 */
package com.rm.store.cart.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.cart.model.entity.CartAddPostEntity;
import com.rm.store.cart.model.entity.CartDeleteEntity;
import com.rm.store.cart.model.entity.CartListEntity;
import com.rm.store.home.model.entity.MainSettingEntity;

import java.util.List;

import app.api.ResultCallback;

/**
 * @description 购物车相关
 */
public interface CartContract {
    /**
     * The list rows are typed as CartListEntity through BaseRefreshLoadView, so list refresh and
     * load-more carry cart lines.
     */
    interface View extends BaseRefreshLoadView<CartListEntity> {
        //刷新购物车数量
        void refreshCartTotalCountView(int count);

        //结算提交 选中商品数量、总价 状态
        void refreshBottomWithChoice(float choicePrice, int choiceNum, boolean choiceBuy);

        /**
         * Lets the presenter ask whether the cart tab is currently hidden before it updates the
         * UI.
         */
        boolean isTabHidden();

        //显示提示框
        void showRmDialog(String message);

        //显示提示框
        void showRmSingleDialog(String message);

        //页面及数据初始化成功
        void showSuccessView();

        //页面及数据初始化失败
        void showErrorView(String message);

        //数据刷新
        void refreshList();

        /**
         * Receives the settings entity used to redraw the area above the list.
         */
        void refreshTopView(MainSettingEntity mainSettingEntity);

        /**
         * buyInfo is passed as a String, so the presenter must serialize the checkout data before
         * navigating.
         */
        void toPlaceOrderActivity(String buyInfo, int shopType);

        /**
         * Callback with no data that marks the cart as stale.
         */
        void needRefresh();

        /**
         * Updates one row at position in place. isCheckAll is a Boolean object, so null is a
         * possible value.
         */
        void refreshWithUpdate(int position, CartListEntity cartListEntity, Boolean isCheckAll);

        /**
         * Removes the row at position and carries a message for the user.
         */
        void refreshWithDelete(int position, String msg);

        //弹出删除购物车内商品提示框
        void showDeleteDialog();
    }

    /**
     * Each method gets its answer through the given callback rather than a return value.
     */
    interface DataSource extends BaseDataSource {

        void getCartList(ResultCallback<StoreResponseEntity> callback);

        /**
         * Null arguments are left out of the request; CartDataSource fails locally when nothing is
         * left to send.
         */
        void updateCart(String cartId, Integer count, Boolean isCheck, Boolean isCheckAll, ResultCallback<StoreResponseEntity> callback);

        void deleteCart(CartDeleteEntity cartDeleteEntity, ResultCallback<StoreResponseEntity> callback);

        void getCartCount(ResultCallback<StoreResponseEntity> callback);

        void getRecommends(int scene, ResultCallback<StoreResponseEntity> callback);

        void buy(DetailsOrderPostEntity detailsOrderPostEntity, ResultCallback<StoreResponseEntity> callback);

        void addCart(CartAddPostEntity cartAddPostEntity, ResultCallback<StoreResponseEntity> callback);
    }

    /**
     * Concrete presenters implement each abstract action below.
     */
    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        public abstract void initNeedRefreshDisposable();

        public abstract void getCartList();

        /**
         * checkAll is an Integer here while DataSource.updateCart takes a Boolean, so the
         * implementation must convert it.
         */
        public abstract void updateCart(Integer count, String cartId, Integer checkAll, Boolean isCheck, Boolean needRefreshTopView, Boolean isShowBuyTV);

        public abstract void getRecommends();

        //单个删除购物车请求
        public abstract void deleteCart(int position, String cartId);

        //多个删除购物车请求
        public abstract void deleteCartWithChoice(List<CartListEntity> choiceList);

        /**
         * Fetches only the item count, for the badge set by refreshCartTotalCountView.
         */
        public abstract void getCartListTotalCount();

        //立即购买
        public abstract void buy(List<CartListEntity> choiceList, boolean isChoiceAll);

        //刷新数量、价格状态
        public abstract void refreshPriceWithChoice(List<CartListEntity> cartDataList);
    }
}
