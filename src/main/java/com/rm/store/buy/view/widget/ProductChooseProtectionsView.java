/*
 * Lets the user pick protection plans for the chosen SKU. setProtectionGroups turns each
 * SkuProtectionGroupEntity into one ProductChooseProtectionsItemView inside contentLayout and tags
 * it with its index, and every item change goes through onItemChanged. That handler clears
 * conflicting selections, selects the agreement icon whenever anything is checked, and sends one
 * change callback to the owner. The protectionGroups list and the child views are kept in the same
 * order, and the clearing helpers and updateProtectionGroups rely on index i naming the same group
 * in both. Owners read the result through getCheck, getCheckInfo and getCheckPrice, which poll the
 * item views rather than any cached selection.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;
import com.rm.store.common.other.DecimalArithmetic;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.web.H5Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductChooseProtectionsView extends FrameLayout {

    private LinearLayout contentLayout;
    private ImageView agreementIcon;

    private TextView agreementText;

    /**
     * Copy of the groups currently shown; entry i must correspond to child i of contentLayout.
     */
    List<SkuProtectionGroupEntity> protectionGroups = new ArrayList<>();

    /**
     * Called with null after every item change; it may be unset, so each use checks for null.
     */
    private CommonSingleListener<Void> changeListener;

    public ProductChooseProtectionsView(@NonNull Context context) {
        this(context, null);
    }

    public ProductChooseProtectionsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductChooseProtectionsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The view sets its own size to full width and a height that wraps the inflated content,
        // reusing any params already present.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        // The layout is inflated with attachToRoot false and then added explicitly, so the title,
        // agreement and content views are looked up on the inflated root before it joins this
        // FrameLayout.
        View protectionsView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_details_choose_protections, this, false);
        TextView titleText = protectionsView.findViewById(R.id.tv_title);
        titleText.getPaint().setFakeBoldText(true);
        agreementIcon = protectionsView.findViewById(R.id.iv_protections_agreement);
        agreementText = protectionsView.findViewById(R.id.tv_protections_agreement);
        // setFlags replaces all paint flags, so anti-aliasing is switched on again afterwards to
        // keep the underlined text smooth.
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementText.getPaint().setAntiAlias(true);
        agreementText.setOnClickListener(this::onAgreementClick);
        contentLayout = protectionsView.findViewById(R.id.ll_protections_content);
        addView(protectionsView);
    }

    private void onAgreementClick(View v) {
        // Requires the view's context to be an Activity; the cast throws otherwise.
        H5Activity.start((Activity) getContext(), StoreUrlConfig.getInstance().getDeviceProtectionTermsUrl());
    }

    /**
     * A combination item excludes every other item, so changing one clears all non-combination
     * items and every other combination item. A non-combination item only clears combination
     * items, so several non-combination items can stay checked together. Example: with A and B
     * plain and C a combination, A and B checked, then checking C clears A and B, and checking A
     * afterwards clears only C.
     */
    private void onItemChanged(ProductChooseProtectionsItemView protectionItemView, SkuProtectionGroupEntity group, Void unused) {
        // The tag is the index set in setProtectionGroups; without it the clearing step is
        // skipped, but the icon and the listener still update.
        if (protectionItemView.getTag() != null && protectionItemView.getTag() instanceof Integer) {
            int pos = (int) protectionItemView.getTag();
            if (group.isCombination) {
                clearNonCombinationItems();
                resetOtherItems(pos);
            } else {
                // -1 matches no index, so every combination item is cleared.
                resetOtherItems(-1);
            }
        }
        // getCheck returns null when nothing is selected, so the icon is selected only while at
        // least one item is checked.
        agreementIcon.setSelected(getCheck() != null);
        if (changeListener != null) {
            changeListener.change(null);
        }
    }

    /**
     * Clears the combination items other than the one at noResetPos and leaves non-combination
     * items untouched.
     */
    private void resetOtherItems(int noResetPos) {
        // Groups and children are paired by index, so when the sizes differ the method does
        // nothing rather than act on mismatched pairs.
        if (protectionGroups.size() != contentLayout.getChildCount()) {
            return;
        }
        for (int i = 0; i < protectionGroups.size(); i++) {
            if (i != noResetPos) {
                View tarView = contentLayout.getChildAt(i);
                SkuProtectionGroupEntity group = protectionGroups.get(i);
                if (tarView instanceof ProductChooseProtectionsItemView) {
                    ProductChooseProtectionsItemView tarItemView = (ProductChooseProtectionsItemView) tarView;
                    if (group.isCombination) {
                        tarItemView.clearSelection();
                    }
                }
            }
        }
    }

    /**
     * Clears every non-combination item, under the same index-pairing guard as resetOtherItems.
     */
    private void clearNonCombinationItems() {
        if (protectionGroups.size() != contentLayout.getChildCount()) {
            return;
        }
        for (int i = 0; i < protectionGroups.size(); i++) {
            View tarView = contentLayout.getChildAt(i);
            SkuProtectionGroupEntity group = protectionGroups.get(i);
            if (tarView instanceof ProductChooseProtectionsItemView) {
                ProductChooseProtectionsItemView tarItemView = (ProductChooseProtectionsItemView) tarView;
                if (!group.isCombination) {
                    tarItemView.clearSelection();
                }
            }
        }
    }

    public void setProtectionGroups(List<SkuProtectionGroupEntity> protectionGroups) {
        // Old groups and views are dropped before the region and empty checks, so on those paths
        // the view is left empty as well as hidden.
        this.protectionGroups.clear();
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }
        // In the Indonesian region the section is not shown.
        if (RegionHelper.get().isIndonesian()) {
            setVisibility(GONE);
            return;
        }
        if (protectionGroups == null || protectionGroups.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // A fresh list starts with nothing checked, so the agreement icon is reset.
        agreementIcon.setSelected(false);
        this.protectionGroups.addAll(protectionGroups);
        for (int i = 0; i < this.protectionGroups.size(); i++) {
            SkuProtectionGroupEntity group = this.protectionGroups.get(i);
            ProductChooseProtectionsItemView protectionItemView = new ProductChooseProtectionsItemView(getContext());
            // onItemChanged reads this index back to know which item to spare when clearing.
            protectionItemView.setTag(i);
            // Each listener captures its own item view and the group it was built from.
            protectionItemView.setOnChangeListener(unused -> {
                onItemChanged(protectionItemView, group, unused);
            });
            contentLayout.addView(protectionItemView);
            protectionItemView.setGroup(group);
        }
    }

    /**
     * Refreshes the existing items in place when the group count is unchanged, keeping the views.
     * A null, empty or differently sized list is ignored and the current items stay as they are; a
     * new count needs setProtectionGroups.
     */
    public void updateProtectionGroups(List<SkuProtectionGroupEntity> protectionGroups) {
        if (RegionHelper.get().isIndonesian()) {
            setVisibility(GONE);
            return;
        }
        if (protectionGroups == null || protectionGroups.size() == 0) {
            return;
        }
        if (protectionGroups.size() != this.protectionGroups.size()) {
            return;
        }
        this.protectionGroups.clear();
        this.protectionGroups.addAll(protectionGroups);
        for (int i = 0; i < this.protectionGroups.size(); i++) {
            View protectionItemView = contentLayout.getChildAt(i);
            if (protectionItemView instanceof ProductChooseProtectionsItemView) {
                ProductChooseProtectionsItemView tarItemView = (ProductChooseProtectionsItemView) protectionItemView;
                // Group i goes to child i, relying on the order set up by setProtectionGroups.
                tarItemView.refreshProtections(this.protectionGroups.get(i));
            }
        }
    }

    /**
     * Merges every item's selection map into one map; on duplicate keys the later item wins, as
     * with HashMap.putAll. Returns null rather than an empty map when nothing is checked.
     */
    public Map<String, String> getCheck() {
        Map<String, String> checkMap = new HashMap<>();
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View protectionItemView = contentLayout.getChildAt(i);
            if (protectionItemView instanceof ProductChooseProtectionsItemView) {
                ProductChooseProtectionsItemView tarItemView = (ProductChooseProtectionsItemView) protectionItemView;
                Map<String, String> checkItemMap = tarItemView.getCheck();
                if (checkItemMap != null) {
                    checkMap.putAll(checkItemMap);
                }
            }
        }
        return checkMap.size() == 0 ? null : checkMap;
    }

    /**
     * Returns {count, total price, total discount price} over the items whose checked price is
     * above zero, summed with DecimalArithmetic.addFloat. Example: items priced 0, 10 and 25 with
     * discounts 0, 2 and 5 give {2, 35, 7}.
     */
    public float[] getCheckInfo() {
        float num = 0;
        float price = 0;
        float discountPrice = 0;
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View protectionItemView = contentLayout.getChildAt(i);
            if (protectionItemView instanceof ProductChooseProtectionsItemView) {
                ProductChooseProtectionsItemView tarItemView = (ProductChooseProtectionsItemView) protectionItemView;
                float itemPrice = tarItemView.getCheckPrice();
                if (itemPrice > 0) {
                    num += 1;
                    price = DecimalArithmetic.addFloat(price, itemPrice);
                    discountPrice = DecimalArithmetic.addFloat(discountPrice, tarItemView.getCheckDiscountPrice());
                }
            }
        }
        return new float[]{num, price, discountPrice};
    }

    /**
     * Plain float sum of every item's checked price, with no positive-price filter, unlike
     * getCheckInfo.
     */
    public float getCheckPrice() {
        float price = 0;
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View protectionItemView = contentLayout.getChildAt(i);
            if (protectionItemView instanceof ProductChooseProtectionsItemView) {
                ProductChooseProtectionsItemView tarItemView = (ProductChooseProtectionsItemView) protectionItemView;
                price += tarItemView.getCheckPrice();
            }
        }
        return price;
    }

    public void setOnChangeListener(CommonSingleListener<Void> onChangeListener) {
        this.changeListener = onChangeListener;
    }

    public interface ProtectionsChangeListener {
        void onChange();
    }

}
