/*
 * Static logging hooks at debug, info and error levels, each called with a tag and a message
 * string.
 */
package com.bratetro.ox.plugins.utils;

public class LogUtils {
    public static void debug(String tag, String message){
    }
    public static void info(String tag, String message){
    }
    public static void error(String tag, String message){
    }
    public static void error(String tag, String message, Throwable tr){
    }
}
