/*
 * Builds a home-page block with three stacked layers: a full-width background image, a strip of
 * offer texts, and a horizontal row of entrance icons. The constructors create the three children
 * in a fixed order. bind parses the item's JSON content into items and hides the block when there
 * is nothing to show. It then sizes and paints the background and hands the shared common config
 * to both the offer strip and the entrance row. A tap on the entrance row comes back as an index
 * into items, which is reported to statistics and then used to start a page.
 */
package com.rm.store.home.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanmenix.base.R;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.home.model.entity.HomeItemContentEntity;
import com.rm.store.home.model.entity.HomeItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * offer&banner
 */
public class HomeOfferEntranceView extends RelativeLayout {
    /**
     * banner背景
     */
    private ImageView backgroundImage;
    /**
     * offer
     */
    private HomeOfferView offerView;
    /**
     * banner
     */
    private HomeEntranceView entranceView;
    /**
     * banner数据
     */
    private List<HomeItemContentEntity> items = new ArrayList<>();

    public HomeOfferEntranceView(Context context) {
        super(context);
        initViews();
    }

    public HomeOfferEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeOfferEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Order matters here. The background is added first so the RelativeLayout draws it beneath the
     * other children. The offer view must exist and carry its id before the entrance view is
     * placed below it.
     */
    private void initViews() {
        adjustLayoutParams();
        initBackgroundImage();
        initOfferView();
        initEntranceView();
    }

    /**
     * 创建背景
     */
    private void initBackgroundImage() {
        backgroundImage = new ImageView(getContext());
        // Starts at the 120 scaled height; bind later switches between 120 and 192 depending on
        // how many items arrive.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, FormatUtil.scaleHeight(120));
        backgroundImage.setLayoutParams(params);
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(backgroundImage);
    }

    /**
     * 创建banner
     */
    private void initEntranceView() {
        entranceView = new HomeEntranceView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // BELOW needs the offer view's id, which initOfferView sets, so this method must run after
        // that one.
        params.addRule(BELOW, offerView.getId());
        entranceView.setLayoutParams(params);
        entranceView.setOrientation(LinearLayout.HORIZONTAL);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        entranceView.setPadding(padding, 0, padding, 0);
        // The position reported by the entrance row indexes into items, the list the most recent
        // bind parsed.
        entranceView.setOnItemClickListener((position) -> onEntranceClick(position));
        addView(entranceView);
    }

    /**
     * 创建offer
     */
    private void initOfferView() {
        offerView = new HomeOfferView(getContext());
        // A fixed id is needed so the entrance view can be anchored below this view.
        offerView.setId(com.rm.store.R.id.view_offer);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_32));
        offerView.setLayoutParams(params);
        offerView.setGravity(Gravity.CENTER);
        offerView.setPadding(0, 0, 0, 0);
        addView(offerView);
    }

    /**
     * 设置父容器布局参数
     */
    private void adjustLayoutParams() {
        // If no params are set yet, fresh RelativeLayout params are created. Otherwise the
        // existing ones are forced to full width and content height.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            // 初始化布局参数
            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            // 指定布局宽高
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * banner跳转
     */
    private void onEntranceClick(int position) {
        // position comes straight from the entrance row, so it has to lie within items; a null
        // entry at that index is ignored.
        HomeItemContentEntity item = items.get(position);
        if (item == null) {
            return;
        }
        // 统计
        if ("1".equals(item.redirectType) && ("https://community.example/in/".contains(item.resource) || "https://community.example/id/".contains(item.resource) || "https://community.example/".contains(item.resource))) {
            // This branch runs only when redirectType is "1" and the resource occurs inside one of
            // three fixed community addresses. Note that contains is called on the address, not on
            // the resource. Such taps are logged with the fixed result jump_out and open the
            // community screen.
            reportEntranceClick(position, "jump_out");
            RmStoreActivityStartHelper.get().startToCommunity((Activity) getContext());
        } else {
            // Every other tap derives its log result from redirectType and resource. It then
            // starts the target with the item's extra data and the homeEntranceIcon source tag.
            String logTagBanner = RmStoreActivityStartHelper.get().getLogTag(item.redirectType, item.resource);
            reportEntranceClick(position, logTagBanner);
            RmStoreActivityStartHelper.get().start((Activity) getContext(), item.redirectType, item.resource, item.getExtra(), "homeEntranceIcon");
        }
    }

    /**
     * banner点击统计
     */
    private void reportEntranceClick(int position, String eventResult) {
        // Positions are reported 1-based: a tap on index 0 is sent as "1", together with the event
        // result and the login state.
        HashMap<String, String> map = StatisticsParamsBuilder.getInstance().buildClickEvent(eventResult, StoreUserSession.getInstance().isLoggedIn()).put("position", String.valueOf(position + 1)).build();
        RmStoreStatisticsHelper.getInstance().onEvent("homeEntranceIconV2", "main", map);
    }

    /**
     * 绑定数据
     */
    public void bind(HomeItemEntity item) {
        // An empty or missing payload hides the whole view; a later successful bind shows it
        // again.
        if (item == null || TextUtils.isEmpty(item.content)) {
            setVisibility(View.GONE);
            return;
        }
        // items is replaced on every bind that reaches this line, so later clicks index into the
        // newest list.
        items = JsonUtil2.fromJsonArray(item.content, HomeItemContentEntity.class);
        if (items == null || items.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // 调整背景高度
        LayoutParams layoutParams = (LayoutParams) backgroundImage.getLayoutParams();
        // Eight or more items switch to the taller background. For example, 7 items give
        // scaleHeight(120) and 8 items give scaleHeight(192).
        if (items.size() >= 8) {
            layoutParams.height = FormatUtil.scaleHeight(192);
        } else {
            layoutParams.height = FormatUtil.scaleHeight(120);
        }
        backgroundImage.setLayoutParams(layoutParams);
        // 背景
        if (item.common == null) {
            // Without common config the background is plain white, and the offer strip and
            // entrance row both receive null.
            backgroundImage.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        } else if (item.common.getBackgroundWithFf().startsWith("http")) {
            // A background value starting with http is loaded as an image URL. Otherwise a start
            // and end colour pair, when both are present, takes precedence over the single
            // background colour.
            ImageLoader2.getInstance().loadUrl(getContext(), item.common.getBackgroundWithFf(), backgroundImage);
        } else if (!TextUtils.isEmpty(item.common.backgroundColorStart) && !TextUtils.isEmpty(item.common.backgroundColorEnd)) {
            // The gradient runs top to bottom and is set as the view background, not as the image
            // drawable. Color.parseColor throws IllegalArgumentException for a string it cannot
            // parse.
            int[] colors = new int[]{Color.parseColor(item.common.getBackgroundColorStartWithFf()), Color.parseColor(item.common.getBackgroundColorEndWithFf())};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            backgroundImage.setBackground(gradientDrawable);
        } else {
            // Last case: the background value itself is parsed as one solid colour.
            int backColor = Color.parseColor(item.common.getBackgroundWithFf());
            backgroundImage.setImageDrawable(new ColorDrawable(backColor));
        }
        // offer
        offerView.applyUiConfig(item.common);
        // banner
        entranceView.setData(items, item.common);
    }
}
