/*
 * Shows a titled two-column grid of recommended topic tiles inside this FrameLayout. Tile width,
 * tile height and the count text format are read once at construction. setData then either hides
 * the whole view for a null or empty topic list, or rebuilds the grid with one tile per topic.
 * Tapping a tile opens the topic's page and reports a click event.
 */
package com.rm.community.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.community.R;
import com.rm.community.common.entity.CommunityRecommendTopicsEntity;
import com.rm.community.common.other.RmCommunityManager;

import java.util.HashMap;

public class CommunityDiscoverTopicsView extends FrameLayout {
    private int itemHeight;
    private int itemWidth;
    private String contentNumFormat;
    private GridLayout topicsGrid;

    public CommunityDiscoverTopicsView(@NonNull Context context) {
        this(context, null);
    }

    public CommunityDiscoverTopicsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityDiscoverTopicsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens();
        initView();
    }

    private void initDimens() {
        this.itemHeight = getResources().getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_56);
        // Half of the screen width after subtracting the dp_30 dimension, using integer division;
        // for example, a 1080 px screen with dp_30 at 90 px gives (1080 - 90) / 2 = 495 px.
        this.itemWidth = (ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_30)) / 2;
        // Filled at each tile with the thread count already turned into a String, so its
        // placeholder must accept a string argument.
        contentNumFormat = getResources().getString(R.string.community_num_contents);
    }

    private void initView() {
        // Inflated with no parent, so the layout root's own layout attributes are dropped, and
        // addView gives it this FrameLayout's default params.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.community_view_recommend_topics, null, false);
        TextView titleTextView = rootView.findViewById(R.id.tv_title_topics);
        titleTextView.getPaint().setFakeBoldText(true);
        // init gridview
        topicsGrid = rootView.findViewById(R.id.gv_content);
        addView(rootView);

    }

    public void setData(CommunityRecommendTopicsEntity topicsEntity) {
        if (topicsEntity == null || topicsEntity.topics == null || topicsEntity.topics.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Clearing first makes repeated setData calls replace the tiles instead of appending to
        // them.
        topicsGrid.removeAllViews();
        int topicSize = topicsEntity.topics.size();
        // Rounds up so an odd last topic still gets a row; for example, 5 topics give 5 / 2 + 1 =
        // 3 rows, and 4 topics give 2.
        int rowCount = topicSize / 2 + (topicSize % 2 == 0 ? 0 : 1);
        topicsGrid.setColumnCount(2);
        topicsGrid.setRowCount(rowCount);
        for (int i = 0; i < topicSize; i++) {
            topicsGrid.addView(createTopicView(topicsEntity.topics.get(i)));
        }
    }

    private View createTopicView(CommunityRecommendTopicsEntity.TopicsBean topic) {
        // Passing the grid as parent without attaching makes the inflater produce GridLayout
        // params, and the null check below supplies params if none come back.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.community_item_recommend_topics, topicsGrid, false);
        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new GridLayout.LayoutParams();
        }
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        view.setLayoutParams(layoutParams);
        ImageLoader2.getInstance().loadUrl(getContext(), topic.cover, view.findViewById(R.id.iv_cover));
        TextView titleTextView = view.findViewById(R.id.tv_title);
        titleTextView.getPaint().setFakeBoldText(true);
        titleTextView.setText(topic.name);
        TextView descTextView = view.findViewById(R.id.tv_desc);
        descTextView.setText(String.format(contentNumFormat, String.valueOf(topic.threadCount)));
        view.setOnClickListener(new OnClickListener() {
            // Casts the context to Activity, so a click throws if the view was built with a
            // non-Activity context.
            @Override
            public void onClick(View v) {
                // jump to topic
                RmCommunityManager.get().getFunctionListener().startToTopicH5Activity((Activity) getContext(), topic.url);
                // The click event is tagged "topic" with the current login state, and gets the
                // topic url before being sent.
                HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent("topic", RmCommunityManager.get().getFunctionListener().isLogin()).build();
                params.put("url", topic.url);
                RmCommunityManager.get().getFunctionListener().onEvent("discoverRecommendTopicsV2", "discover", params);
            }
        });
        return view;
    }
}
