/*
 * Shows one search section as a vertical block: a bold title row above a two-column GridLayout of
 * product cards. setData either rebinds the existing cards in place or rebuilds the whole grid.
 * Every card gets its size, margins and content from createItemView. Each card stores its index as
 * a tag, so a tap on a card is passed to the registered OnItemClickListener as its position in the
 * config list.
 */
package com.rm.store.search.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.util.ScreenUtils;
import com.rm.store.R;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.search.model.entity.SearchItemEntity;
import com.rm.store.search.model.entity.SearchItemProductEntity;

public class SeartchItemGridView extends LinearLayout {


    private TextView titleView;

    private GridLayout gridView;
    /**
     * 内容宽度
     */
    private int itemWidth = (ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.dp_24)) / 2;

    private OnItemClickListener itemClickListener;

    public SeartchItemGridView(Context context) {
        this(context, null);
    }

    public SeartchItemGridView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order of the init calls sets the child order: the title is added first and sits above
     * the grid.
     */
    public SeartchItemGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
        initTitle();
        initGrid();
    }

    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
        // In the constructor no parent has assigned params yet, so this normally takes the null
        // branch and creates full-width, wrap-height params.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
    }


    private void initTitle() {
        titleView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.dp_48));
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        titleView.setLayoutParams(layoutParams);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(TextSizeConfig.TITLE);
        titleView.setTextColor(getResources().getColor(R.color.color_080808));
        titleView.setPadding(0, getContext().getResources().getDimensionPixelSize(R.dimen.dp_8), 0, 0);
        addView(titleView);
    }

    private void initGrid() {
        gridView = new GridLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(layoutParams);
        // The column count is fixed at 2, and the margin and last-row rules in createItemView
        // assume two columns.
        gridView.setColumnCount(2);
        gridView.setOrientation(GridLayout.HORIZONTAL);
        gridView.setBackgroundColor(getResources().getColor(R.color.color_f2f2f2));
        addView(gridView);
    }

    /**
     * A null entity, a null config or an empty config hides the whole view, including its title,
     * instead of leaving an empty block.
     */
    public void setData(SearchItemEntity itemEntity) {
        if (itemEntity == null || itemEntity.config == null || itemEntity.config.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        titleView.setText(itemEntity.dictName);
        int itemCount = itemEntity.config.size();
        // When the new list has the same size as the current grid, the cards are rebound in place
        // and keep their margins, tags and click listeners. Any other size clears the grid and
        // inflates a new card for each entry. For example, going from 4 entries to 4 rebinds,
        // while going from 4 to 5 rebuilds all five.
        if (itemCount == gridView.getChildCount()) {
            for (int i = 0; i < itemEntity.config.size(); i++) {
                bindItem(gridView.getChildAt(i), itemEntity.config.get(i), i, itemCount);
            }
        } else {
            gridView.removeAllViews();
            for (int i = 0; i < itemEntity.config.size(); i++) {
                gridView.addView(createItemView(i, itemEntity.config.get(i), itemCount));
            }
        }
    }


    /**
     * Used only on the rebind path. It fills the cover image, the name and the formatted price,
     * and silently skips a missing view or a null entry, leaving that card's old content in place.
     */
    private void bindItem(View item, SearchItemProductEntity imageEntity, int position, int maxPosition) {
        if (item == null) {
            return;
        }
        if (imageEntity == null) {
            return;
        }
        int itemCount = maxPosition % 2;
        ImageLoader2.getInstance().loadUrlSized(getContext(), imageEntity.overviewUrl, item.findViewById(R.id.iv_cover), R.drawable.store_common_default_img_360x360, R.drawable.store_common_default_img_360x360);
        ((TextView) item.findViewById(R.id.tv_sku_name)).setText(imageEntity.spuName);
        ((TextView) item.findViewById(R.id.tv_price)).setText(String.format(getResources().getString(R.string.store_sku_price), imageEntity.currencySymbol, FormatUtil.formatPrice(imageEntity.currentPrice)));
    }

    /**
     * The card is inflated against this view with attachToRoot false, only so that LinearLayout
     * params are generated. It is then given GridLayout params built from those, with a fixed
     * width of itemWidth.
     */
    private View createItemView(int i, SearchItemProductEntity searchItemProductEntity, int maxPosition) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.store_item_search_grid, this, false);
        LayoutParams layoutParams = (LayoutParams) item.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = itemWidth;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams(layoutParams);

        // 列表总数
        int columnCount;
        // The count is rounded up to an even number so that the last row always counts as two
        // slots. For example, 5 items give 6, so indices 4 and 5 are treated as the last row, and
        // index 4 sits alone there.
        if (maxPosition % 2 == 0) {
            columnCount = maxPosition;
        } else {
            columnCount = maxPosition + 1;
        }

        // 两个一行
        if (i % 2 == 0) {
            // Even indices form the left column and get the wider outer margin on the left. Odd
            // indices mirror this on the right, so the inner gap is dp_4 on each card.
            gridLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_4);
            gridLayoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        } else {
            gridLayoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_4);
            gridLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        }

        // 判断是否是最后两个
        if (i != columnCount - 1 && i != columnCount - 2) {
            // Only the cards outside the last row get a bottom gap. With 4 items, indices 0 and 1
            // get it and indices 2 and 3 do not.
            gridLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        }
        item.setLayoutParams(gridLayoutParams);

        ImageView iconView = item.findViewById(R.id.iv_cover);
        TextView titleView = item.findViewById(R.id.tv_sku_name);
        TextView priceView = item.findViewById(R.id.tv_price);

        ImageLoader2.getInstance().loadUrlSized(getContext(), searchItemProductEntity.overviewUrl, iconView, R.drawable.store_common_default_img_360x360, R.drawable.store_common_default_img_360x360);
        titleView.setText(searchItemProductEntity.spuName);
        priceView.setText(String.format(getResources().getString(R.string.store_sku_price), searchItemProductEntity.currencySymbol, FormatUtil.formatPrice(searchItemProductEntity.currentPrice)));
        // The tag holds the index at creation time, and the click handler reads it back from the
        // tag rather than capturing i.
        item.setTag(i);
        item.setOnClickListener(v -> {
            // The listener is read at click time, so one set after the cards were created still
            // receives the clicks.
            if (itemClickListener != null) {
                itemClickListener.onItemClick((Integer) v.getTag());
            }
        });
        return item;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
