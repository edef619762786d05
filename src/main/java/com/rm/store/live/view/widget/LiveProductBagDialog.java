/*
 * Bottom-sheet dialog for a live stream that lists the stream's products under a header holding
 * coupons and an empty-state panel, with cart and coupon shortcuts. The host feeds it through
 * updateProducts, updateCoupons, refreshCartNum and gainPrizeResult. Calling show or tapping a
 * coupon puts up a loading overlay, which updateProducts or gainPrizeResult takes down. Cart,
 * coupon and row taps all go through handleStartType, which may first start a floating window or
 * ask for the overlay permission before openTargetPage opens the chosen screen. When the
 * permission settings screen is opened, the owner activity must pass its result to
 * handleActivityResult so the pending page still opens.
 */
package com.rm.store.live.view.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.RmDialog;
import com.lanmenix.base.widget.FloatLayout;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.buy.view.BenefitPackageActivity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ProductDetailDialogActivity;
import com.rm.store.cart.view.CartActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.live.model.entity.LiveCouponListEntity;
import com.rm.store.live.model.entity.LiveDetailEntity;
import com.rm.store.live.model.entity.LiveProductListEntity;
import com.rm.store.live.view.FloatingWindowService;
import com.rm.store.user.view.MyCouponsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间商品袋弹窗
 */
public class LiveProductBagDialog extends InsetsDialog {

    /**
     * 购物车入口
     */
    private static final int TYPE_CART = 1;

    /**
     * 优惠券入口
     */
    private static final int TYPE_COUPON = 2;

    /**
     * 商品页入口
     */
    private static final int TYPE_PRODUCT = 3;

    /**
     * Badge over the cart icon; refreshCartNum hides it for counts of zero or less but keeps its
     * space in the layout.
     */
    private TextView cartNumView;

    private RecyclerView recyclerView;

    /**
     * Wraps the product adapter so the coupon and empty-state header sits at adapter position 0;
     * changes to products are notified on this wrapper.
     */
    private HeaderAndFooterWrapper wrapperAdapter;

    /**
     * Backing list shared with ProductBagAdapter and never reassigned, so the adapter always sees
     * the same list; only updateProducts replaces its contents.
     */
    private final List<LiveProductListEntity> products = new ArrayList<>();

    /**
     * Page to open next (TYPE_CART, TYPE_COUPON or TYPE_PRODUCT), kept in a field because
     * openTargetPage may run later from handleActivityResult.
     */
    private int startType;

    /**
     * Overlay-permission prompt; while it is non-null, handleStartType does not build a second
     * one.
     */
    private RmDialog windowPermissionDialog;

    /**
     * Row last tapped, read by openTargetPage for TYPE_PRODUCT.
     */
    private LiveProductListEntity selectedProduct;

    /**
     * Overlay covering the list while loading; it starts hidden and its loading view gets a
     * transparent background in initView.
     */
    private LoadBaseView loadView;

    private LiveCouponsView couponsView;

    /**
     * 购物袋布局
     */
    private LinearLayout headProductBagLayout;

    /**
     * 当出现异常界面时，显示异常界面和优惠卷
     */
    private LinearLayout noResultLayout;

    /**
     * Receives coupon taps; when unset, tapping a coupon does nothing, not even the loading
     * overlay.
     */
    private CouponListener couponListener;

    /**
     * Supplies liveBaseId for product pages and is handed to the floating window service.
     */
    private LiveDetailEntity liveDetail;

    /**
     * When false, handleStartType skips all floating-window and permission handling and opens the
     * page at once.
     */
    private boolean showWindowPermission;

    /**
     * Pixel sizes read once in the constructor; createLabelView uses horizontalPadding as the
     * label height and verticalPadding as its left and right padding.
     */
    private final int horizontalPadding;
    private final int verticalPadding;
    private final int labelTextColor;

    /**
     * 是否显示对应的窗口弹窗
     */
    public void setShowWindowPermission(boolean showWindowPermission) {
        this.showWindowPermission = showWindowPermission;
    }

    public void setLiveDetail(LiveDetailEntity liveDetail) {
        this.liveDetail = liveDetail;
    }

    /**
     * Implemented by the host to claim a coupon; the host then reports the outcome through
     * gainPrizeResult.
     */
    public interface CouponListener {


        /**
         * 当点击优惠券
         */
        void onCouponClick(LiveCouponListEntity entity, int position);
    }

