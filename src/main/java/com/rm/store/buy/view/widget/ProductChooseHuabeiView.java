/*
 * Shows installment plan options as tappable cards under a title row and keeps at most one card
 * checked. The constructor builds the fixed parts in order: it sizes the card width, loads the
 * format strings, then adds the title row and, below it, the flow layout that holds the cards. The
 * view starts hidden. setInstallments rebuilds one card per entry and shows the view. onItemClick
 * toggles the check flag on the entities and the card backgrounds, and getCheckPeriod reads the
 * period of the checked entry. A registered listener is told after every card tap.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.FloatLayout;
import com.rm.store.R;
import com.rm.store.buy.model.entity.PlaceOrderInstallmentEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.web.H5Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 花呗选择
 */
public class ProductChooseHuabeiView extends LinearLayout {
    /**
     * Set once in initLayout and applied to every card in createItem. It keeps its default of 0 if
     * the width calculation throws.
     */
    private int itemWidth; // 选择item单个宽度

    // 花呗选择内容
    private FloatLayout flowLayout;
    /**
     * Index-aligned with installments: the holder at i shows the entity at i. Both lists are
     * cleared and refilled together in setInstallments.
     */
    private List<HuabeiItemHolder> itemHolders = new ArrayList<>();

    // 选中位置
    private int checkedIndex = -1;

    // 花呗信息
    private List<PlaceOrderInstallmentEntity> installments = new ArrayList<>();
    private HuabeiChangeListener changeListener;  // 改变监听

    // 花呗无息期数
    private TextView periodTipView;


    // 格式文本
    private String highestFeeInfoFormat = "";
    /**
     * Filled by loadTexts before any card is built; the empty defaults hold only until the
     * constructor runs.
     */
    private String itemInfoFormat = "";
    private String perInstallmentFormat = "";
    private String interestFreeText = "";


    public ProductChooseHuabeiView(Context context) {
        this(context, null);
    }

