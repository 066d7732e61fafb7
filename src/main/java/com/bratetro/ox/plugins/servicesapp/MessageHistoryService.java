/*
 * Serves the history entries of a chat message. It reads them from the app realm and fetches them
 * from the Chat/GetMessagesHistory API when the local copy looks incomplete. Fetched histories are
 * parsed from JSON and upserted in one transaction, then returned in place of the local list. The
 * Context is used only to check for a network connection.
 */
package com.bratetro.ox.plugins.servicesapp;

import android.content.Context;

import com.bratetro.ox.plugins.models.MessageModel;
import com.bratetro.ox.plugins.models.MessagesHistoryModel;
import com.bratetro.ox.plugins.realm.helpers.CompoundHelper;
import com.bratetro.ox.plugins.realm.helpers.OxGsonHelper;
import com.bratetro.ox.plugins.services.base.BaseContextService;
import com.bratetro.ox.plugins.utils.OxRxHttpHelper;
import com.bratetro.ox.plugins.utils.RequestParser;
import com.bratetro.ox.plugins.utils.models.ExecuteResult;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageHistoryService extends BaseContextService {
    public MessageHistoryService(Context context) {
        super(context);
    }

    public List<MessagesHistoryModel> getHistories(Integer messageId) throws Exception {
        Realm realm = getAppRealm();
        // The row with the highest indexNumber for this id supplies lastHistoryIndex, which the
        // local history count is compared against; with no such row it is 0.
        RealmResults<MessageModel> messages = realm.where(MessageModel.class)
                .equalTo("id", messageId)
                .findAllSorted("indexNumber", Sort.DESCENDING);
        Integer lastHistoryIndex = messages != null && !messages.isEmpty()
                ? messages.get(0).getMessageHistoryIndexNumber() : 0;

        List<MessagesHistoryModel> result = realm.copyFromRealm(
                realm.where(MessagesHistoryModel.class)
                        .equalTo("isPermanentlyDeleted", false)
                        .equalTo("messageId", messageId)
                        .findAllSorted("indexNumber"));

        try {
            // Fetches when nothing is stored locally or fewer entries are stored than
            // lastHistoryIndex. For example, 3 stored entries with lastHistoryIndex 5 trigger a
            // request, while 5 or more do not. When offline, the local list is returned unchanged.
            if (result.size() == 0 || result.size() < lastHistoryIndex) {
                // Request message histories
                HashMap<String, String> params = new HashMap<>();
                params.put("messageId", messageId.toString());
                RequestParser requestParser = RequestParser.instance(
                        "GET", "Chat", "GetMessagesHistory", null, params);

                if (OxRxHttpHelper.hasNetworkConnection(context)) {
                    // blockingFirst waits on the calling thread for the reply. A 401 or 417 throws
                    // out of this method after finally closes the realm, and any other failure
                    // keeps the local list.
                    ExecuteResult httpResult = OxRxHttpHelper.api(requestParser.toJson()).blockingFirst();
                    if (handleNetworkExecuteResult(httpResult)) {
                        // The histories are saved through the still-open realm, so the close in
                        // finally has to come after this call.
                        result = saveHistories(realm, httpResult.getData().toString());
                    }
                }
            }
        } finally {
            realm.close();
        }
        return result;
    }

    public void addToRealm(Realm realm, MessagesHistoryModel history) {
        if (history != null && realm != null) {
            // Add history
            CompoundHelper.generateCompoundId(history);
            boolean inTransaction = realm.isInTransaction();
            if (!inTransaction) {
                realm.beginTransaction();
            }
            realm.copyToRealmOrUpdate(history);
            if (!inTransaction) {
                realm.commitTransaction();
            }
        }
    }

    public void addToRealm(Realm realm, List<MessagesHistoryModel> histories) {
        if (histories != null && realm != null) {
            CompoundHelper.generateCompoundId(histories);
            boolean inTransaction = realm.isInTransaction();
            if (!inTransaction) {
                realm.beginTransaction();
            }
            realm.copyToRealmOrUpdate(histories);
            if (!inTransaction) {
                realm.commitTransaction();
            }
        }
    }

    /**
     * Begins one outer transaction, so each addToRealm call finds it open and joins it instead of
     * committing per item. The result holds the parsed objects, not the managed copies, and a null
     * parse gives an empty list.
     */
    private List<MessagesHistoryModel> saveHistories(Realm realm, String data) {
        List<MessagesHistoryModel> result = new ArrayList<MessagesHistoryModel>();
        Type type = new TypeToken<List<MessagesHistoryModel>>() {}.getType();
        List<MessagesHistoryModel> histories = OxGsonHelper.getGson().fromJson(data, type);
        if (histories != null) {
            // Save all histories in one transaction
            realm.beginTransaction();
            for (MessagesHistoryModel history : histories) {
                addToRealm(realm, history);
                result.add(history);
            }
            realm.commitTransaction();
        }
        return result;
    }
}
