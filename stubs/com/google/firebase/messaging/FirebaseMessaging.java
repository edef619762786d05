// Stand-in for Firebase Cloud Messaging (not served here; push is a host service): there is no
// messaging service on this device, so a token request fails.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        // This always fails here; Firebase fetches a registration token from its servers.
        return Task.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
