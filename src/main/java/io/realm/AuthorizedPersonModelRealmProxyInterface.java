/*
 * Declares the Realm accessor pairs for the authorized-person model: identity and contact strings,
 * program and relative ids, two Boolean flags, and two to-many lists. Realm's proxy backs each
 * pair, so on a managed object a set must run inside a write transaction.
 */
package io.realm;

import com.bratetro.ox.plugins.models.PersonRolesModel;
import com.bratetro.ox.plugins.models.base.RealmString;

public interface AuthorizedPersonModelRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$identityUserId();
    public void realmSet$identityUserId(String value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public String realmGet$phoneNumber();
    public void realmSet$phoneNumber(String value);
    public Integer realmGet$mobilePhoneOperatorId();
    public void realmSet$mobilePhoneOperatorId(Integer value);
    public String realmGet$photo();
    public void realmSet$photo(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public Long realmGet$updateTime();
    public void realmSet$updateTime(Long value);
    public String realmGet$compoundId();
    public void realmSet$compoundId(String value);
    public String realmGet$realmId();
    public void realmSet$realmId(String value);
    public Integer realmGet$status();
    public void realmSet$status(Integer value);
    /**
     * Links PersonRolesModel objects. On a managed object the returned RealmList is live, so
     * adding or removing entries writes to the store and needs a write transaction.
     */
    public RealmList<PersonRolesModel> realmGet$programRoles();
    public void realmSet$programRoles(RealmList<PersonRolesModel> value);
    public Integer realmGet$relativeId();
    public void realmSet$relativeId(Integer value);
    /**
     * Holds a second list, of RealmString objects, kept apart from the per-program roles list
     * above.
     */
    public RealmList<RealmString> realmGet$roles();
    public void realmSet$roles(RealmList<RealmString> value);
    public Integer realmGet$currentProgramId();
    public void realmSet$currentProgramId(Integer value);
    public Boolean realmGet$isAgreedWithCoppa();
    public void realmSet$isAgreedWithCoppa(Boolean value);
    public Boolean realmGet$isPermanentlyDeleted();
    public void realmSet$isPermanentlyDeleted(Boolean value);
    /**
     * Program ids are held as one String field, not as a list.
     */
    public String realmGet$programIdsString();
    public void realmSet$programIdsString(String value);
}
