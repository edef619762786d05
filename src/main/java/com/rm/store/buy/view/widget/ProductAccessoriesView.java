/*
 * Shows up to three accessories below a divider and a title, lets the user toggle them, and
 * reports the toggled ones as order entries. The constructor adds the divider, the title, the item
 * container and the more button in that order, then hides the view until setData supplies a
 * non-empty list. accessories keeps the full list, while accessoryHolders keeps one holder per
 * displayed row at the same index, so click handling and refreshItemStates rely on both lists
 * lining up. A registered listener is told when a selection changes or when the more button is
 * tapped; the button appears only when there are more than three accessories.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.TextSizeConfig;
import com.rm.store.R;
import com.rm.store.buy.model.entity.DetailsOrderPostSkuEntity;
import com.rm.store.buy.model.entity.SkuAccessoriesEntity;
import com.rm.store.buy.model.entity.SkuLimitOfferEntity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.FormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 配件
 */
public class ProductAccessoriesView extends LinearLayout {
    //数据
    private List<AccessoryHolder> accessoryHolders = new ArrayList<>();
    //展示的配件
    private List<SkuAccessoriesEntity> accessories = new ArrayList<>();
    //点击回调
    private OnAccessoryChangeListener changeListener;
    //配件展示容器
    private LinearLayout container;
    //更多
    private View moreView;

    public ProductAccessoriesView(Context context) {
        this(context, null);
    }

