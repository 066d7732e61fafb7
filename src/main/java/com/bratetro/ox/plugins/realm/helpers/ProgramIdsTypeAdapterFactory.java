/*
 * Gson adapter factory for IProgramIdsProvider objects. Writing replaces the pipe-delimited
 * programIdsString field with a JSON array named programIds, and reading converts the array back
 * into that delimited string.
 */
package com.bratetro.ox.plugins.realm.helpers;

import com.bratetro.ox.plugins.models.interfaces.IProgramIdsProvider;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public class ProgramIdsTypeAdapterFactory extends CustomTypeAdapterFactory<IProgramIdsProvider> {

    public ProgramIdsTypeAdapterFactory() {
        super(IProgramIdsProvider.class);
    }


    @Override
    protected void beforeWrite(IProgramIdsProvider source, JsonElement toSerialize) {
        JsonObject custom = toSerialize.getAsJsonObject();
        // The stored string field is removed so only the array appears in the output.
        custom.remove("programIdsString");

        String programIds = source.getProgramIdsString();

        if (programIds == null) {
            programIds = "";
        }

        // Example: "|3|,|4|" loses its pipes and becomes "[3,4]". A null string becomes an empty
        // array "[]".
        programIds = "[" + programIds.replace("|", "") + "]";

        JsonParser parser = new JsonParser();
        JsonElement el = parser.parse(programIds);

        custom.add("programIds", el);
    }

    @Override
    protected void afterRead(JsonElement deserialized) {
        JsonObject custom = deserialized.getAsJsonObject();
        // When the key is absent or holds a JSON null, el stays null and no string is produced.
        JsonElement el = custom.has("programIds") && !"null".equalsIgnoreCase(custom.get("programIds").toString())
                ? custom.getAsJsonArray("programIds") : null;

        // Example: [3,4] becomes "|3,4|" and then "|3|,|4|", the same form beforeWrite expects.
        String programIds = el != null
                ? el.toString()
                .replace("[", "|")
                .replace("]", "|")
                .replace(",", "|,|")
                : null;

        if (custom.has("programIds")) {
            custom.remove("programIds");
        }

        custom.add("programIdsString", programIds != null ? new JsonPrimitive(programIds) : null);
    }
}
