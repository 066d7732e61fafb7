/*
 * Opens realms for the two stores: the authorization realm is always available, while
 * getRealmApplication returns null when no user is current because no application configuration
 * can be built.
 */
package com.bratetro.ox.plugins.realmapp.helpers;

import com.bratetro.ox.plugins.realm.helpers.OxRealmHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Provides the realm instances for authorization and application data
 */
public class OxRealmAppHelper {
    public static Realm getRealmAuthorization() {
        return OxRealmHelper.getRealm(OxRealmConfigurationHelper.authorizationConfiguration());
    }

    public static Realm getRealmApplication() {
        RealmConfiguration realmConfiguration = OxRealmConfigurationHelper.applicationConfiguration();
        return realmConfiguration != null ? OxRealmHelper.getRealm(realmConfiguration) : null;
    }
}