    public ProductAccessoriesView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductAccessoriesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
        initDivider();
        initTitle();
        initContainer();
        initMoreButton();
        setVisibility(View.GONE);
    }

    /**
     * Sets full width, content height, vertical stacking and an 8dp bottom padding. A fresh
     * LinearLayout.LayoutParams is made when none exist yet.
     */
    private void initLayout() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        setPadding(0, 0, 0, getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8));
        setOrientation(VERTICAL);
    }

    /**
     * 分割线
     */
    private void initDivider() {
        // An 8dp-high light gray band separates this section from the content above it.
        View divider = new View(getContext());
        divider.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8)));
        divider.setBackgroundColor(getResources().getColor(R.color.store_color_f5f5f5));
        addView(divider);
    }

    private void initTitle() {
        TextView textView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_36));
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
        textView.setTextSize(TextSizeConfig.TITLE_SIZE);
        textView.getPaint().setFakeBoldText(true);
        textView.setText(getResources().getString(R.string.store_accessories));
        addView(textView);
    }

    /**
     * 容器
     */
    private void initContainer() {
        // Holds only the accessory rows, so setData can clear them without touching the divider,
        // the title or the more button.
        container = new LinearLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams);
        container.setPadding(
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16),
                0,
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16),
                0);
        container.setOrientation(VERTICAL);
        addView(container);
    }

    /**
     * 更多
     */
    private void initMoreButton() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with this view as parent but not attached, so it gets LinearLayout params whose
        // top margin can be set below. The field is assigned only at the end of the method.
        View moreView = inflater.inflate(R.layout.store_item_product_detail_common_more, this, false);
        moreView.setOnClickListener(this::onMoreClick);
        TextView moreTextView = moreView.findViewById(R.id.tv_more_title);
        moreTextView.setText(getResources().getString(R.string.store_view_more));
        addView(moreView);
        // The top margin is applied only when params exist; it places the button 8dp below the
        // rows.
        if (moreView.getLayoutParams() != null) {
            LayoutParams layoutParams = (LayoutParams) moreView.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8);
            moreView.setLayoutParams(layoutParams);
        }
        this.moreView = moreView;
    }

    /**
     * 创建配件item
     */
    private AccessoryHolder createAccessoryHolder(SkuAccessoriesEntity big, int position) {
        // Item容器
        AccessoryHolder holder = new AccessoryHolder();
        // Inflates one accessory row and stores its views in a holder. The position is the index
        // into both accessories and accessoryHolders, so clicks resolve back to the same entity.
        holder.position = position;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View itemView = inflater.inflate(R.layout.store_item_product_details_accessories, this, false);
        holder.itemView = itemView;
        // 展示状态
        itemView.setAlpha(big.showStatus == 1 ? 1.0f : 0.4f);
        // Items whose showStatus is not 1 are dimmed to 40% opacity. They still get a click
        // listener, but onItemClick ignores them.
        itemView.setOnClickListener((v) -> onItemClick(position, v));

        // 封面
        ImageView coverView = itemView.findViewById(R.id.iv_accessories_cover);
        holder.coverView = coverView;
        // The cover has its own listener, so tapping it opens the product page instead of toggling
        // the selection.
        coverView.setOnClickListener((v) -> onCoverClick(big, v));
        ImageLoader2.getInstance().loadUrl(getContext(), big.getFirstOverviewUrl(), coverView);
        // 标题
        TextView titleView = itemView.findViewById(R.id.tv_accessories_title);
        holder.titleView = titleView;
        titleView.setText(big.skuName);
        // 当前售价
        TextView priceView = itemView.findViewById(R.id.tv_accessories_price);
        holder.priceView = priceView;
        priceView.getPaint().setFakeBoldText(true);
        // Builds the price text from the entity's own currency symbol and its real price, the same
        // format that refreshItemStates uses.
        priceView.setText(String.format(getResources().getString(R.string.store_sku_price),
                big.priceSymbol, FormatUtil.formatPrice(big.getRealPrice())));
        return holder;
    }

    /**
     * Toggles the selection of an available accessory, switches the row between the outlined and
     * the plain background, then notifies the listener. Unavailable items, those with showStatus
     * other than 1, return before anything changes.
     */
    private void onItemClick(int position, View v) {
        if (accessories.get(position).showStatus != 1) {
            return;
        }
        SkuAccessoriesEntity skuAccessoriesEntity = accessories.get(position);
        skuAccessoriesEntity.check = !skuAccessoriesEntity.check;
        AccessoryHolder accessoryHolder = accessoryHolders.get(position);
        accessoryHolder.itemView.setBackgroundResource(skuAccessoriesEntity.check ?
                R.drawable.store_common_radius8_ffffff_stroke_000000 :
                R.drawable.store_common_radius8_f9f9f9
        );
        // 回调
        if (changeListener != null) {
            changeListener.onSelectionChanged();
        }
    }

    private void onCoverClick(SkuAccessoriesEntity data, View v) {
        // The context is cast to Activity, so this view must be created with an Activity context.
        // The product id is passed along with the source tag "productDetail".
        ProductDetailActivity.start((Activity) getContext(), data.productId, "productDetail");
    }

    private void onMoreClick(View v) {
        if (changeListener != null) {
            changeListener.onMoreClick();
        }
    }

    /**
     * Builds one order entry per checked accessory across the whole list, each with a count of 1
     * and both the list price and the real price. An empty list or no checked items gives an empty
     * result, never null.
     */
    public List<DetailsOrderPostSkuEntity> getCheck() {
        List<DetailsOrderPostSkuEntity> result = new ArrayList<>();
        for (int i = 0; i < accessories.size(); i++) {
            if (accessories.get(i).check) {
                DetailsOrderPostSkuEntity entity = new DetailsOrderPostSkuEntity();
                SkuAccessoriesEntity temp = accessories.get(i);
                entity.skuId = temp.skuId;
                entity.price = temp.price;
                entity.realPrice = temp.getRealPrice();
                entity.count = 1;

                SkuLimitOfferEntity limitOfferConfig = temp.actLimitOfferConfig;
                if (limitOfferConfig != null) {
                    int state = limitOfferConfig.actStatus;
                    // Limit offer fields are copied only when an offer config exists and its
                    // status is neither 2 nor 3; otherwise they are left unset on the entry.
                    if (state != 2 &&
                            state != 3) {
                        // 限时优惠状态
                        entity.limitOfferState = state;
                        // 限时优惠code
                        entity.limitOfferCode = limitOfferConfig.actCode;
                    }
                }
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * 设置数据
     */
    public void setData(List<SkuAccessoriesEntity> data) {
        // 移除item
        if (container.getChildCount() > 0) {
            // Clearing happens only when rows are shown. If the previous call had no data, both
            // lists are already empty, so the container, the holders and the accessories stay in
            // step.
            container.removeAllViews();
            accessoryHolders.clear();
            accessories.clear();
        }
        // A null or empty list hides the whole section and leaves no rows, holders or accessories
        // behind.
        if (data == null || data.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        accessories.addAll(data);
        setVisibility(View.VISIBLE);
        // 创建并添加item
        int size = accessories.size();
        // At most three rows are created. For example, five accessories give three rows and show
        // the more button, while the other two stay only in accessories.
        int realSize = size > 3 ? 3 : size;
        for (int i = 0; i < realSize; i++) {
            SkuAccessoriesEntity big = accessories.get(i);
            // Selection is reset for each displayed accessory, so the shown rows start unchecked
            // after every setData.
            big.check = false;
            AccessoryHolder holder = createAccessoryHolder(big, i);
            container.addView(holder.itemView);
            accessoryHolders.add(holder);
        }
        moreView.setVisibility(size > 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Accepts only a list of the same length as the current one, because the holders were created
     * for that count; a null list or a different length is ignored. The list is then replaced and
     * the displayed rows, including their check flags, are refreshed from it.
     */
    public void updateData(List<SkuAccessoriesEntity> data) {
        if (data == null || data.size() != accessories.size()) {
            return;
        }
        accessories.clear();
        accessories.addAll(data);
        refreshItemStates();
    }

    public void refreshItemStates() {
        // Redraws the alpha, background, title and price of the displayed rows from the current
        // entities; the cover image is not reloaded. Holders exist for min(size, 3) entries, which
        // matches this bound as long as the list size has not changed since setData.
        int realSize = accessories.size() > 3 ? 3 : accessories.size();
        for (int i = 0; i < realSize; i++) {
            AccessoryHolder holder = accessoryHolders.get(i);
            SkuAccessoriesEntity big = accessories.get(i);
            //更新状态
            holder.itemView.setAlpha(big.showStatus == 1 ? 1.0f : 0.4f);
            holder.itemView.setBackgroundResource(big.check ? R.drawable.store_common_radius8_ffffff_stroke_000000 :
                    R.drawable.store_common_radius8_f9f9f9);
            holder.titleView.setText(big.skuName);
            holder.priceView.setText(String.format(getResources().getString(R.string.store_sku_price),
                    big.priceSymbol, FormatUtil.formatPrice(big.getRealPrice())));
        }
    }

    public void setOnChangeListener(OnAccessoryChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Callback for the host: onSelectionChanged runs after any toggle, and onMoreClick runs when
     * the more button is tapped.
     */
    public interface OnAccessoryChangeListener {
        void onSelectionChanged();

        void onMoreClick();
    }

    /**
     * Keeps the views of one displayed row so that refreshItemStates can update them without
     * looking them up again. position holds the index the row was created with.
     */
    private class AccessoryHolder {
        int position;
        //item
        View itemView;
        //封面
        ImageView coverView;
        //标题
        TextView titleView;
        //价格
        TextView priceView;
    }
}
