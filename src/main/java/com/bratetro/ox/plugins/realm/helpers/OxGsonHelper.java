/*
 * Holds one shared Gson instance, built once when the class loads. It is configured with the
 * RealmList, RealmString and Date converters and the three factories that turn stored id strings
 * into JSON arrays. Callers get that same instance through getGson.
 */
package com.bratetro.ox.plugins.realm.helpers;

import com.bratetro.ox.plugins.models.base.RealmString;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.RealmList;

import java.util.Date;

public class OxGsonHelper {

    private static Gson gson;

    static {
        gson = setupGson();
    }

    private static Gson setupGson() {
        return new GsonBuilder()
                .registerTypeAdapter(RealmList.class, new RealmListConverter<>())
                .registerTypeAdapter(RealmString.class, new RealmStringConverter())
                .registerTypeAdapter(Date.class, new DateConverter())
                .registerTypeAdapterFactory(new PersonIdsTypeAdapterFactory())
                .registerTypeAdapterFactory(new ProgramIdsTypeAdapterFactory())
                .registerTypeAdapterFactory(new PassedPersonIdsTypeAdapterFactory())
                .create();
    }


    public static Gson getGson() {
        return gson;
    }
}
