/*
 * Plain holder for a user name and a password, kept in public mutable fields.
 */
package com.bratetro.ox.plugins.utils.models;

public class LoginModel {
	public String userName;
	public String password;
}
