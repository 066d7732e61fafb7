/*
 * Declares the Realm accessor pairs for a contact record. It holds name, contact and address
 * strings, a Date of birth, Boolean flags, an index number, program ids as one String and a list
 * of relation ids, plus updateTime, compoundId, realmId and status.
 */
package io.realm;

import com.bratetro.ox.plugins.models.base.RealmInteger;

import java.util.Date;

public interface ContactByPersonModelRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$identityUserId();
    public void realmSet$identityUserId(String value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$middleName();
    public void realmSet$middleName(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$phoneNumber();
    public void realmSet$phoneNumber(String value);
    public String realmGet$relationship();
    public void realmSet$relationship(String value);
    /**
     * The only Date-typed field in this interface, which Realm stores as a date value.
     */
    public Date realmGet$dateOfBirth();
    public void realmSet$dateOfBirth(Date value);
    public String realmGet$photo();
    public void realmSet$photo(String value);
    public String realmGet$addressLine1();
    public void realmSet$addressLine1(String value);
    public String realmGet$addressLine2();
    public void realmSet$addressLine2(String value);
    /**
     * The four flags from here on are boxed Booleans, so each can be null as well as true or
     * false.
     */
    public Boolean realmGet$isSysAdmin();
    public void realmSet$isSysAdmin(Boolean value);
    public Boolean realmGet$isActive();
    public void realmSet$isActive(Boolean value);
    public Boolean realmGet$isShowConfirm();
    public void realmSet$isShowConfirm(Boolean value);
    public Boolean realmGet$isPermanentlyDeleted();
    public void realmSet$isPermanentlyDeleted(Boolean value);
    /**
     * Integer position value. It is boxed, so it may be null.
     */
    public Integer realmGet$indexNumber();
    public void realmSet$indexNumber(Integer value);
    /**
     * Program ids are one String field, not a list.
     */
    public String realmGet$programIdsString();
    public void realmSet$programIdsString(String value);
    /**
     * Relation ids are a RealmList of RealmInteger objects. On a managed object the list is live,
     * so changing its entries needs a write transaction.
     */
    public RealmList<RealmInteger> realmGet$relationIds();
    public void realmSet$relationIds(RealmList<RealmInteger> value);
    public Long realmGet$updateTime();
    public void realmSet$updateTime(Long value);
    public String realmGet$compoundId();
    public void realmSet$compoundId(String value);
    public String realmGet$realmId();
    public void realmSet$realmId(String value);
    public Integer realmGet$status();
    public void realmSet$status(Integer value);
}
