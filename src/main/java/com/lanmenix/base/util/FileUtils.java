package com.lanmenix.base.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Files and folders by path: checks, sizes, copy, move and delete.
 */
public class FileUtils {

    /** Asked before an existing destination is overwritten. */
    public interface FileCopyCallback {
        boolean shouldReplace();
    }

    /** Asked while copying; a cancel stops the copy. */
    public interface CopyCallback {
        boolean isCanceled();
    }

    private static File file(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    public static boolean exists(String path) {
        return exists(file(path));
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean isFileExist(String path) {
        return exists(path);
    }

    public static boolean isFileExists(String path) {
        return exists(path);
    }

    public static boolean isFileExists(File file) {
        return exists(file);
    }

    /** The file's length in bytes, 0 when it does not exist. */
    public static long length(String path) {
        File f = file(path);
        return f != null && f.isFile() ? f.length() : 0;
    }

    public static long getFileSize(String path) {
        return length(path);
    }

    /** Bytes of a file, or of everything under a folder. */
    public static long getDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    public static long getPathSize(File file) {
        return getDirSize(file);
    }

    /** "0B", "1.5KB", "2.0MB", "1.2GB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    public static boolean createOrExistsDir(File dir) {
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    public static boolean createDir(String path) {
        return createOrExistsDir(file(path));
    }

    public static boolean createDirs(String path) {
        return createOrExistsDir(file(path));
    }

    public static boolean mkdirs(String path) {
        return createOrExistsDir(file(path));
    }

    /** Deletes the file, or the folder and everything under it. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean delete(String path) {
        return delete(file(path));
    }

    public static boolean deleteDirectory(String path) {
        return delete(path);
    }

    public static boolean deleteFolder(File dir) {
        return delete(dir);
    }

    /** Deletes what the folder holds and keeps the folder. */
    public static boolean clearDir(String path) {
        File dir = file(path);
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= delete(child);
            }
        }
        return ok;
    }

    /** Renames the file in its folder to the new name. */
    public static boolean renameFile(String path, String newName) {
        File f = file(path);
        if (f == null || !f.exists() || TextUtils.isEmpty(newName)) {
            return false;
        }
        File dest = new File(f.getParentFile(), newName);
        return dest.getAbsolutePath().equals(f.getAbsolutePath()) || (!dest.exists() || dest.delete()) && f.renameTo(dest);
    }

    public static boolean move(String path, String newName) {
        return renameFile(path, newName);
    }

    public static boolean copyFile(File src, File dest, FileCopyCallback callback) {
        if (dest != null && dest.exists() && (callback == null || !callback.shouldReplace())) {
            return false;
        }
        return copy(src, dest, null);
    }

    public static boolean copyFile(File src, File dest, CopyCallback callback) {
        return copy(src, dest, callback);
    }

    private static boolean copy(File src, File dest, CopyCallback callback) {
        if (src == null || dest == null || !src.isFile() || !createOrExistsDir(dest.getParentFile())) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (callback != null && callback.isCanceled()) {
                    out.close();
                    dest.delete();
                    return false;
                }
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            LogUtil2.e("FileUtils", "copy: " + e);
            return false;
        }
    }
}
