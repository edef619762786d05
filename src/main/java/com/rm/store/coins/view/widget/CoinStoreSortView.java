/*
 * Shows a two-option sort bar for price and coins, and turns taps into a SortType that is stored,
 * drawn and reported. The constructor inflates the layout, then looks up the two labels and loads
 * colors and arrow drawables, then attaches the click handlers. That order is required because the
 * lookups need the inflated children and the handlers need the looked-up views. Each tap goes
 * through selectSortType, which picks the new type, repaints both labels through updateSortUi and
 * then notifies the listener set by setSearchFilterListener.
 */
package com.rm.store.coins.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rm.store.R;
import com.rm.store.coins.model.entity.SortType;

public class CoinStoreSortView extends FrameLayout {

    // view 文字颜色
    private int normalColor;
    private int selectedColor;

    // 排序切换监听
    private OnSortChangeListener sortChangeListener;

    // 当前排序类型
    private SortType sortType = SortType.DEFAULT;

    // 排序价格文字
    private TextView priceView;

    // 排序积分文字
    private TextView coinsView;

    // 默认排序图标
    private Drawable defaultArrow;

    // 降序图标
    private Drawable descArrow;

    // 升序图标
    private Drawable ascArrow;

    public CoinStoreSortView(Context context) {
        this(context, null);
    }

    public CoinStoreSortView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinStoreSortView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
        initViews();
        bindListeners();
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        priceView.setOnClickListener(this::onPriceClick);
        coinsView.setOnClickListener(this::onCoinsClick);
    }

    /**
     * 初始化 view
     */
    private void initViews() {

        priceView = findViewById(R.id.tv_coin_sort_price);
        coinsView = findViewById(R.id.tv_coin_sort_coins);

        // 颜色初始化
         normalColor = getResources().getColor(com.lanmenix.base.R.color.black);
         // Loaded once here; updateSortUi swaps between these two values and never reads the
         // resources again.
         selectedColor = getResources().getColor(R.color.store_color_ffc915);

        // 图标初始化
         defaultArrow = getResources().getDrawable(R.drawable.store_search_sort_arrow_default);
         descArrow = getResources().getDrawable(R.drawable.store_search_sort_arrow_desc);
         ascArrow = getResources().getDrawable(R.drawable.store_search_sort_arrow_asc);
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.store_view_coin_store_sort, this, true);
    }

    /**
     * 价格排序点击
     */
    private void onPriceClick(View v) {
        // A price tap always asks for descending first; selectSortType flips it to ascending when
        // price descending is already active.
        selectSortType(SortType.PriceDESC);
    }

    /**
     * 积分排序点击
     */
    private void onCoinsClick(View v) {
        // A coins tap works the same way as a price tap, starting from CoinDESC.
        selectSortType(SortType.CoinDESC);
    }

    /**
     * 切换排序类型
     */
    private void selectSortType(SortType sortType) {
        // A repeated tap on the active column flips descending to ascending. Trace: with state
        // PriceDESC, a price tap passes PriceDESC, which matches, so it becomes PriceASC. The next
        // tap passes PriceDESC again, which no longer matches, so the state returns to PriceDESC.
        // Any other repeated type returns without repainting or notifying.
        if (this.sortType == sortType) {
            switch (sortType) {
                case PriceDESC:
                    sortType = SortType.PriceASC;
                    break;
                case CoinDESC:
                    sortType = SortType.CoinASC;
                    break;
                default:
                    return;
            }
        }

        // The field is updated before the repaint and the callback, so a listener that calls
        // getCurrentSortType sees the new value.
        this.sortType = sortType;
        updateSortUi(sortType);
        if (sortChangeListener != null) {
            sortChangeListener.onSortTypeChanged(sortType);
        }
    }

    /**
     * 切换UI
     */
    private void updateSortUi(SortType sortType) {
        // Each label is handled on its own. It shows the asc or desc arrow only when the type
        // belongs to its column and the neutral arrow otherwise, so selecting CoinASC resets price
        // to defaultArrow.
        if (sortType == SortType.PriceASC) {
            priceView.setCompoundDrawablesWithIntrinsicBounds(null, null, ascArrow, null);
        } else if (sortType == SortType.PriceDESC) {
            priceView.setCompoundDrawablesWithIntrinsicBounds(null, null, descArrow, null);
        } else {
            priceView.setCompoundDrawablesWithIntrinsicBounds(null, null, defaultArrow, null);
        }

        if (sortType == SortType.CoinASC) {
            coinsView.setCompoundDrawablesWithIntrinsicBounds(null, null, ascArrow, null);
        } else if (sortType == SortType.CoinDESC) {
            coinsView.setCompoundDrawablesWithIntrinsicBounds(null, null, descArrow, null);
        } else {
            coinsView.setCompoundDrawablesWithIntrinsicBounds(null, null, defaultArrow, null);
        }
        // The highlight color uses the same column test, and the inactive column goes back to
        // normalColor.
        priceView.setTextColor(sortType == SortType.PriceASC || sortType == SortType.PriceDESC ? selectedColor : normalColor);
        coinsView.setTextColor(sortType == SortType.CoinASC || sortType == SortType.CoinDESC ? selectedColor : normalColor);

    }

    /**
     * 获取当前排序类型
     *
     * @return 当前排序类型
     */
    public SortType getCurrentSortType() {
        return sortType;
    }

    /**
     * 更新为默认的排序类型并更新ui
     */
    public void setDefaultSort() {
        // Resets to price descending and repaints. Unlike a tap, this does not call the listener.
        this.sortType = SortType.PriceDESC;
        updateSortUi(sortType);
    }

    public interface OnSortChangeListener {
        /**
         * 排序变化
         */
        void onSortTypeChanged(SortType sortType);
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops notifications.
     */
    public void setSearchFilterListener(OnSortChangeListener listener) {
        this.sortChangeListener = listener;
    }
}
