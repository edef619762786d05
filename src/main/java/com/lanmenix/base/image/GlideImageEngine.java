/*
 * Glide-backed image engine for the picture-selector library, shared as one lazily created
 * instance. Each call first runs the library's context validity check and returns without loading
 * when the check fails. Otherwise it builds a Glide request scoped to that context, with fixed
 * sizes and placeholders for album covers and grid cells.
 */
package com.lanmenix.base.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.lanmenix.base.R;

public class GlideImageEngine implements ImageEngine {

    /**
     * The holder class is initialized on the first getInstance call, which the JVM makes lazy and
     * thread-safe.
     */
    private static final class SingletonHolder {
        static final GlideImageEngine INSTANCE = new GlideImageEngine();
    }

    public static GlideImageEngine getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private GlideImageEngine() {
    }

    /**
     * 加载图片
     *
     * @param context   应用程序上下文
     * @param url       图片地址
     * @param imageView 加载到的ImageView
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * 按限制尺寸加载图片
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView 加载显示的ImageView
     * @param widthPx   限制宽度
     * @param heightPx  限制高度
     */
    @Override
    public void loadImage(Context context, ImageView imageView, String url, int widthPx, int heightPx) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Unlike the three-argument overload, the view comes before the url here, and the decoded
        // size is fixed at widthPx by heightPx rather than taken from the view.
        Glide.with(context)
                .load(url)
                .override(widthPx, heightPx)
                .into(imageView);
    }

    /**
     * 加载相册目录封面
     *
     * @param context   应用程序上下文
     * @param url       图片地址
     * @param imageView 加载到的ImageView
     */
    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Decodes at 180x180 scaled by 0.5, about 90x90, then center-crops before rounding 8-pixel
        // corners, so the corners fall on the cropped square.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    /**
     * 加载图片列表图片
     *
     * @param context   应用程序上下文
     * @param url       图片地址
     * @param imageView 加载到的ImageView
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells decode at 200x200 and center-crop to fill the cell, showing the placeholder
        // until the image arrives.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Pauses loads tracked by this context's request manager until resumeRequests is called
        // with the same context.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }
}
