/*
 * Exposes one Integer id; CompoundHelper treats null or zero as not yet assigned.
 */
package com.bratetro.ox.plugins.models.interfaces;

public interface IIdProvider {
    public Integer getId();
    public void setId(Integer id);
}
