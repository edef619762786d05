/*
 * Shows a bottom-sliding dialog that lists a SKU's selling points, each rendered as coloured text
 * with an optional trailing "learn more" link. updateData stores the SKU and refills the list. For
 * points whose redirectType is above 1, the link's click handler reports a statistics event and
 * then, depending on the type, opens a web page or one of four detail dialogs. Each of those
 * dialogs is created on first use and reused afterwards.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.base.widget.ui.NearRecyclerView;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SkuSellingPointEntity;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.web.H5DialogActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductSellingPointDialog extends InsetsDialog {

    private SkuEntity sku;

    private SellingPointAdapter adapter;

    private List<SkuSellingPointEntity> sellingPoints = new ArrayList<>();

    /**
     * Detail dialogs opened from the links are created lazily on first click and then reused, with
     * fresh data pushed in before each show.
     */
    private SellingPointDialog popupDialog;

    private ProductSellingPointNoCostEmiDialog noCostEmiDialog;

    private ProductCashbackDialog cashbackDialog;

    private SellingPointInstantDiscountDialog instantDiscountDialog;

    /**
     * Empty until the constructor loads store_learn_more, which happens after setContentView; no
     * row is bound before updateData, so binding always sees the loaded text.
     */
    private String learnMoreText = "";

    public ProductSellingPointDialog(@NonNull Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setContentView(initView());
        setCancelable(true);
        learnMoreText = getOwnerActivity().getResources().getString(R.string.store_learn_more);
    }

    @Override
    public View initView() {
        LayoutInflater inflater = LayoutInflater.from(getOwnerActivity());

        View view = inflater.inflate(R.layout.store_dialog_product_selling_point, null, false);

        view.setOnClickListener(v -> cancel());
        view.findViewById(R.id.cl_content).setOnClickListener(v -> {
            // 点击弹窗内部空白区域，拦截事件，目前只做拦截处理

        });

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);

        view.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());

        NearRecyclerView recyclerView = view.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getOwnerActivity()));
        adapter = new SellingPointAdapter(getOwnerActivity(), R.layout.store_item_product_selling_point, sellingPoints);
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * Keeps the SKU for event reporting and replaces the rows in place; a null list empties the
     * dialog.
     */
    public void updateData(SkuEntity sku, List<SkuSellingPointEntity> sellingPoints) {
        this.sku = sku;
        this.sellingPoints.clear();
        if (sellingPoints != null) {
            this.sellingPoints.addAll(sellingPoints);
        }
        adapter.notifyDataSetChanged();
    }

    private class SellingPointAdapter extends CommonAdapter<SkuSellingPointEntity> {

        private SellingPointAdapter(Context context, int layoutId, List<SkuSellingPointEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, SkuSellingPointEntity sellingPoint, int position) {
            TextView tvAssist = holder.getView(R.id.tv_assist);
            TextView tvTitle = holder.getView(R.id.tv_advantage_title);
            // parseColor throws IllegalArgumentException on a malformed colour string, so getColor
            // must return a valid colour string.
            tvTitle.setTextColor(Color.parseColor(sellingPoint.getColor()));

            // The link text is appended only when redirectType is above 1; otherwise that slot
            // receives "".
            String description = String.format(getOwnerActivity().getResources().getString(R.string.store_sku_advantage_description), sellingPoint.title,
                sellingPoint.shortDesc, sellingPoint.redirectType <= 1 ? "" : learnMoreText);
            SpannableString spannableString = new SpannableString(description);
            if (sellingPoint.redirectType > 1) {
                // The clickable span covers the last learnMoreText.length() characters, so this
                // relies on the format string ending with the link text. For example, a
                // 40-character description with a 10-character link text gets a span from 30 to
                // 40.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Repeats the redirectType check inside the click handler, so a click with
                        // redirectType 1 or below does nothing.
                        if (sellingPoint.redirectType <= 1) {
                            return;
                        }
                        // The statistics event is sent before navigation, so it fires for every
                        // redirect type above 1.
                        reportSellingPointEvent(sellingPoint);
                        // Type 2 opens jumpUrl in the web dialog activity; types 3 to 6 each open
                        // a different native detail dialog.
                        if (sellingPoint.redirectType == 2) {
                            H5DialogActivity.start(getOwnerActivity(), sellingPoint.jumpUrl);
                        }
                        if (sellingPoint.redirectType == 3) {
                            if (popupDialog == null) {
                                popupDialog = new SellingPointDialog(getOwnerActivity());
                            }
                            popupDialog.refreshData(sellingPoint.getPopupMsgList());
                            popupDialog.show();
                        }
                        if (sellingPoint.redirectType == 4) {
                            if (noCostEmiDialog == null) {
                                noCostEmiDialog = new ProductSellingPointNoCostEmiDialog(getOwnerActivity());
                            }
                            noCostEmiDialog.refreshData(sellingPoint.noCostEMIList);
                            noCostEmiDialog.show();
                        }
                        if (sellingPoint.redirectType == 5) {
                            if (instantDiscountDialog == null) {
                                instantDiscountDialog = new SellingPointInstantDiscountDialog(getOwnerActivity());
                            }
                            instantDiscountDialog.refreshData(sellingPoint.instantDiscountList);
                            instantDiscountDialog.show();
                        }
                        if (sellingPoint.redirectType == 6) {
                            if (cashbackDialog == null) {
                                cashbackDialog = new ProductCashbackDialog(getOwnerActivity());
                            }
                            // Type 6 opens ProductCashbackDialog, whose refreshData also resets
                            // any earlier search results to the full list.
                            cashbackDialog.refreshData(sellingPoint.cashbackList);
                            cashbackDialog.show();
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // In the China region the link is blue and not underlined; elsewhere it is
                        // dark grey and underlined.
                        if (RegionHelper.get().isChina()) {
                            ds.setColor(getOwnerActivity().getResources().getColor(R.color.store_color_2e6be5));
                            ds.setUnderlineText(false);
                        } else {
                            ds.setColor(getOwnerActivity().getResources().getColor(R.color.store_color_333333));
                            ds.setUnderlineText(true);
                        }
                    }
                }, (description.length() - learnMoreText.length()), (description.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvTitle.setText(spannableString);
            // Only the title view gets LinkMovementMethod, so only it responds to taps on the
            // link; tvAssist shows the same spannable text without handling the click.
            tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
            tvAssist.setText(spannableString);
        }
    }

    private void reportSellingPointEvent(SkuSellingPointEntity sellingPoint) {
        // Reports nothing until updateData has supplied a SKU.
        if (sku == null || sellingPoint == null) {
            return;
        }
        // Builds a click event carrying the selling point's id and title plus the SKU's product
        // and sku ids, with the user's login state.
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", StoreUserSession.getInstance().isLoggedIn())
            .put("id", sellingPoint.id)
            .put("name", sellingPoint.title)
            .put("spu", sku.productId)
            .put("sku", sku.skuId)
            .build();
        RmStoreStatisticsHelper.getInstance().onEvent("PDSellingPointV2", "product_detail", params);
    }

}
