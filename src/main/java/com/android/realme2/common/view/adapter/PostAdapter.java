/*
 * Binds post entities to feed rows. Each row gets a title and excerpt, an author strip, board and
 * topic chips, like and comment counters, image or video covers, a vote card and an optional pager
 * of follow cards. convert drives each bind and calls the init helpers in a fixed order, while
 * concrete subclasses supply navigation, dialogs and logging through the abstract hooks.
 * Single-image sizes come from known dimensions or, failing that, from a Glide load of the
 * original image, and the result is cached on the entity so later binds skip that load. Like taps
 * go through a PostPresent that calls back changeItemLikeStateResult, and the tapped icon and
 * counter are held in fields between the tap and that callback.
 */
package com.android.realme2.common.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.DateUtils;
import com.android.realme.utils.ImageUtils;
import com.android.realme.utils.LayoutUtils;
import com.android.realme.utils.PostUtils;
import com.android.realme.utils.ResHelper;
import com.android.realme.view.widget.FeedbackStatusSpan;
import com.android.realme.view.widget.RoundedImageView;
import com.android.realme.view.widget.TopPostIconSpan;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.common.contract.PostContract;
import com.android.realme2.common.entity.AuthorEntity;
import com.android.realme2.common.entity.ModelEntity;
import com.android.realme2.common.entity.PostEntity;
import com.android.realme2.common.entity.VideoModelEntity;
import com.android.realme2.common.present.PostPresent;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.util.RankUtils;
import com.android.realme2.home.model.entity.ShortVideoEntity;
import com.android.realme2.home.view.adapter.FollowCardAdapter;
import com.binaryfork.spanny.Spanny;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.NetworkUtils;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.CollectionUtils;
import com.lanmenix.base.util.ClipboardUtil;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;

import java.util.List;
import java.util.Objects;

/**
 * describe:帖子列表 Adapter
 */

public abstract class PostAdapter extends CommonAdapter<PostEntity> implements PostContract.View {
    private static final int NAME_MAX_NUM = 24;
    private static final long SLIDE_GUIDE_DURATION = 3000;
    /**
     * Height cap, in pixels, for landscape single images and videos; getSingleImageSize and
     * getVideoSize clamp computed heights to it.
     */
    private static final int LANDSCAPE_COVER_MAX_HEIGHT = ResHelper.getDimensionPixelOffsets(com.lanmenix.community.R.dimen.dp_184);
    private static final int PORTRAIT_COVER_MAX_HEIGHT;
    private static final int PORTRAIT_VIDEO_MAX_HEIGHT;
    private static final int PORTRAIT_COVER_MIN_WIDTH;
    private static final int SQUARE_COVER_MIN_SIZE;
    private static final int SQUARE_COVER_MAX_SIZE;
    private static final int COVER_MIN_WIDTH;
    private static final int COVER_VIDEO_WIDTH;

    /**
     * Presenter that carries out like toggles; created in the constructor and replaceable through
     * setPresent.
     */
    private PostPresent mPresent;
    /**
     * Icon and counter of the row whose like button was tapped most recently. They are set on tap
     * and cleared by changeItemLikeStateResult, so only the latest pending tap is animated.
     */
    private LottieAnimationView mLikeIv;
    private TextView mLikeTv;
    /**
     * Widest a single cover or video may be: screen width minus 32dp, set in the constructor and
     * -1 only until then.
     */
    private int landscapeCoverMaxWidth = -1;
    /**
     * Vote badge labels and colours are resolved once in the constructor so initVote does not
     * query resources on every row.
     */
    private String mToVoteStr = "";
    private String mVoteEndStr = "";
    private int mFffColor, m888Color, m999Color;
    /**
     * Adapter of the follow pager, replaced by a new instance on each bind that shows follow
     * cards, so it refers to the most recently bound such row.
     */
    FollowCardAdapter mCardAdapter;

    static {
        // All cover limits are pixel values read once, when the class initialises, so every
        // adapter instance shares them.
        PORTRAIT_COVER_MAX_HEIGHT = ResHelper.getDimensionPixelOffsets(com.lanmenix.community.R.dimen.dp_220);
        PORTRAIT_VIDEO_MAX_HEIGHT = ResHelper.getDimensionPixelOffsets(com.lanmenix.community.R.dimen.dp_220);
        PORTRAIT_COVER_MIN_WIDTH = ResHelper.getDimensionPixelOffsets(com.lanmenix.community.R.dimen.dp_160);
        SQUARE_COVER_MIN_SIZE = ResHelper.getDimensionPixelSize(com.lanmenix.community.R.dimen.dp_160);
        SQUARE_COVER_MAX_SIZE = ResHelper.getDimensionPixelSize(com.lanmenix.community.R.dimen.dp_220);
        COVER_MIN_WIDTH = ResHelper.getDimensionPixelOffsets(com.lanmenix.community.R.dimen.dp_30);
        COVER_VIDEO_WIDTH = ResHelper.getDimensionPixelOffsets(com.lanmenix.community.R.dimen.dp_210);
    }

    /**
     * Caches the screen-based width limit, the vote strings and the colours. It then builds the
     * presenter with this adapter as its view and registers the adapter as owner, so results can
     * come back through changeItemLikeStateResult.
     */
    public PostAdapter(Context context, int layoutId, List<PostEntity> data) {
        super(context, layoutId, data);
        landscapeCoverMaxWidth = ScreenUtils.getScreenWidth()
                - ResHelper.getDimensionPixelOffsets(com.lanmenix.community.R.dimen.dp_32);
        mToVoteStr = context.getResources().getString(R.string.str_to_vote);
        mVoteEndStr = context.getResources().getString(R.string.str_end);
        mFffColor = context.getResources().getColor(com.lanmenix.community.R.color.color_ffffff);
        m888Color = context.getResources().getColor(R.color.color_888888);
        m999Color = context.getResources().getColor(R.color.color_999999);
        mPresent = new PostPresent(this);
        mPresent.setOwner(this);
    }

