/*
 * Shows the event tab of the message list: a pull-to-refresh list of event messages with images, a
 * details hint and an unread dot. init registers a MessagesEventPresent as a lifecycle observer
 * and builds the adapter over mEntities; the presenter is stored in setPresenter. The presenter
 * calls back into the show methods and refreshList, which swap between the list and the
 * LoadBaseView states of loading, empty, error and success. onResume fetches the list again until
 * one fetch has ended with data or an empty result. Clicking an item marks it read locally and on
 * the server, sends a tracking event and opens the item's target.
 */
package com.rm.store.message.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.message.contract.MessageEventContract;
import com.rm.store.message.model.entity.MessageEventEntity;
import com.rm.store.message.model.entity.MessageEventStateEntity;
import com.rm.store.message.present.MessagesEventPresent;

import pressfeedback.touch.PressFeedbackTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@PageTrack(pid = "message_event")
public class MessagesEventFragment extends StoreBaseFragment implements MessageEventContract.View {

    /**
     * Set in setPresenter by casting the presenter it receives.
     */
    private MessagesEventPresent mPresent;

    private LoadBaseView mBaseView;

    private XRecyclerView mContentXrv;

    /**
     * Handed to the adapter in init; later updates clear and refill this same object instead of
     * replacing it.
     */
    private List<MessageEventEntity> mEntities = new ArrayList<>();

    /**
     * Set once a fetch has returned data or an empty result. It decides whether onResume fetches
     * again and whether an error hides the list.
     */
    private boolean mIsGetDataSuccess;

    private MessagesEventAdapter mAdapter;

    @Override
    public int setContentView() {
        return R.layout.store_fragment_messages_event;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter follows this fragment's lifecycle, so its onDestroy runs with the
        // fragment's.
        getLifecycle().addObserver(new MessagesEventPresent(this));
        mAdapter = new MessagesEventAdapter(getActivity(), R.layout.store_item_messages_event, mEntities);
    }

