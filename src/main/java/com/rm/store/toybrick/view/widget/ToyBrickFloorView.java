/*
 * Draws a horizontal navigation bar of floor titles, with a rotated arrow on the right that opens
 * a FloorPopupWindow built with the same floors. bind refills the floors list and styles the bar.
 * Choosing a floor in the bar or in the popup goes through onFloorChosen. It posts the floor's
 * location position on RxBus, moves the highlight and scroll through setSelectedPosition, and
 * dismisses the popup. selectedPosition is shared state that the adapter reads when it draws bold
 * and coloured titles.
 */
package com.rm.store.toybrick.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.R;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.widget.ArrowView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.toybrick.model.entity.ToyBrickCommonFloorEntity;
import com.rm.store.toybrick.model.entity.ToyBrickFloorEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 积木页面楼层 view
 *
 */
public class ToyBrickFloorView extends LinearLayout {

    // 楼层实体
    private ToyBrickFloorEntity entity;
    // 楼层数据
    private List<ToyBrickCommonFloorEntity> floors = new ArrayList<>();
    // 楼层 adapter
    private FloorAdapter floorAdapter;
    // 楼层 adapter layoutManager
    private LinearLayoutManager layoutManager;
    // 楼层选择 pop
    private FloorPopupWindow floorPopup;
    // 当前选中条目的位置
    private int selectedPosition = 0;
    // 箭头 icon
    private ArrowView arrowView;

    public ToyBrickFloorView(@NonNull Context context) {
        this(context, null);
    }

    public ToyBrickFloorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToyBrickFloorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
        initFloorViews();
    }

    private void initStyle() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void initFloorViews() {
        // The popup is given the same floors list object that the adapter gets below, and bind
        // refills that instance in place instead of replacing it.
        floorPopup = new FloorPopupWindow(getContext(), floors, new FloorPopupWindow.OnFloorSelectListener() {
            @Override
            public void onItemSelected(int position, int locationPosition) {
                onFloorChosen(position, locationPosition);
            }
        });

        RecyclerView recyclerView = new RecyclerView(getContext());
        // Zero width with weight 1 lets the list take whatever width the dp_36-sized arrow leaves.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1f;
        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(
                layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(
                floorAdapter = new FloorAdapter(getContext(), com.rm.store.R.layout.store_item_toy_brick_floor_item,
                        floors));
        addView(recyclerView);

        arrowView = new ArrowView(getContext());
        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                getResources().getDimensionPixelOffset(R.dimen.dp_36),
                getResources().getDimensionPixelOffset(R.dimen.dp_36));
        arrowView.setLayoutParams(layoutParams);
        int topOrBottomPadding = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        int leftOrRightPadding = getResources().getDimensionPixelOffset(R.dimen.dp_15);
        arrowView.setPadding(leftOrRightPadding, topOrBottomPadding, leftOrRightPadding, topOrBottomPadding);
        arrowView.setRotation(90);
        arrowView.setOnClickListener(this::showFloorPopup);
        addView(arrowView);
    }

    /**
     * 绑定数据
     */
    public void bind(ToyBrickFloorEntity floorEntity) {
        // The popup is updated before the empty check, so it also receives a null entity.
        this.entity = floorEntity;
        // 更新 pop 的导航样式
        floorPopup.setFloorEntity(floorEntity);
        int floorCount = 0;
        if (entity != null && entity.item_list != null) {
            floorCount = entity.item_list.size();
        }
        // With no floors the bar hides, and the earlier list contents and adapter are left as they
        // were.
        if (floorCount == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // clear followed by addAll keeps the reference handed to the adapter and the popup as the
        // one that holds the data.
        floors.clear();
        floors.addAll(entity.item_list);
        if (this.entity != null) {
            setBackgroundColor(Color.parseColor(entity.getBackgroundColor()));
            arrowView.setColor(Color.parseColor(this.entity.getDefaultTextColor()));
        }
        // selectedPosition is kept across binds, so the same index stays highlighted after new
        // data arrives.
        floorAdapter.notifyDataSetChanged();
    }

    private void onFloorChosen(int position, int floorPosition) {
        // Two indices are in play: position is the title's index in this bar, and floorPosition is
        // its locationPosition, which is posted under store_toy_brick_floor_change_position before
        // the highlight moves.
        RxBus.getInstance().postKeyValue("store_toy_brick_floor_change_position", floorPosition);
        setSelectedPosition(position);
        floorPopup.dismiss();
    }

    /**
     * 弹出楼层选择
     *
     * @param view view
     */
    private void showFloorPopup(View view) {
        // The y offset of minus this bar's height shifts the popup up by the bar's own height from
        // where showAsDropDown would otherwise place it.
        floorPopup.showAsDropDown(this, 0, -getHeight());
    }

    /**
     * 设置楼层选中
     *
     * @param position 选中位置
     */
    public void setSelectedPosition(int position) {
        // Passing the current index does nothing, so there is no redraw or scroll; because
        // selectedPosition starts at 0, a first call with 0 is also skipped.
        if (position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        // 更新 pop 的选中条目
        floorPopup.setSelectedPosition(position);
        floorAdapter.notifyDataSetChanged();
        // recyclerView scrollToPositionWithOffset 第二个参数传 200，表示距离左侧 200 像素
        layoutManager.scrollToPositionWithOffset(position, 200);
    }

    private class FloorAdapter extends CommonAdapter<ToyBrickCommonFloorEntity> {
        public FloorAdapter(Context context, int layoutId, List<ToyBrickCommonFloorEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ToyBrickCommonFloorEntity floorEntity, int position) {
            holder.setVisible(com.rm.store.R.id.view_left, position == 0);

            TextView textView = holder.getView(com.rm.store.R.id.tv_title);
            textView.setText(floorEntity.navName);
            // The selected title is drawn bold with the selected colour and the others with the
            // default colour; when no entity is bound, the text colour is not set at all.
            textView.getPaint().setFakeBoldText(selectedPosition == position);
            if (entity != null) {
                if (selectedPosition == position) {
                    textView.setTextColor(Color.parseColor(
                            entity.getSelectedTextColor()));
                } else {
                    textView.setTextColor(Color.parseColor(
                            entity.getDefaultTextColor()));
                }
            }

            // The listener is reattached on every bind and captures this position, so a recycled
            // row reports the index it was last bound to.
            holder.getConvertView().setOnClickListener(view -> onFloorClick(position, floorEntity, view));
        }

        private void onFloorClick(int position, ToyBrickCommonFloorEntity floorEntity, View view) {
            onFloorChosen(position, floorEntity.locationPosition);
        }
    }
}
