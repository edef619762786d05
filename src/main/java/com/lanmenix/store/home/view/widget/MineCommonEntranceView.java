/*
 * Builds a card of entry icons in a vertical stack: an optional divider, a title row with an
 * optional "view all" link, and a four-column grid. setData sizes each cell from the screen width
 * minus this view's margins, fills the grid in order and records each cell's badge TextView so
 * that setBadgeCounts can later fill them by position. bindTitle shows either the title row or the
 * divider, never both. An item click first checks login, then reports a statistics event keyed by
 * module type and one-based position, then starts the item's redirect.
 */
package com.lanmenix.store.home.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.common.other.RmActivityStartHelper;
import com.lanmenix.store.common.statistics.helper.RmStatisticsHelper;
import com.lanmenix.store.home.model.entity.MineCommonEntranceEntity;
import com.lanmenix.store.home.model.entity.MineCommonEntranceItemEntity;
import com.lanmenix.store.user.view.LoginActivity;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pressfeedback.touch.PressFeedbackViewTouchListener;

public class MineCommonEntranceView extends LinearLayout {

    private View titleRow;
    private View dividerView;
    private TextView titleView;
    private TextView allLinkView;
    private View allArrowView;
    private GridLayout gridLayout;

    /**
     * Pixel width of one grid cell, recomputed by each setData before any cell is created.
     */
    private int itemWidth;
    /**
     * Badge TextViews in grid order; setBadgeCounts indexes into this list, so its order must
     * match the items' order.
     */
    private List<TextView> itemTitleViews = new ArrayList<>();

    public MineCommonEntranceView(Context context) {
        super(context);
        initDefaults();
        initLayout();
    }

