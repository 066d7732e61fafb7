/*
 * Reads and writes contact records in the app realm. Each getter opens its own realm and queries
 * rows not marked permanently deleted. It returns detached copies after closing the realm, so the
 * results stay usable without it. The writers take a caller's realm and join its open transaction,
 * or begin and commit their own when none is running.
 */
package com.bratetro.ox.plugins.servicesapp;

import com.bratetro.ox.plugins.models.AuthorizedPersonModel;
import com.bratetro.ox.plugins.models.ContactByPersonModel;
import com.bratetro.ox.plugins.realm.helpers.CompoundHelper;
import com.bratetro.ox.plugins.services.base.BaseService;
import com.bratetro.ox.plugins.utils.errors.UnauthorizedException;

import io.realm.Realm;

import java.util.List;

public class ContactService extends BaseService {

    public List<ContactByPersonModel> getContacts() throws UnauthorizedException {
        Realm realm = getAppRealm();
        List<ContactByPersonModel> result = realm.copyFromRealm(
                realm.where(ContactByPersonModel.class)
                        .equalTo("isPermanentlyDeleted", false)
                        .findAll());
        realm.close();
        return result;
    }

    public ContactByPersonModel getProfilePerson(Integer personId) throws UnauthorizedException {
        Realm realm = getAppRealm();
        ContactByPersonModel result = realm.copyFromRealm(
                realm.where(ContactByPersonModel.class)
                        .equalTo("isPermanentlyDeleted", false)
                        .equalTo("id", personId)
                        .findFirst());
        realm.close();
        return result;
    }

    public List<ContactByPersonModel> getProfilePersonRelatives(Integer personId) throws UnauthorizedException {
        Realm realm = getAppRealm();
        List<ContactByPersonModel> result = realm.copyFromRealm(
                realm.where(ContactByPersonModel.class)
                        .equalTo("isPermanentlyDeleted", false)
                        .equalTo("relationIds.value", personId)
                        .findAll());
        realm.close();
        return result;
    }

    public void addToRealm(Realm realm, List<ContactByPersonModel> contacts) {
        // Add contacts only if provided list is not null
        if (contacts != null && realm != null) {
            // copyToRealmOrUpdate replaces a stored row that has the same primary key, so the
            // compound ids are generated on the list before it is written.
            CompoundHelper.generateCompoundId(contacts);

            // Only a transaction started here is committed here; if the caller already holds one,
            // the writes join it and the caller commits.
            boolean inTransaction = realm.isInTransaction();
            if (!inTransaction) {
                realm.beginTransaction();
            }
            realm.copyToRealmOrUpdate(contacts);
            if (!inTransaction) {
                realm.commitTransaction();
            }
        }
    }

    public void updateCurrentUser(Realm realm, ContactByPersonModel contact) {
        if (contact != null && realm != null) {
            boolean inTransaction = realm.isInTransaction();
            if (!inTransaction) {
                realm.beginTransaction();
            }

            // Copies the profile fields from the contact onto the authorized person with the same
            // id. If there is no such person nothing changes, but any transaction opened here is
            // still committed.
            AuthorizedPersonModel result = realm.where(AuthorizedPersonModel.class)
                    .equalTo("id", contact.getId())
                    .findFirst();
            if (result != null) {
                result.setEmail(contact.getEmail());
                result.setFirstName(contact.getFirstName());
                result.setLastName(contact.getLastName());
                result.setPhoneNumber(contact.getPhoneNumber());
                result.setPhoto(contact.getPhoto());
                result.setProgramIds(contact.getProgramIds());
            }

            if (!inTransaction) {
                realm.commitTransaction();
            }
        }
    }
}
