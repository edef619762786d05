/*
 * Renders one recommended post card from an entity given to bindData: cover, video tag, title,
 * author avatar and nickname, and a like toggle. The entity stored by bindData is shared with both
 * click handlers. Tapping the card opens a video stream screen for videos, or a post detail page
 * otherwise. Tapping the like icon flips the entity's like state and count in place, sends a like
 * or dislike request, and redraws the icon and count. setSupportStaggered must be called before
 * bindData to affect cover sizing, and origin is read whenever a click happens.
 */
package com.rm.community.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmenix.community.R;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.community.common.entity.CommunityRecommendContentEntity;
import com.rm.community.common.other.RmCommunityManager;
import com.rm.community.video.view.VideoStreamActivity;

import java.util.HashMap;

/**
 * @Description: 推荐内容view
 */
public class CommunityRecommendContentView extends FrameLayout {
    private int coverWidth;
    private int coverHeight;
    private int coverMinHeight;
    /**
     * Chooses in bindData between height-bounded sizing and width-only sizing of the cover.
     */
    private boolean supportStaggered;
    /**
     * Starts empty rather than null, so navigation and the like event get a string unless
     * setOrigin passes null.
     */
    private String origin = "";
    private CommunityRecommendContentEntity entity;
    /**
     * Kept only to be handed to the video stream screen when a video card is clicked.
     */
    private byte sourceType;
    private int bgColorId;

    private ImageView avatarView;
    private ImageView videoTagIcon;
    private FrameLayout coverContainer;
    private ImageView coverImage;
    private TextView titleView;
    private LottieAnimationView likeAnimation;
    private TextView likeCountView;
    private TextView nicknameView;
    private ImageView likeIcon;

    public void setBgColorId(int bgColorId) {
        this.bgColorId = bgColorId;
        // The value goes straight to setBackgroundColor, so it is a color value, not a resource
        // id; 0 skips the call and leaves the current background.
        if (bgColorId != 0) {
            setBackgroundColor(bgColorId);
        }
    }

