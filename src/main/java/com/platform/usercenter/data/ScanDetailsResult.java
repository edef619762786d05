/*
 * Mirrors the security check answer as public nested holders: each ScanDetail has a header with
 * title, subtitle and icon, a list of body rows and a footer link text. Rows may carry a button
 * text, a date, a link and a list of switch labels; any part absent from the answer is null.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

import com.platform.usercenter.proxy.entity.LinkDataAccount;

import java.util.List;

/** Answer of the account security check: for each item a header, its rows (body) and a footer link. */
@Keep
public class ScanDetailsResult {

    @Keep
    public static class ScanDetail {
        public SecurityScanHeader header;
        public List<SecurityScanBody> body;
        public SecurityScanFoot foot;
    }

    @Keep
    public static class SecurityScanHeader {
        public String title;
        public String subTitle;
        public String icon;
    }

    /** One row; type says how it is shown (button, link, date, switches...). */
    @Keep
    public static class SecurityScanBody {
        public String type;
        public String title;
        public String subTitle;
        public String icon;
        public String buttonText;
        /** Milliseconds since the epoch, as text. */
        public String date;
        public boolean currentDevice;
        public LinkDataAccount linkInfo;
        public List<SecurityScanSwitch> switches;
    }

    @Keep
    public static class SecurityScanSwitch {
        public String switchText;
    }

    @Keep
    public static class SecurityScanFoot {
        public String linkText;
    }
}
