/*
 * Runs one synchronization round with the server and stores the result in the local Realm
 * database. startSync guards against concurrent runs with a class-wide lock and a persisted
 * running flag. It then calls syncData, which builds a request from the stored sync version,
 * per-model index versions and index gaps, posts it, and on success saves the returned models,
 * refreshes changed messages and signals the UI. Afterwards the launcher badge is set to the
 * unread count. HTTP failure statuses become UnauthorizedException, SyncVersionChangedException or
 * SyncException.
 */
package com.bratetro.ox.plugins.syncapp;

import android.content.Context;

import com.bratetro.ox.plugins.models.ChunkModel;
import com.bratetro.ox.plugins.models.MessageModel;
import com.bratetro.ox.plugins.models.MobileChatSyncModel;
import com.bratetro.ox.plugins.models.MobileIndexVersionModel;
import com.bratetro.ox.plugins.models.UserPrincipal;
import com.bratetro.ox.plugins.realm.helpers.CompoundHelper;
import com.bratetro.ox.plugins.models.interfaces.ISynchronizable;
import com.bratetro.ox.plugins.realm.helpers.OxGsonHelper;
import com.bratetro.ox.plugins.services.base.BaseContextService;
import com.bratetro.ox.plugins.servicesapp.MessageService;
import com.bratetro.ox.plugins.servicesapp.helpers.ServiceProvider;
import com.bratetro.ox.plugins.sync.helpers.SyncHelper;
import com.bratetro.ox.plugins.utils.LogUtils;
import com.bratetro.ox.plugins.utils.OxRxHttpHelper;
import com.bratetro.ox.plugins.utils.OxUiUpdateHelper;
import com.bratetro.ox.plugins.utils.OxUtils;
import com.bratetro.ox.plugins.utils.RequestParser;
import com.bratetro.ox.plugins.utils.SyncConstants;
import com.bratetro.ox.plugins.utils.errors.SyncException;
import com.bratetro.ox.plugins.utils.errors.SyncVersionChangedException;
import com.bratetro.ox.plugins.utils.errors.UnauthorizedException;
import com.bratetro.ox.plugins.utils.models.ExecuteResult;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

public class SyncServiceWorker extends BaseContextService implements SyncConstants {

    private final static String TAG = "SyncServiceWorker";

    public SyncServiceWorker(Context context) {
        super(context);
    }

    //region Public methods

    public String[] startSync() throws Exception {
        if (context == null) {
            throw new SyncException("Sync: null context argument");
        }

        // The running flag is shared state, checked and set under one lock; every exit path after
        // it is set must clear it, or later syncs fail as already running.
        synchronized (SyncServiceWorker.class) {
            boolean isSyncWorking = SyncHelper.getSyncIsRunning(context);
            if (isSyncWorking) {
                throw new SyncException("Sync: already runnning");
            }

            // The demo-mode, network and token steps run before the flag is set, so a failure here
            // leaves the flag unchanged.
            if (OxUtils.isDemoMode) {
                throw new SyncException("Sync disabled: demo mode");
            }

            if (!OxRxHttpHelper.hasNetworkConnection(context)) {
                throw new SyncException("Sync disabled: no network connection");
            }

            // When a user exists but no token is cached, this blocks on the first emission of
            // getTokenData before the sync request is built.
            UserPrincipal user = getCurrentUser();
            if (user != null && OxUtils.getToken() == null) {
                OxRxHttpHelper.getTokenData().blockingFirst();
            }

            LogUtils.info(TAG, "start");

            SyncHelper.setSyncIsRunning(context, true);
        }

        // The lock covers only the checks; during the long network work, only the persisted flag
        // keeps other callers out.
        try {
            String[] filesToLoad = syncData();
            setBadgeCount();

            LogUtils.info(TAG, "finished ok");

            SyncHelper.setSyncIsRunning(context, false);

            return filesToLoad;
        } catch (SyncVersionChangedException ex) {
            SyncHelper.setSyncIsRunning(context, false);
            OxUiUpdateHelper.sendUpdateAppSignal();
            throw ex;
        } catch (Exception ex) {
            SyncHelper.setSyncIsRunning(context, false);

            throw new SyncException("Sync error: " + ex.getMessage(), ex);
        }
    }


    //endregion

    //region Private methods

