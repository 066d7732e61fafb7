/*
 * Extends Hub so that reaching Connected flushes pending work: stored temp files, then the missed
 * sends kept by HubSendProcessor, replayed through this hub. Each file is sorted by the server id
 * of the message whose uuid matches its muid. Files of unsent messages are reported to the UI as
 * one "UpdateFiles" message through sendNotification. Files of sent messages are uploaded one at a
 * time, each call blocking until its upload emits. Any exception in the file step is caught and
 * logged, so the offline replay still runs afterwards.
 */
package com.bratetro.ox.plugins.hubapp;

import android.content.Context;

import com.bratetro.ox.plugins.hub.Hub;
import com.bratetro.ox.plugins.hub.client.ConnectionState;
import com.bratetro.ox.plugins.hub.client.HubMessage;
import com.bratetro.ox.plugins.hub.client.SignalRMessage;
import com.bratetro.ox.plugins.models.MessageModel;
import com.bratetro.ox.plugins.models.PostFileModel;
import com.bratetro.ox.plugins.realm.helpers.OxGsonHelper;
import com.bratetro.ox.plugins.servicesapp.FileService;
import com.bratetro.ox.plugins.servicesapp.MessageService;
import com.bratetro.ox.plugins.servicesapp.helpers.ServiceProvider;
import com.bratetro.ox.plugins.syncapp.HubSendProcessor;
import com.bratetro.ox.plugins.utils.LogUtils;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OxHub extends Hub {
	public OxHub(Context context) {
		super(context);
	}

	@Override
	protected void handleMessage(HubMessage message){
		super.handleMessage(message);
	}

	@Override
	protected void onStateChanged(ConnectionState newState){
		super.onStateChanged(newState);
		// Only Connected triggers the flush, and the order is fixed: files first, then the replay
		// of missed sends.
		if(state == ConnectionState.Connected ) {
			sendUpdateFiles();
			sendOfflineData();
		}
	}

	/**
	 * Splits stored temp files by their owning message: files whose message has a server id go to
	 * the server, those of unsent messages (no id, or id 0) go to the UI, and files with no message
	 * are only logged.
	 */
	private void sendUpdateFiles()  {
		try {
			List<PostFileModel> tempFiles = ServiceProvider.instance(context).fileService().getFiles();
			List<PostFileModel> filesForUI = new ArrayList<>();
			List<PostFileModel> filesForServer = new ArrayList<>();
			for (PostFileModel file : tempFiles) {
				MessageService messageService = ServiceProvider.instance(context).messageService();
				// Only the first message with this uuid decides the route: id 42 sends the file to
				// the server, while a null id or 0 keeps it for the UI.
				List<MessageModel> messagesByUuid = messageService.getMessagesByFieldValue("uuid", file.getMuid());
				if (messagesByUuid.isEmpty()) {
					LogUtils.info("OxHub", "sendUpdateFiles: orphan file with path " + file.getTempPath());
				} else if (messagesByUuid.get(0).getId() != null && messagesByUuid.get(0).getId() != 0) {
					filesForServer.add(file);
				} else {
					filesForUI.add(file);
				}
			}
			// The UI notice is sent before the uploads begin, so it is not delayed by the blocking
			// upload calls.
			notifyAboutUpdateFiles(filesForUI);
			uploadFilesOnServer(filesForServer);
		}
		catch (Exception e){
			// Catching here also stops the remaining uploads after the first one that throws, but
			// it lets onStateChanged go on to sendOfflineData.
			LogUtils.error("OxHub", "sendUpdateFiles", e);
		}
	}

	private void notifyAboutUpdateFiles(List<PostFileModel> files) {
		// A null or empty list sends nothing at all.
		if (files != null && !files.isEmpty()) {
			for (PostFileModel file : files) {
				// Base64 content is kept only for IMAGE files; for any other type it is cleared on
				// the passed objects themselves before serialization.
				if(!"IMAGE".equals(file.getMediaType())) {
					file.setBase64(null);
				}
			}

			SignalRMessage msg = new SignalRMessage();
			// The TypeToken keeps the generic element type, so Gson serializes each entry as a
			// PostFileModel.
			Type type = new TypeToken<List<PostFileModel>>(){}.getType();
			JsonElement[] arguments = {
					OxGsonHelper.getGson().toJsonTree(files, type)
			};
			msg.setTarget("UpdateFiles");
			msg.setArguments(arguments);
			msg.setType(1);
			msg.setNonBlocking(true);
			String data = OxGsonHelper.getGson().toJson(msg, SignalRMessage.class);
			sendNotification(data);
		}
	}

	private void uploadFilesOnServer(List<PostFileModel> files) {
		if (files != null && !files.isEmpty()) {
			FileService fileService = ServiceProvider.instance(context).fileService();
			for (PostFileModel file : files) {
				// blockingFirst holds this thread until the upload emits. It rethrows an upload
				// error, and it throws when the upload completes without emitting. Either case
				// leaves the later files in the list unsent.
				fileService.uploadOnServer(file).blockingFirst();
			}
		}
	}

	private void sendOfflineData(){
		// This hub is passed in so the missed messages go out over this connection.
		HubSendProcessor.instance().sendMissed(this);
	}

}
