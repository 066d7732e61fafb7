/*
 * Provides a static resumeApp hook that takes an Activity; its body is empty, so calling it has no
 * effect.
 */
package com.bratetro.ox.plugins.signalrapp.helpers;

import android.app.Activity;

import com.bratetro.ox.plugins.utils.SyncConstants;

public class OxSignalRAppHelper implements SyncConstants {

  public static void resumeApp(Activity activity) {
  }

}
