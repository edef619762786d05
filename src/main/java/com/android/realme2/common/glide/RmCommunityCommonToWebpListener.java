/*
 * Rewrites image URLs so that unsigned PNG and JPEG images on the configured image host are
 * fetched as WebP, by appending ".webp" after the extension. A URL that is empty, is not http, is
 * signed, already asks for WebP or is on another host comes back unchanged.
 */
package com.android.realme2.common.glide;

import android.text.TextUtils;

import com.android.realme2.common.util.CommunityEnvHelper;
import com.lanmenix.base.image.UrlDealer;

public class RmCommunityCommonToWebpListener implements UrlDealer {
    /**
     * Read once in the constructor, so a later change of host needs a new instance.
     */
    private String mImageHost;

    private static final String IMAGE_WEBP_PARAMS_KEY_CN = "x-oss-process";
    /**
     * The check below looks for this to skip URLs that already request WebP through a processing
     * parameter.
     */
    private static final String IMAGE_WEBP_PARAMS_VALUE_CN = "/format,webp";
    private static final String IMAGE_WEBP_PARAMS_KEY_AND_IMAGE_CN = "x-oss-process=image/";
    private static final String IMAGE_WEBP_PARAMS_CN = IMAGE_WEBP_PARAMS_KEY_AND_IMAGE_CN + "format,webp";

    public RmCommunityCommonToWebpListener() {
        mImageHost = CommunityEnvHelper.get().getImageHost();
    }

    @Override
    public String dealUrl(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return originUrl;
        }

        // The prefix also matches "https"; relative and file paths pass through.
        if (!originUrl.startsWith("http")) {
            return originUrl;
        }

        // A dot after the extension means a suffix was already added, so a rewritten URL such as
        // "a.png.webp" is never rewritten twice.
        if (originUrl.contains("Signature") || originUrl.contains("signature")
                || originUrl.contains(".png.") || originUrl.contains(".jpg.")
                || originUrl.contains(".jpeg.") || originUrl.contains(".PNG.")
                || originUrl.contains(".JPG.") || originUrl.contains(".JPEG.")) {//已签名
            return originUrl;
        }

        if (originUrl.contains(IMAGE_WEBP_PARAMS_VALUE_CN)) {//已经转webp
            return originUrl;
        }

        //可转webp的图片格式
        if (originUrl.contains(".png") || originUrl.contains(".jpg") || originUrl.contains(".jpeg")
                || originUrl.contains(".PNG") || originUrl.contains(".JPG") || originUrl.contains(".JPEG")) {
            if (originUrl.contains(mImageHost)) {//不包含不处理 图片域名

                //无签名的图片 追加.webp后缀
                originUrl = originUrl.replace(".png", ".png.webp").replace(".jpg", ".jpg.webp").replace(".jpeg", ".jpeg.webp")
                        .replace(".PNG", ".PNG.webp").replace(".JPG", ".JPG.webp").replace(".JPEG", ".JPEG.webp");
            }

        }

        return originUrl;
    }
}
