/*
 * Reads chat messages from the app's Realm database and fills gaps from the server.
 * getLastMessages pages backward from a chat's last index. It asks the server for missing indexes,
 * or for the whole page when nothing is stored locally, and saves the replies through saveMessages
 * and addToRealm. On the newest page it also appends unsent local messages. Every list returned
 * holds objects detached from Realm, so they stay readable after the Realm is closed; addToRealm
 * joins a transaction the caller already holds or opens its own, while saveMessages always opens
 * one.
 */
package com.bratetro.ox.plugins.servicesapp;

import android.content.Context;

import com.bratetro.ox.plugins.models.AttachmentModel;
import com.bratetro.ox.plugins.models.ConversationPersonGet;
import com.bratetro.ox.plugins.models.MessageModel;
import com.bratetro.ox.plugins.models.MessagesRequestModel;
import com.bratetro.ox.plugins.models.PostFileModel;
import com.bratetro.ox.plugins.realm.helpers.CompoundHelper;
import com.bratetro.ox.plugins.realm.helpers.OxGsonHelper;
import com.bratetro.ox.plugins.services.base.BaseContextService;
import com.bratetro.ox.plugins.utils.OxRxHttpHelper;
import com.bratetro.ox.plugins.utils.RequestParser;
import com.bratetro.ox.plugins.utils.errors.ValidationException;
import com.bratetro.ox.plugins.utils.models.ExecuteResult;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageService extends BaseContextService {
	/**
	 * Also the page size used to decide whether a locally loaded page is incomplete.
	 */
	private Integer messagesCount = 10; // Amount of messages loaded at once

	public MessageService(Context context) {
		super(context);
	}
	
	/**
	 * Returns messages with indexNumber in (start, lastIndexNumber], where start is
	 * fromIndexNumber, or else lastIndexNumber minus messagesCount floored at 0. A null
	 * lastIndexNumber falls back to the chat's stored last index, and then the chat must exist.
	 * Network calls block the calling thread.
	 */
	public List<MessageModel> getLastMessages(Integer chatId, Integer lastIndexNumber, Integer fromIndexNumber) throws Exception {
		Realm realm = getAppRealm();
		ConversationPersonGet chatRecord = realm.where(ConversationPersonGet.class).equalTo("id", chatId).findFirst();
		// Detached so the chat can still be read after the Realm is closed at the end.
		ConversationPersonGet chat = chatRecord != null ? realm.copyFromRealm(chatRecord) : null;

		if(lastIndexNumber == null) {
			if(chat == null) {
				realm.close();
				throw new ValidationException("Get last messages failed: invalid chatId");
			}
			lastIndexNumber = chat.getLastIndexNumber();
		}
		Integer startIndexNumber;
		if(fromIndexNumber != null) {
			startIndexNumber = fromIndexNumber;
		} else {
			// For example lastIndexNumber 25 gives start 15 and the page (15, 25]; lastIndexNumber
			// 4 gives start 0 and the page (0, 4].
			startIndexNumber = lastIndexNumber < messagesCount ? 0 : lastIndexNumber - messagesCount;
		}

		List<MessageModel> result = realm.copyFromRealm(realm.where(MessageModel.class).equalTo("isPermanentlyDeleted", false)
				.equalTo("conversationId", chatId)
				.lessThanOrEqualTo("indexNumber", lastIndexNumber)
				.greaterThan("indexNumber", startIndexNumber)
				.findAllSorted("indexNumber", Sort.ASCENDING));

		if(result.size() > 0) {
			// Fetches missing indexes when an explicit range holds fewer rows than its width, or
			// when fewer than a full page was found, unless the chat is short and complete:
			// lastIndexNumber 4 with 4 rows found skips the fetch, but 3 rows found does not.
			if((fromIndexNumber != null && result.size() < lastIndexNumber - fromIndexNumber) || (result.size() < messagesCount && (lastIndexNumber >= messagesCount || result.size() != lastIndexNumber))) {
				List<Integer> missed = getLostIndexes(startIndexNumber, lastIndexNumber, result);
				// Gaps are requested only when a network connection is present; otherwise the
				// partial local page is returned.
				if(missed.size() > 0 && OxRxHttpHelper.hasNetworkConnection(context)) {
					MessagesRequestModel requestData = new MessagesRequestModel();
					requestData.setChatId(chatId);
					requestData.setIndexNumbers(getLostIndexes(startIndexNumber, lastIndexNumber, result));
					String data = OxGsonHelper.getGson().toJson(requestData, MessagesRequestModel.class);

					RequestParser requestParser = RequestParser.instance("POST", "Chat", "GetMessages", data, null);
					ExecuteResult httpResult = OxRxHttpHelper.api(requestParser.toJson()).blockingFirst();
					if(handleNetworkExecuteResult(httpResult)){
						// Server rows are appended after the local ones, so the combined list is
						// not re-sorted by indexNumber.
						result.addAll(saveMessages(realm, httpResult.getData().toString()));
					}
				}
			}
		} else {
			// Nothing is stored locally, so the whole page up to lastIndexNumber is requested,
			// with no network check first.
			HashMap<String, String> params = new HashMap<>();
			params.put("chatId", chatId.toString());
			params.put("lastIndexNumber", lastIndexNumber.toString());

			RequestParser requestParser = RequestParser.instance("GET", "Chat", "GetLastMessages", null, params);
			ExecuteResult httpResult = OxRxHttpHelper.api(requestParser.toJson()).blockingFirst();
			if(handleNetworkExecuteResult(httpResult)){
				result.addAll(saveMessages(realm, httpResult.getData().toString()));
			}
		}

		// Messages with neither id nor indexNumber are stored locally but not yet sent. They are
		// appended, oldest first, only when the page reaches the chat's last index, so they show
		// up at the end of the newest page.
		if(chat != null && lastIndexNumber >= chat.getLastIndexNumber()) {
			List<MessageModel> notSend = realm.copyFromRealm(realm.where(MessageModel.class)
					.equalTo("isPermanentlyDeleted", false)
					.equalTo("conversationId", chatId)
					.isNull("id").isNull("indexNumber")
					.findAllSorted("createTime", Sort.ASCENDING));

			for(MessageModel message : notSend) {
				fillAttachmentsByTempFiles(realm, message);
			}

			result.addAll(notSend);
		}

		realm.close();
		return result;
	}

	public List<MessageModel> getMessagesByIds(List<Integer> messageIds) throws Exception {
		List<MessageModel> resultList = new ArrayList<>();

		if(messageIds != null && messageIds.size() > 0)	{
			Realm realm = getAppRealm();
			resultList = realm.copyFromRealm(realm.where(MessageModel.class)
					.in("id", messageIds.toArray(new Integer[messageIds.size()])).findAll());
			realm.close();
		}
		
		return resultList;
	}

	/**
	 * Points each attachment's content at the part of its stored temp file path that starts at the
	 * mobile temp folder marker. The path must contain that marker, since indexOf returns -1
	 * otherwise and substring then throws. The message is a detached copy, so the change needs no
	 * transaction and is not written back.
	 */
	private void fillAttachmentsByTempFiles(Realm realm, MessageModel message) {
		List<AttachmentModel> attachments = message.getAttachments();
		if(attachments != null){
			for(AttachmentModel attachment : attachments){
				PostFileModel file = realm.where(PostFileModel.class).equalTo("uuid", attachment.getUuid()).findFirst();
				if(file!=null){
					attachment.setContent(file.getTempPath().substring(file.getTempPath().indexOf("/filemanager/mobile/temp/")));
				}
			}
		}

	}

	public List<MessageModel> getMessagesByFieldValue(String fieldName, Object fieldValue) throws Exception{
		return getMessagesByFieldValue(fieldName, fieldValue, null, true);
	}

	/**
	 * Only String and Integer values build a query; any other value, including null, yields an
	 * empty list. A null sortField leaves Realm's unsorted order.
	 */
	public List<MessageModel> getMessagesByFieldValue(String fieldName, Object fieldValue, String sortField, boolean isAscending) throws Exception {
		Realm realm = getAppRealm();
		RealmQuery<MessageModel> msgQuery = null;
		if(fieldValue instanceof String) {
			msgQuery = realm.where(MessageModel.class).equalTo(fieldName, (String) fieldValue);
		} else if (fieldValue instanceof Integer) {
			msgQuery = realm.where(MessageModel.class).equalTo(fieldName, (Integer) fieldValue);
		}
		List<MessageModel> result = new ArrayList<>();
		if(msgQuery != null){
			if (sortField == null)
				result = realm.copyFromRealm(msgQuery.findAll());
			else result = realm.copyFromRealm(msgQuery.findAllSorted(sortField, isAscending ? Sort.ASCENDING : Sort.DESCENDING));
		}

		realm.close();
		return result;
	}

	/**
	 * Works inside a caller's transaction or opens and commits its own. Before the copy is stored,
	 * any stored message with the same uuid, or with the same non-null id and indexNumber pair, is
	 * deleted, so a record matching either key is replaced rather than left beside the new one.
	 */
	public void addToRealm(Realm realm, MessageModel msg){
		if(msg != null && realm != null){
			boolean inTransaction = realm.isInTransaction();
			if(!inTransaction) realm.beginTransaction();

			CompoundHelper.generateCompoundId(msg);
			RealmResults<MessageModel> oldMsgs = realm.where(MessageModel.class)
					.equalTo("uuid", msg.getUuid()).or()
					.beginGroup()
					.isNotNull("id").isNotNull("indexNumber").equalTo("id", msg.getId())
					.equalTo("indexNumber", msg.getIndexNumber())
					.endGroup().findAll();

			oldMsgs.deleteAllFromRealm();

			realm.copyToRealmOrUpdate(msg);

			if(!inTransaction) realm.commitTransaction();
		}
	}

	public void addToRealm(Realm realm, List<MessageModel> messages){
		if(messages != null && realm != null){
			boolean inTransaction = realm.isInTransaction();
			if(!inTransaction) realm.beginTransaction();

			// Each nested call sees the open transaction and does not commit, so the whole list is
			// written in one commit.
			for(MessageModel msg: messages){
				addToRealm(realm, msg);
			}

			if(!inTransaction) realm.commitTransaction();
		}
	}

	private List<MessageModel> saveMessages(Realm realm, String data){
		List<MessageModel> result = new ArrayList<>();
		Type type = new TypeToken<List<MessageModel>>() {}.getType();
		List<MessageModel> messages = OxGsonHelper.getGson().fromJson(data, type);
		if(messages != null){
			// Opens a transaction unconditionally, so the caller must not already be in one,
			// because Realm rejects a nested beginTransaction.
			realm.beginTransaction();

			for(MessageModel msg: messages){
				addToRealm(realm, msg);
				// The parsed object itself is returned, not the managed copy, so it stays readable
				// after the Realm closes.
				result.add(msg);
			}
			realm.commitTransaction();
		}
		return result;
	}

	/**
	 * Lists indexes in (startIndex, endIndex] absent from messages, the same range as the page. Index 0
	 * is skipped, so start=15, end=20 with 16 and 18 present gives [17, 19, 20].
	 */
	private List<Integer> getLostIndexes(Integer startIndex, Integer endIndex, List<MessageModel> messages) {
		List<Integer> existing = new ArrayList<Integer>();
		for(MessageModel msg : messages) {
			existing.add(msg.getIndexNumber());
		}
		List<Integer> missed = new ArrayList<Integer>();
		for(Integer i = startIndex + 1; i <= endIndex; i++) {
			if(i > 0 && !existing.contains(i)) missed.add(i);
		}
		return missed;
	}
}
