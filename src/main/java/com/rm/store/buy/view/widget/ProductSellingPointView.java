/*
 * Renders a product's selling points as a vertical list of text rows. bindSellingPoints clears the
 * view and hides it when the list is empty. Otherwise it inflates up to four rows, followed by
 * either a 4dp spacer (four or fewer points) or a "more" row that counts the rest and opens a
 * dialog with the full list. A row whose redirectType is above 1 ends with a clickable learn-more
 * link. Tapping that link reports a statistics event, then opens a web dialog or one of four
 * dialogs, each created once and reused. learnMoreText is loaded during construction, before any
 * bind, because both the row text and the link range depend on it.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SkuSellingPointEntity;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.web.H5DialogActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 商详 - 购物权益view
 */
public class ProductSellingPointView extends LinearLayout {
    // 查看更多弹框
    private ProductSellingPointDialog moreDialog;

    // 权益更多弹框
    private SellingPointDialog benefitPopupDialog;

    // 无成本EMI 更多弹框
    private ProductSellingPointNoCostEmiDialog noCostEmiDialog;

    // 即时优惠 更多弹框
    private SellingPointInstantDiscountDialog instantDiscountDialog;

    // 返现
    private ProductCashbackDialog cashbackDialog;

    /**
     * SKU from the last non-empty bind, set to null when the list is empty, in which case
     * reportSellingPointEvent reports nothing.
     */
    private SkuEntity skuEntity;

    /**
     * Full list from the last bind, including points beyond the four rows shown, handed whole to
     * the more dialog.
     */
    private List<SkuSellingPointEntity> sellingPoints;

    // 更多文案
    private String learnMoreText = "";

    /**
     * Chains through to the three-argument constructor, which runs initView.
     */
    public ProductSellingPointView(Context context) {
        this(context, null);
    }

    private void addDivider() {
        View divider = new View(getContext());
        // With no content and wrap-content width, the divider only adds 4dp of vertical space to
        // this vertical layout.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_4));
        divider.setLayoutParams(params);
        addView(divider);
    }

