/*
 * Checked exception that carries a single caller-supplied message.
 */
package com.bratetro.ox.plugins.utils.errors;

public class ValidationException extends Exception {
	
	 public ValidationException(String error)   
	    {   
	        super(error);  
	    }  
	
}
