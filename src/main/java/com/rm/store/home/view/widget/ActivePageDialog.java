/*
 * Shows a home-page promotional popup in one of three forms, chosen by the entity's actType: a
 * Lottie entrance animation followed by an idle animation loaded from local files, a single
 * clickable image, or a list of coupons. showActivePage clears the container, shows the dialog,
 * inflates the layout for that form into the container and sends an exposure event. Taps send
 * click events through trackEvent and then open pages through RmStoreActivityStartHelper or the
 * product activities. The optional ActivePageListener hears when the dialog is dismissed, and when
 * a coupon tap needs a login. The view fields are overwritten each time a page is bound.
 */
package com.rm.store.home.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.CryptoUtils;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.widget.BaseDialog2;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ProductListActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.home.model.entity.ActivePageEntity;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;

/**
 * 首页活动氛围页弹窗
 */
public class ActivePageDialog extends BaseDialog2 {

    /**
     * These three values are the only actType strings bindActivePage handles. Any other actType
     * adds no content to the container, so the dialog shows only the base layout.
     */
    public static final String EVENT_IMAGE_TYPE = "ACT_POP_EVENT_IMAGE"; // 普通活动氛围页弹窗

    public static final String COUPON_TYPE = "ACT_POP_COUPON"; // 优惠券活动氛围页弹窗

    public static final String DYNAMIC_AD_TYPE = "ACT_DYNAMIC_AD_CONFIG"; // 动态活动氛围页弹窗，使用json动画显示方式

    /**
     * Stays null until setListener gets a non-null value, so every callback site checks for null
     * first.
     */
    private ActivePageListener listener;

    /**
     * Host for the layout of whichever form is bound. It is emptied at the start of each
     * showActivePage call.
     */
    private LinearLayout containerLayout;

    private ConstraintLayout couponContent;

    private XRecyclerView couponList;

    private ImageView couponCover;

    /**
     * Default drawable picked by coupon count in bindActivePage, whose name matches the size given
     * to couponContent. A list with no coupons leaves it unchanged.
     */
    private int couponImageRes;

    private ImageView closeView;

    private ImageView eventCover;

    /**
     * Frame that is resized to full screen width and the configured aspect ratio before the
     * animations play.
     */
    private View dynamicContentView;

    /**
     * Plays once first. When it ends, its listener reveals and starts showAnimView and then hides
     * this view.
     */
    private LottieAnimationView loadAnimView;

    private LottieAnimationView showAnimView;

