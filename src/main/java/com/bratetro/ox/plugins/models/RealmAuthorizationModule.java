/*
 * Declares a Realm schema module holding only UserPrincipal, apart from the application models.
 */
package com.bratetro.ox.plugins.models;

import io.realm.annotations.RealmModule;

@RealmModule(
        allClasses = false,
        classes = {
                UserPrincipal.class
        }
)
public class RealmAuthorizationModule {
}
