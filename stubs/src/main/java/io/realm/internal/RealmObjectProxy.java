/*
 * Stand-in for Realm Java's generated-proxy interface. The in-memory store of io.realm.Realm keeps
 * plain model objects, so no class implements it and the models' constructors skip it.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
