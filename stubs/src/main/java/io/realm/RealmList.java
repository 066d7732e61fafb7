/*
 * Stand-in for Realm Java's RealmList (see io.realm.Realm): a plain list. Stored copies of a
 * model hold RealmLists of stored objects.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }

    RealmList(Collection<? extends E> items) {
        super(items);
    }
}