    private void setBadgeCount() {
        // Badge errors are only logged, so a sync whose data was already saved is not reported as
        // failed.
        try {
            int unreadCount = ServiceProvider.instance(context).conversationService().getUnreadCount();
            ShortcutBadger.applyCount(context, unreadCount);
        } catch (Exception ex) {
            LogUtils.error(TAG, "setBadgeCount", ex);
        }
    }

    /**
     * The stored sync version is always sent. Only when the database holds data does the payload
     * also get the latest message update time and, for each sync model with a stored index
     * version, a copy of that version with its missing-index chunks.
     */
    private MobileChatSyncModel prepareMobileSyncData() throws Exception {
        MobileChatSyncModel result = new MobileChatSyncModel();
        result.setSyncVersion(SyncHelper.getSyncVersion(context));

        Realm realm = getAppRealm();
        try {
            if (!realm.isEmpty()) {
                RealmList<MobileIndexVersionModel> mobileIndexVersions = new RealmList<>();
                result.setMobileIndexVersions(mobileIndexVersions);

                result.setLastMessagesUpdateTime(getLastMessagesUpdateTime(realm));
                for (String modelName : SyncHelper.getSyncModels()) {
                    MobileIndexVersionModel realmIndexVersion = realm.where(MobileIndexVersionModel.class)
                            .equalTo("modelName", modelName)
                            .findFirst();
                    if (realmIndexVersion != null) {
                        // copyFromRealm detaches the record, so chunks can be set on it without a
                        // write transaction and it stays usable after the realm is closed.
                        MobileIndexVersionModel resultIndexVersion = realm.copyFromRealm(realmIndexVersion);

                        setModelChunks(realm, resultIndexVersion);
                        mobileIndexVersions.add(resultIndexVersion);
                    }
                }
            }
        } finally {
            realm.close();
        }

        return result;
    }

    private void setModelChunks(Realm realm, MobileIndexVersionModel modelIndexVersion) throws Exception {
        Class modelClass = getModelClassByName(modelIndexVersion.getModelName());
        if (ISynchronizable.class.isAssignableFrom(modelClass)) {
            Integer lastIndexNumber = modelIndexVersion.getIndexNumber();
            // Gaps are searched only when the stored last index differs from the local row count;
            // when they match, no chunks are set.
            long modelCount = realm.where(modelClass).count();
            if (lastIndexNumber != modelCount) {
                RealmList<ChunkModel> chunks = new RealmList<>();
                List<ISynchronizable> syncModels = realm.where(modelClass)
                        .findAllSorted("indexNumber", Sort.ASCENDING);

                // Collect gaps in the local index sequence as missing chunks
                Integer previousIndex = 0;
                for (ISynchronizable model : syncModels) {
                    Integer currentIndex = model.getIndexNumber();
                    // Example: local indexes 1, 2, 5, 6, 9 give chunks 3–4 and 7–8. Because
                    // previousIndex starts at 0, a first index of 4 gives chunk 1–3. Indexes above
                    // the last local one are never reported.
                    if (currentIndex - previousIndex > 1) {
                        ChunkModel chunk = new ChunkModel();
                        chunk.setStartIndexNumber(previousIndex + 1);
                        chunk.setEndIndexNumber(currentIndex - 1);
                        chunks.add(chunk);
                    }

                    previousIndex = currentIndex;
                }

                modelIndexVersion.setChunks(chunks);
            }
        }
    }

    /**
     * Casts whatever the getter returns; a non-Integer value throws ClassCastException.
     */
    private Integer getPropAsInteger(Object propObj, String propName) throws Exception {

        return (Integer) getPropValue(propObj, propName);
    }


    /**
     * Calls the public no-argument getter for the property, so "syncVersion" calls
     * getSyncVersion(). A missing getter throws NoSuchMethodException, and an empty name throws
     * StringIndexOutOfBoundsException.
     */
    private Object getPropValue(Object propObj, String propName) throws Exception {
        String capitalizedName = propName.substring(0, 1).toUpperCase() + propName.substring(1);
        Method method = propObj.getClass().getMethod("get" + capitalizedName);
        return method.invoke(propObj);
    }


    /**
     * Wraps the JSON payload as a post to MobileAppSync/SyncChat, in the form OxRxHttpHelper.api
     * accepts.
     */
    private JSONObject getSyncRequestConfig(String data) {
        RequestParser parser = RequestParser.instance("post", "MobileAppSync", "SyncChat", data, null);

        return parser.toJson();
    }

