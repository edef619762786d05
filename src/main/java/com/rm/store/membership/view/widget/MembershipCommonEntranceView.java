/*
 * Renders member activity entries as a four-column grid of icon-and-title cells inside a rounded
 * white card. Each constructor computes the cell width from the screen width and then builds the
 * padding and the child grid. setData rebuilds the grid from the entity, hiding the whole view
 * when there is nothing to show. Each cell's click first checks whether login is needed and then
 * hands the entry's redirect fields to the activity start helper.
 */
package com.rm.store.membership.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.membership.model.entity.MembershipCommonEntranceEntity;
import com.rm.store.membership.model.entity.MembershipCommonEntranceItemEntity;

public class MembershipCommonEntranceView extends LinearLayout {
    // 最大的展示数目，不将所有的活动信息全部展示出来
    private static final int MAX_ITEM_COUNT = 8;
    // 单个宽度
    private int itemWidth;
    /**
     * Created once in setupLayout and reused. setData empties it before each refill.
     */
    private GridLayout gridLayout;

    public MembershipCommonEntranceView(Context context) {
        super(context);
        // calculateItemWidth runs before setupLayout, so itemWidth is ready before any cell can be
        // created.
        calculateItemWidth();
        setupLayout();
    }

    public MembershipCommonEntranceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        calculateItemWidth();
        setupLayout();
    }

    public MembershipCommonEntranceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        calculateItemWidth();
        setupLayout();
    }

    private void calculateItemWidth() {
        // Screen width minus two dp_16 margins, split four ways. If the screen is 1080 px and
        // dp_16 resolves to 48 px, the cell is (1080 - 96) / 4 = 246 px.
        itemWidth = (int) ((ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16) * 2f) / 4f);
    }

    private void createGridLayout() {
        gridLayout = new GridLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        gridLayout.setLayoutParams(layoutParams);
        // Horizontal orientation with four columns fills each row left to right and wraps every
        // fourth cell to a new row.
        gridLayout.setOrientation(GridLayout.HORIZONTAL);
        gridLayout.setColumnCount(4);
        addView(gridLayout);
    }

    private void setupLayout() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.store_common_radius8_white);
        setPadding(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8),
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16),
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8),
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_24));
        createGridLayout();
    }

    /**
     * Clears the old cells first, so repeated calls replace the content. A null entity, activity
     * or content list, or an empty list, hides the view instead of showing an empty card.
     */
    public void setData(MembershipCommonEntranceEntity entity) {
        gridLayout.removeAllViews();
        if (entity == null || entity.memberActivity == null
                || entity.memberActivity.content == null || entity.memberActivity.content.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // 设置行数
        int allActivityNumber = entity.memberActivity.content.size();
        // Rounds up the division by four: 5 entries give 5 / 4 + 1 = 2 rows, and 8 entries give
        // exactly 2.
        int rowNumber = allActivityNumber % 4 == 0 ? allActivityNumber / 4 : allActivityNumber / 4 + 1;
        gridLayout.setRowCount(rowNumber);
        for (MembershipCommonEntranceItemEntity itemEntity : entity.memberActivity.content) {
            // The child count caps the grid at MAX_ITEM_COUNT. Later entries are still iterated
            // but nothing more is added, so 10 entries show only the first 8.
            if (gridLayout.getChildCount() < MAX_ITEM_COUNT) {
                gridLayout.addView(createItemView(gridLayout.getChildCount(), itemEntity));
            }
        }
    }

    private View createItemView(int itemPosition, MembershipCommonEntranceItemEntity itemEntity) {
        // Inflating with the grid as parent and attachToRoot false gives GridLayout.LayoutParams
        // without adding the view. A new set is used if none came back.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_membership_common_entrance_item, gridLayout, false);
        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new GridLayout.LayoutParams();
        }
        layoutParams.width = itemWidth;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        itemView.setLayoutParams(layoutParams);

        int itemPadding = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_4);
        // Cells in the first row, positions 0 to 3, get no top padding. Later rows get dp_4 on top
        // for spacing between rows.
        itemView.setPadding(itemPadding, itemPosition < 4 ? 0 : itemPadding, itemPadding, 0);

        ImageView imageView = itemView.findViewById(R.id.iv_content);
        // A non-zero local icon resource wins. Otherwise the backGround URL is loaded into the
        // icon view.
        if (itemEntity.iconResId != 0) {
            imageView.setImageResource(itemEntity.iconResId);
        } else {
            ImageLoader2.getInstance().loadUrl(getContext(), itemEntity.backGround, imageView);
        }

        TextView titleView = itemView.findViewById(R.id.tv_title);
        titleView.setText(itemEntity.title);

        // The click is bound to the inner ll_item view rather than the whole cell, so the cell's
        // padding does not respond to taps.
        itemView.findViewById(R.id.ll_item).setOnClickListener(view -> {
            onItemClick(itemEntity, view);
        });
        return itemView;
    }

    private void onItemClick(MembershipCommonEntranceItemEntity itemEntity, View view) {
        // An entry that needs login, opened by a logged-out user, goes to login and does not
        // redirect. getContext() must be an Activity here, since the cast would otherwise throw.
        if (itemEntity.needLogin) {
            if (!StoreUserSession.getInstance().isLoggedIn()) {
                RmStoreActivityStartHelper.get().startLogin((Activity) getContext());
                return;
            }
        }
        // 重定向
        RmStoreActivityStartHelper.get().start((Activity) getContext(), itemEntity.redirectType, itemEntity.resource, itemEntity.getExtra(), "");
    }
}
