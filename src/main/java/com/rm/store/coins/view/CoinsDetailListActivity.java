/*
 * Shows the user's coin income and expense history as three swipeable pages (all, income,
 * expenses), each a CoinsDetailListFragment built with its own order_type. init reads the starting
 * page from the "startType" extra, reports the push message that opened the page, and builds the
 * fragments and the pager adapter. initViews then wires the tab rows, the indicator views and the
 * pager so that tapping a tab or swiping both end in changeTab. getDataByFirst asks the presenter
 * for the user's coin summary, and refreshUserCoins uses it to show how many coins will expire.
 * The static start methods and getIntentWithContent decide whether to open this page, a
 * region-specific page, login or the main screen.
 */
package com.rm.store.coins.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.base.widget.VpStateAdapter;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.coins.contract.CoinsDetailContract;
import com.rm.store.coins.model.entity.RmUserCoinsInfoEntity;
import com.rm.store.coins.present.CoinsDetailPresent;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.message.MessageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分-收支明细页面
 */
@PageTrack(pid = "coins_detail_list")
public class CoinsDetailListActivity extends StoreBaseActivity implements CoinsDetailContract.View {

    /**
     * 切换tab：0：全部、1：收入、2：支出
     */
    private TextView mCoinDisabledTv, mAllTv, mIncomeTv, mExpensesTv;

    private ViewPager2 mContentVp;

    private List<View> mIndicatorView = new ArrayList<>();

    private VpStateAdapter mAdapter;

    private List<StoreBaseFragment> mFragments = new ArrayList<>();

    /**
     * Index of the tab currently styled as selected; it starts at 0 and is changed only by
     * changeTab.
     */
    private int mCheckPos;

    /**
     * Page to open first, read from the "startType" extra; it is 0 when the extra is absent.
     */
    private int mType;

    /**
     * Assigned only through setPresenter; getDataByFirst calls it, so it must be set by then.
     */
    private CoinsDetailPresent mPresent;

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is tied to this activity's lifecycle; mPresent is filled in separately by
        // setPresenter.
        getLifecycle().addObserver(new CoinsDetailPresent(this));
        mType = getIntent().getIntExtra("startType", 0);
        // Reports the push message using the ids carried in the launch intent.
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"), getIntent().getStringExtra("push_source_type"));
        // The fragments must exist before the adapter below is built over the same list.
        initFragment();

