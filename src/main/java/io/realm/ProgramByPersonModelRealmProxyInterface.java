/*
 * Declares paired getter and setter methods for a program-by-person record, one realmGet$ and one
 * realmSet$ per persisted field, for a Realm model class to implement. All types are boxed, so any
 * field, including id, the flags and updateTime, can be null rather than zero or false.
 */
package io.realm;

public interface ProgramByPersonModelRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$logo();
    public void realmSet$logo(String value);
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    /**
     * compoundId is a String held apart from the Integer id; nothing here ties the two values
     * together.
     */
    public String realmGet$compoundId();
    public void realmSet$compoundId(String value);
    public Boolean realmGet$isSetuped();
    public void realmSet$isSetuped(Boolean value);
    public String realmGet$realmId();
    public void realmSet$realmId(String value);
    public Integer realmGet$indexNumber();
    public void realmSet$indexNumber(Integer value);
    public Integer realmGet$status();
    public void realmSet$status(Integer value);
    public Boolean realmGet$isChatEnabled();
    public void realmSet$isChatEnabled(Boolean value);
    public Integer realmGet$personProgramStatus();
    public void realmSet$personProgramStatus(Integer value);
    public Long realmGet$updateTime();
    public void realmSet$updateTime(Long value);
    public Boolean realmGet$isPermanentlyDeleted();
    public void realmSet$isPermanentlyDeleted(Boolean value);
}
