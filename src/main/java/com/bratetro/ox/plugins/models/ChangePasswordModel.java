/*
 * Holds one password-change record as a Realm object keyed by a string compound id. The record
 * carries the old password, the new password and its confirmation, plus a numeric id, a realm id,
 * a status and an update time. Each public getter and setter goes through a matching realmGet$ or
 * realmSet$ method rather than touching a field. A Realm proxy subclass can override those methods
 * to serve the values of a managed object, while a plain instance keeps the values in its own
 * fields.
 */
package com.bratetro.ox.plugins.models;

import com.bratetro.ox.plugins.models.helpers.CompoundHelper;
import com.bratetro.ox.plugins.models.interfaces.IRealmIdAndIdCompound;

import io.realm.ChangePasswordModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class ChangePasswordModel extends RealmObject implements IRealmIdAndIdCompound, ChangePasswordModelRealmProxyInterface
{

    /**
     * Primary key of the table, so its value must be unique among stored ChangePasswordModel rows.
     */
    @PrimaryKey
    private String compoundId;
    private String confirmPassword;
    /**
     * Boxed types let id, status and updateTime stay null until set, and a caller that unboxes one
     * into int or long before then gets a NullPointerException.
     */
    private Integer id;
    private String oldPassword;
    private String password;
    private String realmId;
    private Integer status;
    private Long updateTime;

    /**
     * A proxy subclass reaches this constructor through its own, and only then is this a
     * RealmObjectProxy whose object context gets injected; a plain new ChangePasswordModel() skips
     * the step.
     */
    public ChangePasswordModel()
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    public String getCompoundId()
    {
        return this.realmGet$compoundId();
    }

    public void setCompoundId(String compoundId)
    {
        this.realmSet$compoundId(compoundId);
    }

    public Integer getStatus()
    {
        return this.realmGet$status();
    }

    public void setStatus(Integer status)
    {
        this.realmSet$status(status);
    }

    public String getRealmId()
    {
        return this.realmGet$realmId();
    }

    public void setRealmId(String realmId)
    {
        this.realmSet$realmId(realmId);
    }

    public Long getUpdateTime()
    {
        return this.realmGet$updateTime();
    }

    public void setUpdateTime(Long updateTime)
    {
        this.realmSet$updateTime(updateTime);
    }

    public Integer getId()
    {
        return this.realmGet$id();
    }

    public void setId(Integer id)
    {
        this.realmSet$id(id);
    }

    public String getConfirmPassword()
    {
        return this.realmGet$confirmPassword();
    }

    public void setConfirmPassword(String confirmPassword)
    {
        this.realmSet$confirmPassword(confirmPassword);
    }

    public String getOldPassword()
    {
        return this.realmGet$oldPassword();
    }

    public void setOldPassword(String oldPassword)
    {
        this.realmSet$oldPassword(oldPassword);
    }

    public String getPassword()
    {
        return this.realmGet$password();
    }

    public void setPassword(String password)
    {
        this.realmSet$password(password);
    }

    /**
     * Hands this object to CompoundHelper.setIds and returns nothing, so any effect shows only in
     * whatever fields that helper sets.
     */
    public void generateCompoundId()
    {
        CompoundHelper.setIds(this);
    }


    /**
     * These realmGet$ and realmSet$ methods read and write the raw fields; on a managed object the
     * proxy subclass overrides them, so these fields hold values only for instances not yet
     * stored.
     */
    public String realmGet$compoundId()
    {
        return this.compoundId;
    }

    public String realmGet$confirmPassword()
    {
        return this.confirmPassword;
    }

    public Integer realmGet$id()
    {
        return this.id;
    }

    public String realmGet$oldPassword()
    {
        return this.oldPassword;
    }

    public String realmGet$password() {
        return this.password;
    }

    public String realmGet$realmId()
    {
        return this.realmId;
    }

    public Integer realmGet$status()
    {
        return this.status;
    }

    public Long realmGet$updateTime()
    {
        return this.updateTime;
    }

    public void realmSet$compoundId(String compoundId)
    {
        this.compoundId = compoundId;
    }

    public void realmSet$confirmPassword(String confirmPassword)
    {
        this.confirmPassword = confirmPassword;
    }

    public void realmSet$id(Integer id)
    {
        this.id = id;
    }

    public void realmSet$oldPassword(String oldPassword)
    {
        this.oldPassword = oldPassword;
    }

    public void realmSet$password(String password) {
        this.password = password;
    }

    public void realmSet$realmId(String realmId)
    {
        this.realmId = realmId;
    }

    public void realmSet$status(Integer status)
    {
        this.status = status;
    }

    public void realmSet$updateTime(Long updateTime)
    {
        this.updateTime = updateTime;
    }
}
