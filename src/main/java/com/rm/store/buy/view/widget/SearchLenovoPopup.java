/*
 * Shows a non-focusable popup below an anchor view that lists up to five related search keywords
 * and reports a tapped keyword to a listener. The constructor first inflates and configures the
 * window, then wires a backdrop view that dismisses it and a RecyclerView whose adapter reads the
 * shared relatedList. showRelated refills that list in place and shows the popup if it is hidden.
 * The inner adapter forwards each tap to the listener given through setListener.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.search.model.entity.SearchRelateEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchLenovoPopup extends PopupWindow {

    private Context context;
    private View backgroundView;
    private RecyclerView recyclerView;
    private SearchLenovoAdapter adapter;
    private OnLenovoClickListener listener;

    /**
     * The adapter keeps a reference to this list, so it is only ever cleared and refilled, never
     * replaced.
     */
    private final List<SearchRelateEntity> relatedList = new ArrayList<>();

    public SearchLenovoPopup(Context context) {
        super(context);
        this.context = context;
        // initPopup must come first, because initViews looks up its views in the content view that
        // initPopup sets.
        initPopup();
        initViews();
    }

    private void initPopup() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.store_popupwindow_search_lenovo, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Because the popup is not focusable, the window beneath keeps key input while it shows.
        // Touches outside the popup are still delivered to it.
        setFocusable(false);
        setOutsideTouchable(true);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 设置透明背景
        setBackgroundDrawable(new BitmapDrawable());
    }

    private void initViews() {
        backgroundView = getContentView().findViewById(R.id.view_bg);
        // Tapping the backdrop area of the content view dismisses the popup.
        backgroundView.setOnClickListener(this::onBackgroundClick);

        recyclerView = getContentView().findViewById(R.id.rv_search_lenovo);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        adapter = new SearchLenovoAdapter(context, R.layout.store_product_search_lenovo_internal_purchase, relatedList);
        recyclerView.setAdapter(adapter);
    }

    private void onBackgroundClick(View view){
        dismiss();
    }

    public void showRelated(List<SearchRelateEntity> relateList, View anchorView) {
        // Null or empty input returns without touching the list, so any keywords already shown and
        // the popup state stay as they were.
        if (relateList == null || relateList.isEmpty()) {
            return;
        }
        relatedList.clear();
        // At most the first five entries are kept. Eight keywords show five, and three show all
        // three.
        relatedList.addAll(relateList.subList(0, Math.min(5, relateList.size())));
        adapter.notifyDataSetChanged();
        // If the popup is already showing, only its rows are refreshed and it is not repositioned.
        if (!isShowing()) {
            showAsDropDown(anchorView, 0, 0);
        }
    }

    public interface OnLenovoClickListener {
        void onKeywordSelected(String keyword);
    }

    public void setListener(OnLenovoClickListener listener) {
        this.listener = listener;
    }

    private class SearchLenovoAdapter extends CommonAdapter<SearchRelateEntity> {
        public SearchLenovoAdapter(Context context, int layoutId, List<SearchRelateEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, SearchRelateEntity item, int position) {
            TextView keyName = holder.getView(R.id.tv_search_lenovo_name);
            keyName.setText(item.relatedWords);
            keyName.setOnClickListener(v->{
                 onItemClick(item,v);
            });
        }

        private void onItemClick(SearchRelateEntity entity, View view) {
            // Taps do nothing until setListener has been called with a non-null listener.
            if (listener == null) {
                return;
            }
            listener.onKeywordSelected(entity.relatedWords);
        }
    }
}
