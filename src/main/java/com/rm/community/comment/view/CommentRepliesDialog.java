/*
 * A bottom-sheet dialog that shows one comment as a list header, with its replies as a list that
 * can load more pages. The constructor registers a CommentRepliesPresent, built with this view, as
 * a lifecycle observer of the owner activity. mPresent is assigned only through setPresenter.
 * show(CommentEntity) seeds the list from the entity's first page of replies, restarts the
 * presenter's paging and fills the header. Load-more, like and reply requests go to the presenter.
 * Its answers return through loadList, refreshList and the show* callbacks, which update
 * mEntities, the wrapper and the empty, error or loading view. Replies are typed in one shared
 * CommentInputDialog and inserted at the top of the list. A like result or a successful reply
 * notifies mCommentItemChangeListener.
 */
package com.rm.community.comment.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.BaseDialog2;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.lanmenix.community.R;
import com.rm.community.comment.contract.CommentRepliesContract;
import com.rm.community.comment.model.entity.CommentEntity;
import com.rm.community.comment.model.entity.CommentRepliesEntity;
import com.rm.community.comment.present.CommentRepliesPresent;
import com.rm.community.comment.view.adapter.CommentRepliesDialogAdapter;
import com.rm.community.common.other.HtmlUtils;
import com.rm.community.common.other.ParentClickLinkMovementMethod;
import com.rm.community.common.other.RmCommunityManager;

import java.util.ArrayList;
import java.util.List;

public class CommentRepliesDialog extends BaseDialog2 implements CommentRepliesContract.View {

    private TextView mCommentNumTv;
    private XRecyclerView mContentXrv;
    private LoadBaseView mContentBaseView;
    private TextView mCommentWriteTv;

    private CommentRepliesPresent mPresent;

    /**
     * The same list instance is handed to the adapter, so it is only ever cleared and refilled,
     * never replaced. Adapter positions are shifted by the wrapper's header count.
     */
    private ArrayList<CommentRepliesEntity> mEntities = new ArrayList<>();
    /**
     * Holds exactly one header, the comment view added in initView.
     */
    private HeaderAndFooterWrapper mWrapper;

    /**
     * Set by show(CommentEntity). The like and image handlers do nothing while it is null.
     */
    private CommentEntity mCommentEntity; //数据源

    /**
     * Created on the first reply request and reused for every later one.
     */
    private CommentInputDialog mCommentInputDialog;
    private ImageView mCommentAvatarIv;
    private TextView mCommentLikeNumTv;
    private ImageView mCommentLikeStateIv;
    private LottieAnimationView mCommentLikeAnimation;
    private TextView mCommentNicknameTv;
    private TextView mCommentContentTv;
    private ImageView mCommentImage1Iv;
    private ImageView mCommentImage2Iv;
    private TextView mCommentPublishTv;
    private TextView mCommentProvinceTv;
    /**
     * Called with null after each like result and after each successful reply.
     */
    private CommonSingleListener<Void> mCommentItemChangeListener;

