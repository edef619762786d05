/*
 * Shows the interaction-message list, optionally topped by a pinned customer-service row. The
 * pull-to-refresh and load-more gestures, the error retry button and onResume all call
 * getMessageList on the presenter, with true for a refresh and false for the next page. Results
 * arrive through refreshList and loadList, and the loading, success, empty and error states arrive
 * through the show methods. When the customer-service config is enabled, the first entry of a
 * refresh fills the header row and the rest fill the adapter. Clicking a row or the header marks
 * the message read, both locally and through readMessage, before navigating away.
 */
package com.rm.store.message.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.rm.store.home.model.entity.CustomerConfigEntity;
import com.rm.store.message.contract.MessagesInteractionContract;
import com.rm.store.message.model.entity.MessageInteractionCustomerServiceEntity;
import com.rm.store.message.model.entity.MessageInteractionEntity;
import com.rm.store.message.model.entity.MessageInteractionExtraEntity;
import com.rm.store.message.model.entity.MessageInteractionStateEntity;
import com.rm.store.message.present.MessagesInteractionPresent;
import com.rm.store.web.EchatActivty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pressfeedback.touch.PressFeedbackTouchListener;

/**
 * 消息互动
 */
@PageTrack(pid = "message_interaction")
public class MessagesInteractionFragment extends StoreBaseFragment implements MessagesInteractionContract.View {

    /**
     * Views of the pinned customer-service row, filled by refreshCustomerServiceView;
     * mCustomerServiceCl is the clickable row and mCustomerServiceView its divider.
     */
    private ImageFilterView mCustomerServiceIv;
    private TextView mCustomerServiceTvName;
    private TextView mCustomerServiceTvMessage;
    private TextView mCustomerServiceTvTime;
    private TextView mCustomerServiceTvDot;
    private View mCustomerServiceView;

    private LoadBaseView mBaseView;
    private XRecyclerView mContentXrv;
    /**
     * Handed to the adapter when it is built, then mutated in place before each notify call; it is
     * never reassigned in this class.
     */
    private List<MessageInteractionEntity> mEntities = new ArrayList<>();
    private MessagesInteractionAdapter mAdapter;

    // 互动箱页面
    private int mPageType;

    /**
     * Assigned only in setPresenter; the refresh listeners, retry button, header click and
     * onResume all dereference it.
     */
    private MessagesInteractionPresent mPresent;

    private ConstraintLayout mCustomerServiceCl;
    /**
     * Set only by refreshCustomerServiceView when the entry has customer-service data; while it is
     * null, the header click and refreshViewWithClearAll leave the header untouched.
     */
    private MessageInteractionEntity mCustomerServiceEntity;
    /**
     * When null or not enabled, refreshList treats every entry as an ordinary list item and never
     * fills the header.
     */
    private CustomerConfigEntity mCustomerConfigEntity;

    /**
     * Becomes true on a successful or empty response and is never reset here, so onResume keeps
     * reloading only until one request has succeeded.
     */
    private boolean mIsGetDataSuccess;

    @Override
    public int setContentView() {
        return R.layout.store_fragment_message_interaction;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The new presenter is not stored here; mPresent is assigned only through setPresenter.
        getLifecycle().addObserver(new MessagesInteractionPresent(this));

        // mPageType is passed to EchatActivty.start when the customer-service row is clicked.
        mPageType = 2;
        mCustomerConfigEntity = FormatUtil.customerConfigMap.get(2);

        // Built in init so it exists before initViews attaches it to the RecyclerView.
        mAdapter = new MessagesInteractionAdapter(getActivity(), R.layout.store_item_message_interaction, mEntities);
    }

    @Override
    public void initViews(View contentView) {
        mContentXrv = contentView.findViewById(R.id.xrv_content);
        mContentXrv.getRecyclerView().setAdapter(mAdapter);
        mContentXrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh passes true and the load-more gesture passes false; the show methods
        // close the matching gesture with finishRefresh or finishLoadMore, chosen by isRefresh.
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {

            @Override
            public void onRefresh() {
                mPresent.getMessageList(true);
            }

            @Override
            public void onLoad() {
                mPresent.getMessageList(false);
            }
        });

