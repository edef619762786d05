/*
 * Shows a reminder block with the buyer's account, plus a tax hint that is visible only for the
 * India region. Each constructor first sets full-width, content-height params and then inflates
 * the layout, keeping a reference to the account text view that bindData fills later.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.PlaceOrderDetailEntity;

public class PlaceOrderRemindView extends FrameLayout {

    private TextView phoneNumberView;

    public PlaceOrderRemindView(@NonNull Context context) {
        super(context);
        initLayoutParams();
        initView();
    }

    public PlaceOrderRemindView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutParams();
        initView();
    }

    public PlaceOrderRemindView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutParams();
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, so the root layout attributes in the layout file are not
        // applied, and addView gives it the FrameLayout's default params. The region check runs
        // once here and is not repeated on later binds.
        View remindLayout = inflater.inflate(R.layout.store_view_place_order_remind, null, false);
        View tcsHintView = remindLayout.findViewById(R.id.tv_remind_tcs_hint);
        tcsHintView.setVisibility(RegionHelper.get().isIndia() ? View.VISIBLE : View.GONE);
        phoneNumberView = remindLayout.findViewById(R.id.tv_remind_phonenum);
        addView(remindLayout);
    }

    private void initLayoutParams() {
        // If no params exist yet, new FrameLayout params with full width and content height are
        // created; existing params are resized to the same values.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * Hides the whole block when there is no entity or the account is null or empty; otherwise
     * shows it with the account text.
     */
    public void bindData(PlaceOrderDetailEntity data) {
        if (data == null || TextUtils.isEmpty(data.userAccount)) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            phoneNumberView.setText(data.userAccount);
        }
    }
}
