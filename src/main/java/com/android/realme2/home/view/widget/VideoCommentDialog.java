/*
 * Shows a post's comments in a dialog and lets the user write a comment or reply with text and up
 * to two attached images or meme picks. The constructor wires a VideoCommentPresent with the post
 * id and count, plus adapters over the shared lists. initView hooks the listeners and requests the
 * first page. The presenter pushes results back through the view-contract callbacks, which change
 * mComments and mCommentData together and notify the wrapper. Delete, report and reply targets are
 * stored in the presenter when a menu or reply starts, and count changes flow back to the host
 * through updateCommentNum.
 */
package com.android.realme2.home.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.EqualUtils;
import com.android.realme.utils.ImageUtils;
import com.android.realme.utils.PostUtils;
import com.android.realme.view.adapter.TextWatcherAdapter;
import com.android.realme.view.widget.FixedLinearLayoutManager;
import com.android.realme.view.widget.decoration.SendCommentImageDecoration;
import com.android.realme2.app.base.BaseDealEdgeDialog;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.common.entity.AuthorEntity;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.util.LoadingHelper;
import com.android.realme2.common.widget.ConfirmDialog;
import com.android.realme2.common.widget.MultifunctionDialog;
import com.android.realme2.home.contract.VideoCommentContract;
import com.android.realme2.home.present.VideoCommentPresent;
import com.android.realme2.mine.view.HomepageActivity;
import com.android.realme2.post.model.entity.CommentEntity;
import com.android.realme2.post.model.entity.CommentLocalImageEntity;
import com.android.realme2.post.model.entity.MemeChildEntity;
import com.android.realme2.post.model.entity.PageReplyEntity;
import com.android.realme2.post.view.ComplaintActivity;
import com.android.realme2.post.view.PreviewPhotoActivity;
import com.android.realme2.post.view.adapter.CommentAdapter;
import com.android.realme2.post.view.adapter.CommentImageAdapter;
import com.android.realme2.post.view.widget.EmojiPickerView;
import com.android.realme2.utils.task.Tasks;
import com.android.realme2.widget.LoadBaseView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.CollectionUtils;
import com.lanmenix.base.util.KeyboardUtils;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.community.R;
import com.lanmenix.community.databinding.DialogVideoCommentBinding;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Acts as both the presenter's view and the long-press menu's listener, so delete and report
 * choices from MultifunctionDialog come back to this class.
 */
