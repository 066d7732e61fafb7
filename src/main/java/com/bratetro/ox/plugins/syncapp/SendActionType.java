/*
 * Enumerates the action names the client sends to the server: chat creation and visibility,
 * message sending and acknowledgement, typing, and device registration.
 */
package com.bratetro.ox.plugins.syncapp;

/**
 * Action types from client to server
 */
public enum SendActionType {
    SetShowConfirm,
    CreatePrivateChat,
    CreateGroupChat,
    CreatePublicChat,
    UpdateChat,
    HideChats,
    ReadChats,
    ShowChat,
    SendMessage,
    CheckinMessage,
    AcknowledgeMessage,
    EmailMessage,
    SmsMessage,
    ResendAcknowledges,
    ResendAcknowledge,
    UpdateMessage,
    DeleteMessage,
    AddTyping,
    RegisterDevice,
    UnregisterDevice
}
