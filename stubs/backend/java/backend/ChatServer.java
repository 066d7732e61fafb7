/*
 * Stand-in for the chat server (its HTTP API under /api and its SignalR hub at /chathub), which is
 * not part of this project. Plain form on MockWebServer: every answer is computed from the data in
 * chat-data.json and from what clients sent; new messages and uploaded files are kept in memory
 * while it runs. Started by the README's command on the port that APP_BASEURL names.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class ChatServer extends Dispatcher {
    private static final String RECORD_SEPARATOR = "\u001e";
    private static final Gson GSON = new Gson();
    /** Held so that its level stays: MockWebServer logs every request otherwise. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer server = new MockWebServer();
    private final JsonObject data;
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Map<WebSocket, Integer> hubClients = new ConcurrentHashMap<>();
    private final Map<Integer, Set<String>> devices = new ConcurrentHashMap<>();

    private ChatServer(JsonObject data) {
        this.data = data;
    }

    /**
     * Port from the first argument, else from APP_BASEURL in the app's resources.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : URI.create(baseUrlSetting()).getPort();
        ChatServer server = start(port);
        System.out.println("Chat server stand-in listening on " + server.url() + " (stop it with Ctrl-C)");
    }

    private static String baseUrlSetting() throws IOException {
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
        Matcher matcher = Pattern.compile("name=\"APP_BASEURL\">([^<]+)<").matcher(strings);
        if (!matcher.find()) {
            throw new IOException("APP_BASEURL is not set in src/main/res/values/strings.xml");
        }
        return matcher.group(1).trim();
    }

    /**
     * Serves a fresh copy of the data on localhost; port 0 takes any free port.
     */
    public static ChatServer start(int port) throws IOException {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                ChatServer.class.getResourceAsStream("/chat-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        SERVER_LOG.setLevel(Level.WARNING);
        ChatServer chatServer = new ChatServer(data);
        chatServer.server.setDispatcher(chatServer);
        chatServer.server.start(InetAddress.getByName("localhost"), port);
        return chatServer;
    }

    public String url() {
        return "http://localhost:" + server.getPort();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public Set<String> devicesOf(int personId) {
        return devices.computeIfAbsent(personId, id -> ConcurrentHashMap.newKeySet());
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String[] parts = request.getPath().split("\\?", 2);
        String path = parts[0].toLowerCase();
        Map<String, String> query = new HashMap<>();
        if (parts.length > 1) {
            for (String pair : parts[1].split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(decode(keyValue[0]).toLowerCase(), keyValue.length > 1 ? decode(keyValue[1]) : "");
            }
        }
        String body = request.getBody().readUtf8();
        MockResponse response;
        try {
            response = route(request, path, query, body);
        } catch (RuntimeException e) {
            response = text(400, "Bad request: " + e.getMessage());
        }
        return response.setHeader("App-Sync-Version", data.get("syncVersion").getAsString());
    }

    private MockResponse route(RecordedRequest request, String path, Map<String, String> query, String body) {
        if (path.equals("/api/authorization/token")) {
            return token(JsonParser.parseString(body).getAsJsonObject());
        }
        if (path.equals("/api/authorization/forgotpassword")) {
            return forgotPassword(JsonParser.parseString(body).getAsJsonObject());
        }
        if (path.startsWith("/filemanager/mobile/")) {
            return download(path.substring(path.lastIndexOf('/') + 1));
        }
        Integer personId = request.getHeader("Authorization") != null ? tokens.get(request.getHeader("Authorization")) : null;
        if (personId == null) {
            return text(401, "Unauthorized");
        }
        if (path.equals("/chathub")) {
            return new MockResponse().withWebSocketUpgrade(new HubClient(personId));
        }
        switch (path) {
            case "/api/authorization/getcurrent":
                return json(find("persons", "id", personId));
            case "/api/mobileappsync/syncchat":
                return json(sync(personId, JsonParser.parseString(body).getAsJsonObject()));
            case "/api/chat/getlastmessages": {
                int last = Integer.parseInt(query.get("lastindexnumber"));
                return messages(personId, Integer.parseInt(query.get("chatid")),
                        m -> index(m) <= last && index(m) > last - 10);
            }
            case "/api/chat/getmessages": {
                JsonObject wanted = JsonParser.parseString(body).getAsJsonObject();
                JsonArray indexes = wanted.getAsJsonArray("indexNumbers");
                return messages(personId, wanted.get("chatId").getAsInt(), m -> indexes.contains(m.get("indexNumber")));
            }
            case "/api/chat/getmessagesbyids": {
                JsonArray ids = JsonParser.parseString(body).getAsJsonArray();
                return json(filter("messages", m -> ids.contains(m.get("id")) && isMember(chat(m.get("conversationId").getAsInt()), personId)));
            }
            case "/api/chat/getmessageshistory": {
                int messageId = Integer.parseInt(query.get("messageid"));
                JsonObject message = find("messages", "id", messageId);
                if (message == null || !isMember(chat(message.get("conversationId").getAsInt()), personId)) {
                    return text(404, "No such message");
                }
                return json(filter("histories", h -> h.get("messageId").getAsInt() == messageId));
            }
            case "/api/file/postchatfile":
                return postFile(JsonParser.parseString(body).getAsJsonObject());
            default:
                if (path.startsWith("/api/file/") && path.split("/").length > 4) {
                    return download(path.split("/")[4]);
                }
                return text(404, "Not found: " + path);
        }
    }

    //region Authorization

    private MockResponse token(JsonObject login) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("userName").getAsString().equalsIgnoreCase(string(login, "userName"))
                    && user.get("password").getAsString().equals(string(login, "password"))) {
                String accessToken = UUID.randomUUID().toString();
                tokens.put("Bearer " + accessToken, user.get("personId").getAsInt());
                JsonObject result = new JsonObject();
                result.addProperty("accessToken", accessToken);
                result.addProperty("tokenType", "Bearer");
                result.add("userId", user.get("userId"));
                result.add("userName", user.get("userName"));
                result.add("personId", user.get("personId"));
                result.add("syncVersion", data.get("syncVersion"));
                return json(result);
            }
        }
        return text(400, "The user name or password is incorrect.");
    }

    private MockResponse forgotPassword(JsonObject request) {
        String email = string(request, "email");
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) {
                JsonObject result = new JsonObject();
                result.addProperty("message", "Instructions to reset the password were sent to " + email);
                return json(result);
            }
        }
        return text(400, "No user has the email " + email);
    }

    //endregion

    //region Chat data

    /**
     * The signed-in person's data changed since the update times of the index versions sent;
     * everything for a model the client sent no version of.
     */
    private JsonObject sync(int personId, JsonObject request) {
        Map<String, Long> since = new HashMap<>();
        if (request.has("mobileIndexVersions") && request.get("mobileIndexVersions").isJsonArray()) {
            for (JsonElement version : request.getAsJsonArray("mobileIndexVersions")) {
                JsonObject v = version.getAsJsonObject();
                since.put(v.get("modelName").getAsString(), v.has("updateTime") ? v.get("updateTime").getAsLong() : 0L);
            }
        }
        JsonArray chats = new JsonArray();
        for (JsonElement chat : filter("chats", c -> isMember(c, personId))) {
            chats.add(conversation(chat.getAsJsonObject(), personId));
        }
        JsonObject result = new JsonObject();
        result.add("authorizedPerson", find("persons", "id", personId));
        result.add("contacts", changed(filter("contacts", c -> c.get("ownerId").getAsInt() == personId), since.get("ContactByPersonModel")));
        result.add("conversations", changed(chats, since.get("ConversationPersonGet")));
        result.add("groups", changed(filter("groups", g -> isMember(g, personId)), since.get("GroupByPersonModel")));
        result.add("programs", changed(filter("programs", p -> isMember(p, personId)), since.get("ProgramByPersonModel")));
        result.add("syncVersion", data.get("syncVersion"));
        long lastMessagesUpdateTime = request.has("lastMessagesUpdateTime") ? request.get("lastMessagesUpdateTime").getAsLong() : 0L;
        if (lastMessagesUpdateTime > 0) {
            JsonArray ids = new JsonArray();
            for (JsonElement message : filter("messages", m -> m.get("updateTime").getAsLong() > lastMessagesUpdateTime
                    && isMember(chat(m.get("conversationId").getAsInt()), personId))) {
                ids.add(message.getAsJsonObject().get("id"));
            }
            result.add("updateMessageIds", ids);
        }
        return result;
    }

    /**
     * A chat as one member sees it: its last message and how many messages of others are past the
     * member's read index.
     */
    private synchronized JsonObject conversation(JsonObject chat, int personId) {
        JsonObject result = chat.deepCopy();
        int chatId = chat.get("id").getAsInt();
        int readIndex = data.getAsJsonObject("readIndexes").has(String.valueOf(chatId))
                && data.getAsJsonObject("readIndexes").getAsJsonObject(String.valueOf(chatId)).has(String.valueOf(personId))
                ? data.getAsJsonObject("readIndexes").getAsJsonObject(String.valueOf(chatId)).get(String.valueOf(personId)).getAsInt() : 0;
        int unread = 0;
        JsonObject last = null;
        for (JsonElement element : filter("messages", m -> m.get("conversationId").getAsInt() == chatId)) {
            JsonObject message = element.getAsJsonObject();
            if (last == null || index(message) > index(last)) {
                last = message;
            }
            if (message.get("senderId").getAsInt() != personId && index(message) > readIndex) {
                unread++;
            }
        }
        result.addProperty("lastIndexNumber", last != null ? index(last) : 0);
        result.addProperty("lastText", last != null ? last.get("body").getAsString() : "");
        result.addProperty("lastTimeStampUtc", last != null ? last.get("createTime").getAsLong() : 0L);
        result.addProperty("updateTime", Math.max(chat.get("updateTime").getAsLong(), last != null ? last.get("updateTime").getAsLong() : 0L));
        result.addProperty("unreadCount", unread);
        result.addProperty("isHide", false);
        result.addProperty("isPermanentlyDeleted", false);
        return result;
    }

    private MockResponse messages(int personId, int chatId, Predicate<JsonObject> which) {
        if (!isMember(chat(chatId), personId)) {
            return text(403, "Forbidden");
        }
        return json(filter("messages", m -> m.get("conversationId").getAsInt() == chatId && which.test(m)));
    }

    private static JsonArray changed(JsonArray items, Long since) {
        JsonArray result = new JsonArray();
        for (JsonElement item : items) {
            if (since == null || item.getAsJsonObject().get("updateTime").getAsLong() > since) {
                result.add(item);
            }
        }
        return result;
    }

    //endregion

    //region Files

    private synchronized MockResponse postFile(JsonObject file) {
        String base64 = string(file, "base64");
        if (base64 == null || string(file, "name") == null) {
            return text(400, "A file needs a name and its content");
        }
        int id = next("files", "id", 600);
        String name = id + "-" + string(file, "name");
        JsonObject stored = new JsonObject();
        stored.addProperty("id", id);
        stored.addProperty("name", name);
        stored.addProperty("contentType", string(file, "type") != null ? string(file, "type") : "application/octet-stream");
        stored.addProperty("base64", Base64.getEncoder().encodeToString(
                Base64.getMimeDecoder().decode(base64.substring(base64.indexOf(',') + 1))));
        data.getAsJsonArray("files").add(stored);

        JsonObject attachment = new JsonObject();
        attachment.addProperty("id", id);
        attachment.add("uuid", file.get("uuid"));
        attachment.add("title", file.get("name"));
        attachment.add("mimeType", stored.get("contentType"));
        attachment.add("mediaType", file.get("mediaType"));
        attachment.addProperty("content", "/api/file/preview/" + name);
        attachment.addProperty("isPermanentlyDeleted", false);
        return json(attachment);
    }

    private MockResponse download(String name) {
        JsonObject file = find("files", "name", decode(name));
        if (file == null) {
            return text(404, "No such file: " + name);
        }
        return new MockResponse()
                .setHeader("Content-Type", file.get("contentType").getAsString())
                .setHeader("content-disposition", "attachment; filename=" + file.get("name").getAsString() + ";")
                .setBody(new Buffer().write(Base64.getDecoder().decode(file.get("base64").getAsString())));
    }

    //endregion

    //region Hub

    /**
     * One hub connection of a signed-in person: answers the handshake, stores sent messages and
     * passes them to every connected member of the chat, and keeps the devices registered.
     */
    private class HubClient extends WebSocketListener {
        private final int personId;

        HubClient(int personId) {
            this.personId = personId;
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            for (String record : text.split(RECORD_SEPARATOR)) {
                if (record.trim().isEmpty()) {
                    continue;
                }
                JsonObject message = JsonParser.parseString(record).getAsJsonObject();
                if (message.has("protocol")) {
                    hubClients.put(socket, personId);
                    socket.send("{}" + RECORD_SEPARATOR);
                } else if (message.has("type") && message.get("type").getAsInt() == 1) {
                    JsonObject argument = message.getAsJsonArray("arguments").get(0).getAsJsonObject();
                    switch (message.get("target").getAsString()) {
                        case "SendMessage":
                            sendMessage(personId, argument);
                            break;
                        case "RegisterDevice":
                            devicesOf(personId).add(string(argument, "deviceToken"));
                            break;
                        case "UnregisterDevice":
                            devicesOf(personId).remove(string(argument, "deviceToken"));
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            hubClients.remove(socket);
            socket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            hubClients.remove(socket);
        }
    }

    private void sendMessage(int personId, JsonObject message) {
        JsonObject chat = chat(message.get("conversationId").getAsInt());
        if (!isMember(chat, personId)) {
            return;
        }
        String record;
        synchronized (this) {
            long now = System.currentTimeMillis() / 1000;
            message.remove("compoundId");
            message.remove("realmId");
            message.addProperty("id", next("messages", "id", 100));
            int index = 0;
            for (JsonElement other : filter("messages", m -> m.get("conversationId").equals(chat.get("id")))) {
                index = Math.max(index, index(other.getAsJsonObject()));
            }
            message.addProperty("indexNumber", index + 1);
            message.addProperty("senderId", personId);
            message.addProperty("createTime", now);
            message.addProperty("updateTime", now);
            message.addProperty("isPermanentlyDeleted", false);
            message.addProperty("isUnread", true);
            data.getAsJsonArray("messages").add(message);
            JsonObject invocation = new JsonObject();
            invocation.addProperty("type", 1);
            invocation.addProperty("target", "AddMessage");
            JsonArray arguments = new JsonArray();
            arguments.add(message);
            invocation.add("arguments", arguments);
            record = GSON.toJson(invocation) + RECORD_SEPARATOR;
        }
        for (Map.Entry<WebSocket, Integer> client : hubClients.entrySet()) {
            if (isMember(chat, client.getValue())) {
                client.getKey().send(record);
            }
        }
    }

    //endregion

    //region Data helpers

    private JsonObject chat(int chatId) {
        return find("chats", "id", chatId);
    }

    private static boolean isMember(JsonObject item, int personId) {
        return item != null && item.getAsJsonArray("personIds").contains(GSON.toJsonTree(personId));
    }

    private static int index(JsonObject message) {
        return message.get("indexNumber").getAsInt();
    }

    private synchronized JsonArray filter(String list, Predicate<JsonObject> which) {
        JsonArray result = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (which.test(item.getAsJsonObject())) {
                result.add(item.getAsJsonObject().deepCopy());
            }
        }
        return result;
    }

    private JsonObject find(String list, String field, Object value) {
        JsonArray found = filter(list, item -> item.has(field) && item.get(field).getAsString().equals(String.valueOf(value)));
        return found.size() > 0 ? found.get(0).getAsJsonObject() : null;
    }

    private int next(String list, String field, int first) {
        int max = first - 1;
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().has(field)) {
                max = Math.max(max, item.getAsJsonObject().get(field).getAsInt());
            }
        }
        return max + 1;
    }

    private static String string(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : null;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException e) {
            return text;
        }
    }

    private static MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(body));
    }

    private static MockResponse text(int code, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "text/plain; charset=utf-8").setBody(body);
    }

    //endregion
}
