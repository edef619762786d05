/*
 * Returns resource ids and the app label through static accessors. Every method except getAppName
 * returns a fixed R id without reading any resource. getAppName looks up the label of the calling
 * context's own package through ApkInfoHelper.
 */
package com.platform.usercenter.ac.support;

import android.content.Context;

import com.platform.usercenter.R;
import com.platform.usercenter.tools.ApkInfoHelper;

public class UCResourceHelper {

    public static int getPrivacyAgreementTitle() {
        return R.string.privacy_agreement_title;
    }

    public static String getAppName(Context context) {
        // Uses the context's own package name, so the label returned is that of the app the
        // context belongs to.
        return ApkInfoHelper.getAppName(context, context.getPackageName());
    }

    public static int getIconActionbarRightMenuDetailGreen() {
        return R.drawable.icon_actionbar_right_menu_detail_green;
    }

    /**
     * @return 主题色，值为R.color
     */
    public static int getNxColorPrimaryColor() {
        return R.color.nx_color_primary_color;
    }

    public static int getNxColorTintLightNormal() {
        return R.color.nx_color_tint_light_normal;
    }

    /**
     * @return 主题，值为R.style
     */
    public static int getThemeAppBase() {
        return R.style.AppBaseTheme;
    }

}
