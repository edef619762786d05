/*
 * Shows one review with its comments and nested replies, and lets the user like the review,
 * comment on it, reply to comments and replies, like them and delete their own. init reads the
 * review number and the comment and reply ids to scroll to from the intent, then builds the
 * adapters; initViews wires the header view, an empty-state footer, the like and comment bar and
 * the dialogs; getDataByFirst then asks the presenter for the header. Presenter results reach the
 * screen through the refresh, load and show methods below, which fill mEntity, the list shared by
 * both inner adapters. Each comment row builds a new reply adapter on every bind, so an expanded
 * reply page survives a reply like only through the expandPending, replyPage and
 * expandedCommentPosition fields of the comment adapter. Every like, comment and reply action
 * first offers the user-agreement dialog, then login, and acts only when both pass.
 */
package com.rm.store.buy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import tracking.ReviewTracker;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.RmDialog;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.base.widget.refresh.listview.BaseListAdapter;
import com.lanmenix.base.widget.refresh.listview.ListItemHolder;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.ReviewsDetailContract;
import com.rm.store.buy.model.entity.ReviewsDetailCommentEntity;
import com.rm.store.buy.model.entity.ReviewsDetailCommentReplayEntity;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.present.ReviewsDetailPresent;
import com.rm.store.buy.view.widget.CommentInputDialog;
import com.rm.store.buy.view.widget.ListViewInScrollView;
import com.rm.store.buy.view.widget.ReviewDeleteDialog;
import com.rm.store.buy.view.widget.ReviewsDetailHeaderView;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.message.MessageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒单详情
 */
public class ReviewsDetailActivity extends StoreBaseActivity implements ReviewsDetailContract.View {

    /**
     * Length limit handed to the input dialog each time it opens, for top-level comments and
     * replies alike.
     */
    private static final int MAX_COMMENT_COUNT = 250;

    /**
     * Review shown in the header; stays null until refreshHeaderView gets non-null data, so the
     * bottom like button does nothing before the first load succeeds.
     */
    private ReviewsEntity mReviewsEntity;

    /**
     * Final so the comment adapter keeps the same list instance: refreshList replaces its
     * contents, loadList appends, and reply adapters read a comment's children from it at
     * commentPosition - 1.
     */
    private final List<ReviewsDetailCommentEntity> mEntity = new ArrayList<>();
    /**
     * These empty defaults hold only until init, where getStringExtra returns null for any extra
     * the intent lacks.
     */
    private String mReviewsNo = "";
    private String mPositionCommentId = "";
    private String mPositionCommentReplyId = "";
    /**
     * Resource format string, filled with mReplyNum to build the count title above the first
     * comment.
     */
    private String mCommentNum;
    /**
     * Reply count text of the review, updated in refreshFooterView and read when comment rows are
     * bound.
     */
    private String mReplyNum = "";

    private ReviewsDetailPresent mPresent;

    private LoadBaseView mBaseView;

    private ConstraintLayout mCommentInputLayout;
    private ImageView mLikeIv;
    private TextView mLikeNumTv;
    private TextView mCommentNumTv;
    private CommentInputDialog mCommentDialog;
    private ReviewDeleteDialog mDeleteDialog;
    private XRecyclerView mContentXrv;
    private HeaderAndFooterWrapper mAdapter;
    private ReviewsDetailHeaderView mHeaderView;
    private View mEmptyLayout;

    /**
     * Inner adapter that mAdapter wraps; notifications go through mAdapter, so row positions
     * include the header row.
     */
    private ReviewsDetailCommentAdapter mReviewsDetailAdapter;

    /**
     * Inflated with mContentXrv as parent only for layout params; mEmptyLayout keeps the inner
     * empty view so refreshList can toggle it while the footer row itself stays in place.
     */
    private View initFooterView() {
        View footerView = LayoutInflater.from(this).inflate(
                R.layout.store_view_reviews_empty, mContentXrv, false);
        mEmptyLayout = footerView.findViewById(R.id.cl_empty);
        return footerView;
    }

