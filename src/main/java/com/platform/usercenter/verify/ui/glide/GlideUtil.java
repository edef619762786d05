package com.platform.usercenter.verify.ui.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.DisplayUtil;
import java.util.Locale;

/**
 * This class implements IGlide on top of Glide. Each load is tied to the lifecycle of the Context
 * or Activity passed to Glide.with.
 */
public class GlideUtil implements IGlide {

    // 0 无操作，1 占位图和失败图，2 居中裁剪，3 失败图且不做动画，4 仅占位图，5 圆形
    private RequestOptions getOptions(int type, int placeholder, int errorRes, Drawable drawable,
            Drawable placeDrawable) {

        // Any type outside 1 to 5, including 0, returns empty options: no placeholder, no error
        // image and no transform.
        RequestOptions mOptions = new RequestOptions();
        if (type == 1) {
            // 加载失败的时候显示图片
            mOptions = RequestOptions.placeholderOf(placeholder).error(errorRes);
        } else if (type == 2) {
            mOptions = RequestOptions.centerCropTransform().placeholder(placeholder).error(errorRes);
        } else if (type == 3) {
            // Type 3 ignores errorRes and uses placeDrawable as the error image. It caches both
            // the source and the transformed result on disk and keeps the memory cache on.
            mOptions = RequestOptions.errorOf(placeDrawable).placeholder(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    // 禁止动画
                    .dontAnimate();
        } else if (type == 4) {
            mOptions = RequestOptions.placeholderOf(placeholder);
        } else if (type == 5) {
            mOptions = RequestOptions.circleCropTransform().placeholder(placeholder).error(errorRes);
        }
        return mOptions;
    }

    /**
     * 用于避免加载图片时由于生命周期问题含有{@link Activity}或者View.Context的操作接口
     * 导致的异常
     * @param context context{@link Context}
     * @return 是否允许glide请求
     */
    public static boolean isValidContextForGlide(Context context) {
        // A null context is reported as unusable, so callers skip the request.
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            // Activity.isDestroyed only exists from API 17. On older versions, only isFinishing
            // can be checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return !activity.isDestroyed() && !activity.isFinishing();
            }
            return !activity.isFinishing();
        }
        // Contexts that are not an Activity, such as the application context, are always accepted.
        return true;
    }

    /**
     * 加载gif图片
     *
     * @param imageView {@link ImageView}
     * @param url       resource
     * @param defaultId 默认图片
     * @param range     图片圆角
     */
    @Override public void loadGifView(ImageView imageView, String url, int defaultId, int range) {
        // A null view returns early, because the view's Context is needed to start Glide.
        if (imageView == null) {
            return;
        }
        // 圆角为24时改用25
        if (24 == range) {
            range = 25;
        }
        RequestOptions options = RequestOptions.placeholderOf(defaultId);
        // A range of 0 means center crop only. Any other value is also applied as a RoundedCorners
        // radius in pixels after the crop.
        if (0 == range) {
            options.transform(new CenterCrop());
            Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
        } else {
            options.transform(new CenterCrop(), new RoundedCorners(range));
            Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
        }
    }

    /**
     * 图片加载监听，非ui操作
     * @param context 需要加载的context
     * @param url 图片url
     * @param callback 加载回调监听
     */
    @Override public void loadLister(Context context, String url, final GlideCallback callback) {
        // The request is skipped silently when the context's Activity is finishing or destroyed.
        // In that case neither callback method is called.
        if (!isValidContextForGlide(context)) {
            return;
        }
        // submit() loads into a background future with no view target. The only way to receive the
        // bitmap is through the listener.
        Glide.with(context).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
            @Override public boolean onLoadFailed(@Nullable GlideException e, Object model,
                    Target<Bitmap> target, boolean isFirstResource) {
                return callback.onLoadFailed(e);
            }

            @Override public boolean onResourceReady(Bitmap resource, Object model,
                    Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return callback.onResourceReady(resource);
            }
        }).submit();
    }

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
    @Override public void loadRoundView(Context context, String url, ImageView imageView,
            int defId, int radius, boolean isLeftTop, boolean isRightTop, boolean isLeftBase,
            boolean isRightBase) {
        // Unlike most loads here, this one does not check whether the context is still valid
        // before calling Glide.with.
        Glide.with(context).load(url).apply(RequestOptions.placeholderOf(defId))
                .transform(new GlideRoundTransform(radius, isLeftTop, isRightTop, isLeftBase,
                        isRightBase))
                .into(imageView);
    }

    /**
     * 跟着activity生命周期来，有前后台不同，放在activity的回调去执行
     * @param context activity
     * @param url     url
     * @param placeId 占位图
     * @param errId   加载失败图片
     * @param view    imageview
     */
    @Override public void loadView(Activity context, String url, int placeId, int errId,
            ImageView view) {
        // Type 2 applies center crop, a placeholder and an error image. Passing an Activity ties
        // the request to that Activity's lifecycle.
        Glide.with(context).load(url).apply(getOptions(2, placeId, errId, null, null)).into(view);
    }

    /**
     * 需要透传加载监听的回调监听
     * @param context context{@link Context}
     * @param url {@link String}
     * @param imageView {@link ImageView}
     * @param width  imageView的宽度
     * @param height imageView的高度
     * @param imageViewTarget {@link RequestListener}
     */
    @Override public void loadViewOverride(Context context, String url, ImageView imageView,
            int width, int height, RequestListener imageViewTarget) {
        // The override size sets the decode dimensions to width by height instead of the view's
        // measured size.
        Glide.with(context).load(url).override(width, height)
                .listener(imageViewTarget).into(imageView);
    }

    @Override public void pause(Context context) {
        // Pausing and resuming act on the RequestManager for this context. Both calls should use
        // the same context.
        Glide.with(context).pauseRequests();
    }

    @Override public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * 通过Glide设置ImageView
     * @param view       {@link ImageView}
     * @param resource   {@link String}
     * @param isCircular 是否带圆角
     * @param radius     设置圆角的半径
     * @param errorImgId 占位和加载失败图片
     * @param isFlash    是否强制刷新图片
     */
    @Override @SuppressLint("CheckResult") public <T> void setCircularImage(final ImageView view,
            final T resource, final boolean isCircular, final int radius, final int errorImgId,
            boolean isFlash) {
        // A null resource is logged and ignored, and the view is left unchanged.
        if (resource == null) {
            UCLogUtil.d("setCircularImage resource is null");
            return;
        }
        RequestOptions options = new RequestOptions();
        // When errorImgId is 0, no placeholder or error image is set.
        if (errorImgId != 0) {
            options.placeholder(errorImgId).error(errorImgId);
        }
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        // 修改主题刷新图片
        if (isFlash) {
            // A timestamp signature makes every call use a new cache key. This forces a fresh load
            // and decode instead of hitting the cache.
            options.signature(new ObjectKey(System.currentTimeMillis()));
        }
        if (isCircular) {
            // Integer.MAX_VALUE is a sentinel that selects center crop with no rounded corners.
            if (radius != Integer.MAX_VALUE) {
                Glide.with(view.getContext()).load(resource).apply(options)
                        .apply(new RequestOptions().transform(new CenterCrop(),
                                new RoundedCorners(radius))).dontAnimate().into(view);
            } else {
                Glide.with(view.getContext()).load(resource).apply(options)
                        .apply(RequestOptions.centerCropTransform()).dontAnimate().into(view);
            }
        } else {
            // When isCircular is false, the options built above are applied with no transform.
            Glide.with(view.getContext()).load(resource).apply(options).into(view);
        }
    }

    /*------------base图片加载接口，不推荐外部使用  start--------------*/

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
    @Override public void loadView(Context context, String url, int placeId, int errId,
            ImageView view) {
        // Type 1 sets a placeholder and an error image, with no transform.
        Glide.with(context).load(url).apply(getOptions(1, placeId, errId, null, null)).into(view);
    }

    /**
     * 此接口由于无法判断drawable的生命周期，慎用,此接口推荐高版本和static类之外类调用
     * @param context     context{@link Context}
     * @param url         url{@link String}
     * @param placeId     占位图
     * @param placeDrawable 加载失败图
     * @param view        imageview{@link ImageView}
     */
    @Override public void loadView(Context context, String url, int placeId, Drawable placeDrawable,
            ImageView view) {
        // errId is unused by type 3, so 0 is passed. The placeDrawable argument becomes the error
        // image.
        Glide.with(context).load(url).apply(getOptions(3, placeId, 0, null, placeDrawable))
                .into(view);
    }

    /**
     * 此接口容易造成OOM，像广告埋点这种，接收Context容器，可以调用此接口
     *
     * 否则推荐不使用
     * @param context context{@link Context}
     * @param url     url{@link String}
     * @param placeId 占位图
     * @param view    imageview{@link ImageView}
     */
    @Override public void loadView(Context context, String url, int placeId, ImageView view) {
        // Type 4 sets only a placeholder. A failed load falls back to it.
        Glide.with(context).load(url).apply(getOptions(4, placeId, 0, null, null)).into(view);
    }

    /**
     * 此接口容易造成OOM，像广告埋点这种，接收Context容器，可以调用此接口
     *
     * 否则推荐不使用
     * @param context context{@link Context}
     * @param url     url{@link String}
     * @param view    imageview{@link ImageView}
     */
    @Override public void loadView(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    /**
     * 此接口仅仅专注于重复代码
     * @param context 跟着activity生命周期来，有前后台不同，放在activity的回调去执行
     * @param url     url
     * @param placeId 占位图
     * @param errId   加载失败图片
     * @param view    imageview
     * @param type    {@link this#getOptions(int, int, int, Drawable, Drawable) }
     */
    @Override public void loadView(Activity context, String url, int placeId, int errId,
            ImageView view, int type) {
        // For type values, see getOptions. Any value outside 1 to 5 loads with no options.
        Glide.with(context).load(url).apply(getOptions(type, placeId, errId, null, null)).into(view);
    }

    /**
     * 此接口容易造成OOM，像广告埋点这种，接收Context容器，可以调用此接口
     *
     * 否则推荐不使用
     * @param context context{@link Context}
     * @param url     url{@link String}
     * @param placeId 占位图
     * @param errId   加载失败图片
     * @param view    imageview{@link ImageView}
     * @param type    {@link this#getOptions(int, int, int, Drawable, Drawable) }
     */
    @Override public void loadView(Context context, String url, int placeId, int errId,
            ImageView view, int type) {
        Glide.with(context).load(url).apply(getOptions(type, placeId, errId, null, null)).into(view);
    }

    /**
     * 此接口不支持输入框等可编辑的TextView
     * @param context  {@link Context}
     * @param url      url
     * @param textView {@link TextView}
     */
    @Override public void loadView(final Context context, String url, final TextView textView) {
        // The image is loaded as a compound drawable, so its bounds must be set explicitly.
        // setCompoundDrawables does not size the drawable.
        Glide.with(context).asDrawable().load(url).into(new SimpleTarget<Drawable>() {
            @Override public void onResourceReady(@NonNull Drawable resource,
                    @Nullable Transition<? super Drawable> transition) {
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                int dp = DisplayUtil.getDp(context, 1.0F);
                // The drawable is shifted down by 1dp at its intrinsic size. For example, on a 3x
                // display a 40x40 image gets bounds (0,3,40,43).
                resource.setBounds(0, dp, width, height + dp);
                // 适配rtl
                if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                        == View.LAYOUT_DIRECTION_RTL) {
                    // The text direction is read from the default Locale, not from the view. In
                    // RTL layouts the icon goes on the left, and otherwise on the right.
                    textView.setCompoundDrawables(resource, null, null, null);
                } else {
                    textView.setCompoundDrawables(null, null, resource, null);
                }
                // The gap between the text and the drawable comes from the uc_10_dp dimension
                // resource.
                textView.setCompoundDrawablePadding(context.getResources()
                        .getDimensionPixelSize(com.platform.usercenter.verify.R.dimen.uc_10_dp));
            }
        });
    }

    /**
     * 通过Glide设置ImageView
     * @param view       {@link ImageView}
     * @param resource   {@link String}
     * @param isCircular 是否带圆角
     * @param radius     设置圆角的半径
     */
    @Override public <T> void setCircularImage(ImageView view, T resource, boolean isCircular,
            int radius) {
        // This is the same as the full overload with no placeholder or error image and no forced
        // refresh.
        setCircularImage(view, resource, isCircular, radius, 0, false);
    }

    /*------------base图片加载接口，不推荐外部使用  end--------------*/

}
