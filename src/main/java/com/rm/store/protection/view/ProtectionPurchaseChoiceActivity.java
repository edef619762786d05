package com.rm.store.protection.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.base.widget.LoadBaseView;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;
import com.rm.store.buy.view.PlaceOrderActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.protection.contract.ProtectionPurchaseChoiceContract;
import com.rm.store.protection.model.entity.ProtectionPurchaseProductEntity;
import com.rm.store.protection.present.ProtectionPurchaseChoicePresent;
import com.rm.store.protection.view.widget.ProtectionServiceChooseView;

/**
 * Protection purchase for a checked device: shows the device and its protection groups, and buys
 * the chosen protections through the place order page.
 */
@PageTrack(pid = "protection_purchase_choice")
public class ProtectionPurchaseChoiceActivity extends StoreBaseActivity
        implements ProtectionPurchaseChoiceContract.View {

    private ProtectionPurchaseChoicePresent mPresent;

    private ProtectionPurchaseProductEntity mEntity;

    private ProtectionServiceChooseView mChooseView;

    private LoadBaseView mBaseView;

    public static void start(Activity activity, ProtectionPurchaseProductEntity entity) {
        if (activity == null || entity == null) {
            return;
        }
        Intent intent = new Intent(activity, ProtectionPurchaseChoiceActivity.class);
        intent.putExtra("common_entity", entity);
        activity.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_protection_purchase_choice_device);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new ProtectionPurchaseChoicePresent(this));
        mEntity = getIntent().getParcelableExtra("common_entity");
    }

    @Override
    public void initViews() {
        CommonBackBar backBar = findViewById(R.id.view_bar);
        backBar.setOnBackListener(v -> finish());
        mBaseView = findViewById(R.id.view_base);
        mChooseView = findViewById(R.id.view_protection_choose);
        TextView nameTv = findViewById(R.id.tv_product_name);
        TextView imeiTv = findViewById(R.id.tv_product_information);
        if (mEntity != null) {
            nameTv.setText(mEntity.productName);
            imeiTv.setText(String.format(getString(R.string.store_imei_colon_format), mEntity.imeiMask));
            mChooseView.bindGroups(mEntity.protectionGroups);
        }
        findViewById(R.id.tv_pay).setOnClickListener(v ->
                mPresent.buy(mEntity, mChooseView.getSelectedItemsData()));
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (ProtectionPurchaseChoicePresent) presenter;
    }

    @Override
    public void refreshData(SkuProtectionGroupEntity data) {
    }

    @Override
    public void toLoginActivity() {
        RmStoreActivityStartHelper.get().startLogin(this);
    }

    @Override
    public void toPlaceOrderActivity(String skuId, int purchaseType) {
        PlaceOrderActivity.start(this, skuId, purchaseType, "");
    }

    @Override
    public void showErrorView(String errorMessage) {
        mBaseView.setVisibility(View.GONE);
        ToastUtil.showToast(errorMessage);
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        mBaseView.setVisibility(View.GONE);
    }
}
