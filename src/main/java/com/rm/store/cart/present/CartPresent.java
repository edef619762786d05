/*
 * Presents the shopping cart screen: it loads cart items and recommendations through
 * CartContract.DataSource, merges them into one adapter list and pushes it to the view. Deleting
 * and updating items, pricing the checked items and submitting a checkout go through the same data
 * source, with results reported back as view calls. Each list request clears the shared fields
 * mCartEntities and mRecommendEntities before the callbacks refill them. Changes post the RxBus
 * key "store_user_cart_need_refresh", and the subscription made at construction turns that key
 * into a flag that onResume uses to ask the view for a reload.
 */
package com.rm.store.cart.present;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostCartInfoEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.OrderCheckErrorEntity;
import com.rm.store.cart.contract.CartContract;
import com.rm.store.cart.model.data.CartDataSource;
import com.rm.store.cart.model.entity.CartDeleteEntity;
import com.rm.store.cart.model.entity.CartListAdditionEntity;
import com.rm.store.cart.model.entity.CartListEntity;
import com.rm.store.common.other.DecimalArithmetic;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.ResultCallback;

/**
 * 购物车业务处理
 */
public class CartPresent extends CartContract.Present {
    /**
     * The list handed to the view. The code treats adapterType 2 as a cart item; 1 is the
     * empty-cart hint, 3 the stock note, and the RecommendEntity types are the recommendation
     * title and items. The list is set to null at the start of each cart load.
     */
    private List<CartListEntity> mCartEntities;

    /**
     * Recommendations from the last getRecommends call, or null while a request is running or when
     * it returned nothing.
     */
    private List<RecommendEntity> mRecommendEntities;

    private Disposable mNeedRefreshDisposable;

    private Disposable mTopSettingDisposable;

    /**
     * Set by the bus subscription when any cart change is posted, and read and cleared in
     * onResume.
     */
    private boolean mIsNeedRefresh;

    /**
     * Cached checkout request. It is reused across buy calls until the selection changes, so the
     * ignore entries added after a stock failure are sent on the next attempt.
     */
    private DetailsOrderPostEntity mDetailsOrderPostEntity;

    public CartPresent(CartContract.View view) {
        super(view);
        // The constructor subscribes right away, so posts made before the screen resumes are not
        // missed.
        initNeedRefreshDisposable();
    }

    /**
     * 购物车和推荐进行合并和刷新数据
     */
    private void addRecommendToCartAndRefreshView() {
        // This merge runs from several recommendation callbacks and appends to mCartEntities in
        // place.
        if (mView == null) {
            return;
        }
        // An empty view is shown only when both the cart and the recommendations are missing. If
        // either has content, the list is built instead.
        if ((mCartEntities == null) || (mCartEntities.size() == 0)) {
            if (mRecommendEntities == null || mRecommendEntities.size() == 0) {
                mView.showEmptyView();
                return;
            }
        }

        if (mCartEntities == null) {
            mCartEntities = new ArrayList<>();
        }
        int cartSize = mCartEntities.size();
        // Example: with no cart items and 4 recommendations, the list becomes the hint entry, then
        // the title, then the 4 items.
        if (cartSize == 0) {
            CartListEntity hintEntity = new CartListEntity();
            hintEntity.adapterType = 1;
            mCartEntities.add(0, hintEntity);
        }
        // The stock note is only added in the India region and only after real cart items, never
        // after the hint entry.
        if (cartSize > 0 && RegionHelper.get().isIndia()) {
            CartListEntity stockDescribeEntity = new CartListEntity();
            stockDescribeEntity.adapterType = 3;
            mCartEntities.add(stockDescribeEntity);
        }
        if (mRecommendEntities != null && mRecommendEntities.size() > 0) {
            CartListEntity titleEntity = new CartListEntity();
            titleEntity.adapterType = RecommendEntity.TYPE_RECOMMEND_TITLE;
            mCartEntities.add(titleEntity);
            // The index passed to copyFromRecommend counts only the entries that are kept. If the
            // second of three recommendations has an empty spuId, the other two get indices 0 and
            // 1.
            int i = 0;
            for (RecommendEntity recommend : mRecommendEntities) {
                if (recommend == null || TextUtils.isEmpty(recommend.spuId)) {
                    continue;
                }
                CartListEntity recommendEntity = (CartListEntity) RecommendEntity.copyFromRecommend(new CartListEntity(), recommend, i);
                i++;
                recommendEntity.adapterType = RecommendEntity.TYPE_RECOMMEND;
                mCartEntities.add(recommendEntity);
            }
        }

        mView.showSuccessView(true, false);
        mView.refreshList(mCartEntities);
    }

