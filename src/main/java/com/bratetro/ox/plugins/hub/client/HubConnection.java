/*
 * Declares what a hub connection offers: listener registration, connecting and disconnecting,
 * sending raw text, per-event subscriptions, and invoking a named event with arguments.
 */
package com.bratetro.ox.plugins.hub.client;

public interface HubConnection {
    void addListener(HubConnectionListener listener);
    void removeListener(HubConnectionListener listener);
    void connect();
    void disconnect();
    void send(String message);
    void subscribeToEvent(String eventName, HubEventListener listener);
    void unSubscribeFromEvent(String eventName, HubEventListener listener);
    void invoke(String eventName, Object... args);
}
