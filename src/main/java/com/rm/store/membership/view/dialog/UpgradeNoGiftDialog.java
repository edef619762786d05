/*
 * Shows a level-up popup without coupons. initView finds the hint, ranking and background views
 * and sizes the background as a square as wide as the screen. setUpgradeEntity then fills the
 * level text and the ranking text and loads the background image from a URL. setUpgradeEntity must
 * run after the constructor, because it writes into the views that initView found. The close icon
 * cancels the dialog, and onCreate makes the status bar translucent.
 */
package com.rm.store.membership.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.widget.BaseDialog2;
import com.rm.store.R;
import com.rm.store.membership.model.entity.MembershipUpgradeEntity;

public class UpgradeNoGiftDialog extends BaseDialog2 {

    private TextView hintView;
    private TextView rankingView;

    private ImageView backgroundView;

    public UpgradeNoGiftDialog(@NonNull Context context) {
        super(context);
        setContentView(initView());
    }


    /**
     * A null entity returns at once and leaves the views as inflated. Unlike the other setters,
     * this one returns nothing, so it cannot be chained.
     */
    public void setUpgradeEntity(MembershipUpgradeEntity upgradeEntity) {
        if (upgradeEntity == null) {
            return;
        }
        // 文案内容
        hintView.setText(String.format(getContext().getString(R.string.store_membership_upgrade_hint_format), upgradeEntity.levelName));
        // 等级文案
        rankingView.setText(String.format(getContext().getString(R.string.store_membership_upgrade_ranking_format), upgradeEntity.growthOverPercentage));
        // The image loads into the square view sized in initView.
        ImageLoader2.getInstance().loadUrl(getContext(), upgradeEntity.upgradeBackGroundUrl, backgroundView);
    }

    @Override
    public View initView() {
        View dialogRootView = LayoutInflater.from(getContext())
                .inflate(R.layout.store_dialog_membership_upgrade_none, null, false);
        // The empty listener makes the root clickable, so taps on it are consumed.
        dialogRootView.setOnClickListener(v -> {
        });
        hintView = dialogRootView.findViewById(R.id.tv_hint);
        rankingView = dialogRootView.findViewById(R.id.tv_ranking);
        // 比例
        backgroundView = dialogRootView.findViewById(R.id.iv_content);
        ViewGroup.LayoutParams layoutParams = backgroundView.getLayoutParams();
        if (layoutParams != null) {
            // Both sides use the screen width, so a 1080 px wide screen gives a 1080 x 1080 image
            // area.
            layoutParams.width = ScreenUtils.getScreenWidth();
            layoutParams.height = ScreenUtils.getScreenWidth();
        }
        backgroundView.setLayoutParams(layoutParams);
        // 关闭按钮
        ImageView closeImageView = dialogRootView.findViewById(R.id.iv_close);
        closeImageView.setOnClickListener(v -> UpgradeNoGiftDialog.this.cancel());
        return dialogRootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(getWindow());
    }
}
