/*
 * Gson adapter for Date values. Serialization writes the Joda Instant text form, and
 * deserialization parses that form back. A null or empty string reads as a null date.
 */
package com.bratetro.ox.plugins.realm.helpers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

import org.joda.time.Instant;

/**
 * Reads and writes ISO-8601 strings through Joda Instant, so written dates read back.
 */
public class DateConverter implements JsonDeserializer<Date>, JsonSerializer<Date> {

    //Deserialize
    @Override
    public Date deserialize(final JsonElement json, final Type typeOfT,
                            final JsonDeserializationContext context) throws JsonParseException {
        // Any failure, such as a non-primitive element or unparseable text, is rethrown as a
        // JsonParseException that keeps the cause.
        try {
            final JsonPrimitive item = json.getAsJsonPrimitive();
            final String dataStr = item.getAsString();
            return stringToDate(dataStr);
        } catch (Exception e) {
            throw new JsonParseException("DateConverter.deserialize error", e);
        }
    }

    //Serialize
    @Override
    public JsonElement serialize(final Date src, final Type typeOfSrc,
                                 final JsonSerializationContext context) {
        try {
            // Instant.toString prints ISO-8601 in UTC with milliseconds, which Instant.parse
            // accepts in stringToDate.
            return src != null ? new JsonPrimitive(new Instant(src).toString()) : null;
        } catch (Exception e) {
            throw new JsonParseException("DateConverter.serialize error", e);
        }
    }

    private Date stringToDate(String dateString) {
        Date date;
        // An empty string maps to null instead of reaching Instant.parse, which would fail on it.
        if (dateString != null && !dateString.isEmpty()) {
            Instant instant = Instant.parse(dateString);
            date = instant.toDate();
        } else {
            date = null;
        }
        return date;
    }
}
