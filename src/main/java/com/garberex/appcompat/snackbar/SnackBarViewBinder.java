/*
 * Inflates the content view for each bound snack-bar type and fills it from SnackBarParams. Each
 * bind method uses the bar for its Context and for close handlers that dismiss it, and copies over
 * the non-null texts, icons and listeners. It ends by storing the inflated view in
 * params.customView, which build() then hands to the bar through setView. Float and notice layouts
 * put the intent background on their inner container. The custom layout gets a rounded
 * primary-colour action background and a posted pass that trims title and subtitle lines.
 */
package com.garberex.appcompat.snackbar;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.garberex.appcompat.roundRect.RoundRectDrawable;
import com.oplus.anim.EffectiveAnimationView;
import com.support.nearx.R;

import util.ColorUtil;

public class SnackBarViewBinder {


    /**
     * The three close handlers behave the same: each dismisses the bar and ignores the clicked
     * view.
     */
    private static void onFloatCloseClick(COUICustomSnackBar snackBar, View view) {
        snackBar.dismiss();
    }

    private static void onNoticeCloseClick(COUICustomSnackBar snackBar, View view) {
        snackBar.dismiss();
    }

    private static void onCustomCloseClick(COUICustomSnackBar snackBar, View view) {
        snackBar.dismiss();
    }
    /**
     * Posted from bindCustomLayout so getLineCount reflects wrapped text. An empty subtitle is
     * hidden. A title of two or more lines is clamped to exactly 2 and hides the subtitle even if
     * it has text; otherwise the title is held to one line. Example: a 3-line title gives
     * setLines(2) and a GONE subtitle.
     */
    private static void adjustTitleLines(TextView subTitle, TextView title) {
        if (TextUtils.isEmpty(subTitle.getText())) {
            subTitle.setVisibility(View.GONE);
        } else {
            subTitle.setVisibility(View.VISIBLE);
        }
        // A title that wraps to two lines takes the subtitle's place
        if (title.getLineCount() >= 2) {
            title.setLines(2);
            subTitle.setVisibility(View.GONE);
        } else {
            title.setLines(1);
        }
    }

    /**
     * Dismisses first, then runs the action listener; it is only wired when actionListener is
     * non-null, so the call cannot see a null listener.
     */
    private static void onActionClick(COUICustomSnackBar snackBar,
            SnackBarBuilder.SnackBarParams snackBarParams,
            View view) {
        snackBar.dismiss();
        snackBarParams.actionListener.onClick(view);
    }


    /**
     * Inflates with a null root, so the layout file's root layout_params are not applied; the
     * bar's own params from createSnackBar govern placement.
     */
    protected static void bindFloatLayout(SnackBarBuilder.SnackBarParams snackBarParams,
            COUICustomSnackBar snackBar) {
        LayoutInflater inflater = LayoutInflater.from(snackBar.getContext());
        View floatView = inflater.inflate(R.layout.coui_snack_bar_float_item,  null);
        RelativeLayout layout = floatView.findViewById(R.id.rl_float_display);
        layout.setBackgroundResource(R.drawable.coui_snack_bar_intent_background);
        TextView title = floatView.findViewById(R.id.tv_float_title);
        TextView subTitle = floatView.findViewById(R.id.tv_float_sub_title);
        COUIButton action = floatView.findViewById(R.id.nb_float_action);
        COUIRoundImageView icon = floatView.findViewById(R.id.iv_float_icon);
        ImageView close = floatView.findViewById(R.id.iv_float_close);
        close.setOnClickListener((v) -> onFloatCloseClick(snackBar, v));
        if (snackBarParams.title != null) {
            title.setText(snackBarParams.title);
        }
        if (snackBarParams.subTitle != null) {
            subTitle.setText(snackBarParams.subTitle);
        }
        if (snackBarParams.actionText != null) {
            action.setText(snackBarParams.actionText);
        }
        if (snackBarParams.actionListener != null) {
            // Here the action listener is attached directly, so an action click does not dismiss
            // the bar, unlike the custom layout.
            action.setOnClickListener(snackBarParams.actionListener);
        }
        if (snackBarParams.icon != null) {
            icon.setImageDrawable(snackBarParams.icon);
        }
        if (snackBarParams.background != null) {
            close.setBackground(snackBarParams.background);
        }
        snackBarParams.customView = floatView;
    }

