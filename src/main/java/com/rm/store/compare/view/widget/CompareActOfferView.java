/*
 * Shows the activity offers of two compared products side by side, with one label list per column.
 * setOffers first checks that both sides exist. bindOffers then fills each column with one row per
 * label from createLabelView, or shows an empty placeholder. The view starts hidden and stays
 * hidden until setOffers receives two non-null entities.
 */
package com.rm.store.compare.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rm.store.R;
import com.rm.store.compare.model.entity.CompareLabelEntity;
import com.rm.store.compare.model.entity.CompareSpuActOfferEntity;

public class CompareActOfferView extends FrameLayout {

    /**
     * Column containers found once in initViews; bindOffers looks up their label list and empty
     * view again on every call.
     */
    private View leftOfferView;
    private View rightOfferView;

    public CompareActOfferView(@NonNull Context context) {
        this(context, null);
    }

    public CompareActOfferView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompareActOfferView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        matchWidth();
        initViews();
        // Starting GONE means an unbound row takes no space until setOffers confirms both sides.
        setVisibility(GONE);
    }

    private void initViews() {
        // Inflating against this without attaching keeps the layout's root size attributes;
        // addView attaches it afterwards.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.store_view_compare_act_offer, this, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
        leftOfferView = view.findViewById(R.id.view_offer_left);
        rightOfferView = view.findViewById(R.id.view_offer_right);
        addView(view);
    }

    private void matchWidth() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        // A freshly constructed view has no params yet, so this branch creates MATCH_PARENT by
        // WRAP_CONTENT; params a parent assigns later replace these.
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
    }

    private void bindOffers(View offerView, CompareSpuActOfferEntity offerEntity) {
        LinearLayout llOffers = offerView.findViewById(R.id.ll_offers);
        View emptyView = offerView.findViewById(R.id.view_empty);
        ImageView ivEmpty = emptyView.findViewById(R.id.iv_empty);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.drawable.store_ic_empty_order);
        tvEmpty.setText(getContext().getString(R.string.store_compare_offers_empty));
        // Clearing first stops labels from a previous item piling up when the row is reused.
        llOffers.removeAllViews();
        // A null or empty label list shows the placeholder; three labels, for example, add three
        // rows and hide the placeholder.
        if (offerEntity.spuLabelList == null || offerEntity.spuLabelList.size() == 0) {
            llOffers.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            llOffers.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            for (CompareLabelEntity entity : offerEntity.spuLabelList) {
                llOffers.addView(createLabelView(entity));
            }
        }
    }

    public void setOffers(CompareSpuActOfferEntity entityLeft, CompareSpuActOfferEntity entityRight) {
        // If either side is missing, the whole section hides, even when the other side has offers.
        if (entityLeft == null || entityRight == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        bindOffers(leftOfferView, entityLeft);
        bindOffers(rightOfferView, entityRight);
    }

    private View createLabelView(CompareLabelEntity entity) {
        // Inflated with a null root, so the row layout's own root size attributes are ignored and
        // the LinearLayout's defaults apply when it is added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_item_compare_offer, null, false);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvDescription = view.findViewById(R.id.tv_desc);
        // Name and description each hide when empty, so a label with neither yields a row with no
        // visible text.
        if (!TextUtils.isEmpty(entity.labelName)) {
            tvName.setVisibility(VISIBLE);
            tvName.setText(entity.labelName);
        } else {
            tvName.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(entity.labelDesc)) {
            tvDescription.setVisibility(VISIBLE);
            tvDescription.setText(entity.labelDesc);
        } else {
            tvDescription.setVisibility(GONE);
        }
        return view;
    }
}
