/*
 * Keeps one WebSocket link to a hub and turns its text frames into calls on registered listeners.
 * connect builds the request and opens the socket, onOpen sends the handshake, onMessage splits
 * each frame into records, and onRecord reads the first record of a socket as the handshake answer
 * and later type 1 records as invocations. Each invocation goes first to every
 * HubConnectionListener and then to the event subscribers of its target. invoke goes the other way
 * and serialises a type 1 record through send. The volatile flags and socket are written by the
 * caller's thread in connect and disconnect and read from OkHttp's callback thread.
 */
package com.bratetro.ox.plugins.hub.client;

import com.bratetro.ox.plugins.realm.helpers.OxGsonHelper;
import com.bratetro.ox.plugins.utils.errors.HubConnectionException;
import com.bratetro.ox.plugins.utils.errors.UnauthorizedException;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Hub link over OkHttp's WebSocket in the SignalR JSON hub protocol: every record ends with the
 * record separator, the first answer is the handshake's, type 1 records are invocations and a type
 * 7 record closes the link. The token goes with the connection as its Authorization header.
 */
public class WebSocketHubConnection implements HubConnection {
    /**
     * Sent once per socket from onOpen; the server's reply to it is the first record onRecord
     * receives.
     */
    public static final String HANDSHAKE_REQUEST = "{\"protocol\":\"json\",\"version\":1}";
    /**
     * send appends this to every outgoing record, and onMessage splits on it because one frame may
     * carry several records.
     */
    private static final String RECORD_SEPARATOR = "\u001e";
    /**
     * One client shared by every connection instance, so they share its connection pool and
     * threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final String token;
    /**
     * Copy-on-write lists let listeners be added or removed while the socket thread is iterating
     * over them during dispatch.
     */
    private final List<HubConnectionListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<HubEventListener>> eventListeners = new ConcurrentHashMap<>();
    /**
     * Never reset, not even by connect, so ids stay unique across reconnects of the same instance;
     * the first invoke sends "1".
     */
    private final AtomicInteger lastInvocationId = new AtomicInteger();
    private volatile WebSocket webSocket;
    /**
     * False until the first record of the current socket arrives.
     */
    private volatile boolean handshakeDone;
    /**
     * True from connect until closed(). error() drops reports while it is false, and closed()
     * notifies only on the change from true to false.
     */
    private volatile boolean open;

    public WebSocketHubConnection(String url, String token) {
        this.url = url;
        this.token = token;
    }

