package com.rm.store.buy.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.RmSingleTitleDialog;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.rm.store.R;
import com.rm.store.app.base.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.ProductDetailContract;
import com.rm.store.buy.model.entity.BalanceCheckEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SpuColorEntity;
import com.rm.store.buy.present.ProductDetailsPresent;
import com.rm.store.buy.view.widget.CouponPriceDialog;
import com.rm.store.buy.view.widget.ProductAccessoriesView;
import com.rm.store.buy.view.widget.ProductAlbumVp;
import com.rm.store.buy.view.widget.ProductMrpInfoDialog;
import com.rm.store.buy.view.widget.ProductPincodeView;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.message.MessageManager;
import track.PageTrack;
import java.util.ArrayList;
import java.util.List;

@PageTrack(pid = "product_detail")
public class ProductDetailActivity extends StoreBaseActivity implements ProductDetailContract.View {

    private ProductDetailsPresent mPresent;

    private int mPurchaseType;

    // 默认选中的sku
    private String mDefaultSkuId;

    private String mRealmeCode = "";

    private BalanceCheckEntity mDepositEntity;

    private boolean mIsLogin;

    private String mBlindNo = "";

    private String mActivityCode = "";

    private String mSelectTabType = "";

    private String mOrderNo = "";

    private List<SpuColorEntity> mSpuColorEntities = new ArrayList<>();

    private String mInviteId = "";

    private String mOrigin = "";

    private int mOrderFrom;

    private String mOrderFromCode;

    /**
     * 从看吧跳转到详情页时的code
     */
    private String mBrowseTaskActCode;

    // 通知我
    private String mNotifyMeStr = "";

    private RmSingleTitleDialog mRmSingleTitleDialog;

    private CouponPriceDialog mProductCouponPriceDialog;

    private ProductChooseDialog mChooseDialog;

    private ProductMrpInfoDialog mMrpPricePopupWindow;

    private int mBarHeight;

    private float mBarWhiteHeight;

    private int mDp8;

    private float mTopIvShowHeight;

    private String mProductId;

    private HeaderAndFooterWrapper<ProductDetailSectionEntity> mWrapper;

    private ProductAlbumVp mAlbumView;

    private ProductAccessoriesView mAccessoriesView;

    private TabLayout mBarTb;

    private TextView mBuyOnlyTv;

    private ProductPincodeView mPinCodeView;

    private SubsidyDialog mSubsidyReskinDialog;

    private void showCouponPriceDetailDialog() {
        // The colour and storage positions come from the choose dialog and index straight into
        // mSpuColorEntities and its skus, so both lists must be loaded and the dialog created
        // before this runs, or get() throws.
        int colorPos = mChooseDialog.getColorPos();
        SpuColorEntity spuColorEntity = mSpuColorEntities.get(colorPos);
        int storagePos = mChooseDialog.getStoragePos();
        SkuEntity criteriaSkuEntity = spuColorEntity.skus.get(storagePos);
        mProductCouponPriceDialog.bindSkuInfo(criteriaSkuEntity);
        mProductCouponPriceDialog.show();

        // The extra offer lookup is requested only for India and China; other regions show the
        // dialog with the bound sku data alone.
        if (RegionHelper.get().isIndia() || RegionHelper.get().isChina()) {
            mPresent.getProductOfferMore(criteriaSkuEntity.skuId, criteriaSkuEntity.getLimitOfferOriginPrice(mPurchaseType));
        }
    }

    private void showMrpPriceDetailDialog(View anchor) {
        if (mMrpPricePopupWindow == null) {
            mMrpPricePopupWindow = new ProductMrpInfoDialog(this);
        }
        // Uses the same colour/storage lookup as the coupon dialog, so the MRP popup always
        // describes the sku currently chosen in the choose dialog.
        int colorPos = mChooseDialog.getColorPos();
        SpuColorEntity spuColorEntity = mSpuColorEntities.get(colorPos);
        int storagePos = mChooseDialog.getStoragePos();
        SkuEntity criteriaSkuEntity = spuColorEntity.skus.get(storagePos);
        mMrpPricePopupWindow.setSkuData(criteriaSkuEntity);
        mMrpPricePopupWindow.show();
    }

    // 替换机补贴弹窗
    private void showReskinDialog() {
        // The subsidy dialog may never have been created, in which case the call is silently
        // ignored.
        if (mSubsidyReskinDialog == null) {
            return;
        }
        mSubsidyReskinDialog.show();
    }

