/*
 * Shared string keys and fixed values: store names with the key used inside each store, action
 * names with their intent keys, field names for notification payloads, two messages about needing
 * a network connection, and a job id.
 */
package com.bratetro.ox.plugins.utils;

public interface SyncConstants {
    /**
     * Each *_PREFERENCE_NAME constant is a store name, and the *_PREFERENCE_KEY just below it is
     * the key used inside that store.
     */
    String SYNC_WORKING_PREFERENCE_NAME = "com.bratetro.ox.plugins.sync.SyncServiceWorker";
    String SYNC_WORKING_PREFERENCE_KEY = "isWorking";

    String APP_VERSION_PREFERENCE_NAME = "com.bratetro.ox.plugins.sync.AppVersion";
    String APP_VERSION_PREFERENCE_KEY = "VERSION_NAME";

    String NOTIFICATION_IDS_PREFERENCE_NAME = "com.bratetro.ox.plugins.sync.notification";
    String NOTIFICATION_IDS_PREFERENCE_KEY = "IDS";

    /**
     * Each short action name is paired with the longer, package-qualified key string that follows
     * it.
     */
    String SYNC_ACTION = "sync";
    String SYNC_ACTION_KEY = "com.bratetro.ox.plugins.sync.SYNC";

    String LOAD_FILES_ACTION = "loadFiles";
    String LOAD_FILES_ACTION_KEY = "com.bratetro.ox.plugins.sync.LOAD_FILES_ACTION";
    /**
     * Key under which the file URLs for the loadFiles action are carried.
     */
    String LOAD_FILES_URLS_KEY = "com.bratetro.ox.plugins.sync.LOAD_FILES_URLS";

    String NOTIFICATION_EXTRA_KEY = "com.bratetro.ox.plugins.notifications.NOTIFICATION";
    String NOTIFICATION_IMAGE_KEY = "image";
    String NOTIFICATION_COLOR_KEY = "color";

    /**
     * Field names read from and written to a notification's data.
     */
    String NOTIFICATION_APP_NAME_KEY = "appName";
    String NOTIFICATION_TITLE_KEY = "title";
    String NOTIFICATION_VISIBILITY_KEY = "visibility";
    String NOTIFICATION_COUNT_KEY = "count";
    String NOTIFICATION_PRIORITY_KEY = "priority";
    String NOTIFICATION_SOUND_KEY = "sound";
    String NOTIFICATION_VIBRATION_PATTERN_KEY = "vibrationPattern";
    String NOTIFICATION_ICON_KEY = "icon";
    String NOTIFICATION_LED_COLOR_KEY = "ledColor";
    String NOTIFICATION_BADGE_KEY = "badge";
    String NOTIFICATION_SENDER_AVATAR_URL_KEY = "senderAvatarUrl";
    String NOTIFICATION_EXTRA_INFO_KEY = "extraInfo";
    String NOTIFICATION_DETAIL_KEY = "detail";
    String NOTIFICATION_ROUTE_PARAMS_KEY = "routeParams";
    String NOTIFICATION_ID_KEY = "notificationId";
    String NOTIFICATION_TYPE_KEY = "notificationType";
    String NOTIFICATION_PROGRAM_ID_KEY = "programId";

    /**
     * User-facing messages that explain a failure when no network connection is available.
     */
    String MESSAGE_INITIAL_SYNC_REQUIRED_NO_CONNECTION = "Application data changed. Reload initial resources for user is required. Please check you network.";
    String MESSAGE_INITIAL_SYNC_NOT_ALLOWED_NO_CONNECTION = "Unable load initial resources for user. Please check you network.";

    /**
     * Fixed job id, so scheduling with it again refers to the same job.
     */
    int JOB_SYNC_ID = 1000;
    String EXTENDED_DATA_ID = "com.bratetro.ox.plugins.realm.synchronization.ID";
}
