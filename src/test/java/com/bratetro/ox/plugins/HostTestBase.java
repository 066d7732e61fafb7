/*
 * Base for the Robolectric tests of the host plugins. Before each test it clears static fields
 * that would otherwise carry state between tests in the same JVM, and empties the JobIntentService
 * enqueuer map and the host's job list. It then starts the chat server on a free port and points
 * the app's base URL at it. All host output lands in `out`. The helpers run one command and return
 * only the lines it printed, or tick the host until a line appears.
 */
package com.bratetro.ox.plugins;

import android.support.v4.app.JobIntentService;

import com.bratetro.ox.plugins.realmapp.helpers.OxAuthHelpers;
import com.bratetro.ox.plugins.realmapp.helpers.OxRealmConfigurationHelper;
import com.bratetro.ox.plugins.servicesapp.helpers.ServiceProvider;
import com.bratetro.ox.plugins.utils.NotificationUtils;
import com.bratetro.ox.plugins.utils.OxRxHttpHelper;
import com.bratetro.ox.plugins.utils.OxUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.ChatServer;
import host.Host;
import host.HostJobScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test gets a fresh process state, a fresh back-end stand-in and a host session pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
    /**
     * Login request for the fixture user. DataAccessTest swaps its password to test a rejected
     * login.
     */
    protected static final String LOGIN_ANNA = "{\"url\":\"api/authorization/login\",\"apiMethod\":\"post\",\"body\":\"{\\\"userName\\\":\\\"anna\\\",\\\"password\\\":\\\"anna-pass\\\"}\"}";

    protected ChatServer server;
    protected Host host;
    /**
     * Host lines may arrive from background threads, so the list is synchronized. Views and
     * streams over it are read inside `synchronized (out)`.
     */
    protected final List<String> out = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startHost() throws Exception {
        // Static fields survive from test to test, so each is reset through reflection before the
        // host is built.
        setStatic(ServiceProvider.class, "provider", null);
        setStatic(NotificationUtils.class, "notificationManager", null);
        setStatic(OxRxHttpHelper.class, "isNetworkingConfigured", false);
        setStatic(OxRealmConfigurationHelper.class, "_authorizationConfiguration", null);
        setStatic(OxAuthHelpers.class, "userPrincipal", null);
        setStatic(OxUtils.class, "handler", null);
        // JobIntentService keeps its work enqueuers in a static map. Clearing it stops a test
        // reusing one made for an earlier test.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        OxUtils.isDemoMode = false;
        HostJobScheduler.WORK.clear();
        // Port 0 lets the server take any free port.
        server = ChatServer.start(0);
        host = new Host(out::add);
        pointAt(server.url());
        // Drops lines printed during setup, so the first run starts from an empty list.
        out.clear();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    protected static void pointAt(String baseUrl) throws Exception {
        setStatic(OxUtils.class, "url", baseUrl.replaceAll("/$", ""));
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null target works here because the fields are static.
        field.set(null, value);
    }

    /**
     * Runs one host command and gives back what it printed.
     */
    protected String run(String command) {
        // Remembers where this command's output starts, so earlier lines are not returned.
        int from = out.size();
        host.command(command);
        synchronized (out) {
            return String.join("\n", out.subList(from, out.size()));
        }
    }

    /**
     * Lets the host's system part run until a line containing the text has been printed.
     */
    protected boolean waitFor(String text) throws InterruptedException {
        // Up to 500 rounds with a 20 ms sleep, about 10 seconds in all. Each round searches all of
        // `out`, including lines printed before the call.
        for (int i = 0; i < 500; i++) {
            host.tick();
            synchronized (out) {
                if (out.stream().anyMatch(line -> line.contains(text))) {
                    return true;
                }
            }
            Thread.sleep(20);
        }
        return false;
    }

    protected String api(String request) {
        return run("OxDataAccess api [" + request + "]");
    }

    protected String login() {
        return api(LOGIN_ANNA);
    }
}
