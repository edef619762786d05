/*
 * Shows the member's header card: name, active days, level badge, points, card background, growth
 * progress and the share of users passed. bindData fills every widget from a
 * MembershipHeaderEntity and hides the whole view when the member card is missing. Clicks either
 * open the task center, post an RxBus key for level-up, or follow the card's terms redirect.
 */
package com.rm.store.membership.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.DensityUtil;
import com.rm.store.R;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.membership.model.entity.MemberShipCardEntity;
import com.rm.store.membership.model.entity.MembershipHeaderEntity;
import com.rm.store.membership.model.entity.MembershipTaskMessageEntity;
import com.rm.store.taskcenter.view.TaskCenterActivity;

public class MembershipUserInfoView extends FrameLayout {
    //用户名
    private TextView nameText;
    //用户活跃度
    private TextView activeDaysText;
    //用户等级
    private ImageView levelIcon;
    //工豆余额
    private TextView coinsText;
    //会员卡背景
    private ImageView cardBackgroundImage;
    //会员卡等级
    private TextView levelNameText;
    //会员卡等级说明
    private ImageView levelExplainIcon;
    //当前会员等级成长值进度
    private TextView currentLevelText;
    //当前会员等级成长值进度分隔符
    private TextView levelSeparator;
    //会员卡最大等级成长值
    private TextView levelMaxText;
    //会员等级成长进度
    private ProgressBar levelProgress;
    //会员升级
    private TextView levelUpButton;
    //超越全国
    private TextView beyondText;
    /**
     * Format strings read once in the constructor and used by bindData with String.format.
     */
    private String userNameFormat;
    private String activeDaysFormat;
    private String beyondFormat;

    public MembershipUserInfoView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * initView runs before the format strings are loaded. That is fine because only bindData uses
     * them.
     */
    public MembershipUserInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        userNameFormat = context.getString(R.string.store_membership_user_name);
        activeDaysFormat = context.getString(R.string.store_membership_user_active_days);
        beyondFormat = context.getString(R.string.store_membership_user_beyond);
    }

    private void initView() {
        // No parent is passed, so the XML root's layout attributes are not applied. The view gets
        // the FrameLayout defaults when addView attaches it.
        View userInfoView =
                LayoutInflater.from(getContext()).inflate(R.layout.store_view_membership_userinfo, null, false);

        nameText = userInfoView.findViewById(R.id.tv_user_name);
        activeDaysText = userInfoView.findViewById(R.id.tv_user_active_days);
        levelIcon = userInfoView.findViewById(R.id.iv_user_level);
        coinsText = userInfoView.findViewById(R.id.tv_user_coins);
        TextView tvUserGetMore = userInfoView.findViewById(R.id.tv_user_get_more);
        tvUserGetMore.setOnClickListener(this::onTaskCenterClick);

        cardBackgroundImage = userInfoView.findViewById(R.id.iv_user_level_bg);
        levelNameText = userInfoView.findViewById(R.id.tv_user_level);
        levelExplainIcon = userInfoView.findViewById(R.id.iv_level_explain);
        currentLevelText = userInfoView.findViewById(R.id.tv_user_current_level);
        levelSeparator = userInfoView.findViewById(R.id.tv_current_level_separator);
        levelMaxText = userInfoView.findViewById(R.id.tv_user_level_max);
        levelProgress = userInfoView.findViewById(R.id.pb_user_level);
        levelUpButton = userInfoView.findViewById(R.id.tv_level_up);
        // Posts a key and does not navigate itself; whatever subscribes to it decides what
        // level-up does.
        levelUpButton.setOnClickListener(MembershipUserInfoView::onLevelUpClick);
        beyondText = userInfoView.findViewById(R.id.tv_user_beyond);

        addView(userInfoView);
    }

    private void onTaskCenterClick(View view) {
        TaskCenterActivity.start((Activity) getContext());
    }

    private static void onLevelUpClick(View view) {
        RxBus.getInstance().postKey("membership_main_list_level_up");
    }

    /**
     * Passes the card's terms redirect type, resource and extra, with "membership" as the last
     * argument.
     */
    private void onTncClick(MemberShipCardEntity memberCard, View v) {
        RmStoreActivityStartHelper.get().start((Activity) getContext(),
                memberCard.tncRedirectType,
                memberCard.tncResource,
                memberCard.tncStaticExtra, "membership");
    }

    /**
     * Returns after hiding the view if the header or its member card is null, so nothing below
     * runs with missing data. The task entity only controls the level-up button.
     */
    public void bindData(MembershipHeaderEntity headerEntity, MembershipTaskMessageEntity taskEntity) {
        if (headerEntity == null || headerEntity.userMemberCard == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        MemberShipCardEntity entity = headerEntity.userMemberCard;
        nameText.setText(String.format(userNameFormat, headerEntity.userName));
        activeDaysText.setText(String.format(activeDaysFormat, headerEntity.usedTime));
        // levelIcon's size is set through ImageInfo, using 42, 16 and a 16dp height, before the
        // URL is loaded into it.
        new ImageInfo(entity.levelUrl).dealWH(42f, 16f).refreshViewWHByHeight(
                levelIcon,
                DensityUtil.dip2px(16f));
        ImageLoader2.getInstance().loadUrl(getContext(), entity.levelUrl, levelIcon);

        coinsText.setText(headerEntity.availableIntegral);
        ImageLoader2.getInstance()
                .loadUrl(getContext(), entity.cardBackgroundUrl, cardBackgroundImage);
        levelNameText.setText(entity.levelName);
        currentLevelText.setText(String.valueOf(entity.growth));
        //等级说明
        boolean isShowTnc = !TextUtils.isEmpty(entity.tncRedirectType) && Integer.parseInt(entity.tncRedirectType) > 0;
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        levelExplainIcon.setVisibility(isShowTnc ? VISIBLE : INVISIBLE);
        // The listener is set even when the icon is hidden; an invisible view receives no taps.
        levelExplainIcon.setOnClickListener(v -> onTncClick(entity, v));
        levelMaxText.setText(String.valueOf(entity.nextLevelGrowth));
        // A next-level growth of 0 or less hides both the maximum and the separator, leaving only
        // the current growth.
        levelMaxText.setVisibility(entity.nextLevelGrowth <= 0 ? GONE : VISIBLE);
        levelSeparator.setVisibility(entity.nextLevelGrowth <= 0 ? GONE : VISIBLE);
        //计算进度
        if (entity.nextLevelGrowth > 0) {
            // Float division avoids integer truncation to 0: growth 30 of 120 gives 30/120×100 =
            // 25. With no next level the bar is shown full.
            int progress = (int) (entity.growth * 1f / entity.nextLevelGrowth * 100f);
            levelProgress.setProgress(progress);
        } else {
            levelProgress.setProgress(100);
        }
        // The percentage is cast to int before formatting, dropping any fraction.
        beyondText.setText(String.format(beyondFormat, (int) entity.growthOverPercentage));

        // Shown only when a task entity exists and reports isNotEmpty.
        levelUpButton.setVisibility(null != taskEntity && taskEntity.isNotEmpty() ? VISIBLE : GONE);
    }
}
