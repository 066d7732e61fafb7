/*
 * Declares the Realm accessor pairs for a message. It holds conversation and sender ids, person
 * ids as Strings, body and other text fields, delivery and state flags, location text, and two
 * to-many lists of attachment and file models, plus the update, key and status fields. Realm's
 * proxy backs each pair, so sets on a managed message must run in a write transaction.
 */
package io.realm;

import com.bratetro.ox.plugins.models.AttachmentModel;
import com.bratetro.ox.plugins.models.PostFileModel;

public interface MessageModelRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public Integer realmGet$conversationId();
    public void realmSet$conversationId(Integer value);
    public Boolean realmGet$isPrivate();
    public void realmSet$isPrivate(Boolean value);
    public Integer realmGet$checkinStatus();
    public void realmSet$checkinStatus(Integer value);
    public Boolean realmGet$isEdit();
    public void realmSet$isEdit(Boolean value);
    /**
     * Check-in data is a raw String, and nothing here checks any structure inside it.
     */
    public String realmGet$checkInData();
    public void realmSet$checkInData(String value);
    public Integer realmGet$indexNumber();
    public void realmSet$indexNumber(Integer value);
    public Integer realmGet$messageType();
    public void realmSet$messageType(Integer value);
    public Integer realmGet$senderId();
    public void realmSet$senderId(Integer value);
    /**
     * Person ids are kept as one String. passedPersonIdsString below is a second, separate String
     * of ids.
     */
    public String realmGet$personIdsString();
    public void realmSet$personIdsString(String value);
    public String realmGet$body();
    public void realmSet$body(String value);
    /**
     * There are two different to-many lists: attachments links AttachmentModel rows and
     * attachedFiles links PostFileModel rows. On a managed message each returned RealmList is live
     * and writes through to the store.
     */
    public RealmList<AttachmentModel> realmGet$attachments();
    public void realmSet$attachments(RealmList<AttachmentModel> value);
    /**
     * createTime and updateTime are separate Long fields, and either may be null.
     */
    public Long realmGet$createTime();
    public void realmSet$createTime(Long value);
    public String realmGet$passedPersonIdsString();
    public void realmSet$passedPersonIdsString(String value);
    /**
     * isSms, isEmail and isSent are independent Boolean flags, and nothing here stops more than
     * one from being true.
     */
    public Boolean realmGet$isSms();
    public void realmSet$isSms(Boolean value);
    public Boolean realmGet$isEmail();
    public void realmSet$isEmail(Boolean value);
    public Boolean realmGet$isSent();
    public void realmSet$isSent(Boolean value);
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public Boolean realmGet$canDelete();
    public void realmSet$canDelete(Boolean value);
    /**
     * isDeleted and the later isPermanentlyDeleted are two distinct flags.
     */
    public Boolean realmGet$isDeleted();
    public void realmSet$isDeleted(Boolean value);
    /**
     * Location coordinates are stored as a single String, not as numbers.
     */
    public String realmGet$locationCoords();
    public void realmSet$locationCoords(String value);
    public RealmList<PostFileModel> realmGet$attachedFiles();
    public void realmSet$attachedFiles(RealmList<PostFileModel> value);
    public Boolean realmGet$isUnread();
    public void realmSet$isUnread(Boolean value);
    public Boolean realmGet$isHidden();
    public void realmSet$isHidden(Boolean value);
    public Boolean realmGet$toParentsSend();
    public void realmSet$toParentsSend(Boolean value);
    /**
     * An Integer kept alongside the message's own indexNumber, with no link between the two.
     */
    public Integer realmGet$messageHistoryIndexNumber();
    public void realmSet$messageHistoryIndexNumber(Integer value);
    public String realmGet$focusingContacts();
    public void realmSet$focusingContacts(String value);
    public String realmGet$specialText();
    public void realmSet$specialText(String value);
    public String realmGet$processedBody();
    public void realmSet$processedBody(String value);
    public Long realmGet$updateTime();
    public void realmSet$updateTime(Long value);
    public String realmGet$compoundId();
    public void realmSet$compoundId(String value);
    public String realmGet$realmId();
    public void realmSet$realmId(String value);
    public Integer realmGet$status();
    public void realmSet$status(Integer value);
    public Boolean realmGet$isPermanentlyDeleted();
    public void realmSet$isPermanentlyDeleted(Boolean value);
}
