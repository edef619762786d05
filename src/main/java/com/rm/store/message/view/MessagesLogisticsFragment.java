/*
 * Shows the logistics push-message list in pages. The presenter given through setPresenter
 * replaces rows with refreshList and appends them with loadList, and reports via showSuccessView,
 * showEmptyView or showErrorView, which switch between the XRecyclerView and the LoadBaseView
 * overlay. init must run before initViews because it registers the presenter as a lifecycle
 * observer and builds the wrapped adapter that initViews attaches. Each onResume before a success
 * or empty callback sets mLoaded starts a first-page load. Tapping a row marks it read, hides its
 * dot, opens the target given by its redirect type and posts clear-all once no row is unread.
 */
package com.rm.store.message.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.message.contract.MessagesLogisticsContract;
import com.rm.store.message.model.entity.LogisticsEntity;
import com.rm.store.message.present.MessagesLogisticsPresent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import app.tracking.annotation.PageTrack;

/*
* 包名: com.rm.store.message.view
* 描述: 消息推送-物流
*/
@PageTrack(pid = "messages_logistics")
public class MessagesLogisticsFragment extends StoreBaseFragment implements MessagesLogisticsContract.MessagesLogisticsView {

    /**
     * Pull-to-refresh list whose onRefresh asks for a replacing page and onLoad for an appended
     * one; null until initViews runs.
     */
    private XRecyclerView mXRecyclerView;

    /**
     * Overlay for the loading, no-data and error states; onResume tests it for null to know
     * whether initViews has run.
     */
    private LoadBaseView mLoadBaseView;

    /**
     * Used by the refresh, load-more, retry and resume handlers, and by the adapter's click
     * handler to mark items read.
     */
    private MessagesLogisticsPresent mMessagesLogisticsPresent;

    /**
     * This wrapper is what the list holds, so every change to mLogisticsItems is followed by
     * notifyDataSetChanged on it.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    /**
     * Set only by showSuccessView and showEmptyView; after an error it stays false and the next
     * onResume reloads the first page.
     */
    private boolean mLoaded;         // 是否加载

    /**
     * Also scanned by publishClearAllIfAllRead to decide whether any row is still unread.
     */
    private List<LogisticsEntity> mLogisticsItems = new ArrayList<>();

    /**
     * Every bus subscription made while binding rows; disposeSubscriptions unsubscribes all of
     * them and empties the list.
     */
    private ArrayList<Disposable> mSubscriptions = new ArrayList<>();

    @Override
    public void setPresenter(BasePresenter present) {
        // The cast throws ClassCastException if any other BasePresenter is passed.
        mMessagesLogisticsPresent = (MessagesLogisticsPresent) present;
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean isHasMore) {
        // 设置已经加载
        mLoaded = true;
        // A refresh ends the pull-down indicator, shows the list and hides the overlay; a
        // load-more only ends the footer.
        if (isRefresh) {
            // 加载下拉刷新数据
            // 列表加载的处理
            mXRecyclerView.stopRefresh(true, isHasMore);
            mXRecyclerView.setVisibility(View.VISIBLE);
            mLoadBaseView.showWithState(LoadBaseView.SUCCESS);
            mLoadBaseView.setVisibility(View.GONE);
        } else {
            // 加载下拉更多数据
            // 列表加载的处理
            mXRecyclerView.stopLoadMore(true, isHasMore);
        }

    }