    protected static void bindNoticeLayout(SnackBarBuilder.SnackBarParams snackBarParams,
            COUICustomSnackBar snackBar) {
        LayoutInflater inflater = LayoutInflater.from(snackBar.getContext());
        View noticeView = inflater.inflate(R.layout.nx_snack_bar_notice_item,  null);
        RelativeLayout rlNotice = noticeView.findViewById(R.id.rl_notice);
        rlNotice.setBackgroundResource(R.drawable.coui_snack_bar_intent_background);
        LinearLayout llNoticeTitle =
                noticeView.findViewById(R.id.ll_notice_title);
        ImageView ivNoticeTitle =
                noticeView.findViewById(R.id.iv_notice_title);
        TextView tvNoticeTitle =
                noticeView.findViewById(R.id.tv_notice_title);
        ImageView ivNoticeContent =
                noticeView.findViewById(R.id.iv_notice_content);
        // Mode 1 sizes the icon square at the min dimension. Mode 2 keeps the min height but
        // widens it to the max dimension with the big drawable. Other modes hide the icon, though
        // an icon drawable is still set on it below.
        if (snackBarParams.noticeIconMode == 1) {
            ViewGroup.LayoutParams params = ivNoticeContent.getLayoutParams();
            params.height = ivNoticeContent.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.coui_snack_bar_notice_content_icon_min_width);
            params.width = ivNoticeContent.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.coui_snack_bar_notice_content_icon_min_width);
            ivNoticeContent.setLayoutParams(params);
            ivNoticeContent.setBackgroundResource(R.drawable.coui_ic_intent_notice_small);
        } else if (snackBarParams.noticeIconMode == 2) {
            ViewGroup.LayoutParams params = ivNoticeContent.getLayoutParams();
            params.height = ivNoticeContent.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.coui_snack_bar_notice_content_icon_min_width);
            params.width = ivNoticeContent.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.coui_snack_bar_notice_content_icon_max_width);
            ivNoticeContent.setLayoutParams(params);
            ivNoticeContent.setBackgroundResource(R.drawable.coui_ic_intent_notice_big);
        } else {
            ivNoticeContent.setVisibility(View.GONE);
        }
        TextView tvNoticeContent =
                noticeView.findViewById(R.id.tv_notice_content);
        TextView tvNoticeOperate =
                noticeView.findViewById(R.id.tv_notice_operate);
        ImageView ivNoticeTitleClose =
                noticeView.findViewById(R.id.iv_notice_title_close);
        ivNoticeTitleClose.setOnClickListener((v) -> onNoticeCloseClick(snackBar, v));

        // Type 3 reaches here with hideTitle forced true by build(), hiding the whole title row
        // including its close button.
        if (snackBarParams.hideTitle) {
            llNoticeTitle.setVisibility(View.GONE);
        }
        if (snackBarParams.titleIcon != null) {
            ivNoticeTitle.setImageDrawable(snackBarParams.titleIcon);
        }
        if (snackBarParams.title != null) {
            tvNoticeTitle.setText(snackBarParams.title);
        }
        // The image is drawn over the background resource chosen by noticeIconMode.
        if (snackBarParams.icon != null) {
            ivNoticeContent.setImageDrawable(snackBarParams.icon);
        }
        if (snackBarParams.content != null) {
            tvNoticeContent.setText(snackBarParams.content);
        }
        if (snackBarParams.actionText != null) {
            tvNoticeOperate.setText(snackBarParams.actionText);
        }
        if (snackBarParams.actionListener != null) {
            tvNoticeOperate.setOnClickListener(snackBarParams.actionListener);
        }

        snackBarParams.customView = noticeView;
    }


    protected static void bindCustomLayout(
            SnackBarBuilder.SnackBarParams snackBarParams, COUICustomSnackBar snackBar) {
        LayoutInflater inflater = LayoutInflater.from(snackBar.getContext());
        View customView = inflater.inflate(R.layout.coui_snack_custom_bar_item, null);
        TextView title = customView.findViewById(R.id.tv_title);
        TextView subTitle = customView.findViewById(R.id.tv_sub_title);
        TextView action = customView.findViewById(R.id.tv_action);
        // Action background is a rounded rectangle whose radius comes from a dimension and whose
        // colour is the theme's couiColorPrimary attribute.
        RoundRectDrawable colorDrawable = new RoundRectDrawable();
        colorDrawable.setRadius(
                snackBar.getContext().getResources().getDimension(R.dimen.coui_snack_custom_bar_action_radius));
        colorDrawable.setColor(
                ColorUtil.getAttrColor(snackBar.getContext(), com.support.appcompat.R.attr.couiColorPrimary));
        action.setBackground(colorDrawable);
        EffectiveAnimationView iconView = customView.findViewById(R.id.iv_icon);
        ImageView close = customView.findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCustomCloseClick(snackBar, v);
            }
        });
        if (snackBarParams.title != null) {
            title.setText(snackBarParams.title);
        }
        if (snackBarParams.subTitle != null) {
            subTitle.setText(snackBarParams.subTitle);
        }
        // The title's line count is only known after layout
        customView.post(() -> {
            adjustTitleLines(subTitle, title);
        });
        if (snackBarParams.actionText != null) {
            action.setText(snackBarParams.actionText);
        }
        // animRes 0, the default, means no animation, so a given icon is shown only when no
        // animRes is set.
        if (snackBarParams.animRes > 0) {
            iconView.setAnimation(snackBarParams.animRes);
        } else if (snackBarParams.icon != null) {
            iconView.setImageDrawable(snackBarParams.icon);
        }

        if (snackBarParams.background != null) {
            close.setBackground(snackBarParams.background);
        }
        if (snackBarParams.actionListener != null) {
            // Routed through onActionClick so the bar is dismissed before the action listener
            // runs.
            action.setOnClickListener((v) -> onActionClick(snackBar, snackBarParams, v));
        }
        // build() passes this view to setView and later reads iv_icon from the bar for the type 0
        // show and dismiss callbacks.
        snackBarParams.customView = customView;
    }
}
