/*
 * Drives a report form where the user picks one violation category, writes a description and
 * attaches up to three uploaded pictures before submitting. The intent carries the reported
 * resource id and type into the presenter, which does uploads and submission and calls back
 * through insertImage, onSubmitComplete, showLoading and toastErrorMsg. Two parallel lists track
 * pictures: mImages holds local paths for display plus a trailing empty string acting as the add
 * slot, and mImageUrls holds the uploaded URLs in the same order. The submit button is
 * re-evaluated after every text change and type selection.
 */
package com.android.realme2.post.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.realme.annotation.RmPage;
import com.android.realme.utils.ImageUtils;
import com.android.realme.utils.PermissionUtils;
import com.android.realme.view.adapter.TextWatcherAdapter;
import com.android.realme.view.widget.FixedLinearLayoutManager;
import com.android.realme2.app.base.BaseActivity;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.common.util.LoadingHelper;
import com.android.realme2.common.widget.CommonBackBar;
import com.android.realme2.post.contract.ComplaintContract;
import com.android.realme2.post.model.entity.ComplaintParamEntity;
import com.android.realme2.post.model.entity.ComplaintTypeEntity;
import com.android.realme2.post.present.ComplaintPresent;
import com.android.realme2.post.view.adapter.ComplaintImageAdapter;
import com.android.realme2.post.view.adapter.ComplaintTypeAdapter;
import com.android.realme2.post.view.widget.ComplaintPickImageDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lanmenix.base.util.CollectionUtils;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.community.R;
import com.lanmenix.community.databinding.ActivityComplaintBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RmPage(pid = "Report page")
public class ComplaintActivity extends BaseActivity<ActivityComplaintBinding> implements ComplaintContract.View,
        ComplaintPickImageDialog.ImagePickListener {
    /**
     * Column count of the non-scrolling grid that shows the violation categories.
     */
    private static final int SPAN_COUNT_4 = 4;
    /**
     * Cap on attached pictures; once reached, no empty add slot is kept in mImages.
     */
    private static final int IMAGE_MAX_NUM = 3;
    /**
     * Minimum number of characters in the description before the submit button enables.
     */
    private static final int CONTENT_MIN_FONT = 10;

    private ComplaintPresent mPresent;
    private final List<ComplaintTypeEntity> mTypes = new ArrayList<>();
    private ComplaintTypeAdapter mTypeAdapter;

    private ComplaintImageAdapter mImageAdapter;
    private final List<String> mImages = new ArrayList<>();
    private final List<String> mImageUrls = new ArrayList<>();
    /**
     * Index into mTypes of the single selected category; -1 means nothing has been chosen yet.
     */
    private int mSelectTypeIndex = -1;
    private ComplaintPickImageDialog mImagePickDialog;

    /**
     * Builds categories from the string array, giving each an id one greater than its array index,
     * so the first entry gets id 1.
     */
    private List<ComplaintTypeEntity> getComplaintTypes() {
        List<ComplaintTypeEntity> list = new ArrayList<>();
        String[] items = getResources().getStringArray(R.array.violation);
        for (int i = 0, size = items.length; i < size; i++) {
            list.add(new ComplaintTypeEntity(i + 1, items[i], false));
        }
        return list;
    }

    /**
     * Counts attached pictures as mImages.size() minus one, which assumes the add slot is present;
     * with ["p1", ""] this gives 3 - 1 = 2.
     */
    private int getRemainImageNum() {
        return IMAGE_MAX_NUM - (mImages.size() - 1);
    }

    /**
     * Checked against null because it runs from permission callbacks that may arrive after the
     * view binding is gone.
     */
    private void hidePermissionHint() {
        if (mBinding != null) {
            mBinding.permissionHint.hide();
        }
    }

    private void initContent() {
        // Scrolling is turned off so the grid lays out all categories at full height inside the
        // page.
        mBinding.rvType.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT_4, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mBinding.rvType.setAdapter(mTypeAdapter);
        mBinding.etContent.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
        // Seeds the empty add slot before the adapter is attached, so the picture row starts with
        // only the add button.
        mImages.add("");
        mBinding.rvImage.setLayoutManager(new FixedLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mBinding.rvImage.setAdapter(mImageAdapter);
        mBinding.tvSubmit.setOnClickListener(v -> submitComplaint());
    }

    private void initTitleView() {
        CommonBackBar commonBackBar = mBinding.viewBar;
        commonBackBar.setOnBackListener(v -> onBackPressed());
        commonBackBar.setTitleText(R.string.str_complaint_title);
    }

    private void initViewByDarkMode() {
        boolean isDarkMode = ScreenUtils.isDarkMode(this);
        if (null != mBinding) {
            mBinding.tvSubmit.setBackgroundResource(isDarkMode
                    ? R.drawable.comm_selector_333333_radius_18dp_selected_e2e2e2
                    : R.drawable.comm_selector_black_radius_18dp_selected_e2e2e2);
        }
    }

    private void onPictureSelected(ArrayList<LocalMedia> result) {
        if (CollectionUtils.isNotEmpty(result)) {
            mPresent.uploadImage(result.get(0));
        }
    }

    /**
     * Passes the reported id as "data" and the resource type as "flag"; init reads both keys back.
     */
    public static void start(Context context, String id, int type) {
        Intent intent = new Intent(context, ComplaintActivity.class);
        intent.putExtra("data", id);
        intent.putExtra("flag", type);
        context.startActivity(intent);
    }

    /**
     * Only reachable through the submit button, which updateSubmitButton enables only once a
     * category is chosen, so mSelectTypeIndex is non-negative here. The content is trimmed at this
     * point, whereas the length check on the button uses the untrimmed text.
     */
    private void submitComplaint() {
        LoadingHelper.showMaterLoading(this, getString(R.string.str_loading));
        ComplaintParamEntity param = new ComplaintParamEntity();
        param.content = mBinding.etContent.getText().toString().trim();
        // The list itself is handed over, so it holds every URL uploaded and not removed so far.
        param.images = mImageUrls;
        param.issue = mTypes.get(mSelectTypeIndex).id;
        param.resourceId = mPresent.getId();
        param.type = mPresent.getType();
        mPresent.submitComplaint(param);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideMaterLoading();
    }

    @Override
    public void init(Bundle bundle) {
        // Registering the presenter must come first: the calls below read mPresent, which only
        // setPresent assigns.
        getLifecycle().addObserver(new ComplaintPresent(this));
        String id = getIntent().getStringExtra("data");
        // Falls back to the post type when the caller supplied no "flag" extra.
        int type = getIntent().getIntExtra("flag", CommunityConstants.COMPLAINT_TYPE.POST);
        mPresent.setId(id);
        mPresent.setType(type);
        mTypes.addAll(getComplaintTypes());
        mTypeAdapter = new ComplaintTypeAdapter(this, R.layout.item_complaint_type, mTypes);
        mTypeAdapter.setOwner(this);

        mImageAdapter = new ComplaintImageAdapter(this, R.layout.item_complaint_image, mImages);
        mImageAdapter.setOwner(this);
    }

    @Override
    public void initViews() {
        initTitleView();
        initContent();
        initViewByDarkMode();
    }

    /**
     * After the picture is successfully uploaded,
     * add an address and display it on the page
     */
    @Override
    public void insertImage(String url, List<File> compressFileList) {
        // Drops the trailing add slot before appending, so the new picture lands after the
        // existing ones. Trace from [""]: remove gives [], append gives ["p1"], remaining is 3 - 0
        // = 3, so an add slot is restored. On the third picture remaining becomes 3 - 2 = 1 and no
        // slot is added, which hides the add button.
        mImages.remove(mImages.size() - 1);
        mImageUrls.add(url);
        // The URL is recorded even when no compressed file is returned, but a display path is
        // added only when the list is non-empty.
        if (CollectionUtils.isNotEmpty(compressFileList)) {
            mImages.add(compressFileList.get(0).getAbsolutePath());
        }
        if (getRemainImageNum() > 1) {
            mImages.add("");
        }
        mImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAlbumClick() {
        mBinding.permissionHint.showExternalHint();
        // The hint shown above is hidden both when permission is granted and when it is refused.
        PermissionUtils.checkPickPicturePermission(this, () -> {
            hidePermissionHint();
            // Requests a single picture; onPictureSelected uploads only the first result anyway.
            ImageUtils.selectMultipleImages(1,
                    new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            onPictureSelected(result);
                        }

                        @Override
                        public void onCancel() {
                            // Nothing to do
                        }
                    });
        }, this::hidePermissionHint);
    }

    @Override
    public void onCameraClick() {
        mBinding.permissionHint.showCameraHint();
        PermissionUtils.checkCameraPermission(this, () -> {
            hidePermissionHint();
            ImageUtils.takePhoto(new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    onPictureSelected(result);
                }

                @Override
                public void onCancel() {
                    // Nothing to do
                }
            });
        }, this::hidePermissionHint);
    }

    @Override
    protected ActivityComplaintBinding getViewBinding(LayoutInflater layoutInflater) {
        return ActivityComplaintBinding.inflate(layoutInflater);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A showing picker dialog is dropped and rebuilt so it is recreated under the new
        // configuration, such as a dark mode switch.
        if (mImagePickDialog != null && mImagePickDialog.isShowing()) {
            mImagePickDialog.dismiss();
            mImagePickDialog = null;
            showImagePickDialog();
        }
        initViewByDarkMode();
        // Rebinding both lists lets their items pick up resources for the new configuration.
        mTypeAdapter.notifyDataSetChanged();
        mImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSubmitComplete() {
        ComplaintSubmittedActivity.start(this);
        finish();
    }

    @Override
    public void removeImage(int position, String url) {
        // Removes the same position from both lists, relying on them being index-aligned. If the
        // list was full with no add slot, one is appended so the user can add a picture again.
        mImages.remove(position);
        mImageUrls.remove(position);
        if (!mImages.contains("")) {
            mImages.add("");
        }
        mImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectImage() {
        showImagePickDialog();
    }

    @Override
    public void selectType(int position) {
        // Out-of-range positions are ignored. Otherwise the previous choice is cleared first, so
        // at most one category carries isSelect at a time.
        if (position >= 0 && position < mTypes.size()) {
            if (mSelectTypeIndex >= 0) {
                mTypes.get(mSelectTypeIndex).isSelect = false;
            }
            mTypes.get(position).isSelect = true;
            mSelectTypeIndex = position;
            mTypeAdapter.notifyDataSetChanged();
            updateSubmitButton();
        }
    }

    @Override
    public void setPresent(BasePresent present) {
        this.mPresent = (ComplaintPresent) present;
    }

    @Override
    public void showImagePickDialog() {
        if (mImagePickDialog == null) {
            mImagePickDialog = new ComplaintPickImageDialog(this, this);
        }
        mImagePickDialog.show();
    }

    @Override
    public void showLoading() {
        LoadingHelper.showMaterLoading(this, getString(R.string.str_loading));
    }

    @Override
    public void toastErrorMsg(String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    @Override
    public void updateSubmitButton() {
        if (mBinding == null) {
            return;
        }
        // Enables submit only when a category is chosen and the raw text has at least 10
        // characters, so nine characters plus spaces around them still count toward the minimum.
        boolean hasType = mSelectTypeIndex >= 0;
        String inputContent = mBinding.etContent.getText().toString();
        boolean hasContent = !TextUtils.isEmpty(inputContent)
                && inputContent.length() >= CONTENT_MIN_FONT;
        mBinding.tvSubmit.setEnabled(hasType && hasContent);
    }
}
