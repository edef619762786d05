/*
 * Shows the delivery tracking timeline for one waybill in a page that animates in and out. The
 * launch intent carries the waybill number, order number and push time, which init reads.
 * getDataByFirst and pull-to-refresh both ask the presenter for records. Results come back through
 * refreshData and the show*View state callbacks. refreshData rebuilds mEntities, the list the
 * adapter reads, and always ends it with a placeholder entry built from the push time. Closing
 * plays a reverse animation, and finish only goes through once mIsHideAnimation is set.
 */
package com.rm.store.user.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.user.contract.SelfLogisticsQueryContract;
import com.rm.store.user.model.entity.SelfLogisticsQueryEntity;
import com.rm.store.user.present.SelfLogisticsQueryPresent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * desc   : 物流查询页
 */
@PageTrack(pid = "self_logistics_query")
public class SelfLogisticsQueryActivity extends StoreBaseActivity implements SelfLogisticsQueryContract.View {
    private View mBackgroundView;
    private ConstraintLayout mContentCl;
    private XRecyclerView mContentXrv;
    private LoadBaseView mBaseView;

    private String mWaybillNo = "";
    /**
     * Push time from the intent; it becomes the time on the placeholder entry. It falls back to
     * the current time when the extra is missing.
     */
    private long mPushedTime;
    /**
     * Row count after the last refreshData; the adapter compares row positions against it to
     * decide which connector lines to show.
     */
    private int mDataSize;
    private String mOrderNo = "";

    /**
     * Gates finish(): while false, finish() plays the hide animation and returns instead of
     * closing the page.
     */
    private boolean mIsHideAnimation;

    private SelfLogisticsQueryPresent mPresent;
    private LogisticsAdapter mAdapter;

    /**
     * Placeholder row appended after the fetched records on every refresh, so the timeline always
     * has at least one row.
     */
    private SelfLogisticsQueryEntity mDefaultEntity = new SelfLogisticsQueryEntity();
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, never replaced, so
     * the adapter keeps seeing the same instance.
     */
    private List<SelfLogisticsQueryEntity> mEntities = new ArrayList<>();

    /**
     * 开启当前页面
     *
     * @param activity   Activity
     * @param waybillNo  waybillNo
     * @param orderNo    orderNo
     * @param pushedTime pushedTime
     */
    public static void startActivity(Activity activity, String waybillNo, String orderNo, long pushedTime) {
        // Returns silently on a null activity or an empty waybill; orderNo is not checked here,
        // but init closes the page when it is empty.
        if (activity == null) {
            return;
        }

        if (TextUtils.isEmpty(waybillNo)) {
            return;
        }

        Intent intent = new Intent(activity, SelfLogisticsQueryActivity.class);
        intent.putExtra("waybillNo", waybillNo);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("pushedTime", pushedTime);
        activity.startActivity(intent);
    }

    /**
     * First call starts the hide animation; its end listener sets mIsHideAnimation and calls
     * finish again, which then reaches super.finish.
     */
    @Override
    public void finish() {
        if (!mIsHideAnimation) {
            hideAnimation();
            return;
        }
        super.finish();
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();

        // Shows the loading state before the request so that a failure or success callback has a
        // state to replace.
        mPresent.getLogistics(mWaybillNo, mOrderNo);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new SelfLogisticsQueryPresent(this));
        mWaybillNo = getIntent().getStringExtra("waybillNo");
        mOrderNo = getIntent().getStringExtra("orderNo");
        // Defaults to the current time so the placeholder row always has a time to format.
        mPushedTime = getIntent().getLongExtra("pushedTime", System.currentTimeMillis());

        // The adapter is built before the empty-input check below, so it exists even on the path
        // that closes the page at once.
        mAdapter = new LogisticsAdapter(this, R.layout.store_item_self_logistics_query, mEntities);

        if (TextUtils.isEmpty(mWaybillNo) || TextUtils.isEmpty(mOrderNo)) {
            finish();
            return;
        }

