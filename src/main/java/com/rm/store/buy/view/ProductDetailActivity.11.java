package com.rm.store.buy.view;

import analytics.PageTrack;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Path;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.lanmenix.base.widget.CommonDialog;
import com.lanmenix.base.widget.LoadBaseView;
import com.lanmenix.base.widget.RmSingleDialog;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.buy.contract.ProductDetailContract;
import com.rm.store.buy.model.entity.OrderCheckErrorEntity;
import com.rm.store.buy.model.entity.ProductDetailRedEnvelopeEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SpuColorEntity;
import com.rm.store.buy.present.ProductDetailsPresent;
import com.rm.store.buy.view.widget.AppointExclusivePopup;
import com.rm.store.buy.view.widget.ProductPincodeView;
import com.rm.store.buy.view.widget.ProductRedEnvelopeJsonAnimationView;
import com.rm.store.buy.view.widget.ProductRedEnvelopeView;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页
 *
 */
@PageTrack(pid = "product_detail")
public class ProductDetailActivity extends StoreBaseActivity implements ProductDetailContract.View {

    private CommonBackBar mCommonBackBar;

    private LoadBaseView mBaseView;
    private List<SpuColorEntity> mSpuColorEntities = new ArrayList<>();
    private ProductChooseDialog mChooseDialog;
    private ProductComboDialog mComboBuyDialog;
    private ExchangeWebDialog mDHExchangeChooseDialog;

    private ProductPincodeView mPinCodeView;
    private View mRedEnvelopeView;

    private ProductDetailsPresent mPresent;

    private String mProductId;
    private String mRealmeCode = "";   //好友邀请码
    private String mInviteId = "";
    private String mOrigin = "";
    private String mBlindNo = "";   //盲盒订单编号
    private String mActivityCode = "";

    private int mPurchaseType;

    private FrameLayout mEnterFirstLoadingFl;
    private LottieAnimationView mEnterFirstLoadingLav;

    private AppointExclusivePopup mGiftLabelPopupWindow;

    private ImageFilterView mFirstCoverCopyIv;
    private ImageView mCartNumIv;
    private TextView mCartNumTv;
    private AnimatorSet mCartAnimatorSet;
    private ObjectAnimator mCartObjectAnimator;
    private View mProductStokeHintLl;  // 库存不足显示

    private CommonDialog mRmDialog;
    private RmSingleDialog mRmSingleDialog;

    /**
     * With no colour data loaded, the error covers the whole page on a grey background and the
     * share icon is hidden. Once data exists, the page stays visible and the error goes to
     * whichever dialog is open. The combo dialog is checked before the choose dialog; with neither
     * open, a toast is shown.
     */
    @Override
    public void showErrorView(String msg) {
        mEnterFirstLoadingFl.setVisibility(View.GONE);
        mEnterFirstLoadingLav.F();
        if (mSpuColorEntities == null || mSpuColorEntities.size() == 0) {
            //没有数据时用背景显示
            mBaseView.setBackgroundColor(getResources().getColor(R.color.store_color_eeeeee));
            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(3);
            ToastUtil.showToast(msg);
            mCommonBackBar.setShareIvVisible(false);
        }

        else {
            mBaseView.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
            mBaseView.setState(4);
            mBaseView.setVisibility(View.GONE);
            if (mComboBuyDialog != null && mComboBuyDialog.isShowing()) {
                mComboBuyDialog.showErrorView(msg);
            } else if (mChooseDialog.isShowing()) {
                mChooseDialog.showErrorView(msg);
            } else {
                ToastUtil.showToast(msg);
            }
        }
    }

    @Override
    public void showEmptyView() {
        mBaseView.setBackgroundColor(getResources().getColor(R.color.store_color_eeeeee));
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(2);
        mEnterFirstLoadingFl.setVisibility(View.GONE);
        mEnterFirstLoadingLav.F();
    }

    /**
     * The first load (no colour data yet) shows the full-screen loading animation, restarted from
     * progress 0. Later loads keep the page and show loading inside the open dialog, or else over
     * a transparent page.
     */
    @Override
    public void showLoadingView() {
        if (mSpuColorEntities == null || mSpuColorEntities.size() == 0) {
            //没有数据时用背景显示
            mBaseView.setBackgroundColor(getResources().getColor(R.color.store_color_eeeeee));
            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(1);
            mEnterFirstLoadingFl.setVisibility(View.VISIBLE);
            mEnterFirstLoadingLav.setProgress(0);
            mEnterFirstLoadingLav.G();
        } else {
            mBaseView.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
            mEnterFirstLoadingFl.setVisibility(View.GONE);
            mEnterFirstLoadingLav.F();
            if (mComboBuyDialog != null && mComboBuyDialog.isShowing()) {
                mComboBuyDialog.showLoadingView();
            } else if (mChooseDialog.isShowing()) {
                mChooseDialog.showLoadingView();
            } else {
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(1);
            }
        }
    }

