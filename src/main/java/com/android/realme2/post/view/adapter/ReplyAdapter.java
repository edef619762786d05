/*
 * Binds the list of replies under one comment, which mixes reply rows (CommentEntity) with a
 * show-more/collapse row (ReplyMoreEntity). The constructor registers one delegate per item type,
 * and the base adapter picks whichever delegate's isForViewType matches each item. Taps, long
 * presses and the toggle are passed on, with the parent comment id, to whichever owners were set
 * through setOwner: a PostDetailActivity, a VideoCommentDialog, or both. If neither is set, row
 * taps reach no handler. Author names become clickable spans that open the user's homepage, and
 * each reply's images go into a nested horizontal list.
 */
package com.android.realme2.post.view.adapter;

import android.text.Spanned;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.realme.utils.DateUtils;
import com.android.realme.utils.LinkUtils;
import com.android.realme.view.widget.FixedLinearLayoutManager;
import com.android.realme2.common.entity.AuthorEntity;
import com.android.realme2.common.util.RankUtils;
import com.android.realme2.home.view.widget.VideoCommentDialog;
import com.android.realme2.mine.view.HomepageActivity;
import com.android.realme2.post.model.entity.CommentEntity;
import com.android.realme2.post.model.entity.KeywordEntity;
import com.android.realme2.post.model.entity.ReplyMoreEntity;
import com.android.realme2.post.view.PostDetailActivity;
import com.binaryfork.spanny.Spanny;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ClipboardUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply Adapter
 */

public class ReplyAdapter extends MultiItemTypeAdapter {
    /**
     * Id of the comment these replies belong to. It is passed with every owner callback so that
     * the owner knows which reply thread was acted on.
     */
    private final Long mCommentId;
    /**
     * User id of the thread starter. Any author or reply target with this id is shown with the
     * thread-starter label, and its name span is drawn in grey.
     */
    private final String mAuthorId;
    /**
     * Passed to the activity's presenter through setIsModifyHotComment before each activity
     * callback.
     */
    private final boolean mIsHotComment;
    /**
     * Keywords given to LinkUtils.formatCommentLink when the reply text is formatted.
     */
    private final List<KeywordEntity> mKeywords;
    /**
     * Either owner may be null. Each callback checks the two separately, so when both are set
     * every action reaches both.
     */
    private PostDetailActivity mActivity;
    private VideoCommentDialog mDialog;

    /**
     * The list may hold CommentEntity and ReplyMoreEntity items. Items of any other type match
     * neither of the delegates registered here.
     */
    public ReplyAdapter(Context context, List list, Long commentId, String authorId, boolean isHotComment, List<KeywordEntity> keywords) {
        super(context, list);
        mCommentId = commentId;
        mAuthorId = authorId;
        mIsHotComment = isHotComment;
        mKeywords = keywords;
        addItemViewDelegate(new ReplyItemViewDelegate());
        addItemViewDelegate(new MoreItemViewDelegate());
    }

    public void setOwner(PostDetailActivity activity) {
        mActivity = activity;
    }

    public void setOwner(VideoCommentDialog dialog) {
        this.mDialog = dialog;
    }