    @Override
    public void deleteCart(int position, String cartId) {
        if (mView == null) {
            return;
        }
        // Without a cart id no request is made; the error view is shown instead.
        if (TextUtils.isEmpty(cartId)) {
            mView.showErrorView(true, "unknown error");
            return;
        }
        mView.showLoadingView();
        CartDeleteEntity cartDeleteEntity = new CartDeleteEntity();
        cartDeleteEntity.cartIds = new ArrayList<>();
        cartDeleteEntity.cartIds.add(cartId);
        ((CartContract.DataSource) mDataSource).deleteCart(cartDeleteEntity, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.showErrorView(true, msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView(true, false);
                if (mCartEntities != null && mCartEntities.size() > 0) {
                    // The local entry is removed only when the given position is in range and
                    // still holds this cart id. If it does not, the list is left unchanged and the
                    // view still gets refreshWithDelete.
                    if (position >= 0 && position < mCartEntities.size() && mCartEntities.get(position).cartId.equals(cartId)) {
                        mCartEntities.remove(position);
                    }
                }
                mView.refreshWithDelete(position, cartId);
                // The bus post also reaches this presenter's own subscription, so the flag is set
                // for the next resume.
                RxBus.getInstance().postKey("store_user_cart_need_refresh");
                // 列表首项已不是购物车商品时 需要重新刷新页面
                if (mCartEntities != null && mCartEntities.size() > 0 && mCartEntities.get(0).adapterType != 2) {
                    mView.needRefresh();
                }
            }
        });
    }

    @Override
    public void deleteCartWithChoice(List<CartListEntity> cartEntities) {
        if (mView == null) {
            return;
        }
        if (cartEntities == null || cartEntities.size() == 0) {
            mView.showErrorView(true, "unknown error");
            return;
        }

        CartDeleteEntity cartDeleteEntity = new CartDeleteEntity();
        cartDeleteEntity.cartIds = new ArrayList<>();
        // Only checked entries are collected. If none are checked the method returns quietly,
        // without showing loading or an error.
        for (CartListEntity cartListEntity : cartEntities) {
            if (cartListEntity.isCheck) {
                cartDeleteEntity.cartIds.add(cartListEntity.cartId);
            }
        }
        if (cartDeleteEntity.cartIds.size() == 0) {
            return;
        }
        mView.showLoadingView();
        ((CartContract.DataSource) mDataSource).deleteCart(cartDeleteEntity, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.showErrorView(true, msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView(true, false);
                // A bulk delete does not edit the local list. It always asks the view for a full
                // reload instead.
                mView.needRefresh();
                RxBus.getInstance().postKey("store_user_cart_need_refresh");
            }
        });
    }

    @Override
    public void updateCart(Integer position,
                           String cartId,
                           Integer count,
                           Boolean isCheck,
                           Boolean isCountChange,
                           Boolean isChoiceChange) {
        if (mView == null) {
            return;
        }
        mView.showLoadingView();
        ((CartContract.DataSource) mDataSource).updateCart(cartId, count, isCheck, isCountChange,
                new ResultCallback<StoreResponseEntity>() {
                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        if (mView != null) {
                            mView.showErrorView(true, msg);
                        }
                    }

                    @Override
                    public void onSuccess(StoreResponseEntity data) {
                        if (mView == null) {
                            return;
                        }
                        // A count change, or any missing position, cart id or positive count,
                        // falls back to reloading the whole cart. Only a check-state change with
                        // complete arguments patches the single row from the returned entity.
                        if (isCountChange || position == null || TextUtils.isEmpty(cartId) || count == null || count <= 0) {
                            // 如果是修改数量 直接走刷新接口
                            getCartList();
                        } else {
                            if (data == null || TextUtils.isEmpty(data.getStringData())) {
                                mView.showErrorView(true, "unknown error");
                                return;
                            }
                            CartListEntity cartListEntity = JsonUtil2.fromJson(data.getStringData(), CartListEntity.class);
                            if (cartListEntity == null) {
                                mView.showErrorView(true, "unknown error");
                                return;
                            }
                            mView.showSuccessView(true, false);
                            // The entity parsed from the response does not carry a row type, so it
                            // is marked as a cart item before it replaces the row.
                            cartListEntity.adapterType = 2;
                            mView.refreshWithUpdate(position, cartListEntity, isChoiceChange);
                            RxBus.getInstance().postKey("store_user_cart_need_refresh");
                        }
                    }
                });
    }

    @Override
    public void getCartList() {
        if (mView == null) {
            return;
        }
        // The list is cleared before the request so that a merge triggered by the recommendation
        // callbacks does not reuse stale rows.
        mCartEntities = null;
        ((CartContract.DataSource) mDataSource).getCartList(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart is also called directly from onSuccess when the cart is empty. In that
                // case it clears the list and loads recommendations, which leads to either the
                // hint layout or the empty view.
                mCartEntities = null;
                getRecommends();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.showErrorView(true, msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    mView.showErrorView(true, "unknown error");
                    return;
                }
                // The cart rows sit under the "cartItemDetails" field of the response object; a
                // missing or empty field is treated as an empty cart.
                String carListJson = JSON.parseObject(data.getStringData()).getString("cartItemDetails");
                if (TextUtils.isEmpty(carListJson)) {
                    onStart();
                    return;
                }
                mCartEntities = JsonUtil2.fromJsonArray(carListJson, CartListEntity.class);
                if (mCartEntities == null || mCartEntities.size() == 0) {
                    // The badge is reset to zero only when the field parses to an empty list, not
                    // when the field itself is absent.
                    mView.refreshCartTotalCountView(0);
                    onStart();
                } else {
                    // With items present, recommendations are fetched next and the merge adds them
                    // below the cart rows. The total count is requested separately.
                    getRecommends();
                    getCartListTotalCount();
                }
            }
        });
    }

    @Override
    public void getCartListTotalCount() {
        if (mView == null) {
            return;
        }
        // Guests get no count request, so the badge keeps its last value.
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            return;
        }
        ((CartContract.DataSource) mDataSource).getCartCount(new ResultCallback<StoreResponseEntity>() {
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
                // The response body is read as a plain decimal integer; for example "3" shows a
                // badge of 3.
                int totalCount = Integer.parseInt(data.getStringData());
                mView.refreshCartTotalCountView(totalCount);
            }
        });
    }

    @Override
    public void getRecommends() {
        if (mView == null) {
            return;
        }
        // Clearing the list first means that the onStart and onFailure merges render the cart
        // alone, without old recommendations.
        mRecommendEntities = null;
        ((CartContract.DataSource) mDataSource).getRecommends(6, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    addRecommendToCartAndRefreshView();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    addRecommendToCartAndRefreshView();
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    // An empty response takes the same path as onStart and merges the cart without
                    // recommendations.
                    onStart();
                } else {
                    mRecommendEntities = JsonUtil2.fromJsonArray(data.getStringData(), RecommendEntity.class);
                    addRecommendToCartAndRefreshView();
                }
            }
        });
    }

    @Override
    public void refreshPriceWithChoice(List<CartListEntity> cartEntities) {
        if (mView == null) {
            return;
        }
        // 先清空总价
        float totalPrice = 0f;
        if (cartEntities == null || cartEntities.size() == 0) {
            // An empty or null list resets the bottom bar to zero and leaves the select-all box
            // unchecked.
            mView.refreshBottomWithChoice(0f, 0, false);
            return;
        }
        // 是否全部选中
        boolean isAllChoice = true;
        int totalCount = 0;
        for (CartListEntity cartEntity : cartEntities) {
            // Only cart rows that are displayed (displayStatus 1) count. Hint, recommendation and
            // hidden rows affect neither the totals nor the select-all state.
            if (cartEntity.adapterType != 2 || cartEntity.displayStatus != 1) {
                continue;
            }
            if (cartEntity.isCheck) {
                int skuCount = cartEntity.skuCount;
                totalCount += skuCount;
                // Example: a checked item at 100 with skuCount 2, plus a displayed addition at 10
                // with skuCount 1, gives a total price of 210 and a total count of 3.
                totalPrice = DecimalArithmetic.addFloat(totalPrice, DecimalArithmetic.multiplyFloat(cartEntity.nowPrice, skuCount));
                if (cartEntity.additionItems == null || cartEntity.additionItems.size() == 0) {
                    continue;
                }
                for (CartListAdditionEntity addition : cartEntity.additionItems) {
                    if (addition.displayStatus != 1) {
                        continue;
                    }
                    int additionSkuCount = addition.skuCount;
                    totalCount += additionSkuCount;
                    totalPrice = DecimalArithmetic.addFloat(totalPrice, DecimalArithmetic.multiplyFloat(addition.nowPrice, additionSkuCount));
                }
            } else {
                // One unchecked eligible row clears select-all. A non-empty list with no eligible
                // rows leaves it true.
                isAllChoice = false;
            }
        }
        mView.refreshBottomWithChoice(totalPrice, totalCount, isAllChoice);
    }

    @Override
    public void buy(List<CartListEntity> cartEntities, boolean isChoiceChange) {
        if (mView == null) {
            return;
        }
        // Checkout needs the first row to be a cart item, which rules out the empty-cart layout
        // whose first row is the hint.
        if (cartEntities == null || cartEntities.size() == 0 || cartEntities.get(0).adapterType != 2) {
            mView.showErrorView("unknown error");
            return;
        }
        // The request is rebuilt only when the selection changed or nothing is cached. Otherwise
        // the earlier request, with its ignore entries, is sent again unchanged.
        if ((isChoiceChange) || mDetailsOrderPostEntity == null) {
            mDetailsOrderPostEntity = new DetailsOrderPostEntity();
            // purchaseType 2 is also passed on to the order page when the call succeeds.
            mDetailsOrderPostEntity.purchaseType = 2;
            mDetailsOrderPostEntity.cartInfoList = new ArrayList<>();
            // ignoreAdditionNos stays empty here. The failure handler checks it only for null, as
            // a sign that a request was built.
            mDetailsOrderPostEntity.ignoreAdditionNos = new ArrayList<>();
            for (CartListEntity cartEntity : cartEntities) {
                if (cartEntity.adapterType != 2 || !cartEntity.isCheck || cartEntity.displayStatus != 1) {
                    continue;
                }
                mDetailsOrderPostEntity.cartInfoList.add(new DetailsOrderPostCartInfoEntity(cartEntity.cartId, cartEntity.getLimitOfferActCode()));
                if (cartEntity.additionItems == null || cartEntity.additionItems.size() == 0) {
                    continue;
                }
                if (mDetailsOrderPostEntity.ignoreAdditionNoMap == null) {
                    mDetailsOrderPostEntity.ignoreAdditionNoMap = new HashMap<>();
                }
                for (CartListAdditionEntity addition : cartEntity.additionItems) {
                    if (addition.displayStatus != 1) {
                        // Hidden additions of checked items are recorded so the order skips them.
                        // The key joins skuId and eventCode, so skuId "A1" and eventCode "E9" map
                        // "A1,E9" to "E9".
                        mDetailsOrderPostEntity.ignoreAdditionNoMap.put(String.format("%1$s,%2$s", addition.skuId, addition.eventCode), addition.eventCode);
                    }
                }
            }
        }
        mView.showLoadingView();
        ((CartContract.DataSource) mDataSource).buy(mDetailsOrderPostEntity, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView();
                // The order page receives the first row's skuId, whether or not that row was
                // checked.
                mView.toPlaceOrderActivity(cartEntities.get(0).skuId, mDetailsOrderPostEntity.purchaseType);
            }

            @Override
            public void onFailureWithDetail(String msg, int code, String detail) {
                super.onFailureWithDetail(msg, code, detail);
                if (mView == null) {
                    return;
                }
                // A detail without "{" is not treated as JSON; only the message is shown.
                if (TextUtils.isEmpty(detail) || !detail.contains("{")) {
                    mView.showErrorView(msg);
                    return;
                }
                // 解析下单接口返回的缺货信息
                OrderCheckErrorEntity errorEntity = JsonUtil2.fromJson(detail, OrderCheckErrorEntity.class);
                if (errorEntity == null || errorEntity.skuLacks == null || errorEntity.skuLacks.size() == 0) {
                    mView.showErrorView(msg);
                    return;
                }
                // 忽略配件的缺货提示继续购买
                mView.showSuccessView();
                // Lacking SKUs are added to the cached request's ignore map, so a later buy call
                // with isChoiceChange false sends them and skips those items.
                if (mDetailsOrderPostEntity != null && mDetailsOrderPostEntity.ignoreAdditionNos != null) {
                    if (mDetailsOrderPostEntity.ignoreAdditionNoMap == null) {
                        mDetailsOrderPostEntity.ignoreAdditionNoMap = new HashMap<>();
                    }
                    for (OrderCheckErrorEntity.Sku sku : errorEntity.skuLacks) {
                        mDetailsOrderPostEntity.ignoreAdditionNoMap.put(String.format("%1$s,%2$s", sku.skuId, sku.eventCode), sku.eventCode);
                    }
                }
                // continueFlag chooses between a dialog that lets the user continue and one that
                // only reports the problem.
                if (errorEntity.continueFlag) {
                    mView.showRmDialog(msg);
                } else {
                    mView.showRmSingleDialog(msg);
                }
            }
        });
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new CartDataSource();
    }

    @Override
    public void initNeedRefreshDisposable() {
        // The handler only records the flag, so several posts while the screen is in the
        // background cause a single reload on resume.
        mNeedRefreshDisposable = RxBus.getInstance().subscribeKey(
                "store_user_cart_need_refresh",
                s -> {
                    // 此处只记录标志位 在页面恢复时再刷新
                    mIsNeedRefresh = true;
                },
                throwable -> {
                    // Nothing
                });

        mTopSettingDisposable = RxBus.getInstance().subscribeKeyType(
                "store_home_tab_top_setting",
                Boolean.class,
                aBoolean -> {
                    if (mView == null) {
                        return;
                    }
                    // The Boolean payload is ignored; the top view is redrawn from
                    // FormatUtil.mainSetting.
                    mView.refreshTopView(FormatUtil.mainSetting);
                },
                throwable -> {
                    // nothing
                });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // 防止内存泄露
        RxBus.getInstance().disposeAll(mNeedRefreshDisposable, mTopSettingDisposable);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        // 假如需要重新刷新则直接走请求
        if (mView != null && mIsNeedRefresh) {
            mView.needRefresh();
        }
        // The flag is cleared even when the view is gone, so a stale change does not trigger a
        // reload later.
        mIsNeedRefresh = false;
    }
}