        // The adapter is created here so that it exists when initViews attaches it to the pager.
        mAdapter = new VpStateAdapter(this, mFragments);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_coins_detail_list);
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener((view) -> finish());
        // The three tab rows only move the pager, and the tab styling follows through
        // onPageSelected. The lambdas read mContentVp when clicked, which is after it is assigned
        // below.
        findViewById(R.id.ll_all).setOnClickListener((view) -> mContentVp.setCurrentItem(0));
        findViewById(R.id.ll_income).setOnClickListener((view) -> mContentVp.setCurrentItem(1));
        findViewById(R.id.ll_expenses).setOnClickListener((view) -> mContentVp.setCurrentItem(2));
        mAllTv = findViewById(R.id.tv_all);
        mIncomeTv = findViewById(R.id.tv_income);
        mExpensesTv = findViewById(R.id.tv_expenses);

        mIndicatorView.add(findViewById(R.id.view_indicator_all));
        mIndicatorView.add(findViewById(R.id.view_indicator_income));
        mIndicatorView.add(findViewById(R.id.view_indicator_expenses));

        mContentVp = findViewById(R.id.vp_content);
        // A limit of 3 keeps all three pages alive at the same time.
        mContentVp.setOffscreenPageLimit(3);
        mContentVp.setAdapter(mAdapter);
        mContentVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Swipes and programmatic page changes both reach changeTab here.
                changeTab(position);
            }
        });
        // Jumps to the requested page without animation. For mType 0, changeTab returns at once
        // because mCheckPos already equals 0, so page 0 keeps the views' initial styling.
        mContentVp.setCurrentItem(mType, false);
        changeTab(mType);

        // Holds the expiring-coins notice that refreshUserCoins fills in.
        mCoinDisabledTv = findViewById(R.id.tv_bottom_info);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (CoinsDetailPresent) present;
    }

    /**
     * 切换底部Tab
     *
     * @param position 0：全部、1：收入、2：支出
     */
    private void changeTab(int position) {
        // A repeated selection of the current tab changes nothing. This happens, for example, when
        // both setCurrentItem and the explicit call in initViews report the same page.
        if (mCheckPos == position) {
            return;
        }
        // Indicators are swapped only for positions inside the list. Example: moving from 0 to 2
        // hides view_indicator_all and shows view_indicator_expenses.
        if (mIndicatorView != null && mIndicatorView.size() > 0 && position < mIndicatorView.size()) {
            mIndicatorView.get(mCheckPos).setVisibility(View.GONE);
            mIndicatorView.get(position).setVisibility(View.VISIBLE);
        }
        mCheckPos = position;
        // The selected tab gets color 333333 in bold; the other two get 999999 in normal weight.
        switch (position) {
            case 2:
                mAllTv.setTextColor(getResources().getColor(R.color.store_color_999999));
                mAllTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mIncomeTv.setTextColor(getResources().getColor(R.color.store_color_999999));
                mIncomeTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mExpensesTv.setTextColor(getResources().getColor(R.color.store_color_333333));
                mExpensesTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 1:
                mAllTv.setTextColor(getResources().getColor(R.color.store_color_999999));
                mAllTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mIncomeTv.setTextColor(getResources().getColor(R.color.store_color_333333));
                mIncomeTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mExpensesTv.setTextColor(getResources().getColor(R.color.store_color_999999));
                mExpensesTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 0:
                mAllTv.setTextColor(getResources().getColor(R.color.store_color_333333));
                mAllTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mIncomeTv.setTextColor(getResources().getColor(R.color.store_color_999999));
                mIncomeTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mExpensesTv.setTextColor(getResources().getColor(R.color.store_color_999999));
                mExpensesTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            default:
                break;
        }
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // Requests the coin summary when the base class's first-load hook runs; the reply arrives
        // in refreshUserCoins.
        mPresent.getUserCoinInfo();
    }

    @Override
    public void refreshUserCoins(RmUserCoinsInfoEntity entity) {
        // Fills the template with the expiring amount and its expiry date, formatted as
        // month-day-year.
        mCoinDisabledTv.setText(String.format(getString(R.string.store_coins_timeout_text), entity.disabledIntegral, FormatUtil.formatMonthDayYear(entity.disabledTime)));
        // The notice is hidden when no coins are due to expire, that is, when disabledIntegral is
        // 0 or negative.
        mCoinDisabledTv.setVisibility(entity.disabledIntegral > 0 ? View.VISIBLE : View.GONE);
    }

    private void initFragment() {
        // Builds exactly three fragments; fragment i receives order_type i, matching pager
        // positions 0 all, 1 income and 2 expenses.
        for (int i = 0; i < 3; i++) {
            StoreBaseFragment fragment = new CoinsDetailListFragment();
            Bundle bundle = new Bundle();
            switch (i) {
                case 2:
                    bundle.putInt("order_type", 2);
                    break;
                case 1:
                    bundle.putInt("order_type", 1);
                    break;
                case 0:
                default:
                    bundle.putInt("order_type", 0);
                    break;
            }
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
    }

    /**
     * Builds an intent usable from outside an activity: the detail page when logged in, otherwise
     * the main screen. FLAG_ACTIVITY_NEW_TASK is required when starting from the application
     * context. CLEAR_TOP closes any activities above an existing instance in the task.
     */
    public static Intent getIntentWithContent() {
        Intent intent;
        if (StoreUserSession.getInstance().isLoggedIn()) {
            intent = new Intent(AppContextHolder.getAppContext(), CoinsDetailListActivity.class);
        } else {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * 页面启动
     *
     * @param activity activity
     */
    public static void start(Activity activity) {
        // Does nothing for a null activity.
        if (activity == null) {
            return;
        }
        // If the user-agreement dialog is shown instead, the launch stops here.
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(activity)) {
            return;
        }
        if (StoreUserSession.getInstance().isLoggedIn()) {
            // Logged-in users in the China region go to a separate coins detail page; all others
            // open this page on its default tab 0.
            if (RegionHelper.get().isChina()) {
                RmStoreActivityStartHelper.get().startCoinsCnDetailActivity(activity);
            } else {
                activity.startActivity(new Intent(activity, CoinsDetailListActivity.class));
            }
        } else {
            // Users who are not logged in are sent to login instead of this page.
            RmStoreActivityStartHelper.get().startLogin(activity);
        }
    }

    /**
     * 页面启动
     *
     * @param activity activity
     * @param type     类型 0：全部、1：收入、2：支出
     */
    public static void start(Activity activity, int type) {
        // Runs the same checks as start(Activity). Only the non-China branch passes type on as
        // "startType", so the China page ignores it.
        if (activity == null) {
            return;
        }
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(activity)) {
            return;
        }
        if (StoreUserSession.getInstance().isLoggedIn()) {
            if (RegionHelper.get().isChina()) {
                RmStoreActivityStartHelper.get().startCoinsCnDetailActivity(activity);
            } else {
                Intent intent = new Intent(activity, CoinsDetailListActivity.class);
                intent.putExtra("startType", type);
                activity.startActivity(intent);
            }
        } else {
            RmStoreActivityStartHelper.get().startLogin(activity);
        }
    }
}