public class VideoCommentDialog extends BaseDealEdgeDialog<DialogVideoCommentBinding>
        implements VideoCommentContract.View, MultifunctionDialog.MultifunctionListener {

    /**
     * Caps the attachments on one comment: takePicture asks the picker only for the free slots,
     * and the picture and meme paths refuse more once the cap is reached.
     */
    private static final int MAX_IMAGE_NUM = 2;
    /**
     * The text watcher only toasts when the length equals this value; it trims nothing itself.
     */
    private static final int MAX_COMMENT_LENGTH = 800;

    private ConfirmDialog mDeleteDialog;
    private MultifunctionDialog mMultifunctionDialog;

    private VideoCommentPresent mPresent;

    /**
     * Every insertion goes through this set first, so an entity already listed, as judged by
     * CommentEntity's equals and hashCode, is not added to mComments twice.
     */
    private final HashSet<CommentEntity> mCommentData = new HashSet<>();
    /**
     * Backing list shared with CommentAdapter; the positions the presenter stores and passes back
     * index into this list.
     */
    private final List<CommentEntity> mComments = new ArrayList<>();
    private CommentAdapter mCommentAdapter;
    /**
     * The RecyclerView holds this wrapper, so row notifications go to it rather than to
     * mCommentAdapter.
     */
    private HeaderAndFooterWrapper<CommentAdapter> mAdapterWrapper;

    /**
     * Pending attachments for the comment being written; onCommentSended clears them after a
     * successful send.
     */
    private final List<CommentLocalImageEntity> mCommentLocalImageEntities = new ArrayList<>();
    private CommentImageAdapter mImageAdapter;

    private Action mTakePictureAction;

    /**
     * True while the emoji panel is shown; onBackPressed checks it before anything else.
     */
    private boolean mIsOpenEmojiSelector = false;
    /**
     * Set while the user works with footer controls such as the picture or emoji button, so the
     * keyboard-close detection in initKeyBoardListener doesn't collapse the input bar; timers or a
     * picker cancel clear it again.
     */
    private boolean mIsOperateFooter = false;
    /**
     * Last keyboard state inferred from the window height difference, kept so the listener reacts
     * only to open/close transitions.
     */
    private boolean mIsKeyboardOpen = false;

    /**
     * Receives the presenter's new total whenever a send or delete changes the count.
     */
    private Consumer<Integer> mUpdateCommentNumAction;

    /**
     * No views are touched here; view setup waits for initView, so only the presenter and adapters
     * are built.
     */
    public VideoCommentDialog(@NonNull Context context, Long postId, int commentNum,
            Action takePictureAction, Consumer<Integer> updateCommentNumAction) {
        super(context, R.style.ShareDialogStyle);
        this.mTakePictureAction = takePictureAction;
        this.mUpdateCommentNumAction = updateCommentNumAction;
        this.mPresent = new VideoCommentPresent(this);
        mPresent.setPostId(postId);
        mPresent.setCommentNum(commentNum);
        mCommentAdapter = new CommentAdapter(context, mComments);
        mCommentAdapter.setOwner(this);
        mAdapterWrapper = new HeaderAndFooterWrapper<>(mCommentAdapter);
        mImageAdapter = new CommentImageAdapter(context, R.layout.item_comment_image,
                mCommentLocalImageEntities);
        mImageAdapter.setOwner(this);
    }

    public VideoCommentPresent getPresent() {
        return mPresent;
    }

    @Override
    protected DialogVideoCommentBinding getViewBinding(LayoutInflater inflater) {
        return DialogVideoCommentBinding.inflate(inflater, null, false);
    }

    @Override
    public boolean isDealEdgeBottom() {
        return false;
    }

    @Override
    public boolean isDealEdgeTop() {
        return false;
    }

    @Override
    protected void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        //空白处关闭
        mBinding.rootFrame.setOnClickListener(v -> {
            // A tap outside while the input bar is visible only closes the input; a later tap then
            // cancels the dialog.
            if (mBinding.clInput.getVisibility() == View.VISIBLE) {
                hideCommentInput();
            } else {
                cancel();
            }
        });

        // Clicks on the content panel close the input instead of reaching the outer frame's
        // dismiss handler.
        mBinding.clyContent.setOnClickListener(v -> hideCommentInput());

        EmojiPickerView emojiPicker = mBinding.emojiPicker;
        // The meme entrance icon is reloaded only while the emoji button isn't selected, so the
        // active icon set in clickEmojiBtn is not overwritten.
        mBinding.emojiPicker.setMemeEntranceIconUrlListener((url) -> {
            if (!mBinding.ivEmoji.isSelected()) {
                ImageLoader2.getInstance().loadUrlSized(this, mBinding.emojiPicker.getMemeEntranceIconUrl(), mBinding.ivEmoji, R.drawable.ic_emoji_default, R.drawable.ic_emoji_default);
            }
        });
        mBinding.emojiPicker.setMemeEntranceShowListener((visible) -> {
            mBinding.ivEmoji.setVisibility(visible ? View.VISIBLE : View.GONE);
        });
        RecyclerView imageList = mBinding.rvImage;

        mBinding.tvNum.setText(getString(R.string.str_comment_num,
                PostUtils.formatNumber(String.valueOf(mPresent.getCommentNum()))));

        // Pull-to-refresh asks for the first page (true); load-more asks for the next page
        // (false).
        mBinding.xrvContent.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresent.getComments(true);
            }

            @Override
            public void onLoad() {
                mPresent.getComments(false);
            }
        });

        //评论区列表
        mBinding.xrvContent.setLayoutManager(
                new FixedLinearLayoutManager(getOwnerActivity(), LinearLayoutManager.VERTICAL,
                        false));
        mBinding.xrvContent.setAdapter(mAdapterWrapper);

        mBinding.viewBase.setNoDataView(R.drawable.ic_empty_content,
                getString(R.string.str_empty_dynamic));
        mBinding.viewBase.setErrorView(R.drawable.ic_empty_content,
                getString(R.string.str_empty_dynamic));

        //底部点击控制
        mBinding.tvAddComment.setOnClickListener(v -> {
            showEditFooter();
            mBinding.etInput.requestFocus();
            KeyboardUtils.showKeyboard(mBinding.etInput);
        });
        // Stays hidden until the meme entrance listener above reports that the entrance is
        // visible.
        mBinding.ivEmoji.setVisibility(View.GONE);
        mBinding.ivEmoji.setOnClickListener(v -> clickEmojiBtn());
        mBinding.viewEdit.setOnClickListener(v -> clickEditArea());
        emojiPicker.setPictureSelectAction(this::selectEmojiPicture);
        emojiPicker.initData();
        //照片列表
        imageList.setLayoutManager(
                new FixedLinearLayoutManager(getOwnerActivity(), LinearLayoutManager.HORIZONTAL,
                        false));
        imageList.setAdapter(mImageAdapter);
        imageList.addItemDecoration(new SendCommentImageDecoration());
        //添加照片
        mBinding.ivPicture.setOnClickListener(v -> {
            // Same gate as sending: if the agreement prompt or the login check returns true, no
            // picture is picked.
            if (CommunityCoreManager.get().getCommonFunctionListener()
                    .showUserAgreementAdditionalFunctionDialog(getOwnerActivity())) {
                return;
            }
            if (UserRepository.get().needTriggerLogin(getOwnerActivity())) {
                return;
            }
            // Marks footer work so the keyboard closing while the picker opens doesn't hide the
            // input bar.
            mIsOperateFooter = true;
            selectCommentPicture();
        });

        mBinding.tvSend.setOnClickListener(v -> clickSendBtn());

        mBinding.etInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the typed text into the collapsed add-comment field, so the draft stays
                // visible when the input bar closes.
                mBinding.tvAddComment.setText(s.toString());
                int len = s.length();
                mBinding.tvHint.setVisibility(len == 0 ? View.VISIBLE : View.GONE);
                // Only the exact length toasts, e.g. typing the 800th character; a length that
                // jumps past 800 in one change gives no toast.
                if (len == MAX_COMMENT_LENGTH) {
                    ToastUtil.showToast(getString(R.string.str_comment_exceed,
                            String.valueOf(MAX_COMMENT_LENGTH)));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Whitespace-only text keeps send disabled; insertCommentImage enables send
                // regardless of text, and removeCommentImage falls back to this rule.
                String temp = s.toString().trim();
                mBinding.tvSend.setEnabled(!TextUtils.isEmpty(temp));
            }
        });
        // Listeners and styling are set before the loading state and the first request, so the
        // response finds the views ready.
        initKeyBoardListener();
        initViewByDarkMode();
        showLoadingView();
        mPresent.getComments(true);
    }

    /**
     * Reapplies the dark or light styles and rebinds every row so the adapter can draw in the new
     * mode.
     */
    public void onConfigurationChange() {
        initViewByDarkMode();
        mAdapterWrapper.notifyDataSetChanged();
    }

    /**
     * The null check covers a dialog whose binding was never created.
     */
    public void onActivityDestroy() {
        if (mBinding != null) {
            mBinding.emojiPicker.onDestroy();
        }
    }

    /**
     * Requests only the free slots, e.g. one image already attached gives 2 - 1 = 1. The available
     * path of each picked item is collected and passed to the presenter's upload while a loading
     * dialog shows.
     */
    public void takePicture() {
        //去选择美图
        ImageUtils.selectMultipleImages(MAX_IMAGE_NUM - mCommentLocalImageEntities.size(),
                new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        List<String> selectedList = new ArrayList<>();
                        for (LocalMedia media : result) {
                            selectedList.add(media.getAvailablePath());
                        }
                        LoadingHelper.showMaterLoading(AppContextHolder.getCurrentActivity(),
                                getString(R.string.str_loading));
                        mPresent.uploadCommentImage(selectedList, true);
                        // The flag is cleared one second later rather than at once, so the
                        // keyboard layout change on returning from the picker doesn't hide the
                        // input bar.
                        Tasks.handler().postDelayed(() -> mIsOperateFooter = false, 1000);
                    }

                    @Override
                    public void onCancel() {
                        // On cancel nothing is uploaded, so the flag can be cleared at once.
                        mIsOperateFooter = false;
                    }
                });
    }

    @Override
    public void loadList(List<CommentEntity> comments) {
        // Records the old size so the insert notification starts after the existing rows. The
        // range counts only the rows actually added, since duplicates are skipped by the set.
        int len = mComments.size();
        for (CommentEntity entity : comments) {
            if (mCommentData.add(entity)) {
                mComments.add(entity);
            }
        }
        mAdapterWrapper.notifyItemRangeInserted(len, mComments.size() - len);
    }

    /**
     * Clears both the list and the dedup set so a refresh starts over; duplicates within the new
     * page are still dropped.
     */
    @Override
    public void refreshList(List<CommentEntity> comments) {
        mComments.clear();
        mCommentData.clear();
        for (CommentEntity entity : comments) {
            if (mCommentData.add(entity)) {
                mComments.add(entity);
            }
        }
        mAdapterWrapper.notifyDataSetChanged();
    }

    @Override
    public void showLoadingView() {
        mBinding.xrvContent.setVisibility(View.GONE);
        mBinding.viewBase.setVisibility(View.VISIBLE);
        mBinding.viewBase.showWithState(LoadBaseView.LOADING);
    }

    /**
     * Resets the composer first: footer, count, attachments, text, hint, loading, keyboard and
     * emoji panel. The entity is then placed either at the top of the list or under the comment it
     * replies to.
     */
    @Override
    public void onCommentSended(CommentEntity entity) {
        hideEditFooter();
        updateCommentNum();

        mCommentLocalImageEntities.clear();
        mImageAdapter.notifyDataSetChanged();
        mBinding.groupPicture.setVisibility(View.GONE);

        mBinding.tvSend.setEnabled(false);
        mBinding.etInput.setText("");
        mBinding.tvHint.setText(getString(R.string.str_add_a_comment));

        LoadingHelper.hideMaterLoading();
        ToastUtil.showToast(getString(R.string.str_send_success));
        KeyboardUtils.hideKeyboard(mBinding.etInput);

        hideEmojiPicker();

        // A reply id of -1 marks a top-level comment: it is inserted at position 0 only if the set
        // hasn't seen it, and the list scrolls up so it can be seen.
        if (mPresent.getReplyId() == -1) {
            if (mCommentData.add(entity)) {
                mComments.add(0, entity);
                mAdapterWrapper.notifyDataSetChanged();
            }

            // Scrolls only when the first fully visible row is below the top; a list already at
            // position 0 stays put.
            if (((LinearLayoutManager) mBinding.xrvContent.getRecyclerView().getLayoutManager()).findFirstCompletelyVisibleItemPosition() > 0) {
                ((LinearLayoutManager) mBinding.xrvContent.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        } else {
            // Uses the position stored by setReplyInfo in replyComment or replyCommentReply to
            // find the parent comment.
            CommentEntity commentEntity = mComments.get(mPresent.getReplyCommentPos());
            // A comment with no replies gets an empty page marked last, so the new reply has a
            // list to join and showing more will not request another page.
            if (commentEntity.pageReplies == null) {
                commentEntity.pageReplies = new PageReplyEntity();
                commentEntity.pageReplies.content = new ArrayList<>();
                commentEntity.pageReplies.last = true;
            }
            commentEntity.pageReplies.content.add(entity);
            commentEntity.pageReplies.totalElements += 1;
            // Expands the parent so the reply just added is visible.
            commentEntity.isShowAll = true;
            mAdapterWrapper.notifyItemChanged(mPresent.getReplyCommentPos());
        }
        // Clears a no-data or loading state when the sent item is the first one shown.
        mBinding.viewBase.showWithState(LoadBaseView.SUCCESS);
    }

    @Override
    public void onDeleteClick() {
        mMultifunctionDialog.dismiss();
        showConfirmDeleteDialog();
    }

    @Override
    public void onReportClick() {
        mMultifunctionDialog.dismiss();
        // Reporting stops when the agreement prompt or the login check returns true.
        if (CommunityCoreManager.get().getCommonFunctionListener()
                .showUserAgreementAdditionalFunctionDialog(getOwnerActivity())) {
            return;
        }
        if (UserRepository.get().needTriggerLogin(getOwnerActivity())) {
            return;
        }
        // Reports the id the presenter stored when the menu was shown.
        ComplaintActivity.start(getOwnerActivity(),
                String.valueOf(mPresent.getCompleteCommentId()),
                CommunityConstants.COMPLAINT_TYPE.COMMENT);
    }

    @Override
    public void showSuccessView(boolean hasData, boolean hasMore) {
        // When hasData is true the refresh completes and the list is shown; when it is false only
        // the load-more footer completes, and visibility is left alone.
        if (hasData) {
            mBinding.xrvContent.refreshComplete(true, hasMore);
            mBinding.xrvContent.setVisibility(View.VISIBLE);
            mBinding.viewBase.showWithState(LoadBaseView.SUCCESS);
        } else {
            mBinding.xrvContent.loadMoreComplete(true, hasMore);
        }
    }

    @Override
    public void showErrorView(boolean isRefreshOrLoad, String msg) {
        if (isRefreshOrLoad) {
            //刷新
            if (mComments != null && mComments.size() != 0) {
                //刷新失败
                mBinding.xrvContent.refreshComplete(false, true);
            } else {
                mBinding.xrvContent.refreshComplete(false, false);
                mBinding.xrvContent.setVisibility(View.VISIBLE);
                mBinding.viewBase.showWithState(LoadBaseView.ERROR);
            }
        } else {
            //加载更多
            mBinding.xrvContent.loadMoreComplete(false, true);
        }
        ToastUtil.showToast(msg);
    }

    @Override
    public void showEmptyView(boolean refresh) {
        // On refresh the old rows are dropped first; the no-data state appears only if the list
        // ended up empty, so an empty later page keeps the current rows.
        if (refresh) {
            mComments.clear();
            mAdapterWrapper.notifyDataSetChanged();
        }
        mBinding.xrvContent.setVisibility(View.VISIBLE);
        if (mComments.isEmpty()) {
            mBinding.viewBase.showWithState(LoadBaseView.NO_DATA);
        }
        mBinding.xrvContent.refreshComplete(true, false);
    }

    @Override
    public void insertCommentImage(List<CommentLocalImageEntity> entities) {
        LoadingHelper.hideMaterLoading();
        mCommentLocalImageEntities.addAll(entities);
        mImageAdapter.notifyDataSetChanged();
        mBinding.groupPicture.setVisibility(View.VISIBLE);

        mBinding.tvSend.setEnabled(true);
    }

    @Override
    public void removeCommentImage(int pos) {
        mImageAdapter.notifyItemRemoved(pos);
        mCommentLocalImageEntities.remove(pos);
        // When the last attachment is removed, the send button falls back to the text rule used by
        // the watcher.
        if (mCommentLocalImageEntities.size() == 0) {
            mBinding.groupPicture.setVisibility(View.GONE);

            mBinding.tvSend.setEnabled(
                    !TextUtils.isEmpty(mBinding.etInput.getText().toString().trim()));
        }
    }

    @Override
    public void showCommentMultifunctionDialog(int commentPos, CommentEntity commentEntity) {
        if (mMultifunctionDialog == null) {
            mMultifunctionDialog = createMultifunctionDialog();
        }
        mPresent.setDeleteCommentInfo(commentPos, commentEntity.id);
        mMultifunctionDialog.setContent(commentEntity.content);
        mMultifunctionDialog.setDeleteVisible(mPresent.isMyComment(commentEntity));
        mMultifunctionDialog.setReportVisible(!mPresent.isMyComment(commentEntity));
        hideCommentInput();
        mMultifunctionDialog.show();
    }

    @Override
    public void showReplyMultifunctionDialog(int commentPos, Long parentId,
            CommentEntity replyEntity) {
        if (mMultifunctionDialog == null) {
            mMultifunctionDialog = createMultifunctionDialog();
        }
        // getCommentPos gives the parent's list position, or -1 if parentId isn't among the loaded
        // comments.
        mPresent.setDeleteReplyInfo(commentPos, getCommentPos(parentId), replyEntity.id);
        mMultifunctionDialog.setContent(replyEntity.content);
        mMultifunctionDialog.setDeleteVisible(mPresent.isMyComment(replyEntity));
        mMultifunctionDialog.setReportVisible(!mPresent.isMyComment(replyEntity));
        hideCommentInput();
        mMultifunctionDialog.show();
    }

    @Override
    public void onCommentDeleted(int commentPos) {
        int count = -1;
        PageReplyEntity entity = mComments.get(commentPos).pageReplies;
        if (entity != null) {
            if (CollectionUtils.isNotEmpty(entity.content)) {
                count = count - entity.content.size();
            }
        }
        mPresent.addCommentNum(count);
        updateCommentNum();
        mAdapterWrapper.notifyItemRemoved(commentPos);
        // The entity is read before mComments.remove, so the set drops the same object the list
        // loses.
        mCommentData.remove(mComments.get(commentPos));
        mComments.remove(commentPos);
        if (mComments.isEmpty()) {
            showEmptyView(true);
        }
    }

    @Override
    public void onReplyDeleted(int commentPos, int replyPos) {
        mPresent.addCommentNum(-1);
        updateCommentNum();
        CommentEntity entity = mComments.get(commentPos);
        entity.pageReplies.content.remove(replyPos);
        entity.pageReplies.totalElements--;
        // An expanded comment whose loaded replies fit within FIRST_PAGE_MAX_REPLY is marked last,
        // so showing more won't fetch again.
        if (entity.isShowAll
                && entity.pageReplies.content.size() <= CommentAdapter.FIRST_PAGE_MAX_REPLY) {
            entity.pageReplies.last = true;
        }
        mAdapterWrapper.notifyItemChanged(commentPos);
    }

    @Override
    public void onChangeCommentLikeStatus(boolean success, String msg,
            CommentEntity commentEntity) {
        // A failure toasts only if a message came with it; success is handed to the adapter to
        // update the like state.
        if (!success) {
            //失败
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToast(msg);
            }
            return;
        }
        mCommentAdapter.changeItemLikeStateResult(true, commentEntity);
    }

    @Override
    public void toHomepageActivity(AuthorEntity authorEntity) {
        HomepageActivity.start(getOwnerActivity(), authorEntity);
    }

    @Override
    public void replyComment(int commentPos, CommentEntity entity) {
        showEditFooter();
        mBinding.tvHint.setText(getString(R.string.str_reply_to, entity.author.username));
        clickEditArea();
        mPresent.setReplyInfo(commentPos, entity.id);
    }

    @Override
    public void replyCommentReply(Long parentId, CommentEntity entity) {
        showEditFooter();
        mBinding.tvHint.setText(getString(R.string.str_reply_to, entity.author.username));
        clickEditArea();
        mPresent.setReplyInfo(getCommentPos(parentId), entity.id);
    }

    @Override
    public void toPreviewPhotoActivity(String url) {
        PreviewPhotoActivity.start(getOwnerActivity(), url);
    }

    @Override
    public void enableShowMoreReply(Long commentId, boolean isOpen) {
        int pos = getCommentPos(commentId);
        if (pos < 0 || pos >= mComments.size()) {
            return;
        }
        CommentEntity entity = mComments.get(pos);
        if (isOpen) {
            if (entity.pageReplies.last) {
                entity.isShowAll = true;
                mAdapterWrapper.notifyDataSetChanged();
            } else {
                showLoadingDialog();
                mPresent.getPageReply(entity);
            }
        } else {
            entity.isShowAll = false;
            mAdapterWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void loadNextPageReply(CommentEntity commentEntity) {
        // The comment stays collapsed until the final reply page has arrived, then expands fully.
        commentEntity.isShowAll = commentEntity.pageReplies.last;
        mAdapterWrapper.notifyDataSetChanged();
    }

    @Override
    public void showLoadingDialog() {
        LoadingHelper.showMaterLoading(AppContextHolder.getCurrentActivity(),
                getString(R.string.str_loading));
    }

    @Override
    public void hideLoadingDialog() {
        LoadingHelper.hideMaterLoading();
    }

    @Override
    public void setPresent(BasePresent present) {
        // Replaces the presenter created in the constructor; later calls use the new one.
        mPresent = (VideoCommentPresent) present;
    }

    @Override
    public void toastMessage(String msg) {
        // Any toast from the presenter also hides the loading dialog, ending a spinner started by
        // send, upload or reply paging.
        hideLoadingDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void toLoginActivity() {
        //判断是否登录
        UserRepository.get().needTriggerLogin(getOwnerActivity());
    }

    @Override
    public void onBackPressed() {
        if (mIsOpenEmojiSelector) {
            hideEmojiPicker();
            hideEditFooter();

            resetCommentInfo();
        } else if (mIsOperateFooter) {
            hideEditFooter();

            resetCommentInfo();
        } else if (mMultifunctionDialog != null && mMultifunctionDialog.isShowing()) {
            mMultifunctionDialog.dismiss();
        } else if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The emoji panel is hidden at once, and focus and keyboard follow 300 ms later.
     */
    private void clickEditArea() {
        hideEmojiPicker();
        Tasks.handler().postDelayed(() -> {
            mBinding.etInput.requestFocus();
            KeyboardUtils.showKeyboard(mBinding.etInput);
        }, 300);
    }

    /**
     * Toggles between the emoji panel and the keyboard. Each direction finishes after 200 ms, and
     * mIsOperateFooter stays true meanwhile so the keyboard-close listener doesn't collapse the
     * input bar.
     */
    private void clickEmojiBtn() {
        mIsOperateFooter = true;
        if (mIsOpenEmojiSelector) {
            hideEmojiPicker();

            mBinding.etInput.requestFocus();
            Tasks.handler().postDelayed(() -> {
                KeyboardUtils.showKeyboard(mBinding.etInput);
                mIsOperateFooter = false;
            }, 200);
        } else {
            KeyboardUtils.hideKeyboard(mBinding.etInput);
            Tasks.handler().postDelayed(() -> {
                mBinding.ivEmoji.setSelected(true);
                mBinding.ivEmoji.setImageResource(R.drawable.ic_emoji_actived);
                mBinding.viewEdit.setVisibility(View.VISIBLE);
                mBinding.groupEmoji.setVisibility(View.VISIBLE);
                mIsOpenEmojiSelector = true;
                mIsOperateFooter = false;
            }, 200);
        }
    }

    private void clickSendBtn() {
        // Sending stops when the agreement prompt or the login check returns true.
        if (CommunityCoreManager.get().getCommonFunctionListener()
                .showUserAgreementAdditionalFunctionDialog(getOwnerActivity())) {
            return;
        }
        if (UserRepository.get().needTriggerLogin(getOwnerActivity())) {
            return;
        }
        // Newlines become HTML breaks, e.g. "a\nb" is sent as "a<br/>b". The emptiness check below
        // uses this untrimmed text, so whitespace-only text passes it.
        String content = mBinding.etInput.getText().toString().replaceAll("\n", "<br/>");
        if (TextUtils.isEmpty(content) && mCommentLocalImageEntities.size() == 0) {
            ToastUtil.showToast(getString(R.string.str_comment_empty));
            return;
        }

        // onCommentSended hides this loading after a successful send.
        LoadingHelper.showMaterLoading(AppContextHolder.getCurrentActivity(), getString(R.string.str_replying));
        mPresent.sendComment(content, mCommentLocalImageEntities);
    }

    private void selectCommentPicture() {
        // At the cap it only toasts; otherwise it runs the host's action, and any exception that
        // action throws is printed and swallowed.
        if (MAX_IMAGE_NUM == mCommentLocalImageEntities.size()) {
            ToastUtil.showToast(getString(R.string.picture_message_max_num, MAX_IMAGE_NUM));
            return;
        }

        try {
            if (null != mTakePictureAction) {
                mTakePictureAction.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectEmojiPicture(MemeChildEntity entity) {
        // A meme pick is attached as a local entity without an upload; insertCommentImage hides
        // the loading shown here, and the cap branch hides it itself.
        LoadingHelper.showMaterLoading(AppContextHolder.getCurrentActivity(), getString(R.string.str_loading));
        if (MAX_IMAGE_NUM == mCommentLocalImageEntities.size()) {
            LoadingHelper.hideMaterLoading();
            ToastUtil.showToast(getString(R.string.picture_message_max_num, MAX_IMAGE_NUM));
            return;
        }

        List<CommentLocalImageEntity> entities = new ArrayList<>();
        entities.add(new CommentLocalImageEntity().setMemeChildEntity(entity));
        insertCommentImage(entities);
    }

    private void showConfirmDeleteDialog() {
        if (mDeleteDialog == null) {
            mDeleteDialog = createConfirmDeleteDialog();
        }
        mDeleteDialog.show();
    }

    private void showEditFooter() {
        // The input bar stays hidden while a login is required.
        if (UserRepository.get().needTriggerLogin(getOwnerActivity())) {
            return;
        }
        mBinding.clInput.setVisibility(View.VISIBLE);
    }

    private void hideEmojiPicker() {
        mBinding.ivEmoji.setSelected(false);
        ImageLoader2.getInstance().loadUrlSized(this, mBinding.emojiPicker.getMemeEntranceIconUrl(), mBinding.ivEmoji, R.drawable.ic_emoji_default, R.drawable.ic_emoji_default);
        mBinding.viewEdit.setVisibility(View.GONE);
        mBinding.groupEmoji.setVisibility(View.GONE);
        mIsOpenEmojiSelector = false;
    }

    private void hideEditFooter() {
        // Hiding is posted 100 ms later rather than applied at once.
        Tasks.handler().postDelayed(() -> mBinding.clInput.setVisibility(View.GONE), 100);
    }

    private void resetCommentInfo() {
        // The reply target and hint reset only when the draft is blank, so a pending reply keeps
        // its target after back.
        if (!TextUtils.isEmpty(mBinding.etInput.getText().toString().trim())) {
            return;
        }
        mPresent.resetReplyInfo();
        mBinding.tvHint.setText(getString(R.string.str_add_a_comment));
    }

    private void hideCommentInput() {
        hideEditFooter();
        KeyboardUtils.hideKeyboard(mBinding.etInput);
    }

    private void updateCommentNum() {
        // Refreshes the header from the presenter's count, then passes the count to the host;
        // exceptions from the consumer are printed, not thrown.
        mBinding.tvNum.setText(getString(R.string.str_comment_num,
                PostUtils.formatNumber(String.valueOf(mPresent.getCommentNum()))));

        try {
            if (null != mUpdateCommentNumAction) {
                mUpdateCommentNumAction.accept(mPresent.getCommentNum());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MultifunctionDialog createMultifunctionDialog() {
        return new MultifunctionDialog.Builder().setEnableCopy(true)
                .setClickListener(this)
                .build(getOwnerActivity());
    }

    private ConfirmDialog createConfirmDeleteDialog() {
        return new ConfirmDialog.Builder(getOwnerActivity())
                .setHint(R.string.str_delete_comment_hint)
                .setAccept(R.string.str_delete)
                .setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void onAcceptClick() {
                        mPresent.deleteComment();
                    }

                    @Override
                    public void onCancelClick() {
                        // Do nothing
                    }
                })
                .build();
    }

    /**
     * Linear search comparing Long values by content; returns -1 for an empty list or an id that
     * isn't loaded.
     */
    private int getCommentPos(Long parentId) {
        if (mComments == null || mComments.size() == 0) {
            return -1;
        }
        int len = mComments.size();
        for (int i = 0; i < len; i++) {
            if (EqualUtils.isLongValueEquals(mComments.get(i).id, parentId)) {
                return i;
            }
        }
        return -1;
    }

    // 注册软键盘的显示隐藏事件的监听
    private void initKeyBoardListener() {
        // 根布局view
        View decorView = getWindow().getDecorView();
        // 设置监听OnGlobalLayoutListener
        ViewTreeObserver.OnGlobalLayoutListener listener = () -> {
            // 获取当前屏幕可见部分的显示高度
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            // 屏幕可见高度
            int visibleHeight = rect.bottom - rect.top;
            // 获取屏幕总高度
            int totalHeight = decorView.getRootView().getHeight();
            // 根据屏幕高度与可见高度差计算软键盘高度
            int heightDiff = totalHeight - visibleHeight;
            // The keyboard counts as open when the hidden height exceeds 400 px, e.g. root 2400
            // minus visible 1500 gives 900. Only transitions act, and a difference of exactly 400
            // changes nothing. On close, the visible input bar is hidden unless footer work is in
            // progress.
            if (!mIsKeyboardOpen && heightDiff > 400) {
                mIsKeyboardOpen = true;
            } else if (mIsKeyboardOpen && heightDiff < 400) {
                mIsKeyboardOpen = false;
                if (!mIsOperateFooter && null != mBinding
                        && mBinding.clInput.getVisibility() == View.VISIBLE) {
                    // Close input
                    hideEditFooter();
                }
            }
        };
        // Registered on this dialog window's decor view, so it runs on every layout pass of the
        // window.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private void initViewByDarkMode() {
        // Returns early when the binding doesn't exist yet, e.g. a configuration change before the
        // views were set up.
        if (null == mBinding) {
            return;
        }
        // The add-comment text colour is the same in both modes; only its hint colour and
        // background differ.
        if (ScreenUtils.isDarkMode(getOwnerActivity())) {
            mBinding.clyContent.setBackgroundResource(R.drawable.comm_bg_333333_top_corner_24dp);
            mBinding.etInput.setBackgroundResource(R.drawable.comm_shape_242424_corner_8dp);
            mBinding.etInput.setTextColor(getOwnerActivity().getResources().getColor(R.color.color_cccccc));
            mBinding.tvAddComment.setBackgroundResource(R.drawable.comm_shape_555555_corner_36dp);
            mBinding.tvAddComment.setTextColor(getOwnerActivity().getResources().getColor(R.color.color_cccccc));
            mBinding.tvAddComment.setHintTextColor(getOwnerActivity().getResources().getColor(R.color.color_cccccc));
            mBinding.clInput.setBackgroundResource(R.drawable.comm_board_top_1a1a1a_radius_22dp);
        } else {
            mBinding.clyContent.setBackgroundResource(R.drawable.comm_bg_ffffff_top_corner_24dp);
            mBinding.etInput.setBackgroundResource(R.drawable.comm_shape_f7f7f7_corner_8dp);
            mBinding.etInput.setTextColor(getOwnerActivity().getResources().getColor(R.color.color_333333));
            mBinding.tvAddComment.setBackgroundResource(R.drawable.comm_shape_bg_grey_radius_37dp);
            mBinding.tvAddComment.setTextColor(getOwnerActivity().getResources().getColor(R.color.color_cccccc));
            mBinding.tvAddComment.setHintTextColor(getOwnerActivity().getResources().getColor(R.color.color_80000000));
            mBinding.clInput.setBackgroundResource(R.drawable.comm_border_top_e2e2e2_radius_22dp);
        }
    }
}
