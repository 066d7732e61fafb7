/*
 * Gson adapter factory for IPersonIdsProvider objects. Writing swaps the pipe-delimited
 * personIdsString field for a JSON array named personIds, and reading rebuilds the delimited
 * string from that array.
 */
package com.bratetro.ox.plugins.realm.helpers;

import com.bratetro.ox.plugins.models.interfaces.IPersonIdsProvider;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public class PersonIdsTypeAdapterFactory extends CustomTypeAdapterFactory<IPersonIdsProvider> {

    public PersonIdsTypeAdapterFactory() {
        super(IPersonIdsProvider.class);
    }


    @Override
    protected void beforeWrite(IPersonIdsProvider source, JsonElement toSerialize) {
        JsonObject custom = toSerialize.getAsJsonObject();
        // The string field is dropped so only the array form reaches the JSON.
        custom.remove("personIdsString");

        String personIds = source.getPersonIdsString();

        if (personIds == null) {
            personIds = "";
        }

        // Stripping the pipes and wrapping in brackets turns "|5|,|9|" into "[5,9]". A null value
        // becomes "[]".
        personIds = "[" + personIds.replace("|", "") + "]";

        JsonParser parser = new JsonParser();
        JsonElement el = parser.parse(personIds);

        custom.add("personIds", el);
    }

    @Override
    protected void afterRead(JsonElement deserialized) {
        JsonObject custom = deserialized.getAsJsonObject();
        // A missing key or an explicit JSON null leaves el null, so personIdsString ends up null.
        JsonElement el = custom.has("personIds") && !"null".equalsIgnoreCase(custom.get("personIds").toString())
                ? custom.getAsJsonArray("personIds") : null;

        // Example: [5,9] becomes "|5,9|" and then "|5|,|9|", with each id wrapped in pipes.
        String personIds = el != null
                ? el.toString()
                .replace("[", "|")
                .replace("]", "|")
                .replace(",", "|,|")
                : null;

        if (custom.has("personIds")) {
            custom.remove("personIds");
        }

        custom.add("personIdsString", personIds != null ? new JsonPrimitive(personIds) : null);
    }
}
