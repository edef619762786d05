/*
 * Shows a full-width drop-down card that lists floor names as tappable text items, with an arrow
 * that closes it. The items come from the constructor list and are rebuilt by setFloorEntity,
 * which also supplies the card, title, arrow and item colors; until an entity is set, items keep
 * their layout colors. selectedPosition marks one item bold and, when colors are known, in the
 * selected color. A tap reports the item's list index and its locationPosition to the listener but
 * does not move the highlight, which changes only through setSelectedPosition.
 */
package com.rm.store.toybrick.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lanmenix.base.widget.ArrowView;
import com.lanmenix.base.widget.FloatLayout;
import com.rm.store.R;
import com.rm.store.toybrick.model.entity.ToyBrickCommonFloorEntity;
import com.rm.store.toybrick.model.entity.ToyBrickFloorEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层切换下拉菜单
 */
public class FloorPopupWindow extends PopupWindow {

    private TextView titleView;
    private ArrowView arrowView;
    private FloatLayout floatLayout;
    private final Context context;
    private CardView cardView;
    private ToyBrickFloorEntity floorEntity;
    /**
     * Working copy of the floor items; replaced wholesale by setFloorEntity and read by
     * populateItems to rebuild the child views.
     */
    private final List<ToyBrickCommonFloorEntity> entities = new ArrayList<>();
    /**
     * Index into entities of the highlighted item; it is not range-checked, so a value past the
     * end simply highlights nothing.
     */
    private int selectedPosition = 0;
    private OnFloorSelectListener clickListener;

    /**
     * datas must be non-null because addAll is called on it; the views are built at once, before
     * any floor entity exists, so the first items carry no custom colors.
     */
    public FloorPopupWindow(final Context context, final List<ToyBrickCommonFloorEntity> datas, OnFloorSelectListener toyBrickClickListener) {
        super(context);
        this.context = context;
        this.entities.addAll(datas);
        this.clickListener = toyBrickClickListener;
        initPopup();
    }

    /**
     * Restyles the existing children in place instead of rebuilding them; each child is cast to
     * the TextView that populateItems added, and colors are touched only when a floor entity is
     * set.
     */
    private void updateSelectedText(int position) {
        selectedPosition = position;
        for (int i = 0; i < floatLayout.getChildCount(); i++) {
            TextView itemView = (TextView) floatLayout.getChildAt(i);
            itemView.getPaint().setFakeBoldText(selectedPosition == i);
            if (floorEntity != null) {
                if (selectedPosition == i) {
                    itemView.setTextColor(Color.parseColor(floorEntity.getSelectedTextColor()));
                } else {
                    itemView.setTextColor(Color.parseColor(floorEntity.getDefaultTextColor()));
                }
            }
        }
    }

    /**
     * Focusable plus outside-touchable with a transparent ColorDrawable background lets a touch
     * outside the popup or the back key dismiss it.
     */
    private void initPopup() {
        setContentView(createContentView());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    private View createContentView() {
        View contentView = View.inflate(context, R.layout.store_popupwindow_toy_brick_floor, null);
        cardView = contentView.findViewById(R.id.card_floor);
        titleView = contentView.findViewById(R.id.tv_title);
        titleView.getPaint().setFakeBoldText(true);
        arrowView = contentView.findViewById(R.id.av_floor);
        // add listener
        arrowView.setOnClickListener(this::onCloseClick);

        floatLayout = contentView.findViewById(R.id.fl_floor);
        populateItems();
        return contentView;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Only forwards the tap; selectedPosition and item styling stay unchanged here.
     */
    private void onItemClick(int position, ToyBrickCommonFloorEntity floorEntity, View view) {
        if (clickListener != null) {
            clickListener.onItemSelected(position, floorEntity.locationPosition);
        }
    }

    private void populateItems() {
        if (floorEntity != null) {
            // Each color string must be accepted by Color.parseColor, which throws
            // IllegalArgumentException otherwise.
            cardView.setCardBackgroundColor(Color.parseColor(floorEntity.getBackgroundColor()));
            titleView.setTextColor(Color.parseColor(floorEntity.getDefaultTextColor()));
            arrowView.setColor(Color.parseColor(floorEntity.getDefaultTextColor()));
        }
        // Clearing first keeps repeated rebuilds from stacking duplicate items.
        floatLayout.removeAllViews();
        for (int i = 0, size = entities.size(); i < size; i++) {
            ToyBrickCommonFloorEntity item = entities.get(i);
            View itemContent = View.inflate(context, R.layout.store_item_toy_brick_floor_popup, null);
            TextView itemView = itemContent.findViewById(R.id.tv_item);
            itemView.setText(item.navName);
            itemView.getPaint().setFakeBoldText(selectedPosition == i);
            if (floorEntity != null) {
                if (selectedPosition == i) {
                    itemView.setTextColor(Color.parseColor(floorEntity.getSelectedTextColor()));
                } else {
                    itemView.setTextColor(Color.parseColor(floorEntity.getDefaultTextColor()));
                }
            }
            // Per-item copy of the loop index so the lambda captures an effectively final value.
            int index = i;
            itemView.setOnClickListener(view -> onItemClick(index, item, view));
            floatLayout.addView(itemView);
        }
    }

    public void setSelectedPosition(int position) {
        // Skips restyling when the position is unchanged.
        if (position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        updateSelectedText(selectedPosition);
    }

    public void setFloorEntity(ToyBrickFloorEntity floorEntity) {
        this.floorEntity = floorEntity;
        // A null entity or an empty item_list leaves the current items in place; the entity is
        // still stored, so its item colors apply on the next selection change, while card, title
        // and arrow colors wait for a rebuild.
        int size = floorEntity != null && floorEntity.item_list != null ? floorEntity.item_list.size() : 0;
        if (size == 0) {
            return;
        }
        entities.clear();
        entities.addAll(floorEntity.item_list);
        populateItems();
    }

    public interface OnFloorSelectListener {

        /**
         * position is the item's index in the list; localisationPosition is that item's
         * locationPosition field.
         */
        void onItemSelected(int position, int localisationPosition);
    }


}
