/*
 * Checked exception that carries only a caller-supplied message string.
 */
package com.bratetro.ox.plugins.utils.errors;

public class HubConnectionException extends Exception {

	public HubConnectionException(String error) {
		super(error);
	}
	
}