    public ProductChooseHuabeiView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductChooseHuabeiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The order matters here. initLayout computes itemWidth and loadTexts fills the formats
        // that createItem reads. initTitleRow runs before initFlowLayout so the title row sits
        // above the cards in this vertical layout.
        initLayout();
        loadTexts();
        initTitleRow();
        initFlowLayout();
        // Stays hidden until setInstallments receives a non-empty list.
        setVisibility(GONE);
    }


    /**
     * 创建item
     *
     * @param info     分期数据
     * @param position 位置
     * @return HuabeiItemHolder
     */
    private HuabeiItemHolder createItem(PlaceOrderInstallmentEntity info, int position) {
        HuabeiItemHolder holder = new HuabeiItemHolder();
        holder.position = position;
        // Inflated against this view only to obtain layout params, not attached; the caller adds
        // it to flowLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_choose_huabei, this, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            // A fixed width makes three cards fit per row of the flow layout, whatever the length
            // of their text.
            layoutParams.width = itemWidth;
            view.setLayoutParams(layoutParams);

        }
        holder.view = view;

        holder.view.setBackgroundResource(R.drawable.store_common_radius8_f9f9f9);
        // The tag carries the index that onItemClick uses to find both the entity and the holder.
        holder.view.setTag(position);
        holder.view.setOnClickListener(this::onItemClick);

        holder.titleView = view.findViewById(R.id.tv_huabei_title);
        // The format receives the currency symbol, the per-installment amount and the period
        // count, in that order.
        String itemInfoText = String.format(itemInfoFormat, info.currencySymbol, FormatUtil.formatPrice(info.perInstalmentAmount), info.period);
        holder.titleView.setText(itemInfoText);

        holder.priceView = view.findViewById(R.id.tv_huabei_price);

        // Interest-free plans show a fixed text; other plans show the interest per installment
        // with the currency symbol.
        String perInfo = info.isInterestFree ? interestFreeText : String.format(perInstallmentFormat, info.currencySymbol, FormatUtil.formatPrice(info.perInterestAmount));
        holder.priceView.setText(perInfo);

        return holder;
    }

    /**
     * 初始化流式布局
     */
    private void initFlowLayout() {
        flowLayout = new FloatLayout(getContext());
        flowLayout.setChildHorizontalSpacing(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8));
        flowLayout.setChildVerticalSpacing(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8));

        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_4);
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8);
        flowLayout.setLayoutParams(layoutParams);

        addView(flowLayout);
    }


    /**
     * 初始化布局
     */
    private void initLayout() {
        // If no params were set yet, new ones are made. Either way the view fills the parent's
        // width and wraps its height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        setPadding(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16), 0, getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16), 0);
        setOrientation(LinearLayout.VERTICAL);

        // Example: a 1080 px wide screen at density 3 gives dp2px(48) = 144, so itemWidth = (1080
        // - 144) / 3 = 312 px. If this throws, itemWidth keeps 0.
        try {
            // 屏幕宽 - 左右padding - 2个item之间间隔（dp8），三等分
            itemWidth = (int) ((ScreenUtils.getScreenWidth() - DensityUtil.dp2px(32 + 8 * 2.0f)) / 3.0f);
        } catch (Exception e) {

        }
    }

    /**
     * 加载格式文本
     */
    private void loadTexts() {
        // Each format is read once here, and later calls to setInstallments reuse the loaded
        // strings.
        highestFeeInfoFormat = getResources().getString(R.string.store_installment_highest_fee_info1);
        itemInfoFormat = getResources().getString(R.string.store_installment_item_info);
        perInstallmentFormat = getResources().getString(R.string.store_per_installment_item_info3);
        interestFreeText = getResources().getString(R.string.store_per_installment_item_info4);
    }


    /**
     * 初始化标题行
     */
    private void initTitleRow() {
        LinearLayout titleRow = new LinearLayout(getContext());
        // Fixed-height row holding the logo, the help icon and the interest-free tip.
        titleRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_36)));
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);

        // 图标
        ImageView logoView = new ImageView(getContext());
        logoView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_72), getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_20)));
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        logoView.setImageResource(R.drawable.store_huabei_title_mark);
        titleRow.addView(logoView);

        // ？标图
        ImageView helpView = new ImageView(getContext());
        LinearLayout.LayoutParams helpParam = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_12), getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_12));
        helpParam.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_6);
        helpParam.rightMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_6);

        helpView.setLayoutParams(helpParam);
        helpView.setScaleType(ImageView.ScaleType.FIT_XY);
        helpView.setImageResource(R.drawable.store_how_black);
        // Tapping the help icon opens a web page through onHelpClick.
        helpView.setOnClickListener(this::onHelpClick);
        titleRow.addView(helpView);

        // 无息分期
        periodTipView = new TextView(getContext());
        // Zero width with weight 1 lets the tip take the rest of the row, and END gravity pushes
        // its text to the right edge.
        LinearLayout.LayoutParams policyParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        periodTipView.setLayoutParams(policyParam);
        periodTipView.setTextColor(getResources().getColor(R.color.store_color_1677ff));
        periodTipView.setTextSize(TextSizeConfig.smallTextSize);
        periodTipView.setGravity(Gravity.END);
        titleRow.addView(periodTipView);

        addView(titleRow);
    }

    /**
     * item点击事件
     *
     * @param v View
     */
    private void onItemClick(View v) {
        // Unboxes the Integer index that createItem set as the tag.
        int position = (int) v.getTag();
        PlaceOrderInstallmentEntity info = installments.get(position);
        // Tapping toggles the flag, so a second tap on the checked card unchecks it.
        info.check = !info.check;
        HuabeiItemHolder holder = itemHolders.get(position);
        holder.view.setBackgroundResource(info.check ? R.drawable.store_common_radius8_white_stroke_black : R.drawable.store_common_radius8_f9f9f9);

        // 上条选中
        int preIndex = checkedIndex;
        // Only a different, previously checked card is cleared. Example: card 1 is checked and
        // card 2 is tapped; card 1's flag and background reset and checkedIndex becomes 2.
        if (preIndex != position) {
            if (preIndex != -1) {
                PlaceOrderInstallmentEntity preInfo = installments.get(preIndex);
                preInfo.check = false;
                HuabeiItemHolder preHolder = itemHolders.get(checkedIndex);
                preHolder.view.setBackgroundResource(R.drawable.store_common_radius8_f9f9f9);
            }
        }

        // 记录选中位置
        checkedIndex = position;

        // 没有选中items
        if (!info.check) {
            // Example: card 2 is checked and tapped again. Its flag turns false, the previous-card
            // branch is skipped, and checkedIndex goes from 2 back to -1.
            checkedIndex = -1;
        }

        // Fires on every tap, whether the tap checked or unchecked a card.
        if (changeListener != null) {
            changeListener.onChanged();
        }
    }

    /**
     * help点击事件
     *
     * @param v View
     */
    private void onHelpClick(View v) {
        // Casts the context, so the view must be created with an Activity context.
        H5Activity.start((Activity) getContext(), StoreUrlConfig.getInstance().getHuabeiLegalUrl());
    }


    /**
     * 获取选中的期数
     *
     * @return 期数  未选中返回-1
     */
    public int getCheckPeriod() {
        // Returns -1 both when nothing is checked and before any data is set.
        if (checkedIndex < 0 || installments.isEmpty()) {
            return -1;
        }

        return installments.get(checkedIndex).period;
    }


    /**
     * 设置选择数据
     *
     * @param installments    分期数据
     * @param maxFreeInterest 最大无息周期
     */
    public void setInstallments(List<PlaceOrderInstallmentEntity> installments, int maxFreeInterest) {
        // Selection is reset on every call, before the old cards are removed.
        checkedIndex = -1;
        // Old cards, holders and entries are dropped only when cards exist.
        if (flowLayout.getChildCount() > 0) {
            flowLayout.removeAllViews();
            itemHolders.clear();
            this.installments.clear();

        }

        // Null or empty input hides the whole view, including the title row.
        if (installments == null || installments.size() == 0) {
            setVisibility(GONE);
            return;
        }

        // The list holds the caller's entity objects, so the check flags written in onItemClick
        // are visible on them.
        this.installments.addAll(installments);
        setVisibility(VISIBLE);

        for (int i = 0; i < this.installments.size(); i++) {
            HuabeiItemHolder holder = createItem(this.installments.get(i), i);
            flowLayout.addView(holder.view);
            itemHolders.add(holder);
        }

        // Example: a maxFreeInterest of 12 fills the format with 12; a value of 0 or below clears
        // the tip text.
        String periodTipText = maxFreeInterest > 0 ? String.format(highestFeeInfoFormat, maxFreeInterest) : "";
        periodTipView.setText(periodTipText);
    }

    /**
     * 改变监听
     *
     * @param listener 监听
     */
    public void setOnChangeListener(HuabeiChangeListener listener) {
        this.changeListener = listener;
    }


    /**
     * Carries no data, so the selection must be read back afterwards, for example through
     * getCheckPeriod.
     */
    public interface HuabeiChangeListener {
        void onChanged();
    }


    /**
     * Non-static inner class holding the views of one card and its index.
     */
    private class HuabeiItemHolder {
        int position; // 位置
        View view;
        TextView titleView; // 标题
        TextView priceView; // 价格
    }

}
