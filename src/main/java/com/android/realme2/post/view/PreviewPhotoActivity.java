/*
 * Pages through one or more image urls full screen and lets the user save the current image. start
 * puts the url to show first under "image" and, optionally, the whole list under "images". init
 * falls back to a one-item list of that url. getDataByFirst builds one PreviewPhotoFragment per
 * url and opens the pager at that url's index. The download button passes the agreement dialog
 * check and a save permission request, then saves the current page: GIFs go to the gallery
 * directly, and other images go through the presenter's watermark download.
 */
package com.android.realme2.post.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.realme.annotation.RmPage;
import com.android.realme.utils.ImageUtils;
import com.android.realme.utils.LayoutUtils;
import com.android.realme.utils.PermissionUtils;
import com.android.realme2.app.base.BaseActivity;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.util.ViewPagerUtils;
import com.android.realme2.common.widget.CommonBackBar;
import com.android.realme2.post.contract.PreviewPhotoContact;
import com.android.realme2.post.present.PreviewPhotoPresent;
import com.android.realme2.widget.VpAdapter2;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.community.databinding.ActivityPreviewPhotoBinding;

import java.util.ArrayList;
import java.util.List;

@RmPage(pid = "Preview image page")
public class PreviewPhotoActivity extends BaseActivity<ActivityPreviewPhotoBinding>
        implements PreviewPhotoContact.View {

    /**
     * Shared with VpAdapter2. It is empty when the adapter is created in init and is filled in
     * loadPicture before setAdapter.
     */
    private final List<PreviewPhotoFragment> mFragments = new ArrayList<>();
    private PreviewPhotoPresent mPresent;
    private String mUrl;
    private List<String> mImages;
    private VpAdapter2 mVpAdapter;

    /**
     * First url is shown, and the specified photos are displayed if there are swipe operations.
     *
     * @param context  the context
     * @param url      the url of first shown photo
     * @param imageUrs the urls of all photos
     */
    public static void start(Context context, String url, ArrayList<String> imageUrs) {
        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        intent.putExtra("image", url);
        intent.putStringArrayListExtra("images", imageUrs);
        context.startActivity(intent);
    }

    /**
     * Specify a url to show photo.
     *
     * @param context the context
     * @param url     photo url
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        intent.putExtra("image", url);
        context.startActivity(intent);
    }


    @Override
    public void init(Bundle savedInstanceState) {
        mUrl = getIntent().getStringExtra("image");
        // This is null when the activity was opened through the single-url start.
        mImages = getIntent().getStringArrayListExtra("images");
        Log.i("Tag", "load images: " + mImages);
        // For example, starting with url a and no list gives mImages = [a].
        if (mImages == null) {
            mImages = new ArrayList<>();
            mImages.add(mUrl);
        }

        getLifecycle().addObserver(new PreviewPhotoPresent(this));

        mVpAdapter = new VpAdapter2(this, mFragments);
    }

    @Override
    public void initViews() {
        initTitleView();
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        loadPicture();
    }

    private void initTitleView() {
        final CommonBackBar commonBackBar = mBinding.viewBar;
        final View downloadView = mBinding.ivDownload;
        commonBackBar.setOnBackListener(view -> finish());
        downloadView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // When the agreement dialog is shown, the save stops here and the user has to tap
                // again.
                if (CommunityCoreManager.get().getCommonFunctionListener()
                        .showUserAgreementAdditionalFunctionDialog(PreviewPhotoActivity.this)) {
                    return;
                }
                // The hint is shown before the permission check and hidden by both the granted and
                // the denied callback.
                mBinding.permissionHint.showExternalHint();
                PermissionUtils.checkSavePicturePermission(PreviewPhotoActivity.this, () -> {
                    hidePermissionHint();
                    // The pager position indexes mImages directly, since loadPicture creates one
                    // fragment per url in the same order.
                    int position = mBinding.vpContent.getCurrentItem();
                    // Only the url is read at this point, and the save itself is handed to
                    // ImageUtils or the presenter.
                    String imagePath = mImages.get(position);
                    if (ImageUtils.isGifFile(imagePath)) {
                        ImageUtils.saveToGallery(imagePath);
                    } else {
                        mPresent.downloadImageWithWaterMark(imagePath);
                    }
                }, () -> hidePermissionHint());
            }
        });
    }

    /**
     * Builds one fragment per url, each receiving its url under the "data" argument, before the
     * adapter is attached.
     */
    private void loadPicture() {
        for (String url : mImages) {
            final PreviewPhotoFragment fragment = new PreviewPhotoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("data", url);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        ViewPagerUtils.changeViewPagerTouchSlop(mBinding.vpContent);
        // With the limit set to the number of images, every page is kept alive once created.
        mBinding.vpContent.setOffscreenPageLimit(mImages.size());
        mBinding.vpContent.setLayoutDirection(LayoutUtils.isRtl()
                ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        mBinding.vpContent.setAdapter(mVpAdapter);
        // The first child of the pager is its internal RecyclerView, whose overscroll effect is
        // turned off.
        if (mBinding.vpContent.getChildAt(0) instanceof RecyclerView) {
            mBinding.vpContent.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // indexOf returns -1 when mUrl is not in the list, and Math.max turns that into 0. With
        // [a,b,c], url b opens page 1 and url d opens page 0, both without animation.
        final int position = mImages.indexOf(mUrl);
        mBinding.vpContent.setCurrentItem(Math.max(position, 0), false);
    }

    @Override
    public void setPresent(BasePresent present) {
        // Any presenter other than PreviewPhotoPresent throws ClassCastException here.
        mPresent = (PreviewPhotoPresent) present;
    }

    @Override
    protected ActivityPreviewPhotoBinding getViewBinding(LayoutInflater inflater) {
        return ActivityPreviewPhotoBinding.inflate(inflater);
    }

    @Override
    public void toastErrorMsg(String message) {
        ToastUtil.show(message);
    }

    private void hidePermissionHint() {
        // Both permission callbacks may run after the binding is gone, so they check it before
        // hiding the hint.
        if (mBinding != null) {
            mBinding.permissionHint.hide();
        }
    }
}
