/*
 * Offers to save an image the user long-presses in a WebView. onLongClick records the hit-test
 * data of an image under the finger in mSaveImageData and shows a confirm dialog. Confirming reads
 * that field: an "http" value is downloaded through Glide, and any other value is treated as a
 * Base64 data URI and decoded on an IO thread. Either way the PNG lands in the app's external
 * Pictures directory, is copied into MediaStore, and a toast reports the result on the main
 * thread. The dialog is built once, reused on later long-presses, and released by destroy.
 */
package com.rm.base.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rm.base.R;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.util.CryptoUtils;
import com.lanmenix.base.util.FileUtils;
import com.rm.base.widget.RmDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class BaseWebViewOnLongClickListener implements View.OnLongClickListener {
    private static final String TAG = BaseWebViewOnLongClickListener.class.getSimpleName();

    /**
     * Written by onLongClick and read when the dialog is confirmed, so it always holds the most
     * recently long-pressed image.
     */
    private String mSaveImageData;

    private RmDialog mSaveImageDialog;

    /**
     * Returns early with no MediaStore entry and no scan when the context or file is null, or when
     * fileName is digits only. Names built in this class end in ".png", so they pass that check.
     */
    public static void addMediaStore(Context context, File savedImageFile, String fileName) {
        if (context == null || savedImageFile == null) return;
        if (TextUtils.isDigitsOnly(fileName)) return;
        try {
            // The display name is rebuilt on every call from the current time, so registering the
            // same file twice gives two distinct MediaStore names.
            fileName = CryptoUtils.hash(System.currentTimeMillis() + fileName) + ".png";
            // insertImage copies the image into the gallery; if the file is missing, the exception
            // is printed and the scan broadcast below is still sent.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), savedImageFile.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(savedImageFile.getAbsolutePath())));
    }

    /**
     * Unlike the Base64 path, the file name comes from the URL, so saving the same URL again finds
     * the existing file and re-registers it without downloading.
     */
    private void downloadAdvertise(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url))
            return;
        if (AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) == null)
            return;
        // Files go under the app-specific external Pictures directory; if it is unavailable
        // (null), the method returns before any toast.
        String saveDir = AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/";
        if (!FileUtils.exists(saveDir))
            FileUtils.createDir(saveDir);
        String fileName = CryptoUtils.hash(url) + ".png";
        String saveFilePath = saveDir + fileName;
        if (FileUtils.exists(saveFilePath)) {
            ToastUtil.show(context.getResources().getString(R.string.rmbase_save_image_successfully));
            addMediaStore(context, new File(saveFilePath), fileName);
            return;
        }

        // Glide fetches the URL into its own cache and hands back that cache file, which is then
        // copied to saveFilePath.
        Glide.with(context).downloadOnly().load(url).into(new CustomTarget<File>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                if (context == null) return;
                try {
                    // The callback answers that an existing destination must not be replaced; a
                    // false result or any exception both show the failure toast.
                    boolean saveSuccess = FileUtils.copyFile(resource, new File(saveFilePath), new FileUtils.FileCopyCallback() {
                        @Override
                        public boolean shouldReplace() {
                            return false;
                        }
                    });
                    if (saveSuccess) {
                        ToastUtil.show(context.getResources().getString(R.string.rmbase_save_image_successfully));
                        addMediaStore(context, new File(saveFilePath), fileName);
                    } else {
                        ToastUtil.show(context.getResources().getString(R.string.rmbase_save_image_fail));
                    }
                } catch (Exception e) {
                    ToastUtil.show(context.getResources().getString(R.string.rmbase_save_image_fail));
                }
            }
        });

    }

    private void showSaveImageDialog(Context context) {
        // The dialog and its listeners are created only on the first long-press, with the context
        // passed at that point, and later calls just show it again.
        if (mSaveImageDialog == null) {
            mSaveImageDialog = new RmDialog(context);
            mSaveImageDialog.refreshView(context.getResources().getString(R.string.rmbase_save_image_hint),
                    context.getResources().getString(R.string.rmbase_cancel), context.getResources().getString(R.string.rmbase_confirm));
            mSaveImageDialog.setOnCancelClickListener(v -> mSaveImageDialog.dismiss());
            mSaveImageDialog.setOnConfirmClickListener(v -> {
                mSaveImageDialog.dismiss();
                if (TextUtils.isEmpty(mSaveImageData)) return;
                if (mSaveImageData.startsWith("http")) {
                    // Both save paths receive the dialog's owner activity rather than the
                    // long-press context. downloadAdvertise returns without doing anything when
                    // that is null.
                    downloadAdvertise(mSaveImageDialog.getOwnerActivity(), mSaveImageData);
                } else {
                    saveImgFromBase64(mSaveImageDialog.getOwnerActivity(), mSaveImageData);
                }
            });
        }
        mSaveImageDialog.show();
    }

    /**
     * Cancels and drops the dialog, so the next long-press builds a new one.
     */
    public void destroy() {
        if (mSaveImageDialog != null) {
            mSaveImageDialog.cancel();
            mSaveImageDialog = null;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == null || v.getContext() == null) {
            return false;
        }
        if (v instanceof WebView) {
            Context context = v.getContext();
            WebView webView = (WebView) v;
            WebView.HitTestResult result = webView.getHitTestResult();
            if (result == null) {
                return false;
            }
            // Only plain images and images inside links qualify; for these types getExtra holds
            // the image source, an http URL or a data URI.
            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                LogUtil2.info(TAG, "hitTestResult:" + result.getExtra());
                mSaveImageData = result.getExtra();
                if (TextUtils.isEmpty(mSaveImageData)) {
                    return false;
                }
                showSaveImageDialog(context);
            }
        }
        return false;
    }

    public void saveImgFromBase64(final Context context, final String data) {
        if (TextUtils.isEmpty(data)) return;
        if (AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) == null)
            return;
        String saveDir = AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/";
        if (!FileUtils.exists(saveDir))
            FileUtils.createDir(saveDir);
        // A millisecond timestamp name, so the existence check below only matches if two saves
        // fall in the same millisecond.
        String fileName = System.currentTimeMillis() + ".png";
        String saveFilePath = saveDir + fileName;
        if (FileUtils.exists(saveFilePath)) {
            ToastUtil.show(context.getResources().getString(R.string.rmbase_save_image_successfully));
            addMediaStore(context, new File(saveFilePath), fileName);
            return;
        }

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                LogUtil2.info(TAG, "Observable thread:" + Thread.currentThread());

                FileOutputStream fos = null;
                File saveImgFile = new File(saveFilePath);
                try {
                    // data is a data URI; the Base64 payload follows the comma
                    String base64Data = data.split(",")[1];
                    byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // An undecodable image goes to onError instead of onNext, so the error
                    // consumer below shows the failure toast.
                    if (bitmap == null) {
                        emitter.onError(new Throwable("bitmap is null"));
                        return;
                    }
                    fos = new FileOutputStream(saveImgFile);
                    // PNG is lossless, so the quality argument 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    emitter.onNext(true);
                } catch (Exception e) {
                    emitter.onNext(false);
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        LogUtil2.info(TAG, "Observer thread:" + Thread.currentThread());
                        if (success) {
                            ToastUtil.show(context.getResources().getString(R.string.rmbase_save_image_successfully));
                            addMediaStore(context, new File(saveFilePath), fileName);
                        } else {
                            ToastUtil.show(context.getResources().getString(R.string.rmbase_save_image_fail));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(context.getResources().getString(R.string.rmbase_save_image_fail));
                    }
                });
    }

}