    public ActivePageDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            // The enter and exit animation is set on the window attributes before any content is
            // attached. The null check skips this when there is no window.
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogCenterAnim;
        }
        // initView must run here because containerLayout is only assigned inside it, and
        // showActivePage depends on that field.
        setContentView(initView());
    }

    @Override
    public View initView() {
        // Inflated with no parent, so the root's layout params are left to setContentView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_activepage, null, false);
        containerLayout = view.findViewById(R.id.view_base);
        return view;
    }

    /**
     * 点击优惠券关闭图标
     *
     * @param view 当前view
     */
    private void onCouponCloseClick(View view) {
        // A tap on the coupon close icon reports result true, meaning the user dismissed the
        // dialog. The "use" and image taps report false instead.
        cancel();
        if (listener != null) {
            listener.onResult(true);
        }
    }

    /**
     * 点击普通活动氛围页关闭图标
     *
     * @param view 当前view
     */
    private void onEventImageCloseClick(View view) {
        cancel();
        if (listener != null) {
            listener.onResult(true);
        }
    }

    /**
     * 点击动态活动氛围页关闭图标
     *
     * @param view 当前view
     */
    private void onDynamicCloseClick(View view) {
        // Unlike the other two close handlers, this one only dismisses and does not call the
        // listener.
        cancel();
    }

    /**
     * 上报数据,曝光上报 empty,点击上报跳转地址
     *
     * @param type        open|click
     * @param eventResult 上报结果
     * @param actType     活动类型
     */
    private void trackEvent(String type, String eventResult, String actType) {
        // Both type and actType must be non-empty. eventResult may be anything, such as "empty"
        // for exposure or a log tag for clicks.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(actType)) {
            return;
        }
        HashMap<String, String> map = null;
        // Only "click" and "open" build a parameter map. Any other type leaves map null, and
        // nothing is sent.
        if ("click".equals(type)) {
            map = StatisticsParamsBuilder.getInstance().buildClickEvent(eventResult, StoreUserSession.getInstance()
                            .isLoggedIn())
                    .build();
        } else if ("open".equals(type)) {
            map = StatisticsParamsBuilder.getInstance().buildViewEvent(eventResult, StoreUserSession.getInstance()
                            .isLoggedIn())
                    .build();
        }
        if (map != null) {
            // Each event is sent under the name "homePopupV2" on page "main", and these two keys
            // tell the action and the popup form apart.
            map.put("type", type);
            map.put("categories", actType);
            RmStoreStatisticsHelper.getInstance().onEvent("homePopupV2", "main", map);
        }
    }

    /**
     * Callback for the host screen: onResult after a dismissal with a result, and toLogin when a
     * coupon tap found no logged-in user.
     */
    public interface ActivePageListener {
        /**
         * 弹窗关闭的回调
         *
         * @param result 是否通过关闭图标关闭
         */
        void onResult(boolean result);

        /**
         * 前往登录请求
         */
        void toLogin();
    }

    /**
     * 设置弹窗监听
     */
    public void setListener(ActivePageListener listener) {
        // A null argument is ignored, so once a listener is set it cannot be cleared through this
        // method.
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * 展示活动氛围页
     */
    public void showActivePage(ActivePageEntity activePage) {
        if (activePage == null) return;
        // Views from an earlier call are removed first, so a reused dialog never stacks two
        // layouts.
        containerLayout.removeAllViews();
        // The dialog is shown before binding. A dynamic page without usable animation files is
        // cancelled inside bindActivePage, yet the exposure event below is still sent.
        show();
        bindActivePage(activePage);
        // 首页活动弹窗曝光
        trackEvent("open", "empty", activePage.actType);
    }

    /**
     * 绑定活动氛围页
     *
     * @param activePage 活动氛围页实体
     */
    private void bindActivePage(ActivePageEntity activePage) {
        if (activePage == null) {
            cancel();
            return;
        }
        // Each case inflates its own layout with containerLayout as the parent for layout params,
        // but attaches it only through addView.
        switch (activePage.actType) {
            case DYNAMIC_AD_TYPE:
                // 动态活动氛围页弹窗,使用json动画显示方式，没有动画资源则不显示弹窗
                View view = LayoutInflater.from(getContext())
                        .inflate(R.layout.store_dialog_activepage_json, containerLayout, false);
                dynamicContentView = view.findViewById(R.id.fl_content_json);
                loadAnimView = view.findViewById(R.id.lav_in_json);
                // The listener reads the field showAnimView only when the animation ends. The
                // field is assigned a few steps below, before playAnimation is called, so the
                // callback sees the current view.
                loadAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // 播放完进场动画，立即播放候场动画
                        showAnimView.setVisibility(View.VISIBLE);
                        showAnimView.playAnimation();
                        loadAnimView.setVisibility(View.GONE);
                    }
                });
                showAnimView = view.findViewById(R.id.lav_wait_json);
                // OnSingleClickListener is used here, unlike the image form's plain listener. The
                // click is tracked with the helper's log tag for redirectType and resource, the
                // dialog is dismissed, and then the target opens. No listener callback is made.
                showAnimView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        trackEvent("click", RmStoreActivityStartHelper.get()
                                .getLogTag(activePage.redirectType, activePage.resource), activePage.actType);
                        cancel();
                        RmStoreActivityStartHelper.get()
                                .start(getOwnerActivity(), activePage.redirectType, activePage.resource, activePage.getExtra(), "homeActivityDialog");
                    }
                });
                closeView = view.findViewById(R.id.iv_close_json);
                closeView.setOnClickListener(v -> onDynamicCloseClick(v));
                // 根据活动配置的宽高比例，按屏幕宽度设置内容区域大小
                containerLayout.addView(view);
                // Content height is activePage.height divided by activePage.width, times the
                // screen width, then truncated to int. The content area keeps the configured
                // aspect ratio at full screen width.
                ViewGroup.LayoutParams layoutParams = dynamicContentView.getLayoutParams();
                if (layoutParams != null) {
                    int screenWidth = ScreenUtils.getScreenWidth();
                    int resetHeight = (int) (activePage.height / activePage.width * screenWidth);
                    layoutParams.width = screenWidth;
                    layoutParams.height = resetHeight;
                    dynamicContentView.setLayoutParams(layoutParams);
                }
                // 设置动画资源
                HashMap<String, String> localUrlMap = activePage.jsonLocalUrl;
                // Exactly two local files are expected, one keyed by loadEffects and one by
                // showEffects. Any other map size hides the layout and cancels the dialog.
                if (localUrlMap != null && localUrlMap.size() == 2) {
                    try {
                        // The digest of each effect name is passed as the cache key for that
                        // animation. A missing path or unreadable file throws here and goes to the
                        // catch, which hides the layout and dismisses the dialog.
                        loadAnimView.setAnimation(new FileInputStream(activePage.jsonLocalUrl.get(activePage.loadEffects)),
                                CryptoUtils.digest(activePage.loadEffects));
                        showAnimView.setAnimation(new FileInputStream(activePage.jsonLocalUrl.get(activePage.showEffects)),
                                CryptoUtils.digest(activePage.showEffects));
                        // Only the entrance animation starts here. The idle animation starts from
                        // the end listener.
                        loadAnimView.playAnimation();
                    } catch (Exception e) {
                        view.setVisibility(View.GONE);
                        cancel();
                    }
                } else {
                    // 无资源，不显示弹窗
                    view.setVisibility(View.GONE);
                    cancel();
                }
                break;
            case EVENT_IMAGE_TYPE:
                // 普通活动氛围页弹窗
                View eventImageView = LayoutInflater.from(getContext())
                        .inflate(R.layout.store_dialog_activepage_image, containerLayout, false);
                eventCover = eventImageView.findViewById(R.id.iv_cover);
                // The image comes from imageUrl, loaded with the owner activity as the loading
                // context.
                ImageLoader2.getInstance()
                        .loadUrl(getOwnerActivity(), activePage.imageUrl, eventCover);
                eventImageView.findViewById(R.id.iv_close)
                        .setOnClickListener(v -> onEventImageCloseClick(v));
                eventCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackEvent("click", RmStoreActivityStartHelper.get()
                                .getLogTag(activePage.redirectType, activePage.resource), activePage.actType);
                        // Navigation starts before the dismissal decision, so the target page
                        // opens in every case.
                        RmStoreActivityStartHelper.get()
                                .start(getOwnerActivity(), activePage.redirectType, activePage.resource, activePage.getExtra(), "homeActivityDialog");
                        // When redirectType is "2", the dialog is only dismissed and reported if
                        // the user is already logged in. Otherwise it stays open. Every other
                        // redirectType dismisses and reports false.
                        if ("2".equals(activePage.redirectType)) {
                            if (StoreUserSession.getInstance()
                                    .isLoggedIn()) {
                                cancel();
                                if (listener != null) {
                                    listener.onResult(false);
                                }
                            }
                        } else {
                            cancel();
                            if (listener != null) {
                                listener.onResult(false);
                            }
                        }
                    }
                });
                containerLayout.addView(eventImageView);
                break;
            case COUPON_TYPE:
                // 优惠券活动氛围弹窗
                View couponView = LayoutInflater.from(getContext())
                        .inflate(R.layout.store_dialog_activepage_coupon, containerLayout, false);
                couponCover = couponView.findViewById(R.id.iv_cover);
                couponContent = couponView.findViewById(R.id.cl_coupon_content);
                couponList = couponView.findViewById(R.id.xrv_content);
                // Pull-to-refresh and load-more are both turned off, so the list only shows the
                // given coupons.
                couponList.setIsCanRefresh(false);
                couponList.setIsCanLoadmore(false);
                couponList.setLayoutManager(new LinearLayoutManager(getContext()));
                // With four or more coupons, the list gets a top margin of dp_116 and a bottom
                // margin of dp_24. Fresh MATCH_PARENT params are created only if the list has
                // none.
                if (activePage.prizeTplList.size() > 3) {
                    // 优惠券超过3个时，调整列表的上下边距
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) couponList.getLayoutParams();
                    if (params == null) {
                        params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                                ConstraintLayout.LayoutParams.MATCH_PARENT);
                    }
                    params.setMargins(0, getContext().getResources()
                            .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_116), 0, getContext().getResources()
                            .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_24));
                    couponList.setLayoutParams(params);
                }
                // The coupon adapter is wrapped in HeaderAndFooterWrapper before it is given to
                // the XRecyclerView.
                couponList.setAdapter(new HeaderAndFooterWrapper<>(new CouponAdapter(getContext(),
                        R.layout.store_item_page_coupon, activePage.prizeTplList)));
                couponView.findViewById(R.id.iv_close)
                        .setOnClickListener(v -> onCouponCloseClick(v));

                // 根据优惠券的数量来设置页面高度以及相应的默认图片
                if (activePage.prizeTplList.size() == 1) {
                    couponContent.setLayoutParams(new LinearLayout.LayoutParams(getContext().getResources()
                            .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_260), getContext().getResources()
                            .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_237)));
                    couponImageRes = R.drawable.store_common_default_img_260x237;
                } else if (activePage.prizeTplList.size() == 2) {
                    couponContent.setLayoutParams(new LinearLayout.LayoutParams(getContext().getResources()
                            .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_260), getContext().getResources()
                            .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_318)));
                    couponImageRes = R.drawable.store_common_default_img_260x318;
                } else if (activePage.prizeTplList.size() >= 3) {
                    couponContent.setLayoutParams(new LinearLayout.LayoutParams(getContext().getResources()
                            .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_260), getContext().getResources()
                            .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_399)));
                    couponImageRes = R.drawable.store_common_default_img_260x399;
                }

                ImageLoader2.getInstance()
                        .loadUrl(getOwnerActivity(), activePage.imageUrl, couponCover);
                containerLayout.addView(couponView);
                break;
        }
    }

    /**
     * Inner class, so it can reach the dialog's cancel, listener, trackEvent and owner activity
     * from each row's click handler.
     */
    private class CouponAdapter extends CommonAdapter<ActivePageEntity.PrizeTplBean> {


        public CouponAdapter(Context context, int layoutId, List<ActivePageEntity.PrizeTplBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ActivePageEntity.PrizeTplBean item, int position) {
            // Stays empty when a type-6 coupon has a negative discount, because neither discount
            // branch applies.
            String priceStr = "";
            if (item.prizeType == 6) {
                // 折扣券
                if (item.discount == 0f) {
                    priceStr = getContext().getResources()
                            .getString(R.string.store_coupon_free_title);
                } else if (item.discount > 0f) {
                    String discountStr;
                    if (RegionHelper.get()
                            .isChina()) {
                        // In China the multiplier is shown: a discount of 0.8 becomes 8 before
                        // formatPrice. Elsewhere the amount taken off is shown: round((1 - 0.8) *
                        // 100) gives 20.
                        discountStr = FormatUtil.formatPrice(item.discount * 10);
                    } else {
                        discountStr = String.format(getContext().getResources()
                                .getString(R.string.store_coupon_discount), String.valueOf(Math.round((1 - item.discount) * 100)));
                    }
                    priceStr = String.format(getContext().getResources()
                            .getString(R.string.store_off_hint_capital), discountStr);
                }
            } else {
                // Every type other than 6 shows currency symbol plus couponAmount. Indonesia uses
                // the compact price format.
                if (RegionHelper.get()
                        .isIndonesian()) {

                    priceStr = RegionConfig.getInstance()
                            .getCurrencySymbol() + FormatUtil.formatPriceCompact(item.couponAmount);
                } else {
                    priceStr = RegionConfig.getInstance()
                            .getCurrencySymbol() + FormatUtil.formatPrice(item.couponAmount);
                }
            }
            TextView couponPrice = holder.getView(R.id.tv_price);
            // The price text is drawn with fake bold through its Paint, so no bold font resource
            // is needed.
            couponPrice.getPaint()
                    .setFakeBoldText(true);
            couponPrice.setText(priceStr);
            holder.setText(R.id.tv_coupon_title, item.prizeTplName);

            // The threshold and maximum-deduction rows are hidden when their text is empty. Both
            // are set on every bind, so a recycled row never keeps an old value.
            if (!TextUtils.isEmpty(item.cardThresholdAmountDesc)) {
                holder.setText(R.id.tv_coupon_threshold, item.cardThresholdAmountDesc);
                holder.setVisible(R.id.tv_coupon_threshold, true);
            } else {
                holder.setVisible(R.id.tv_coupon_threshold, false);
            }

            if (!TextUtils.isEmpty(item.maxDiscountDesc)) {
                holder.setText(R.id.tv_maximum_deduction_content, item.maxDiscountDesc);
                holder.setVisible(R.id.tv_maximum_deduction_content, true);
            } else {
                holder.setVisible(R.id.tv_maximum_deduction_content, false);
            }

            // Type 4 shows the minimum order amount with the currency symbol, and type 5 shows the
            // applicable categories. Type 6 and any other type leave tv_coupon_price_beyond as it
            // was.
            if (item.prizeType == 4) {
                couponPrice.setTextColor(getContext().getResources()
                        .getColor(R.color.store_color_fe122f));
                holder.setText(R.id.tv_coupon_price_beyond, String.format(getContext().getResources()
                                .getString(R.string.store_coupon_price_above),
                        RegionConfig.getInstance()
                                .getCurrencySymbol(), FormatUtil.formatPrice(item.minOrderAmount)));
            } else if (item.prizeType == 5) {
                couponPrice.setTextColor(getContext().getResources()
                        .getColor(R.color.store_color_fbbd0f));
                holder.setText(R.id.tv_coupon_price_beyond, item.getApplyCategoryStr());
            } else if (item.prizeType == 6) {
                couponPrice.setTextColor(getContext().getResources()
                        .getColor(R.color.store_color_fe122f));
            }

            holder.setOnClickListener(R.id.tv_use, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-in user gets the dialog dismissed, is sent to a page and the
                    // listener hears false. Otherwise the dialog stays open, login starts and the
                    // listener's toLogin is called.
                    if (StoreUserSession.getInstance()
                            .isLoggedIn()) {
                        cancel();
                        // An onlySpuId of 0 opens a product list filtered by template code, prize
                        // type and category. Any other value opens the detail page for that
                        // product.
                        if (item.onlySpuId == 0) {
                            trackEvent("click", "product_list", COUPON_TYPE);
                            // onlySpuId 为 0 时跳转商品列表
                            ProductListActivity.start(getOwnerActivity(), item.prizeTplCode, String.valueOf(item.prizeType), String.valueOf(item.applyCategory));
                        } else {
                            // 跳转商品详情
                            trackEvent("click", "product_detail", COUPON_TYPE);
                            ProductDetailActivity.start(getOwnerActivity(), String.valueOf(item.onlySpuId), "homeActivityDialog");
                        }
                        if (listener != null) {
                            listener.onResult(false);
                        }
                    } else {
                        trackEvent("click", "login", COUPON_TYPE);
                        RmStoreActivityStartHelper.get()
                                .startLogin(getOwnerActivity());
                        if (listener != null) {
                            listener.toLogin();
                        }

                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, when the window exists, so the status-bar setup applies to
        // the dialog's own window.
        StatusBarUtil.initWindow(getWindow());
    }
}
