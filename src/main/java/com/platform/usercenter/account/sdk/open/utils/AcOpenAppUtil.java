/*
 * Answers region and process questions for the open path: whether the app counts as outside China,
 * which region the network uses, and the current process name. closeChain hands a finished trace
 * to AcChainManager together with the open network. Region answers check AcOpenNetworkUtil first
 * and AcOpenAccountManager's config second.
 */
package com.platform.usercenter.account.sdk.open.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.platform.usercenter.account.ams.AcOpenAccountConfig;
import com.platform.usercenter.account.ams.trace.AcChainManager;
import com.platform.usercenter.account.sdk.open.AcOpenAccountManager;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.util.List;

/** The open path's view of the app and its region. */
public final class AcOpenAppUtil {
    private static final String REGION_CN = "CN";

    private AcOpenAppUtil() {
    }

    /** Closes the trace chain traceId and queues it for upload through the open network. */
    public static void closeChain(String traceId, Context context, boolean closeChain) {
        // With no context or no trace id, the chain is left as it is.
        if (context == null || traceId == null) {
            return;
        }
        AcChainManager.closeChain(context, AcOpenNetworkUtil.getInstance(context), traceId, closeChain);
    }

    /** True outside China (the export build): the configured country is not CN. */
    public static boolean isExp() {
        AcOpenAccountConfig config = AcOpenAccountManager.getInstance().getConfig();
        // A missing config counts as outside China; country cn gives false, and IN gives true.
        return config == null || getRealIsExp(config.getCountry());
    }

    /** The region the account network is set to, else the configured country. */
    public static String getRealRegion(Context context) {
        String region = AcOpenNetworkUtil.getInstance(context).getRegion();
        // An empty network region falls back the same way as a missing one, and the result is
        // never null.
        if (region == null || region.isEmpty()) {
            AcOpenAccountConfig config = AcOpenAccountManager.getInstance().getConfig();
            region = config == null ? null : config.getCountry();
        }
        return region == null ? "" : region;
    }

    public static boolean getRealIsExp(String region) {
        // The comparison ignores case, and a null region does not equal CN, so it counts as
        // outside China.
        return !REGION_CN.equalsIgnoreCase(region);
    }

    /** A device of the orange brand (UCRuntimeEnvironment.isOrange) outside China. */
    public static boolean isOverseaOnePlus() {
        return UCRuntimeEnvironment.isOrange && isExp();
    }

    public static String getMyProcessName(Context context) {
        // From API 28 the platform reports the process name directly; older versions find it by
        // pid among the running processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // If the lookup finds nothing, the package name is returned, which is the default name of
        // an app's main process.
        return context.getPackageName();
    }
}
