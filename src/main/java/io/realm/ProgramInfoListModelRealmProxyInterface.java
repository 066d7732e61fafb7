/*
 * Declares the realmGet$ and realmSet$ accessor pairs for a program-info list record, one getter
 * and one setter per field. It shares most fields with the program-by-person accessors and adds
 * template and isSystem, but has no personProgramStatus, indexNumber or isPermanentlyDeleted.
 */
package io.realm;

public interface ProgramInfoListModelRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$logo();
    public void realmSet$logo(String value);
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$realmId();
    public void realmSet$realmId(String value);
    public String realmGet$template();
    public void realmSet$template(String value);
    public Boolean realmGet$isSetuped();
    public void realmSet$isSetuped(Boolean value);
    public Boolean realmGet$isSystem();
    public void realmSet$isSystem(Boolean value);
    public Integer realmGet$status();
    public void realmSet$status(Integer value);
    public Boolean realmGet$isChatEnabled();
    public void realmSet$isChatEnabled(Boolean value);
    public Long realmGet$updateTime();
    public void realmSet$updateTime(Long value);
    public String realmGet$compoundId();
    public void realmSet$compoundId(String value);
}
