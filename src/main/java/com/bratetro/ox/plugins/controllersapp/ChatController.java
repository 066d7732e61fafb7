/*
 * Answers chat read requests locally. Each recognised action name fetches data from a service
 * reached through ServiceProvider for this controller's Context. The data is serialized with the
 * Gson type of its TypeToken and returned with status 200 in an Observable built with
 * Observable.just. Request values are read by key with parser.getIntValue or, for message ids,
 * from the raw data string. An unrecognised action returns the new ExecuteResult with no status or
 * data set here.
 */
package com.bratetro.ox.plugins.controllersapp;

import com.bratetro.ox.plugins.controllers.base.BaseController;
import com.bratetro.ox.plugins.models.ContactByPersonModel;
import com.bratetro.ox.plugins.models.ConversationPersonGet;
import com.bratetro.ox.plugins.models.GroupByPersonModel;
import com.bratetro.ox.plugins.models.MessageModel;
import com.bratetro.ox.plugins.models.MessagesHistoryModel;
import com.bratetro.ox.plugins.realm.helpers.OxGsonHelper;
import com.bratetro.ox.plugins.servicesapp.helpers.ServiceProvider;
import com.bratetro.ox.plugins.utils.RequestParser;
import com.bratetro.ox.plugins.utils.models.ExecuteResult;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.List;

public class ChatController extends BaseController {
    @Override
    protected Observable<ExecuteResult> processRequest(RequestParser parser) throws Exception {
        ExecuteResult result = new ExecuteResult();

        // Branches are tested in order and only the first matching action runs; none falls back to
        // the base class forwarding.
        if (parser.hasSameActionName("GetContacts")) {
            Type listType = new TypeToken<List<ContactByPersonModel>>() {
            }.getType();
            List<ContactByPersonModel> contactByPersonModelList = ServiceProvider.instance(getContext()).contactService().getContacts();

            result.setStatus(200);
            // A List argument selects the List overload of serialize, so an empty contact list is
            // sent as "[]".
            result.setData(serialize(contactByPersonModelList, listType));
        }
        else if (parser.hasSameActionName("GetChats")) {
            Type listType = new TypeToken<List<ConversationPersonGet>>() {
            }.getType();
            List<ConversationPersonGet> conversationPersonGetList = ServiceProvider.instance(getContext()).conversationService().getChats();

            result.setStatus(200);
            result.setData(serialize(conversationPersonGetList, listType));
        }
        else if (parser.hasSameActionName("GetLastMessages")) {
            Type listType = new TypeToken<List<MessageModel>>() {
            }.getType();
            List<MessageModel> messageList = ServiceProvider.instance(getContext()).messageService().getLastMessages(
                    parser.getIntValue("chatId"),
                    parser.getIntValue("lastIndexNumber"),
                    parser.getIntValue("fromIndexNumber")
            );

            result.setStatus(200);
            result.setData(serialize(messageList, listType));
        }
        else if (parser.hasSameActionName("GetMessagesByIds")) {
            Type listType = new TypeToken<List<MessageModel>>() {
            }.getType();

            Type listTypeIds = new TypeToken<List<Integer>>() {
            }.getType();

            // The request data is parsed as a JSON array of integers, so data "[12,15]" gives ids
            // 12 and 15. Malformed JSON throws from Gson, and BaseController.execute turns that
            // into a status 500 result.
            List<Integer> ids = OxGsonHelper.getGson().fromJson(parser.getData(), listTypeIds);

            List<MessageModel> messageList = ServiceProvider.instance(getContext()).messageService().getMessagesByIds(
                    ids
            );

            result.setStatus(200);
            result.setData(serialize(messageList, listType));
        }
        else if (parser.hasSameActionName("GetMessagesHistory")) {
            Type listType = new TypeToken<List<MessagesHistoryModel>>() {
            }.getType();
            List<MessagesHistoryModel> messagesHistoryModelList = ServiceProvider.instance(getContext()).messageHistoryService().getHistories(
                    parser.getIntValue("messageId")
            );

            result.setStatus(200);
            result.setData(serialize(messagesHistoryModelList, listType));
        }
        else if (parser.hasSameActionName("GetGroups")) {
            Type listType = new TypeToken<List<GroupByPersonModel>>() {
            }.getType();
            List<GroupByPersonModel> groupByPersonModelList = ServiceProvider.instance(getContext()).groupService().getGroups();

            result.setStatus(200);
            result.setData(serialize(groupByPersonModelList, listType));
        }
        else if (parser.hasSameActionName("GetProfilePerson")) {
            Type type = new TypeToken<ContactByPersonModel>() {
            }.getType();
            // A single model selects the Object overload of serialize, so the empty-list case does
            // not apply and a null result goes to Gson as is.
            ContactByPersonModel contactByPersonModel = ServiceProvider.instance(getContext()).contactService().getProfilePerson(
                    parser.getIntValue("personId")
            );

            result.setStatus(200);
            result.setData(serialize(contactByPersonModel, type));
        }
        else if (parser.hasSameActionName("GetProfilePersonRelatives")) {
                Type listType = new TypeToken<List<ContactByPersonModel>>() {
            }.getType();
            // Uses the same personId key as GetProfilePerson, but the service returns a list of
            // contacts, written with the list type.
            List<ContactByPersonModel> contactByPersonModelList = ServiceProvider.instance(getContext()).contactService().getProfilePersonRelatives(
                    parser.getIntValue("personId")
            );

            result.setStatus(200);
            result.setData(serialize(contactByPersonModelList, listType));
        }

        // Every branch finishes its service work before Observable.just wraps the result, so
        // nothing runs at subscription time.
        return Observable.just(result);
    }

}
