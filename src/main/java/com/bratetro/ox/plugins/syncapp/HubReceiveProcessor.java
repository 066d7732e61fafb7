/*
 * Applies server-pushed hub messages to the local Realm database. processMessage drops messages
 * that lack a target or arguments, then opens an app Realm. It maps the target name onto
 * ReceiveTargetType and dispatches to one handler per case, closing the Realm in a finally block.
 * The first argument holds a JSON model, list, id or id array; read events also carry a second
 * argument. Deletions keep the rows and set isPermanentlyDeleted on the matching records instead.
 * Some handlers open their own transaction, while others hand the open Realm to a service without
 * one.
 */
package com.bratetro.ox.plugins.syncapp;

import com.bratetro.ox.plugins.hub.client.HubMessage;
import com.bratetro.ox.plugins.models.ContactByPersonModel;
import com.bratetro.ox.plugins.models.ConversationPersonGet;
import com.bratetro.ox.plugins.models.GroupByPersonModel;
import com.bratetro.ox.plugins.models.MessageModel;
import com.bratetro.ox.plugins.models.MessagesHistoryModel;
import com.bratetro.ox.plugins.models.ProgramByPersonModel;
import com.bratetro.ox.plugins.models.UserPrincipal;
import com.bratetro.ox.plugins.realm.helpers.OxGsonHelper;
import com.bratetro.ox.plugins.realmapp.helpers.OxAuthHelpers;
import com.bratetro.ox.plugins.services.base.BaseService;
import com.bratetro.ox.plugins.servicesapp.helpers.ServiceProvider;
import com.bratetro.ox.plugins.utils.LogUtils;
import com.bratetro.ox.plugins.utils.OxUtils;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.reflect.Type;
import java.util.List;

public class HubReceiveProcessor extends BaseService {

  /**
   * Created on the first call to instance() and reused after that.
   */
  private static HubReceiveProcessor _instance = null;

  private static final String TAG = "HubReceiveProcessor";

  public static HubReceiveProcessor instance() {
    if (_instance == null) {
      _instance = new HubReceiveProcessor();
    }

    return _instance;
  }

  public HubReceiveProcessor() {
    super();
  }

  public void processMessage(HubMessage message) {
    // Messages with a missing or empty target or argument array are dropped before any Realm is
    // opened.
    if (
      message == null ||
      message.getTarget() == null || message.getArguments() == null ||
      message.getTarget().isEmpty() || message.getArguments().length == 0
    ) {
      return;
    }

    // If getAppRealm throws, the error is logged and the message is dropped, because appRealm
    // stays null.
    Realm appRealm = null;
    try {
      appRealm = getAppRealm();
    } catch (Exception e) {
      LogUtils.error(TAG, "get app realm", e);
    }

    if (appRealm != null) {
      try {
        // valueOf throws IllegalArgumentException for a target not in ReceiveTargetType; the Realm
        // is closed however the handling ends.
        ReceiveTargetType action = ReceiveTargetType.valueOf(message.getTarget());

        switch (action) {
          case AddOrUpdateContacts:
            addOrUpdateContacts(appRealm, message.getArguments());
            break;

          case DeleteContacts:
            deleteContacts(appRealm, message.getArguments());
            break;

          case UpdateConversation:
            updateConversation(appRealm, message.getArguments());
            break;

          case DeleteConversation:
            deleteConversation(appRealm, message.getArguments());
            break;

          case ReadChat:
            readChat(appRealm, message.getArguments());
            break;

          // Add and update share one handler; the flag tells the conversation service whether the
          // message is new, so AddMessage passes true and UpdateMessage passes false.
          case AddMessage:
          case UpdateMessage:
            addOrUpdateMessage(appRealm, message.getArguments(), action == ReceiveTargetType.AddMessage);
            break;

          case ReadMessage:
            readMessage(appRealm, message.getArguments());
            break;

          case UpdateHistory:
            updateHistory(appRealm, message.getArguments());
            break;

          case AddOrUpdateGroups:
            addOrUpdateGroups(appRealm, message.getArguments());
            break;

          case RemoveGroups:
            removeGroups(appRealm, message.getArguments());
            break;

          case AddOrUpdateProgram:
            addOrUpdateProgram(appRealm, message.getArguments());
            break;

          case RemoveFromProgram:
            removeFromProgram(appRealm, message.getArguments());
            break;
        }
      } finally {
        appRealm.close();
      }
    }
  }

  /**
   * Stores every contact through the contact service; if one of them has the signed-in person's
   * id, the current user record is refreshed from it, and the loop stops at that first match.
   */
  private void addOrUpdateContacts(Realm appRealm, JsonElement[] message) {
    Type listType = new TypeToken<List<ContactByPersonModel>>() {}.getType();
    List<ContactByPersonModel> items = OxGsonHelper.getGson().fromJson(message[0], listType);
    if (items != null) {
      ServiceProvider.instance(OxUtils.getContext()).contactService().addToRealm(appRealm, items);

      UserPrincipal currentUser = OxAuthHelpers.getCurrentUser();
      if (currentUser != null) {
        for (ContactByPersonModel item : items) {
          if (currentUser.getPersonID().equals(item.getId())) {
            ServiceProvider.instance(OxUtils.getContext()).contactService().updateCurrentUser(appRealm, item);
            break;
          }
        }
      }
    }
  }

