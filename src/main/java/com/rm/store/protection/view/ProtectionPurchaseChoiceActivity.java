/*
 * Shows a product with its protection groups, lets the user choose protection options, displays
 * the running total and starts the purchase. The product arrives as a Parcelable extra read in
 * init, and initViews wires the views and then binds the product's groups. Each selection change
 * in chooseView recomputes the total. The pay button stays enabled only while at least one item is
 * selected. Pay hands the product and the selected items to presenter.buy, which answers through
 * toLoginActivity or toPlaceOrderActivity.
 */
package com.rm.store.protection.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.tracking.annotation.PageTrack;

import com.rm.base.app.helper.RegionHelper;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.UnDoubleClickListener;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.buy.model.entity.SkuProtectionEntity;
import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;
import com.rm.store.buy.view.PlaceOrderActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.protection.contract.ProtectionPurchaseChoiceContract;
import com.rm.store.protection.model.entity.ProtectionPurchaseProductEntity;
import com.rm.store.protection.present.ProtectionPurchaseChoicePresent;
import com.rm.store.protection.view.widget.ProtectionServiceChooseView;
import com.rm.store.web.H5Activity;

import java.util.List;

@PageTrack(pid = "protection_purchase_choice")
public class ProtectionPurchaseChoiceActivity extends StoreBaseActivity
        implements ProtectionPurchaseChoiceContract.View {
    /**
     * Extra key shared by start, which writes the product, and init, which reads it back.
     */
    private static final String EXTRA_RESOURCE = "resource";

    private ImageView agreementView;
    private TextView priceView;
    private TextView payView;
    private ProtectionServiceChooseView chooseView;
    private ImageView coverView;
    private TextView nameView;
    private LoadBaseView loadView;

    private ProtectionPurchaseChoicePresent presenter;
    private ProtectionPurchaseProductEntity product;

    /**
     * Ignores a null activity. A null product is still sent and leaves the product area blank.
     */
    public static void start(Activity activity, ProtectionPurchaseProductEntity product) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ProtectionPurchaseChoiceActivity.class);
        intent.putExtra(EXTRA_RESOURCE, product);
        activity.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_protection_purchase_choice);
    }

    @Override
    public void showLoadingView() {
        loadView.setVisibility(View.VISIBLE);
        loadView.showWithState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        loadView.showWithState(LoadBaseView.SUCCESS);
        loadView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        loadView.showWithState(LoadBaseView.SUCCESS);
        loadView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String msg) {
        loadView.showWithState(LoadBaseView.SUCCESS);
        loadView.setVisibility(View.GONE);
        ToastUtil.show(msg);
    }

    @Override
    public void toLoginActivity() {
        RmStoreActivityStartHelper.get().startLogin(this);
    }

    /**
     * Finishes this screen so going back from the order page does not return to the choice screen.
     */
    @Override
    public void toPlaceOrderActivity(String mainSkuId, int purchaseType) {
        PlaceOrderActivity.start(this, mainSkuId, purchaseType, "");
        finish();
    }

    @Override
    public void refreshData(SkuProtectionGroupEntity group) {

    }

    /**
     * The presenter registers itself as a lifecycle observer and is handed back through
     * setPresenter. If the extra is missing, product stays null and refreshProductInfo shows
     * nothing.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new ProtectionPurchaseChoicePresent(this));
        product = getIntent().getParcelableExtra(EXTRA_RESOURCE);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        this.presenter = (ProtectionPurchaseChoicePresent) present;
    }

    @Override
    public void initViews() {
        CommonBackBar commonTitleBar = findViewById(R.id.view_bar);
        commonTitleBar.setOnBackListener(v -> onBackClick(v));

        loadView = findViewById(R.id.view_base);
        loadView.getLoadingView().setBackgroundColor(getResources().getColor(R.color.transparent));

        priceView = findViewById(R.id.tv_price_bottom);
        agreementView = findViewById(R.id.iv_protections_agreement);
        payView = findViewById(R.id.tv_pay);
        payView.setClickable(false);
        payView.setOnClickListener(new UnDoubleClickListener() {
            @Override
            public void unDoubleClick(View v) {
                // The selection is read at click time, so it always matches what is highlighted.
                presenter.buy(product, chooseView.getSelectedItemsData());
            }
        });

        chooseView = findViewById(R.id.view_protection_choose);
        // The listener's Void argument carries nothing, and onCheckChanged re-reads the price from
        // chooseView.
        chooseView.setOnChangeListener(v -> onCheckChanged(v));

        coverView = findViewById(R.id.iv_cover);
        nameView = findViewById(R.id.tv_product_name);

        TextView agreementText = findViewById(R.id.tv_protections_agreement);
        agreementText.setOnClickListener(v -> onAgreementClick(v));

        TextView productTitle = findViewById(R.id.tv_product_information);
        productTitle.getPaint().setFakeBoldText(true);

        // Must run after payView's listener is set, because setOnClickListener makes the view
        // clickable again. Starting from 0 also sets pay and agreement from the current, empty
        // selection.
        updatePrice(0);
        refreshProductInfo();
    }

    /**
     * Does nothing without a product. Otherwise it binds the groups, loads the cover with the same
     * default image as placeholder and error image, and shows the name.
     */
    private void refreshProductInfo() {
        if (product != null) {
            chooseView.bindGroups(product.protectionGroups);
            ImageLoader2.getInstance().
                    loadUrlSized(this, product.firstOverviewUrl, coverView, R.drawable.store_common_default_img_40x40, R.drawable.store_common_default_img_40x40);
            nameView.setText(product.skuName);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onCheckChanged(Void data) {
        updatePrice(chooseView.getCheckPrice());
    }

    /**
     * Opens the device protection terms page in the in-app web screen.
     */
    private void onAgreementClick(View view) {
        H5Activity.start(this, StoreUrlConfig.getInstance().getDeviceProtectionTermsUrl());
    }

    private void updatePrice(float price) {
        // Builds the total label with text size 12. The red colour span runs from offset 4 in the
        // China region, or 7 elsewhere, to the end of the string.
        SpannableString priceString = FormatUtil.buildTotalPriceSpan(this, price, 12);
        priceString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.store_color_fe122f)), RegionHelper.get().isChina() ? 4 : 7, priceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        priceView.setText(priceString);

        List<SkuProtectionEntity> list = chooseView.getSelectedItemsData();
        // canPay depends on having a selection, not on the price, so a selected item priced 0
        // still enables paying. The agreement icon's selected state follows the same flag.
        boolean canPay = list != null && list.size() > 0;
        agreementView.setSelected(canPay);
        payView.setSelected(canPay);
        payView.setClickable(canPay);
    }
}
