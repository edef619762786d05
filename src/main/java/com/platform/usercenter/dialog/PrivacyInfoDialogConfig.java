/*
 * Decides whether the privacy info dialog should show by reading an integer from the config center
 * under one key. Any value other than -1 means show. A missing key, or a value that fails to
 * parse, leaves the default -1, so the dialog stays hidden.
 */
package com.platform.usercenter.dialog;

import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.tools.log.UCLogUtil;

public class PrivacyInfoDialogConfig {
    private static final String TAG = "PrivacyInfoDialogConfig";
    /**
     * 是否展示账号信息，不等于-1展示
     */
    private static final String TYPE_PRIVACY_INFO_DIALOG = "key_privacyInfo_dg";
    /**
     * 默认配置
     */
    private static final int DEFAULT_CONFIG = -1;

    /**
     * 是否展示隐私信息对话框
     */
    public static boolean checkShowPrivacyInfoDialog() {
        int  result = getConfig();

        UCLogUtil.i(TAG, "getConfig =result "+ result);
        return result != -1;
    }

    /**
     * 获取配置值
     */
    private static int getConfig() {
        // 初始化为默认值
        int result = DEFAULT_CONFIG;
        try {
            String strResult = UcConfigManager.getInstance().getValue(TYPE_PRIVACY_INFO_DIALOG,
                    String.valueOf(DEFAULT_CONFIG), String.class);
            // For example, "2" parses to 2 and the dialog shows. "abc" or a null string throws
            // NumberFormatException, which is caught below, so result stays -1.
            result = Integer.parseInt(strResult);
        } catch (Exception e) {
            UCLogUtil.w(TAG, "getConfig = " + e.getMessage());
        }
        return result;
    }
}
