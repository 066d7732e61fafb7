/*
 * Reads and writes the string realm id; CompoundHelper fills it with a UUID when empty.
 */
package com.bratetro.ox.plugins.models.interfaces;

public interface IRealmId {

    public String getRealmId();
    public void setRealmId(String id);
}
