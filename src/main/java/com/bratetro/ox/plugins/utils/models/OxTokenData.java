/*
 * Public-field holder like OxToken, but with accessToken and tokenType in place of authInfo.
 */
package com.bratetro.ox.plugins.utils.models;

public class OxTokenData {
	public String accessToken;
	public String tokenType;
	public Integer statusCode;
	public String error;
	public String error_description;
	public String userId;
	public String userName;
	public Integer personId;
	public Integer syncVersion;
	
}
