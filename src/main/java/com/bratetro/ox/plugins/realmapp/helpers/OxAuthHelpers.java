/*
 * Keeps the signed-in principal in the authorization realm and caches a detached copy in a static
 * field. getCurrentUser fills the cache lazily from the row flagged current. updateCurrentUser and
 * logout rewrite the stored rows and then refresh the cache through setCurrentUser, which also
 * sets the shared demo flag and clears the token when no user remains. Once the cache is non-null,
 * it is not re-read from the realm.
 */
package com.bratetro.ox.plugins.realmapp.helpers;

import com.bratetro.ox.plugins.models.UserPrincipal;
import com.bratetro.ox.plugins.utils.OxUtils;
import com.bratetro.ox.plugins.utils.models.LoginModel;
import com.bratetro.ox.plugins.utils.models.OxToken;

import io.realm.Realm;
import io.realm.RealmResults;

public class OxAuthHelpers {
    /**
     * Null means either not loaded yet or no user, so getCurrentUser queries the realm on each
     * call while it stays null.
     */
    private static UserPrincipal userPrincipal = null;

    /**
     * Get the Current Authorized User
     *
     * @return UserPrincipal
     */
    public static UserPrincipal getCurrentUser() {
        if (userPrincipal == null) {
            Realm realm = OxRealmAppHelper.getRealmAuthorization();
            if (!realm.isEmpty()) {
                UserPrincipal user = realm.where(UserPrincipal.class).equalTo("current", true).findFirst();
                if (user != null) {
                    // The copy is detached so it stays usable after the realm is closed below.
                    userPrincipal = realm.copyFromRealm(user);
                }
            }
            realm.close();
        }
        return userPrincipal;
    }

    /**
     * Logout
     */
    public static void logout() {
        Realm realm = OxRealmAppHelper.getRealmAuthorization();
        RealmResults<UserPrincipal> principalRealmResults = realm.where(UserPrincipal.class).findAll();
        if (principalRealmResults != null) {
            realm.beginTransaction();
            principalRealmResults.deleteAllFromRealm();
            realm.commitTransaction();
        }
        realm.close();

        // Set the current user to null
        setCurrentUser(null);
    }

    /**
     * Update the User Model
     *
     * @param token
     * @param loginModel
     */
    public static void updateCurrentUser(OxToken token, LoginModel loginModel) {
        Realm realm = OxRealmAppHelper.getRealmAuthorization();
        // One transaction covers both the delete and the insert, so at most one principal is
        // stored after the commit.
        realm.beginTransaction();
        RealmResults<UserPrincipal> principalRealmResults = realm.where(UserPrincipal.class).findAll();
        if (principalRealmResults != null) {
            principalRealmResults.deleteAllFromRealm();
        }

        // A null or invalid token leaves the store empty, which amounts to a logout.
        if (token != null && token.isValid()) {
            UserPrincipal newUserPrincipal = new UserPrincipal();
            newUserPrincipal.setLogin(token.userName);
            newUserPrincipal.setPassword(loginModel.password);
            newUserPrincipal.setIdentityUserID(token.userId);
            newUserPrincipal.setPersonID(token.personId);
            newUserPrincipal.setCurrent(true);

            realm.copyToRealmOrUpdate(newUserPrincipal);
        }

        realm.commitTransaction();

        // Reads back the committed row, so the cache matches what was actually stored; it is null
        // when the token was rejected.
        UserPrincipal user = realm.where(UserPrincipal.class).equalTo("current", true).findFirst();
        // Copy from Realm
        UserPrincipal copyFromRealm = user != null ? realm.copyFromRealm(user) : null;

        // Set the current user
        setCurrentUser(copyFromRealm);

        realm.close();

    }

    /**
     * Set the current user
     *
     * @param newUserPrincipal
     */
    private static void setCurrentUser(UserPrincipal newUserPrincipal) {
        userPrincipal = newUserPrincipal;

        // Demo mode is on only for a non-null login equal to the fixed sample name, ignoring case.
        String cacheUser = null;

        // Get the cache user
        if (userPrincipal != null) {
            cacheUser = userPrincipal.getLogin();
        }

        // Check the demo mode
        OxUtils.isDemoMode = cacheUser != null ? "sampleuser".equalsIgnoreCase(cacheUser) : false;

        // A null user also resets the shared token; a non-null user leaves the token unchanged.
        if (userPrincipal == null) {
            OxUtils.setToken(null);
        }
    }
}
