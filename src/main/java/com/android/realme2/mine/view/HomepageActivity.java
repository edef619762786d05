package com.android.realme2.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.android.realme.annotation.RmPage;
import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.LinkUtils;
import com.android.realme.view.widget.FixedLinearLayoutManager;
import com.android.realme2.app.base.BaseActivity;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.common.entity.AuthorEntity;
import com.android.realme2.common.entity.MedalEntity;
import com.android.realme2.common.entity.PostEntity;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.util.LoadingHelper;
import com.android.realme2.common.view.BrowserActivity;
import com.android.realme2.common.widget.MultifunctionDialog;
import com.android.realme2.home.model.entity.MineInfoEntity;
import com.android.realme2.home.model.entity.ShortVideoEntity;
import com.android.realme2.home.view.ShortVideoActivity;
import com.android.realme2.mine.contract.HomepageContract;
import com.android.realme2.mine.model.entity.FollowEntity;
import com.android.realme2.mine.model.entity.UserRankEntity;
import com.android.realme2.mine.present.HomepagePresent;
import com.android.realme2.mine.view.adapter.HomepageAdapter;
import com.android.realme2.post.view.ComplaintActivity;
import com.android.realme2.post.view.PostDetailActivity;
import com.android.realme2.widget.LoadBaseView;
import com.lanmenix.base.util.ClipboardUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.community.R;
import com.lanmenix.community.databinding.ActivityHomepageBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's homepage: profile header (name, introduction, counts, level, medals) and the user's
 * posts, with follow, report and copy actions.
 */
