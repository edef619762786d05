/*
 * Runs the two-product comparison screen as the view side of an MVP pair. init attaches a
 * CompareProductPresent to the lifecycle, and the presenter reference used everywhere comes only
 * through setPresenter. getDataByFirst asks for the products that can be picked and, when the
 * intent carried a left product id, for a default comparison; the presenter answers through
 * refreshSelectProductList, refreshSpuInfo and refreshData. The two product ids are the shared
 * state that the picker, refreshSpuInfo and loadCompare read and write, and a comparison is
 * requested only once both are set.
 */
package com.rm.store.compare.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.annotation.PageTrack;

import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.widget.CommonBackBar;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.base.widget.LoadBaseView;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.compare.contract.CompareProductContract;
import com.rm.store.compare.model.entity.CompareListEntity;
import com.rm.store.compare.model.entity.CompareProductEntity;
import com.rm.store.compare.model.entity.CompareSpuEntity;
import com.rm.store.compare.model.entity.CompareSpuInfoEntity;
import com.rm.store.compare.present.CompareProductPresent;
import com.rm.store.compare.view.adapter.CompareAdapter;
import com.rm.store.compare.view.widget.CompareProductDialog;
import com.rm.store.message.MessageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares two products side by side: the detail and vital parameter tabs, a "show differences"
 * switch, and a picker for the product on either side.
 */
@PageTrack(pid = "compare_product")
public class CompareProductActivity extends StoreBaseActivity implements CompareProductContract.View {
    public static final String EXTRA_PRODUCT_ID = "product_id";
    public static final String EXTRA_SKU_ID = "sku_id";
    public static final String EXTRA_ORIGIN = "origin";
    public static final String EXTRA_PURCHASE_TYPE = "purchase_type";

    private CompareProductPresent mPresent;

    /**
     * Shared by reference with CompareAdapter, so refreshData must refill this same list, not
     * replace it, for the adapter to see new rows.
     */
    private final List<CompareListEntity> mEntities = new ArrayList<>();

    private CompareAdapter mAdapter;

    private LoadBaseView mBaseView;

    private TextView mLeftTv;

    private TextView mRightTv;

    private CompareProductDialog mSelectDialog;

    /**
     * Both ids start as empty strings, never null, so the TextUtils.isEmpty checks cover the unset
     * case.
     */
    private String mLeftProductId = "";

    private String mRightProductId = "";

    /**
     * true while the picker chooses the left product.
     */
    private boolean mSelectLeft;

    public static void startAct(Activity activity, String productId, String skuId, String origin) {
        startAct(activity, productId, skuId, origin, 0);
    }

    /**
     * A null activity starts nothing; the four-argument overload sends purchaseType 0.
     */
    public static void startAct(Activity activity, String productId, String skuId, String origin,
                                int purchaseType) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CompareProductActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        intent.putExtra(EXTRA_SKU_ID, skuId);
        intent.putExtra(EXTRA_ORIGIN, origin);
        intent.putExtra(EXTRA_PURCHASE_TYPE, purchaseType);
        activity.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_compare_product);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new CompareProductPresent(this));
        // Reads the push id and source type extras, which getStringExtra returns as null when the
        // intent lacks them.
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"),
                getIntent().getStringExtra("push_source_type"));
        String productId = getIntent().getStringExtra(EXTRA_PRODUCT_ID);
        // A missing product id becomes an empty string, so getDataByFirst shows the empty view
        // instead of requesting a comparison.
        mLeftProductId = productId == null ? "" : productId;
    }

    @Override
    public void initViews() {
        CommonBackBar backBar = findViewById(R.id.view_bar);
        backBar.setOnBackListener(v -> finish());
        mBaseView = findViewById(R.id.view_base);
        mLeftTv = findViewById(R.id.tv_product_left);
        mRightTv = findViewById(R.id.tv_product_right);
        mLeftTv.setOnClickListener(v -> showSelectDialog(true));
        mRightTv.setOnClickListener(v -> showSelectDialog(false));
        TabLayout tabLayout = findViewById(R.id.tl_tab);
        // Tab positions follow the order tabs are added: 0 is the detail tab and 1 the key specs
        // tab, and that position is what selectTab receives.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.store_compare_detail));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.store_key_specs));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Relies on mPresent, which only setPresenter assigns, so setPresenter must have
                // run before the first tab selection.
                mPresent.selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        CheckBox differencesCb = findViewById(R.id.cb_show_differences);
        RecyclerView contentRv = findViewById(R.id.rv_content);
        contentRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CompareAdapter(this, mEntities);
        contentRv.setAdapter(mAdapter);
        differencesCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Any row can change when differences are toggled, so the whole list is rebound rather
            // than single items.
            mAdapter.setShowDifferences(isChecked);
            mAdapter.notifyDataSetChanged();
        });
        mSelectDialog = new CompareProductDialog(this);
        mSelectDialog.setSelectListener(entity -> {
            // The dialog closes on any pick; a null entity leaves both ids and the screen as they
            // were.
            mSelectDialog.dismiss();
            if (entity == null) {
                return;
            }
            // showSelectDialog set mSelectLeft, so the pick lands on the side whose label was
            // tapped, and loadCompare then requests the pair if both sides are filled.
            if (mSelectLeft) {
                mLeftProductId = entity.productId;
            } else {
                mRightProductId = entity.productId;
            }
            loadCompare();
        });
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // The picker list is requested even when there is no left product, so the dialog has
        // choices either way.
        mPresent.getSelectProduct();
        if (!TextUtils.isEmpty(mLeftProductId)) {
            mPresent.getDefaultCompareProduct(mLeftProductId);
        } else {
            showEmptyView();
        }
    }

    private void loadCompare() {
        // Example: left "A" and right "" returns without a request; once "B" is picked for the
        // right side, the detail for A and B is requested.
        if (TextUtils.isEmpty(mLeftProductId) || TextUtils.isEmpty(mRightProductId)) {
            return;
        }
        mPresent.getCompareProductDetail(mLeftProductId, mRightProductId);
    }

    private void showSelectDialog(boolean left) {
        mSelectLeft = left;
        // The current side's id goes first and the opposite side's second; with left "A" and right
        // "B", tapping right passes "B" then "A".
        mSelectDialog.refreshSelection(left ? mLeftProductId : mRightProductId,
                left ? mRightProductId : mLeftProductId);
        mSelectDialog.show();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast is unchecked, so the presenter given here must be a CompareProductPresent.
        mPresent = (CompareProductPresent) presenter;
    }

    @Override
    public void refreshSelectProductList(List<CompareProductEntity> compareProductEntityList) {
        mSelectDialog.refreshData(compareProductEntityList);
    }

    @Override
    public void refreshSpuInfo(CompareSpuEntity entity) {
        if (entity == null) {
            return;
        }
        // Only the first entry of each side's list is used; a null or empty list leaves that
        // side's id and label unchanged.
        CompareSpuInfoEntity left = first(entity.spuInfoListLeft);
        CompareSpuInfoEntity right = first(entity.spuInfoListRight);
        if (left != null) {
            mLeftProductId = left.productId;
            mLeftTv.setText(left.productName);
        }
        if (right != null) {
            mRightProductId = right.productId;
            mRightTv.setText(right.productName);
        }
    }

    private static CompareSpuInfoEntity first(List<CompareSpuInfoEntity> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void refreshData(List<CompareListEntity> data) {
        // The list is cleared even when data is null, which empties the table.
        mEntities.clear();
        if (data != null) {
            mEntities.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorView(String errorMessage) {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.ERROR);
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        // Unlike the other three states, success hides the load view after setting its state.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
    }
}
