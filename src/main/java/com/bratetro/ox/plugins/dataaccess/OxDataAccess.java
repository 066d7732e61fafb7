/*
 * Cordova plugin with two actions for the web layer. "api" parses the first argument into a
 * request, routes it through ControllersHelper to a controller (BaseController when none matches),
 * and waits for that controller's first result on a pool thread. The status in the JSON reply then
 * picks the success or error callback; status 460 also sends an app-update signal and 401 logs the
 * user out. "goToMarket" opens the viewer app's store page and then closes the current activity.
 */
package com.bratetro.ox.plugins.dataaccess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bratetro.ox.plugins.controllers.base.BaseController;
import com.bratetro.ox.plugins.controllers.base.IController;
import com.bratetro.ox.plugins.controllersapp.helpers.ControllersHelper;
import com.bratetro.ox.plugins.realmapp.helpers.OxAuthHelpers;
import com.bratetro.ox.plugins.utils.LogUtils;
import com.bratetro.ox.plugins.utils.OxRxHttpHelper;
import com.bratetro.ox.plugins.utils.OxUiUpdateHelper;
import com.bratetro.ox.plugins.utils.RequestParser;
import com.bratetro.ox.plugins.utils.models.ExecuteResult;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OxDataAccess extends CordovaPlugin {

    public static final String TAG = "OxDataAccess";

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean answer = true;
        if (action.equals("api")) {
            apiCall(args, callbackContext);
        } else if (action.equals("goToMarket")) {
            goToMarket(callbackContext);
        } else {
            // Returning false tells Cordova that the action name is not handled by this plugin.
            answer = false;
        }
        return answer;
    }

    private void apiCall(final JSONArray args, final CallbackContext callbackContext) {
        // The work runs on Cordova's thread pool because blockingFirst below blocks until the
        // controller emits, so the callback is answered from that pool thread.
        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    RequestParser rp = RequestParser.parse(args.getJSONObject(0));
                    IController controller = ControllersHelper.getController(rp);
                    if (controller == null) controller = new BaseController();
                    // The context is set before every execute because mapped controllers are
                    // shared instances, and each call replaces the activity they hold.
                    controller.setContext(cordova.getActivity());
                    ExecuteResult result = controller.execute(rp).blockingFirst();
                    JSONObject jsonRes = ExecuteResult.toJSONObject(result);
                    // When the result cannot be turned into JSON, a 500 reply is built that names
                    // the controller and action, so the web layer still gets a status to act on.
                    if (jsonRes == null) {
                        jsonRes = new JSONObject();
                        jsonRes.put("status", 500);
                        jsonRes.put("statusText", "Java Android Error");
                        jsonRes.put("data", "NOT implemented: " + rp.getControllerName() + " | " + rp.getActionName());
                    }
                    // A reply with no "status" field is always treated as an error.
                    if (jsonRes.has("status") && OxRxHttpHelper.isResponseSuccess(jsonRes.getInt("status"))) {
                        callbackContext.success(jsonRes);
                    } else {
                        if (jsonRes.has("status")) {
                            // For 460 the error is sent before the update signal, and the early
                            // return keeps the error callback from being sent a second time below.
                            if (jsonRes.getInt("status") == 460) {
                                callbackContext.error(jsonRes);
                                OxUiUpdateHelper.sendUpdateAppSignal();
                                return;
                            } else if (jsonRes.getInt("status") == 401) {
                                // A 401 triggers a local logout and then still falls through to
                                // the error callback.
                                OxAuthHelpers.logout();
                            }
                        }
                        callbackContext.error(jsonRes);
                    }
                } catch (Exception e) {
                    // Any failure, including a missing first argument, is logged and reported with
                    // only the exception message.
                    LogUtils.error(TAG, "api call", e);
                    callbackContext.error(e.getMessage());
                }
            }
        });
    }

    private void goToMarket(CallbackContext callbackContext) {
        final Activity activity = cordova.getActivity();
        boolean marketStarted = false;
        try {
            runActivity(activity, "market://details?id=com.bratetro.ox.viewer");
            marketStarted = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!marketStarted) {
            try {
                runActivity(activity, "https://play.google.com/store/apps/details?id=com.bratetro.ox.viewer");
                marketStarted = true;
            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.error(e.getMessage());
            }
        }
        if (marketStarted) {
            callbackContext.success();
            // Each call is guarded on its own so that a failure in onDetachedFromWindow does not
            // stop finish from running.
            try {
                activity.onDetachedFromWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void runActivity(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // FLAG_ACTIVITY_NEW_TASK starts the store page in its own task rather than on top of this
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onPause(boolean multitasking) {
        super.onPause(multitasking);
    }

    @Override
    public void onResume(boolean multitasking) {
        super.onResume(multitasking);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