    @Override
    public void showErrorView(boolean isRefresh, String message) {
        // A failed refresh with no rows shows the error screen with its retry view; with rows
        // already present, those rows stay and only the indicator stops.
        if (isRefresh) {
            // 加载下拉刷新数据
            // 加载列表数据
            // 处理加载UI
            if (mLogisticsItems == null || mLogisticsItems.size() == 0) {
                // 如果之前没有数据的话，显示加载失败，点击重新加载
                mXRecyclerView.stopRefresh(false, false);
                mXRecyclerView.setVisibility(View.GONE);
                mLoadBaseView.setVisibility(View.VISIBLE);
                mLoadBaseView.showWithState(LoadBaseView.ERROR);

                // The list is hidden here, so the row subscriptions are dropped with it.
                disposeSubscriptions();
            } else {
                // 如果之前存在数据，则正常加载
                mLoadBaseView.showWithState(LoadBaseView.SUCCESS);
                mLoadBaseView.setVisibility(View.GONE);
                mXRecyclerView.stopRefresh(false, true);
            }
        } else {
            // 加载下拉更多数据
            // 列表加载的处理
            mXRecyclerView.stopLoadMore(false, true);
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // 添加p层
        getLifecycle().addObserver(new MessagesLogisticsPresent(this));
        // The adapter shares mLogisticsItems; refreshList and loadList change that list in
        // place.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(new LogisticsAdapter(getActivity(),
                R.layout.store_item_logistics, mLogisticsItems));
    }

    @Override
    public int setContentView() {
        return R.layout.store_activity_logistics;
    }

    @Override
    public void showEmptyView() {
        // 设置在已经加载
        mLoaded = true;
        // Branches on the rows held: after refreshList with an empty list this shows the no-data
        // screen, while rows kept from before stay visible.
        if (mLogisticsItems.isEmpty()) {
            // 显示空页面，点击刷新
            mLoadBaseView.showWithState(LoadBaseView.NO_DATA);
            mLoadBaseView.setVisibility(View.VISIBLE);
            mXRecyclerView.stopRefresh(true, false);
            mXRecyclerView.setVisibility(View.GONE);

            disposeSubscriptions();
        } else {
            // 显示content
            mLoadBaseView.showWithState(LoadBaseView.SUCCESS);
            mLoadBaseView.setVisibility(View.GONE);
            mXRecyclerView.stopRefresh(true, false);
            mXRecyclerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 取消订阅
     */
    public void disposeSubscriptions() {
        if (mSubscriptions == null) return;
        // Hands every stored subscription to RxBus to unsubscribe, then clears the list so later
        // binds start from empty.
        RxBus.getInstance().unsubscribe(mSubscriptions);
        mSubscriptions.clear();
    }

    @Override
    public void showLoadingView() {
        // The list is hidden only when it has no rows; existing rows stay visible beneath the
        // loading overlay.
        if (mLogisticsItems == null || mLogisticsItems.size() == 0) {
            mXRecyclerView.setVisibility(View.GONE);
        }
        mLoadBaseView.setVisibility(View.VISIBLE);
        mLoadBaseView.showWithState(LoadBaseView.LOADING);
    }

    @Override
    public void refreshList(List<LogisticsEntity> data) {
        // Clearing first makes a refresh replace every row; null data leaves the list empty.
        mLogisticsItems.clear();
        if (data != null) {
            mLogisticsItems.addAll(data);
        }
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void initViews(View view) {
        mXRecyclerView = view.findViewById(R.id.xrv_content);
        // init must run first, since it creates the wrapper set here.
        mXRecyclerView.setAdapter(mHeaderAndFooterWrapper);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 设置下拉刷新及上拉加载逻辑回调
        mXRecyclerView.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            // 加载刷新数据
            @Override
            public void onRefresh() {
                mMessagesLogisticsPresent.loadMessages(true);
            }

            // 加载更多数据
            @Override
            public void onLoad() {
                mMessagesLogisticsPresent.loadMessages(false);
            }
        });

        mLoadBaseView = view.findViewById(R.id.view_base);
        // 设置没有数据时显示的资源
        mLoadBaseView.setNoDataView(R.drawable.store_ic_empty_order, "");

        mLoadBaseView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);
        mLoadBaseView.getNoDataView().setBackgroundColor(Color.TRANSPARENT);
        mLoadBaseView.getErrorView().setBackgroundColor(Color.TRANSPARENT);
        // Retry mirrors the first load in onResume: show loading, then request a replacing page.
        mLoadBaseView.getErrorTryView().setOnClickListener(v -> {
            showLoadingView();
            mMessagesLogisticsPresent.loadMessages(true);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeSubscriptions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips resumes before initViews has set mLoadBaseView; once mLoaded is true, returning to
        // the page does not reload.
        if (mLoadBaseView != null && !mLoaded) {
            showLoadingView();
            mMessagesLogisticsPresent.loadMessages(true);
        }

    }

    @Override
    public void loadList(List<LogisticsEntity> data) {
        if (data != null) {
            // Appends a load-more page after the rows already held; null adds nothing but still
            // redraws.
            mLogisticsItems.addAll(data);
        }
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * Row adapter over the fragment's shared item list; each bind sets the row's text, image,
     * unread dot, click handler and one bus listener.
     */
    private class LogisticsAdapter extends CommonAdapter<LogisticsEntity> {

        /**
         * Maps each holder to the subscription from its latest bind, so a recycled holder can drop
         * its old listener.
         */
        private final Map<ViewHolder, Disposable> mHolderSubscriptions = new HashMap<>();

        public LogisticsAdapter(Context context, int layoutId, List<LogisticsEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, LogisticsEntity item, int position) {
            // Set again on every bind so a recycled holder's click acts on the item now bound to
            // it.
            holder.itemView.setOnClickListener(v -> {
                onItemClick(item, holder, v);
            });
            holder.setText(R.id.tv_time, FormatUtil.formatTime(item.getOrderPushTime()));
            holder.setText(R.id.tv_title, item.getOrderName());
            // The dot follows the entity's isRead flag at bind time.
            holder.setVisible(R.id.iv_dot, !item.isRead);
            holder.setText(R.id.tv_description, item.getPushMessage());

            ImageView ivIcon = holder.getView(R.id.iv_message_icon);
            ImageLoader2.getInstance().loadUrlSized(ivIcon.getContext(),
                    item.getOrderImage(), ivIcon, R.drawable.store_common_default_img_40x40, R.drawable.store_common_default_img_40x40);

            // One subscription per holder; a rebind replaces the previous one.
            Disposable previous = mHolderSubscriptions.remove(holder);
            if (previous != null) {
                // Taken out of the fragment list and disposed, so only the listener made below
                // stays tied to this holder.
                mSubscriptions.remove(previous);
                previous.dispose();
            }
            Disposable subscription = RxBus.getInstance()
                    .subscribeKeyType("store_push_msg_clear_all", String.class, s -> {
                        // Hides only this holder's dot and leaves isRead unchanged, so a later
                        // bind of an unread item shows the dot again.
                        if (TextUtils.isEmpty(s)) {
                            holder.setVisible(R.id.iv_dot, false);
                        }
                    }, throwable -> {
                    });
            mHolderSubscriptions.put(holder, subscription);
            mSubscriptions.add(subscription);
        }

        private void onItemClick(LogisticsEntity item, ViewHolder holder, View v) {
            // markRead is sent only for an unread item; the flag is set right after, so a second
            // tap sends nothing.
            if (!item.isRead) {
                mMessagesLogisticsPresent.markRead(item.messageNo);
            }
            item.isRead = true;
            // The dot is hidden on the holder directly, with no adapter notify.
            holder.setVisible(R.id.iv_dot, false);

            // redirectType is already a string here and goes to the helper unparsed.
            openMessage(item.redirectType, item.resource, item.getExtra());

            // 发布消息
            publishClearAllIfAllRead();
        }
    }

    /**
     * 发布清除消息事件如果已经全部已读
     */
    private void publishClearAllIfAllRead() {
        // Stops at the first unread item; an empty list counts as all read and posts too.
        boolean haveUnred = false;
        for (LogisticsEntity item : mLogisticsItems) {
            if (!item.isRead) {
                haveUnred = true;
                break;
            }
        }
        if (!haveUnred) {
            // The posted value is this page's PageTrack pid string; the row listeners act only on
            // a null or empty value.
            RxBus.getInstance().postKeyValue("store_push_msg_clear_all",
                    "messages_logistics");
        }
    }

    /**
     * 跳转到消息
     *
     * @param redirectTypeKey 跳转类型
     * @param param           根据跳转类型对应的参数
     */
    private void openMessage(String redirectTypeKey, String param, String extra) {
        // Forwards type, param and extra unchanged, together with the fixed "message" argument.
        RmStoreActivityStartHelper.get().start(getActivity(), redirectTypeKey, param, extra,
                "message");
    }

}
