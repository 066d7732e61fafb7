/*
 * Fills in compound ids across an object graph. Each object that is an
 * ICompoundIdGeneratorProvider generates its own id first. Then each field declared by the
 * object's own class is read by reflection, and RealmModel values and RealmList elements are
 * visited the same way. The list and array overloads apply this walk to each element. The two
 * setIds overloads build the compound id from numeric ids when they are set, or else from a realm
 * id, creating a unique one when it is empty.
 */
package com.bratetro.ox.plugins.realm.helpers;

import com.bratetro.ox.plugins.models.helpers.UuidHelper;
import com.bratetro.ox.plugins.models.interfaces.ICompoundIdGeneratorProvider;
import com.bratetro.ox.plugins.models.interfaces.ICompoundIdProvider;
import com.bratetro.ox.plugins.models.interfaces.IRealmIdAndComplexId2Compound;
import com.bratetro.ox.plugins.models.interfaces.IRealmIdAndIdCompound;

import io.realm.RealmList;
import io.realm.RealmModel;

import java.lang.reflect.Field;
import java.util.List;

public class CompoundHelper {

    /**
     * The object's own id is generated before its fields are walked, so a parent is always handled
     * before its children.
     */
    public static void generateCompoundId(Object object) {

        generateCompoundIdForObject(object);

        Field[] fields = object.getClass().getDeclaredFields();

        for (Field field : fields) {
            // The original access flag is kept so it can be restored after the read, leaving the
            // field as it was found.
            Boolean accessible = field.isAccessible();

            if (!accessible) {
                field.setAccessible(true);
            }

            try {
                setProperty(object, field);
            } catch (IllegalAccessException e) {
                // A field that cannot be read is logged and skipped; the walk goes on with the
                // next field.
                e.printStackTrace();
            }

            if (!accessible) {
                field.setAccessible(false);
            }
        }
    }

    public static void generateCompoundId(List objectList) {

        if (objectList != null) {
            for (Object object : objectList) {

                generateCompoundId(object);

            }
        }
    }

    public static void generateCompoundId(Object[] objectList) {

        if (objectList != null) {
            for (Object object : objectList) {
                generateCompoundId(object);
            }
        }
    }


    private static void setProperty(Object src, Field field) throws IllegalAccessException {

        String typeName = field.getType().getName();

        // The check compares class names, so only fields whose declared type is exactly RealmList
        // are treated as lists.
        if (typeName.equals(RealmList.class.getName())) {

            RealmList list = (RealmList) field.get(src);

            if (list != null) {

                for (int i = 0; i < list.size(); i++) {

                    RealmModel o = (RealmModel) list.get(i);
                    generateCompoundId(o);
                }
            }

        } else {

            Object realmObject = field.get(src);

            // The instanceof check lets null values, primitives and plain values pass without
            // recursion.
            if (realmObject instanceof RealmModel) {
                generateCompoundId(realmObject);
            }
        }
    }

    private static void generateCompoundIdForObject(Object obj) {
        if (!(obj == null)) {
            if ((obj instanceof ICompoundIdGeneratorProvider)) {
                ((ICompoundIdGeneratorProvider) obj).generateCompoundId();
            }
        }
    }

    /**
     * Example: id 42 gives "42_"; a null or zero id with realm id "abc" gives "_abc". The numeric
     * form never starts with an underscore, so the two forms cannot produce the same string.
     */
    public static void setIds(IRealmIdAndIdCompound object) {
        if (!(object == null)) {

            if ((object.getId() != null) && (object.getId() != 0)) {

                object.setCompoundId(object.getId() + "_");

            } else {

                if ((object.getRealmId() == null) || (object.getRealmId().equals(""))) {

                    object.setRealmId(UuidHelper.genUniqueId());
                }
                object.setCompoundId("_" + object.getRealmId());
            }
        }
    }

    /**
     * returns true if the passed object has a compoundid
     */
    private static boolean hasInitializedCompoundId(Object o) {
        if ((o instanceof ICompoundIdProvider)) {
            ICompoundIdProvider compIdObject = (ICompoundIdProvider) o;

            if ((compIdObject.getCompoundId() != null) && (!compIdObject.getCompoundId().equals(""))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both ids must be non-null and nonzero. For example, 3 and 7 give "3_7_". If either id is
     * missing, the realm-id form "_" plus the realm id is used.
     */
    public static void setIds(IRealmIdAndComplexId2Compound object) {

        if (!(object == null)) {

            if (((object.getId1() != null) && (object.getId1() != 0)) && ((object.getId2() != null) && (object.getId2() != 0))) {

                object.setCompoundId(object.getId1() + "_" + object.getId2() + "_");

            } else {

                if ((object.getRealmId() == null) || (object.getRealmId().equals(""))) {
                    object.setRealmId(UuidHelper.genUniqueId());
                }
                object.setCompoundId("_" + object.getRealmId());
            }
        }
    }
}
