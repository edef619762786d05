/*
 * Presenter for a benefit-package screen that loads the package, keeps the cart badge count
 * current and starts a one-item purchase of the package's main SKU. refreshData flattens the
 * package's product items and images into one list for the view. onStart refreshes the cart count
 * each time the lifecycle owner starts. buy builds an order request, checks it with the server,
 * and only on success opens the place-order screen. Every callback re-checks mView, since the view
 * may be gone by the time a response arrives.
 */
package com.rm.store.buy.present;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import app.api.ResultCallback;

import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.BenefitPackageContract;
import com.rm.store.buy.model.data.BenefitPackageDataSource;
import com.rm.store.buy.model.data.ProductDetailsDataSource;
import com.rm.store.buy.model.entity.BenefitEntity;
import com.rm.store.buy.model.entity.BenefitProductEntity;
import com.rm.store.buy.model.entity.BenefitTypeEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostSkuEntity;
import com.rm.store.cart.model.data.CartDataSource;

import java.util.ArrayList;
import java.util.List;

public class BenefitPackPresent extends BenefitPackageContract.Present {

    /**
     * Used only for the cart count; created in initModel together with the package data source.
     */
    private CartDataSource mCartDataSource;

    /**
     * Sends the purchase request in buy.
     */
    private ProductDetailsDataSource mBuyDataSource;

    public BenefitPackPresent(BenefitPackageContract.View view) {
        super(view);

    }

    @Override
    public void refreshData(String activityCode) {
        if (mView == null) {
            return;
        }
        // An empty code never reaches the server; the error view is shown at once.
        if (TextUtils.isEmpty(activityCode)) {
            mView.showErrorView("unknown error");
            return;
        }

        mDataSource.refreshData(activityCode, new ResultCallback<BenefitEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    // The empty view stands in while the request is in flight; onSuccess or
                    // onFailure replaces it.
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(BenefitEntity data) {
                if (mView == null) {
                    return;
                }
                if (data != null) {
                    // Mixed list for the view: product items come first, then images, in server
                    // order.
                    List<BenefitTypeEntity> mBenefitItemDtoList = new ArrayList<>();
                    if (data.getBenefitPackageItemDtoList().size() > 0) {
                        for (BenefitProductEntity productEntity : data.getBenefitPackageItemDtoList()) {
                            // Product items are tagged with viewType 1 so the view can tell them
                            // apart from image entries in the same list.
                            productEntity.viewType = 1;
                        }
                        mBenefitItemDtoList.addAll(data.getBenefitPackageItemDtoList());
                    }
                    if (data.getImageList().size() > 0) {
                        mBenefitItemDtoList.addAll(data.getImageList());
                    }
                    mView.showSuccessView();
                    mView.refreshViewData(data, mBenefitItemDtoList);
                } else {
                    // A null body is shown as empty, not as an error.
                    mView.showEmptyView();
                }
            }
        });
    }

    @Override
    protected void initModel() {
        super.initModel();
        // The three data sources must exist before refreshData, getCartListTotalCount or buy run,
        // since those calls use them without null checks.
        mDataSource = new BenefitPackageDataSource();
        mCartDataSource = new CartDataSource();
        mBuyDataSource = new ProductDetailsDataSource();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        super.onStart(owner);
        getCartListTotalCount();
    }

    /**
     * 购物车数量
     */
    @Override
    public void getCartListTotalCount() {
        if (mView == null) {
            return;
        }
        // A failed count request is ignored, so the badge keeps its last value.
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

                if (data != null) {
                    if (!TextUtils.isEmpty(data.getStringData())) {
                        // The count arrives as a string in the response data, e.g. "3" sets the
                        // badge to 3.
                        int totalCount = Integer.valueOf(data.getStringData());
                        mView.refreshCartTotalCountView(totalCount);
                    }
                }
            }
        });
    }

    /**
     * 马上抢购
     */
    @Override
    public void buy(BenefitEntity entity) {
        if (mView == null) {
            return;
        }
        // A logged-out user is sent to login before the entity is looked at, even when it is null.
        if (!StoreUserSession.getInstance().isLoggedIn()) { //未登录
            mView.toLoginActivity();
            return;
        }
        if (entity == null) {
            return;
        }
        DetailsOrderPostEntity orderPost = new DetailsOrderPostEntity();
        // The fixed purchase type 16 is also passed on to the place-order screen in onSuccess.
        orderPost.purchaseType = 16;
        //参加的活动号
        orderPost.eventCode = entity.actCode;
        DetailsOrderPostSkuEntity skuEntity = new DetailsOrderPostSkuEntity();
        // The request always holds a single SKU, the package's main SKU, with a count of 1 at its
        // original price.
        skuEntity.skuId = entity.mainSkuId;
        skuEntity.price = entity.originalPrice;
        skuEntity.count = 1;
        orderPost.skuList = new ArrayList<>();
        orderPost.skuList.add(skuEntity);
        mView.showLoadingView();
        mBuyDataSource.buy(orderPost, new ResultCallback<StoreResponseEntity>() {


            @Override
            public void onFailureWithDetail(String msg, int type, String data) {
                super.onFailureWithDetail(msg, type, data);
                if (mView == null) {
                    return;
                }
                // The loading view is cleared back to content first, so the dialog shows over the
                // page, not over a spinner.
                mView.showSuccessView();
                mView.showRmSingleDialog(msg);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView();
                // The order screen is opened only after the server accepts the request; the SKU
                // and purchase type go with it.
                mView.toPlaceOrderActivity(entity.mainSkuId, orderPost.purchaseType);
            }
        });
    }
}
