/*
 * Fills a dialog with one SKU's MRP, selling price, optional special price, manufacturing info and
 * packing list. The constructor sets the content view through initView, which stores every row in
 * a field, so setSkuData relies on construction having finished. setSkuData reads one SkuEntity
 * and sets each row's text, styling and visibility from it. The India region adds the price
 * subtitle, pads whole prices to two decimals and emphasises the special price. The China region,
 * or a missing extra-info entity, hides all four info rows.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanmenix.base.util.TextSizeConfig;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

/**
 * 商品MRP Information对话框
 */
public class ProductMrpInfoDialog extends InsetsDialog {

    private TextView priceSubtitle;
    private TextView mrpPrice;
    private TextView sellingPrice;
    private TextView specialPriceTitle;
    private TextView specialPrice;
    private TextView manufacturingInfoTitle;
    private TextView manufacturingInfo;
    private TextView packingListTitle;
    private TextView packingList;

    public ProductMrpInfoDialog(@NonNull Context context) {
        super(context);
        // getWindow can return null, so the animation style is only applied when a window exists.
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setCancelable(true);
        // initView has to run here because it assigns every TextView field that setSkuData later
        // writes to.
        setContentView(initView());
    }

    /**
     * TextUtils.isEmpty treats null and "" the same, so a null string hides the row just as an
     * empty one does.
     */
    private void updateRowVisibility(String info, View view) {
        if (TextUtils.isEmpty(info)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setSkuData(SkuEntity skuInfo) {
        boolean isShowSpecialPrice = skuInfo.isShowSpecialPrice();
        // Only visibility depends on this flag; the special price text is still formatted and set
        // below even when both rows are hidden.
        specialPriceTitle.setVisibility(isShowSpecialPrice ? View.VISIBLE : View.GONE);
        specialPrice.setVisibility(isShowSpecialPrice ? View.VISIBLE : View.GONE);
        String mrpPriceTxt = FormatUtil.formatPrice(skuInfo.mrpPrice);
        // The selling price is the larger of the two prices. For example, originPrice 1999 and
        // price 1799 shows 1999.
        String sellingPriceTxt = FormatUtil.formatPrice(Math.max(skuInfo.originPrice, skuInfo.price));
        String specialPriceTxt = FormatUtil.formatPrice(skuInfo.getSpecialPrice());
        if (RegionHelper.get().isIndia()) {
            priceSubtitle.setVisibility(View.VISIBLE);
            // Padding happens only when the formatted text has no decimal point. "1999" becomes
            // "1999.00", while "1999.5" is left unchanged.
            if (!mrpPriceTxt.contains(".")) {
                mrpPriceTxt = String.format("%s.00", mrpPriceTxt) ;
            }
            if (!sellingPriceTxt.contains(".")) {
                sellingPriceTxt  = String.format("%s.00", sellingPriceTxt) ;
            }
            if (!specialPriceTxt.contains(".")) {
                specialPriceTxt  = String.format("%s.00", specialPriceTxt);
            }
            mrpPrice.setTextColor(getContext().getResources().getColor(R.color.store_color_999999));
            // The selling price is greyed when a special price is shown, so the special price
            // stands out. Otherwise it keeps the darker colour.
            if (isShowSpecialPrice) {
                sellingPrice.setTextColor(getContext().getResources().getColor(R.color.store_color_999999));
            } else {
                sellingPrice.setTextColor(getContext().getResources().getColor(R.color.store_color_333333));
            }
            specialPrice.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.black));
            specialPrice.getPaint().setFakeBoldText(true);
            specialPrice.setTextSize(TextSizeConfig.SIZE_LARGE);
        } else {
            // Outside India the special price styling is set explicitly to normal weight, size and
            // colour instead of being left to the layout.
            priceSubtitle.setVisibility(View.GONE);
            specialPrice.setTextColor(getContext().getResources().getColor(R.color.store_color_333333));
            specialPrice.getPaint().setFakeBoldText(false);
            specialPrice.setTextSize(TextSizeConfig.SIZE_NORMAL);
        }
        // All three prices share the store_sku_price pattern, with the currency symbol as the
        // first argument and the price text as the second.
        String mrpPriceStr = String.format(getContext().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(),
                mrpPriceTxt);
        mrpPrice.setText(mrpPriceStr);
        String sellingPriceStr = String.format(getContext().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(),
                sellingPriceTxt);
        sellingPrice.setText(sellingPriceStr);
        String specialPriceStr = String.format(getContext().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(),
                specialPriceTxt);
        specialPrice.setText(specialPriceStr);
        // Returning here skips setting the info texts, so the four rows are only hidden, not
        // cleared.
        if (skuInfo.extraInfoEntity == null || RegionHelper.get().isChina()) {
            manufacturingInfoTitle.setVisibility(View.GONE);
            manufacturingInfo.setVisibility(View.GONE);
            packingListTitle.setVisibility(View.GONE);
            packingList.setVisibility(View.GONE);
            return;
        }
        String manufacturingInfoStr = skuInfo.extraInfoEntity.facImpInfo;
        String packingListStr = skuInfo.extraInfoEntity.packingList;
        manufacturingInfo.setText(manufacturingInfoStr);
        packingList.setText(packingListStr);
        // Title and content use the same string, so each pair shows or hides together. An empty
        // packing list with non-empty manufacturing info leaves only the manufacturing rows
        // visible.
        updateRowVisibility(manufacturingInfoStr, manufacturingInfoTitle);
        updateRowVisibility(manufacturingInfoStr, manufacturingInfo);
        updateRowVisibility(packingListStr, packingListTitle);
        updateRowVisibility(packingListStr, packingList);
    }

    @Override
    public View initView() {
        // The layout is inflated without a parent; the constructor passes the returned view to
        // setContentView.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_product_mrp_info, null, false);

        View ivClose = contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> cancel());

        priceSubtitle = contentView.findViewById(R.id.tv_mrp_price_subtitle);
        mrpPrice = contentView.findViewById(R.id.tv_mrp_price);
        sellingPrice = contentView.findViewById(R.id.tv_mrp_selling_price);
        specialPriceTitle = contentView.findViewById(R.id.tv_mrp_special_price_title);
        specialPrice = contentView.findViewById(R.id.tv_mrp_special_price);
        manufacturingInfoTitle = contentView.findViewById(R.id.tv_manufacturing_info_title);
        manufacturingInfo = contentView.findViewById(R.id.tv_manufacturing_info_content);
        packingListTitle = contentView.findViewById(R.id.tv_packing_list_title);
        packingList = contentView.findViewById(R.id.tv_packing_list_content);
        return contentView;
    }
}
