/*
 * Lets the user save an image they long-press inside a WebView. onLongClick hit-tests the WebView
 * and, for image hits, opens a confirm dialog through showSaveDialog. On confirm, onSaveClick
 * sends the image source either to saveImageFromUrl, which downloads it with Glide, or to
 * saveBase64Image, which decodes a data string on an IO thread. Each path writes into the app's
 * external Pictures directory, hands the file to ImageSaver.saveImage and shows a success or
 * failure toast. The single dialog field is shared across calls, and dismissDialog releases it.
 */
package com.rm.store.common.widget.webview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.CryptoUtils;
import com.lanmenix.base.util.FileUtils;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.RmDialog;
import com.rm.store.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片的长按，并弹框让用户选择是够保存
 */
public class ImageLongClickListener implements View.OnLongClickListener {
    
    /**
     * Log tag for the hit-test and thread lines; getTag exposes it to the package.
     */
    private static final String TAG = "g";
    
    static String getTag() {
        return TAG;
    }
    
    /**
     * Built lazily on the first image long-press and reused until dismissDialog clears it.
     */
    private RmDialog dialog;
    
    private void saveImageFromUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url))
            return;
        
        // getExternalFilesDir returns null when external storage is unavailable; the method then
        // returns without saving and without a toast.
        if (AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) == null)
            return;
        // 保存路径
        final String filePath = AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/";
        if (!FileUtils.exists(filePath)) {
            FileUtils.createDirs(filePath);
        }
        
        // The match is case-insensitive. For example, ".../a.GIF" gives ".gif", while ".../a.jpg"
        // or a URL with no extension gives ".png".
        String point = !url.toLowerCase().contains(".gif") ? ".png" : ".gif";
        
        // 文件名
        String fileName = CryptoUtils.hash(url) + point;
        String path = filePath + fileName;
        
        // 本地文件存在
        if (FileUtils.exists(path)) {
            // A file cached by an earlier save goes straight to ImageSaver, and its boolean result
            // picks the toast text.
            ToastUtil.show(context.getResources().getString(ImageSaver.saveImage(context, new File(path), fileName)
                    ? R.string.rmbase_save_image_successfully : R.string.rmbase_save_image_fail));
            return;
        } else {
            // 都不存在就开始网络下载图片
            Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .into(new CustomTarget<File>() {
                        
                        // Glide delivers this callback on the main thread, so the toasts here need
                        // no thread switch.
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            if (context == null)
                                return;
                            try {
                                // 把Glide下载的文件复制到保存路径
                                if (FileUtils.copyFile(resource, new File(path), new FileUtils.CopyCallback() {
                                    @Override
                                    public boolean isCanceled() {
                                        return false;
                                    }
                                }) && ImageSaver.saveImage(context, new File(path), fileName)) {
                                    ToastUtil.show(context.getResources().getString(R.string.rmbase_save_image_successfully));
                                } else {
                                    ToastUtil.show(context.getResources().getString(R.string.rmbase_save_image_fail));
                                }
                            } catch (Exception e) {
                                ToastUtil.show(context.getResources().getString(R.string.rmbase_save_image_fail));
                            }
                        }
                        
                        // Nothing from the download is kept in a view, so there is nothing to
                        // release here.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        
                        }
                    });
        }
    }
    
    /**
     * 取消保存图片
     */
    private void onCancelClick(View v) {
        dialog.dismiss();
    }
    
    
    /**
     * 保存图片
     */
    private void onSaveClick(String data, View v) {
        dialog.dismiss();
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // "http" also matches "https" URLs. Any other source, such as a data string, is treated as
        // base64.
        if (data.startsWith("http")) {
            // The context passed on is the dialog's owner activity. saveImageFromUrl returns early
            // if it is null.
            saveImageFromUrl(dialog.getOwnerActivity(), data);
        } else {
            saveBase64Image(dialog.getOwnerActivity(), data);
        }
    }
    
    /**
     * 弹出是否保存图片的Dialog
     */
    private void showSaveDialog(Context context, String dataSource) {
        if (dialog == null) {
            dialog = new RmDialog(context);
            dialog.refreshView(context.getResources().getString(R.string.rmbase_save_image_hint), context.getResources().getString(com.lanmenix.base.R.string.rmbase_cancel), context.getResources().getString(com.lanmenix.base.R.string.rmbase_confirm));
            // The cancel action does not depend on the image, so it is bound only once, when the
            // dialog is built.
            dialog.setOnCancelClickListener(v -> onCancelClick(v));
        }
        // Rebound on every show, so the confirm action saves the image from the latest long-press,
        // not the one that first built the dialog.
        dialog.setOnConfirmClickListener(v -> onSaveClick(dataSource, v));
        dialog.show();
    }
    
    @Override
    public boolean onLongClick(View view) {
        if (view == null || view.getContext() == null) {
            return false;
        }
        if (!(view instanceof WebView)) {
            return false;
        }
        Context context = view.getContext();
        WebView webView = (WebView) view;
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null) {
            return false;
        }
        int type = result.getType();
        if (type == WebView.HitTestResult.IMAGE_TYPE ||
                type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            LogUtil2.info(TAG, "hitTestResult:" + result.getExtra());
            String dataSource = result.getExtra();
            if (TextUtils.isEmpty(dataSource)) {
                return false;
            }
            showSaveDialog(context, dataSource);
        }
        // Returns false even after showing the dialog, so the event is not reported as consumed
        // and the WebView's own long-press handling still runs.
        return false;
    }
    
    /**
     * 隐藏Dialog
     */
    public void dismissDialog() {
        if (dialog != null) {
            // Setting the field to null makes the next long-press build a fresh dialog with the
            // new view's context.
            dialog.cancel();
            dialog = null;
        }
    }
    
    /**
     * 解析base64图片数据 保存图片到本地
     */
    public void saveBase64Image(Context context, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        if (AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) == null)
            return;
        // 保存路径
        final String filePath = AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/";
        if (!FileUtils.exists(filePath)) {
            FileUtils.createDirs(filePath);
        }
        String subStr = data.substring(0, 16);
        // For "data:image/gif;base64,...", the first 16 characters are "data:image/gif;b", which
        // contains "gif", so the file gets ".gif". Anything else gets ".png".
        String point = subStr.toLowerCase().contains("gif") ? ".gif" : ".png";
        
        // The name comes from the current time in milliseconds, so saving the same data twice
        // produces two separate files.
        final String fileName = System.currentTimeMillis() + point;
        final String path = filePath + fileName;
        
        //如果已经存在了
        if (FileUtils.exists(path)) {
            ToastUtil.show(context.getResources().getString(ImageSaver.saveImage(context, new File(path), fileName)
                    ? R.string.rmbase_save_image_successfully : R.string.rmbase_save_image_fail));
            return;
        }
        final String result = data;
        // Decoding and writing run on the IO scheduler, and the boolean result is observed on the
        // main thread, where the toasts are shown.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                LogUtil2.info(TAG, "Observable thread:" + Thread.currentThread());
                File file = new File(path);
                FileOutputStream out = null;
                try {
                    byte[] bytes;
                                   
                    // Only the text after the first comma is decoded, which drops the
                    // "data:...;base64" header.
                    bytes = Base64.decode(result.split(",")[1], Base64.DEFAULT);
                    out = new FileOutputStream(file);
                    out.write(bytes);
                    out.flush();
                    out.close();
                    emitter.onNext(true);
                } catch (Exception e) {
                    // Any failure, including a string with no comma (index 1 is then out of
                    // bounds), is reported as false instead of an error.
                    emitter.onNext(false);
                } finally {
                    if (out != null) {
                        out.close();
                    }
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isOK) throws Exception {
                        LogUtil2.info(TAG, "Observer thread:" + Thread.currentThread());
                        // Short-circuit evaluation means ImageSaver is called only when the bytes
                        // were written.
                        if (isOK && ImageSaver.saveImage(context, new File(path), fileName)) {
                            ToastUtil.show(context.getResources().getString(R.string.rmbase_save_image_successfully));
                        } else {
                            ToastUtil.show(context.getResources().getString(R.string.rmbase_save_image_fail));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Reached only if the subscription errors, for example if the close in the
                        // finally block throws.
                        ToastUtil.show(context.getResources().getString(R.string.rmbase_save_image_fail));
                    }
                });
    }
    
}
