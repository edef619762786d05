/*
 * Collects small account helpers: region checks against the component provider and remote config,
 * fold and windowed-mode checks, right-to-left safe text joining, and saving and restoring the
 * phone and country code typed on a login form. The save methods and restoreUserNameIfNecessary
 * share two SessionViewModel fields, so values saved earlier can be put back into the username
 * field later.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.text.BidiFormatter;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.ac.utils.PatternUtils;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountUserNameEditText;

import java.util.List;
import java.util.Locale;

public class AccountUtil {

    public static String getCurRegion() {
        String result = null;
        try {
            // Only ComponentException is caught here, giving null; other exceptions from this call
            // chain reach the caller.
            result = HtClient.get().getComponentService().getProvider(IDiffProvider.class).getBasicParams().getCurrentArea();
        } catch (ComponentException e) {

        }
        return result;
    }

    public static boolean isDisableArea() {
        boolean isDisable = false;
        String region = UCDeviceInfoUtil.getRegionMark();
        try {
            // The config value is a JSON array of region marks, such as ["A","B"]; with region
            // mark "B" the loop sets the result to true.
            String configStr = UcConfigManager.getInstance().getValue("disableArea", "", String.class);
            Gson gson = new Gson();
            // An empty or malformed config, or a null region, ends in the catch and leaves the
            // result false.
            List<String> disableAreaList = gson.fromJson(configStr, new TypeToken<List<String>>() {
            }.getType());
            for (String disableArea : disableAreaList) {
                if (region.equals(disableArea)) {
                    isDisable = true;
                    break;
                }
            }
        } catch (Exception e) {
            UCLogUtil.e(e.getMessage());
        }
        return isDisable;
    }


    /**
     * 是否在灵动窗口中
     *
     * @param context
     * @return
     */
    public static boolean isMagicWindows(Context context) {
        return context.getResources().getConfiguration().toString().contains("oplus-magic-windows");
    }


    public static boolean isOpen() {
        boolean isOpen = false;
        try {
            isOpen = ARouter.getInstance().navigation(IDiffProvider.class).isOpenSdk();
        } catch (Exception e) {

        }
        return isOpen;
    }

    public static boolean isScreenFold(Context context) {
        // isScreenFold matches fold mode "0" and isScreenUnfold matches "1"; any other or null
        // value makes both false.
        return "0".equals(UCDeviceInfoUtil.getFoldMode(context));
    }

    public static boolean isScreenUnfold(Context context) {
        return "1".equals(UCDeviceInfoUtil.getFoldMode(context));
    }

    /**
     * 为了让 region code 和 mobilenumber 符号在不同的 locale 文字方向情况下都不影响正确显示
     * 返回值 在 阿拉伯数字情况下 是  mobilenumber + region code ; 在 阿拉伯文情况下 是 region code  + mobilenumber
     *
     * @param regionCodeWithPlus
     * @param mobileNumber
     * @return
     */
    public static String joinMobileCountryCallingCode(String regionCodeWithPlus, String mobileNumber) {
        final boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        // In a right-to-left locale each part is isolated with BidiFormatter so the plus sign and
        // digits keep their order; "+1" and "5550100" become wrapped "+1", a space, then wrapped
        // "5550100".
        if (isRtl && !TextUtils.isEmpty(mobileNumber) && !TextUtils.isEmpty(regionCodeWithPlus)) {
            return BidiFormatter.getInstance().unicodeWrap(regionCodeWithPlus) + " " + BidiFormatter.getInstance().unicodeWrap(mobileNumber);
        } else {
            // In a left-to-right locale, or when either part is empty, the plain join puts the
            // number first, giving "5550100 +1"; an empty number gives " +1".
            return mobileNumber + " " + regionCodeWithPlus;
        }
    }

    public static String rtlString(String text) {
        final boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            // The text's direction is isolated only when the default locale is right-to-left;
            // otherwise the text is returned unchanged.
            return BidiFormatter.getInstance().unicodeWrap(text);
        } else {
            return text;
        }
    }

    // 保存输入的电话
    public static void saveInputPhone(String phone, SessionViewModel sessionViewModel) {
        sessionViewModel.mInputPhone = phone;
    }

    // 保存输入的区号
    public static void saveInputCountryCode(String countryCode, SessionViewModel sessionViewModel) {
        sessionViewModel.mInputCountryCode = countryCode;
    }

    // 设置电话和国家码 - 设置了任意一项 返回 true
    public static boolean restoreUserNameIfNecessary(AccountUserNameEditText accountUserNameEditText, SessionViewModel sessionViewModel) {
        return restoreUserNameIfNecessary(accountUserNameEditText, sessionViewModel, false);
    }

    /**
     * onlyInputCountryCode is unboxed, so it must not be null.
     */
    public static boolean restoreUserNameIfNecessary(AccountUserNameEditText accountUserNameEditText, SessionViewModel sessionViewModel, Boolean /* 是否忽略 电话 only */ onlyInputCountryCode) {
        if (!TextUtils.isEmpty(sessionViewModel.mInputCountryCode)) {
            accountUserNameEditText.setCountryCodeText(sessionViewModel.mInputCountryCode);
        }

        if (!TextUtils.isEmpty(sessionViewModel.mInputPhone)) {
            // The saved phone is written back only when the flag is set or PatternUtils does not
            // see it as a mobile number; otherwise a saved mobile number is not restored here.
            if (onlyInputCountryCode || !PatternUtils.isMobileNum(sessionViewModel.mInputPhone)) {
                // 忽略电话|不是手机号 则设置用户名
                accountUserNameEditText.setUsernameText(sessionViewModel.mInputPhone);
            }
        }

        // Returns true when either saved value is non-empty, even if the phone was skipped above.
        return !TextUtils.isEmpty(sessionViewModel.mInputCountryCode) || !TextUtils.isEmpty(sessionViewModel.mInputPhone);
    }
}
