/*
 * Hosts a reviews tab and a Q&A tab, both given the same product id, review label and SKU id, plus
 * an optional evaluation tab. init builds the fragments and the adapter, and initViews attaches
 * them and picks the start tab from type. getDataByFirst asks the presenter whether evaluations
 * exist, and showEvaluationTab then appends the third fragment once. mFragments and mTitles stay
 * aligned by index, and refreshTabTitles copies the titles onto the tabs after every change.
 */
package com.rm.store.buy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.base.widget.VpAdapter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.buy.contract.ReviewsQAEvaluationContract;
import com.rm.store.buy.present.ReviewsQAEvaluationPresent;
import com.rm.store.discover.view.ProductEvaluationFragment;
import com.rm.store.qa.view.QAListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论、购物问答、评测三合一页面；type 0 评论，1 问答，2 评测（评测页仅在有评测时出现）
 */
public class ReviewsQAEvaluationActivity extends StoreBaseActivity implements ReviewsQAEvaluationContract.View {

    private ReviewsQAEvaluationPresent mPresent;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private VpAdapter<Fragment> mAdapter;
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private ImageView mProductIv;
    private TextView mProductNameTv;
    private int mType;
    private String mProductId;
    private boolean mHasEvaluationTab;

    public static void start(Context context, int type, String productId, String labelName, String skuId) {
        // Nothing starts without a product id. A non-activity context needs FLAG_ACTIVITY_NEW_TASK
        // to start an activity.
        if (context == null || TextUtils.isEmpty(productId)) {
            return;
        }
        Intent intent = new Intent(context, ReviewsQAEvaluationActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("product_id", productId);
        intent.putExtra("reviews_type", labelName);
        intent.putExtra("sku_id", skuId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new ReviewsQAEvaluationPresent(this));
        mType = getIntent().getIntExtra("type", 0);
        mProductId = getIntent().getStringExtra("product_id");
        // An empty id ends the activity before the adapter exists. initViews and showEvaluationTab
        // detect this through mAdapter being null.
        if (TextUtils.isEmpty(mProductId)) {
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("product_id", mProductId);
        bundle.putString("reviews_type", getIntent().getStringExtra("reviews_type"));
        bundle.putString("sku_id", getIntent().getStringExtra("sku_id"));
        ReviewsFragment reviewsFragment = new ReviewsFragment();
        reviewsFragment.setArguments(bundle);
        QAListFragment qaListFragment = new QAListFragment();
        qaListFragment.setArguments(bundle);
        mFragments.add(reviewsFragment);
        mTitles.add(getString(R.string.store_reviews));
        mFragments.add(qaListFragment);
        mTitles.add(getString(R.string.store_qa));
        mAdapter = new VpAdapter<>(getSupportFragmentManager(), mFragments);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_reviews_qa_evaluation);
    }

    @Override
    public void initViews() {
        if (mAdapter == null) {
            return;
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mProductIv = findViewById(R.id.iv_product_cover);
        mProductNameTv = findViewById(R.id.tv_product_name);
        mTabLayout = findViewById(R.id.tl_tab);
        mViewPager = findViewById(R.id.vp_content);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // setupWithViewPager creates the tabs from the adapter, so the titles are written
        // afterwards from mTitles.
        refreshTabTitles();
        // Clamped to the tabs that exist now. For type 2 with only 2 tabs, min(2, 1) = 1 opens Q&A
        // until showEvaluationTab switches to the third tab.
        mViewPager.setCurrentItem(Math.min(mType, mFragments.size() - 1));
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // mPresent is only set through setPresenter; without it the evaluation check is skipped
        // and only two tabs ever show.
        if (mPresent != null) {
            mPresent.checkEvaluationExist(mProductId);
        }
    }

    private void refreshTabTitles() {
        for (int i = 0; i < mTitles.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(mTitles.get(i));
            }
        }
    }

    /**
     * 问答页取到商品信息后回填顶部商品
     */
    public void setProductData(String productImageUrl, String productName) {
        // The views are null until initViews runs, so product data arriving earlier is dropped.
        if (mProductNameTv == null) {
            return;
        }
        mProductNameTv.setText(productName);
        ImageLoader2.getInstance().loadUrl(this, productImageUrl, mProductIv);
    }

    @Override
    public void showEvaluationTab() {
        // mHasEvaluationTab stops a repeated callback from adding a second evaluation tab.
        if (mHasEvaluationTab || mAdapter == null) {
            return;
        }
        mHasEvaluationTab = true;
        Bundle bundle = new Bundle();
        bundle.putString("product_id", mProductId);
        ProductEvaluationFragment evaluationFragment = new ProductEvaluationFragment();
        evaluationFragment.setArguments(bundle);
        mFragments.add(evaluationFragment);
        mTitles.add(getString(R.string.store_evaluation));
        // The TabLayout rebuilds its tabs when the adapter changes, so the titles are applied
        // again right after.
        mAdapter.notifyDataSetChanged();
        refreshTabTitles();
        // Only the type-2 entry jumps to the new tab, which is now at index 2 as the third
        // fragment.
        if (mType == 2) {
            mViewPager.setCurrentItem(2);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (ReviewsQAEvaluationPresent) presenter;
    }
}
