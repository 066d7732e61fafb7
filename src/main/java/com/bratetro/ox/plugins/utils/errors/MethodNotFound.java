/*
 * Checked exception that has no fields and no constructors beyond the implicit default one.
 */
package com.bratetro.ox.plugins.utils.errors;

public class MethodNotFound extends Exception {

}
