/*
 * Cordova plugin that lets the web layer bind a listener and start, stop and send over a hub
 * connection. execute routes each action, and start, stop and send run on Cordova's thread pool.
 * startHub, stopHub and sendHub touch the hub field inside startHubLock, so these tasks take
 * turns. Lifecycle callbacks stop the hub on pause and start it again on resume. A handshake sent
 * from the web layer triggers push-token registration with the hub, and the bound listener is kept
 * in a static field of OxUiUpdateHelper.
 */
package com.bratetro.ox.plugins.signalr;

import android.content.BroadcastReceiver;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bratetro.ox.plugins.hub.Hub;
import com.bratetro.ox.plugins.hub.client.ConnectionState;
import com.bratetro.ox.plugins.hub.client.WebSocketHubConnection;
import com.bratetro.ox.plugins.hub.helpers.HubHelper;
import com.bratetro.ox.plugins.hubapp.OxHub;
import com.bratetro.ox.plugins.models.UserPrincipal;
import com.bratetro.ox.plugins.realmapp.helpers.OxAuthHelpers;
import com.bratetro.ox.plugins.signalrapp.helpers.OxSignalRAppHelper;
import com.bratetro.ox.plugins.syncapp.HubSendProcessor;
import com.bratetro.ox.plugins.utils.OxRxHttpHelper;
import com.bratetro.ox.plugins.utils.OxUiUpdateHelper;
import com.bratetro.ox.plugins.utils.OxUtils;
import com.bratetro.ox.plugins.utils.SyncConstants;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class OxSignalR extends CordovaPlugin implements SyncConstants {
	public final static String TAG = "OxSignalR";

	private final String ACTION_BIND_LISTENER = "ACTION_BIND_LISTENER";
	private final String HUB_ACTION_START = "start";
	private final String HUB_ACTION_STOP = "stop";
	private final String HUB_ACTION_SEND = "send";

	private final Object startHubLock = new Object();

	private Hub hub = null;
	private String registrationToken = null;
	private boolean wasPaused = false;

	private BroadcastReceiver onlineReceiver;
	private BroadcastReceiver stopHubReceiver;

	@Override
	protected void pluginInitialize() {
		OxUiUpdateHelper.listenerCallbackContext = null;
		wasPaused = false;
	}

	/**
	 * Cordova calls this overload first; the base method parses the cleaned text into a JSONArray
	 * and passes it to the overload below.
	 */
	@Override
	public boolean execute(String action, String rawArgs, CallbackContext callbackContext) throws JSONException {
		// Strip escaped record separators from the raw arguments
		if (rawArgs != null) {
			// Both hex spellings are removed because String.replace is case-sensitive; the pattern
			// is the six-character escaped text, not the control character itself.
			rawArgs = rawArgs.replace("\\u001e", "");
			rawArgs = rawArgs.replace("\\u001E", "");
		}
		return super.execute(action, rawArgs, callbackContext);
	}

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		// Outside the foreground, hub actions are skipped but true is still returned, so Cordova
		// treats the call as handled; an unknown action in the foreground returns false.
		boolean result = true;
		if (ACTION_BIND_LISTENER.equals(action)) {
			bindListener(callbackContext);
		} else if (OxUtils.isInForeground()) {
			if (HUB_ACTION_START.equalsIgnoreCase(action)) {
				startHub(callbackContext);
			} else if (HUB_ACTION_STOP.equalsIgnoreCase(action)) {
				stopHub(callbackContext);
			} else if (HUB_ACTION_SEND.equalsIgnoreCase(action)) {
				// Only the first argument is forwarded, as its string form.
				sendHub(args.get(0).toString(), callbackContext);
			} else {
				result = false;
			}
		}
		return result;
	}

	@Override
	public void onPause(boolean multitasking) {
		super.onPause(multitasking);
		wasPaused = true;
		stopHub();
	}

	@Override
	public void onResume(boolean multitasking) {
		super.onResume(multitasking);
		// The hub is restarted only if onPause ran earlier.
		if (wasPaused) {
			OxSignalRAppHelper.resumeApp(cordova.getActivity());
			startHub(null);
		}
	}

	@Override
	public void onDestroy() {
		OxUiUpdateHelper.listenerCallbackContext = null;
		wasPaused = false;
		stopHub();
	}
    //region Internal methods

	private void bindListener(CallbackContext callbackContext) {
		OxUiUpdateHelper.listenerCallbackContext = callbackContext;
		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
		// Keeping the callback lets the same JavaScript callback receive further results later,
		// through the stored static reference.
		pluginResult.setKeepCallback(true);
		callbackContext.sendPluginResult(pluginResult);
	}

	private void startHub(final CallbackContext callbackContext) {
		if (OxUtils.isDemoMode) {
			// In demo mode no hub is created; the refusal is only logged, and listeners are told
			// the state is Disconnected.
			processCallbackError(callbackContext, "Demo mode. Action is forbidden.");
			HubHelper.notifyAboutStateChanged(ConnectionState.Disconnected);
		} else {
			cordova.getThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					synchronized (startHubLock) { // Allows only one thread at a time.
						if (OxRxHttpHelper.hasNetworkConnection(cordova.getActivity())) {
							UserPrincipal user = OxAuthHelpers.getCurrentUser();
							if (user == null) {
								JSONObject result = new JSONObject();
								try {
									result.put("status", HttpURLConnection.HTTP_FORBIDDEN);
									result.put("statusText", "Forbidden");
									result.put("data", "Forbidden");
								} catch (Exception e){

								}
								processCallbackError(callbackContext, result);
								HubHelper.notifyAboutStateChanged(ConnectionState.Disconnected);
							} else {
								// A hub that is neither Initial nor Disconnected is kept, so
								// repeated start calls do not open a second connection; listeners
								// get its current state again.
								if ((hub != null) && (hub.getState() != ConnectionState.Initial) && (hub.getState() != ConnectionState.Disconnected)) {
									if (callbackContext != null) callbackContext.success();
									HubHelper.notifyAboutStateChanged(hub.getState());
								} else {
									if (hub != null) {
										// An old hub in Initial or Disconnected state is stopped
										// before it is replaced, and the callback is passed on to
										// the new hub's start.
										hub.unlock();
										hub.stop();
									}
									hub = new OxHub(cordova.getActivity());
									hub.start(callbackContext);
								}
							}
						} else {
							processCallbackError(callbackContext, "No Internet connection");
							HubHelper.notifyAboutStateChanged(ConnectionState.Disconnected);
						}
					}
				}
			});

		}
	}

	private void stopHub() {
		stopHub(null);
	}

	private void stopHub(final CallbackContext callbackContext) {
		if (OxUtils.isDemoMode) {
			processCallbackOk(callbackContext);
		} else {
			cordova.getThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					synchronized (startHubLock) {
						if (hub != null) {
							hub.stop();
							hub = null;
						}
						// Answered with a 200 result even when no hub was running.
						processCallbackOk(callbackContext);
					}
				}
			});
		}
	}

	private void sendHub(final String args, final CallbackContext callbackContext) {
		cordova.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				// Runs for every send, before the lock is taken and before the connection check.
				HubSendProcessor.instance().processMessage(args);
				synchronized (startHubLock) {
					if ((hub != null) && (args != null)) {
						if (args.contains(WebSocketHubConnection.HANDSHAKE_REQUEST)) {
							// Registration is queued as its own task so this one can answer and
							// release the lock; the handshake text itself is not passed to
							// hub.send here.
							cordova.getThreadPool().execute(new Runnable() {
								@Override
								public void run() {
									registerDevice();
								}
							});
							callbackContext.success();
						} else {
							hub.send(args, callbackContext);
						}
					} else {
						callbackContext.error("Not connected");
					}
				}
			}
		});
	}

	private void registerDevice() {
		// A token request starts only if the hub is Connected when this runs. The listener later
		// checks the hub again under the lock, since the hub may have been stopped in the
		// meantime.
		if (hub != null && hub.getState() == ConnectionState.Connected) {
			FirebaseInstanceId.getInstance().getInstanceId()
					.addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
						@Override
						public void onComplete(@NonNull Task<InstanceIdResult> task) {
							if (!task.isSuccessful()) {
								// On failure the error is logged and nothing is registered; a
								// later handshake asks again.
								Log.e(TAG, "getInstanceId failed", task.getException());
								return;
							}

							String token = task.getResult().getToken();

							// The push token is sent to the hub only when it differs from the last
							// one registered in this plugin instance, and only while a hub is there.
							synchronized (startHubLock) {
								if (hub != null && ((registrationToken == null) || !registrationToken.equals(token))) {
									registrationToken = token;
									hub.registerDevice(registrationToken);
									Log.i(TAG, "registerDevice");
								}
							}
						}
					});
		}
	}

	private void unregisterDevice() {
		hub.unregisterDevice(registrationToken);
		registrationToken = null;
	}

	/**
	 * Sends a result with status 200 and "Ok" as both statusText and data; a null callback, as
	 * from lifecycle stops, is a no-op.
	 */
	private void processCallbackOk(CallbackContext callbackContext) {
		if (callbackContext != null) {
			JSONObject result = new JSONObject();
			try {
				result.put("status", HttpURLConnection.HTTP_OK);
				result.put("statusText", "Ok");
				result.put("data", "Ok");
			} catch (Exception e){

			}
			callbackContext.success(result);
		}
	}

	/**
	 * Writes the message to the Android log at info level with an "ERROR: " prefix.
	 */
	private void processCallbackError(CallbackContext callbackContext, String errorMessage) {
		Log.i(TAG, "ERROR: " + errorMessage);
	}

	private void processCallbackError(CallbackContext callbackContext, JSONObject errorMessage) {
		Log.i(TAG, "ERROR: " + errorMessage.toString());
	}

	/**
	 * Passing the exception to Log.i includes its stack trace in the log entry.
	 */
	private void processCallbackError(CallbackContext callbackContext, Throwable exception) {
		Log.i(TAG, "ERROR: " + "Throwable", exception);
	}
	//endregion
}
