/*
 * Renders a modular store page in a RecyclerView: every ToyBrickEntity is routed by its moduleType
 * and, for product and coupon modules, its style byte to exactly one of the nineteen delegates
 * registered in the constructor, and that delegate inflates a layout and binds the entity in
 * convert. Simple modules hand the entity to a dedicated widget, while product styles 1 to 4 and
 * coupon styles 1 to 3 fill views here from the entity's local product or coupon data. The adapter
 * keeps a few pieces of shared state: the last bound floor view for scrollToFloor, the video view
 * most recently started for stopVideo and resumeVideo, the RxBus count-down subscriptions released
 * by disposeSubscriptions, and the coupon click listener. Coupon clicks go through
 * dispatchCouponAction, which checks login and then either notifies the listener or opens product
 * pages.
 */
package com.rm.store.toybrick.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rm.store.R;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.GradientDrawableUtil;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.FloatLayout;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ProductListActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.toybrick.model.entity.ToyBrickCommonCouponEntity;
import com.rm.store.toybrick.model.entity.ToyBrickCommonImageInfoEntity;
import com.rm.store.toybrick.model.entity.ToyBrickCommonProductEntity;
import com.rm.store.toybrick.model.entity.ToyBrickCouponEntity;
import com.rm.store.toybrick.model.entity.ToyBrickEntity;
import com.rm.store.toybrick.model.entity.ToyBrickEntranceEntity;
import com.rm.store.toybrick.model.entity.ToyBrickFloorEntity;
import com.rm.store.toybrick.model.entity.ToyBrickImageEntity;
import com.rm.store.toybrick.model.entity.ToyBrickIntervalEntity;
import com.rm.store.toybrick.model.entity.ToyBrickProductEntity;
import com.rm.store.toybrick.model.entity.ToyBrickTitleEntity;
import com.rm.store.toybrick.model.entity.ToyBrickVideoEntity;
import com.rm.store.toybrick.view.widget.ToyBrickCouponStyle4View;
import com.rm.store.toybrick.view.widget.ToyBrickEntranceView;
import com.rm.store.toybrick.view.widget.ToyBrickFloorView;
import com.rm.store.toybrick.view.widget.ToyBrickImageView;
import com.rm.store.toybrick.view.widget.ToyBrickIntervalView;
import com.rm.store.toybrick.view.widget.ToyBrickProductStyle5View;
import com.rm.store.toybrick.view.widget.ToyBrickSpuTextView;
import com.rm.store.toybrick.view.widget.ToyBrickTitleView;
import com.rm.store.toybrick.view.widget.ToyBrickVideoView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import pressfeedback.touch.PressFeedbackTouchListener;
import pressfeedback.touch.PressFeedbackViewTouchListener;

/**
 * 积木模块适配器
 */
public class ToyBrickAdapter extends MultiItemTypeAdapter<ToyBrickEntity> {
    /**
     * Log tag used by logError when a count-down bus subscription reports a failure.
     */
    private static final String TAG = ToyBrickAdapter.class.getSimpleName();

    /**
     * Holds one subscription per count-down TextView that has been bound at least once;
     * bindCouponItem adds to it and disposeSubscriptions empties it.
     */
    private ArrayList<Disposable> disposables = new ArrayList<>();
    /**
     * Receives claim clicks from notifyCouponClick; when it is null, a logged-in claim click does
     * nothing.
     */
    private CouponClickListener itemClickListener;

