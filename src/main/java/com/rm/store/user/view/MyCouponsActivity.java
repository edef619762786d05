/*
 * Shows the signed-in user's coupons in three swipeable tabs (valid, used, expired), each a
 * MyCouponsFragment, and lets the user redeem a typed coupon code. init builds the fragments and
 * their pager adapter, and initViews then attaches that adapter and turns the pager's pages into
 * styled tabs. A redemption flows from toAddCoupon through showLoadingView to
 * mPresent.convertCouponCode, and the result comes back through refreshData or showErrorHint. Both
 * of these restyle the hint text and the input border. The static start helpers route signed-in
 * users to MyCouponsRPassActivity and everyone else to login or the main screen.
 */
package com.rm.store.user.view;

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
import com.rm.store.R;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.VpAdapter;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.widget.CouponCodeDialog;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.message.MessageManager;
import com.rm.store.user.contract.MyCouponContract;
import com.rm.store.user.model.entity.CouponCodeEntity;
import com.rm.store.user.present.MyCouponPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 我的优惠券
 */
@PageTrack(pid = "my_coupons")
public class MyCouponsActivity extends StoreBaseActivity implements MyCouponContract.View {

    /**
     * Loading overlay. It is visible only between showLoadingView and the next view callback, and
     * every other state hides it.
     */
    private LoadBaseView mBaseView;

    private TabLayout mTabLayout;

    private ViewPager mContentVp;

    private LinearLayout mInputLl;

    private EditText mCouponCodeEt;

    private TextView mAddButTv;

    private TextView mResultHintTv;

    private ImageView mCouponCodeIv;

    private ImageView mCouponClearIv;

    /**
     * Holds three fragments in tab order, so each list index equals both the fragment's
     * coupon_type and its tab position.
     */
    private List<StoreBaseFragment> mFragments = new ArrayList<>();

    private VpAdapter mAdapter;

    private CouponCodeDialog mCouponCodeDialog;