    /**
     * 设置优惠券领取的点击事件回调
     */
    public void setCouponListener(CouponListener couponListener) {
        this.couponListener = couponListener;
    }

    /**
     * The final size and colour fields are assigned before setContentView(initView()) builds the
     * views that use them; the slide-from-bottom animation is applied only when a window exists.
     */
    public LiveProductBagDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        horizontalPadding = context.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16);
        verticalPadding = context.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_4);
        labelTextColor = context.getResources().getColor(R.color.store_color_947434);
        setContentView(initView());
        setCancelable(true);
    }

    /**
     * startType is stored first so that openTargetPage can still read it after the user returns
     * from the overlay settings screen. Below API 23 the floating window starts and the page opens
     * at once.
     */
    private void handleStartType(int startType) {
        this.startType = startType;
        if (!showWindowPermission) {
            openTargetPage();
            return;
        }

        // On API 23 and above the overlay permission decides the path: if granted, the floating
        // window starts and the page opens; if not, the prompt is shown on the first such tap
        // only, and later taps just open the page without a floating window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否有悬浮窗权限
            if (!Settings.canDrawOverlays(getOwnerActivity())) {
                // The flag is stored before the prompt is shown, so later taps with the permission
                // still missing take the else branch and open the page directly.
                if (!PreferenceHelper.getInstance().getBoolean("store_window_first_open")) {
                    // While the prompt is already up the tap is ignored. The page opens later from
                    // handleActivityResult if the user goes to settings, and does not open if the
                    // user declines.
                    if (windowPermissionDialog == null) {
                        PreferenceHelper.getInstance().putBoolean("store_window_first_open", true);
                        windowPermissionDialog = new RmDialog(getOwnerActivity());
                        windowPermissionDialog.refreshView(getOwnerActivity().getResources().getString(R.string.store_live_open_floating_window_permission), getOwnerActivity().getResources().getString(R.string.store_live_cruel_refusal), getOwnerActivity().getResources().getString(R.string.store_to_open));
                        windowPermissionDialog.setOnCancelClickListener(view -> onPermissionCancel(view));
                        windowPermissionDialog.setOnConfirmClickListener(view -> onPermissionConfirm(view));
                        windowPermissionDialog.show();
                    }
                } else {
                    openTargetPage();
                }

            } else {
                FloatingWindowService.startFloatingWindow(getOwnerActivity(), liveDetail);
                openTargetPage();
            }
        } else {
            FloatingWindowService.startFloatingWindow(getOwnerActivity(), liveDetail);
            openTargetPage();
        }
    }

    private View initHeadView() {
        // Inflated with recyclerView as parent but not attached, so the header gets RecyclerView
        // layout params; the wrapper attaches it.
        View view = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_head_product_bag, recyclerView, false);
        couponsView = view.findViewById(R.id.coupons_view);
        couponsView.setListener((entity, position) -> onCouponSelected(entity, position));
        // The empty-state panel starts hidden until updateProducts or updateCoupons decides its
        // visibility.
        noResultLayout = view.findViewById(R.id.ll_no_result);
        noResultLayout.setVisibility(View.GONE);
        headProductBagLayout = view.findViewById(R.id.ll_head_product_bag);
        return view;
    }

    /**
     * 处理打开页面
     */
    private void openTargetPage() {
        // Reads startType as stored by handleStartType; TYPE_PRODUCT with no selected product
        // opens nothing, and other values are ignored.
        switch (startType) {
            case TYPE_PRODUCT:
                // 打开商品页
                if (selectedProduct != null) {
                    ProductDetailActivity.startFromLive(getOwnerActivity(), selectedProduct.productId,
                            selectedProduct.skuId, liveDetail.liveBaseId, "");
                }
                break;
            case TYPE_COUPON:
                // 打开优惠券页面
                MyCouponsActivity.start(getOwnerActivity());
                break;
            case TYPE_CART:
                // 打开购物车页面
                CartActivity.start(getOwnerActivity());
                break;
            default:
                break;
        }
    }

    /**
     * 当点击优惠卷时回调通知界面层
     */
    private void onCouponSelected(LiveCouponListEntity entity, int position) {
        // The loading overlay stays up until the host calls gainPrizeResult.
        if (couponListener != null) {
            showLoadingView();
            couponListener.onCouponClick(entity, position);
        }
    }


    /**
     * 启动悬浮窗
     */
    private void startFloatingService() {
        // 如果有悬浮窗权限，开启服务绑定 绑定权限
        if (Settings.canDrawOverlays(getOwnerActivity())) {
            // Checked again because this runs after returning from the settings screen, where the
            // user may have left the permission off; in that case nothing starts.
            FloatingWindowService.startFloatingWindow(getOwnerActivity(), liveDetail);
        }
    }


    /**
     * 用户禁止了悬浮窗权限
     */
    private void onPermissionCancel(View view) {
        // Only closes and forgets the prompt, so no page opens on this path; the first-open flag
        // is already set, so the prompt is not offered again.
        windowPermissionDialog.cancel();
        windowPermissionDialog = null;
    }

    /**
     * 去打开悬浮窗权限
     */
    private void onPermissionConfirm(View view) {
        // Settings.ACTION_MANAGE_OVERLAY_PERMISSION 请注意要在onActivityResult 中处理
        getOwnerActivity().startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getOwnerActivity().getPackageName())), 1111);
    }

    /**
     * Ends the loading state started by onCouponSelected. On success it raises the claimed count
     * of the coupon at itemPosition and shows a custom centred toast; otherwise it shows msg as a
     * toast.
     */
    public void gainPrizeResult(boolean result, String msg, int itemPosition) {
        showSuccessView();
        if (result) {
            couponsView.increaseGainedNum(itemPosition);
            ToastUtil.showCustomToast(R.layout.store_view_gain_prize_successful, Gravity.CENTER);
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public View initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_live_commodity_bag, null, false);
        // Tapping outside the card cancels the dialog; the empty listener on crv_content consumes
        // taps inside the card so they do not reach the outer view.
        contentView.setOnClickListener(v -> cancel());
        contentView.findViewById(R.id.crv_content).setOnClickListener(v -> {
        });
        ImageView cartLayout = contentView.findViewById(R.id.iv_car);
        ImageView couponLayout = contentView.findViewById(R.id.iv_coupon);
        cartNumView = contentView.findViewById(R.id.tv_car_num);
        recyclerView = contentView.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ProductBagAdapter baseAdapter = new ProductBagAdapter(getContext(), R.layout.store_item_live_product_item, products);
        wrapperAdapter = new HeaderAndFooterWrapper(baseAdapter);
        // initHeadView runs only after recyclerView is assigned because it inflates the header
        // with recyclerView as parent.
        wrapperAdapter.addHeaderView(initHeadView());
        recyclerView.setAdapter(wrapperAdapter);
        loadView = contentView.findViewById(R.id.view_base);
        loadView.getLoadingView().setBackgroundColor(getContext().getResources().getColor(com.lanmenix.base.R.color.transparent));
        loadView.setVisibility(View.GONE);
        cartLayout.setOnClickListener(v -> handleStartType(TYPE_CART));
        couponLayout.setOnClickListener(v -> handleStartType(TYPE_COUPON));
        return contentView;
    }

    /**
     * 刷新购物车 商品数量
     */
    public void refreshCartNum(int cartNum) {
        // INVISIBLE rather than GONE keeps the badge's space; for example, 0 hides it and 3 shows
        // "3".
        cartNumView.setVisibility(cartNum > 0 ? View.VISIBLE : View.INVISIBLE);
        cartNumView.setText(String.valueOf(cartNum));
    }

    @Override
    public void show() {
        // Every show starts in the loading state; the host clears it by calling updateProducts.
        super.show();
        showLoadingView();
    }

    /**
     * 显示loading状态
     */
    public void showLoadingView() {
        loadView.setState(LoadBaseView.LOADING);
        loadView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示成功状态
     */
    public void showSuccessView() {
        loadView.setState(LoadBaseView.SUCCESS);
        loadView.setVisibility(View.GONE);
    }


    /**
     * 用户授权后会回到onActivityResult中；需要重新检测是否授权成功
     */
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only code 1111, the one used by onPermissionConfirm, is handled, and only on API 23 and
        // above. The page opens whatever resultCode is, the prompt is closed, and after 500 ms the
        // floating window starts if the permission is now granted.
        switch (requestCode) {
            case 1111:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    openTargetPage();
                    if (windowPermissionDialog != null) {
                        windowPermissionDialog.cancel();
                    }
                    HandlerUtil.postDelayed(() -> startFloatingService(), 500L);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 如果拉取结果为没用优惠券的情况需要显示默认的状态
     * * 购物袋的状态根据优惠券和商品列表的大小来判断
     */
    public void updateCoupons(List<LiveCouponListEntity> prizeEntities) {
        // Each update method checks the other's current data, so either may arrive first. With
        // nothing at all, the header fills the list and the empty panel shows; with coupons but no
        // products the panel also shows; with products present it is hidden. An empty coupon list
        // does not clear coupons set earlier, because setCoupons runs only for a non-empty list.
        if (null == prizeEntities || prizeEntities.size() == 0) {
            if (null == products || products.size() == 0) {
                // 全无的情况
                headProductBagLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                noResultLayout.setVisibility(View.VISIBLE);
            } else {
                // 有商品，无优惠卷
                headProductBagLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                noResultLayout.setVisibility(View.GONE);
            }
        } else {
            if (products.size() == 0) {
                // 没有商品 有优惠卷
                noResultLayout.setVisibility(View.VISIBLE);
                headProductBagLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            } else {
                // 既有商品也有优惠卷
                noResultLayout.setVisibility(View.GONE);
                headProductBagLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            couponsView.setCoupons(prizeEntities);
        }
    }

    /**
     * 更新商品袋
     */
    public void updateProducts(List<LiveProductListEntity> data) {
        // The loading overlay from show is cleared first, even when data is empty.
        showSuccessView();
        // Null or empty data leaves the previous products in the list; only non-empty data
        // replaces them.
        if (null == data || data.size() == 0) {
            // 当无商品 检测是否有优惠卷
            if (couponsView.getEntities() == null || couponsView.getEntities().size() == 0) {
                // 无商品 无优惠卷的情况
                headProductBagLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                noResultLayout.setVisibility(View.VISIBLE);
            } else {
                // 有优惠卷 无商品的情况
                headProductBagLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                noResultLayout.setVisibility(View.VISIBLE);
            }
        } else {
            noResultLayout.setVisibility(View.GONE);
            // 有商品
            headProductBagLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            products.clear();
            products.addAll(data);
            // Notified on the wrapper, not the inner adapter, so row positions stay offset by the
            // header.
            wrapperAdapter.notifyDataSetChanged();
            noResultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one row per entry of products; click listeners are set again on every bind so they
     * capture the row's current item.
     */
    private class ProductBagAdapter extends CommonAdapter<LiveProductListEntity> {

        private int whiteColor;
        private int blackColor;

        /**
         * Format taking the currency symbol and the formatted price, shared by the current and the
         * original price.
         */
        private final String priceFormat = mContext.getResources().getString(R.string.store_sku_price);

        private ProductBagAdapter(Context context, int layoutId, List<LiveProductListEntity> datas) {
            super(context, layoutId, datas);
            whiteColor = context.getResources().getColor(com.lanmenix.base.R.color.color_ffffff);
            blackColor = context.getResources().getColor(com.lanmenix.base.R.color.color_000000);
        }

        @Override
        protected void convert(ViewHolder holder, LiveProductListEntity liveProductItem, int position) {
            ImageLoader2.getInstance().loadUrl(getOwnerActivity(), liveProductItem.firstOverviewUrl, holder.getView(R.id.iv_cover));
            holder.setText(R.id.tv_tag, String.valueOf(liveProductItem.serialNumber));

            //权益包标题
            TextView benefitPackageTitleView = holder.getView(R.id.tv_benefit_package_title);
            benefitPackageTitleView.getPaint().setFakeBoldText(true);
            benefitPackageTitleView.setVisibility(liveProductItem.hasBenefitPackage() ? View.VISIBLE : View.GONE);
            benefitPackageTitleView.setOnClickListener(v -> {
                onBenefitClick(liveProductItem, v);
            });

            //商品标签
            holder.setText(R.id.tv_product_tag, liveProductItem.tag);
            //商品标签显隐
            holder.setVisible(R.id.tv_product_tag, !TextUtils.isEmpty(liveProductItem.tag));
            //商品标签背景
            if (TextUtils.equals(liveProductItem.tagType, "0")) {
                // tagType "0" gets a black background with white text; any other value, including
                // null, gets the yellow style with black text.
                holder.setBackgroundRes(R.id.tv_product_tag, R.drawable.store_common_radius4_black);
                holder.setTextColor(R.id.tv_product_tag, whiteColor);
            } else {
                holder.setBackgroundRes(R.id.tv_product_tag, R.drawable.store_common_radius4_ffc915);
                holder.setTextColor(R.id.tv_product_tag, blackColor);
            }


            TextView titleTextView = holder.getView(R.id.tv_title);
            titleTextView.getPaint().setFakeBoldText(true);
            // 标题
            holder.setText(R.id.tv_title, liveProductItem.productName);
            holder.setText(R.id.tv_description, liveProductItem.liveSkuDesc);
            holder.setVisible(R.id.tv_description, !TextUtils.isEmpty(liveProductItem.liveSkuDesc));
            // 现价
            TextView priceView = holder.getView(R.id.tv_price);
            priceView.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(liveProductItem.nowPrice)));
            // 原价
            TextView priceDelView = holder.getView(R.id.tv_price_del);
            priceDelView.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(liveProductItem.getOriginPrice())));
            // setFlags replaces all paint flags with anti-aliasing plus strike-through.
            priceDelView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            priceDelView.setVisibility(liveProductItem.hasOriginPrice() ? View.VISIBLE : View.GONE);
            // 处理新预售快讯价格为待定的展示
            if (liveProductItem.isNewReserve && liveProductItem.isPricePendingDisplay) {
                // For presale items whose price is pending, the server text replaces the formatted
                // price and the original price is hidden; this runs after the normal price
                // binding, so its text is what shows.
                priceView.setText(liveProductItem.newBookingShowContent);
                priceDelView.setVisibility(View.GONE);
            }
            // 标签
            FloatLayout labelLayout = holder.getView(R.id.float_label);
            // Rows are recycled, so old labels are removed before up to two new ones are added;
            // for example, label1 "A" with an empty label2 gives one label and a visible layout,
            // while two empty labels hide the layout.
            labelLayout.removeAllViews();
            if (!TextUtils.isEmpty(liveProductItem.getLabel1())) {
                labelLayout.addView(createLabelView(liveProductItem.getLabel1()));
            }
            if (!TextUtils.isEmpty(liveProductItem.getLabel2())) {
                labelLayout.addView(createLabelView(liveProductItem.getLabel2()));
            }
            labelLayout.setVisibility(TextUtils.isEmpty(liveProductItem.getLabel1()) && TextUtils.isEmpty(liveProductItem.getLabel2()) ? View.GONE : View.VISIBLE);
            TextView buyButton = holder.getView(R.id.tv_buy_it_now);
            buyButton.getPaint().setFakeBoldText(true);
            // The buy button opens the dialog-style product page directly, without handleStartType
            // or the floating window.
            holder.getView(R.id.tv_buy_it_now).setOnClickListener(v -> {
                onProductClick(liveProductItem, v);
            });
            // A tap on the whole row goes through handleStartType with TYPE_PRODUCT, which may
            // show the overlay prompt first.
            holder.getConvertView().setOnClickListener(v -> {
                onItemClick(liveProductItem, v);
            });
        }

        private View createLabelView(String label) {
            // Single line, ellipsized at the end, so long labels are cut off rather than wrapped.
            TextView labelView = new TextView(LiveProductBagDialog.this.getContext());
            labelView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, horizontalPadding));
            labelView.setPadding(verticalPadding, 0, verticalPadding, 0);
            labelView.setGravity(Gravity.CENTER);
            labelView.setTextColor(labelTextColor);
            labelView.setBackgroundResource(R.drawable.store_common_radius4_gradient_fff4db_fcf8eb);
            labelView.setTextSize(TextSizeConfig.LABEL_TEXT_SIZE);
            labelView.setText(label);
            labelView.setLines(1);
            labelView.setEllipsize(TextUtils.TruncateAt.END);
            return labelView;
        }

        /**
         * 点击权益包标题 跳转权益包详情
         */
        private void onBenefitClick(LiveProductListEntity data, View view) {
            // Nothing opens when the item has no benefit package config.
            if (data.benefitPackageConfig != null) {
                BenefitPackageActivity.start(getOwnerActivity(), data.benefitPackageConfig.actCode);
            }
        }

        /**
         * 商品Item点击回调
         */
        private void onProductClick(LiveProductListEntity data, View view) {
            // Without liveDetail there is no liveBaseId, so the tap is ignored.
            if (liveDetail == null) {
                return;
            }
            ProductDetailDialogActivity.startFromLive(getOwnerActivity(), data.productId, data.skuId, liveDetail.liveBaseId, "");
        }

        /**
         * 整个Item点击回调
         */
        private void onItemClick(LiveProductListEntity data, View view) {
            // Stored before handleStartType because openTargetPage reads selectedProduct, possibly
            // only after the user returns from settings.
            selectedProduct = data;
            handleStartType(TYPE_PRODUCT);
        }
    }

}
