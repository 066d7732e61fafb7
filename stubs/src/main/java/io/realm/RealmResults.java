/*
 * Stand-in for Realm Java's RealmResults (see io.realm.Realm): the stored objects a query found.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm.Store store;
    private final Class<E> clazz;
    private final List<E> items;

    RealmResults(Realm.Store store, Class<E> clazz, List<E> items) {
        this.store = store;
        this.clazz = clazz;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Unlike Realm, which throws outside a write transaction, this stub deletes without checking
     * for one.
     */
    public boolean deleteAllFromRealm() {
        for (E item : new ArrayList<>(items)) {
            store.delete(item);
        }
        boolean deleted = !items.isEmpty();
        items.clear();
        return deleted;
    }

    public Number sum(String fieldName) {
        return Realm.aggregate(clazz, items, fieldName, false);
    }
}
