/*
 * Reads and writes person-program rows in the application realm. getPrograms returns detached,
 * unsorted copies of the active programs that are not permanently deleted. The addToRealm
 * overloads upsert one or many programs after generating their compound ids. They join a
 * transaction the caller already has open, or open and commit their own.
 */
package com.bratetro.ox.plugins.services;

import com.bratetro.ox.plugins.models.ProgramByPersonModel;
import com.bratetro.ox.plugins.realm.helpers.CompoundHelper;
import com.bratetro.ox.plugins.services.base.BaseService;
import com.bratetro.ox.plugins.utils.PersonProgramConstants;

import io.realm.Realm;

import java.util.List;

public class ProgramService extends BaseService implements PersonProgramConstants {

    public List<ProgramByPersonModel> getPrograms() throws Exception {

        // Get Realm
        Realm realm = getAppRealm();

        // Query the local database
        List<ProgramByPersonModel> result = realm.copyFromRealm(
                realm.where(ProgramByPersonModel.class)
                        .equalTo("isPermanentlyDeleted", false)
                        .equalTo("personProgramStatus", STATUS_ACTIVE)
                        .findAll()
        );

        realm.close();

        return result;
    }


    public void addToRealm(Realm realm, ProgramByPersonModel object) {
        // A null realm or null object makes this a no-op.
        if (object != null && realm != null) {

            // Generate the CompoundKey
            CompoundHelper.generateCompoundId(object);

            // Commits only a transaction it began itself, so a caller's open transaction stays
            // open for the caller to commit.
            boolean isTrans = realm.isInTransaction();

            if (!isTrans) {
                realm.beginTransaction();
            }

            realm.copyToRealmOrUpdate(object);

            if (!isTrans) {
                realm.commitTransaction();
            }
        }
    }

    public void addToRealm(Realm realm, List<ProgramByPersonModel> objects) {

        // A null realm or null list makes this a no-op, following the same transaction rule as the
        // single-object overload.
        if (objects != null && realm != null) {
            // Generate the CompoundKey
            CompoundHelper.generateCompoundId(objects);

            boolean isTrans = realm.isInTransaction();

            if (!isTrans) {
                realm.beginTransaction();
            }

            realm.copyToRealmOrUpdate(objects);

            if (!isTrans) {
                realm.commitTransaction();
            }
        }
    }

}
