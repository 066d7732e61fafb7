/*
 * Sends hub targets straight to HubReceiveProcessor after login, then checks through the app's API
 * routes that the local store reflects each one. receive parses each argument string into a Gson
 * JsonElement and wraps them, with the target name, in a HubMessage; get builds the request JSON
 * for a GET. Contacts, chats, groups and programs run as one sequence, and messages with their
 * histories as another, so later assertions depend on earlier receives in the same test.
 */
package com.bratetro.ox.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bratetro.ox.plugins.hub.client.HubMessage;
import com.bratetro.ox.plugins.models.MessageModel;
import com.bratetro.ox.plugins.realmapp.helpers.OxRealmAppHelper;
import com.bratetro.ox.plugins.syncapp.HubReceiveProcessor;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import io.realm.Realm;

import org.junit.Test;

public class ReceiveTargetsTest extends HostTestBase {

    /**
     * Each argument must be complete JSON text on its own, such as a bare number "10", an array or
     * a quoted string; JsonParser.parseString throws on malformed text before anything reaches the
     * processor.
     */
    private void receive(String target, String... arguments) {
        JsonElement[] elements = new JsonElement[arguments.length];
        for (int i = 0; i < arguments.length; i++) {
            elements[i] = JsonParser.parseString(arguments[i]);
        }
        HubReceiveProcessor.instance().processMessage(new HubMessage("1", target, elements));
    }

    private String get(String url) {
        // The url is spliced into the JSON unescaped, so it must not contain quotes or
        // backslashes.
        return api("{\"url\":\"" + url + "\",\"apiMethod\":\"get\"}");
    }

    @Test
    public void contactsChatsGroupsAndProgramsFollowTheHub() {
        login();
        receive("AddOrUpdateContacts", "[{\"id\":1,\"firstName\":\"Annie\",\"isPermanentlyDeleted\":false},{\"id\":4,\"firstName\":\"Dora\",\"isPermanentlyDeleted\":false}]");
        assertTrue(get("api/authorization/GetCurrent").contains("\"firstName\":\"Annie\""));
        // DeleteContacts takes a JSON array of ids; the assertion below expects Dora, added just
        // above, to remain and Carla to be gone.
        receive("DeleteContacts", "[3]");
        String contacts = get("api/chat/GetContacts");
        assertTrue(contacts, contacts.contains("Dora") && !contacts.contains("Carla"));

        // ReadChat gets two separate arguments, the chat id 10 and a second value 0; the chat list
        // checked below must then show an unreadCount of 0.
        receive("ReadChat", "10", "0");
        receive("DeleteConversation", "11");
        // Chat 12 is created by UpdateConversation alone, so the update also inserts a chat that
        // was not stored before.
        receive("UpdateConversation", "{\"id\":12,\"title\":\"New chat\",\"personIds\":[1,3],\"lastIndexNumber\":0,\"isPermanentlyDeleted\":false}");
        String chats = get("api/chat/GetChats");
        assertTrue(chats, chats.contains("\"unreadCount\":0") && !chats.contains("Class 3B") && chats.contains("New chat"));

        receive("AddOrUpdateGroups", "[{\"id\":22,\"name\":\"Choir\",\"personIds\":[1],\"isPermanentlyDeleted\":false}]");
        receive("RemoveGroups", "[20]");
        // A JSON string where an id array is expected must make processing throw
        // JsonSyntaxException, and fail catches the case where it is accepted; the catch block
        // then checks that an API request still gets an answer afterwards.
        try {
            receive("RemoveGroups", "\"not ids\"");
            fail("read");
        } catch (JsonSyntaxException expected) {
            assertTrue(api("{\"url\":\"api/chat/GetLastMessages?chatId=11\",\"apiMethod\":\"get\"}").contains("\"indexNumber\":3"));
        }
        String groups = get("api/chat/GetGroups");
        assertTrue(groups, groups.contains("Choir") && groups.contains("Parents") && !groups.contains("Class 3B"));

        receive("AddOrUpdateProgram", "{\"id\":3,\"name\":\"Art school\",\"personProgramStatus\":0,\"isPermanentlyDeleted\":false}");
        // Unlike RemoveGroups, RemoveFromProgram takes one bare id rather than an array.
        receive("RemoveFromProgram", "1");
        String programs = get("api/authorization/GetCurrentPrograms");
        assertTrue(programs, programs.contains("Art school") && !programs.contains("Primary school"));
    }

    @Test
    public void messagesAndHistoriesFollowTheHub() throws Exception {
        login();
        String added = "{\"id\":200,\"uuid\":\"h-1\",\"conversationId\":10,\"indexNumber\":3,\"body\":\"New one\",\"createTime\":9,\"messageHistoryIndexNumber\":1,\"isUnread\":true,\"isPermanentlyDeleted\":false}";
        receive("AddMessage", added);
        // Same id and uuid with only the body changed, so the update must replace the message
        // text, which shows up as the chat's lastText.
        receive("UpdateMessage", added.replace("New one", "Edited"));
        String chats = get("api/chat/GetChats");
        assertTrue(chats, chats.contains("\"lastText\":\"Edited\"") && chats.contains("\"unreadCount\":2"));
        receive("ReadMessage", "200", "1");
        Realm realm = OxRealmAppHelper.getRealmApplication();
        MessageModel stored = realm.where(MessageModel.class).equalTo("id", 200).findFirst();
        assertFalse(stored.getIsUnread());
        // Exactly one row with uuid h-1 proves that UpdateMessage replaced the row AddMessage
        // stored rather than adding a second one.
        assertEquals(1, realm.where(MessageModel.class).equalTo("uuid", "h-1").count());
        realm.close();
        receive("UpdateHistory", "[{\"id\":2000,\"messageId\":200,\"indexNumber\":1,\"body\":\"New one\",\"isPermanentlyDeleted\":false}]");
        // With the server stopped, the history request can only be answered from what
        // UpdateHistory stored locally.
        server.stop();
        String histories = get("api/chat/GetMessagesHistory?messageId=200");
        assertTrue(histories, histories.contains("\"body\":\"New one\""));
    }
}
