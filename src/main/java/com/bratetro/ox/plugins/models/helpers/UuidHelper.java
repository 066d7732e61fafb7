/*
 * Returns a random version 4 UUID in its standard 36-character hyphenated form.
 */
package com.bratetro.ox.plugins.models.helpers;

import java.util.UUID;

public class UuidHelper {

    public static String genUniqueId() {
        return UUID.randomUUID().toString();
    }
}
