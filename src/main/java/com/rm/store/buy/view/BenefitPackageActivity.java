/*
 * Shows a benefit package page: a header with a photo album, current and original prices, name,
 * description and a rules link, a list of benefit types below it, and a bottom bar with the cart
 * count, a chat entry and a buy button. init reads the activity code, creates the list wrapper and
 * registers a BenefitPackPresent as a lifecycle observer. It must run before initViews, because
 * initRecyclerView adds the header to that wrapper. The presenter is reached through mPresent and
 * answers through the View contract methods: refreshViewData fills the header and list, the
 * show*View methods switch the LoadBaseView overlay, and the buy flow ends in login, place-order
 * or a single-button dialog. Scrolling fades in the back bar's white background.
 */
package com.rm.store.buy.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.RmSingleDialog;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.BenefitPackageContract;
import com.rm.store.buy.model.entity.BenefitEntity;
import com.rm.store.buy.model.entity.BenefitTypeEntity;
import com.rm.store.buy.present.BenefitPackPresent;
import com.rm.store.buy.view.adapter.BenefitDetailAdapter;
import com.rm.store.buy.view.widget.BenefitRuleDialog;
import com.rm.store.buy.view.widget.ProductAlbumVp;
import com.rm.store.cart.view.CartActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.home.model.entity.CustomerConfigEntity;
import com.rm.store.message.MessageManager;
import com.rm.store.web.EchatActivty;

import share.ShareDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@PageTrack(pid = "benefit_package")
public class BenefitPackageActivity extends StoreBaseActivity implements BenefitPackageContract.View {

    /**
     * Presenter for refresh and buy calls; it is assigned only in setPresenter.
     */
    private BenefitPackPresent mPresent;

    private RecyclerView mBenefitContentRv;
    private LinearLayoutManager mRecyclerviewManager;
    /**
     * Wraps BenefitDetailAdapter so that the header from initHeadView sits at adapter position 0.
     * It is created in init and must exist before initRecyclerView adds the header.
     */
    private HeaderAndFooterWrapper<BenefitDetailAdapter> mWrapper;
    /**
     * Backing list shared with BenefitDetailAdapter. refreshViewData clears and refills it in
     * place, so the adapter keeps reading the same list object.
     */
    private List<BenefitTypeEntity> mBenefitTypeEntities = new ArrayList<>();

    /**
     * Scroll distance in pixels over which the bar background goes from transparent to opaque.
     * init sets it to 0.7 of the screen width, so a 1080 px screen gives 756.
     */
    private float mBarWhiteHeight;

    private TextView mBenefitCartNumTv;//购物车数量

    /**
     * Code from the launching intent, used for the data refresh, the share URL and the exposure
     * event.
     */
    private String mActivityCode;

    private CommonBackBar mCommonBackBar;

    private LoadBaseView mBaseView;

    private BenefitRuleDialog mBenefitRuleDialog;
    /**
     * Latest package data, null until the first refreshViewData. showErrorView and showLoadingView
     * use that null to choose between a full-page state and an overlay on existing content.
     */
    private BenefitEntity mBenefitEntity;

    private ProductAlbumVp mAlbumView;
    private TextView mBenefitPriceTv;
    private TextView mBenefitOriginalPriceTv;
    private TextView mBenefitNameTv;
    private TextView mBenefitDescTv;
    private LinearLayout mBenefitRuleLl;
    private LinearLayout mBenefitBuyAllLl;
    private TextView mBenefitBuyTv;

    /**
     * At most one dialog is kept; showRmSingleDialog replaces it and onDestroy cancels it.
     */
    private RmSingleDialog mRmSingleDialog;

