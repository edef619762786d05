/*
 * Shows a video thread's comments in a full-screen dialog whose sheet slides up from the bottom,
 * and lets the user post comments, reply, like and open reply threads. User actions are passed to
 * CommentPresent through getComments, postComment, postReplyComment and commentLikeStateChange,
 * and the CommentContract.View callbacks below take the outcomes and update mEntities, the adapter
 * and the loading, empty or error state. mStreamEntity, set by show, is the thread that every
 * request and statistic refers to. Its commentCount is raised locally after each successful post,
 * so the header and mCommentItemChangeListener stay in step without a reload.
 */
package com.rm.community.comment.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.BaseDialog2;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.lanmenix.community.R;
import com.rm.community.comment.contract.CommentContract;
import com.rm.community.comment.model.entity.CommentEntity;
import com.rm.community.comment.model.entity.CommentRepliesEntity;
import com.rm.community.comment.present.CommentPresent;
import com.rm.community.comment.view.adapter.CommentDialogAdapter;
import com.rm.community.common.other.RmCommunityManager;
import com.rm.community.video.model.entity.VideoStreamEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentDialog extends BaseDialog2 implements CommentContract.View {
    private TextView mCommentNumTv;
    private TextView mCommentWriteTv;
    private XRecyclerView mContentXrv;
    private LoadBaseView mContentBaseView;

    private CommentPresent mPresent;
    private CommentDialogAdapter mAdapter;
    private VideoStreamEntity mStreamEntity;
    /**
     * Backing list shared with mAdapter; each change made to it here is followed by the matching
     * notify call on the adapter.
     */
    private ArrayList<CommentEntity> mEntities;

    private CommentInputDialog mCommentInputDialog;
    /**
     * Kept apart from mCommentInputDialog so a reply result is reported to the reply dialog and a
     * top-level result to the top-level one.
     */
    private CommentInputDialog mCommentReplyInputDialog;
    private CommentRepliesDialog mRepliesDialog;

    /**
     * Sent as the origin parameter of the comment statistic; show replaces an empty value with
     * "default".
     */
    private String mOrigin = "";

    /**
     * Notified after each successful post here or in the replies dialog, so the owner can update
     * its own count.
     */
    private CommonSingleListener<Void> mCommentItemChangeListener;

    public CommentDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            WindowManager.LayoutParams windowParams = getWindow().getAttributes();
            windowParams.windowAnimations = R.style.CommunityDialogAnimTranslateFromBottom;
        }
        setCancelable(true);
        mEntities = new ArrayList<>();

        // The owner activity is cast to ComponentActivity so the presenter can be registered as a
        // lifecycle observer.
        CommentPresent present = new CommentPresent(this);
        ((ComponentActivity) getOwnerActivity()).getLifecycle().addObserver(present);
        // Must exist before initView runs at setContentView, because initView attaches mAdapter to
        // the RecyclerView.
        mAdapter = new CommentDialogAdapter(context, R.layout.community_item_dialog_comment, mEntities) {

            private void updateCommentCount(CommentEntity entity, int position, Void unused) {
                // The replies posted since the last call are added to the thread total once and
                // then cleared, so a like adds nothing; this row is redrawn and the header count is
                // refreshed.
                mStreamEntity.commentCount += entity.postCommentNum;
                entity.postCommentNum = 0;
                mAdapter.notifyItemChanged(position);
                mCommentNumTv.setText(String.format(getOwnerActivity().getResources()
                        .getString(R.string.community_num_brackets), mStreamEntity.commentCount));
                if (null != mCommentItemChangeListener) {
                    mCommentItemChangeListener.change(null);
                }
            }

            @Override
            public void onLoginRequired() {
                RmCommunityManager.get().getFunctionListener().startToLoginActivity(getOwnerActivity());
            }

            @Override
            public void previewImage(String[] imageUrls, int pos) {
                RmCommunityManager.get().getFunctionListener().startToPictureViewActivity(getOwnerActivity(), imageUrls, pos);
            }

            @Override
            public void onLikeChanged(int position, CommentEntity entity) {
                mPresent.commentLikeStateChange(position, entity);
            }

            @Override
            public void showMoreReplies(int position, CommentEntity entity) {
                if (null == mRepliesDialog) {
                    mRepliesDialog = new CommentRepliesDialog(getOwnerActivity());
                }
                // The listener is replaced on each call so it captures this row's position and
                // entity, and any replies posted in the replies dialog are folded into the header
                // count through updateCommentCount.
                mRepliesDialog.setCommentItemChangeListener(unused -> updateCommentCount(entity, position, unused));
                mRepliesDialog.show(entity);
            }

            @Override
            public void replyTo(int position, CommentEntity entity, String replyId, String replyName) {
                showCommentReplyInputDialog(position, entity, replyId, replyName);
            }
        };
        setContentView(initView());
        // The window fills the screen, so the sheet sits at its foot and view_bg_all, the backdrop
        // over the page, takes the rest (a window that wraps the sheet leaves it 0 px high).
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Reports a comment-send event for the current thread with its origin, and does nothing before
     * show has set a stream.
     */
    private void commentStatistic() {
        if (null == mStreamEntity) {
            return;
        }
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", RmCommunityManager.get().getFunctionListener().isLogin())
                .build();
        params.put("threadId", mStreamEntity.threadId);
        params.put("type", "video");
        params.put("origin", mOrigin);
        RmCommunityManager.get().getFunctionListener()
                .onEvent("communityThreadCommentV2", "community_thread", params);
    }

    private void showCommentInputDialog(VideoStreamEntity entity) {
        // While the list's error state is visible, no input dialog is opened.
        if (null != mContentBaseView && mContentBaseView.getErrorView().getVisibility() == View.VISIBLE) {
            return;
        }
        if (null == mCommentInputDialog) {
            mCommentInputDialog = new CommentInputDialog(getOwnerActivity());
        }
        // The send listener is set again on every call so it posts to the entity passed this time;
        // showLoading runs first, and the outcome arrives later in showCommentPostResult.
        mCommentInputDialog.setSendListener(msg -> {
            mCommentInputDialog.showLoading();
            mPresent.postComment(entity, msg);
            commentStatistic();
        });
        // An empty reply-to name opens the dialog for a top-level comment.
        mCommentInputDialog.showForReplyTo("");
    }

    private void showCommentReplyInputDialog(int position, CommentEntity entity, String replyId, String replyName) {
        if (null == mCommentReplyInputDialog) {
            mCommentReplyInputDialog = new CommentInputDialog(getOwnerActivity());
        }
        // Set again on every call so the post goes to the row, entity and reply target chosen this
        // time.
        mCommentReplyInputDialog.setSendListener(msg -> {
            mCommentReplyInputDialog.showLoading();
            mPresent.postReplyComment(position, entity, replyId, msg);
            commentStatistic();
        });
        mCommentReplyInputDialog.showForReplyTo(replyName);
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.community_dialog_comment, null, false);
        view.findViewById(R.id.view_bg_all).setOnClickListener(v -> cancel());
        mCommentNumTv = view.findViewById(R.id.tv_num_comment);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());
        mCommentWriteTv = view.findViewById(R.id.tv_comment_write);
        mCommentWriteTv.setOnClickListener(v -> showCommentInputDialog(mStreamEntity));
        mContentXrv = view.findViewById(R.id.xrv_content_comment);
        mContentXrv.getRecyclerView().setLayoutManager(new LinearLayoutManager(getOwnerActivity()));
        // Pull-to-refresh is off; the first page is requested by show and by the error view's
        // retry button.
        mContentXrv.setIsCanRefresh(false);
        RecyclerView.ItemAnimator animator = mContentXrv.getRecyclerView().getItemAnimator();
        // Change animations are turned off so a row redrawn by notifyItemChanged after a like or
        // reply updates in place.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Both callbacks read mStreamEntity.threadId, so they rely on show having set a
                // stream first.
                mPresent.getComments(true, mStreamEntity.threadId);
            }

            @Override
            public void onLoad() {
                mPresent.getComments(false, mStreamEntity.threadId);
            }
        });
        mContentXrv.getRecyclerView().setAdapter(mAdapter);

        mContentBaseView = view.findViewById(R.id.view_base_content);
        // Retry shows the loading state and requests the first page of the current thread again.
        mContentBaseView.getErrorTryView().setOnClickListener(v -> {
            showLoadingView();
            mPresent.getComments(true, mStreamEntity.threadId);
        });
        return view;
    }

    @Override
    public void loadList(List<CommentEntity> loadList) {
        // New items are appended after the current end: with 20 rows and 10 loaded, positions 20
        // to 29 are announced as inserted. A null list changes nothing.
        int startPosition = mEntities.size();
        if (null != loadList) {
            mEntities.addAll(loadList);
            mAdapter.notifyItemRangeInserted(startPosition, mEntities.size() - startPosition);
        }
    }

    @Override
    public void refreshList(List<CommentEntity> refreshList) {
        // A null list leaves the dialog empty rather than keeping the old rows.
        mEntities.clear();
        if (null != refreshList) {
            mEntities.addAll(refreshList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshReplyList(boolean isRefresh, List<CommentRepliesEntity> replyList){

    }

    public void setCommentItemChangeListener(CommonSingleListener<Void> commentItemChangeListener) {
        this.mCommentItemChangeListener = commentItemChangeListener;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // mPresent is assigned only here, so this must have been called before any click or show
        // reaches the presenter.
        mPresent = (CommentPresent) presenter;
    }

    public void show(VideoStreamEntity streamEntity, String origin) {
        // The dialog is shown before the null check, so a null stream opens it with whatever it
        // held before and loads nothing.
        super.show();
        if (null == streamEntity) {
            return;
        }
        // mStreamEntity still holds the previous thread here, which is why it is replaced only
        // after this test. A new thread clears the list and loads its first page, the same thread
        // with rows keeps them, and the same thread with no rows opens the input dialog straight
        // away.
        if (null == mStreamEntity || !mStreamEntity.threadId.equals(streamEntity.threadId)) {
            mEntities.clear();
            mAdapter.notifyDataSetChanged();
            showLoadingView();
            mPresent.getComments(true, streamEntity.threadId);
        } else if (mEntities.size() == 0) {
            showCommentInputDialog(streamEntity);
        }
        mStreamEntity = streamEntity;
        mOrigin = origin;
        if (TextUtils.isEmpty(origin)) {
            mOrigin = "default";
        }
        // The header takes its count from the passed entity, so a count changed by the caller is
        // shown even when the list is kept.
        mCommentNumTv.setText(String.format(getOwnerActivity().getResources()
                .getString(R.string.community_num_brackets), streamEntity.commentCount));
    }

    @Override
    public void showErrorView(boolean isRefresh, String msg) {
        // On a failed first page with nothing loaded, the list is hidden and the error state
        // shown, which also stops the write button from opening the input dialog; with rows
        // already shown, they stay and only the refresh is finished.
        if (isRefresh) {
            if (null == mEntities || mEntities.size() == 0) {
                mContentXrv.finishRefresh(false, false);
                mContentXrv.setVisibility(View.GONE);
                mContentBaseView.setVisibility(View.VISIBLE);
                // 3: error state
                mContentBaseView.showWithState(LoadBaseView.ERROR);
            } else {
                // 4: content state
                mContentBaseView.showWithState(LoadBaseView.SUCCESS);
                mContentBaseView.setVisibility(View.GONE);
                mContentXrv.finishRefresh(false, true);
            }
        } else {
            // A failed next page keeps the rows and passes true where showSuccessView passes
            // hasMore.
            mContentXrv.finishLoadMore(false, true);
        }
        // The message is toasted in every failure case.
        ToastUtil.show(msg);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean hasMore) {
        if (isRefresh) {
            mContentXrv.finishRefresh(true, hasMore);
            mContentXrv.setVisibility(View.VISIBLE);
            mContentBaseView.showWithState(LoadBaseView.SUCCESS);
            mContentBaseView.setVisibility(View.GONE);
        } else {
            mContentXrv.finishLoadMore(true, hasMore);
        }
    }

    @Override
    public void showEmptyView() {
        mContentXrv.finishRefresh(true, false);
        // With no rows, the empty state replaces the list and the input dialog opens for a first
        // comment; otherwise the rows stay visible.
        if (mEntities.size() == 0) {
            mContentBaseView.setVisibility(View.VISIBLE);
            // 2: empty state
            mContentBaseView.showWithState(LoadBaseView.NO_DATA);
            mContentXrv.setVisibility(View.GONE);
            showCommentInputDialog(mStreamEntity);
        } else {
            mContentBaseView.showWithState(LoadBaseView.SUCCESS);
            mContentBaseView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingView() {
        mContentBaseView.setVisibility(View.VISIBLE);
        // 1: loading state
        mContentBaseView.showWithState(LoadBaseView.LOADING);
    }

    @Override
    public void showCommentLikeStateChangeResult(boolean result, String msg, int index) {
        // On success only the row at index is redrawn; on failure the message is toasted.
        if (result) {
            mAdapter.notifyItemChanged(index);
        } else {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void showCommentPostResult(boolean result, String msg, CommentEntity entity) {
        // The input dialog is told the outcome in both cases; on failure it stays open and the
        // message is toasted.
        mCommentInputDialog.onSendResult(result);
        if (result) {
            // The new comment goes to the top and the count rises by one, so a header of 12
            // becomes 13 without reloading the list.
            mEntities.add(0, entity);
            mAdapter.notifyDataSetChanged();
            mCommentInputDialog.cancel();
            mStreamEntity.commentCount += 1;
            mCommentNumTv.setText(String.format(getOwnerActivity().getResources()
                    .getString(R.string.community_num_brackets), mStreamEntity.commentCount));
            if (null != mCommentItemChangeListener) {
                mCommentItemChangeListener.change(null);
            }
        } else {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void showCommentReplyPostResult(boolean result, String msg, int index) {
        mCommentReplyInputDialog.onSendResult(result);
        if (result) {
            // A reply changes only its parent row, so just that index is redrawn, while the thread
            // total still rises by one.
            mAdapter.notifyItemChanged(index);
            mCommentReplyInputDialog.cancel();
            mStreamEntity.commentCount += 1;
            mCommentNumTv.setText(String.format(getOwnerActivity().getResources()
                    .getString(R.string.community_num_brackets), mStreamEntity.commentCount));
            if (null != mCommentItemChangeListener) {
                mCommentItemChangeListener.change(null);
            }
        } else {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void showReplyGetResult(boolean isSuccess, boolean isRefresh, String msg, boolean hasMore) {

    }
}