    /**
     * Assigned only through setPresenter and null until then, yet toAddCoupon and getDataByFirst
     * call it without a check.
     */
    private MyCouponPresent mPresent;

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (MyCouponPresent) present;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_coupons);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is registered as a lifecycle observer but not stored here, so mPresent
        // depends on setPresenter being called.
        getLifecycle().addObserver(new MyCouponPresent(this));
        //读消息上报
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"), getIntent().getStringExtra("push_source_type"));
        initFragment();
        // Built from the list that initFragment just filled, and initViews attaches it to the
        // pager, so init must run before initViews.
        mAdapter = new VpAdapter(getSupportFragmentManager(), mFragments);
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mBaseView = findViewById(R.id.view_base);
        mInputLl = findViewById(R.id.ll_input);
        mCouponCodeEt = findViewById(R.id.et_coupon_code);
        mAddButTv = findViewById(R.id.tv_add_button);
        mResultHintTv = findViewById(R.id.tv_result_hint);
        mCouponCodeIv = findViewById(R.id.iv_coupon_code);
        // 点击显示弹窗
        mCouponCodeIv.setOnClickListener(v -> {
            showCouponDialog();
        });
        findViewById(R.id.ll_how).setOnClickListener(v -> {
            showCouponDialog();
        });
        mCouponClearIv = findViewById(R.id.iv_coupon_clear);
        mCouponClearIv.setOnClickListener(v -> {
            // Clearing the text fires onTextChanged, which hides the result hint and restores the
            // grey border.
            mCouponCodeEt.setText("");
        });
        mCouponCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field after trimming, so input made only of spaces counts as empty. A
                // non-empty edit leaves an earlier error hint and red border in place.
                String content = mCouponCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    mResultHintTv.setVisibility(View.GONE);
                    mInputLl.setBackground(getResources().getDrawable(R.drawable.store_common_radius3_white_stroke_e2e2e2));
                }
                mCouponClearIv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
                // The add button text turns grey when the input is empty and black otherwise.
                mAddButTv.setTextColor(TextUtils.isEmpty(content) ? getResources().getColor(R.color.store_color_999999) : getResources().getColor(com.lanmenix.base.R.color.black));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCouponCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send key behaves like the add button. Returning false lets the keyboard's
                // default handling run as well.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    toAddCoupon();
                }
                return false;
            }
        });
        mAddButTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAddCoupon();
            }
        });
        mContentVp = findViewById(R.id.vp_content);
        // With three pages and a limit of 3 pages on each side, every fragment stays alive when
        // the user switches tabs.
        mContentVp.setOffscreenPageLimit(3);
        mContentVp.setAdapter(mAdapter);
        mBaseView.setVisibility(View.GONE);
        mContentVp.setCurrentItem(0);
        // Must follow setAdapter, because setupWithViewPager creates tabs from the adapter's
        // pages. Without it, getTabAt would return null and makeTabItemView would skip the
        // styling.
        initTabLayout();
    }

    /**
     * 初始化标签栏
     */
    private void initTabLayout() {
        mTabLayout = findViewById(R.id.tl_tab_parent);
        mTabLayout.setupWithViewPager(mContentVp);
        // Tab 0 starts in the selected style to match setCurrentItem(0). The other two start
        // unselected.
        makeTabItemView(mTabLayout.getTabAt(0), R.string.store_valid, true);
        makeTabItemView(mTabLayout.getTabAt(1), R.string.store_used, false);
        makeTabItemView(mTabLayout.getTabAt(2), R.string.store_expired, false);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only tabs passed through makeTabItemView have a custom view, so other tabs are
                // ignored.
                if (tab != null && tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
                    refreshSelectTv(textView);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
                    refreshUnselectTv(textView);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 初始设置标签项
     */
    private void makeTabItemView(TabLayout.Tab tab, int title, boolean isSelect) {
        // A missing tab is skipped silently, leaving the default tab text.
        if (tab == null) {
            return;
        }
        // Inflates the shared tab layout, so getCustomView on the next line returns a view.
        tab.setCustomView(R.layout.store_view_common_tab_item);
        TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
        if (isSelect) {
            refreshSelectTv(textView);
        } else {
            refreshUnselectTv(textView);

        }
        textView.setText(title);
    }

    /**
     * 选中样式
     */
    private void refreshSelectTv(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.store_color_333333));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * 未选中样式
     */
    private void refreshUnselectTv(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.store_color_999999));
        textView.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void getDataByFirst() {
        // Runs the base first-load step first, then asks the presenter to clear the new and
        // expired flags on the user's coupons.
        super.getDataByFirst();
        //清除new和过期状态
        mPresent.clearCouponsNewOrExpiredState();
    }

    private void initFragment() {
        // Index 0 is valid, 1 is used and 2 is expired, matching the tab titles. Case 0 shares the
        // default branch, so any other index would also get type 0.
        for (int i = 0; i < 3; i++) {
            MyCouponsFragment myCouponFragment = new MyCouponsFragment();
            Bundle bundle = new Bundle();
            switch (i) {
                case 1:
                    bundle.putInt("coupon_type", 1);
                    break;
                case 2:
                    bundle.putInt("coupon_type", 2);
                    break;
                case 0:
                default:
                    bundle.putInt("coupon_type", 0);
                    break;
            }
            myCouponFragment.setArguments(bundle);
            // 监听优惠券数量变化
            myCouponFragment.setCouponNumCallBack(new MyCouponsFragment.CouponNumCallback() {
                @Override
                public void onCouponNumChanged(int type, int couponNum) {
                    // The callback's type is used directly as the tab index. Only type 0 changes
                    // its title: couponNum 5 formats store_valid_title with "5", while 0 or less
                    // restores the plain title. Counts for the used and expired types are ignored.
                    TabLayout.Tab tab = mTabLayout.getTabAt(type);
                    if (tab != null && tab.getCustomView() != null) {
                        TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
                        if (type == 0) {
                            if (couponNum > 0) {
                                textView.setText(String.format(getResources().getString(R.string.store_valid_title), String.valueOf(couponNum)));
                            } else {
                                textView.setText(R.string.store_valid);
                            }
                        }
                    }
                }
            });
            mFragments.add(myCouponFragment);
        }
    }

    @Override
    public void showLoadingView() {
        // The overlay is made visible before the loading state is set.
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String msg) {
        // Errors are not shown as an overlay state. The overlay is hidden, and a non-empty message
        // appears as a toast.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        if (msg != null && !TextUtils.isEmpty(msg)) {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void showEmptyView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void refreshData(CouponCodeEntity info) {
        if (info == null) {
            return;
        }
        // A successful redemption shows the server hint in the success style. The key posted with
        // "0" then tells bus listeners to refresh coupon state.
        changeResultHint(info.hint, true);
        //通知全局优惠券状态
        RxBus.getInstance().postKeyValue("store_user_coupon_need_refresh", String.valueOf(0));

    }

    @Override
    public void showErrorHint(String errorMsg) {
        // A failed redemption hides the overlay and shows the message in the red error style under
        // the input.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        changeResultHint(errorMsg, false);
    }

    /**
     * @des 切换提示语句样式
     */
    private void changeResultHint(String hint, boolean isSuccess) {
        // A null or empty hint leaves the current hint text, visibility and border unchanged.
        if (hint != null && !TextUtils.isEmpty(hint)) {
            mResultHintTv.setText(hint);
            // Success uses black text and a grey border. Failure uses the fe122f red for both the
            // text and the border.
            mResultHintTv.setTextColor(isSuccess ? getResources().getColor(com.lanmenix.base.R.color.black) : getResources().getColor(R.color.store_color_fe122f));
            mResultHintTv.setVisibility(View.VISIBLE);
            mInputLl.setBackground(isSuccess ? getResources().getDrawable(R.drawable.store_common_radius3_white_stroke_e2e2e2) : getResources().getDrawable(R.drawable.store_common_radius3_white_stroke_fe122f));
        }

    }

    /**
     * @des 添加优惠券
     */
    private void toAddCoupon() {
        String couponCode = mCouponCodeEt.getText().toString().trim();
        // An input that is empty after trimming sends no request and changes nothing on screen.
        if (TextUtils.isEmpty(couponCode)) {
            return;
        }
        //隐藏键盘
        hideSoftInputFromWindow(mCouponCodeEt);
        // Clears any earlier result and red border before the new request, so a stale hint cannot
        // stay next to the new one.
        mResultHintTv.setVisibility(View.GONE);
        mInputLl.setBackground(getResources().getDrawable(R.drawable.store_common_radius3_white_stroke_e2e2e2));
        // The overlay blocks the screen until the presenter answers through refreshData,
        // showErrorHint or another view callback.
        showLoadingView();
        mPresent.convertCouponCode(couponCode);
    }

    public void hideSoftInputFromWindow(EditText ed) {
        // Hides the soft keyboard attached to the edit text's window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);
    }

    /**
     * @desc 已登录时跳转优惠券页，否则跳转主页
     */
    public static Intent getIntentWithContent() {
        Intent intent;
        // A signed-in user gets MyCouponsRPassActivity with type 0 rather than this activity.
        // Otherwise the store's main screen intent is used.
        if (StoreUserSession.getInstance().isLoggedIn()) {
            intent = new Intent(AppContextHolder.getContext(),MyCouponsRPassActivity.class);
            intent.putExtra("type", 0);
        } else {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        }
        // The flags apply to both branches. NEW_TASK is needed because the intent is built from
        // the application context, not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * A null activity is ignored. Signed-in users open MyCouponsRPassActivity with type 0, and
     * others are sent to login.
     */
    public static void start(Activity mActivity) {
        if (mActivity == null) {
            return;
        }
        if (StoreUserSession.getInstance().isLoggedIn()) {
            MyCouponsRPassActivity.start(mActivity, 0);
        } else {
            RmStoreActivityStartHelper.get().startLogin(mActivity);
        }
    }

    /**
     * @des 优惠券码弹窗
     */
    private void showCouponDialog() {
        // Created once on first use and reused by both the code icon and the help row.
        if (mCouponCodeDialog == null) {
            mCouponCodeDialog = new CouponCodeDialog(this);
        }
        mCouponCodeDialog.show();
    }

}
