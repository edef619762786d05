/*
 * Builds File paths under the app's private files folder and makes the "userinfo" subfolder on
 * demand; the avatar video path comes from the url's MD5, so one url always maps to the same file.
 */
package com.platform.usercenter.utils;

import android.content.Context;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.tools.algorithm.MD5Util;

import java.io.File;

/** Files of the profile screens, under the app's private "userinfo" folder. */
public final class UserInfoFileUtil {
    private static final String DIR = "userinfo";

    private UserInfoFileUtil() {
    }

    /** The file name in the profile folder; the folder is made when missing. */
    public static File getUserInfoFile(Context context, String name) {
        File dir = new File(context.getFilesDir(), DIR);
        // Making the folder here lets callers write the returned File directly; the file itself is
        // not created.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    /** The local copy of the avatar video at url, named by the url's MD5 so each url has one file. */
    public static File getOmojiVideoFile(String url) {
        // No Context is passed in, so BaseApp.mContext must already be set.
        return getUserInfoFile(BaseApp.mContext, "omoji_" + MD5Util.md5Hex(url) + ".mp4");
    }
}
