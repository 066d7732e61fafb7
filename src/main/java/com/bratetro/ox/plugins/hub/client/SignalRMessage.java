/*
 * Mutable bean whose fields mirror the keys of a hub protocol record, so Gson maps it to and from
 * JSON by field name. WebSocketHubConnection.invoke fills type, invocationId, target and arguments
 * before serialising it, and leaves nonBlocking unset.
 */
package com.bratetro.ox.plugins.hub.client;

import com.google.gson.JsonElement;

/**
 * A hub protocol record as Gson writes and reads it: type 1 is an invocation.
 */
public class SignalRMessage {
    /**
     * Boxed types let each key stay null when it is not set, instead of defaulting to 0 or false.
     */
    private Integer type;
    private String invocationId;
    private String target;
    private JsonElement[] arguments;
    private Boolean nonBlocking;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getInvocationId() {
        return invocationId;
    }

    public void setInvocationId(String invocationId) {
        this.invocationId = invocationId;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public JsonElement[] getArguments() {
        return arguments;
    }

    public void setArguments(JsonElement[] arguments) {
        this.arguments = arguments;
    }

    public Boolean getNonBlocking() {
        return nonBlocking;
    }

    public void setNonBlocking(Boolean nonBlocking) {
        this.nonBlocking = nonBlocking;
    }
}
