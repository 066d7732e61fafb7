/*
 * Reads non-deleted groups as detached copies from a realm it opens and closes itself, and upserts
 * lists of groups into a caller's realm.
 */
package com.bratetro.ox.plugins.servicesapp;

import com.bratetro.ox.plugins.models.GroupByPersonModel;
import com.bratetro.ox.plugins.realm.helpers.CompoundHelper;
import com.bratetro.ox.plugins.services.base.BaseService;
import com.bratetro.ox.plugins.utils.errors.UnauthorizedException;

import io.realm.Realm;

import java.util.List;

public class GroupService extends BaseService {

    public List<GroupByPersonModel> getGroups() throws UnauthorizedException {
        Realm realm = getAppRealm();
        List<GroupByPersonModel> result = realm.copyFromRealm(
                realm.where(GroupByPersonModel.class)
                        .equalTo("isPermanentlyDeleted", false)
                        .findAll());
        realm.close();
        return result;
    }

    public void addToRealm(Realm realm, List<GroupByPersonModel> groups) {
        if (groups != null && realm != null) {
            // Joins the caller's open transaction if there is one, otherwise begins and commits
            // its own; the compound ids are set before the upsert so that each row carries them.
            boolean inTransaction = realm.isInTransaction();
            if (!inTransaction) {
                realm.beginTransaction();
            }
            CompoundHelper.generateCompoundId(groups);
            realm.copyToRealmOrUpdate(groups);
            if (!inTransaction) {
                realm.commitTransaction();
            }
        }
    }
}
