/*
 * Callbacks a file download reports through: progress byte counts, completion with title and
 * extension, or a network error.
 */
package com.bratetro.ox.plugins.filemanager.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadFileWithNotificationListener {
    void onProgress(String title, long current, long total);

    void onDownloadComplete(String title, String extension);

    void onError(ANError anError);
}
