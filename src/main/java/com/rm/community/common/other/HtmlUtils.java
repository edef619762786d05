/*
 * Turns server HTML into a Spanned for TextViews: paragraphs become line breaks, bare URLs become
 * links, and every URLSpan is swapped for H5LinkSpan.
 */
package com.rm.community.common.other;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;

import java.util.regex.Pattern;

public class HtmlUtils {

    // 匹配连接正则表达式
    private static final Pattern URL_PATTERN = Pattern.compile("((https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|])");
    private static String appVersion = "";

    public static Spanned formatHtml(String content) {
        if (TextUtils.isEmpty(content)) {
            return new SpannableStringBuilder("");
        }
        // 调整html接口返回的换行实现，并把链接转为<a>标签
        content = content.replaceAll("<p>", "")
                .replaceAll("</p>", "<br/>")
                .replaceAll(URL_PATTERN.pattern() + "(?![^<>]*>)(?![^<]*(?i:</a>))", "<a href='$1'>$1</a>");
        SpannableStringBuilder strBuilder = (SpannableStringBuilder) Html.fromHtml(content);
        // 用自定义的点击Span替换URLSpan
        int len = strBuilder.length();
        URLSpan[] spans = strBuilder.getSpans(0, len, URLSpan.class);
        if (spans != null && spans.length > 0) {
            for (URLSpan span : spans) {
                // Start, end and URL are read before removeSpan because the positions are lost
                // once the span is gone; the new span covers the same range.
                int start = strBuilder.getSpanStart(span);
                int end = strBuilder.getSpanEnd(span);
                String url = span.getURL();
                strBuilder.removeSpan(span);
                // 自定义URL事件
                strBuilder.setSpan(new H5LinkSpan(url), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return strBuilder;
    }

    public static String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = "2.2.7";
        }
        return appVersion;
    }

}
