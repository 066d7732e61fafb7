/*
 * Base for a hub client that talks over a WebSocket at the base URL plus "/chathub", authorized by
 * the stored token. A one-permit semaphore serializes start and stop and makes send wait for any
 * pending start. start keeps the permit across the asynchronous connect, and the listener gives it
 * back once the attempt settles. setState publishes each real change to OxUtils.currentHubState
 * and HubHelper, and on Disconnected drops the connection and listener. Incoming messages go to
 * HubReceiveProcessor, then are rebuilt as invocation messages and forwarded to the UI through
 * OxUiUpdateHelper. Subclasses may override onStateChanged, handleMessage and sendNotification.
 */
package com.bratetro.ox.plugins.hub;

import android.content.Context;
import android.provider.Settings;

import com.bratetro.ox.plugins.hub.client.ConnectionState;
import com.bratetro.ox.plugins.hub.client.HubConnection;
import com.bratetro.ox.plugins.hub.client.HubConnectionListener;
import com.bratetro.ox.plugins.hub.client.HubMessage;
import com.bratetro.ox.plugins.hub.client.SignalRMessage;
import com.bratetro.ox.plugins.hub.client.WebSocketHubConnection;
import com.bratetro.ox.plugins.hub.helpers.HubHelper;
import com.bratetro.ox.plugins.realm.helpers.OxGsonHelper;
import com.bratetro.ox.plugins.sync.helpers.SyncHelper;
import com.bratetro.ox.plugins.syncapp.HubReceiveProcessor;
import com.bratetro.ox.plugins.utils.LogUtils;
import com.bratetro.ox.plugins.utils.OxRxHttpHelper;
import com.bratetro.ox.plugins.utils.OxUiUpdateHelper;
import com.bratetro.ox.plugins.utils.OxUtils;
import com.bratetro.ox.plugins.utils.errors.HubConnectionException;
import com.bratetro.ox.plugins.utils.errors.UnauthorizedException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Semaphore;

import org.apache.cordova.CallbackContext;

public abstract class Hub {

    protected static final String TAG = "OxHub";
    protected final Context context;
    protected ConnectionState state;
    protected HubConnection connection;
    protected HubConnectionListener listener;
    /**
     * Holds one permit, taken for the whole of a connect attempt and by stop.
     */
    private Semaphore semaphore;

    public Hub(Context context) {
        this.context = context;
        OxRxHttpHelper.setupNetwork(context);
        semaphore = new Semaphore(1);
        // Because state starts as null, this call always fires onStateChanged with Initial.
        setState(ConnectionState.Initial);
    }

    public ConnectionState getState() {
        return state;
    }

    public void setState(ConnectionState state) {
        // Setting the current state again does nothing, so observers hear only real transitions.
        if(this.state != state){
            this.state = state;
            // The published value is the enum ordinal, so reordering ConnectionState changes what
            // observers receive.
            OxUtils.currentHubState = state.ordinal();
            onStateChanged(this.state);
            // Clearing both fields on Disconnected makes the next start build a fresh connection.
            if(this.state == ConnectionState.Disconnected){
                if(connection != null && listener != null){
                    connection.removeListener(listener);
                }
                listener = null;
                connection = null;
            }
        }
    }

    /**
     * Takes the lock; on the async path the first listener callback that ends the connect attempt
     * (connected, or disconnected or error while still connecting) or the connect failure branch
     * releases it.
     */
    public void start(final CallbackContext callbackContext) {
        LogUtils.info(TAG, "starting");
        lock();
        // A live connection, meaning any state other than Initial or Disconnected, counts as
        // started: the callback succeeds, the permit is returned at once and the state is set to
        // Connected.
        if (connection != null && getState() != ConnectionState.Initial && getState() != ConnectionState.Disconnected) {
            LogUtils.info(TAG, "started");
            if (callbackContext != null) callbackContext.success();
            unlock();
            setState(ConnectionState.Connected);
        } else {
            // Connecting is set before the token fetch; the listener checks this state to know
            // whether it still owns the permit.
            setState(ConnectionState.Connecting);
            // Waits for the token request, then reads the token from OxUtils; a null token ends
            // the attempt as Unauthorized.
            OxRxHttpHelper.getTokenData().blockingFirst();
            if(OxUtils.getToken() == null){
                if (callbackContext != null) callbackContext.error("Unauthorized");
                setState(ConnectionState.Disconnected);
                unlock();
                return;
            }
            listener = new HubConnectionListener() {
                @Override
                public void onConnected() {
                    LogUtils.info(TAG, "started");
                    if (callbackContext != null) callbackContext.success();
                    unlock();
                    setState(ConnectionState.Connected);
                    // The sync service is started only after the state is already Connected.
                    SyncHelper.runSyncAsService(context);
                }

                @Override
                public void onDisconnected() {
                    LogUtils.info(TAG, "disconnected");
                    if (callbackContext != null) callbackContext.success();
                    // The permit is returned only while still Connecting. A disconnect after a
                    // finished connect must not release it again, because each extra release adds
                    // a permit to the semaphore.
                    if (getState() == ConnectionState.Connecting) unlock();
                    setState(ConnectionState.Disconnected);
                }

                @Override
                public void onMessage(HubMessage message) {
                    HubReceiveProcessor.instance().processMessage(message);
                    handleMessage(message);
                }

                @Override
                public void onError(Exception ex) {
                    LogUtils.error(TAG, "disconnected", ex);
                    if (ex instanceof UnauthorizedException) {
                        OxUtils.setToken(null);
                    }
                    // While connecting, every error ends the attempt. Once Connected, only
                    // timeouts, refused connections, unauthorized and hub connection errors tear
                    // the connection down; other errors are only logged.
                    if (getState() != ConnectionState.Connected ||
                            ex instanceof SocketTimeoutException ||
                            ex instanceof ConnectException ||
                            ex instanceof UnauthorizedException ||
                            ex instanceof HubConnectionException) {
                        if (connection != null) {
                            // The listener removes itself before disconnecting, so later callbacks
                            // from this connection do not reach it.
                            connection.removeListener(this);
                            connection.disconnect();
                        }
                        if (getState() == ConnectionState.Connecting) {
                            if (callbackContext != null) callbackContext.error(ex.getMessage());
                            unlock();
                        }
                        setState(ConnectionState.Disconnected);
                    }
                }
            };
            connection = new WebSocketHubConnection(OxUtils.getBaseUrl(context) + "/chathub", OxUtils.getToken());
            connection.addListener(listener);
            try {
                connection.connect();
            } catch (Exception ex) {
                connection.removeListener(listener);
                listener = null;
                connection = null;
                setState(ConnectionState.Disconnected);
                if (callbackContext != null) callbackContext.error(ex.getMessage());
                unlock();
            }
        }
    }

