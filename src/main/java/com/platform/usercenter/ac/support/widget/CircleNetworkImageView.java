/*
 * Wraps Glide loading for an image view: setImageUrl builds request options with a circle crop or
 * rounded corners, adds an optional fallback resource, and hands the URL to Glide with this view
 * as the target.
 */
package com.platform.usercenter.ac.support.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/** An avatar loaded from a URL: round, or with rounded corners of the given radius. */
public class CircleNetworkImageView extends AppCompatImageView {

    public CircleNetworkImageView(Context context) {
        super(context);
    }

    public CircleNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A round image. */
    public void setImageUrl(String url, int radius) {
        // Passes 0 as the fallback and circle as true, so the radius is not used and an empty url
        // still goes to Glide.
        setImageUrl(url, radius, 0, true);
    }

    /**
     * Loads url into the view, round when circle is set, else with corners of radius pixels;
     * defaultRes (when not 0) shows while loading and when there is no image.
     */
    public void setImageUrl(String url, int radius, int defaultRes, boolean circle) {
        RequestOptions options = circle ? RequestOptions.circleCropTransform()
                : RequestOptions.bitmapTransform(new RoundedCorners(Math.max(1, radius)));
        if (defaultRes != 0) {
            options = options.placeholder(defaultRes).error(defaultRes);
            // With a fallback, an empty or null url shows the fallback at once and skips Glide;
            // without a fallback, an empty url still reaches Glide.
            if (TextUtils.isEmpty(url)) {
                setImageResource(defaultRes);
                return;
            }
        }
        Glide.with(getContext()).load(url).apply(options).into(this);
    }
}