    /**
     * Opens the review without scrolling to any comment or reply.
     */
    public static void start(Activity activity, String reviewsNo) {
        start(activity, reviewsNo, "", "");
    }

    /**
     * Does nothing without an activity or a review number.
     */
    public static void start(Activity activity, String reviewsNo, String positionCommentId,
                             String positionCommentReplyId) {
        if (activity == null || TextUtils.isEmpty(reviewsNo)) {
            return;
        }
        Intent intent = new Intent(activity, ReviewsDetailActivity.class);
        intent.putExtra("reviewsNo", reviewsNo);
        intent.putExtra("positionCommentId", positionCommentId);
        intent.putExtra("positionCommentReplyId", positionCommentReplyId);
        activity.startActivity(intent);
    }

    /**
     * Builds an intent from the application context; an empty review number falls back to the main
     * screen intent, and both branches get the same flags.
     */
    public static Intent getIntentWithContent(String reviewsNo, String positionCommentId,
                                              String positionCommentReplyId) {
        Intent intent;
        if (TextUtils.isEmpty(reviewsNo)) {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-activity context such as this one.
            intent = new Intent(AppContextHolder.getContext(), ReviewsDetailActivity.class);
            intent.putExtra("reviewsNo", reviewsNo);
            intent.putExtra("positionCommentId", positionCommentId);
            intent.putExtra("positionCommentReplyId", positionCommentReplyId);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Full reload shared by first load, pull-to-refresh and the error retry button; the position
     * ids travel with the header request.
     */
    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mPresent.getHeaderData(mReviewsNo, mPositionCommentId, mPositionCommentReplyId);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is registered as a lifecycle observer; mPresent is assigned only in
        // setPresenter, so every mPresent call depends on that having happened.
        getLifecycle().addObserver(new ReviewsDetailPresent(this));
        // Push extras may be absent when the screen is opened from inside the app.
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"),
                getIntent().getStringExtra("push_source_type"));
        mReviewsNo = getIntent().getStringExtra("reviewsNo");
        mPositionCommentId = getIntent().getStringExtra("positionCommentId");
        mPositionCommentReplyId =
                getIntent().getStringExtra("positionCommentReplyId");
        mCommentNum = getString(R.string.store_reviews_comment_title_format);
        // Created here because initViews attaches the header and footer to mAdapter.
        mReviewsDetailAdapter = new ReviewsDetailCommentAdapter(this, R.layout.store_item_reviews_detail_comment,
                mEntity);
        mAdapter = new HeaderAndFooterWrapper<>(mReviewsDetailAdapter);

        ReviewTracker.getInstance().track(mReviewsNo);

    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        mContentXrv = findViewById(R.id.xrv_content);
        mHeaderView = new ReviewsDetailHeaderView(this);
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.addFootView(initFooterView());
        mContentXrv.setAdapter(mAdapter);
        mContentXrv.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh reloads header and comments; load-more asks the presenter for further
        // comments with the same review and position ids.
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                getDataByFirst();
            }

