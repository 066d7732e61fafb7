/*
 * Models one contact person as a Realm object keyed by a string compound id. It holds name parts,
 * address lines, email, phone, photo, date of birth, user name, identity user id, several Boolean
 * flags, an index number and a list of related integer ids. Public getters and setters pass
 * through realmGet$ and realmSet$ so a Realm proxy can serve managed values. The one exception is
 * programIds, which is marked @Ignore and kept only in a plain field, while programIdsString is
 * stored. The class also implements IProgramIdsProvider, and it implements IRealmIdAndIdCompound,
 * as the other compound-keyed models do.
 */
package com.bratetro.ox.plugins.models;

import com.bratetro.ox.plugins.models.base.RealmInteger;
import com.bratetro.ox.plugins.models.helpers.CompoundHelper;
import com.bratetro.ox.plugins.models.interfaces.IProgramIdsProvider;
import com.bratetro.ox.plugins.models.interfaces.IRealmIdAndIdCompound;

import io.realm.ContactByPersonModelRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.List;

public class ContactByPersonModel
  extends RealmObject
  implements IRealmIdAndIdCompound, IProgramIdsProvider, ContactByPersonModelRealmProxyInterface
{
  private String addressLine1;
  private String addressLine2;
  /**
   * Primary key of the table, so no two stored contacts may share a compoundId.
   */
  @PrimaryKey
  private String compoundId;
  /**
   * For an unmanaged instance the getter returns this same Date reference, so mutating the
   * returned Date changes the object's stored value.
   */
  private Date dateOfBirth;
  private String email;
  private String firstName;
  private Integer id;
  private String identityUserId;
  private Integer indexNumber;
  /**
   * These Boolean flags are null until set, so a test such as if (getIsActive()) throws a
   * NullPointerException on a fresh object.
   */
  private Boolean isActive;
  private Boolean isPermanentlyDeleted;
  private Boolean isShowConfirm;
  private Boolean isSysAdmin;
  private String lastName;
  private String middleName;
  private String phoneNumber;
  private String photo;
  @Ignore
  private List<Integer> programIds;
  /**
   * Persisted field, unlike programIds; nothing in this class converts between the two.
   */
  private String programIdsString;
  private String realmId;
  /**
   * Persisted as a RealmList; for a managed object the proxy returns a list bound to the database,
   * so changes through it need a write transaction.
   */
  private RealmList<RealmInteger> relationIds;
  private String relationship;
  private Integer status;
  private Long updateTime;
  private String userName;
  
  /**
   * Only a Realm proxy instance is a RealmObjectProxy, so only it gets its object context injected
   * here; a plain new ContactByPersonModel() skips this.
   */
  public ContactByPersonModel()
  {
    if (this instanceof RealmObjectProxy)
    {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }
  
  public String getCompoundId()
  {
    return realmGet$compoundId();
  }
  
  public void setCompoundId(String compoundId)
  {
    realmSet$compoundId(compoundId);
  }
  
  public Integer getStatus()
  {
    return realmGet$status();
  }
  
  public void setStatus(Integer status)
  {
    realmSet$status(status);
  }
  
  public String getRealmId()
  {
    return realmGet$realmId();
  }
  
  public void setRealmId(String realmId)
  {
    realmSet$realmId(realmId);
  }
  
  public Long getUpdateTime()
  {
    return realmGet$updateTime();
  }
  
  public void setUpdateTime(Long updateTime)
  {
    realmSet$updateTime(updateTime);
  }
  
  public Integer getId()
  {
    return realmGet$id();
  }
  
  public void setId(Integer id)
  {
    realmSet$id(id);
  }
  
  public String getAddressLine1()
  {
    return realmGet$addressLine1();
  }
  
  public void setAddressLine1(String addressLine1)
  {
    realmSet$addressLine1(addressLine1);
  }
  
  public String getAddressLine2()
  {
    return realmGet$addressLine2();
  }
  
  public void setAddressLine2(String addressLine2)
  {
    realmSet$addressLine2(addressLine2);
  }
  
  public Date getDateOfBirth()
  {
    return realmGet$dateOfBirth();
  }
  
  public void setDateOfBirth(Date dateOfBirth)
  {
    realmSet$dateOfBirth(dateOfBirth);
  }
  
  public String getEmail()
  {
    return realmGet$email();
  }
  
  public void setEmail(String email)
  {
    realmSet$email(email);
  }
  
  public String getFirstName()
  {
    return realmGet$firstName();
  }
  
  public void setFirstName(String firstName)
  {
    realmSet$firstName(firstName);
  }
  
  public String getIdentityUserId()
  {
    return realmGet$identityUserId();
  }
  
  public void setIdentityUserId(String identityUserId)
  {
    realmSet$identityUserId(identityUserId);
  }
  
  public Integer getIndexNumber()
  {
    return realmGet$indexNumber();
  }
  
  public void setIndexNumber(Integer indexNumber)
  {
    realmSet$indexNumber(indexNumber);
  }
  
  public Boolean getIsActive()
  {
    return realmGet$isActive();
  }
  
  public void setIsActive(Boolean isActive)
  {
    realmSet$isActive(isActive);
  }
  
  public Boolean getIsPermanentlyDeleted()
  {
    return realmGet$isPermanentlyDeleted();
  }
  
  public void setIsPermanentlyDeleted(Boolean isPermanentlyDeleted)
  {
    realmSet$isPermanentlyDeleted(isPermanentlyDeleted);
  }
  
  public Boolean getIsShowConfirm()
  {
    return realmGet$isShowConfirm();
  }
  
  public void setIsShowConfirm(Boolean isShowConfirm)
  {
    realmSet$isShowConfirm(isShowConfirm);
  }
  
  public Boolean getIsSysAdmin()
  {
    return realmGet$isSysAdmin();
  }
  
  public void setIsSysAdmin(Boolean isSysAdmin)
  {
    realmSet$isSysAdmin(isSysAdmin);
  }
  
  public String getLastName()
  {
    return realmGet$lastName();
  }
  
  public void setLastName(String lastName)
  {
    realmSet$lastName(lastName);
  }
  
  public String getMiddleName()
  {
    return realmGet$middleName();
  }
  
  public void setMiddleName(String middleName)
  {
    realmSet$middleName(middleName);
  }
  
  public String getPhoneNumber()
  {
    return realmGet$phoneNumber();
  }
  
  public void setPhoneNumber(String phoneNumber)
  {
    realmSet$phoneNumber(phoneNumber);
  }
  
  public String getPhoto()
  {
    return realmGet$photo();
  }
  
  public void setPhoto(String photo)
  {
    realmSet$photo(photo);
  }
  
  /**
   * realmGet$relationIds returns a raw RealmList, which is converted to RealmList<RealmInteger>
   * without any check of its element type.
   */
  public RealmList<RealmInteger> getRelationIds()
  {
    return realmGet$relationIds();
  }
  
  public void setRelationIds(RealmList<RealmInteger> relationIds)
  {
    realmSet$relationIds(relationIds);
  }
  
  public String getRelationship()
  {
    return realmGet$relationship();
  }
  
  public void setRelationship(String relationship)
  {
    realmSet$relationship(relationship);
  }
  
  public String getUserName()
  {
    return realmGet$userName();
  }
  
  public void setUserName(String userName)
  {
    realmSet$userName(userName);
  }
  
  /**
   * Passes this object to CompoundHelper.setIds and returns nothing, so the result shows only in
   * the fields that helper writes.
   */
  public void generateCompoundId()
  {
    CompoundHelper.setIds(this);
  }
  
  /**
   * Reads the field directly instead of going through a realmGet$ method, because the field is
   * ignored by Realm; the result is null if setProgramIds was never called.
   */
  public List<Integer> getProgramIds()
  {
    return programIds;
  }
  
  /**
   * Stores the caller's list reference as is, without copying it, and leaves programIdsString
   * untouched, so the two can differ until a caller updates both.
   */
  public void setProgramIds(List<Integer> programIds)
  {
    this.programIds = programIds;
  }
  
  /**
   * Goes through realmGet$, so a managed object returns the stored string rather than this field.
   */
  public String getProgramIdsString()
  {
    return realmGet$programIdsString();
  }
  
  public void setProgramIdsString(String programIdsString)
  {
    realmSet$programIdsString(programIdsString);
  }
  
  /**
   * Plain field reads backing the public getters; the Realm proxy overrides each of them for
   * managed objects.
   */
  public String realmGet$addressLine1()
  {
    return addressLine1;
  }
  
  public String realmGet$addressLine2()
  {
    return addressLine2;
  }
  
  public String realmGet$compoundId()
  {
    return compoundId;
  }
  
  public Date realmGet$dateOfBirth()
  {
    return dateOfBirth;
  }
  
  public String realmGet$email()
  {
    return email;
  }
  
  public String realmGet$firstName()
  {
    return firstName;
  }
  
  public Integer realmGet$id()
  {
    return id;
  }
  
  public String realmGet$identityUserId()
  {
    return identityUserId;
  }
  
  public Integer realmGet$indexNumber()
  {
    return indexNumber;
  }
  
  public Boolean realmGet$isActive()
  {
    return isActive;
  }
  
  public Boolean realmGet$isPermanentlyDeleted()
  {
    return isPermanentlyDeleted;
  }
  
  public Boolean realmGet$isShowConfirm()
  {
    return isShowConfirm;
  }
  
  public Boolean realmGet$isSysAdmin()
  {
    return isSysAdmin;
  }
  
  public String realmGet$lastName()
  {
    return lastName;
  }
  
  public String realmGet$middleName()
  {
    return middleName;
  }
  
  public String realmGet$phoneNumber()
  {
    return phoneNumber;
  }
  
  public String realmGet$photo()
  {
    return photo;
  }
  
  public String realmGet$programIdsString()
  {
    return programIdsString;
  }
  
  public String realmGet$realmId()
  {
    return realmId;
  }
  
  /**
   * Raw return type; getRelationIds adds the RealmInteger element type through an unchecked
   * conversion.
   */
  public RealmList realmGet$relationIds()
  {
    return relationIds;
  }
  
  public String realmGet$relationship()
  {
    return relationship;
  }
  
  public Integer realmGet$status()
  {
    return status;
  }
  
  public Long realmGet$updateTime()
  {
    return updateTime;
  }
  
  public String realmGet$userName()
  {
    return userName;
  }
  
  /**
   * Plain assignments with no validation, so null or empty values are accepted; the proxy
   * overrides them for managed objects.
   */
  public void realmSet$addressLine1(String addressLine1)
  {
    this.addressLine1 = addressLine1;
  }
  
  public void realmSet$addressLine2(String addressLine2)
  {
    this.addressLine2 = addressLine2;
  }
  
  public void realmSet$compoundId(String compoundId)
  {
    this.compoundId = compoundId;
  }
  
  public void realmSet$dateOfBirth(Date dateOfBirth)
  {
    this.dateOfBirth = dateOfBirth;
  }
  
  public void realmSet$email(String email)
  {
    this.email = email;
  }
  
  public void realmSet$firstName(String firstName)
  {
    this.firstName = firstName;
  }
  
  public void realmSet$id(Integer id)
  {
    this.id = id;
  }
  
  public void realmSet$identityUserId(String identityUserId)
  {
    this.identityUserId = identityUserId;
  }
  
  public void realmSet$indexNumber(Integer indexNumber)
  {
    this.indexNumber = indexNumber;
  }
  
  public void realmSet$isActive(Boolean isActive)
  {
    this.isActive = isActive;
  }
  
  public void realmSet$isPermanentlyDeleted(Boolean isPermanentlyDeleted)
  {
    this.isPermanentlyDeleted = isPermanentlyDeleted;
  }
  
  public void realmSet$isShowConfirm(Boolean isShowConfirm)
  {
    this.isShowConfirm = isShowConfirm;
  }
  
  public void realmSet$isSysAdmin(Boolean isSysAdmin)
  {
    this.isSysAdmin = isSysAdmin;
  }
  
  public void realmSet$lastName(String lastName)
  {
    this.lastName = lastName;
  }
  
  public void realmSet$middleName(String middleName)
  {
    this.middleName = middleName;
  }
  
  public void realmSet$phoneNumber(String phoneNumber)
  {
    this.phoneNumber = phoneNumber;
  }
  
  public void realmSet$photo(String photo)
  {
    this.photo = photo;
  }
  
  /**
   * Sets only the stored string and leaves the ignored programIds list as it was.
   */
  public void realmSet$programIdsString(String programIdsString)
  {
    this.programIdsString = programIdsString;
  }
  
  public void realmSet$realmId(String realmId)
  {
    this.realmId = realmId;
  }
  
  /**
   * Keeps the exact list reference passed in on an unmanaged instance; a null argument leaves the
   * list null.
   */
  public void realmSet$relationIds(RealmList relationIds)
  {
    this.relationIds = relationIds;
  }
  
  public void realmSet$relationship(String relationship)
  {
    this.relationship = relationship;
  }
  
  public void realmSet$status(Integer status)
  {
    this.status = status;
  }
  
  public void realmSet$updateTime(Long updateTime)
  {
    this.updateTime = updateTime;
  }
  
  public void realmSet$userName(String userName)
  {
    this.userName = userName;
  }
}
