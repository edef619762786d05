/*
 * Rewrites store image addresses so the loader requests WebP copies: only http(s) URLs on the
 * configured image host that carry no signature and are not already converted get ".webp" appended
 * after each PNG or JPEG extension; every other URL comes back unchanged.
 */
package com.rm.store.common.other;

import android.text.TextUtils;

import com.lanmenix.base.image.UrlDealer;

/**
 * 商城图片转webp：商城图片域名下、未签名的png/jpg/jpeg地址追加".webp"后缀
 */
public class WebpImageUrlProcessor implements UrlDealer {

    @Override
    public String dealUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        // Signed addresses and ones already converted keep their exact form.
        String lower = url.toLowerCase();
        if (lower.contains("signature") || lower.contains(".webp") || lower.contains(".png.")
                || lower.contains(".jpg.") || lower.contains(".jpeg.")) {
            return url;
        }
        String imageHost = StoreUrlConfig.getInstance().getImageHost();
        if (TextUtils.isEmpty(imageHost) || !url.contains(imageHost)) {
            return url;
        }
        return url.replace(".png", ".png.webp").replace(".jpg", ".jpg.webp")
                .replace(".jpeg", ".jpeg.webp").replace(".PNG", ".PNG.webp")
                .replace(".JPG", ".JPG.webp").replace(".JPEG", ".JPEG.webp");
    }
}
