package com.bratetro.ox.plugins.hub.client;

import com.google.gson.JsonElement;

/**
 * One invocation received from the hub: its id, the target method and the raw arguments.
 */
public class HubMessage {
    private final String invocationId;
    private final String target;
    private final JsonElement[] arguments;

    /**
     * Keeps the given array as is, with no copy, so later changes to it show through getArguments.
     */
    public HubMessage(String invocationId, String target, JsonElement[] arguments) {
        this.invocationId = invocationId;
        this.target = target;
        this.arguments = arguments;
    }

    public String getInvocationId() {
        return invocationId;
    }

    public String getTarget() {
        return target;
    }

    /**
     * Returns the stored array itself, so callers share it with every other reader of this
     * message.
     */
    public JsonElement[] getArguments() {
        return arguments;
    }
}
