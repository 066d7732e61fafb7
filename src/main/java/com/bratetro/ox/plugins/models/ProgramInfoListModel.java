/*
 * Keeps a program's summary as a Realm object. It holds name, logo and template strings, flags for
 * chat, setup and system status, and the identity columns required by IRealmIdAndIdCompound, with
 * compoundId as the primary key. Public getters and setters forward to realmGet$/realmSet$
 * methods. These touch the private fields on an unmanaged instance and the database when a managed
 * proxy overrides them. generateCompoundId passes the object to CompoundHelper.setIds.
 */
package com.bratetro.ox.plugins.models;

import com.bratetro.ox.plugins.models.helpers.CompoundHelper;
import com.bratetro.ox.plugins.models.interfaces.IRealmIdAndIdCompound;

import io.realm.ProgramInfoListModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * The realmGet$/realmSet$ overrides at the bottom implement
 * ProgramInfoListModelRealmProxyInterface, one pair per persisted field.
 */
public class ProgramInfoListModel extends RealmObject implements IRealmIdAndIdCompound,
        ProgramInfoListModelRealmProxyInterface {


    /**
     * Only a managed RealmObjectProxy instance binds itself to its realm here; an object made with
     * new stays unmanaged until copied into a realm.
     */
    public ProgramInfoListModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String getCompoundId() {
        // Reads via the accessor, not the field, since a managed object's value lives in the
        // database behind the proxy's override.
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
    public void setUpdateTime(Long updateTime) {
        this.realmSet$updateTime(updateTime);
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
     * Primary key of the class: within one realm no two stored ProgramInfoListModel objects can
     * share a compoundId.
     */
    @PrimaryKey
    private String compoundId;
    private Integer id;

    private Boolean isChatEnabled;
    private Boolean isSetuped;
    /**
     * isSystem is a plain stored flag; nothing in this class changes behaviour based on it.
     */
    private Boolean isSystem;
    private String logo;
    private String name;
    private String realmId;
    private Integer status;
    /**
     * template and logo are free strings with no format check in this class.
     */
    private String template;
    /**
     * The boxed Long and Integer columns here are nullable, so null means the value was never set.
     */
    private Long updateTime;
    //region Getters and Setters

    /**
     * Get Is Chat Enabled
     *
     * @return A Boolean representing if chat is enabled
     */
    public Boolean getIsChatEnabled() {
        // Returns true, false or null; if (getIsChatEnabled()) throws NullPointerException on
        // null.
        return realmGet$isChatEnabled();
    }

    /**
     * Set Is Chat Enabled
     *
     * @param isChatEnabled isChatEnabled
     */
    public void setIsChatEnabled(Boolean isChatEnabled) {
        this.realmSet$isChatEnabled(isChatEnabled);
    }

    /**
     * Get Is Setuped
     *
     * @return A Boolean representing if the program has been setup
     */
    public Boolean getIsSetuped() {
        return realmGet$isSetuped();
    }

    /**
     * Set Is Setuped
     *
     * @param isSetuped isSetuped
     */
    public void setIsSetuped(Boolean isSetuped) {
        this.realmSet$isSetuped(isSetuped);
    }

    /**
     * Get Is System
     *
     * @return A Boolean representing the is system flag of the program
     */
    public Boolean getIsSystem() {
        return realmGet$isSystem();
    }

    /**
     * Set Is System
     *
     * @param isSystem isSystem
     */
    public void setIsSystem(Boolean isSystem) {
        this.realmSet$isSystem(isSystem);
    }

    /**
     * Get Logo
     *
     * @return A string containing the logo of the program
     */
    public String getLogo() {
        return realmGet$logo();
    }

    /**
     * Set Logo
     *
     * @param logo logo
     */
    public void setLogo(String logo) {
        this.realmSet$logo(logo);
    }

    /**
     * Get Name
     *
     * @return A string representing the name of the program
     */
    public String getName() {
        return realmGet$name();
    }

    /**
     * Set Name
     *
     * @param name name
     */
    public void setName(String name) {
        this.realmSet$name(name);
    }

    /**
     * Get Template
     *
     * @return A string representing the template of the program
     */
    public String getTemplate() {
        return realmGet$template();
    }

    /**
     * Set Template
     *
     * @param template template
     */
    public void setTemplate(String template) {
        this.realmSet$template(template);
    }

    //endregion

    @Override
    public void generateCompoundId() {
        // Delegates to CompoundHelper.setIds with this object; the value it writes to compoundId
        // decides which stored row the object matches.
        CompoundHelper.setIds(this);
    }

    /**
     * Only these methods touch the fields directly; a managed proxy overrides them, so logic added
     * to their bodies runs for unmanaged objects only.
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
    public Boolean realmGet$isChatEnabled() {
        return isChatEnabled;
    }

    @Override
    public Boolean realmGet$isSetuped() {
        return isSetuped;
    }

    @Override
    public Boolean realmGet$isSystem() {
        return isSystem;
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
    public String realmGet$realmId() {
        return realmId;
    }

    @Override
    public Integer realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$template() {
        return template;
    }

    @Override
    public Long realmGet$updateTime() {
        return updateTime;
    }

    /**
     * Writes the primary key field; any string is accepted until the object is copied into a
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
    public void realmSet$isChatEnabled(Boolean isChatEnabled) {
        this.isChatEnabled = isChatEnabled;
    }

    @Override
    public void realmSet$isSetuped(Boolean isSetuped) {
        this.isSetuped = isSetuped;
    }

    @Override
    public void realmSet$isSystem(Boolean isSystem) {
        this.isSystem = isSystem;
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
    public void realmSet$realmId(String realmId) {
        this.realmId = realmId;
    }

    @Override
    public void realmSet$status(Integer status) {
        this.status = status;
    }

    @Override
    public void realmSet$template(String template) {
        this.template = template;
    }

    @Override
    public void realmSet$updateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
