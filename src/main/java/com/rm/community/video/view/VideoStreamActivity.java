/*
 * Shows a vertical list of videos, one per screen, starting from a thread, with pages loaded
 * through VideoStreamPresent. init, setContentView, initViews and getDataByFirst are
 * BaseActivity's steps; the presenter, assigned through setPresenter, answers with refreshList or
 * loadList and the show*View calls. mEntities is the one list shared by the adapter, the scroll
 * listener and refreshCurrentItemGoodsView, so every change to it is paired with an adapter
 * notification.
 */
package com.rm.community.video.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.realme2.widget.LoadBaseView;
import com.lanmenix.base.app.BaseActivity;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.community.R;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.other.LanguageHelper;
import com.rm.community.comment.view.CommentDialog;
import com.rm.community.common.other.RmCommunityManager;
import com.rm.community.video.contract.VideoStreamContract;
import com.rm.community.video.model.entity.VideoStreamEntity;
import com.rm.community.video.present.VideoStreamPresent;
import com.rm.community.video.view.adapter.VideoStreamAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen, one-per-page stream of community videos starting from a thread: like, comment
 * and the thread's products; the next page loads when the last video is reached.
 */
public class VideoStreamActivity extends BaseActivity implements VideoStreamContract.View {

    private static final String KEY_THREAD_ID = "thread_id";
    private static final String KEY_TYPE = "type";
    private static final String KEY_ORIGIN = "origin";

    private final List<VideoStreamEntity> mEntities = new ArrayList<>();
    private VideoStreamPresent mPresent;
    private VideoStreamAdapter mAdapter;
    private RecyclerView mContentRv;
    private LoadBaseView mBaseView;
    private View mGuideView;
    private String mThreadId;
    private byte mType;
    private String mOrigin;
    /**
     * Set by showSuccessView; while it is false, the scroll listener asks for no further page.
     */
    private boolean mHasNextPage;

    /**
     * Carries no origin, so a screen opened with this intent alone gets a null origin from
     * getStringExtra.
     */
    public static Intent getIntentWithContent(String threadId, byte type) {
        Intent intent = new Intent(AppContextHolder.getContext(), VideoStreamActivity.class);
        intent.putExtra(KEY_THREAD_ID, threadId);
        intent.putExtra(KEY_TYPE, type);
        return intent;
    }

    public static void start(Activity activity, String threadId, byte type) {
        // The short form sends an empty origin rather than none.
        start(activity, threadId, type, "");
    }

    public static void start(Activity activity, String threadId, byte type, String origin) {
        if (activity == null) {
            return;
        }
        Intent intent = getIntentWithContent(threadId, type);
        intent.putExtra(KEY_ORIGIN, origin);
        activity.startActivity(intent);
    }

    @Override
    public boolean isSupportNightModel() {
        // Answers false to BaseActivity's night-mode question, unlike the fragments built on
        // CommunityBaseFragment.
        return false;
    }

