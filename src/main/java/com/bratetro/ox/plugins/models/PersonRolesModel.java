/*
 * Holds one database record that links a person and a program to a list of RealmString roles,
 * along with a status, realm id, update time and integer id, under a String compound primary key.
 * Each public accessor forwards to a realmGet$ or realmSet$ method, and only those touch the
 * fields. An overriding subclass can therefore redirect every read and write. generateCompoundId
 * fills the key through CompoundHelper, and it must be called before storing, since Realm matches
 * rows on the primary key.
 */
package com.bratetro.ox.plugins.models;

import com.bratetro.ox.plugins.models.base.RealmString;
import com.bratetro.ox.plugins.models.helpers.CompoundHelper;
import com.bratetro.ox.plugins.models.interfaces.IRealmIdAndIdCompound;

import io.realm.PersonRolesModelRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class PersonRolesModel extends RealmObject implements IRealmIdAndIdCompound, PersonRolesModelRealmProxyInterface {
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
     * Passes this object to CompoundHelper to set the key. Call it again once any value the helper
     * reads changes.
     */
    public void generateCompoundId()
    {
        CompoundHelper.setIds(this);
    }

    //region properties
    private Integer status;
    /**
     * Boxed fields may be null. Unboxing a null, as in int p = getProgramType(), throws
     * NullPointerException.
     */
    private String realmId;
    private Long updateTime;
    private Integer id;
    private Integer personId;
    private Integer programId;
    private Integer programType;
    /**
     * Each role is wrapped in a RealmString object rather than held as a String directly.
     */
    private RealmList<RealmString> roles;
    //endregion

    public PersonRolesModel()
    {
        // Skipped for a plain new. Only a RealmObjectProxy subclass has its object context
        // attached, before any accessor can run.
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

    public Integer getPersonId() {
        return realmGet$personId();
    }

    public void setPersonId(Integer personId) {
        realmSet$personId(personId);
    }

    public Integer getProgramId() {
        return realmGet$programId();
    }

    public void setProgramId(Integer programId) {
        realmSet$programId(programId);
    }

    public Integer getProgramType() {
        return realmGet$programType();
    }

    public void setProgramType(Integer programType) {
        realmSet$programType(programType);
    }

    public RealmList<RealmString> getRoles() {
        return realmGet$roles();
    }

    /**
     * The shown realmSet$roles keeps the caller's list reference, so edits to that list after this
     * call also appear in the object.
     */
    public void setRoles(RealmList<RealmString> roles) {
        realmSet$roles(roles);
    }
    //endregion

    @Override
    public String realmGet$compoundId() {
        return compoundId;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public Integer realmGet$personId() {
        return personId;
    }

    @Override
    public Integer realmGet$programId() {
        return programId;
    }

    @Override
    public Integer realmGet$programType() {
        return programType;
    }

    @Override
    public String realmGet$realmId() {
        return realmId;
    }

    /**
     * Returns the raw RealmList type, so getRoles receives it through unchecked conversion, and
     * the RealmString element type is never verified at runtime.
     */
    @Override
    public RealmList realmGet$roles() {
        return roles;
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
    public void realmSet$compoundId(String compoundId) {
        this.compoundId = compoundId;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$personId(Integer personId) {
        this.personId = personId;
    }

    @Override
    public void realmSet$programId(Integer programId) {
        this.programId = programId;
    }

    @Override
    public void realmSet$programType(Integer programType) {
        this.programType = programType;
    }

    @Override
    public void realmSet$realmId(String realmId) {
        this.realmId = realmId;
    }

    @Override
    public void realmSet$roles(RealmList roles) {
        this.roles = roles;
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
