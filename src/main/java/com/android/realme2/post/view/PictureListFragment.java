/*
 * Shows one meme group as a five-column grid of pictures and drives the group's download through
 * MemeManager. init loads the format strings and builds the adapter over the shared list
 * mMemeChildEntities, along with a download listener. initViews then picks a starting state from
 * files on disk: a temp path resumes the download, a finished group path fills the grid, and
 * otherwise the download prompt stays visible. The listener callbacks switch between
 * downloadLayout and downloadingLayout, and they refill the grid when the download ends.
 * setPictures has to be called before init and initViews, because both read mMemeEntity.
 */
package com.android.realme2.post.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.realme2.app.base.BaseFragment;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.common.widget.ConfirmDialog;
import com.android.realme2.post.contract.PictureListContract;
import com.android.realme2.post.model.entity.MemeChildEntity;
import com.android.realme2.post.model.entity.MemeEntity;
import com.android.realme2.post.present.PictureListPresent;
import com.android.realme2.post.util.MemeManager;
import com.android.realme2.post.view.adapter.PictureListAdapter;
import com.android.realme2.utils.task.Tasks;
import com.lanmenix.base.util.FileUtils;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.community.R;
import com.lanmenix.community.databinding.FragmentPictureListBinding;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class PictureListFragment extends BaseFragment<FragmentPictureListBinding>
        implements PictureListContract.View {

    /**
     * Column count passed to the GridLayoutManager in initViews.
     */
    private static final int SPAN_COUNT = 5;
    /**
     * Both format strings stay empty when no activity is attached in init, and every setText that
     * uses them is then skipped.
     */
    private String mMemeGroupSizeFormat = "";
    private String mMemeDownloadingSizeFormat = "";
    private PictureListAdapter mAdapter;
    private MemeEntity mMemeEntity;
    private Consumer<MemeChildEntity> mSelectAction;
    /**
     * Backing list handed to the adapter. It stays empty until the group is on disk, and it is
     * refilled in place with clear then addAll, so the adapter keeps the same list reference.
     */
    private ArrayList<MemeChildEntity> mMemeChildEntities = new ArrayList<>();
    private PictureListPresent mPresent;
    /**
     * True for 500 ms after a pick, so further taps in that window are ignored.
     */
    private boolean mSingleClicked = false;
    private ConfirmDialog mMemeDownloadCancelDialog;
    /**
     * Created in init, but registered with MemeManager only when a download is started from the
     * download button.
     */
    private MemeManager.DownloadListener mMemeDownloadListener;

    @Override
    public void init(Bundle bundle) {
        if (getActivity() != null) {
            mMemeGroupSizeFormat =
                    getActivity().getResources().getString(R.string.str_meme_group_size_format);
            mMemeDownloadingSizeFormat =
                    getActivity().getResources().getString(R.string.str_downloading_size_format);
        }
        // The presenter is registered as a lifecycle observer, and no reference to it is kept
        // here.
        getLifecycle().addObserver(new PictureListPresent(this));
        mAdapter = new PictureListAdapter(getActivity(), R.layout.item_picture, mMemeChildEntities);
        mAdapter.setOwner(this);
        // Receives whatever setPictures stored before this call, which is null if it was never
        // called.
        mAdapter.setMemeEntity(mMemeEntity);
        mMemeDownloadListener = new MemeManager.DownloadListener() {
            @Override
            public void onDownloading(int progress) {
                // Each callback returns early once the view binding is gone.
                super.onDownloading(progress);
                if (mBinding == null) {
                    return;
                }
                mBinding.downloadLayout.setVisibility(View.GONE);
                // downloadLayout is hidden at once, but downloadingLayout is made visible through
                // a post, so it appears on a later pass of the view's message queue.
                mBinding.downloadingLayout.post(() -> {
                    mBinding.downloadingLayout.setVisibility(View.VISIBLE);
                });
                mBinding.downloadingProgress.setProgress(progress);
                if (!TextUtils.isEmpty(mMemeDownloadingSizeFormat)) {
                    // Downloaded bytes come from the percentage. For example, progress 40 with a
                    // totalSize of 1000000 gives (long)(1000000*40/100f) = 400000, shown next to
                    // the formatted total.
                    mBinding.downloadingProgressText.setText(
                            String.format(mMemeDownloadingSizeFormat,
                                    FileUtils.formatSize((long) (mMemeEntity.totalSize * progress / 100f)),
                                    FileUtils.formatSize(mMemeEntity.totalSize)));
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (mBinding == null) {
                    return;
                }
                // The bar is forced to 100 and the full size is shown on both sides of the text,
                // whatever the last onDownloading value was.
                mBinding.downloadingProgress.setProgress(100);
                if (!TextUtils.isEmpty(mMemeDownloadingSizeFormat)) {
                    mBinding.downloadingProgressText.setText(
                            String.format(mMemeDownloadingSizeFormat,
                                    FileUtils.formatSize(mMemeEntity.totalSize),
                                    FileUtils.formatSize(mMemeEntity.totalSize)));
                }
                mBinding.downloadLayout.setVisibility(View.GONE);
                mBinding.downloadingLayout.post(() -> {
                    mBinding.downloadingLayout.setVisibility(View.GONE);
                });
                // The grid is filled from emojiList only here, once the download has ended.
                mMemeChildEntities.clear();
                mMemeChildEntities.addAll(mMemeEntity.emojiList);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // onError checks mBinding like the other callbacks before touching the views.
                super.onError(e);
                // The exception text is shown, and both the listener and the task are dropped from
                // MemeManager. A later tap on download therefore registers the listener and adds
                // the task again.
                if (e != null) {
                    ToastUtil.show(e.toString());
                }
                if (mMemeEntity != null) {
                    MemeManager.get().removeTaskDownloadListener(mMemeEntity);
                    MemeManager.get().removeTask(mMemeEntity);
                }
                if (mBinding == null) {
                    return;
                }
                mBinding.downloadingLayout.post(() -> {
                    mBinding.downloadingLayout.setVisibility(View.GONE);
                });
                // Returns to the download prompt so the user can retry.
                mBinding.downloadLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart() {
                super.onStart();
                if (mBinding == null) {
                    return;
                }
                mBinding.downloadLayout.setVisibility(View.GONE);
                mBinding.downloadingLayout.post(() -> {
                    mBinding.downloadingLayout.setVisibility(View.VISIBLE);
                });
                // The downloaded part is shown as the literal "0" rather than a formatted size.
                mBinding.downloadingProgress.setProgress(0);
                if (!TextUtils.isEmpty(mMemeDownloadingSizeFormat)) {
                    mBinding.downloadingProgressText.setText(
                            String.format(mMemeDownloadingSizeFormat,
                                    "0", FileUtils.formatSize(mMemeEntity.totalSize)));
                }
            }
        };
    }

    @Override
    public void initViews(View view) {
        mBinding.pictureList.setAdapter(mAdapter);
        mBinding.pictureList.setLayoutManager(
                new GridLayoutManager(getActivity(), SPAN_COUNT, GridLayoutManager.VERTICAL, false));
        //设置字体加粗
        mBinding.downloadText.getPaint().setFakeBoldText(true);
        // A finished group path on disk means the pictures can be shown right away with no
        // download.
        mBinding.downloadText.setOnClickListener(view1 -> {
            boolean memeDownloaded = FileUtils.isFileExist(
                    MemeManager.get().getMemeGroupPath(mMemeEntity));
            if (memeDownloaded) {
                mBinding.downloadLayout.setVisibility(View.GONE);
                mBinding.downloadingLayout.post(() -> {
                    mBinding.downloadingLayout.setVisibility(View.GONE);
                });
                mMemeChildEntities.clear();
                mMemeChildEntities.addAll(mMemeEntity.emojiList);
                mAdapter.notifyDataSetChanged();
            } else {
                // The listener is attached and then the task is queued. The UI switches to the
                // downloading state with progress 0 straight away, without waiting for onStart.
                MemeManager.get().addTaskDownloadListener(mMemeEntity,
                        mMemeDownloadListener);
                MemeManager.get().addTask(mMemeEntity);
                mBinding.downloadLayout.setVisibility(View.GONE);
                mBinding.downloadingLayout.post(() -> {
                    mBinding.downloadingLayout.setVisibility(View.VISIBLE);
                });
                mBinding.downloadingProgress.setProgress(0);
                if (!TextUtils.isEmpty(mMemeDownloadingSizeFormat)) {
                    mBinding.downloadingProgressText.setText(
                            String.format(mMemeDownloadingSizeFormat,
                                    "0", FileUtils.formatSize(mMemeEntity.totalSize)));
                }
            }
        });
        // A temp path means a download was under way. performClick runs the handler above, which
        // adds the listener and task again unless the finished group already exists.
        if (FileUtils.isFileExist(MemeManager.get().getMemeGroupTempPath(mMemeEntity))) {
            mBinding.downloadText.performClick();
        } else if (FileUtils.isFileExist(MemeManager.get().getMemeGroupPath(mMemeEntity))) {
            mBinding.downloadLayout.setVisibility(View.GONE);
            mBinding.downloadingLayout.post(() -> {
                mBinding.downloadingLayout.setVisibility(View.GONE);
            });
            mMemeChildEntities.clear();
            mMemeChildEntities.addAll(mMemeEntity.emojiList);
            mAdapter.notifyDataSetChanged();
        } else {
            mBinding.downloadLayout.setVisibility(View.VISIBLE);
            mBinding.downloadingLayout.post(() -> {
                mBinding.downloadingLayout.setVisibility(View.GONE);
            });
        }
        // Label with the group's total size, shown on the download prompt.
        if (!TextUtils.isEmpty(mMemeGroupSizeFormat)) {
            mBinding.downloadSize.setText(
                    String.format(mMemeGroupSizeFormat, FileUtils.formatSize(mMemeEntity.totalSize)));
        }
        // The cancel dialog is built once on first tap and reused after that.
        mBinding.downloadingCancelIcon.setOnClickListener(view1 -> {
            if (mMemeDownloadCancelDialog == null) {
                mMemeDownloadCancelDialog = new ConfirmDialog.Builder(getActivity())
                        .setTitle(R.string.str_meme_download_cancel_hint)
                        .setAccept(R.string.str_accept_btn)
                        .setCancel(R.string.str_cancel)
                        .setCancelColor(R.color.color_999999)
                        .setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
                            @Override
                            public void onAcceptClick() {
                                String memeGroupPath =
                                        MemeManager.get().getMemeGroupPath(mMemeEntity);
                                // The download is cancelled only when no finished group exists. If
                                // the group finished meanwhile, Accept changes nothing.
                                if (TextUtils.isEmpty(memeGroupPath) || !FileUtils.isFileExist(
                                        memeGroupPath)) {
                                    if (mMemeEntity != null) {
                                        MemeManager.get().removeTaskDownloadListener(mMemeEntity);
                                        MemeManager.get().removeTask(mMemeEntity);
                                    }
                                    mBinding.downloadingLayout.post(() -> {
                                        mBinding.downloadingLayout.setVisibility(
                                                View.GONE);
                                    });
                                    mBinding.downloadLayout.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        }).build();
            }
            mMemeDownloadCancelDialog.show();
        });
        initViewByDarkMode();
    }

    /**
     * Sets the button and progress bar colours for the current dark mode setting. It is called
     * from initViews and on every configuration change, and returns early when the binding or the
     * context is gone.
     */
    private void initViewByDarkMode() {
        if (mBinding == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        boolean isDarkMode = ScreenUtils.isDarkMode(context);
        mBinding.downloadText.setBackgroundResource(
                isDarkMode ? R.drawable.comm_shape_ffffff_corner_16dp
                        : R.drawable.comm_ripple_black_radius_20dp);
        mBinding.downloadText.setTextColor(
                getResources().getColor(isDarkMode ? com.lanmenix.community.R.color.color_000000
                        : com.lanmenix.community.R.color.color_ffffff));
        mBinding.downloadingProgress.setProgressDrawable(
                getResources().getDrawable(isDarkMode ? R.drawable.comm_meme_download_pg_background_night
                        : R.drawable.comm_meme_download_pg_background));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initViewByDarkMode();
    }

    @Override
    public void onDestroy() {
        // The dialog is cancelled before super.onDestroy. Afterwards only the listener is removed,
        // so the task itself stays in MemeManager.
        if (mMemeDownloadCancelDialog != null) {
            mMemeDownloadCancelDialog.cancel();
        }
        super.onDestroy();
        if (mMemeEntity != null) {
            MemeManager.get().removeTaskDownloadListener(mMemeEntity);
        }
    }

    @Override
    public void onPictureSelect(MemeChildEntity memeChildEntity) {
        // Picks during the 500 ms window after a previous pick are ignored.
        if (mSingleClicked) {
            return;
        }
        if (mSelectAction != null) {
            try {
                // The picked child gets its group attached before it is passed on. An exception
                // from the action is printed and swallowed, and the guard below is set anyway.
                memeChildEntity.localMemeEntity = mMemeEntity;
                mSelectAction.accept(memeChildEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mSingleClicked = true;
        // The flag is reset on the Tasks handler 500 ms later.
        Tasks.handler().postDelayed(() -> {
            mSingleClicked = false;
        }, 500);
    }

    /**
     * Sets pictures.
     *
     * @param emotionGroup the meme group to show
     * @return this fragment
     */
    public PictureListFragment setPictures(MemeEntity emotionGroup) {
        // Returns this so the call can be chained. It has to be called before init, because the
        // adapter and the download code read mMemeEntity.
        mMemeEntity = emotionGroup;
        return this;
    }

    @Override
    public void setPresent(BasePresent present) {
        // Any presenter other than PictureListPresent throws ClassCastException here.
        mPresent = (PictureListPresent) present;
    }

    /**
     * Sets select action.
     *
     * @param action the action
     */
    public void setSelectAction(Consumer<MemeChildEntity> action) {
        mSelectAction = action;
    }

    @Override
    protected FragmentPictureListBinding getViewBinding(LayoutInflater inflater,
            ViewGroup container) {
        // The binding is inflated without attaching it to container, which is left to the
        // fragment.
        return FragmentPictureListBinding.inflate(inflater, container, false);
    }
}
