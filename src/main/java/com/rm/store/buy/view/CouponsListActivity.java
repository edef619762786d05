/*
 * Lets a logged-in user pick coupons, optionally for one order, and returns the choice to the
 * calling screen. init reads the intent extras, builds two CouponListFragment pages (applicable
 * and inapplicable) and their adapter; initViews then binds the views, attaches that adapter to
 * the ViewPager and builds the tabs, so the adapter has to exist first. A fragment's confirm
 * callback ends the screen with RESULT_OK and the chosen coupons as extras. Typing a code and
 * sending it goes through the presenter's convertCouponCode, whose outcome arrives through
 * refreshData, showErrorHint or showErrorView.
 */
package com.rm.store.buy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.tracking.annotation.PageTrack;

import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.R;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.VpAdapter;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.CouponsInOrderContract;
import com.rm.store.buy.present.CouponsInOrderPresent;
import com.rm.store.buy.view.widget.CouponCodeDialog;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.message.MessageManager;
import com.rm.store.user.model.entity.CouponCodeEntity;
import com.rm.store.user.model.entity.CouponEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：优惠券选择页面
 **/
@PageTrack(pid = "coupons_list")
public class CouponsListActivity extends StoreBaseActivity implements CouponsInOrderContract.View {
    /**
     * Loading overlay that is shown only while a code is being converted; every result callback
     * hides it again.
     */
    private LoadBaseView mBaseView;
    private ViewPager mContentVp;
    private TabLayout mTabLayout;
    private VpAdapter mAdapter;
    private TextView mResultHintTv, mAddButTv;
    private ImageView mCouponClearIv, mCouponCodeIv;
    private EditText mCouponCodeEt;
    private LinearLayout mInputLl;
    private CouponCodeDialog mCouponCodeDialog;
    private CouponsInOrderPresent mPresent;
    /**
     * Index 0 is the applicable page and index 1 the inapplicable page; these indexes match the
     * tab positions and the whichFragment value the fragments report.
     */
    private List<StoreBaseFragment> mFragments = new ArrayList<>();
    //选中的优惠券
    private String mSelectCouponCode = "";
    //订单号
    private String mOrderNo;

    /**
     * Null or empty hints are ignored and leave the current state as it is. When isDifferent8Data
     * is true the hint is black and the input border grey, which is the success style; when it is
     * false both are red. For example, showErrorHint passes false, so an error message appears in
     * red.
     */
    private void changeResultHint(String hint, boolean isDifferent8Data) {
        if (hint != null && !TextUtils.isEmpty(hint)) {
            mResultHintTv.setText(hint);
            mResultHintTv.setTextColor(isDifferent8Data ? getResources().getColor(R.color.black) : getResources().getColor(com.rm.store.R.color.store_color_fe122f));
            mResultHintTv.setVisibility(View.VISIBLE);
            mInputLl.setBackground(isDifferent8Data ? getResources().getDrawable(com.rm.store.R.drawable.store_common_radius3_white_stroke_e2e2e2) : getResources().getDrawable(com.rm.store.R.drawable.store_common_radius3_white_stroke_fe122f));
        }
    }

