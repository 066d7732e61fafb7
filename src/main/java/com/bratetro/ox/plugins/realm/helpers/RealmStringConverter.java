/*
 * Gson converter that reads a JSON primitive into a RealmString and writes a RealmString's value
 * back as a primitive.
 */
package com.bratetro.ox.plugins.realm.helpers;

import com.bratetro.ox.plugins.models.base.RealmString;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class RealmStringConverter implements JsonSerializer<RealmString>, JsonDeserializer<RealmString> {

    //Deserialize
    @Override
    public RealmString deserialize(final JsonElement json, final Type typeOfT,
                                   final JsonDeserializationContext context) throws JsonParseException {
        try {
            // A non-primitive element, such as an object or array, throws here and is rethrown
            // below as a JsonParseException.
            final JsonPrimitive item = json.getAsJsonPrimitive();
            return new RealmString(item.getAsString());
        } catch (Exception e) {
            throw new JsonParseException("RealmStringConverter.deserialize error", e);
        }
    }

    //Serialize
    @Override
    public JsonElement serialize(final RealmString src, final Type typeOfSrc,
                                 final JsonSerializationContext context) {
        try {
            // Serialization never throws: a null source or any failure while reading its value
            // both produce null.
            if (src != null) {
                return new JsonPrimitive(src.getValue());
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
