/*
 * Gson adapter factory for IPassedPersonIdsProvider objects. On write, the pipe-delimited
 * passedPersonIdsString field is replaced by a JSON array named passedPersonIds. On read, the
 * array is turned back into the delimited string form.
 */
package com.bratetro.ox.plugins.realm.helpers;

import com.bratetro.ox.plugins.models.interfaces.IPassedPersonIdsProvider;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public class PassedPersonIdsTypeAdapterFactory extends CustomTypeAdapterFactory<IPassedPersonIdsProvider> {

    public PassedPersonIdsTypeAdapterFactory() {
        super(IPassedPersonIdsProvider.class);
    }


    @Override
    protected void beforeWrite(IPassedPersonIdsProvider source, JsonElement toSerialize) {
        JsonObject custom = toSerialize.getAsJsonObject();
        // The raw string field is removed so the JSON output carries only the array form.
        custom.remove("passedPersonIdsString");

        String personIds = source.getPassedPersonIdsString();

        if (personIds == null) {
            personIds = "";
        }

        // Example: "|1|,|2|" becomes "1,2" and then "[1,2]". A null string becomes "[]", an empty
        // array.
        personIds = "[" + personIds.replace("|", "") + "]";

        JsonParser parser = new JsonParser();
        JsonElement el = parser.parse(personIds);

        custom.add("passedPersonIds", el);
    }

    @Override
    protected void afterRead(JsonElement deserialized) {
        JsonObject custom = deserialized.getAsJsonObject();
        // A missing key or a JSON null value leaves el as null, so no string is built.
        JsonElement el = custom.has("passedPersonIds") && !"null".equalsIgnoreCase(custom.get("passedPersonIds").toString())
                ? custom.getAsJsonArray("passedPersonIds") : null;

        // Example: [1,2] becomes "|1,2|" after the bracket swaps and then "|1|,|2|" after the
        // comma swap, which matches the form beforeWrite strips.
        String personIds = el != null
                ? el.toString()
                .replace("[", "|")
                .replace("]", "|")
                .replace(",", "|,|")
                : null;

        if (custom.has("passedPersonIds")) {
            custom.remove("passedPersonIds");
        }

        // When no array was present, the string field is still added with a null value.
        custom.add("passedPersonIdsString", personIds != null ? new JsonPrimitive(personIds) : null);
    }
}
