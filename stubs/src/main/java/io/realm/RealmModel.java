/*
 * Stand-in for Realm Java's RealmModel marker interface (see io.realm.Realm).
 */
package io.realm;

public interface RealmModel {
}
