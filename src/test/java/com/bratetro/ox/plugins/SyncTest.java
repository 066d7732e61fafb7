/*
 * Runs the sync worker and its helpers against the test backend and Robolectric shadows. The first
 * test makes local messages stale and runs a full sync as a service, waiting for the
 * synchronization signal before checking the stored versions, the refetched messages, the running
 * flag and a file download. The other tests check why startSync refuses to run, how rejected
 * status codes and a changed App-Sync-Version header surface, and how a push is handled with the
 * app resumed and paused.
 */
package com.bratetro.ox.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.net.ConnectivityManager;

import com.bratetro.ox.plugins.models.MessageModel;
import com.bratetro.ox.plugins.models.MobileIndexVersionModel;
import com.bratetro.ox.plugins.realmapp.helpers.OxRealmAppHelper;
import com.bratetro.ox.plugins.sync.helpers.SyncHelper;
import com.bratetro.ox.plugins.syncapp.SyncServiceWorker;
import com.bratetro.ox.plugins.utils.OxUtils;
import com.bratetro.ox.plugins.utils.SyncConstants;
import com.bratetro.ox.plugins.utils.errors.SyncException;
import com.bratetro.ox.plugins.utils.errors.SyncVersionChangedException;
import com.bratetro.ox.plugins.utils.errors.UnauthorizedException;

import io.realm.Realm;