@RmPage(pid = "User homepage")
public class HomepageActivity extends BaseActivity<ActivityHomepageBinding>
        implements HomepageContract.View {

    private static final String KEY_USER_ID = "data";
    private static final String KEY_LAST_ID = "lastId";
    /** ComplaintActivity's resource type for a user (1 is a post, 2 a comment). */
    private static final int COMPLAINT_TYPE_USER = 3;

    private final List<PostEntity> mPosts = new ArrayList<>();
    private HomepagePresent mPresent;
    private HomepageAdapter mAdapter;
    private String mUserId;
    private MineInfoEntity mUserInfo;
    private MultifunctionDialog mReportDialog;

    public static Intent intentFor(Context context, String userId, String lastId) {
        Intent intent = new Intent(context, HomepageActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_LAST_ID, lastId);
        return intent;
    }

    public static void start(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        context.startActivity(intentFor(context, userId, ""));
    }

    public static void start(Context context, AuthorEntity author) {
        if (author != null) {
            start(context, author.userId);
        }
    }

    public static void start(Context context, FollowEntity user) {
        if (user != null) {
            start(context, user.userId);
        }
    }

    public HomepagePresent getPresent() {
        return mPresent;
    }

    @Override
    protected ActivityHomepageBinding getViewBinding(LayoutInflater inflater) {
        return ActivityHomepageBinding.inflate(inflater);
    }

    @Override
    public void setPresent(BasePresent present) {
        mPresent = (HomepagePresent) present;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new HomepagePresent(this));
        mUserId = getIntent().getStringExtra(KEY_USER_ID);
        mAdapter = new HomepageAdapter(this, R.layout.item_common_post, mPosts);
        mAdapter.setOwner(this);
    }

    @Override
    public void initViews() {
        mBinding.viewBar.setOnBackListener(v -> finish());
        mBinding.xrvContent.setLayoutManager(new FixedLinearLayoutManager(this, FixedLinearLayoutManager.VERTICAL, false));
        mBinding.xrvContent.setAdapter(mAdapter);
        mBinding.xrvContent.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoad() {
                mPresent.getUserDynamic(mUserId, false);
            }
        });
        mBinding.tvFollow.setOnClickListener(v -> mPresent.clickFollowButton(mUserId));
        mBinding.ivMore.setOnClickListener(v -> showReportDialog());
        mBinding.tvMessage.setOnClickListener(v -> mPresent.checkChat(mUserId));
        mBinding.llFollower.setOnClickListener(v ->
                CommunityCoreManager.get().getActivityStartListener().startFollowerActivity(this, mUserId));
        mBinding.llFollowing.setOnClickListener(v ->
                CommunityCoreManager.get().getActivityStartListener().startFollowingActivity(this, mUserId));
        mBinding.clMedals.setOnClickListener(v ->
                CommunityCoreManager.get().getActivityStartListener().startMedalActivity(this, mUserId));
        mBinding.llRanking.setOnClickListener(v -> toRankingListActivity(0));
    }

    @Override
    public void getDataByFirst() {
        showLoadingView();
        refreshData();
        mPresent.getIMSwitch();
    }

    @Override
    public void refreshData() {
        mPresent.getUserDetail(mUserId);
        mPresent.getUserDynamic(mUserId, true);
        mPresent.getUserPoints(mUserId);
        mPresent.getUserRank(mUserId);
        mPresent.getUserMedals(mUserId);
    }

    @Override
    public void showSuccessView(boolean hasMoreData, boolean clearAdapterData) {
        mBinding.viewBase.showWithState(LoadBaseView.SUCCESS);
        mBinding.xrvContent.finishRefresh(true, hasMoreData);
        mBinding.xrvContent.finishLoadMore(true, hasMoreData);
        if (clearAdapterData) {
            mPosts.clear();
        }
    }

    @Override
    public void showLoadingView() {
        mBinding.viewBase.showWithState(LoadBaseView.LOADING);
    }

    @Override
    public void showEmptyView(boolean isRefresh) {
        mBinding.xrvContent.finishRefresh(true, false);
        mBinding.xrvContent.finishLoadMore(true, false);
        if (isRefresh) {
            mPosts.clear();
            mAdapter.notifyDataSetChanged();
            mBinding.viewBase.showWithState(LoadBaseView.SUCCESS);
        }
    }

    @Override
    public void showErrorView(boolean isRefresh, String message) {
        mBinding.xrvContent.finishRefresh(false, true);
        mBinding.xrvContent.finishLoadMore(false, true);
        if (isRefresh && mPosts.isEmpty()) {
            mBinding.viewBase.showWithState(LoadBaseView.ERROR);
        }
        toastMessage(message);
    }

    @Override
    public void refreshList(List<PostEntity> dataList) {
        mPosts.clear();
        mPosts.addAll(dataList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadList(List<PostEntity> dataList) {
        int start = mPosts.size();
        mPosts.addAll(dataList);
        mAdapter.notifyItemRangeInserted(start, dataList.size());
    }

    @Override
    public void refreshUserInfo(MineInfoEntity userInfo) {
        if (userInfo == null) {
            return;
        }
        mUserInfo = userInfo;
        mBinding.tvName.setText(userInfo.username);
        mBinding.tvIntroduction.setText(userInfo.intro);
        mBinding.tvIp.setText(userInfo.province);
        mBinding.tvPostNum.setText(userInfo.postCount);
        mBinding.tvFollowerNum.setText(userInfo.followersCount);
        mBinding.tvFollowingNum.setText(userInfo.followingsCount);
        mBinding.tvMedalsNum.setText(userInfo.medalCount);
        mBinding.tvLikeNum.setText(userInfo.likedCount < 0 ? "" : String.valueOf(userInfo.likedCount));
        mBinding.ivAuth.setVisibility(userInfo.isAuthUser() ? View.VISIBLE : View.GONE);
        mBinding.tvOfficial.setVisibility(userInfo.isCertificationUser() ? View.VISIBLE : View.GONE);
        boolean isMine = TextUtils.equals(UserRepository.get().getUserId(), mUserId);
        mBinding.tvFollow.setVisibility(isMine ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateFollowStatus(String authorId, int followed) {
        if (!TextUtils.equals(authorId, mUserId)) {
            return;
        }
        mBinding.tvFollow.setSelected(followed != 0);
        mBinding.tvFollow.setText(followed != 0 ? R.string.str_following : R.string.str_follow);
    }

    @Override
    public void showUnfollowDialog() {
        mPresent.unFollowUser(mUserId);
    }

    @Override
    public void showReportDialog() {
        if (mReportDialog == null) {
            mReportDialog = new MultifunctionDialog.Builder().setEnableReport(true)
                    .setClickListener(new MultifunctionDialog.MultifunctionListener() {
                        @Override
                        public void onDeleteClick() {
                        }

                        @Override
                        public void onReportClick() {
                            if (!UserRepository.get().needTriggerLogin(HomepageActivity.this)) {
                                ComplaintActivity.start(HomepageActivity.this, mUserId, COMPLAINT_TYPE_USER);
                            }
                        }
                    }).build(this);
        }
        mReportDialog.show();
    }

    @Override
    public void showCopyDialog(String content) {
        ClipboardUtil.copyText(this, "content", content);
        ToastUtil.show(getString(R.string.str_copy_to_clipboard));
    }

    @Override
    public void toPostDetailActivity(String postId, boolean isComment, boolean fromIM) {
        try {
            Long id = Long.valueOf(postId);
            startActivity(isComment ? PostDetailActivity.intentForComment(this, id)
                    : PostDetailActivity.intentFor(this, id));
        } catch (NumberFormatException e) {
            toastMessage(getString(R.string.str_http_network_error));
        }
    }

    @Override
    public void toAuthorHomepageActivity(AuthorEntity entity) {
        if (entity != null && !TextUtils.equals(entity.userId, mUserId)) {
            start(this, entity);
        }
    }

    @Override
    public void toShortVideoActivity(ShortVideoEntity entity) {
        ShortVideoActivity.start(this, entity);
    }

    @Override
    public void toProductDetailActivity(String productId) {
        CommunityCoreManager.get().getActivityStartListener().startProductDetailActivity(this, productId);
    }

    @Override
    public void toRankingListActivity(int position) {
        CommunityCoreManager.get().getActivityStartListener().startRankingActivity(this, position);
    }

    @Override
    public void refreshRankData(UserRankEntity entity) {
        if (entity == null || entity.currentRank == null) {
            mBinding.tvLevel.setText("");
            return;
        }
        mBinding.tvLevel.setText(entity.currentRank.rankName);
    }

    @Override
    public void refreshMedalData(List<MedalEntity> medals) {
        mBinding.viewMedal.setData(medals);
    }

    @Override
    public void refreshUserPoint(int point) {
        mBinding.tvPointNum.setText(String.valueOf(point));
    }

    @Override
    public void toastMessage(String content) {
        ToastUtil.show(content);
    }

    @Override
    public void showLoadingDialog() {
        LoadingHelper.showMaterLoading(this, getString(R.string.str_loading));
    }

    @Override
    public void hideLoadingDialog() {
        LoadingHelper.hideMaterLoading();
    }

    @Override
    public void toUrlActivity(String url) {
        if (!LinkUtils.isLocalRedirect(this, url)) {
            BrowserActivity.start(this, url);
        }
    }

    @Override
    public void toBrowserActivity(String url) {
        BrowserActivity.start(this, url);
    }

    @Override
    public void refreshIMStatus(boolean enable) {
        mBinding.tvMessage.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void enterChatPage() {
        if (mUserInfo == null) {
            return;
        }
        CommunityCoreManager.get().getActivityStartListener().startChatActivity(this,
                mUserInfo.username, mUserInfo.username, mUserId, "");
    }

    @Override
    public void refreshItemLikeState(int position, boolean likeState) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void setTriggerLoginResult(Intent data) {
        refreshData();
    }

    @Override
    public void toLogin() {
        UserRepository.get().needTriggerLogin(this);
    }
}