    public void setSupportStaggered(boolean supportStaggered) {
        this.supportStaggered = supportStaggered;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public CommunityRecommendContentView(@NonNull Context context) {
        this(context, null);
    }

    public CommunityRecommendContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityRecommendContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            initSizes();
            initViews();
        } catch (Exception e) {

        }
    }

    private void initSizes() {
        int margin = getResources().getDimensionPixelOffset(R.dimen.dp_22);
        // Float division then truncation; for example, a 1080 px screen with dp_22 at 66 px gives
        // (1080 - 66) / 2F = 507.0, so 507 px.
        coverWidth = (int) ((ScreenUtils.getScreenWidth() - margin) / 2F);
        coverHeight = getResources().getDimensionPixelOffset(R.dimen.dp_228);
        coverMinHeight = getResources().getDimensionPixelOffset(R.dimen.dp_128);
    }

    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(com.lanmenix.community.R.layout.community_view_recommend_content_item, null, false);
        coverContainer = rootView.findViewById(com.lanmenix.community.R.id.fl_cover);
        coverImage = rootView.findViewById(com.lanmenix.community.R.id.iv_cover);
        videoTagIcon = rootView.findViewById(com.lanmenix.community.R.id.iv_tag_video);
        titleView = rootView.findViewById(com.lanmenix.community.R.id.tv_title);
        avatarView = rootView.findViewById(com.lanmenix.community.R.id.iv_avatar);
        likeCountView = rootView.findViewById(com.lanmenix.community.R.id.tv_num_like);
        likeIcon = rootView.findViewById(com.lanmenix.community.R.id.iv_state_like);
        likeAnimation = rootView.findViewById(com.lanmenix.community.R.id.iv_state_like_animation);
        // Kept hidden until a like plays it; bindData hides it again.
        likeAnimation.setVisibility(GONE);
        nicknameView = rootView.findViewById(com.lanmenix.community.R.id.tv_nickname);
        rootView.setOnClickListener(v -> {
            onItemClick(v);
        });
        likeIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // When this returns true, the tap stops here, before the login check and before
                // any state change.
                if (RmCommunityManager.get().getFunctionListener().showUserAgreementAdditionalFunctionDialog((Activity) getContext())) {
                    return;
                }
                if (RmCommunityManager.get().getFunctionListener().isLogin()) {
                    // Relies on bindData having stored a non-null entity, because entity is read
                    // here without a check.
                    if (entity.isLike) {
                        entity.isLike = false;
                        // The change is applied locally at once, and the request is only issued
                        // here, not awaited, so the UI reflects the new state immediately.
                        entity.likeCount--;
                        RmCommunityManager.get().getInterfaceObservable().dislikeThread(entity.threadId);
                    } else {
                        entity.isLike = true;
                        entity.likeCount++;
                        RmCommunityManager.get().getInterfaceObservable().likeThread(entity.threadId);
                        // The listener added here hides the animation again when it finishes.
                        likeAnimation.setVisibility(VISIBLE);
                        likeAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                likeAnimation.setVisibility(GONE);
                            }
                        });
                        // Only a like plays the animation and reports an event; unliking does
                        // neither.
                        likeAnimation.playAnimation();

                        // report event
                        reportLikeEvent();

                    }
                    // Both branches converge here, so icon and count are always redrawn from the
                    // updated entity.
                    likeIcon.setImageResource(entity.isLike ? com.lanmenix.community.R.drawable.community_common_list_like_on : com.lanmenix.community.R.drawable.community_common_list_like_off);
                    likeCountView.setText(String.valueOf(entity.likeCount));
                } else {
                    RmCommunityManager.get().getFunctionListener().startToLoginActivity((Activity) getContext());
                }
            }
        });
        addView(rootView);
    }

    /**
     * Does nothing before a non-null bind; video cards navigate by threadId with sourceType and
     * origin, other cards by threadUrl with origin.
     */
    private void onItemClick(View v) {
        if (entity == null) {
            return;
        }
        if (entity.isVideo()) {
            VideoStreamActivity.start((Activity) getContext(), entity.threadId, sourceType, origin);
        } else {
            RmCommunityManager.get().getFunctionListener().startToPostDetailH5Activity((Activity) getContext(), entity.threadUrl, origin);
        }
    }

    /**
     * 上传点赞事件
     */
    private void reportLikeEvent() {
        if (entity == null) {
            return;
        }
        // Built as a click event named "empty" with login state, then given threadId, a "video" or
        // "image_text" type, and origin.
        HashMap<String, String> map = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", RmCommunityManager.get().getFunctionListener().isLogin()).build();
        map.put("threadId", entity.threadId);
        map.put("type", entity.isVideo() ? "video" : "image_text");
        map.put("origin", origin);
        RmCommunityManager.get().getFunctionListener().onEvent("communityThreadLikeV2", "community_thread", map);

    }

    /**
     * Stores the entity and sourceType even when null, so a null bind turns card clicks into
     * no-ops while the views keep their previous content.
     */
    public void bindData(CommunityRecommendContentEntity recommendContentEntity, byte sourceType) {
        this.entity = recommendContentEntity;
        this.sourceType = sourceType;
        if (recommendContentEntity == null) {
            return;
        }
        // Staggered mode bounds the cover height between coverMinHeight and coverHeight and lets
        // the title shrink to nothing. The other mode sizes by width only and reserves two title
        // lines even for a short title.
        if (supportStaggered) {
            recommendContentEntity.refreshViewWHByWidth(coverContainer, coverImage, coverWidth, coverHeight, coverMinHeight);
            titleView.setMinLines(0);
            titleView.setMaxLines(2);
        } else {
            recommendContentEntity.refreshViewWHByWidth(coverContainer, coverImage, coverWidth);
            titleView.setMinLines(2);
            titleView.setMaxLines(2);
        }
        ImageLoader2.getInstance().loadUrl(this.getContext(), recommendContentEntity.getFirstCover(), coverImage);
        videoTagIcon.setVisibility(recommendContentEntity.isVideo() ? VISIBLE : GONE);
        titleView.setText(recommendContentEntity.title);
        // An empty or null title hides the title view entirely.
        titleView.setVisibility(TextUtils.isEmpty(recommendContentEntity.title) ? GONE : VISIBLE);
        ImageLoader2.getInstance().loadUrl(this.getContext(), recommendContentEntity.avatar, avatarView);
        likeCountView.setText(String.valueOf(recommendContentEntity.likeCount));
        likeIcon.setImageResource(recommendContentEntity.isLike ? com.lanmenix.community.R.drawable.community_common_list_like_on : com.lanmenix.community.R.drawable.community_common_list_like_off);
        // Hidden on every bind so a reused card never shows a leftover like animation.
        likeAnimation.setVisibility(GONE);
        nicknameView.setText(recommendContentEntity.username);
    }
}
