/*
 * Stand-in for Realm Java's @RealmClass annotation; the in-memory store of io.realm.Realm needs no
 * marker, so it only keeps the models compiling.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmClass {
}
