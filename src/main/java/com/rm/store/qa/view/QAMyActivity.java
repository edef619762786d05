/*
 * Shows the signed-in user's three Q&A lists (invitations to answer, my questions, my answers) as
 * swipeable tabs and keeps each tab title's count up to date. Callers open it through
 * startActivity or getIntentWithContent, which pass the tab index as the "select_qa_type" extra.
 * init reads that extra into mSelectPos before initViews builds the tabs, and initTab uses it to
 * pick the bold tab and the starting page. The presenter, assigned through setPresenter, fills the
 * counts and rule link through refreshTabNum. deleteTabNum lowers a single count locally after a
 * delete, and falls back to a full reload when no counts have arrived yet.
 */
package com.rm.store.qa.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.tracking.annotation.PageTrack;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.VpStateAdapter;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.message.MessageManager;
import com.rm.store.qa.contract.QAMyContract;
import com.rm.store.qa.model.entity.QAMyTabNumEntity;
import com.rm.store.qa.present.QAMyPresent;
import com.rm.store.web.H5Activity;

import java.util.ArrayList;
import java.util.List;

@PageTrack(pid = "my_qa")
public class QAMyActivity extends StoreBaseActivity implements QAMyContract.View {
    private CommonBackBar mViewBar;

    private TabLayout mTabLayout;

    private ViewPager2 mContentVp;

    private TextView mRuleTv;

    /**
     * 选项卡内容
     */
    private List<String> mTabList = new ArrayList<>();

    private QAMyPresent mQAMyPresent;

    private QAMyTabNumEntity mEntity;

    /**
     * 选中的Tab
     */
    private int mSelectPos = 0;

