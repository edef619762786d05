/*
 * Shows the tracking timeline for one waybill. start passes the waybill number and a pushed time
 * in the Intent. init registers the presenter as a lifecycle observer, reads the extras and builds
 * the adapter. initViews wires the list, the header and the retry action, and onPostInit shows
 * loading and starts the query. Results arrive through showList, which puts the events in reverse
 * of the received order, appends a fixed placeholder row, and lets LogisticsAdapter draw the
 * timeline lines and highlight the first row.
 */
package com.rm.store.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.rm.base.app.base.BaseActivity;
import com.android.realme2.app.mvp.BasePresent;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.rm.store.R;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.user.contract.IDLogisticsQueryContract;
import com.rm.store.user.model.entity.IDLogisticsQueryEntity;
import com.rm.store.user.present.IDLogisticsQueryPresent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IDLogisticsQueryActivity extends BaseActivity implements IDLogisticsQueryContract.IDLogisticsQueryView {

    private XRecyclerView recyclerView;

    private LoadBaseView loadView;

    /**
     * This entity is appended as the last row on every showList call. Its time comes from
     * pushedTime and its remark from a default string.
     */
    private IDLogisticsQueryEntity placeholderEntity = new IDLogisticsQueryEntity();

    private HeaderAndFooterWrapper adapter;

    /**
     * 物流单号
     */
    private String waybillNo = "";

    /**
     * 时间
     */
    private long pushedTime;

    /**
     * 物流信息列表
     */
    private List<IDLogisticsQueryEntity> entities = new ArrayList<>();

    /**
     * 列表数量
     */
    private int itemCount;


    /**
     * view跳转
     *
     * @param context
     */
    public static void start(Activity context, String waybillId, long pushedTime) {
        // A null activity or an empty waybill id makes this return without starting anything.
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(waybillId)) {
            return;
        }
        Intent intent = new Intent(context, IDLogisticsQueryActivity.class);
        intent.putExtra("waybillNo", waybillId);
        intent.putExtra("pushedTime", pushedTime);
        context.startActivity(intent);
    }

    @Override
    public void onPostInit() {
        super.onPostInit();
        showLoadingView();
        presenter.query(waybillNo);
    }

    /**
     * Assigned through setPresent, presumably when the presenter created in init registers
     * itself; onPostInit relies on it being set.
     */
    private IDLogisticsQueryPresent presenter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.store_activity_id_logistics_query);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new IDLogisticsQueryPresent(this));
        waybillNo = getIntent().getStringExtra("waybillNo");
        // When the extra is missing, the placeholder time falls back to the moment init runs.
        pushedTime = getIntent().getLongExtra("pushedTime", System.currentTimeMillis());
        // The adapter wraps the same entities list object that showList mutates, so
        // notifyDataSetChanged is enough to refresh it. The adapter is created before the
        // empty-waybill check, and initViews relies on it.
        adapter = new HeaderAndFooterWrapper<IDLogisticsQueryEntity>(new LogisticsAdapter(this, R.layout.store_item_id_logistics_query, entities));
        if (TextUtils.isEmpty(waybillNo)) {
            finish();
            return;
        }
        placeholderEntity.acceptTime = FormatUtil.formatTime(pushedTime);
        placeholderEntity.remark = getResources().getString(R.string.store_logistics_details_remark_default);
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.xrv_content);
        // getHeaderView inflates against recyclerView, so recyclerView must be assigned first,
        // which the line above does.
        adapter.addHeaderView(getHeaderView());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only pull-to-refresh is used. Each refresh sends the same query again.
        recyclerView.setIsCanLoadmore(false);
        recyclerView.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // 刷新
                presenter.query(waybillNo);
            }

            @Override
            public void onLoad() {
            }
        });

        loadView = findViewById(R.id.view_base);
        // Retry runs onPostInit again, which means the loading state followed by a new query.
        loadView.getErrorTryView().setOnClickListener(v -> onPostInit());
    }

    @Override
    public void setPresent(BasePresent present) {
        this.presenter = (IDLogisticsQueryPresent) present;
    }

    @Override
    public void refreshData(Void response) {

    }

    @Override
    public void showLoadingView() {
        // The list is hidden only when there is no data yet. During a refresh the existing rows
        // stay on screen under the loading view.
        if (entities == null || entities.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        }
        loadView.setVisibility(View.VISIBLE);
        loadView.showWithState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        recyclerView.stopRefresh(true, false);
        recyclerView.setVisibility(View.VISIBLE);
        loadView.showWithState(LoadBaseView.SUCCESS);
        loadView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String errorMsg) {
        // With no rows, the full-screen error state with its retry button is shown. With rows
        // already loaded, the list stays and only the refresh stops. A toast shows the message in
        // both cases.
        if (entities == null || entities.size() == 0) {
            recyclerView.stopRefresh(false, false);
            recyclerView.setVisibility(View.GONE);
            loadView.setVisibility(View.VISIBLE);
            loadView.showWithState(LoadBaseView.ERROR);
        } else {
            loadView.showWithState(LoadBaseView.SUCCESS);
            loadView.setVisibility(View.GONE);
            recyclerView.stopRefresh(false, false);
        }
        ToastUtil.show(errorMsg);
    }

    @Override
    public void showEmptyView() {
        loadView.showWithState(LoadBaseView.SUCCESS);
        loadView.setVisibility(View.GONE);
        recyclerView.stopRefresh(true, false);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showList(List<IDLogisticsQueryEntity> entityList) {
        entities.clear();
        if (entityList != null) {
            // Collections.reverse reorders the caller's list in place. For example, received [A,
            // B, C] becomes entities [C, B, A, placeholder].
            Collections.reverse(entityList);
            entities.addAll(entityList);
        }
        entities.add(placeholderEntity);
        // itemCount includes the placeholder, so it is at least 1 after every call.
        // LogisticsAdapter compares positions with it.
        itemCount = entities == null ? 0 : entities.size();
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getHeaderView() {
        View view = LayoutInflater.from(IDLogisticsQueryActivity.this).inflate(R.layout.store_head_id_logistics_query, recyclerView, false);
        TextView nameView = view.findViewById(R.id.tv_waybill_number);
        // A null waybill number is shown as an empty string in the formatted label.
        nameView.setText(String.format(getResources().getString(R.string.store_waybill_num_colon), waybillNo == null ? "" : waybillNo));
        return view;
    }

    private class LogisticsAdapter extends CommonAdapter<IDLogisticsQueryEntity> {

        private int colorDark;
        private int colorGray;

        public LogisticsAdapter(Context context, int layoutId, List<IDLogisticsQueryEntity> datas) {
            super(context, layoutId, datas);
            colorDark = getResources().getColor(R.color.color_333333);
            colorGray = getResources().getColor(R.color.color_999999);
        }

        @Override
        protected void convert(ViewHolder holder, IDLogisticsQueryEntity entity, int position) {
            // The code treats position 1 as the first row and a position equal to itemCount as the
            // last. The first row hides its top line and gets the highlighted dot and dark text.
            // The last row, or a sole row, hides its bottom line and shows view_bottom. With
            // itemCount 3: position 1 is highlighted, position 2 shows both lines, and position 3
            // shows no bottom line but shows view_bottom.
            holder.setVisible(R.id.view_line_top, position != 1);
            holder.setVisible(R.id.view_line_bottom, itemCount == 1 || itemCount == position ? false : true);
            holder.setBackgroundRes(R.id.view_state, position == 1 ? R.drawable.store_common_oval8_ffc915 : R.drawable.store_common_oval8_e2e2e2);
            holder.setVisible(R.id.view_bottom, itemCount == position);
            holder.setTextColor(R.id.tv_time, position == 1 ? colorDark : colorGray);
            holder.setTextColor(R.id.tv_remark, position == 1 ? colorDark : colorGray);
            holder.setText(R.id.tv_time, entity.acceptTime);
            holder.setText(R.id.tv_remark, entity.getRemarkAndAddress());
        }
    }


}
