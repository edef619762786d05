/*
 * Puts plain text on the system clipboard through the application context and then shows a toast,
 * and tests whether a string starts with an http or https scheme. The one-argument copy passes a
 * default string resource as the toast text to the two-argument copy.
 */
package com.android.realme.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.community.R;

public class ClipBoardUtils {

    private static final String HTTP = "http://";

    private static final String HTTPS = "https://";

    /**
     * 复制文本到剪贴板
     *
     * @param str 文本内容
     */
    public static void copyToClipBoard(String str) {
        copyToClipBoard(str, ResHelper.getString(R.string.str_copy_to_clipboard));
    }

    /**
     * 最后复制的是否是链接
     *
     * @param url 是否以HTTP或者HTTPS开头
     * @return 是则返回true, 否则返回false
     */
    public static boolean isLastClipLink(String url) {
        return url.startsWith(HTTP) || url.startsWith(HTTPS);
    }

    /**
     * 复制文本到剪贴板
     *
     * @param str  文本内容
     * @param desc 复制后的提示文字
     */
    public static void copyToClipBoard(String str, String desc) {
        ClipboardManager clipboardManager = (ClipboardManager) AppContextHolder.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, str);
        // If the clipboard service is unavailable the copy is skipped, but the toast below still
        // shows.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
        }
        ToastUtil.show(desc);
    }

}