    @Override
    public void addListener(HubConnectionListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(HubConnectionListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void connect() {
        Request.Builder request = new Request.Builder().url(url);
        // With a null token no Authorization header is sent; a non-null token is sent exactly as
        // given, with no scheme prefix added here.
        if (token != null) {
            request.header("Authorization", token);
        }
        // Both flags are reset before the new socket opens, so a reconnect treats its first record
        // as a handshake again and closed() can notify again.
        handshakeDone = false;
        open = true;
        webSocket = CLIENT.newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                socket.send(HANDSHAKE_REQUEST + RECORD_SEPARATOR);
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                // split drops trailing empty pieces, so "{a}␞{b}␞" gives two records; the trim
                // check skips blank pieces between separators.
                for (String record : text.split(RECORD_SEPARATOR)) {
                    if (!record.trim().isEmpty()) {
                        onRecord(JsonParser.parseString(record).getAsJsonObject());
                    }
                }
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                // Answers the server's close with the normal code 1000 before telling listeners.
                socket.close(1000, null);
                closed();
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                // A 401 on the upgrade response becomes UnauthorizedException. Any other Throwable
                // that is not an Exception, such as an Error, is wrapped in a
                // HubConnectionException that carries its string form.
                if (response != null && response.code() == 401) {
                    error(new UnauthorizedException());
                } else {
                    error(t instanceof Exception ? (Exception) t : new HubConnectionException(String.valueOf(t)));
                }
            }
        });
    }

    @Override
    public void disconnect() {
        // closed() runs even when no socket was ever opened; open is then false, so nobody is
        // notified.
        if (webSocket != null) {
            webSocket.close(1000, null);
        }
        closed();
    }

    @Override
    public void send(String message) {
        // Before connect, or if newWebSocket has not returned yet, the message is dropped without
        // notice.
        if (webSocket != null) {
            webSocket.send(message + RECORD_SEPARATOR);
        }
    }

    @Override
    public void subscribeToEvent(String eventName, HubEventListener listener) {
        // computeIfAbsent creates the list atomically. A listener added twice is called twice for
        // each event.
        eventListeners.computeIfAbsent(eventName, name -> new CopyOnWriteArrayList<>()).add(listener);
    }

    @Override
    public void unSubscribeFromEvent(String eventName, HubEventListener listener) {
        // An empty list stays in the map after its last listener is removed.
        List<HubEventListener> subscribers = eventListeners.get(eventName);
        if (subscribers != null) {
            subscribers.remove(listener);
        }
    }

    @Override
    public void invoke(String eventName, Object... args) {
        // Each argument becomes a JsonElement through the shared Gson. For example, invoke("Send",
        // 5, "hi") yields the arguments [5,"hi"].
        JsonElement[] arguments = new JsonElement[args.length];
        for (int i = 0; i < args.length; i++) {
            arguments[i] = OxGsonHelper.getGson().toJsonTree(args[i]);
        }
        SignalRMessage message = new SignalRMessage();
        message.setType(1);
        message.setInvocationId(String.valueOf(lastInvocationId.incrementAndGet()));
        message.setTarget(eventName);
        message.setArguments(arguments);
        send(OxGsonHelper.getGson().toJson(message));
    }

    private void onRecord(JsonObject record) {
        // The flag is set before the answer is checked, so a failed handshake is still not read
        // again. A record with an "error" key goes to onError, and any other record goes to
        // onConnected.
        if (!handshakeDone) {
            handshakeDone = true;
            if (record.has("error")) {
                error(new HubConnectionException(record.get("error").getAsString()));
            } else {
                for (HubConnectionListener listener : listeners) {
                    listener.onConnected();
                }
            }
            return;
        }
        // A missing type reads as 0. It matches neither branch, so such records are ignored, as is
        // every type other than 1 and 7.
        int type = record.has("type") ? record.get("type").getAsInt() : 0;
        if (type == 1) {
            // A missing arguments key yields an empty array. The target, by contrast, is read
            // without a has check, so it must be present.
            JsonArray array = record.has("arguments") ? record.getAsJsonArray("arguments") : new JsonArray();
            JsonElement[] arguments = new JsonElement[array.size()];
            for (int i = 0; i < arguments.length; i++) {
                arguments[i] = array.get(i);
            }
            String invocationId = record.has("invocationId") ? record.get("invocationId").getAsString() : null;
            HubMessage message = new HubMessage(invocationId, record.get("target").getAsString(), arguments);
            // Connection-wide listeners see every invocation before the subscribers of its target
            // do.
            for (HubConnectionListener listener : listeners) {
                listener.onMessage(message);
            }
            List<HubEventListener> subscribers = eventListeners.get(message.getTarget());
            if (subscribers != null) {
                for (HubEventListener subscriber : subscribers) {
                    subscriber.onEventMessage(message);
                }
            }
        } else if (type == 7) {
            // With an "error" key only onError fires. Without one, disconnect closes the socket
            // and notifies onDisconnected.
            if (record.has("error")) {
                error(new HubConnectionException(record.get("error").getAsString()));
            } else {
                disconnect();
            }
        }
    }

    private void error(Exception exception) {
        // Errors that arrive after the link was closed, for example a failure after disconnect,
        // reach nobody.
        if (open) {
            for (HubConnectionListener listener : listeners) {
                listener.onError(exception);
            }
        }
    }

    /**
     * Listeners hear of the end of the link once, however it ended.
     */
    private synchronized void closed() {
        // The check and the reset sit inside the synchronized method, so onClosing on the socket
        // thread and disconnect on the caller's thread cannot both pass the check.
        if (open) {
            open = false;
            for (HubConnectionListener listener : listeners) {
                listener.onDisconnected();
            }
        }
    }
}
