/*
 * Checked exception that can wrap a message, an underlying cause, or both, so the original failure
 * and its stack trace travel with it.
 */
package com.bratetro.ox.plugins.utils.errors;

public class SyncException extends Exception {
	
	public SyncException(String message) {
		super(message);
	}
	
	public SyncException(Throwable innerException) {
		super(innerException);
	}

	public SyncException(String message, Throwable innerException) {
		super(message, innerException);
	}
	
}
