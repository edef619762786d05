/*
 * One app-wide instance holds at most one pending page chooser. setReceive parks the chooser,
 * recordVideo starts the camera app under VIDEO_REQUEST, and the fragment's activity result must
 * be passed to receiveH5FaceVerifyResult, which answers the page with the video URI or null and
 * clears the slot. Any path that gives up answers the chooser with null first.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * The face verification page's side in the app: its web view settings, and the video the page asks
 * for (a file chooser for video), recorded by the camera app and handed back to the page.
 */
public final class WBH5FaceVerifySDK {
    public static final int VIDEO_REQUEST = 0x11;
    private static final WBH5FaceVerifySDK INSTANCE = new WBH5FaceVerifySDK();

    private ValueCallback<Uri[]> mFilePathCallback;

    private WBH5FaceVerifySDK() {
    }

    public static WBH5FaceVerifySDK getInstance() {
        return INSTANCE;
    }

    /** Settings the face pages need: script, DOM storage, and media that plays without a tap. */
    public void setWebViewSettings(WebView webView, Context context) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    /** Keeps the page's pending file chooser until the recording comes back. */
    public void setReceive(ValueCallback<Uri[]> callback) {
        // Answering the old chooser first keeps a second chooser from leaving the first one
        // unanswered.
        resetReceive();
        mFilePathCallback = callback;
    }

    /** Answers a pending chooser with nothing, so the page is not left waiting, and drops it. */
    public void resetReceive() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    /** Opens the camera app on the front camera to record the video; false when none can. */
    public boolean recordVideo(Fragment fragment) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        try {
            // Only ActivityNotFoundException, when no app can record, is caught; the pending
            // chooser is then answered with null.
            fragment.startActivityForResult(intent, VIDEO_REQUEST);
            return true;
        } catch (ActivityNotFoundException e) {
            resetReceive();
            return false;
        }
    }

    /** Hands the recorded video to the page; true when the result was the recording's. */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        // Returning false for other request codes lets the caller route them elsewhere; it is also
        // false when no chooser is pending, as after the result was already delivered.
        if (requestCode != VIDEO_REQUEST || mFilePathCallback == null) {
            return false;
        }
        // Example: a cancelled recording, or an OK result without data or URI, hands the page
        // null; an OK result with a URI hands it a one-element array.
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        mFilePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        mFilePathCallback = null;
        return true;
    }
}
