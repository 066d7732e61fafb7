/*
 * Enumerates the command names the server sends to the client: presence, contacts, conversations,
 * messages, groups, program entries and typing.
 */
package com.bratetro.ox.plugins.syncapp;

/**
 * Command types from server to client
 */
public enum ReceiveTargetType {

    SetUsersOnline,
    SetNetworkStatus,
    AddOrUpdateContacts,
    DeleteContacts,
    UpdateConversation,
    DeleteConversation,
    ReadChat,
    AddMessage,
    ReadMessage,
    UpdateMessage,
    UpdateHistory,
    AddOrUpdateGroups,
    RemoveGroups,

    AddOrUpdateProgram,
    RemoveFromProgram,

    AddTyping
}
