/*
 * Shows the order-status message list in a pull-to-refresh list, with a status overlay for
 * loading, empty and error states. The presenter is registered as a lifecycle observer and fetches
 * pages; it reports back through loadList (append), refreshList (replace) and the show* state
 * callbacks. The fragment and its adapter share one entity list, so every change to it is followed
 * by an adapter notify call. A flag recording the first successful fetch decides whether onResume
 * reloads, and tapping an item marks it read, logs a click event and opens the item's redirect
 * target.
 */
package com.rm.store.message.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.image.ImageLoader2;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.message.contract.MessagesOrderStatusContract;
import com.rm.store.message.model.entity.MessageOrderStatusEntity;
import com.rm.store.message.model.entity.MessageOrderStatusStateEntity;
import com.rm.store.message.present.MessagesOrderStatusPresent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import pressfeedback.touch.PressFeedbackTouchListener;

@PageTrack(pid = "message_order_status")
public class MessagesOrderStatusFragment extends StoreBaseFragment implements MessagesOrderStatusContract.View {

    /**
     * Only assigned in setPresenter; every list request goes through it, so it must be set before
     * initViews' listeners or onResume fire.
     */
    private MessagesOrderStatusPresent mPresent;

    /**
     * The same list instance is handed to the adapter in init, so clearing or adding here changes
     * what the adapter shows and needs a matching notify call.
     */
    private List<MessageOrderStatusEntity> mEntities = new ArrayList<>();

