/*
 * Shows the interactive push-message list. The presenter given through setPresenter replaces rows
 * with refreshList and appends them with loadList, and reports each outcome via showSuccessView,
 * showEmptyView or showErrorView, which switch between the XRecyclerView and the LoadBaseView
 * overlay. init must run before initViews, since it registers the presenter as a lifecycle
 * observer and builds the wrapped adapter that initViews attaches. Until a success or empty
 * callback sets mLoaded, each onResume starts a new first-page load. Tapping a row marks it read,
 * opens its target and posts clear-all once no unread item remains.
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
import com.rm.store.message.contract.MessagesInteractiveContract;
import com.rm.store.message.model.entity.MessageInteractiveEntity;
import com.rm.store.message.present.MessageInteractivePresent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import app.tracking.annotation.PageTrack;

/*
* 包名: com.rm.store.message.view
* 描述: 消息推送-互动
*/
@PageTrack(pid = "message_interactive")
public class MessageInteractiveFragment extends StoreBaseFragment implements MessagesInteractiveContract.MessagesInteractiveView {

    /**
     * Pull-to-refresh list whose onRefresh asks for a replacing page and onLoad for an appended
     * one; null until initViews runs.
     */
    private XRecyclerView mXRecyclerView;

    /**
     * Overlay for the loading, no-data and error states; onResume tests it for null to know
     * whether initViews has run yet.
     */
    private LoadBaseView mLoadBaseView;

    /**
     * Used by the refresh, load-more, retry and resume handlers, and by the adapter's click
     * handler to mark items read.
     */
    private MessageInteractivePresent mMessageInteractivePresent;

    /**
     * This wrapper is what the list actually holds, so every change to the item list is followed
     * by notifyDataSetChanged on it.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    /**
     * Set only by showSuccessView and showEmptyView; an error leaves it false, so the next
     * onResume shows loading and requests the first page again.
     */
    private boolean mLoaded;         // 是否加载

    /**
     * Also scanned by publishClearAllIfAllRead to decide whether any row is still unread.
     */
    private List<MessageInteractiveEntity> mMessagesInteractiveItems = new ArrayList<>();

    /**
     * Every bus subscription made while binding rows; disposeSubscriptions unsubscribes all of
     * them through RxBus and empties the list.
     */
    private ArrayList<Disposable> mSubscriptions = new ArrayList<>();

    @Override
    public void setPresenter(BasePresenter present) {
        // The cast throws ClassCastException if any other BasePresenter is passed.
        mMessageInteractivePresent = (MessageInteractivePresent) present;
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean isHasMore) {
        // 设置已经加载
        mLoaded = true;
        // A refresh ends the pull-down indicator, shows the list and hides the overlay; a
        // load-more only ends the footer, since the list is already showing.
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
        // A failed refresh with no rows shows the error screen, whose retry view reloads; with
        // rows already present, those rows stay and only the indicator stops.
        if (isRefresh) {
            // 加载下拉刷新数据
            // 加载列表数据
            // 处理加载UI
            if (mMessagesInteractiveItems == null || mMessagesInteractiveItems.size() == 0) {
                // 如果之前没有数据的话，显示加载失败，点击重新加载
                mXRecyclerView.stopRefresh(false, false);
                mXRecyclerView.setVisibility(View.GONE);
                mLoadBaseView.setVisibility(View.VISIBLE);
                mLoadBaseView.showWithState(LoadBaseView.ERROR);

                // The list is hidden here, so the row subscriptions are dropped along with it.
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
        getLifecycle().addObserver(new MessageInteractivePresent(this));
        // The adapter shares the mMessagesInteractiveItems list itself, so refreshList and
        // loadList change that list in place and never reassign it; assigning a new list would
        // leave the adapter showing old rows.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(new InteractiveAdapter(getActivity(),
                R.layout.store_item_interactive, mMessagesInteractiveItems));
    }

    @Override
    public int setContentView() {
        return R.layout.store_activity_message_interactive;
    }

