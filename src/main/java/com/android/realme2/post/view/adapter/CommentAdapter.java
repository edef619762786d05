/*
 * Renders a post's comment list in a RecyclerView by registering four item delegates, each chosen
 * by the runtime class of the list item: a header with the comment count and sort control, a full
 * comment row, and two fixed-layout rows for the empty and bottom states. A comment row binds the
 * author, avatar and badge, keyword-linked text, date and like button, then builds a horizontal
 * image strip with CommentCoverAdapter and a nested reply list with ReplyAdapter. The owner can be
 * a PostDetailActivity, a VideoCommentDialog or both, and every click is forwarded to each owner
 * that is set. A like tap parks the tapped views in adapter fields, and changeItemLikeStateResult
 * must be called with the presenter's outcome to update them and release them. setAuthorId and
 * setKeywords are read at bind time, so they should be set before rows are bound.
 */
package com.android.realme2.post.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.realme.utils.DateUtils;
import com.android.realme.utils.LinkUtils;
import com.android.realme.utils.PostUtils;
import com.android.realme.utils.ResHelper;
import com.android.realme.view.widget.FixedLinearLayoutManager;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.common.entity.AuthorEntity;
import com.android.realme2.common.util.RankUtils;
import com.android.realme2.home.view.widget.VideoCommentDialog;
import com.android.realme2.post.model.entity.CommentBottomEntity;
import com.android.realme2.post.model.entity.CommentEmptyEntity;
import com.android.realme2.post.model.entity.CommentEntity;
import com.android.realme2.post.model.entity.CommentNumEntity;
import com.android.realme2.post.model.entity.KeywordEntity;
import com.android.realme2.post.model.entity.PageReplyEntity;
import com.android.realme2.post.model.entity.ReplyMoreEntity;
import com.android.realme2.post.view.PostDetailActivity;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ClipboardUtil;
import com.lanmenix.base.util.CollectionUtils;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends MultiItemTypeAdapter {
    /**
     * Number of replies shown under a collapsed comment once the server reports the last reply
     * page; its value is 10.
     */
    public static final int FIRST_PAGE_MAX_REPLY = Integer.parseInt("10");

    private PostDetailActivity mActivity;
    private VideoCommentDialog mDialog;
    /**
     * Like count view of the row whose like button was tapped last; stays set until
     * changeItemLikeStateResult runs, and a second tap before then replaces it.
     */
    private TextView mLikeTv;
    /**
     * Like animation view paired with mLikeTv, set and cleared together with it.
     */
    private LottieAnimationView mLikeIv;
    /**
     * User id of the post's author; a comment by this user is shown with the thread-starter label
     * instead of the user's name.
     */
    private String mAuthorId;
    /**
     * Keywords passed to LinkUtils for comment text and to each ReplyAdapter, so they must be set
     * before binding to appear.
     */
    private List<KeywordEntity> mKeywords;

    public CommentAdapter(Context context, List data) {
        super(context, data);

        // Each delegate matches a different entity class through instanceof, so every item type
        // maps to at most one layout.
        addItemViewDelegate(new CommentNumViewDelegate());
        addItemViewDelegate(new CommentItemViewDelegate());
        addItemViewDelegate(new CommentEmptyViewDelegate());
        addItemViewDelegate(new CommentBottomViewDelegate());
    }

    /**
     * Applies the presenter's result to the views parked by the last like tap. On success it shows
     * item.likesCount and plays the animation forward when the item is now liked, backward when it
     * is not. On failure the views keep their old state. In both cases the parked references are
     * cleared so a later result cannot touch a recycled row. With nothing parked the call does
     * nothing.
     */
    public void changeItemLikeStateResult(boolean isSuccess, CommentEntity item) {
        if (mLikeTv != null && mLikeIv != null) {
            if (isSuccess) {
                mLikeTv.setText(PostUtils.formatNumber(String.valueOf(item.likesCount)));
                // Stops any running playback so the new speed and direction start from the current
                // frame.
                mLikeIv.cancelAnimation();
                // a negative speed plays the like animation backwards
                mLikeIv.setSpeed(item.isLiked ? CommunityConstants.LOTTIE_SPEED.ANIM_SPEED : CommunityConstants.LOTTIE_SPEED.ANIM_REVERSE_SPEED);
                mLikeIv.playAnimation();
            }
            // Cleared even on failure so only one pending like is ever tracked.
            mLikeTv = null;
            mLikeIv = null;
        }
    }

    public void setAuthorId(String authorId) {
        this.mAuthorId = authorId;
    }

    public void setKeywords(List<KeywordEntity> keywordEntities) {
        this.mKeywords = keywordEntities;
    }

    /**
     * Both setOwner overloads may be used at once; each callback checks each owner separately.
     */
    public void setOwner(PostDetailActivity activity) {
        this.mActivity = activity;
    }

    public void setOwner(VideoCommentDialog dialog) {
        this.mDialog = dialog;
    }

    /**
     * 评论个数
     */
    private class CommentNumViewDelegate implements ItemViewDelegate<Object> {

        /**
         * Fills the header with the title, the formatted comment count, the sort label and the
         * sort button's visibility. A sort tap hands the tapped view and the arrow icon to the
         * activity's sort window. When only a dialog owns the adapter, the tap is ignored.
         */
        @Override
        public void convert(final ViewHolder holder, Object item, int position) {
            final CommentNumEntity model = (CommentNumEntity) item;
            holder.setText(R.id.tv_title, model.title);
            holder.setText(R.id.tv_num, ResHelper.getString(R.string.str_comment_num,
                    String.valueOf(model.commentNum)));
            holder.setVisible(R.id.ll_sort, model.sortBtnVisible);
            holder.setOnClickListener(R.id.ll_sort, v -> {
                if (mActivity != null) {
                    ImageView arrowIv = holder.getView(R.id.iv_arrow);
                    mActivity.showSortWindow(v, arrowIv);
                }
            });
            holder.setText(R.id.tv_sort, model.sortType);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_comment_num;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof CommentNumEntity;
        }
    }

    private class CommentItemViewDelegate implements ItemViewDelegate<Object> {

        /**
         * Only taps that come from the comment text toggle the root's pressed state on and off, so
         * the row gives the same pressed feedback as a tap on the root itself. Other views skip
         * this.
         */
        private void clickRootView(ViewHolder holder, View view) {
            if (view.getId() == R.id.tv_comment) {
                holder.getView(R.id.cl_root).setPressed(true);
                holder.getView(R.id.cl_root).setPressed(false);
            }
        }

        /**
         * Each bind sets a new horizontal layout manager and a new CommentCoverAdapter on the
         * strip. isEmojiImages is passed through so each image's index lines up with its emoji
         * flag. A null imageUrls list leaves the strip with zero items.
         */
        private void initImageView(ViewHolder holder, CommentEntity commentItem) {
            RecyclerView imageRv = holder.getView(R.id.rv_image);
            LinearLayoutManager layoutManager = new FixedLinearLayoutManager(mContext,
                    LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            imageRv.setLayoutManager(layoutManager);
            // Keeps the inner list out of the outer list's nested scrolling.
            imageRv.setNestedScrollingEnabled(false);
            List<String> data = new ArrayList<>();
            CommentCoverAdapter adapter = new CommentCoverAdapter(mContext, R.layout.item_comment_cover,
                    data, commentItem.isEmojiImages);
            adapter.setOwner(mActivity);
            adapter.setOwner(mDialog);
            imageRv.setAdapter(adapter);
            data.clear();
            List<String> images = commentItem.imageUrls;
            if (images != null) {
                data.addAll(images);
            }
            adapter.notifyDataSetChanged();
        }

        /**
         * The layout manager is created only when the view has none, so recycled rows reuse it,
         * but a fresh ReplyAdapter is built on every bind. Cases: no replies gives an empty list.
         * Up to 10 replies on the last page shows them all with no "more" entry. In every other
         * case the loaded replies are shown, trimmed to 10 only when the comment is collapsed and
         * the page is last, followed by a ReplyMoreEntity. Example: 15 replies, last=true, not
         * expanded shows 10 replies plus the more entry.
         */
        private void initReply(ViewHolder holder, CommentEntity commentItem) {
            RecyclerView replyRv = holder.getView(R.id.rv_reply);
            if (replyRv.getLayoutManager() == null) {
                replyRv.setLayoutManager(new FixedLinearLayoutManager(mContext,
                        LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
            }
            replyRv.setNestedScrollingEnabled(false);
            List<Object> data = new ArrayList<>();
            ReplyAdapter adapter = new ReplyAdapter(mContext, data, commentItem.id,
                    mAuthorId, commentItem.isHot, mKeywords);
            adapter.setOwner(mActivity);
            adapter.setOwner(mDialog);
            replyRv.setAdapter(adapter);
            PageReplyEntity pageReplies = commentItem.pageReplies;
            if (pageReplies == null || CollectionUtils.isEmpty(pageReplies.content)) {
                adapter.notifyDataSetChanged();
                return;
            }
            int size = commentItem.pageReplies.content.size();
            if (size <= FIRST_PAGE_MAX_REPLY && commentItem.pageReplies.last) {
                data.addAll(commentItem.pageReplies.content);
            } else {
                // more replies exist: show the loaded ones plus a "more" entry
                boolean last = commentItem.pageReplies.last;
                if (commentItem.isShowAll) {
                    data.addAll(commentItem.pageReplies.content);
                } else if (last) {
                    // This branch runs only when last is true and size is above 10, because the
                    // first test failed, so subList(0, 10) stays in range.
                    data.addAll(commentItem.pageReplies.content.subList(0, FIRST_PAGE_MAX_REPLY));
                } else {
                    data.addAll(commentItem.pageReplies.content);
                }
                // The more entry carries the expanded flag and the server's total reply count for
                // ReplyAdapter to render.
                ReplyMoreEntity moreEntity = new ReplyMoreEntity(commentItem.isShowAll,
                        commentItem.pageReplies.totalElements);
                data.add(moreEntity);
            }
            adapter.notifyDataSetChanged();
        }

        /**
         * With a null author, the name is blanked, the level is hidden and no name click listener
         * is attached. Otherwise a name tap opens the author's homepage through each owner. The
         * name colour is grey for the thread starter and for ordinary users. Verified users get a
         * gold shade that is darker in dark mode.
         */
        private void initUserName(ViewHolder holder, final AuthorEntity author) {
            final TextView usernameTv = holder.getView(R.id.tv_name);
            TextView levelTv = holder.getView(R.id.tv_level);
            if (author == null) {
                usernameTv.setText("");
                levelTv.setVisibility(View.GONE);
            } else {
                usernameTv.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (mActivity != null) {
                            mActivity.toHomepageActivity(author);
                        }
                        if (mDialog != null) {
                            mDialog.toHomepageActivity(author);
                        }
                    }
                });
                if (TextUtils.equals(author.userId, mAuthorId)) {
                    usernameTv.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                    // Overwrites the shared entity's username, so the thread-starter label also
                    // shows anywhere else that reads this author object.
                    author.username = mContext.getString(R.string.str_thread_starter);
                } else if (author.isAuthUser()) {
                    boolean isDarkMode = ScreenUtils.isDarkMode(mContext);
                    usernameTv.setTextColor(mContext.getResources().getColor(isDarkMode ?
                            R.color.color_db9a00 : R.color.color_e5a100));
                } else {
                    usernameTv.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                }
                usernameTv.setText(author.username);
                Integer rank = author.rank;
                // The level badge appears only for a positive rank, with a background picked by
                // RankUtils. A null or zero rank hides it.
                if (rank != null && rank > 0) {
                    levelTv.setVisibility(View.VISIBLE);
                    levelTv.setText(mContext.getString(R.string.str_rank_value, author.rank));
                    levelTv.setBackgroundResource(RankUtils.getMiniLevelBgRes(rank));
                } else {
                    levelTv.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Binds one comment row. The click and long-click listeners read getAdapterPosition when
         * they fire, so they report the row's current position even after the list has shifted.
         * The same listeners are attached to the root and to the comment text.
         */
        @Override
        public void convert(final ViewHolder holder, Object item, int position) {
            boolean isNight = ScreenUtils.isDarkMode(mContext);
            final CommentEntity commentItem = (CommentEntity) item;
            initUserName(holder, commentItem.author);

            View.OnClickListener commentOnClickListener = v -> {
                clickRootView(holder, v);
                if (mActivity != null) {
                    // Tells the presenter whether the target is a hot comment before the reply
                    // action runs. The long-press path does the same before opening the menu.
                    mActivity.getPresent().setIsModifyHotComment(commentItem.isHot);
                    mActivity.replyComment(holder.getAdapterPosition(), commentItem);
                }
                if (mDialog != null) {
                    mDialog.replyComment(holder.getAdapterPosition(), commentItem);
                }
            };
            holder.setOnClickListener(R.id.cl_root, commentOnClickListener);

            View.OnLongClickListener commentOnLongClickListener = view -> {
                clickRootView(holder, view);
                if (mActivity != null) {
                    mActivity.getPresent().setIsModifyHotComment(commentItem.isHot);
                    mActivity.showCommentMultifunctionDialog(holder.getAdapterPosition(), commentItem);
                }
                if (mDialog != null) {
                    mDialog.showCommentMultifunctionDialog(holder.getAdapterPosition(), commentItem);
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            };
            holder.setOnLongClickListener(R.id.cl_root, commentOnLongClickListener);

            holder.setVisible(R.id.iv_hot, commentItem.isHot);

            if (commentItem.author == null) {
                // An empty URL makes the loader show the default avatar. With no author, no avatar
                // or badge click listeners are attached.
                ImageLoader2.getInstance().loadUrlSized(mContext, "",
                        holder.getView(R.id.iv_avatar), R.drawable.ic_avatar_default,
                        R.drawable.ic_avatar_default);
                holder.setVisible(R.id.iv_auth, false);
            } else {
                ImageLoader2.getInstance().loadUrlSized(mContext, commentItem.author.avatar,
                        holder.getView(R.id.iv_avatar), R.drawable.ic_avatar_default,
                        R.drawable.ic_avatar_default);
                holder.setVisible(R.id.iv_auth, commentItem.author.isAuthUser());
                ImageView authIv = holder.getView(R.id.iv_auth);
                // The certification icon is reset first because a recycled row may still show the
                // VIP icon.
                authIv.setImageResource(R.drawable.comm_selector_certification);
                // The badge is shown selected for a non-verified author whose grayState is "Y".
                // Otherwise it is visible only for verified authors, showing the VIP icon for
                // certified users or the deselected state for the rest.
                if (!commentItem.author.isAuthUser() && ClipboardUtil.isEqual(commentItem.author.grayState, "Y")) {
                    holder.setVisible(R.id.iv_auth, true);
                    holder.getView(R.id.iv_auth).setSelected(true);
                } else {
                    holder.setVisible(R.id.iv_auth, commentItem.author.isAuthUser());
                    if (commentItem.author.isCertificationUser()) {
                        authIv.setImageResource(R.drawable.ic_vip_certification);
                    } else {
                        holder.getView(R.id.iv_auth).setSelected(false);
                    }
                }
                View.OnClickListener goOtherClickListener = v -> {
                    if (mActivity != null) {
                        mActivity.toHomepageActivity(commentItem.author);
                    }
                    if (mDialog != null) {
                        mDialog.toHomepageActivity(commentItem.author);
                    }
                };
                holder.setOnClickListener(R.id.iv_avatar, goOtherClickListener);
                holder.setOnClickListener(R.id.iv_auth, goOtherClickListener);
            }

            if (TextUtils.isEmpty(commentItem.floor)) {
                holder.setText(R.id.tv_floor, "");
            } else {
                // A floor of "12" is shown as "#12". A null or empty floor clears the field.
                holder.setText(R.id.tv_floor, "#" + commentItem.floor);
            }

            TextView commentTv = holder.getView(R.id.tv_comment);
            // LinkMovementMethod makes the link spans from formatCommentLink respond to taps.
            commentTv.setMovementMethod(LinkMovementMethod.getInstance());
            commentTv.setTextColor(mContext.getResources().getColor(isNight ? com.lanmenix.community.R.color.color_ffffff :
                    R.color.color_333333));
            if (TextUtils.isEmpty(commentItem.contentRaw)) {
                commentTv.setVisibility(View.GONE);
                // The text is still replaced while hidden so a recycled row drops its previous
                // comment.
                commentTv.setText(LinkUtils.formatCommentLink("", mKeywords, isNight));
            } else {
                commentTv.setVisibility(View.VISIBLE);
                commentTv.setText(LinkUtils.formatCommentLink(commentItem.contentRaw, mKeywords, isNight));
            }

            commentTv.setOnClickListener(commentOnClickListener);
            commentTv.setOnLongClickListener(commentOnLongClickListener);

            // The date row is hidden when the timestamp yields an empty string.
            String time = DateUtils.parseForDateHourMinute(commentItem.createdAt);
            if (TextUtils.isEmpty(time)) {
                holder.setVisible(R.id.tv_date, false);
            } else {
                holder.setVisible(R.id.tv_date, true);
                holder.setText(R.id.tv_date, time);
            }

            holder.setVisible(R.id.tv_ip, false);

            LinearLayout likeLl = holder.getView(R.id.ll_like);
            final LottieAnimationView likeIv = holder.getView(R.id.iv_like);
            final TextView likeTv = holder.getView(R.id.tv_like);
            // Jumps the animation to its last or first frame without playing, so the icon matches
            // the stored like state.
            likeIv.setProgress(commentItem.isLiked ? 1f : 0f);
            likeTv.setSelected(commentItem.isLiked);
            likeTv.setText(PostUtils.formatNumber(String.valueOf(commentItem.likesCount)));
            // Parks this row's views in the adapter fields, then asks each owner's presenter, if
            // it exists, to toggle the like. The outcome comes back through
            // changeItemLikeStateResult.
            likeLl.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    mLikeIv = likeIv;
                    mLikeTv = likeTv;
                    if (mActivity != null && mActivity.getPresent() != null) {
                        mActivity.getPresent().changeCommentLike(commentItem);
                    }
                    if (mDialog != null && mDialog.getPresent() != null) {
                        mDialog.getPresent().changeCommentLike(commentItem);
                    }
                }
            });

            // Images and replies are bound last, each installing a new child adapter on every
            // bind.
            initImageView(holder, commentItem);
            initReply(holder, commentItem);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_comment;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof CommentEntity;
        }
    }

    /**
     * Uses a fixed layout with no data to bind, so convert is empty. The bottom delegate below
     * works the same way.
     */
    private static class CommentEmptyViewDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_comment_empty;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof CommentEmptyEntity;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
        }
    }

    private static class CommentBottomViewDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_comment_bottom;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof CommentBottomEntity;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
        }
    }
}
