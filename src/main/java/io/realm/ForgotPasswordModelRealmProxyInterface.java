/*
 * Declares Realm get and set accessors for a forgot-password record: an id, an email string,
 * status, updateTime, compoundId and realmId.
 */
package io.realm;

public interface ForgotPasswordModelRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public Integer realmGet$status();
    public void realmSet$status(Integer value);
    public Long realmGet$updateTime();
    public void realmSet$updateTime(Long value);
    public String realmGet$compoundId();
    public void realmSet$compoundId(String value);
    public String realmGet$realmId();
    public void realmSet$realmId(String value);
}
