/*
 * Opens the named asset from the context's assets and always ends by throwing IOException, so
 * decFile is never written. A missing asset fails in open with its own IOException, and an
 * existing one fails with the message built below. Callers get no string from it in either case.
 */
package com.platform.usercenter.configcenter.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the bundled, encrypted technical configuration (asset "tech_config_enc") through a
 * decrypted copy in the cache. This build ships no such asset and holds no key for it
 * (ConfigCenterConstant.AES_ENCRYPT_KEY is a placeholder), so reading always fails and the callers
 * keep their configuration as it was.
 */
public final class FileEncAndDecUtil {
    private FileEncAndDecUtil() {
    }

    public static String readStringFromAssetDecFile(Context context, String assetName, File decFile) throws IOException {
        try (InputStream ignored = context.getAssets().open(assetName)) {
            throw new IOException(assetName + ": no decryption key in this build; " + decFile + " not written");
        }
    }
}