        // Example: a push time of t formats to a short month-day-year time string, shown with the
        // default remark on the last row.
        mDefaultEntity.acceptTime = FormatUtil.formatMonthDayYearTimeAbbr(mPushedTime);
        mDefaultEntity.remark = getResources().getString(R.string.store_logistics_details_remark_default);
    }

    @Override
    public void initViews() {
        mBackgroundView = findViewById(R.id.view_background);
        mContentCl = findViewById(R.id.cl_content);
        TextView titleTv = findViewById(R.id.tv_title);
        titleTv.getPaint().setFakeBoldText(true);
        TextView tvLogisticsNo = findViewById(R.id.tv_logistics_no);

        String logisticsNo = getResources().getString(R.string.store_logistics_no);
        // Formats the waybill into the label template, using an empty string if the extra was
        // absent.
        tvLogisticsNo.setText(String.format(logisticsNo, mWaybillNo == null ? "" : mWaybillNo));

        //内容RecyclerView
        mContentXrv = findViewById(R.id.xrv_content);
        mContentXrv.getRecyclerView().setAdapter(mAdapter);
        mContentXrv.setLayoutManager(new LinearLayoutManager(this));
        // Only pull-to-refresh is enabled; onLoad is left empty because loading more is switched
        // off.
        mContentXrv.setIsCanLoadmore(false);
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresent.getLogistics(mWaybillNo, mOrderNo);
            }

            @Override
            public void onLoad() {
            }
        });

        // base view
        mBaseView = findViewById(R.id.view_base);
        // The retry button on the error view reruns the whole first load, including the loading
        // state.
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());

        showAnimation();
    }

    @Override
    public void onBackPressed() {
        hideAnimation();
        super.onBackPressed();
    }

    @Override
    public void refreshData(Void aVoid) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_self_logistics_query);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Casts to the concrete presenter type; any other BasePresenter would throw
        // ClassCastException here.
        mPresent = (SelfLogisticsQueryPresent) presenter;
    }

    @Override
    public void showEmptyView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        mContentXrv.stopRefresh(true, false);
        mContentXrv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorView(String msg) {
        // With no rows yet, the list is hidden and the error view with its retry button takes
        // over. With existing rows, the list stays visible and only the refresh spinner stops. The
        // toast is shown in both cases.
        if (mEntities == null || mEntities.size() == 0) {
            mContentXrv.stopRefresh(false, false);
            mContentXrv.setVisibility(View.GONE);
            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.ERROR);
        } else {
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
            mContentXrv.stopRefresh(false, false);
        }
        ToastUtil.show(msg);

    }

    @Override
    public void showLoadingView() {
        // The list is only hidden while empty, so a reload over existing data keeps the old rows
        // under the loading overlay.
        if (mEntities == null || mEntities.size() == 0) {
            mContentXrv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        mContentXrv.stopRefresh(true, false);
        mContentXrv.setVisibility(View.VISIBLE);

        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void refreshData(List<SelfLogisticsQueryEntity> entities) {
        // Clears first so a repeat refresh does not add to the rows already shown.
        mEntities.clear();

        if (entities != null) {
            // Reverses the caller's list in place before copying it. Example: [A, B, C] becomes
            // rows [C, B, A, placeholder], and mDataSize is 4.
            Collections.reverse(entities);
            mEntities.addAll(entities);
        }

        // Added even when entities is null, so the adapter always gets at least one row.
        mEntities.add(mDefaultEntity);

        mDataSize = mEntities == null ? 0 : mEntities.size();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 显示动画
     */
    private void showAnimation() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBackgroundView, View.ALPHA, 0f, 1f);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(300L);
        // The background fades from alpha 0 to 1 over 300 ms while the content plays its show
        // animation alongside it.
        Animation contentAnimation = AnimationUtils.loadAnimation(this, R.anim.rmbase_share_show);
        objectAnimator.start();
        mContentCl.startAnimation(contentAnimation);
    }

    /**
     * 隐藏动画
     */
    private void hideAnimation() {
        // If the views were never found, the page skips the animation and closes at once by
        // setting the flag before calling finish.
        if (mBackgroundView != null && mContentCl != null) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBackgroundView, View.ALPHA, 1f, 0f);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setDuration(300L);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The flag must be set before finish() runs, or the override would start
                    // another hide animation instead of closing.
                    mIsHideAnimation = true;
                    finish();
                }
            });
            Animation contentAnimation = AnimationUtils.loadAnimation(this, R.anim.rmbase_share_hide);
            objectAnimator.start();
            mContentCl.startAnimation(contentAnimation);
        } else {
            mIsHideAnimation = true;
            finish();
        }
    }

    /**
     * 适配器
     */
    private class LogisticsAdapter extends CommonAdapter<SelfLogisticsQueryEntity> {
        /**
         * Resolved once per adapter: black for the first row, grey for all the others.
         */
        private int colorPrimary = getResources().getColor(com.lanmenix.base.R.color.color_000000);
        private int colorSecondary = getResources().getColor(R.color.store_color_999999);

        public LogisticsAdapter(Context context, int layoutId, List<SelfLogisticsQueryEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, SelfLogisticsQueryEntity entity, int position) {
            // Row 0 has no top connector and gets the black state dot; every other row gets a top
            // line and a light grey dot.
            holder.setVisible(R.id.view_line_top, position != 0);
            holder.setVisible(R.id.view_line_bottom, mDataSize != 0 && mDataSize != position);
            holder.setBackgroundRes(R.id.view_state, position == 0 ? com.lanmenix.base.R.color.color_000000
                    : R.color.store_color_e2e2e2);

            holder.setVisible(R.id.view_bottom, mDataSize == position);

            // Only the first row uses the primary color for both its time and its remark.
            holder.setTextColor(R.id.tv_time, position == 0 ? colorPrimary : colorSecondary);
            holder.setTextColor(R.id.tv_remark, position == 0 ? colorPrimary : colorSecondary);

            holder.setText(R.id.tv_time, entity.acceptTime);
            holder.setText(R.id.tv_remark, entity.getRemarkAndAddress());

        }
    }
}
