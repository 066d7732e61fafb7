/*
 * Constants shared by implementing classes, including the log TAG and channel ids and names.
 */
package com.bratetro.ox.plugins.utils;

public interface UtilsConstants {
    String TAG = "OxUtils";

    String NOTIFICATION_CHANNEL_FCM_ID = "fcm";
    String NOTIFICATION_CHANNEL_FCM_NAME = "FCM notifications";

    /**
     * Every builder in NotificationUtils uses this channel id, and the name is shown when the
     * channel is created.
     */
    String NOTIFICATION_CHANNEL_FILE_MANAGER_ID = "file_manager";
    String NOTIFICATION_CHANNEL_FILE_MANAGER_NAME = "File manager notifications";

    String demoUser = "demouser1";
    String demoPassword = "DEMO_PASSWORD_PLACEHOLDER";
}
