package com.platform.usercenter.verify.ui.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestListener;

/**
 * This is the image-loading contract used by the verify UI. Context-based overloads follow the
 * lifecycle of the context passed in, and Activity-based overloads stop with that Activity.
 */
public interface IGlide {

    /*----------图片加载接口  start--------------*/

    /**
     * 加载gif图片
     *
     * @param imageView {@link ImageView}
     * @param url       resource
     * @param defaultId 默认图片
     * @param range     图片圆角
     */
    void loadGifView(ImageView imageView, String url, int defaultId, int range);

    /**
     * 图片加载监听，非ui操作
     * @param context 需要加载的context
     * @param url 图片url
     * @param callback 加载回调监听
     */
    void loadLister(Context context, String url, GlideCallback callback);

    /**
     * 加载图片到imageview，自定义圆角
     * @param context     context
     * @param url         url
     * @param imageView   imageview
     * @param defId       默认占位资源id
     * @param radius      半径
     * @param isLeftTop   左上角
     * @param isRightTop  右上角
     * @param isLeftBase  左底
     * @param isRightBase 右底
     */
    void loadRoundView(Context context, String url, ImageView imageView, int defId, int radius,
            boolean isLeftTop, boolean isRightTop, boolean isLeftBase, boolean isRightBase);

    /**
     * 跟着activity生命周期来，有前后台不同，放在activity的回调去执行
     * @param context activity
     * @param url     url
     * @param placeId 占位图
     * @param errId   加载失败图片
     * @param view    imageview
     */
    void loadView(Activity context, String url, int placeId, int errId, ImageView view);

    /**
     * 需要透传加载监听的回调监听
     * @param context {@link Context}
     * @param url {@link String}
     * @param imageView {@link ImageView}
     * @param WIDTH  imageView的宽度
     * @param HEIGHT imageView的高度
     * @param imageViewTarget {@link RequestListener}
     */
    void loadViewOverride(Context context, String url, ImageView imageView, int WIDTH, int HEIGHT,
            RequestListener imageViewTarget);

    /***
     * 暂停glide
     *
     **/
    void pause(Context context);

    /***
     * 恢复glide
     *
     **/
    void resume(Context context);

    /**
     * 通过Glide设置ImageView
     * @param view       {@link ImageView}
     * @param resource   {@link String}
     * @param radius     是否带圆角
     * @param isCircular 设置圆角的半径
     * @param errorImgId 占位和加载失败图片
     * @param isFlash    是否强制刷新图片
     */
    <T> void setCircularImage(ImageView view, T resource, boolean radius, int isCircular,
            int errorImgId, boolean isFlash);

    /*----------base加载接口，建议外部直接通过Glide加载图片  不建议外部使用  start--------------*/

    /**
     * 此接口容易造成OOM，像广告埋点这种，接收Context容器，可以调用此接口
     *
     * 否则推荐不使用
     * @param context context{@link Context}
     * @param url     url{@link String}
     * @param placeId 占位图
     * @param errId   加载失败图片
     * @param view    imageview{@link ImageView}
     */
    void loadView(Context context, String url, int placeId, int errId, ImageView view);

    /**
     * 此接口由于无法判断drawable的生命周期，慎用,此接口推荐高版本和static类之外类调用
     * @param context     context{@link Context}
     * @param url         url{@link String}
     * @param placeId     占位图
     * @param placeDrawable 加载失败图
     * @param view        imageview{@link ImageView}
     */
    void loadView(Context context, String url, int placeId, Drawable placeDrawable,
            ImageView view);

    /**
     * 此接口容易造成OOM，像广告埋点这种，接收Context容器，可以调用此接口
     *
     * 否则推荐不使用
     * @param context context{@link Context}
     * @param url     url{@link String}
     * @param placeId 占位图
     * @param view    imageview{@link ImageView}
     */
    void loadView(Context context, String url, int placeId, ImageView view);

    /**
     * 此接口容易造成OOM，像广告埋点这种，接收Context容器，可以调用此接口
     *
     * 否则推荐不使用
     * @param context context{@link Context}
     * @param url     url{@link String}
     * @param view    imageview{@link ImageView}
     */
    void loadView(Context context, String url, ImageView view);

    /**
     * 此接口仅仅专注于重复代码
     * @param context 跟着activity生命周期来，有前后台不同，放在activity的回调去执行
     * @param url     url
     * @param placeId 占位图
     * @param errId   加载失败图片
     * @param view    imageview
     * @param type    {@link GlideUtil#getOptions(int, int, int, Drawable, Drawable) }
     */
    void loadView(Activity context, String url, int placeId, int errId, ImageView view, int type);

    /**
     * 此接口容易造成OOM，像广告埋点这种，接收Context容器，可以调用此接口
     *
     * 否则推荐不使用
     * @param context context{@link Context}
     * @param url     url{@link String}
     * @param placeId 占位图
     * @param errId   加载失败图片
     * @param view    imageview{@link ImageView}
     * @param type    {@link GlideUtil#getOptions(int, int, int, Drawable, Drawable) }
     */
    void loadView(Context context, String url, int placeId, int errId, ImageView view, int type);

    /**
     * 此接口不支持输入框等可编辑的TextView
     * @param context {@link Context}
     * @param url url
     * @param textView {@link TextView}
     */
    void loadView(Context context, String url, TextView textView);

    /**
     * 通过Glide设置ImageView
     * @param view       {@link ImageView}
     * @param resource   {@link String}
     * @param isCircular 是否带圆角
     * @param radius     设置圆角的半径
     */
    <T> void setCircularImage(ImageView view, T resource, boolean isCircular, int radius);

    /*----------base加载接口，建议外部直接通过Glide加载图片  不建议外部使用  end--------------*/
}
