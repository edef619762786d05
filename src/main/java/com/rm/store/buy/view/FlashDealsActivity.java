/*
 * Shows a flash-deals list loaded by FlashDealsPresent and opens product detail when a row is
 * tapped. init registers the presenter as a lifecycle observer and builds the adapter; mPresent
 * itself is only set through setPresenter, which getData calls rely on. getDataByFirst and the
 * retry button both show the loading overlay and request data. refreshData fills the list the
 * adapter was built on, and each show method puts the LoadBaseView overlay into a different
 * numeric state.
 */
package com.rm.store.buy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.buy.contract.FlashDealsContract;
import com.rm.store.buy.model.entity.FlashDealsEntity;
import com.rm.store.buy.present.FlashDealsPresent;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 限时特惠列表，点击商品进入商品详情
 */
public class FlashDealsActivity extends StoreBaseActivity implements FlashDealsContract.View {

    private FlashDealsPresent mPresent;
    private CommonBackBar mBackBar;
    private LoadBaseView mBaseView;
    private RecyclerView mContentRv;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned; otherwise
     * notifyDataSetChanged would show stale rows.
     */
    private final List<FlashDealsEntity.ContentBean> mEntities = new ArrayList<>();
    private FlashDealsAdapter mAdapter;

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, FlashDealsActivity.class));
    }

    /**
     * Built from the application context, so FLAG_ACTIVITY_NEW_TASK is required to start it.
     * CLEAR_TOP removes activities stacked above an existing instance.
     */
    public static Intent getIntentWithContent() {
        Intent intent = new Intent(AppContextHolder.getContext(), FlashDealsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The adapter is created here because initViews attaches it to the RecyclerView next.
        getLifecycle().addObserver(new FlashDealsPresent(this));
        mAdapter = new FlashDealsAdapter(this, mEntities);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_flashdeals);
    }

    @Override
    public void initViews() {
        mBackBar = findViewById(R.id.view_bar);
        mBackBar.setOnBackListener(v -> finish());
        mContentRv = findViewById(R.id.rv_content);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mContentRv.setAdapter(mAdapter);
        mBaseView = findViewById(R.id.view_base);
        // Retry repeats the load without going through super.getDataByFirst.
        mBaseView.getErrorTryView().setOnClickListener(v -> {
            showLoadingView();
            mPresent.getData();
        });
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mPresent.getData();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (FlashDealsPresent) presenter;
    }

    @Override
    public void refreshData(FlashDealsEntity data) {
        if (data == null) {
            return;
        }
        // Title and background are only applied when common is present. Color.parseColor throws
        // IllegalArgumentException if getBgPageColor returns a string it cannot parse.
        if (data.common != null) {
            mBackBar.setTitleText(data.common.title);
            mContentRv.setBackgroundColor(Color.parseColor(data.getBgPageColor()));
        }
        // The list is cleared even when content is null, so a response without content empties the
        // screen.
        mEntities.clear();
        if (data.content != null) {
            mEntities.addAll(data.content);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorView(String errorMessage) {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(3);
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    @Override
    public void showSuccessView() {
        // The overlay is hidden on success so the list beneath it becomes visible.
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(2);
    }

    private class FlashDealsAdapter extends CommonAdapter<FlashDealsEntity.ContentBean> {

        FlashDealsAdapter(Context context, List<FlashDealsEntity.ContentBean> datas) {
            super(context, R.layout.store_item_flash_deals, datas);
        }

        @Override
        protected void convert(ViewHolder holder, FlashDealsEntity.ContentBean item, int position) {
            ImageLoader2.getInstance().loadUrl(FlashDealsActivity.this, item.mainImage, holder.getView(R.id.iv_cover));
            holder.setText(R.id.tv_name, item.productName);
            holder.setText(R.id.tv_description, item.getColorAndSpec());
            // Both prices use the same store_sku_price format, the region's currency symbol and
            // FormatUtil.formatPrice, so they line up.
            String priceFormat = getResources().getString(R.string.store_sku_price);
            String symbol = RegionConfig.getInstance().getCurrencySymbol();
            holder.setText(R.id.tv_price, String.format(priceFormat, symbol, FormatUtil.formatPrice(item.getActPrice())));
            TextView originTv = holder.getView(R.id.tv_price_origin);
            // setFlags replaces the paint's existing flags, so anti-aliasing is set again together
            // with the strikethrough.
            originTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originTv.setText(String.format(priceFormat, symbol, FormatUtil.formatPrice(item.getOriginPrice())));
            // The original price text is always set, but it is only visible when hasOriginPrice is
            // true.
            originTv.setVisibility(item.hasOriginPrice() ? View.VISIBLE : View.GONE);
            // The product and SKU ids are passed as strings, tagged with the source flashDeals.
            holder.getConvertView().setOnClickListener(v -> ProductDetailActivity.start(FlashDealsActivity.this,
                    String.valueOf(item.productId), String.valueOf(item.skuId), "flashDeals"));
        }
    }
}
