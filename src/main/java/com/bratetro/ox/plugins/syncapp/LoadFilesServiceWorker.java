/*
 * Downloads server files into local file storage, fetching only those not already on disk.
 * startLoadFiles runs guard checks in order (context, non-empty list, demo mode, current user,
 * network) and throws SyncException at the first one that fails. It then passes the list to
 * loadFiles. loadFiles maps each URL to a final path and a temporary path under the store
 * directory and hands both to the HTTP helper.
 */
package com.bratetro.ox.plugins.syncapp;

import android.content.Context;

import com.bratetro.ox.plugins.services.base.BaseContextService;
import com.bratetro.ox.plugins.utils.LogUtils;
import com.bratetro.ox.plugins.utils.OxRxHttpHelper;
import com.bratetro.ox.plugins.utils.OxUtils;
import com.bratetro.ox.plugins.utils.SyncConstants;
import com.bratetro.ox.plugins.utils.errors.SyncException;

import java.io.File;

public class LoadFilesServiceWorker extends BaseContextService implements SyncConstants {

    private final static String TAG = "LoadFilesServiceWorker";

    public LoadFilesServiceWorker(Context context) {
        super(context);
    }

    //region Public methods

    public void startLoadFiles(String[] files) throws Exception {
        if (context == null) {
            throw new SyncException("Load files: null context argument");
        }

        // An empty array fails fast with SyncException, before the demo-mode, user and network
        // checks run.
        if (files != null && files.length == 0) {
            throw new SyncException("Load files: no files to load");
        }

        if (OxUtils.isDemoMode) {
            throw new SyncException("Load files disabled: demo mode");
        }

        getCurrentUser();

        if (!OxRxHttpHelper.hasNetworkConnection(context)) {
            throw new SyncException("Load files disabled: no network connection");
        }

        LogUtils.info(TAG, "start");

        loadFiles(files);

        LogUtils.info(TAG, "finished ok");
    }

    //endregion

    //region Private methods

    private void loadFiles(String[] filesList) {
        String storePath = OxUtils.getFileStorePath(context);
        for (String fileUrl : filesList) {
            // A leading slash is added when missing, so "img/a.png" becomes "/img/a.png"; the path
            // concatenations below add no separator of their own.
            if (fileUrl.indexOf("/") != 0) {
                fileUrl = "/" + fileUrl;
            }
            String filePath = OxUtils.getFilePathByUrl(fileUrl);
            // If getFilePathByUrl returns "/img/a.png" and the store path is "/data/s", the temp
            // path is "/data/s/tempsync/img/a.png" and the final path is "/data/s/img/a.png".
            String tempPath = storePath + "/tempsync" + filePath;
            String resultPath = storePath + filePath;
            File file = new File(resultPath);
            // A file that already exists at the final path is never downloaded again, even if the
            // server copy has changed.
            if (!file.exists()) {
                OxRxHttpHelper.loadFile(fileUrl, resultPath, tempPath);
            }
        }
    }

    //endregion
}
