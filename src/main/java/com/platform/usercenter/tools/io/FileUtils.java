/*
 * Creates, copies, writes, reads and deletes files with java.io streams; every transfer goes
 * through copy, an 8 KiB loop, and every read decodes the bytes as UTF-8. Most methods turn
 * failure into false or "", while copyFile and readStringFromAssert let IOException through.
 * Streams are closed by try-with-resources, including one passed in to saveToFile.
 */
package com.platform.usercenter.tools.io;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** File helpers for the account's backup and download files. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Copies {@code src} over {@code dst}, making dst's folders. */
    public static void copyFile(File src, File dst) throws IOException {
        // Its result is not checked; if src can't be opened, dst is still left created and empty
        // when it did not exist before.
        makeSureFileExist(dst);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
        }
    }

    /** Creates the file (and its folders) when it does not exist; false when that fails. */
    public static boolean makeSureFileExist(String path) {
        if (path == null) return false;
        File file = new File(path);
        // An existing directory at the path also counts as existing.
        if (file.exists()) return true;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try {
            // createNewFile gives false if the file appeared in the meantime, so that race reports
            // failure.
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Creates the directory (and its parents) when it does not exist; true when it exists after. */
    public static boolean makeSureDirectoryExists(String path) {
        if (path == null) return false;
        File dir = new File(path);
        // A plain file already at the path makes both tests fail and gives false.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean makeSureFileExist(File file) {
        return file != null && makeSureFileExist(file.getPath());
    }

    public static boolean makeSureFileDelete(String path) {
        return path != null && makeSureFileDelete(new File(path));
    }

    public static boolean makeSureFileDelete(File file) {
        return file == null || !file.exists() || file.delete();
    }

    /** Deletes a folder and everything in it. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) return true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Failures on children are not checked; any child left behind makes the final
                // delete fail and return false. Given a plain file, listFiles is null and only
                // that file is deleted.
                if (child.isDirectory()) deleteDir(child);
                else child.delete();
            }
        }
        return dir.delete();
    }

    /** Writes the stream to the file, replacing it, and closes the stream. */
    public static boolean saveToFile(String path, InputStream in) {
        return path != null && saveToFile(new File(path), in);
    }

    public static boolean saveToFile(File file, InputStream in) {
        if (file == null || in == null) return false;
        File parent = file.getParentFile();
        // The mkdirs result is ignored; a missing folder shows up as the output stream's
        // IOException.
        if (parent != null && !parent.exists()) parent.mkdirs();
        // Declaring in as a resource closes it even when opening the output fails, though the
        // early false for a null file leaves it open.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            copy(input, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeToFile(InputStream in, String path) {
        return saveToFile(path, in);
    }

    public static String readStringFromFile(String path) {
        if (path == null || !new File(path).exists()) return "";
        try (InputStream in = new FileInputStream(path)) {
            return read(in);
        } catch (IOException e) {
            return "";
        }
    }

    public static String readStringFromFile(File file) {
        return file == null ? "" : readStringFromFile(file.getAbsolutePath());
    }

    public static String readStringFromAssert(Context context, String name) throws IOException {
        // Unlike the file reads, an IOException, such as a missing asset, reaches the caller.
        try (InputStream in = context.getAssets().open(name)) {
            return read(in);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read gives -1 only at the end of the stream, so a short read just loops again; neither
        // stream is flushed or closed here.
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
    }
}