    private void addSellingPointItem(SkuSellingPointEntity sellingPoint) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_selling_point, this, false);
        TextView tvAssist = item.findViewById(R.id.tv_assist);
        TextView tvAdvantageTitle = item.findViewById(R.id.tv_advantage_title);
        // Color.parseColor throws on a string it cannot parse, so the entity's color must be a
        // valid color string.
        tvAdvantageTitle.setTextColor(Color.parseColor(sellingPoint.getColor()));
        // The third format argument is empty when redirectType is 1 or less, so only rows with a
        // redirect target get the learn-more text.
        String description = String.format(getResources().getString(R.string.store_sku_advantage_description), sellingPoint.title, sellingPoint.shortDesc, sellingPoint.redirectType <= 1 ? "" : learnMoreText);
        final SpannableString spannableString = new SpannableString(description);
        if (sellingPoint.redirectType > 1) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (sellingPoint.redirectType <= 1) {
                        return;
                    }
                    // The event is reported for every redirectType above 1, including values above
                    // 6, which then open nothing.
                    reportSellingPointEvent(sellingPoint);
                    if (sellingPoint.redirectType == 2) {
                        // The view's context is cast to Activity, so this row only works inside an
                        // Activity.
                        H5DialogActivity.start((Activity) getContext(), sellingPoint.jumpUrl);
                    }
                    if (sellingPoint.redirectType == 3) {
                        // Each dialog is created on first use, kept in its field and refilled with
                        // the tapped row's data before every show.
                        if (benefitPopupDialog == null) {
                            benefitPopupDialog = new SellingPointDialog(getContext());
                        }
                        benefitPopupDialog.refreshData(sellingPoint.getPopupMsgList());
                        benefitPopupDialog.show();
                    }
                    if (sellingPoint.redirectType == 4) {
                        if (noCostEmiDialog == null) {
                            noCostEmiDialog = new ProductSellingPointNoCostEmiDialog(getContext());
                        }
                        noCostEmiDialog.refreshData(sellingPoint.noCostEMIList);
                        noCostEmiDialog.show();
                    }
                    if (sellingPoint.redirectType == 5) {
                        if (instantDiscountDialog == null) {
                            instantDiscountDialog = new SellingPointInstantDiscountDialog(getContext());
                        }
                        instantDiscountDialog.refreshData(sellingPoint.instantDiscountList);
                        instantDiscountDialog.show();
                    }
                    if (sellingPoint.redirectType == 6) {
                        if (cashbackDialog == null) {
                            cashbackDialog = new ProductCashbackDialog(getContext());
                        }
                        cashbackDialog.refreshData(sellingPoint.cashbackList);
                        cashbackDialog.show();
                    }

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // In the China region the link is blue with no underline; in every other
                    // region it is dark grey and underlined.
                    if (RegionHelper.get().isChina()) {
                        ds.setColor(getResources().getColor(R.color.store_color_2e6be5));
                        ds.setUnderlineText(false);
                    } else {
                        ds.setColor(getResources().getColor(R.color.store_color_333333));
                        ds.setUnderlineText(true);
                    }
                }
            };
            // The span covers the last learnMoreText.length() characters, which assumes the format
            // string ends with its third argument; for a 30-character description and a
            // 10-character link text, it spans 20 to 30.
            spannableString.setSpan(clickableSpan, description.length() - learnMoreText.length(), description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        tvAdvantageTitle.setText(spannableString);
        // LinkMovementMethod routes taps on this text to the ClickableSpan, so onClick never fires
        // without it; tvAssist shows the same text without it.
        tvAdvantageTitle.setMovementMethod(LinkMovementMethod.getInstance());
        tvAssist.setText(spannableString);
        addView(item);
    }

    private void addMoreItem(int moreSize) {
        View moreLayout = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_detail_common_more, this, false);
        TextView tvMoreTitle = moreLayout.findViewById(R.id.tv_more_title);
        tvMoreTitle.setText(String.format(getResources().getString(R.string.store_more_three_benefits), String.valueOf(moreSize)));
        moreLayout.setOnClickListener(this::showMoreDialog);
        addView(moreLayout);
        // Inflating with this view as parent yields LinearLayout params, which extend
        // MarginLayoutParams; the check only guards the cast below.
        if (moreLayout.getLayoutParams() == null || !(moreLayout.getLayoutParams() instanceof MarginLayoutParams)) {
            return;
        }
        MarginLayoutParams marginParams = (MarginLayoutParams) moreLayout.getLayoutParams();
        // The more row gets 4dp above and below instead of the divider used for short lists.
        marginParams.topMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_4);
        marginParams.bottomMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_4);
        moreLayout.setLayoutParams(marginParams);
    }

    private void initView() {
        // Forces match-parent width and wrap-content height, creating params when none are
        // attached yet.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);

        learnMoreText = getResources().getString(R.string.store_learn_more);
    }

    private void showMoreDialog(View moreLayout) {
        // The dialog is built before the empty check, so it exists even when the click then
        // returns without showing anything.
        if (moreDialog == null) {
            moreDialog = new ProductSellingPointDialog(getContext());
        }
        if (sellingPoints == null || sellingPoints.size() == 0) {
            return;
        }
        // Passes the full bound list, so the dialog lists every point, including the four already
        // shown as rows.
        moreDialog.updateData(skuEntity, sellingPoints);
        moreDialog.show();
    }

    /**
     * 上报卖点点击事件
     */
    private void reportSellingPointEvent(SkuSellingPointEntity sellingPointEntity) {
        if (skuEntity == null || sellingPointEntity == null) {
            return;
        }
        // Event parameters are the literal "empty", the login state, the point's id and title, and
        // the product and SKU ids.
        HashMap<String, String> eventParams = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", StoreUserSession.getInstance().isLoggedIn()).put("id", sellingPointEntity.id)
                .put("name", sellingPointEntity.title).put("spu", skuEntity.productId)
                .put("sku", skuEntity.skuId).build();
        RmStoreStatisticsHelper.getInstance().onEvent("PDSellingPointV2", "product_detail", eventParams);
    }

    /**
     * 绑定卖点信息
     */
    public void bindSellingPoints(SkuEntity skuEntity, List<SkuSellingPointEntity> sellingPoints) {
        // Clearing first keeps a rebind from stacking rows on top of those from the previous SKU.
        removeAllViews();
        if (sellingPoints == null || sellingPoints.size() == 0) {
            setVisibility(GONE);
            this.skuEntity = null;
            this.sellingPoints = null;
            return;
        }
        setVisibility(VISIBLE);
        this.skuEntity = skuEntity;
        this.sellingPoints = sellingPoints;

        int size = sellingPoints.size();
        if (size == 0) {
            return;
        }
        // Example: 3 points give 3 rows plus a divider; 7 points give 4 rows plus a more row
        // reading 3.
        if (size <= 4) {
            for (int i = 0; i < size; i++) {
                addSellingPointItem(sellingPoints.get(i));
            }
            addDivider();
            return;
        }
        int showItemCount = 4;
        for (int i = 0; i < showItemCount; i++) {
            addSellingPointItem(sellingPoints.get(i));
        }
        addMoreItem(size - showItemCount);
    }

    public ProductSellingPointView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductSellingPointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs here, so orientation and learnMoreText are set before bindSellingPoints
        // can be called.
        initView();
    }
}
