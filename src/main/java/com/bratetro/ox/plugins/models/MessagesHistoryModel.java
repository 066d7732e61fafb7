/*
 * Stores a Realm record with a body, timestamps, a status and a messageId, using the same accessor
 * pattern as the other models. Public accessors forward to realmGet$/realmSet$ methods, which read
 * or write the plain fields unless a Realm proxy overrides them. Its primary key is compoundId.
 * generateCompoundId passes the object to CompoundHelper.setIds through the IRealmIdAndIdCompound
 * contract, whose getId and setId are implemented here, with no id1/id2 pair.
 */
package com.bratetro.ox.plugins.models;

import com.bratetro.ox.plugins.models.helpers.CompoundHelper;
import com.bratetro.ox.plugins.models.interfaces.IRealmIdAndIdCompound;

import io.realm.MessagesHistoryModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class MessagesHistoryModel extends RealmObject implements IRealmIdAndIdCompound,
        MessagesHistoryModelRealmProxyInterface {
    /**
     * All fields are boxed, so any of them can be null, and unboxing an unset one throws
     * NullPointerException.
     */
    private String body;
    private Long createTime;
    private Integer id;
    private Integer indexNumber;
    private Boolean isPermanentlyDeleted;
    /**
     * messageId is a plain Integer with no Realm link; nothing here checks that a MessageModel
     * with that id exists.
     */
    private Integer messageId;
    private Integer status;
    private Long updateTime;

    /**
     * Realm keeps compoundId unique among MessagesHistoryModel rows.
     */
    @PrimaryKey
    private String compoundId;
    private String realmId;

    /**
     * A Realm proxy binds itself to its object context here, before its accessors are used; an
     * instance made with new stores values in its own fields.
     */
    public MessagesHistoryModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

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
    public void setUpdateTime(Long updateTime) {
        this.realmSet$updateTime(updateTime);
    }

    /**
     * Goes through realmGet$id so that a proxy can serve the stored value.
     */
    @Override
    public Integer getId() {
        return realmGet$id();
    }

    @Override
    public void setId(Integer id) {
        this.realmSet$id(id);
    }

    public String getBody() {
        return realmGet$body();
    }

    public void setBody(String body) {
        this.realmSet$body(body);
    }

    public Long getCreateTime() {
        return realmGet$createTime();
    }

    public void setCreateTime(Long createTime) {
        this.realmSet$createTime(createTime);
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

    public Integer getMessageId() {
        return realmGet$messageId();
    }

    public void setMessageId(Integer messageId) {
        this.realmSet$messageId(messageId);
    }

    /**
     * Hands this object to CompoundHelper.setIds and reads or writes no field itself.
     */
    @Override
    public void generateCompoundId() {
        CompoundHelper.setIds(this);
    }

    @Override
    public String realmGet$body() {
        return this.body;
    }

    @Override
    public String realmGet$compoundId() {
        return this.compoundId;
    }

    @Override
    public Long realmGet$createTime() {
        return this.createTime;
    }

    @Override
    public Integer realmGet$id() {
        return this.id;
    }

    @Override
    public Integer realmGet$indexNumber() {
        return this.indexNumber;
    }

    @Override
    public Boolean realmGet$isPermanentlyDeleted() {
        return this.isPermanentlyDeleted;
    }

    @Override
    public Integer realmGet$messageId() {
        return this.messageId;
    }

    @Override
    public String realmGet$realmId() {
        return this.realmId;
    }

    @Override
    public Integer realmGet$status() {
        return this.status;
    }

    @Override
    public Long realmGet$updateTime() {
        return this.updateTime;
    }

    @Override
    public void realmSet$body(String value) {
        this.body = value;
    }

    /**
     * Assigns the primary key with no uniqueness or null check.
     */
    @Override
    public void realmSet$compoundId(String value) {
        this.compoundId = value;
    }

    @Override
    public void realmSet$createTime(Long value) {
        this.createTime = value;
    }

    @Override
    public void realmSet$id(Integer value) {
        this.id = value;
    }

    @Override
    public void realmSet$indexNumber(Integer value) {
        this.indexNumber = value;
    }

    @Override
    public void realmSet$isPermanentlyDeleted(Boolean value) {
        this.isPermanentlyDeleted = value;
    }

    @Override
    public void realmSet$messageId(Integer value) {
        this.messageId = value;
    }

    @Override
    public void realmSet$realmId(String value) {
        this.realmId = value;
    }

    @Override
    public void realmSet$status(Integer value) {
        this.status = value;
    }

    /**
     * Like every realmSet$ here, a bare assignment with no validation.
     */
    @Override
    public void realmSet$updateTime(Long value) {
        this.updateTime = value;
    }
}
