/*
 * Declares Realm accessor pairs that tie a person to a message. It holds person, conversation and
 * message ids and read and hidden flags. It also holds message-prefixed fields for index number,
 * type, sender id and create time, plus the update, key, status and deletion fields.
 */
package io.realm;

public interface PersonMessageModelRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public Integer realmGet$personId();
    public void realmSet$personId(Integer value);
    public Integer realmGet$conversationId();
    public void realmSet$conversationId(Integer value);
    public Integer realmGet$indexNumber();
    public void realmSet$indexNumber(Integer value);
    /**
     * isRead and isHidden are boxed, so each can be null as well as true or false.
     */
    public Boolean realmGet$isRead();
    public void realmSet$isRead(Boolean value);
    public Boolean realmGet$isHidden();
    public void realmSet$isHidden(Boolean value);
    /**
     * These message-prefixed values are plain fields, not a link to a message object, so they do
     * not follow later changes to a message.
     */
    public Integer realmGet$messageIndexNumber();
    public void realmSet$messageIndexNumber(Integer value);
    public Integer realmGet$messageType();
    public void realmSet$messageType(Integer value);
    public Integer realmGet$messageId();
    public void realmSet$messageId(Integer value);
    public Integer realmGet$messageSenderId();
    public void realmSet$messageSenderId(Integer value);
    public Long realmGet$messageCreateTime();
    public void realmSet$messageCreateTime(Long value);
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
