/*
 * Lists the hub connection states; HubHelper sends each one's ordinal, so their declaration order
 * matters.
 */
package com.bratetro.ox.plugins.hub.client;

public enum ConnectionState {
    Initial,
    Connecting,
    Connected,
    Disconnected
}
