/*
 * Shows one group of protection options as rows with a check mark, price, original price and
 * saving, and keeps at most one row selected. setGroup builds a row per entry. A tap goes through
 * selectItem, which ignores disabled entries (showStatus other than 1), toggles the tapped row,
 * clears the previous one, then tells the listener. refreshProtections swaps in updated entries of
 * the same count and redraws the rows' states. getCheck, getCheckPrice and getCheckDiscountPrice
 * report on the selected entry. itemHolders and protections stay index-aligned, and checkedIndex
 * is -1 when nothing is selected.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.store.buy.model.entity.SkuProtectionEntity;
import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;
import com.rm.store.common.other.DecimalArithmetic;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品选择保障
 */
public class ProductChooseProtectionsItemView extends FrameLayout {
    private TextView groupTitleView; // 组标题
    private TextView groupTipView; // 组消息提示
    private LinearLayout contentLayout; // 内容

    private CommonSingleListener<Void> changeListener;  // 改变监听

    /**
     * Index-aligned with protections; both are cleared in setGroup and refilled together.
     */
    private final List<ProtectionItemHolder> itemHolders = new ArrayList<>();
    private final List<SkuProtectionEntity> protections = new ArrayList<>();
    private int checkedIndex = -1; // 选中位置

    public ProductChooseProtectionsItemView(Context context) {
        this(context, null);
    }

