/*
 * Runs sync and file-download work in the background as a JobIntentService. Callers enqueue an
 * Intent through enqueueWork, always under the same job id. onHandleWork reads the extras and
 * takes one branch. The sync action runs SyncServiceWorker and, when that reports missing files,
 * passes them straight to LoadFilesServiceWorker. The load-files action downloads the URLs carried
 * in the intent. Each branch sets up networking first and logs failures instead of rethrowing
 * them.
 */
package com.bratetro.ox.plugins.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.bratetro.ox.plugins.syncapp.LoadFilesServiceWorker;
import com.bratetro.ox.plugins.syncapp.SyncServiceWorker;
import com.bratetro.ox.plugins.utils.LogUtils;
import com.bratetro.ox.plugins.utils.OxRxHttpHelper;
import com.bratetro.ox.plugins.utils.SyncConstants;

public class SyncJobService extends JobIntentService implements SyncConstants {

  private static final String TAG = "SyncJobService";

  /**
   * Convenience method for enqueuing work in to this service.
   */
  static public void enqueueWork(Context context, Intent work) {
    // The job id must stay the same for every enqueue of this service.
    JobIntentService.enqueueWork(context, SyncJobService.class, JOB_SYNC_ID, work);
  }

  @Override
  protected void onHandleWork(@NonNull Intent intent) {
    Bundle bundle = intent.getExtras();

    // An intent with no extras does nothing.
    if (bundle != null) {
      String syncAction = bundle.getString(SYNC_ACTION_KEY);
      LogUtils.info(TAG, "onHandleWork action: " + syncAction);

      // Any action value other than sync and load-files is ignored here.
      if (syncAction != null && SYNC_ACTION.equalsIgnoreCase(syncAction)) {
        try {
          OxRxHttpHelper.setupNetwork(this);
          SyncServiceWorker syncServiceWorker = new SyncServiceWorker(this);
          String[] missingFiles = syncServiceWorker.startSync();

          // A null or empty result from startSync skips the download step.
          if (missingFiles != null && missingFiles.length > 0) {
            // Download errors are caught on their own, so they are logged as load failures rather
            // than as sync failures.
            try {
              LoadFilesServiceWorker filesServiceWorker = new LoadFilesServiceWorker(this);
              filesServiceWorker.startLoadFiles(missingFiles);
            } catch (Exception e) {
              LogUtils.error(TAG, "Load files failed", e);
            }
          }
        } catch (Exception e) {
          LogUtils.error(TAG, "Sync failed", e);
        }
      } else if (LOAD_FILES_ACTION.equals(bundle.getString(LOAD_FILES_ACTION_KEY))) {
        try {
          OxRxHttpHelper.setupNetwork(this);
          // The URL array is taken from the extras exactly as stored by runLoadFilesAsService.
          new LoadFilesServiceWorker(this).startLoadFiles(bundle.getStringArray(LOAD_FILES_URLS_KEY));
        } catch (Exception e) {
          LogUtils.error(TAG, "Load files failed", e);
        }
      }
    }
  }

}
