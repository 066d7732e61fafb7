/*
 * Single callback that receives the hub messages for an event subscription.
 */
package com.bratetro.ox.plugins.hub.client;

public interface HubEventListener{
    void onEventMessage(HubMessage message);
}
