/*
 * Exercises the OxSignalR plugin against the chat server's hub. Once a listener is bound, later
 * updates reach it as lines starting with UPDATE, and stateChanged updates report the states 1, 2
 * and 3. The tests cover start and stop, demo and offline refusal, and sending while connected or
 * not. They also cover pending files and unsent messages going out on connect, push-token
 * registration on handshake, and messages from a second user over a raw WebSocket. Pause, resume
 * and destroy, a stale token, and hub or URL errors are covered last.
 */
package com.bratetro.ox.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bratetro.ox.plugins.signalr.OxSignalR;
import com.bratetro.ox.plugins.utils.OxUtils;
import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;

public class HubTest extends HostTestBase {
    private static final String BIND = "OxSignalR ACTION_BIND_LISTENER []";
    /**
     * Prefix of every line the bound listener receives after the bind call itself.
     */
    private static final String UPDATE = "OxSignalR ACTION_BIND_LISTENER OK ";

    /**
     * For example, state(3) gives UPDATE followed by a stateChanged invocation with arguments [3].
     */
    private static String state(int state) {
        return UPDATE + "{\"type\":1,\"target\":\"stateChanged\",\"arguments\":[" + state + "],\"nonBlocking\":true}";
    }

    /**
     * Login and bind must come before start. Only start's output is returned.
     */
    private String connect() {
        login();
        run(BIND);
        return run("OxSignalR start []");
    }

    /**
     * The uuid serves both as the hub invocation id and as the message uuid.
     */
    private static String sendMessage(int chatId, String uuid, String body) {
        return "{\"type\":1,\"invocationId\":\"" + uuid + "\",\"target\":\"SendMessage\",\"arguments\":[{\"conversationId\":" + chatId
                + ",\"uuid\":\"" + uuid + "\",\"body\":\"" + body + "\"}]}";
    }

    @Test
    public void theBoundListenerGetsEveryLaterUpdate() {
        assertEquals("OxSignalR ACTION_BIND_LISTENER OK OK", run(BIND));
        // Without a login, start prints only the state 3 update and no OK.
        String refused = run("OxSignalR start []");
        assertEquals(state(3), refused);
    }

