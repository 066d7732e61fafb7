/*
 * Static helpers for downloaded files: copying a file to a target path, picking a name that does
 * not clash in the shared Downloads directory, and posting a notification that opens the finished
 * file. getAllowedFileNameInDownloads checks names against the directory from
 * getExternalDownloadDirectoryPath, so a caller builds the final path from that directory, the
 * returned name and the extension. The notification can be posted at once or after a delay through
 * OxUtils.
 */
package com.bratetro.ox.plugins.filemanager.helpers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.bratetro.ox.plugins.utils.NotificationUtils;
import com.bratetro.ox.plugins.utils.OxRxHttpHelper;
import com.bratetro.ox.plugins.utils.OxUtils;
import com.bratetro.ox.plugins.utils.UtilsConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileHelper implements UtilsConstants {

    private static final String TAG = "OX_FILE_HELPER";

    /* copy */

    public static boolean copyFileToDownload(String copyFromPath,
                                             String copyToPath,
                                             boolean needRewriteIfExist) {
        boolean success = false;
        final File copyFrom = new File(copyFromPath);
        // Only an existing, non-empty source is copied; a missing or empty source, or any I/O
        // error, returns false.
        if (copyFrom.exists() && (copyFrom.length() > 0L)) {
            if (needRewriteIfExist) OxRxHttpHelper.deleteFileIfExists(copyToPath);
            try {
                InputStream in = new FileInputStream(copyFrom);
                // FileOutputStream opened without append truncates an existing target, so the copy
                // starts from an empty file either way.
                FileOutputStream out = new FileOutputStream(copyToPath);
                byte[] buffer = new byte[4096];
                int read;
                // Copies in 4096-byte chunks, writing only the bytes actually read so the last
                // partial chunk is not padded.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.close();
                in.close();
                success = true;
            } catch (Exception e) { }
        }
        return success;
    }

    public static String getExternalDownloadDirectoryPath() {
        // Built from the external storage root plus the standard "Download" folder name, e.g.
        // "/storage/emulated/0/Download" on many devices.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS;
    }

    // Returns the file name (without extension) with a "(n)" suffix if a file with that name already exists
    public static String getAllowedFileNameInDownloads(String fileName, String fileExtension) {
        final String path = FileHelper.getExternalDownloadDirectoryPath();
        fileName = lastPathSegment(fileName);
        fileExtension = lastPathSegment(fileExtension);
        // Extension rules: null becomes "", an empty string stays empty, ".pdf" is kept, and "pdf"
        // becomes ".pdf".
        fileExtension = (fileExtension == null) ? "" :
                (fileExtension.length() == 0 || fileExtension.substring(0, 1).equals(".")) ?
                        fileExtension : "." + fileExtension;
        final File file = new File(path + "/" + fileName + fileExtension);
        // For example, if "report.pdf" and "report(1).pdf" both exist, the loop stops at i=2 and
        // "report(2)" is returned, without its extension.
        if (file.exists()) {
            int i = 1;
            while (new File(path + "/" + fileName + "(" + String.valueOf(i) + ")" + fileExtension).exists()) i++;
            fileName = fileName + "(" + String.valueOf(i) + ")";
        }
        return fileName;
    }

    private static String lastPathSegment(String name) {
        // A null extension passes through here and becomes "" in the extension rules above.
        if (name == null) return null;
        return name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
    }

    /* notifications */

    public static void showSuccessDownloadFileNotification(int notifyId, String fileName, String filePath, String fileExtension, Context context) {
        File file = new File(filePath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        String mimeType;
        if (fileExtension == null) {
            // With no extension the viewer is asked for any type; getMimeTypeFromExtension expects
            // an extension without a dot and returns null for unknown ones.
            mimeType = "*/*";
        } else {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(fileExtension);
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // These flags let the app that opens the file read and write the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        final PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_FILE_MANAGER_ID)
                .setContentTitle(fileName)
                .setContentText("Successfull download")
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true);
        notificationBuilder.setContentIntent(pIntent);

        NotificationManager notificationManager = NotificationUtils.getNotificationManager(context);
        // Posting with an id that is already shown replaces that notification.
        notificationManager.notify(notifyId, notificationBuilder.build());
    }

    /**
     * The arguments are final so the anonymous Runnable can use them once the delay has passed.
     */
    public static void showSuccessDownloadFileNotificationWithDelay(final int notifyId, final String fileName, final String filePath, final String fileExtension, long delay, final Context context) {
        OxUtils.runTaskAsyncAfterDelay(new Runnable() {
            @Override
            public void run() {
                FileHelper.showSuccessDownloadFileNotification(notifyId, fileName, filePath, fileExtension, context);
            }
        }, delay);
    }

}
