/*
 * Builds the header of a user's account page from one inflated layout: avatar, nickname, a masked
 * user id with a copy action and a show/hide toggle, coin and coupon counts, a membership badge
 * and an optional top image. Callers push data in through setUserInfo, setMembershipLevel,
 * setTopActivity and setTheme. Each of these updates only its own child views and can be called
 * again to refresh them. The id click handlers read the current session from UserSessionManager
 * rather than the last bound UserEntity. Navigation casts the context to Activity.
 */
package com.lanmenix.store.home.view.widget;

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
import androidx.core.content.ContextCompat;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.ClipboardUtil;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.common.other.AppVersionHelper;
import com.lanmenix.store.common.statistics.helper.RmStatisticsHelper;
import com.lanmenix.store.home.model.entity.MineCommonEntranceEntity;
import com.lanmenix.store.home.model.entity.MineCommonEntranceItemEntity;
import com.lanmenix.store.home.model.entity.MineMemberInfoEntity;
import com.lanmenix.store.user.model.entity.UserEntity;
import com.lanmenix.store.user.view.LoginActivity;
import com.rm.store.common.entity.RmStoreCommonJumpEntity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.RmStoreCommonHelper;

import java.util.HashMap;

public class MineUserInfoView extends FrameLayout {

    private ImageView avatarView;

    private TextView nicknameView;

    private View userIdLayout;
    private TextView userIdView;
    private ImageView userIdVisibilityView;

    private ImageView topActivityView;
    private ImageView membershipLevelView;
    /**
     * Shown in place of the top image when the top item is a check-in and the caller reports that
     * the user has already checked in.
     */
    private TextView checkedInView;

    private TextView coinsNumView;
    private TextView coinsTitleView;
    private ImageView coinsArrowView;
    private TextView couponsNumView;
    private TextView couponsTitleView;
    private ImageView couponsArrowView;
    private View lineView;
    /**
     * setUserInfo sets the new-coupon hint and the coming-due label so that at most one of them is
     * visible.
     */
    private ImageView couponNewHintView;
    private TextView comingDueView;


    public MineUserInfoView(@NonNull Context context) {
        this(context, null);
    }

