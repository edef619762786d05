/*
 * Renders a vertical list of optional protection services for a product and tracks at most one
 * chosen entry per service type. setData rebuilds one row per entity and resets every type's
 * choice to -1. A click on a row toggles that row within its type and unselects the type's
 * previous row, then refreshes the protocol notice and notifies the OnChangeListener. Callers read
 * the result through getCheck for service numbers and getCheckPrice for the summed price, and
 * clearSelection drops the choices of given types. The protocol notice is shown only while some
 * type has a chosen row.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.rm.store.R;
import com.rm.store.buy.model.entity.SkuProtectionEntity;
import com.rm.store.common.util.CurrencyManager;
import com.rm.store.common.util.H5UrlConfig;
import com.rm.store.common.util.PriceCalculator;
import com.rm.store.common.util.PriceFormatter;
import com.rm.store.web.H5Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The view's context must be an Activity, because the question mark and the protocol link cast
 * getContext() to Activity when they open web pages.
 */
public class ProductChooseProtectionView extends FrameLayout {

    /**
     * view
     */
    private LinearLayout contentLayout;
    /**
     * Visible only while at least one type has a chosen row; setup hides it and
     * updateProtocolVisibility decides it after every selection change.
     */
    private LinearLayout protocolLayout;
    /**
     * One holder per row, in the same order as protectionList, so an index stored in
     * selectedPositions addresses both the entity and its row.
     */
    private List<ProtectionItemHolder> itemViews = new ArrayList<>();

    /**
     * data
     */
    private List<SkuProtectionEntity> protectionList = new ArrayList<>();
    /**
     * 选中的位置
     */
    private HashMap<String, Integer> selectedPositions = new HashMap<>();
    /**
     * change 监听
     */
    private OnChangeListener changeListener;

    public ProductChooseProtectionView(Context context) {
        this(context, null);
    }

    public ProductChooseProtectionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductChooseProtectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        // The view stays hidden until setData receives a non-empty list.
        setVisibility(GONE);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // When no params are set yet, new match-parent width and wrap-content height params are
        // created; otherwise the existing ones are overwritten with these sizes.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);

        // Inflated with attachToRoot false, so the root is only added to this frame by the
        // explicit addView at the end of initViews.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_details_choose_protection, this, false);

        ImageView questionView = rootView.findViewById(R.id.iv_protection_question_mark);
        questionView.setOnClickListener(v -> H5Activity.start((Activity) getContext(), H5UrlConfig.getInstance().getProtectionIntroUrl()));

        contentLayout = rootView.findViewById(R.id.ll_protection_content);
        // 协议
        protocolLayout = rootView.findViewById(R.id.ll_protection_protocol);
        // Hidden at first because no row is chosen yet.
        protocolLayout.setVisibility(GONE);

