// Stand-in for PictureSelector (com.luck.picture.lib, not served here): copies a picked content uri into
// the app's own files so that it can be read by path.
package com.luck.picture.lib.utils;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class SandboxTransformUtils {
    private SandboxTransformUtils() {
    }

    /** The path of the copy, or null when the uri cannot be read. */
    public static String copyPathToSandbox(Context context, String srcPath, String mineType) {
        if (context == null || srcPath == null) {
            return null;
        }
        String extension = mineType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mineType);
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null)
                : context.getFilesDir(), "Sandbox");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, "picked_" + Math.abs(srcPath.hashCode()) + (extension == null ? "" : "." + extension));
        Uri uri = srcPath.startsWith("content://") || srcPath.startsWith("file://") ? Uri.parse(srcPath)
                : Uri.fromFile(new File(srcPath));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
