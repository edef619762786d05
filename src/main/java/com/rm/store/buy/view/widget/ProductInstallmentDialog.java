/*
 * Shows a bottom-sliding dialog of interest-free instalment plans, grouped into up to two tabs,
 * one per instalment provider. bindEntity builds the tabs from the entity, adding a tab only when
 * that provider has items and reports a free plan, and then selects the first tab. The tab
 * listener styles the selected title and fills the shared items list from the entity list that
 * matches the tab's title text. InstallmentAdapter then renders whichever of the two item types it
 * finds.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.buy.model.entity.PlaceOrderInstallmentEntity;
import com.rm.store.buy.model.entity.ProductBestInstallmentInterestFreeEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.pay.model.entity.PayedInfoHtInstalmentItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前国家存在最优免息分期
 */
public class ProductInstallmentDialog extends InsetsDialog {

    private RecyclerView recyclerView;

    private TabLayout tabLayout;

    private InstallmentAdapter adapter;

    /**
     * Holds either PlaceOrderInstallmentEntity or PayedInfoHtInstalmentItemEntity rows, depending
     * on the selected tab; the adapter tells them apart with instanceof.
     */
    private List<Object> items = new ArrayList<>();

    private int selectedColor;

    private int unselectedColor;

    /**
     * Set by bindEntity and read by the tab listener; the listener assumes bindEntity ran with a
     * non-null entity before any tab is selected.
     */
    private ProductBestInstallmentInterestFreeEntity entity;

    /**
     * These localized titles are both the tab labels and the keys the tab listener compares
     * against to decide which list to show.
     */
    private String huabeiTitle = "";

    private String huantaiTitle = "";

    public ProductInstallmentDialog(@NonNull Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        // Selected and unselected tab title colours are resolved once here and reused by the tab
        // listener.
        selectedColor = getOwnerActivity().getResources().getColor(com.lanmenix.base.R.color.color_000000);
        unselectedColor = getOwnerActivity().getResources().getColor(R.color.store_color_666666);

        this.huabeiTitle = getOwnerActivity().getString(R.string.store_huabei);
        this.huantaiTitle = getOwnerActivity().getString(R.string.store_huantai);

        setContentView(initView());
        setCancelable(true);
    }

    @Override
    public View initView() {
        LayoutInflater inflater = LayoutInflater.from(getOwnerActivity());

        View view = inflater.inflate(R.layout.store_dialog_product_installment_cn, null, false);

        view.setOnClickListener(v -> cancel());
        view.findViewById(R.id.cl_content).setOnClickListener(v -> {
            // 点击弹窗内部空白区域，拦截事件，目前只做拦截处理
        });

        TextPaint paint = ((TextView) view.findViewById(R.id.tv_title)).getPaint();
        paint.setFakeBoldText(true);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());

