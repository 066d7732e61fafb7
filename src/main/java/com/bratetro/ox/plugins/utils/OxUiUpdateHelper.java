/*
 * Pushes results to the JavaScript side through one shared Cordova callback, which stays open so
 * it can receive many results. String input is parsed as JSON when possible and otherwise sent as
 * raw text.
 */
package com.bratetro.ox.plugins.utils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;

/**
 * Pushes JSON updates to one Cordova listener callback; nothing is sent until
 * listenerCallbackContext is set.
 */
public class OxUiUpdateHelper {

    private static final String TAG = "OxUiUpdateHelper";

    /**
     * Static and shared by all callers, so assigning a new callback sends every later update there
     * instead.
     */
    public static CallbackContext listenerCallbackContext = null;

    public static void sendUpdate(JSONObject data) {
        if (listenerCallbackContext == null || data == null) return;
        PluginResult result = new PluginResult(PluginResult.Status.OK, data);
        // Keeping the callback open lets Cordova deliver further results to it; without this,
        // Cordova drops the callback after the first result.
        result.setKeepCallback(true);
        listenerCallbackContext.sendPluginResult(result);
        LogUtils.info(TAG, "sendUpdate: " + data.toString());
    }

    public static void sendUpdate(String data) {
        if (listenerCallbackContext != null && data != null) {
            try {
                JSONObject jsonData = new JSONObject(data);
                sendUpdate(jsonData);
            } catch (Exception ex) {
                PluginResult result = new PluginResult(PluginResult.Status.OK, data);
                result.setKeepCallback(true);
                listenerCallbackContext.sendPluginResult(result);
            }
        }
        // This log line runs even when nothing was sent because the listener or the data was null.
        LogUtils.info(TAG, "sendUpdate: " + data);
    }

    public static void sendUpdateAppSignal() {
        // This fixed payload is valid JSON, so sendUpdate(String) passes it on as a JSONObject.
        String data = "{\"target\":\"updateapplication\", \"type\": 1, \"nonBlocking\": true, \"arguments\": []}";
        sendUpdate(data);
        LogUtils.info(TAG, "sync: sendUpdateAppSignal");
    }

}