        TextView protectionProtocolView = rootView.findViewById(R.id.tv_protection_protocol);
        final String hint = getResources().getString(R.string.store_protection_protocol_hint);
        SpannableString spannableString = new SpannableString(hint);
        // The coloured, clickable part of the hint runs from character index 13 to the end of the
        // string, so the string resource must be longer than 13 characters for setSpan to accept
        // the range.
        int privacyIndex = 13;

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_000000));
        spannableString.setSpan(colorSpan, privacyIndex, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                H5Activity.start((Activity) getContext(), H5UrlConfig.getInstance().getProtectionProtocolUrl());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Uses the paint's link colour and drops the default underline, so the linked part
                // reads as coloured text.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, privacyIndex, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protectionProtocolView.setText(spannableString);
        // LinkMovementMethod routes touches to the ClickableSpan; without it the link text would
        // not respond to taps.
        protectionProtocolView.setMovementMethod(LinkMovementMethod.getInstance());

        addView(rootView);
    }

    /**
     * 获取选中的protection
     */
    public List<String> getCheck() {
        // For each service type with a valid chosen index, adds that entity's serviceNo. Order
        // follows HashMap key iteration, not list order, and an empty result means nothing is
        // chosen.
        List<String> selectedNoList = new ArrayList<>();
        Set<String> keys = selectedPositions.keySet();
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            Integer position = selectedPositions.get(key);
            if (position == null || position < 0) {
                continue;
            }
            // Skips an index that no longer fits protectionList.
            if (position >= protectionList.size()) {
                continue;
            }
            selectedNoList.add(protectionList.get(position).serviceNo);
        }
        return selectedNoList;
    }

    /**
     * 获取选择保护方案的总额
     */
    public float getCheckPrice() {
        // Starts from 0 and folds in the price of each type's chosen entity through
        // PriceCalculator.add; with no choice the result stays 0.0.
        float checkPrice = 0.0f;
        Set<String> keys = selectedPositions.keySet();
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            Integer position = selectedPositions.get(key);
            if (position == null || position < 0) {
                continue;
            }
            if (position >= protectionList.size()) {
                continue;
            }
            float price = PriceCalculator.add(checkPrice, protectionList.get(position).price);
            checkPrice = price;
        }
        return checkPrice;
    }

    public void setOnChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * 设置数据
     */
    public void setData(List<SkuProtectionEntity> dataList) {
        // Old rows, holders and entities are cleared only when rows exist, so a rebuild starts
        // from an empty list.
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
            itemViews.clear();
            protectionList.clear();
        }
        // A null or empty list hides the whole view and returns before the selection map is
        // replaced.
        if (dataList == null || dataList.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // A fresh map in which every non-empty serviceType maps to -1, meaning nothing is chosen.
        // Entities sharing a type share one key, so only one of them can be chosen at a time;
        // types A, A, B at indexes 0, 1, 2 give {A: -1, B: -1}.
        selectedPositions = new HashMap<>();
        protectionList.addAll(dataList);

        for (int i = 0; i < protectionList.size(); i++) {
            SkuProtectionEntity skuProtectionItem = protectionList.get(i);
            if (!TextUtils.isEmpty(skuProtectionItem.serviceType)) {
                selectedPositions.put(skuProtectionItem.serviceType, -1);
            }
            // Rows are built while the map holds only -1 values, so createItemView draws each of
            // them unselected.
            ProtectionItemHolder skuColorItem = createItemView(skuProtectionItem, i);
            contentLayout.addView(skuColorItem.rootView);
            itemViews.add(skuColorItem);
        }
        // With every entry at -1 this hides the protocol notice.
        updateProtocolVisibility();
    }

    /**
     * 创建item view
     */
    private ProtectionItemHolder createItemView(SkuProtectionEntity protectionItem, int position) {
        ProtectionItemHolder protectionItemHolder = new ProtectionItemHolder();
        // position equals the entity's index in protectionList and the row's index in itemViews.
        protectionItemHolder.position = position;

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_choose_protection, contentLayout, false);
        protectionItemHolder.rootView = rootView;

        View contentView = rootView.findViewById(R.id.ll_item_content);
        protectionItemHolder.contentView = contentView;
        Integer selectedIndex = selectedPositions.get(protectionItem.serviceType);
        if (selectedIndex != null && selectedIndex == position) {
            contentView.setBackgroundResource(R.drawable.store_product_details_color_check);
        } else {
            contentView.setBackgroundResource(R.drawable.store_product_details_color_normal);
        }
        contentView.setOnClickListener(v -> {
            // Rows whose serviceType is null or empty have no key in the map, so get returns null
            // and the click does nothing.
            Integer currentIndex = selectedPositions.get(protectionItem.serviceType);
            if (currentIndex == null) {
                return;
            }
            // Resets the row previously chosen for this type, whichever row it was.
            if (currentIndex >= 0 && currentIndex < itemViews.size()) {
                itemViews.get(currentIndex).contentView.setBackgroundResource(R.drawable.store_product_details_color_normal);
            }
            int changedIndex;
            // Clicking the chosen row again clears the type's choice; any other row becomes the
            // choice. Example: with type A at index 2 chosen, clicking row 4 draws row 2 normal
            // and row 4 checked and stores A to 4; clicking row 4 again stores A to -1.
            if (currentIndex == position) {
                changedIndex = -1;
            } else {
                changedIndex = position;
                itemViews.get(position).contentView.setBackgroundResource(R.drawable.store_product_details_color_check);
            }
            selectedPositions.put(protectionItem.serviceType, changedIndex);
            // The map is updated before the protocol refresh and the listener, so a listener
            // calling getCheck or getCheckPrice sees the new choice.
            updateProtocolVisibility();
            if (changeListener != null) {
                changeListener.onSelectionChanged();
            }
        });

        ImageView coverView = rootView.findViewById(R.id.iv_item_protection_cover);
        protectionItemHolder.coverView = coverView;
        ImageLoader2.getInstance().loadUrlSized(getContext(), protectionItem.imageUrl, coverView,
                R.drawable.store_common_default_img_40x40, R.drawable.store_common_default_img_40x40);

        TextView protectionTitle = rootView.findViewById(R.id.tv_item_protection_title);
        protectionItemHolder.titleView = protectionTitle;
        protectionTitle.setText(protectionItem.serviceName);

        TextView priceView = rootView.findViewById(R.id.tv_item_protection_price);
        protectionItemHolder.priceView = priceView;
        // The price text fills the store_sku_price format with the current currency symbol and
        // PriceFormatter's text for the entity price.
        priceView.setText(String.format(getResources().getString(R.string.store_sku_price), CurrencyManager.getInstance().getCurrencySymbol(), PriceFormatter.format(protectionItem.price)));

        TextView interestView = rootView.findViewById(R.id.tv_item_protection_interest);
        protectionItemHolder.interestView = interestView;
        interestView.setText(protectionItem.subTitle);
        // The subtitle line collapses when the subtitle is empty.
        interestView.setVisibility(TextUtils.isEmpty(protectionItem.subTitle) ? GONE : VISIBLE);
        return protectionItemHolder;

    }

    /**
     * 清除已勾选项的选中样式
     */
    public void clearSelection(List<String> removeTypeList) {
        // Returns without change when no types are given or when there are no entities or rows.
        if (removeTypeList == null || removeTypeList.size() == 0) {
            return;
        }
        if (protectionList == null || protectionList.size() == 0) {
            return;
        }
        if (itemViews == null || itemViews.size() == 0) {
            return;
        }
        // For each listed type with a valid chosen row, resets that row's background and stores
        // -1. put on an existing key only replaces its value, so it does not disturb the keySet
        // iteration. The change listener is not notified here.
        Set<String> keys = selectedPositions.keySet();
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if (!removeTypeList.contains(key)) {
                continue;
            }
            Integer position = selectedPositions.get(key);
            if (position == null || position < 0) {
                continue;
            }
            if (position >= itemViews.size()) {
                continue;
            }
            itemViews.get(position).contentView.setBackgroundResource(R.drawable.store_product_details_color_normal);
            selectedPositions.put(key, -1);
        }
        updateProtocolVisibility();
    }

    /**
     * 更新隐私协议的展示情况, 选中表示呈现，反之不展示
     */
    public void updateProtocolVisibility() {
        // Hides the notice first, then shows it once any non-empty key holds an index of 0 or
        // more; the loop stops at the first such key, and an empty map leaves it hidden.
        protocolLayout.setVisibility(GONE);
        if (selectedPositions == null || selectedPositions.size() == 0) {
            return;
        }
        boolean isCheck = false;
        Set<String> keys = selectedPositions.keySet();
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            Integer position = selectedPositions.get(key);
            if (position == null) {
                continue;
            }
            isCheck = position >= 0;
            if (isCheck) {
                break;
            }
        }
        protocolLayout.setVisibility(isCheck ? View.VISIBLE : View.GONE);
    }


    /**
     * protection item holder
     */
    private class ProtectionItemHolder {
        View rootView;
        int position;
        /**
         * contentView carries the checked or normal background that marks the selection.
         */
        View contentView;
        ImageView coverView;
        TextView titleView;
        TextView priceView;
        TextView interestView;
    }

    /**
     * Called after a row click changes the selection; setData and clearSelection do not call it.
     */
    public interface OnChangeListener {
        void onSelectionChanged();
    }
}
