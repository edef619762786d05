/*
 * Service-page card with a title, a row of up to six category tabs and a ranked list of up to
 * eight hot entries for the selected tab. bindData uses only the first ServiceItemEntity: it
 * clears the tabs and list, copies the categories into contentList, adds one tab per category and
 * renders the first category. The tab listener recolours tab titles and re-renders the list from
 * contentList at the selected tab's position, so contentList must stay in the same order as the
 * tabs. Clicking an entry reports a ranking-click event and starts its target through
 * RmStoreActivityStartHelper.
 */
package com.rm.store.service.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.service.model.entity.ServiceItemContentChildEntity;
import com.rm.store.service.model.entity.ServiceItemContentEntity;
import com.rm.store.service.model.entity.ServiceItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceSearchBarView extends FrameLayout {

    private TextView titleText;

    private TabLayout tabLayout;

    private LinearLayout searchBarContainer;

    private View shadowView;

    /**
     * Categories behind the tabs; index i belongs to the tab at position i.
     */
    private List<ServiceItemContentEntity> contentList = new ArrayList<>();

    public ServiceSearchBarView(@NonNull Context context) {
        this(context, null);
    }

    public ServiceSearchBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceSearchBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 绑定数据
     *
     * @param entities
     */
    public void bindData(List<ServiceItemEntity> entities) {
        // Tabs already added are removed here, so calling this again starts from an empty tab
        // row.
        contentList.clear();
        tabLayout.removeAllTabs();
        searchBarContainer.removeAllViews();
        // Empty input hides the card. Nothing in bindData sets it visible again, so a later
        // non-empty bind leaves it hidden.
        if (entities == null || entities.size() == 0) {
            setVisibility(GONE);
            return;
        }
        ServiceItemEntity entity = entities.get(0);
        if (entity.contentList == null || entity.contentList.size() == 0) {
            setVisibility(GONE);
            return;
        }
        // Without commonEntity the title keeps whatever text it had before.
        if (entity.commonEntity != null) {
            titleText.setText(entity.commonEntity.title);
        }
        // Caps the categories at six, e.g. nine categories give tabs for the first six. This local
        // list shadows the field of the same name.
        List<ServiceItemContentEntity> contentList = entity.contentList.size() > 6 ?
                entity.contentList.subList(0, 6) : entity.contentList;
        // contentList is filled before any tab is added, because adding the first tab to an empty
        // TabLayout selects it, and the listener then reads contentList at that tab's position.
        this.contentList.addAll(contentList);
        for (ServiceItemContentEntity item : this.contentList) {
            tabLayout.addTab(createTab(item.name));
        }

        // Renders the first category directly as well, so the list is filled even without the
        // listener call.
        renderHotItems(contentList.get(0));
    }

    private void renderHotItems(ServiceItemContentEntity serviceItemContentChildEntity) {
        searchBarContainer.removeAllViews();
        // An empty category leaves the list empty and the shadow height as the previous category
        // set it.
        if (serviceItemContentChildEntity.titleList == null || serviceItemContentChildEntity.titleList.size() == 0) {
            return;
        }
        // 最多显示8条
        List<ServiceItemContentChildEntity> titleList = serviceItemContentChildEntity.titleList.size() > 8 ?
                serviceItemContentChildEntity.titleList.subList(0, 8) : serviceItemContentChildEntity.titleList;
        
        // The shadow is 68dp tall for a single entry and 104dp for two to eight.
        if(titleList.size() == 1) {
            shadowView.getLayoutParams().height = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_68);
        } else {
            shadowView.getLayoutParams().height = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_104);
        }

        for (int i = 0; i < titleList.size(); i++) {
            ServiceItemContentChildEntity entity = titleList.get(i);
                searchBarContainer.addView(createItemView(entity, i));
        }
    }

    private TabLayout.Tab createTab(String title) {
        // Titles start grey and bold; the selection listener switches the selected one to black.
        TabLayout.Tab tab = tabLayout.newTab().setCustomView(R.layout.store_item_service_search_bar_tab);
        if (tab.getCustomView() != null) {
            TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
            textView.setTextColor(getContext().getResources().getColor(R.color.store_color_666666));
            textView.getPaint().setFakeBoldText(true);
            textView.setText(title);
        }
        return tab;
    }

    private View createItemView(ServiceItemContentChildEntity entity, int position) {
        // Inflating against the container without attaching keeps the item's XML layout params;
        // renderHotItems adds the view itself.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_service_search_bar, searchBarContainer, false);
        TextView textView = contentView.findViewById(R.id.tv_content);
        textView.setText(entity.title);
        ImageView numberView = contentView.findViewById(R.id.iv_number);
        // Positions 0 to 7 get medal drawables 1 to 8; renderHotItems caps the list at eight, so
        // the default branch leaves no medal only if more items are passed.
        switch (position + 1) {
            case 1:
                numberView.setBackgroundResource(R.drawable.store_search_hot_medal_1);
                break;
            case 2:
                numberView.setBackgroundResource(R.drawable.store_search_hot_medal_2);
                break;
            case 3:
                numberView.setBackgroundResource(R.drawable.store_search_hot_medal_3);
                break;
            case 4:
                numberView.setBackgroundResource(R.drawable.store_search_hot_medal_4);
                break;
            case 5:
                numberView.setBackgroundResource(R.drawable.store_search_hot_medal_5);
                break;
            case 6:
                numberView.setBackgroundResource(R.drawable.store_search_hot_medal_6);
                break;
            case 7:
                numberView.setBackgroundResource(R.drawable.store_search_hot_medal_7);
                break;
            case 8:
                numberView.setBackgroundResource(R.drawable.store_search_hot_medal_8);
                break;
            default:
                break;
        }
        contentView.setOnClickListener(v -> onItemClick(entity, v));

        return contentView;
    }

    private void initView() {
        // Inflated straight into this view, so findViewById on this view finds the children.
        LayoutInflater.from(getContext()).inflate(R.layout.store_view_search_bar_list, this, true);
        titleText = findViewById(R.id.tv_title);
        titleText.getPaint().setFakeBoldText(true);
        tabLayout = findViewById(R.id.tl_tab_parent);
        searchBarContainer = findViewById(R.id.ll_search_bar);
        shadowView = findViewById(R.id.view_shadow);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == null || tab.getCustomView() == null) {
                    return;
                }
                TextView titleText = tab.getCustomView().findViewById(R.id.tv_title);
                titleText.setTextColor(getContext().getResources().getColor(com.lanmenix.base.R.color.black));
                // Guards against a selection event arriving when there are no categories, which
                // would otherwise fail in the contentList.get call below.
                if (contentList.isEmpty()) {
                    return;
                }
                int position = tab.getPosition();
                ServiceItemContentEntity entity = contentList.get(position);
                renderHotItems(entity);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab == null || tab.getCustomView() == null) {
                    return;
                }
                TextView titleText = tab.getCustomView().findViewById(R.id.tv_title);
                titleText.setTextColor(getContext().getResources().getColor(R.color.store_color_666666));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 点击item
     *
     * @param entity
     * @param view
     */
    private void onItemClick(ServiceItemContentChildEntity entity, View view) {
        // Reports the entry title as the search term and a log tag derived from redirectType and
        // resource, then opens the target with the entity's extra data and an empty trailing
        // argument.
        reportSearchEvent("searchRankingClick", RmStoreActivityStartHelper.get().getLogTag(entity.redirectType, entity.resource), entity.title);
        RmStoreActivityStartHelper.get().start((Activity) getContext(), entity.redirectType, entity.resource, entity.getExtra(), "");
    }

    /**
     * Sends type, login state, result and search term (null becomes "") under
     * "serviceSearchPageV2"/"service"; an empty type sends nothing.
     */
    private void reportSearchEvent(String type, String eventResult, String keyWord) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        String searchTerms = keyWord == null ? "" : keyWord;
        HashMap<String, String> paramMap = StatisticsParamsBuilder.getInstance().buildClickEvent(eventResult, StoreUserSession.getInstance().isLoggedIn()).put("type", type).put("searchTerms", searchTerms).build();
        RmStoreStatisticsHelper.getInstance().onEvent("serviceSearchPageV2", "service", paramMap);
    }

}