    public CommentRepliesDialog(@NonNull Context context) {
        super(context);

        if(getWindow() != null){
            getWindow().getAttributes().windowAnimations = R.style.CommunityDialogAnimTranslateFromBottom;
        }
        // The owner activity is cast to ComponentActivity on the next line, so this dialog needs
        // an owner activity of that kind.
        setCancelable(true);
        ((ComponentActivity)getOwnerActivity()).getLifecycle().addObserver(new CommentRepliesPresent(this));


        // The wrapper has to exist before initView() runs below, because initView adds the header
        // to it and sets it as the adapter. The adapter's replyTo opens the input box aimed at
        // that reply, and previewImage opens the picture viewer at the tapped position.
        mWrapper = new HeaderAndFooterWrapper(new CommentRepliesDialogAdapter(getOwnerActivity(), R.layout.community_item_dialog_comment_replies, mEntities) {
            @Override
            public void replyTo(CommentRepliesEntity entity) { //回复一级回复
                showCommentInputDialog(mCommentEntity, entity);
            }

            @Override
            public void previewImage(String[] imageUrls, int position) {
                RmCommunityManager.get().getFunctionListener().startToPictureViewActivity(CommentRepliesDialog.this.getOwnerActivity(),imageUrls, position);
            }
        });

        setContentView(initView());
        // The window fills the screen, so the sheet sits at its foot and view_bg_all, the backdrop
        // over the page, takes the rest (a window that wraps the sheet leaves it 0 px high).
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The send listener is set again on every call, so a send always posts to the target that was
     * opened last. A null item means a reply to the comment itself, whose author's nickname fills
     * the hint; otherwise the reply's author is used. The result arrives in
     * showCommentReplyPostResult.
     */
    private void showCommentInputDialog(CommentEntity entity, CommentRepliesEntity item) {
        if (mCommentInputDialog == null) {
            mCommentInputDialog = new CommentInputDialog(getOwnerActivity());
        }

        mCommentInputDialog.setSendListener(content -> {
            mCommentInputDialog.showLoading();
            mPresent.postReplyComment(entity, item, content);
        });

        if (item == null) {
            mCommentInputDialog.showForReplyTo(entity.getAuthorNickname());
        } else {
            mCommentInputDialog.showForReplyTo(item.getAuthorNickname());
        }
    }

    @Override
    public View initHeaderView() {
        // Inflated against the RecyclerView without attaching, so the header gets list layout
        // params.
        View headerView = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.community_header_dialog_comment_replies, mContentXrv.getRecyclerView(), false);
        mCommentAvatarIv = headerView.findViewById(R.id.iv_avatar);
         mCommentLikeNumTv = headerView.findViewById(R.id.tv_num_like);
        mCommentLikeStateIv = headerView.findViewById(R.id.iv_state_like);
        mCommentLikeAnimation = headerView.findViewById(R.id.iv_state_like_animation);
        // The animation view stays hidden except while a like animation plays.
        mCommentLikeAnimation.setVisibility(View.GONE);
        mCommentLikeStateIv.setOnClickListener(view -> {
            if (mCommentEntity == null) return;

            if(!RmCommunityManager.get().getFunctionListener().isLogin()){
                RmCommunityManager.get().getFunctionListener().startToLoginActivity(getOwnerActivity());
                return;
            }

            // The branch below reads isLiked before it is flipped. For example, liked with 5 likes
            // becomes unliked with 4. The icon changes at once, but the count label changes only
            // in showCommentLikeStateChangeResult on success.
            mPresent.commentLikeStateChange(mCommentEntity);

            if (mCommentEntity.isLiked) {
                --mCommentEntity.likesCount;
            } else {
                ++mCommentEntity.likesCount;
                mCommentLikeAnimation.setVisibility(View.VISIBLE);
                // A new end listener is added on every like tap; each one hides the view when the
                // animation finishes.
                mCommentLikeAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mCommentLikeAnimation.setVisibility(View.GONE);
                    }
                });
                mCommentLikeAnimation.playAnimation();
            }
            // Keeps the count from going negative, so unliking at 0 stays at 0.
            if(mCommentEntity.likesCount < 0) mCommentEntity.likesCount = 0;
            mCommentEntity.isLiked = !mCommentEntity.isLiked;