    /**
     * Floor widget from the most recent FloorItemDelegate bind, so scrollToFloor reaches the one
     * currently on screen; it stays null until a module of type 10 is bound.
     */
    private ToyBrickFloorView floorView;
    /**
     * Video widget whose playback was most recently started through its start callback;
     * playExclusively replaces it and stopVideo/resumeVideo act on it.
     */
    private ToyBrickVideoView videoView;
    /**
     * Field initializers run after the superclass constructor returns, so these lookups depend on
     * mContext having been set there; sizes are whole pixels from getDimensionPixelOffset.
     */
    private final int dp16Px = mContext.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16);
    private final int dp14Px = mContext.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_14);
    private final int dp8Px = mContext.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8);
    private final int dp4Px = mContext.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_4);
    private final int dp3Px = mContext.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_3);
    private final int dp2Px = mContext.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_2);
    private final int dp1Px = mContext.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_1);
    /**
     * Default label and tag text colour, used by createLabelView whenever the module gives no
     * complete colour set.
     */
    private final int brownTextColor = mContext.getResources().getColor(R.color.store_color_947434);

    /**
     * Format taking a currency symbol and an amount; bindCouponItem also reuses it for discount
     * coupons with the discount text and the off suffix as its two arguments.
     */
    private final String priceFormat = mContext.getResources().getString(R.string.store_sku_price);
    private final String offText = mContext.getResources().getString(R.string.store_off);
    private final String commentNumFormat;
    private final String praiseNumFormat;
    private final String grabText = mContext.getResources().getString(R.string.store_grab);
    private final String useText = mContext.getResources().getString(R.string.store_store_use);
    private final String goToUseText = mContext.getResources().getString(R.string.store_go_to_use);
    /**
     * Style 1 coupons use the not-started format, every other style uses the wrap format, both in
     * bindCouponItem and in refreshCountDown.
     */
    private final String countDownNotStartedFormat = mContext.getResources().getString(R.string.store_coupon_not_started_count_down);
    private final String countDownWrapFormat = mContext.getResources().getString(R.string.store_coupon_not_started_count_down_wrap);

    /**
     * Registers the delegates in a fixed order and then calls registerDelegates last, so any
     * delegates it adds come after the built-in ones.
     */
    public ToyBrickAdapter(Context context, List<ToyBrickEntity> datas) {
        super(context, datas);
        commentNumFormat = context.getResources().getString(R.string.store_comment_num_format);
        praiseNumFormat = context.getResources().getString(R.string.store_praise_num_format);

        // The isForViewType tests below are mutually exclusive: moduleType 10, 2 (split by
        // is_bottom_float), 3, 4, 5 (style 1 to 5 or default), 6, 7 and 8 (style 1 to 4 or
        // default) each match one delegate, and DefaultItemDelegate takes null items and any other
        // type.
        addItemViewDelegate(new DefaultItemDelegate());
        addItemViewDelegate(new FloorItemDelegate());
        addItemViewDelegate(new BottomFloatImageDelegate());
        addItemViewDelegate(new ImageItemDelegate());
        addItemViewDelegate(new EntranceItemDelegate());
        addItemViewDelegate(new TitleItemDelegate());
        addItemViewDelegate(new DefaultProductDelegate());
        addItemViewDelegate(new ProductStyle1Delegate());
        addItemViewDelegate(new ProductStyle2Delegate());
        addItemViewDelegate(new ProductStyle5Delegate());
        addItemViewDelegate(new ProductStyle3Delegate());
        addItemViewDelegate(new ProductStyle4Delegate());
        addItemViewDelegate(new VideoItemDelegate());
        addItemViewDelegate(new IntervalItemDelegate());
        addItemViewDelegate(new DefaultCouponDelegate());
        addItemViewDelegate(new CouponStyle1Delegate());
        addItemViewDelegate(new CouponStyle2Delegate());
        addItemViewDelegate(new CouponStyle3Delegate());
        addItemViewDelegate(new CouponStyle4Delegate());

        registerDelegates();
    }

    /**
     * Empty hook called at the end of the constructor; an override can add delegates here, but it
     * runs before any subclass field initializers, so it must not depend on subclass fields.
     */
    public void registerDelegates() {

    }

    /**
     * Returning true for a type makes DefaultItemDelegate decline it, so a delegate added in
     * registerDelegates can claim that type instead; here no type is custom.
     */
    public boolean isCustomModuleType(int moduleType) {
        return false;
    }

    /**
     * Forwards to the last bound floor view; before any floor module has been bound the call is
     * silently ignored.
     */
    public void scrollToFloor(int position) {
        if (floorView != null) {
            floorView.setSelectedPosition(position);
        }
    }

    /**
     * Unsubscribes every stored count-down subscription and empties the list; count-down views
     * that already carry a consumer tag are not subscribed again by a later bind.
     */
    public void disposeSubscriptions() {
        if (disposables == null) {
            return;
        }
        RxBus.getInstance().unsubscribe(disposables);
        disposables.clear();
    }

    /**
     * Catch-all delegate that inflates the common default layout and binds nothing, so unknown
     * module types still get a row instead of failing.
     */
    private class DefaultItemDelegate implements ItemViewDelegate<ToyBrickEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_common_default;
        }

        @Override
        public boolean isForViewType(ToyBrickEntity item, int position) {
            // A null item falls through to true here, so this delegate is also the one used for
            // null entries; for example moduleType 9 or 0 gets the default row.
            if (item != null) {
                int moduleType = item.moduleType;
                if (2 == moduleType || 3 == moduleType || 4 == moduleType || 5 == moduleType || 6 == moduleType
                        || 7 == moduleType || 8 == moduleType || 10 == moduleType || isCustomModuleType(moduleType)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void convert(ViewHolder holder, final ToyBrickEntity toyBrickEntity, final int position) {

        }
    }

    /**
     * Handles moduleType 10; convert requires such entities to be ToyBrickFloorEntity instances or
     * the cast fails.
     */
    private class FloorItemDelegate implements ItemViewDelegate<ToyBrickEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_toy_brick_floor;
        }

        @Override
        public boolean isForViewType(ToyBrickEntity item, int position) {
            return item != null && 10 == item.moduleType;
        }

        @Override
        public void convert(ViewHolder holder, final ToyBrickEntity toyBrickEntity, final int position) {
            // Overwrites the shared floorView on each bind, so scrollToFloor targets whichever
            // floor row was bound most recently.
            floorView = holder.findViewById(R.id.view_item_floor);
            floorView.bind(((ToyBrickFloorEntity) toyBrickEntity));
        }
    }

    /**
     * Takes image modules flagged is_bottom_float and shows only the empty default layout for
     * them.
     */
    private class BottomFloatImageDelegate implements ItemViewDelegate<ToyBrickEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_common_default;
        }

        @Override
        public boolean isForViewType(ToyBrickEntity item, int position) {
            // The cast relies on every moduleType 2 entity being a ToyBrickImageEntity; the &&
            // keeps the cast from running on null items or other types.
            return item != null && 2 == item.moduleType && ((ToyBrickImageEntity) item).is_bottom_float;
        }

        @Override
        public void convert(ViewHolder holder, final ToyBrickEntity toyBrickEntity, final int position) {

        }
    }

    private class ImageItemDelegate implements ItemViewDelegate<ToyBrickEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_toy_brick_image;
        }

        @Override
        public boolean isForViewType(ToyBrickEntity item, int position) {
            // Counterpart of BottomFloatImageDelegate: the same moduleType with is_bottom_float
            // false, so each image module matches exactly one of the two.
            return item != null && 2 == item.moduleType && !((ToyBrickImageEntity) item).is_bottom_float;
        }

        @Override
        public void convert(ViewHolder holder, final ToyBrickEntity toyBrickEntity, final int position) {
            ToyBrickImageView imageView = holder.findViewById(R.id.view_image);
            imageView.setData((ToyBrickImageEntity) toyBrickEntity);
        }
    }

    private class EntranceItemDelegate implements ItemViewDelegate<ToyBrickEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_toy_brick_entrance;
        }

        @Override
        public boolean isForViewType(ToyBrickEntity item, int position) {
            // Entrance modules are type 3 and must be ToyBrickEntranceEntity instances for the
            // cast in convert.
            return item != null && 3 == item.moduleType;
        }

        @Override
        public void convert(ViewHolder holder, final ToyBrickEntity toyBrickEntity, final int position) {
            ToyBrickEntranceView toyBrickEntranceView = holder.findViewById(R.id.view_entrance);
            toyBrickEntranceView.bindEntrance((ToyBrickEntranceEntity) toyBrickEntity);
        }
    }

    private class TitleItemDelegate implements ItemViewDelegate<ToyBrickEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_toy_brick_title;
        }

        @Override
        public boolean isForViewType(ToyBrickEntity item, int position) {
            // Title modules are type 4 and must be ToyBrickTitleEntity instances for the cast in
            // convert.
            return item != null && 4 == item.moduleType;
        }

        @Override
        public void convert(ViewHolder holder, final ToyBrickEntity toyBrickEntity, final int position) {
            ToyBrickTitleView titleView = holder.findViewById(R.id.view_title);
            titleView.setData((ToyBrickTitleEntity) toyBrickEntity);
        }
    }

    /**
     * Product modules whose style is outside 1 to 5 land here and get the empty default layout;
     * for example style 0 or 6 matches, style 3 does not.
     */
    private class DefaultProductDelegate implements ItemViewDelegate<ToyBrickEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_common_default;
        }

        @Override
        public boolean isForViewType(ToyBrickEntity item, int position) {
            if (item != null && 5 == item.moduleType) {
                byte productStyle = ((ToyBrickProductEntity) item).style;
                // style is a byte, so negative values also fail the range test and come here.
                if (productStyle > 0 && productStyle <= 5) {
                    return false;
                }
                return true;
            }
            return false;
        }

        @Override
        public void convert(ViewHolder holder, final ToyBrickEntity toyBrickEntity, final int position) {

        }
    }

    /**
     * Full-width product card: cover image, tag, title, up to five spec chips, prices, labels and
     * a buy button that opens the product detail page.
     */
    private class ProductStyle1Delegate implements ItemViewDelegate<ToyBrickEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_toy_brick_product_style1;
        }

        @Override
        public boolean isForViewType(ToyBrickEntity item, int position) {
            if (item != null && 5 == item.moduleType) {
                byte productStyle = ((ToyBrickProductEntity) item).style;
                if (productStyle == 1) {
                    return true;
                }
                return false;
            }
            return false;
        }

        @Override
        public void convert(ViewHolder holder, final ToyBrickEntity toyBrickEntity, final int position) {
            final ToyBrickProductEntity productEntity = ((ToyBrickProductEntity) toyBrickEntity);
            final ToyBrickCommonProductEntity localProductEntity = productEntity.localProductEntity;
            // With no local product data nothing is bound, and a recycled row keeps what it showed
            // before.
            if (localProductEntity == null) {
                return;
            }

            // The row background comes from the module's colour string; Color.parseColor throws
            // IllegalArgumentException if that string is not a valid colour.
            holder.getConvertView().setBackgroundColor(Color.parseColor(toyBrickEntity.getBackgroundColorWithDefaultF4()));

            ImageView coverImageView = holder.findViewById(R.id.iv_cover);
            ToyBrickCommonImageInfoEntity largeImageEntity = localProductEntity.large_image;
            // Only a non-empty URL resizes and loads the cover; otherwise the bundled default
            // image is shown at the layout's own size.
            if (largeImageEntity != null && !TextUtils.isEmpty(largeImageEntity.image_url)) {
                ViewGroup.LayoutParams layoutParams = holder.findViewById(R.id.iv_cover).getLayoutParams();
                if (layoutParams != null) {
                    // Width is the screen width less dp8Px on each side; if the entity gives no
                    // positive size the height falls back to a fixed factor, e.g. a 1000 px screen
                    // with dp8Px 20 gives width 960 and height (int)(960 × 0.56395346) = 541.
                    int imageWidth = ScreenUtils.getScreenWidth() - dp8Px * 2;
                    int imageHeight;
                    if (largeImageEntity.width > 0 && largeImageEntity.height > 0) {
                        // Height comes from the entity's height divided by its width, multiplied
                        // by the computed imageWidth and truncated to int.
                        imageHeight = (int) (largeImageEntity.height / largeImageEntity.width * imageWidth);
                    } else {
                        imageHeight = (int) (imageWidth * 0.56395346f);
                    }
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageHeight;
                }
                ImageLoader2.getInstance().loadUrl(mContext, localProductEntity.large_image.image_url, coverImageView);
            } else {
                coverImageView.setImageResource(R.drawable.store_common_default_img_360x220);
            }

            holder.setVisible(R.id.tv_tag, !TextUtils.isEmpty(localProductEntity.tag));
            holder.setText(R.id.tv_tag, localProductEntity.tag);
            holder.setText(R.id.tv_title, localProductEntity.productName);
            // Five chip views are collected in slot order; the loop walks the slots, not the spec
            // list, so every slot is set on each bind and extra spec entries beyond five are never
            // shown.
            List<ToyBrickSpuTextView> toyBricSpuList = ListOf5.listOf(holder.findViewById(R.id.tv_spu_spec1), holder.findViewById(R.id.tv_spu_spec2), holder.findViewById(R.id.tv_spu_spec3),
                    holder.findViewById(R.id.tv_spu_spec4), holder.findViewById(R.id.tv_spu_spec5));
            List<String> spuInfos = localProductEntity.getSpuInfoList(5);
            // Each slot is either shown with its text or set GONE, because the holder may be
            // recycled from a row with more specs; with three specs, slots 0 to 2 are shown and
            // slots 3 and 4 are hidden.
            for (int specIndex = 0; specIndex < toyBricSpuList.size(); specIndex++) {
                if (specIndex < spuInfos.size()) {
                    ToyBrickSpuTextView spu = toyBricSpuList.get(specIndex);
                    spu.setVisibility(View.VISIBLE);
                    spu.setName(spuInfos.get(specIndex));
                } else {
                    // 隐藏不存在的 SPU
                    ToyBrickSpuTextView spu = toyBricSpuList.get(specIndex);
                    spu.setVisibility(View.GONE);
                }
            }
            TextView priceTextView = holder.findViewById(R.id.tv_price);
            // Price text is the currency symbol plus the formatted current price, filled into the
            // store_sku_price format.
            priceTextView.setText(String.format(mContext.getResources().getString(R.string.store_sku_price),
                    RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(localProductEntity.getCurrentPrice())));

            TextView couponPriceTextView = holder.findViewById(R.id.tv_coupon_price);
            couponPriceTextView.getPaint().setFakeBoldText(true);
            couponPriceTextView.setVisibility(localProductEntity.hasCouponPrice() ? View.VISIBLE : View.GONE);

            TextView originPriceTextView = holder.findViewById(R.id.tv_price_del);
            // setFlags replaces all paint flags, so only strike-through and anti-aliasing stay set
            // on the original-price text.
            originPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originPriceTextView.setText(String.format(mContext.getResources().getString(R.string.store_sku_price)
                    , RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(localProductEntity.getOriginalPrice())));
            // The struck-through price needs both an original price on the product and
            // show_price_underline on the module.
            originPriceTextView.setVisibility(localProductEntity.hasOriginPrice() && productEntity.show_price_underline ? View.VISIBLE : View.GONE);

            // Pending new-reservation pricing runs after the normal price binding so it overrides
            // it: the price view shows newBookingShowContent and both secondary price views are
            // hidden.
            if (localProductEntity.isNewReserve && localProductEntity.isPricePendingDisplay) {
                priceTextView.setText(localProductEntity.newBookingShowContent);
                couponPriceTextView.setVisibility(View.GONE);
                originPriceTextView.setVisibility(View.GONE);
            }

            FloatLayout floatLayout = holder.findViewById(R.id.float_label);
            // Labels are cleared first because recycled holders still hold the previous row's
            // label views; without this labels would pile up on each bind.
            floatLayout.removeAllViews();
            floatLayout.setMaxLines(2);
            String[] labelList = localProductEntity.getLabelList();
            for (int i = 0; i < labelList.length; i++) {
                // Every label uses the module's colours and gradient direction, so all labels in
                // one row share one style.
                View childView = createLabelView(labelList[i], productEntity.getLabelTextColor(), productEntity.getLabelStartColor(),
                        productEntity.getLabelEndColor(), productEntity.tag_bg_color_direction);
                floatLayout.addView(childView);
            }
            floatLayout.setVisibility(labelList.length == 0 ? View.GONE : View.VISIBLE);

            TextView buyTextView = holder.findViewById(R.id.tv_buy);
            buyTextView.getPaint().setFakeBoldText(true);
            // One listener serves both the buy button and the whole row, so either tap opens the
            // same product detail page with the toy_brick source value; mContext must be an
            // Activity for the cast.
            View.OnClickListener clickListener = v -> {
                ProductDetailActivity.start(((Activity) mContext), localProductEntity.productId, localProductEntity.skuId, "toy_brick");
            };
            buyTextView.setOnClickListener(clickListener);
            buyTextView.setOnTouchListener(new PressFeedbackViewTouchListener(buyTextView));
            holder.getConvertView().setOnClickListener(clickListener);
        }
    }

    /**
     * Product card with cover, background image, up to three spec chips, up to three sale-point
     * rows, prices, labels and review figures; the whole row opens product detail.
     */
    private class ProductStyle2Delegate implements ItemViewDelegate<ToyBrickEntity> {

        private View createTagView(String text) {
            TextView tagView = new TextView(mContext);
            tagView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp14Px));
            tagView.setPadding(dp4Px, 0, dp4Px, 0);
            tagView.setGravity(Gravity.CENTER);
            tagView.setTextColor(brownTextColor);
            tagView.setBackgroundResource(R.drawable.store_common_radius4_gradient_fff4db_fcf8eb);
            tagView.setTextSize(TextSizeConfig.TAG_TEXT_SIZE);
            tagView.setText(text);
            tagView.setLines(1);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            return tagView;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_toy_brick_product_style2;
        }

        @Override
        public boolean isForViewType(ToyBrickEntity item, int position) {
            return item != null
                    && item.moduleType == 5 && ((ToyBrickProductEntity) item).style == 2;
        }

        @Override
        public void convert(ViewHolder holder, final ToyBrickEntity toyBrickEntity, final int position) {
            final ToyBrickProductEntity productEntity = ((ToyBrickProductEntity) toyBrickEntity);
            final ToyBrickCommonProductEntity localProductEntity = productEntity.localProductEntity;
            if (localProductEntity == null) {
                return;
            }

            holder.getConvertView().setBackgroundColor(Color.parseColor(toyBrickEntity.getBackgroundColorWithDefaultF4()));

            ImageView firstPicImageView = holder.findViewById(R.id.iv_cover_sku);
            ImageLoader2.getInstance().loadUrl(mContext, localProductEntity.firstOverviewUrl, firstPicImageView);

            TextView tagTextView = holder.findViewById(R.id.tv_tag);
            tagTextView.setVisibility(TextUtils.isEmpty(localProductEntity.tag) ? View.GONE : View.VISIBLE);
            tagTextView.setText(localProductEntity.tag);

            ImageView backImageView = holder.findViewById(R.id.iv_cover_sku_bac);
            ImageLoader2.getInstance().loadUrl(mContext, productEntity.product_background_image, backImageView);

            TextView titleTextView = holder.findViewById(R.id.tv_title);
            titleTextView.getPaint().setFakeBoldText(true);
            titleTextView.setText(localProductEntity.productName);

            // Same slot-by-slot spec binding as style 1 but with three slots.
            List<ToyBrickSpuTextView> toyBricSpuList = ListOf3.listOf(holder.findViewById(R.id.tv_spu_spec1), holder.findViewById(R.id.tv_spu_spec2), holder.findViewById(R.id.tv_spu_spec3));
            List<String> spuInfos = localProductEntity.getSpuInfoList(3);
            for (int specIndex = 0; specIndex < toyBricSpuList.size(); specIndex++) {
                if (specIndex < spuInfos.size()) {
                    ToyBrickSpuTextView toyBrickSpuTextView = toyBricSpuList.get(specIndex);
                    toyBrickSpuTextView.setVisibility(View.VISIBLE);
                    toyBrickSpuTextView.setName(spuInfos.get(specIndex));
                } else {
                    // 隐藏不存在的 SPU
                    ToyBrickSpuTextView toyBrickSpuTextView = toyBricSpuList.get(specIndex);
                    toyBrickSpuTextView.setVisibility(View.GONE);
                }
            }

            TextView salePointTitleTextView1 = holder.findViewById(R.id.tv_sale_point_1);
            TextView salePointContentTextView1 = holder.findViewById(R.id.tv_desc_sale_point_1);
            View salePointLine1 = holder.findViewById(R.id.view_line_sale_point_1);

            TextView salePointTitleTextView2 = holder.findViewById(R.id.tv_sale_point_2);
            TextView salePointContentTextView2 = holder.findViewById(R.id.tv_desc_sale_point_2);
            View salePointLine2 = holder.findViewById(R.id.view_line_sale_point_2);

            TextView salePointTitleTextView3 = holder.findViewById(R.id.tv_sale_point_3);
            TextView salePointContentTextView3 = holder.findViewById(R.id.tv_desc_sale_point_3);

            // Every sale-point view is reset to GONE first, so with no sale points (null or empty
            // list) the whole block collapses.
            salePointTitleTextView1.setVisibility(View.GONE);
            salePointContentTextView1.setVisibility(View.GONE);
            salePointLine1.setVisibility(View.GONE);
            salePointTitleTextView2.setVisibility(View.GONE);
            salePointContentTextView2.setVisibility(View.GONE);
            salePointLine2.setVisibility(View.GONE);
            salePointTitleTextView3.setVisibility(View.GONE);
            salePointContentTextView3.setVisibility(View.GONE);

            // A null list counts as 0; for 1 or 2 entries the unused rows are set INVISIBLE rather
            // than GONE, so they keep their space and the card keeps the same height as a
            // three-point card.
            int salePointSize = localProductEntity.listSpecsDtoList == null ? 0 : localProductEntity.listSpecsDtoList.size();
            // With one entry only row 1 is filled; divider 1 is INVISIBLE because there is no row
            // after it. With two entries rows 1 and 2 and divider 1 show, divider 2 and row 3 stay
            // INVISIBLE.
            if (salePointSize == 1) {
                salePointTitleTextView1.setVisibility(View.VISIBLE);
                salePointContentTextView1.setVisibility(View.VISIBLE);
                salePointLine1.setVisibility(View.INVISIBLE);
                salePointTitleTextView2.setVisibility(View.INVISIBLE);
                salePointContentTextView2.setVisibility(View.INVISIBLE);
                salePointLine2.setVisibility(View.INVISIBLE);
                salePointTitleTextView3.setVisibility(View.INVISIBLE);
                salePointContentTextView3.setVisibility(View.INVISIBLE);

                salePointTitleTextView1.setText(localProductEntity.listSpecsDtoList.get(0).title);
                salePointContentTextView1.setText(localProductEntity.listSpecsDtoList.get(0).content);
            } else if (salePointSize == 2) {
                salePointTitleTextView1.setVisibility(View.VISIBLE);
                salePointContentTextView1.setVisibility(View.VISIBLE);
                salePointLine1.setVisibility(View.VISIBLE);
                salePointTitleTextView2.setVisibility(View.VISIBLE);
                salePointContentTextView2.setVisibility(View.VISIBLE);
                salePointLine2.setVisibility(View.INVISIBLE);
                salePointTitleTextView3.setVisibility(View.INVISIBLE);
                salePointContentTextView3.setVisibility(View.INVISIBLE);

                salePointTitleTextView1.setText(localProductEntity.listSpecsDtoList.get(0).title);
                salePointContentTextView1.setText(localProductEntity.listSpecsDtoList.get(0).content);
                salePointTitleTextView2.setText(localProductEntity.listSpecsDtoList.get(1).title);
                salePointContentTextView2.setText(localProductEntity.listSpecsDtoList.get(1).content);
            } else if (salePointSize >= 3) {
                salePointTitleTextView1.setVisibility(View.VISIBLE);
                salePointContentTextView1.setVisibility(View.VISIBLE);
                salePointLine1.setVisibility(View.VISIBLE);
                salePointTitleTextView2.setVisibility(View.VISIBLE);
                salePointContentTextView2.setVisibility(View.VISIBLE);
                salePointLine2.setVisibility(View.VISIBLE);
                salePointTitleTextView3.setVisibility(View.VISIBLE);
                salePointContentTextView3.setVisibility(View.VISIBLE);

                salePointTitleTextView1.setText(localProductEntity.listSpecsDtoList.get(0).title);
                salePointContentTextView1.setText(localProductEntity.listSpecsDtoList.get(0).content);
                salePointTitleTextView2.setText(localProductEntity.listSpecsDtoList.get(1).title);
                salePointContentTextView2.setText(localProductEntity.listSpecsDtoList.get(1).content);
                salePointTitleTextView3.setText(localProductEntity.listSpecsDtoList.get(2).title);
                salePointContentTextView3.setText(localProductEntity.listSpecsDtoList.get(2).content);
            }

            TextView priceTextView = holder.findViewById(R.id.tv_price_present);
            priceTextView.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(localProductEntity.getCurrentPrice())));

            TextView tvOriginPrice = holder.findViewById(R.id.tv_price_origin);
            tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvOriginPrice.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(localProductEntity.getOriginalPrice())));
            tvOriginPrice.setVisibility(localProductEntity.hasOriginPrice() && productEntity.show_price_underline ? View.VISIBLE : View.GONE);

            TextView tvCouponPurchaseTip = holder.findViewById(R.id.tv_price_coupon_label);
            tvCouponPurchaseTip.getPaint().setFakeBoldText(true);
            tvCouponPurchaseTip.setVisibility(localProductEntity.hasCouponPrice() ? View.VISIBLE : View.GONE);

            // Pending reservation pricing overrides the price text and hides the original price
            // and the coupon price tip, so it must stay after them.
            if (localProductEntity.isNewReserve && localProductEntity.isPricePendingDisplay) {
                priceTextView.setText(localProductEntity.newBookingShowContent);
                tvOriginPrice.setVisibility(View.GONE);
                tvCouponPurchaseTip.setVisibility(View.GONE);
            }

            FloatLayout floatLayout = holder.findViewById(R.id.float_label);
            floatLayout.removeAllViews();
            floatLayout.setMaxLines(2);
            String[] labelList = localProductEntity.getLabelList();
            for (int i = 0; i < labelList.length; i++) {
                View childView = createLabelView(labelList[i], productEntity.getLabelTextColor(), productEntity.getLabelStartColor(),
                        productEntity.getLabelEndColor(), productEntity.tag_bg_color_direction);
                floatLayout.addView(childView);
            }
            floatLayout.setVisibility(labelList.length == 0 ? View.GONE : View.VISIBLE);

            // 评论入口
            holder.setVisible(R.id.iv_num_comment, localProductEntity.reviewTotalNum > 0);
            holder.setVisible(R.id.tv_num_comment, localProductEntity.reviewTotalNum > 0);
            // Counts of 10000 or more are capped as 9999+; for example 12345 shows 9999+ and 500
            // shows 500, and a count of 0 hides both comment views.
            holder.setText(R.id.tv_num_comment, localProductEntity.reviewTotalNum >= 10000 ? "9999+" : String.valueOf(localProductEntity.reviewTotalNum));

            // 评论好评率
            holder.setVisible(R.id.iv_percent_comment, localProductEntity.reviewTotalNum > 0);
            // Score views are shown by the review count, not by the score, so a product with
            // reviews but a zero average shows 0.
            holder.setVisible(R.id.tv_percent_comment, localProductEntity.reviewTotalNum > 0);
            holder.setText(R.id.tv_percent_comment, localProductEntity.reviewScoreAvg == 0 ? "0" : String.valueOf(localProductEntity.reviewScoreAvg));

            holder.getConvertView().setOnClickListener(v -> {
                ProductDetailActivity.start(((Activity) mContext), localProductEntity.productId, localProductEntity.skuId, "toy_brick");
            });
            // Press feedback is attached to the whole row here, unlike style 1 where it is on the
            // buy button only.
            holder.getConvertView().setOnTouchListener(new PressFeedbackTouchListener(holder.getConvertView()));
        }
    }

    /**
     * Style 5 product modules are bound entirely by ToyBrickProductStyle5View.
     */
    private class ProductStyle5Delegate implements ItemViewDelegate<ToyBrickEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_toy_brick_product_style5;
        }

        @Override
        public boolean isForViewType(ToyBrickEntity item, int position) {
            return item != null && item.moduleType == 5 && ((ToyBrickProductEntity) item).style == 5;
        }

        @Override
        public void convert(ViewHolder holder, final ToyBrickEntity toyBrickEntity, final int position) {
            ToyBrickProductEntity entity = (ToyBrickProductEntity) toyBrickEntity;
            ToyBrickProductStyle5View productStyle5View = holder.findViewById(R.id.view_toy_brick_product_style5);
            productStyle5View.setData(entity);
        }
    }

    /**
     * Two-per-row product card; padding depends on the product's insidePosition within its module.
     */
    private class ProductStyle3Delegate implements ItemViewDelegate<ToyBrickEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_toy_brick_product_style3;
        }

        @Override
        public boolean isForViewType(ToyBrickEntity item, int position) {
            if (item != null && 5 == item.moduleType) {
                byte productStyle = ((ToyBrickProductEntity) item).style;
                if (productStyle == 3) {
                    return true;
                }
                return false;
            }
            return false;
        }

        @Override
        public void convert(ViewHolder holder, final ToyBrickEntity toyBrickEntity, final int position) {
            ToyBrickProductEntity productEntity = ((ToyBrickProductEntity) toyBrickEntity);
            final ToyBrickCommonProductEntity localProductEntity = productEntity.localProductEntity;
            if (localProductEntity == null) {
                return;
            }
            View convertView = holder.getConvertView();

            convertView.setBackgroundColor(Color.parseColor(toyBrickEntity.getBackgroundColorWithDefaultF4()));
            // Even positions get the wide dp8 padding on the left and dp3 on the right, odd
            // positions the reverse; for example position 4 gets left dp8, right dp3, and position
            // 5 gets left dp3, right dp8.
            if (localProductEntity.insidePosition % 2 == 0) {
                convertView.setPadding(dp8Px, 0, dp3Px, 0);
            } else {
                convertView.setPadding(dp3Px, 0, dp8Px, 0);
            }

            ImageView firstPicImageView = holder.findViewById(R.id.iv_cover);
            ImageLoader2.getInstance().loadUrl(mContext, localProductEntity.firstOverviewUrl, firstPicImageView);

            holder.setVisible(R.id.tv_tag, !TextUtils.isEmpty(localProductEntity.tag));
            holder.setText(R.id.tv_tag, localProductEntity.tag);
            holder.setText(R.id.tv_title, localProductEntity.productName);
            holder.setText(R.id.tv_description, localProductEntity.shortDesc);

            ImageView backImageView = holder.findViewById(R.id.iv_cover_bac);
            ImageLoader2.getInstance().loadUrl(mContext, productEntity.product_background_image, backImageView);

            TextView priceTextView = holder.findViewById(R.id.tv_price);

            priceTextView.setText(String.format(mContext.getResources().getString(R.string.store_sku_price),
                    RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(localProductEntity.getCurrentPrice())));

            TextView couponPriceTextView = holder.findViewById(R.id.tv_coupon_price);
            couponPriceTextView.getPaint().setFakeBoldText(true);
            couponPriceTextView.setVisibility(localProductEntity.hasCouponPrice() ? View.VISIBLE : View.GONE);

            TextView originPriceTextView = holder.findViewById(R.id.tv_price_del);
            originPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originPriceTextView.setText(String.format(mContext.getResources().getString(R.string.store_sku_price)
                    , RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(localProductEntity.getOriginalPrice())));
            originPriceTextView.setVisibility(localProductEntity.hasOriginPrice() && productEntity.show_price_underline ? View.VISIBLE : View.GONE);

            if (localProductEntity.isNewReserve && localProductEntity.isPricePendingDisplay) {
                priceTextView.setText(localProductEntity.newBookingShowContent);
                couponPriceTextView.setVisibility(View.GONE);
                originPriceTextView.setVisibility(View.GONE);
            }

            FloatLayout floatLayout = holder.findViewById(R.id.float_label);
            floatLayout.removeAllViews();
            floatLayout.setMaxLines(2);
            String[] labelList = localProductEntity.getLabelList();
            for (int i = 0; i < labelList.length; i++) {
                View childView = createLabelView(labelList[i], productEntity.getLabelTextColor(), productEntity.getLabelStartColor(),
                        productEntity.getLabelEndColor(), productEntity.tag_bg_color_direction);
                floatLayout.addView(childView);
            }
            floatLayout.setVisibility(labelList.length == 0 ? View.GONE : View.VISIBLE);

            holder.getConvertView().setOnClickListener(v -> {
                ProductDetailActivity.start(((Activity) mContext), localProductEntity.productId, localProductEntity.skuId, "toy_brick");
            });
        }
    }

    /**
     * Three-per-row product card with compact pricing in Indonesian regions and a single line of
     * labels.
     */
    private class ProductStyle4Delegate implements ItemViewDelegate<ToyBrickEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_toy_brick_product_style4;
        }

        @Override
        public boolean isForViewType(ToyBrickEntity item, int position) {
            return item != null && item.moduleType == 5 && ((ToyBrickProductEntity) item).style == 4;
        }

        @Override
        public void convert(ViewHolder holder, final ToyBrickEntity toyBrickEntity, final int position) {
            ToyBrickProductEntity productEntity = ((ToyBrickProductEntity) toyBrickEntity);
            final ToyBrickCommonProductEntity localProductEntity = productEntity.localProductEntity;
            if (localProductEntity == null) {
                return;
            }
            View convertView = holder.getConvertView();

            convertView.setBackgroundColor(Color.parseColor(toyBrickEntity.getBackgroundColorWithDefaultF4()));
            // Position % 3 picks left, middle or right padding: 0 gives dp8/dp3, 1 gives dp3/dp3,
            // 2 gives dp3/dp8, so position 7 is a middle item. A negative insidePosition gives a
            // negative remainder in Java, none of the branches runs, and the view keeps its
            // previous padding.
            if (localProductEntity.insidePosition % 3 == 0) {
                convertView.setPadding(dp8Px, 0, dp3Px, 0);
            } else if (localProductEntity.insidePosition % 3 == 1) {
                convertView.setPadding(dp3Px, 0, dp3Px, 0);
            } else if (localProductEntity.insidePosition % 3 == 2) {
                convertView.setPadding(dp3Px, 0, dp8Px, 0);
            }

            ImageView firstPicImageView = holder.findViewById(R.id.iv_cover);
            ImageLoader2.getInstance().loadUrl(mContext, localProductEntity.firstOverviewUrl, firstPicImageView);

            holder.setVisible(R.id.tv_tag, !TextUtils.isEmpty(localProductEntity.tag));
            holder.setText(R.id.tv_tag, localProductEntity.tag);
            holder.setText(R.id.tv_title, localProductEntity.productName);

            TextView priceTextView = holder.findViewById(R.id.tv_price);

            // In Indonesian regions both current and original prices use formatPriceCompact;
            // elsewhere they use formatPrice.
            priceTextView.setText(String.format(mContext.getResources().getString(R.string.store_sku_price),
                    RegionConfig.getInstance().getCurrencySymbol(), RegionHelper.get().isIndonesian() ? FormatUtil.formatPriceCompact(localProductEntity.getCurrentPrice()) : FormatUtil.formatPrice(localProductEntity.getCurrentPrice())));

            TextView originPriceTextView = holder.findViewById(R.id.tv_price_del);
            originPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originPriceTextView.setText(String.format(mContext.getResources().getString(R.string.store_sku_price),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    RegionHelper.get().isIndonesian() ? FormatUtil.formatPriceCompact(localProductEntity.getOriginalPrice())
                            : FormatUtil.formatPrice(localProductEntity.getOriginalPrice())));
            originPriceTextView.setVisibility(localProductEntity.hasOriginPrice() && productEntity.show_price_underline ? View.VISIBLE : View.GONE);

            if (localProductEntity.isNewReserve && localProductEntity.isPricePendingDisplay) {
                priceTextView.setText(localProductEntity.newBookingShowContent);
                originPriceTextView.setVisibility(View.GONE);
            }

            FloatLayout floatLayout = holder.findViewById(R.id.float_label);
            floatLayout.removeAllViews();
            // Only one label line fits this narrower card, unlike the two lines of styles 1 to 3.
            floatLayout.setMaxLines(1);
            String[] labelList = localProductEntity.getLabelList();
            for (int i = 0; i < labelList.length; i++) {
                View childView = createLabelView(labelList[i], productEntity.getLabelTextColor(), productEntity.getLabelStartColor(),
                        productEntity.getLabelEndColor(), productEntity.tag_bg_color_direction);
                floatLayout.addView(childView);
            }
            floatLayout.setVisibility(labelList.length == 0 ? View.GONE : View.VISIBLE);

            holder.getConvertView().setOnClickListener(v -> {
                ProductDetailActivity.start(((Activity) mContext), localProductEntity.productId, localProductEntity.skuId, "toy_brick");
            });
        }
    }

    /**
     * Builds one label chip dp16Px high; the module colours are used only when text, start and end
     * colours are all non-empty, otherwise the brown text and the bundled gradient background are
     * used.
     */
    private View createLabelView(String label, String colorStr,
                                 String startColor, String endColor, int gradientDirection) {
        TextView result = new TextView(mContext);
        result.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp16Px));
        result.setPadding(dp4Px, dp1Px, dp4Px, dp1Px);
        result.setGravity(Gravity.CENTER);
        if (TextUtils.isEmpty(colorStr)
                || TextUtils.isEmpty(startColor)
                || TextUtils.isEmpty(endColor)) {
            result.setTextColor(brownTextColor);
            result.setBackgroundResource(R.drawable.store_common_radius4_gradient_fff4db_fcf8eb);
        } else {
            // Color.parseColor throws IllegalArgumentException for a malformed colour string, so
            // the text colour must be a valid colour string once all three are present.
            result.setTextColor(Color.parseColor(colorStr));
            GradientDrawableUtil.setGradientBackground(result,
                    gradientDirection, startColor, endColor, dp4Px);
        }
        result.setTextSize(TextSizeConfig.LABEL_TEXT_SIZE);
        result.setMaxLines(1);
        result.setEllipsize(TextUtils.TruncateAt.END);
        result.setText(label);
        return result;
    }

    /**
     * Video modules of type 6 are bound by ToyBrickVideoView; the start callback keeps only one
     * video playing across the list.
     */
    private class VideoItemDelegate implements ItemViewDelegate<ToyBrickEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_toy_brick_video;
        }

        @Override
        public boolean isForViewType(ToyBrickEntity item, int position) {
            return item != null && 6 == item.moduleType;
        }

        @Override
        public void convert(ViewHolder holder, final ToyBrickEntity toyBrickEntity, final int position) {
            ToyBrickVideoEntity entity = (ToyBrickVideoEntity) toyBrickEntity;
            // This local shadows the adapter's videoView field; playExclusively below uses the
            // field.
            ToyBrickVideoView videoView = holder.findViewById(R.id.view_toy_brick_video);
            videoView.setData(entity);
            videoView.setVideoStartClickCallback(view -> {
                playExclusively(view);
            });
        }

        /**
         * Pauses the previously started video when a different view starts, then records the new
         * one; restarting the same view pauses nothing.
         */
        private void playExclusively(ToyBrickVideoView next) {
            if (videoView != null && videoView != next) {
                videoView.pausePlayback();
            }
            videoView = next;
        }
    }

    /**
     * Interval modules of type 7 are drawn entirely by ToyBrickIntervalView.
     */
    private class IntervalItemDelegate implements ItemViewDelegate<ToyBrickEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_toy_brick_interval;
        }

        @Override
        public boolean isForViewType(ToyBrickEntity item, int position) {
            return item != null && 7 == item.moduleType;
        }

        @Override
        public void convert(ViewHolder holder, final ToyBrickEntity toyBrickEntity, final int position) {
            ToyBrickIntervalView couponStyle1View = holder.findViewById(R.id.view_interval);
            couponStyle1View.setData((ToyBrickIntervalEntity) toyBrickEntity);
        }
    }

    /**
     * Pauses the last started video, if any; it does nothing before a video has been started.
     */
    public void stopVideo() {
        if (videoView != null) {
            videoView.pausePlayback();
        }
    }

    /**
     * Resumes the last started video; the field is not cleared by stopVideo, so stop then resume
     * acts on the same view.
     */
    public void resumeVideo() {
        if (videoView != null) {
            videoView.resumePlayback();
        }
    }

    /**
     * Coupon modules with a style outside 1 to 4 get the empty default layout; for example style 0
     * or 5 matches here.
     */
    private class DefaultCouponDelegate implements ItemViewDelegate<ToyBrickEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_common_default;
        }

        @Override
        public boolean isForViewType(ToyBrickEntity item, int position) {
            if (item != null && 8 == item.moduleType) {
                byte couponStyle = ((ToyBrickCouponEntity) item).style;
                if (couponStyle > 0 && couponStyle <= 4) {
                    return false;
                }
                return true;
            }
            return false;
        }

        @Override
        public void convert(ViewHolder holder, final ToyBrickEntity toyBrickEntity, final int position) {

        }
    }

    /**
     * Single full-width coupon card; content, image and count-down views share one height taken
     * from the screen width.
     */
    private class CouponStyle1Delegate implements ItemViewDelegate<ToyBrickEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_toy_brick_coupon_style1;
        }

        @Override
        public boolean isForViewType(ToyBrickEntity item, int position) {
            if (item != null && 8 == item.moduleType) {
                byte couponStyle = ((ToyBrickCouponEntity) item).style;
                if (couponStyle == 1) {
                    return true;
                }
                return false;
            }
            return false;
        }

        @Override
        public void convert(ViewHolder holder, final ToyBrickEntity toyBrickEntity, final int position) {
            ToyBrickCouponEntity couponEntity = ((ToyBrickCouponEntity) toyBrickEntity);
            ToyBrickCommonCouponEntity localCouponEntity = couponEntity.localCouponEntity;
            if (localCouponEntity == null) {
                return;
            }

            holder.getConvertView().setBackgroundColor(Color.parseColor(toyBrickEntity.getBackgroundColorWithDefaultF4()));

            // Oval views take the module background colour through setGradientColor, so their
            // shapes match the row behind them.
            setGradientColor(holder.findViewById(R.id.view_oval_top), toyBrickEntity.getBackgroundColorWithDefaultF4());
            setGradientColor(holder.findViewById(R.id.view_oval_bottom), toyBrickEntity.getBackgroundColorWithDefaultF4());

            RelativeLayout rvContent = holder.findViewById(R.id.rv_content);
            ImageView ivContent = holder.findViewById(R.id.iv_content);
            TextView tvCountDown = holder.findViewById(R.id.tv_count_down);

            // Height is a fifth of the screen width, e.g. a 1000 px screen gives 200 px for all
            // three views.
            int defaultItemHeight = (int) (ScreenUtils.getScreenWidth() * 0.2f);

            if (rvContent.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = rvContent.getLayoutParams();
                layoutParams.height = defaultItemHeight;
                rvContent.setLayoutParams(layoutParams);
            }
            if (ivContent.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = ivContent.getLayoutParams();
                layoutParams.height = defaultItemHeight;
                ivContent.setLayoutParams(layoutParams);
            }
            if (tvCountDown.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = tvCountDown.getLayoutParams();
                layoutParams.height = defaultItemHeight;
                tvCountDown.setLayoutParams(layoutParams);
            }

            // Threshold and maximum-deduction texts are shown only when non-empty and hidden
            // otherwise, so a recycled row does not keep old text.
            if (!TextUtils.isEmpty(localCouponEntity.cardThresholdAmountDesc)) {
                holder.setText(R.id.tv_coupon_threshold, localCouponEntity.cardThresholdAmountDesc);
                holder.setVisible(R.id.tv_coupon_threshold, true);
            } else {
                holder.setVisible(R.id.tv_coupon_threshold, false);
            }

            if (!TextUtils.isEmpty(localCouponEntity.maxDiscountDesc)) {
                holder.setText(R.id.tv_maximum_deduction_content, localCouponEntity.maxDiscountDesc);
                holder.setVisible(R.id.tv_maximum_deduction_content, true);
            } else {
                holder.setVisible(R.id.tv_maximum_deduction_content, false);
            }

            // childPosition 0 is passed only to fill the argument; for styles other than 4
            // bindCouponItem uses localCouponEntity and ignores it.
            bindCouponItem(holder, toyBrickEntity, position, 0);
        }
    }

    /**
     * Two-per-row coupon card; padding alternates by insidePosition and content height comes from
     * the screen width.
     */
    private class CouponStyle2Delegate implements ItemViewDelegate<ToyBrickEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_toy_brick_coupon_style2;
        }

        @Override
        public boolean isForViewType(ToyBrickEntity item, int position) {
            return item != null
                    && item.moduleType == 8 && ((ToyBrickCouponEntity) item).style == 2;
        }

        @Override
        public void convert(ViewHolder holder, final ToyBrickEntity toyBrickEntity, final int position) {
            ToyBrickCouponEntity couponEntity = ((ToyBrickCouponEntity) toyBrickEntity);
            ToyBrickCommonCouponEntity localCouponEntity = couponEntity.localCouponEntity;
            if (localCouponEntity == null) {
                return;
            }
            View convertView = holder.getConvertView();

            convertView.setBackgroundColor(Color.parseColor(toyBrickEntity.getBackgroundColorWithDefaultF4()));

            setGradientColor(holder.findViewById(R.id.view_oval_left), toyBrickEntity.getBackgroundColorWithDefaultF4());
            setGradientColor(holder.findViewById(R.id.view_oval_right), toyBrickEntity.getBackgroundColorWithDefaultF4());

            // Even positions get dp16 on the left and dp4 on the right, odd positions the reverse,
            // with dp8 below both.
            if (localCouponEntity.insidePosition % 2 == 0) {
                convertView.setPadding(dp16Px, 0, dp4Px, dp8Px);
            } else {
                convertView.setPadding(dp4Px, 0, dp16Px, dp8Px);
            }

            RelativeLayout rvContent = holder.findViewById(R.id.rv_content);
            ImageView ivContent = holder.findViewById(R.id.iv_content);
            TextView tvCountDown = holder.findViewById(R.id.tv_count_down);

            // The value named defaultItemWidth is applied as a height, e.g. a 1000 px screen gives
            // (int)(1000 × 0.36666667) = 366.
            int defaultItemWidth = (int) (ScreenUtils.getScreenWidth() * 0.36666667f);

            if (rvContent.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = rvContent.getLayoutParams();
                layoutParams.height = defaultItemWidth;
                rvContent.setLayoutParams(layoutParams);
            }
            if (ivContent.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = ivContent.getLayoutParams();
                layoutParams.height = defaultItemWidth;
                ivContent.setLayoutParams(layoutParams);
            }
            if (tvCountDown.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = tvCountDown.getLayoutParams();
                layoutParams.height = defaultItemWidth;
                tvCountDown.setLayoutParams(layoutParams);
            }

            bindCouponItem(holder, toyBrickEntity, position, 0);
        }
    }

    /**
     * Three-per-row coupon card with position-based padding and a screen-derived content height.
     */
    private class CouponStyle3Delegate implements ItemViewDelegate<ToyBrickEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_toy_brick_coupon_style3;
        }

        @Override
        public boolean isForViewType(ToyBrickEntity item, int position) {
            return item != null
                    && item.moduleType == 8 && ((ToyBrickCouponEntity) item).style == 3;
        }

        @Override
        public void convert(ViewHolder holder, final ToyBrickEntity toyBrickEntity, final int position) {
            ToyBrickCouponEntity couponEntity = ((ToyBrickCouponEntity) toyBrickEntity);
            ToyBrickCommonCouponEntity localCouponEntity = couponEntity.localCouponEntity;
            if (localCouponEntity == null) {
                return;
            }
            View convertView = holder.getConvertView();

            convertView.setBackgroundColor(Color.parseColor(toyBrickEntity.getBackgroundColorWithDefaultF4()));

            setGradientColor(holder.findViewById(R.id.view_oval_left), toyBrickEntity.getBackgroundColorWithDefaultF4());
            setGradientColor(holder.findViewById(R.id.view_oval_right), toyBrickEntity.getBackgroundColorWithDefaultF4());

            // Positions with remainder 0, 1 and 2 get dp16/dp1, dp1/dp1 and dp1/dp16 horizontal
            // padding, all with dp2 below; a negative position matches no branch and keeps the old
            // padding.
            if (localCouponEntity.insidePosition % 3 == 0) {
                convertView.setPadding(dp16Px, 0, dp1Px, dp2Px);
            } else if (localCouponEntity.insidePosition % 3 == 1) {
                convertView.setPadding(dp1Px, 0, dp1Px, dp2Px);
            } else if (localCouponEntity.insidePosition % 3 == 2) {
                convertView.setPadding(dp1Px, 0, dp16Px, dp2Px);
            }

            RelativeLayout rvContent = holder.findViewById(R.id.rv_content);
            ImageView ivContent = holder.findViewById(R.id.iv_content);
            TextView tvCountDown = holder.findViewById(R.id.tv_count_down);

            // For a 1000 px screen this height is (int)(1000 × 0.39444444) = 394.
            int defaultItemWidth = (int) (ScreenUtils.getScreenWidth() * 0.39444444f);

            if (rvContent.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = rvContent.getLayoutParams();
                layoutParams.height = defaultItemWidth;
                rvContent.setLayoutParams(layoutParams);
            }
            if (ivContent.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = ivContent.getLayoutParams();
                layoutParams.height = defaultItemWidth;
                ivContent.setLayoutParams(layoutParams);
            }
            if (tvCountDown.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = tvCountDown.getLayoutParams();
                layoutParams.height = defaultItemWidth;
                tvCountDown.setLayoutParams(layoutParams);
            }

            bindCouponItem(holder, toyBrickEntity, position, 0);
        }
    }

    /**
     * Style 4 coupon modules hold a list of coupons drawn by ToyBrickCouponStyle4View, which calls
     * back into bindCouponItem for each child with its index.
     */
    private class CouponStyle4Delegate implements ItemViewDelegate<ToyBrickEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_toy_brick_coupon_style4;
        }

        @Override
        public boolean isForViewType(ToyBrickEntity item, int position) {
            return item != null
                    && item.moduleType == 8 && ((ToyBrickCouponEntity) item).style == 4;
        }

        @Override
        public void convert(ViewHolder holder, final ToyBrickEntity toyBrickEntity, final int position) {
            ToyBrickCouponEntity couponEntity = ((ToyBrickCouponEntity) toyBrickEntity);
            ToyBrickCouponStyle4View view = holder.findViewById(R.id.view_toy_brick_coupon_style4);
            // The refresh listener is set before bind, so it is already in place when bind runs.
            view.setOnViewRefreshListener(this::bindCouponItem);
            view.bind(couponEntity, position);
        }

        /**
         * 绑定优惠券列表项内容。
         * */
        private void bindCouponItem(ViewHolder holder, ToyBrickEntity toyBrickEntity, int position, int childPosition) {
            // The qualified call reaches the adapter's method; an unqualified call here would
            // resolve to this delegate method and recurse forever.
            ToyBrickAdapter.this.bindCouponItem(holder, toyBrickEntity, position, childPosition);
        }
    }

    /**
     * Fills one coupon card inside the given holder: discount, title, category, button state,
     * optional images and count-down, and wires clicks; style 4 picks the child coupon at
     * childPosition, every other style uses localCouponEntity.
     */
    private void bindCouponItem(ViewHolder holder, ToyBrickEntity toyBrickEntity, int position, int childPosition) {
        ToyBrickCouponEntity couponEntity = ((ToyBrickCouponEntity) toyBrickEntity);
        ToyBrickCommonCouponEntity localCouponEntity;
        if (couponEntity.style == 4) {
            // childPosition must be a valid index into item_list, otherwise get throws.
            localCouponEntity = couponEntity.item_list.get(childPosition);
        } else {
            localCouponEntity = couponEntity.localCouponEntity;
        }

        if (localCouponEntity == null) {
            return;
        }

        RelativeLayout rvContent = holder.findViewById(R.id.rv_content);
        ImageView ivContent = holder.findViewById(R.id.iv_content);
        TextView tvCountDown = holder.findViewById(R.id.tv_count_down);
        // An empty configCode means there is no coupon to show: the content area turns INVISIBLE
        // so the card keeps its size, the image and count-down collapse, and no listeners are set.
        if (TextUtils.isEmpty(localCouponEntity.configCode)) {
            rvContent.setVisibility(View.INVISIBLE);
            ivContent.setVisibility(View.GONE);
            tvCountDown.setVisibility(View.GONE);
        } else {
            rvContent.setVisibility(View.VISIBLE);
            // prizeType 6 shows the discount string followed by the off suffix when discount is
            // above 0; any other type shows currency symbol and compact coupon amount.
            if (localCouponEntity.prizeType == 6) {
                holder.setText(R.id.tv_discount, String.format(priceFormat, localCouponEntity.getDiscountStr(),
                        localCouponEntity.discount > 0f ? offText : ""));
            } else {
                holder.setText(R.id.tv_discount, String.format(priceFormat,
                        RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPriceCompact(localCouponEntity.couponAmount)));
            }
            holder.setText(R.id.tv_title, localCouponEntity.prizeTplName);

            holder.setText(R.id.tv_description, localCouponEntity.getApplyCategoryStr());
            // prizeButton 4 hides the use button and shows the state icon and status text instead.
            holder.findViewById(R.id.tv_use).setVisibility(localCouponEntity.prizeButton == 4 ? View.INVISIBLE : View.VISIBLE);
            // prizeButton 3 selects the go-to-use text in China and the use text elsewhere; every
            // other value shows the grab text.
            String useOrGrab =  localCouponEntity.prizeButton == 3 ?
                    (RegionHelper.get().isChina() ? goToUseText : useText) : grabText;
            holder.setText(R.id.tv_use, useOrGrab);

            holder.setVisible(R.id.iv_coupon_state, localCouponEntity.prizeButton == 4);
            holder.setVisible(R.id.tv_coupon_status, localCouponEntity.prizeButton == 4);

            // Only when all three state images exist does the card switch to image mode, hiding
            // the text content; the image is chosen by prizeButton 3, 4 or any other value.
            if (localCouponEntity.available_image != null && localCouponEntity.to_use_image != null && localCouponEntity.finished_image != null) {
                rvContent.setVisibility(View.GONE);
                ivContent.setVisibility(View.VISIBLE);
                if (localCouponEntity.prizeButton == 3) {
                    ImageLoader2.getInstance().loadUrl(mContext, localCouponEntity.to_use_image.image_url, ivContent);
                } else if (localCouponEntity.prizeButton == 4) {
                    ImageLoader2.getInstance().loadUrl(mContext, localCouponEntity.finished_image.image_url, ivContent);
                } else {
                    ImageLoader2.getInstance().loadUrl(mContext, localCouponEntity.available_image.image_url, ivContent);
                }
            } else {
                rvContent.setVisibility(View.VISIBLE);
                ivContent.setVisibility(View.GONE);
            }

            // prizeButton 1 shows the count-down from the server clock to startTime; any other
            // state hides it and clears its text so a recycled view shows nothing stale.
            if (localCouponEntity.prizeButton == 1) {
                tvCountDown.setVisibility(View.VISIBLE);
                String format = couponEntity.style == 1 ? countDownNotStartedFormat : countDownWrapFormat;
                tvCountDown.setText(String.format(format,
                        FormatUtil.formatCountDown(mContext, (localCouponEntity.startTime - ServerTimeSync.getInstance().getServerTime()))));
            } else {
                tvCountDown.setVisibility(View.GONE);
                tvCountDown.setText("");
            }

            // The entity and style are stored on the view so that refreshCountDown, triggered
            // later from the bus, reads whatever coupon the recycled view is bound to now rather
            // than one captured at subscription time.
            tvCountDown.setTag(R.id.store_toy_brick_entity, localCouponEntity);
            tvCountDown.setTag(R.id.store_toy_brick_coupon_style, couponEntity.style);
            Object oldValue = tvCountDown.getTag(R.id.store_toy_brick_consumer);
            // 如果没有设置过，则新增
            if (oldValue == null) {
                // The consumer captures only the TextView; each event under
                // store_toy_brick_count_down recomputes the text from the tags, and subscription
                // errors go to logError.
                Consumer<Boolean> consumer = refresh -> refreshCountDown(tvCountDown, refresh);
                Disposable disposable = RxBus.getInstance().subscribeKeyType("store_toy_brick_count_down", Boolean.class, consumer,
                        throwable -> logError(throwable));
                disposables.add(disposable);
                // The consumer tag marks the view as subscribed, so later binds of the same
                // recycled view do not add a second subscription.
                tvCountDown.setTag(R.id.store_toy_brick_consumer, consumer);
            }
            ToyBrickCommonCouponEntity finalLocalCouponEntity2 = localCouponEntity;

            // Both the use button and the cover image lead to dispatchCouponAction with the same
            // coupon and adapter position.
            holder.setOnClickListener(R.id.tv_use, v -> {
                onUseClicked(finalLocalCouponEntity2, position, v);
            });

            ivContent.setOnClickListener(v -> {
                onCoverClicked(finalLocalCouponEntity2, position, v);
            });

            tvCountDown.setOnClickListener(v -> {
                onCountDownClicked(v);
            });
        }
    }

    // Consumes the click so it does not reach the coupon card behind the count-down.
    private static void onCountDownClicked(View v) {
    }

    private void onUseClicked(ToyBrickCommonCouponEntity itemData, int position,View v) {
        dispatchCouponAction(itemData, position);
    }

    private void onCoverClicked(ToyBrickCommonCouponEntity itemData, int position, View v) {
        dispatchCouponAction(itemData, position);
    }

    /**
     * Null or empty-configCode coupons are ignored; prizeButton 2 goes to the claim path, 3 to the
     * coupon's products, and any other value does nothing.
     */
    private void dispatchCouponAction(ToyBrickCommonCouponEntity entity, int position) {
        if (entity == null) {
            return;
        }
        // 领券
        if (TextUtils.isEmpty(entity.configCode)) {
            return;
        }
        int prizeButton = entity.prizeButton;
        if (prizeButton == 2) {
            notifyCouponClick(entity, position);
        } else if (prizeButton == 3) {
            jumpToCouponProducts(entity);
        }
    }

    /**
     * Runs on each bus event for a bound count-down view; coupons without an actCode are left
     * untouched.
     */
    private void refreshCountDown(TextView tvCountDown, Boolean keepDisplay) throws Exception {
        // The style tag holds a boxed byte, so the cast unboxes it before widening to int; a view
        // without that tag would fail here, but tags are set before the subscription is made.
        int couponStyle = (byte) tvCountDown.getTag(R.id.store_toy_brick_coupon_style);
        Object objectObj = tvCountDown.getTag(R.id.store_toy_brick_entity);
        if (objectObj instanceof ToyBrickCommonCouponEntity) {
            ToyBrickCommonCouponEntity entity = ((ToyBrickCommonCouponEntity) objectObj);
            if (TextUtils.isEmpty(entity.actCode)) {
                return;
            }
            // Once the server time reaches startTime, a coupon still in state 1 is switched to
            // state 2 on the shared entity and the count-down is hidden; otherwise the text is
            // refreshed with the remaining time.
            long countDownTime = entity.startTime - ServerTimeSync.getInstance().getServerTime();
            if (countDownTime <= 0) {

                if (entity.prizeButton == 1) {
                    entity.prizeButton = 2;
                }
                tvCountDown.setVisibility(View.GONE);
            } else {
                tvCountDown.setVisibility(View.VISIBLE);
                String format = couponStyle == 1 ? countDownNotStartedFormat : countDownWrapFormat;
                tvCountDown.setText(String.format(format, FormatUtil.formatCountDown(mContext, countDownTime)));
            }
        }
    }

    /**
     * Error handler for the count-down subscription; it only logs, so the failure does not reach
     * the caller.
     */
    private static void logError(Throwable throwable) throws Exception {
        LogUtil2.e(TAG, "throwable:" + throwable);
    }

    /**
     * 通知优惠券领券
     */
    private void notifyCouponClick(ToyBrickCommonCouponEntity couponEntity, int position) {
        // Unlogged users are sent to login instead of the claim; the listener is only called for
        // logged-in users.
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            RmStoreActivityStartHelper.get().startLogin((Activity) mContext);
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onCouponClick(couponEntity, position);
        }
    }

    /**
     * 跳转券商品列表
     */
    private void jumpToCouponProducts(ToyBrickCommonCouponEntity couponEntity) {
        if (couponEntity == null) {
            return;
        }
        // A null or empty product list does nothing, and this is checked before the login check,
        // so no login prompt appears for a coupon without products.
        int productCount = couponEntity.productList == null ? 0 : couponEntity.productList.size();
        if (productCount == 0) {
            return;
        }
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            RmStoreActivityStartHelper.get().startLogin((Activity) mContext);
            return;
        }
        // One product opens its detail page with the coupons_center source; several products open
        // a list filtered by template code, prize type and apply category.
        if (productCount == 1) {
            ProductDetailActivity.start((Activity) mContext, String.valueOf(couponEntity.productList.get(0).productId),
                    "coupons_center");
        } else {
            ProductListActivity.start((Activity) mContext, couponEntity.prizeTplCode,
                    String.valueOf(couponEntity.prizeType), String.valueOf(couponEntity.applyCategory));
        }

    }

    /**
     * 设置渐变颜色
     */
    private void setGradientColor(View view, String colorStr) {
        // Only a GradientDrawable background is recoloured; other backgrounds are left as they
        // are, and the colour string must be valid for Color.parseColor.
        Drawable drawable = view.getBackground();
        if (drawable != null && drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(Color.parseColor(colorStr));
        }
    }

    /**
     * Replaces any earlier listener; passing null stops claim notifications.
     */
    public void setItemClickListener(CouponClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 优惠券点击
     */
    public interface CouponClickListener {
        /**
         * Called only for prizeButton 2 coupons with a non-empty configCode and a logged-in user,
         * with the adapter position of the coupon's row.
         */
        void onCouponClick(ToyBrickCommonCouponEntity couponEntity, int position);
    }
}