    /**
     * Only non-null coupons are put into the intent, so the caller can receive RESULT_OK with no
     * coupon extras at all and must check each key.
     */
    private void confirm(CouponEntity consumeCoupon, CouponEntity stackCoupon) {
        Intent intent = new Intent();
        if (consumeCoupon != null) {
            intent.putExtra("coupon", consumeCoupon);
        }
        if (stackCoupon != null) {
            intent.putExtra("stackableCoupon", stackCoupon);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds exactly two pages. Only the first page receives the current selection and the
     * stackable selection, both read from the launching intent; both pages receive the order id.
     */
    private void initFragment() {
        for (int i = 0; i < 2; i++) {
            CouponListFragment fragment = new CouponListFragment();
            Bundle bundle = new Bundle();
            switch (i) {
                case 0:
                    bundle.putInt("coupon_type", 0);
                    bundle.putString("select_coupon", mSelectCouponCode);
                    bundle.putString("select_stackable_coupon", getIntent().getStringExtra("select_stackable_coupon"));
                    bundle.putString("order_id", mOrderNo);
                    break;
                case 1:
                    bundle.putInt("coupon_type", 1);
                    bundle.putString("order_id", mOrderNo);
                    break;
                default:
                    bundle.putInt("coupon_type", 0);
                    break;
            }
            fragment.setArguments(bundle);
            fragment.setOnCouponCifmListener(new CouponListFragment.OnCouponConfirmListener() {
                @Override
                public void onShowCouponSize(int whichFragment, int size) {
                    // The tab or its custom view may not be present yet, so the update is skipped
                    // rather than failing.
                    TabLayout.Tab tabAt = mTabLayout.getTabAt(whichFragment);
                    if (tabAt != null && tabAt.getCustomView() != null) {
                        TextView tvTitle = tabAt.getCustomView().findViewById(com.rm.store.R.id.tv_title);
                        // Only the first tab's title shows a count. For example, size 3 fills the
                        // format string with "3", while 0 or less restores the plain applicable
                        // label; reports for tab 1 change nothing.
                        if (whichFragment == 0) {
                            if (size > 0) {
                                tvTitle.setText(String.format(getResources().getString(com.rm.store.R.string.store_applicable_title), String.valueOf(size)));
                            } else {
                                tvTitle.setText(com.rm.store.R.string.store_applicable);
                            }
                        }
                    }
                }

                @Override
                public void onConfirm(CouponEntity consumeCoupon, CouponEntity stackCoupon) {
                    confirm(consumeCoupon, stackCoupon);
                }
            });
            mFragments.add(fragment);
        }
    }

    private void initTabLayout() {
        // setupWithViewPager creates the tabs from the adapter's pages, so mContentVp must already
        // hold the two-page adapter or getTabAt(0) and getTabAt(1) return null.
        mTabLayout = findViewById(com.rm.store.R.id.tl_tab_parent);
        mTabLayout.setupWithViewPager(mContentVp);
        makeTabItemView(mTabLayout.getTabAt(0), com.rm.store.R.string.store_applicable, true);
        makeTabItemView(mTabLayout.getTabAt(1), com.rm.store.R.string.store_inapplicable, false);

        //监听tab选中事件
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView tvTitle = tab.getCustomView().findViewById(com.rm.store.R.id.tv_title);
                    refreshSelectTv(tvTitle);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView tvTitle = tab.getCustomView().findViewById(com.rm.store.R.id.tv_title);
                    refreshUnselectTv(tvTitle);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * A null tab is skipped. Otherwise the custom layout is inflated first, because its title view
     * is looked up from that layout, and then styled and labelled.
     */
    private void makeTabItemView(TabLayout.Tab tab, int title, boolean isSelect) {
        if (tab == null) {
            return;
        }
        tab.setCustomView(com.rm.store.R.layout.store_view_common_tab_item);
        TextView tvTitle = tab.getCustomView().findViewById(com.rm.store.R.id.tv_title);
        if (isSelect) {
            refreshSelectTv(tvTitle);
        } else {
            refreshUnselectTv(tvTitle);
        }
        tvTitle.setText(title);
    }

    private void refreshSelectTv(TextView textView) {
        textView.setTextColor(getResources().getColor(com.rm.store.R.color.store_color_333333));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void refreshUnselectTv(TextView textView) {
        textView.setTextColor(getResources().getColor(com.rm.store.R.color.store_color_999999));
        textView.setTypeface(Typeface.DEFAULT);
    }

    /**
     * The dialog is created on first use and then reused for every later tap on the icon or the
     * help row.
     */
    private void showCouponDialog() {
        if (mCouponCodeDialog == null) {
            mCouponCodeDialog = new CouponCodeDialog(this);
        }
        mCouponCodeDialog.show();
    }

    public static void start(Activity mActivity, String selColupons) {
        // If the user is not logged in, the login screen is opened instead and no result for
        // request code 1108 ever comes back.
        if (mActivity == null) return;
        if (StoreUserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(mActivity, CouponsListActivity.class);
            intent.putExtra("select_coupon", selColupons);
            mActivity.startActivityForResult(intent, 1108);
        } else {
            RmStoreActivityStartHelper.get().startLogin(mActivity);
        }
    }

    /**
     * 订单那进入优惠券列表
     */
    public static void start(Activity mActivity, String selColupons, String orderId) {
        // An empty order id stops this entirely, without asking the user to log in.
        if (mActivity == null) return;
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        if (StoreUserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(mActivity, CouponsListActivity.class);
            intent.putExtra("select_coupon", selColupons);
            intent.putExtra("order_id", orderId);
            mActivity.startActivityForResult(intent, 1108);
        } else {
            RmStoreActivityStartHelper.get().startLogin(mActivity);
        }
    }

    private void toAddCoupon() {
        // The code is trimmed, and a blank or whitespace-only input is ignored. Any earlier hint
        // and red border are cleared before the loading overlay appears and the request is sent
        // with the order number, which is null when the screen was opened without one.
        String code = mCouponCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        hideSoftInputFromWindow(mCouponCodeEt);
        mResultHintTv.setVisibility(View.GONE);
        mInputLl.setBackground(getResources().getDrawable(com.rm.store.R.drawable.store_common_radius3_white_stroke_e2e2e2));
        showLoadingView();
        mPresent.convertCouponCode(code, mOrderNo);
    }

    @Override
    public void getDataByFirst() {
        // After the base class's first load, the presenter is asked to clear the coupons' new and
        // expired state. This relies on mPresent having already been set through setPresenter.
        super.getDataByFirst();
        mPresent.clearCouponsNewOrExpiredState();
    }

    public void hideSoftInputFromWindow(EditText et) {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is registered as a lifecycle observer here; this class itself holds it
        // only through setPresenter.
        getLifecycle().addObserver(new CouponsInOrderPresent(this));
        // Marks a push message as read using the push id and source type extras that came with the
        // launching intent.
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id")
                , getIntent().getStringExtra("push_source_type"));
        mSelectCouponCode = getIntent().getStringExtra("select_coupon");
        mOrderNo = getIntent().getStringExtra("order_id");
        //初始化片段
        initFragment();
        // initViews attaches this adapter to the ViewPager, so mFragments must be filled before
        // this line runs.
        mAdapter = new VpAdapter<>(getSupportFragmentManager(), mFragments);
    }

    @Override
    public void initViews() {
        findViewById(com.rm.store.R.id.iv_back).setOnClickListener(view -> finish());
        mBaseView = findViewById(com.rm.store.R.id.view_base);
        // A transparent background keeps the coupon list visible under the loading indicator.
        mBaseView.getLoadingView().setBackgroundColor(getResources().getColor(R.color.transparent));
        mInputLl = findViewById(com.rm.store.R.id.ll_input);
        mCouponCodeEt = findViewById(com.rm.store.R.id.et_coupon_code);
        mAddButTv = findViewById(com.rm.store.R.id.tv_add_button);
        mResultHintTv = findViewById(com.rm.store.R.id.tv_result_hint);
        mCouponCodeIv = findViewById(com.rm.store.R.id.iv_coupon_code);
        mCouponCodeIv.setOnClickListener(view -> showCouponDialog());
        findViewById(com.rm.store.R.id.ll_how).setOnClickListener(view -> showCouponDialog());
        mCouponClearIv = findViewById(com.rm.store.R.id.iv_coupon_clear);
        // Emptying the field fires the text watcher, which also hides the hint and resets the
        // border.
        mCouponClearIv.setOnClickListener(view -> mCouponCodeEt.setText(""));

        mCouponCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is read from the field and trimmed, so input made only of spaces counts
                // as empty. Only empty input clears the hint; editing a non-empty code keeps the
                // last hint on screen.
                String code = mCouponCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    mResultHintTv.setVisibility(View.GONE);
                    mInputLl.setBackground(getResources().getDrawable(com.rm.store.R.drawable.store_common_radius3_white_stroke_e2e2e2));
                }
                // The clear icon and the add button's grey or black color both follow whether the
                // trimmed code is empty.
                mCouponClearIv.setVisibility(TextUtils.isEmpty(code) ? View.GONE : View.VISIBLE);
                mAddButTv.setTextColor(TextUtils.isEmpty(code) ? getResources().getColor(com.rm.store.R.color.store_color_999999) : getResources().getColor(R.color.black));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mCouponCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME send action submits the code. Returning false leaves the event
                // unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    toAddCoupon();
                }
                return false;
            }
        });
        mAddButTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAddCoupon();
            }
        });

        mContentVp = findViewById(com.rm.store.R.id.vp_content);
        // A limit of 2 keeps both pages alive, so neither fragment is recreated when the user
        // switches tabs.
        mContentVp.setOffscreenPageLimit(2);
        mContentVp.setAdapter(mAdapter);
        // The overlay stays hidden until a code is submitted.
        mBaseView.setVisibility(View.GONE);
        initTabLayout();
    }

    @Override
    public void setContentView() {
        setContentView(com.rm.store.R.layout.store_activity_coupons_list);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (CouponsInOrderPresent) present;
    }

    @Override
    public void showEmptyView() {
        // This uses the same state value as the other finishing callbacks before the overlay is
        // hidden.
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorHint(String errorMsg) {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        // The failure message appears inline in red under the input, unlike showErrorView, which
        // uses a toast.
        changeResultHint(errorMsg, false);
    }

    @Override
    public void showErrorView(String errorMsg) {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        // Only a non-empty message is toasted, and no inline hint is changed.
        if (errorMsg != null && !TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        // The overlay is made visible before its state is set to the loading value.
        mBaseView.setState(1);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void refreshData(CouponCodeEntity bean) {
        // A null result is ignored, and this method itself does not hide the overlay.
        if (bean == null) {
            return;
        }
        // The hint uses the success colors even when the code cannot be used for this order.
        changeResultHint(bean.hint, true);
        // The event carries the prize code when the coupon applies to the order and an empty
        // string otherwise, so listeners can tell the two cases apart.
        RxBus.getInstance().postKeyValue("store_buy_coupon_need_refresh", bean.isOrderApply ? bean.prizeCode : "");
        // When the code cannot be applied to the order, the hint is also shown as a toast on top
        // of the inline text.
        if (!bean.isOrderApply) {
            //如果 code 不能下单被用掉
            ToastUtil.showHint(bean.hint);
        }
    }
}