    /**
     * Reply Item view delegate
     */
    private class ReplyItemViewDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_reply;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof CommentEntity;
        }

        @Override
        public void convert(ViewHolder holder, Object o, int position) {
            // Read on every bind, so a theme change takes effect the next time the row is rebound.
            boolean isDarkMode = ScreenUtils.isDarkMode(mContext);

            CommentEntity entity = (CommentEntity) o;
            AuthorEntity author = entity.author;
            // Overwrites the username on the entity object itself, so the label stays on that
            // entity after this bind. getUserName would also produce this label from the id.
            if (author != null && TextUtils.equals(author.userId, mAuthorId)) {
                entity.author.username = mContext.getString(R.string.str_thread_starter);
            }

            // The same listener is used for the row and for the title text, so tapping either one
            // behaves the same way.
            View.OnClickListener itemClickListener = v -> {
                clickRootView(holder, v);
                if (mActivity != null) {
                    // The presenter flag is set before the activity call, so that call sees the
                    // right hot-comment state.
                    mActivity.getPresent().setIsModifyHotComment(mIsHotComment);
                    mActivity.replyCommentReply(mCommentId, entity);
                }

                if (mDialog != null) {
                    mDialog.replyCommentReply(mCommentId, entity);
                }
            };
            holder.setOnClickListener(R.id.cl_root, itemClickListener);

            // Returns true to consume the long press, so the click listener does not also fire.
            // The position comes from getAdapterPosition at press time, not from the position at
            // bind time.
            View.OnLongClickListener itemLongClickListener = v -> {
                clickRootView(holder, v);
                if (mActivity != null) {
                    mActivity.getPresent().setIsModifyHotComment(mIsHotComment);
                    mActivity.showReplyMultifunctionDialog(holder.getAdapterPosition(), mCommentId, entity);
                }
                if (mDialog != null) {
                    mDialog.showReplyMultifunctionDialog(holder.getAdapterPosition(), mCommentId, entity);
                }
                return true;
            };
            holder.setOnLongClickListener(R.id.cl_root, itemLongClickListener);

            ImageView avatarImg = holder.getView(R.id.iv_avatar);
            // A missing author loads no avatar and shows no name, level or badge.
            ImageLoader2.getInstance().loadUrl(mContext, author != null ? author.avatar : null, avatarImg);

            TextView userNameTv = holder.getView(R.id.tv_name);
            TextView rankToggleTv = holder.getView(R.id.tv_level);
            TextView replyToNameTv = holder.getView(R.id.tv_other);

            // Left empty when the author is null, so setText clears any name left over from a
            // recycled row.
            Spanny userSpa = new Spanny();
            if (author != null) {
                userSpa.append(getUserName(entity.author), getUserClickableSpan(entity.author));
            }
            userNameTv.setText(userSpa);

            // The level badge shows only for a positive rank; a null or zero rank hides it. For
            // example, rank 5 gets the formatted rank string and the mini-level background for 5.
            if (author != null && entity.author.rank != null && entity.author.rank > 0) {
                rankToggleTv.setVisibility(View.VISIBLE);
                rankToggleTv.setText(mContext.getString(R.string.str_rank_value, entity.author.rank));
                rankToggleTv.setBackgroundResource(RankUtils.getMiniLevelBgRes(entity.author.rank));
            } else {
                rankToggleTv.setVisibility(View.GONE);
            }

            // Visibility is set here and set again in the branch below. The image is reset to the
            // selector first, so the branch can replace it.
            holder.setVisible(R.id.iv_auth, author != null && entity.author.isAuthUser());

            ImageView authImg = holder.getView(R.id.iv_auth);
            authImg.setImageResource(R.drawable.comm_selector_certification);

            // For an author who is not authenticated but whose grayState equals "Y", the badge is
            // forced visible and put into the selector's selected state.
            if (author != null && !entity.author.isAuthUser() && ClipboardUtil.isEqual(entity.author.grayState, "Y")) {
                holder.setVisible(R.id.iv_auth, true);
                holder.getView(R.id.iv_auth).setSelected(true);
            } else {
                holder.setVisible(R.id.iv_auth, author != null && entity.author.isAuthUser());
                // Certified users get the VIP drawable in place of the selector. In the remaining
                // cases the selected state is cleared, so a recycled row does not keep it.
                if (author != null && entity.author.isCertificationUser()) {
                    authImg.setImageResource(R.drawable.ic_vip_certification);
                } else {
                    holder.getView(R.id.iv_auth).setSelected(false);
                }
            }
            // The reply arrow and the target's name appear only when replyAuthor is set; otherwise
            // both views are hidden.
            if (entity.replyAuthor != null) {
                holder.setVisible(R.id.iv_reply_to, true);
                holder.setVisible(R.id.tv_other, true);

                Spanny replyToSpa = new Spanny();
                replyToSpa.append(getUserName(entity.replyAuthor), getUserClickableSpan(entity.replyAuthor));
                replyToNameTv.setText(replyToSpa);
            } else {
                holder.setVisible(R.id.iv_reply_to, false);
                holder.setVisible(R.id.tv_other, false);
            }

            TextView titleTv = holder.getView(R.id.tv_title);
            titleTv.setTextColor(mContext.getResources().getColor(isDarkMode ? com.lanmenix.community.R.color.color_ffffff : R.color.color_333333));
            // Empty content hides the title but still sets formatted empty text, so a recycled row
            // does not keep old text.
            if (TextUtils.isEmpty(entity.contentRaw)) {
                titleTv.setVisibility(View.GONE);
                titleTv.setText(LinkUtils.formatCommentLink("", mKeywords, isDarkMode));
            } else {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(LinkUtils.formatCommentLink(entity.contentRaw, mKeywords, isDarkMode));
            }
            // Needed so that the ClickableSpans inside the formatted text receive taps.
            titleTv.setMovementMethod(LinkMovementMethod.getInstance());
            titleTv.setOnClickListener(itemClickListener);
            titleTv.setOnLongClickListener(itemLongClickListener);

            initImageView(holder, entity);

            // The formatted creation time goes in the date view; the IP view is always hidden.
            String date = DateUtils.parseForDateHourMinute(entity.createdAt);
            holder.setText(R.id.tv_date, date);
            holder.setVisible(R.id.tv_ip, false);
        }

        private Spanny formatTitle(CommentEntity entity) {
            AuthorEntity author = entity.author;
            AuthorEntity replyAuthor = entity.replyAuthor;
            String content = TextUtils.isEmpty(entity.contentRaw) ? "" : entity.contentRaw;
            String replyStr = mContext.getString(R.string.str_comment_reply);

            Spanny spanny = new Spanny();
            spanny.append(getUserName(author), getUserClickableSpan(author));
            spanny.append(replyStr);
            spanny.append(getUserName(replyAuthor), getUserClickableSpan(replyAuthor));
            spanny.append("：");
            Spanned contentSpa = LinkUtils.formatCommentLink(content, mKeywords, false);
            spanny.append(contentSpa);
            return spanny;
        }

        /**
         * Returns "" for a null author or an empty username. Returns the thread-starter label when
         * the id matches mAuthorId, and the username otherwise.
         */
        private String getUserName(AuthorEntity entity) {
            if (entity == null || TextUtils.isEmpty(entity.username)) {
                return "";
            }
            if (TextUtils.equals(entity.userId, mAuthorId)) {
                return mContext.getString(R.string.str_thread_starter);
            } else {
                return entity.username;
            }
        }

        /**
         * Acts only on taps that come from tv_title. Setting cl_root pressed and then unpressed
         * straight away gives the root row its press feedback for a tap on the text.
         */
        private void clickRootView(ViewHolder holder, View view) {
            int viewId = view.getId();
            if (viewId == R.id.tv_title) {
                holder.getView(R.id.cl_root).setPressed(true);
                holder.getView(R.id.cl_root).setPressed(false);
            }
        }
    }

    /**
     * More Item view delegate
     */
    private class MoreItemViewDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_reply_more;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof ReplyMoreEntity;
        }

        @Override
        public void convert(ViewHolder holder, Object o, int position) {
            ReplyMoreEntity entity = (ReplyMoreEntity) o;

            // Captured at bind time. The click sends its negation, so tapping while everything is
            // shown asks to collapse, and tapping while collapsed asks to show all.
            final boolean isShowAll = entity.isShowAll;
            TextView moreTv = holder.getView(R.id.tv_more);
            // The selected state mirrors isShowAll, for the view's selector.
            moreTv.setSelected(isShowAll);
            if (isShowAll) {
                moreTv.setText(mContext.getString(R.string.str_collapse_title));
            } else {
                // When collapsed, the text shows the total reply count taken from replyNum.
                moreTv.setText(mContext.getString(R.string.str_total_reply_num, entity.replyNum));
            }

            holder.setOnClickListener(R.id.fl_root, v -> {
                if (mActivity != null) {
                    mActivity.getPresent().setIsModifyHotComment(mIsHotComment);
                    mActivity.enableShowMoreReply(mCommentId, !isShowAll);
                }
                if (mDialog != null) {
                    mDialog.enableShowMoreReply(mCommentId, !isShowAll);
                }
            });
        }
    }

    /**
     * Builds the span for a user name. A tap opens HomepageActivity for that author, and drawing
     * sets the colour and removes the underline.
     */
    private ClickableSpan getUserClickableSpan(final AuthorEntity entity) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (entity != null) {
                    HomepageActivity.start(mContext, entity);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Grey by default. Authenticated users get a gold shade that depends on dark mode.
                // The thread starter is grey even when authenticated, because this check runs last
                // and overrides the colour.
                int resId = R.color.color_888888;
                if (entity.isAuthUser()) {
                    boolean isDarkMode = ScreenUtils.isDarkMode(mContext);
                    resId = isDarkMode ? R.color.color_db9a00 : R.color.color_e5a100;
                }

                if (TextUtils.equals(entity.userId, mAuthorId)) {
                    resId = R.color.color_888888;
                }
                ds.setColor(mContext.getResources().getColor(resId));
                ds.setUnderlineText(false);
            }
        };
        return clickableSpan;
    }

    /**
     * Creates a new CommentCoverAdapter on every bind and passes both owners to it, even when one
     * of them is null.
     */
    private void initImageView(ViewHolder holder, CommentEntity entity) {
        RecyclerView rvImage = holder.getView(R.id.rv_image);
        // Horizontal, with vertical scrolling turned off and nested scrolling disabled, so
        // vertical drags go to the outer list.
        rvImage.setLayoutManager(new FixedLinearLayoutManager(mContext, FixedLinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvImage.setNestedScrollingEnabled(false);
        List<String> mImages = new ArrayList<>();

        CommentCoverAdapter adapter = new CommentCoverAdapter(mContext, R.layout.item_comment_cover, mImages, entity.isEmojiImages);
        adapter.setOwner(mActivity);
        adapter.setOwner(mDialog);
        rvImage.setAdapter(adapter);

        // The image list is filled after setAdapter and then the adapter is notified. A null
        // imageUrls leaves the list empty.
        mImages.clear();
        List<String> images = entity.imageUrls;
        if (images != null) {
            mImages.addAll(images);
        }
        adapter.notifyDataSetChanged();
    }
}
