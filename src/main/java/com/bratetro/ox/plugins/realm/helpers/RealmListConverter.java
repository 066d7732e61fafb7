/*
 * Gson converter for RealmList fields. It builds a JSON array from the list's elements and builds
 * a new RealmList from a JSON array. Each element goes through the Gson context, so the adapters
 * registered on the same Gson also apply to the items.
 */
package com.bratetro.ox.plugins.realm.helpers;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class RealmListConverter<E extends RealmObject> implements JsonSerializer<RealmList<E>>, JsonDeserializer<RealmList<E>> {

    //Deserialize
    @Override
    public RealmList<E> deserialize(final JsonElement json, final Type typeOfT,
                                    final JsonDeserializationContext context) throws JsonParseException {
        try {
            if (json != null) {
                final JsonArray items = json.getAsJsonArray();
                if (items != null) {
                    // The element class comes from the field's generic type. For RealmList<Foo>,
                    // clazz is Foo. A raw RealmList type fails this cast, and the failure is
                    // rethrown below.
                    final Class<E> clazz = ((Class) ((ParameterizedType) typeOfT).getActualTypeArguments()[0]);
                    final RealmList<E> list = new RealmList<>();
                    for (int i = 0; i < items.size(); i++) {
                        // Deserializing through the context lets each element use its own
                        // registered adapters and factories.
                        final E item = clazz.cast(context.deserialize(items.get(i), clazz));
                        list.add(item);
                    }
                    return list;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a non-array element or a bad item, becomes a JsonParseException
            // that keeps the cause.
            throw new JsonParseException("RealmListConverter.deserialize error", e);
        }
        // Only reached when json is null; the caller then gets a null list.
        return null;
    }

    //Serialize
    @Override
    public JsonElement serialize(final RealmList<E> src, final Type typeOfSrc,
                                 final JsonSerializationContext context) {
        if (src != null) {
            final JsonArray array = new JsonArray();
            for (int i = 0; i < src.size(); i++) {
                E item = src.get(i);
                // The runtime class of each item is passed, so the item is serialized by its
                // actual class rather than the declared element type.
                JsonElement serialized = context.serialize(item, item.getClass());
                array.add(serialized);
            }
            return array;
        } else {
            return null;
        }
    }
}