            mCommentLikeStateIv.setImageResource(mCommentEntity.isLiked ? R.drawable.community_common_list_like_on : R.drawable.community_common_list_like_off);
        });
        mCommentNicknameTv = headerView.findViewById(R.id.tv_nickname);
        mCommentContentTv = headerView.findViewById(R.id.tv_content);
        mCommentContentTv.setMovementMethod(ParentClickLinkMovementMethod.getInstance());
        mCommentImage1Iv = headerView.findViewById(R.id.iv_image1);
        mCommentImage2Iv = headerView.findViewById(R.id.iv_image2);
        // The two thumbnails open the full image array at index 0 and 1. Header images past the
        // second are not shown, but they are still in the viewer.
        mCommentImage1Iv.setOnClickListener(v -> {
            if (mCommentEntity != null){
                RmCommunityManager.get().getFunctionListener().startToPictureViewActivity(getOwnerActivity(),mCommentEntity.imageUrls, 0);
            }
        });

        mCommentImage2Iv.setOnClickListener(v -> {
            if (mCommentEntity != null){
                RmCommunityManager.get().getFunctionListener().startToPictureViewActivity(getOwnerActivity(),mCommentEntity.imageUrls, 1);
            }
        });
        mCommentPublishTv = headerView.findViewById(R.id.tv_time_publish);
        mCommentProvinceTv = headerView.findViewById(R.id.tv_province);

        TextView replyToTv = headerView.findViewById(R.id.tv_reply);
        replyToTv.setOnClickListener(v -> showCommentInputDialog(mCommentEntity, null)); //输入框回复评论
        return headerView;
    }

    @Override
    public View initView() {
        View contentView =  LayoutInflater.from(getContext()).inflate(R.layout.community_dialog_comment_replies, null, false);
        // Tapping the backdrop and tapping the close icon both cancel the dialog.
        contentView.findViewById(R.id.view_bg_all).setOnClickListener(v -> cancel());
        mCommentNumTv = contentView.findViewById(R.id.tv_num_comment);
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());
        mCommentWriteTv = contentView.findViewById(R.id.tv_comment_write);
        mCommentWriteTv.setOnClickListener(v -> showCommentInputDialog(mCommentEntity, null)); //输入框回复评论

        mContentXrv = contentView.findViewById(R.id.xrv_content_comment);
        mContentXrv.getRecyclerView().setLayoutManager(new LinearLayoutManager(getOwnerActivity()));
        // Pull-to-refresh is turned off, so in practice only onLoad fetches pages, although
        // onRefresh is still wired.
        mContentXrv.setIsCanRefresh(false);

        RecyclerView.ItemAnimator itemAnimator = mContentXrv.getRecyclerView().getItemAnimator();
        // Turning off change animations stops updated rows from cross-fading when the wrapper is
        // notified.
        if (itemAnimator instanceof SimpleItemAnimator) {
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }

        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresent.getReplyComments(true, mCommentEntity);
            }

            @Override
            public void onLoad() {
                mPresent.getReplyComments(false, mCommentEntity);
            }
        });



        // The header is added before the adapter is set, so it takes position 0.
        mWrapper.addHeaderView(initHeaderView());

        mContentXrv.setAdapter(mWrapper);
        mContentBaseView = contentView.findViewById(R.id.view_base_content);
        return contentView;
    }


    @Override
    public void loadList(List<CommentRepliesEntity> list) {
        // With 10 replies already loaded, 1 header and 5 new replies, this notifies an insert of 5
        // rows at position 11. A null list changes nothing.
        int originPos = mEntities.size();
        if (list != null) {
            mEntities.addAll(list);
            int oldCount = mWrapper.getHeadersCount();
            mWrapper.notifyItemRangeInserted(oldCount + originPos, mEntities.size() - originPos);
        }
    }

    @Override
    public void refreshHeaderView(CommentEntity entity) {
        // When the author is null, the avatar and nickname are cleared and the province is hidden.
        // Otherwise the province is shown only when isChina() is true.
        if(entity.author != null){
            ImageLoader2.getInstance().loadUrl(getOwnerActivity(), entity.author.avatar, mCommentAvatarIv);

            mCommentNicknameTv.setText(entity.author.username);
            mCommentProvinceTv.setText(entity.author.province);
            mCommentProvinceTv.setVisibility(RmCommunityManager.get().isChina() ? View.VISIBLE : View.GONE);
        } else {
            mCommentAvatarIv.setImageDrawable(null);
            mCommentNicknameTv.setText("");
            mCommentProvinceTv.setVisibility(View.GONE);
        }

        mCommentLikeNumTv.setText(String.valueOf(entity.likesCount));
        mCommentLikeStateIv.setImageResource(entity.isLiked ? R.drawable.community_common_list_like_on : R.drawable.community_common_list_like_off);

        mCommentContentTv.setText(HtmlUtils.formatHtml(entity.contentRaw));

        // Zero images hides both thumbnails, one image shows only the first, and two or more show
        // the first two.
        int size = entity.imageUrls == null ? 0 : entity.imageUrls.length;
        if (size >= 2) {
            mCommentImage1Iv.setVisibility(View.VISIBLE);
            mCommentImage2Iv.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadUrl(getOwnerActivity(), entity.imageUrls[0], mCommentImage1Iv);
            ImageLoader2.getInstance().loadUrl(getOwnerActivity(), entity.imageUrls[1], mCommentImage2Iv);
        } else if (size == 1) {
            mCommentImage1Iv.setVisibility(View.VISIBLE);
            mCommentImage2Iv.setVisibility(View.GONE);
            ImageLoader2.getInstance().loadUrl(getOwnerActivity(), entity.imageUrls[0], mCommentImage1Iv);
        } else {
            mCommentImage1Iv.setVisibility(View.GONE);
            mCommentImage2Iv.setVisibility(View.GONE);
        }

        // createdAt is multiplied by 1000 as seconds to milliseconds. It is cast to long first,
        // because 3,000,000 × 1000 would overflow int arithmetic.
        mCommentPublishTv.setText(RmCommunityManager.get().getFunctionListener().getDateFormat3(((long)entity.createdAt) * 1000));

    }
    @Override
    public void refreshList(List<CommentRepliesEntity> list) {
        // The contents are replaced in place, so the adapter keeps the same list instance.
        mEntities.clear();
        if (list != null) mEntities.addAll(list);
        mWrapper.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter that is not a CommentRepliesPresent makes this cast throw
        // ClassCastException.
        mPresent = (CommentRepliesPresent)presenter;
    }

    /**
     * 设置评论对象，弹窗出现
     *
     * @param commentEntity
     */
    public void show(CommentEntity commentEntity) {
        // The dialog is shown before the null check, so a null entity leaves the previous header
        // and list on screen.
        super.show();

        if(commentEntity == null) return;
        // 先清空之前的数据
        commentEntity.postCommentNum = 0;
        mEntities.clear();
        mWrapper.notifyDataSetChanged();
        if (commentEntity.pageReplies != null && commentEntity.pageReplies.content != null) {
            mEntities.addAll(commentEntity.pageReplies.content);
            mWrapper.notifyDataSetChanged();
            // More pages can be loaded only when the seeded page is not the last, so totalPages 1
            // disables load-more.
            mContentXrv.finishRefresh(true, commentEntity.pageReplies.totalPages > 1);
        }

        // The presenter's paging restarts for the newly shown comment.
        mPresent.resetPage();
        mCommentEntity = commentEntity;
        mCommentNumTv.setText(String.format(getOwnerActivity().getResources().getString(R.string.community_num_brackets), commentEntity.getRepliesAllSize()));
        refreshHeaderView(commentEntity);
    }

    /*************************************View 回调**************************************/
    @Override
    public void showCommentLikeStateChangeResult(boolean isSuccess, String msg) {
        // On failure only a toast appears, and the icon already flipped in the click handler stays
        // as it is. The listener is notified either way.
        if (isSuccess) {
            mCommentLikeNumTv.setText(String.valueOf(mCommentEntity.likesCount));
            mCommentLikeStateIv.setImageResource(mCommentEntity.isLiked ? R.drawable.community_common_list_like_on : R.drawable.community_common_list_like_off);
        } else {
            ToastUtil.showToast(msg);
        }

        if (mCommentItemChangeListener != null) mCommentItemChangeListener.change(null);
    }

    @Override
    public void showCommentReplyPostResult(boolean isSuccess, String msg, CommentRepliesEntity entity) {
        // Called first so the loading overlay is hidden; the input text is cleared only on
        // success.
        mCommentInputDialog.onSendResult(isSuccess);

        if (isSuccess) {
            // The reply goes into the entity and into mEntities at index 0. The input dialog
            // closes only on success; after a failure it stays open with the draft.
            mCommentEntity.addReplyCommentToTop(entity);
            ++mCommentEntity.postCommentNum;
            mEntities.add(0, entity);
            mWrapper.notifyDataSetChanged();
            mCommentInputDialog.cancel();

            mCommentNumTv.setText(String.format(getOwnerActivity().getResources().getString(R.string.community_num_brackets), mCommentEntity.getRepliesAllSize()));
            if (mCommentItemChangeListener != null) mCommentItemChangeListener.change(null);
            return;
        }

        ToastUtil.showToast(msg);
    }

    @Override
    public void showEmptyView() {
        // Ends loading with nothing more to load. With no items, the list is hidden and the
        // NO_DATA state is shown instead.
        mContentXrv.finishRefresh(true, false);
        if (mEntities.size() == 0) { //无数据
            mContentBaseView.setVisibility(View.VISIBLE);
            mContentBaseView.showWithState(LoadBaseView.NO_DATA);
            mContentXrv.setVisibility(View.GONE);
        } else {
            mContentBaseView.showWithState(LoadBaseView.SUCCESS);
            mContentBaseView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorView(boolean isRefresh, String errorMsg) {
        // A failed refresh with no items hides the list and shows ERROR. With items it keeps the
        // list and leaves loading enabled. A failed load-more only closes the footer, still
        // allowing another try. The error toast shows in every case.
        if (isRefresh) {
            if (mEntities == null || mEntities.size() == 0) { //无数据
                mContentXrv.finishRefresh(false, false);
                mContentXrv.setVisibility(View.GONE);
                mContentBaseView.setVisibility(View.VISIBLE);
                mContentBaseView.showWithState(LoadBaseView.ERROR);
            } else {
                mContentBaseView.showWithState(LoadBaseView.SUCCESS);
                mContentBaseView.setVisibility(View.GONE);
                mContentXrv.finishRefresh(false, true);
            }
        }else{
            mContentXrv.finishLoadMore(false, true);
        }
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void showLoadingView() {
        // The loading state covers the list area until a show*View callback replaces it.
        mContentBaseView.setVisibility(View.VISIBLE);
        mContentBaseView.showWithState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean haveMore) {
        // A refresh result reveals the list and hides the state view. A load-more result only
        // closes the footer with the haveMore flag.
        if (isRefresh) {
            mContentXrv.finishRefresh(true, haveMore);
            mContentXrv.setVisibility(View.VISIBLE);
            mContentBaseView.showWithState(LoadBaseView.SUCCESS);
            mContentBaseView.setVisibility(View.GONE);
        }else{
            mContentXrv.finishLoadMore(true, haveMore);
        }
    }

    public void setCommentItemChangeListener(CommonSingleListener<Void> commentItemChangeListener) {
        mCommentItemChangeListener = commentItemChangeListener;
    }


}
