/*
 * Stand-in for Realm Java (io.realm), which runs only on Android's native library after a bytecode
 * transform. An object store in plain Java with only the members this project calls, in Realm 4's
 * API: one store per configuration (directory + name), shared by every instance and thread, held
 * in memory for the life of the process. copyToRealmOrUpdate stores deep copies and replaces by
 * @PrimaryKey; queries hand out the stored objects, so setters inside a transaction change the
 * store; copyFromRealm gives detached deep copies; cancelTransaction rolls back; @Ignore fields are
 * not stored; an unknown field name throws, as Realm does.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.UnaryOperator;

public class Realm implements Closeable {
    static Context applicationContext;
    /**
     * This stub keeps every store only in memory, so the data is lost when the process ends. Realm
     * persists it to the file at the configuration's path.
     */
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private final Store store;
    private boolean inTransaction = false;
    private boolean closed = false;

    private Realm(Store store) {
        this.store = store;
    }

    public static void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The stand-in keeps no default configuration, so there is nothing to remove.
     */
    public static void removeDefaultConfiguration() {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            // Each call gives a new instance, and any thread may use it. Realm instead confines an
            // instance to the thread that opened it and throws when another thread uses it.
            return new Realm(STORES.computeIfAbsent(configuration.getPath(), path -> new Store()));
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    public boolean isEmpty() {
        checkOpen();
        return store.isEmpty();
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.begin();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkTransaction();
        inTransaction = false;
        store.end(false);
    }

    public void cancelTransaction() {
        checkTransaction();
        inTransaction = false;
        store.end(true);
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkTransaction();
        return store.upsert(object, true);
    }

    public <E> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkTransaction();
        List<E> result = new ArrayList<>();
        for (E object : objects) {
            result.add(store.upsert(object, true));
        }
        return result;
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        if (!(realmObject instanceof RealmObject) || ((RealmObject) realmObject).store == null) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return detach(realmObject);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> result = new ArrayList<>();
        for (E object : realmObjects) {
            result.add(copyFromRealm(object));
        }
        return result;
    }

    /**
     * Closing with an open write transaction cancels it.
     */
    @Override
    public void close() {
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    //region Field access shared with RealmQuery and RealmResults

    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> result = FIELDS.get(clazz);
        if (result == null) {
            result = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isAnnotationPresent(Ignore.class)) {
                        field.setAccessible(true);
                        result.add(field);
                    }
                }
            }
            FIELDS.put(clazz, result);
        }
        return result;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' does not exist in class " + clazz.getSimpleName() + ".");
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        return a.equals(b);
    }

    /**
     * Nulls sort first; numbers compare by value whatever their boxed type.
     */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    /**
     * Sum or maximum of a numeric field: a Long for whole-number fields, else a Double. The
     * maximum of no values is null, the sum 0.
     */
    static Number aggregate(Class<?> clazz, List<?> items, String fieldName, boolean max) {
        Field field = field(clazz, fieldName);
        Class<?> type = field.getType();
        boolean whole = type == Integer.class || type == Long.class || type == Short.class || type == Byte.class
                || type == int.class || type == long.class || type == short.class || type == byte.class;
        BigDecimal result = max ? null : BigDecimal.ZERO;
        for (Object item : items) {
            Object value = get(field, item);
            if (value != null) {
                BigDecimal number = new BigDecimal(value.toString());
                result = max ? (result == null || number.compareTo(result) > 0 ? number : result) : result.add(number);
            }
        }
        if (result == null) {
            return null;
        }
        return whole ? (Number) result.longValue() : (Number) result.doubleValue();
    }

    @SuppressWarnings("unchecked")
    private static <E> E detach(E object) {
        E copy = newInstance(object);
        copyFields(object, copy, Realm::detach);
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static <E> E newInstance(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            return (E) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copyFields(Object from, Object to, UnaryOperator<Object> model) {
        try {
            for (Field field : fields(from.getClass())) {
                field.set(to, copyValue(field.get(from), model));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object copyValue(Object value, UnaryOperator<Object> model) {
        if (value instanceof RealmModel) {
            return model.apply(value);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (List<?>) value) {
                list.add(copyValue(item, model));
            }
            return list;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    //endregion

    /**
     * The objects of one configuration, table by class. One write transaction at a time holds the
     * lock; beginning one saves what rollback needs.
     */
    static final class Store {
        private final Map<Class<?>, List<Object>> tables = new HashMap<>();
        private final ReentrantLock writeLock = new ReentrantLock();
        private Map<Class<?>, List<Object>> savedTables;
        private Map<Object, Object[]> savedValues;

        synchronized List<Object> table(Class<?> clazz) {
            return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
        }

        synchronized boolean isEmpty() {
            for (List<Object> table : tables.values()) {
                if (!table.isEmpty()) {
                    return false;
                }
            }
            return true;
        }

        void begin() {
            writeLock.lock();
            synchronized (this) {
                savedTables = new HashMap<>();
                savedValues = new IdentityHashMap<>();
                for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
                    savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                    List<Field> fields = fields(table.getKey());
                    for (Object object : table.getValue()) {
                        Object[] values = new Object[fields.size()];
                        for (int i = 0; i < values.length; i++) {
                            Object value = get(fields.get(i), object);
                            values[i] = value instanceof RealmList ? new RealmList<>((List<?>) value) : value;
                        }
                        savedValues.put(object, values);
                    }
                }
            }
        }

        void end(boolean rollback) {
            synchronized (this) {
                if (rollback) {
                    tables.clear();
                    tables.putAll(savedTables);
                    try {
                        for (Map.Entry<Object, Object[]> saved : savedValues.entrySet()) {
                            List<Field> fields = fields(saved.getKey().getClass());
                            for (int i = 0; i < fields.size(); i++) {
                                fields.get(i).set(saved.getKey(), saved.getValue()[i]);
                            }
                            ((RealmObject) saved.getKey()).store = this;
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
                savedTables = null;
                savedValues = null;
            }
            writeLock.unlock();
        }

        private void checkWriting() {
            if (!writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        /**
         * Copies the object into the store, replacing the stored one with the same primary key in
         * place; linked objects are stored in their own tables too.
         */
        @SuppressWarnings("unchecked")
        synchronized <E> E upsert(E object, boolean needsKey) {
            checkWriting();
            // A null argument fails here with a NullPointerException, and a model that implements
            // RealmModel without extending RealmObject fails with a ClassCastException. Realm
            // rejects null with an IllegalArgumentException and accepts RealmModel classes.
            if (((RealmObject) object).store == this) {
                return object;
            }
            List<Object> table = table(object.getClass());
            Field key = null;
            for (Field field : fields(object.getClass())) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    key = field;
                }
            }
            if (key == null && needsKey) {
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
            }
            Object target = null;
            if (key != null) {
                Object id = get(key, object);
                for (Object stored : table) {
                    if (Objects.equals(get(key, stored), id)) {
                        target = stored;
                        break;
                    }
                }
            }
            if (target == null) {
                target = newInstance(object);
                ((RealmObject) target).store = this;
                table.add(target);
            }
            copyFields(object, target, linked -> upsert(linked, false));
            // The stored object itself is returned, so its setters write straight into the store
            // with no transaction check. Realm throws an IllegalStateException when a managed
            // object is changed outside a write transaction.
            return (E) target;
        }

        synchronized void delete(Object object) {
            checkWriting();
            table(object.getClass()).removeIf(stored -> stored == object);
            ((RealmObject) object).store = null;
        }
    }
}
