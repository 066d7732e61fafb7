/*
 * Declares Realm accessor pairs for a roles record. It holds record, program and person ids, a
 * program type and a list of RealmString roles, plus the update, key and status fields.
 */
package io.realm;

import com.bratetro.ox.plugins.models.base.RealmString;

public interface PersonRolesModelRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    /**
     * Roles are a RealmList of RealmString objects, which is live on a managed record.
     */
    public RealmList<RealmString> realmGet$roles();
    public void realmSet$roles(RealmList<RealmString> value);
    public Integer realmGet$programId();
    public void realmSet$programId(Integer value);
    public Integer realmGet$programType();
    public void realmSet$programType(Integer value);
    public Integer realmGet$personId();
    public void realmSet$personId(Integer value);
    public Long realmGet$updateTime();
    public void realmSet$updateTime(Long value);
    public String realmGet$compoundId();
    public void realmSet$compoundId(String value);
    public String realmGet$realmId();
    public void realmSet$realmId(String value);
    public Integer realmGet$status();
    public void realmSet$status(Integer value);
}
