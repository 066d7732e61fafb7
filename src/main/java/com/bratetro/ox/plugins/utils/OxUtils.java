/*
 * A Cordova plugin that also holds static state for the process: the activity context, a thread
 * pool, the auth token, the base URL and a foreground flag. pluginInitialize fills that state from
 * the Cordova activity, so the static getters return null until it has run, and onDestroy clears
 * the context and pool again. execute answers three JavaScript actions: the base URL, the token
 * and opening a link in a browser. Static helpers run tasks on the pool or on a lazily created
 * handler thread, and map server file paths to a local layout.
 */
package com.bratetro.ox.plugins.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.bratetro.ox.huddle.R;
import com.bratetro.ox.plugins.hub.client.ConnectionState;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class OxUtils extends CordovaPlugin implements UtilsConstants {
    public static String packageName = null;

    public static Boolean isDemoMode = false;
    /**
     * Holds the ordinal of a ConnectionState value rather than the enum itself, and starts at
     * Disconnected.
     */
    public static int currentHubState = ConnectionState.Disconnected.ordinal();

    /**
     * The Cordova activity, set in pluginInitialize and cleared in onDestroy.
     */
    private static Context staticContext = null;
    private static ExecutorService staticThreadPool = null;
    private static String token = null;
    /**
     * Cached base URL; an empty value is treated as not loaded yet.
     */
    private static String url = null;

    /**
     * Set true on initialization and resume, false on pause and destroy.
     */
    private static boolean mForeground = false;

    private static Handler handler = null;


    public static Context getContext() {
        return staticContext;
    }

    public static String getBaseUrl(Context context) {
        // If the context is null, url becomes "", and the next call tries the resource again
        // because empty counts as unset.
        if (url == null || url.isEmpty()) {
            if (context != null) {
                url = context.getString(R.string.APP_BASEURL);
            }
            if (url == null) {
                url = "";
            }
        }
        return url;
    }

    /**
     * After pluginInitialize this returns the Cordova pool; once onDestroy has nulled it, the next
     * call creates and caches a new cached pool.
     */
    private static ExecutorService getThreadPool() {
        if (staticThreadPool != null) {
            return staticThreadPool;
        }

        staticThreadPool = Executors.newCachedThreadPool();
        if (staticThreadPool != null) {
            return staticThreadPool;
        }

        LogUtils.info(TAG, "Android Executor not available");
        return null;
    }

    /**
     * A null runnable is ignored; without a pool, a new raw thread runs the task instead.
     */
    public static void runTaskAsync(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        ExecutorService threadPool = getThreadPool();
        if (threadPool != null) {
            threadPool.execute(runnable);
        } else {
            new Thread(runnable).start();
        }
    }

    private static Handler getHandler() {
        // The HandlerThread is created and started once and then reused, so delayed tasks run one
        // after another on that one background thread.
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("MyHandlerThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        return handler;
    }

    public static void runTaskAsyncAfterDelay(Runnable runnable, Long delay) {
        if (runnable == null) {
            return;
        }

        Handler handler = getHandler();
        // delay is a Long that is unboxed here, so callers must pass a non-null value in
        // milliseconds.
        handler.postDelayed(runnable, delay);
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String authTokenValue) {
        OxUtils.token = authTokenValue;
    }

    public static boolean isInForeground() {
        return mForeground;
    }


    @Override
    protected void pluginInitialize() {
        // staticContext is assigned before getContext() is used below; in the opposite order those
        // calls would throw a NullPointerException.
        mForeground = true;
        Activity activity = cordova.getActivity();
        staticContext = activity;
        staticThreadPool = cordova.getThreadPool();
        token = null;
        // This always overwrites any cached URL with the resource value.
        url = getContext().getString(R.string.APP_BASEURL);
        packageName = activity.getPackageName();

        OxRxHttpHelper.setupNetwork(activity);

        // Looks up an optional bool resource by name; an id of 0 means it is absent, and the
        // device is then treated as a tablet.
        int isTablet_id = getContext().getResources().getIdentifier("isTablet", "bool", packageName);
        boolean isTablet = true;
        if(isTablet_id != 0){
            isTablet = getContext().getResources().getBoolean(isTablet_id);
        }

        // Only devices that are not tablets are locked to portrait orientation.
        if(!isTablet){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public boolean execute(final String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean isFound = true;
        if (action.equals("baseUrl")) {
            callbackContext.success(getBaseUrl(staticContext));
        } else if (action.equals("getToken")) {
            // A null or empty token goes to the error callback instead of the success callback.
            if (token != null && !token.isEmpty()) {
                callbackContext.success(token);
            } else {
                callbackContext.error("token is empty");
            }
        } else if (action.equals("openInBrowser")) {
            // If the first argument is missing, getString throws a JSONException, which propagates
            // out of execute.
            String url = args.getString(0);
            openInBrowser(url);
            callbackContext.success();
        } else {
            isFound = false;
        }
        return isFound;
    }

    @Override
    public void onPause(boolean multitasking) {
        super.onPause(multitasking);
        mForeground = false;
    }

    @Override
    public void onResume(boolean multitasking) {
        super.onResume(multitasking);
        mForeground = true;
    }

    @Override
    public void onDestroy() {
        mForeground = false;

        // After this, getContext returns null and getThreadPool builds a fresh pool.
        staticContext = null;
        staticThreadPool = null;
    }


    public static String getFileStorePath() {
        return getFileStorePath(staticContext);
    }

    public static String getFileStorePath(Context context) {
        String result = null;
        if (context != null) {
            // Gives the root of the app's external files directory; a null context returns null.
            result = context.getExternalFilesDir("").toString();
        }
        return result;
    }

    /**
     * Rewrites "/api/file/..." paths to a local layout; "/api/fileoperation/..." and
     * "/filemanager/mobile/..." pass through and other paths give null. For example
     * "/api/file/x/name.png/10/20" gives "/api/file/x/10x20/name.png".
     */
    public static String getFilePathByUrl(String path) {
        // A leading slash is added, so "api/file/..." is matched the same way as "/api/file/...".
        if (path.indexOf("/") != 0) {
            path = "/" + path;
        }

        final String separator = "/";
        // The prefix checks ignore case, but the rebuilt path keeps the original case of each
        // segment.
        if (path.toLowerCase().indexOf("/api/fileoperation/") == 0
                || path.toLowerCase().indexOf("/filemanager/mobile/") == 0) {
            // left unchanged
        } else if (path.toLowerCase().indexOf("/api/file") == 0) {
            // Because the path starts with "/", the first element is empty:
            // "/api/file/x/name.png/10/20" splits into "", "api", "file", "x", "name.png", "10",
            // "20".
            String[] array = path.split("/");
            // With four parts or fewer, for example "/api/file/x", the path is returned as it is.
            if (array.length <= 4) {
                if (path.indexOf("/") != 0) {
                    path = "/" + path;
                }
            } else {
                String fileName = array[4];
                String fileSize = "";
                // Width and height become a "/10x20/" segment; without them,
                // "/api/file/x/name.png" maps back to "/api/file/x/name.png".
                if (array.length > 6) {
                    fileSize = separator + array[5] + "x" + array[6] + separator;
                } else {
                    fileSize = separator;
                }

                path = separator + array[1] + separator + array[2] + separator + array[3] + fileSize + fileName;
            }
        } else {
            path = null;
        }

        return path;
    }

    private void openInBrowser(String url){
        // Case-insensitive check, so "https" links also pass unchanged; a bare host has the http
        // scheme added in front.
        if(url.toLowerCase().indexOf("http") != 0){
            url = "http://" + url;
        }

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        cordova.getActivity().startActivity(browserIntent);
    }
}
