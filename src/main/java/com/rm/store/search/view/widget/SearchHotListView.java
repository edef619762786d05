/*
 * Shows up to eight hot search entries as a vertical list of inflated rows, each with a cover
 * image, an optional tag and subtitle, a title and a rank medal. showHotList rebuilds the rows and
 * sizes a shadow view by row count, and a null or empty list hides the view. A row tap logs a
 * ranking-click event, then either hands the hot word to the listener to search with or opens the
 * entry's redirect target.
 */
package com.rm.store.search.view.widget;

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

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.search.model.entity.SearchHotListEntity;

import java.util.HashMap;
import java.util.List;

/**
 * 热门搜索
 *
 */
public class SearchHotListView extends FrameLayout {

    private LinearLayout container;

    /**
     * Its height is set from the row count in showHotList.
     */
    private View shadowView;
    private CommonSingleListener<String> listener;

    public SearchHotListView(@NonNull Context context) {
        this(context, null);
    }

    public SearchHotListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHotListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        setVisibility(GONE);
    }

    /**
     * index is the zero-based position; the switch covers ranks 1 to 8, matching the cap in
     * showHotList, so every shown row gets a medal.
     */
    private View createItemView(SearchHotListEntity item, int index) {
        View hotItemView = LayoutInflater.from(getContext()).inflate(
                R.layout.store_item_search_hot_list, container, false);
        ImageView ivCover = hotItemView.findViewById(R.id.iv_cover);
        ImageLoader2.getInstance().loadUrl(getContext(), item.icon, ivCover);

        TextView tvTag = hotItemView.findViewById(R.id.tv_tag);
        // Tag and subtitle are set to GONE when empty, so only the title takes their place in the
        // row.
        if (TextUtils.isEmpty(item.tagName)) {
            tvTag.setVisibility(GONE);
        } else {
            tvTag.setVisibility(VISIBLE);
            tvTag.setText(item.tagName);
        }

        TextView tvTitle = hotItemView.findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setText(item.hotWord);

        TextView tvDesc = hotItemView.findViewById(R.id.tv_desc);
        if (TextUtils.isEmpty(item.subtitle)) {
            tvDesc.setVisibility(GONE);
        } else {
            tvDesc.setVisibility(VISIBLE);
            tvDesc.setText(item.subtitle);
        }

        ImageView ivNumber = hotItemView.findViewById(R.id.iv_number);
        switch (index + 1) {
            case 1:
                ivNumber.setBackgroundResource(R.drawable.store_search_hot_medal_1);
                break;
            case 2:
                ivNumber.setBackgroundResource(R.drawable.store_search_hot_medal_2);
                break;
            case 3:
                ivNumber.setBackgroundResource(R.drawable.store_search_hot_medal_3);
                break;
            case 4:
                ivNumber.setBackgroundResource(R.drawable.store_search_hot_medal_4);
                break;
            case 5:
                ivNumber.setBackgroundResource(R.drawable.store_search_hot_medal_5);
                break;
            case 6:
                ivNumber.setBackgroundResource(R.drawable.store_search_hot_medal_6);
                break;
            case 7:
                ivNumber.setBackgroundResource(R.drawable.store_search_hot_medal_7);
                break;
            case 8:
                ivNumber.setBackgroundResource(R.drawable.store_search_hot_medal_8);
                break;
        }
        hotItemView.setOnClickListener(view -> onItemClick(item, view));
        return hotItemView;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.store_view_search_hot_list, this, true);
        TextView tv = findViewById(R.id.tv_title);
        tv.getPaint().setFakeBoldText(true);
        container = findViewById(R.id.ll_hot_search);
        shadowView = findViewById(R.id.view_shadow);
    }

    /**
     * The event is logged before branching, so both paths report it. When isJumpSearch is true,
     * the word goes to the listener, and nothing happens without one. Otherwise the start helper
     * opens the target, which needs this view's context to be an Activity or the cast throws
     * ClassCastException.
     */
    private void onItemClick(SearchHotListEntity entity, View v) {
        String logResult = RmStoreActivityStartHelper.get()
                .getLogTag(entity.redirectType, entity.resource);
        reportSearchEvent("searchRankingClick", logResult, entity.hotWord);
        if (entity.isJumpSearch()) {
            if (listener != null) {
                listener.change(entity.hotWord);
            }
        } else {
            RmStoreActivityStartHelper.get().start((Activity) getContext(),
                    entity.redirectType, entity.resource, entity.getExtra(), "");
        }
    }

    /**
     * An empty type skips logging; a null keyword is sent as an empty string. The click parameters
     * also carry the login state from StoreUserSession.
     */
    private void reportSearchEvent(String type, String logResult, String keyword) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (keyword == null) {
            keyword = "";
        }
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent(logResult,
                StoreUserSession.getInstance().isLoggedIn())
                .addParam("type", type)
                .addParam("searchTerms", keyword).build();
        RmStoreStatisticsHelper.getInstance().onEvent("searchPageV2", "search", params);
    }

    public void showHotList(List<SearchHotListEntity> list) {
        if (null == list || list.size() == 0) {
            container.removeAllViews();
            setVisibility(GONE);
            return;
        }
        // subList gives a view backed by the caller's list rather than a copy; it is read only
        // while the rows are built below.
        int count = list.size();
        // 只展示前八个热搜
        if (count > 8) {
            list = list.subList(0, 8);
        }
        setVisibility(VISIBLE);

        // One row gets the dp_84 shadow height, two or more get the dp_152 one.
        if (list.size() == 1) {
            shadowView.getLayoutParams().height = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_84);
        } else {
            shadowView.getLayoutParams().height = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_152);
        }
        // Rows are rebuilt from scratch on each call, and index i picks the medal.
        container.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            SearchHotListEntity item = list.get(i);
            View hotItemView = createItemView(item, i);
            container.addView(hotItemView);
        }
    }

    /**
     * Receives the hot word for entries that jump to a search.
     */
    public void setListener(CommonSingleListener<String> listener) {
        this.listener = listener;
    }
}