    /**
     * 得到带内容的intent
     */
    public static Intent getIntentWithContent(String activityCode) {
        // With a code, the intent targets this page and carries the code; with an empty code, it
        // falls back to the store's main intent. Both get NEW_TASK and CLEAR_TOP because the first
        // branch is built from the application context, not from an activity.
        Intent intent;
        if (!TextUtils.isEmpty(activityCode)) {
            intent = new Intent(AppContextHolder.getContext(), BenefitPackageActivity.class);
            intent.putExtra("activityCode", activityCode);
        } else {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void initBottomView() {
        mBenefitCartNumTv = findViewById(R.id.tv_cart_num);
        mBenefitBuyAllLl = findViewById(R.id.ll_benefit_buy);
        mBenefitBuyTv = findViewById(R.id.tv_buy);
        findViewById(R.id.fl_cart).setOnClickListener(v -> CartActivity.start(BenefitPackageActivity.this));
        View flBuyChat = findViewById(R.id.fl_buy_chat);
        // Reads the customer config entry keyed 1. If that entry is absent, the chat button keeps
        // the visibility set in the layout.
        CustomerConfigEntity configEntity = FormatUtil.customerConfigMap.get(1);
        if (configEntity != null) {
            flBuyChat.setVisibility(configEntity.isEnable ? View.VISIBLE : View.GONE);
        }

        flBuyChat.setOnClickListener(v ->
                EchatActivty.start(BenefitPackageActivity.this, 1, ""));


        // Passes whatever mBenefitEntity holds at click time, which is null until refreshViewData
        // has run.
        mBenefitBuyAllLl.setOnClickListener(v -> mPresent.buy(mBenefitEntity));
    }

    private void initCommonBackBar() {
        mCommonBackBar = findViewById(R.id.view_bar);
        mCommonBackBar.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.white));
        // The background starts white at alpha 0, so the bar is transparent over the album until
        // the scroll listener raises the alpha.
        mCommonBackBar.getBackground().setAlpha(0);
        mCommonBackBar.adjustHeight();
        mCommonBackBar.setBackIvResource(R.drawable.store_back_black_white);
        mCommonBackBar.setOnBackListener(v -> finish());
        mCommonBackBar.setShareIvResource(R.drawable.store_share_black_white);
        // Share stays hidden until refreshViewData shows it; the listener also returns early while
        // no entity is loaded.
        mCommonBackBar.setShareIvVisible(false);
        mCommonBackBar.setOnShareListener(v -> {
            if (mBenefitEntity == null) {
                return;
            }
            String actName = mBenefitEntity.mainSpuName;
            // The share link is the goods URL prefix with the activity code appended.
            String shareUrl = StoreUrlConfig.getInstance().getGoodsUrl() + mActivityCode;
            Dialog shareDia = ShareDialogHelper.getInstance().createShareDialog(BenefitPackageActivity.this, actName, actName, shareUrl, "", "", null);
            if (shareDia != null) {
                shareDia.setCancelable(true);
                shareDia.show();
            }
        });
    }

