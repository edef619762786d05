/*
 * Shows product highlights as a vertical list of text rows. setAdvantages clears old rows, hides
 * the view for a null or empty list, and otherwise adds up to six rows plus a row counting the
 * rest. Each row shows coloured text whose title part is bold and black, and for redirect types
 * above 1 ends in a tappable learn-more label that either jumps to the entity's link (type 2) or
 * opens a popup of its details (type 3). Tapping the more row opens a dialog with the full list;
 * both dialogs are created on first use and then reused.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rm.store.R;
import com.rm.store.buy.model.entity.SkuDescriptionEntity;
import com.rm.store.common.other.JumpHelper;

import java.util.List;

/**
 * <p>宣传亮点描述
 */
public class ProductAdvantageView extends LinearLayout {
    /**
     * Learn-more label loaded in setupView; its length marks where the clickable span starts at
     * the end of each row's text.
     */
    private String moreText = "";

    // 列表信息
    private List<SkuDescriptionEntity> advantages;

    // 更多信息
    private MoreBenefitsDialog moreDialog;

    //弹窗信息
    private PopupMsgDialog popupDialog;

    //提示气泡
    private View hintView;

    public ProductAdvantageView(Context context) {
        this(context, null);
    }

    public ProductAdvantageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so setupView runs for every instance.
     */
    public ProductAdvantageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    /**
     * <p>添加一条亮点描述</p>
     */
    private void addAdvantageItem(final SkuDescriptionEntity entity) {
        // Inflated without attaching so the row takes this layout's params; addView at the end
        // adds it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_advantage, this, false);
        final TextView tvAdvantageTitle = view.findViewById(R.id.tv_advantage_title);
        // The colour comes from getColor's normalised value, e.g. colorCode "#abc" is parsed as
        // "#aabbcc".
        tvAdvantageTitle.setTextColor(Color.parseColor(entity.getColor()));

        // moreText is passed only for redirect types above 1; the span code below expects the
        // formatted text to end with it.
        String text = String.format(getResources().getString(R.string.store_sku_advantage_description), entity.title, entity.shortDesc, (entity.redirectType > 1 ? moreText : ""));
        // 设置Advantage Title颜色 为黑色
        SpannableString spannableString = new SpannableString(text);
        // The exclusive end of title length + 1 covers characters 0 through title length, e.g.
        // indexes 0 to 2 for a 2-character title.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, entity.title.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, entity.title.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (entity.redirectType > 1) {
            // 设置learn more 超链接
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.store_color_1677ff));
                }

                @Override
                public void onClick(@NonNull View widget) {
                    if (entity.redirectType <= 1) {
                        return;
                    }
                    if (entity.redirectType == 2) {
                        // The cast needs an Activity context; any other Context throws
                        // ClassCastException on tap.
                        JumpHelper.getInstance().jump((Activity) getContext(), "1", entity.jumpUrl, "");
                    }
                    if (entity.redirectType == 3) {
                        // One dialog is built lazily and shared by all rows; each tap refills it
                        // with that row's list, which is null when popupMsg is empty.
                        if (popupDialog == null) {
                            popupDialog = new PopupMsgDialog(getContext());
                        }
                        popupDialog.setPopupMsgList(entity.getPopupMsgList());
                        popupDialog.show();
                    }
                }

            }, spannableString.length() - moreText.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvAdvantageTitle.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tvAdvantageTitle.setMovementMethod(LinkMovementMethod.getInstance());
        addView(view);
    }

    /**
     * <p>添加更多入口，点击弹出全部亮点</p>
     */
    private void addMoreItem(final int moreCount) {
        View moreView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_detail_common_more, this, false);
        TextView tvMoreTitle = moreView.findViewById(R.id.tv_more_title);
        tvMoreTitle.setText(String.format(getResources().getString(R.string.store_more_three_benefits), String.valueOf(moreCount)));
        moreView.setOnClickListener(this::onMoreClicked);
        addView(moreView);
    }

    private void setupView() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        // If no params are set yet, match-parent width and wrap-content height are created; params
        // assigned later by a parent replace these.
        if (layoutParams == null) {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        setPadding(0, getResources().getDimensionPixelOffset(R.dimen.dp_8), 0, getResources().getDimensionPixelOffset(R.dimen.dp_8));
        setOrientation(LinearLayout.VERTICAL);
        moreText = getResources().getString(R.string.store_learn_more);
    }

    /**
     * <p>更多按钮点击事件</p>
     */
    private void onMoreClicked(View view) {
        // Created once and reused; it receives the full list, including entries beyond the six
        // shown inline.
        if (moreDialog == null) {
            moreDialog = new MoreBenefitsDialog(getContext());
        }
        if (advantages == null || advantages.size() == 0) {
            return;
        }
        moreDialog.setAdvantageList(advantages);
        moreDialog.show();
    }

    public void hideHintView() {
        if (hintView != null) {
            hintView.setVisibility(GONE);
        }
    }

    public void setAdvantages(List<SkuDescriptionEntity> advantageList) {
        // 清空数据
        removeAllViews();
        if (advantageList == null || advantageList.size() == 0) {
            setVisibility(GONE);
            // Reset so the more dialog cannot later show a stale list.
            this.advantages = null;
            return;
        }
        setVisibility(VISIBLE);
        this.advantages = advantageList;
        int count = advantageList.size();
        if (count == 0) {
            return;
        }
        // At most six rows go inline, e.g. 9 items add rows 0 to 5 plus a more row reporting the
        // other 3.
        if (count <= 6) {
            for (int i = 0; i < count; i++) {
                addAdvantageItem(advantageList.get(i));
            }
        } else {
            for (int i = 0; i < 6; i++) {
                addAdvantageItem(advantageList.get(i));
            }
            addMoreItem(count - 6);
        }
    }
}
