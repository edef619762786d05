/*
 * Shows a titled block of service shortcuts laid out four to a row in a GridLayout, plus an
 * optional "more" link. The constructor works out the cell width and inflates the frame once. Each
 * setData call then clears the grid and builds one cell per entry in contentList, or hides the
 * whole view. A tap on a cell reports a statistics event with the cell's 1-based position, then
 * opens either the login screen or the entry's redirect. The "more" text and its icon both run
 * onMoreClick, which reads the entity stored by the last setData and reports position "0".
 */
package com.rm.store.service.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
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

public class ServiceEntranceColumn4View extends FrameLayout {

    // view
    private LinearLayout titleLayout;
    private TextView titleView;
    private TextView moreView;
    private ImageView moreIcon;
    private GridLayout contentGrid;

    private ServiceItemEntity entity;

    private Context context;

    private int itemWidth;
    private int itemHeight;

    public ServiceEntranceColumn4View(@NonNull Context context) {
        this(context, null);
    }

    public ServiceEntranceColumn4View(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceEntranceColumn4View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens();
        initView();
    }

    private void initDimens() {
        context = getContext();
        Resources resources = getResources();
        // Four cells share the screen width minus this offset, and the result is truncated to an
        // int. For example, a 1080 px screen and an offset of 120 px give 960 / 4 = 240 px per
        // cell.
        itemWidth = (int) (((ScreenUtils.getScreenWidth() - resources.getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_40)) / 4.0f));
        itemHeight = resources.getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_74);
    }

    private void initView() {
        // With a null root, the layout's own root layout attributes are dropped, and addView below
        // gives the frame this FrameLayout's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_main_service_entrance_column4_item, null, false);
        titleLayout = view.findViewById(R.id.ll_entrance_title);
        titleView = view.findViewById(R.id.tv_entrance_title);
        titleView.getPaint().setFakeBoldText(true);
        moreView = view.findViewById(R.id.tv_entrance_more);
        moreView.setOnClickListener(v -> onMoreClick(v));
        moreIcon = view.findViewById(R.id.iv_entrance_more);
        // The icon forwards to the text's click, so both run the same onMoreClick path.
        moreIcon.setOnClickListener(v -> onIconMoreClick(v));
        contentGrid = view.findViewById(R.id.gl_entrance_content);
        // Four columns match the quarter-width itemWidth, so each row holds exactly four cells.
        contentGrid.setColumnCount(4);
        addView(view);
    }


    private View createItemView(final int position, final ServiceItemContentEntity entity) {
         View view = LayoutInflater.from(context).inflate(R.layout.store_item_main_service_entrance_column4_item, contentGrid, false);
         ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
         if (layoutParams == null) {
             layoutParams = new GridLayout.LayoutParams();
         }
         // The fixed width makes four cells fill one row; the height follows the content.
         layoutParams.width = itemWidth;
         layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
         view.setLayoutParams(layoutParams);

         ImageView iconView = view.findViewById(R.id.iv_icon);
         TextView titleView = view.findViewById(R.id.tv_title);
         ImageLoader2.getInstance().loadUrl(context, entity.image, iconView);
         titleView.setText(entity.name);
         view.setTag(position);
         // The lambda captures this cell's entity and index, so every cell keeps its own click
         // data even after the grid is rebuilt.
         view.setOnClickListener(v -> onItemClick(entity, position, v));
         view.setOnTouchListener(new PressFeedbackViewTouchListener(view));
         return view;
    }

    private void onItemClick(final ServiceItemContentEntity entity, final int position, View view) {
        String logTag = RmStoreActivityStartHelper.get().getLogTag(entity.redirectType, entity.resource);
        // The reported position is 1-based, so the first cell sends "1"; the "more" link uses "0".
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent(logTag, StoreUserSession.getInstance().isLoggedIn())
                .put("position", String.valueOf(position + 1)).build();
        RmStoreStatisticsHelper.getInstance().onEvent("serviceImage4V2", "service", params);
        // The click event is sent before this check, so it is logged even when the user is sent to
        // log in instead of the redirect.
        if (entity.loginStatus && !StoreUserSession.getInstance().isLoggedIn()) {
          // getContext() must be an Activity, because it is cast here and in the other start
          // calls.
          RmStoreActivityStartHelper.get().startLogin((Activity) getContext());
          return;
        }
        RmStoreActivityStartHelper.get().start((Activity) getContext(), entity.redirectType, entity.resource, entity.getExtra(), "");
    }

    private void onMoreClick(View view) {
        // Before any setData, or when the block has no common settings, the link does nothing.
        if (entity == null || entity.commonEntity == null) {
            return;
        }
        String logTag = RmStoreActivityStartHelper.get().getLogTag(entity.commonEntity.redirectType, entity.commonEntity.resource);
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent(logTag, StoreUserSession.getInstance().isLoggedIn())
                .put("position", "0").build();
        RmStoreStatisticsHelper.getInstance().onEvent("serviceImage4V2", "service", params);
        // Unlike a cell click, this redirect never checks login.
        RmStoreActivityStartHelper.get().start((Activity) getContext(), entity.commonEntity.redirectType, entity.commonEntity.resource, entity.commonEntity.getExtra(), "");
    }

    private void onIconMoreClick(View view) {
        moreView.performClick();
    }

    public void setData(final ServiceItemEntity entity) {
        // The entity is stored even when the view ends up hidden, because onMoreClick reads this
        // field.
        this.entity = entity;
        // Clearing first stops repeated setData calls from stacking old cells in the grid.
        contentGrid.removeAllViews();
        if (entity == null || entity.contentList == null || entity.contentList.size() == 0) {
            setVisibility(GONE);
            return;
        }
        if (entity.commonEntity != null) {
            // 判断模块的显示状态
            if (!entity.commonEntity.moduleStatus) {
                setVisibility(GONE);
                return;
            }
        }
        setVisibility(VISIBLE);

        // Without common settings, the whole title row is hidden.
        if (entity.commonEntity == null) {
            titleLayout.setVisibility(GONE);
        } else {
            // The row is hidden only when the title is empty and the entry is off. An empty title
            // with the entry on still shows the row, so the "more" link stays reachable.
            titleLayout.setVisibility(TextUtils.isEmpty(entity.commonEntity.title) && !entity.commonEntity.entryStatus ? GONE : VISIBLE);
            titleView.setText(entity.commonEntity.title);
            moreView.setVisibility(entity.commonEntity.entryStatus ? VISIBLE : GONE);
            moreIcon.setVisibility(entity.commonEntity.entryStatus ? VISIBLE : GONE);
        }
        final int contentSize = entity.contentList.size();
        for (int i = 0; i < contentSize; ++i) {
            contentGrid.addView(createItemView(i, entity.contentList.get(i)));
        }
    }
}
