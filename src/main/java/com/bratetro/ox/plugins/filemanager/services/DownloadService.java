/*
 * Runs file downloads requested by intent. Each start command reads the URL, name, extension and
 * optional POST body extras, takes a notification id and hands the work to a background task. The
 * task first tries to copy an app-local stored copy into the public download directory. Otherwise,
 * if the network is up, it fetches the file from the server and updates a progress notification.
 * Each outcome ends with stopSelfResult for the start id it was given, so the service stops only
 * once the most recent start has finished. A 401 error refreshes the token and retries with the
 * same ids.
 */
package com.bratetro.ox.plugins.filemanager.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.webkit.MimeTypeMap;

import com.androidnetworking.error.ANError;
import com.bratetro.ox.plugins.filemanager.helpers.FileHelper;
import com.bratetro.ox.plugins.filemanager.interfaces.DownloadFileWithNotificationListener;
import com.bratetro.ox.plugins.utils.NotificationUtils;
import com.bratetro.ox.plugins.utils.OxRxHttpHelper;
import com.bratetro.ox.plugins.utils.OxUtils;
import com.bratetro.ox.plugins.utils.models.OxToken;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;

public class DownloadService extends Service {

    private static final String TAG = "DOWNLOAD_SERVICE";

    public DownloadService() {
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        // Extras are read here on the calling thread; postRequestModel stays null when the intent
        // has no such extra.
        final String fileUrl = intent.getStringExtra("fileUrl");
        final String fileName = intent.getStringExtra("fileName");
        final String fileExtension = intent.getStringExtra("fileExtension");
        String postRequestModel = null;
        if(intent.hasExtra("postRequestModel")) {
            postRequestModel = intent.getStringExtra("postRequestModel");
        }
        // Every later notification for this request reuses this id, so progress and the final
        // result replace one another in a single notification.
        final int notifyId = NotificationUtils.getNewNotifyId();
        // A final copy is needed because the anonymous Runnable can capture only final locals.
        final String finalPostRequestModel = postRequestModel;
        OxUtils.runTaskAsync(new Runnable() {
            @Override
            public void run() {
                loadFile(fileUrl, fileName, fileExtension, notifyId, startId, finalPostRequestModel);
            }
        });
        // If the process dies before stopSelfResult runs, the system restarts the service and
        // delivers this same intent again.
        return START_REDELIVER_INTENT;
    }

