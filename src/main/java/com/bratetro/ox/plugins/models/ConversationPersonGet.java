/*
 * Realm entity for one chat row. Every public getter and setter goes through a realmGet$/realmSet$
 * pair: on an unmanaged object these read and write the private fields, and on a managed one
 * Realm's generated proxy overrides them to reach the database. The persisted member list is
 * personIdsString, while personIds is an in-memory list set separately. compoundId is filled by
 * generateCompoundId through CompoundHelper.
 */
package com.bratetro.ox.plugins.models;

import com.bratetro.ox.plugins.models.helpers.CompoundHelper;
import com.bratetro.ox.plugins.models.interfaces.IPersonIdsProvider;
import com.bratetro.ox.plugins.models.interfaces.IRealmIdAndIdCompound;

import io.realm.ConversationPersonGetRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

/**
 * Realm entity for one chat of the signed-in person. personIdsString holds the members as
 * "|1|,|2|", so a contains query on "|id|" finds whole ids only.
 */
public class ConversationPersonGet extends RealmObject implements IRealmIdAndIdCompound, IPersonIdsProvider,
        ConversationPersonGetRealmProxyInterface {

    /**
     * Realm treats two rows with the same compoundId as the same record, so a maintainer must set
     * it, usually through generateCompoundId, before storing by key.
     */
    @PrimaryKey
    private String compoundId;
    /**
     * Boxed types make these Realm columns nullable, so an unset value reads back as null rather
     * than 0 or false. Callers that unbox them must handle null.
     */
    private Integer groupId;
    private Integer id;
    private Integer indexNumber;
    private Boolean isHide;
    private Boolean isPermanentlyDeleted;
    private Boolean isPrivate;
    private Integer lastIndexNumber;
    private String lastText;
    private Long lastTimeStampUtc;
    private String personIdsString;
    private String realmId;
    private Integer status;
    private String title;
    private Integer unreadCount;
    private Long updateTime;
    /**
     * In-memory list form of personIdsString; not stored.
     */
    @Ignore
    private List<Integer> personIds;

    /**
     * The check only passes inside Realm's generated proxy subclass, where it binds the object to
     * its Realm context. For a plain new ConversationPersonGet() it does nothing, and the object
     * stays unmanaged.
     */
    public ConversationPersonGet() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String getCompoundId() {
        // The getter calls the accessor pair, not the field, because on a managed object the field
        // itself is never filled; reading compoundId directly would return null there.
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

    public Boolean getIsHide() {
        return realmGet$isHide();
    }

    public void setIsHide(Boolean isHide) {
        this.realmSet$isHide(isHide);
    }

    public Boolean getIsPermanentlyDeleted() {
        return realmGet$isPermanentlyDeleted();
    }

    public void setIsPermanentlyDeleted(Boolean isPermanentlyDeleted) {
        this.realmSet$isPermanentlyDeleted(isPermanentlyDeleted);
    }

    public Boolean getIsPrivate() {
        return realmGet$isPrivate();
    }

    public void setIsPrivate(Boolean isPrivate) {
        this.realmSet$isPrivate(isPrivate);
    }

    public Integer getLastIndexNumber() {
        return realmGet$lastIndexNumber();
    }

    public void setLastIndexNumber(Integer lastIndexNumber) {
        this.realmSet$lastIndexNumber(lastIndexNumber);
    }

    public String getLastText() {
        return realmGet$lastText();
    }

    public void setLastText(String lastText) {
        this.realmSet$lastText(lastText);
    }

    public Long getLastTimeStampUtc() {
        return realmGet$lastTimeStampUtc();
    }

    public void setLastTimeStampUtc(Long lastTimeStampUtc) {
        this.realmSet$lastTimeStampUtc(lastTimeStampUtc);
    }

    /**
     * These overrides satisfy IPersonIdsProvider, so shared helpers that take that interface read
     * and write this same column.
     */
    @Override
    public String getPersonIdsString() {
        return realmGet$personIdsString();
    }

    @Override
    public void setPersonIdsString(String personIdsString) {
        this.realmSet$personIdsString(personIdsString);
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
     * status and updateTime come from IRealmIdAndIdCompound, together with the id, realmId and
     * compoundId accessors. Code that handles any such entity relies on these names.
     */
    @Override
    public Integer getStatus() {
        return realmGet$status();
    }

    @Override
    public void setStatus(Integer status) {
        this.realmSet$status(status);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        this.realmSet$title(title);
    }

    public Integer getUnreadCount() {
        return realmGet$unreadCount();
    }

    public void setUnreadCount(Integer unreadCount) {
        this.realmSet$unreadCount(unreadCount);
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
        // Not persisted: on an object loaded from Realm this stays null until setPersonIds is
        // called. Setting either personIds or personIdsString leaves the other unchanged.
        return personIds;
    }

    @Override
    public void setPersonIds(List<Integer> personIds) {
        this.personIds = personIds;
    }

    @Override
    public void generateCompoundId() {
        // Passes the whole object to CompoundHelper.setIds, which takes every
        // IRealmIdAndIdCompound model, so all such entities build their key through the same call.
        CompoundHelper.setIds(this);
    }

    /**
     * Plain field access used while unmanaged; the proxy overrides each realmGet$/realmSet$ pair
     * from here down.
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
    public Boolean realmGet$isHide() {
        return isHide;
    }

    @Override
    public void realmSet$isHide(Boolean isHide) {
        this.isHide = isHide;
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
    public Boolean realmGet$isPrivate() {
        return isPrivate;
    }

    @Override
    public void realmSet$isPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    @Override
    public Integer realmGet$lastIndexNumber() {
        return lastIndexNumber;
    }

    @Override
    public void realmSet$lastIndexNumber(Integer lastIndexNumber) {
        this.lastIndexNumber = lastIndexNumber;
    }

    @Override
    public String realmGet$lastText() {
        return lastText;
    }

    @Override
    public void realmSet$lastText(String lastText) {
        this.lastText = lastText;
    }

    @Override
    public Long realmGet$lastTimeStampUtc() {
        return lastTimeStampUtc;
    }

    @Override
    public void realmSet$lastTimeStampUtc(Long lastTimeStampUtc) {
        this.lastTimeStampUtc = lastTimeStampUtc;
    }

    @Override
    public String realmGet$personIdsString() {
        return personIdsString;
    }

    /**
     * The stored form that survives a save and reload; personIds must be rebuilt from it by
     * whoever needs the list.
     */
    @Override
    public void realmSet$personIdsString(String personIdsString) {
        this.personIdsString = personIdsString;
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
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public Integer realmGet$unreadCount() {
        return unreadCount;
    }

    @Override
    public void realmSet$unreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public Long realmGet$updateTime() {
        return updateTime;
    }

    /**
     * A new column needs a private field, a matching realmGet$/realmSet$ pair here and in the
     * generated proxy interface, and a public getter and setter that call the pair rather than the
     * field.
     */
    @Override
    public void realmSet$updateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
