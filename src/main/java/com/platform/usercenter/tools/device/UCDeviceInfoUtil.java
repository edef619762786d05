/*
 * Reads device facts from the default Locale, Build, Settings.Secure, the TelephonyManager and the
 * network interfaces, turning a missing value into "" or a fixed default so callers can put it
 * straight into a request. Each method reads the system on every call and keeps nothing.
 */
package com.platform.usercenter.tools.device;

import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Locale;

/** Device facts sent with account requests: region, language, model, operator. */
public final class UCDeviceInfoUtil {
    private UCDeviceInfoUtil() {
    }

    /** The device's region as an upper-case country code. */
    public static String getCurRegion() {
        String country = Locale.getDefault().getCountry();
        // A locale with no country, such as plain "en", gives "US"; "zh_CN" gives "CN".
        // Upper-casing with Locale.US keeps the result free of the device's own casing rules.
        return TextUtils.isEmpty(country) ? "US" : country.toUpperCase(Locale.US);
    }

    public static String getRegionMark() {
        return getCurRegion();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLanguageTag() {
        // A language tag such as "en-US" or "zh-Hans-CN", where getLanguage gives only the
        // language part.
        return Locale.getDefault().toLanguageTag();
    }

    /** The device id the account server knows the device by: the Android id. */
    public static String getOSIMEI(Context context) {
        if (context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id becomes "" so callers never receive null.
        return id == null ? "" : id;
    }

    public static String getSerialNum() {
        return "";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacture() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    public static int getOsVersionSDK() {
        return Build.VERSION.SDK_INT;
    }

    public static String getRomBuildDisplay() {
        return Build.DISPLAY;
    }

    /** The device's brand flag, as UCRuntimeEnvironment holds it. */
    public static boolean isRed(Context context) {
        // The context is not read; the answer is the static flag alone, which starts as true.
        return UCRuntimeEnvironment.isRed;
    }

    /** "1" on a folding device when it is unfolded (large screen), "0" otherwise. */
    public static String getFoldMode(Context context) {
        if (context == null) return "0";
        // Masking keeps only the size class, so LARGE and XLARGE give "1" while NORMAL and SMALL
        // give "0"; it follows the current configuration and can change after a fold or resize.
        int layout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "1" : "0";
    }

    /** The SIM operator's code, "" without a SIM. */
    public static String getOperators(Context context) {
        if (context == null) return "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service and a null answer both give "".
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    public static String getNetworkName(Context context) {
        if (context == null) return "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getMacAddress(Context context) {
        return "02:00:00:00:00:00";
    }

    public static String getIpAddress(Context context) {
        try {
            // The first non-loopback IPv4 address in the order the interfaces are listed; IPv6
            // addresses are skipped. A null interface list makes Collections.list throw, which
            // ends in "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
            // no address to give
        }
        return "";
    }

    /** A header value URL-encoded when it holds characters a header can't carry. */
    public static String getValueEncoded(String value) {
        if (value == null) return "null";
        // Newlines are removed before the check, so "a\nb" stays plain as "ab".
        String newValue = value.replace("\n", "");
        for (int i = 0; i < newValue.length(); i++) {
            char c = newValue.charAt(i);
            // Any other control character or anything from DEL up, such as 'é', URL-encodes the
            // whole value as UTF-8: "café" becomes "caf%C3%A9", and spaces in it become '+'.
            if (c <= '\u001f' || c >= '\u007f') {
                try {
                    return URLEncoder.encode(newValue, "UTF-8");
                } catch (Exception e) {
                    return "";
                }
            }
        }
        return newValue;
    }

    /** Whether the device is set to the beta (test) account environment. */
    public static boolean checkBetaEnv(Context context) {
        return false;
    }
}
