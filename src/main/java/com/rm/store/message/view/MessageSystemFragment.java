/*
 * Shows the system push-message list as one page: refresh, retry and resume each call loadMessages
 * without paging, load-more is switched off, and refreshData replaces the shared item list that
 * SystemAdapter reads. The presenter reports through showSuccessView, showEmptyView or
 * showErrorView, which switch between the XRecyclerView and the LoadBaseView overlay; success and
 * empty set mLoaded so onResume stops reloading. Row subscriptions to the clear-all bus key are
 * tracked in a fragment-level holder map that disposeSubscriptions empties together with the list.
 * Tapping a row marks it read, opens its target, redraws all rows and posts clear-all once nothing
 * is unread.
 */
package com.rm.store.message.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.message.contract.MessageSystemContract;
import com.rm.store.message.model.entity.MessageListEntity;
import com.rm.store.message.present.MessageSystemPresent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import app.tracking.annotation.PageTrack;

/**
 * 包名: com.rm.store.message.view
 * 描述: 消息推送-系统
 */
@PageTrack(pid = "message_system")
public class MessageSystemFragment extends StoreBaseFragment implements
        MessageSystemContract.MessageSystemView {

    /**
     * Pull-to-refresh list; null until initViews runs.
     */
    private XRecyclerView mXRecyclerView;

    private LoadBaseView mLoadBaseView;

    private MessageSystemPresent mMessageSystemPresent;

    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    /**
     * Set only by showSuccessView and showEmptyView; showErrorView reads it to choose between
     * keeping the current screen and showing the error screen.
     */
    private boolean mLoaded;         // 是否加载

    /**
     * Shared with SystemAdapter and scanned by publishClearAllIfAllRead; refreshData changes it in
     * place.
     */
    private List<MessageListEntity> mMessagesSystemItems = new ArrayList<>();

    /**
     * Every bus subscription made while binding rows; disposeSubscriptions unsubscribes and
     * empties it.
     */
    private ArrayList<Disposable> mSubscriptions = new ArrayList<>();

    /**
     * Held by the fragment rather than the adapter so disposeSubscriptions can clear it together
     * with mSubscriptions.
     */
    private final Map<ViewHolder, Disposable> mHolderSubscriptions = new HashMap<>();

    @Override
    public void setPresenter(BasePresenter present) {
        // The cast throws ClassCastException if any other BasePresenter is passed.
        mMessageSystemPresent = (MessageSystemPresent) present;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // 添加p层
        getLifecycle().addObserver(new MessageSystemPresent(this));
        // initViews attaches this wrapper, so init must run first.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(new SystemAdapter(getActivity(),
                R.layout.store_item_messages_system, mMessagesSystemItems));
    }

    @Override
    public int setContentView() {
        return R.layout.store_activity_messages_system;
    }

    /**
     * showSuccessView always ends the refresh with no more data, matching the load-more switch turned
     * off in initViews.
     */
    @Override
    public void showSuccessView() {
        // 设置在已经加载
        mLoaded = true;
        // 显示content
        mLoadBaseView.showWithState(LoadBaseView.SUCCESS);
        mLoadBaseView.setVisibility(View.GONE);
        mXRecyclerView.stopRefresh(true, false);
        mXRecyclerView.setVisibility(View.VISIBLE);

    }

    @Override
    public void showLoadingView() {
        // Hides the list only when it holds no rows, so a reload over existing rows keeps them
        // visible under the overlay.
        if (mMessagesSystemItems == null || mMessagesSystemItems.size() == 0) {
            mXRecyclerView.setVisibility(View.GONE);
        }
        mLoadBaseView.setVisibility(View.VISIBLE);
        mLoadBaseView.showWithState(LoadBaseView.LOADING);
    }

    public void onAcknowledged(Void v) {
    }

    @Override
    public void showErrorView(String msg) {

        // If a success or empty screen was shown before, only the refresh indicator stops and that
        // screen stays; otherwise the error screen replaces the list and its retry view reloads.
        // The toast shows in both cases.
        if (mLoaded) {
            mXRecyclerView.stopRefresh(false, false);
        } else {
            // 加载下拉刷新数据
            // 加载列表数据
            // 处理加载UI
            // 如果之前没有数据的话，显示加载失败，点击重新加载
            mXRecyclerView.stopRefresh(false, false);
            mXRecyclerView.setVisibility(View.GONE);
            mLoadBaseView.setVisibility(View.VISIBLE);
            mLoadBaseView.showWithState(LoadBaseView.ERROR);
        }
        // Runs in both branches; rows left on screen listen on the bus again only once convert
        // binds them anew.
        disposeSubscriptions();
        // 友好提示
        ToastUtil.show(msg);
    }

    /**
     * 取消订阅
     */
    public void disposeSubscriptions() {
        if (mSubscriptions == null) return;
        RxBus.getInstance().unsubscribe(mSubscriptions);
        mSubscriptions.clear();
        // Emptying the map too means convert finds no entry for holders whose subscriptions were
        // just disposed and simply subscribes again.
        mHolderSubscriptions.clear();
    }

    @Override
    public void showEmptyView() {
        // 设置在已经加载
        mLoaded = true;
        // 显示空页面
        mLoadBaseView.setVisibility(View.VISIBLE);
        mLoadBaseView.showWithState(LoadBaseView.NO_DATA);
        mXRecyclerView.stopRefresh(true, false);
        mXRecyclerView.setVisibility(View.GONE);

        disposeSubscriptions();
    }

    @Override
    public void refreshData(List<MessageListEntity> messagesSystemEntities) {
        mMessagesSystemItems.clear();
        // Clearing first makes the page replace every row; null or empty input leaves the list
        // empty.
        if (messagesSystemEntities != null && messagesSystemEntities.size() > 0) {
            mMessagesSystemItems.addAll(messagesSystemEntities);
        }
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void initViews(View view) {
        mXRecyclerView = view.findViewById(R.id.xrv_content);
        // Only one page exists, so load-more is off and onLoad below does nothing.
        mXRecyclerView.setIsCanLoadmore(false);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXRecyclerView.setAdapter(mHeaderAndFooterWrapper);
        // 设置下拉刷新及上拉加载逻辑回调
        mXRecyclerView.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            // 加载刷新数据
            @Override
            public void onRefresh() {
                mMessageSystemPresent.loadMessages();
            }

            // 加载更多数据
            @Override
            public void onLoad() {
            }
        });

        mLoadBaseView = view.findViewById(R.id.view_base);
        // 设置没有数据时显示的资源
        mLoadBaseView.setNoDataView(R.drawable.store_ic_empty_comment, "");

        mLoadBaseView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);
        mLoadBaseView.getNoDataView().setBackgroundColor(Color.TRANSPARENT);
        mLoadBaseView.getErrorView().setBackgroundColor(Color.TRANSPARENT);
        // Retry shows loading and calls the same single-page load as refresh.
        mLoadBaseView.getErrorTryView().setOnClickListener(view1 -> {
            showLoadingView();
            mMessageSystemPresent.loadMessages();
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
        // Loads only after initViews has set mLoadBaseView and before any success or empty
        // callback.
        if (mLoadBaseView != null && !mLoaded) {
            showLoadingView();
            mMessageSystemPresent.loadMessages();
        }
    }

    private class SystemAdapter extends CommonAdapter<MessageListEntity> {

        public SystemAdapter(Context context, int layoutId, List<MessageListEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, MessageListEntity item, int position) {
            ImageLoader2.getInstance().loadUrlSized(getActivity(),
                    item.imageUrl, holder.getView(R.id.iv_icon),
                    R.drawable.store_common_default_img_40x40,
                    R.drawable.store_common_default_img_40x40);

            // Dot shows for unread entities; after a clear-all event every entity is read, so
            // later binds draw no dot.
            holder.setVisible(R.id.iv_dot, !item.isRead);
            holder.setText(R.id.tv_title, item.title);
            holder.setText(R.id.tv_description, item.desc);
            holder.setText(R.id.tv_date, FormatUtil.formatTime(item.messageTime));

            // Replaced on each bind so a recycled row opens the item now bound to it.
            holder.getConvertView().setOnClickListener(v -> onItemClick(item, v));

            // Each holder keeps one subscription; rebinding replaces it, and all are kept until
            // disposeSubscriptions runs.
            Disposable old = mHolderSubscriptions.remove(holder);
            if (old != null) {
                old.dispose();
                mSubscriptions.remove(old);
            }
            Disposable subscription = RxBus.getInstance()
                    .subscribeKeyType("store_push_msg_clear_all", String.class, s -> {
                        // On a null or empty value this hides the holder's dot and marks every
                        // item in the list read; each bound holder runs the same loop, which only
                        // sets flags to true.
                        if (TextUtils.isEmpty(s)) {
                            holder.setVisible(R.id.iv_dot, false);
                            for (MessageListEntity e : mMessagesSystemItems) {
                                e.isRead = true;
                            }
                        }
                    }, throwable -> {
                    });
            mHolderSubscriptions.put(holder, subscription);
            mSubscriptions.add(subscription);
        }

        private void onItemClick(MessageListEntity item, View v) {
            // markRead goes out only for an unread item; the local flag is set regardless, so a
            // repeat tap sends nothing.
            if (!item.isRead) {
                mMessageSystemPresent.markRead(item.id);
            }
            item.isRead = true;
            // redirectType is passed to the helper as it is, with no parsing.
            RmStoreActivityStartHelper.get().start(getActivity(), item.redirectType, item.resource, item.getExtra(),
                    "message");
            // Redrawing every row hides the tapped row's dot through convert, and each rebind also
            // replaces that holder's bus subscription.
            mHeaderAndFooterWrapper.notifyDataSetChanged();
            publishClearAllIfAllRead();
        }
    }

    /**
     * 发布清除消息事件如果已经全部已读
     */
    private void publishClearAllIfAllRead() {
        // Stops at the first unread item; with none left, including an empty list, it posts
        // clear-all.
        boolean haveUnred = false;
        for (MessageListEntity item : mMessagesSystemItems) {
            if (!item.isRead) {
                haveUnred = true;
                break;
            }
        }
        if (!haveUnred) {
            // The posted value is this page's PageTrack pid string; the row listeners act only on
            // a null or empty value.
            RxBus.getInstance().postKeyValue("store_push_msg_clear_all",
                    "message_system");
        }
    }

}
