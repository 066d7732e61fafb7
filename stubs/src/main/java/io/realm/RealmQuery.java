/*
 * Stand-in for Realm Java's RealmQuery (see io.realm.Realm). Conditions are joined by AND; or()
 * starts another branch of the current group, and AND binds tighter than OR, as in Realm. A dotted
 * path such as "relationIds.value" matches when any object of the list matches.
 */
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm.Store store;
    private final Class<E> clazz;
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        groups.push(newGroup());
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return add(fieldName, stored -> Realm.same(stored, value));
    }

    public RealmQuery<E> in(String fieldName, Object[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        return add(fieldName, stored -> {
            for (Object value : values) {
                if (Realm.same(stored, value)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        // This stub matches on the toString of a field of any type, whereas Realm accepts contains
        // only on String fields and rejects others with an IllegalArgumentException.
        return add(fieldName, stored -> stored != null && stored.toString().contains(value));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(fieldName, stored -> stored == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(fieldName, stored -> stored != null);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Number value) {
        return add(fieldName, stored -> stored != null && Realm.compare(stored, value) <= 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, Number value) {
        return add(fieldName, stored -> stored != null && Realm.compare(stored, value) > 0);
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        List<List<Predicate<Object>>> group = groups.pop();
        return condition(object -> matches(group, object));
    }

    public RealmResults<E> findAll() {
        // The results are a snapshot of the matches found now. Realm's RealmResults are live and
        // follow later changes to the data.
        return new RealmResults<>(store, clazz, found());
    }

    public E findFirst() {
        List<E> found = found();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        Field field = Realm.field(clazz, fieldName);
        List<E> found = found();
        found.sort((a, b) -> (sortOrder == Sort.ASCENDING ? 1 : -1) * Realm.compare(Realm.get(field, a), Realm.get(field, b)));
        return new RealmResults<>(store, clazz, found);
    }

    public long count() {
        return found().size();
    }

    public Number max(String fieldName) {
        return Realm.aggregate(clazz, found(), fieldName, true);
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object object) {
        for (List<Predicate<Object>> branch : group) {
            if (branch.stream().allMatch(condition -> condition.test(object))) {
                return true;
            }
        }
        return false;
    }

    private RealmQuery<E> condition(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private RealmQuery<E> add(String path, Predicate<Object> test) {
        List<Field> fields = new ArrayList<>();
        Class<?> type = clazz;
        for (String name : path.split("\\.")) {
            Field field = Realm.field(type, name);
            fields.add(field);
            type = field.getType() == RealmList.class
                    ? (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0]
                    : field.getType();
        }
        return condition(object -> values(object, fields, 0).stream().anyMatch(test));
    }

    private static List<Object> values(Object object, List<Field> path, int index) {
        List<Object> result = new ArrayList<>();
        Object value = Realm.get(path.get(index), object);
        if (index == path.size() - 1) {
            result.add(value);
        } else if (value instanceof RealmList) {
            for (Object item : (List<?>) value) {
                result.addAll(values(item, path, index + 1));
            }
        } else if (value != null) {
            result.addAll(values(value, path, index + 1));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private List<E> found() {
        List<List<Predicate<Object>>> root = groups.getLast();
        List<E> result = new ArrayList<>();
        synchronized (store) {
            for (Object stored : store.table(clazz)) {
                if (matches(root, stored)) {
                    result.add((E) stored);
                }
            }
        }
        return result;
    }
}