    public ProductChooseProtectionsItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductChooseProtectionsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Builds the title, the tip and the row container; the rows come later from setGroup.
        initViews();
    }


    /**
     * 创建item
     *
     * @param info     保障数据
     * @param position 位置
     * @return ProtectionItemHolder
     */
    private ProtectionItemHolder createItem(SkuProtectionEntity info, int position) {
        ProtectionItemHolder holder = new ProtectionItemHolder();
        holder.position = position;
        // Inflated against contentLayout only to obtain layout params; setGroup adds the row.
        holder.view = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_choose_protection, contentLayout, false);
        // Entries with showStatus other than 1 are drawn at 40% opacity, and selectItem refuses to
        // select them.
        holder.view.setAlpha(info.showStatus == 1 ? 1.0f : 0.4f);

        // Captures the position so the click goes straight to the matching index.
        holder.view.setOnClickListener(v -> onItemClick(position, v));

        holder.checkView = holder.view.findViewById(R.id.iv_protections_check);
        holder.checkView.setImageResource(info.showStatus == 1 ? R.drawable.store_common_selector_oval2 :
                R.drawable.store_common_oval_no_enable);

        holder.coverView = holder.view.findViewById(R.id.iv_protection_cover);
        ImageLoader2.getInstance().loadUrl(getContext(), info.imageUrl, holder.coverView);

        holder.titleView = holder.view.findViewById(R.id.tv_protection_title);
        holder.titleView.setText(info.protectionSkuName);

        // Example: an original price of 99.00 and a now price of 79.00 give 20.00, shown as the
        // saving. A saving of 0 or less hides the label.
        float discountPrice = DecimalArithmetic.subtractFloat(info.getOriginPrice(), info.nowPrice);
        holder.discountPriceView = holder.view.findViewById(R.id.tv_protection_discount_price);
        holder.discountPriceView.setText(String.format(getResources().getString(R.string.store_sku_reduce_price),
                RegionConfig.getInstance().getCurrencySymbol(),
                FormatUtil.formatPrice(discountPrice)));
        holder.discountPriceView.setVisibility(discountPrice > 0 ? View.VISIBLE : View.GONE);

        TextView originPriceView = holder.view.findViewById(R.id.tv_protection_origin_price);
        // The struck-through original price is shown only when the entry reports one, but its text
        // is set either way.
        originPriceView.setVisibility(info.hasOriginPrice() ? View.VISIBLE : View.GONE);
        originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        originPriceView.setText(String.format(getResources().getString(R.string.store_sku_price),
                RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(info.getOriginPrice())));


        holder.nowPriceView = holder.view.findViewById(R.id.tv_protection_now_price);
        // Fake bold is applied on the paint, so no bold font resource is needed.
        holder.nowPriceView.getPaint().setFakeBoldText(true);
        holder.nowPriceView.setText(String.format(getResources().getString(R.string.store_sku_price),
                RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(info.nowPrice)));

        return holder;
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // If no params were set yet, new ones are made. Either way the view fills the parent's
        // width and wraps its height.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_details_choose_protection, this, false);

        groupTitleView = view.findViewById(R.id.tv_protection_group_title);

        groupTipView = view.findViewById(R.id.tv_protection_group_tip);
        // Hidden by default; setGroup shows it for combination groups.
        groupTipView.setVisibility(View.GONE);

        contentLayout = view.findViewById(R.id.ll_protection_content);

        addView(view);
    }

    /**
     * 选项item点击事件
     *
     * @param position 位置
     * @param v        view
     */
    private void onItemClick(int position, View v) {
        // The view argument is not used; the index captured in createItem decides which row is
        // selected.
        selectItem(position);
    }

    /**
     * 选择指定位置的保障
     *
     * @param position 位置
     */
    private void selectItem(int position) {
        int size = protections.size();
        // Taps that arrive before setGroup filled any data, or that are out of range, do nothing
        // and do not notify the listener.
        if (size == 0) {
            return;
        }

        if (position < 0 || position >= size) {
            return;
        }

        SkuProtectionEntity entity = protections.get(position);
        // Taps on disabled entries are ignored, also without notifying the listener.
        if (entity.showStatus != 1) {
            return;
        }

        // Tapping the selected row unselects it, leaving nothing selected.
        if (checkedIndex == position) {
            ProtectionItemHolder holder = itemHolders.get(checkedIndex);
            holder.checkView.setSelected(false);
            checkedIndex = -1;
        } else {
            ProtectionItemHolder holder = itemHolders.get(position);
            holder.checkView.setSelected(true);

            // Example: row 0 is selected and row 2 is tapped. Row 2's mark is set, row 0's mark is
            // cleared and checkedIndex becomes 2.
            if (checkedIndex >= 0 && checkedIndex < size) {
                ProtectionItemHolder preHolder = itemHolders.get(checkedIndex);
                preHolder.checkView.setSelected(false);
            }

            checkedIndex = position;
        }

        // Notified after every accepted tap, whether it selected or unselected a row; the value
        // passed is always null.
        if (this.changeListener != null) {
            changeListener.change(null);
        }
    }

    /**
     * 设置保障组
     *
     * @param group 保障组
     */
    public void setGroup(SkuProtectionGroupEntity group) {
        // Selection, rows and data are all reset before the new group is read, so an empty group
        // leaves no stale rows.
        checkedIndex = -1;
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();

        }

        itemHolders.clear();
        protections.clear();

        // A null group, a null list or an empty list hides the whole view.
        if (group == null || group.protectionDetailSkuInfoList == null || group.protectionDetailSkuInfoList.size() == 0) {
            setVisibility(GONE);
            return;
        }

        protections.addAll(group.protectionDetailSkuInfoList);
        setVisibility(VISIBLE);

        // The title needs both a non-empty name and the group's showStatus flag; its text is set
        // even when hidden.
        groupTitleView.setVisibility(!TextUtils.isEmpty(group.groupName) && group.showStatus ? View.VISIBLE : View.GONE);
        groupTitleView.setText(group.groupName);

        groupTipView.setVisibility(group.isCombination ? View.VISIBLE : View.GONE);


        for (int i = 0; i < protections.size(); i++) {
            SkuProtectionEntity entity = protections.get(i);
            // The row index i becomes the holder's position, which refreshItemStates compares with
            // checkedIndex.
            ProtectionItemHolder holder = createItem(entity, i);
            contentLayout.addView(holder.view);
            itemHolders.add(holder);

        }
    }

    /**
     * 补充数据，修改选中卡片样式
     */
    public void refreshProtections(SkuProtectionGroupEntity group) {
        // Only a list of the same length is accepted, because the existing rows and holders are
        // reused by index. Any other input leaves everything unchanged.
        if (group == null || group.protectionDetailSkuInfoList == null || group.protectionDetailSkuInfoList.size() != protections.size()) {
            return;
        }

        // Rows are not rebuilt: titles, images and prices keep what createItem drew. Only the
        // enabled state and the check mark are redrawn, and the listener is not notified.
        protections.clear();
        protections.addAll(group.protectionDetailSkuInfoList);
        if (checkedIndex >= 0 && checkedIndex < protections.size() && protections.get(checkedIndex).showStatus != 1) {
            checkedIndex = -1;
        }
        // Re-applies the enabled state and keeps the current selection. An item that became
        // disabled is deselected.
        refreshItemStates();
    }


    /**
     * 获取保障选中情况
     */
    public Map<String, String> getCheck() {
        // Returns null when nothing is selected. Otherwise it returns a one-entry map from the
        // selected entry's protectionSkuId to its protectionNo.
        int size = protections.size();
        if (size == 0 || checkedIndex < 0 || checkedIndex >= size) {
            return null;
        }

        Map<String, String> maps = new HashMap<>();
        SkuProtectionEntity entity = protections.get(checkedIndex);
        maps.put(entity.protectionSkuId, entity.protectionNo);

        return maps;
    }

    /**
     * 获取保障选中减掉多少钱
     *
     * @return 减掉多少钱
     */
    public float getCheckDiscountPrice() {
        int size = protections.size();
        if (size == 0 || checkedIndex < 0 || checkedIndex >= size) {
            return 0;
        }

        SkuProtectionEntity entity = protections.get(checkedIndex);
        // The same difference as the saving label in createItem, or 0 when nothing is selected.
        // Example: 99.00 and 79.00 give 20.00.
        return DecimalArithmetic.subtractFloat(entity.getOriginPrice(), entity.nowPrice);
    }

    /**
     * 获取保障选中的后的实际价格
     *
     * @return 保障选中的后的实际价格
     */
    public float getCheckPrice() {
        int size = protections.size();
        if (size == 0 || checkedIndex < 0 || checkedIndex >= size) {
            return 0;
        }

        SkuProtectionEntity entity = protections.get(checkedIndex);
        // The now price of the selected entry, or 0 when none is selected.
        return entity.nowPrice;
    }

    /**
     * 刷新保障项样式
     */
    public void refreshItemStates() {
        // Reads itemHolders by the indices of protections, which setGroup fills equally and
        // refreshProtections keeps at the same length. It does not notify the listener.
        int size = protections.size();
        for (int i = 0; i < size; i++) {
            ProtectionItemHolder holder = itemHolders.get(i);
            SkuProtectionEntity entity = protections.get(i);
            holder.view.setAlpha(entity.showStatus == 1 ? 1.0f : 0.4f);
            holder.checkView.setImageResource(entity.showStatus == 1 ? R.drawable.store_common_selector_oval2 :
                    R.drawable.store_common_oval_no_enable);
            // 点击样式
            holder.checkView.setSelected(checkedIndex == holder.position);
        }
    }

    /**
     * 取消选中
     */
    public void clearSelection() {
        // Drops the selection, redraws the enabled states and clears every check mark, all without
        // notifying the listener.
        checkedIndex = -1;
        int size = protections.size();
        for (int i = 0; i < size; i++) {
            ProtectionItemHolder holder = itemHolders.get(i);
            SkuProtectionEntity entity = protections.get(i);
            holder.view.setAlpha(entity.showStatus == 1 ? 1.0f : 0.4f);
            holder.checkView.setImageResource(entity.showStatus == 1 ? R.drawable.store_common_selector_oval2 :
                    R.drawable.store_common_oval_no_enable);
            itemHolders.get(i).checkView.setSelected(false);

        }
    }


    /**
     * 改变监听
     *
     * @param listener 监听
     */
    public void setOnChangeListener(CommonSingleListener<Void> listener) {
        this.changeListener = listener;
    }


    /**
     * Holds the views and the index of one row.
     */
    public static class ProtectionItemHolder {
        int position; // 位置
        View view;
        ImageView checkView; // 选择卡片
        ImageView coverView; // 封面
        TextView titleView; // 标题
        TextView discountPriceView; // 优惠价
        TextView nowPriceView; // 实付价
    }

    public interface ProtectionChangeListener {
        void onChanged();
    }

}
