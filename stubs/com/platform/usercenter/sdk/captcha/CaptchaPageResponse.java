// Stand-in for the captcha SDK (com.platform.usercenter.sdk.captcha), which can't be had: only the
// members the account code calls.
package com.platform.usercenter.sdk.captcha;

import org.json.JSONObject;

/** The captcha page the account server sends: its html and the dialog size it wants (JSON). */
public class CaptchaPageResponse {
    public String html;
    public String dialogSize;

    /** The size a captcha dialog is shown at, in pixels. */
    public static class DialogSize {
        public int dialogWidth;
        public int dialogHeight;
    }

    /** The page in json ({"html": ..., "dialogSize": ...}), or null when it has no html. */
    public static CaptchaPageResponse parserJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            CaptchaPageResponse response = new CaptchaPageResponse();
            response.html = object.optString("html", null);
            Object size = object.opt("dialogSize");
            response.dialogSize = size == null || size == JSONObject.NULL ? null : size.toString();
            return response.html == null ? null : response;
        } catch (Exception e) {
            return null;
        }
    }
}
