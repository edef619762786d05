package com.lanmenix.base.image;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.ArrayList;

/**
 * Glide-backed ImageLoader. Every load method returns without loading when the Context is no
 * longer usable. Targets that are neither an ImageView nor a Target are silently ignored.
 */
public class GlideImageLoader implements ImageLoader {
    // 默认占位图、失败图资源ID
    private int placeholderWidth = 0;
    /**
     * Zero means that buildRequestOptions leaves a zero id (no image) in place when the caller
     * also passes 0.
     */
    private int placeholderHeight = 0;

    // Url处理器集合
    private ArrayList<UrlDealer> urlFilters = new ArrayList<>();
    // 磁盘缓存策略
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    // 过渡动画配置
    private DrawableCrossFadeFactory transitionOptions =
            new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();

    /**
     * 应用URL过滤器
     *
     * @param url 原始URL
     * @return 处理后的URL
     */
    private String applyUrlFilters(String url) {
        // The filters run in insertion order, and each one receives the previous filter's output.
        if (urlFilters == null || urlFilters.size() == 0)
            return url;

        for (UrlDealer urlFilter : urlFilters) {
            if (urlFilter == null) continue;
            // A filter that returns null passes null on to the next filter and then to Glide.
            url = urlFilter.dealUrl(url);
        }
        return url;
    }

    /**
     * 构建请求选项
     *
     * @param reqW 占位图资源ID
     * @param reqH 加载失败图资源ID
     * @return 配置好的RequestOptions
     */
    private RequestOptions buildRequestOptions(int reqW, int reqH) {
        // A placeholder or error id of 0 falls back to placeholderWidth or placeholderHeight.
        // Each falls back on its own, so reqW=100, reqH=0 gives 100 and placeholderHeight.
        if (reqW == 0) reqW = placeholderWidth;
        if (reqH == 0) reqH = placeholderHeight;

        return new RequestOptions()
                .placeholder(reqW)
                .error(reqH)
                .diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * 检查Activity是否有效
     *
     * @param activity 待检查的Activity
     * @return true如果Activity有效且未销毁
     */
    private boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isDestroyed();
    }

    /**
     * 检查Fragment是否有效
     *
     * @param fragment 待检查的Fragment
     * @return true如果Fragment有效且已关联Activity
     */
    private boolean isFragmentAlive(Fragment fragment) {
        return fragment != null && fragment.getActivity() != null;
    }

