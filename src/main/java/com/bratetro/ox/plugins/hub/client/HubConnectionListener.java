/*
 * Callbacks a hub connection reports to for connection changes, messages and errors.
 */
package com.bratetro.ox.plugins.hub.client;

public interface HubConnectionListener {
    void onConnected();
    void onDisconnected();
    void onMessage(HubMessage message);
    void onError(Exception exception);
}
