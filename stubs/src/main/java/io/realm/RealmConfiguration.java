/*
 * Stand-in for Realm Java's RealmConfiguration (see io.realm.Realm): names the store that
 * Realm.getInstance opens, by directory and file name.
 */
package io.realm;

import java.io.File;

public class RealmConfiguration {
    private final File directory;
    private final String name;

    private RealmConfiguration(File directory, String name) {
        this.directory = directory;
        this.name = name;
    }

    public String getPath() {
        return new File(directory, name).getAbsolutePath();
    }

    public static class Builder {
        private File directory;
        private String name = "default.realm";

        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = Realm.applicationContext.getFilesDir();
        }

        /**
         * The schema is not checked here: the store takes every model class.
         */
        public Builder modules(Object baseModule, Object... additionalModules) {
            return this;
        }

        public Builder name(String name) {
            // Null or empty names are accepted here, while Realm throws IllegalArgumentException
            // for them.
            this.name = name;
            return this;
        }

        public Builder directory(File directory) {
            this.directory = directory;
            return this;
        }

        /**
         * The store has no schema versions, so nothing ever needs migrating.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(directory, name);
        }
    }
}
