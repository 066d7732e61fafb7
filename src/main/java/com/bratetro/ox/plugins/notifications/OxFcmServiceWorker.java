/*
 * Builds and posts a notification from a push's key/value map. It copies selected keys into a
 * Bundle, attaches that Bundle to an intent that opens the app, reserves the next notification id
 * from shared preferences, makes sure the channel exists, and posts. The stored counter ties the
 * calls together: each notification reads it, adds one and writes it back before posting.
 */
package com.bratetro.ox.plugins.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.bratetro.ox.plugins.utils.SyncConstants;
import com.bratetro.ox.plugins.utils.UtilsConstants;

import java.util.Map;

/**
 * Posts the notification of a data push on the "fcm" channel. Its tap opens the app with the push
 * values in a Bundle under NOTIFICATION_EXTRA_KEY, in the form SyncHelper.notificationBundleToJSONObject
 * reads back. Notification ids come from a counter kept in the preferences.
 */
public class OxFcmServiceWorker implements SyncConstants, UtilsConstants {

    /**
     * A push with neither title nor detail has nothing to show and is skipped.
     */
    public void showNotificationIfPossible(Context context, Map<String, String> data) {
        String title = data.get(NOTIFICATION_TITLE_KEY);
        String detail = data.get(NOTIFICATION_DETAIL_KEY);
        if (title == null && detail == null) {
            return;
        }

        Bundle notification = new Bundle();
        // Missing or non-numeric values fall back through toInt: id and program id become 0 and
        // type becomes -1, so a type of "abc" is stored as -1.
        notification.putInt(NOTIFICATION_ID_KEY, toInt(data.get(NOTIFICATION_ID_KEY), 0));
        notification.putInt(NOTIFICATION_TYPE_KEY, toInt(data.get(NOTIFICATION_TYPE_KEY), -1));
        notification.putInt(NOTIFICATION_PROGRAM_ID_KEY, toInt(data.get(NOTIFICATION_PROGRAM_ID_KEY), 0));
        for (String key : new String[]{NOTIFICATION_ROUTE_PARAMS_KEY, NOTIFICATION_TITLE_KEY, NOTIFICATION_DETAIL_KEY,
                NOTIFICATION_SENDER_AVATAR_URL_KEY, NOTIFICATION_EXTRA_INFO_KEY}) {
            // Every key is written even when the push lacks it, so the reader sees null for that
            // key rather than an absent entry.
            notification.putString(key, data.get(key));
        }

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // When the package has no launch intent, a MAIN/LAUNCHER intent restricted to this package
        // stands in.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        }
        // NEW_TASK is needed because the context here need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(NOTIFICATION_EXTRA_KEY, notification);

        // Read, add one, write. The first notification ever gets 1 and the next gets 2. The same
        // number serves as the PendingIntent request code, so each notification keeps its own
        // extras instead of FLAG_UPDATE_CURRENT overwriting a shared PendingIntent.
        int notifyId = getNotificationId(context) + 1;
        setNotificationId(context, notifyId);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating the same channel id on every push does not add
        // a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_FCM_ID,
                    NOTIFICATION_CHANNEL_FCM_NAME, NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_FCM_ID)
                .setContentTitle(title)
                .setContentText(detail)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(notifyId, builder.build());
    }

    public void setNotificationId(Context context, int notificationId) {
        // commit writes synchronously, so a push handled right after this one reads the new value.
        // Being public, it also lets callers reset the counter.
        preferences(context).edit().putInt(NOTIFICATION_IDS_PREFERENCE_KEY, notificationId).commit();
    }

    private int getNotificationId(Context context) {
        return preferences(context).getInt(NOTIFICATION_IDS_PREFERENCE_KEY, 0);
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NOTIFICATION_IDS_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the fallback for null as well as for text that Integer.parseInt rejects, such as ""
     * or "1.5".
     */
    private static int toInt(String value, int fallback) {
        try {
            return value != null ? Integer.parseInt(value) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
