package com.platform.usercenter;

public final class R {
    private R() {
    }
}
