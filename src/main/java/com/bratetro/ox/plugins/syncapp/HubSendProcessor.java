/*
 * Handles outgoing chat messages. processMessage parses a SignalR JSON payload and, for a
 * SendMessage target, stores the message locally with a creation time in seconds. sendMissed finds
 * stored messages that are not deleted and have neither a server id nor an index number. It
 * resends them through a Hub, oldest first. Each resend is wrapped as a non-blocking SignalR
 * invocation with a fresh invocation id, and a send failure for one message is logged without
 * stopping the rest.
 */
package com.bratetro.ox.plugins.syncapp;

import com.bratetro.ox.plugins.hub.Hub;
import com.bratetro.ox.plugins.hub.client.SignalRMessage;
import com.bratetro.ox.plugins.models.MessageModel;
import com.bratetro.ox.plugins.models.helpers.UuidHelper;
import com.bratetro.ox.plugins.realm.helpers.OxGsonHelper;
import com.bratetro.ox.plugins.services.base.BaseService;
import com.bratetro.ox.plugins.servicesapp.helpers.ServiceProvider;
import com.bratetro.ox.plugins.utils.LogUtils;
import com.bratetro.ox.plugins.utils.OxUtils;
import com.google.gson.JsonElement;

import io.realm.Realm;
import io.realm.Sort;

import java.util.List;

public class HubSendProcessor extends BaseService {

  private static HubSendProcessor _instance = null;

  private static final String TAG = "HubSendProcessor";

  public static HubSendProcessor instance() {
    if (_instance == null) {
      _instance = new HubSendProcessor();
    }

    return _instance;
  }

  public HubSendProcessor() {
    super();
  }

  public void processMessage(String data) {
    Realm appRealm = null;
    try {
      appRealm = getAppRealm();
    } catch (Exception e) {
      LogUtils.error(TAG, "get app realm", e);
    }

    // The Realm is opened before the input is checked, so each early return closes it first.
    if (appRealm == null || data == null || data.isEmpty()) {
      if (appRealm != null) {
        appRealm.close();
      }

      return;
    }

    SignalRMessage message = OxGsonHelper.getGson().fromJson(data, SignalRMessage.class);

    if (
      message == null || message.getTarget() == null || message.getArguments() == null ||
      message.getTarget().isEmpty() || message.getArguments().length == 0
    ) {
      if (appRealm != null) {
        appRealm.close();
      }

      return;
    }

    // A target not in SendActionType makes valueOf throw IllegalArgumentException out of this
    // method.
    SendActionType action = SendActionType.valueOf(message.getTarget());

    switch (action) {
      case SendMessage:
        sendMessage(appRealm, message.getArguments());
        break;
    }

    appRealm.close();
  }

  public void sendMissed(Hub hub) {
    if (hub == null) {
      return;
    }

    Realm appRealm = null;

    try {
      appRealm = getAppRealm();

      // Unsent messages are those with isPermanentlyDeleted false and null id and indexNumber;
      // copyFromRealm gives plain objects that Gson can serialize.
      List<MessageModel> missed = appRealm.copyFromRealm(
        appRealm.where(MessageModel.class).equalTo(
          "isPermanentlyDeleted", false
        ).isNull(
          "id"
        ).isNull(
          "indexNumber"
        ).findAllSorted("createTime", Sort.ASCENDING)
      );

      resendMessages(hub, missed);
    } catch (Exception e) {
      LogUtils.error(TAG, "sendMissed", e);
    }

    if (appRealm != null) {
      appRealm.close();
    }
  }

  private void sendMessage(Realm appRealm, JsonElement[] message) {
    MessageModel item = OxGsonHelper.getGson().fromJson(message[0], MessageModel.class);
    if (item != null) {
      appRealm.beginTransaction();

      // Creation time is stored in whole seconds, e.g. 1700000000123 ms becomes 1700000000, and
      // sendMissed sorts by this value.
      item.setCreateTime(System.currentTimeMillis() / 1000);
      item.setIsPermanentlyDeleted(false);

      ServiceProvider.instance(OxUtils.getContext()).messageService().addToRealm(appRealm, item);

      appRealm.commitTransaction();
    }
  }

  private void resendMessages(Hub hub, List<MessageModel> messages) {
    if (hub == null || messages == null || messages.size() == 0) {
      return;
    }

    LogUtils.info(TAG, "resendMessages: " + messages.size());
    for (MessageModel msg: messages) {
      SignalRMessage message = new SignalRMessage();

      // 1 - Invocation
      message.setType(1);

      // Each resend gets a new invocation id, even for a message sent before.
      message.setInvocationId(UuidHelper.genUniqueId());

      message.setTarget("SendMessage");

      JsonElement[] arguments = new JsonElement[1];
      arguments[0] = OxGsonHelper.getGson().toJsonTree(msg);
      message.setArguments(arguments);

      // message is non blocking
      message.setNonBlocking(true);

      // to string
      String data = OxGsonHelper.getGson().toJson(message);

      // send
      try {
        // A send failure is logged with the payload, and the loop continues with the next message.
        hub.send(data, null);
      } catch (Exception e) {
        LogUtils.error(TAG, "resendMessages: " + data, e);
      }
    }
  }

}
