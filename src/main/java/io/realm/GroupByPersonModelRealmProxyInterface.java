/*
 * Declares Realm accessor pairs for a group as seen by one person. It holds group, program and
 * person ids, a group type, a name, a system flag and person ids as one String, plus the update,
 * key, status and deletion fields.
 */
package io.realm;

public interface GroupByPersonModelRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public Integer realmGet$indexNumber();
    public void realmSet$indexNumber(Integer value);
    public Integer realmGet$programId();
    public void realmSet$programId(Integer value);
    public Integer realmGet$groupId();
    public void realmSet$groupId(Integer value);
    /**
     * groupType is a plain Integer code, and no set of allowed values is enforced here.
     */
    public Integer realmGet$groupType();
    public void realmSet$groupType(Integer value);
    public Integer realmGet$personId();
    public void realmSet$personId(Integer value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public Boolean realmGet$isSystem();
    public void realmSet$isSystem(Boolean value);
    /**
     * Person ids are packed into a single String instead of a list of links.
     */
    public String realmGet$personIdsString();
    public void realmSet$personIdsString(String value);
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