    @Test
    public void startConnectsAndSyncsThenStop() {
        String started = connect();
        assertTrue(started, started.contains(state(1)) && started.contains(state(2)) && started.contains("OxSignalR start OK OK"));
        assertTrue(started, started.contains(UPDATE + "{\"target\":\"synchronization\""));
        String stopped = run("OxSignalR stop []");
        assertTrue(stopped, stopped.contains(state(3)) && stopped.contains("OxSignalR stop OK {\"status\":200"));
        // Demo mode refuses to start, and so does a missing active network after demo mode is off
        // again.
        OxUtils.isDemoMode = true;
        String demo = run("OxSignalR start []");
        assertTrue(demo, demo.contains(state(3)) && !demo.contains("start OK"));
        OxUtils.isDemoMode = false;
        shadowOf((ConnectivityManager) host.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String offline = run("OxSignalR start []");
        assertTrue(offline, offline.contains(state(3)) && !offline.contains("start OK"));
    }

    @Test
    public void sentMessagesAreStoredAndComeBackWithTheirIndex() throws Exception {
        connect();
        String sent = run("OxSignalR send [" + JSONObject.quote(sendMessage(10, "u-1", "Dinner is ready")) + "]");
        assertTrue(sent, sent.contains("OxSignalR send OK OK"));
        // AddMessage comes back asynchronously, so the host is ticked until it appears.
        assertTrue(waitFor("\"target\":\"AddMessage\""));
        String last = api("{\"url\":\"api/chat/GetLastMessages?chatId=10\",\"apiMethod\":\"get\"}");
        assertTrue(last, last.contains("\"body\":\"Dinner is ready\"") && last.contains("\"indexNumber\":3"));
        // Splitting on the uuid and subtracting one counts occurrences, so the message is stored
        // exactly once.
        assertEquals(1, last.split("\"uuid\":\"u-1\"").length - 1);
    }

    @Test
    public void onConnectPendingFilesAndUnsentMessagesGoOut() throws Exception {
        login();
        run(BIND);
        api("{\"url\":\"api/chat/GetLastMessages?chatId=10\",\"apiMethod\":\"get\"}");
        String offline = run("OxSignalR send [" + JSONObject.quote(sendMessage(10, "u-9", "Sent offline")) + "]");
        // Before start the send fails, yet the message is expected to go out once connected.
        assertEquals("OxSignalR send ERROR Not connected", offline);
        String files = "[{\\\"uuid\\\":\\\"f-%s\\\",\\\"muid\\\":\\\"%s\\\",\\\"name\\\":\\\"%s.txt\\\",\\\"type\\\":\\\"text/plain\\\",\\\"mediaType\\\":\\\"FILE\\\",\\\"base64\\\":\\\"SGk=\\\"}]";
        // Two pending files: one for message m-100 and one for the unsent u-9.
        api("{\"url\":\"api/file/PostChatFiles\",\"apiMethod\":\"post\",\"body\":\"" + String.format(files, 1, "m-100", "sent") + "\"}");
        api("{\"url\":\"api/file/PostChatFiles\",\"apiMethod\":\"post\",\"body\":\"" + String.format(files, 2, "u-9", "unsent") + "\"}");
        String started = run("OxSignalR start []");
        // On connect the plugin is expected to report the pending files as an UpdateFiles update,
        // then send the offline message. The file for m-100 becomes reachable as the 600-sent.txt
        // preview.
        assertTrue(started, started.contains(UPDATE + "{\"type\":1,\"target\":\"UpdateFiles\",\"arguments\":[[{") && started.contains("\"uuid\":\"f-2\""));
        assertTrue(waitFor("\"body\":\"Sent offline\""));
        assertTrue(run("open /api/file/preview/600-sent.txt").endsWith("served, 2 bytes: Hi"));
    }

    @Test
    public void theHandshakeRegistersThePushToken() throws Exception {
        connect();
        // Sending the handshake is expected to register the device's push token for person 1. The
        // loop waits up to about 4 seconds.
        run("OxSignalR send [" + JSONObject.quote("{\"protocol\":\"json\",\"version\":1}") + "]");
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        for (int i = 0; i < 200 && !server.devicesOf(1).contains(token); i++) {
            host.tick();
            Thread.sleep(20);
        }
        assertTrue(server.devicesOf(1).contains(token));
        assertTrue(out.contains("OxSignalR send OK OK"));
    }

    @Test
    public void aPauseBeforeThePushTokenArrivesIsNoCrash() throws Exception {
        connect();
        OxSignalR plugin = (OxSignalR) host.getPlugin("OxSignalR");
        // Results are discarded. After a second the plugin is paused while token work may still be
        // running, and the hub field must become null without an exception.
        plugin.execute("send", "[" + JSONObject.quote("{\"protocol\":\"json\",\"version\":1}") + "]", new CallbackContext("send", null) {
            @Override
            public void sendPluginResult(PluginResult result) {
            }
        });
        Thread.sleep(1000);
        plugin.onPause(false);
        Field hub = OxSignalR.class.getDeclaredField("hub");
        hub.setAccessible(true);
        for (int i = 0; i < 200 && hub.get(plugin) != null; i++) {
            Thread.sleep(20);
        }
        // Runs tasks posted to the main looper before the final check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(hub.get(plugin));
    }

    @Test
    public void messagesFromOthersReachTheStoreAndTheUi() throws Exception {
        connect();
        OkHttpClient client = new OkHttpClient();
        Response token = client.newCall(new Request.Builder().url(server.url() + "/api/Authorization/Token")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"userName\":\"bruno\",\"password\":\"bruno-pass\"}")).build()).execute();
        String accessToken = "Bearer " + new JSONObject(token.body().string()).getString("accessToken");
        StringBuffer brunoGot = new StringBuffer();
        WebSocket bruno = client.newWebSocket(new Request.Builder().url(server.url() + "/chathub").header("Authorization", accessToken).build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket socket, String text) {
                        brunoGot.append(text);
                    }
                });
        bruno.send("{\"protocol\":\"json\",\"version\":1}\u001e" + sendMessage(10, "b-1", "On my way") + "\u001e");
        assertTrue(waitFor("\"body\":\"On my way\""));
        String chats = api("{\"url\":\"api/chat/GetChats\",\"apiMethod\":\"get\"}");
        // The chat summary is expected to show the new text as last text and 2 unread messages.
        assertTrue(chats, chats.contains("\"lastText\":\"On my way\",\"lastTimeStampUtc\""));
        assertTrue(chats, chats.contains("\"unreadCount\":2"));
        // The sender also receives its own AddMessage.
        assertTrue(brunoGot.toString(), brunoGot.toString().contains("\"target\":\"AddMessage\",\"arguments\":[{\"conversationId\":10,\"uuid\":\"b-1\""));
        bruno.close(1000, null);
    }

    @Test
    public void pauseStopsTheHubAndResumeRestartsIt() throws Exception {
        connect();
        // Pause must report state 3 and leave currentHubState at 3. Resume reconnects and syncs
        // again.
        String paused = run("pause");
        assertTrue(paused, paused.contains(state(3)));
        assertEquals(3, OxUtils.currentHubState);
        out.clear();
        run("resume");
        assertTrue(waitFor(state(2)) && waitFor("\"target\":\"synchronization\""));
        String destroyed = run("destroy");
        // Destroy after resume prints nothing and leaves the state at 3.
        assertTrue(destroyed, destroyed.isEmpty());
        assertEquals(3, OxUtils.currentHubState);
    }

    @Test
    public void a401OnConnectClearsTheToken() {
        login();
        run(BIND);
        // With a stale token the connect gets 1 then 3, never 2, and the token is cleared.
        OxUtils.setToken("Bearer stale");
        String answer = run("OxSignalR start []");
        assertTrue(answer, answer.contains(state(1)) && answer.contains(state(3)));
        assertFalse(answer, answer.contains(state(2)));
        assertNull(OxUtils.getToken());
    }

    @Test
    public void hubErrorsEndTheConnection() throws Exception {
        login();
        run(BIND);
        MockWebServer hub = new MockWebServer();
        hub.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                // The first socket rejects the handshake and closes. Start is expected to report
                // that error and never reach state 2.
                socket.send("{\"error\":\"Handshake was rejected\"}\u001e");
                socket.close(1000, null);
            }
        }));
        hub.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                // The second socket accepts the handshake with "{}", then sends a type 7 message
                // and closes. Start reaches 2 and its output ends with 3.
                socket.send("{}\u001e{\"type\":7,\"error\":\"Server is going down\"}\u001e");
                socket.close(1000, null);
            }
        }));
        hub.enqueue(new MockResponse().setResponseCode(404));
        pointAt(hub.url("/").toString());
        String rejected = run("OxSignalR start []");
        assertTrue(rejected, rejected.contains(state(3)) && !rejected.contains(state(2)));
        assertTrue(rejected, rejected.contains("OxSignalR start ERROR Handshake was rejected") && !rejected.contains("start OK"));
        String closed = run("OxSignalR start []");
        assertTrue(closed, closed.contains(state(2)) && closed.endsWith(state(3)));
        // A stopped server refuses the connection, so start ends with 3 without reaching 2.
        server.stop();
        pointAt(server.url());
        String refused = run("OxSignalR start []");
        assertTrue(refused, refused.endsWith(state(3)) && !refused.contains(state(2)));
        // A base URL without a scheme cannot be built into a request. OkHttp's message is passed
        // through after states 1 and 3.
        pointAt("no address");
        String unbuilt = run("OxSignalR start []");
        assertTrue(unbuilt, unbuilt.endsWith(state(1) + "\n" + state(3) + "\nOxSignalR start ERROR Expected URL scheme 'http' or 'https' but no colon was found"));
    }
}
