/*
 * Holds an image's width, height and byte size as read from the width, height and size query
 * parameters of its URL, and uses the width-to-height ratio to size a View. Parsed values are also
 * kept as originals, which dealWH never changes, so callers can fill in missing dimensions while
 * still seeing what the URL carried.
 */
package com.lanmenix.base.image.entity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.net.URLDecoder;

public class ImageInfo {

    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String SIZE = "size";
    public static final String UTF_8 = "utf-8";
    private float width = 0;
    private float height = 0;
    private long size = 0;
    private float originalWidth = 0;
    private float originalHeight = 0;
    private String url;

    public ImageInfo(String url) {
        // An empty url leaves every field at zero and url null, the same state the no-argument
        // constructor gives.
        if (TextUtils.isEmpty(url)) return;
        this.url = url;
        Uri uri = Uri.parse(url);

        String widthString = uri.getQueryParameter(WIDTH);
        String heightString = uri.getQueryParameter(HEIGHT);
        String sizeString = uri.getQueryParameter(SIZE);

        // Missing parameters default to "0", so a URL without query parameters parses cleanly to
        // zeros.
        if (TextUtils.isEmpty(widthString)) {
            widthString = "0";
        }
        if (TextUtils.isEmpty(heightString)) {
            heightString = "0";
        }
        if (TextUtils.isEmpty(sizeString)) {
            sizeString = "0";
        }
        try {
            String widthUrlEncodeString = URLDecoder.decode(widthString, UTF_8);
            String heightUrlEncodeString = URLDecoder.decode(heightString, UTF_8);
            String sizeUrlEncodeString = URLDecoder.decode(sizeString, UTF_8);

            width = Float.parseFloat(widthUrlEncodeString);
            height = Float.parseFloat(heightUrlEncodeString);
            size = Long.parseLong(sizeUrlEncodeString);
        } catch (Exception ignored) {
            width = 0;
            height = 0;
            size = 0;
        }

        originalWidth = width;
        originalHeight = height;
    }

    public ImageInfo() {
    }

    public ImageInfo dealWH(float width, float height) {
        // Only fills a dimension still at 0 or below; a positive parsed value is never
        // overwritten.
        if (width > 0 && this.width <= 0) {
            this.width = width;
        }
        if (height > 0 && this.height <= 0) {
            this.height = height;
        }
        return this;
    }

    public float getHeight() {
        return height;
    }

    public float getHeight(float defaultValue) {
        if (this.height <= 0) {
            return defaultValue;
        }
        return this.height;
    }

    public float getWidth(float defaultValue) {
        if (this.width <= 0) {
            return defaultValue;
        }
        return this.width;
    }

    public float getOriginalHeight() {
        return originalHeight;
    }

    public float getOriginalWidth() {
        return originalWidth;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public float getWidth() {
        return width;
    }

    public void refreshViewWHByHeight(View view, int height) {
        if (view == null || height <= 0) return;

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) return;

        // Keeps the aspect ratio: an image of 300 by 150 shown at height 100 gets width 300 / 150
        // * 100 = 200.
        params.width = (int) (getWidth() / getHeight() * height);
        params.height = height;
        view.setLayoutParams(params);
    }

    public void refreshViewWHByWidth(View view, int width) {
        if (view == null || width <= 0) return;

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) return;

        // Same ratio from the other side: 300 by 150 at width 600 gives height 150 / 300 * 600 =
        // 300.
        int newHeight = (int) (getHeight() / getWidth() * width);
        params.width = width;
        params.height = newHeight;
        view.setLayoutParams(params);
    }
}
