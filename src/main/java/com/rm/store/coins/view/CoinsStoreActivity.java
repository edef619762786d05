/*
 * Hosts the coin store screen: a title bar over a transparent status bar, a background image, a
 * tab strip and a ViewPager2 with one CoinStoreFragment per category name. Entry goes through
 * start or getIntentWithContent, and both send users who are not logged in elsewhere. Loading
 * begins in getDataByFirst, which shows the loading overlay and asks mPresent for the background
 * image and the category list. The presenter answers through refreshTitleBackgroundImg and
 * refreshData, or through the empty and error views. mPresent is set only by setPresenter, so that
 * call must come before getDataByFirst runs.
 */
package com.rm.store.coins.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import app.tracking.annotation.PageTrack;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.VpStateAdapter;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.coins.contract.CoinStoreContract;
import com.rm.store.coins.present.CoinStorePresent;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.message.MessageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币商城页面
 */
@PageTrack(pid = "coins_store")
public class CoinsStoreActivity extends StoreBaseActivity implements CoinStoreContract.View {
    private TabLayout mTabLayout;
    private ViewPager2 mContentVp;
    private CommonBackBar mViewBar;
    private LoadBaseView mBaseView;
    private View mStatusBarLineView;

    private CoinStorePresent mPresent;

    /**
     * Rebuilt by initFragment on each refreshData; its order matches tab positions, so index i
     * backs tab i.
     */
    private List<CoinStoreFragment> mTabFragments;

    /**
     * 开启金币商城界面
     */
    public static Intent getIntentWithContent() {
        // Logged-in users get this screen; others get the main intent instead, and both receive
        // the same flags.
        Intent intent;
        if (StoreUserSession.getInstance().isLoggedIn()) {
            intent = new Intent(AppContextHolder.getContext(), CoinsStoreActivity.class);
        } else {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        }
        // The logged-in intent is built from the application context rather than an Activity, and
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from such a context;
        // CLEAR_TOP closes the activities above an existing instance in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * 初始化顶部bar
     */
    private void initCommonBar() {
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setLightStatusBar(this);

        mViewBar = findViewById(R.id.view_bar);
        mViewBar.setOnBackListener(view -> finish());
        mViewBar.setTitleText(R.string.store_realme_coin_store_title);
        mViewBar.setBackIvResource(R.drawable.store_back_black);
        mViewBar.setTitleTextColorId(com.lanmenix.base.R.color.black);

        // The line view is resized to exactly the status bar height, so content below it starts
        // under the transparent status bar; its parent must be a RelativeLayout for the cast to
        // hold, and missing params are replaced with full-width ones.
        mStatusBarLineView = findViewById(R.id.view_status_bar_line);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) mStatusBarLineView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        } else {
            layoutParams.height = statusBarHeight;
        }
        mStatusBarLineView.setLayoutParams(layoutParams);
    }

    /**
     * 初始化Fragment
     */
    private void initFragment(List<String> data) {
        mTabFragments = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Each fragment receives its category name, its tab index and a flag that is true only
            // for index 0.
            CoinStoreFragment fragment = new CoinStoreFragment(data.get(i), i, i == 0);
            mTabFragments.add(fragment);
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initVp() {
        mContentVp.setAdapter(new VpStateAdapter<>(this, mTabFragments));
        // ViewPager2 rejects a limit of 0, so a single tab keeps the default; with four tabs the
        // limit is 3, so every page stays attached once created.
        if (mTabFragments != null && mTabFragments.size() > 1) {
            mContentVp.setOffscreenPageLimit(mTabFragments.size() - 1);
        }
    }

    /**
     * 跳转入口
     */
    public static void start(Activity activity) {
        // A null activity, or a user-agreement dialog being shown, ends the call without any
        // navigation.
        if (activity == null) {
            return;
        }
        //是否显示用户协议弹窗
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(activity)) {
            return;
        }
        if (StoreUserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity, CoinsStoreActivity.class);
            activity.startActivity(intent);
        } else {
            RmStoreActivityStartHelper.get().startLogin(activity);
        }
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // Also serves as the retry action of the error view, so each retry shows the loading
        // overlay again and repeats both presenter requests.
        showLoadingView();
        mPresent.getTitleBackgroundImg();
        mPresent.getCategoryList();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new CoinStorePresent(this));
        // Marks the push message that opened this screen as read, using the push_id and
        // push_source_type extras, which are null when the intent lacks them.
        MessageManager.getInstance().readMessage(
                getIntent().getStringExtra("push_id"),
                getIntent().getStringExtra("push_source_type"));
    }

    @Override
    public void initViews() {
        initCommonBar();
        mBaseView = findViewById(R.id.view_base);
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());
        mTabLayout = findViewById(R.id.tl_tab_parent);
        mContentVp = findViewById(R.id.vp_content);
    }

    @Override
    public void refreshTitleBackgroundImg(String imageUrl) {
        // A null or empty URL leaves the current background unchanged.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader2.getInstance().loadUrl(this, imageUrl, findViewById(R.id.iv_background));
        }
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
    public void setContentView() {
        setContentView(R.layout.store_activity_coin_store);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        this.mPresent = (CoinStorePresent) present;
    }

    @Override
    public void showEmptyView() {
        // In the empty, error and loading views the overlay is made visible before its state
        // changes; only showSuccessView hides it, after setting SUCCESS.
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
    }

    @Override
    public void showErrorView(String msg) {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.ERROR);
        ToastUtil.showToast(msg);
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void refreshData(List<String> tabNames) {
        // The strategy inflates a custom tab view per position and reads its label from tabNames,
        // so tab count and names follow the adapter built from the same list.
        TabLayoutMediator mediator = new TabLayoutMediator(mTabLayout, mContentVp, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setCustomView(R.layout.store_view_coin_store_tab);
                TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
                textView.setTextColor(Color.BLACK);
                textView.setText(tabNames.get(position));
            }
        });
        initFragment(tabNames);
        // TabLayoutMediator.attach throws if the ViewPager2 has no adapter, so the adapter is set
        // first; with an empty list neither step runs, and showSuccessView still hides the
        // overlay, leaving an empty pager.
        if (mTabFragments != null && mTabFragments.size() > 0) {
            initVp();
            mediator.attach();
        }
        showSuccessView();
    }
}