    @Override
    public void initViews(View rootView) {
        mContentXrv = rootView.findViewById(R.id.xrv_content);
        // 不允许加载更多
        mContentXrv.setIsCanLoadmore(false);
        mContentXrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mContentXrv.getRecyclerView().setAdapter(mAdapter);
        // Only refresh is handled, because load-more is turned off above.
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {

            @Override
            public void onRefresh() {
                mPresent.getMessagesList();
            }

            @Override
            public void onLoad() {

            }
        });
        mBaseView = rootView.findViewById(R.id.view_base);
        // The empty state shows an icon with no text.
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_comment, "");
        // 初始化都不要设置背景
        mBaseView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);
        mBaseView.getNoDataView().setBackgroundColor(Color.TRANSPARENT);
        mBaseView.getErrorView().setBackgroundColor(Color.TRANSPARENT);
        // Retry shows the loading state and fetches the list again.
        mBaseView.getErrorTryView().setOnClickListener(view -> onErrorRetry(view));
    }

    private void onErrorRetry(View view) {
        showLoadingView();
        mPresent.getMessagesList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking mBaseView skips the fetch until initViews has run.
        if (mBaseView != null && !mIsGetDataSuccess) {
            showLoadingView();
            mPresent.getMessagesList();
        }
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (MessagesEventPresent) present;
    }

    @Override
    public void showLoadingView() {
        // The list is hidden only when there is nothing to show, so existing items stay visible
        // while the new load runs.
        if (mEntities == null || mEntities.size() == 0) {
            mContentXrv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showEmptyView() {

        // An empty result counts as a finished fetch, so onResume will not fetch again.
        mIsGetDataSuccess = true;
        // 错误或者 没有数据的 界面
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
        // Ends the refresh animation before the list is hidden behind the no-data state.
        mContentXrv.finishRefresh(true, false);
        mContentXrv.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String message) {

        // After an earlier success the current list stays visible and only the refresh stops; with
        // no earlier success the list is replaced by the error state.
        if (mIsGetDataSuccess) {
            mContentXrv.finishRefresh(false, false);
        } else {
            mContentXrv.finishRefresh(false, false);
            mContentXrv.setVisibility(View.GONE);
            // 错误或者 没有数据的 界面
            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.ERROR);
        }
        // 显示toast
        ToastUtil.show(message);

    }

    @Override
    public void showSuccessView() {

        mIsGetDataSuccess = true;
        mContentXrv.finishRefresh(true, false);
        // The list is shown and the state overlay hidden.
        mContentXrv.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);

    }

    @Override
    public void refreshData(Void entity) {

    }

    @Override
    public void refreshList(List<MessageEventEntity> entities) {

        // Cleared first, so a null or empty result leaves the list empty.
        mEntities.clear();
        if (entities != null && entities.size() > 0) {
            mEntities.addAll(entities);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshViewWithClearAll() {
        // With nothing loaded there is nothing to mark.
        if (mEntities == null || mEntities.size() == 0) {
            return;
        }
        // 设置已读，刷新界面，清除小红点
        for (MessageEventEntity entity : mEntities) {
            // Items are only marked read locally; no read request is sent per item.
            entity.isRead = true;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshEventStateView(MessageEventStateEntity entity) {
        if (getActivity() == null) {
            return;
        }
        // The state is passed on only when the host is a MessagesListActivity; any other host
        // ignores it.
        if (getActivity() instanceof MessagesListActivity) {
            ((MessagesListActivity) getActivity()).refreshEventStateView(entity);
        }
    }

    /**
     * Binds each MessageEventEntity to an item row and handles clicks on it.
     */
    private class MessagesEventAdapter extends CommonAdapter<MessageEventEntity> {

        /**
         * 查看详情
         */
        private final String viewDetailsText = getResources().getString(R.string.store_message_view_details);

        /**
         * 已结束
         */
        private final String endedText = getResources().getString(R.string.store_message_ended);

        /**
         * 图片宽度
         */
        private final int imageWidth = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(64f);

        /**
         * Gets the fragment's mEntities list from init.
         */
        public MessagesEventAdapter(Context context, int layoutId, List<MessageEventEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final MessageEventEntity entity, int position) {

            // 活动Item内容分割线
            holder.setVisible(R.id.view_line_top, position == 0);
            // The small icon is loaded from imageUrl.
            ImageLoader2.getInstance().loadUrl(getActivity(), entity.imageUrl, holder.getView(R.id.iv_icon));

            // 活动推送标题
            holder.setText(R.id.tv_message_title, entity.messageName);
            // 时间
            holder.setText(R.id.tv_date, FormatUtil.formatDayMonthTimeAlt(entity.messageTime));
            // 标题
            TextView itemTitle = holder.getView(R.id.tv_title);
            // The title is drawn with fake bold text.
            itemTitle.getPaint().setFakeBoldText(true);
            itemTitle.setText(entity.title);
            // 描述
            holder.setText(R.id.tv_description, entity.desc);
            ImageView bigImageView = holder.getView(R.id.iv_cover);
            // A message without a big image URL hides the cover view.
            if (TextUtils.isEmpty(entity.messageBigImageUrl)) {
                bigImageView.setVisibility(View.GONE);
            } else {
                bigImageView.setVisibility(View.VISIBLE);
                // 按图片宽度设置 view 的宽高
                new ImageInfo(entity.messageBigImageUrl).dealWH(296f, 114f).refreshViewWHByWidth(bigImageView,
                        imageWidth);
                ImageLoader2.getInstance().loadUrl(getActivity(), entity.messageBigImageUrl, bigImageView);
            }

            // 查看详情布局
            View viewDetailsLL = holder.getView(R.id.ll_jump_hint);
            // 查看详情文字
            TextView viewDetailsText = holder.getView(R.id.tv_view_details);
            viewDetailsText.getPaint().setFakeBoldText(true);
            // 红点
            View redDot = holder.getView(R.id.iv_dot);
            // 箭头
            View arrow = holder.getView(R.id.iv_arrow);
            // 如果跳转方式小于或等于0，布局不可见
            if (TextUtils.isEmpty(entity.redirectType) || !TextUtils.isDigitsOnly(entity.redirectType)
                    || Integer.parseInt(entity.redirectType) <= 0) {
                viewDetailsLL.setVisibility(View.GONE);
            } else if (entity.isExpired) {
                // 活动过期
                viewDetailsLL.setVisibility(View.VISIBLE);
                // Expired events show the ended text with no dot and no arrow.
                viewDetailsText.setText(endedText);
                redDot.setVisibility(View.INVISIBLE);
                arrow.setVisibility(View.INVISIBLE);
            } else {
                // 活动未过期
                viewDetailsLL.setVisibility(View.VISIBLE);
                viewDetailsText.setText(MessagesEventAdapter.this.viewDetailsText);
                // 如果该活动未读则可见，反之不可见
                redDot.setVisibility(entity.isRead ? View.INVISIBLE : View.VISIBLE);
                arrow.setVisibility(View.VISIBLE);
            }

            View contentView = holder.getView(R.id.ll_content);
            // The click handler gets this row's holder so that it can hide the dot right away.
            contentView.setOnClickListener(v -> onItemClick(entity, holder, v));
            contentView.setOnTouchListener(new PressFeedbackTouchListener(contentView));
        }

        private void onItemClick(MessageEventEntity entity, ViewHolder holder, View v) {
            // The read request is sent only for an unread item, so clicking it again sends no
            // second request.
            if (!entity.isRead) {
                // 已读消息接口
                mPresent.readMessage(entity.id);
            }
            // The item is marked read and its dot hidden right away, without waiting for the
            // server.
            entity.isRead = true;
            holder.getView(R.id.iv_dot).setVisibility(View.INVISIBLE);

            // 通知中心活动item埋点
            HashMap<String, String> map = StatisticsParamsBuilder.getInstance().buildClickEvent(RmStoreActivityStartHelper.get().getLogTag(entity.redirectType, entity.resource), StoreUserSession.getInstance().isLoggedIn()).put("type", "event").put("id", entity.id).build();
            // The click is logged with type "event" and the message id before navigating.
            RmStoreStatisticsHelper.getInstance().onEvent("msgItemClickV2","messages_list", map);
            // 跳转
            RmStoreActivityStartHelper.get().start(MessagesEventFragment.this.getActivity(), entity.redirectType,
                    entity.resource, entity.getExtra(), "message");

        }
    }
}
