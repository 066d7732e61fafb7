/*
 * Holds one database record with a status, realm id, update time, integer id, index number, model
 * name and a list of ChunkModel objects, stored under a String compound primary key. Each public
 * getter and setter only forwards to a matching realmGet$ or realmSet$ method, and only those
 * methods touch the fields. A subclass that overrides that pair therefore decides where values are
 * really read and written. generateCompoundId hands the object to CompoundHelper to fill the key,
 * which must be set before the object is stored, because Realm matches rows by primary key.
 */
package com.bratetro.ox.plugins.models;

import com.bratetro.ox.plugins.models.helpers.CompoundHelper;
import com.bratetro.ox.plugins.models.interfaces.IRealmIdAndIdCompound;

import io.realm.MobileIndexVersionModelRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class MobileIndexVersionModel extends RealmObject implements IRealmIdAndIdCompound, MobileIndexVersionModelRealmProxyInterface {
    // helper for the compound primary key
    @PrimaryKey
    private String compoundId;

    @Override
    public String getCompoundId() {
        return realmGet$compoundId();
    }

    @Override
    public void setCompoundId(String compoundId) {
        realmSet$compoundId(compoundId);
    }

    /**
     * Leaves key building entirely to CompoundHelper, passing this object. Call it again after
     * changing any value the helper reads, or the stored key will disagree with the fields.
     */
    public void generateCompoundId()
    {
      CompoundHelper.setIds(this);
    }

    //region properties
    private Integer status;
    /**
     * Boxed types let these fields hold null. Unboxing a null, as in int s = getStatus(), throws
     * NullPointerException, so callers need a null check first.
     */
    private String realmId;
    private Long updateTime;
    private Integer id;
    /**
     * The proxy accessors below take and return a raw RealmList. getChunks and setChunks rely on
     * unchecked conversion, so the ChunkModel element type is never checked at runtime.
     */
    private RealmList<ChunkModel> chunks;
    private Integer indexNumber;
    private String modelName;
    //endregion

    public MobileIndexVersionModel()
    {
        // A plain new skips this branch. The object context is attached only when the instance is
        // itself a RealmObjectProxy subclass, and this happens in the constructor, before any
        // accessor can run.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
    //region getters/setters
    public Integer getStatus() {
        return realmGet$status();
    }

    public void setStatus(Integer status) {
        realmSet$status(status);
    }

    public String getRealmId() {
        return realmGet$realmId();
    }

    public void setRealmId(String realmId) {
        realmSet$realmId(realmId);
    }

    public Long getUpdateTime() {
        return realmGet$updateTime();
    }

    public void setUpdateTime(Long updateTime) {
        realmSet$updateTime(updateTime);
    }

    public Integer getId() {
        return realmGet$id();
    }

    public void setId(Integer id) {
        realmSet$id(id);
    }

    public RealmList<ChunkModel> getChunks() {
        return realmGet$chunks();
    }

    /**
     * On an unmanaged object the shown realmSet$chunks keeps the caller's list itself, not a copy,
     * so later edits to that list show up here.
     */
    public void setChunks(RealmList<ChunkModel> chunks) {
        realmSet$chunks(chunks);
    }

    public Integer getIndexNumber() {
        return realmGet$indexNumber();
    }

    public void setIndexNumber(Integer indexNumber) {
        realmSet$indexNumber(indexNumber);
    }

    public String getModelName() {
        return realmGet$modelName();
    }

    public void setModelName(String modelName) {
        realmSet$modelName(modelName);
    }
    //endregion

    @Override
    public RealmList realmGet$chunks() {
        return chunks;
    }

    @Override
    public String realmGet$compoundId() {
        return compoundId;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public Integer realmGet$indexNumber() {
        return indexNumber;
    }

    @Override
    public String realmGet$modelName() {
        return modelName;
    }

    @Override
    public String realmGet$realmId() {
        return realmId;
    }

    @Override
    public Integer realmGet$status() {
        return status;
    }

    @Override
    public Long realmGet$updateTime() {
        return updateTime;
    }

    @Override
    public void realmSet$chunks(RealmList chunks) {
        this.chunks = chunks;
    }

    @Override
    public void realmSet$compoundId(String compoundId) {
        this.compoundId = compoundId;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$indexNumber(Integer indexNumber) {
        this.indexNumber = indexNumber;
    }

    @Override
    public void realmSet$modelName(String modelName) {
        this.modelName = modelName;
    }

    @Override
    public void realmSet$realmId(String realmId) {
        this.realmId = realmId;
    }

    @Override
    public void realmSet$status(Integer status) {
        this.status = status;
    }

    @Override
    public void realmSet$updateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