    @Override
    public void changeAlbumChoicePosition(int position) {
        if (mAlbumView != null) {
            mAlbumView.setChoicePosition(position);
        }
    }

    @Override
    public void coinRemindMeSuccess(boolean notify) {
        // notify true means the reminder is now set, so the button offers cancelling with the
        // greyed style; false restores the active style and offer.
        if (notify) {
            mBuyOnlyTv.setText(getResources().getString(R.string.store_coins_cancel_remind_me));
            mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large);
            mBuyOnlyTv.setTextColor(getResources().getColor(R.color.store_color_999999));
            ToastUtil.show(getResources().getString(R.string.store_coins_remind_me_response_text));
        } else {
            mBuyOnlyTv.setText(getResources().getString(R.string.store_coins_remind_me));
            mBuyOnlyTv.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv3_large);
            mBuyOnlyTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_ffffff));
            ToastUtil.show(getResources().getString(R.string.store_coins_cancel_remind_me_response_text));
        }
        mChooseDialog.coinRemindMeSuccess(notify);
    }

    @Override
    public void finishWithNeedClose() {
        finish();
    }

    /**
     * 获取首次打开页面的数据
     */
    @Override
    public void getDataByFirst() {
        // All first-load parameters come from the launching intent; the pincode view must already
        // be bound because its current code is sent with the request.
        showLoadingView();
        // 获取产品颜色分类数据
        mPresent.getSpuColorEntities(mPurchaseType, mProductId, "", mPinCodeView.getPinCode(), mRealmeCode,
                mBlindNo, mActivityCode, mDefaultSkuId, mBrowseTaskActCode);
    }

    @Override
    public void hideNotifyMeDialog(String content) {
        // Any previous dialog is cancelled and dropped so only one notify-me dialog is ever shown;
        // the content argument is not used.
        if (mRmSingleTitleDialog != null) {
            mRmSingleTitleDialog.cancel();
            mRmSingleTitleDialog = null;
        }
        mRmSingleTitleDialog = new RmSingleTitleDialog(this);
        mRmSingleTitleDialog.setContent(getResources().getString(R.string.store_notify_me_arrival_title),
                getResources().getString(R.string.store_notify_me_arrival_content), getResources().getString(R.string.store_new_product_know));
        mRmSingleTitleDialog.setOnConfirmClickListener(v -> onNotifyMeClick(v));
        mRmSingleTitleDialog.show();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setLightStatusBar(this);

        // 推送统计
        MessageManager.getInstance().reportPushClick(getIntent().getStringExtra("push_id"), getIntent().getStringExtra("push_source_type"));
        // 获取类型
        mPurchaseType = getIntent().getIntExtra("purchaseType", 1);

        // The presenter is registered as a lifecycle observer here instead of being assigned
        // directly, so it must exist before anything calls mPresent; purchaseType has to be read
        // first because the presenter receives it at construction.
        getLifecycle().addObserver(new ProductDetailsPresent(this, mPurchaseType));

        // 产品id
        mProductId = getIntent().getStringExtra("product_id");
        // Trimming first means an id like " 123 " with stray spaces still parses as a number in
        // the check below.
        if (mProductId != null) {
            mProductId = mProductId.trim();
        }

        //如果产品id不是数字,认为没有产品id
        try {
            // Integer.parseInt throws NumberFormatException on null, blank or non-numeric text, so
            // any id that is not a plain int, such as "12a" or a value beyond int range, falls
            // through to the empty id and closes the page below.
            Integer.parseInt(mProductId);
        } catch (Exception e) {
            //没有产品id
            mProductId = "";
        }

        mDefaultSkuId = getIntent().getStringExtra("sku_id");
        mRealmeCode = getIntent().getStringExtra("realme_code");
        mDepositEntity = getIntent().getParcelableExtra("balanceCheckEntity");
        mBlindNo = getIntent().getStringExtra("blindNo");
        mOrderNo = getIntent().getStringExtra("order_id");
        mActivityCode = getIntent().getStringExtra("activityCode");
        // 看吧跳转过来的activityCode
        mBrowseTaskActCode = getIntent().getStringExtra("browseTaskActCode");
        // 筛选页筛选tab类型
        mSelectTabType = getIntent().getStringExtra("selectTabType");

        mOrderFrom = getIntent().getIntExtra("orderFrom", 0);
        mOrderFromCode = getIntent().getStringExtra("orderFromCode");
        mOrigin = getIntent().getStringExtra("origin");
        mInviteId = getIntent().getStringExtra("inviteId");

        // finish() only marks the activity to close and does not return, so the rest of init still
        // runs with an empty product id; the steps below must tolerate that.
        if (TextUtils.isEmpty(mProductId)) {
            finish();
        }

        // An empty or missing origin is stored as "other" so later statistics always carry a
        // source value.
        if (TextUtils.isEmpty(mOrigin)) {
            mOrigin = "other";
        }
        mIsLogin = StoreUserSession.getInstance().isLoggedIn();
        mNotifyMeStr = getResources().getString(R.string.store_notify_me);

        // Top bar height is the 48dp toolbar plus the status bar, since the status bar is made
        // translucent above and the content draws beneath it.
        mBarHeight = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48) + StatusBarUtil.getStatusBarHeight(this);
        mDp8 = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8);

        mWrapper = new HeaderAndFooterWrapper<>(getProductDetailAdapter());

        // 上滑背景为白色的高度
        mBarWhiteHeight = ScreenUtils.getScreenWidth() * 0.7f;
        // 滑动显示顶部背景图的高度
        mTopIvShowHeight = ScreenUtils.getScreenHeight();

        // 发送埋点：产品详页-进入详情页
        onStatisticsProductDetail("PDEntranceV2", "empty");
    }

    public static void start(Activity activity, String productId, String origin) {
        start(activity, productId, "", origin);
    }

    /**
     * 通过jsonExtra跳转详情页
     */
    public static void startWithJsonExtra(Activity activity, String productId, String jsonExtra, String origin) {
        // Any extra without "{" is treated as not JSON and the page is not opened at all; a null
        // jsonExtra throws here.
        if (!jsonExtra.contains("{")) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(jsonExtra);
        String defaultSkuId = jsonObject.getString("defaultSkuId");
        String inviteId = jsonObject.getString("inviteId");
        // getBooleanValue yields false when the key is missing, while the string keys give null.
        boolean isShowAppStoreBack = jsonObject.getBooleanValue("isShowAppStoreBack");
        start(activity, 1, productId, defaultSkuId, inviteId, "", "", 0, "", origin, isShowAppStoreBack, "", "");
    }

    /**
     * 从社区视频流跳转产品详情页
     */
    public static void startFromCommunityVideStream(Activity activity, String productId, String defaultSkuId,
                                                    String threadId, String origin) {
        // The int 2 marks the community video stream as the order source, paired with the thread
        // id; live uses 1 with its base id.
        start(activity, 1, productId, defaultSkuId, "", "", "", 2, threadId, origin, false, "", "");
    }

    /**
     * 从众筹跳转产品详情页，未登录时先跳转登录
     */
    public static void startFromCrowdfunding(Activity activity, String productId, String defaultSkuId,
                                             String actCode, String origin) {
        // Crowdfunding needs a signed-in user, so the login page opens instead and the detail page
        // is not started.
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            RmStoreActivityStartHelper.get().startLogin(activity);
            return;
        }
        // Purchase type 12 is used for crowdfunding and 11 for coins exchange; ordinary entries
        // pass 1.
        start(activity, 12, productId, defaultSkuId, "",
                "", actCode, 0, "", origin, false, "", "");
    }

    /**
     * 从金币商城跳转产品详情页
     */
    public static void startFromCoinsExchange(Activity activity, String productId, String origin) {
        start(activity, 11, productId, "", "", "", "", 0, "", origin, false, "", "");
    }

    /**
     * 从直播跳转产品详情页
     */
    public static void startFromLive(Activity activity, String productId, String defaultSkuId,
                                     String liveBaseId, String origin) {
        start(activity, 1, productId, defaultSkuId, "",  "", "", 1, liveBaseId, origin, false, "", "");
    }

    /**
     * 从看吧跳转产品详情页
     */
    public static void startFromBrowseTask(Activity activity, String productId, String origin, String browseTaskActCode) {
        start(activity, 1, productId, "", "",  "", "", 0, "", origin, false, browseTaskActCode, "");
    }

    /**
     * 打开tab类型的产品详情--通用
     *
     * @param selectTabType 需要选中的筛选tab
     */
    public static void startSelectTab(Activity activity, int purchaseType, String productId, String defaultSkuId,
                                      String selectTabType) {
        // The origin is passed empty here, so init falls back to "other".
        start(activity, purchaseType, productId, defaultSkuId, "", "", "", 0, "", "", false, "", selectTabType);
    }
}
