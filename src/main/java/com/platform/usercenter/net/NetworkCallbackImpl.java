/*
 * Receives connectivity callbacks and only logs them: network available, lost or unavailable, and
 * the transport type of a network once it is validated. The class keeps no state and does not act
 * on any event.
 */
package com.platform.usercenter.net;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;

import com.platform.usercenter.tools.log.UCLogUtil;

public class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
    private static final String TAG = "NetworkCallbackImpl";

    @Override
    public void onAvailable(@NonNull Network network) {
        UCLogUtil.i(TAG, "network available + " + network);
    }

    @Override
    public void onLost(@NonNull Network network) {
        UCLogUtil.i(TAG, "network onLost + " + network);
    }

    @Override
    public void onUnavailable() {
        UCLogUtil.i(TAG, "network onUnavailable");
    }

    @Override
    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Capability changes on networks that are not yet validated are not logged.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports logs
            // "wifi".
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                UCLogUtil.i(TAG, "wifi");
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                UCLogUtil.i(TAG, "cellular");
            } else {
                UCLogUtil.i(TAG, "other");
            }
        }
    }
}
