/*
 * Stores one nullable String as a Realm object; the no-argument constructor leaves it null, the
 * other sets it.
 */
package com.bratetro.ox.plugins.models.base;

import io.realm.RealmObject;

public class RealmString extends RealmObject {

    public RealmString() {

    }

    public RealmString(String value) {
        setValue(value);
    }

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
