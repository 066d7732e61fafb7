/*
 * Declares Realm accessor pairs for a history entry. It holds its own id, a message id, an index
 * number, a body, create and update times, and the key, status and deletion fields.
 */
package io.realm;

public interface MessagesHistoryModelRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    /**
     * messageId is a bare Integer, not a link, so Realm does not keep it in step with any message
     * object.
     */
    public Integer realmGet$messageId();
    public void realmSet$messageId(Integer value);
    public Integer realmGet$indexNumber();
    public void realmSet$indexNumber(Integer value);
    public String realmGet$body();
    public void realmSet$body(String value);
    public Long realmGet$createTime();
    public void realmSet$createTime(Long value);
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
