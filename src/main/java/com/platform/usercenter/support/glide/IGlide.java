package com.platform.usercenter.support.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestListener;

/**
 * 图片加载
 */

public interface IGlide {

    /**
     * 普通加载图片到ImageView中
     *
     * @param context
     * @param url
     * @param iv
     */
    void loadView(Context context, String url, ImageView iv);

    /**
     * Loads the image at url into a TextView rather than an ImageView; how it is placed on the
     * view is left to the implementation.
     */
    void loadView(Context context, String url, TextView iv);

    /**
     * 普通加载图片到ImageView中，指定资源id
     *
     * @param context
     * @param url
     * @param res
     * @param errorRes
     * @param iv
     */
    void loadView(Context context, String url, int res, int errorRes, ImageView iv);

    /**
     * Same as the int overload, but the error image is supplied as a Drawable instead of a
     * resource id.
     */
    void loadView(Context context, String url, int res, Drawable errorRes, ImageView iv);

    /**
     * Activity overload of the placeholder/error load, so the request can follow that activity
     * rather than a plain Context.
     */
    void loadView(Activity activity, String url, int res, int errorRes, ImageView iv);

    /**
     * 普通加载图片到ImageView中，指定资源id
     *
     * @param context
     * @param url
     * @param res
     * @param iv
     */
    void loadView(Context context, String url, int res, ImageView iv);

    /**
     * 加载图片到ImageView中，指定资源id，创建指定圆角的图像
     *
     * @param context
     * @param url
     * @param resId         加载资源
     * @param errorId       错误资源
     * @param ivImage       目标view
     * @param corner        圆角
     */
    void loadView(Context context, String url, int resId, int errorId, ImageView ivImage, int corner);

    /**
     * 加载图片到ImageView中，指定资源id，创建指定圆角的图像
     *
     * @param activity
     * @param url
     * @param resId         加载资源
     * @param errorId       错误资源
     * @param ivImage       目标view
     * @param corner        圆角
     */
    void loadView(Activity activity, String url, int resId, int errorId, ImageView ivImage, int corner);

    /**
     * Loads url into view at the given width and height, using the supplied g options for the
     * request.
     */
    void loadViewOverride(Context context, String url, ImageView view, int width, int height, RequestListener mGlideOptions);


    /**
     * Rounds only the corners whose flag is true; corner is the radius and width is passed
     * alongside it.
     */
    void loadRoundView(Context context, String uri, ImageView imageView, int corner, int width, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight);

    /**
     * Loads the resource named by message and reports the result through callback instead of a
     * view.
     */
    void loadLister(Context context, String message, GlideCallback callback);

    /**
     * 加载圆形图片
     *
     * @param image    目标view
     * @param resource 图片地址
     * @param isShow   true 显示边框 false 不显示边框
     * @param color    边框颜色
     */
    <T> void setCircularImage(ImageView image, T resource, boolean isShow, int color);

    /**
     * 加载圆形图片
     *
     * @param image    目标view
     * @param resource 图片地址
     * @param isShow   true 显示边框 false 不显示边框
     * @param color    边框颜色
     * @param width    边框宽度
     * @param is2View
     */
    <T> void setCircularImage(ImageView image, T resource, boolean isShow, int color, int width, boolean is2View);


    /**
     * Loads an animated GIF, with defaultSrcRes shown while loading and errorSrcRes shown on
     * failure.
     */
    void loadGifView(ImageView iv, String url, int defaultSrcRes, int errorSrcRes);

    /**
     * Pauses requests tied to context; each call should later be matched by resume.
     */
    void pause(Context context);

    void resume(Context context);

    /**
     * 清除图片内存缓存
     *
     * @param context
     */
    void clearImageMemoryCache(Context context);
}