    /**
     * Binds one row. The title goes first because initPostTitle decides the excerpt's visibility.
     * The row is tagged with its entity before any cover load so async callbacks can spot
     * recycling. Most conditions set a view in both branches because recycled holders keep the
     * previous row's state.
     */
    @Override
    protected void convert(ViewHolder holder, PostEntity entity, int position) {
        // Ids are held in locals and reused below for the like container and the comment counter.
        int favourite_layout = R.id.layer_favorite;
        int iv_comment = R.id.iv_comment;
        boolean isNight = ScreenUtils.isNightMode(mContext);
        TextView tvTitle = holder.getView(R.id.view_title);
        tvTitle.getPaint().setFakeBoldText(true);
        TextView tvInfo = holder.getView(R.id.view_info);
        LottieAnimationView ivLike = holder.getView(R.id.iv_favorite);
        TextView tvLike = holder.getView(R.id.tv_favourite);
        // Placeholder colour resource that ImageUtils chooses for the current context, shown while
        // covers load.
        int coverPlaceHolder = ImageUtils.getImgPlaceHolderColorRes(mContext);
        initPostTitle(holder, entity, tvTitle, tvInfo);
        // The entity is stored as a tag under the single-image view id. The asynchronous callback
        // in initSingleImage compares it by identity so it skips rows that were rebound meanwhile.
        holder.getConvertView().setTag(R.id.iv_single, entity);

        // 展示视频布局
        if (CollectionUtils.isNotEmpty(entity.videoModels)) {
            // A non-empty video list wins over covers. initVideos hides every cover view and
            // initPostCovers hides the video container, so the two media areas never show
            // together.
            initVideos(holder, entity, position);
        } else {
            // 展示封面布局
            initPostCovers(holder, entity, coverPlaceHolder);
        }

        // Topic chip shows only with a topic title; setText is skipped when hidden.
        if (TextUtils.isEmpty(entity.tcmTitle)) {
            holder.setVisible(R.id.tv_theme, false);
        } else {
            holder.setVisible(R.id.tv_theme, true);
            holder.setText(R.id.tv_theme, entity.tcmTitle);
        }
        // The listener is attached even when the chip is hidden, and it does nothing without a
        // topic id.
        holder.setOnClickListener(R.id.tv_theme, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!TextUtils.isEmpty(entity.tcmId)) {
                    CommunityCoreManager.get().getActivityStartListener().startTopicDetailActivity(
                            (Activity) mContext, entity.tcmId);
                }
            }
        });

        // 版块名称
        TextView tvBounds = holder.getView(R.id.tv_board);
        TextView tvTopics = holder.getView(R.id.tv_theme);
        // Both themes restyle the follow button, the board and topic chips and their leading icons
        // with the same set of properties, so a recycled row never keeps the other theme.
        if (isNight) {
            holder.setBackgroundRes(R.id.tv_follow, R.drawable.comm_shape_follow_2c2c2c_corner_20dp);
            holder.setBackgroundRes(R.id.tv_board, R.drawable.comm_shape_222222_corner_20dp);
            holder.setTextColorRes(R.id.tv_board, R.color.color_bbbbbb);
            holder.setBackgroundRes(R.id.tv_theme, R.drawable.comm_shape_222222_corner_20dp);
            holder.setTextColorRes(R.id.tv_theme, R.color.color_bbbbbb);
            tvBounds.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_post_board_dark, 0, 0, 0);
            tvTopics.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_topic_dark, 0, 0, 0);
        } else {
            holder.setBackgroundRes(R.id.tv_follow, R.drawable.comm_shape_follow_e2e2e2_corner_20dp);
            holder.setBackgroundRes(R.id.tv_board, R.drawable.comm_ripple_f7f7f7_radius_dp12);
            holder.setTextColorRes(R.id.tv_board, R.color.color_333333);
            holder.setBackgroundRes(R.id.tv_theme, R.drawable.comm_ripple_f7f7f7_radius_dp12);
            holder.setTextColorRes(R.id.tv_theme, R.color.color_333333);
            tvBounds.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_post_board, 0, 0, 0);
            tvTopics.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_topic, 0, 0, 0);
        }
        // 关注按钮
        initFollowButtonStatus(holder, entity);

        // With neither a board name nor a topic the board chip is INVISIBLE and still takes its
        // space; with a topic but no board name it is GONE.
        if (TextUtils.isEmpty(entity.forumName) && TextUtils.isEmpty(entity.tcmTitle)) {
            tvBounds.setVisibility(View.INVISIBLE);
        } else {
            tvBounds.setVisibility(TextUtils.isEmpty(entity.forumName) ? View.GONE : View.VISIBLE);
            holder.setText(R.id.tv_board, entity.forumName);
            tvBounds.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // A board whose id string equals this fixed value opens the bug board screen;
                    // every other board opens the generic board detail with a fixed source label.
                    if ("25867".equals(entity.forumIdString)) {
                        CommunityCoreManager.get().getActivityStartListener()
                                .startBugBoardActivity((Activity) mContext);
                    } else {
                        CommunityCoreManager.get().getActivityStartListener().startBoardDetailActivity((Activity) mContext,
                                entity.forumIdString, "Information Flow");
                    }
                }
            });
        }

        // Formatted once and used by both author branches as the start of the phone-model line.
        String publishedAt = DateUtils.parseForDotSimple(entity.publishedAt);
        // 作者信息
        if (entity.author != null) {
            holder.setText(R.id.tv_author, entity.author.username);

            /* 点击除手机型号的内容跳转个人主页 */
            View.OnClickListener clickToAuthorHomepage = v -> toAuthorHomepageActivity(entity.author);

            /* 点击手机型号等内容调转商品详情 */
            View.OnClickListener clickToProductDetail = v -> {
                // The lambda re-checks the author and device at click time. A search product id
                // opens the product page; otherwise the device url opens in the browser.
                if (entity.author != null && entity.author.currentDevice != null) {
                    if (!TextUtils.isEmpty(entity.author.currentDevice.searchProductId)) {
                        toProductDetailActivity(entity.author.currentDevice.searchProductId);
                    } else {
                        toBrowserActivity(entity.author.currentDevice.url);
                    }
                }
            };
            holder.setOnClickListener(R.id.tv_phone_model, clickToProductDetail);

            /* 点击头像、moderator勋章 跳转作者主页 */
            holder.setOnClickListener(R.id.iv_avatar, clickToAuthorHomepage);
            holder.setOnClickListener(R.id.iv_auth, clickToAuthorHomepage);

            // With a device the line reads as the date, a middle dot and the formatted model
            // string; without one only the date appears.
            if (entity.author.currentDevice != null) {
                holder.setText(R.id.tv_phone_model, publishedAt + " · " + mContext.getString(R.string.str_for_model,
                        entity.author.currentDevice.name));
            } else {
                holder.setText(R.id.tv_phone_model, publishedAt);
            }

            // 加载头像
            int avatarPlaceHolder = ImageUtils.getAvatarPlaceHolderDrawableRes(mContext);
            ImageLoader2.getInstance().loadUrlSized(mContext, entity.author.avatar,
                    holder.getView(R.id.iv_avatar), avatarPlaceHolder, avatarPlaceHolder);

            // The badge image is reset to the selector on every bind before the grey-state check,
            // because a recycled view may still hold the VIP image set below.
            holder.setVisible(R.id.iv_auth, entity.author.isAuthUser());
            ImageView iv_auth = holder.getView(R.id.iv_auth);
            iv_auth.setImageResource(R.drawable.comm_selector_certification);
            // 设置灰度标识
            if (!entity.author.isAuthUser() && ClipboardUtil.equals(entity.author.grayState, "Y")) {
                holder.setVisible(R.id.iv_auth, true);
                holder.getView(R.id.iv_auth).setSelected(true);
            } else {
                holder.setVisible(R.id.iv_auth, entity.author.isAuthUser());
                if (entity.author.isCertificationUser()) {
                    iv_auth.setImageResource(R.drawable.ic_vip_certification);
                } else {
                    holder.getView(R.id.iv_auth).setSelected(false);
                }
            }

            TextView tvLevel = holder.getView(R.id.tv_level);
            // A null or non-positive rank hides the level chip. Otherwise the chip shows the rank
            // and RankUtils picks its background, for example rank 3 gets the rank-3 background.
            if (entity.author.rank == null || entity.author.rank <= 0) {
                tvLevel.setVisibility(View.GONE);
            } else {
                tvLevel.setVisibility(View.VISIBLE);
                tvLevel.setText(mContext.getString(R.string.str_rank_value, entity.author.rank));
                int bgRes = RankUtils.getLevelBgRes(entity.author.rank);
                tvLevel.setBackgroundResource(bgRes);
            }

            ImageView ivMedal = holder.getView(R.id.iv_medal);
            // Only the first medal's icon is loaded, however many medals the author has.
            if (CollectionUtils.isNotEmpty(entity.author.medals)) {
                ivMedal.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadUrl(mContext, entity.author.medals.get(0).iconUrl, ivMedal);
            } else {
                ivMedal.setVisibility(View.GONE);
            }
            // The excerpt is unlimited when the post carries a product recommendation id and three
            // lines otherwise.
            if (ClipboardUtil.isNotEmpty(entity.productRecommendId)) {
                tvInfo.setMaxLines(Integer.MAX_VALUE);
            } else {
                tvInfo.setMaxLines(3);
            }
        } else {
            // Without an author the name is blanked, level and medal are hidden and the
            // phone-model line shows just the date.
            holder.setText(R.id.tv_author, "");
            holder.setVisible(R.id.tv_level, false);
            holder.setVisible(R.id.iv_medal, false);
            holder.setText(R.id.tv_phone_model, publishedAt);
        }
        // The resend view is hidden on every row this adapter binds.
        TextView tvResend = holder.getView(R.id.tv_resend);
        tvResend.setVisibility(View.GONE);

        // 点赞
        if (TextUtils.isEmpty(entity.likeCount)) {
            holder.setVisible(favourite_layout, false);
        } else {
            holder.setVisible(favourite_layout, true);
            tvLike.setText(PostUtils.formatNumber(entity.likeCount));
            ivLike.cancelAnimation();
            ivLike.setProgress(entity.isLike ? 1.0f : 0.0f);

        }

        // 评论
        if (TextUtils.isEmpty(entity.commentCount)) {
            holder.setVisible(iv_comment, false);
        } else {
            holder.setVisible(iv_comment, true);
            holder.setText(iv_comment, PostUtils.formatNumber(entity.commentCount));

            holder.setOnClickListener(iv_comment, new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    toPostDetailActivity(holder.getLayoutPosition(), entity, true, false);
                }
            });
        }

        // A row tap opens the detail without scrolling or opening the vote; the same listener is
        // reused for the title and excerpt below.
        View.OnClickListener toPostDetailListener = v -> {
            toPostDetailActivity(holder.getLayoutPosition(), entity, false, false);
        };
        holder.getConvertView().setOnClickListener(toPostDetailListener);

        // Long press on the whole row is wired only when a subclass enables deletion. Returning
        // false leaves the press unconsumed, and the position is read when the press happens.
        if (isEnableDelete()) {
            holder.getConvertView().setOnLongClickListener(v -> {
                showPostLongClickDialog(holder.getAdapterPosition(), entity);
                return false;
            });
        }
        //点击赞
        holder.setOnClickListener(R.id.layer_favorite, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mLikeIv = ivLike;
                mLikeTv = tvLike;
                logChangeItemLikeState(entity);
                mPresent.changeItemLikeStatus(entity);
            }
        });

        // When enabled, the title and excerpt get the row's click listener explicitly plus their
        // own long-press dialogs, which return true to consume the press.
        if (isEnableLongClick()) {
            holder.setOnClickListener(R.id.view_title, toPostDetailListener);
            holder.setOnClickListener(R.id.view_info, toPostDetailListener);
            //长按title
            holder.setOnLongClickListener(R.id.view_title, v -> {
                showTitleLongClickDialog(holder.getAdapterPosition(), entity);
                return true;
            });
            //长按info
            holder.setOnLongClickListener(R.id.view_info, v -> {
                showInfoLongClickDialog(holder.getAdapterPosition(), entity);
                return true;
            });
        }

        //投票帖
        initVote(holder, entity);
        // Vote card and follow pager come last; each hides itself when the post has no vote or no
        // follow data.
        initFollow(holder, entity, position);
    }

    /**
     * Sets the visibility of each cover tile and overlay from flags. is3 drives the second tile,
     * is4 the third, is5 the fourth, is6 the fifth, and is6_over drives both the sixth tile and
     * the bottom "+N" overlay. The third-tile overlay shows for is3 without is5, and
     * initMultiplyImages then sets it again from the real count. The video icon follows isSingle,
     * and initSingleImage adjusts it later.
     */
    private void initCoversView(ViewHolder holder,
                                boolean isSingle, boolean isMul, boolean is3, boolean is4,
                                boolean is5, boolean is6, boolean is6_over) {
        holder.setVisible(R.id.iv_single, isSingle);
        holder.setVisible(R.id.iv_first, isMul);
        holder.setVisible(R.id.iv_second, is3);
        holder.setVisible(R.id.iv_third, is4);
        holder.setVisible(R.id.tv_more_third, is3 && !is5);
        holder.setVisible(R.id.iv_forth, is5);
        holder.setVisible(R.id.iv_fifth, is6);
        holder.setVisible(R.id.iv_sixth, is6_over);
        holder.setVisible(R.id.tv_more, is6_over);
        holder.setVisible(R.id.iv_single_video, isSingle);
    }

    /**
     * 关注帖
     */
    private void initFollow(ViewHolder holder, PostEntity entity, int position) {

        // The pager shows only when followDatas is non-empty; a null or empty list hides it.
        ViewPager2 vp_recommend = holder.getView(R.id.vp_follow);
        if (entity.followDatas == null || entity.followDatas.size() == 0) {
            vp_recommend.setVisibility(View.GONE);
        } else {
            vp_recommend.setVisibility(View.VISIBLE);
            // ViewPager2's first child is its internal RecyclerView. Right padding of 73dp with
            // clipToPadding off lets the next card draw inside that padding, and over-scroll glow
            // is disabled.
            if (vp_recommend.getChildAt(0) instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) vp_recommend.getChildAt(0);
                recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
                recyclerView.setClipToPadding(false);
                recyclerView.setPadding(0, 0, ResHelper.getDimensionPixelOffsets(com.lanmenix.community.R.dimen.dp_73), 0);
            }
            // One page is kept on each side of the current one, and the layout direction follows
            // LayoutUtils.isRtl so paging matches the reading direction.
            vp_recommend.setOffscreenPageLimit(1);
            vp_recommend.setLayoutDirection(LayoutUtils.isRtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            // A fresh card adapter is built per bind around this post's follow list. Its three
            // card callbacks forward to this adapter's overridable methods, which are no-ops by
            // default.
            mCardAdapter = new FollowCardAdapter(mContext, R.layout.item_follow_card, entity.followDatas) {
                @Override
                public void removeFollowCard(String followUserId) {
                    PostAdapter.this.removeFollowCard(followUserId);
                }

                @Override
                public void followCard(String followUserId) {
                    PostAdapter.this.followCard(followUserId);
                }

                @Override
                public void unFollowCard(String followUserId) {
                    PostAdapter.this.unFollowCard(followUserId);
                }
            };
            vp_recommend.setAdapter(mCardAdapter);
        }
    }

    /*
     * 帖子内容
     */
    private void initPostCovers(ViewHolder holder, PostEntity entity, int coverPlaceHolder) {
        // Hides the video container, then picks one of three cover layouts: none, the multi-image
        // grid or a single image.
        holder.getView(R.id.video_player_layout).setVisibility(View.GONE);
        boolean isVideo = entity.isContainVideo();
        holder.setVisible(R.id.video_player_layout, false);

        // coverModels is used for counting whenever it is non-null; otherwise plain covers are
        // counted.
        List covers = entity.coverModels == null ? entity.covers : entity.coverModels;
        // No covers and no video shows no tiles. Two or more covers without video use the grid.
        // Any other case, such as one cover or any video post, uses the single-image path.
        if (CollectionUtils.isEmpty(covers) && !isVideo) {
            // 无图
            initCoversView(holder, false, false, false, false, false, false, false);
        } else if (covers != null && covers.size() >= 2 && !isVideo) {
            // 九宫格（不含视频）
            boolean isMoreThan5 = covers.size() >= 6;
            // For example, 4 covers show the first three tiles with "+1" on the third, while 6 or
            // more covers show all six tiles.
            initCoversView(holder, false, true, true, covers.size() >= 3, isMoreThan5, isMoreThan5, isMoreThan5);
            initMultiplyImages(holder, entity, coverPlaceHolder);
        } else {
            // 单图(含视频)
            initCoversView(holder, true, false, false, false, false, false, false);
            initSingleImage(holder, entity, isVideo, coverPlaceHolder);
        }
    }

    /*
     * 视频内容
     */
    private void initVideos(ViewHolder holder, PostEntity entity, int position) {
        // Hides every cover tile, then sizes the container from the first video. A missing width
        // or height, or 0×0, falls back to full width at 16:9. Otherwise getVideoSize supplies the
        // width and the ratio string keeps the video's own proportions, e.g. "720:1280".
        initCoversView(holder, false, false, false, false, false, false, false);
        View videoContainer = holder.getView(R.id.video_player_layout);
        VideoModelEntity videoModelEntity = entity.videoModels.get(0);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoContainer.getLayoutParams();
        if (videoModelEntity.width == null || videoModelEntity.height == null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.dimensionRatio = "16:9";
        } else {
            if (videoModelEntity.width == 0 && videoModelEntity.height == 0) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.dimensionRatio = "16:9";
            } else {
                Pair<Integer, Integer> videoSize = getVideoSize(videoModelEntity.width, videoModelEntity.height);
                params.width = videoSize.first;
                params.dimensionRatio = videoModelEntity.width + ":" + videoModelEntity.height;
            }
        }
        videoContainer.setLayoutParams(params);
        videoContainer.setVisibility(View.VISIBLE);
        // The tap opens the short-video player unless the post carries a bug report id, in which
        // case the post detail opens; both use the position from bind time.
        videoContainer.setOnClickListener(view -> {
            if (TextUtils.isEmpty(entity.bugReportId)) {
                toShortVideoActivity(position, toVideoStreamData(entity));
            } else {
                toPostDetailActivity(position, entity, false, false);
            }
        });
        // The poster of the first video is loaded into the player cover, or null when it is
        // missing or empty.
        String videoCover = null;
        if (CollectionUtils.isNotEmpty(entity.videoModels) && !TextUtils.isEmpty(entity.videoModels.get(0).poster)) {
            videoCover = entity.videoModels.get(0).poster;
        }
        ImageLoader2.getInstance().loadUrl(mContext, videoCover, holder.getView(R.id.iv_player_cover));
    }

    /*
     * 单图显示
     */
    private void initSingleImage(ViewHolder holder, PostEntity entity, boolean isContainVideo, int coverPlaceHolder) {
        // Shows one rounded cover. Its size comes from coverModels dimensions when present, else
        // from sizes cached on the entity by an earlier bind, else from the image itself once it
        // loads; -3 in either cached field selects that last path.
        int radius = mContext.getResources().getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_12);
        RoundedImageView imgSingle = holder.getView(R.id.iv_single);
        List<String> covers = entity.covers;

        imgSingle.setRadius(radius);
        TextView tvTag = holder.getView(R.id.tv_single);
        // Video posts use the video thumbnail url; other posts use the first plain cover.
        String coverUrl = isContainVideo ? entity.videoThumbnailUrl : covers.get(0);

        // 获取图片或视频宽高后就绪
        Pair<Integer, Integer> wh = null;
        // Known dimensions are converted, cached on the entity and then used for the tag. Caching
        // first matters, because updateImgTag reads the cached size to decide whether the image is
        // too small for tags.
        if (CollectionUtils.isNotEmpty(entity.coverModels)) {
            int width = entity.coverModels.get(0).width;
            int height = entity.coverModels.get(0).height;
            wh = getSingleImageSize(width, height);
            entity.singleImgWidth = wh.first;
            entity.singleImgHeight = wh.second;
            entity.isSingleVideoImg = isContainVideo;
            updateImgTag(holder, entity, coverUrl, width, height);
        }
        if (entity.singleImgWidth == -3 || entity.singleImgHeight == -3) {
            // 宽高未知时，加载原图后再计算尺寸
            holder.setVisible(R.id.tv_single, false);
            holder.setVisible(R.id.iv_single_video, false);
            // Until the original loads, the view shows the placeholder and both the tag and the
            // video icon stay hidden.
            imgSingle.setImageResource(coverPlaceHolder);
            loadOriginSizeCover(new SimpleTarget<Drawable>() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // 加载图片,根据图片加载结果决定Icon显示
                    try {
                        // This runs after an asynchronous load, so the holder may already show a
                        // different row by now, in which case nothing is applied. Any exception is
                        // logged rather than allowed to crash the list.
                        if (holder.getConvertView().getTag(R.id.iv_single) != entity) {
                            return;
                        }
                        entity.isSingleVideoImg = isContainVideo;
                        holder.setVisible(R.id.iv_single_video, isContainVideo);
                        Pair<Integer, Integer> wh;
                        // Video thumbnails get a fixed width and keep the drawable's proportions:
                        // a 400×300 drawable gives height 300·W/400, i.e. three quarters of the
                        // width. Other images go through getSingleImageSize.
                        if (isContainVideo) {
                            int width = COVER_VIDEO_WIDTH;
                            wh = new Pair<>(width, resource.getIntrinsicHeight() * width / resource.getIntrinsicWidth());
                        } else {
                            wh = getSingleImageSize(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        }
                        entity.singleImgWidth = wh.first;
                        entity.singleImgHeight = wh.second;
                        updateSingleImgSize(imgSingle, wh.first, wh.second);
                        updateSingleImgScaleType(imgSingle, wh.first, wh.second);
                        updateImgTag(holder, entity, coverUrl, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        // Portrait results (width smaller than height) use the plain loader;
                        // others are cropped to the computed size.
                        boolean isSimple = wh.first < wh.second;
                        loadCover(imgSingle, tvTag, coverUrl, entity.isSingleTagVisible,
                                wh.first, wh.second, coverPlaceHolder, isSimple);
                    } catch (Exception e) {
                        LogUtil2.error("post cover load error: " + e.getMessage());
                    }
                }
            }, tvTag, coverUrl);
        } else {
            // 已经缓存了，直接使用
            updateSingleImgSize(imgSingle, entity.singleImgWidth, entity.singleImgHeight);
            updateSingleImgScaleType(imgSingle, entity.singleImgWidth, entity.singleImgHeight);
            boolean isSimple = entity.singleImgWidth < entity.singleImgHeight;
            loadCover(imgSingle, tvTag, coverUrl, entity.isSingleTagVisible,
                    entity.singleImgWidth, entity.singleImgHeight, coverPlaceHolder, isSimple);
            // The video icon and tag text come from values cached on the entity, so this path
            // needs no load callback.
            holder.setVisible(R.id.iv_single_video, entity.isSingleVideoImg);
            holder.setText(R.id.tv_single, entity.singleImgTag);
        }
    }

    /*
     * 多图显示
     */
    private void initMultiplyImages(ViewHolder holder, PostEntity entity, int coverPlaceHolder) {
        // Each grid tile is a square a third of the screen width minus 36dp. Tiles beyond the list
        // size are not loaded.
        int radius = mContext.getResources().getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_12);
        int width = (ScreenUtils.getScreenWidth() - ResHelper.getDimensionPixelOffsets(com.lanmenix.community.R.dimen.dp_36)) / 3;
        int height = (ScreenUtils.getScreenWidth() - ResHelper.getDimensionPixelOffsets(com.lanmenix.community.R.dimen.dp_36)) / 3;

        RoundedImageView imvFirst = holder.getView(R.id.iv_first);
        RoundedImageView imvSecond = holder.getView(R.id.iv_second);
        RoundedImageView imvThird = holder.getView(R.id.iv_third);
        RoundedImageView imvForth = holder.getView(R.id.iv_forth);
        RoundedImageView imvFifth = holder.getView(R.id.iv_fifth);
        RoundedImageView imvSixth = holder.getView(R.id.iv_sixth);
        List<String> covers = entity.covers;

        // GIF detection on each url drives that tile's GIF tag, and isSimple is false so every
        // tile is cropped to the tile size.
        loadCover(imvFirst, holder.getView(R.id.tv_first), covers.get(0),
                ImageUtils.isGifFile(covers.get(0)), width, height, coverPlaceHolder, false);
        loadCover(imvSecond, holder.getView(R.id.tv_second), covers.get(1),
                ImageUtils.isGifFile(covers.get(1)), width, height, coverPlaceHolder, false);
        if (covers.size() > 2) {
            loadCover(imvThird, holder.getView(R.id.tv_third), covers.get(2),
                    ImageUtils.isGifFile(covers.get(2)), width, height, coverPlaceHolder, false);
        }
        if (covers.size() > 3) {
            loadCover(imvForth, holder.getView(R.id.tv_forth), covers.get(3),
                    ImageUtils.isGifFile(covers.get(3)), width, height, coverPlaceHolder, false);
        }
        if (covers.size() > 4) {
            loadCover(imvFifth, holder.getView(R.id.tv_fifth), covers.get(4),
                    ImageUtils.isGifFile(covers.get(4)), width, height, coverPlaceHolder, false);
        }
        if (covers.size() > 5) {
            loadCover(imvSixth, holder.getView(R.id.tv_sixty), covers.get(5),
                    ImageUtils.isGifFile(covers.get(5)), width, height, coverPlaceHolder, false);
        }

        // Under six covers the grid is one row. The first tile rounds its left corners and the
        // third its right, and the second rounds its right corners only when it is last (two
        // covers). The third-tile overlay shows the hidden count, e.g. 5 covers give "+2".
        if (covers.size() < 6) {
            if (covers.size() == 2) {
                imvSecond.setRightRadius(radius);
            } else {
                imvSecond.setRightRadius(0);
            }
            imvFirst.setLeftRadius(radius);
            imvThird.setRightRadius(radius);

            holder.setVisible(R.id.tv_more_third, covers.size() > 3);
            holder.setText(R.id.tv_more_third, "+" + (covers.size() - 3));
            holder.setVisible(R.id.tv_more, false);
            holder.setText(R.id.tv_more, "");
        } else {
            // Six or more covers form two rows, so rounding moves to the outer corners of the
            // top-left, top-right, bottom-left and bottom-right tiles. The bottom overlay counts
            // covers beyond six, e.g. 9 covers give "+3", and it is hidden at exactly six.
            imvFirst.setTopLeftRadius(radius);
            imvFirst.setBottomLeftRadius(0);
            imvSecond.setRightRadius(0);
            imvThird.setTopRightRadius(radius);
            imvThird.setBottomRightRadius(0);
            imvForth.setBottomLeftRadius(radius);
            imvSixth.setBottomRightRadius(radius);

            holder.setVisible(R.id.tv_more_third, false);
            holder.setText(R.id.tv_more_third, "");
            holder.setVisible(R.id.tv_more, covers.size() > 6);
            holder.setText(R.id.tv_more, "+" + (covers.size() - 6));
        }
    }

    /**
     * 展示投票帖
     */
    private void initVote(ViewHolder holder, PostEntity entity) {
        // The theme background and hint icon are applied before the isVote check, so they are set
        // even on rows where the card ends up hidden.
        boolean isNight = ScreenUtils.isNightMode(mContext);
        View voteView = holder.getView(R.id.vote_view);
        voteView.setBackgroundResource(isNight ? R.drawable.comm_shape_222222_corner_12dp
                : R.drawable.comm_shape_f7f7f7_corner_12dp);
        ImageView voteHint = voteView.findViewById(R.id.iv_vote_hint);
        voteHint.setImageResource(isNight ? R.drawable.vote_list_hint_night :
                R.drawable.vote_list_hint);
        TextView vote_title = holder.getView(R.id.tv_vote_title);
        TextView tv_vote_state = holder.getView(R.id.tv_vote_status);
        tv_vote_state.getPaint().setFakeBoldText(true);
        if (!entity.isVote) {
            voteView.setVisibility(View.GONE);
            return;
        }

        voteView.setVisibility(View.VISIBLE);
        // Tapping the card opens the detail with isOpenVote true.
        voteView.setOnClickListener((View view) -> toPostDetailActivity(holder.getLayoutPosition(), entity,
                false, true));
        vote_title.setMaxLines(2);
        vote_title.setText(entity.voteTitle);

        // voteOver "Y" marks an ended vote, which gets the end label in grey; any other value,
        // including null, shows the vote label in white. In day mode the ended badge also switches
        // to a light background.
        boolean voteIsEnd = "Y".equals(entity.voteOver);
        tv_vote_state.setText(voteIsEnd ? mVoteEndStr : mToVoteStr);
        if (isNight) {
            tv_vote_state.setBackgroundResource(R.drawable.comm_shape_333333_corner_36dp);
            tv_vote_state.setTextColor(voteIsEnd ? m999Color : mFffColor);
        } else {
            tv_vote_state.setBackgroundResource(voteIsEnd ?
                    R.drawable.comm_shape_eeeeee_corner_80dp : R.drawable.comm_shape_333333_corner_36dp);
            tv_vote_state.setTextColor(voteIsEnd ? m888Color : mFffColor);
        }
    }

    /**
     * 图片加载，设置宽高和说明
     *
     * @param imageView   图片控件
     * @param tagView     gif 类包的图片将设置；
     * @param coverUrl    封面地址
     * @param isTagShow   gif 类的图片，动态显示说明
     * @param width       宽
     * @param height      高
     * @param placeHolder 加载中封面
     */
    private void loadCover(ImageView imageView, View tagView, String coverUrl, boolean isTagShow,
                           int width, int height, int placeHolder, boolean isSimple) {

        // An empty url returns at once and leaves the view untouched, including its tag visibility
        // and any earlier image.
        if (TextUtils.isEmpty(coverUrl)) {
            return;
        }

        if (isTagShow) {
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }

        String releaseUrl = coverUrl;

        // On any network other than Wi-Fi every ".gif" or ".GIF" in the url becomes ".png", so
        // "a/b.gif" is requested as "a/b.png"; on Wi-Fi the url is unchanged.
        if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {
            releaseUrl = coverUrl.replace(".gif", ".png").replace(".GIF", ".png");
        }

        // isSimple loads without size or placeholder; otherwise the image is cropped and
        // transformed to width×height with the placeholder.
        if (isSimple) {
            ImageLoader2.getInstance().loadSimple(mContext, releaseUrl, imageView);
        } else {
            ImageLoader2.getInstance().loadCroppedTransformedSized(mContext, releaseUrl, imageView,
                    placeHolder, placeHolder, width, height);
        }
    }

    /**
     * Works like loadCover but decides the GIF tag from the url itself and hands the load to a
     * caller-supplied target, here a Glide SimpleTarget, so the caller gets the drawable at its
     * own size.
     */
    private void loadOriginSizeCover(Object target, View tagView, String coverUrl) {
        if (TextUtils.isEmpty(coverUrl)) {
            return;
        }
        if (ImageUtils.isGifFile(coverUrl)) {
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }

        String releaseUrl = coverUrl;
        if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {
            releaseUrl = coverUrl.replace(".gif", ".png").replace(".GIF", ".png");
        }
        ImageLoader2.getInstance().loadUrl(mContext, releaseUrl, target);
    }

    // 获取视频显示尺寸，与单图尺寸计算方式相近，竖视频不限制最小宽度
    private Pair<Integer, Integer> getVideoSize(int width, int height) {
        // A zero side forces ratio 1 and routes to the square branch, which does no division, so
        // the formulas below never divide by zero.
        float ratio = width == 0 || height == 0 ? 1L : width / (float) height;
        // For portrait video the height is capped at the portrait video maximum and the width
        // scaled to keep proportions. Unlike images there is no minimum width: a 540×960 video
        // stays 540×960 when the cap exceeds 960 px.
        if (ratio < 1L) {
            // 视频竖视频，根据最大高度匹配
            int dimenHeight = Math.min(PORTRAIT_VIDEO_MAX_HEIGHT, height);
            int dimenWidth = width * dimenHeight / height;
            return new Pair<>(dimenWidth, dimenHeight);
        } else if (1L <= ratio && ratio < 4 / 3f) {
            // 4:3 1:1 等正方形视频【宽度固定最大最小值】
            int dimenWidth = Math.min(SQUARE_COVER_MAX_SIZE, width);
            dimenWidth = Math.max(SQUARE_COVER_MIN_SIZE, dimenWidth);
            return new Pair<>(dimenWidth, dimenWidth);
        } else if (ratio > 16 / 9f) {
            // >> 16:9 根据宽度换算高度
            int dimenWidth = landscapeCoverMaxWidth;
            int dimenHeight = dimenWidth * height / width;
            dimenHeight = Math.min(dimenHeight, LANDSCAPE_COVER_MAX_HEIGHT);
            return new Pair<>(dimenWidth, dimenHeight);
        } else {
            // 16:9 根据高度换算宽度
            int dimenHeight = Math.min(height, LANDSCAPE_COVER_MAX_HEIGHT);
            int dimenWidth = Math.min(landscapeCoverMaxWidth, width * dimenHeight / height);
            return new Pair<>(dimenWidth, dimenHeight);
        }
    }

    // 获取单图、视频显示尺寸
    private Pair<Integer, Integer> getSingleImageSize(int width, int height) {

        // Same zero guard as getVideoSize: a zero side routes to the square branch.
        float ratio = width == 0 || height == 0 ? 1L : width / (float) height;

        // Portrait images cap the height and scale the width, then clamp the width between the
        // portrait minimum and the available width without recomputing the height. A 100×300
        // image, with the cap above 300 px, gets height 300 and width raised from 100 to the
        // portrait minimum, so the box may differ from the image's proportions.
        if (ratio < 1L) {
            // 竖图;
            int dimenHeight = Math.min(PORTRAIT_COVER_MAX_HEIGHT, height);
            int dimenWidth = width * dimenHeight / height;

            if (dimenWidth > landscapeCoverMaxWidth) {
                dimenWidth = landscapeCoverMaxWidth;
            } else if (dimenWidth < PORTRAIT_COVER_MIN_WIDTH) {
                dimenWidth = PORTRAIT_COVER_MIN_WIDTH;
            }
            return new Pair<>(dimenWidth, dimenHeight);
        } else if (1L <= ratio && ratio < 4 / 3f) {
            // 4:3 1:1 等正方形图【宽度固定最大最小值】
            int dimenWidth = Math.min(SQUARE_COVER_MAX_SIZE, width);
            dimenWidth = Math.max(SQUARE_COVER_MIN_SIZE, dimenWidth);
            return new Pair<>(dimenWidth, dimenWidth);
        } else if (ratio >= 16 / 9f) {
            // 16:9 根据宽度换算高度
            int dimenWidth = landscapeCoverMaxWidth;
            int dimenHeight = dimenWidth * height / width;
            dimenHeight = Math.min(dimenHeight, LANDSCAPE_COVER_MAX_HEIGHT);
            return new Pair<>(dimenWidth, dimenHeight);
        } else {
            // 4:3, 3：2 根据高度换算宽度
            int dimenHeight = Math.min(height, LANDSCAPE_COVER_MAX_HEIGHT);
            // Between 4:3 and 16:9 the height is capped and the width scaled from it, then capped
            // at the available width.
            int dimenWidth = Math.min(landscapeCoverMaxWidth, width * dimenHeight / height);
            return new Pair<>(dimenWidth, dimenHeight);
        }
    }

    /**
     * Writes exact pixel sizes into the view's ConstraintLayout params, so the view must sit in a
     * ConstraintLayout or the cast fails.
     */
    private void updateSingleImgSize(RoundedImageView imgSingle, int width, int height) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imgSingle.getLayoutParams();
        params.width = width;
        params.height = height;
        imgSingle.setLayoutParams(params);
    }

    private void updateSingleImgScaleType(RoundedImageView imgSingle, int width, int height) {
        // Boxes wider than 4:3 fit the image inside and let the view adjust its bounds; 4:3 or
        // narrower fill the box with a center crop. For example, 300×200 (ratio 1.5) fits inside,
        // while 200×200 is cropped.
        float ratio = width / (float) height;

        if (ratio > 4 / 3f) {
            imgSingle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imgSingle.setAdjustViewBounds(true);
        } else {
            imgSingle.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgSingle.setAdjustViewBounds(false);
        }
    }

    private void updateImgTag(ViewHolder holder, PostEntity entity, String url, int width, int height) {
        // Sets the single-image tag from the source dimensions and caches it on the entity, and
        // "long" wins over GIF when both apply. An image is long when its height exceeds 2.5 times
        // its width: 400×1001 is long, 400×1000 is not.
        boolean isGif = ImageUtils.isGifFile(url);
        boolean isLong = height > (width * 2.5);
        boolean showTag = isGif || isLong;
        entity.isSingleTagVisible = showTag;
        holder.setVisible(R.id.tv_single, showTag);
        if (isLong) {
            entity.singleImgTag = mContext.getString(R.string.str_long);
            holder.setText(R.id.tv_single, entity.singleImgTag);
        } else if (isGif) {
            entity.singleImgTag = mContext.getString(R.string.str_gif);
            holder.setText(R.id.tv_single, entity.singleImgTag);
        }

        // 图片尺寸过小时隐藏标签
        if (entity.singleImgWidth < COVER_MIN_WIDTH && entity.singleImgHeight < COVER_MIN_WIDTH) {
            holder.setVisible(R.id.tv_single, false);
            holder.setVisible(R.id.iv_single_video, false);
            entity.isSingleTagVisible = false;
            entity.isSingleVideoImg = false;
        }
    }

    @Override
    public void setPresent(BasePresent present) {
        // Any presenter other than a PostPresent fails the cast.
        mPresent = (PostPresent) present;
    }

    @Override
    public void changeItemLikeStateResult(boolean isSuccess, String threadId, PostEntity currentEntity) {
        // Without stored views, no tap from this adapter is pending, so the result is ignored.
        if (mLikeTv == null || mLikeIv == null) {
            return;
        }
        if (isSuccess) {
            // Success updates the counter and plays the Lottie animation forward for a like and
            // reversed for an unlike; on failure the icon keeps its frame.
            mLikeTv.setText(PostUtils.formatNumber(currentEntity.likeCount));
            mLikeIv.cancelAnimation();
            mLikeIv.setSpeed(currentEntity.isLike ? CommunityConstants.LOTTIE_SPEED.ANIM_SPEED : CommunityConstants.LOTTIE_SPEED.ANIM_REVERSE_SPEED);
            mLikeIv.playAnimation();
        }

        // Cleared in both outcomes so a late or duplicate result cannot animate a view that now
        // shows another row.
        mLikeTv = null;
        mLikeIv = null;
    }

    private ShortVideoEntity toVideoStreamData(PostEntity entity) {
        // Copies the fields the short-video screen uses. Author fields are read directly, so the
        // post must have an author.
        ShortVideoEntity shortVideoEntity = new ShortVideoEntity();
        // publishedAt is turned into a string and parsed as a long, so it must hold a plain
        // integer.
        shortVideoEntity.createdAt = Long.parseLong(String.valueOf(entity.publishedAt));

        // A non-empty string threadId is parsed and preferred; otherwise the numeric id fills both
        // id fields.
        if (!TextUtils.isEmpty(entity.threadId)) {
            shortVideoEntity.threadId = Long.parseLong(entity.threadId);
            shortVideoEntity.threadIdString = entity.threadId;
        } else {
            shortVideoEntity.threadId = entity.id;
            shortVideoEntity.threadIdString = String.valueOf(entity.id);
        }
        shortVideoEntity.avatar = entity.author.avatar;
        shortVideoEntity.url = entity.firstVideoUrl();
        shortVideoEntity.userId = entity.author.userId;
        shortVideoEntity.username = entity.author.username;
        shortVideoEntity.followStatus = entity.author.followStatus;
        shortVideoEntity.title = entity.title;
        shortVideoEntity.excerpt = entity.excerpt;
        // An empty count becomes 0; a non-empty one must parse as a number.
        shortVideoEntity.likeCount = TextUtils.isEmpty(entity.likeCount) ? 0 : Long.parseLong(entity.likeCount);
        shortVideoEntity.isLiked = entity.isLike;
        shortVideoEntity.commentCount = TextUtils.isEmpty(entity.commentCount) ? 0 : Integer.parseInt(entity.commentCount);
        shortVideoEntity.idString = entity.idString;
        shortVideoEntity.poster = entity.firstVideoCover();
        return shortVideoEntity;
    }

    /**
     * 判断是否不显示审核状态：非特殊编辑且状态为 0 时不显示
     *
     * @return true 不显示， false 显示
     */
    private boolean isNotShowStatus(PostEntity entity) {
        boolean isHasPerm = UserRepository.get().isSpecialEditorB();
        boolean isCpCheck = entity.status == 0;
        // The status therefore shows for special editors, and for everyone whenever status is
        // non-zero.
        return !isHasPerm && isCpCheck;
    }

    /**
     * 构建帖子标题；
     */
    private Spanny formatTitle(PostEntity entity, String title) {
        // The top icon comes first as a span over empty text, then the status label, then the
        // title text.
        Spanny spanny = new Spanny();
        // 置顶图标
        if (entity.isTop) {
            spanny.append("", new TopPostIconSpan());
        }
        // 审核状态
        if (!TextUtils.isEmpty(entity.statusName) && !isNotShowStatus(entity)) {
            spanny.append(entity.statusName, new FeedbackStatusSpan(entity.status));
        }
        spanny.append(title);
        return spanny;
    }

    /**
     * 头部title显示，有title或者无title显示摘要text
     */
    protected void initPostTitle(ViewHolder holder, PostEntity entity, TextView tvTitle, TextView tvInfo) {

        // Without a title, the title view is hidden and the trimmed excerpt, with any top and
        // status spans, goes into the info view, which hides when the result is empty.
        if (TextUtils.isEmpty(entity.title)) {
            holder.setVisible(R.id.view_title, false);
            Spanny titleSpanny = formatTitle(entity, !TextUtils.isEmpty(
                    entity.excerpt) ? entity.excerpt.trim() : "");
            tvInfo.setText(titleSpanny);
            tvInfo.setVisibility(TextUtils.isEmpty(titleSpanny) ? View.GONE : View.VISIBLE);
        } else {
            // Movement posts keep the title text set but hide the title view.
            if (entity.isMovement) {
                holder.setVisible(R.id.view_title, false);
            } else {
                holder.setVisible(R.id.view_title, true);
            }
            tvTitle.setText(formatTitle(entity, entity.title));
            String excerpt = !TextUtils.isEmpty(entity.excerpt) ? entity.excerpt.trim() : "";
            tvInfo.setText(excerpt);
            tvInfo.setVisibility(TextUtils.isEmpty(excerpt) ? View.GONE : View.VISIBLE);
        }
        // 有标题时，仅在无封面、无视频且摘要不为空时显示摘要
        if (!TextUtils.isEmpty(entity.title) && !entity.isMovement) {
            // Runs after the branch above and overrides the info visibility it chose for titled,
            // non-movement posts.
            if (!(entity.covers != null && !entity.covers.isEmpty())
                    && !(entity.coverModels != null && !entity.coverModels.isEmpty())
                    && !entity.isContainVideo() && !TextUtils.isEmpty(tvInfo.getText().toString())) {
                tvInfo.setVisibility(View.VISIBLE);
            } else {
                tvInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Subclass switches: long-press delete is off by default and title or excerpt long-press is
     * on.
     */
    protected boolean isEnableDelete() {
        return false;
    }

    protected boolean isEnableLongClick() {
        return true;
    }

    protected boolean isEnableSwipeToBoard() {
        return false;
    }

    protected abstract void showInfoLongClickDialog(int adapterPosition, PostEntity entity);

    protected abstract void showTitleLongClickDialog(int adapterPosition, PostEntity entity);

    /**
     * Does nothing by default; a subclass that enables deletion supplies the dialog.
     */
    protected void showPostLongClickDialog(int adapterPosition, PostEntity entity) {
    }

    protected void showExternalPermissionHint() {
    }

    protected void hideExternalPermissionHint() {
    }

    protected abstract void clickPhoneModel(ModelEntity currentDevice);

    protected abstract void logChangeItemLikeState(PostEntity homeItemEntity);

    protected abstract void followAuthor(String followUserId);

    /**
     * Follow-card hooks called from the pager's card adapter; each is a no-op unless a subclass
     * overrides it.
     */
    public void followCard(String followUserId) { }

    public void unFollowCard(String followUserId) { }

    public void removeFollowCard(String followUserId) { }

    /**
     * isScrollBottom is true for comment taps and isOpenVote for vote-card taps; other taps pass
     * false for both.
     */
    protected abstract void toPostDetailActivity(int adapterPosition, PostEntity itemEntity, boolean isScrollBottom,
                                                 boolean isOpenVote);

    protected abstract void toAuthorHomepageActivity(AuthorEntity authorEntity);

    protected abstract void toProductDetailActivity(String productId);

    protected abstract void toBrowserActivity(String link);

    protected abstract void toShortVideoActivity(int position, ShortVideoEntity videoStreamEntity);

    /**
     * 初始化关注按钮显示：
     * 1. 自己不显示
     * 2. 1 和 3 时不显示，其他都显示；
     */
    private void initFollowButtonStatus(ViewHolder holder, PostEntity itemEntity) {
        // Hidden when the author is missing or is the signed-in user; Objects.equals also handles
        // a null user id.
        if (itemEntity.author == null || Objects.equals(UserRepository.get().getUserId(), itemEntity.author.userId)) {
            holder.setVisible(R.id.tv_follow, false);
        } else {
            int status = itemEntity.author.followStatus;
            // A following or mutual status hides the button; any other status shows it.
            if (status == CommunityConstants.FollowStatus.FOLLOWING || status == CommunityConstants.FollowStatus.FOLLOW_EACH_OTHER) {
                holder.setVisible(R.id.tv_follow, false);
            } else {
                holder.setVisible(R.id.tv_follow, true);
            }
        }
        // The listener is set whatever the visibility. When needTriggerLogin returns true the
        // follow request is skipped; otherwise followAuthor gets the author's id.
        holder.setOnClickListener(R.id.tv_follow, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (UserRepository.get().needTriggerLogin(mContext)) {
                    return;
                }
                followAuthor(itemEntity.author.userId);
            }
        });
    }
}
