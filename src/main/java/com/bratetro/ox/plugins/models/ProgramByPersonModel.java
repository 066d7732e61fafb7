/*
 * Keeps a program entry as a Realm object. It holds a display name, logo string and index number,
 * flags for chat, permanent deletion and setup, and a personProgramStatus. It also holds the
 * identity columns required by IRealmIdAndIdCompound, with compoundId as the primary key. As in
 * the other models, each public getter and setter forwards to a realmGet$ or realmSet$ method,
 * which reads the private field on an unmanaged instance and the database on a managed proxy.
 * generateCompoundId passes the object to CompoundHelper.setIds.
 */
package com.bratetro.ox.plugins.models;

import com.bratetro.ox.plugins.models.helpers.CompoundHelper;
import com.bratetro.ox.plugins.models.interfaces.IRealmIdAndIdCompound;

import io.realm.ProgramByPersonModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class ProgramByPersonModel extends RealmObject implements IRealmIdAndIdCompound,
        ProgramByPersonModelRealmProxyInterface {

    @Override
    public String getCompoundId() {
        return realmGet$compoundId();
    }

    @Override
    public void setCompoundId(String compoundId) {
        this.realmSet$compoundId(compoundId);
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
    public String getRealmId() {
        return realmGet$realmId();
    }

    @Override
    public void setRealmId(String realmId) {
        this.realmSet$realmId(realmId);
    }

    @Override
    public Long getUpdateTime() {
        return realmGet$updateTime();
    }

    @Override
    public void setUpdateTime(Long time) {
        // The parameter is named time here but goes to the same updateTime column as in the other
        // models; null clears it.
        this.realmSet$updateTime(time);
    }

    @Override
    public Integer getId() {
        return realmGet$id();
    }

    @Override
    public void setId(Integer id) {
        this.realmSet$id(id);
    }

    /**
     * Realm builds managed instances as RealmObjectProxy subclasses and binds them to their realm
     * here; new ProgramByPersonModel() skips this and stays unmanaged.
     */
    public ProgramByPersonModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * compoundId is the only primary key; id below has no key annotation, so Realm does not keep
     * ids unique in this class.
     */
    @PrimaryKey
    private String compoundId;
    /**
     * Id of program
     */

    private Integer id;

    private Integer indexNumber;

    private Boolean isChatEnabled;

    /**
     * Setting this to true only writes a column; the row stays in the realm until something
     * removes it.
     */
    private Boolean isPermanentlyDeleted;
    /**
     * Whether the user has been set up
     */

    private Boolean isSetuped;

    private String logo;

    private String name;

    /**
     * A separate column from status below: setPersonProgramStatus and setStatus write different
     * fields, and neither updates the other.
     */
    private Integer personProgramStatus;

    private String realmId;

    private Integer status;

    private Long updateTime;

    //region Getters and Setters

    /**
     * Get index number
     *
     * @return
     */
    public Integer getIndexNumber() {
        // Boxed Integer, so null comes back when no index was set; unboxing it to int then throws
        // NullPointerException.
        return realmGet$indexNumber();
    }

    /**
     * Set index number
     *
     * @param indexNumber
     */
    public void setIndexNumber(Integer indexNumber) {
        this.realmSet$indexNumber(indexNumber);
    }

    /**
     * Get is chat enabled
     *
     * @return
     */
    public Boolean getIsChatEnabled() {
        // The Boolean flags here hold true, false or null; Boolean.TRUE.equals(...) treats null as
        // false where a plain if would throw.
        return realmGet$isChatEnabled();
    }

    /**
     * Set is chat enabled
     *
     * @param isChatEnabled
     */
    public void setIsChatEnabled(Boolean isChatEnabled) {
        this.realmSet$isChatEnabled(isChatEnabled);
    }

    /**
     * Get is permanently deleted
     *
     * @return
     */
    public Boolean getIsPermanentlyDeleted() {
        return realmGet$isPermanentlyDeleted();
    }

    /**
     * Set is permanently deleted
     *
     * @param isPermanentlyDeleted
     */
    public void setIsPermanentlyDeleted(Boolean isPermanentlyDeleted) {
        this.realmSet$isPermanentlyDeleted(isPermanentlyDeleted);
    }

    /**
     * Gets Is Setuped
     *
     * @return
     */
    public Boolean getIsSetuped() {
        return realmGet$isSetuped();
    }

    /**
     * Sets Is Setuped
     *
     * @param isSetuped
     */
    public void setIsSetuped(Boolean isSetuped) {
        this.realmSet$isSetuped(isSetuped);
    }

    /**
     * Gets Logo
     *
     * @return
     */
    public String getLogo() {
        // The logo is kept as a plain string; its format is not checked here.
        return realmGet$logo();

    }

    /**
     * Sets Logo
     *
     * @param logo
     */
    public void setLogo(String logo) {
        this.realmSet$logo(logo);
    }

    /**
     * Gets the name of program
     *
     * @return
     */
    public String getName() {
        return realmGet$name();
    }

    /**
     * Sets name of program
     *
     * @param name
     */
    public void setName(String name) {
        this.realmSet$name(name);
    }

    /**
     * Gets the persons program status
     *
     * @return
     */
    public Integer getPersonProgramStatus() {
        return realmGet$personProgramStatus();
    }

    /**
     * Sets the persons program status
     *
     * @param personProgramStatus
     */
    public void setPersonProgramStatus(Integer personProgramStatus) {
        this.realmSet$personProgramStatus(personProgramStatus);
    }

    //endregion

    @Override
    public void generateCompoundId() {
        // Hands this object to CompoundHelper.setIds; since compoundId is the primary key, what it
        // produces decides which stored row this object matches.
        CompoundHelper.setIds(this);
    }

    /**
     * These accessors are the only code touching the fields directly; a managed proxy overrides
     * them, so logic placed in their bodies runs only for unmanaged objects.
     */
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
    public Boolean realmGet$isChatEnabled() {
        return isChatEnabled;
    }

    @Override
    public Boolean realmGet$isPermanentlyDeleted() {
        return isPermanentlyDeleted;
    }

    @Override
    public Boolean realmGet$isSetuped() {
        return isSetuped;
    }

    @Override
    public String realmGet$logo() {
        return logo;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public Integer realmGet$personProgramStatus() {
        return personProgramStatus;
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

    /**
     * Writes the primary key field; uniqueness only matters once the object is copied into a
     * realm.
     */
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
    public void realmSet$isChatEnabled(Boolean isChatEnabled) {
        this.isChatEnabled = isChatEnabled;
    }

    @Override
    public void realmSet$isPermanentlyDeleted(Boolean isPermanentlyDeleted) {
        this.isPermanentlyDeleted = isPermanentlyDeleted;
    }

    @Override
    public void realmSet$isSetuped(Boolean isSetuped) {
        this.isSetuped = isSetuped;
    }

    @Override
    public void realmSet$logo(String logo) {
        this.logo = logo;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$personProgramStatus(Integer personProgramStatus) {
        this.personProgramStatus = personProgramStatus;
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