    private View initHeadView() {
        View view = LayoutInflater.from(this).inflate(R.layout.store_benfit_package_head, null, false);
        mAlbumView = view.findViewById(R.id.view_album);
        mBenefitPriceTv = view.findViewById(R.id.tv_benefit_price);
        mBenefitOriginalPriceTv = view.findViewById(R.id.tv_benefit_original_price);
        // setFlags replaces every paint flag with just strike-through and anti-alias, which draws
        // the original price crossed out.
        mBenefitOriginalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mBenefitNameTv = view.findViewById(R.id.tv_benefit_name);
        mBenefitDescTv = view.findViewById(R.id.tv_benefit_desc);
        mBenefitRuleLl = view.findViewById(R.id.ll_benefit_rule);
        // The rules dialog is created on the first click and reused, with its content reset on
        // each show; empty rule content does nothing.
        mBenefitRuleLl.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mBenefitEntity.actRuleContent)) {
                if (mBenefitRuleDialog == null) {
                    mBenefitRuleDialog = new BenefitRuleDialog(BenefitPackageActivity.this);
                }
                mBenefitRuleDialog.setContent(mBenefitEntity.actRuleContent);
                mBenefitRuleDialog.show();
            }
        });
        return view;
    }

    private void initRecyclerView() {
        mBenefitContentRv = findViewById(R.id.rv_content);
        mRecyclerviewManager = new LinearLayoutManager(this);
        mBenefitContentRv.setLayoutManager(mRecyclerviewManager);

        mWrapper.addHeaderView(initHeadView());

        mBenefitContentRv.setAdapter(mWrapper);

        mBenefitContentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the header. Once it is recycled far off screen, the holder is null
                // and the bar keeps its last alpha.
                RecyclerView.ViewHolder mHolder = recyclerView.findViewHolderForLayoutPosition(0);
                if (mHolder != null) {
                    // The header's Y goes negative as it scrolls up, so its absolute value is the
                    // distance scrolled.
                    float y = Math.abs(mHolder.itemView.getY());
                    //偏移小于20时视为在顶部
                    if (y < 20) {
                        y = 0;
                    }
                    if (y >= mBarWhiteHeight) {
                        mCommonBackBar.getBackground().setAlpha(255);
                    } else {
                        // For example, with mBarWhiteHeight 756 and y 378, alpha is (378/756)*255
                        // = 127, which is half opaque.
                        mCommonBackBar.getBackground().setAlpha((int) ((y / mBarWhiteHeight) * 255f));
                    }
                }
            }
        });
    }

    /**
     * Returns silently on a null activity, when the user-agreement dialog is shown instead, or on
     * an empty code. Unlike getIntentWithContent, it adds no flags and has no fallback page.
     */
    public static void start(Activity activity, String activityCode) {
        if (activity == null) {
            return;
        }

        //需要时弹出用户协议框
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(activity)) {
            return;
        }

        if (TextUtils.isEmpty(activityCode)) {
            return;
        }

        Intent intent = new Intent(activity, BenefitPackageActivity.class);
        intent.putExtra("activityCode", activityCode);
        activity.startActivity(intent);
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // Also used by the error view's retry button, so every retry shows loading and refetches
        // with the same code.
        showLoadingView();
        mPresent.refreshData(mActivityCode);
    }

    @Override
    public boolean isDealEdgeTop() {
        return false;
    }

    @Override
    public boolean isDealEdgeBottom() {
        return true;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);

        mActivityCode = getIntent().getStringExtra("activityCode");
        if (TextUtils.isEmpty(mActivityCode)) {
            // finish only schedules closing; the rest of init still runs with the empty code.
            finish();
        }

        mWrapper = new HeaderAndFooterWrapper<>(new BenefitDetailAdapter(this, mBenefitTypeEntities));

        getLifecycle().addObserver(new BenefitPackPresent(this));

        // Marks a push message as read using the push_id and push_source_type extras, which may be
        // absent.
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"),
                getIntent().getStringExtra("push_source_type"));
        mBarWhiteHeight = ScreenUtils.getScreenWidth() * 0.7f;
        //埋点统计
        HashMap<String, String> attMap = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", StoreUserSession.getInstance().isLoggedIn())
                .put("id", mActivityCode)
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent("benefitPackageExposureV2", "benefitPackage", attMap);
    }

    @Override
    public void initViews() {
        initCommonBackBar();
        // Must follow init, because initRecyclerView adds the header to mWrapper created there.
        initRecyclerView();
        initBottomView();

        mBaseView = findViewById(R.id.view_base);
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1113 with RESULT_OK, a non-negative position extra moves the album to that
        // page; the default of -1 leaves it unchanged.
        if (requestCode == 1113
                && resultCode == RESULT_OK && data != null) {
            int position = data.getIntExtra("position", -1);
            if (position >= 0) {
                if (mAlbumView != null) {
                    mAlbumView.setCurrentPage(position);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A full-screen album is collapsed first, so back leaves the page only from the normal
        // view.
        if (mAlbumView.isFullScreen()) {
            mAlbumView.collapseFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRmSingleDialog != null) {
            // Cancels any open dialog so it does not outlive the activity.
            mRmSingleDialog.cancel();
            mRmSingleDialog = null;
        }
    }

    @Override
    public void refreshCartTotalCountView(int cartTotalCount) {
        // A count of 0 or less hides the badge with INVISIBLE, which keeps its layout space.
        mBenefitCartNumTv.setVisibility(cartTotalCount > 0 ? View.VISIBLE : View.INVISIBLE);
        mBenefitCartNumTv.setText(String.valueOf(cartTotalCount));
    }

    @Override
    public void refreshViewData(BenefitEntity benefitEntity, List<BenefitTypeEntity> benefitTypeEntities) {
        mBenefitEntity = benefitEntity;
        mCommonBackBar.setShareIvVisible(true);

        // The enabled state and the button style below both follow isCanBuy. When buying is not
        // allowed, the label chooses between not on sale and sold out.
        mBenefitBuyAllLl.setEnabled(mBenefitEntity.isCanBuy());
        mAlbumView.bindAlbums(benefitEntity.getAlbumWindowPhoto(), null, null, false);
        mBenefitNameTv.setText(benefitEntity.mainSpuName);
        mBenefitDescTv.setText(benefitEntity.actDesc);
        //显示现价
        mBenefitPriceTv.setText(String.format(getResources().getString(R.string.store_sku_price),
                RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(benefitEntity.nowPrice)));
        // When hasOriginPrice is false, the original price is still formatted but hidden.
        mBenefitOriginalPriceTv.setVisibility(benefitEntity.hasOriginPrice() ? View.VISIBLE : View.GONE);
        mBenefitOriginalPriceTv.setText(String.format(getResources().getString(R.string.store_sku_price),

                RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(benefitEntity.getOriginalPrice())));

        mBenefitRuleLl.setVisibility(benefitEntity.isShowRule() ? View.VISIBLE : View.GONE);
        if (benefitEntity.isCanBuy()) {
            mBenefitBuyAllLl.setBackgroundResource(com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large);
            mBenefitBuyTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
            mBenefitBuyTv.setText(R.string.store_buy_now);
        } else {
            mBenefitBuyAllLl.setBackgroundResource(R.drawable.store_common_radius20_e5e5e5);
            mBenefitBuyTv.setTextColor(getResources().getColor(R.color.store_color_888888));
            if (benefitEntity.isNoOnSale()) {
                mBenefitBuyTv.setText(R.string.store_benefit_no_sale);
            } else {
                mBenefitBuyTv.setText(R.string.store_benefit_sold_out);
            }
        }

        // Refills the shared list in place, then notifies the wrapper so the header and items
        // rebind.
        mBenefitTypeEntities.clear();
        mBenefitTypeEntities.addAll(benefitTypeEntities);
        mWrapper.notifyDataSetChanged();
    }

    @Override
    public void refreshData(Void data) {
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_benfit_package);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        // The cast requires the presenter to be a BenefitPackPresent.
        mPresent = (BenefitPackPresent) present;
    }

    @Override
    public void showEmptyView() {
        mBaseView.setBackgroundColor(getResources().getColor(R.color.store_color_eeeeee));
        mBaseView.setVisibility(View.VISIBLE);
        // This page uses state 1 for loading, 2 for empty, 3 for error and 4 for hidden.
        mBaseView.setState(2);
    }

    @Override
    public void showErrorView(String msg) {
        // With no data yet, it shows a full-page grey error, always toasts and hides share. Once
        // data exists, it hides the overlay so the content stays usable and toasts only a
        // non-empty message.
        if (mBenefitEntity == null) {
            mBaseView.setBackgroundColor(getResources().getColor(R.color.store_color_eeeeee));
            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(3);
            ToastUtil.show(msg);
            mCommonBackBar.setShareIvVisible(false);
        } else {
            mBaseView.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
            mBaseView.setState(4);
            mBaseView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.show(msg);
            }
        }
    }

    @Override
    public void showLoadingView() {
        // The grey background is applied only before the first data, so a later reload overlays
        // the existing page.
        if (mBenefitEntity == null) {
            mBaseView.setBackgroundColor(getResources().getColor(R.color.store_color_eeeeee));
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    @Override
    public void showRmSingleDialog(String content) {
        // Cancels the previous dialog before building a new one, so only one is ever showing.
        if (mRmSingleDialog != null) {
            mRmSingleDialog.cancel();
            mRmSingleDialog = null;
        }
        mRmSingleDialog = new RmSingleDialog(BenefitPackageActivity.this);
        mRmSingleDialog.refreshView(content, null);
        mRmSingleDialog.show();
        mRmSingleDialog.setOnConfirmClickListener(v -> mRmSingleDialog.cancel());
        mRmSingleDialog.setOnConfirmClickListener(v -> mRmSingleDialog.cancel());
    }

    @Override
    public void showSuccessView() {
        mBaseView.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void toLoginActivity() {
        RmStoreActivityStartHelper.get().startLogin(BenefitPackageActivity.this);
    }

    @Override
    public void toPlaceOrderActivity(String orderID, int orderType) {
        PlaceOrderActivity.start(BenefitPackageActivity.this, orderID, orderType, "");
    }

}
