/*
 * Cordova plugin that ties background sync and notifications to the web view's lifecycle. On
 * initialisation it clears notifications and resets the persisted sync-running flag to false. On
 * resume it enqueues a sync job, and on pause, resume and destroy it clears notifications. It
 * exposes no JavaScript actions, because execute always returns false. Clearing cancels every
 * status-bar notification on the calling thread, then resets the worker's notification id to 0 on
 * Cordova's thread pool.
 */
package com.bratetro.ox.plugins.sync;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.bratetro.ox.plugins.sync.helpers.SyncHelper;
import com.bratetro.ox.plugins.syncapp.AppFcmServiceWorker;
import com.bratetro.ox.plugins.utils.SyncConstants;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class OxSync extends CordovaPlugin implements SyncConstants {

  private static final String TAG = "OxSync";

  @Override
  protected void pluginInitialize() {
    clearNotifications();
    // The flag lives in SharedPreferences, so a true value written by an earlier run would survive
    // without this reset.
    SyncHelper.setSyncIsRunning(cordova.getActivity(), false);
  }

  @Override
  public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
    return false;
  }

  @Override
  public void onPause(boolean multitasking) {
    super.onPause(multitasking);

    clearNotifications();
  }

  @Override
  public void onResume(boolean multitasking) {
    super.onResume(multitasking);

    SyncHelper.runSyncAsService(cordova.getActivity());

    clearNotifications();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    clearNotifications();
  }

  private void clearNotifications() {
    final Context context = cordova.getActivity();

    clearStatusBarNotifications(context);

    // The notification id reset runs off the calling thread; context is declared final so the
    // Runnable can capture it.
    cordova.getThreadPool().execute(new Runnable() {
      @Override
      public void run() {
        AppFcmServiceWorker worker = new AppFcmServiceWorker();
        worker.setNotificationId(context, 0);
      }
    });
  }

  private void clearStatusBarNotifications(Context context) {
    try {
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.cancelAll();
    } catch(Exception e) {
      // A failed cancel is only logged, and the id reset below still runs.
      Log.e(TAG, "clearNotifications", e);
    }
  }

}
