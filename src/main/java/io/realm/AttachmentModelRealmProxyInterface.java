/*
 * Declares Realm accessor pairs, a realmGet$ with a matching realmSet$ for each stored attachment
 * field. The model and its Realm proxy implement them, so reads and writes go through Realm.
 */
package io.realm;

public interface AttachmentModelRealmProxyInterface {
    public Integer realmGet$messageId();
    public void realmSet$messageId(Integer value);
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    /**
     * Boxed Integer, Long and Boolean types here and below let these fields read back as null
     * instead of zero or false.
     */
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public Long realmGet$updateTime();
    public void realmSet$updateTime(Long value);
    public String realmGet$compoundId();
    public void realmSet$compoundId(String value);
    public String realmGet$realmId();
    public void realmSet$realmId(String value);
    public Integer realmGet$status();
    public void realmSet$status(Integer value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$mediaType();
    public void realmSet$mediaType(String value);
    public String realmGet$mimeType();
    public void realmSet$mimeType(String value);
    public Boolean realmGet$isPermanentlyDeleted();
    public void realmSet$isPermanentlyDeleted(Boolean value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
}
