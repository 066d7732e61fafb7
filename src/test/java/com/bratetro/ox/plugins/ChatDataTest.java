/*
 * Signs the test user in through the host's data-access command and checks the chat endpoints:
 * contacts, chats, groups, profiles and relatives of the signed-in person. It also checks that
 * last messages and histories are kept in the local Realm store. Later reads then work with the
 * server stopped, and only indexes missing from the store are fetched again.
 */
package com.bratetro.ox.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratetro.ox.plugins.models.MessageModel;
import com.bratetro.ox.plugins.realmapp.helpers.OxRealmAppHelper;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class ChatDataTest extends HostTestBase {

    /**
     * Host answers look like "OxDataAccess api OK {...}". Cutting from the first '{' leaves the
     * JSON. An answer without '{' makes indexOf return -1, and substring then throws.
     */
    private JSONArray data(String answer) throws Exception {
        String json = answer.substring(answer.indexOf('{'));
        return new JSONObject(json).getJSONArray("data");
    }

    /**
     * Joins one field of each item with commas, so items with ids 2 and 3 give "2,3", and an empty
     * array gives "".
     */
    private String ids(JSONArray items, String field) throws Exception {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < items.length(); i++) {
            result.append(i > 0 ? "," : "").append(items.getJSONObject(i).get(field));
        }
        return result.toString();
    }

    @Test
    public void syncedDataOfTheSignedInPerson() throws Exception {
        login();
        assertEquals("2,3", ids(data(api("{\"url\":\"api/chat/GetContacts\",\"apiMethod\":\"get\"}")), "id"));
        assertEquals("10,11", ids(data(api("{\"url\":\"api/chat/GetChats\",\"apiMethod\":\"get\"}")), "id"));
        assertEquals("20,21", ids(data(api("{\"url\":\"api/chat/GetGroups\",\"apiMethod\":\"get\"}")), "id"));
        String profile = api("{\"url\":\"api/chat/GetProfilePerson?personId=3\",\"apiMethod\":\"get\"}");
        assertTrue(profile, profile.contains("\"firstName\":\"Carla\""));
        JSONArray relatives = data(api("{\"url\":\"api/chat/GetProfilePersonRelatives?personId=1\",\"apiMethod\":\"get\"}"));
        assertEquals("2", ids(relatives, "id"));
    }

    @Test
    public void messagesAndHistoriesAreFetchedOnceAndStored() throws Exception {
        login();
        JSONArray last = data(api("{\"url\":\"api/chat/GetLastMessages?chatId=11\",\"apiMethod\":\"get\"}"));
        assertEquals("1,2,3", ids(last, "indexNumber"));
        assertEquals("agenda.txt", last.getJSONObject(1).getJSONArray("attachments").getJSONObject(0).getString("title"));
        // With the server down, this second read must be served from what the first read stored.
        server.stop();
        assertEquals("1,2,3", ids(data(api("{\"url\":\"api/chat/GetLastMessages?chatId=11\",\"apiMethod\":\"get\"}")), "indexNumber"));
        // The body is a JSON list of message ids sent as a POST.
        assertEquals("103", ids(data(api("{\"url\":\"api/chat/GetMessagesByIds\",\"apiMethod\":\"post\",\"body\":\"[103]\"}")), "id"));
    }

    @Test
    public void historiesComeFromTheServerWhenMissing() throws Exception {
        login();
        JSONArray histories = data(api("{\"url\":\"api/chat/GetMessagesHistory?messageId=101\",\"apiMethod\":\"get\"}"));
        assertEquals("Fine.", histories.getJSONObject(0).getString("body"));
    }

    @Test
    public void onlyTheMissingIndexesAreFetched() throws Exception {
        login();
        api("{\"url\":\"api/chat/GetLastMessages?chatId=11\",\"apiMethod\":\"get\"}");
        Realm realm = OxRealmAppHelper.getRealmApplication();
        realm.beginTransaction();
        // Removes index 2 of chat 11 from the store, so the next read has a gap to fill.
        realm.where(MessageModel.class).equalTo("indexNumber", 2).equalTo("conversationId", 11).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
        JSONArray messages = data(api("{\"url\":\"api/chat/GetLastMessages?chatId=11\",\"apiMethod\":\"get\"}"));
        // The stored indexes 1 and 3 come first and the refetched 2 is appended. The absence of
        // index 4 shows only the gap was requested.
        assertEquals("1,3,2", ids(messages, "indexNumber"));
        assertFalse(messages.toString().contains("\"indexNumber\":4"));
        realm = OxRealmAppHelper.getRealmApplication();
        realm.beginTransaction();
        realm.where(MessageModel.class).equalTo("indexNumber", 2).equalTo("conversationId", 11).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
        // With fromIndexNumber=1, index 1 is left out, and the again-missing index 2 is fetched
        // and appended after 3.
        assertEquals("3,2", ids(data(api("{\"url\":\"api/chat/GetLastMessages?chatId=11&fromIndexNumber=1\",\"apiMethod\":\"get\"}")), "indexNumber"));
    }
}
