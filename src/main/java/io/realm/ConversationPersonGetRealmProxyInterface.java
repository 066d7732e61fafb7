/*
 * Declares Realm accessor pairs for a per-person conversation view. It holds a title, an unread
 * count, the last text and index numbers, privacy and hide flags, a group id and person ids as one
 * String, plus the update, key, status and deletion fields.
 */
package io.realm;

public interface ConversationPersonGetRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public Integer realmGet$indexNumber();
    public void realmSet$indexNumber(Integer value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public Integer realmGet$unreadCount();
    public void realmSet$unreadCount(Integer value);
    public Long realmGet$updateTime();
    public void realmSet$updateTime(Long value);
    public String realmGet$compoundId();
    public void realmSet$compoundId(String value);
    public String realmGet$realmId();
    public void realmSet$realmId(String value);
    public Integer realmGet$status();
    public void realmSet$status(Integer value);
    public String realmGet$lastText();
    public void realmSet$lastText(String value);
    public Boolean realmGet$isPrivate();
    public void realmSet$isPrivate(Boolean value);
    /**
     * indexNumber and lastIndexNumber sit side by side, and this interface sets no relation
     * between them.
     */
    public Integer realmGet$lastIndexNumber();
    public void realmSet$lastIndexNumber(Integer value);
    public String realmGet$personIdsString();
    public void realmSet$personIdsString(String value);
    public Integer realmGet$groupId();
    public void realmSet$groupId(Integer value);
    /**
     * A Long timestamp kept apart from updateTime. Both are boxed and may be null.
     */
    public Long realmGet$lastTimeStampUtc();
    public void realmSet$lastTimeStampUtc(Long value);
    public Boolean realmGet$isHide();
    public void realmSet$isHide(Boolean value);
    public Boolean realmGet$isPermanentlyDeleted();
    public void realmSet$isPermanentlyDeleted(Boolean value);
}
