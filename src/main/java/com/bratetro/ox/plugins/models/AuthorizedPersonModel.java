/*
 * Realm-stored person record holding contact details, an identity user id, plain roles and
 * per-program roles, keyed by a compound string id. The key is built through CompoundHelper, as in
 * AttachmentModel. As an IProgramIdsProvider it keeps program ids in two forms. One is a
 * List<Integer> that Realm ignores and so never stores. The other is a persisted string that
 * nothing in this class derives from the list or the list from it.
 */
package com.bratetro.ox.plugins.models;

import com.bratetro.ox.plugins.models.base.RealmString;
import com.bratetro.ox.plugins.models.helpers.CompoundHelper;
import com.bratetro.ox.plugins.models.interfaces.IProgramIdsProvider;
import com.bratetro.ox.plugins.models.interfaces.IRealmIdAndIdCompound;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class AuthorizedPersonModel extends RealmObject implements IRealmIdAndIdCompound, IProgramIdsProvider {

    /**
     * Primary key: objects that share a compoundId map to a single stored person.
     */
    @PrimaryKey
    private String compoundId;
    private Integer status;
    private String realmId;
    private Long updateTime;
    private Integer id;
    private Integer currentProgramId;
    private String email;
    private String firstName;
    private String identityUserId;
    /**
     * Boxed flags and ids may be null, for example when the source data omits them. Unboxing one
     * into a primitive then throws NullPointerException.
     */
    private Boolean isAgreedWithCoppa;
    private Boolean isPermanentlyDeleted;
    private String lastName;
    private Integer mobilePhoneOperatorId;
    private String phoneNumber;
    private String photo;
    /**
     * Realm skips this field entirely, so an object read back from Realm does not have it filled;
     * programIdsString is the stored form.
     */
    @Ignore
    private List<Integer> programIds;
    private String programIdsString;
    /**
     * These entries are links to PersonRolesModel objects that are stored on their own, not values
     * copied into this row.
     */
    private RealmList<PersonRolesModel> programRoles;
    private Integer relativeId;
    /**
     * Each role string is wrapped in a RealmString object, so the roles are stored as a list of
     * linked objects.
     */
    private RealmList<RealmString> roles;
    private String userName;

    /**
     * Realm needs this public no-argument constructor to create instances when loading rows.
     */
    public AuthorizedPersonModel() {
    }

    @Override
    public String getCompoundId() {
        return compoundId;
    }

    @Override
    public void setCompoundId(String compoundId) {
        this.compoundId = compoundId;
    }

    @Override
    public Integer getStatus() {
        return status;
    }

    @Override
    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String getRealmId() {
        return realmId;
    }

    @Override
    public void setRealmId(String realmId) {
        this.realmId = realmId;
    }

    @Override
    public Long getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCurrentProgramId() {
        return currentProgramId;
    }

    public void setCurrentProgramId(Integer parent_id) {
        this.currentProgramId = parent_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getIdentityUserId() {
        return identityUserId;
    }

    public void setIdentityUserId(String identityUserId) {
        this.identityUserId = identityUserId;
    }

    public Boolean getIsAgreedWithCoppa() {
        return isAgreedWithCoppa;
    }

    public void setIsAgreedWithCoppa(Boolean is_agreed_with_coppa) {
        this.isAgreedWithCoppa = is_agreed_with_coppa;
    }

    public Boolean getIsPermanentlyDeleted() {
        return isPermanentlyDeleted;
    }

    public void setIsPermanentlyDeleted(Boolean is_permanently_deleted) {
        this.isPermanentlyDeleted = is_permanently_deleted;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Integer getMobilePhoneOperatorId() {
        return mobilePhoneOperatorId;
    }

    public void setMobilePhoneOperatorId(Integer mobile_phone_operator_id) {
        this.mobilePhoneOperatorId = mobile_phone_operator_id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * On an object managed by Realm this returns the live stored list. Adding or removing entries
     * writes to the database, so it must happen inside a write transaction.
     */
    public RealmList<PersonRolesModel> getProgramRoles() {
        return programRoles;
    }

    public void setProgramRoles(RealmList<PersonRolesModel> programRoles) {
        this.programRoles = programRoles;
    }

    public Integer getRelativeId() {
        return relativeId;
    }

    public void setRelativeId(Integer relative_id) {
        this.relativeId = relative_id;
    }

    public RealmList<RealmString> getRoles() {
        return roles;
    }

    public void setRoles(RealmList<RealmString> roles) {
        this.roles = roles;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String user_name) {
        this.userName = user_name;
    }

    @Override
    public void generateCompoundId() {
        CompoundHelper.setIds(this);
    }

    /**
     * Returns the field itself, not a copy, so changes to the returned list are seen by this
     * object.
     */
    @Override
    public List<Integer> getProgramIds() {
        return programIds;
    }

    @Override
    public void setProgramIds(List<Integer> programIds) {
        this.programIds = programIds;
    }

    @Override
    public String getProgramIdsString() {
        return programIdsString;
    }

    /**
     * Setting the string leaves programIds as it was, and the reverse holds too, so the caller
     * keeps the two forms in step.
     */
    @Override
    public void setProgramIdsString(String programIdsString) {
        this.programIdsString = programIdsString;
    }

}
