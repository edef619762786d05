/*
 * Lays out discover topics in a two-column grid of fixed-size tiles. Tile size is computed once
 * from the screen width at construction. setData rebuilds all tiles from the list, and each tile's
 * click reports the topic url to the listener set through setOnItemClickListener.
 */
package com.rm.store.discover.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.rm.store.R;
import com.rm.store.discover.model.entity.DiscoverHeadEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 话题gridview
 */
public class TopicGridView extends GridLayout {

    private Context context;
    // gridview的Item的宽
    private int itemWidth;
    // gridview的Item的高
    private int itemHeight;
    private ItemClickListener itemClickListener;

    public TopicGridView(Context context) {
        this(context, null);
    }

    public TopicGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions();
    }

    public void setData(List<DiscoverHeadEntity.TopicsBean> topics) {
        // Old tiles are removed first, so each call replaces the grid; a null or empty list leaves
        // it empty.
        removeAllViews();
        if (topics == null || topics.size() == 0) {
            return;
        }

        final int topicCount = topics.size();
        final int columnNum = 2;

        setColumnCount(columnNum);
        setRowCount(topicCount / columnNum + topicCount % columnNum == 0 ? 0 : 1);
        for (int i = 0; i < topicCount; i++) {
            DiscoverHeadEntity.TopicsBean topic = topics.get(i);
            addView(createTopicView(i, topic));
        }
    }

    /**
     * 初始化相关尺寸
     */
    private void initDimensions() {
        context = getContext();
        // Each tile is half of the screen width minus the dp_16 dimension, e.g. 1080 and 48 px
        // give 516 px; the height is the dp_60 dimension.
        itemHeight = getResources().getDimensionPixelOffset(R.dimen.dp_60);
        itemWidth = (ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.dp_16)) / 2;
    }

    private View createTopicView(int i, DiscoverHeadEntity.TopicsBean topic) {
        View topicView = LayoutInflater.from(context)
                                       .inflate(R.layout.store_item_topic_grid, this, false);
        // Inflating with this grid as parent gives GridLayout params from the item layout; new
        // params are made only if none came back, and width and height are then overridden.
        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) topicView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new GridLayout.LayoutParams();
        }
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        topicView.setLayoutParams(layoutParams);

        CircleImageView coverIv = topicView.findViewById(R.id.iv_cover);
        TextView topicTitleTv = topicView.findViewById(R.id.tv_topic_title);
        TextView topicDescTv = topicView.findViewById(R.id.tv_topic_desc);
        // With no cover url the image keeps whatever the item layout sets.
        if (!TextUtils.isEmpty(topic.cover)) {
            ImageLoader2.getInstance().loadUrlSized(context,
                                           topic.cover,
                                           coverIv,
                                           R.drawable.store_common_default_img_40x40,
                                           R.drawable.store_common_default_img_40x40);

        }
        topicTitleTv.setText(topic.name);
        // The thread count goes into the store_num_contents format string as text.
        topicDescTv.setText(String.format(getResources().getString(R.string.store_num_contents),
                                          String.valueOf(topic.threadCount)));

        topicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after setData still receives
                // clicks.
                if (itemClickListener != null) {
                    itemClickListener.onTopicClick(topic.url);
                }
            }
        });
        return topicView;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        // Null is ignored, so a listener that has been set cannot be cleared through this method.
        if (itemClickListener != null) {
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Receives the url of the tapped topic.
     */
    public interface ItemClickListener {
        /**
         * 话题点击
         */
        void onTopicClick(String targetUrl);
    }
}
