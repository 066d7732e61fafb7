/*
 * Adds an Integer status and a Long update time to the realm id.
 */
package com.bratetro.ox.plugins.models.interfaces;

public interface IFieldsSync extends IRealmId {

    public Integer getStatus();
    public void setStatus(Integer status);
    public Long getUpdateTime();
    public void setUpdateTime(Long time);
}
