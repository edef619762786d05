/*
 * Copies an image file into the shared Pictures collection. saveImage picks a MIME type from the
 * target name's extension and reads the whole source file into memory. On Android 10 and later it
 * inserts a pending MediaStore row and writes through its URI. On older versions it checks write
 * permission, writes straight into the public Pictures directory and asks the media scanner to
 * index the file. Each failure, including any exception, returns false instead of throwing.
 */
package com.rm.store.common.widget.webview;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 保存图片到相册的工具
 */
public class ImageSaver {

    private static String getImageMimeType(String fileName) {
        int lastDot = fileName.lastIndexOf('.');
        String extension = lastDot >= 0 ? fileName.substring(lastDot + 1).toLowerCase() : "";
        switch (extension) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            default:
                return "image/*";
        }
    }

    /**
     * The Pictures directory is not created when it is missing; that case returns false. An
     * existing file with the same name is overwritten, because FileOutputStream truncates it.
     */
    private static boolean saveToPicturesLegacy(Context context, byte[] data,
                                                String fileName, String mime) {
        // 系统 Pictures 目录路径
        File picturesRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!picturesRoot.exists()) {
            return false;
        }

        // 直接创建到 Pictures 根目录
        File imageFile = new File(picturesRoot, fileName);

        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            fos.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // 刷新媒体库，使图片立即在相册中可见
        MediaScannerConnection.scanFile(
                context,
                new String[]{imageFile.getAbsolutePath()},
                new String[]{mime},
                null);

        // The scan runs asynchronously with no callback, so true means the bytes were written, not
        // that the gallery shows them yet.
        return true;
    }


    /**
     * While IS_PENDING is 1 the new item is hidden from other apps, which keeps a half-written
     * image out of the gallery. The file name and Pictures location come from the row values, not
     * from a file path.
     */
    private static boolean saveWithMediaStore(Context context, byte[] data, String fileName, String mime) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, mime);
        // 指定存储路径为 Pictures 目录
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // 设置为 is_pending=1，写入完成后再设为0
        values.put(MediaStore.Images.Media.IS_PENDING, 1);

        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }

        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out != null) {
                out.write(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // 更新 is_pending
        values.clear();
        // The earlier values were cleared, so this update changes only the pending flag and makes
        // the image visible.
        values.put(MediaStore.Images.Media.IS_PENDING, 0);
        context.getContentResolver().update(uri, values, null, null);
        return true;
    }



    /**
     * Reads in 4096-byte chunks until read returns -1, so the whole file ends up in memory at
     * once; large images cost their full size in heap.
     */
    private static byte[] readFileBytes(File file) throws IOException {
        try (InputStream fis = new FileInputStream(file);
             ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = fis.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        }
    }


    /**
     * targetName sets both the saved name and the MIME type; the name of sourceFile is not used.
     */
    public static boolean saveImage(Context context, File sourceFile, String targetName) {
        try {
            // 1. 根据文件名获取 MIME
            String mime = getImageMimeType(targetName);

            // 2. 把文件内容读成 byte[]
            byte[] imageData = readFileBytes(sourceFile);

            // 3. 按系统版本走不同实现
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // RELATIVE_PATH and IS_PENDING only exist from Android 10, which is why this
                // branch is chosen by SDK version.
                return saveWithMediaStore(context, imageData, targetName, mime);
            } else {
                // <= Android 9
                // 检查一下是否有写权限
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Only the legacy path checks a permission; the MediaStore path writes into
                    // the app's own inserted row.
                    return false;
                }
                return saveToPicturesLegacy(context, imageData, targetName, mime);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
