/*
 * Cordova plugin that downloads files and serves the app's file URLs from local storage.
 * "download" checks storage permissions and hands the URL, name and extension to DownloadService;
 * "downloadWithoutNotifications" resolves the file on a pool thread and returns its local path.
 * remapUri turns matching URLs into plugin URIs, so Cordova then calls handleOpenForRead, which
 * resolves the file on the device and streams it, or streams the bundled notfound resource.
 * rootPath must be set in pluginInitialize before remapUri reads it.
 */
package com.bratetro.ox.plugins.filemanager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bratetro.ox.huddle.R;
import com.bratetro.ox.plugins.filemanager.services.DownloadService;
import com.bratetro.ox.plugins.utils.LogUtils;
import com.bratetro.ox.plugins.utils.NotificationUtils;
import com.bratetro.ox.plugins.utils.OxRxHttpHelper;
import com.bratetro.ox.plugins.utils.OxUtils;

import java.io.FileInputStream;
import java.io.IOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaResourceApi;
import org.apache.cordova.PermissionHelper;
import org.json.JSONArray;
import org.json.JSONException;

public class OxFileManager extends CordovaPlugin {

    public static final String TAG = "OxFileManager";

    /* access */

    private static final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private static final String PERMISSION_DENIED_ERROR_MESSAGE = "No access rights to write files.";
    private static final String PERMISSION_DENIED_ERROR_DESCRIPTION = "Give permission to write files in the settings!";

    /* remap */

    public static final String IMAGES_PATH = "/filemanager/mobile/";

    /**
     * Local file store path, set in pluginInitialize; remapUri returns URLs containing it
     * unchanged.
     */
    private String rootPath;

    @Override
    protected void pluginInitialize() {
        final Activity activity = cordova.getActivity();
        rootPath = OxUtils.getFileStorePath(activity);
        // Permissions are requested at startup when either one is missing, and execute checks them
        // again on each download.
        if (!hasPermissions()) PermissionHelper.requestPermissions(this, 0, permissions);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean answer = true;
        if (action.equals("download")) {
            // Without both permissions a notification is shown instead of downloading, yet success
            // is sent in both branches, so the callback does not tell whether a download started.
            if (!hasPermissions()) {
                NotificationUtils.showNotification(NotificationUtils.getNewNotifyId(),
                        PERMISSION_DENIED_ERROR_MESSAGE, PERMISSION_DENIED_ERROR_DESCRIPTION,
                        android.R.drawable.stat_notify_error, cordova.getActivity());
            } else {
                download(args);
            }
            callbackContext.success();
        } else if (action.equals("downloadWithoutNotifications")) {
            downloadWithoutNotifications(args, callbackContext);
        } else {
            answer = false;
        }
        return answer;
    }

    @Override
    public Uri remapUri(Uri uri) {
        String url = uri.toString();
        //http/https
        if (url.startsWith("http") || url.contains(rootPath)) return uri;
        if (url.toLowerCase().contains("/api/file/preview/")) {
            String finalUrl = url.substring(url.toLowerCase().indexOf("/api/file/preview/"));
            return toPluginUri(Uri.parse(finalUrl));
        }
        if (url.toLowerCase().contains("/api/file/free/")) {
            String finalUrl = url.substring(url.toLowerCase().indexOf("/api/file/free/"));
            return toPluginUri(Uri.parse(finalUrl));
        }
        if (url.toLowerCase().contains(IMAGES_PATH)) {
            String finalUrl = url.substring(url.toLowerCase().indexOf(IMAGES_PATH));
            return toPluginUri(Uri.parse(finalUrl));
        }
        // youtube
        if (url.startsWith("file://www.youtube")) {
            final String filteredUrl = url.replace("file://www.youtube", "https://www.youtube");
            return Uri.parse(filteredUrl);
        }
        // Null leaves the URI to Cordova's other handlers.
        return null;
    }

    @Override
    public CordovaResourceApi.OpenForReadResult handleOpenForRead(Uri uri) throws IOException {
        // fromPluginUri recovers the trimmed path built in remapUri, and ensureFileOnDevice maps
        // it to a local file path, or to null when that fails.
        final String originalUri = fromPluginUri(uri).toString();
        final String filePath = OxRxHttpHelper.ensureFileOnDevice(originalUri);
        if (filePath != null) {
            try {
                final FileInputStream fileInputStream = new FileInputStream(filePath);
                // The file size from the channel is the stream length; the mime type is left null.
                long length = fileInputStream.getChannel().size();
                return new CordovaResourceApi.OpenForReadResult(uri, fileInputStream, null, length, null);
            } catch (final Exception ignored) { }
        }
        // Any failure to resolve or open the file falls back to the raw notfound resource, with -1
        // as an unknown length.
        return new CordovaResourceApi.OpenForReadResult(uri,
                cordova.getActivity().getResources().openRawResource(R.raw.notfound),
                null, -1, null);
    }

    /* access */

    private boolean hasPermissions() {
        // Stops at the first permission not granted; both must be granted for true.
        boolean answer = true;
        for (String p : permissions) {
            if (!PermissionHelper.hasPermission(this, p)) {
                answer = false;
                break;
            }
        }
        return answer;
    }

    /* download */

    private void download(JSONArray args) throws JSONException {
        String url = args.getString(0);
        // Only the last path segment is kept, e.g. "dir/sub\\a.txt" becomes "a.txt". An empty
        // value, or the literal "null" or "undefined" in any case, becomes a null extra.
        String fileName = lastPathSegment(args.getString(1));
        if (fileName.isEmpty() || fileName.equalsIgnoreCase("null") || fileName.equalsIgnoreCase("undefined"))
            fileName = null;
        String fileExtension = lastPathSegment(args.getString(2));
        if (fileExtension.isEmpty() || fileExtension.equalsIgnoreCase("null") || fileExtension.equalsIgnoreCase("undefined"))
            fileExtension = null;
        Intent intent = new Intent(cordova.getActivity(), DownloadService.class);
        intent.putExtra("fileUrl", url);
        intent.putExtra("fileName", fileName);
        intent.putExtra("fileExtension", fileExtension);
        cordova.getActivity().startService(intent);
    }

    private static String lastPathSegment(String name) {
        // With no separator, lastIndexOf gives -1, so the +1 makes the start 0 and the whole name
        // is kept.
        return name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
    }

    /**
     * Runs on the pool thread and answers with the local path, or with "Download failed" when
     * ensureFileOnDevice returns null.
     */
    private void downloadWithoutNotifications(final JSONArray args, final CallbackContext callbackContext) {
        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    String url = args.getString(0);
                    String filePath = OxRxHttpHelper.ensureFileOnDevice(url);
                    if (filePath != null) { callbackContext.success(filePath); }
                    else { callbackContext.error("Download failed"); }
                } catch (Exception e) {
                    LogUtils.error(TAG, "Download", e);
                    callbackContext.error(e.getMessage());
                }
            }
        });
    }

}