    /**
     * 跳转QAMyActivity
     */
    public static Intent getIntentWithContent(int qaMyType) {
        // Both branches get NEW_TASK because the intent is built on the application context, and
        // Android needs that flag to start an activity outside an activity context. Signed-out
        // users get the main intent and no tab index instead.
        Intent intent;
        // 判断是否已登录
        if (StoreUserSession.getInstance().isLoggedIn()) {
            intent = new Intent(AppContextHolder.getAppContext(), QAMyActivity.class);
            intent.putExtra("select_qa_type", qaMyType);
        } else {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;

    }

    /**
     * Stays empty until refreshTabNum stores the server's rule link, so a rule tap before then
     * does nothing.
     */
    private String mRuleUrl = "";

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_qa_my);
    }

    @Override
    public void init(Bundle bundle) {
        // mQAMyPresent is assigned only in setPresenter, so the onViewStatistic call below depends
        // on the presenter being set by the time this line returns.
        getLifecycle().addObserver(new QAMyPresent(this));

        // 消息推送管理
        MessageManager.getInstance()
                .readMessage(getIntent().getStringExtra("push_id"),
                        getIntent().getStringExtra("push_source_type"));
        // 获取当前选中的tab是
        mSelectPos = getIntent().getIntExtra("select_qa_type", 0);
        mQAMyPresent.onViewStatistic();
    }

    @Override
    public void initViews() {
        mViewBar = findViewById(R.id.view_bar);
        mViewBar.setOnBackListener(v -> finish());
        mTabLayout = findViewById(R.id.tl_tab);
        mContentVp = findViewById(R.id.vp_content);
        mRuleTv = findViewById(R.id.tv_rule);
        // TextUtils.isEmpty also covers a null ruleUrl coming from refreshTabNum, so a null link
        // is ignored the same way as an empty one.
        mRuleTv.setOnClickListener(v -> {
            // 规则
            if (!TextUtils.isEmpty(mRuleUrl)) {
                H5Activity.start(this, mRuleUrl);
            }
        });
        initTab();
    }

    /**
     * 初始化 tab
     */
    private void initTab() {
        // The tab list and the ViewPager2 adapter must exist before attach.
        // TabLayoutMediator.attach throws when the pager has no adapter, and the configure
        // callback reads mTabList by position.
        initTabList();
        initFragments();
        TabLayoutMediator mediator =
                new TabLayoutMediator(mTabLayout, mContentVp, ((tab, position) -> {
                    tab.setCustomView(R.layout.store_view_qa_my_tab);
                    TextView tv = tab.getCustomView().findViewById(R.id.tv_title_tab);
                    // The extra 8dp padding on all four sides applies only in the China region.
                    // Other regions keep the layout's own padding.
                    if (RegionHelper.get().isChina()) {
                        tv.setPadding(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8),
                                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8),
                                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8),
                                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8));
                    }
                    tv.setText(mTabList.get(position));
                    // This bolds only the first render. Later selection changes go through the
                    // listener below, which is added after attach.
                    if (position == mSelectPos) {
                        refreshSelectTv(tv);
                    } else {
                        refreshUnselectTv(tv);
                    }
                }));
        mediator.attach();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == null || tab.getCustomView() == null) {
                    return;
                }
                TextView tv = tab.getCustomView().findViewById(R.id.tv_title_tab);
                refreshSelectTv(tv);

                mQAMyPresent.onTabChangeStatistic(String.valueOf(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab == null || tab.getCustomView() == null) {
                    return;
                }
                TextView tv = tab.getCustomView().findViewById(R.id.tv_title_tab);
                refreshUnselectTv(tv);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Jumping to a nonzero page changes the selected tab, so onTabSelected fires and records
        // the statistic. Page 0 is already selected, so no callback fires, and the statistic is
        // sent by hand below.
        mContentVp.setCurrentItem(mSelectPos, false);
        if (mSelectPos == 0) {
            // 默认选中第一个tab，初始化统计
            mQAMyPresent.onTabChangeStatistic("0");
        }
    }

    /**
     * 初始化选项卡
     */
    private void initTabList() {
        // Each title is formatted with an empty count at first, because numbers only arrive with
        // refreshTabNum. The order here fixes the indexes: 0 is invite, 1 is question, 2 is
        // answer. deleteTabNum relies on that order.
        mTabList.add(String.format(getString(R.string.store_qa_invite_me_answer), ""));
        mTabList.add(String.format(getString(R.string.store_qa_my_question), ""));
        mTabList.add(String.format(getString(R.string.store_qa_my_answer), ""));
    }

    /**
     * 初始化内容的 Fragment
     */
    private void initFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // The count of 3 has to match the three titles in initTabList, since the mediator creates
        // one tab per adapter page.
        for (int i = 0; i < 3; i++) {
            QAMyFragment qaMyFragment = getQAMyFragment(i);
            fragments.add(qaMyFragment);
        }
        mContentVp.setAdapter(
                new VpStateAdapter<Fragment>(this, fragments));
    }

    /**
     * 获取Fragment
     */
    public QAMyFragment getQAMyFragment(int position) {
        // The position becomes the fragment's list type, so fragment i shows tab i's content.
        QAMyFragment qaMyFragment = new QAMyFragment();
        Bundle args = new Bundle();
        args.putInt("select_qa_type", position);
        qaMyFragment.setArguments(args);
        return qaMyFragment;
    }

    /**
     * 选中选项加粗
     *
     * @param textView
     */
    private void refreshSelectTv(TextView textView) {
        textView.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * 未选中常规字体
     *
     * @param textView
     */
    private void refreshUnselectTv(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.store_color_666666));
        textView.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        mQAMyPresent.getTabNum();
    }

    @Override
    public void refreshTabNum(QAMyTabNumEntity entity) {
        if (entity == null) {
            return;
        }
        // The entity is kept so that deleteTabNum can lower its counts in place without another
        // request. For example, with inviteNum 2, questionNum 5 and answerNum 0, the titles become
        // the three strings formatted with "2", "5" and "0".
        mEntity = entity;
        mRuleUrl = entity.ruleUrl;
        mTabList.clear();
        // 重置为为内容
        mTabList.add(
                String.format(getString(R.string.store_qa_invite_me_answer), String.valueOf(entity.inviteNum)));
        mTabList.add(
                String.format(getString(R.string.store_qa_my_question), String.valueOf(entity.questionNum)));
        mTabList.add(
                String.format(getString(R.string.store_qa_my_answer), String.valueOf(entity.answerNum)));
        // Titles are rewritten only when the tab count matches the three entries. Tabs whose
        // custom view has not been created keep their old text.
        if (mTabList.size() == mTabLayout.getTabCount()) {
            for (int i = 0; i < mTabList.size(); i++) {
                if (mTabLayout.getTabAt(i).getCustomView() != null) {
                    ((TextView) mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_title_tab))
                            .setText(mTabList.get(i));
                }
            }
        }
    }

    @Override
    public void deleteTabNum(int qaType) {
        // With no counts loaded yet, nothing can be decremented, so the whole set is requested
        // again.
        if (mEntity == null) {
            mQAMyPresent.getTabNum();
        } else {
            String tabName = "";
            // qaType is also the tab index: 1 lowers questionNum and 2 lowers answerNum. For
            // example, questionNum 5 with qaType 1 becomes 4, and tab 1 is retitled with "4". A
            // count already at 0, or qaType 0, leaves tabName empty, so the title stays unchanged.
            if (qaType == 1 && mEntity.questionNum >= 1) {
                mEntity.questionNum = mEntity.questionNum - 1;
                tabName = String.format(getString(R.string.store_qa_my_question),
                        String.valueOf(mEntity.questionNum));

            } else if (qaType == 2 && mEntity.answerNum >= 1) {
                mEntity.answerNum = mEntity.answerNum - 1;
                tabName =
                        String.format(getString(R.string.store_qa_my_answer), String.valueOf(mEntity.answerNum));

            }
            if (mTabLayout.getTabAt(qaType).getCustomView() != null
                    && !TextUtils.isEmpty(tabName)) {
                ((TextView) mTabLayout.getTabAt(qaType).getCustomView().findViewById(R.id.tv_title_tab))
                        .setText(tabName);
            }
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mQAMyPresent = (QAMyPresent) presenter;
    }

    /**
     * The checks run in order. A null activity returns at once. A pending agreement dialog cancels
     * the launch. A signed-out user is sent to login instead of this screen.
     */
    public static void startActivity(Activity packageContext, int qaMyType) {
        if (packageContext == null) {
            return;
        }

        // Activity打开时，统一添加是否弹窗 "同意更多功能的协议" 前置条件判断，否则不打开Activity
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(packageContext)) {
            return;
        }

        // 是否已登录
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            RmStoreActivityStartHelper.get().startLogin(packageContext);
            return;
        }
        Intent intent = new Intent(packageContext, QAMyActivity.class);
        intent.putExtra("select_qa_type", qaMyType);
        packageContext.startActivity(intent);
    }
}