    /**
     * The first-load overlay fades out over 300 ms. Its alpha is reset to 1 after hiding, so the
     * next first-load starts fully opaque.
     */
    @Override
    public void showSuccessView() {
        if (mEnterFirstLoadingFl.getVisibility() == View.VISIBLE) {
            ViewPropertyAnimator showAnimator = mEnterFirstLoadingFl.animate().alpha(0).setDuration(300).
                    setInterpolator(new LinearInterpolator());
            showAnimator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The fade can end after the activity is destroyed, so views are not touched
                    // then.
                    if (isDestroyed()) {
                        return;
                    }
                    mEnterFirstLoadingFl.setVisibility(View.GONE);
                    mEnterFirstLoadingFl.setAlpha(1);
                    mEnterFirstLoadingLav.F();

                }
            });
            showAnimator.start();
        }
        if (mComboBuyDialog != null && mComboBuyDialog.isShowing()) {
            mComboBuyDialog.showSuccessView();
        } else if (mChooseDialog.isShowing()) {
            mChooseDialog.showSuccessView();
        } else {
            mBaseView.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
            mBaseView.setState(4);
            mBaseView.setVisibility(View.GONE);
        }
        // The share icon is hidden for purchase types 11 (the coins-exchange launch type) and 18.
        mCommonBackBar.setShareIvVisible(mPurchaseType != 11 &&
                mPurchaseType != 18);
    }

    /**
     * With an invite code or blind-box number, this page closes once the order page is opened, so
     * back does not return here.
     */
    @Override
    public void toPlaceOrderActivity(String mainSkuId, int purchaseType) {
        PlaceOrderActivity.start(this, mainSkuId, purchaseType, mOrigin, mInviteId);
        if (!TextUtils.isEmpty(mRealmeCode) || !TextUtils.isEmpty(mBlindNo)) {
            finish();
        }
    }

    @Override
    public void toLoginActivity() {
        RmStoreActivityStartHelper.get().startLogin(this);
    }

    /**
     * Hides every loading and error layer before showing the low-stock hint, so only the hint is
     * left.
     */
    @Override
    public void showProductStokeView(String msg) {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        mEnterFirstLoadingFl.setVisibility(View.GONE);
        mEnterFirstLoadingLav.F();
        mProductStokeHintLl.setVisibility(View.VISIBLE);
    }

    /**
     * An empty URL opens nothing. Any earlier exchange dialog is cancelled first, so only one
     * exists at a time.
     */
    @Override
    public void showDHExchangeChooseDialog(String exchangeWebUrl, String mainSkuId, int purchaseType) {
        if (TextUtils.isEmpty(exchangeWebUrl)) {
            return;
        }
        if (null != mDHExchangeChooseDialog) {
            mDHExchangeChooseDialog.cancel();
            mDHExchangeChooseDialog = null;
        }
        mDHExchangeChooseDialog = new ExchangeWebDialog(this);
        mDHExchangeChooseDialog.setUrlCheckListener(unused -> onDhExchangeChosen(mainSkuId, purchaseType, unused));
        mDHExchangeChooseDialog.checkUrl(exchangeWebUrl);
    }

    /**
     * Both branches show the error. Only when a refresh is needed is the currently chosen colour
     * reloaded, using its colour id, the chosen storage spec, the pincode and the launch codes.
     */
    @Override
    public void showDHExchangeErrorView(String errorMsg, boolean isNeedRefreshSpuState) {
        if(isNeedRefreshSpuState){
            showErrorView(errorMsg);
            // With no colours, or no SKUs for the chosen colour, there is nothing to reload.
            if (mSpuColorEntities == null || mSpuColorEntities.size() == 0 ||
                    mSpuColorEntities.get(mChooseDialog.getColorPos()).skus == null ||
                    mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.size() == 0) {
                return;
            }
            SkuEntity skuEntity = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
            mPresent.getSpuColorEntitiesWithColor(mPurchaseType, mProductId, mSpuColorEntities.get(mChooseDialog.getColorPos()).colorId, mPinCodeView.getPinCode(), mRealmeCode, mBlindNo, mActivityCode, mChooseDialog.getColorPos(), skuEntity.spec);
        }else{
            showErrorView(errorMsg);
        }
    }

    /**
     * Reloads the colour and storage currently picked in the choose dialog, with the same
     * arguments as the refresh above.
     */
    @Override
    public void updateNeedRefreshCurrentColorState() {
        SkuEntity skuEntity = mSpuColorEntities.get(mChooseDialog.getColorPos()).skus.get(mChooseDialog.getStoragePos());
        mPresent.getSpuColorEntitiesWithColor(mPurchaseType, mProductId, mSpuColorEntities.get(mChooseDialog.getColorPos()).colorId, mPinCodeView.getPinCode(), mRealmeCode, mBlindNo, mActivityCode,mChooseDialog.getColorPos(),skuEntity.spec);
    }

    /**
     * Flies a copy of the first cover image into the cart icon, then shakes the cart. The appear
     * step (alpha, scale to 0.2, 400 ms) runs first. The flight and shrink to 0.05 (400 ms)
     * follow, so the copy lands at about 800 ms. The cart shake starts at 730 ms and ends at 870
     * ms, overlapping the landing.
     */
    @Override
    public void showAddCartAnim() {
        mFirstCoverCopyIv.setVisibility(View.VISIBLE);
        mFirstCoverCopyIv.setAlpha(0f);
        mFirstCoverCopyIv.setScaleX(1f);
        mFirstCoverCopyIv.setScaleY(1f);
        mFirstCoverCopyIv.setX(0);
        mFirstCoverCopyIv.setY(0);

        ObjectAnimator appearAnim = ObjectAnimator.ofFloat(mFirstCoverCopyIv, View.ALPHA, 1.0f);
        appearAnim.setInterpolator(new OvershootInterpolator());
        appearAnim.setDuration(400);

        ObjectAnimator appearAnimSx = ObjectAnimator.ofFloat(mFirstCoverCopyIv, View.SCALE_X, 0.2f);
        appearAnimSx.setInterpolator(new OvershootInterpolator());
        appearAnimSx.setDuration(400);
        ObjectAnimator appearAnimSy = ObjectAnimator.ofFloat(mFirstCoverCopyIv, View.SCALE_Y, 0.2f);
        appearAnimSy.setInterpolator(new OvershootInterpolator());
        appearAnimSy.setDuration(400);

        // The flight is along a path in the copy's own X/Y, which start at 0. For a 1080-wide,
        // 2340-high screen with the cart count at x=900: end X = -(540 - 900) = 360 and end Y =
        // 2340 - 540 = 1800. The control point is (-540, 648), so the curve first swings left
        // before dropping to the cart.
        int[] numArray = new int[2];
        mCartNumTv.getLocationOnScreen(numArray);
        float boundEndX = -(0.5f * ScreenUtils.getScreenWidth() - numArray[0]);
        float boundEndY = ScreenUtils.getScreenHeight() - 0.5f * ScreenUtils.getScreenWidth();

        Path path = new Path();
        path.quadTo(-0.5f * ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() * 0.6f, boundEndX, boundEndY);
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(mFirstCoverCopyIv, View.X, View.Y, path);
        moveAnim.setInterpolator(new AccelerateInterpolator());
        moveAnim.setDuration(400);
        ObjectAnimator disAppearAnim = ObjectAnimator.ofFloat(mFirstCoverCopyIv, View.ALPHA, 0.05f);
        disAppearAnim.setInterpolator(new AccelerateInterpolator());
        disAppearAnim.setDuration(400);

        ObjectAnimator disAppearAnimSx = ObjectAnimator.ofFloat(mFirstCoverCopyIv, View.SCALE_X, 0.05f);
        disAppearAnimSx.setInterpolator(new AccelerateInterpolator());
        disAppearAnimSx.setDuration(400);
        ObjectAnimator disAppearAnimSy = ObjectAnimator.ofFloat(mFirstCoverCopyIv, View.SCALE_Y, 0.05f);
        disAppearAnimSy.setInterpolator(new AccelerateInterpolator());
        disAppearAnimSy.setDuration(400);

        ObjectAnimator jumpObjectAnimator = ObjectAnimator.ofFloat(mCartNumIv, View.ROTATION, 30);
        // CycleInterpolator(1) runs one full sine cycle, so the icon tilts to +30, swings to -30
        // and comes back to 0 within 140 ms.
        jumpObjectAnimator.setInterpolator(new CycleInterpolator(1));
        jumpObjectAnimator.setDuration(140);
        jumpObjectAnimator.setStartDelay(730);
        // The end listener resets rotation to 0 after the shake, but only while the activity is
        // alive.
        jumpObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isDestroyed()) {
                    return;
                }
                if (mCartNumIv != null) {
                    mCartNumIv.setRotation(0f);
                }
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // All four disappear animators start together when the appear group ends, so the copy
        // shrinks and fades while it travels.
        animatorSet.play(appearAnim).with(appearAnimSx).with(appearAnimSy).before(moveAnim).before(disAppearAnim).before(disAppearAnimSx)
                .before(disAppearAnimSy);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isDestroyed()) {
                    return;
                }
                if (mFirstCoverCopyIv != null) {
                    mFirstCoverCopyIv.setVisibility(View.GONE);
                }
            }
        });
        animatorSet.start();
        jumpObjectAnimator.start();
        // Both animators are kept in fields so they can be reached after this method returns.
        this.mCartAnimatorSet = animatorSet;
        this.mCartObjectAnimator = jumpObjectAnimator;
    }

    /**
     * Creates the popup once and reuses it. A call while it is already showing is ignored and does
     * not replace the labels.
     */
    public void showGiftPopWindow(View view, String title, String content) {
        if (mGiftLabelPopupWindow == null) {
            mGiftLabelPopupWindow = new AppointExclusivePopup(this);
        }
        if (mGiftLabelPopupWindow.isPopupShowing()) {
            return;
        }
        mGiftLabelPopupWindow.setLabels(title, content);
        mGiftLabelPopupWindow.showAt(view, 0, 0);
    }

    /**
     * The red-envelope view is added on top of the whole window through the decor view. Data is
     * bound only when it was added, but the field is set either way.
     */
    @Override
    public void showRedEnvelopeWithImage(ProductDetailRedEnvelopeEntity productDetailRedEnvelopeEntity) {
        ProductRedEnvelopeView productRedEnvelopeView = new ProductRedEnvelopeView(this);
        View decorView = getWindow().getDecorView();
        if (decorView instanceof ViewGroup) {
            ((ViewGroup) decorView).addView(productRedEnvelopeView);
            productRedEnvelopeView.setData(mProductId, productDetailRedEnvelopeEntity);
        }
        mRedEnvelopeView = productRedEnvelopeView;
    }

    /**
     * Same as the image version, but bound to the JSON-animation view.
     */
    @Override
    public void showRedEnvelopeWithJson(ProductDetailRedEnvelopeEntity productDetailRedEnvelopeEntity) {
        ProductRedEnvelopeJsonAnimationView productRedEnvelopeJsonAnimationView = new ProductRedEnvelopeJsonAnimationView(this);
        View decorView = getWindow().getDecorView();
        if (decorView instanceof ViewGroup) {
            ((ViewGroup) decorView).addView(productRedEnvelopeJsonAnimationView);
            productRedEnvelopeJsonAnimationView.bind(mProductId, productDetailRedEnvelopeEntity);
        }
        mRedEnvelopeView = productRedEnvelopeJsonAnimationView;
    }

    /**
     * Any previous dialog is cancelled before a new one is built, so only one is shown. The right
     * button receives the order-check entity.
     */
    @Override
    public void showRmDialog(String msg, OrderCheckErrorEntity orderCheckErrorEntity) {
        if (null != mRmDialog) {
            mRmDialog.cancel();
            mRmDialog = null;
        }
        mRmDialog = new CommonDialog(this);
        mRmDialog.setOnLeftClickListener(v -> onRmDialogLeftClick(v));
        mRmDialog.setOnRightClickListener(v -> onRmDialogRightClick(orderCheckErrorEntity, v));
        mRmDialog.setContent(msg, null, null);
        mRmDialog.show();
    }

    /**
     * Any previous single-button dialog is cancelled and replaced.
     */
    @Override
    public void showRmSingleDialog(String msg, OrderCheckErrorEntity orderCheckErrorEntity) {
        if (null != mRmSingleDialog) {
            mRmSingleDialog.cancel();
            mRmSingleDialog = null;
        }
        mRmSingleDialog = new RmSingleDialog(this);
        mRmSingleDialog.setOnButtonClickListener(v -> onRmSingleDialogClick(v));
        mRmSingleDialog.setContent(msg, null);
        mRmSingleDialog.show();
    }

    /**
     * 打开商品详情页
     *
     * @param defaultSkuId 打开详情后默认选中skuId
     * @param origin       上报来源
     */
    public static void start(Activity activity, String productId, String defaultSkuId, String origin) {
        start(activity, productId, defaultSkuId, "", origin);
    }

    /**
     * 打开商品详情页，坑位兑换商品
     *
     * @param defaultSkuId 打开详情后默认选中skuId
     * @param origin       上报来源
     */
    public static void startFromCoinsExchange(Activity activity, String productId, String defaultSkuId, String origin) {
        // Coins-exchange launch: purchase type 11, with no invite, code, activity or tab.
        start(activity, 11, productId, defaultSkuId, "", "", "", 0, "", origin, false, "", "");
    }

    /**
     * 打开商品详情页
     *
     * @param origin             上报来源
     * @param isShowAppStoreBack 是否显示跳转应用商店后退按钮
     */
    public static void start(Activity activity, String productId, String origin, boolean isShowAppStoreBack) {
        start(activity, productId, "", origin, isShowAppStoreBack);
    }

    /**
     * 打开商品详情页
     *
     * @param defaultSkuId       打开详情后默认选中skuId
     * @param origin             上报来源
     * @param isShowAppStoreBack 是否显示跳转应用商店后退按钮
     */
    public static void start(Activity activity, String productId, String defaultSkuId, String origin, boolean isShowAppStoreBack) {
        start(activity, productId, defaultSkuId, "", origin, isShowAppStoreBack);
    }

    /**
     * 打开商品详情页
     *
     * @param defaultSkuId 打开详情后默认选中skuId
     * @param origin       上报来源
     */
    public static void start(Activity activity, String productId, String defaultSkuId, String realmeCode, String origin) {
        start(activity, productId, defaultSkuId, realmeCode, origin, false);
    }

    /**
     * 打开商品详情页
     *
     * @param defaultSkuId       打开详情后默认选中skuId
     * @param origin             上报来源
     * @param isShowAppStoreBack 是否显示跳转应用商店后退按钮
     */
    public static void start(Activity activity,
                             String productId,
                             String defaultSkuId,
                             String realmeCode,
                             String origin,
                             boolean isShowAppStoreBack) {
        // A null activity or empty product id starts nothing.
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        // Ordinary launches use purchase type 1 with no invite, order source or activity code.
        int purchaseType = 1;
        String inviteId = "";
        int orderFrom = 0;
        String orderFromCode = "";
        String buyId = "";
        String browseTaskActCode = "";
        start(activity, purchaseType, productId, defaultSkuId, inviteId, realmeCode, buyId, orderFrom, orderFromCode, origin, isShowAppStoreBack, browseTaskActCode, "");
    }


    /**
     * 启动商品详情页
     *
     * @param activity           启动详情的activity
     * @param purchaseType       购买类型
     * @param productId          商品id
     * @param defaultSkuId       商品skuId
     * @param inviteId           邀请id
     * @param realmeCode         邀请码
     * @param orderFrom          订单来源
     * @param orderFromCode      订单来源码
     * @param isShowAppStoreBack 是否显示跳转应用商店后退按钮
     * @param browseTaskActCode  浏览任务活动code
     * @param selectTabType      从哪个tab打开
     */
    private static void start(Activity activity,
                              int purchaseType,
                              String productId,
                              String defaultSkuId,
                              String inviteId,
                              String realmeCode,
                              String actCode,
                              int orderFrom,
                              String orderFromCode,
                              String origin,
                              boolean isShowAppStoreBack,
                              String browseTaskActCode,
                              String selectTabType) {
        if (activity == null) {
            return;
        }
        // For purchase type 12, when the helper reports it showed the additional-function
        // agreement dialog, the page is not opened.
        if (12 == purchaseType &&
                RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(activity)) {
            return;
        }
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        // These extra keys are what the page reads back on start, so renaming one here breaks that
        // hand-off.
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("purchaseType", purchaseType);
        intent.putExtra("product_id", productId);
        intent.putExtra("sku_id", defaultSkuId);
        intent.putExtra("inviteId", inviteId);
        intent.putExtra("realme_code", realmeCode);
        // The actCode parameter is stored under "activityCode".
        intent.putExtra("activityCode", actCode);
        intent.putExtra("orderFrom", orderFrom);
        intent.putExtra("orderFromCode", orderFromCode);
        intent.putExtra("origin", origin);
        intent.putExtra("isShowAppStoreBack", isShowAppStoreBack);
        intent.putExtra("browseTaskActCode", browseTaskActCode);
        intent.putExtra("selectTabType", selectTabType);
        activity.startActivity(intent);
    }

}
