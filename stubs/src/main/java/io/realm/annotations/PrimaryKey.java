/*
 * Stand-in for Realm Java's @PrimaryKey annotation (Realm needs Android's native library and a bytecode
 * transform, neither of which runs here); read by the in-memory store of io.realm.Realm.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
