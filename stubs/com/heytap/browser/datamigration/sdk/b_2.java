// Stand-in for the system's data-migration service (the OTA data a previous system image shares
// with apps; a host service that can't be had here), under the short names its only caller,
// ac/storage/datahandle/AbstractOtaDataSource, uses. This device has no shared OTA data: every
// lookup finds none, and the clean-up calls have nothing to do.
package com.heytap.browser.datamigration.sdk;

import android.content.Context;
import android.net.Uri;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();
    private boolean debug;

    private b_2() {
    }

    /** The service's client. */
    public static b_2 k() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Connects to the service; there is none here. */
    public void d(Context context, boolean debug) {
        this.debug = debug;
    }

    /** Whether the shared data holds a file of that name: never, here. */
    public boolean f(Context context, String fileName) {
        return false;
    }

    /** The shared file's content uri: none here. */
    public Uri b(Context context, String fileName) {
        return null;
    }

    /** Deletes the shared data. */
    public void c(Context context) {
    }

    /** Disconnects from the service. */
    public void e(Context context) {
    }
}
