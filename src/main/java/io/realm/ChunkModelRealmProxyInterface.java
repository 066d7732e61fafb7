/*
 * Declares Realm accessors for a chunk: an id, a start and an end index number, and the update,
 * key and status fields.
 */
package io.realm;

public interface ChunkModelRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public Long realmGet$updateTime();
    public void realmSet$updateTime(Long value);
    /**
     * Nothing here ties start to end, so any ordering between the two is left to callers.
     */
    public Integer realmGet$startIndexNumber();
    public void realmSet$startIndexNumber(Integer value);
    public Integer realmGet$endIndexNumber();
    public void realmSet$endIndexNumber(Integer value);
    public String realmGet$compoundId();
    public void realmSet$compoundId(String value);
    public String realmGet$realmId();
    public void realmSet$realmId(String value);
    public Integer realmGet$status();
    public void realmSet$status(Integer value);
}
