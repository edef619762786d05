/*
 * Implements IGlide by wrapping Glide requests for image views, text views and bare bitmaps. Most
 * loads start from GlobalGlideConfig.getDefaultRequestOptions(), a fresh options object on each
 * call, and then add placeholders, error images or transformations. The loadView overloads choose
 * their option set by passing a numeric strategy to getOptions. A few methods skip the defaults
 * entirely. pause, resume and clearImageMemoryCache act on Glide's request manager and memory
 * cache for the given context.
 */
package com.platform.usercenter.support.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.DisplayUtil;
import java.util.Locale;

public class GlideUtil implements IGlide {

    /**
     * Null is invalid. An Activity is invalid once it is finishing or, from JELLY_BEAN_MR1 on,
     * destroyed, since Glide.with rejects a destroyed activity. Any other context counts as valid.
     * In this class only loadLister checks it before loading.
     */
    public static boolean isValidContextForGlide(final Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return !activity.isDestroyed() && !activity.isFinishing();
            } else {
                return !activity.isFinishing();
            }
        }
        return true;
    }

    /**
     * 暂停加载请求
     */
    @Override
    public void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    /**
     * 恢复加载请求
     */
    @Override
    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * 清除内存缓存
     */
    @Override
    public void clearImageMemoryCache(Context context) {
        try {
            // Glide only allows clearing the memory cache on the main thread, so a call from any
            // other thread does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadGifView(ImageView imageView, String url, int defaultDrawableRes, int loopCount) {
        if (imageView == null) {
            return;
        }
        if (loopCount == 24) {
            loopCount++;
        }
        RequestOptions options = GlobalGlideConfig.getDefaultRequestOptions().placeholder(defaultDrawableRes);
        if (loopCount == 0) {
            options.transform(new CenterCrop());
            Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
        } else {
            options.transform(new CenterCrop(), new RoundedCorners(loopCount));
            Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
        }
    }

    @Override
    public void loadLister(Context context, String url, final GlideCallback callback) {
        // An invalid context drops the request without calling back.
        if (!isValidContextForGlide(context)) {
            return;
        }

        // The load has no view target: submit() runs it in the background, and results reach the
        // caller only through the listener, whose return values tell Glide whether the event was
        // handled.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(GlobalGlideConfig.getDefaultRequestOptions())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return callback.onLoadFailed(e);
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return callback.onResourceReady(resource);
                    }
                }).submit();
    }

    /**
     * 设置某个角为圆角
     *
     * @param radius 矩形的圆角
     */
    @Override
    public void loadRoundView(Context context, String url, ImageView imageView, int defaultDrawableRes,
                              int radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // The placeholder is set on the same options object that the defaults built, and the
        // custom corner transformation is added after it.
        RequestOptions options = GlobalGlideConfig.getDefaultRequestOptions();
        Glide.with(context)
                .load(url)
                .apply(options.placeholder(defaultDrawableRes))
                .transform(new GlideRoundTransform(radius, topLeft, topRight, bottomLeft, bottomRight))
                .into(imageView);
    }

    @Override
    public void loadViewOverride(Context context, String url, ImageView imageView, int reqWidth, int reqHeight,
                                 RequestListener callback) {
        // This path skips the default options, so decode format, disk caching and hardware bitmaps
        // follow Glide's own defaults, and the image is sized to reqWidth by reqHeight.
        RequestBuilder rt = Glide.with(context)
                .load(url)
                .override(reqWidth, reqHeight);
        rt.listener(callback).into(imageView);
    }

    // 根据类型组合不同的请求选项
    @SuppressLint("CheckResult")
    private RequestOptions getOptions(int cacheStrategy, int placeholderId, int errorId, Drawable placeholder, Drawable error,
                         ImageView imageView) {
        // The chained calls change the fresh options object in place, which is why their return
        // values are not kept. Strategy 1 sets placeholder and error ids, 2 adds center crop and
        // no animation, 3 uses the error Drawable instead of an id, 4 sets only the placeholder,
        // and 5 uses center inside. Any other number returns the defaults unchanged.
        RequestOptions options = GlobalGlideConfig.getDefaultRequestOptions();
        if (cacheStrategy == 1) {
            options.placeholder(placeholderId).error(errorId);
        } else if (cacheStrategy == 2) {
            options.centerCrop().dontAnimate().placeholder(placeholderId).error(errorId);
        } else if (cacheStrategy == 3) {
            options.error(error).placeholder(placeholderId).dontAnimate();
        } else if (cacheStrategy == 4) {
            options.placeholder(placeholderId);
        } else if (cacheStrategy == 5) {
            options.centerInside().dontAnimate().placeholder(placeholderId).error(errorId);
        }
        return options;
    }

    @Override
    public <T> void setCircularImage(ImageView imageView, T resource, boolean fitCenter, int maskId) {
        // maskId becomes the corner radius, with no placeholder and normal caching.
        setCircularImage(imageView, resource, fitCenter, maskId, 0, false);
    }

    /**
     * 圆角和使用本地对应图片Drawable 显示
     *
     * @param imageView 控件
     * @param resource  图片url
     * @param fitCenter true为圆角 false 为无圆角图片
     * @param loopCount 圆角度数
     * @param deaultRes 默认图片资源
     * @param sign      true 不会缓存 更新最新的数据
     */
    @SuppressLint("CheckResult")
    @Override
    public <T> void setCircularImage(ImageView imageView, T resource, boolean fitCenter,
                                     int loopCount, int deaultRes, boolean sign) {
        // A null resource is logged, and the view keeps its current image.
        if (resource == null) {
            UCLogUtil.d("setCircularImage resource is null");
            return;
        }
        RequestOptions options = GlobalGlideConfig.getDefaultRequestOptions();
        if (deaultRes != 0) {
            options.placeholder(deaultRes).error(deaultRes);
        }
        if (sign) {
            // A signature based on the current time changes the cache key on every call, so the
            // image is fetched again instead of being read from an earlier cached entry.
            options.signature(new ObjectKey(System.currentTimeMillis()));
        }

        if (fitCenter) {
            //圆角
            if (loopCount != Integer.MAX_VALUE) {
                Glide.with(imageView.getContext())
                        .load(resource)
                        //缓存机制
                        .apply(options)
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(loopCount)))
                        .dontAnimate()
                        .into(imageView);
            } else {
                Glide.with(imageView.getContext())
                        .load(resource)
                        //缓存机制
                        .apply(options)
                        .apply(RequestOptions.circleCropTransform())
                        .dontAnimate()
                        .into(imageView);
            }
        } else {
            // Without fitCenter the resource loads with no default options, placeholder or
            // signature.
            Glide.with(imageView.getContext())
                    .load(resource)
                    .into(imageView);
        }
    }

    /**
     * @param cacheStrategy 缓存策略
     */
    @Override
    public void loadView(Activity activity, String url, int defaultDrawable, int errordefaultDrawable, ImageView target, int cacheStrategy) {
        // The caller's strategy goes to getOptions as given, so an unknown number means plain
        // defaults.
        Glide.with(activity)
                .load(url)
                .apply(getOptions(cacheStrategy, defaultDrawable, errordefaultDrawable, null, null, target))
                .into(target);
    }


    /**
     * @param cacheStrategy 缓存策略
     */
    @Override
    public void loadView(Context context, String url, int defaultDrawable, int errordefaultDrawable, ImageView target, int cacheStrategy) {
        Glide.with(context)
                .load(url)
                .apply(getOptions(cacheStrategy, defaultDrawable, errordefaultDrawable, null, null, target))
                .into(target);
    }

    @Override
    public void loadView(Activity activity, String url, int defaultDrawable, int errordefaultDrawable, ImageView target) {
        // Fixed strategy 2: center crop, no animation, and the placeholder and error ids.
        Glide.with(activity)
                .load(url)
                .apply(getOptions(2, defaultDrawable, errordefaultDrawable, null, null, target))
                .into(target);
    }

    @Override
    public void loadView(Context context, String url, int defaultDrawable, int errordefaultDrawable, ImageView target) {
        // Fixed strategy 1: only the placeholder and error ids on top of the defaults.
        Glide.with(context)
                .load(url)
                .apply(getOptions(1, defaultDrawable, errordefaultDrawable, null, null, target))
                .into(target);
    }

    @Override
    public void loadView(Context context, String url, int drawableResId, ImageView target) {
        Glide.with(context)
                .load(url)
                .apply(getOptions(4, drawableResId, 0, null, null, target))
                .into(target);
    }

    @Override
    public void loadView(Context context, String url, int defaultDrawable, Drawable errorDrawable, ImageView target) {
        // Fixed strategy 3: the error image is the given Drawable, not a resource id.
        Glide.with(context)
                .load(url)
                .apply(getOptions(3, defaultDrawable, 0, null, errorDrawable, target))
                .into(target);
    }

    /**
     * @param url    图片url
     * @param target 图片控件
     */
    @Override
    public void loadView(Context context, String url, ImageView target) {
        // No options are applied, so Glide's own defaults hold.
        Glide.with(context)
                .load(url)
                .into(target);
    }

    @Override
    public void loadView(Context context, String url, TextView textView) {
        Glide.with(context)
                .asDrawable()
                .load(url)
                .apply(GlobalGlideConfig.getDefaultRequestOptions())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        // The bounds shift the image down by 1 dp while keeping its intrinsic
                        // size, so it sits slightly lower beside the text.
                        int topPadding = DisplayUtil.getDp(context, 1f);
                        resource.setBounds(0, topPadding, resource.getIntrinsicWidth(), resource.getIntrinsicHeight() + topPadding);
                        // setCompoundDrawables takes left, top, right, bottom, so the image lands
                        // at the end of the text: on the left for right-to-left locales and on the
                        // right otherwise.
                        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                            textView.setCompoundDrawables(resource, null, null, null);
                        } else {
                            textView.setCompoundDrawables(null, null, resource, null);
                        }
                        textView.setCompoundDrawablePadding(context.getResources()
                                .getDimensionPixelSize(com.platform.usercenter.imageloader.R.dimen.imageloader_uc_10_dp));
                    }
                });
    }
}