    private XRecyclerView mContentXrv;
    private LoadBaseView mBaseView;
    private OrderStatusAdapter mAdapter;
    /**
     * Set to true by showEmptyView and showSuccessView and never reset here, so after one
     * completed fetch onResume stops reloading.
     */
    private boolean mIsGetDataSuccess;

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is built but not kept here; mPresent is filled only via setPresenter.
        getLifecycle().addObserver(new MessagesOrderStatusPresent(this));
        mAdapter = new OrderStatusAdapter(getActivity(),
                R.layout.store_item_message_order_status,
                mEntities);
    }

    @Override
    public void initViews(View view) {
        mContentXrv = view.findViewById(R.id.xrv_content);
        mContentXrv.getRecyclerView().setAdapter(mAdapter);
        mContentXrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onLoad() {
                // Load-more request: refresh=false makes the presenter's reply land in loadList
                // and the non-refresh branches of the show* methods.
                mPresent.getMessageList(false);
            }

            @Override
            public void onRefresh() {
                mPresent.getMessageList(true);
            }
        });

        mBaseView = view.findViewById(R.id.view_base);
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_order, "");
        mBaseView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);
        mBaseView.getNoDataView().setBackgroundColor(Color.TRANSPARENT);
        mBaseView.getErrorView().setBackgroundColor(Color.TRANSPARENT);
        // Retrying after an error restarts from the first page, as a pull-to-refresh does.
        mBaseView.getErrorTryView().setOnClickListener(v -> {
            showLoadingView();
            mPresent.getMessageList(true);
        });
    }

    @Override
    public void loadList(List<MessageOrderStatusEntity> entities) {
        int oldSize = mEntities.size();
        if (null != entities) {
            mEntities.addAll(entities);
        }
        mAdapter.notifyItemRangeInserted(oldSize, mEntities.size() - oldSize);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mBaseView is null until initViews has run, which keeps this from touching views that do
        // not exist yet.
        if (null != mBaseView && !mIsGetDataSuccess) {
            showLoadingView();
            mPresent.getMessageList(true);
        }
    }

    @Override
    public void refreshList(List<MessageOrderStatusEntity> entities) {
        mEntities.clear();
        if (null != entities) {
            mEntities.addAll(entities);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshOrderStatusStateView(MessageOrderStatusStateEntity stateEntity) {
        if (getActivity() == null) {
            return;
        }
        // The read-state summary is passed on only when hosted by MessagesListActivity; other
        // hosts ignore it.
        if (getActivity() instanceof MessagesListActivity) {
            ((MessagesListActivity) getActivity()).refreshOrderStatusStateView(stateEntity);
        }
    }

    @Override
    public void refreshViewWithClearAll() {
        if (null == mEntities || mEntities.size() == 0) {
            return;
        }
        Iterator<MessageOrderStatusEntity> iterator = mEntities.iterator();
        while (iterator.hasNext()) {
            iterator.next().isRead = true;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int setContentView() {
        return R.layout.store_fragment_message_order_status;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (MessagesOrderStatusPresent) presenter;
    }

    @Override
    public void showEmptyView() {
        mIsGetDataSuccess = true;
        if (mEntities.isEmpty()) {
            mBaseView.setState(LoadBaseView.NO_DATA);
            mBaseView.setVisibility(View.VISIBLE);
            mContentXrv.stopRefresh(true, false);
            mContentXrv.setVisibility(View.GONE);
        } else {
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
            mContentXrv.stopRefresh(true, false);
            mContentXrv.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void showErrorView(boolean refresh, String msg) {
        // A failed refresh keeps the old items on screen when there are any and only shows the
        // error overlay on an empty list; a failed load-more only ends the footer's loading state.
        if (refresh) {
            if (null != mEntities && 0 != mEntities.size()) {
                // show content view
                mBaseView.setState(LoadBaseView.SUCCESS);
                mBaseView.setVisibility(View.GONE);
                mContentXrv.stopRefresh(false, true);
            } else {
                // show error view
                mContentXrv.stopRefresh(false, false);
                mContentXrv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(LoadBaseView.ERROR);
            }
        } else {
            mContentXrv.stopLoadMore(false, true);
        }
    }

    @Override
    public void showLoadingView() {
        // Over existing items the list stays visible beneath the loading overlay; it is hidden
        // only when there is nothing to show.
        if (null == mEntities || 0 == mEntities.size()) {
            mContentXrv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView(boolean refresh, boolean hasMore) {
        mIsGetDataSuccess = true;
        if (refresh) {
            mContentXrv.stopRefresh(true, hasMore);
            mContentXrv.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentXrv.stopLoadMore(true, hasMore);
        }
    }

    private class OrderStatusAdapter extends CommonAdapter<MessageOrderStatusEntity> {

        public OrderStatusAdapter(Context context, int layoutId, List<MessageOrderStatusEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, MessageOrderStatusEntity entity, int position) {
            holder.setText(R.id.tv_time, FormatUtil.formatMonthDayYearTimeAbbr(entity.getOrderPushTime()));
            holder.setText(R.id.tv_title, entity.getOrderName());
            holder.setVisible(R.id.iv_dot, !entity.isRead);
            holder.setText(R.id.tv_description, entity.getPushMessage());
            ImageView ivMessageIcon = holder.getView(R.id.iv_message_icon);
            ImageLoader2.getInstance().loadUrl(ivMessageIcon.getContext(),
                    entity.getOrderImage(),
                    ivMessageIcon);
            View rlContent = holder.getView(R.id.rl_content);
            rlContent.setOnClickListener(view -> handleItemClick(entity, holder, view));
            // touch listener
            rlContent.setOnTouchListener(new PressFeedbackTouchListener(rlContent));
        }

        private void handleItemClick(MessageOrderStatusEntity entity, ViewHolder holder, View v) {
            // The read request goes to the presenter only on the first tap; later taps skip it
            // because isRead is already true.
            if (!entity.isRead) {
                mPresent.readMessage(entity.messageNo);
            }
            entity.isRead = true;
            // The dot is hidden straight on this holder instead of through an adapter notify, so
            // the row is not rebound.
            holder.setVisible(R.id.iv_dot, false);
            // Click statistics carry a log tag built from redirectType and resource, the login
            // state, the fixed type "orderStatus" and the message number as id.
            HashMap<String, String> extendsion = StatisticsParamsBuilder.getInstance().buildClickEvent(RmStoreActivityStartHelper.get().getLogTag(entity.redirectType, entity.resource), StoreUserSession.getInstance().isLoggedIn())
                    .put("type", "orderStatus")
                    .put("id", entity.messageNo)
                    .build();
            RmStoreStatisticsHelper.getInstance().onEvent("msgItemClickV2", "messages_list", extendsion);
            // Navigation runs after the event is logged, with "message" as the source passed to
            // the start helper.
            RmStoreActivityStartHelper.get()
                    .start(MessagesOrderStatusFragment.this.getActivity(), entity.redirectType, entity.resource, entity.getExtra(), "message");
        }
    }
}
