/*
 * Shows after-sales service titles as bold chips in a horizontal strip, with a FloatLayout filling
 * the width. bindSupports keeps only entries that are non-null and have a title, hides the view
 * when none remain, and otherwise rebuilds one chip per title. Tapping anywhere on the strip opens
 * the warranty terms web page in the China region, and elsewhere a dialog listing the kept
 * entries. removeCodSupports binds again without entries titled "cod" in any letter case. The
 * dialog is cancelled when the view is detached.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.widget.FloatLayout;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.SkuSupportEntity;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.web.H5Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 商详 - 售后服务
 */
public class ProductSupportView extends LinearLayout {

    /**
     * Reused across binds: it is cleared and refilled, never replaced, and it is what the dialog
     * and COD removal read.
     */
    private List<SkuSupportEntity> supportEntities = new ArrayList<>();
    private ProductSupportDialog supportDetailDialog;
    private FloatLayout floatLayout;

    public ProductSupportView(Context context) {
        this(context, null);
    }

    private View createSupportItem(String supportTitle) {
        // Inflated with a null parent, so the item root's layout attributes are not turned into
        // layout params.
        View support = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_support_item, null, false);
        TextView title = support.findViewById(R.id.tv_title);
        title.getPaint().setFakeBoldText(true);
        title.setText(supportTitle);
        return support;
    }

    private void initFloatLayout() {
        floatLayout = new FloatLayout(getContext());
        // Zero width with weight 1 makes the chip area take the width left in this horizontal
        // layout.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        floatLayout.setLayoutParams(layoutParams);
        floatLayout.setChildHorizontalSpacing(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16));
        floatLayout.setChildVerticalSpacing(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8));
        addView(floatLayout);
    }

    private void initView() {
        setBackgroundColor(getResources().getColor(R.color.store_color_fffbeb));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16), getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_10), getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16), getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_10));
        // The whole strip is the click target, not the individual chips.
        setOnClickListener(this::showSupportDialog);
    }

    private void showSupportDialog(View view) {
        // Every tap throws away the previous dialog and builds a new one, even when an early
        // return below follows.
        if (supportDetailDialog != null) {
            supportDetailDialog.cancel();
            supportDetailDialog = null;
        }
        supportDetailDialog = new ProductSupportDialog(getContext());
        if (supportEntities == null || supportEntities.size() == 0) {
            return;
        }
        if (RegionHelper.get().isChina()) {
            // In China the web page replaces the dialog, which is built above but never shown on
            // this path.
            H5Activity.start((Activity) getContext(), StoreUrlConfig.getInstance().getWarrantyTermsUrl());
            return;
        }
        supportDetailDialog.refreshData(supportEntities);
        supportDetailDialog.show();
    }

    /**
     * 绑定售后服务信息
     */
    public void bindSupports(List<SkuSupportEntity> skuSupportEntities) {
        // Clearing first means passing null or an empty list empties the stored entries and hides
        // the view.
        supportEntities.clear();
        if (skuSupportEntities != null && skuSupportEntities.size() > 0) {
            for (SkuSupportEntity entity : skuSupportEntities) {
                if (entity == null) {
                    continue;
                }
                if (TextUtils.isEmpty(entity.title)) {
                    continue;
                }
                supportEntities.add(entity);
            }
        }
        if (supportEntities == null || supportEntities.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        floatLayout.removeAllViews();
        for (int i = 0; i < supportEntities.size(); i++) {
            View supportItem = createSupportItem(supportEntities.get(i).title);
            floatLayout.addView(supportItem);
        }
    }

    /**
     * 移除COD
     */
    public void removeCodSupports() {
        if (supportEntities == null || supportEntities.size() == 0) {
            return;
        }
        Iterator<SkuSupportEntity> iterator = supportEntities.iterator();
        List<SkuSupportEntity> removeCodEntities = new ArrayList<>();
        while (iterator.hasNext()) {
            SkuSupportEntity entity = iterator.next();
            // Titles are non-empty here because bindSupports filtered the list; the match is exact
            // after lowercasing, so "COD" and "Cod" are removed but "COD available" is kept.
            if (!"cod".equals(entity.title.toLowerCase())) {
                removeCodEntities.add(entity);
            }
        }
        // A separate list is passed because bindSupports clears supportEntities before reading its
        // argument, which would empty the source if it were the same list.
        bindSupports(removeCodEntities);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the dialog from outliving the view's window.
        if (supportDetailDialog != null) {
            supportDetailDialog.cancel();
            supportDetailDialog = null;
        }
    }

    public ProductSupportView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductSupportView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The strip's padding and colors are set first; the FloatLayout is then added as its only
        // child.
        initView();
        initFloatLayout();
    }
}
