/*
 * Initializes Realm, clears any default configuration, and keeps an optional database directory.
 * Realm.init in initRealm has to run before getRealm can open an instance.
 */
package com.bratetro.ox.plugins.realm.helpers;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

public class OxRealmHelper {

    private static File _dbPath = null;

    public static Realm getRealm(RealmConfiguration config) {
        return Realm.getInstance(config);
    }

    public static void setDbPath(Context context) {
        // The context is not used; this always resets the stored path to null.
        setDbPath((String) null);
    }

    public static void setDbPath(String path) {
        // A non-empty path is stored and its directories are created if missing. A null or empty
        // path clears the stored value.
        _dbPath = (path != null && !path.isEmpty())
                ? new File(path)
                : null;
        if (_dbPath != null) {
            if (!_dbPath.exists()) {
                _dbPath.mkdirs();
            }
        }
    }

    public static File getDbPath() {
        return _dbPath;
    }

    public static void initRealm(Context context) {
        Realm.init(context);
        Realm.removeDefaultConfiguration();
        setDbPath(context);
    }
}