        mBaseView = contentView.findViewById(R.id.view_base);
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_order, "");
        mBaseView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);
        mBaseView.getNoDataView().setBackgroundColor(Color.TRANSPARENT);
        mBaseView.getErrorView().setBackgroundColor(Color.TRANSPARENT);
        // Retry switches to the loading state first, then asks for a full refresh.
        mBaseView.getErrorTryView().setOnClickListener(v -> {
            showLoadingView();
            mPresent.getMessageList(true);
        });

        mCustomerServiceIv = contentView.findViewById(R.id.iv_avatar);
        mCustomerServiceTvName = contentView.findViewById(R.id.tv_name);
        mCustomerServiceTvMessage = contentView.findViewById(R.id.tv_message);
        mCustomerServiceTvTime = contentView.findViewById(R.id.tv_time);
        mCustomerServiceTvDot = contentView.findViewById(R.id.tv_interaction_dot);
        mCustomerServiceView = contentView.findViewById(R.id.view_dividing_line);
        mCustomerServiceCl = contentView.findViewById(R.id.cl_content);

        mCustomerServiceCl.setOnClickListener(v -> {
            MessageInteractionEntity entity = mCustomerServiceEntity;
            if (entity == null) return;
            // readMessage is sent only for an unread entry, with the second argument true here and
            // false for list items; the local flag and the dot are cleared either way.
            if (!entity.isRead) {
                mPresent.readMessage(entity.messageNo, true);
            }

            mCustomerServiceEntity.isRead = true;
            mCustomerServiceTvDot.setVisibility(View.INVISIBLE);
            // 跳转至客服
            EchatActivty.start(getActivity(), mPageType, "");
        });
    }

    @Override
    public void refreshList(List<MessageInteractionEntity> messageEntityList) {
        // Clearing first makes a refresh replace the list. With null or empty input the list ends
        // up empty and the header row keeps its previous content.
        mEntities.clear();
        if (messageEntityList != null && !messageEntityList.isEmpty()) {
            // 如果有客服入口
            if (mCustomerConfigEntity != null && mCustomerConfigEntity.isEnable) {
                // With the config enabled and three entries, entry 0 fills the header and entries
                // 1 and 2 become the list; with a single entry the header is filled and the list
                // stays empty.
                refreshCustomerServiceView(messageEntityList.get(0));
                if (messageEntityList.size() > 1) {
                    mEntities.addAll(messageEntityList.subList(1, messageEntityList.size()));
                }
            } else {
                mEntities.addAll(messageEntityList);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadList(List<MessageInteractionEntity> messageEntityList) {
        // The old size is kept so only the appended range is announced; 10 existing items plus 5
        // new ones notify positions 10 to 14. A null page notifies a range of zero length.
        int size = mEntities.size();
        if (messageEntityList != null) {
            mEntities.addAll(messageEntityList);
        }
        mAdapter.notifyItemRangeInserted(size, mEntities.size() - size);
    }

    @Override
    public void refreshViewWithClearAll() {
        // 如果有客服入口——更新客服item
        if (mCustomerServiceEntity != null) {
            mCustomerServiceEntity.isRead = true;
            mCustomerServiceTvDot.setVisibility(View.INVISIBLE);
        }
        if (mEntities == null || mEntities.size() == 0) return;
        for (MessageInteractionEntity messageEntity : mEntities) {
            messageEntity.isRead = true;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (MessagesInteractionPresent) present;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 是否加载，加载失败支持进入页面刷新
        if (mBaseView == null || mIsGetDataSuccess) {
            return;
        }
        showLoadingView();
        mPresent.getMessageList(true);
    }

    @Override
    public void refreshInteractionStateView(MessageInteractionStateEntity interactionEntity) {
        if (getActivity() == null) {
            return;
        }
        // The state is forwarded only when the host is MessagesListActivity; any other host
        // ignores it.
        if (getActivity() instanceof MessagesListActivity) {
            ((MessagesListActivity) getActivity()).refreshInteractionStateView(interactionEntity);
        }
    }

    // 展示请求加载布局
    @Override
    public void showLoadingView() {
        // The list is hidden only when it is empty, so a reload over existing items keeps them
        // visible while the loading view is shown.
        if (mEntities == null || mEntities.size() == 0) {
            mContentXrv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    // 加载列表成功
    @Override
    public void showSuccessView(boolean isRefresh, boolean isCanLoadMore) {
        mIsGetDataSuccess = true;
        // A refresh swaps the loading view for the list; a page load only ends the load-more
        // gesture, since the list is already visible.
        if (isRefresh) {
            mContentXrv.finishRefresh(true, isCanLoadMore);
            mContentXrv.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentXrv.finishLoadMore(true, isCanLoadMore);
        }
    }

    @Override
    public void showEmptyView() {
        mIsGetDataSuccess = true;
        // 若无数据则展示空白页
        if (mEntities.isEmpty()) {
            mBaseView.setState(LoadBaseView.NO_DATA);
            mBaseView.setVisibility(View.VISIBLE);
            // Both branches pass false for more data, which turns load-more off.
            mContentXrv.finishRefresh(true, false);
            mContentXrv.setVisibility(View.GONE);
        } else {
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
            mContentXrv.finishRefresh(true, false);
            mContentXrv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorView(boolean isRefresh, String message) {
        // Errors never set mIsGetDataSuccess, so the next onResume tries again.
        if (isRefresh) {
            // Existing items stay on screen and load-more stays available; only an empty list
            // switches to the error page with its retry button.
            if (mEntities != null && mEntities.size() != 0) {
                mBaseView.setState(LoadBaseView.SUCCESS);
                mBaseView.setVisibility(View.GONE);
                mContentXrv.finishRefresh(false, true);
            } else {
                mContentXrv.finishRefresh(false, false);
                mContentXrv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(LoadBaseView.ERROR);
            }
        } else {
            // A failed page load keeps load-more enabled so the next gesture can request the same
            // page again.
            mContentXrv.finishLoadMore(false, true);
        }
    }

    private void refreshCustomerServiceView(MessageInteractionEntity entity) {
        // Without customer-service data the row and its divider are hidden, and
        // mCustomerServiceEntity keeps whatever it held before.
        if (entity == null || entity.getCustomerServiceEntity() == null) {
            mCustomerServiceCl.setVisibility(View.GONE);
            mCustomerServiceView.setVisibility(View.GONE);
            return;
        }

        mCustomerServiceCl.setVisibility(View.VISIBLE);
        mCustomerServiceView.setVisibility(View.VISIBLE);

        mCustomerServiceEntity = entity;
        MessageInteractionCustomerServiceEntity customerServiceEntity = entity.getCustomerServiceEntity();
        // An empty icon URL falls back to the grey placeholder avatar instead of loading an image.
        if (TextUtils.isEmpty(customerServiceEntity.customerServiceIcon)) {
            mCustomerServiceIv.setImageResource(R.drawable.store_avatar_grey_bg);
        } else {
            ImageLoader2.getInstance().loadUrl(getContext(), customerServiceEntity.customerServiceIcon, mCustomerServiceIv);
        }

        // 昵称
        String name = TextUtils.isEmpty(customerServiceEntity.title) ? getString(R.string.store_message_interaction_customer_service_title) : customerServiceEntity.title;
        mCustomerServiceTvName.setText(name);
        // 消息
        String message = TextUtils.isEmpty(customerServiceEntity.message) ? getString(R.string.store_message_interaction_customer_service_message) : customerServiceEntity.message;
        mCustomerServiceTvMessage.setText(message);
        // 时间
        if (customerServiceEntity.pushTime == 0) {
            mCustomerServiceTvTime.setVisibility(View.INVISIBLE);
        } else {
            mCustomerServiceTvTime.setText(FormatUtil.formatTimestamp(getActivity(), customerServiceEntity.pushTime));
            mCustomerServiceTvTime.setVisibility(View.VISIBLE);
        }
        // 未读小红点
        int unReadNum = entity.unReadNum;
        // The badge is capped: 5 unread shows "5", 150 shows "99+"; zero unread or an already-read
        // entry hides it.
        if (unReadNum == 0 || entity.isRead) {
            mCustomerServiceTvDot.setVisibility(View.INVISIBLE);
        } else {
            mCustomerServiceTvDot.setText(unReadNum > 99 ? "99+" : String.valueOf(unReadNum));
            mCustomerServiceTvDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds each list row from its local interaction extra and handles row clicks; the strings
     * below are resolved once, when the adapter is built in init.
     */
    private class MessagesInteractionAdapter extends CommonAdapter<MessageInteractionEntity> {

        /**
         * Formatted with operateNum in convert to build the text for the other people involved.
         */
        private final String othersFormat = getString(R.string.store_message_interaction_others_format);

        private final String likeReviewText = getString(R.string.store_likes_your_review);
        private final String likedReviewText = getString(R.string.store_liked_your_review);
        private final String likeCommentText = getString(R.string.store_likes_your_comment);
        private final String likedCommentText = getString(R.string.store_liked_your_comment);
        private final String likeAnswerText = getString(R.string.store_likes_your_answer);
        private final String likedAnswerText = getString(R.string.store_liked_your_answer);
        private final String commentOnPostText = getString(R.string.store_commented_on_your_post);
        private final String replyToPostText = getString(R.string.store_replied_to_your_post);
        private final String askQuestionText = getString(R.string.store_asked_you_a_question);
        private final String answeredQuestionText = getString(R.string.store_answered_your_question);
        private final String officialNameText = getString(R.string.store_qa_official_name);

        public MessagesInteractionAdapter(Context context, int layoutId, List<MessageInteractionEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, MessageInteractionEntity entity, int position) {
            // 设置时间
            holder.setText(R.id.tv_time, FormatUtil.formatMonthDayYearTimeAbbr(entity.pushTime));
            // An entity without a local interaction extra hides the whole detail block but still
            // gets its time and click handling.
            MessageInteractionExtraEntity extraEntity = entity.getLocalInteractionExtra();
            if (extraEntity == null) {
                holder.findView(R.id.ll_item_message_interaction).setVisibility(View.GONE);
            } else {
                holder.findView(R.id.ll_item_message_interaction).setVisibility(View.VISIBLE);
                // 头像
                ImageView userIconIv = holder.findView(R.id.iv_avatar);
                // 用户昵称
                TextView userNameTv = holder.findView(R.id.tv_nickname);
                userNameTv.getPaint().setFakeBoldText(true);
                // Official entries use the placeholder avatar and a fixed name instead of the
                // operating user's image and name.
                if (entity.getLocalInteractionExtra().isOfficial()) {
                    userIconIv.setImageResource(R.drawable.store_avatar_grey_bg);
                    userNameTv.setText(officialNameText);
                } else {
                    ImageLoader2.getInstance().loadUrl(getContext(), entity.getLocalInteractionExtra().operateUserImageUrl, userIconIv);
                    userNameTv.setText(entity.getLocalInteractionExtra().operateUserName);
                }
                // 类型标签图标
                holder.setImageResource(R.id.iv_type, entity.getLocalInteractionExtra().getLabelResId());
                // 其他多人
                TextView othersTv = holder.findView(R.id.tv_others);
                othersTv.getPaint().setFakeBoldText(true);
                // The others text is still set when hidden, so a recycled row shows the right
                // value once it becomes visible again.
                othersTv.setVisibility(entity.getLocalInteractionExtra().isSinglePerson() ? View.GONE : View.VISIBLE);
                othersTv.setText(String.format(othersFormat, entity.getLocalInteractionExtra().operateNum));
                // 描述
                String actText = getActionDescription(entity.getLocalInteractionExtra().actPushType);
                holder.setText(R.id.tv_description, actText);
                // 内容
                holder.setVisible(R.id.tv_content, !TextUtils.isEmpty(entity.getLocalInteractionExtra().operateContent));
                holder.setText(R.id.tv_content, entity.getLocalInteractionExtra().operateContent);
                // 红点
                holder.findView(R.id.iv_dot_red).setVisibility(entity.isRead ? View.INVISIBLE : View.VISIBLE);
                // 商品图片
                ImageView skuIconIv = holder.findView(R.id.iv_product);
                ImageLoader2.getInstance().loadUrl(getContext(), entity.getLocalInteractionExtra().skuImageUrl, skuIconIv);
            }

            // Listeners are set on every bind because rows are recycled; each lambda captures the
            // entity bound at that moment, so a click acts on the row's current data.
            View rlContent = holder.findView(R.id.rl_content);
            // 设置点击跳转
            rlContent.setOnClickListener(v -> handleItemClick(entity, holder, v));

            rlContent.setOnTouchListener(new PressFeedbackTouchListener(rlContent));
        }

        /**
         * 获取操作描述
         */
        private String getActionDescription(int actType) {
            // Several codes share one text: 14 and 21 give the post-comment text, 15 and 22 the
            // reply text, and 17 and 23 the answered text. Codes 11 to 13 use the "likes" strings
            // and 18 to 20 the "liked" strings. Any other code gives an empty description.
            switch (actType) {
                // 谁赞了你的评价
                case 11:
                    return likeReviewText;
                // 谁赞了你的评论
                case 12:
                    return likeCommentText;
                // 谁赞了你的回答
                case 13:
                    return likeAnswerText;
                // 谁评论了你的帖子
                case 14:
                case 21:
                    return commentOnPostText;
                // 谁回复了你的帖子
                case 15:
                case 22:
                    return replyToPostText;
                // 谁向你提问
                case 16:
                    return askQuestionText;
                // 谁回答了你的问题
                case 17:
                case 23:
                    return answeredQuestionText;
                // 谁赞了你的评价
                case 18:
                    return likedReviewText;
                // 谁赞了你的评论
                case 19:
                    return likedCommentText;
                // 谁赞了你的回答
                case 20:
                    return likedAnswerText;
                default:
                    return "";
            }
        }

        /**
         * 处理item点击事件
         */
        private void handleItemClick(MessageInteractionEntity entity, ViewHolder holder, View view) {
            // Same order as the header click: the server call happens only for unread items, and
            // the local flag and dot are then cleared regardless.
            if (!entity.isRead) {
                mPresent.readMessage(entity.messageNo, false);
            }
            entity.isRead = true;
            holder.findView(R.id.iv_dot_red).setVisibility(View.INVISIBLE);

            // The click event's log tag comes from redirectType and resource plus the login state,
            // with type fixed to "interaction" and id set to the message number.
            HashMap<String, String> paramsMap = StatisticsParamsBuilder.getInstance().buildClickEvent(RmStoreActivityStartHelper.get().getLogTag(entity.redirectType, entity.resource), StoreUserSession.getInstance().isLoggedIn())
                    .addParam("type", "interaction")
                    .addParam("id", entity.messageNo)
                    .build();
            RmStoreStatisticsHelper.getInstance().onEvent("msgItemClickV2", "messages_list", paramsMap);

            // Navigation runs last, after the read state and the statistics event have been
            // handled.
            RmStoreActivityStartHelper.get().start(getActivity(), entity.redirectType, entity.resource, entity.extra, "message");
        }
    }

}
