/*
 * Stand-in for Realm Java's RealmObject (see io.realm.Realm). A stored object knows its store, so
 * deleteFromRealm can take it out.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Realm.Store store;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.delete(this);
    }
}
