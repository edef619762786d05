/*
 * Routes image-loading requests from Activities, Fragments and wrapped contexts to one shared
 * GlideImageLoader. Each load method first passes its source through toContext, which yields the
 * hosting Activity or null. A null result ends the call without loading, so requests from an
 * Application context or a detached Fragment are dropped silently. The short-form methods fill in
 * 0 for the placeholder and error ids and delegate to their longer twins, which forward everything
 * else unchanged. The URL dealer methods hand their work to the same loader instance.
 */
package com.lanmenix.base.image;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;


import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;

public class ImageLoader2 {
    /**
     * Built lazily on the first getInstance call and never replaced afterwards.
     */
    private static ImageLoader2 instance = null;
    /**
     * Assigned once in the private constructor; every load and URL-dealer call below is forwarded
     * to it.
     */
    private ImageLoader loader;

    public static ImageLoader2 getInstance() {
        // The outer check skips locking once the instance exists; the second check inside the lock
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                ImageLoader2 current = instance;
                if (current == null) {
                    instance = new ImageLoader2();
                }
            }
        }

        return instance;
    }

    private ImageLoader2() {
        this.loader = new GlideImageLoader();
    }

    // Resolves the hosting Activity; application contexts yield null so nothing is loaded.
    private <T> Context toContext(T source) {
        if (source == null) {
            return null;
        } else if (source instanceof Application) {
            return null;
        } else if (source instanceof FragmentActivity) {
            return (FragmentActivity) source;
        } else if (source instanceof Activity) {
            return (Activity) source;
        } else if (source instanceof Fragment) {
            // getActivity returns null while the Fragment is not attached, which makes the caller
            // skip the load.
            return ((Fragment) source).getActivity();
        } else if (source instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) source).getActivity();
        } else {
            // Other wrappers, such as a ContextThemeWrapper around an Activity, are unwrapped one
            // level and resolved again, so the chain is followed until an Activity, an Application
            // or a context that is not a wrapper is reached.
            if (source instanceof ContextWrapper) {
                if (((ContextWrapper) source).getBaseContext().getApplicationContext() != null) {
                    return this.toContext(((ContextWrapper) source).getBaseContext());
                }
            }
            return null;
        }
    }

    /**
     * Same as loadResourceSized with 0 for the placeholder and error ids; the other short forms
     * below follow this pattern.
     */
    public <K, V> void loadResource(K source, int resId, V target) {
        this.loadResourceSized(source, resId, target, 0, 0);
    }

    public <K, V> void loadResourceSized(K source, int resId, V target, int placeholderId, int errorId) {
        Context context = this.toContext(source);
        // Stops here when toContext gives null, so this call only ever hands the loader an
        // Activity.
        if (context == null) return;

        this.loader.loadResource(context, resId, target, placeholderId, errorId);
    }

    public <K, V> void loadUri(K source, Uri uri, V target) {
        this.loadUriSized(source, uri, target, 0, 0);
    }

    public <K, V> void loadUriSized(K source, Uri uri, V target, int placeholderId, int errorId) {
        Context context = this.toContext(source);
        if (context == null) return;

        this.loader.loadUri(context, uri, target, placeholderId, errorId);
    }

    public <K, V> void loadFile(K source, File file, V target) {
        this.loadFileSized(source, file, target, 0, 0);
    }

    public <K, V> void loadFileSized(K source, File file, V target, int placeholderId, int errorId) {
        Context context = this.toContext(source);
        if (context == null) return;

        this.loader.loadFile(context, file, target, placeholderId, errorId);
    }

    public <K, V> void loadUrl(K source, String url, V target) {
        this.loadUrlSized(source, url, target, 0, 0);
    }

    public <K, V> void loadUrlSized(K source, String url, V target, int placeholderId, int errorId) {
        Context context = this.toContext(source);
        if (context == null) return;

        // Plain URL loads go through loadGif with option 0, the same path loadUrlWithOptions takes
        // with a caller-chosen option.
        this.loader.loadGif(context, url, target, placeholderId, errorId, 0);
    }

    /**
     * Alias of loadUrl, as is the three-argument loadImage below.
     */
    public <K, V> void load(K source, String url, V target) {
        loadUrl(source, url, target);
    }

    public <K, V> void loadImage(K source, String url, V target) {
        loadUrl(source, url, target);
    }

    public <K, V> void loadImage(K source, String url, V target, int placeholderId, int errorId, int option) {
        loadUrlWithOptions(source, url, target, placeholderId, errorId, option);
    }

    public <K, V> void loadUrlWithOptions(K source, String url, V target, int placeholderId, int errorId, int option) {
        Context context = this.toContext(source);
        if (context == null) return;

        this.loader.loadGif(context, url, target, placeholderId, errorId, option);
    }

    public <K, V> void loadPath(K source, String url, V target) {
        this.loadPathSized(source, url, target, 0, 0);
    }

    public <K, V> void loadPathSized(K source, String url, V target, int placeholderId, int errorId) {
        Context context = this.toContext(source);
        if (context == null) return;

        // Unlike loadSimpleSized, which calls loadUrl, this path uses the loader's transformed URL
        // load.
        this.loader.loadUrlTransformed(context, url, target, placeholderId, errorId);
    }

    public <K, V> void loadTransformed(K source, String url, V target, int width, int height) {
        this.loadTransformedSized(source, url, target, 0, 0, width, height);
    }

    public <K, V> void loadTransformedSized(K source, String url, V target, int placeholderId, int errorId, int width, int height) {
        Context context = this.toContext(source);
        if (context == null) return;

        // width and height go to loadUrlResized here, while loadCroppedTransformedSized sends the
        // same arguments to loadUrlSized.
        this.loader.loadUrlResized(context, url, target, placeholderId, errorId, width, height);
    }

    public <K, V> void loadCroppedTransformed(K source, String url, V target, int width, int height) {
        this.loadCroppedTransformedSized(source, url, target, 0, 0, width, height);
    }

    public <K, V> void loadCroppedTransformedSized(K source, String url, V target, int placeholderId, int errorId, int width, int height) {
        Context context = this.toContext(source);
        if (context == null) return;

        this.loader.loadUrlSized(context, url, target, placeholderId, errorId, width, height);
    }

    public <K, V> void loadSimple(K source, String url, V target) {
        this.loadSimpleSized(source, url, target, 0, 0);
    }

    public <K, V> void loadSimpleSized(K source, String url, V target, int placeholderId, int errorId) {
        Context context = this.toContext(source);
        if (context == null) return;

        this.loader.loadUrl(context, url, target, placeholderId, errorId);
    }

    public <K, V> void loadWithDuration(K source, String path, V target, long duration) {
        this.loadWithDurationSized(source, path, target, duration, 0, 0);
    }

    public <K, V> void loadWithDurationSized(K source, String path, V target, long duration, int placeholderId, int errorId) {
        Context context = this.toContext(source);
        if (context == null) return;

        // duration is passed as-is to loadLocalPath; loadWithDurationAndSize sends the same
        // arguments to loadLocalBitmap instead.
        this.loader.loadLocalPath(context, path, target, duration, placeholderId, errorId);
    }

    public <K, V> void loadWithDurationDefault(K source, String path, V target, long duration) {
        this.loadWithDurationAndSize(source, path, target, duration, 0, 0);
    }

    public <K, V> void loadWithDurationAndSize(K source, String path, V target, long duration, int placeholderId, int errorId) {
        Context context = this.toContext(source);
        if (context == null) return;

        this.loader.loadLocalBitmap(context, path, target, duration, placeholderId, errorId);
    }

    public void loadIntoView(Context context, String url, ImageView imageView) {
        this.loadIntoViewSized(context, url, imageView, 0, 0);
    }

    public void loadIntoViewSized(Context context, String url, ImageView imageView, int placeholderId, int errorId) {
        Context resolved = this.toContext(context);
        if (resolved == null) return;

        // The resolved Activity only decides whether to continue; the loader is given the caller's
        // original context.
        this.loader.loadUrlAdjustHeight(context, url, imageView, placeholderId, errorId);
    }

    public void loadIntoViewWithCallback(Context context, String url, int width, int height, ImageView imageView, int placeholderId, int errorId, SizeReadyListener listener) {
        Context resolved = this.toContext(context);
        if (resolved == null) return;

        // The loader receives the requested width and height plus the listener, which reports a
        // size or a failure.
        this.loader.loadUrlFitView(context, url, width, height, imageView, placeholderId, errorId, listener);
    }

    public boolean containsUrlDealer(UrlDealer dealer) {
        return this.loader.removeUrlFilter(dealer);
    }

    /**
     * Adds the dealer to the loader's filter list; getUrlDealers returns that list as the loader
     * supplies it.
     */
    public void addUrlDealer(UrlDealer dealer) {
        this.loader.addUrlFilter(dealer);
    }

    public ArrayList<UrlDealer> getUrlDealers() {
        return this.loader.getUrlFilters();
    }

    /**
     * Case-sensitive substring test for three spellings of .gif anywhere in the string:
     * "a.gif?x=1" and "b.GIF" return true, while "c.gIf" returns false.
     */
    public boolean isGif(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains(".GIF")) {
            return true;
        } else if (url.contains(".gif")) {
            return true;
        } else if (url.contains(".Gif")) {
            return true;
        }
        return false;
    }

    /**
     * Applies the same Activity check as the load methods, then passes on the Glide Target that
     * will receive the downloaded File.
     */
    public <T> void downloadFile(T context, String url, Target<File> target) {
        Context realContext = toContext(context);
        if (realContext == null) {
            return;
        }
        loader.downloadFile(realContext, url, target);
    }
}