import java.io.File;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SyncTest extends HostTestBase {

    /**
     * Expects startSync to throw. It returns the cause's simple class name for a SyncException
     * that has a cause, and otherwise the exception's message.
     */
    private String syncFailure(SyncServiceWorker worker) {
        try {
            worker.startSync();
            fail("sync ran");
            return null;
        } catch (Exception e) {
            // fail throws AssertionError, an Error that this Exception catch does not swallow, so
            // a sync that completes still fails the test.
            return e instanceof SyncException && e.getCause() != null ? e.getCause().getClass().getSimpleName() : e.getMessage();
        }
    }

    @Test
    public void aFullSyncStoresVersionsRefetchesChangedMessagesAndSignals() throws Exception {
        login();
        run("OxSignalR ACTION_BIND_LISTENER []");
        api("{\"url\":\"api/chat/GetLastMessages?chatId=11\",\"apiMethod\":\"get\"}");
        Realm realm = OxRealmAppHelper.getRealmApplication();
        realm.beginTransaction();
        // Every stored message gets the body "stale" and update time 1, so only a refetch from the
        // server can bring back the text asserted below.
        for (MessageModel message : realm.where(MessageModel.class).findAll()) {
            message.setBody("stale");
            message.setUpdateTime(1L);
        }
        realm.commitTransaction();

        SyncHelper.runSyncAsService(host.getActivity());
        assertTrue(waitFor("\"target\":\"synchronization\""));
        host.settle(null);
        MobileIndexVersionModel chats = realm.where(MobileIndexVersionModel.class).equalTo("modelName", "ConversationPersonGet").findFirst();
        // The stored index version for ConversationPersonGet must carry the update time the server
        // sent during the sync.
        assertEquals(Long.valueOf(1765000060L), chats.getUpdateTime());
        realm.close();
        String messages = api("{\"url\":\"api/chat/GetLastMessages?chatId=11\",\"apiMethod\":\"get\"}");
        assertTrue(messages, messages.contains("Welcome to class 3B.") && !messages.contains("stale"));
        // The running flag must be cleared once the service sync has finished.
        assertFalse(SyncHelper.getSyncIsRunning(host.getActivity()));

        // The downloaded file is stored under the file store path plus the same URL path.
        SyncHelper.runLoadFilesAsService(host.getActivity(), new String[]{"api/file/preview/photo.png"});
        host.settle(null);
        assertTrue(new File(OxUtils.getFileStorePath() + "/api/file/preview/photo.png").length() > 0);
    }

    @Test
    public void syncIsRefusedWhenItCannotRun() {
        SyncServiceWorker worker = new SyncServiceWorker(host.getActivity());
        // Before login, startSync throws an exception whose message is null, so syncFailure
        // returns null.
        assertEquals(null, syncFailure(worker));
        login();
        // Each refusal is checked with the earlier condition cleared first: the running flag, then
        // demo mode, then a missing active network.
        SyncHelper.setSyncIsRunning(host.getActivity(), true);
        assertEquals("Sync: already runnning", syncFailure(worker));
        SyncHelper.setSyncIsRunning(host.getActivity(), false);
        OxUtils.isDemoMode = true;
        assertEquals("Sync disabled: demo mode", syncFailure(worker));
        OxUtils.isDemoMode = false;
        ConnectivityManager connectivity = (ConnectivityManager) host.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("Sync disabled: no network connection", syncFailure(worker));
    }

    @Test
    public void rejectedSessionsAndAChangedVersion() throws Exception {
        login();
        run("OxSignalR ACTION_BIND_LISTENER []");
        // A one-element array so that the anonymous dispatcher can read the status code each loop
        // sets.
        final int[] status = {0};
        MockWebServer answers = new MockWebServer();
        answers.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Token requests always get 400, so a rejected session cannot be renewed during
                // these runs.
                if (request.getPath().contains("Token")) {
                    return new MockResponse().setResponseCode(400).setBody("no");
                }
                // Code 460 is answered with 200 and App-Sync-Version 9; every other code is
                // answered with that status.
                return status[0] == 460 ? new MockResponse().setHeader("App-Sync-Version", "9").setBody("{}")
                        : new MockResponse().setResponseCode(status[0]).setBody("rejected");
            }
        });
        pointAt(answers.url("/").toString());
        SyncServiceWorker worker = new SyncServiceWorker(host.getActivity());
        // Each of 401, 403, 419 and 440 must end as a SyncException caused by
        // UnauthorizedException.
        for (int code : new int[]{401, 403, 419, 440}) {
            status[0] = code;
            // The token is set before each attempt so that every run starts with a session,
            // whatever the previous rejection did.
            OxUtils.setToken("Bearer x");
            assertEquals(String.valueOf(code), UnauthorizedException.class.getSimpleName(), syncFailure(worker));
        }
        status[0] = 460;
        OxUtils.setToken("Bearer x");
        try {
            worker.startSync();
            fail("sync ran");
        } catch (SyncVersionChangedException expected) {
            assertTrue(waitFor("\"target\":\"updateapplication\""));
        }
        // The running flag is cleared even though the sync ended with an exception.
        assertFalse(SyncHelper.getSyncIsRunning(host.getActivity()));
    }

    @Test
    public void aPushInTheBackgroundNotifiesAndSyncs() throws Exception {
        login();
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        run("resume");
        // Pending jobs are cancelled after resume so that the null check below only sees a job the
        // push itself schedules.
        jobs.cancelAll();
        String push = "push {\"title\":\"Bruno\",\"detail\":\"See you at seven\",\"notificationId\":\"7\",\"notificationType\":\"1\",\"programId\":\"1\",\"routeParams\":\"[10]\"}";
        // While the app is resumed, the push is delivered to it and no sync job is scheduled.
        assertEquals("push delivered", run(push));
        assertNull(jobs.getPendingJob(SyncConstants.JOB_SYNC_ID));

        // Once the app is paused, the same push posts a notification and schedules the sync job.
        run("pause");
        assertTrue(run(push).contains("notification: Bruno | See you at seven"));
        assertNotNull(jobs.getPendingJob(SyncConstants.JOB_SYNC_ID));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification's content intent carries the push as a bundle. Converted back to JSON,
        // notificationId becomes id, the numeric strings become numbers and routeParams "[10]"
        // becomes an array.
        JSONObject opened = SyncHelper.notificationBundleToJSONObject(shadowOf(notification.contentIntent).getSavedIntent()
                .getBundleExtra(SyncConstants.NOTIFICATION_EXTRA_KEY));
        assertEquals("{\"id\":7,\"notificationType\":1,\"programId\":1,\"routeParams\":[10],\"title\":\"Bruno\",\"detail\":\"See you at seven\"}", opened.toString());

        // Resuming the app clears the notifications that were posted.
        run("resume");
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