    /**
     * 检查Context是否有效
     *
     * @param context 待检查的Context
     * @return true如果Context有效
     */
    private boolean isContextAlive(Context context) {
        // Application contexts are always usable. Activities count as usable until they are
        // destroyed. Wrappers are judged by their base context.
        if (context == null) {
            return false;
        } else if (context instanceof Application) {
            return true;
        } else if (context instanceof FragmentActivity) {
            // FragmentActivity has to be tested before Activity, because it is also an Activity.
            return isFragmentActivityAlive((FragmentActivity) context);
        } else if (context instanceof Activity) {
            return isActivityAlive((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            // Recursion unwraps nested ContextWrappers until it reaches a known type or null.
            return isContextAlive(wrapper.getBaseContext());
        }
        // Any other Context type is treated as usable.
        return true;
    }

    /**
     * 检查支持库Fragment是否有效
     *
     * @param fragment 待检查的Fragment
     * @return true如果Fragment有效且已关联Activity
     */
    private boolean isSupportFragmentAlive(androidx.fragment.app.Fragment fragment) {
        return fragment != null && fragment.getActivity() != null;
    }

    /**
     * 检查FragmentActivity是否有效
     *
     * @param activity 待检查的FragmentActivity
     * @return true如果FragmentActivity有效且未销毁
     */
    private boolean isFragmentActivityAlive(FragmentActivity activity) {
        return activity != null && !activity.isDestroyed();
    }

    /**
     * 判断是否是HTTP/HTTPS URL
     *
     * @param url URL字符串
     * @return true如果是HTTP/HTTPS URL
     */
    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"));
    }

    /**
     * 加载URL图片
     *
     * @param context    上下文
     * @param url        图片URL
     * @param view       目标视图
     * @param reqW       占位图资源ID
     * @param reqH       加载失败图资源ID
     * @param <T>        目标视图类型
     */
    @Override
    public <T> void loadUrl(Context context, String url, T view, int reqW, int reqH) {
        if (!isContextAlive(context)) {
            return;
        }

        RequestBuilder request = Glide.with(context)
                .load(applyUrlFilters(url))
                .transition(DrawableTransitionOptions.withCrossFade(transitionOptions))
                .transform(new com.lanmenix.base.image.glide.TopCropTransformation());
        request = request.apply(buildRequestOptions(reqW, reqH));

        // ImageView is checked first. Any other object must be a Target, or the request is never
        // started.
        if (view instanceof ImageView) {
            request.into((ImageView) view);
        } else if (view instanceof Target) {
            request.into((Target<Drawable>) view);
        }
    }

    /**
     * 加载URI图片
     *
     * @param context 上下文
     * @param uri     图片URI
     * @param view    目标视图
     * @param reqW    占位图资源ID
     * @param reqH    加载失败图资源ID
     * @param <T>     目标视图类型
     */
    @Override
    public <T> void loadUri(Context context, Uri uri, T view, int reqW, int reqH) {
        if (!isContextAlive(context)) {
            return;
        }

        RequestBuilder request = Glide.with(context)
                .load(uri)
                .transition(DrawableTransitionOptions.withCrossFade(transitionOptions));
        request = request.apply(buildRequestOptions(reqW, reqH));

        if (view instanceof ImageView) {
            request.into((ImageView) view);
        } else if (view instanceof Target) {
            request.into((Target<Drawable>) view);
        }
    }

    /**
     * 加载文件图片
     *
     * @param context 上下文
     * @param file    图片文件
     * @param view    目标视图
     * @param reqW    占位图资源ID
     * @param reqH    加载失败图资源ID
     * @param <T>     目标视图类型
     */
    @Override
    public <T> void loadFile(Context context, File file, T view, int reqW, int reqH) {
        if (!isContextAlive(context)) {
            return;
        }

        RequestBuilder request = Glide.with(context)
                .load(file)
                .transition(DrawableTransitionOptions.withCrossFade(transitionOptions));
        request = request.apply(buildRequestOptions(reqW, reqH));

        if (view instanceof ImageView) {
            request.into((ImageView) view);
        } else if (view instanceof Target) {
            request.into((Target<Drawable>) view);
        }
    }

    /**
     * 加载本地路径图片
     *
     * @param context  上下文
     * @param filePath 文件路径
     * @param view     目标视图
     * @param sign     签名值
     * @param reqW     占位图资源ID
     * @param reqH     加载失败图资源ID
     * @param <T>      目标视图类型
     */
    @Override
    public <T> void loadLocalPath(Context context, String filePath, T view, long sign, int reqW, int reqH) {
        if (!isContextAlive(context)) {
            return;
        }

        RequestBuilder request = Glide.with(context)
                .load(isHttpUrl(filePath) ? filePath : new File(filePath))
                .signature(new ObjectKey(sign))
                .transition(DrawableTransitionOptions.withCrossFade(transitionOptions));
        // This disk cache strategy overrides the field default for local paths. The sign value is
        // passed on the builder so that a changed value can produce a fresh load.
        request = (RequestBuilder) request.apply(buildRequestOptions(reqW, reqH)).diskCacheStrategy(DiskCacheStrategy.DATA);

        if (view instanceof ImageView) {
            request.into((ImageView) view);
        } else if (view instanceof Target) {
            request.into((Target<Drawable>) view);
        }
    }

    /**
     * 加载本地位图
     *
     * @param context  上下文
     * @param filePath 文件路径
     * @param view     目标视图
     * @param sign     签名值
     * @param reqW     占位图资源ID
     * @param reqH     加载失败图资源ID
     * @param <T>      目标视图类型
     */
    @Override
    public <T> void loadLocalBitmap(Context context, String filePath, T view, long sign, int reqW, int reqH) {
        if (!isContextAlive(context)) {
            return;
        }

        RequestBuilder request = Glide.with(context)
                .asBitmap()
                .load(isHttpUrl(filePath) ? filePath : new File(filePath))
                .signature(new ObjectKey(sign))
                .transition(BitmapTransitionOptions.withCrossFade(transitionOptions));
        request = (RequestBuilder) request.apply(buildRequestOptions(reqW, reqH)).diskCacheStrategy(DiskCacheStrategy.DATA);

        if (view instanceof ImageView) {
            request.into((ImageView) view);
        } else if (view instanceof Target) {
            // This is the Bitmap variant, so a Target passed here must accept Bitmap, not
            // Drawable.
            request.into((Target<Bitmap>) view);
        }
    }

    /**
     * 加载并重置大小的URL图片
     *
     * @param context 上下文
     * @param url     图片URL
     * @param view    目标视图
     * @param reqW    占位图资源ID
     * @param reqH    加载失败图资源ID
     * @param sx      目标宽度
     * @param sy      目标高度
     * @param <T>     目标视图类型
     */
    @Override
    public <T> void loadUrlResized(Context context, String url, T view, int reqW, int reqH, int sx, int sy) {
        if (!isContextAlive(context)) {
            return;
        }

        RequestBuilder request = Glide.with(context)
                .load(applyUrlFilters(url))
                .transition(DrawableTransitionOptions.withCrossFade(transitionOptions))
                .transform(new com.lanmenix.base.image.glide.GrayscaleTransformation());
        request = (RequestBuilder) request.apply(buildRequestOptions(reqW, reqH)).override(sx, sy);

        if (view instanceof ImageView) {
            request.into((ImageView) view);
        } else if (view instanceof Target) {
            request.into((Target<Drawable>) view);
        }
    }

    /**
     * 加载并调整大小的URL图片
     *
     * @param context 上下文
     * @param url     图片URL
     * @param view    目标视图
     * @param reqW    占位图资源ID
     * @param reqH    加载失败图资源ID
     * @param sx      目标宽度
     * @param sy      目标高度
     * @param <T>     目标视图类型
     */
    @Override
    public <T> void loadUrlSized(Context context, String url, T view, int reqW, int reqH, int sx, int sy) {
        if (!isContextAlive(context)) {
            return;
        }

        RequestBuilder request = Glide.with(context)
                .load(applyUrlFilters(url))
                .transition(DrawableTransitionOptions.withCrossFade(transitionOptions));
        request = (RequestBuilder) request.apply(buildRequestOptions(reqW, reqH)).override(sx, sy);

        if (view instanceof ImageView) {
            request.into((ImageView) view);
        } else if (view instanceof Target) {
            request.into((Target<Drawable>) view);
        }
    }

    /**
     * 获取URL过滤器列表
     *
     * @return URL过滤器列表
     */
    @Override
    public ArrayList<UrlDealer> getUrlFilters() {
        return urlFilters;
    }

    /**
     * 加载资源图片
     *
     * @param context 上下文
     * @param resId   资源ID
     * @param view    目标视图
     * @param reqW    占位图资源ID
     * @param reqH    加载失败图资源ID
     * @param <T>     目标视图类型
     */
    @Override
    public <T> void loadResource(Context context, int resId, T view, int reqW, int reqH) {
        if (!isContextAlive(context)) {
            return;
        }

        RequestBuilder request = Glide.with(context)
                .load(resId)
                .transition(DrawableTransitionOptions.withCrossFade(transitionOptions));
        request = request.apply(buildRequestOptions(reqW, reqH));

        if (view instanceof ImageView) {
            request.into((ImageView) view);
        } else if (view instanceof Target) {
            request.into((Target<Drawable>) view);
        }
    }

    /**
     * 下载文件
     *
     * @param context 上下文
     * @param url     文件URL
     * @param view    目标视图
     */
    @Override
    public void downloadFile(Context context, String url, Target<File> view) {
        // Unlike the other loads, no URL filters, request options or transition are applied here.
        if (!isContextAlive(context)) {
            return;
        }

        RequestBuilder request = Glide.with(context)
                .downloadOnly()
                .priority(Priority.HIGH);
        request = request.load(url);
        request.into(view);
    }

    /**
     * 加载GIF图片
     *
     * @param context 上下文
     * @param url     GIF图片URL
     * @param view    目标视图
     * @param reqW    占位图资源ID
     * @param reqH    加载失败图资源ID
     * @param <T>     目标视图类型
     * @param n       循环次数
     */
    @Override
    public <T> void loadGif(Context context, String url, T view, int reqW, int reqH, final int n) {
        if (!isContextAlive(context)) {
            return;
        }
        RequestBuilder request = Glide.with(context)
                .load(applyUrlFilters(url))
                .transition(DrawableTransitionOptions.withCrossFade(transitionOptions))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                        // When n is 0 or negative, the GIF keeps its own loop count. Returning
                        // false lets Glide still deliver the resource to the target.
                        if (resource != null && resource instanceof GifDrawable && n > 0) {
                            ((GifDrawable) resource).setLoopCount(n);
                        }
                        return false;
                    }
                });
        request = request.apply(buildRequestOptions(reqW, reqH));

        if (view instanceof ImageView) {
            request.into((ImageView) view);
        } else if (view instanceof Target) {
            request.into((Target<Drawable>) view);
        }
    }

    /**
     * 移除URL过滤器
     *
     * @param dealer 要移除的过滤器
     * @return true如果成功移除
     */
    @Override
    public boolean removeUrlFilter(UrlDealer dealer) {
        // The first entry equal to dealer is removed. Null always returns false.
        return dealer != null && urlFilters.remove(dealer);
    }

    /**
     * 加载URL图片并适应视图大小
     *
     * @param context      上下文
     * @param url          图片URL
     * @param sx           目标宽度
     * @param sy           目标高度
     * @param view         目标ImageView
     * @param reqW         占位图资源ID
     * @param reqH         加载失败图资源ID
     * @param sizeListener 尺寸回调
     */
    @Override
    public void loadUrlFitView(Context context, String url, final int sx, final int sy, final ImageView view, int reqW, int reqH, final SizeReadyListener sizeListener) {
        if (!isContextAlive(context)) {
            return;
        }

        // The listener below resizes the view's LayoutParams to fit the image inside sx by sy.
        RequestBuilder request = Glide.with(context)
                .load(applyUrlFilters(url))
                .fitCenter();
        request = ((RequestBuilder) request.apply(buildRequestOptions(reqW, reqH)).override(sx, sy))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                        if (sizeListener != null) {
                            sizeListener.onLoadFailed();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                        if (view == null) {
                            return false;
                        }
                        // Resizing only happens when both bounds are positive. Otherwise only the
                        // load itself takes place.
                        if (sx > 0 && sy > 0) {
                            ViewGroup.LayoutParams lp = view.getLayoutParams();
                            view.setScaleType(ImageView.ScaleType.FIT_XY);
                            int width = resource.getIntrinsicWidth();
                            int height = resource.getIntrinsicHeight();
                            float wScale = width * 1.0f / height;
                            float svScale = sx * 1.0f / sy;
                            // For a wider image, the width is fitted to sx. Example: 400x200 with
                            // sx=sy=300 gives 300x150. For a taller image with height >= sy, the
                            // height is fitted to sy. Example: 100x400 with sx=300, sy=200 gives
                            // 50x200. A taller image shorter than sy keeps its intrinsic size.
                            if (wScale >= svScale) {
                                height = Math.round(height * (sx / (float) width));
                                width = sx;
                            } else if (height >= sy) {
                                width = Math.round(width * (sy / (float) height));
                                height = sy;
                            }
                            // Padding is added so that the content area, not the whole view,
                            // matches the computed size.
                            lp.width = width + view.getPaddingLeft() + view.getPaddingRight();
                            lp.height = height + view.getPaddingTop() + view.getPaddingBottom();
                            view.setLayoutParams(lp);
                            if (sizeListener != null) {
                                sizeListener.onSizeReady(lp.width, lp.height);
                            }
                        }
                        return false;
                    }
                });

        // The into call comes last so that the listener is attached before the request starts.
        request.into(view);
    }

    /**
     * 添加URL过滤器
     *
     * @param dealer URL过滤器
     */
    @Override
    public void addUrlFilter(UrlDealer dealer) {
        // Null is ignored. Duplicates are allowed, so the same filter can run twice.
        if (dealer != null)
            urlFilters.add(dealer);
    }

    /**
     * 加载URL图片并应用变换
     *
     * @param context 上下文
     * @param url     图片URL
     * @param view    目标视图
     * @param reqW    占位图资源ID
     * @param reqH    加载失败图资源ID
     * @param <T>     目标视图类型
     */
    @Override
    public <T> void loadUrlTransformed(Context context, String url, T view, int reqW, int reqH) {
        if (!isContextAlive(context)) {
            return;
        }
        RequestBuilder request = Glide.with(context)
                .load(applyUrlFilters(url))
                .transition(DrawableTransitionOptions.withCrossFade(transitionOptions))
                .transform(new com.lanmenix.base.image.glide.GrayscaleTransformation());
        request = request.apply(buildRequestOptions(reqW, reqH));

        if (view instanceof ImageView) {
            request.into((ImageView) view);
        } else if (view instanceof Target) {
            request.into((Target<Drawable>) view);
        }
    }

    /**
     * 加载URL图片并调整高度
     *
     * @param context 上下文
     * @param url     图片URL
     * @param view    目标ImageView
     * @param reqW    占位图资源ID
     * @param reqH    加载失败图资源ID
     */
    @Override
    public void loadUrlAdjustHeight(Context context, String url, final ImageView view, int reqW, int reqH) {
        if (!isContextAlive(context)) {
            return;
        }
        RequestBuilder request = Glide.with(context)
                .load(applyUrlFilters(url))
                .dontAnimate();
        request = request.apply(buildRequestOptions(reqW, reqH))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                        if (view == null) {
                            return false;
                        }

                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        // The height is scaled from the current content width. Example:
                        // lp.width=320 with padding 10+10 gives 300; a 600x400 image gives rate
                        // 0.5, so lp.height=200+vertical padding. A width that is not a concrete
                        // pixel width (match_parent, wrap_content) is the laid-out view's.
                        float rate = (float) ((lp.width > 0 ? lp.width : view.getWidth()) - view.getPaddingLeft() - view.getPaddingRight()) / resource.getIntrinsicWidth();
                        lp.height = Math.round(resource.getIntrinsicHeight() * rate) + view.getPaddingTop() + view.getPaddingBottom();
                        view.setLayoutParams(lp);

                        return false;
                    }
                });

        request.into(view);
    }
}
