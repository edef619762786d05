/*
 * Renders a service module as a two-column grid of image tiles under an optional title bar with a
 * "more" text and icon. initSize fixes every tile's size from the screen width, and initView
 * inflates the frame and sets up the grid. setData stores the entity, rebuilds one tile per
 * content item, and shows or hides the title bar and the more controls from commonEntity. Tapping
 * a tile or the more controls logs a statistics event and opens a target through
 * RmStoreActivityStartHelper; only tiles also enforce a login requirement.
 */
package com.rm.store.service.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.service.model.entity.ServiceItemContentEntity;
import com.rm.store.service.model.entity.ServiceItemEntity;

import java.util.HashMap;

import pressfeedback.touch.PressFeedbackViewTouchListener;

/**
 * 服务金刚位 一行两个 View
 */
public class ServiceEntranceColumn2View extends FrameLayout {
    private Context context;
    /**
     * 标题部分
     */
    private LinearLayout titleLayout;
    private TextView titleView;
    private ImageView moreIconView;
    private TextView moreTextView;
    /**
     * 网格布局
     */
    private GridLayout contentGrid;
    /**
     * 每个item的尺寸
     */
    private int itemWidth;
    private int itemHeight;

    /**
     * The last data passed to setData, kept so onMoreClick can read the module's redirect target;
     * it is stored even when null.
     */
    private ServiceItemEntity entity;

    public ServiceEntranceColumn2View(@NonNull Context context) {
        this(context, null);
    }

    public ServiceEntranceColumn2View(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceEntranceColumn2View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSize();
        initView();
    }

    /**
     * 创建item
     *
     * @param position 位置
     * @param data     数据
     */
    private View createItemView(int position, ServiceItemContentEntity data) {
        View entranceView = LayoutInflater.from(context).inflate(R.layout
                .store_item_main_service_entrance_column2_item, contentGrid, false);
        // Inflating with contentGrid as the parent gives GridLayout parameters. The null fallback
        // covers a row XML without parameters, and the fixed tile size then overrides whatever the
        // XML declared.
        ViewGroup.LayoutParams lp = entranceView.getLayoutParams();
        if (lp == null) {
            lp = new GridLayout.LayoutParams();
        }
        lp.width = itemWidth;
        lp.height = itemHeight;
        entranceView.setLayoutParams(lp);
        ImageView entranceImageView = entranceView.findViewById(R.id.iv_icon);
        ImageLoader2.getInstance().loadUrl(context, data.image, entranceImageView);
        entranceView.setTag(position);
        entranceView.setOnClickListener(v -> onItemClick(data, position, v));
        entranceView.setOnTouchListener(new PressFeedbackViewTouchListener(entranceView));
        return entranceView;
    }

    private void initSize() {
        this.context = getContext();
        // item 宽度为可用宽度的一半
        this.itemWidth = (int) ((ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(com.lanmenix
                .base.R.dimen.dp_32)) / 2f);
        // The height is a fixed proportion of the width; an available width of 1000 px gives an
        // itemWidth of 500 and an itemHeight of (int)(500 * 0.31707317) = 158.
        this.itemHeight = (int) (itemWidth * 0.31707317f);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout
                .store_view_main_service_entrance_column2_item, null, false);
        titleLayout = view.findViewById(R.id.ll_entrance_title);
        titleView = view.findViewById(R.id.tv_entrance_title);
        titleView.getPaint().setFakeBoldText(true);
        moreTextView = view.findViewById(R.id.tv_entrance_more);
        moreTextView.setOnClickListener(v -> onMoreClick(v));
        moreIconView = view.findViewById(R.id.iv_entrance_more);
        moreIconView.setOnClickListener(v -> onMoreIconClick(v));
        contentGrid = view.findViewById(R.id.gl_entrance_content);
        // With two columns, tiles fill row by row: indices 0 and 1 in the first row, 2 and 3 in
        // the next.
        contentGrid.setColumnCount(2);
        addView(view);
    }

    private void onItemClick(ServiceItemContentEntity entity, int position, View view) {
        String tabType = RmStoreActivityStartHelper.get().getLogTag(entity.redirectType, entity
                .resource);
        // 埋点
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent(tabType, StoreUserSession
                .getInstance().isLoggedIn()).put("position", String.valueOf(position + 1)).build();
        RmStoreStatisticsHelper rmStoreStatisticsHelper = RmStoreStatisticsHelper.getInstance();
        rmStoreStatisticsHelper.onEvent("serviceImage2V2", "service", params);
        // A tile that needs login sends a guest to the login screen instead of its target; the
        // click is still logged first.
        if (entity.loginStatus) {
            if (!StoreUserSession.getInstance().isLoggedIn()) {
                RmStoreActivityStartHelper.get().startLogin((Activity) getContext());
                return;
            }
        }
        RmStoreActivityStartHelper.get().start((Activity) getContext(), entity.redirectType,
                entity.resource, entity.getExtra(), "");
    }

    private void onMoreClick(View view) {
        // Does nothing until setData has stored an entity with a commonEntity. The more link is
        // logged with position 0, which sets it apart from tiles, whose positions start at 1.
        if (entity == null || entity.commonEntity == null) {
            return;
        }
        String tabType = RmStoreActivityStartHelper.get().getLogTag(entity.commonEntity.redirectType, entity
                .commonEntity.resource);
        // 埋点
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent(tabType, StoreUserSession
                .getInstance().isLoggedIn()).put("position", String.valueOf(0)).build();
        RmStoreStatisticsHelper rmStoreStatisticsHelper = RmStoreStatisticsHelper.getInstance();
        rmStoreStatisticsHelper.onEvent("serviceImage2V2", "service", params);
        // Unlike a tile, the more target opens without a login check.
        RmStoreActivityStartHelper.get().start((Activity) getContext(), entity.commonEntity
                .redirectType, entity.commonEntity.resource, entity.commonEntity.getExtra(), "");
    }

    /**
     * 点击了更多按钮
     *
     * @param view View
     */
    private void onMoreIconClick(View view) {
        // Delegating to the text's click makes the icon log and navigate exactly as the text does.
        moreTextView.performClick();
    }

    /**
     * 设置数据
     *
     * @param entity 实体
     */
    public void setData(ServiceItemEntity entity) {
        // The entity is stored and the grid cleared before validation. After a hiding call,
        // onMoreClick therefore sees the new, possibly null, entity, and no old tiles remain.
        this.entity = entity;
        contentGrid.removeAllViews();
        if (entity == null || entity.contentList == null || entity.contentList.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        if(entity.commonEntity != null && !entity.commonEntity.moduleStatus){
            setVisibility(View.GONE);
            return;
        }
        setVisibility(VISIBLE);
        // A null commonEntity hides the whole title bar, leaving only the grid.
        if (entity.commonEntity == null) {
            titleLayout.setVisibility(View.GONE);
        } else {
            // The title bar stays visible if there is a title or an enabled entry link; it hides
            // only when both are absent.
            titleLayout.setVisibility(TextUtils.isEmpty(entity.commonEntity.title) && !entity
                    .commonEntity.entryStatus ? View.GONE : VISIBLE);
            titleView.setText(entity.commonEntity.title);
            moreTextView.setVisibility(entity.commonEntity.entryStatus ? VISIBLE : GONE);
            moreIconView.setVisibility(entity.commonEntity.entryStatus ? VISIBLE : GONE);
        }
        // Every content item becomes a tile, with no limit on the count.
        for (int i = 0, size = entity.contentList.size(); i < size; i++) {
            contentGrid.addView(createItemView(i, entity.contentList.get(i)));
        }
    }
}