    @Override
    public void showEmptyView() {
        // 设置在已经加载
        mLoaded = true;
        // Branches on the rows held, not on the callback alone: after refreshList with an empty
        // list this shows the no-data screen, while rows kept from before stay on screen.
        if (mMessagesInteractiveItems.isEmpty()) {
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
        // The list is hidden only when it has no rows; a reload over existing rows leaves them
        // visible beneath the loading overlay.
        if (mMessagesInteractiveItems == null || mMessagesInteractiveItems.size() == 0) {
            mXRecyclerView.setVisibility(View.GONE);
        }
        mLoadBaseView.setVisibility(View.VISIBLE);
        mLoadBaseView.showWithState(LoadBaseView.LOADING);
    }

    @Override
    public void refreshList(List<MessageInteractiveEntity> data) {
        // Clearing first makes a refresh replace every row; null data leaves the list empty.
        mMessagesInteractiveItems.clear();
        if (data != null) {
            mMessagesInteractiveItems.addAll(data);
        }
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void initViews(View view) {
        mXRecyclerView = view.findViewById(R.id.xrv_content);
        // The wrapper is made in init, so init has to run before initViews or the adapter
        // set here is null.
        mXRecyclerView.setAdapter(mHeaderAndFooterWrapper);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 设置下拉刷新及上拉加载逻辑回调
        mXRecyclerView.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            // 加载刷新数据
            @Override
            public void onRefresh() {
                mMessageInteractivePresent.loadMessages(true);
            }

            // 加载更多数据
            @Override
            public void onLoad() {
                mMessageInteractivePresent.loadMessages(false);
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
            mMessageInteractivePresent.loadMessages(true);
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
        // mLoadBaseView is null until initViews has run, so resumes before the views exist are
        // skipped; once mLoaded is true, returning to the page does not reload.
        if (mLoadBaseView != null && !mLoaded) {
            showLoadingView();
            mMessageInteractivePresent.loadMessages(true);
        }

    }

    @Override
    public void loadList(List<MessageInteractiveEntity> data) {
        // Appends a load-more page after the rows already held; null adds nothing but still
        // redraws.
        if (data != null) {
            mMessagesInteractiveItems.addAll(data);
        }
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * 发布清除消息事件如果已经全部已读
     */
    private void publishClearAllIfAllRead() {
        // Stops at the first unread item; an empty list counts as all read and posts too.
        boolean haveUnred = false;
        for (MessageInteractiveEntity item : mMessagesInteractiveItems) {
            if (!item.isRead) {
                haveUnred = true;
                break;
            }
        }
        if (!haveUnred) {
            // The posted value is this page's PageTrack pid string; the row listeners bound in
            // convert change a dot only when the value is null or empty.
            RxBus.getInstance().postKeyValue("store_push_msg_clear_all",
                    "message_interactive");
        }
    }

    /**
     * 跳转到消息
     *
     * @param redirectTypeKey 跳转类型
     * @param param           根据跳转类型对应的参数
     */
    private void openMessage(int redirectTypeKey, String param, String extra) {
        // Redirect type 2 with param "0" additionally posts a store_push_data_refresh event
        // carrying true before the page opens; every other pair only opens the page.
        if (redirectTypeKey == 2
                && TextUtils.equals("0", param)) {
            RxBus.getInstance().postKeyValue("store_push_data_refresh", true);
        }
        // The helper takes the type as a string, so the parsed int is turned back with
        // String.valueOf.
        RmStoreActivityStartHelper.get().start(getActivity(), String.valueOf(redirectTypeKey), param, extra,
                "message");
    }

    /**
     * Row adapter over the fragment's shared item list; each bind sets the row's text, image,
     * unread dot, click handler and one bus listener.
     */
    private class InteractiveAdapter extends CommonAdapter<MessageInteractiveEntity> {

        /**
         * Maps each holder to the subscription from its latest bind, so a recycled holder can drop
         * its old listener.
         */
        private final Map<ViewHolder, Disposable> mHolderSubscriptions = new HashMap<>();

        public InteractiveAdapter(Context context, int layoutId, List<MessageInteractiveEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, MessageInteractiveEntity item, int position) {
            // Set again on every bind so a recycled holder's click acts on the item now bound to
            // it.
            holder.itemView.setOnClickListener(v -> {
                onItemClick(item, holder, v);
            });
            holder.setText(R.id.tv_time, FormatUtil.formatTime(item.pushTime));
            holder.setText(R.id.tv_title, item.eventTitle);
            // The dot follows the entity's isRead flag at bind time.
            holder.setVisible(R.id.iv_dot, !item.isRead);
            holder.setText(R.id.tv_description, item.eventMessage);

            ImageView ivIcon = holder.getView(R.id.iv_message_icon);
            ImageLoader2.getInstance().loadUrlSized(ivIcon.getContext(),
                    item.eventImage, ivIcon, R.drawable.store_common_default_img_40x40, R.drawable.store_common_default_img_40x40);

            // Each holder keeps one bus subscription; the one from its previous bind is disposed
            // and replaced, so mSubscriptions holds at most one entry per holder.
            Disposable previous = mHolderSubscriptions.remove(holder);
            if (previous != null) {
                // Disposing first keeps the old listener from hiding the dot of whatever row this
                // holder now shows.
                previous.dispose();
                mSubscriptions.remove(previous);
            }
            Disposable subscription = RxBus.getInstance()
                    .subscribeKeyType("store_push_msg_clear_all", String.class, s -> {
                        // Hides only this holder's dot and leaves the entity's isRead unchanged,
                        // so a later bind of an unread item shows the dot again.
                        if (TextUtils.isEmpty(s)) {
                            holder.setVisible(R.id.iv_dot, false);
                        }
                    }, throwable -> {
                    });
            mSubscriptions.add(subscription);
            mHolderSubscriptions.put(holder, subscription);
        }

        private void onItemClick(MessageInteractiveEntity item, ViewHolder holder, View v) {
            // markRead is sent only for an unread item; the flag is set right after, so a second
            // tap on the same row sends nothing.
            if (!item.isRead) {
                mMessageInteractivePresent.markRead(item.messageNo);
            }
            item.isRead = true;
            // The dot is hidden on the holder directly, with no adapter notify.
            holder.setVisible(R.id.iv_dot, false);

            // redirectType is a String on this entity and is parsed to int here; a null or
            // non-numeric value opens nothing, and the clear-all check still runs.
            try {
                openMessage(Integer.parseInt(item.redirectType), item.resource, item.getExtra());
            } catch (NumberFormatException e) {
                // no page to open
            }

            // Runs whether or not a page opened, so tapping the last unread row posts clear-all.
            publishClearAllIfAllRead();
        }
    }

}
