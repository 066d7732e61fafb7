/*
 * Drives the host's OxDataAccess api command against the local chat server. It covers start-page
 * routing by stored user, login with sync, logout clearing user and token, and forgotten-password
 * forwarding. It also covers how failures turn into status objects (401, 400, 404, 417, 460, 500),
 * token refresh after a 401, and the market redirect. Tests that need a different server response
 * start their own MockWebServer and repoint the base URL at it.
 */
package com.bratetro.ox.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratetro.ox.plugins.realmapp.helpers.OxAuthHelpers;
import com.bratetro.ox.plugins.utils.OxUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;

public class DataAccessTest extends HostTestBase {
    /**
     * Requests are JSON with a url relative to the server, an apiMethod and, for posts, a body
     * given as a JSON string.
     */
    private static final String START_URL = "{\"url\":\"api/routing/StartUrl\",\"apiMethod\":\"get\"}";

    @Test
    public void startUrlFollowsTheStoredUser() {
        // Slashes in the answer are escaped as "\/", hence the doubled backslashes. With no stored
        // user the start page is the login page.
        assertTrue(api(START_URL).contains("OK {\"status\":200,\"statusText\":\"OK\",\"data\":{\"url\":\"login\\/index.html\"}}"));
        login();
        assertTrue(api(START_URL).contains("\"url\":\"chat\\/index.html\""));
    }

    @Test
    public void loginStoresTheUserAndSyncs() {
        String answer = login();
        assertTrue(answer, answer.startsWith("OxDataAccess api OK {\"status\":200"));
        assertTrue(answer, answer.contains("\"id\":1") && answer.contains("\"firstName\":\"Anna\""));
        assertEquals("anna", OxAuthHelpers.getCurrentUser().getLogin());
        assertEquals(Integer.valueOf(1), OxAuthHelpers.getCurrentUser().getPersonID());
        assertTrue(api("{\"url\":\"api/chat/GetChats\",\"apiMethod\":\"get\"}").contains("\"title\":\"Class 3B\""));
    }

    @Test
    public void wrongPasswordGives417WithTheServersMessage() {
        // Only the password is changed, so the server rejects the credentials. The whole answer,
        // server message included, must match exactly.
        String answer = api(LOGIN_ANNA.replace("anna-pass", "nope"));
        assertEquals("OxDataAccess api ERROR {\"status\":417,\"statusText\":\"Expectation Failed\",\"data\":\"The user name or password is incorrect.\"}", answer);
        assertNull(OxAuthHelpers.getCurrentUser());
    }

    @Test
    public void currentPersonProgramsAndLogout() {
        // Before login there is no current user and the call reports 401.
        String noUser = api("{\"url\":\"api/authorization/GetCurrent\",\"apiMethod\":\"get\"}");
        assertTrue(noUser, noUser.contains("ERROR {\"status\":401"));
        login();
        assertTrue(api("{\"url\":\"api/authorization/GetCurrent\",\"apiMethod\":\"get\"}").contains("\"userName\":\"anna\""));
        String programs = api("{\"url\":\"api/authorization/GetCurrentPrograms\",\"apiMethod\":\"get\"}");
        // One program must appear and another must not, so only the signed-in user's programs are
        // returned.
        assertTrue(programs, programs.contains("Primary school") && !programs.contains("Music school"));
        assertTrue(api("{\"url\":\"api/authorization/logout\",\"apiMethod\":\"post\"}").contains("OK {\"status\":200"));
        assertNull(OxAuthHelpers.getCurrentUser());
        assertNull(OxUtils.getToken());
        assertTrue(api(START_URL).contains("login\\/index.html"));
    }

    @Test
    public void forgotPasswordIsForwarded() {
        String known = api("{\"url\":\"api/authorization/ForgotPassword\",\"apiMethod\":\"post\",\"body\":\"{\\\"email\\\":\\\"bruno@example.org\\\"}\"}");
        assertTrue(known, known.contains("OK {\"status\":200") && known.contains("sent to bruno@example.org"));
        String unknown = api("{\"url\":\"api/authorization/ForgotPassword\",\"apiMethod\":\"post\",\"body\":\"{\\\"email\\\":\\\"x@example.org\\\"}\"}");
        assertTrue(unknown, unknown.contains("ERROR {\"status\":400") && unknown.contains("No user has the email x@example.org"));
    }

