/*
 * Keeps file data and metadata in a Realm object. It holds the identity columns required by
 * IRealmIdAndIdCompound (compoundId as primary key, realmId, id, status, updateTime), descriptive
 * strings such as name, extension, media type and paths, an optional base64 body, part indices and
 * a link to an AttachmentModel. Each public getter and setter forwards to the matching realmGet$
 * or realmSet$ method instead of touching a field. On an unmanaged instance those methods use the
 * private fields, and on a managed instance Realm's proxy subclass overrides them to use the
 * database, so callers use the same methods in both cases. generateCompoundId hands the whole
 * object to CompoundHelper.setIds.
 */
package com.bratetro.ox.plugins.models;

import com.bratetro.ox.plugins.models.helpers.CompoundHelper;
import com.bratetro.ox.plugins.models.interfaces.IRealmIdAndIdCompound;

import io.realm.PostFileModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Implements PostFileModelRealmProxyInterface, whose realmGet$/realmSet$ methods are overridden at
 * the bottom of the class, one pair per persisted field; a new persisted field follows the same
 * shape: private field, accessor pair, public wrapper pair.
 */
public class PostFileModel extends RealmObject implements IRealmIdAndIdCompound, PostFileModelRealmProxyInterface {


    @Override
    public String getCompoundId() {
        // Goes through the accessor rather than the compoundId field because on a managed object
        // the stored value is not in the Java field; it is reached through the proxy's override of
        // realmGet$compoundId.
        return realmGet$compoundId();
    }

    @Override
    public void setCompoundId(String compoundId) {
        this.realmSet$compoundId(compoundId);
    }

    @Override
    public Integer getStatus() {
        // Boxed Integer, so the result is null when no status was ever set; assigning it to an int
        // then unboxes and throws NullPointerException.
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
        // Returns null when the time was never set; this class does not fix the unit of the stored
        // number.
        return realmGet$updateTime();
    }

    @Override
    public void setUpdateTime(Long updateTime) {
        this.realmSet$updateTime(updateTime);
    }

    @Override
    public Integer getId() {
        // id sits beside compoundId but carries no @PrimaryKey, so Realm does not keep it unique;
        // two rows may share an id as long as their compoundId differs.
        return realmGet$id();
    }

    @Override
    public void setId(Integer id) {
        this.realmSet$id(id);
    }

    /**
     * When Realm creates a managed instance it is a RealmObjectProxy subclass, and
     * injectObjectContext binds it to its realm during construction; for a plain new
     * PostFileModel() the check fails and the object stays unmanaged, keeping values in its own
     * fields until it is copied into a realm.
     */
    public PostFileModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    //Id
    @PrimaryKey
    private String compoundId;
    /**
     * Boxed types make each of these columns nullable in Realm, so null stands for a value never
     * set rather than 0 or false.
     */
    private Integer status;
    private String realmId;
    private Long updateTime;

    //Id
    private Integer id;

    /**
     * A link to an AttachmentModel object, which is its own class in the schema; null means no
     * link.
     */
    private AttachmentModel attachment;

    /**
     * The file body as base64 text inside the row, which takes four characters for every three
     * bytes: a 3000-byte file becomes a 4000-character string.
     */
    private String base64;

    private Integer directoryId;

    private String fileExtension;

    private Integer fileId;

    /**
     * isFree, isSystem and storedAsSystem each hold true, false or null; if (getIsFree()) throws
     * NullPointerException on null, while Boolean.TRUE.equals(getIsFree()) treats null as false.
     */
    private Boolean isFree;

    private Boolean isSystem;

    /**
     * Nothing in this class ties lastPartIndex to partIndex; whatever order or range they must
     * keep is up to the code that sets them.
     */
    private Integer lastPartIndex;

    private String mediaType;

    private String muid;
    private String name;
    private String notes;

    /**
     * operationGuid, muid and uuid are independent strings with no format or uniqueness check
     * here; only compoundId is the key.
     */
    private String operationGuid;

    private Integer partIndex;

    private String path;

    private Boolean storedAsSystem;

    private String tempPath;

    private String type;

    private String uuid;

    //region Getters and Setters

    /**
     * Get AttachmentModel
     *
     * @return AttachmentModel attachment
     */
    public AttachmentModel getAttachment() {
        return realmGet$attachment();
    }

