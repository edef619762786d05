/*
 * Configures Glide when it starts. The disk cache goes to an ImageCache folder with a size cap,
 * and network images load through OkHttp. getCacheDirectory picks that folder: it prefers the
 * app's external Pictures directory while external storage is mounted and falls back to the
 * internal cache directory otherwise.
 */
package com.lanmenix.store.common.glide;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.lanmenix.base.util.AppContextHolder;

import java.io.File;
import java.io.InputStream;

@GlideModule
public class RmStoreGlideModule extends AppGlideModule {

    /**
     * 1024 * 1024 * 1536 = 1,610,612,736 bytes, or 1.5 GiB; the L suffix makes the product a long.
     */
    public static final long DISK_CACHE_SIZE = 1024 * 1024 * 1536L;
    public static final String IMAGE_CACHE_DIR = "ImageCache";

    /**
     * 获取磁盘缓存的目录
     */
    public static File getCacheDirectory() {
        Context context = AppContextHolder.getContext();
        // Returns null when no app context has been stored yet.
        if (null == context) {
            return null;
        }
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), IMAGE_CACHE_DIR);
        }
        return new File(context.getCacheDir(), IMAGE_CACHE_DIR);
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //结合上述文件夹路径设置：
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                // Glide calls build only when it first needs the disk cache, so the folder is
                // picked and created at that point, not when the options are applied.
                File file = getCacheDirectory();
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Once the cap is reached, the least recently used entries are evicted.
                return DiskLruCacheWrapper.create(file, DISK_CACHE_SIZE);
            }
        });
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        //通过OkHttp加载网络图片
        registry.replace(GlideUrl.class,
                InputStream.class, new OkHttpUrlLoader.Factory());
    }
}