    public MineUserInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineUserInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {

        // Inflated without a parent, so the root's layout_ attributes in the XML are not applied.
        // The addView call at the end attaches it with this FrameLayout's default params.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_user_info, null, false);
        avatarView = layout.findViewById(R.id.iv_avatar);

        nicknameView = layout.findViewById(R.id.tv_nickname);
        nicknameView.getPaint().setFakeBoldText(true);

        userIdLayout = layout.findViewById(R.id.ll_user_id);
        userIdView = layout.findViewById(R.id.tv_user_id);
        userIdView.getPaint().setFakeBoldText(true);
        // Tapping the id text copies the id, while tapping the icon beside it toggles masking.
        userIdView.setOnClickListener(this::copyUserId);
        userIdVisibilityView = layout.findViewById(R.id.iv_user_id_visibility);
        userIdVisibilityView.setOnClickListener(this::toggleUserIdVisibility);

        coinsNumView = layout.findViewById(R.id.tv_coins_num);
        coinsNumView.getPaint().setFakeBoldText(true);
        coinsTitleView = layout.findViewById(R.id.tv_coins_num_title);
        coinsArrowView = layout.findViewById(R.id.iv_coins_arrow);
        couponsNumView = layout.findViewById(R.id.tv_coupons_num);
        couponsNumView.getPaint().setFakeBoldText(true);

        couponsTitleView = layout.findViewById(R.id.tv_coupons_num_title);
        couponsArrowView = layout.findViewById(R.id.iv_coupons_arrow);
        couponNewHintView = layout.findViewById(R.id.iv_coupon_new_hint);
        comingDueView = layout.findViewById(R.id.tv_coming_due);
        lineView = layout.findViewById(R.id.view_line);
        membershipLevelView = layout.findViewById(R.id.iv_membership_level);
        topActivityView = layout.findViewById(R.id.iv_top_activity);
        topActivityView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reads the entry kept by setTopActivity at tap time, and does nothing until one
                // with a non-empty content list has been set.
                if (topActivityEntity == null || topActivityEntity.content == null || topActivityEntity.content.size() == 0) {
                    return;
                }
                RmStoreCommonJumpEntity item = topActivityEntity.content.get(0);
                // Type 7 is a check-in and is never opened as a page. Type 6 opens only if the
                // item supports the deep-link jump, and any other type always opens.
                boolean isCheckIn = "7".equals(item.redirectType);
                boolean isSupportOpen = !"6".equals(item.redirectType) || item.isSupportDpLinkJump();
                // 签到跳转
                if (isCheckIn) {
                    // The check-in is posted on RxBus under mine_need_check_in, for whichever
                    // subscriber handles it.
                    RxBus.getInstance().postKeyValue("mine_need_check_in", true);
                } else if (isSupportOpen) {
                    // The view must be hosted by an Activity for this cast.
                    RmStoreActivityStartHelper.get().start((Activity) getContext(),
                            item.redirectType,
                            item.resource,
                            item.getExtra(), "");
                }
            }
        });
        checkedInView = layout.findViewById(R.id.tv_checked_in);
        checkedInView.getPaint().setFakeBoldText(true);

        layout.findViewById(R.id.cl_user_coins).setOnClickListener(this::onCoinsClick);
        layout.findViewById(R.id.cl_user_coupons).setOnClickListener(this::onCouponsClick);

        addView(layout);
    }


    /**
     * Copies the full, unmasked id taken from the session rather than the displayed text, so the
     * result is the same in either visibility state. With no session user or an empty id it does
     * nothing, and no toast appears.
     */
    private void copyUserId(View view) {
        UserEntity userInfo = UserSessionManager.getInstance().getUserInfo();
        if (null != userInfo && !TextUtils.isEmpty(userInfo.userId)) {
            ClipboardUtil.copyToClipboard(getContext(), "user_id", userInfo.userId);
            ToastUtil.show(com.rm.store.R.string.store_copied);
        }
    }


    /**
     * Flips the icon's selected state and rebuilds the text from the session id. With no session
     * id, both the icon state and the text stay unchanged.
     */
    private void toggleUserIdVisibility(View view) {
        UserEntity userInfo = UserSessionManager.getInstance().getUserInfo();
        if (null != userInfo && !TextUtils.isEmpty(userInfo.userId)) {
            userIdVisibilityView.setSelected(!userIdVisibilityView.isSelected());
            // Selected shows the full id, otherwise the masked one
            userIdView.setText(String.format(getContext().getString(R.string.user_id_format),
                    userIdVisibilityView.isSelected() ? userInfo.userId : AppVersionHelper.maskUserId(userInfo.userId)));
        }
    }

    private void onCoinsClick(View view) {
        openCoinsPage();
    }

    private void onCouponsClick(View view) {
        // Logs a click event carrying the login state plus type couponEntrance, then opens the
        // coupons page.
        HashMap<String, String> bigParams = StatisticsParamsBuilder.getInstance().buildClickEvent("my_coupons", UserSessionManager.getInstance().isLoggedIn()).build();
        bigParams.put("type", "couponEntrance");
        RmStatisticsHelper.getInstance().onEvent("mineSomeEntranceClickV2", "main", bigParams);
        RmStoreCommonHelper.get().startMyCouponsActivity((Activity) getContext());
    }

    /**
     * setUserInfo swaps the avatar and nickname listeners: the two profile handlers when signed
     * in, and the two login handlers otherwise.
     */
    private void onAvatarClick(View view) {
        AppVersionHelper.startUserProfile((Activity) getContext());
    }


    private void onNicknameClick(View view) {
        AppVersionHelper.startUserProfile((Activity) getContext());
    }

    private void onAvatarLoginClick(View view) {
        LoginActivity.start((Activity) getContext());
    }

    private void onNicknameLoginClick(View view) {
        LoginActivity.start((Activity) getContext());
    }


    /**
     * Used by the coins tap: logs a coins click event with the login state, then opens the coins
     * page.
     */
    private void openCoinsPage() {
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent("coins", UserSessionManager.getInstance().isLoggedIn()).build();
        RmStatisticsHelper.getInstance().onEvent("clickRealmeCoinsV2", "main", params);
        RmStoreCommonHelper.get().startCoinsActivity((Activity) getContext());
    }

    /**
     * Visibility depends only on levelCode, while the image comes from levelUrl. Before loading,
     * the view is sized from a 42 by 16 width and height pair at a 16dp height, so a null entity
     * or an empty code simply hides the badge.
     */
    public void setMembershipLevel(MineMemberInfoEntity memberLevelEntity) {
        boolean isVisible = memberLevelEntity != null && !TextUtils.isEmpty(memberLevelEntity.levelCode);
        membershipLevelView.setVisibility(!isVisible ? View.GONE : View.VISIBLE);
        if (isVisible) {
            ImageInfo imageInfo = new ImageInfo(memberLevelEntity.levelUrl).dealWH(42.0F, 16.0F);
            imageInfo.refreshViewWHByHeight(membershipLevelView, DensityUtil.dp2px(16.0F));
            ImageLoader2.getInstance().loadUrl(getContext(), memberLevelEntity.levelUrl, membershipLevelView);
        }
    }


    /**
     * true selects black or dark translucent colors and the gray icon and arrow drawables. false
     * selects white or light translucent ones. Only colors and drawables change; texts and
     * visibility are left as they are.
     */
    public void setTheme(boolean isDarkMode) {
        nicknameView.setTextColor(getContext().getResources().getColor(isDarkMode ? com.lanmenix.base.R.color.black : com.lanmenix.base.R.color.white));
        userIdView.setTextColor(getContext().getResources().getColor(isDarkMode ? com.rm.store.R.color.store_color_000000_80 : com.rm.store.R.color.store_color_ffffff_80));
        userIdVisibilityView.setImageResource(isDarkMode ? R.drawable.common_selector_text_visibility_gray : R.drawable.common_selector_text_visibility_white);
        checkedInView.setTextColor(getContext().getResources().getColor(isDarkMode ? R.color.color_000000_40 : com.rm.store.R.color.store_color_888888));
        checkedInView.setBackgroundResource(isDarkMode ? com.rm.store.R.drawable.store_common_radius12_000000_10 : com.rm.store.R.drawable.store_common_radius12_ffffff_20);
        coinsNumView.setTextColor(getContext().getResources().getColor(isDarkMode ? com.lanmenix.base.R.color.black : com.lanmenix.base.R.color.white));
        couponsNumView.setTextColor(getContext().getResources().getColor(isDarkMode ? com.lanmenix.base.R.color.black : com.lanmenix.base.R.color.white));
        coinsTitleView.setTextColor(getContext().getResources().getColor(isDarkMode ? com.rm.store.R.color.store_color_000000_40 : com.rm.store.R.color.store_color_ffffff_40));
        couponsTitleView.setTextColor(getContext().getResources().getColor(isDarkMode ? com.rm.store.R.color.store_color_000000_40 : com.rm.store.R.color.store_color_ffffff_40));
        coinsArrowView.setImageDrawable(ContextCompat.getDrawable(getContext(), isDarkMode ? com.rm.store.R.drawable.store_product_details_arrow_right : com.rm.store.R.drawable.store_me_arrow_right_white));
        couponsArrowView.setImageDrawable(ContextCompat.getDrawable(getContext(), isDarkMode ? com.rm.store.R.drawable.store_product_details_arrow_right : com.rm.store.R.drawable.store_me_arrow_right_white));
        lineView.setBackgroundColor(getContext().getResources().getColor(isDarkMode ? com.rm.store.R.color.store_color_000000_10 : com.rm.store.R.color.store_color_ffffff_10));
    }

    /**
     * Last value passed to setTopActivity, read again by the top image's click listener. It may be
     * null.
     */
    private MineCommonEntranceEntity topActivityEntity;

    /**
     * Example: a type 7 item with isCheckIn true hides the image and shows checkedInView. Type 7
     * with isCheckIn false shows the image. Type 6 without deep-link support hides both.
     */
    public void setTopActivity(MineCommonEntranceEntity topActivity, boolean isCheckIn) {
        this.topActivityEntity = topActivity;
        // On an empty entry only the image is hidden, and checkedInView keeps whatever visibility
        // it had.
        if (topActivity == null || topActivity.content == null || topActivity.content.size() == 0) {
            topActivityView.setVisibility(View.GONE);
            return;
        }
        MineCommonEntranceItemEntity item = topActivityEntity.content.get(0);
        final boolean isTopActivityCheckIn = "7".equals(item.redirectType) && isCheckIn;
        boolean isSupportOpen = !"6".equals(item.redirectType) || item.isSupportDpLinkJump();
        boolean isShowTopActivity = isSupportOpen && !isTopActivityCheckIn;
        topActivityView.setVisibility(isShowTopActivity ? View.VISIBLE : View.GONE);
        checkedInView.setVisibility(isTopActivityCheckIn ? View.VISIBLE : View.GONE);
        if (isShowTopActivity) {
            // The size is taken from item.image's info, while the picture loaded is
            // item.backGround, sized to a 64 by 48 pair at a 48dp height.
            ImageInfo imageInfo = new ImageInfo(item.image).dealWH(64.0F, 48.0F);
            imageInfo.refreshViewWHByHeight(topActivityView, DensityUtil.dp2px(48.0F));
            ImageLoader2.getInstance().loadUrl(getContext(), item.backGround, topActivityView);
        }
    }

    public void setUserInfo(UserEntity userInfo) {
        // Signed in requires both the session flag and a non-null userInfo; otherwise the
        // placeholder branch runs. Each branch sets the listeners, texts and hints, so a later
        // call replaces the earlier state.
        boolean isLoggedIn = UserSessionManager.getInstance().isLoggedIn() && null != userInfo;
        if (isLoggedIn) {
            avatarView.setOnClickListener(this::onAvatarClick);
            nicknameView.setOnClickListener(this::onNicknameClick);
            ImageLoader2.getInstance().loadUrl(getContext(), userInfo.avatarUrl, avatarView);
            nicknameView.setText(userInfo.userName);
            // An empty id hides the whole id row, but the text below is still set.
            userIdLayout.setVisibility(TextUtils.isEmpty(userInfo.userId) ? View.GONE : View.VISIBLE);
            // Rebinding always shows the masked id and resets the toggle to unselected, so an id
            // the user had revealed is hidden again.
            userIdView.setText(String.format(getContext().getString(R.string.user_id_format), AppVersionHelper.maskUserId(userInfo.userId)));
            userIdVisibilityView.setSelected(false);
            coinsNumView.setText(String.valueOf(userInfo.availableIntegral));
            couponsNumView.setText(String.valueOf(userInfo.availableCouponCount));
            // An expiring coupon takes priority over a new one: with both flags true, only the
            // coming-due label shows.
            if (userInfo.hasExpiredCoupon) {
                couponNewHintView.setVisibility(View.GONE);
                comingDueView.setVisibility(View.VISIBLE);
            } else if (userInfo.hasNewCoupon) {
                couponNewHintView.setVisibility(View.VISIBLE);
                comingDueView.setVisibility(View.GONE);
            } else {
                couponNewHintView.setVisibility(View.GONE);
                comingDueView.setVisibility(View.GONE);
            }
        } else {
            // Dashes replace the counts, and the id row and both coupon hints are hidden while
            // signed out.
            avatarView.setOnClickListener(this::onAvatarLoginClick);
            nicknameView.setOnClickListener(this::onNicknameLoginClick);
            avatarView.setImageResource(com.rm.store.R.drawable.store_mine_avatar_default);
            nicknameView.setText(getContext().getResources().getString(R.string.login_or_register));
            userIdLayout.setVisibility(View.GONE);
            coinsNumView.setText("--");
            couponsNumView.setText("--");
            couponNewHintView.setVisibility(View.GONE);
            comingDueView.setVisibility(View.GONE);
        }
    }

}
