/*
 * Exposes two Integer ids that CompoundHelper joins into a compound id.
 */
package com.bratetro.ox.plugins.models.interfaces;

public interface IComplexId2Provider {
    public Integer getId1();
    public Integer getId2();
    public void setId1(Integer id);
    public void setId2(Integer id);
}
