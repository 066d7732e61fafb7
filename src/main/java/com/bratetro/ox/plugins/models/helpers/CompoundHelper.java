/*
 * Walks an object graph by reflection and asks every ICompoundIdGeneratorProvider it meets to
 * rebuild its compound id, starting with the object itself and then descending into RealmModel
 * fields and RealmList elements. Only fields declared on the runtime class are visited, so
 * inherited fields are not followed. The setIds overloads build the compound id string from
 * numeric ids, or from a realm id when those ids are null or zero.
 */
package com.bratetro.ox.plugins.models.helpers;

import com.bratetro.ox.plugins.models.interfaces.ICompoundIdGeneratorProvider;
import com.bratetro.ox.plugins.models.interfaces.ICompoundIdProvider;
import com.bratetro.ox.plugins.models.interfaces.IRealmIdAndComplexId2Compound;
import com.bratetro.ox.plugins.models.interfaces.IRealmIdAndIdCompound;

import io.realm.RealmList;
import io.realm.RealmModel;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CompoundHelper {

    public static void generateCompoundId(Object object) {
        generateCompoundIdForObject(object);
        Field[] fields = object.getClass().getDeclaredFields();
        for(Field field: fields) {
            // Prior accessibility is recorded so that it is restored after the read.
            Boolean accessible = field.isAccessible();
            if(!accessible)
                field.setAccessible(true);
            try {
                setProperty(object, field);
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
            if(!accessible)
                field.setAccessible(false);
        }
    }

    public static void generateCompoundId(ArrayList objects) {
        if(objects != null) {
            for(Object object : objects) {
                generateCompoundId(object);
            }
        }
    }

    public static void generateCompoundId(Object[] objects) {
        if(objects != null) {
            for(Object object : objects) {
                generateCompoundId(object);
            }
        }
    }

    private static void setProperty(Object src, Field field) throws IllegalAccessException {
        String typeName = field.getType().getName();

        // The declared field type is matched by exact class name, so only fields typed as
        // RealmList take this branch.
        if(typeName.equals(RealmList.class.getName())) {
            RealmList list = (RealmList) field.get(src);
            if (list != null) {
                for(int i = 0; i < list.size(); i++) {
                    // Each element must be a RealmModel, or the cast throws ClassCastException.
                    RealmModel model = (RealmModel) list.get(i);
                    generateCompoundId(model);
                }
            }
        } else {
            // Other fields recurse only when their runtime value is a RealmModel, so strings,
            // numbers and nulls are skipped.
            Object obj = field.get(src);
            if(obj instanceof RealmModel) {
                generateCompoundId(obj);
            }
        }
    }


    private static void generateCompoundIdForObject(Object obj) {
        // Objects that are not generators pass through unchanged here, but their fields are still
        // walked by the caller.
        if(obj != null && obj instanceof ICompoundIdGeneratorProvider) {
            ((ICompoundIdGeneratorProvider)obj).generateCompoundId();
        }
    }

    /**
     * Id 42 gives "42_"; id null or 0 with an empty realm id gets a new UUID u and gives "_u".
     */
    public static void setIds(IRealmIdAndIdCompound object) {
        if(object != null) {
            if (object.getId() == null || object.getId() == 0) {
                // An existing realm id is reused, so repeated calls keep the same compound id.
                if(object.getRealmId() == null || object.getRealmId().equals(""))
                    object.setRealmId(UuidHelper.genUniqueId());
                object.setCompoundId("_"+object.getRealmId());
            }
            else {
                object.setCompoundId(object.getId() + "_");
            }
        }
    }

    /**
     * True only for an ICompoundIdProvider whose compound id is neither null nor empty.
     */
    private static boolean hasInitializedCompoundId(Object o) {
        if(o instanceof ICompoundIdProvider) {
            ICompoundIdProvider compIdObject = (ICompoundIdProvider)o;
            if(compIdObject.getCompoundId() != null && !compIdObject.getCompoundId().equals(""))
                return true;
        }
        return false;
    }

    public static void setIds(IRealmIdAndComplexId2Compound object) {
        if(object != null) {
            // Both ids must be non-null and non-zero: id1 3 and id2 7 give "3_7_"; otherwise the
            // realm id fallback is used.
            if (object.getId1() == null || object.getId1() == 0 || object.getId2() == null || object.getId2() == 0) {
                if(object.getRealmId() == null || object.getRealmId().equals(""))
                    object.setRealmId(UuidHelper.genUniqueId());
                object.setCompoundId("_"+object.getRealmId());
            }
            else {
                object.setCompoundId(object.getId1() + "_" + object.getId2() + "_");
            }
        }
    }
}