    /**
     * Waits for any pending start to settle. It reports Disconnected straight to onStateChanged
     * rather than through setState, so the state and listener fields are left unchanged.
     */
    public void stop() {
        lock();
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
        unlock();
        onStateChanged(ConnectionState.Disconnected);
    }

    public void send(String data, CallbackContext callbackContext) {
        // Blocks only while a start holds the permit; the field is copied to a local so that a
        // concurrent reset cannot null it between the check and the send.
        waitUnlock();
        LogUtils.info(TAG, "send: " + data);
        HubConnection connection = this.connection;
        if (connection != null && getState() == ConnectionState.Connected) {
            connection.send(data);
            if(callbackContext != null) callbackContext.success();
        } else {
            if (callbackContext != null) callbackContext.error("Hub is not connected");
        }
    }

    public void registerDevice(String deviceToken) {
        // Null or empty tokens are ignored. The message is a JSON invocation of "RegisterDevice"
        // carrying the device's ANDROID_ID; it is sent without a callback and any exception is
        // swallowed, so failures stay silent.
        if (deviceToken != null && !deviceToken.isEmpty()) {
            try {
                String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                String msg = "{\"type\":1,\"invocationId\":\"0\",\"target\":\"RegisterDevice\",\"arguments\":[{\"uIDevice\": \"" + deviceId + "\", \"deviceToken\":\"" + deviceToken + "\", \"deviceType\": \"android\"}],\"nonblocking\":true}";
                send(msg, null);
            } catch (Exception ex) {
            }
        }
    }

    public void unregisterDevice(String deviceToken) {
        // Mirrors registerDevice with the "UnregisterDevice" target and no device id; failures are
        // likewise silent.
        if (deviceToken != null && !deviceToken.isEmpty()) {
            try {
                String msg = "{\"type\":1,\"invocationId\":\"0\",\"target\":\"UnregisterDevice\",\"arguments\":[{\"deviceToken\":\"" + deviceToken + "\", \"deviceType\": \"android\"}],\"nonblocking\":true}";
                send(msg, null);
            } catch (Exception ex) {
            }
        }
    }

    protected void onStateChanged(ConnectionState state) {
        LogUtils.info(TAG, "onStateChanged: " + state);
        HubHelper.notifyAboutStateChanged(state);
    }

    protected void handleMessage(HubMessage message) {
        // Copies the invocation id, target and arguments into a type 1 non-blocking message and
        // serializes it with the shared Gson instance.
        SignalRMessage msg = new SignalRMessage();
        msg.setInvocationId(message.getInvocationId());
        msg.setTarget(message.getTarget());
        msg.setArguments(message.getArguments());
        msg.setType(1);
        msg.setNonBlocking(true);
        String data = OxGsonHelper.getGson().toJson(msg);

        LogUtils.info(TAG, "handleMessage: " + data);

        sendNotification(data);
    }

    protected void sendNotification(String message) {
        OxUiUpdateHelper.sendUpdate(message);
    }

    protected final void lock() {
        try {
            LogUtils.info(TAG, "lock");
            // If the wait is interrupted, the error is only logged and the method returns without
            // holding a permit.
            semaphore.acquire();
        } catch (InterruptedException ex) {
            LogUtils.error(TAG, "lock", ex);
        }
    }

    public final void waitUnlock() {
        try {
            LogUtils.info(TAG, "start waiting for unlock");
            // The permit is returned right after it is taken, so this only waits until no one
            // holds it and never keeps it.
            semaphore.acquire();
            LogUtils.info(TAG, "end waiting for unlock");
            semaphore.release();
        } catch (InterruptedException ex) {
            LogUtils.error(TAG, "waitUnlock",ex);
        }
    }

    public final void unlock() {
        try {
            // Semaphore.release does not check who holds the permit, so every call adds one;
            // callers must release exactly once per acquire.
            semaphore.release();
        } catch (Exception ex) {
            LogUtils.error(TAG, "unlock", ex);
        }
        LogUtils.info(TAG, "unlock");
    }
}
