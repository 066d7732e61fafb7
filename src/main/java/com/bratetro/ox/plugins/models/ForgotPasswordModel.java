/*
 * Realm entity for a forgot-password request that carries an email beside the id, realm id, status
 * and update-time columns shared through IRealmIdAndIdCompound. Public accessors route through
 * realmGet$/realmSet$ pairs, which act on the fields while the object is unmanaged and are
 * overridden by Realm's proxy once it is managed.
 */
package com.bratetro.ox.plugins.models;

import com.bratetro.ox.plugins.models.helpers.CompoundHelper;
import com.bratetro.ox.plugins.models.interfaces.IRealmIdAndIdCompound;

import io.realm.ForgotPasswordModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm entity for a forgot-password request; email is its only field of its own.
 */
public class ForgotPasswordModel extends RealmObject implements IRealmIdAndIdCompound,
        ForgotPasswordModelRealmProxyInterface {

    /**
     * The key that Realm matches rows on; generateCompoundId fills it through CompoundHelper.
     */
    @PrimaryKey
    private String compoundId;
    private String email;
    private Integer id;
    private String realmId;
    private Integer status;
    private Long updateTime;

    /**
     * Only Realm's generated proxy subclass passes this check and binds to its Realm context. A
     * plain new ForgotPasswordModel() is left unmanaged.
     */
    public ForgotPasswordModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String getCompoundId() {
        // Going through the accessor pair instead of the field keeps the getters correct on
        // managed objects, whose private fields stay empty.
        return realmGet$compoundId();
    }

    @Override
    public void setCompoundId(String compoundId) {
        this.realmSet$compoundId(compoundId);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        this.realmSet$email(email);
    }

    @Override
    public Integer getId() {
        return realmGet$id();
    }

    @Override
    public void setId(Integer id) {
        this.realmSet$id(id);
    }

    @Override
    public String getRealmId() {
        return realmGet$realmId();
    }

    @Override
    public void setRealmId(String realmId) {
        this.realmSet$realmId(realmId);
    }

    @Override
    public Integer getStatus() {
        return realmGet$status();
    }

    @Override
    public void setStatus(Integer status) {
        this.realmSet$status(status);
    }

    @Override
    public Long getUpdateTime() {
        return realmGet$updateTime();
    }

    @Override
    public void setUpdateTime(Long updateTime) {
        this.realmSet$updateTime(updateTime);
    }

    @Override
    public void generateCompoundId() {
        // Hands this object to CompoundHelper.setIds as an IRealmIdAndIdCompound, as the other
        // entities do.
        CompoundHelper.setIds(this);
    }

    @Override
    public String realmGet$compoundId() {
        return compoundId;
    }

    @Override
    public void realmSet$compoundId(String compoundId) {
        this.compoundId = compoundId;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public String realmGet$realmId() {
        return realmId;
    }

    @Override
    public void realmSet$realmId(String realmId) {
        this.realmId = realmId;
    }

    @Override
    public Integer realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(Integer status) {
        this.status = status;
    }

    @Override
    public Long realmGet$updateTime() {
        return updateTime;
    }

    /**
     * A new column needs a field plus a realmGet$/realmSet$ pair matching the generated proxy
     * interface, and the public accessors must call that pair.
     */
    @Override
    public void realmSet$updateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
