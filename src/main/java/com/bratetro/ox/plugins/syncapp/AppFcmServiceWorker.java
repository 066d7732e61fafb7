/*
 * Reuses OxFcmServiceWorker's behaviour unchanged under a class in the syncapp package.
 */
package com.bratetro.ox.plugins.syncapp;

import com.bratetro.ox.plugins.notifications.OxFcmServiceWorker;

public class AppFcmServiceWorker extends OxFcmServiceWorker {
}
