/*
 * Receives Firebase Cloud Messaging pushes and acts on data messages only while the app is not in
 * the foreground. onMessageReceived passes a non-empty data map to processFcmData. That method
 * sets up networking and Realm from the application context, then looks up the signed-in user.
 * Only when a user is found does it show a notification through AppFcmServiceWorker and enqueue a
 * background sync job. Token refreshes are only logged.
 */
package com.bratetro.ox.plugins.sync;

import android.util.Log;

import com.bratetro.ox.plugins.models.UserPrincipal;
import com.bratetro.ox.plugins.realm.helpers.OxRealmHelper;
import com.bratetro.ox.plugins.realmapp.helpers.OxAuthHelpers;
import com.bratetro.ox.plugins.sync.helpers.SyncHelper;
import com.bratetro.ox.plugins.syncapp.AppFcmServiceWorker;
import com.bratetro.ox.plugins.utils.OxRxHttpHelper;
import com.bratetro.ox.plugins.utils.OxUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class OxFcmService extends FirebaseMessagingService {

  private static final String TAG = "OxFcmService";

  public OxFcmService() {}

  /**
   * Called when message is received.
   *
   * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
   */
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    Log.d(TAG, "From: " + remoteMessage.getFrom());

    // Check if message contains a data payload.
    if (remoteMessage.getData().size() > 0) {
      Log.d(TAG, "Message data payload: " + remoteMessage.getData());

      processFcmData(remoteMessage.getData());
    }
  }

  /**
   * Called when the FCM registration token is updated or initially generated.
   */
  @Override
  public void onNewToken(String token) {
    Log.d(TAG, "Refreshed token: " + token);
  }

  private void processFcmData(Map<String, String> fcmData) {
    // While the app is in the foreground, the data payload is ignored here.
    if (!OxUtils.isInForeground()) {
      // Networking and Realm are set up before the user lookup and before the sync enqueue that
      // follow.
      OxRxHttpHelper.setupNetwork(getApplicationContext());
      OxRealmHelper.initRealm(getApplicationContext());
      UserPrincipal userPrincipal = OxAuthHelpers.getCurrentUser();

      // With no signed-in user, the push produces neither a notification nor a sync.
      if (userPrincipal != null) {
        AppFcmServiceWorker worker = new AppFcmServiceWorker();
        worker.showNotificationIfPossible(getApplicationContext(), fcmData);
        SyncHelper.runSyncAsService(getApplicationContext());
      }
    }

  }

}
