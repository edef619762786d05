package com.ixtavio.overseas.ad.api.splash.params;

import android.view.View;

/**
 * Turns an ad entity obtained from the loader into a view that the caller places on screen.
 */
public interface ISplashAd {
    /**
     * build splash ad view
     * @param splashAdEntity: splash ad entity
     * @return splash ad view
     */
    View buildAdView(SplashAdEntity splashAdEntity);
}