    @Test
    public void otherControllersGoToTheServerAndA401RefreshesTheToken() {
        login();
        // Controllers other than the handled ones are forwarded to the server as they are.
        String sync = "{\"url\":\"api/MobileAppSync/SyncChat\",\"apiMethod\":\"post\",\"body\":\"{\\\"syncVersion\\\":1}\"}";
        assertTrue(api(sync).contains("\"authorizedPerson\":{"));
        // A stale token makes the server answer 401. The call is still expected to succeed, with a
        // new token stored in its place.
        OxUtils.setToken("Bearer stale");
        assertTrue(api(sync).contains("OK {\"status\":200"));
        assertNotEquals("Bearer stale", OxUtils.getToken());
        assertTrue(api("{\"url\":\"api/nothing/here\",\"apiMethod\":\"get\"}").contains("ERROR {\"status\":404"));
    }

    @Test
    public void a401ThatCannotBeRefreshedSignsOut() {
        login();
        OxUtils.setToken("Bearer stale");
        // The stored password no longer matches, so refreshing the token fails and the user is
        // expected to be signed out.
        OxAuthHelpers.getCurrentUser().setPassword("changed elsewhere");
        String answer = api("{\"url\":\"api/MobileAppSync/SyncChat\",\"apiMethod\":\"post\",\"body\":\"{}\"}");
        assertTrue(answer, answer.contains("ERROR {\"status\":401"));
        assertNull(OxAuthHelpers.getCurrentUser());
    }

    @Test
    public void aChangedSyncVersionGives460AndTheUpdateSignal() throws Exception {
        try (MockWebServer newer = new MockWebServer()) {
            // A response whose App-Sync-Version header differs is expected to make any request
            // fail with 460. Binding the listener first lets the "updateapplication" signal show
            // up in the same output.
            newer.enqueue(new MockResponse().setHeader("App-Sync-Version", "2").setBody("{}"));
            pointAt(newer.url("/").toString());
            run("OxSignalR ACTION_BIND_LISTENER []");
            String answer = api("{\"url\":\"api/other/thing\",\"apiMethod\":\"get\"}");
            assertTrue(answer, answer.contains("ERROR {\"status\":460,\"statusText\":\"Java Android Error\",\"data\":\"Update application\"}"));
            assertTrue(answer, answer.contains("\"target\":\"updateapplication\""));
        }
    }

    @Test
    public void controllerFailuresMapToStatuses() throws Exception {
        login();
        // A body that is not a list is expected to give 500, and an unknown chat id gives 417 with
        // the controller's message.
        String notJson = api("{\"url\":\"api/chat/GetMessagesByIds\",\"apiMethod\":\"post\",\"body\":\"not a list\"}");
        assertTrue(notJson, notJson.contains("ERROR {\"status\":500"));
        String noChat = api("{\"url\":\"api/chat/GetLastMessages?chatId=99\",\"apiMethod\":\"get\"}");
        assertTrue(noChat, noChat.contains("ERROR {\"status\":417,\"statusText\":\"Expectation Failed\",\"data\":\"Get last messages failed: invalid chatId\"}"));
        try (MockWebServer newer = new MockWebServer()) {
            // Responses are served in queue order: the token answer for the login, then the
            // changed sync version that turns the login into a 460.
            newer.enqueue(new MockResponse().setBody("{\"accessToken\":\"t\",\"tokenType\":\"Bearer\",\"userName\":\"anna\",\"personId\":5}"));
            newer.enqueue(new MockResponse().setHeader("App-Sync-Version", "2").setBody("{}"));
            pointAt(newer.url("/").toString());
            String login = login();
            assertTrue(login, login.contains("ERROR {\"status\":460"));
        }
    }

    @Test
    public void goToMarketOpensTheStoreAndFinishes() {
        String answer = run("OxDataAccess goToMarket []");
        // goToMarket must start a market intent for the viewer package and finish the activity.
        assertTrue(answer, answer.contains("activity started: market://details?id=com.bratetro.ox.viewer#Intent;"));
        assertTrue(answer, answer.contains("OxDataAccess goToMarket OK"));
        assertTrue(host.getActivity().isFinishing());
        assertFalse(answer.contains("ERROR"));
    }
}
