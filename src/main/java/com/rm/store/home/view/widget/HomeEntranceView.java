/*
 * Lays out home-page entrance entries in a grid whose column and row counts depend on how many
 * entries arrive, and inflates one cell for each entry it shows. setData clears the grid, picks a
 * layout tier and computes one shared cell width from the screen width minus two dp_8 margins.
 * createItemView then builds each cell with that width and the fixed dp_72 height read at
 * construction. Each cell stores its index as its tag, and onItemClick reads that tag back and
 * passes it to the listener set by setOnItemClickListener.
 */
package com.rm.store.home.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.rm.store.R;
import com.rm.store.home.model.entity.HomeItemContentEntity;
import com.rm.store.home.model.entity.HomeItemUiConfigEntity;

import java.util.List;

import pressfeedback.touch.PressFeedbackViewTouchListener;

public class HomeEntranceView extends GridLayout {

    private Context mContext;

    private int mItemWidth;
    private int mItemHeight;

    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    public HomeEntranceView(@NonNull Context context) {
        this(context, null);
    }

    public HomeEntranceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeEntranceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mContext = getContext();
        // Every cell gets this same height, read once at construction; only the width changes
        // between setData calls.
        mItemHeight = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_72);
    }

    public void setData(List<HomeItemContentEntity> contentEntityList, HomeItemUiConfigEntity uiConfigEntity) {
        removeAllViews();
        // removeAllViews has already run, so a null or empty list leaves an empty grid.
        if (contentEntityList == null || contentEntityList.size() == 0) {
            return;
        }
        int visibleCount = 0;
        int size = contentEntityList.size();
        // Tiers: 1 to 4 entries give one row with one column per entry; 5 to 7 give one row of
        // five; 8 or 9 give two rows of four; 10 or more give two rows of five. For example, 7
        // entries show 5 and 9 entries show 8, and the rest are not drawn.
        if (size <= 4) {
            // Example: a 1080 px screen with dp_8 = 24 px and 3 entries gives (1080 - 48) / 3 =
            // 344 px per cell.
            mItemWidth = (int) ((ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8) * 2.0F) / size);
            visibleCount = size;
            setColumnCount(size);
            setRowCount(1);
        } else if (size < 8) {
            mItemWidth = (int) ((ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8) * 2.0F) / 5f);
            visibleCount = 5;
            setColumnCount(5);
            setRowCount(1);
        } else if (size < 10) {
            mItemWidth = (int) ((ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8) * 2.0F) / 4f);
            visibleCount = 8;
            setColumnCount(4);
            setRowCount(2);
        } else {
            mItemWidth = (int) ((ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8) * 2.0F) / 5f);
            visibleCount = 10;
            setColumnCount(5);
            setRowCount(2);
        }
        // Each tier's visibleCount is at most size (size itself, or 5 when size is at least 5, 8
        // when at least 8, 10 when at least 10), so get(i) stays in range.
        for (int i = 0; i < visibleCount; i++) {
            HomeItemContentEntity contentEntity = contentEntityList.get(i);
            addView(createItemView(i, contentEntity, uiConfigEntity));
        }
    }

    private View createItemView(int position, HomeItemContentEntity contentEntity, HomeItemUiConfigEntity uiConfigEntity) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.store_item_main_home_category, this, false);
        // Inflating with this grid as root but not attaching gives the view layout params made by
        // the grid, which is why the cast to GridLayout params works; new params are created if
        // none are set.
        LayoutParams itemViewLayoutParams = (LayoutParams) itemView.getLayoutParams();
        if (itemViewLayoutParams == null) {
            itemViewLayoutParams = new LayoutParams();
        }
        itemViewLayoutParams.width = mItemWidth;
        itemViewLayoutParams.height = mItemHeight;
        itemView.setLayoutParams(itemViewLayoutParams);

        ImageView ivImage = itemView.findViewById(R.id.iv_icon);
        TextView tvTitle = itemView.findViewById(R.id.tv_title);

        if (uiConfigEntity == null) {
            tvTitle.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
        } else {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            tvTitle.setTextColor(Color.parseColor(uiConfigEntity.getTitleColor()));
        }

        ImageLoader2.getInstance().loadUrl(mContext, contentEntity.image, ivImage);
        tvTitle.setText(contentEntity.title);
        // The position tag is the only link between a cell and its index; onItemClick casts it
        // back to Integer.
        itemView.setTag(position);
        itemView.setOnClickListener(this::onItemClick);
        itemView.setOnTouchListener(new PressFeedbackViewTouchListener(itemView));
        return itemView;
    }

    private void onItemClick(View view) {
        // A click with no listener set does nothing.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }
}
