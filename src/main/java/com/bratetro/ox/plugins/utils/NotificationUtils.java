/*
 * Builds and posts notifications on one channel, with a static id counter and a cached
 * NotificationManager shared by every call. getNotificationManager is the single place that
 * fetches the manager, and on Android 8 (O) and later it also registers the channel, so each path
 * calls it before a notification is shown. Plain, delayed, indeterminate-progress and
 * determinate-progress variants all use the same channel id. The delayed variant hands its work to
 * the background handler thread in OxUtils.
 */
package com.bratetro.ox.plugins.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class NotificationUtils implements UtilsConstants {
    /**
     * Ids start at 1 because getNewNotifyId pre-increments, then go 2, 3 and so on for the rest of
     * the process.
     */
    private static int notifyId = 0;

    public static int getNewNotifyId() {
        return ++notifyId;
    }

    private static NotificationManager notificationManager = null;
    /**
     * The channel is created only when the cache is empty, so it is registered at most once while
     * this process holds the cached manager.
     */
    public static NotificationManager getNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from Android O onward, and the builders below refer to the
            // channel id, so it must be registered before notify is called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String id = NOTIFICATION_CHANNEL_FILE_MANAGER_ID;
                CharSequence name = NOTIFICATION_CHANNEL_FILE_MANAGER_NAME;
                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        return notificationManager;
    }

    public static void showNotification(int notifyId, String title, String description, int smallIconId, final Context context) {
        // Auto-cancel removes the notification when the user taps it, and DEFAULT_SOUND plays the
        // system sound when it is posted.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_FILE_MANAGER_ID)
                .setContentTitle(title)
                .setContentText(description)
                .setSmallIcon(smallIconId)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true);

        NotificationManager notificationManager = getNotificationManager(context);
        // Posting again with the same notifyId replaces the notification already shown instead of
        // adding a new one.
        notificationManager.notify(notifyId, builder.build());

    }

    public static void showNotificationWithDelay(final int notifyId, final String title, final String description, final int smallIconId, long delay, final Context context) {
        // Runs after delay milliseconds on the shared background handler thread, not on the
        // caller's thread; the parameters are final so the anonymous Runnable can capture them.
        OxUtils.runTaskAsyncAfterDelay(new Runnable() {
            @Override
            public void run() {
                showNotification(notifyId, title, description, smallIconId, context);
            }
        }, delay);
    }

    public static void showUndefinedProgressNotification(Service service, int notifyId, String title, String description, int smallIconId, final Context context){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_FILE_MANAGER_ID)
                .setContentTitle(title)
                .setContentText(description)
                .setSmallIcon(smallIconId)
                .setProgress(0,0,true);

        // makes sure the notification channel exists
        getNotificationManager(context);
        // Nothing goes through notify here: startForeground both shows the notification and puts
        // the service into the foreground state.
        service.startForeground(notifyId, builder.build());
    }

    public static void showProgressNotification(int notifyId, String title, int percent, int maxPercent, int smallIconId, final Context context){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_FILE_MANAGER_ID)
                .setContentTitle(title)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setProgress(maxPercent, percent, false);
        
        NotificationManager notificationManager = getNotificationManager(context);
        notificationManager.notify(notifyId, builder.build());
    }
}