            @Override
            public void onLoad() {
                mPresent.getComment(false, mReviewsNo,
                        mPositionCommentId, mPositionCommentReplyId);
            }
        });
        mBaseView = findViewById(R.id.view_base);

        mLikeNumTv = findViewById(R.id.tv_like);
        mCommentNumTv = findViewById(R.id.tv_comment);
        mLikeIv = findViewById(R.id.iv_like);
        mLikeIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Stops here while the agreement dialog is shown, then sends signed-out users to
                // login.
                if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(ReviewsDetailActivity.this)) {
                    return;
                }
                if (!StoreUserSession.getInstance().isLoggedIn()) {
                    RmStoreActivityStartHelper.get().startLogin(ReviewsDetailActivity.this);
                    return;
                }
                // Taps before the header has loaded are ignored.
                if (mReviewsEntity != null) {
                    mPresent.reviewsLike(mReviewsEntity);
                }
            }
        });

        mCommentInputLayout = findViewById(R.id.view_comment);

        mCommentDialog = new CommentInputDialog(this);
        // Sends the text with whatever target the dialog was last given through setReplyTarget.
        mCommentDialog.setSendListener((inputText, reviewsId, commentId, replyId, toReplyId) ->
                mPresent.commentReply(inputText, reviewsId, commentId, replyId, toReplyId));

        findViewById(R.id.cl_comment).setOnClickListener(v -> {
            if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(ReviewsDetailActivity.this)) {
                return;
            }
            if (!StoreUserSession.getInstance().isLoggedIn()) {
                RmStoreActivityStartHelper.get().startLogin(ReviewsDetailActivity.this);
                return;
            }
            // The target is set on every opening; empty comment and user ids mark the review
            // itself as the target, unlike replyComment which passes the comment's ids.
            if (!mCommentDialog.isShowing()) {
                mCommentDialog.setMaxCommentLength(MAX_COMMENT_COUNT);
                mCommentDialog.setReplyTarget(mReviewsNo, "", "", "");
                mCommentDialog.show();
            }
        });

        mDeleteDialog = new ReviewDeleteDialog(this);
        // Retry on the error state repeats the full first load.
        mBaseView.getErrorTryView().setOnClickListener(view -> getDataByFirst());
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_reviews_detail);
    }

    @Override
    public void refreshHeaderView(ReviewsEntity mReviewsEntity) {
        if (mReviewsEntity == null) {
            return;
        }
        this.mReviewsEntity = mReviewsEntity;
        refreshFooterView(this.mReviewsEntity);
        mHeaderView.setData(mReviewsEntity);
    }

    @Override
    public void refreshFooterView(ReviewsEntity entity) {
        // mReplyNum also feeds the comment title, so rows already bound show the old count until
        // they are rebound.
        mReplyNum = entity.replyNum;
        mCommentNumTv.setText(mReplyNum);
        mLikeNumTv.setText(String.valueOf(entity.likeNum));
        // Like icon follows the review's isLike flag.
        if (entity.isLike) {
            mLikeIv.setImageResource(R.drawable.store_reviews_liked);
        } else {
            mLikeIv.setImageResource(R.drawable.store_reviews_like_normal);
        }
    }

    @Override
    public void refreshList(List<ReviewsDetailCommentEntity> mReviewsDetailCommentEntities) {
        // A full refresh drops any pending reply-page restore, since stored row positions may no
        // longer point at the same comment.
        mReviewsDetailAdapter.expandPending = false;
        // A null list is handled like an empty one: rows cleared and the empty view shown.
        if (mReviewsDetailCommentEntities == null) {
            mEntity.clear();
            mEmptyLayout.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
            return;
        }
        mEntity.clear();
        mEntity.addAll(mReviewsDetailCommentEntities);
        // The empty view is only updated here; loadList appends without touching it.
        mEmptyLayout.setVisibility(mEntity.size() == 0 ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadList(List<ReviewsDetailCommentEntity> mReviewsDetailCommentEntities) {
        // A null page adds nothing but still notifies the adapter.
        if (mReviewsDetailCommentEntities != null) {
            mEntity.addAll(mReviewsDetailCommentEntities);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    /**
     * The comment bar is hidden on any error. A refresh failure with no rows swaps the list for
     * the error state; with rows it keeps the list and only ends the refresh; a load-more failure
     * only ends loading. The message is toasted in every case.
     */
    @Override
    public void showErrorView(boolean refresh, String msg) {
        mCommentInputLayout.setVisibility(View.GONE);
        if (refresh) {
            if (mEntity == null || mEntity.size() == 0) {
                mContentXrv.stopRefresh(false, false);
                mContentXrv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(3);
            } else {
                mBaseView.setState(4);
                mBaseView.setVisibility(View.GONE);
                mContentXrv.stopRefresh(false, false);
            }
        } else {
            mContentXrv.stopLoadMore(false, false);
        }
        ToastUtil.show(msg);
    }

    @Override
    public void showDeleteErrorView(String msg) {
        mContentXrv.stopRefresh(false, false);
        mContentXrv.setVisibility(View.GONE);
        mCommentInputLayout.setVisibility(View.GONE);
        mBaseView.setState(2);
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_comment, msg);
        mBaseView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        mContentXrv.stopRefresh(true, false);
        mContentXrv.setVisibility(View.GONE);
        mBaseView.setState(2);
        mBaseView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccessView(boolean refresh, boolean loadMore) {
        mCommentInputLayout.setVisibility(View.VISIBLE);
        if (refresh) {
            mContentXrv.stopRefresh(true, loadMore);
            mContentXrv.setVisibility(View.VISIBLE);
            mBaseView.setState(4);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentXrv.stopLoadMore(true, loadMore);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Casts without checking, so a presenter of another type throws ClassCastException here.
        this.mPresent = (ReviewsDetailPresent) presenter;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void commentLikeResult(boolean succeed, String msg, int position) {
        if (succeed) {
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Binds one comment row with its likes, actions and a nested reply list; the three public
     * fields let a reply like restore the reply page after its row is rebound.
     */
    private class ReviewsDetailCommentAdapter extends CommonAdapter<ReviewsDetailCommentEntity> {

        public boolean expandPending;
        public int expandedCommentPosition;
        public int replyPage;

        private ReviewsDetailCommentAdapter(Context context, int layoutId,
                                            List<ReviewsDetailCommentEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ReviewsDetailCommentEntity entity,
                               int position) {
            ConstraintLayout layout = holder.getView(R.id.view_title);
            // The count title appears only above the first comment, at row 1.
            if (position == 1) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
            holder.setText(R.id.tv_comment_num, String.format(mCommentNum, mReplyNum));
            ImageLoader2.getInstance().loadUrl(mContext, entity.avatar,
                    (ImageView) holder.getView(R.id.iv_avatar));
            holder.setText(R.id.tv_nickname, entity.userName); //用户昵称
            holder.setText(R.id.tv_date, FormatUtil.formatTime(entity.replyTime));
            holder.setText(R.id.tv_content, entity.replyContent);
            ImageView view = holder.getView(R.id.iv_level);
            // The level badge is shown only when isShowLevel is true; its view is resized before
            // the logo URL is loaded into it.
            if (entity.isShowLevel()) {
                view.setVisibility(View.VISIBLE);
                new ImageInfo(entity.nicknameLogoUrl).dealWH(37.0F, 14.0F)
                        .refreshViewWHByHeight(view, DensityUtil.dp2px(14.0F));
                ImageLoader2.getInstance().loadUrl(mContext, entity.nicknameLogoUrl, view);
            } else {
                view.setVisibility(View.GONE);
            }
            holder.setOnClickListener(R.id.ll_like, new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(ReviewsDetailActivity.this)) {
                        return;
                    }
                    if (!StoreUserSession.getInstance().isLoggedIn()) {
                        RmStoreActivityStartHelper.get().startLogin(ReviewsDetailActivity.this);
                        return;
                    }
                    if (mPresent != null) {
                        // The like request reads reviewsCommonId, so the comment's own replyId is
                        // copied into it; 1 and reply index 0 are passed here where a reply like
                        // passes 2 and the reply's row.
                        entity.reviewsCommonId = entity.replyId;
                        mPresent.commentReplyLike(entity, 1, 0, position);
                    }
                }
            });
            holder.setImageResource(R.id.iv_like,
                    entity.isLike ? R.drawable.store_reviews_liked :
                            R.drawable.store_reviews_like_normal);
            holder.setText(R.id.tv_like_num, FormatUtil.intToString(entity.likeNum));
            // Tapping anywhere on the row opens the reply dialog aimed at this comment.
            holder.getConvertView().setOnClickListener(v -> replyComment(entity, v));

            // A new reply adapter is made on every bind, so its page and expanded state are lost
            // whenever the row is rebound.
            List<ReviewsDetailCommentReplayEntity> data = new ArrayList<>();
            ReviewsDetailReplyAdapter adapter =
                    new ReviewsDetailReplyAdapter(ReviewsDetailActivity.this, data,
                            R.layout.store_item_reviews_list);
            ListViewInScrollView viewInScrollView = holder.getView(R.id.list_view);
            viewInScrollView.setAdapter(adapter);
            if (entity.children != null) {
                // pageCount rounds up over pages of 10; for example 23 replies give 3 pages and 20
                // replies give 2.
                final int replyTotal = entity.children.size();
                adapter.replyTotal = replyTotal;
                adapter.pageCount = replyTotal % 10 == 0 ? replyTotal / 10 :
                        replyTotal / 10 + 1;
                // Collapsed rows show at most the first two replies.
                if (replyTotal != 0) {
                    if (replyTotal == 1) {
                        data.add(entity.children.get(0));
                    } else {
                        data.add(entity.children.get(0));
                        data.add(entity.children.get(1));
                    }
                }
            }
            // Restores the page saved by a reply like on this row: with 23 replies and replyPage
            // 2, the first 20 are shown; when replyPage equals pageCount, all are shown and the
            // list is marked expanded.
            if (expandPending && replyPage != 0 && expandedCommentPosition == position) {
                adapter.page = replyPage;
                data.clear();
                if (replyPage != adapter.pageCount) {
                    for (int i = 0; i < replyPage * 10; i++) {
                        data.add(mEntity.get(position - 1).children.get(i));
                    }
                } else {
                    adapter.expanded = true;
                    data.addAll(mEntity.get(position - 1).children);
                }
            }
            // Lets the reply adapter find its parent comment in mEntity and report the row
            // position for likes.
            adapter.commentPosition = position;
            adapter.setItems(data);

            holder.getConvertView().setOnLongClickListener(v -> onCommentLongClick(entity, v));
        }

        private boolean onCommentLongClick(ReviewsDetailCommentEntity entity, View view) {
            // Only the author's own comment offers deletion; returning true in every case consumes
            // the long press so the row's tap handler does not also fire.
            if (entity.isUserOwnerReply) {
                if (!mDeleteDialog.isShowing()) {
                    mDeleteDialog.show();
                }
                // The listener is set on each long press so it refers to this comment; confirming
                // opens a second RmDialog before anything is deleted.
                mDeleteDialog.setConfirmListener(() -> showDeleteDialog(entity));
            }
            return true;
        }

        private void showDeleteDialog(ReviewsDetailCommentEntity entity) {
            RmDialog dialog = new RmDialog(ReviewsDetailActivity.this);
            dialog.refreshView(getString(R.string.store_reviews_confirm_delete), null, null);
            dialog.setOnConfirmClickListener(
                    v -> onConfirmDelete(entity, dialog, v));
            dialog.setOnCancelClickListener(v -> onCancelDelete(dialog, v));
            dialog.show();
        }

        private void onConfirmDelete(ReviewsDetailCommentEntity entity, RmDialog dialog,
                                     View view) {
            // Deletes by replyId and closes the dialog whatever the outcome of the request.
            mPresent.deleteComment(entity.replyId);
            dialog.cancel();
        }

        private static void onCancelDelete(RmDialog dialog, View view) {
            dialog.cancel();
        }

        /**
         * Reply aimed at this comment, using its replyId and author as the target.
         */
        private void replyComment(ReviewsDetailCommentEntity entity, View view) {
            if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(ReviewsDetailActivity.this)) {
                return;
            }
            if (!StoreUserSession.getInstance().isLoggedIn()) {
                RmStoreActivityStartHelper.get().startLogin(ReviewsDetailActivity.this);
                return;
            }
            if (!mCommentDialog.isShowing()) {
                mCommentDialog.setMaxCommentLength(MAX_COMMENT_COUNT);
                mCommentDialog.setReplyTarget(mReviewsNo, entity.replyId, entity.userId,
                        entity.userName);
                mCommentDialog.show();
            }
        }
    }

    /**
     * Shows the replies under one comment a page at a time; page counts taps on the more button
     * and expanded is set once every reply is shown.
     */
    private class ReviewsDetailReplyAdapter
            extends BaseListAdapter<ReviewsDetailCommentReplayEntity> {

        public int page;
        public int replyTotal;
        public int pageCount;
        boolean expanded;
        public int commentPosition;

        public ReviewsDetailReplyAdapter(Context context,
                                         List<ReviewsDetailCommentReplayEntity> mData, int layoutId) {
            super(context, mData, layoutId);
        }

        @Override
        public void convert2(ListItemHolder holder,
                             ReviewsDetailCommentReplayEntity entity) {
            // Index of this reply within its comment's visible list, also sent with reply likes.
            final int finalPosition = holder.getPosition();
            holder.getConvertView().setOnClickListener(view -> replyToReply(entity, view));
            holder.getConvertView().setOnLongClickListener(v -> onReplyLongClick(entity, v));
            TextView textView = holder.getView(R.id.view_more);
            View view = holder.getView(R.id.ll_arrow);
            ImageView viewArrow = holder.getView(R.id.iv_arrow);

            // The more or collapse button appears only on the last visible reply, and only when
            // more than two are shown or more than two exist; with exactly two replies it stays
            // hidden.
            if (finalPosition == getCount() - 1) {
                if (finalPosition > 1 || replyTotal > 2) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            } else {
                view.setVisibility(View.GONE);
            }

            // Label and arrow switch between view more and put away according to expanded.
            if (expanded) {
                textView.setText(getString(R.string.store_reviews_put_away));
                ImageLoader2.getInstance().loadResource(ReviewsDetailActivity.this,
                        R.drawable.store_ic_arrow_up, viewArrow);
            } else {
                textView.setText(getString(R.string.store_reviews_view_more));
                ImageLoader2.getInstance().loadResource(ReviewsDetailActivity.this,
                        R.drawable.store_ic_arrow_down, viewArrow);
            }
            view.setOnClickListener(ReviewsDetailReplyAdapter.this::loadMoreReplies);
            ImageLoader2.getInstance().loadUrl(context, entity.avatar,
                    (ImageView) holder.getView(R.id.iv_avatar));
            final String replyTo = entity.toUserName;
            TextView mTvNickname = holder.getView(R.id.tv_nickname);
            mTvNickname.getPaint().setFakeBoldText(true);
            mTvNickname.setText(entity.userName);
            TextView mTvReplyTo = holder.getView(R.id.tv_to_user_name);
            mTvReplyTo.getPaint().setFakeBoldText(true);
            // Reply arrow shows only when the reply names a user it answers.
            holder.setVisible(R.id.iv_reply_arrow, !TextUtils.isEmpty(replyTo));
            mTvReplyTo.setText(replyTo);
            holder.setText2(R.id.tv_date, FormatUtil.formatTime(entity.replyTime));
            holder.setText2(R.id.tv_content, entity.replyContent);
            holder.setOnClickListener2(R.id.ll_like, new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(ReviewsDetailActivity.this)) {
                        return;
                    }
                    if (!StoreUserSession.getInstance().isLoggedIn()) {
                        RmStoreActivityStartHelper.get().startLogin(ReviewsDetailActivity.this);
                        return;
                    }
                    if (mPresent != null) {
                        // A reply like sends the parent comment with reviewsCommonId set to this
                        // reply's id, plus this reply's row and the comment's row. The current
                        // page is saved before the result arrives, so the rebind after a
                        // successful like restores it; the save is cleared by the next full
                        // refresh or a collapse.
                        mEntity.get(commentPosition - 1).reviewsCommonId = entity.replyId;
                        mPresent.commentReplyLike(mEntity.get(commentPosition - 1), 2,
                                finalPosition, commentPosition);
                        mReviewsDetailAdapter.expandPending = true;
                        mReviewsDetailAdapter.replyPage = page;
                        mReviewsDetailAdapter.expandedCommentPosition = commentPosition;
                    }
                }
            });
            holder.setImageResource2(R.id.iv_like,
                    entity.isLike ? R.drawable.store_reviews_liked :
                            R.drawable.store_reviews_like_normal);
            holder.setText2(R.id.tv_like_num, FormatUtil.intToString(entity.likeNum));
        }

        /**
         * Reply aimed at this reply, using its toReplyId and author as the target.
         */
        private void replyToReply(ReviewsDetailCommentReplayEntity entity, View view) {
            if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(ReviewsDetailActivity.this)) {
                return;
            }
            if (!StoreUserSession.getInstance().isLoggedIn()) {
                RmStoreActivityStartHelper.get().startLogin(ReviewsDetailActivity.this);
                return;
            }
            if (!mCommentDialog.isShowing()) {
                mCommentDialog.setMaxCommentLength(MAX_COMMENT_COUNT);
                mCommentDialog.setReplyTarget(mReviewsNo, entity.toReplyId, entity.userId,
                        entity.userName);
                mCommentDialog.show();
            }
        }

        private boolean onReplyLongClick(ReviewsDetailCommentReplayEntity entity, View view) {
            // Same ownership check and consumed long press as for comments.
            if (entity.isUserOwnerReply) {
                if (!mDeleteDialog.isShowing()) {
                    mDeleteDialog.show();
                }
                mDeleteDialog.setConfirmListener(() -> showDeleteDialog(entity));
            }
            return true;
        }

        private void showDeleteDialog(ReviewsDetailCommentReplayEntity entity) {
            RmDialog dialog = new RmDialog(ReviewsDetailActivity.this);
            dialog.refreshView(getString(R.string.store_reviews_confirm_delete), null, null);
            dialog.setOnConfirmClickListener(
                    v -> onConfirmDelete(entity, dialog, v));
            dialog.setOnCancelClickListener(v -> onCancelDelete(dialog, v));
            dialog.show();
        }

        private void onConfirmDelete(ReviewsDetailCommentReplayEntity entity, RmDialog dialog,
                                     View view) {
            // Deletes by the reply's replyId and closes the dialog regardless of the result.
            mPresent.deleteComment(entity.replyId);
            dialog.cancel();
        }

        private static void onCancelDelete(RmDialog dialog, View view) {
            dialog.cancel();
        }

        /**
         * Each tap shows one more page of 10: with 23 replies, tap 1 shows 10, tap 2 shows 20, and
         * tap 3 reaches pageCount and shows all 23 as expanded; the next tap collapses. With 5
         * replies pageCount is 1, so the first tap expands at once.
         */
        private void loadMoreReplies(View view) {
            page++;
            items.clear();
            if (!expanded) {
                if (page != pageCount) {
                    for (int i = 0; i < page * 10; i++) {
                        items.add(mEntity.get(commentPosition - 1).children.get(i));
                    }
                } else {
                    expanded = true;
                    items.addAll(mEntity.get(commentPosition - 1).children);
                }
            } else {
                // Collapsing drops any pending restore so a later rebind starts collapsed.
                mReviewsDetailAdapter.expandPending = false;
                page = 0;
                expanded = false;
                // page is 0 here, so the loop adds exactly the first two replies; the button that
                // leads here only shows when at least three replies exist, so both indexes are
                // present.
                for (int i = 0; i < page * 10 + 2; i++) {
                    items.add(mEntity.get(commentPosition - 1).children.get(i));
                }
            }
            // Rebinds only this nested list; the outer comment row is not notified.
            notifyDataSetChanged();
        }
    }
}
