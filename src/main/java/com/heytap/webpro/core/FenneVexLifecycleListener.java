/*
 * Callbacks for a hosted web page: view lifecycle and state saving, load progress, page start and
 * finish, load errors, and CORS-blocked requests found in console output.
 */
package com.heytap.webpro.core;

import android.os.Bundle;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

public interface FenneVexLifecycleListener {

    void onCreate(@NotNull ViewGroup container, @Nullable Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onProgressChanged(int progress);

    void onDestroy();

    /**
     * Argument order matches FenneVexChromeClient's call: origin, blocked URL, policy reason, then
     * the whole console line.
     */
    void onFindCrossDomainIssue(@NotNull String origin,
                                @NotNull String destination,
                                @NotNull String reason, @NotNull String errorMessage);

    void onPageStarted();

    void onPageFinished();

    void onReceivedError(int errorCode, @NotNull CharSequence description);

    void onSaveInstanceState(@NotNull Bundle outState);
}