  /**
   * Flags every contact whose id appears in the JSON id array in message[0], e.g. [4, 9] flags
   * both rows; ids with no matching row are skipped.
   */
  private void deleteContacts(Realm appRealm, JsonElement[] message) {
    appRealm.beginTransaction();

    Type arrType = new TypeToken<Integer[]>() {}.getType();
    Integer[] ids = OxGsonHelper.getGson().fromJson(message[0], arrType);
    RealmResults<ContactByPersonModel> items = appRealm.where(ContactByPersonModel.class).in(
      "id", ids
    ).findAll();

    if (items != null) {
      for (ContactByPersonModel item : items) {
        item.setIsPermanentlyDeleted(true);
      }
    }

    appRealm.commitTransaction();
  }

  /**
   * No transaction is opened here; the conversation service receives the open Realm.
   */
  private void updateConversation(Realm appRealm, JsonElement[] message) {
    ConversationPersonGet item = OxGsonHelper.getGson().fromJson(message[0], ConversationPersonGet.class);
    if (item != null) {
      ServiceProvider.instance(OxUtils.getContext()).conversationService().addToRealm(appRealm, item);
    }
  }

  private void deleteConversation(Realm appRealm, JsonElement[] message) {
    // The id is read before the transaction begins, so a first argument that is not a number
    // throws before any write starts.
    Integer id = message[0].getAsInt();

    appRealm.beginTransaction();

    ConversationPersonGet item = appRealm.where(ConversationPersonGet.class).equalTo(
      "id", id
    ).findFirst();

    if (item != null) {
      item.setIsPermanentlyDeleted(true);
    }

    appRealm.commitTransaction();
  }

  /**
   * Expects exactly two arguments, the conversation id and then the unread count, and ignores any
   * other count; e.g. [12, 0] sets conversation 12's unread count to 0.
   */
  private void readChat(Realm appRealm, JsonElement[] message) {
    if (message.length == 2) {
      appRealm.beginTransaction();

      ConversationPersonGet item = appRealm.where(ConversationPersonGet.class).equalTo(
        "id", message[0].getAsInt()
      ).findFirst();

      if (item != null) {
        item.setUnreadCount(message[1].getAsInt());
      }

      appRealm.commitTransaction();
    }
  }

  /**
   * Stores the message and updates its conversation inside one transaction, so both changes commit
   * together.
   */
  private void addOrUpdateMessage(Realm appRealm, JsonElement[] message, boolean isNewMessage) {
    MessageModel item = OxGsonHelper.getGson().fromJson(message[0], MessageModel.class);
    if (item != null) {
      appRealm.beginTransaction();

      ServiceProvider.instance(OxUtils.getContext()).messageService().addToRealm(appRealm, item);

      ServiceProvider.instance(OxUtils.getContext()).conversationService().updateConversation(
        appRealm, item, isNewMessage
      );

      appRealm.commitTransaction();
    }
  }

  /**
   * Expects exactly two arguments, but only the first, the message id, is used to mark that
   * message as read.
   */
  private void readMessage(Realm appRealm, JsonElement[] message) {
    if (message.length == 2) {
      appRealm.beginTransaction();

      MessageModel item = appRealm.where(MessageModel.class).equalTo(
        "id", message[0].getAsInt()
      ).findFirst();

      if (item != null) {
        item.setIsUnread(false);
      }

      appRealm.commitTransaction();
    }
  }

  /**
   * Passes the parsed history list and the open Realm to the history service, opening no
   * transaction here.
   */
  private void updateHistory(Realm appRealm, JsonElement[] message) {
    Type listType = new TypeToken<List<MessagesHistoryModel>>() {}.getType();
    List<MessagesHistoryModel> items = OxGsonHelper.getGson().fromJson(message[0], listType);
    if (items != null) {
      ServiceProvider.instance(OxUtils.getContext()).messageHistoryService().addToRealm(appRealm, items);
    }
  }

  /**
   * A program arrives as a single object, unlike contacts and groups, which arrive as lists.
   */
  private void addOrUpdateProgram(Realm appRealm, JsonElement[] message) {
    ProgramByPersonModel item = OxGsonHelper.getGson().fromJson(message[0], ProgramByPersonModel.class);
    if (item != null) {
      ServiceProvider.instance(OxUtils.getContext()).programService().addToRealm(appRealm, item);
    }
  }

  /**
   * Flags one program by id, following the same pattern as deleteConversation.
   */
  private void removeFromProgram(Realm appRealm, JsonElement[] message) {
    Integer id = message[0].getAsInt();

    appRealm.beginTransaction();

    ProgramByPersonModel item = appRealm.where(ProgramByPersonModel.class).equalTo(
      "id", id
    ).findFirst();

    if (item != null) {
      item.setIsPermanentlyDeleted(true);
    }

    appRealm.commitTransaction();
  }

  /**
   * Groups arrive as a list and are stored by the group service, with no transaction opened here.
   */
  private void addOrUpdateGroups(Realm appRealm, JsonElement[] message) {
    Type listType = new TypeToken<List<GroupByPersonModel>>() {}.getType();
    List<GroupByPersonModel> items = OxGsonHelper.getGson().fromJson(message[0], listType);
    if (items != null) {
      ServiceProvider.instance(OxUtils.getContext()).groupService().addToRealm(appRealm, items);
    }
  }

  /**
   * Same soft-delete pattern as deleteContacts, applied to groups matched by the id array in
   * message[0].
   */
  private void removeGroups(Realm appRealm, JsonElement[] message) {
    appRealm.beginTransaction();

    Type arrType = new TypeToken<Integer[]>() {}.getType();
    Integer[] ids = OxGsonHelper.getGson().fromJson(message[0], arrType);
    RealmResults<GroupByPersonModel> items = appRealm.where(GroupByPersonModel.class).in(
      "id", ids
    ).findAll();

    if (items != null) {
      for (GroupByPersonModel item : items) {
        item.setIsPermanentlyDeleted(true);
      }
    }

    appRealm.commitTransaction();
  }

}
