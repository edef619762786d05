// Stand-in for the Firebase Cloud Messaging service (not served here; push is a host service): a
// plain service whose message and token callbacks the host would call; nothing calls them here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /**
     * Nothing calls this in this stub; Firebase calls it for each incoming message.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
