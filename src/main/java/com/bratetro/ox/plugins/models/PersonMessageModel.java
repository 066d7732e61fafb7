/*
 * Holds one person-message database record under a String compound primary key. Besides a realm
 * id, status, id and update time, it carries conversation, person and message ids, message
 * ordering and timing values, a message type, and hidden, permanently-deleted and read flags.
 * Every public accessor forwards to a realmGet$ or realmSet$ method, and only those methods read
 * or write the fields. A subclass that overrides them therefore controls where values live.
 * generateCompoundId fills the key through CompoundHelper, and it must run before the object is
 * stored, since Realm identifies rows by that key.
 */
package com.bratetro.ox.plugins.models;

import com.bratetro.ox.plugins.models.helpers.CompoundHelper;
import com.bratetro.ox.plugins.models.interfaces.IRealmIdAndIdCompound;

import io.realm.PersonMessageModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class PersonMessageModel extends RealmObject implements IRealmIdAndIdCompound, PersonMessageModelRealmProxyInterface {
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
     * Leaves key building to CompoundHelper with this object as its argument. Repeat the call
     * whenever a value the helper reads changes, so the key stays consistent with the fields.
     */
    public void generateCompoundId()
    {
        CompoundHelper.setIds(this);
    }

    //region properties

    private String realmId;
    /**
     * All numeric fields are boxed, so each may be null. For example, int id = getId() on a record
     * whose id was never set throws NullPointerException during unboxing.
     */
    private Integer status;
    private Integer id;
    private Long updateTime;
    private Integer conversationId;
    private Integer indexNumber;
    /**
     * These Boolean flags have three states: null, true and false. A check such as if
     * (getIsRead()) fails with NullPointerException when the flag is null, so treat null
     * explicitly, for instance with Boolean.TRUE.equals(getIsRead()).
     */
    private Boolean isHidden;
    private Boolean isPermanentlyDeleted;
    private Boolean isRead;
    private Integer messageId;
    /**
     * Long, not long, so an unset time reads back as null rather than 0.
     */
    private Long messageCreateTime;
    private Integer messageIndexNumber;
    private Integer messageSenderId;
    private Integer messageType;
    private Integer personId;
    //endregion

    public PersonMessageModel()
    {
        // For a plain new the instanceof test is false and nothing happens. Only a
        // RealmObjectProxy subclass gets its object context attached here, before any accessor
        // runs.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    //region getters/setters
    public String getRealmId() {
        return realmGet$realmId();
    }

    public void setRealmId(String realmId) {
        realmSet$realmId(realmId);
    }

    public Integer getStatus() {
        return realmGet$status();
    }

    public void setStatus(Integer status) {
        realmSet$status(status);
    }

    public Integer getId() {
        return realmGet$id();
    }

    public void setId(Integer id) {
        realmSet$id(id);
    }

    public Long getUpdateTime() {
        return realmGet$updateTime();
    }

    public void setUpdateTime(Long updateTime) {
        realmSet$updateTime(updateTime);
    }

    public Integer getConversationId() {
        return realmGet$conversationId();
    }

    public void setConversationId(Integer conversationId) {
        realmSet$conversationId(conversationId);
    }

    public Integer getIndexNumber() {
        return realmGet$indexNumber();
    }

    public void setIndexNumber(Integer indexNumber) {
        realmSet$indexNumber(indexNumber);
    }

    /**
     * Returns the boxed value as stored. Nothing maps null to false here.
     */
    public Boolean getIsHidden() {
        return realmGet$isHidden();
    }

    public void setIsHidden(Boolean isHidden) {
        realmSet$isHidden(isHidden);
    }

    public Boolean getIsPermanentlyDeleted() {
        return realmGet$isPermanentlyDeleted();
    }

    public void setIsPermanentlyDeleted(Boolean isPermanentlyDeleted) {
        realmSet$isPermanentlyDeleted(isPermanentlyDeleted);
    }

    public Boolean getIsRead() {
        return realmGet$isRead();
    }

    public void setIsRead(Boolean isRead) {
        realmSet$isRead(isRead);
    }

    public Long getMessageCreateTime() {
        return realmGet$messageCreateTime();
    }

    public void setMessageCreateTime(Long messageCreateTime) {
        realmSet$messageCreateTime(messageCreateTime);
    }

    public Integer getMessageId() {
        return realmGet$messageId();
    }

    public void setMessageId(Integer messageId) {
        realmSet$messageId(messageId);
    }

    public Integer getMessageIndexNumber() {
        return realmGet$messageIndexNumber();
    }

    public void setMessageIndexNumber(Integer messageIndexNumber) {
        realmSet$messageIndexNumber(messageIndexNumber);
    }

    public Integer getMessageSenderId() {
        return realmGet$messageSenderId();
    }

    public void setMessageSenderId(Integer messageSenderId) {
        realmSet$messageSenderId(messageSenderId);
    }

    public Integer getMessageType() {
        return realmGet$messageType();
    }

    public void setMessageType(Integer messageType) {
        realmSet$messageType(messageType);
    }

    public Integer getPersonId() {
        return realmGet$personId();
    }

    public void setPersonId(Integer personId) {
        realmSet$personId(personId);
    }
    //endregion

    @Override
    public String realmGet$compoundId() {
        return compoundId;
    }

    @Override
    public Integer realmGet$conversationId() {
        return conversationId;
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
    public Boolean realmGet$isHidden() {
        return isHidden;
    }

    @Override
    public Boolean realmGet$isPermanentlyDeleted() {
        return isPermanentlyDeleted;
    }

    @Override
    public Boolean realmGet$isRead() {
        return isRead;
    }

    @Override
    public Long realmGet$messageCreateTime() {
        return messageCreateTime;
    }

    @Override
    public Integer realmGet$messageId() {
        return messageId;
    }

    @Override
    public Integer realmGet$messageIndexNumber() {
        return messageIndexNumber;
    }

    @Override
    public Integer realmGet$messageSenderId() {
        return messageSenderId;
    }

    @Override
    public Integer realmGet$messageType() {
        return messageType;
    }

    @Override
    public Integer realmGet$personId() {
        return personId;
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
     * Writes whatever string is given, with no check. Values set this way or through setCompoundId
     * do not pass through CompoundHelper, so only generateCompoundId derives the key from the
     * other fields.
     */
    @Override
    public void realmSet$compoundId(String compoundId) {
        this.compoundId = compoundId;
    }

    @Override
    public void realmSet$conversationId(Integer conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void realmSet$id(Integer id) {
        // Changing id after the key was generated does not update compoundId. The key changes only
        // when generateCompoundId or setCompoundId is called.
        this.id = id;
    }

    @Override
    public void realmSet$indexNumber(Integer indexNumber) {
        this.indexNumber = indexNumber;
    }

    @Override
    public void realmSet$isHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    @Override
    public void realmSet$isPermanentlyDeleted(Boolean isPermanentlyDeleted) {
        this.isPermanentlyDeleted = isPermanentlyDeleted;
    }

    @Override
    public void realmSet$isRead(Boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public void realmSet$messageCreateTime(Long messageCreateTime) {
        this.messageCreateTime = messageCreateTime;
    }

    @Override
    public void realmSet$messageId(Integer messageId) {
        this.messageId = messageId;
    }

    @Override
    public void realmSet$messageIndexNumber(Integer messageIndexNumber) {
        this.messageIndexNumber = messageIndexNumber;
    }

    @Override
    public void realmSet$messageSenderId(Integer messageSenderId) {
        this.messageSenderId = messageSenderId;
    }

    @Override
    public void realmSet$messageType(Integer messageType) {
        this.messageType = messageType;
    }

    @Override
    public void realmSet$personId(Integer personId) {
        this.personId = personId;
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
