/*
 * Stores one nullable Integer as a Realm object; the no-argument constructor leaves it null, the
 * other sets it.
 */
package com.bratetro.ox.plugins.models.base;

import io.realm.RealmObject;

public class RealmInteger extends RealmObject {

    public RealmInteger() {
    }

    public RealmInteger(Integer value) {
        setValue(value);
    }

    private Integer value;

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }
}
