// Stand-in for the system's data-migration service (the OTA data a previous system image shares
// with apps; a host service that can't be had here), as its only caller,
// ac/storage/datahandle/AbstractOtaDataSource, uses it. This device has no shared OTA data: every
// lookup finds none, and the clean-up calls have nothing to do.
package com.heytap.browser.datamigration.sdk;

import android.content.Context;
import android.net.Uri;

public final class DataMigrationClient {
    private static final DataMigrationClient INSTANCE = new DataMigrationClient();
    private boolean debug;

    private DataMigrationClient() {
    }

    /** The service's client. */
    public static DataMigrationClient getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Connects to the service; there is none here. */
    public void connect(Context context, boolean debug) {
        this.debug = debug;
    }

    /** Whether the shared data holds a file of that name: never, here. */
    public boolean hasFile(Context context, String fileName) {
        return false;
    }

    /** The shared file's content uri: none here. */
    public Uri getFileUri(Context context, String fileName) {
        return null;
    }

    /** Deletes the shared data. */
    public void clearData(Context context) {
    }

    /** Disconnects from the service. */
    public void disconnect(Context context) {
    }
}
