/*
 * Exercises the storage services, the id helpers, the Gson adapters, the reflective serializer and
 * the URL request parser directly rather than through hub messages. The first test logs in, then
 * reads the current user after clearing a static, changes a returned contact, updates a
 * conversation inside a Realm write transaction and saves a batch of files. The other tests need
 * no login and check CompoundHelper ids, how id lists are stored as piped strings, how
 * OxSerializer handles nulls, and how RequestParser splits and normalises a URL.
 */
package com.bratetro.ox.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bratetro.ox.plugins.models.AttachmentModel;
import com.bratetro.ox.plugins.models.ChunkModel;
import com.bratetro.ox.plugins.models.ContactByPersonModel;
import com.bratetro.ox.plugins.models.ConversationPersonGet;
import com.bratetro.ox.plugins.models.MessageModel;
import com.bratetro.ox.plugins.models.PostFileModel;
import com.bratetro.ox.plugins.models.helpers.OxSerializer;
import com.bratetro.ox.plugins.realm.helpers.CompoundHelper;
import com.bratetro.ox.plugins.realm.helpers.OxGsonHelper;
import com.bratetro.ox.plugins.realmapp.helpers.OxAuthHelpers;
import com.bratetro.ox.plugins.realmapp.helpers.OxRealmAppHelper;
import com.bratetro.ox.plugins.servicesapp.helpers.ServiceProvider;
import com.bratetro.ox.plugins.utils.RequestParser;
import com.bratetro.ox.plugins.utils.errors.ValidationException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;

