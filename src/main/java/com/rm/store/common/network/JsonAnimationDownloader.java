/*
 * Downloads animation JSON files through the same pipeline as ImageDownloader, but into its own
 * cache folder with its own client.
 */
package com.rm.store.common.network;

import java.util.HashMap;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 下载动画的json文件（lottie），与图片分开缓存
 */
public class JsonAnimationDownloader extends ImageDownloader {

    private static final JsonAnimationDownloader INSTANCE = new JsonAnimationDownloader();

    private JsonAnimationDownloader() {
        super("store_animations");
    }

    public static JsonAnimationDownloader getInstance() {
        return INSTANCE;
    }

    public Disposable loadJsons(Consumer<HashMap<String, String>> onSuccess, Consumer<Throwable> onError,
            String... urls) {
        // Same URL-to-local-path map and callback threading as loadImages.
        return loadImages(onSuccess, onError, urls);
    }
}
