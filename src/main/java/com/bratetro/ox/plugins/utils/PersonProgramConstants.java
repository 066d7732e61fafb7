/*
 * Holds a single status constant, STATUS_ACTIVE, with the value 0.
 */
package com.bratetro.ox.plugins.utils;

public interface PersonProgramConstants{
    int STATUS_ACTIVE = 0;
}
