/*
 * Holds one message as a Realm record. Every public getter and setter forwards to a matching
 * realmGet$ or realmSet$ method. On a plain instance those methods just read or write the backing
 * field, and a Realm proxy subclass can override them to reach the stored row. Two lists of person
 * ids are kept only in memory, beside persisted string forms that are set separately. The primary
 * key is the string compoundId, and generateCompoundId hands the whole object to
 * CompoundHelper.setIds, while id and indexNumber are also exposed as id1 and id2 through the
 * compound-id interface.
 */
package com.bratetro.ox.plugins.models;

import com.bratetro.ox.plugins.models.helpers.CompoundHelper;
import com.bratetro.ox.plugins.models.interfaces.IPassedPersonIdsProvider;
import com.bratetro.ox.plugins.models.interfaces.IPersonIdsProvider;
import com.bratetro.ox.plugins.models.interfaces.IRealmIdAndComplexId2Compound;

import io.realm.MessageModelRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

public class MessageModel extends RealmObject implements IRealmIdAndComplexId2Compound, IPersonIdsProvider, IPassedPersonIdsProvider,
        MessageModelRealmProxyInterface {
    /**
     * RealmList fields are to-many links to other Realm objects; on an unmanaged instance each
     * holds whatever list was last set, and null until then.
     */
    private RealmList<PostFileModel> attachedFiles;
    private RealmList<AttachmentModel> attachments;
    private String body;
    /**
     * Every scalar field is a boxed type, so an unset value is null and unboxing it into a
     * boolean, int or long throws NullPointerException; callers must check before using one in a
     * condition or in arithmetic.
     */
    private Boolean canDelete;
    private String checkInData;
    private Integer checkinStatus;
    private Integer conversationId;
    private Long createTime;
    private String focusingContacts;
    private Integer id;
    @Ignore
    private List<Integer> passedPersonIds;
    /**
     * Also not stored; personIdsString is the persisted field, and the two are set independently,
     * so keeping them in step is up to callers.
     */
    @Ignore
    private List<Integer> personIds;
    private Integer indexNumber;
    private Boolean isDeleted;
    private Boolean isEdit;
    private Boolean isEmail;
    private Boolean isHidden;
    private Boolean isPermanentlyDeleted;
    private Boolean isPrivate;
    private Boolean isSent;
    private Boolean isSms;
    private Boolean isUnread;
    private String locationCoords;
    private Integer messageHistoryIndexNumber;
    private Integer messageType;
    /**
     * These two strings are the stored form of the person id lists and go through
     * realmGet$/realmSet$ like the other persisted fields.
     */
    private String passedPersonIdsString;
    private String personIdsString;
    private String processedBody;
    private Integer status;
    private Long updateTime;
    private String uuid;
    private Integer senderId;
    private String specialText;
    private Boolean toParentsSend;

    /**
     * Realm requires the primary key to be unique among MessageModel rows, so two messages with
     * the same compoundId cannot both be stored as separate rows.
     */
    @PrimaryKey
    private String compoundId;

    private String realmId;

    /**
     * When this object is a Realm proxy, it is bound to its Realm object context here, before any
     * accessor runs; a plain instance created with new skips this and keeps its values in its own
     * fields.
     */
    public MessageModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Accessors call realmGet$/realmSet$ rather than the field so that a proxy overriding those
     * methods serves values from the database; reading the field directly would bypass that on
     * managed objects.
     */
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
     * id is also readable and writable as id1 through getId1 and setId1, so both paths change the
     * same value.
     */
    public Integer getId() {
        return realmGet$id();
    }

    public void setId(Integer id) {
        this.realmSet$id(id);
    }

    /**
     * The raw RealmList from realmGet$attachedFiles is returned as RealmList<PostFileModel> by
     * unchecked conversion, so the element type is not verified here.
     */
    public RealmList<PostFileModel> getAttachedFiles() {
        return realmGet$attachedFiles();
    }

    /**
     * On a plain instance this keeps the given list reference itself, so later changes the caller
     * makes to that list show through this object.
     */
    public void setAttachedFiles(RealmList<PostFileModel> attachedFiles) {
        this.realmSet$attachedFiles(attachedFiles);
    }

    public RealmList<AttachmentModel> getAttachments() {
        return realmGet$attachments();
    }

    public void setAttachments(RealmList<AttachmentModel> attachments) {
        this.realmSet$attachments(attachments);
    }

    public String getBody() {
        return realmGet$body();
    }

    public void setBody(String body) {
        this.realmSet$body(body);
    }

    public Boolean getCanDelete() {
        return realmGet$canDelete();
    }

    public void setCanDelete(Boolean canDelete) {
        this.realmSet$canDelete(canDelete);
    }

    public String getCheckInData() {
        return realmGet$checkInData();
    }

    public void setCheckInData(String checkInData) {
        this.realmSet$checkInData(checkInData);
    }

    public Integer getCheckinStatus() {
        return realmGet$checkinStatus();
    }

    public void setCheckinStatus(Integer checkinStatus) {
        this.realmSet$checkinStatus(checkinStatus);
    }

    public Integer getConversationId() {
        return realmGet$conversationId();
    }

    public void setConversationId(Integer conversationId) {
        this.realmSet$conversationId(conversationId);
    }

    public Long getCreateTime() {
        return realmGet$createTime();
    }

    public void setCreateTime(Long createTime) {
        this.realmSet$createTime(createTime);
    }

    public String getFocusingContacts() {
        return realmGet$focusingContacts();
    }

    public void setFocusingContacts(String focusingContacts) {
        this.realmSet$focusingContacts(focusingContacts);
    }

    /**
     * indexNumber is the same value that getId2 and setId2 expose.
     */
    public Integer getIndexNumber() {
        return realmGet$indexNumber();
    }

    public void setIndexNumber(Integer indexNumber) {
        this.realmSet$indexNumber(indexNumber);
    }

    public Boolean getIsDeleted() {
        return realmGet$isDeleted();
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.realmSet$isDeleted(isDeleted);
    }

    public Boolean getIsEdit() {
        return realmGet$isEdit();
    }

    public void setIsEdit(Boolean isEdit) {
        this.realmSet$isEdit(isEdit);
    }

    public Boolean getIsEmail() {
        return realmGet$isEmail();
    }

    public void setIsEmail(Boolean isEmail) {
        this.realmSet$isEmail(isEmail);
    }

    public Boolean getIsHidden() {
        return realmGet$isHidden();
    }

    public void setIsHidden(Boolean isHidden) {
        this.realmSet$isHidden(isHidden);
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

    public Boolean getIsSent() {
        return realmGet$isSent();
    }

    public void setIsSent(Boolean isSent) {
        this.realmSet$isSent(isSent);
    }

    public Boolean getIsSms() {
        return realmGet$isSms();
    }

    public void setIsSms(Boolean isSms) {
        this.realmSet$isSms(isSms);
    }

    public Boolean getIsUnread() {
        return realmGet$isUnread();
    }

    public void setIsUnread(Boolean isUnread) {
        this.realmSet$isUnread(isUnread);
    }

    public String getLocationCoords() {
        return realmGet$locationCoords();
    }

    public void setLocationCoords(String locationCoords) {
        this.realmSet$locationCoords(locationCoords);
    }

    public Integer getMessageHistoryIndexNumber() {
        return realmGet$messageHistoryIndexNumber();
    }

    public void setMessageHistoryIndexNumber(Integer messageHistoryIndexNumber) {
        this.realmSet$messageHistoryIndexNumber(messageHistoryIndexNumber);
    }

    public Integer getMessageType() {
        return realmGet$messageType();
    }

    public void setMessageType(Integer messageType) {
        this.realmSet$messageType(messageType);
    }

    public String getProcessedBody() {
        return realmGet$processedBody();
    }

    public void setProcessedBody(String processedBody) {
        this.realmSet$processedBody(processedBody);
    }

    public Integer getSenderId() {
        return realmGet$senderId();
    }

    public void setSenderId(Integer senderId) {
        this.realmSet$senderId(senderId);
    }

    public String getSpecialText() {
        return realmGet$specialText();
    }

    public void setSpecialText(String specialText) {
        this.realmSet$specialText(specialText);
    }

    public Boolean getToParentsSend() {
        return realmGet$toParentsSend();
    }

    public void setToParentsSend(Boolean toParentsSend) {
        this.realmSet$toParentsSend(toParentsSend);
    }

    public String getUuid() {
        return realmGet$uuid();
    }

    public void setUuid(String uuid) {
        this.realmSet$uuid(uuid);
    }

    /**
     * Delegates entirely to CompoundHelper.setIds, passing this object; this method itself reads
     * and writes no field.
     */
    @Override
    public void generateCompoundId() {
        CompoundHelper.setIds(this);
    }

    /**
     * id1 is an alias for id with no storage of its own; for example, setId1(42) makes getId()
     * return 42.
     */
    @Override
    public Integer getId1() {
        return getId();
    }

    @Override
    public void setId1(Integer id1) {
        setId(id1);
    }

    /**
     * id2 is an alias for indexNumber: after setId2(7), getIndexNumber() returns 7 and a proxy
     * stores 7 in the indexNumber column.
     */
    @Override
    public Integer getId2() {
        return getIndexNumber();
    }

    @Override
    public void setId2(Integer id2) {
        setIndexNumber(id2);
    }

    /**
     * Returns the ignored field directly, not through realmGet$, since Realm holds no stored value
     * for it; the caller gets the same list object, so changes to it change this model's list.
     */
    @Override
    public List<Integer> getPersonIds() {
        return personIds;
    }

    @Override
    public void setPersonIds(List<Integer> personIds) {
        this.personIds = personIds;
    }

    /**
     * Unlike getPersonIds, this string is persisted and goes through realmGet$personIdsString.
     */
    @Override
    public String getPersonIdsString() {
        return realmGet$personIdsString();
    }

    @Override
    public void setPersonIdsString(String personIdsString) {
        this.realmSet$personIdsString(personIdsString);
    }

    /**
     * Same in-memory behaviour as getPersonIds: null unless setPassedPersonIds was called on this
     * very instance.
     */
    @Override
    public List<Integer> getPassedPersonIds() {
        return passedPersonIds;
    }

    @Override
    public void setPassedPersonIds(List<Integer> passedPersonIds) {
        this.passedPersonIds = passedPersonIds;
    }

    @Override
    public String getPassedPersonIdsString() {
        return realmGet$passedPersonIdsString();
    }

    @Override
    public void setPassedPersonIdsString(String passedPersonIdsString) {
        this.realmSet$passedPersonIdsString(passedPersonIdsString);
    }

    /**
     * Declared with a raw RealmList to match the interface; the public getters above narrow it to
     * a typed list.
     */
    @Override
    public RealmList realmGet$attachedFiles() {
        return this.attachedFiles;
    }

    @Override
    public RealmList realmGet$attachments() {
        return this.attachments;
    }

    @Override
    public String realmGet$body() {
        return this.body;
    }

    @Override
    public Boolean realmGet$canDelete() {
        return this.canDelete;
    }

    @Override
    public String realmGet$checkInData() {
        return this.checkInData;
    }

    @Override
    public Integer realmGet$checkinStatus() {
        return this.checkinStatus;
    }

    /**
     * On a plain instance the primary key is whatever setCompoundId or realmSet$compoundId last
     * stored, and null before that.
     */
    @Override
    public String realmGet$compoundId() {
        return this.compoundId;
    }

    @Override
    public Integer realmGet$conversationId() {
        return this.conversationId;
    }

    @Override
    public Long realmGet$createTime() {
        return this.createTime;
    }

    @Override
    public String realmGet$focusingContacts() {
        return this.focusingContacts;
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
    public Boolean realmGet$isDeleted() {
        return this.isDeleted;
    }

    @Override
    public Boolean realmGet$isEdit() {
        return this.isEdit;
    }

    @Override
    public Boolean realmGet$isEmail() {
        return this.isEmail;
    }

    @Override
    public Boolean realmGet$isHidden() {
        return this.isHidden;
    }

    @Override
    public Boolean realmGet$isPermanentlyDeleted() {
        return this.isPermanentlyDeleted;
    }

    @Override
    public Boolean realmGet$isPrivate() {
        return this.isPrivate;
    }

    @Override
    public Boolean realmGet$isSent() {
        return this.isSent;
    }

    @Override
    public Boolean realmGet$isSms() {
        return this.isSms;
    }

    @Override
    public Boolean realmGet$isUnread() {
        return this.isUnread;
    }

    @Override
    public String realmGet$locationCoords() {
        return this.locationCoords;
    }

    @Override
    public Integer realmGet$messageHistoryIndexNumber() {
        return this.messageHistoryIndexNumber;
    }

    @Override
    public Integer realmGet$messageType() {
        return this.messageType;
    }

    @Override
    public String realmGet$passedPersonIdsString() {
        return this.passedPersonIdsString;
    }

    @Override
    public String realmGet$personIdsString() {
        return this.personIdsString;
    }

    @Override
    public String realmGet$processedBody() {
        return this.processedBody;
    }

    @Override
    public String realmGet$realmId() {
        return this.realmId;
    }

    @Override
    public Integer realmGet$senderId() {
        return this.senderId;
    }

    @Override
    public String realmGet$specialText() {
        return this.specialText;
    }

    @Override
    public Integer realmGet$status() {
        return this.status;
    }

    @Override
    public Boolean realmGet$toParentsSend() {
        return this.toParentsSend;
    }

    @Override
    public Long realmGet$updateTime() {
        return this.updateTime;
    }

    @Override
    public String realmGet$uuid() {
        return this.uuid;
    }


    /**
     * Plain assignment: the list is kept by reference, and null is accepted.
     */
    @Override
    public void realmSet$attachedFiles(RealmList value) {
        this.attachedFiles = value;
    }

    @Override
    public void realmSet$attachments(RealmList value) {
        this.attachments = value;
    }

    @Override
    public void realmSet$body(String value) {
        this.body = value;
    }

    @Override
    public void realmSet$canDelete(Boolean value) {
        this.canDelete = value;
    }

    @Override
    public void realmSet$checkInData(String value) {
        this.checkInData = value;
    }

    @Override
    public void realmSet$checkinStatus(Integer value) {
        this.checkinStatus = value;
    }

    /**
     * Sets the primary key field directly; this method performs no check for uniqueness or null.
     */
    @Override
    public void realmSet$compoundId(String value) {
        this.compoundId = value;
    }

    @Override
    public void realmSet$conversationId(Integer value) {
        this.conversationId = value;
    }

    @Override
    public void realmSet$createTime(Long value) {
        this.createTime = value;
    }

    @Override
    public void realmSet$focusingContacts(String value) {
        this.focusingContacts = value;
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
    public void realmSet$isDeleted(Boolean value) {
        this.isDeleted = value;
    }

    @Override
    public void realmSet$isEdit(Boolean value) {
        this.isEdit = value;
    }

    @Override
    public void realmSet$isEmail(Boolean value) {
        this.isEmail = value;
    }

    @Override
    public void realmSet$isHidden(Boolean value) {
        this.isHidden = value;
    }

    @Override
    public void realmSet$isPermanentlyDeleted(Boolean value) {
        this.isPermanentlyDeleted = value;
    }

    @Override
    public void realmSet$isPrivate(Boolean value) {
        this.isPrivate = value;
    }

    @Override
    public void realmSet$isSent(Boolean value) {
        this.isSent = value;
    }

    @Override
    public void realmSet$isSms(Boolean value) {
        this.isSms = value;
    }

    @Override
    public void realmSet$isUnread(Boolean value) {
        this.isUnread = value;
    }

    @Override
    public void realmSet$locationCoords(String value) {
        this.locationCoords = value;
    }

    @Override
    public void realmSet$messageHistoryIndexNumber(Integer value) {
        this.messageHistoryIndexNumber = value;
    }

    @Override
    public void realmSet$messageType(Integer value) {
        this.messageType = value;
    }

    @Override
    public void realmSet$passedPersonIdsString(String value) {
        this.passedPersonIdsString = value;
    }
    
    @Override
    public void realmSet$personIdsString(String value) {
        this.personIdsString = value;
    }

    @Override
    public void realmSet$processedBody(String value) {
        this.processedBody = value;
    }

    /**
     * realmId is a plain persisted string; setting it does not touch compoundId.
     */
    @Override
    public void realmSet$realmId(String value) {
        this.realmId = value;
    }

    @Override
    public void realmSet$senderId(Integer value) {
        this.senderId = value;
    }

    @Override
    public void realmSet$specialText(String value) {
        this.specialText = value;
    }

    @Override
    public void realmSet$status(Integer value) {
        this.status = value;
    }

    @Override
    public void realmSet$toParentsSend(Boolean value) {
        this.toParentsSend = value;
    }

    @Override
    public void realmSet$updateTime(Long value) {
        this.updateTime = value;
    }

    /**
     * Last of the accessor pairs; each realmSet$ here only assigns, with no validation or
     * conversion.
     */
    @Override
    public void realmSet$uuid(String value) {
        this.uuid = value;
    }
}
