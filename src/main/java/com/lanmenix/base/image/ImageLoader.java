package com.lanmenix.base.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;


import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;

/**
 * Image loading contract. Targets are either an ImageView or a Glide Target matching the loaded
 * type: Drawable, except Bitmap for loadLocalBitmap. A placeholder or error drawable id of 0 means
 * none. URL filters registered through addUrlFilter rewrite the URLs of URL-based loads in the
 * order they were added. Calls with an unusable Context may return without loading, so callers
 * should not rely on a callback or on the target being touched.
 */
public interface ImageLoader {

    /**
     * URL加载
     *
     * @param context 上下文 Context
     * @param path    图片URL
     * @param target  加载目标
     * @param width   占位图资源ID（0为无）
     * @param height  加载失败图资源ID（0为无）
     * @param <T>     加载目标类型：ImageView，Target<Drawable>
     */
    <T> void loadUrl(Context context, String path, T target, int width, int height);

    /**
     * URI加载
     *
     * @param context 上下文 Context
     * @param uri     图片URI
     * @param target  加载目标
     * @param width   占位图资源ID（0为无）
     * @param height  加载失败图资源ID（0为无）
     * @param <T>     加载目标类型：ImageView，Target<Drawable>
     */
    <T> void loadUri(Context context, Uri uri, T target, int width, int height);

    /**
     * File加载
     *
     * @param context 上下文 Context
     * @param file    图片File
     * @param target  加载目标
     * @param width   占位图资源ID（0为无）
     * @param height  加载失败图资源ID（0为无）
     * @param <T>     加载目标类型：ImageView，Target<Drawable>
     */
    <T> void loadFile(Context context, File file, T target, int width, int height);

    /**
     * 本地路径加载
     *
     * @param context   上下文 Context
     * @param path      图片路径
     * @param target    加载目标
     * @param signValue 签名值
     * @param width     占位图资源ID（0为无）
     * @param height    加载失败图资源ID（0为无）
     * @param <T>       加载目标类型：ImageView，Target<Drawable>
     */
    <T> void loadLocalPath(Context context, String path, T target, long signValue, int width, int height);

    /**
     * 本地路径加载Bitmap形式
     *
     * @param context   上下文 Context
     * @param path      图片路径
     * @param target    加载目标
     * @param signValue 签名值
     * @param width     占位图资源ID（0为无）
     * @param height    加载失败图资源ID（0为无）
     * @param <T>       加载目标类型：ImageView，Target<Bitmap>
     */
    <T> void loadLocalBitmap(Context context, String path, T target, long signValue, int width, int height);

    /**
     * URL加载，并缩放
     *
     * @param context 上下文 Context
     * @param path    图片URL
     * @param target  加载目标
     * @param baseW   占位图资源ID（0为无）
     * @param baseH   加载失败图资源ID（0为无）
     * @param sx      缩放目标宽
     * @param sy      缩放目标高
     * @param <T>     加载目标类型：ImageView，Target<Drawable>
     */
    <T> void loadUrlResized(Context context, String path, T target, int baseW, int baseH, int sx, int sy);

    /**
     * URL加载，并缩放
     *
     * @param context 上下文 Context
     * @param path    图片URL
     * @param target  加载目标
     * @param baseW   占位图资源ID（0为无）
     * @param baseH   加载失败图资源ID（0为无）
     * @param sx      缩放目标宽
     * @param sy      缩放目标高
     * @param <T>     加载目标类型：ImageView，Target<Drawable>
     */
    <T> void loadUrlSized(Context context, String path, T target, int baseW, int baseH, int sx, int sy);

    /**
     * 获取URL处理器集合
     *
     * @return UrlDealer 集合
     */
    ArrayList<UrlDealer> getUrlFilters();

    /**
     * 加载资源ID形式的“图片”
     *
     * @param context 上下文 Context
     * @param resId   资源ID
     * @param target  加载目标
     * @param width   占位图资源ID（0为无）
     * @param height  加载失败图资源ID（0为无）
     * @param <T>     加载目标类型：ImageView，Target<Drawable>
     */
    <T> void loadResource(Context context, int resId, T target, int width, int height);

    /**
     * 下载文件
     *
     * @param context 上下文 Context
     * @param url     图片路径
     * @param target  加载目标
     */
    void downloadFile(Context context, String url, Target<File> target);

    /**
     * 加载GIF
     *
     * @param context 上下文 Context
     * @param path    图片URL
     * @param target  加载目标
     * @param width   占位图资源ID（0为无）
     * @param height  加载失败图资源ID（0为无）
     * @param n       加载GIF持续次数
     * @param <T>     加载目标类型：ImageView，Target<Drawable>
     */
    <T> void loadGif(Context context, String path, T target, int width, int height, int n);

    /**
     * 移除一个URL处理器
     *
     * @param dealer UrlDealer
     * @return 移除是否成功
     */
    boolean removeUrlFilter(UrlDealer dealer);

    /**
     * URL加载，按视图尺寸调整ImageView大小（使用 {@link ImageView.ScaleType#FIT_XY}）
     *
     * @param context      上下文 Context
     * @param path         图片URL
     * @param sx           视图的宽
     * @param sy           视图的高
     * @param target       ImageView
     * @param imageW       占位图资源ID（0为无）
     * @param imageH       加载失败图资源ID（0为无）
     * @param sizeListener 图片尺寸监听器，没有必要可为null
     */
    void loadUrlFitView(Context context, String path, int sx, int sy, ImageView target, int imageW, int imageH, SizeReadyListener sizeListener);

    /**
     * 添加处理器
     *
     * @param dealer UrlDealer
     */
    void addUrlFilter(UrlDealer dealer);

    /**
     * 加载一个图片并指定转化逻辑
     *
     * @param context 上下文 Context
     * @param path    图片URL
     * @param target  加载目标
     * @param width   占位图资源ID（0为无）
     * @param height  加载失败图资源ID（0为无）
     * @param <T>     加载目标类型：ImageView，Target<Drawable>
     */
    <T> void loadUrlTransformed(Context context, String path, T target, int width, int height);

    /**
     * 加载图片调接近原始图片比例的高（拉长填充父模式）
     *
     * @param context 上下文 Context
     * @param path    图片URL
     * @param target  ImageView
     * @param width   占位图资源ID（0为无）
     * @param height  加载失败图资源ID（0为无）
     */
    void loadUrlAdjustHeight(Context context, String path, ImageView target, int width, int height);
}
