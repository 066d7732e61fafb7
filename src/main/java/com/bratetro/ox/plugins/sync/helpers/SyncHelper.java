/*
 * Static helpers shared by the sync plugin, the FCM service and the job service. The class holds
 * two fixed name lists used for sync: property names and model type names. It also reads the sync
 * version from a string resource and stores a sync-running flag in private SharedPreferences. It
 * builds the intents that SyncJobService handles and converts a notification Bundle into a
 * JSONObject. The flag getter and setter use the same preference file and key, so a value written
 * by one is read back by the other after restarts.
 */
package com.bratetro.ox.plugins.sync.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.bratetro.ox.huddle.R;
import com.bratetro.ox.plugins.sync.SyncJobService;
import com.bratetro.ox.plugins.utils.SyncConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncHelper implements SyncConstants {

  /**
   * Each list is built once at class load, and the getters return these same mutable ArrayList
   * objects to every caller.
   */
  private static final List<String> syncProps = setupSyncProps();
  private static final List<String> syncModels = setupSyncModels();

  private static List<String> setupSyncProps() {
    List<String> props = new ArrayList<>();
    props.add("authorizedPerson");
    props.add("conversations");
    props.add("contacts");
    props.add("groups");
    props.add("programs");

    return props;
  }

  private static List<String> setupSyncModels() {
    List<String> props = new ArrayList<>();
    props.add("ConversationPersonGet");
    props.add("ContactByPersonModel");
    props.add("GroupByPersonModel");
    props.add("ProgramByPersonModel");

    return props;
  }

  public static List<String> getSyncProps() {
    return syncProps;
  }

  public static List<String> getSyncModels() {
    return syncModels;
  }

  /**
   * Returns null for a null context; Integer.valueOf throws NumberFormatException if the resource
   * text is not a whole number.
   */
  public static Integer getSyncVersion(Context context) {
    return context != null ? Integer.valueOf(context.getString(R.string.SYNC_VERSION)) : null;
  }

  public static boolean getSyncIsRunning(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(SYNC_WORKING_PREFERENCE_NAME, Context.MODE_PRIVATE);

    // Defaults to false when the flag has never been written.
    return prefs.getBoolean(SYNC_WORKING_PREFERENCE_KEY, false);
  }

  public static void setSyncIsRunning(Context context, boolean isWorking) {
    SharedPreferences sharedPref = context.getSharedPreferences(SYNC_WORKING_PREFERENCE_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putBoolean(SYNC_WORKING_PREFERENCE_KEY, isWorking);
    // commit writes synchronously, so a read straight afterwards sees the new value.
    editor.commit();
  }

  /**
   * A null context is silently ignored; the intent carries only the sync action, which
   * SyncJobService matches case-insensitively.
   */
  public static void runSyncAsService(Context context) {
    if (context != null) {
      Intent intent = new Intent();
      intent.putExtra(SYNC_ACTION_KEY, SYNC_ACTION);
      SyncJobService.enqueueWork(context, intent);
    }
  }

  public static void runLoadFilesAsService(Context context, String[] fileUrls) {
    // Nothing is enqueued for a null context or for a null or empty URL array.
    if (context != null && fileUrls != null && fileUrls.length > 0) {
      Intent intent = new Intent();
      intent.putExtra(LOAD_FILES_ACTION_KEY, LOAD_FILES_ACTION);
      intent.putExtra(LOAD_FILES_URLS_KEY, fileUrls);
      SyncJobService.enqueueWork(context, intent);
    }
  }

  public static JSONObject notificationBundleToJSONObject(Bundle notificationBundle) {
    try {
      if (notificationBundle == null) {
        return null;
      }

      JSONObject pushNotificationData = new JSONObject();

      int id = notificationBundle.getInt(NOTIFICATION_ID_KEY);
      // A missing notification type becomes -1, while a missing id or program id becomes 0, the
      // default of Bundle.getInt.
      int notificationType = notificationBundle.getInt(NOTIFICATION_TYPE_KEY, -1);
      int programId = notificationBundle.getInt(NOTIFICATION_PROGRAM_ID_KEY);
      // Absent route params become an empty JSON array; an invalid JSON string throws, and the
      // catch below turns that into a null result.
      JSONArray routeParams = new JSONArray((notificationBundle.getString(NOTIFICATION_ROUTE_PARAMS_KEY) != null ? notificationBundle.getString(NOTIFICATION_ROUTE_PARAMS_KEY) : "[]"));

      // Absent string fields come back as null, and JSONObject.put with a null value removes the
      // key, so those fields are left out of the result.
      String title = notificationBundle.getString(NOTIFICATION_TITLE_KEY);
      String detail = notificationBundle.getString(NOTIFICATION_DETAIL_KEY);
      String senderAvatarUrl = notificationBundle.getString(NOTIFICATION_SENDER_AVATAR_URL_KEY);
      String extraInfo = notificationBundle.getString(NOTIFICATION_EXTRA_INFO_KEY);

      pushNotificationData.put("id", id);
      pushNotificationData.put("notificationType", notificationType);
      pushNotificationData.put("programId", programId);
      pushNotificationData.put("routeParams", routeParams);

      pushNotificationData.put("title", title);
      pushNotificationData.put("detail", detail);
      pushNotificationData.put("senderAvatarUrl", senderAvatarUrl);
      pushNotificationData.put("extraInfo", extraInfo);

      return pushNotificationData;
    } catch (Exception e) {
      return null;
    }
  }

}
