package com.rm.base.image.entity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.net.URLDecoder;

/**
 * 图片信息 <br>
 * 如果使用服务端给的WH，就需要手动调用dealWH()方法 <br>
 * 另外，转入的UrlAddress的参数键必须是按请求图片接口的方式(width|height|size)，否则返回的信息会有误
 */
public class ImageInfo {

    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String SIZE = "size";

    public static final String UTF_8 = "utf-8";

    private String url;
    private float width;
    private float height;
    private float originalWidth;
    private float originalHeight;
    private long size;

    public ImageInfo() {
    }

    /**
     * Width, height and size are read from the URL query, e.g.
     * "a.jpg?width=750&height=1000&size=20480" gives 750, 1000 and 20480.
     */
    public ImageInfo(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.url = url;
        Uri uri = Uri.parse(url);
        String widthStr = uri.getQueryParameter(WIDTH);
        String heightStr = uri.getQueryParameter(HEIGHT);
        String sizeStr = uri.getQueryParameter(SIZE);

        // Missing parameters default to "0", so a URL without them gives zero dimensions instead
        // of failing.
        if (TextUtils.isEmpty(widthStr)) {
            widthStr = "0";
        }
        if (TextUtils.isEmpty(heightStr)) {
            heightStr = "0";
        }
        if (TextUtils.isEmpty(sizeStr)) {
            sizeStr = "0";
        }

        try {
            widthStr = URLDecoder.decode(widthStr, UTF_8);
            heightStr = URLDecoder.decode(heightStr, UTF_8);
            sizeStr = URLDecoder.decode(sizeStr, UTF_8);

            width = Float.parseFloat(widthStr);
            height = Float.parseFloat(heightStr);
            size = Long.parseLong(sizeStr);
        } catch (Exception e) {
            width = 0;
            height = 0;
            size = 0;
        }
        // Snapshot taken before dealWH, so the original values stay zero when only server sizes
        // are known.
        originalWidth = width;
        originalHeight = height;
    }

    /**
     * 处理服务端给的WH <br>
     * 如果已经有自带WH的情况下，就不处理 <br>
     * 处理过的扩展WH不会影响原本的WH
     * @param extWidth 服务端给的宽
     * @param extHeight 服务端给的高
     */
    public ImageInfo dealWH(float extWidth, float extHeight) {
        // Server values fill only dimensions that are still zero or less; sizes taken from the URL
        // are never overwritten.
        if (extWidth > 0 && width <= 0) {
            width = extWidth;
        }
        if (extHeight > 0 && height <= 0) {
            height = extHeight;
        }
        return this;
    }

    /**
     * 图片的宽 没有则使用传入的参数
     */
    public float getWidth(float defaultWidth) {
        return width <= 0 ? defaultWidth : width;
    }

    /** 图片的宽*/
    public float getWidth() {
        return width;
    }

    /**
     * 图片的高 没有则使用传入的参数
     */
    public float getHeight(float defaultHeight) {
        return height <= 0 ? defaultHeight : height;
    }

    /** 图片的高*/
    public float getHeight() {
        return height;
    }

    /** 原始的图片宽 用于判断图片是否经过处理了 */
    public float getOriginalWidth() {
        return originalWidth;
    }

    /** 原始的图片高 用于判断图片是否经过处理了 */
    public float getOriginalHeight() {
        return originalHeight;
    }

    /** 图片的大小 */
    public long getSize() {
        return size;
    }

    /** 图片的url*/
    public String getUrl() {
        return url;
    }

    /**
     * 根据宽刷新图片容器的宽高，高自适应
     * @param view 需要刷新的图片容器
     * @param targetWidth 根据宽刷新
     */
    public void refreshViewWHByWidth(View view, int targetWidth) {
        // With no width known (none in the URL and none from dealWH) there is no ratio to keep,
        // so the view keeps its size.
        if (view == null || targetWidth <= 0 || getWidth() <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        // Keeps the aspect ratio, e.g. 750x1000 at target width 375 gives 500.
        int targetHeight = (int) (getHeight() / getWidth() * targetWidth);
        params.width = targetWidth;
        params.height = targetHeight;
        view.setLayoutParams(params);
    }

    /**
     * 根据高刷新图片容器的宽高，宽自适应
     * @param view 需要刷新的图片容器
     * @param targetHeight 根据高刷新
     */
    public void refreshViewWHByHeight(View view, int targetHeight) {
        // With no height known (none in the URL and none from dealWH) there is no ratio to keep,
        // so the view keeps its size.
        if (view == null || targetHeight <= 0 || getHeight() <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        // Same ratio the other way; 750x1000 at target height 500 gives 375.
        int targetWidth = (int) (getWidth() / getHeight() * targetHeight);
        params.width = targetWidth;
        params.height = targetHeight;
        view.setLayoutParams(params);
    }
}
