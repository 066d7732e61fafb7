/*
 * Declares realmGet$ and realmSet$ accessor pairs for a user principal's login, password,
 * personID, identityUserID and current fields.
 */
package io.realm;

public interface UserPrincipalRealmProxyInterface {
    public String realmGet$login();
    public void realmSet$login(String value);
    public String realmGet$password();
    public void realmSet$password(String value);
    public Integer realmGet$personID();
    public void realmSet$personID(Integer value);
    public String realmGet$identityUserID();
    public void realmSet$identityUserID(String value);
    /**
     * Boxed Boolean, so current may be null as well as true or false.
     */
    public Boolean realmGet$current();
    public void realmSet$current(Boolean value);
}
