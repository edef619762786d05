/*
 * Shows a pull-to-refresh, pageable list of interactive messages and reports each load as a
 * loading, empty, error or content state. init creates the presenter and the row adapter over the
 * entities list, and initViews wires the list, its refresh and load-more callbacks and the retry
 * view. Results come back through refreshList for a fresh list or loadList for an appended page,
 * followed by one of the state methods. The entities list is the one data store: both list
 * callbacks change it in place and the adapter draws from it. Tapping a row parses its redirect
 * type and hands navigation to the start helper.
 */
package com.rm.store.message.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.bus.RxBus;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.message.contract.MessagesInteractiveContract;
import com.rm.store.message.model.entity.MessageInteractiveEntity;
import com.rm.store.message.present.MessageInteractivePresent;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动消息界面
 */
public class MessageInteractiveActivity extends StoreBaseActivity implements MessagesInteractiveContract.MessagesInteractiveView {

    /**
     * 下拉刷新控件
     */
    private XRecyclerView recyclerView;
    /**
     * 列表适配器
     */
    private HeaderAndFooterWrapper adapter;

    /**
     * 消息数据
     */
    private List<MessageInteractiveEntity> entities = new ArrayList<>();
    /**
     * 缺省页
     */
    private LoadBaseView loadView;
    /**
     * 当前页面的 Present
     */
    private MessageInteractivePresent presenter;

    /**
     * Called from the error view's retry button; it shows the loading state first, then asks for a
     * fresh load with true, the same flag onRefresh uses, as opposed to false for loading more.
     */
    public void retryLoad() {
        showLoadingView();
        // The presenter is assigned only through setPresenter, so it must have run before this,
        // or the call throws a NullPointerException.
        presenter.loadMessages(true);
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.xrv_content);
        // The adapter is built in init, so init has to run before initViews. Otherwise
        // setAdapter receives null.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // onRefresh passes true and onLoad passes false, the same flag the success and error
        // callbacks receive as isRefresh.
        recyclerView.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void onLoad() {
                // 加载更多
                presenter.loadMessages(false);
            }

