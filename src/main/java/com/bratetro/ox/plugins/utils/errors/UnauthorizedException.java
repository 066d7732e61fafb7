/*
 * Checked exception with no message or cause, so only its type carries meaning.
 */
package com.bratetro.ox.plugins.utils.errors;

public class UnauthorizedException extends Exception {
	public UnauthorizedException() {
		super();
	}
}
