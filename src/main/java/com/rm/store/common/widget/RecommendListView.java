/*
 * Shows a vertical, refreshable list of recommendation rows using an XRecyclerView with a
 * multi-type adapter. The datas list is handed to the adapter once, and setData and addData change
 * that same list and then notify the adapter. Rows of type 0x03 render a left/right product pair
 * through RecommendItemView, rows of type 0x02 inflate a title layout, and callers may add more
 * delegates. Pull-to-refresh and load-more events go to a RefreshLoadListener, and the caller ends
 * each of them with stopRefresh or stopLoadMore.
 */
package com.rm.store.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.common.entity.RecommendEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品推荐列表
 */
public class RecommendListView extends LinearLayout {

    // RecyclerView
    private XRecyclerView    recyclerView;
    /**
     * Created once in initView; addDelegate and the data setters assume it exists, which the
     * constructor guarantees.
     */
    private RecommendAdapter adapter;
    /**
     * The adapter holds this exact list instance, so it is only mutated in place. Reassigning the
     * field would disconnect it from what the adapter displays.
     */
    private List<RecommendEntity> datas = new ArrayList<>();
    /**
     * Stays null until setOnRefreshAndLoadmoreListener is called, and refresh or load events that
     * arrive before then are dropped.
     */
    private RefreshLoadListener listener;

    public RecommendListView(Context context) {
        this(context, null);
    }

    public RecommendListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation();
        initView();
    }

    private void initOrientation() {
        setOrientation(VERTICAL);
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            // Unlike the item rows, the list fills its parent in both dimensions.
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_recommend_content, this, false);
        recyclerView = rootView.findViewById(R.id.xrv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecommendAdapter(getContext(), datas);
        recyclerView.getRecyclerView().setAdapter(adapter);
        // The listener field is read when each event fires, not when this callback is registered,
        // so a listener set after construction still receives events.
        recyclerView.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void onLoad() {
                if (listener != null) {
                    listener.onLoad();
                }
            }

            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        addView(rootView);
    }

    /**
     * A null delegate is ignored. Added delegates sit alongside the item and title delegates that
     * the adapter registers itself.
     */
    public void addDelegate(ItemViewDelegate delegate) {
        if (delegate == null) {
            return;
        }
        adapter.addItemViewDelegate(delegate);
    }

    /**
     * 设置可加载更多
     *
     * @param canLoadmore 可加载更多
     */
    public void setCanLoadMore(boolean canLoadmore) {
        recyclerView.setIsCanLoadmore(canLoadmore);
    }

    /**
     * 结束加载更多界面
     *
     * @param isSuccess   结果是否成功
     * @param hasLoadMore 是否还可继续加载更多
     */
    public void stopLoadMore(boolean isSuccess, boolean hasLoadMore) {
        recyclerView.stopLoadMore(isSuccess, hasLoadMore);
    }

    /**
     * 设置可刷新
     *
     * @param canRefresh 可刷新
     */
    public void setCanRefresh(boolean canRefresh) {
        recyclerView.setIsCanRefresh(canRefresh);
    }

    /**
     * 结束刷新界面
     *
     * @param isSuccess   刷新结果是否成功
     * @param hasLoadMore 是否可继续加载更多
     */
    public void stopRefresh(boolean isSuccess, boolean hasLoadMore) {
        recyclerView.stopRefresh(isSuccess, hasLoadMore);
    }

    /**
     * 添加加载更多、刷新数据
     *
     * @param newDatas 数据集合
     */
    public void addData(List<RecommendEntity> newDatas) {
        if (newDatas == null) {
            return;
        }
        // Appends after the existing rows, then rebinds the whole list. A null list changes
        // nothing, but an empty list still triggers a notify.
        this.datas.addAll(newDatas);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置数据集
     *
     * @param newDatas 新的数据集合
     */
    public void setData(List<RecommendEntity> newDatas) {
        if (newDatas == null) {
            return;
        }
        // Replaces the contents in place. setData(null) keeps the old rows, while an empty list
        // clears them.
        datas.clear();
        datas.addAll(newDatas);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置加载更多、刷新的监听器
     *
     * @param listener 监听器
     */
    public void setOnRefreshAndLoadmoreListener(RefreshLoadListener listener) {
        if (listener == null) {
            return;
        }
        // Passing null is ignored, so once a listener is set it cannot be cleared through this
        // method.
        this.listener = listener;
    }

    /**
     * 列表适配器
     */
    public class RecommendAdapter extends MultiItemTypeAdapter<RecommendEntity> {

        public static final int VIEW_TYPE_PLAIN = 0x01;

        /**
         * 标题
         */
        public static final int VIEW_TYPE_TITLE = 0x02;

        /**
         * 具体某个推荐的条目
         */
        public static final int VIEW_TYPE_ITEM = 0x03;

        /**
         * Only the item delegate (type 0x03) and the title delegate (type 0x02) are registered
         * here. A row of any other type, including VIEW_TYPE_PLAIN, needs a delegate added through
         * addDelegate.
         */
        public RecommendAdapter(Context context, List<RecommendEntity> datas) {
            super(context, datas);
            addItemViewDelegate(new RecommendItemDelegate());
            addItemViewDelegate(new RecommendTitleDelegate());
        }
    }

    private class RecommendItemDelegate implements ItemViewDelegate<RecommendEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_recommend;
        }

        @Override
        public boolean isForViewType(RecommendEntity item, int position) {
            // Reads item.type directly, so every entity in the list must be non-null.
            return item.type == RecommendAdapter.VIEW_TYPE_ITEM;
        }

        @Override
        public void convert(ViewHolder holder, RecommendEntity recommendEntity, int position) {
            // The store_item_recommend layout must contain a RecommendItemView with the id
            // view_recommend. Its bind handles either side of the pair being null.
            RecommendItemView itemView = holder.getView(R.id.view_recommend);
            itemView.bind(recommendEntity.leftRecommendData, recommendEntity.rightRecommendData);
        }
    }

    private class RecommendTitleDelegate implements ItemViewDelegate<RecommendEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_recommend_title;
        }

        @Override
        public boolean isForViewType(RecommendEntity item, int position) {
            return item.type == RecommendAdapter.VIEW_TYPE_TITLE;
        }

        /**
         * Nothing is bound for a title row; it shows the title layout exactly as inflated.
         */
        @Override
        public void convert(ViewHolder holder, RecommendEntity tBaseRecommendEntity, int position) {

        }
    }

    /**
     * Both callbacks run on user gestures in the XRecyclerView. The receiver must end each one
     * with stopRefresh or stopLoadMore.
     */
    public interface RefreshLoadListener {

        void onRefresh();

        void onLoad();

    }

}
