/*
 * Runs the "my coupons" screen: a three-page ViewPager of MyCouponsFragment pages with a TabLayout
 * whose tabs use custom views, plus an input row for redeeming a coupon code. init builds the
 * child fragments and the adapter first. initViews then finds the views, sets the adapter and only
 * after that attaches the tabs, so setupWithViewPager can create the three tabs that
 * makeTabItemView restyles. A redemption goes from toAddCoupon to the presenter's
 * convertCouponCode. The presenter answers through the View callbacks, which hide the loading
 * overlay and either show an inline hint or a toast.
 */
package com.rm.store.user.view;

import android.content.Context;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.VpAdapter;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.buy.view.widget.CouponCodeDialog;
import com.rm.store.coupons.view.CouponsCenterActivity;
import com.rm.store.message.MessageManager;
import com.rm.store.user.contract.MyCouponContract;
import com.rm.store.user.model.entity.CouponCodeEntity;
import com.rm.store.user.present.MyCouponPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 我的优惠券
 */
public class MyCouponsParentFragment extends StoreBaseFragment implements MyCouponContract.View {
    /**
     * Overlay for the code-redemption request; shown with LOADING while loading and hidden with
     * SUCCESS once any result comes back.
     */
    private LoadBaseView mBaseView;

    private ViewPager mContentVp;
    private LinearLayout mInputLl;
    private EditText mCouponCodeEt;
    private TextView mAddButTv;
    private TextView mResultHintTv;

    private TabLayout mTabLayout;
    private ImageView mCouponCodeIv;
    private ImageView mCouponClearIv;
    /**
     * Created on first use in showCouponDialog and reused for later opens.
     */
    private CouponCodeDialog mCouponCodeDialog;

    private MyCouponPresent mPresent;
    private VpAdapter mAdapter;

    private ConstraintLayout mGetCouponLl;
    /**
     * Holds the three pages in tab order, so a page's position doubles as its tab index in the
     * count callback.
     */
    private List<StoreBaseFragment> mFragments = new ArrayList<>();