    @Override
    public LanguageHelper getLanguageHelper() {
        // The language comes from the host app through the function listener, so this screen
        // follows the store's language setting.
        return RmCommunityManager.get().getFunctionListener().getLanguageHelper();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is tied to this activity's lifecycle here; mPresent itself is assigned
        // only in setPresenter, and the adapter callbacks and the scroll listener depend on it.
        getLifecycle().addObserver(new VideoStreamPresent(this));
        mThreadId = getIntent().getStringExtra(KEY_THREAD_ID);
        mType = getIntent().getByteExtra(KEY_TYPE, (byte) 1);
        mOrigin = getIntent().getStringExtra(KEY_ORIGIN);
        // The adapter holds mEntities itself, not a copy, which is why every change to that list
        // below is followed by a notify call.
        mAdapter = new VideoStreamAdapter(this, R.layout.community_item_video_stream, mEntities) {
            @Override
            public void onVideoTapped() {
            }

            @Override
            public void openComments(VideoStreamEntity item) {
                new CommentDialog(VideoStreamActivity.this).show(item, mOrigin);
            }

            @Override
            public void openProductDetail(String threadId, String productSpuid) {
                // Both product actions hand the product id and the origin to the host app; this
                // one opens the full page, and buyProduct opens the dialog form.
                RmCommunityManager.get().getFunctionListener()
                        .startToProductDetailActivityFromVideoStream(VideoStreamActivity.this, productSpuid, mOrigin);
            }

            @Override
            public void buyProduct(String threadId, String productSpuid) {
                RmCommunityManager.get().getFunctionListener()
                        .startToProductDetailDialogFromVideoStream(VideoStreamActivity.this, productSpuid, mOrigin);
            }

            @Override
            public void onUnlike(VideoStreamEntity item) {
                mPresent.postThreadDislike(item);
            }

            @Override
            public void onLike(VideoStreamEntity item) {
                mPresent.postThreadLike(item);
            }
        };
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.community_activity_video_stream);
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mBaseView = findViewById(R.id.view_base);
        mGuideView = findViewById(R.id.view_guide);
        // The guide overlay hides on any tap and comes back only through showGuidView.
        mGuideView.setOnClickListener(v -> v.setVisibility(View.GONE));
        mContentRv = findViewById(R.id.rv_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mContentRv.setLayoutManager(layoutManager);
        // PagerSnapHelper settles each fling on a single item, so the first completely visible
        // item is the video on screen.
        new PagerSnapHelper().attachToRecyclerView(mContentRv);
        mContentRv.setAdapter(mAdapter);
        mContentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The work runs only when scrolling stops, once per settle, not on every scrolled
                // frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Covers the moment when no item is fully visible (position -1), or when the
                // position is past the current list.
                if (position < 0 || position >= mEntities.size()) {
                    return;
                }
                // The settled video's products are requested every time it settles, even if they
                // were loaded before.
                mPresent.getProductsByThread(mEntities.get(position));
                // Example: with 10 videos, settling on index 9 while mHasNextPage is true asks for
                // the next page with false, where the first load in getDataByFirst passes true.
                if (mHasNextPage && position == mEntities.size() - 1) {
                    mPresent.getVideoStreamList(false, mType, mThreadId);
                }
            }
        });
    }

    @Override
    public void getDataByFirst() {
        showLoadingView();
        mPresent.getVideoStreamList(true, mType, mThreadId);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (VideoStreamPresent) presenter;
    }

    @Override
    public void loadList(List<VideoStreamEntity> dataList) {
        // Example: 10 videos and a page of 5 give start 10 and an insert notification for
        // positions 10 to 14, so the videos already shown stay where they are.
        int start = mEntities.size();
        mEntities.addAll(dataList);
        mAdapter.notifyItemRangeInserted(start, dataList.size());
    }

    @Override
    public void refreshList(List<VideoStreamEntity> dataList) {
        mEntities.clear();
        mEntities.addAll(dataList);
        // A refresh replaces the whole list, so the whole adapter is redrawn, and the first
        // video's products are fetched at once because no scroll has settled yet.
        mAdapter.notifyDataSetChanged();
        if (!mEntities.isEmpty()) {
            mPresent.getProductsByThread(mEntities.get(0));
        }
        mPresent.checkGuideIsShowed();
    }

    @Override
    public void showErrorView(boolean refresh, String errorMsg) {
        // A failed refresh replaces the screen with the error state; a failed later page shows
        // only a toast and keeps the videos already loaded.
        if (refresh) {
            mBaseView.showWithState(LoadBaseView.ERROR);
        } else {
            ToastUtil.show(errorMsg);
        }
    }

    @Override
    public void showLoadingView() {
        mBaseView.showWithState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean hasNextPage) {
        // Saved for the scroll listener; a page that reports no next page stops any further
        // loading.
        mHasNextPage = hasNextPage;
        mBaseView.showWithState(LoadBaseView.SUCCESS);
    }

    @Override
    public void showEmptyView() {
        mBaseView.showWithState(LoadBaseView.NO_DATA);
    }

    @Override
    public void refreshCurrentItemGoodsView(VideoStreamEntity entity) {
        int position = mEntities.indexOf(entity);
        if (position >= 0) {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showGuidView() {
        mGuideView.setVisibility(View.VISIBLE);
    }
}
