/*
 * Reads and writes the compound id string; CompoundHelper treats null or empty as uninitialized.
 */
package com.bratetro.ox.plugins.models.interfaces;

public interface ICompoundIdProvider {
    public String getCompoundId();
    public void setCompoundId(String id);
}