    /**
     * Set AttachmentModel
     *
     * @param attachment AttachmentModel
     */
    public void setAttachment(AttachmentModel attachment) {
        // Assigning null clears the link; it does not delete the AttachmentModel it pointed to.
        this.realmSet$attachment(attachment);
    }

    /**
     * Get encoded file
     *
     * @return base64 the encoded file
     */
    public String getBase64() {
        return realmGet$base64();
    }

    /**
     * Set encoded file
     *
     * @param base64 the file to set
     */
    public void setBase64(String base64) {
        this.realmSet$base64(base64);
    }

    /**
     * Get Directory id
     *
     * @return Directory id
     */
    public Integer getDirectoryId() {
        return realmGet$directoryId();
    }

    /**
     * Set Directory id
     *
     * @param directoryId Directory id
     */
    public void setDirectoryId(Integer directoryId) {
        this.realmSet$directoryId(directoryId);
    }

    /**
     * Get extension of a file.
     *
     * @return fileExtension the extension
     */
    public String getFileExtension() {
        return realmGet$fileExtension();
    }

    /**
     * Set the extension of a file.
     *
     * @param fileExtension the extension to set
     */
    public void setFileExtension(String fileExtension) {
        this.realmSet$fileExtension(fileExtension);
    }

    /**
     * Get file id
     *
     * @return file id
     */
    public Integer getFileId() {
        return realmGet$fileId();
    }

    /**
     * Set file id
     *
     * @param fileId the file id
     */
    public void setFileId(Integer fileId) {
        this.realmSet$fileId(fileId);
    }

    /**
     * Get is free
     *
     * @return isFree
     */
    public Boolean getIsFree() {
        return realmGet$isFree();
    }

    /**
     * Set is free
     *
     * @param isFree isFree
     */
    public void setIsFree(Boolean isFree) {
        this.realmSet$isFree(isFree);
    }

    /**
     * Get is system
     *
     * @return isSystem
     */
    public Boolean getIsSystem() {
        return realmGet$isSystem();
    }

    /**
     * Set is system
     *
     * @param isSystem isSystem
     */
    public void setIsSystem(Boolean isSystem) {
        this.realmSet$isSystem(isSystem);
    }

    /**
     * Like the other Integer getters, returns null when the value was never set.
     */
    public Integer getLastPartIndex() {
        return realmGet$lastPartIndex();
    }

    public void setLastPartIndex(Integer lastPartIndex) {
        this.realmSet$lastPartIndex(lastPartIndex);
    }

    /**
     * Get media type
     *
     * @return media type
     */
    public String getMediaType() {
        return realmGet$mediaType();
    }

    /**
     * Set media type
     *
     * @param mediaType the media type
     */
    public void setMediaType(String mediaType) {
        this.realmSet$mediaType(mediaType);
    }

    /**
     * Get file muid
     *
     * @return muid the file muid
     */
    public String getMuid() {
        return realmGet$muid();
    }

    /**
     * Set file muid
     *
     * @param muid the muid to set
     */
    public void setMuid(String muid) {
        this.realmSet$muid(muid);
    }

    /**
     * Get the name of a file.
     *
     * @return name the name
     */
    public String getName() {
        return realmGet$name();
    }

    /**
     * Set the name of a file.
     *
     * @param name the name to set
     */
    public void setName(String name) {
        this.realmSet$name(name);
    }

    /**
     * Get file description
     *
     * @return notes the file description
     */
    public String getNotes() {
        return realmGet$notes();
    }

    /**
     * Set file description
     *
     * @param notes the file description to set
     */
    public void setNotes(String notes) {
        this.realmSet$notes(notes);
    }

    public String getOperationGuid() {
        return realmGet$operationGuid();
    }

    public void setOperationGuid(String operationGuid) {
        this.realmSet$operationGuid(operationGuid);
    }

    public Integer getPartIndex() {
        return realmGet$partIndex();
    }

    public void setPartIndex(Integer partIndex) {
        this.realmSet$partIndex(partIndex);
    }

    /**
     * Get the path of a file.
     *
     * @return path the path
     */
    public String getPath() {
        return realmGet$path();
    }

    /**
     * Set the path of a file.
     *
     * @param path the path to set
     */
    public void setPath(String path) {
        this.realmSet$path(path);
    }

    public Boolean getStoredAsSystem() {
        return realmGet$storedAsSystem();
    }

