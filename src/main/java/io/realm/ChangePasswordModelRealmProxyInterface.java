/*
 * Declares Realm get and set accessors for the password-change model: an id, three password
 * strings, status, updateTime, compoundId and realmId.
 */
package io.realm;

public interface ChangePasswordModelRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$oldPassword();
    public void realmSet$oldPassword(String value);
    public String realmGet$password();
    public void realmSet$password(String value);
    public String realmGet$confirmPassword();
    public void realmSet$confirmPassword(String value);
    /**
     * Status is a boxed Integer, so an unset value reads back as null.
     */
    public Integer realmGet$status();
    public void realmSet$status(Integer value);
    public Long realmGet$updateTime();
    public void realmSet$updateTime(Long value);
    public String realmGet$compoundId();
    public void realmSet$compoundId(String value);
    public String realmGet$realmId();
    public void realmSet$realmId(String value);
}