            @Override
            public void onRefresh() {
                presenter.loadMessages(true);
            }
        });
        loadView = findViewById(R.id.view_base);
        // Retry on the error view reuses retryLoad, so a failed first load can be recovered
        // without pulling to refresh.
        loadView.getErrorTryView().setOnClickListener(v -> retryLoad());
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_message_interactive);
    }

    /**
     * Chooses by the current contents of entities, not by the last response: with no rows the
     * no-data state replaces the list, otherwise the rows stay shown and the placeholder is
     * hidden. Both branches end the refresh with the same arguments.
     */
    @Override
    public void showEmptyView() {
        // 更新页面状态
        if (entities.isEmpty()) {
            loadView.showWithState(LoadBaseView.NO_DATA);
            loadView.setVisibility(View.VISIBLE);
            recyclerView.stopRefresh(true, false);
            recyclerView.setVisibility(View.GONE);
        } else {
            loadView.showWithState(LoadBaseView.SUCCESS);
            loadView.setVisibility(View.GONE);
            recyclerView.stopRefresh(true, false);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends a page to the end of entities. A null page adds nothing but the adapter is still
     * notified.
     */
    @Override
    public void loadList(List<MessageInteractiveEntity> list) {
        if (list != null) {
            this.entities.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Same steps as retryLoad: the loading state, then a fresh load with true.
     */
    @Override
    public void getDataByFirst() {
        showLoadingView();
        presenter.loadMessages(true);
    }

    /**
     * 消息列表页面跳转
     *
     * @param activity 当前页面
     */
    public static void start(Activity activity) {
        // A null caller is ignored. A logged-out user is sent to login instead of this screen.
        if (activity == null) {
            return;
        }
        if (StoreUserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity, MessageInteractiveActivity.class);
            activity.startActivity(intent);
        } else {
            // 用户未登录
            RmStoreActivityStartHelper.get().startLogin(activity);
        }
    }

    /**
     * Replaces the contents of entities instead of assigning a new list, so the object handed to
     * the adapter in init stays the one being changed. A null list leaves entities empty.
     */
    @Override
    public void refreshList(List<MessageInteractiveEntity> list) {
        // 设置数据
        this.entities.clear();
        if (list != null) {
            this.entities.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 重定向的操作
     */
    private void openRedirect(int type, String resource, String id) {
        // Only redirect type 2 with resource "0" posts the "store_push_data_refresh" bus event
        // before navigating; every type, 2 included, then goes on to the start helper.
        if (type == 2) {
            if (TextUtils.equals("0", resource)) {
                RxBus.getInstance().postKeyValue("store_push_data_refresh", true);
            }
        }
        // The type goes back to text from the parsed int, so a redirectType of "02" reaches the
        // helper as "2". The source passed is always "message".
        RmStoreActivityStartHelper.get().start(this, String.valueOf(type), resource, id, "message");
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is tied to this activity's lifecycle as an observer. The presenter field
        // itself is filled in later by setPresenter.
        getLifecycle().addObserver(new MessageInteractivePresent(this));
        // The wrapper adapter holds the row adapter, which is built over the same entities field
        // that refreshList and loadList change.
        adapter = new HeaderAndFooterWrapper(new MessageAdapter(this,
                R.layout.store_item_interactive, entities));
    }

    /**
     * Hides the list only when there are no rows, so a reload over existing data keeps the rows
     * visible while the loading state shows.
     */
    @Override
    public void showLoadingView() {
        if (entities == null || entities.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        }
        loadView.setVisibility(View.VISIBLE);
        loadView.showWithState(LoadBaseView.LOADING);
    }

    @Override
    public void showErrorView(boolean isRefresh, String displayErrorMessage) {
        // For a failed refresh with no rows, the error state with its retry button replaces the
        // list; with rows already shown, they stay and only the refresh is ended as failed. A
        // failed load-more only ends the load-more.
        if (isRefresh) {
            if (entities == null || entities.size() == 0) {
                recyclerView.stopRefresh(false, false);
                recyclerView.setVisibility(View.GONE);
                loadView.setVisibility(View.VISIBLE);
                loadView.showWithState(LoadBaseView.ERROR);
            } else {
                loadView.showWithState(LoadBaseView.SUCCESS);
                loadView.setVisibility(View.GONE);
                recyclerView.stopRefresh(false, true);
            }

        } else {
            recyclerView.stopLoadMore(false, true);
        }
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean isHasMore) {
        // A successful refresh shows the list, hides the placeholder and passes isHasMore to
        // stopRefresh; a successful load-more passes it to stopLoadMore and leaves visibility
        // alone.
        if (isRefresh) {
            recyclerView.stopRefresh(true, isHasMore);
            recyclerView.setVisibility(View.VISIBLE);
            loadView.showWithState(LoadBaseView.SUCCESS);
            loadView.setVisibility(View.GONE);
        } else {
            recyclerView.stopLoadMore(true, isHasMore);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast needs a MessageInteractivePresent here; any other presenter type throws
        // ClassCastException.
        this.presenter = (MessageInteractivePresent) presenter;
    }

    /**
     * 消息列表适配器
     */
    private class MessageAdapter extends CommonAdapter<MessageInteractiveEntity> {

        public MessageAdapter(Context context, int layoutId, List<MessageInteractiveEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final MessageInteractiveEntity item, int position) {
            // Styles each row by its place in the list. With three rows, row 0 gets top padding,
            // the top background and an underline, row 1 no vertical padding, and row 2 bottom
            // padding, the bottom background and no underline. The last-row test comes before
            // position == 0, so a single row takes the last-row branch, and the size check gives
            // it padding on all sides and the one-row background.
            if (position == getDatas().size() - 1) {
                if (getDatas().size() == 1) {
                    holder.itemView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_8),
                            getResources().getDimensionPixelOffset(R.dimen.dp_8),
                            getResources().getDimensionPixelOffset(R.dimen.dp_8),
                            getResources().getDimensionPixelOffset(R.dimen.dp_8));
                    holder.getView(R.id.rl_content).setBackground(getResources()
                            .getDrawable(R.drawable.rmbase_common_radius3_ffffff));
                } else {
                    holder.itemView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_8), 0,
                            getResources().getDimensionPixelOffset(R.dimen.dp_8),
                            getResources().getDimensionPixelOffset(R.dimen.dp_8));
                    holder.getView(R.id.rl_content).setBackground(getResources()
                            .getDrawable(R.drawable.store_common_radius3_bottom_ffffff));
                }
                holder.getView(R.id.v_underline).setVisibility(View.GONE);
            } else if (position == 0) {
                holder.itemView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_8),
                        getResources().getDimensionPixelOffset(R.dimen.dp_8),
                        getResources().getDimensionPixelOffset(R.dimen.dp_8), 0);
                holder.getView(R.id.v_underline).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_content).setBackground(getResources()
                        .getDrawable(R.drawable.store_common_radius3_top_ffffff));
            } else {
                holder.itemView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_8), 0,
                        getResources().getDimensionPixelOffset(R.dimen.dp_8), 0);
                // Padding, background and underline are set in every branch because a reused
                // holder may still carry the look of its previous position, such as a hidden
                // underline.
                holder.getView(R.id.v_underline).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_content).setBackground(getResources()
                        .getDrawable(R.drawable.rmbase_common_radius3_ffffff));
            }
            holder.itemView.setOnClickListener(v -> {
                int type;
                try {
                    // A missing or non-numeric redirectType throws NumberFormatException, and the
                    // tap then does nothing.
                    type = Integer.parseInt(item.redirectType);
                } catch (NumberFormatException e) {
                    return;
                }
                openRedirect(type, item.resource, item.extra);
            });
            holder.setText(R.id.tv_time, FormatUtil.formatTime(item.pushTime));
            holder.setText(R.id.tv_title, item.eventTitle);
            holder.setText(R.id.tv_description, item.eventMessage);
            ImageView imageView = holder.getView(R.id.iv_message_icon);
            ImageLoader2.getInstance().loadUrlSized(imageView.getContext(), item.eventImage, imageView,
                    R.drawable.store_common_default_img_40x40, R.drawable.store_common_default_img_40x40);
        }
    }
}
