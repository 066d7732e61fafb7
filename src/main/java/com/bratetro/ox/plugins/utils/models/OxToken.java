/*
 * Token result holding auth info, error fields, user identity and a sync version, all in public
 * fields.
 */
package com.bratetro.ox.plugins.utils.models;

public class OxToken {
	public static final String INVALID_USER = "The user name or password is incorrect.";	
	public String authInfo;
	public Integer statusCode;
	public String error;
	public String error_description;
	public String userId;
	public String userName;
	public Integer personId;
	public Integer syncVersion;
	
	/**
	 * Builds a failure token with status 417 and invalid_grant. Its authInfo stays null, so
	 * isValid on it returns false.
	 */
	public static OxToken getInvalid() {
		OxToken token = new OxToken();
		token.statusCode = 417;
		token.error = "invalid_grant";
		token.error_description = INVALID_USER;
		return token;
	}
	
	public boolean isValid() {
		return this.authInfo != null && !this.authInfo.isEmpty();
	}
	
}
