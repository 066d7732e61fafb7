/*
 * Realm entity for a group row as one person sees it, carrying group, program and person ids, a
 * name, flags and the member list. Public getters and setters delegate to realmGet$/realmSet$
 * pairs that use the private fields while unmanaged, and which Realm's proxy overrides once the
 * object is managed. personIdsString is the stored member list, while personIds is an in-memory
 * list that is never saved. generateCompoundId fills the compoundId key through CompoundHelper.
 */
package com.bratetro.ox.plugins.models;

import com.bratetro.ox.plugins.models.helpers.CompoundHelper;
import com.bratetro.ox.plugins.models.interfaces.IPersonIdsProvider;
import com.bratetro.ox.plugins.models.interfaces.IRealmIdAndIdCompound;

import io.realm.GroupByPersonModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

/**
 * Realm entity for a group as seen by one person, with its members in personIdsString.
 */
public class GroupByPersonModel extends RealmObject implements IRealmIdAndIdCompound, IPersonIdsProvider,
        GroupByPersonModelRealmProxyInterface {

    /**
     * The key Realm uses to match rows; it is filled by generateCompoundId.
     */
    @PrimaryKey
    private String compoundId;
    /**
     * All columns are boxed, and so nullable in Realm, so an unset value reads back as null;
     * callers that unbox them must check for null first.
     */
    private Integer groupId;
    private Integer groupType;
    private Integer id;
    private Integer indexNumber;
    private Boolean isPermanentlyDeleted;
    private Boolean isSystem;
    private String name;
    private Integer personId;
    private String personIdsString;
    private Integer programId;
    private String realmId;
    private Integer status;
    private Long updateTime;
    /**
     * In-memory list form of personIdsString; not stored.
     */
    @Ignore
    private List<Integer> personIds;

    /**
     * Only Realm's proxy subclass passes this check and binds to its context. A plain new
     * GroupByPersonModel() stays unmanaged, with the accessors acting on its fields.
     */
    public GroupByPersonModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String getCompoundId() {
        // The accessor pair is used instead of the field because a managed object's private fields
        // stay empty, and only the proxy's override reads the database.
        return realmGet$compoundId();
    }

    @Override
    public void setCompoundId(String compoundId) {
        this.realmSet$compoundId(compoundId);
    }

    public Integer getGroupId() {
        return realmGet$groupId();
    }

    public void setGroupId(Integer groupId) {
        this.realmSet$groupId(groupId);
    }

    public Integer getGroupType() {
        return realmGet$groupType();
    }

    public void setGroupType(Integer groupType) {
        this.realmSet$groupType(groupType);
    }

    @Override
    public Integer getId() {
        return realmGet$id();
    }

    @Override
    public void setId(Integer id) {
        this.realmSet$id(id);
    }

    public Integer getIndexNumber() {
        return realmGet$indexNumber();
    }

    public void setIndexNumber(Integer indexNumber) {
        this.realmSet$indexNumber(indexNumber);
    }

    public Boolean getIsPermanentlyDeleted() {
        return realmGet$isPermanentlyDeleted();
    }

    public void setIsPermanentlyDeleted(Boolean isPermanentlyDeleted) {
        this.realmSet$isPermanentlyDeleted(isPermanentlyDeleted);
    }

    public Boolean getIsSystem() {
        return realmGet$isSystem();
    }

    public void setIsSystem(Boolean isSystem) {
        this.realmSet$isSystem(isSystem);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        this.realmSet$name(name);
    }

    public Integer getPersonId() {
        return realmGet$personId();
    }

    public void setPersonId(Integer personId) {
        this.realmSet$personId(personId);
    }

    /**
     * These overrides satisfy IPersonIdsProvider, so shared helpers that take that interface read
     * and write this same stored column.
     */
    @Override
    public String getPersonIdsString() {
        return realmGet$personIdsString();
    }

    @Override
    public void setPersonIdsString(String personIdsString) {
        this.realmSet$personIdsString(personIdsString);
    }

    public Integer getProgramId() {
        return realmGet$programId();
    }

    public void setProgramId(Integer programId) {
        this.realmSet$programId(programId);
    }

    @Override
    public String getRealmId() {
        return realmGet$realmId();
    }

    @Override
    public void setRealmId(String realmId) {
        this.realmSet$realmId(realmId);
    }

    /**
     * status, updateTime, id, realmId and compoundId satisfy IRealmIdAndIdCompound, whose names
     * generic code relies on.
     */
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
    public List<Integer> getPersonIds() {
        // Never stored: after a load from Realm this is null until setPersonIds runs. Neither
        // setter updates the other form of the member list.
        return personIds;
    }

    @Override
    public void setPersonIds(List<Integer> personIds) {
        this.personIds = personIds;
    }

    @Override
    public void generateCompoundId() {
        // The object goes to CompoundHelper.setIds as an IRealmIdAndIdCompound, so this entity
        // builds its key through the same call as the other models.
        CompoundHelper.setIds(this);
    }

    /**
     * Plain field accessors from here down, which the proxy replaces on managed objects.
     */
    @Override
    public String realmGet$compoundId() {
        return compoundId;
    }

    @Override
    public void realmSet$compoundId(String compoundId) {
        this.compoundId = compoundId;
    }

    @Override
    public Integer realmGet$groupId() {
        return groupId;
    }

    @Override
    public void realmSet$groupId(Integer groupId) {
        this.groupId = groupId;
    }

    @Override
    public Integer realmGet$groupType() {
        return groupType;
    }

    @Override
    public void realmSet$groupType(Integer groupType) {
        this.groupType = groupType;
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
    public Integer realmGet$indexNumber() {
        return indexNumber;
    }

    @Override
    public void realmSet$indexNumber(Integer indexNumber) {
        this.indexNumber = indexNumber;
    }

    @Override
    public Boolean realmGet$isPermanentlyDeleted() {
        return isPermanentlyDeleted;
    }

    @Override
    public void realmSet$isPermanentlyDeleted(Boolean isPermanentlyDeleted) {
        this.isPermanentlyDeleted = isPermanentlyDeleted;
    }

    @Override
    public Boolean realmGet$isSystem() {
        return isSystem;
    }

    @Override
    public void realmSet$isSystem(Boolean isSystem) {
        this.isSystem = isSystem;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public Integer realmGet$personId() {
        return personId;
    }

    @Override
    public void realmSet$personId(Integer personId) {
        this.personId = personId;
    }

    @Override
    public String realmGet$personIdsString() {
        return personIdsString;
    }

    /**
     * The member list in the only form that is saved; personIds has to be rebuilt from it after a
     * reload.
     */
    @Override
    public void realmSet$personIdsString(String personIdsString) {
        this.personIdsString = personIdsString;
    }

    @Override
    public Integer realmGet$programId() {
        return programId;
    }

    @Override
    public void realmSet$programId(Integer programId) {
        this.programId = programId;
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
     * A new column needs a private field, a realmGet$/realmSet$ pair matching the generated proxy
     * interface, and public accessors that call the pair.
     */
    @Override
    public void realmSet$updateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
