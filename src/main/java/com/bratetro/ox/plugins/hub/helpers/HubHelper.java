/*
 * Pushes a connection-state change to the UI layer. The new state is wrapped in a SignalR-style
 * message that targets "stateChanged", serialized with the shared Gson, and handed to
 * OxUiUpdateHelper.sendUpdate.
 */
package com.bratetro.ox.plugins.hub.helpers;

import com.bratetro.ox.plugins.hub.client.ConnectionState;
import com.bratetro.ox.plugins.hub.client.SignalRMessage;
import com.bratetro.ox.plugins.realm.helpers.OxGsonHelper;
import com.bratetro.ox.plugins.utils.OxUiUpdateHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class HubHelper {
    public static void notifyAboutStateChanged(ConnectionState newState) {
        SignalRMessage msg = new SignalRMessage();
        JsonElement[] arguments = {
                new JsonPrimitive(newState.ordinal())
        };
        msg.setTarget("stateChanged");
        msg.setArguments(arguments);
        msg.setType(1);
        msg.setNonBlocking(true);
        String data = OxGsonHelper.getGson().toJson(msg);
        OxUiUpdateHelper.sendUpdate(data);
    }
}