        tabLayout = view.findViewById(R.id.tl_tab);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are identified by their displayed title text, not by position, so the two
                // provider titles must be distinct strings.
                if (tab != null && tab.getCustomView() != null) {
                    TextView titleView = tab.getCustomView().findViewById(R.id.tv_title);
                    titleView.getPaint().setFakeBoldText(true);
                    titleView.setTextColor(selectedColor);
                    // For the first provider title (store_huabei), the rows are replaced with the
                    // entity's hb items; a null list leaves the tab empty.
                    if (titleView.getText().toString().equals(huabeiTitle)) {
                        items.clear();
                        if (entity.hbInstalmentItems != null) {
                            items.addAll(entity.hbInstalmentItems);
                        }
                        adapter.notifyDataSetChanged();
                    } else if (titleView.getText().toString().equals(huantaiTitle)) {
                        items.clear();
                        if (entity.finshellInstalmentCalcItems != null) {
                            items.addAll(entity.finshellInstalmentCalcItems);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverts the title to normal weight and the grey colour; the list is left alone
                // because the next onTabSelected repopulates it.
                if (tab != null && tab.getCustomView() != null) {
                    TextView titleView = tab.getCustomView().findViewById(R.id.tv_title);
                    titleView.getPaint().setFakeBoldText(false);
                    titleView.setTextColor(unselectedColor);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        recyclerView = view.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getOwnerActivity()));
        // The adapter is built over the shared items list, which the tab listener clears and
        // refills in place.
        adapter = new InstallmentAdapter(getOwnerActivity(), R.layout.store_item_product_installment_cn_dialog, items);
        recyclerView.setAdapter(adapter);

        TextView confirm = view.findViewById(R.id.tv_confirm);
        confirm.getPaint().setFakeBoldText(true);
        // Confirm just closes the dialog; the dialog has no selection to commit.
        confirm.setOnClickListener(v -> cancel());

        return view;
    }

    public TabLayout.Tab createTab(String title) {
        // Uses the shared tab item layout and writes the title into its tv_title, which the tab
        // listener later reads back for matching.
        TabLayout.Tab tab = tabLayout.newTab().setCustomView(R.layout.store_view_common_tab_item);
        if (tab.getCustomView() != null) {
            TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
            tvTitle.setText(title);
        }
        return tab;
    }

    public void bindEntity(ProductBestInstallmentInterestFreeEntity entity) {
        this.entity = entity;
        // A null entity closes the dialog immediately instead of showing an empty sheet.
        if (this.entity == null) {
            cancel();
            return;
        }

        // Tabs from an earlier bind are dropped first, so binding again never duplicates tabs.
        tabLayout.removeAllTabs();

        // 支持的 finshell 分期
        List<PayedInfoHtInstalmentItemEntity> htItemList = this.entity.finshellInstalmentCalcItems;
        // The second-provider tab is added before the first-provider tab, so when both qualify it
        // is the one selected by default.
        if (htItemList != null && htItemList.size() > 0 && entity.htHasFree()) {
            tabLayout.addTab(createTab(huantaiTitle));
        }
        // 支持的花呗分期
        List<PlaceOrderInstallmentEntity> hbItemList = this.entity.hbInstalmentItems;
        // A provider tab appears only if its list is non-empty and the entity reports at least one
        // free plan for it.
        if (hbItemList != null && hbItemList.size() > 0 && entity.hbHasFree()) {
            tabLayout.addTab(createTab(huabeiTitle));
        }
        // 默认选中第一个
        if (tabLayout.getTabCount() > 0) {
            tabLayout.selectTab(tabLayout.getTabAt(0));
        }
    }

    private class InstallmentAdapter extends CommonAdapter<Object> {

        private String itemInfoFormat;

        private String interestReductionFormat;

        private String perInstallmentFormat;

        private String currencySymbol;

        public InstallmentAdapter(Context context, int layoutId, List<Object> datas) {
            super(context, layoutId, datas);
            // Each row's text is built from these format strings and the region's currency symbol,
            // resolved once per adapter.
            itemInfoFormat = getOwnerActivity().getString(R.string.store_installment_item_info);
            interestReductionFormat = getOwnerActivity().getString(R.string.store_installment_interest_reduction_info);
            perInstallmentFormat = getOwnerActivity().getString(R.string.store_per_installment_item_info3);
            currencySymbol = RegionConfig.getInstance().getCurrencySymbol();
        }

        @Override
        protected void convert(ViewHolder holder, Object entity, int position) {
            if (entity instanceof PlaceOrderInstallmentEntity) {
                PlaceOrderInstallmentEntity installmentItem = (PlaceOrderInstallmentEntity) entity;
                TextView tvPrice = holder.getView(R.id.tv_installment_price);
                tvPrice.getPaint().setFakeBoldText(true);
                // Price line: currency symbol, formatted per-instalment amount, and number of
                // periods fill the item format in that order.
                tvPrice.setText(String.format(itemInfoFormat, currencySymbol,
                    FormatUtil.formatPrice(installmentItem.perInstalmentAmount), installmentItem.period));
                // The free badge shows only for interest-free plans.
                holder.setVisible(R.id.tv_installment_free, installmentItem.isInterestFree);

                TextView tvInterest = holder.getView(R.id.tv_installment_interest);
                // Interest-free plans show the total interest waived; other plans show the
                // interest charged per instalment.
                if (installmentItem.isInterestFree) {
                    tvInterest.setText(String.format(interestReductionFormat, currencySymbol,
                        FormatUtil.formatPrice(installmentItem.freeTotalInterestAmount)));
                } else {
                    tvInterest.setText(String.format(perInstallmentFormat, currencySymbol,
                        FormatUtil.formatPrice(installmentItem.perInterestAmount)));
                }
            } else if (entity instanceof PayedInfoHtInstalmentItemEntity) {
                PayedInfoHtInstalmentItemEntity installmentItem = (PayedInfoHtInstalmentItemEntity) entity;
                TextView tvPrice = holder.getView(R.id.tv_installment_price);
                tvPrice.getPaint().setFakeBoldText(true);
                tvPrice.setText(String.format(itemInfoFormat, currencySymbol,
                    FormatUtil.formatPrice(installmentItem.periodAmount), installmentItem.periodCount));
                holder.setVisible(R.id.tv_installment_free, installmentItem.isInterestFree);

                TextView tvInterest = holder.getView(R.id.tv_installment_interest);
                if (installmentItem.isInterestFree) {
                    tvInterest.setText(String.format(interestReductionFormat, currencySymbol,
                        FormatUtil.formatPrice(installmentItem.freeTotalInterestAmount)));
                } else {
                    // For non-free plans of this provider, the per-instalment figure shown is the
                    // item's fee.
                    tvInterest.setText(String.format(perInstallmentFormat, currencySymbol,
                        FormatUtil.formatPrice(installmentItem.fee)));
                }
            }
        }
    }
}
