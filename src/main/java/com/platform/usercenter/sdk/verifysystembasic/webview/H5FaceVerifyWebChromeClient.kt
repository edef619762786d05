/*
 * The camera reaches the face page in one of two ways, and both wait on the fragment's permission
 * request: a camera stream request stays in mPermissionRequest until enterTrtcFaceVerify grants
 * it, and a video file chooser stays in WBH5FaceVerifySDK until enterOldModeFaceVerify starts the
 * recording. Every other permission or chooser goes to the base client unchanged.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview

import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebView
import com.platform.usercenter.sdk.verifysystembasic.ui.webview.VerifySysBasicWebExtFragment
import com.platform.usercenter.uws.view.web_client.UwsWebViewChromeClient

/**
 * Chrome client of the verify page for face verification: the page's camera (a live stream, TRTC
 * mode) or its video recording (a file chooser, old mode) waits for the camera permission, which
 * the fragment asks for and then answers through enterTrtcFaceVerify / enterOldModeFaceVerify.
 */
class H5FaceVerifyWebChromeClient(private val fragment: VerifySysBasicWebExtFragment) : UwsWebViewChromeClient(fragment) {

    private var mPermissionRequest: PermissionRequest? = null

    override fun onPermissionRequest(request: PermissionRequest) {
        // Only requests that include the camera are held; one asking for the microphone alone goes
        // to the base client.
        if (request.resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
            mPermissionRequest = request
            fragment.requestCameraPermission(true, false)
        } else {
            super.onPermissionRequest(request)
        }
    }

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                                   fileChooserParams: FileChooserParams?): Boolean {
        if (fileChooserParams?.acceptTypes?.any { it.startsWith("video") } != true) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        }
        WBH5FaceVerifySDK.getInstance().setReceive(filePathCallback)
        fragment.requestCameraPermission(false, false)
        // True tells the WebView the app will answer filePathCallback, which WBH5FaceVerifySDK now
        // holds.
        return true
    }

    /** The camera permission is granted: the page's pending camera request is granted too. */
    fun enterTrtcFaceVerify() {
        // Grants every resource the page asked for in that request, not only the camera.
        mPermissionRequest?.let { it.grant(it.resources) }
        mPermissionRequest = null
    }

    /** The camera permission is granted: records the video the page asked for. */
    fun enterOldModeFaceVerify(belowApi21: Boolean) {
        WBH5FaceVerifySDK.getInstance().recordVideo(fragment)
    }
}
