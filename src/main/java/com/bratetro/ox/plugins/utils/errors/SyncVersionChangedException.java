/*
 * Checked exception built either from a free-form message or from two sync version numbers.
 */
package com.bratetro.ox.plugins.utils.errors;

public class SyncVersionChangedException extends Exception {
	
	public SyncVersionChangedException(String error) {
		super(error);
	}
	
	/**
	 * Both values go into the message, so (3, 5) reads application syncVersion:'3', server
	 * syncVersion:'5'.
	 */
	public SyncVersionChangedException(Integer mobileSyncVersion, Integer serverSyncVersion) {
		super(String.format("Sync version changed: {application syncVersion:'%d', server syncVersion:'%d'}", mobileSyncVersion, serverSyncVersion));
	}
}