    public void setStoredAsSystem(Boolean storedAsSystem) {
        this.realmSet$storedAsSystem(storedAsSystem);
    }

    public String getTempPath() {
        return realmGet$tempPath();
    }

    public void setTempPath(String tempPath) {
        this.realmSet$tempPath(tempPath);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        this.realmSet$type(type);
    }

    /**
     * Get uuid
     *
     * @return uuid the uuid
     */
    public String getUuid() {
        return realmGet$uuid();
    }

    /**
     * Set uuid
     *
     * @param uuid the uuid to set
     */
    public void setUuid(String uuid) {
        this.realmSet$uuid(uuid);
    }

    //endregion

    @Override
    public void generateCompoundId() {
        // Delegates to CompoundHelper.setIds with this object; because compoundId is the primary
        // key, the value it produces decides which stored row this object matches.
        CompoundHelper.setIds(this);
    }

    /**
     * From here down are the only methods that read or write the fields directly; a managed proxy
     * overrides them, so logic added inside these bodies would run only for unmanaged objects, not
     * stored ones.
     */
    @Override
    public AttachmentModel realmGet$attachment() {
        return attachment;
    }

    @Override
    public String realmGet$base64() {
        return base64;
    }

    @Override
    public String realmGet$compoundId() {
        return compoundId;
    }

    @Override
    public Integer realmGet$directoryId() {
        return directoryId;
    }

    @Override
    public String realmGet$fileExtension() {
        return fileExtension;
    }

    @Override
    public Integer realmGet$fileId() {
        return fileId;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public Boolean realmGet$isFree() {
        return isFree;
    }

    @Override
    public Boolean realmGet$isSystem() {
        return isSystem;
    }

    @Override
    public Integer realmGet$lastPartIndex() {
        return lastPartIndex;
    }

    @Override
    public String realmGet$mediaType() {
        return mediaType;
    }

    @Override
    public String realmGet$muid() {
        return muid;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$notes() {
        return notes;
    }

    @Override
    public String realmGet$operationGuid() {
        return operationGuid;
    }

    @Override
    public Integer realmGet$partIndex() {
        return partIndex;
    }

    @Override
    public String realmGet$path() {
        return path;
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
    public Boolean realmGet$storedAsSystem() {
        return storedAsSystem;
    }

    @Override
    public String realmGet$tempPath() {
        return tempPath;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public Long realmGet$updateTime() {
        return updateTime;
    }

    @Override
    public String realmGet$uuid() {
        return uuid;
    }

    /**
     * Stores the reference as given; on an unmanaged object nothing reaches the database until the
     * object is copied into a realm.
     */
    @Override
    public void realmSet$attachment(AttachmentModel attachment) {
        this.attachment = attachment;
    }

    @Override
    public void realmSet$base64(String base64) {
        this.base64 = base64;
    }

    /**
     * Writes the primary key field; any string is accepted on an unmanaged object, and uniqueness
     * only matters once the object is copied into a realm.
     */
    @Override
    public void realmSet$compoundId(String compoundId) {
        this.compoundId = compoundId;
    }

    @Override
    public void realmSet$directoryId(Integer directoryId) {
        this.directoryId = directoryId;
    }

    @Override
    public void realmSet$fileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    @Override
    public void realmSet$fileId(Integer fileId) {
        this.fileId = fileId;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$isFree(Boolean isFree) {
        this.isFree = isFree;
    }

    @Override
    public void realmSet$isSystem(Boolean isSystem) {
        this.isSystem = isSystem;
    }

    @Override
    public void realmSet$lastPartIndex(Integer lastPartIndex) {
        this.lastPartIndex = lastPartIndex;
    }

    @Override
    public void realmSet$mediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public void realmSet$muid(String muid) {
        this.muid = muid;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$notes(String notes) {
        this.notes = notes;
    }

    @Override
    public void realmSet$operationGuid(String operationGuid) {
        this.operationGuid = operationGuid;
    }

    @Override
    public void realmSet$partIndex(Integer partIndex) {
        this.partIndex = partIndex;
    }

    @Override
    public void realmSet$path(String path) {
        this.path = path;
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
    public void realmSet$storedAsSystem(Boolean storedAsSystem) {
        this.storedAsSystem = storedAsSystem;
    }

    @Override
    public void realmSet$tempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$updateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public void realmSet$uuid(String uuid) {
        this.uuid = uuid;
    }
}
