/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (FCM needs Google Play services
 * and Google's servers): an Android Service whose callbacks the host hands pushes and tokens to.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
