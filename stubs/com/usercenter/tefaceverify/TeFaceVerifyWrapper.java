// Stand-in for the face verification SDK (com.usercenter.tefaceverify), a host service that is not
// rebuilt here: only the members the verify SDK calls.
package com.usercenter.tefaceverify;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/** Starts a face verification; this stand-in has no face service and answers that it is unavailable. */
public final class TeFaceVerifyWrapper {
    public static final String CODE_UNAVAILABLE = "FACE_SERVICE_UNAVAILABLE";

    private TeFaceVerifyWrapper() {
    }

    /** The verification's order and keys, as the verify page gives them. */
    public static class TencentFaceVerifyParam {
        public String faceId;
        public String agreementNo;
        public String openApiAppId;
        public String openApiNonce;
        public String openApiUserId;
        public String openApiSign;
        public String keyLicence;
        public boolean landscape;
    }

    /** The verification's answer: code and message. */
    public static class FaceVerifyResult {
        public final String code;
        public final String msg;

        public FaceVerifyResult(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public static LiveData<FaceVerifyResult> startFaceVerify(Activity activity, TencentFaceVerifyParam param) {
        MutableLiveData<FaceVerifyResult> result = new MutableLiveData<>();
        result.setValue(new FaceVerifyResult(CODE_UNAVAILABLE, "face verification is not available"));
        return result;
    }
}
