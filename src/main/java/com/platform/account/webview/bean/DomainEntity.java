/*
 * A mutable bean whose fields default to null and 0; @Keep preserves its class and member names
 * through code shrinking, which reflective readers rely on.
 */
package com.platform.account.webview.bean;

import androidx.annotation.Keep;

/** One domain of the web pages' white list and the trust score its pages get. */
@Keep
public class DomainEntity {
    private String url;
    private int score;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
