/*
 * Holds app-wide constants: Android resource ids for the base URL, sync version, not-found
 * resource and Google app id, plus the app version, SignalR hub path and a fixed debug flag.
 */
package com.bratetro.ox.plugins.resources;

import com.bratetro.ox.huddle.R;

/**
 * Settings file
 */
public class Settings {

    // App Constants
    public static final int BASE_URL = R.string.APP_BASEURL;
    public static final String APP_VERSION = "2.0.28";
    public static final int SYNC_VERSION = R.string.SYNC_VERSION;

    // Resource Constants
    public static final int NOT_FOUND = R.raw.notfound;
    public static final int GOOGLE_APP_ID = R.string.google_app_id;

    // SignalR
    public static final String HUB_NAME = "/chathub";

    public static final boolean BUILD_CONFIG_DEBUG = false;


}