    private String[] syncData() throws Exception {
        MobileChatSyncModel mobileSyncModel = prepareMobileSyncData();

        String dataJson = OxGsonHelper.getGson().toJson(mobileSyncModel, MobileChatSyncModel.class);
        // blockingFirst makes this method wait on the calling thread until the HTTP call yields
        // its first result.
        ExecuteResult resultHttp = OxRxHttpHelper.api(getSyncRequestConfig(dataJson)).blockingFirst();
        if (resultHttp != null) {
            String resultData = (resultHttp.getData() != null ? resultHttp.getData().toString() : null);
            // The body is required to be non-empty and not the literal "null", which is how a JSON
            // null data field prints through toString.
            if (OxRxHttpHelper.isResponseSuccess(resultHttp.getStatus()) && resultData != null && !resultData.isEmpty() && !resultData.equalsIgnoreCase("null")) {
                MobileChatSyncModel serverSyncModel = OxGsonHelper.getGson().fromJson(resultData, MobileChatSyncModel.class);
                // A response without syncVersion is rejected before anything is written locally.
                if (serverSyncModel.getSyncVersion() == null) {
                    throw new Exception(String.format("Invalid server data: {syncVersion:'%d'}", serverSyncModel.getSyncVersion()));
                }

                // Order matters. Models are saved first, so updateMessages finds newly received
                // messages locally. updateMessages narrows updateMessageIds before the signal
                // serializes the model.
                saveServerSyncData(serverSyncModel);

                updateMessages(serverSyncModel);

                sendSynchronizationSignal(serverSyncModel);

                return parseFiles(resultData);
            } else {
                // Statuses 401, 403, 419 and 440 count as authorization failures and 460 as a sync
                // version change. Any other case falls to a generic SyncException carrying the
                // status and body, including a success status with an empty or "null" body.
                if (resultHttp.getStatus() == 401 || resultHttp.getStatus() == 403 || resultHttp.getStatus() == 419 || resultHttp.getStatus() == 440) {
                    throw new UnauthorizedException();
                }
                if (resultHttp.getStatus() == 460) {
                    throw new SyncVersionChangedException("Sync version changed");
                }

                throw new SyncException("Get sync data failed status:" + resultHttp.getStatus() + " data: " + resultData);
            }
        } else {
            throw new SyncException("Get sync data failed: null response");
        }
    }


