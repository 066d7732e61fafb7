/*
 * Realm-stored attachment record keyed by a compound string id. Besides the content fields, it
 * carries the realmId, id, status and update-time accessors that IRealmIdAndIdCompound requires.
 * generateCompoundId delegates building the key to CompoundHelper.setIds.
 */
package com.bratetro.ox.plugins.models;

import com.bratetro.ox.plugins.models.helpers.CompoundHelper;
import com.bratetro.ox.plugins.models.interfaces.IRealmIdAndIdCompound;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AttachmentModel extends RealmObject implements IRealmIdAndIdCompound {

    /**
     * Realm uses this as the primary key, so each stored attachment needs its own compoundId. Two
     * objects with the same value map to one stored row.
     */
    @PrimaryKey
    private String compoundId;
    private Integer status;
    private String realmId;
    private Long updateTime;
    /**
     * Boxed like the other numeric and flag fields, so any of them can be null. Unboxing a null
     * one into int or boolean throws NullPointerException.
     */
    private Integer id;
    private String content;
    private Boolean isPermanentlyDeleted;
    private String mediaType;
    private Integer messageId;
    private String mimeType;
    private String notes;
    private String title;
    private String uuid;


    /**
     * Realm needs a public constructor without arguments to create instances when it reads rows.
     */
    public AttachmentModel() {
    }

    @Override
    public String getCompoundId() {
        return compoundId;
    }

    @Override
    public void setCompoundId(String compoundId) {
        this.compoundId = compoundId;
    }

    @Override
    public Integer getStatus() {
        return status;
    }

    @Override
    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String getRealmId() {
        return realmId;
    }

    @Override
    public void setRealmId(String realmId) {
        this.realmId = realmId;
    }

    @Override
    public Long getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getIsPermanentlyDeleted() {
        return isPermanentlyDeleted;
    }

    public void setIsPermanentlyDeleted(Boolean is_permanently_deleted) {
        this.isPermanentlyDeleted = is_permanently_deleted;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public Integer getMessageId() {
        return messageId;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Makes the same CompoundHelper.setIds call as AuthorizedPersonModel, so both models derive
     * their keys one way. Since compoundId is the primary key, this call belongs before the object
     * is first written.
     */
    @Override
    public void generateCompoundId() {
        CompoundHelper.setIds(this);
    }
}
