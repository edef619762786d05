/*
 * Classifies the device's active network and reads one query parameter from web page URLs.
 * getNetworkState asks ConnectivityManager for the active NetworkInfo, getNetState maps it to a
 * NetworkState constant, and getNetworkStateInner fills in the fallback, extra and operator before
 * returning only the constant's name. NetworkState constants are enum singletons, so their extra
 * and operator fields are shared by every caller and hold whatever the latest call wrote.
 */
package com.platform.usercenter.webview;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.platform.usercenter.tools.log.UCLogUtil;

public class WebUtils {

    public static final String MENU_TYPE_CREDIT_DETAIL = "creditDetail";
    public static final String MENU_TYPE_CREDIT_INSTRUCTION = "creditInstruction";
    private static final String KEY_MENU_TYPE = "menuType";
    private static final String TAG = "WebUtils";

    private static String getExtra(NetworkInfo info) {

        String extraInfo = info.getExtraInfo();

        // Fall back to the subtype name when no extra info is reported
        if (extraInfo == null) {
            extraInfo = info.getSubtypeName();
        }

        return extraInfo;
    }

    public static String getMenuType(String url) {
        try {
            Uri uri = Uri.parse(url);
            return uri.getQueryParameter(KEY_MENU_TYPE);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when there is no network, when it is neither connected, connecting nor roaming,
     * or when its type is neither 1 (ConnectivityManager.TYPE_WIFI) nor 0 (TYPE_MOBILE); the
     * caller turns that null into UNAVAILABLE.
     */
    private static NetworkState getNetState(NetworkInfo info) {
        NetworkState state = null;

        if ((info != null) && (info.isConnectedOrConnecting() || info.isRoaming())) {
            if (info.getType() == 1) {
                state = NetworkState.WIFI;
            }

            if (info.getType() == 0) {
                // Mobile subtypes up to 4 count as 2G and are split further by isWapConnection on
                // the extra info; any higher subtype, e.g. 13, falls to NET_3G.
                state = (info.getSubtype() <= 4) ?
                        isWapConnection(info.getExtraInfo()) ? NetworkState.NET_2G_WAP : NetworkState.NET_2G :
                        NetworkState.NET_3G;
            }
        }

        return state;
    }

    /**
     * An exception while reading ConnectivityManager is logged and leaves state null, so the
     * result becomes "unavailable"; the TelephonyManager lookup in getNetworkStateInner runs
     * outside this try.
     */
    public static String getNetworkState(Context context) {
        NetworkState state = null;
        NetworkInfo info = null;
        try {

            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = manager.getActiveNetworkInfo();
            state = getNetState(info);
        } catch (Exception e) {
            UCLogUtil.e(TAG,e);
        }
        return getNetworkStateInner(context,state,info);
    }

    private static String getNetworkStateInner(Context context,NetworkState state,NetworkInfo info){
        if (state == null) {
            state = NetworkState.UNAVAILABLE;
        }

        // WIFI gets the fixed extra "wifi"; other states take the NetworkInfo extra info or
        // subtype name, while UNAVAILABLE with no NetworkInfo keeps whatever extra an earlier call
        // left on it.
        if (state == NetworkState.WIFI) {
            state.setExtra("wifi");
        } else if (info != null) {
            state.setExtra(getExtra(info));
        }

        TelephonyManager mTelephonyManager =(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String oper = mTelephonyManager.getNetworkOperatorName();
        if (oper != null && oper.length() != 0) {
            state.setOperator(oper);
        } else {
            state.setOperator("unknown");
        }

        // Only the name is returned; extra and operator stay on the shared constant for anyone
        // reading its getters.
        return state.getName();
    }

    public static boolean isWapConnection(String extraInfo) {
        return (extraInfo != null) && extraInfo.contains("");
    }

    private enum NetworkState {
        WIFI("wifi"),
        NET_2G(""),
        NET_2G_WAP(""),
        NET_3G(""),
        NET_4G(""),
        UNAVAILABLE("unavailable");

        private String extra;
        private String operator;
        private String name;

        NetworkState(String name) {
            this.name = name;
        }

        public String getExtra() {
            return this.extra;
        }

        public String getName() {
            return this.name;
        }

        public String getOperator() {
            return this.operator;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }
    }
}