    /**
     * All returned items and the recomputed index versions are written in one transaction, so they
     * commit or roll back together.
     */
    private void saveServerSyncData(MobileChatSyncModel data) throws Exception {
        Realm realm = getAppRealm();
        try {
            realm.beginTransaction();

            List<Object> saveItems = new ArrayList<>();

            // Each property named by getSyncProps is read through its getter. Lists are flattened
            // into saveItems and single objects are added as they are; nulls are skipped. A
            // property whose getter fails is printed and skipped, so it does not abort the save.
            for (String propName : SyncHelper.getSyncProps()) {
                try {
                    Object items = getPropValue(data, propName);
                    if (items != null) {
                        if (items instanceof List) {
                            saveItems.addAll((List<?>) items);
                        } else {
                            saveItems.add(items);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Compound ids are generated on every item before the upsert writes them.
            CompoundHelper.generateCompoundId(saveItems);
            realm.copyToRealmOrUpdate(saveItems);
            // Runs after the upsert inside the same transaction, so the maxima it computes include
            // the rows just written.
            saveMobileIndexVersions(realm);
            realm.commitTransaction();
        } catch (Exception ex) {
            // Cancelling leaves the local data as it was before this save, then the original
            // exception propagates.
            realm.cancelTransaction();
            throw ex;
        } finally {
            if (realm != null)
                realm.close();
        }
    }

    /**
     * Resolves a model name against the package of MobileIndexVersionModel, e.g. "MessageModel"
     * becomes com.bratetro.ox.plugins.models.MessageModel.
     */
    private Class getModelClassByName(String modelName) throws ClassNotFoundException {
        Package pkg = MobileIndexVersionModel.class.getPackage();
        String className = String.format("%s.%s", pkg.getName(), modelName);
        return Class.forName(className);
    }

    /**
     * Requires an open write transaction. For each sync model, the stored index version is set to
     * the model's highest indexNumber and updateTime, using 0 when the table is empty. An existing
     * record is updated in place; otherwise a new one is created. A model that fails is printed
     * and skipped.
     */
    private void saveMobileIndexVersions(Realm realm) throws Exception {
        for (String modelName : SyncHelper.getSyncModels()) {
            try {
                Class clazz = getModelClassByName(modelName);
                Number lastIndexNumber = realm.where(clazz).max("indexNumber");
                Number lastUpdateTime = realm.where(clazz).max("updateTime");
                MobileIndexVersionModel indexVersion = realm.where(MobileIndexVersionModel.class).equalTo("modelName", modelName).findFirst();

                Integer lastIndex = lastIndexNumber != null ? lastIndexNumber.intValue() : 0;
                Long lastUpdate = lastUpdateTime != null ? (Long) lastUpdateTime : 0L;

                if (indexVersion != null) {

                    indexVersion.setIndexNumber(lastIndex);
                    indexVersion.setUpdateTime(lastUpdate);

                    continue;
                }

                MobileIndexVersionModel newIndexVersion = new MobileIndexVersionModel();
                newIndexVersion.setModelName(modelName);
                newIndexVersion.setIndexNumber(lastIndex);
                newIndexVersion.setUpdateTime(lastUpdate);

                CompoundHelper.generateCompoundId(newIndexVersion);

                realm.copyToRealmOrUpdate(newIndexVersion);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private String[] parseFiles(String source) {
        HashSet<String> result = new HashSet<String>();

        return result.toArray(new String[result.size()]);
    }

    /**
     * Sends the whole server model as the arguments of a "synchronization" update with type 1 and
     * nonBlocking true, then logs the full payload.
     */
    private void sendSynchronizationSignal(MobileChatSyncModel model) {
        String result = "{\"target\":\"synchronization\", \"type\": 1, \"nonBlocking\": true, \"arguments\":" + OxGsonHelper.getGson().toJson(model) + "}";
        OxUiUpdateHelper.sendUpdate(result);
        LogUtils.info(TAG, "sync: " + result.toString());
    }

    private void updateMessages(MobileChatSyncModel model) throws Exception {
        MessageService messageService = ServiceProvider.instance(context).messageService();

        // Returns without work when offline or when the server listed no messages to update.
        if (!OxRxHttpHelper.hasNetworkConnection(context) || model.getUpdateMessageIds() == null || model.getUpdateMessageIds().size() == 0)
            return;

        Realm realm = getAppRealm();

        try {
            List<Integer> updateMessageIds = model.getUpdateMessageIds();
            List<Integer> existingMessagesIdsForUpdate = new ArrayList<>();
            // Only ids of messages already stored locally are kept. If the server lists 5, 8 and
            // 12 and only 5 and 12 exist, just [5, 12] is requested; if none exist, nothing is
            // requested. The narrowed list replaces the model's ids, which changes what the
            // synchronization signal carries.
            List<MessageModel> existMessagesForUpdate = realm.copyFromRealm(
                    realm.where(MessageModel.class)
                            .in("id", updateMessageIds.toArray(new Integer[updateMessageIds.size()]))
                            .findAll());
            for (MessageModel msg : existMessagesForUpdate) {
                existingMessagesIdsForUpdate.add(msg.getId());
            }

            if (existingMessagesIdsForUpdate.size() == 0) {
                return;
            }
            model.setUpdateMessageIds(existingMessagesIdsForUpdate);

            String data = OxGsonHelper.getGson().toJson(existingMessagesIdsForUpdate, new TypeToken<List<Integer>>() {
            }.getType());

            RequestParser requestParser = RequestParser.instance("POST", "Chat", "GetMessagesByIds", data, null);

            ExecuteResult httpResult = OxRxHttpHelper.api(requestParser.toJson()).blockingFirst();
            // A non-success status skips the update without raising an error; fetched messages are
            // passed to messageService together with this open realm.
            if (OxRxHttpHelper.isResponseSuccess(httpResult.getStatus())) {

                String serverResponseData = httpResult.getData().toString();
                Type type = new TypeToken<List<MessageModel>>() {
                }.getType();

                List<MessageModel> messages = OxGsonHelper.getGson().fromJson(serverResponseData, type);
                if (messages != null)
                    messageService.addToRealm(realm, messages);
            }
        } finally {
            realm.close();
        }
    }

    /**
     * Returns the newest message updateTime, or 0 when there are no messages, since a max over no
     * rows gives no value.
     */
    private long getLastMessagesUpdateTime(Realm realm) {
        long result = 0;
        RealmQuery<MessageModel> messages = realm.where(MessageModel.class);
        if (messages.count() > 0) {
            result = messages.max("updateTime").longValue();
        }

        return result;
    }


    //endregion
}
