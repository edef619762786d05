/*
 * Shows one image from the "data" argument, a network URL or a local file path, in a zoomable
 * photo view. Loading starts on the first onResume: a loading animation is shown, a missing local
 * file switches to a not-found message, and otherwise a sized load first measures the image so
 * that very tall images take a cropped, height-capped load while others load normally. A scale
 * listener lets the parent take edge swipes only while the photo is at minimum zoom.
 */
package com.android.realme2.post.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.realme.utils.ResHelper;
import com.android.realme2.app.base.BaseFragment;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.config.PictureMimeType;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.community.R;
import com.lanmenix.community.databinding.FragmentPreviewPhotoBinding;

import java.io.File;
import java.math.BigDecimal;

public class PreviewPhotoFragment extends BaseFragment<FragmentPreviewPhotoBinding> {
    /**
     * Height cap in pixels for tall images; loadLongPic shrinks both sides in proportion when an
     * image is taller than this.
     */
    private static final int IMG_MAX_HEIGHT = ResHelper.getDimensionPixelOffsets(com.lanmenix.community.R.dimen.dp_750) * 8;

    //Glide加载图片的url
    private String mUrl;

    /**
     * Set after the first load so that later resumes keep the loaded image instead of loading it
     * again.
     */
    private boolean mIsStartLoad = false;

    @Override
    public void init(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUrl = bundle.getString("data");
        }
    }

    /**
     * description ：判断是长图或短图
     */
    private void loadImage() {
        //如果url 是网络地址，不进行文件是否存在判定
        if (!PictureMimeType.isHasHttp(mUrl) && !new File(mUrl).exists()) {
            // Only local paths are checked; a missing file swaps the loading animation for the
            // not-found text and stops here.
            mBinding.fileNotExistText.setVisibility(View.VISIBLE);
            mBinding.loadingImage.setVisibility(View.GONE);
            return;
        }

        ImageLoader2.getInstance().loadUrlSized(this, mUrl, new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Images more than three times as tall as wide count as long: 1080x4000
                        // takes the long path (4000 > 3240), while 1080x3000 loads normally.
                        if (resource.getIntrinsicHeight() > resource.getIntrinsicWidth() * 3.00) {
                            loadLongPic(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        } else {
                            ImageLoader2.getInstance().loadUrl(getActivity(), mUrl, mBinding.contentPhoto);
                            mBinding.loadingImage.setVisibility(View.GONE);
                        }
                    }
                }, R.color.color_00000000, R.color.color_00000000
        );
    }

    /**
     * @desc 加载长图
     */
    private void loadLongPic(int width, int height) {
        int scaledHeight = height > IMG_MAX_HEIGHT ? IMG_MAX_HEIGHT : height;
        // Width is scaled by the same ratio as height, multiplying before dividing to keep integer
        // precision; with a cap of 4000, an 800x8000 image becomes 400x4000.
        width = width * scaledHeight / height;
        ImageLoader2.getInstance().loadCroppedTransformedSized(this, mUrl, mBinding.contentPhoto,
                R.color.color_00000000, R.color.color_00000000, width, scaledHeight);
        mBinding.loadingImage.setVisibility(View.GONE);
    }

    private void loadPicture() {
        ImageLoader2.getInstance().loadResource(this, R.drawable.comm_app_loading, mBinding.loadingImage);
        loadImage();
    }

    @Override
    public void initViews(View view) {
        mBinding.contentPhoto.getAttacher().setOnScaleChangeListener((scaleFactor, focusX, focusY) -> {
            if (mBinding != null) {
                float scale = mBinding.contentPhoto.getAttacher().getScale();
                float minimumScale = mBinding.contentPhoto.getAttacher().getMinimumScale();
                // The scale is rounded to one decimal before comparing, so a scale such as 1.04
                // left over after zooming out still counts as the minimum 1.0.
                float floatValue = (new BigDecimal(scale)).setScale(1, 4).floatValue();
                // At minimum zoom the parent may take swipes at the photo's edges; once zoomed in,
                // drags stay with the photo for panning.
                if (floatValue <= minimumScale) {
                    mBinding.contentPhoto.setAllowParentInterceptOnEdge(true);
                } else {
                    mBinding.contentPhoto.setAllowParentInterceptOnEdge(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsStartLoad) {
            loadPicture();
            mIsStartLoad = true;
        }
    }

    @Override
    protected FragmentPreviewPhotoBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentPreviewPhotoBinding.inflate(inflater, container, false);
    }
}