    private void loadFile(String url, String fileName, String fileExtension, int notifyId, int startId, String postRequestModel) {
        Context context = getApplicationContext();
        // An indeterminate notification is shown first; the title falls back to "Download file"
        // when no name was given.
        NotificationUtils.showUndefinedProgressNotification(this, notifyId, (fileName != null ? fileName : "Download file"), "Waiting for download...", android.R.drawable.stat_sys_download, context);
        // A local copy is tried only when both name and extension are non-empty; otherwise the
        // code goes straight to the network check.
        if (fileName != null && !fileName.isEmpty() && fileExtension != null && !fileExtension.isEmpty()) {
            // An extension containing a slash is treated as a MIME type, e.g. "application/pdf"
            // becomes "pdf".
            if (fileExtension.indexOf("/") != -1) {
                fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(fileExtension);
            }
            String allowedName = FileHelper.getAllowedFileNameInDownloads(fileName, fileExtension);
            // Target path is the download directory, "/", the allowed name, "." and the extension,
            // e.g. "<downloads>/report.pdf".
            String fullPath = FileHelper.getExternalDownloadDirectoryPath() + "/"
                    + allowedName + "." + fileExtension;
            String filePathFromUrl = OxUtils.getFilePathByUrl(url);
            // Without a local path for this URL the request is reported as failed, and no server
            // download is attempted.
            if (filePathFromUrl == null || filePathFromUrl.isEmpty()) {
                NotificationUtils.showNotification(notifyId, fileName, "Unsuccessful download", android.R.drawable.stat_sys_download_done, context);
                stopSelfResult(startId);
                return;
            }
            // The local copy is expected under the app's file store path plus the path derived
            // from the URL.
            String savePath = OxUtils.getFileStorePath(context) + filePathFromUrl;
            File toFile = new File(savePath);
            // Only an existing non-empty file counts as a stored copy; a zero-length file falls
            // through to the server download.
            if (toFile.exists() && toFile.length() > 0) {
                boolean copied = FileHelper.copyFileToDownload(toFile.getAbsolutePath(), fullPath, false);
                if (!copied) {
                    NotificationUtils.showNotification(notifyId, fileName, "Unsuccessful download", android.R.drawable.stat_sys_download_done, context);
                } else
                    FileHelper.showSuccessDownloadFileNotification(notifyId, fileName, fullPath, fileExtension, context);
                stopSelfResult(startId);
                return;
            }
        }
        // Reached when name or extension is missing, or when no stored copy exists.
        if (OxRxHttpHelper.hasNetworkConnection(context)) {
            downloadFileFromServer(url, FileHelper.getExternalDownloadDirectoryPath(), fileName, fileExtension, notifyId, startId, postRequestModel);
        } else {
            NotificationUtils.showNotification(notifyId, fileName, "No internet connection", android.R.drawable.stat_sys_download_done, context);
            // A server download stops this start id from its listener callbacks when it ends.
            stopSelfResult(startId);
        }
    }
    /**
     * Starts the server download and reacts to its callbacks. This method is also called again
     * from the 401 branch, so it must stay safe to repeat with the same notifyId and startId.
     */
    private void downloadFileFromServer(final String url, final String downloadDirectory, final String fileName,
                                              final String fileExtension, final int notifyId, final int startId, final String postRequestModel) {
        final Context context = getApplicationContext();
        // The request URL is the configured base URL with the relative url appended.
        String fullUrl = OxUtils.getBaseUrl(context) + url;
        DownloadFileWithNotificationListener onDownload = new DownloadFileWithNotificationListener() {
            @Override
            public void onProgress(String title, long current, long total) {
                // The product is computed in long before the cast, e.g. 512 of 2048 bytes gives
                // 51200 / 2048 = 25 percent.
                int percent = (int) (current*100 / total);
                NotificationUtils.showProgressNotification(notifyId, title, percent, 100, android.R.drawable.stat_sys_download, context);
            }

            @Override
            public void onDownloadComplete(String title, String extension) {
                // The result path joins the download directory with the title the download helper
                // reports.
                String path = FileHelper.getExternalDownloadDirectoryPath() + "/" + title;
                FileHelper.showSuccessDownloadFileNotificationWithDelay(notifyId, title, path, extension, SHOW_RESULT_NOTIFICATION_DELAY, context);
                // Only completion and unrecovered errors stop the service; progress callbacks
                // never do.
                stopSelfResult(startId);
            }

            @Override
            public void onError(ANError anError) {
                boolean tryAgainRes = false;
                // Only a 401 triggers a token refresh; any other error goes straight to the
                // failure notification.
                if (anError.getErrorCode() == 401) {
                    // Refresh the token and retry the download once it is valid
                    OxUtils.setToken(null);
                    Observable<Boolean> tryAgain = OxRxHttpHelper.getTokenData()
                            .map(new Function<OxToken, Boolean>() {
                                @Override
                                public Boolean apply(OxToken oxToken) throws Exception {
                                    // A retry reuses the same ids, so the retry's own listener
                                    // decides when to stop the service; returning true keeps this
                                    // listener from stopping it.
                                    if (oxToken != null && oxToken.isValid()) {
                                        downloadFileFromServer(url, downloadDirectory, fileName, fileExtension, notifyId, startId, postRequestModel);
                                        return true;
                                    }
                                    return false;
                                }
                            })
                            .onErrorReturn(new Function<Throwable, Boolean>() {
                                @Override
                                public Boolean apply(Throwable throwable) throws Exception {
                                    return false;
                                }
                            });

                    // Blocks this callback until the token stream yields its first value, which
                    // also runs the retry call inside map.
                    tryAgainRes = tryAgain.blockingFirst();
                }
                if (!tryAgainRes) {
                    NotificationUtils.showNotificationWithDelay(notifyId, fileName, "Unsuccessful download", android.R.drawable.stat_sys_download_done, SHOW_RESULT_NOTIFICATION_DELAY, context);
                    stopSelfResult(startId);
                }
            }
        };
        OxRxHttpHelper.loadFileWithProgress(fullUrl, downloadDirectory, fileName, fileExtension, postRequestModel, onDownload);
    }

    /**
     * Delay passed to both delayed result notifications.
     */
    private static final long SHOW_RESULT_NOTIFICATION_DELAY = 1100;
}