    public MineCommonEntranceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
        initLayout();
    }

    public MineCommonEntranceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
        initLayout();
    }

    private void initDefaults() {
    }

    /**
     * 创建Item View
     *
     * @param index 索引值
     * @param item  item实体 {@link MineCommonEntranceItemEntity}
     */
    private View createItemView(int moduleType, int index, MineCommonEntranceItemEntity item) {
        // Inflating against gridLayout with attachToRoot false gives the item GridLayout params
        // from its XML without adding it yet.
        View itemView = LayoutInflater.from(getContext()).inflate(
            com.lanmenix.store.R.layout.item_mine_common_entrance_item, gridLayout, false);
        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new GridLayout.LayoutParams();
        }
        // Every cell gets the same computed width so that four cells fill one row.
        layoutParams.width = itemWidth;
        layoutParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
        itemView.setLayoutParams(layoutParams);
        int paddingSize = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_4);
        int paddingTop = 0;
        // Index 4 and above is the second row onward, which gets a top gap of dp_4; first-row
        // cells get none.
        if (index >= 4) {
            paddingTop = paddingSize;
        }
        itemView.setPadding(paddingSize, paddingTop, paddingSize, 0);

        TextView titleNumView = itemView.findViewById(com.lanmenix.store.R.id.tv_num);
        // Collected here in creation order so that badge index i matches grid cell i.
        itemTitleViews.add(titleNumView);

        ImageView contentView = itemView.findViewById(com.lanmenix.store.R.id.iv_content);

        // A nonzero local drawable id takes precedence; otherwise the backGround URL is loaded.
        if (item.iconResId != 0) {
            contentView.setImageResource(item.iconResId);
        } else {
            ImageLoader2.getInstance().loadUrl(getContext(), item.backGround, contentView);
        }
        TextView titleView = itemView.findViewById(com.lanmenix.store.R.id.tv_title);
        titleView.setText(item.title);

        View itemStructureView = itemView.findViewById(com.lanmenix.store.R.id.ll_item);
        // Listeners go on the inner ll_item view, not on the cell root, so the root's padding is
        // not clickable.
        itemStructureView.setOnClickListener(v -> onItemClick(item, moduleType, index, v));
        itemStructureView.setOnTouchListener(new PressFeedbackViewTouchListener(itemStructureView));
        return itemView;
    }

    /**
     * 初始化一个横向Grid容器
     */
    private void initGrid() {
        gridLayout = new GridLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
        gridLayout.setLayoutParams(layoutParams);
        gridLayout.setOrientation(GridLayout.HORIZONTAL);
        // Four columns are fixed; setData's row count and createItemView's second-row test both
        // assume this.
        gridLayout.setColumnCount(4);
        addView(gridLayout);
    }

    /**
     * 初始化标题行
     */
    private void initTitleRow() {
        // Inflated with no parent, so the layout's own layout_ attributes are not applied and
        // addView supplies default LinearLayout params.
        titleRow = LayoutInflater.from(getContext()).inflate(
            com.lanmenix.store.R.layout.item_mine_entrance_title, null, false);
        titleView = titleRow.findViewById(com.lanmenix.store.R.id.tv_title);
        titleView.getPaint().setFakeBoldText(true);
        allLinkView = titleRow.findViewById(com.lanmenix.store.R.id.tv_all);
        allArrowView = titleRow.findViewById(com.lanmenix.store.R.id.iv_all);
        // Kept hidden until bindTitle decides whether a title or a "view all" link exists.
        titleRow.setVisibility(View.GONE);
        addView(titleRow);
    }

    /**
     * 初始化分割线
     */
    private void initDivider() {
        dividerView = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8));
        dividerView.setLayoutParams(layoutParams);
        // The divider is a solid white dp_8 strip used as a plain spacer when there is no title
        // row.
        dividerView.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.color_ffffff));
        dividerView.setVisibility(View.GONE);
        addView(dividerView);
    }

    /**
     * 初始化layout
     */
    private void initLayout() {
        // Children are added in this order, so the divider is drawn above the title row, which is
        // above the grid.
        setOrientation(LinearLayout.VERTICAL);
        initDivider();
        initTitleRow();
        initGrid();
        // The whole card stays hidden until setData receives a non-empty list.
        setVisibility(GONE);
    }

    /**
     * 卡片点击
     *
     * @param item   点击实体 {@link MineCommonEntranceItemEntity}
     * @param v
     */
    private void onItemClick(MineCommonEntranceItemEntity item, int moduleType, int position, View v) {
        // Items flagged as needing login send a logged-out user to the login screen and skip both
        // tracking and navigation.
        if (item.needLogin && !UserSessionManager.getInstance().isLoggedIn()) {
            LoginActivity.start((Activity) getContext());
            return;
        }
        // Position is made one-based for reporting, so the first cell is reported as 1.
        trackItemClick(moduleType, position + 1, RmActivityStartHelper.get().getLogTag(item.redirectType, item.resource));
        RmActivityStartHelper.get().start((Activity) getContext(), item.redirectType, item.resource,
            item.getExtra(), "");
    }

    /**
     * 查看全部点击
     *
     * @param entity 当前模块数据
     * @param v
     */
    private void onAllSettingClick(MineCommonEntranceEntity entity, View v) {
        // The title row is always clickable, but it navigates only when an allSetting exists and
        // its show flag is true.
        if (entity.common != null && entity.common.allSetting != null && entity.common.allSetting.show) {
            RmActivityStartHelper.get().start((Activity) getContext(), entity.common.allSetting.redirectType,
                entity.common.allSetting.resource, entity.common.allSetting.getExtra(),
                "");
        }
    }

    /**
     * 设置角标数值
     *
     * @param counts 角标数据
     */
    public void setBadgeCounts(int... counts) {
        // Does nothing when no counts are given or no cells exist yet.
        if (counts == null || counts.length == 0 || itemTitleViews == null || itemTitleViews.size() == 0) {
            return;
        }
        // Fewer counts than cells is rejected outright rather than filling only some badges; extra
        // counts are ignored.
        if (counts.length < itemTitleViews.size()) {
            return;
        }
        for (int i = 0; i < itemTitleViews.size(); i++) {
            TextView titleView = itemTitleViews.get(i);
            // A count of zero hides that badge; for counts (2, 0, 5, 1) on four cells, badges show
            // "2", nothing, "5" and "1".
            titleView.setVisibility(counts[i] == 0 ? GONE : VISIBLE);
            titleView.setText(String.valueOf(counts[i]));
        }
    }

    /**
     * 普通分割线
     *
     * @param height
     */
    public void setDividerHeight(int height) {
        // Changes the existing params' height in place; initDivider always sets params, so the
        // null check only guards against their later removal.
        if (dividerView.getLayoutParams() != null) {
            dividerView.getLayoutParams().height = height;
        }
    }

    /**
     * 绑定数据
     *
     * @param entity  当前数据 {@link MineCommonEntranceEntity}
     */
    public void setData(MineCommonEntranceEntity entity) {
        // Old cells are removed before the empty check, so an empty update also clears the grid.
        gridLayout.removeAllViews();
        if (entity == null || entity.content == null || entity.content.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        bindTitle(entity);
        // The cast requires this view to already have margin-type layout params from its parent;
        // setData must run after it is attached with such params.
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) getLayoutParams();
        // With a 1080 px screen and margins of 24 px on each side, each cell is (int)((1080 - 48)
        // / 4f) = 258 px.
        itemWidth = (int) ((ScreenUtils.getScreenWidth() - marginLayoutParams.leftMargin
            - marginLayoutParams.rightMargin) / 4f);
        // Cleared here because the cells are rebuilt below; otherwise stale badges from the last
        // bind would remain.
        itemTitleViews.clear();
        int itemCount = entity.content.size();
        // Ceiling of itemCount / 4: six items give 2 rows, eight give 2, and nine give 3.
        gridLayout.setRowCount(itemCount % 4 == 0 ? itemCount / 4 : itemCount / 4 + 1);
        for (MineCommonEntranceItemEntity item : entity.content) {
            // The child count before each add serves as the item's zero-based index.
            gridLayout.addView(createItemView(entity.type, gridLayout.getChildCount(), item));
        }
    }

    /**
     * 卡片点击上报
     *
     * @param moduleType 数据类型
     * @param pos 当前卡片位置索引值
     * @param logTag 上报的tagName
     */
    private void trackItemClick(int moduleType, int pos, String logTag) {
        HashMap<String, String> param = StatisticsParamsBuilder.getInstance().buildClickEvent(logTag, UserSessionManager.getInstance().isLoggedIn())
            .put("position", String.valueOf(pos))
            .build();
        // Module type picks the event name; any type other than 1 to 4 sends no event.
        switch (moduleType) {
            case 1:
                // Only positions 1 to 4 of module 1 get a "type" value; later positions still send
                // the event without it.
                switch (pos) {
                    case 1:
                        param.put("type", "unpaid");
                        break;
                    case 2:
                        param.put("type", "shipping");
                        break;
                    case 3:
                        param.put("type", "myReview");
                        break;
                    case 4:
                        param.put("type", "allOrders");
                        break;
                }
                RmStatisticsHelper.getInstance().onEvent("mineSomeEntranceClickV2",
                    "main", param);
                break;
            case 3:
                RmStatisticsHelper.getInstance().onEvent("mineServiceV2",
                    "main", param);
                break;
            case 2:
            case 4:
                // Types 2 and 4 share this case and differ only in the event name.
                RmStatisticsHelper.getInstance().onEvent(moduleType == 2
                    ? "mineGameCenterV2" : "mineMyToolsCenterV2", "main", param);
                break;
            default:
                break;
        }
    }

    /**
     * 绑定title
     *
     * @param entity {@link MineCommonEntranceEntity}
     */
    private void bindTitle(MineCommonEntranceEntity entity) {
        // The title row is needed when the common block has a non-empty moduleType text or a shown
        // "view all" setting.
        boolean needShowTitle = entity.common != null && !TextUtils.isEmpty(entity.common.moduleType);
        if (!needShowTitle) {
            needShowTitle = entity.common != null && entity.common.allSetting != null && entity.common.allSetting.show;
        }
        // The divider and the title row are mutually exclusive: exactly one of them is visible
        // after binding.
        dividerView.setVisibility(needShowTitle ? GONE : VISIBLE);
        titleRow.setVisibility(needShowTitle ? VISIBLE : GONE);
        // The title text is set even when the row is hidden; a missing common block gives an empty
        // title.
        titleView.setText(entity.common == null ? "" : entity.common.moduleType);
        if (entity.common != null && entity.common.allSetting != null && entity.common.allSetting.show) {
            allLinkView.setVisibility(VISIBLE);
            allLinkView.setText(entity.common.allSetting.title);
            allArrowView.setVisibility(VISIBLE);
        } else {
            allLinkView.setVisibility(GONE);
            allArrowView.setVisibility(GONE);
        }
        // The listener captures this bind's entity, so clicks always use the latest data.
        titleRow.setOnClickListener(v -> onAllSettingClick(entity, v));
    }
}