import io.realm.Realm;
import io.realm.RealmList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class StoreAndRulesTest extends HostTestBase {

    @Test
    public void whatTheServicesStoreIsReadBackThroughTheirQueries() throws Exception {
        login();
        // With the static userPrincipal set to null, getCurrentUser must still return anna, so the
        // user is recovered from something other than that field.
        setStatic(OxAuthHelpers.class, "userPrincipal", null);
        assertEquals("anna", OxAuthHelpers.getCurrentUser().getLogin());

        ServiceProvider services = ServiceProvider.instance(host.getActivity());
        // Changing a contact returned by getContacts must not reach the store: a second call still
        // returns Bruno.
        services.contactService().getContacts().get(0).setFirstName("Changed in a copy");
        assertEquals("Bruno", services.contactService().getContacts().get(0).getFirstName());

        MessageModel message = new MessageModel();
        message.setConversationId(10);
        message.setIndexNumber(7);
        message.setBody("Later");
        message.setCreateTime(5L);
        Realm realm = OxRealmAppHelper.getRealmApplication();
        // updateConversation is called inside an open write transaction on the realm passed to it,
        // and the realm is closed once the transaction is committed.
        realm.beginTransaction();
        services.conversationService().updateConversation(realm, message, true);
        realm.commitTransaction();
        realm.close();
        ConversationPersonGet chat = services.conversationService().getChats().get(0);
        assertEquals("Later", chat.getLastText());
        assertEquals(Integer.valueOf(2), chat.getUnreadCount());

        // "a,b,c" is meant to be rejected as content, while "SGk=" is valid Base64.
        PostFileModel bad = new PostFileModel();
        bad.setBase64("a,b,c");
        PostFileModel good = new PostFileModel();
        good.setBase64("SGk=");
        // The valid file comes first, yet getFiles is empty after the ValidationException, so no
        // part of the batch is kept when one entry fails.
        try {
            services.fileService().saveFiles(Arrays.asList(good, bad));
            fail("saved");
        } catch (ValidationException expected) {
            assertEquals(0, services.fileService().getFiles().size());
        }
    }

    @Test
    public void compoundIds() {
        // generateCompoundId joins id and indexNumber with underscores: message 3 at index 7
        // becomes "3_7_" and attachment 42 becomes "42_". A message with no id becomes "_"
        // followed by its realmId, which must be 36 characters, the length of a canonical UUID
        // string.
        MessageModel sent = new MessageModel();
        sent.setId(3);
        sent.setIndexNumber(7);
        AttachmentModel attachment = new AttachmentModel();
        attachment.setId(42);
        RealmList<AttachmentModel> attachments = new RealmList<>();
        attachments.add(attachment);
        sent.setAttachments(attachments);
        MessageModel unsent = new MessageModel();
        unsent.setIndexNumber(8);
        List<Object> items = new ArrayList<>(Arrays.asList(sent, unsent));
        CompoundHelper.generateCompoundId(items);
        assertEquals("3_7_", sent.getCompoundId());
        assertEquals("42_", attachment.getCompoundId());
        assertEquals("_" + unsent.getRealmId(), unsent.getCompoundId());
        assertEquals(36, unsent.getRealmId().length());
    }

    @Test
    public void idListsTravelAsArraysAndAreStoredAsPipedStrings() throws Exception {
        Gson gson = OxGsonHelper.getGson();
        // An incoming array [1,12] is stored with each id wrapped in pipes and comma-joined as
        // "|1|,|12|", and it is written back out as the same array.
        ConversationPersonGet chat = gson.fromJson("{\"id\":1,\"personIds\":[1,12]}", ConversationPersonGet.class);
        assertEquals("|1|,|12|", chat.getPersonIdsString());
        assertEquals("[1,12]", new JSONObject(gson.toJson(chat)).getJSONArray("personIds").toString());
        // A null id list stays null in storage but is written out as an empty array.
        ContactByPersonModel contact = gson.fromJson("{\"id\":2,\"programIds\":null}", ContactByPersonModel.class);
        assertNull(contact.getProgramIdsString());
        assertEquals("[]", new JSONObject(gson.toJson(contact)).getJSONArray("programIds").toString());
        MessageModel message = gson.fromJson("{\"id\":3,\"passedPersonIds\":[4]}", MessageModel.class);
        assertEquals("|4|", message.getPassedPersonIdsString());
        JSONObject written = new JSONObject(gson.toJson(message));
        assertEquals("[4]", written.getJSONArray("passedPersonIds").toString());
        // The piped-string fields are internal only and never appear in the written JSON.
        assertTrue(!written.has("passedPersonIdsString") && !written.has("personIdsString"));
        // dateOfBirth is given as an ISO-8601 UTC string and must read back to an equal value
        // after a write and read through the same Gson.
        ContactByPersonModel born = gson.fromJson("{\"id\":2,\"dateOfBirth\":\"2015-04-02T10:00:00.000Z\"}", ContactByPersonModel.class);
        assertEquals(born.getDateOfBirth(), gson.fromJson(gson.toJson(born), ContactByPersonModel.class).getDateOfBirth());
    }

    @Test
    public void theReflectionSerializerTakesNulls() throws Exception {
        Gson plain = new Gson();
        // A context that delegates to a plain Gson, so OxSerializer can be called directly without
        // the app's adapters.
        JsonSerializationContext writer = new JsonSerializationContext() {
            public JsonElement serialize(Object src) {
                return plain.toJsonTree(src);
            }

            public JsonElement serialize(Object src, Type type) {
                return plain.toJsonTree(src, type);
            }
        };
        ChunkModel chunk = new ChunkModel();
        chunk.setId(4);
        JsonObject written = OxSerializer.serialize(chunk, ChunkModel.class, writer).getAsJsonObject();
        // A chunk with only its id set writes realmId as an explicit JSON null instead of leaving
        // the key out.
        assertTrue(written.toString(), written.get("realmId").isJsonNull() && written.get("id").getAsInt() == 4);
        // plain::fromJson is passed as the deserialization callback, and a JSON null realmId reads
        // back as a null field.
        ChunkModel read = (ChunkModel) OxSerializer.deserialize(JsonParser.parseString("{\"id\":4,\"realmId\":null}"), ChunkModel.class, plain::fromJson);
        assertEquals(Integer.valueOf(4), read.getId());
        assertNull(read.getRealmId());
    }

    @Test
    public void requestsAreParsedFromTheWebViewsUrl() throws Exception {
        // Everything before "api/" is dropped, controller and action are lowercased, and later
        // path segments become args. The apiMethod is lowercased and a body of "null" gives null
        // data. Query keys match regardless of case, a key without "=" gives null, "%2F" decodes
        // to "/", and entries from params are merged in lowercased, so "Value" reads as "value".
        // getIntValue gives null for text that is not a number.
        RequestParser parser = RequestParser.parse(new JSONObject("{\"url\":\"http://host/app/api/Chat/GetLastMessages/5/x?chatId=11&Flag=TRUE&empty&q=a%2Fb\",\"apiMethod\":\"GET\",\"body\":\"null\",\"params\":{\"Extra\":\"Value\"}}"));
        assertEquals("chat", parser.getControllerName());
        assertEquals("getlastmessages", parser.getActionName());
        assertEquals(Arrays.asList("5", "x"), parser.getArgs());
        assertEquals("get", parser.getApiMethod());
        assertNull(parser.getData());
        assertEquals(Integer.valueOf(11), parser.getIntValue("CHATID"));
        assertEquals(Boolean.TRUE, parser.getBooleanValue("flag"));
        assertNull(parser.getValue("empty"));
        assertEquals("a/b", parser.getValue("q"));
        assertEquals("value", parser.getValue("extra"));
        assertNull(parser.getIntValue("q"));

        // When the segment after the controller is a number there is no action name; toJson adds a
        // leading slash to the url and returns the body under "data".
        RequestParser numeric = RequestParser.parse(new JSONObject("{\"url\":\"api/file/12\",\"body\":\"{}\"}"));
        assertNull(numeric.getActionName());
        assertEquals("/api/file/12", numeric.toJson().getString("url"));
        assertEquals("{}", numeric.toJson().getString("data"));
        // A request without a url gives no parser at all.
        assertNull(RequestParser.parse(new JSONObject("{\"apiMethod\":\"get\"}")));
        // A trailing "?" with no query is ignored when the action name is taken.
        assertEquals("getchats", RequestParser.parse(new JSONObject("{\"url\":\"api/chat/GetChats?\"}")).getActionName());
        // A malformed escape such as "%zz" does not stop the remaining parameters from being read.
        assertEquals("1", RequestParser.parse(new JSONObject("{\"url\":\"api/chat/x?a=%zz&b=1\"}")).getValue("b"));
    }
}
