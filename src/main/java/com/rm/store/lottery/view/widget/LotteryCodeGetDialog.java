/*
 * Shows a cancelable dialog that lists lottery code strings in a vertical list. The constructor
 * builds the view through initView, which wires the close button and a RecyclerView whose adapter
 * wraps the shared codes list. Later, refreshData replaces that list's contents in place and
 * notifies the adapter.
 */
package com.rm.store.lottery.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.widget.BaseDialog2;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;

import java.util.ArrayList;
import java.util.List;

public class LotteryCodeGetDialog extends BaseDialog2 {

    /**
     * Handed to the adapter by reference. refreshData mutates it instead of reassigning it,
     * because a new list would leave the adapter showing the old one.
     */
    private List<String> codes = new ArrayList<>();

    private TextView descText;

    private LotteryCodeAdapter adapter;

    public LotteryCodeGetDialog(@NonNull Context context) {
        super(context);
        // initView creates the adapter that refreshData relies on, so it has to run before any
        // data can be pushed in.
        setContentView(initView());
        //设置点击外面是否允许消失
        setCancelable(true);
    }

    @Override
    public View initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_lottery_code_get,
                null, false);
        descText = contentView.findViewById(R.id.tv_desc);
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());

        RecyclerView contentRv = contentView.findViewById(R.id.rv_content);
        contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LotteryCodeAdapter(getContext(), R.layout.store_item_lottery_code_get,
                codes);
        contentRv.setAdapter(adapter);

        return contentView;
    }

    /**
     * Null or empty input is ignored, so the codes already on screen stay visible. Otherwise the
     * list is cleared and refilled.
     */
    public void refreshData(List<String> codesData) {
        if (codesData != null && codesData.size() != 0) {
            codes.clear();
            codes.addAll(codesData);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 适配器
     */
    private class LotteryCodeAdapter extends CommonAdapter<String> {

        private LotteryCodeAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, String code, int position) {
            // Each row shows one code string unchanged.
            holder.setText(R.id.tv_lottery_code_text, code);
        }
    }


}
