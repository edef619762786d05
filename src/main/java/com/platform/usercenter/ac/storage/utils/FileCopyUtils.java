/*
 * Recursively copies a directory tree. copyDirectoryToDirectory checks the source and picks the
 * target name, then copyDirectory walks the tree depth-first, creating each folder before copying
 * into it.
 */
package com.platform.usercenter.ac.storage.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the account's backup folders between storage places. */
public final class FileCopyUtils {
    private FileCopyUtils() {
    }

    /** Copies the folder src, with everything in it, into the folder destDir (as destDir/src's name). */
    public static void copyDirectoryToDirectory(File src, File destDir) throws IOException {
        // A null source or a plain file fails here, before anything is written.
        if (src == null || !src.isDirectory()) {
            throw new IOException("source is not a directory: " + src);
        }
        // For example, src /data/a/backup with destDir /sd/copy gives /sd/copy/backup.
        copyDirectory(src, new File(destDir, src.getName()));
    }

    private static void copyDirectory(File src, File dest) throws IOException {
        // An existing folder is reused and merged into; if dest exists as a file, mkdirs fails and
        // the copy stops.
        if (!dest.isDirectory() && !dest.mkdirs()) {
            throw new IOException("cannot create " + dest);
        }
        File[] children = src.listFiles();
        // listFiles returns null on an I/O error, and the folder is then left empty with no
        // exception.
        if (children == null) {
            return;
        }
        for (File child : children) {
            File target = new File(dest, child.getName());
            if (child.isDirectory()) {
                copyDirectory(child, target);
            } else {
                // Only bytes are copied, and a same-named target file is truncated and
                // overwritten. On failure, files copied so far stay in place.
                try (InputStream in = new FileInputStream(child); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
