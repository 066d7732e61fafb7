/*
 * Builds the realm configurations for both stores. The authorization configuration is built once
 * and cached. The application configuration is rebuilt on each call and is named after the current
 * user's person id, so each person gets a separate database file.
 */
package com.bratetro.ox.plugins.realmapp.helpers;

import com.bratetro.ox.plugins.models.RealmApplicationModule;
import com.bratetro.ox.plugins.models.RealmAuthorizationModule;
import com.bratetro.ox.plugins.models.UserPrincipal;
import com.bratetro.ox.plugins.realm.helpers.OxRealmHelper;

import io.realm.RealmConfiguration;

/**
 * Handles the creation of realm configurations used by the App
 */
public class OxRealmConfigurationHelper {
    /**
     * Built on first use and then reused, so a database path set afterwards is not applied to it.
     */
    private static RealmConfiguration _authorizationConfiguration = null;

    /**
     * Get Authorization Configuration
     *
     * @return
     */
    public static RealmConfiguration authorizationConfiguration() {
        if (_authorizationConfiguration == null) {
            RealmConfiguration.Builder builder = new RealmConfiguration.Builder()
                    .modules(new RealmAuthorizationModule())
                    .name("authorization.realm");

            // Without a configured path, the builder keeps Realm's default directory.
            if (OxRealmHelper.getDbPath() != null) {
                builder = builder.directory(OxRealmHelper.getDbPath());
            }

            // When the schema is out of date, the file is deleted instead of migrated, so its data
            // is lost.
            _authorizationConfiguration = builder.deleteRealmIfMigrationNeeded().build();
        }
        return _authorizationConfiguration;
    }

    /**
     * Get Application Configuration
     *
     * @return
     */
    public static RealmConfiguration applicationConfiguration() {
        RealmConfiguration result = null;
        UserPrincipal user = OxAuthHelpers.getCurrentUser();

        if (user != null) {
            // For example, a person id of 42 gives the file 42.chat.realm.
            RealmConfiguration.Builder builder = new RealmConfiguration.Builder()
                    .modules(new RealmApplicationModule())
                    .name(user.getPersonID() + ".chat.realm");

            if (OxRealmHelper.getDbPath() != null) {
                builder = builder.directory(OxRealmHelper.getDbPath());
            }

            return builder.deleteRealmIfMigrationNeeded().build();
        }
        return result;
    }
}