    /**
     * A null or empty hint returns before touching any view, so the previous hint and styling stay
     * on screen.
     */
    private void changeResultHint(String hint, boolean success) {
        if (hint == null || TextUtils.isEmpty(hint)) {
            return;
        }
        mResultHintTv.setText(hint);
        // Success shows black hint text, a dimmed add button and a neutral border; failure shows
        // red hint text, a black add button and a red border.
        mResultHintTv.setTextColor(success ? getResources().getColor(com.lanmenix.base.R.color.black) : getResources().getColor(R.color.store_color_fe122f));
        mResultHintTv.setVisibility(View.VISIBLE);
        mAddButTv.setTextColor(success ? getResources().getColor(R.color.store_color_000000_40) : getResources().getColor(com.lanmenix.base.R.color.black));
        mInputLl.setBackground(success ? getResources().getDrawable(R.drawable.store_common_radius8_stroke_000000_5) : getResources().getDrawable(R.drawable.store_common_radius8_white_stroke_fe122f));
    }


    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // Creates exactly three pages, each given a coupon_type equal to its position, 0 to 2.
        for (int i = 0; i < 3; i++) {
            MyCouponsFragment fragment = new MyCouponsFragment();
            Bundle bundle = new Bundle();
            switch (i) {
                case 0:
                    bundle.putInt("coupon_type", 0);
                    break;
                case 1:
                    bundle.putInt("coupon_type", 1);
                    break;
                case 2:
                    bundle.putInt("coupon_type", 2);
                    break;
                default:
                    bundle.putInt("coupon_type", 0);
                    break;
            }
            fragment.setArguments(bundle);
            fragment.setCouponNumCallBack(new MyCouponsFragment.CouponNumCallback() {
                @Override
                public void onCouponNumChanged(int index, int couponNum) {
                    // getTabAt returns null until setupWithViewPager has created the tabs, so a
                    // count reported before initTabLayout runs is dropped.
                    TabLayout.Tab tab = mTabLayout.getTabAt(index);
                    if (tab == null || tab.getCustomView() == null) {
                        return;
                    }
                    TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
                    // only the "valid" tab shows a count
                    if (index == 0) {
                        // For example, 5 valid coupons puts "5" into the store_valid_title format;
                        // a count of 0 or less falls back to the plain store_valid label.
                        if (couponNum > 0) {
                            tvTitle.setText(String.format(getResources().getString(R.string.store_valid_title), String.valueOf(couponNum)));
                        } else {
                            tvTitle.setText(R.string.store_valid);
                        }
                    }
                }
            });
            mFragments.add(fragment);
        }
    }

    private void initTabLayout(View view) {
        mTabLayout = view.findViewById(R.id.tl_tab_parent);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views below must be
        // applied after this call or they would be replaced.
        mTabLayout.setupWithViewPager(mContentVp);

        // Tab 0 starts in the selected style to match setCurrentItem(0) in initViews.
        makeTabItemView(mTabLayout.getTabAt(0), R.string.store_valid, true);
        makeTabItemView(mTabLayout.getTabAt(1), R.string.store_used, false);
        makeTabItemView(mTabLayout.getTabAt(2), R.string.store_expired, false);

        // Swaps bold black and regular grey styling as the selection moves; reselecting a tab
        // changes nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
                    refreshSelectTv(tvTitle);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
                    refreshUnselectTv(tvTitle);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void makeTabItemView(TabLayout.Tab tab, int title, boolean select) {
        // Skips positions the adapter did not produce a tab for.
        if (tab == null) {
            return;
        }
        tab.setCustomView(R.layout.store_view_common_tab_item);
        TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
        if (select) {
            refreshSelectTv(tvTitle);
        } else {
            refreshUnselectTv(tvTitle);
        }
        tvTitle.setText(title);
    }

    private void refreshSelectTv(TextView tvTitle) {
        tvTitle.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void refreshUnselectTv(TextView tvTitle) {
        tvTitle.setTextColor(getResources().getColor(R.color.store_color_666666));
        tvTitle.setTypeface(Typeface.DEFAULT);
    }

    private void showCouponDialog() {
        if (mCouponCodeDialog == null) {
            mCouponCodeDialog = new CouponCodeDialog(getActivity());
        }
        mCouponCodeDialog.show();
    }

    private void toAddCoupon() {
        // Trims the input, so "  AB12 " is sent as "AB12"; blank input returns without a request
        // or any visual change.
        String code = mCouponCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        hideSoftInputFromWindow(mCouponCodeEt);
        // Clears the previous result and resets the border to neutral before the request, so a
        // stale hint is not shown next to the loading overlay.
        mResultHintTv.setVisibility(View.GONE);
        mInputLl.setBackground(getResources().getDrawable(R.drawable.store_common_radius3_white_stroke_e2e2e2));
        showLoadingView();
        // mPresent is set only through setPresenter, so that call must have happened before a code
        // is submitted.
        mPresent.convertCouponCode(code);
    }

    /**
     * 隐藏软键盘
     *
     * @param mEditText 控件
     */
    public void hideSoftInputFromWindow(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 hides the keyboard without extra conditions.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }


    @Override
    public void init(Bundle savedInstanceState) {
        // Registers the presenter as a lifecycle observer of this fragment.
        this.getLifecycle().addObserver(new MyCouponPresent(this));
        if (getArguments() != null) {
            // When the screen opens with arguments, the push message named by push_id and
            // push_source_type is marked as read.
            MessageManager.getInstance().readMessage(getArguments().getString("push_id"), getArguments().getString("push_source_type"));
        }
        initFragment();
        // Uses the child fragment manager because the pages are nested inside this fragment; the
        // adapter is attached to the pager later in initViews.
        mAdapter = new VpAdapter(getChildFragmentManager(), mFragments);
    }

    @Override
    public void initViews(View view) {
        mBaseView = view.findViewById(R.id.view_base);
        mInputLl = view.findViewById(R.id.ll_input);
        mCouponCodeEt = view.findViewById(R.id.et_coupon_code);
        mAddButTv = view.findViewById(R.id.tv_add_button);
        // Thickens the button text through the paint without changing its typeface.
        mAddButTv.getPaint().setFakeBoldText(true);
        mResultHintTv = view.findViewById(R.id.tv_result_hint);
        mCouponCodeIv = view.findViewById(R.id.iv_coupon_code);
        mCouponCodeIv.setOnClickListener(v -> showCouponDialog());
        mCouponClearIv = view.findViewById(R.id.iv_coupon_clear);
        mCouponClearIv.setOnClickListener(v -> {
            // Setting empty text fires onTextChanged, which hides the hint and the clear icon and
            // resets the border.
            mCouponCodeEt.setText("");
        });

        mGetCouponLl = view.findViewById(R.id.cl_get_coupons);
        // The "get coupons" entry stays hidden until showGetCoupons(true) is called.
        mGetCouponLl.setVisibility(View.GONE);
        mGetCouponLl.setOnClickListener(v -> CouponsCenterActivity.start(getActivity()));

        mCouponCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String coupon = mCouponCodeEt.getText().toString().trim();
                // Only an empty input resets the hint and border; editing a non-empty code leaves
                // the last result visible.
                if (TextUtils.isEmpty(coupon)) {
                    mResultHintTv.setVisibility(View.GONE);
                    mInputLl.setBackground(getResources().getDrawable(R.drawable.store_common_radius3_white_stroke_e2e2e2));
                }
                // The clear icon and the active button colour both follow whether the trimmed text
                // is empty.
                mCouponClearIv.setVisibility(TextUtils.isEmpty(coupon) ? View.GONE : View.VISIBLE);
                mAddButTv.setTextColor(TextUtils.isEmpty(coupon) ? getResources().getColor(R.color.store_color_000000_40) : getResources().getColor(com.lanmenix.base.R.color.black));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        mCouponCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Send action submits; returning false leaves the default
                // editor handling in place.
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

        mContentVp = view.findViewById(R.id.vp_content);
        // A limit of 3 covers all three pages, so none is destroyed while switching tabs and each
        // keeps reporting its count.
        mContentVp.setOffscreenPageLimit(3);
        mContentVp.setAdapter(mAdapter);
        // The overlay starts hidden and appears only when a redemption starts.
        mBaseView.setVisibility(View.GONE);
        mContentVp.setCurrentItem(0);
        initTabLayout(view);
    }

    @Override
    public int setContentView() {
        return R.layout.store_fragment_my_coupons_parent;
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (MyCouponPresent) present;
    }

    @Override
    public void showEmptyView() {
        // SUCCESS is paired with hiding the overlay. Empty, error and success all dismiss the
        // loading overlay the same way.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorHint(String message) {
        // Shows the failure inline under the input in red, unlike showErrorView, which uses a
        // toast.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        changeResultHint(message, false);
    }

    @Override
    public void showErrorView(String message) {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        // A null or empty message only hides the overlay, with no toast.
        if (message != null && !TextUtils.isEmpty(message)) {
            ToastUtil.show(message);
        }
    }

    public void showGetCoupons(boolean isShow) {
        // Not part of the contract overrides; visibility depends entirely on the argument passed
        // in.
        mGetCouponLl.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadingView() {
        // Makes the overlay visible before switching it to the loading state.
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void refreshData(CouponCodeEntity couponCodeEntity) {
        // A null result leaves the overlay state to whatever callback already ran and posts no
        // refresh.
        if (couponCodeEntity == null) {
            return;
        }
        changeResultHint(couponCodeEntity.hint, true);
        // Posts the refresh key with the value "0" on RxBus so that listeners can reload their
        // coupon lists; this is posted even when the entity's hint is empty and no hint is shown.
        RxBus.getInstance().postKeyValue("store_user_coupon_need_refresh", String.valueOf(0));
    }
}
