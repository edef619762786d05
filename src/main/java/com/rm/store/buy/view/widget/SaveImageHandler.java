/*
 * Long-click handler that asks whether to save an image and, on confirm, writes it to the app's
 * external Pictures folder and adds it to the system gallery. The source is the string set through
 * setSaveImageData: text starting with "http" is downloaded through Glide, and anything else is
 * decoded as a comma-prefixed Base64 string. The confirm dialog is built once and reused until
 * dismissDialog releases it. Outcomes are reported with toasts, and the Base64 path delivers them
 * on the main thread.
 */
package com.rm.store.buy.view.widget;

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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class SaveImageHandler implements View.OnLongClickListener {
    private static final String TAG = "ha";
    /**
     * Image source for the next confirmed save, either a URL or a Base64 data string. It is read
     * only when the user confirms.
     */
    private String saveImageData;

    /**
     * Confirm dialog, built lazily on the first long click and then reused. Its owner activity
     * supplies the context used for saving.
     */
    private RmDialog loadingDialog;

    /**
     * Returns without doing anything when context or file is null, or when id is made only of
     * digits. The gallery entry is named with a hash of the current time plus id. A scan broadcast
     * for the file's path is then sent, even if the insert failed.
     */
    public static void insertImageToGallery(Context context, File file, String id) {
        if (context == null || file == null || TextUtils.isDigitsOnly(id)) return;

        try {
            // 插入图库
            String imageFileName = CryptoUtils.hash(System.currentTimeMillis() + id) + ".png";
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), imageFileName, null);
        } catch (FileNotFoundException e) {
            // A missing file only prints the stack trace; execution continues to the scan
            // broadcast.
            e.printStackTrace();
        }

        // 通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file.getAbsolutePath())));
    }

    private void saveNetworkImage(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // When no external Pictures directory is available, nothing is saved and no toast is
        // shown.
        if (AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) == null) {
            return;
        }
        String basePath = AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/";
        if (!FileUtils.isFileExists(basePath)) {
            // 创建图片缓存目录
            FileUtils.createDir(basePath);
        }

        // The file name is a hash of the URL, so saving the same URL again finds the stored copy
        // instead of downloading it.
        String name = CryptoUtils.hash(url) + ".png";
        String filePath = basePath + name;
        // An existing file counts as success. It is toasted and re-added to the gallery without
        // any download.
        if (FileUtils.isFileExists(filePath)) {
            ToastUtil.show(context.getResources().getString(R.string.rmbase_save_image_successfully));
            insertImageToGallery(context, new File(filePath), name);
        } else {
            // Glide fetches the image as a local file, which is then copied to the Pictures path.
            Glide.with(context).asFile()
                    .load(url)
                    .into(new CustomTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            if (context == null) {
                                return;
                            }
                            try {
                                File destFile = new File(filePath);
                                boolean isCopy = FileUtils.copyFile(resource, destFile, new FileUtils.FileCopyCallback() {
                                    @Override
                                    public boolean shouldReplace() {
                                        // Returning false tells the copy not to overwrite an
                                        // existing destination.
                                        return false;
                                    }
                                });
                                if (isCopy) {
                                    ToastUtil.show(context.getResources().getString(R.string.rmbase_save_image_successfully));
                                    insertImageToGallery(context, new File(filePath), name);
                                } else {
                                    ToastUtil.show(context.getResources().getString(R.string.rmbase_save_image_fail));
                                }
                            } catch (Exception e) {
                                // Any exception during the copy ends in the failure toast.
                                ToastUtil.show(context.getResources().getString(R.string.rmbase_save_image_fail));
                            }
                        }

                        // The target holds no view, so there is nothing to release here.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }
    }


    private void onCancelClick(View v) {
        loadingDialog.dismiss();

    }

    /**
     * The dialog closes first, and an empty source then ends the save silently.
     */
    private void onConfirmClick(View v) {
        loadingDialog.dismiss();
        if (TextUtils.isEmpty(saveImageData)) {
            return;
        }
        // Only the prefix is tested, so both http and https URLs take the download path.
        if (saveImageData.startsWith("http")) {
            saveNetworkImage(loadingDialog.getOwnerActivity(), saveImageData);
        } else {
            saveBase64Image(loadingDialog.getOwnerActivity(), saveImageData);
        }
    }


    private void showSaveDialog(Context context) {
        // The dialog is built only once. Later long clicks reuse it along with the context it was
        // first created with.
        if (loadingDialog == null) {
            loadingDialog = new RmDialog(context);
            loadingDialog.refreshView(context.getResources().getString(R.string.rmbase_save_image_hint),
                    context.getResources().getString(com.lanmenix.base.R.string.rmbase_cancel),
                    context.getResources().getString(com.lanmenix.base.R.string.rmbase_confirm));
            loadingDialog.setOnCancelClickListener(this::onCancelClick);
            loadingDialog.setOnConfirmClickListener(this::onConfirmClick);
        }
        loadingDialog.show();
    }

    /**
     * Cancels and drops the dialog, so the next long click builds a new one.
     */
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }

    }


    /**
     * Decodes the second comma-separated part of the string; for example,
     * "data:image/png;base64,AAAA" yields "AAAA". The image is written as a PNG named after the
     * current time in milliseconds.
     */
    public void saveBase64Image(Context context, String base64Data) {
        if (TextUtils.isEmpty(base64Data)) {
            return;
        }
        if (AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) == null) {
            return;
        }
        String basePath = AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/";
        if (!FileUtils.isFileExists(basePath)) {
            FileUtils.createDir(basePath);
        }
        // The time-based name makes each save a new file in practice. The existence check below
        // only matches a file with the same millisecond name.
        String name = System.currentTimeMillis() + ".png";
        String filePath = basePath + name;
        if (FileUtils.isFileExists(filePath)) {
            ToastUtil.show(context.getResources().getString(R.string.rmbase_save_image_successfully));
            insertImageToGallery(context, new File(filePath), name);
        } else {
            // Decoding and writing run on an IO thread, while the result and its toast are
            // delivered on the main thread.
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    LogUtil2.info(TAG, "Observable thread:" + Thread.currentThread());
                    File file = new File(filePath);
                    FileOutputStream fileOutputStream = null;
                    try {
                        // Without a comma, the index lookup throws, and the catch emits false,
                        // which the observer turns into the failure toast.
                        String baseImage = base64Data.split(",")[1];
                        byte[] bitmapArray = Base64.decode(baseImage, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                        // Bytes that do not decode to a bitmap end in onError, which shows the
                        // same failure toast.
                        if (bitmap == null) {
                            emitter.onError(new Throwable("bitmap is null"));
                        } else {
                            fileOutputStream = new FileOutputStream(file);
                            // PNG is lossless and ignores the quality argument, so 100 does not
                            // change the output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            emitter.onNext(true);
                        }
                    } catch (Exception e) {
                        emitter.onNext(false);
                    } finally {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        emitter.onComplete();
                    }
                }
            })   //在IO线程中生成图片文件
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isOk) throws Exception {
                            LogUtil2.info(TAG, "Observer thread:" + Thread.currentThread());
                            if (isOk) {
                                ToastUtil.show(context.getResources().getString(R.string.rmbase_save_image_successfully));
                                insertImageToGallery(context, new File(filePath), name);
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


    /**
     * Sets the source used by the next confirmed save.
     */
    public void setSaveImageData(String imageData) {
        saveImageData = imageData;
    }

    @Override
    public boolean onLongClick(View v) {
        if (v != null && v.getContext() != null) {
            showSaveDialog(v.getContext());
        }
        // Returns false, so the long click is reported as not consumed.
        return false;
    }

}
