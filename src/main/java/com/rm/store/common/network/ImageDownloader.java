/*
 * Downloads a batch of URLs into a named subfolder of the app cache and reports a map from each
 * URL to its local path. loadImages runs download on the IO scheduler and delivers the result or
 * the first error on the main thread. download names each file from the URL's hash and length and
 * only calls fetch when that file is missing. fetch streams into a ".temp" file and renames it
 * afterwards, so a file under its final name is always complete and later calls reuse it. One
 * OkHttpClient per instance is created lazily and shared by all downloads.
 */
package com.rm.store.common.network;

import android.text.TextUtils;

import com.lanmenix.base.util.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把一组远程文件下载到缓存目录（已下载的直接复用），在主线程回调 远程地址 -> 本地路径
 */
public class ImageDownloader {

    private static final ImageDownloader INSTANCE = new ImageDownloader("store_images");

    private final String folder;

    private OkHttpClient client;

    /**
     * Protected so a subclass can keep its files in a separate folder.
     */
    protected ImageDownloader(String folder) {
        this.folder = folder;
    }

    public static ImageDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * @param onSuccess 全部下载完成后回调，可为null
     * @param onError   任一下载失败时回调，可为null
     */
    public Disposable loadImages(Consumer<HashMap<String, String>> onSuccess,
            Consumer<Throwable> onError, String... urls) {
        // Disposing the returned Disposable stops delivery to either callback.
        return Observable.fromCallable(() -> download(urls))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    if (onSuccess != null) {
                        onSuccess.accept(map);
                    }
                }, e -> {
                    if (onError != null) {
                        onError.accept(e);
                    }
                });
    }

    private HashMap<String, String> download(String... urls) throws IOException {
        File dir = new File(AppContextHolder.getContext().getCacheDir(), folder);
        // mkdirs can fail when the directory already exists, so exists is checked first.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        HashMap<String, String> result = new HashMap<>();
        for (String url : urls) {
            // Empty URLs are skipped and get no entry in the map; an empty argument list gives an
            // empty map and a success callback.
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // For example, a URL whose hashCode is 255 and whose length is 30 is stored as
            // "ff_30". A duplicate URL maps to the same file and the same key.
            File file = new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
            if (!file.exists()) {
                // Any failure here ends the whole batch with onError; files already saved remain
                // for the next call.
                fetch(url, file);
            }
            result.put(url, file.getAbsolutePath());
        }
        return result;
    }

    private void fetch(String url, File target) throws IOException {
        // Guards only the lazy creation, so concurrent batches still end up with one client.
        synchronized (this) {
            if (client == null) {
                client = new OkHttpClient();
            }
        }
        File temp = new File(target.getPath() + ".temp");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("download failed: " + response.code() + " " + url);
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
        // Only a complete stream reaches this rename, so the final name never points at a partial
        // download.
        if (!temp.renameTo(target)) {
            throw new IOException("cannot save " + target);
        }
    }
}
