/*
 * Shows a titled, wrapping row of storage chips, one per SkuEntity, with at most one chip
 * highlighted by selection state and bold text. setStorages rebuilds the chips with the first one
 * selected. A chip click goes through onItemClick to setCheckedPos, which moves the highlight and
 * reports the index to StorageChangeListener. selectPos and updateStorages change the selection
 * without notifying. Chips drawn as unavailable keep their click listener; availability only
 * changes their background and text color.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.FloatLayout;
import com.rm.store.R;
import com.rm.store.buy.model.entity.SkuEntity;

import java.util.ArrayList;
import java.util.List;

public class ProductChooseStorageView extends LinearLayout {

    private FloatLayout storageLayout;

    /**
     * Chips are kept in the same order as the entities, so a chip's index, its tag and checkedPos
     * all name the same SkuEntity.
     */
    private List<View> storageViews = new ArrayList<>();

    private int unavailableColor;

    private int selectedColor;

    /**
     * Index of the highlighted chip; setStorages resets it to 0 whenever it builds chips.
     */
    private int checkedPos;

    private StorageChangeListener changeListener;

    /**
     * 单独判断库存
     */
    private boolean onlyJudgmentStock;

    public ProductChooseStorageView(Context context) {
        super(context);
        // The title is added before the chip layout, so it sits above the chips in this vertical
        // LinearLayout.
        initLayout();
        initTitle();
        initStorageLayout();
    }

    public ProductChooseStorageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
        initTitle();
        initStorageLayout();
    }

    public ProductChooseStorageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
        initTitle();
        initStorageLayout();
    }

    /**
     * Does nothing when pos is already checked, so a repeated click on the same chip does not
     * notify again. Each index is range-checked before use, so an invalid old or new index just
     * skips that highlight change.
     */
    private void setCheckedPos(int pos, boolean isNotify) {
        if (this.checkedPos == pos) {
            return;
        }
        if (checkedPos >= 0 && checkedPos < storageViews.size()) {
            storageViews.get(checkedPos).setSelected(false);
            TextView tarNameText = storageViews.get(checkedPos).findViewById(R.id.tv_storage_name);
            tarNameText.getPaint().setFakeBoldText(false);
        }
        if (pos >= 0 && pos < storageViews.size()) {
            storageViews.get(pos).setSelected(true);
            TextView tarNameText = storageViews.get(pos).findViewById(R.id.tv_storage_name);
            tarNameText.getPaint().setFakeBoldText(true);
        }
        this.checkedPos = pos;
        // Only chip clicks pass isNotify true; selectPos passes false.
        if (changeListener != null && isNotify) {
            changeListener.onChange(pos);
        }
    }

    private View createStorageItem(SkuEntity entity, int position) {
        View storageView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_storage, storageLayout, false);
        // A chip counts as available when the SKU can be bought, or, with onlyJudgmentStock set,
        // when its stockStatus is 1. Unavailable chips get the dashed background and the grey text
        // color.
        storageView.setBackgroundResource(entity.isCanBuy() || (onlyJudgmentStock && entity.stockStatus == 1) ? R.drawable.store_selector_product_details_color : R.drawable.store_selector_product_details_color_dash);
        // Position 0 starts highlighted, matching the checkedPos of 0 set by setStorages.
        storageView.setSelected(position == 0);
        TextView nameText = storageView.findViewById(R.id.tv_storage_name);
        nameText.setTextColor(entity.isCanBuy() || (onlyJudgmentStock && entity.stockStatus == 1) ? selectedColor : unavailableColor);
        nameText.getPaint().setFakeBoldText(position == 0);
        nameText.setText(entity.spec);
        // The tag carries the index back to onItemClick.
        storageView.setTag(position);
        storageView.setOnClickListener(this::onItemClick);
        return storageView;
    }

    private void initStorageLayout() {
        storageLayout = new FloatLayout(getContext());
        storageLayout.setChildHorizontalSpacing(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_12));
        storageLayout.setChildVerticalSpacing(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8);
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8);
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16);
        storageLayout.setLayoutParams(layoutParams);
        addView(storageLayout);
    }

    private void initLayout() {
        // Forces full width and wrap-content height, reusing any params already set.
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
        setOrientation(VERTICAL);
        // selectedColor is the text color for available chips and unavailableColor is used for the
        // rest.
        selectedColor = getResources().getColor(com.lanmenix.base.R.color.black);
        unavailableColor = getResources().getColor(R.color.store_color_999999);
    }

    private void initTitle() {
        TextView titleText = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_40));
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16);
        titleText.setLayoutParams(layoutParams);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_000000));
        titleText.setTextSize(TextSizeConfig.titleTextSize);
        titleText.setText(getResources().getString(R.string.store_storage));
        addView(titleText);
    }

    private void onItemClick(View v) {
        int pos = (int) v.getTag();
        setCheckedPos(pos, true);
    }

    public void selectPos(int pos) {
        // Ignores calls when there are no chips or the index falls outside them, so this path
        // cannot point checkedPos past the list.
        if (storageViews == null || storageViews.size() == 0) {
            return;
        }
        if (pos < 0 || pos >= storageViews.size()) {
            return;
        }
        setCheckedPos(pos, false);
    }

    public int getCheckPos() {
        return checkedPos;
    }

    /**
     * Hidden when the list is null or empty, or holds a single entity with an empty spec; in that
     * single-entity case the chip is still built. Every call discards the old chips, and when
     * there are entities it restarts with index 0 selected.
     */
    public void setStorages(List<SkuEntity> entities, boolean isOnlyJudgmentStock) {
        if (entities == null || entities.size() == 0) {
            setVisibility(GONE);
        } else {
            if (entities.size() == 1 && TextUtils.isEmpty(entities.get(0).spec)) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
        }
        this.onlyJudgmentStock = isOnlyJudgmentStock;
        storageLayout.removeAllViews();
        storageViews.clear();
        if (entities == null || entities.size() == 0) {
            return;
        }
        checkedPos = 0;
        for (int i = 0; i < entities.size(); i++) {
            View storageView = createStorageItem(entities.get(i), i);
            storageLayout.addView(storageView);
            storageViews.add(storageView);
        }
    }

    /**
     * Rebuilds the chips, then restores the previous selection without notifying; if that index no
     * longer exists, the first chip stays selected. Example: checkedPos 2 and a new list of two
     * entities leaves index 0 selected.
     */
    public void updateStorages(List<SkuEntity> entities, boolean isOnlyJudgmentStock) {
        int pos = checkedPos;
        setStorages(entities, isOnlyJudgmentStock);
        selectPos(pos);
    }

    public void setChangeListener(StorageChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface StorageChangeListener {

        void onChange(int pos);

    }

}
