/*
 * Shows an installment icon and a one-line hint for the cheapest per-installment option. The view
 * is visible only in the China region when the list has at least one option; otherwise it is
 * hidden.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.R;
import com.lanmenix.base.util.TextSizeConfig;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.PlaceOrderInstallmentEntity;
import com.rm.store.common.other.FormatUtil;

import java.util.List;

/**
 * 花呗分期
 */
public class ProductHuabeiView extends LinearLayout {

    private TextView installmentText;

    public ProductHuabeiView(Context context) {
        this(context, null);
    }

    public ProductHuabeiView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductHuabeiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureLayout();
        createViews();
    }

    private void configureLayout() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private void createViews() {
        // 花呗分期图标
        ImageView titleIcon = new ImageView(getContext());
        titleIcon.setLayoutParams(new LayoutParams(
                getResources().getDimensionPixelOffset(R.dimen.dp_64),
                getResources().getDimensionPixelOffset(R.dimen.dp_18)
        ));
        titleIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        titleIcon.setImageResource(com.rm.store.R.drawable.store_huabei_title_mark);
        addView(titleIcon);

        // 花呗分期
        installmentText = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        installmentText.setLayoutParams(params);
        // Limited to one line with an end ellipsis, so a long hint is cut off instead of wrapping
        // beside the fixed 64×18 dp icon.
        installmentText.setLines(1);
        installmentText.setEllipsize(TextUtils.TruncateAt.END);
        installmentText.setTextColor(getResources().getColor(R.color.black));
        installmentText.setTextSize(TextSizeConfig.hintSize);
        addView(installmentText);
    }

    /**
     * 绑定花呗分期
     */
    public void bindInstallments(List<PlaceOrderInstallmentEntity> placeOrderInstallmentEntityList) {
        int size = placeOrderInstallmentEntityList == null ? 0 : placeOrderInstallmentEntityList.size();
        // A null list counts as empty, and in any region other than China the view is hidden even
        // when options exist.
        if (size == 0 || !RegionHelper.get().isChina()) {
            setVisibility(GONE);
            return;
        }
        //找最低价的期数
        PlaceOrderInstallmentEntity orderInstallmentEntity = placeOrderInstallmentEntityList.get(0);
        // A linear scan that replaces the pick only on a strictly lower amount, so ties keep the
        // earlier option; e.g. amounts 300, 150, 150 pick index 1.
        if (size > 1) {
            for (int j = 1; j < size; j++) {
                PlaceOrderInstallmentEntity other = placeOrderInstallmentEntityList.get(j);
                if (other.perInstalmentAmount < orderInstallmentEntity.perInstalmentAmount) {
                    orderInstallmentEntity = other;
                }
            }
        }
        //需要显示花呗分期
        setVisibility(VISIBLE);
        // The hint format receives the formatted per-installment amount first, then the chosen
        // option's period.
        String text = String.format(getResources().getString(com.rm.store.R.string.store_installment_least_price_hint), FormatUtil.formatPrice(orderInstallmentEntity.perInstalmentAmount), orderInstallmentEntity.period);
        installmentText.setText(text);
    }
}
