/*
 * Stand-in for the Cordova app that loads these plugins: the host's part and no more. Under
 * Robolectric it creates the activity, Cordova's own CordovaInterfaceImpl (with a thread pool whose
 * running tasks it counts) and the plugins the app loads, initialised in that order; runs commands
 * against them as the web view's bridge and the activity's lifecycle do; and plays the system's part: work enqueued for a JobIntentService runs,
 * started services start, and posted notifications and started activities are printed.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.app.JobIntentService;

import androidx.appcompat.app.AppCompatActivity;

import com.bratetro.ox.plugins.dataaccess.OxDataAccess;
import com.bratetro.ox.plugins.filemanager.OxFileManager;
import com.bratetro.ox.plugins.realm.OxRealm;
import com.bratetro.ox.plugins.signalr.OxSignalR;
import com.bratetro.ox.plugins.sync.OxFcmService;
import com.bratetro.ox.plugins.sync.OxSync;
import com.bratetro.ox.plugins.utils.OxUtils;
import com.google.firebase.messaging.RemoteMessage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaResourceApi;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app's plugins under Robolectric the way the Cordova host would. The constructor builds
 * an activity, a CordovaInterfaceImpl and six plugins, initialises them in insertion order, then
 * settles. command turns a line into a lifecycle call, a permission grant, a push, a URL open or a
 * plugin exec. settle then ticks until counted tasks are done, no non-main looper holds a message,
 * and nothing has printed or finished for QUIET_MS after an answer, or SILENT_MS without one,
 * capped at MAX_WAIT_MS. tick moves Android's clock to real time, runs enqueued JobIntentService
 * work and started services, and prints started activities and new notifications.
 */
public class Host {
    /** How long nothing may happen before an answered command counts as done. */
    private static final long QUIET_MS = 400;
    /** How long nothing may happen before a command that gave no answer counts as done. */
    private static final long SILENT_MS = 3000;
    private static final long MAX_WAIT_MS = 60000;

    private final Consumer<String> printer;
    private final Map<String, CordovaPlugin> plugins = new LinkedHashMap<>();
    private final AppCompatActivity activity;
    private final Application application;
    private final Set<Notification> printedNotifications = Collections.newSetFromMap(new IdentityHashMap<>());
    private final AtomicInteger runningWork = new AtomicInteger();
    private volatile long lastEvent = System.currentTimeMillis();
    private long lastTick = System.currentTimeMillis();
    private int lastStartId = 0;

    public Host(Consumer<String> printer) {
        this.printer = printer;
        application = RuntimeEnvironment.getApplication();
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).mkdirs();
        activity = Robolectric.buildActivity(AppCompatActivity.class).create().start().resume().get();
        // The pool has the same settings as the cached pool CordovaInterfaceImpl makes by default,
        // but each task is also counted in runningWork and stamps lastEvent when it finishes, so
        // settle can wait for it.
        CordovaInterfaceImpl cordova = new CordovaInterfaceImpl(activity, new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS, new SynchronousQueue<>()) {
            @Override
            public void execute(Runnable task) {
                runningWork.incrementAndGet();
                super.execute(() -> {
                    try {
                        task.run();
                    } finally {
                        lastEvent = System.currentTimeMillis();
                        runningWork.decrementAndGet();
                    }
                });
            }
        });
        // These preferences are empty, where a Cordova app fills them from config.xml, so plugins
        // here read only their defaults.
        CordovaPreferences preferences = new CordovaPreferences();
        plugins.put("OxUtils", new OxUtils());
        plugins.put("OxRealm", new OxRealm());
        plugins.put("OxDataAccess", new OxDataAccess());
        plugins.put("OxSignalR", new OxSignalR());
        plugins.put("OxSync", new OxSync());
        plugins.put("OxFileManager", new OxFileManager());
        for (Map.Entry<String, CordovaPlugin> plugin : plugins.entrySet()) {
            // A null web view is passed where the Cordova app passes its CordovaWebView.
            plugin.getValue().privateInitialize(plugin.getKey(), cordova, null, preferences);
        }
        settle(null);
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public CordovaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    /**
     * Runs one command line and waits until it and what it set going have settled.
     */
    public void command(String line) {
        String[] words = line.trim().split("\\s+", 3);
        Callback callback = null;
        try {
            switch (words[0]) {
                case "pause":
                    // This always passes false for multitasking, while Cordova's activity passes
                    // its KeepRunning preference, which defaults to true.
                    plugins.values().forEach(plugin -> plugin.onPause(false));
                    break;
                case "resume":
                    plugins.values().forEach(plugin -> plugin.onResume(false));
                    break;
                case "destroy":
                    plugins.values().forEach(CordovaPlugin::onDestroy);
                    break;
                case "grant":
                    shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    print("granted");
                    break;
                case "push":
                    push(line.trim().substring(4).trim());
                    break;
                case "open":
                    open(words[1]);
                    break;
                default:
                    callback = new Callback(words[0] + " " + words[1]);
                    exec(words[0], words[1], words.length > 2 ? words[2] : "[]", callback);
            }
        } catch (Exception e) {
            print(line + " failed: " + e);
        }
        settle(callback);
    }

    private void exec(String service, String action, String rawArgs, Callback callback) throws Exception {
        CordovaPlugin plugin = plugins.get(service);
        if (plugin == null) {
            callback.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
            return;
        }
        try {
            if (!plugin.execute(action, rawArgs, callback)) {
                callback.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callback.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, e.getMessage()));
        }
    }

    /**
     * FCM hands a data message to the push service.
     */
    private void push(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Map<String, String> data = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            data.put(key, object.getString(key));
        }
        OxFcmService service = Robolectric.buildService(OxFcmService.class).create().get();
        service.onMessageReceived(new RemoteMessage("host", data));
        print("push delivered");
    }

    /**
     * The web view loads a URL: the file manager may remap it and then serves it.
     */
    private void open(String url) throws Exception {
        OxFileManager fileManager = (OxFileManager) plugins.get("OxFileManager");
        Uri remapped = fileManager.remapUri(Uri.parse(url));
        if (remapped == null) {
            print("open " + url + ": not remapped");
            return;
        }
        CordovaResourceApi.OpenForReadResult result = fileManager.handleOpenForRead(remapped);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream stream = result.inputStream) {
            stream.transferTo(bytes);
        }
        boolean notFound = result.length < 0;
        print("open " + url + ": " + (notFound ? "notfound resource, " : "served, ") + bytes.size() + " bytes"
                + (notFound ? "" : ": " + new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim()));
    }

    /**
     * Ticks until the command's callback has answered and all is quiet, or until nothing has
     * happened for a while when it never answers.
     */
    public void settle(Callback callback) {
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < MAX_WAIT_MS) {
            tick();
            long quiet = System.currentTimeMillis() - lastEvent;
            boolean answered = callback == null || callback.answered;
            if (runningWork.get() == 0 && !delayedWork() && quiet > (answered ? QUIET_MS : SILENT_MS)) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Goes on playing the system's part for a while.
     */
    public void linger(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            tick();
            Thread.sleep(20);
        }
        settle(null);
    }

    /**
     * Whether a background looper holds a task for later, such as a delayed notification.
     */
    private boolean delayedWork() {
        try {
            Field messages = MessageQueue.class.getDeclaredField("mMessages");
            messages.setAccessible(true);
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && messages.get(looper.getQueue()) != null) {
                    return true;
                }
            }
        } catch (ReflectiveOperationException e) {
            print("loopers unreadable: " + e);
        }
        return false;
    }

    /**
     * One turn of the system's part; Android's clock follows the real one.
     */
    public void tick() {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - lastTick));
        lastTick = now;
        Map.Entry<String, Intent> work;
        while ((work = HostJobScheduler.WORK.poll()) != null) {
            runWork(work.getKey(), work.getValue());
        }
        Intent intent;
        while ((intent = shadowOf(application).getNextStartedService()) != null) {
            startService(intent);
        }
        while ((intent = shadowOf(application).getNextStartedActivity()) != null) {
            print("activity started: " + intent.toUri(0));
        }
        for (Context context : new Context[]{application, activity}) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                if (printedNotifications.add(notification)) {
                    print("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                            + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void runWork(String serviceClass, Intent work) {
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(serviceClass);
            Service service = Robolectric.buildService(type, work).create().get();
            Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
            onHandleWork.setAccessible(true);
            runningWork.incrementAndGet();
            new Thread(() -> {
                try {
                    onHandleWork.invoke(service, work);
                } catch (ReflectiveOperationException e) {
                    print("work failed: " + e.getCause());
                } finally {
                    runningWork.decrementAndGet();
                    lastEvent = System.currentTimeMillis();
                }
            }, "host-work").start();
        } catch (ReflectiveOperationException e) {
            print("work failed: " + e);
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, ++lastStartId);
            lastEvent = System.currentTimeMillis();
        } catch (ReflectiveOperationException e) {
            print("service failed: " + e);
        }
    }

    private synchronized void print(String line) {
        lastEvent = System.currentTimeMillis();
        printer.accept(line);
    }

    /**
     * A callback of the web view's bridge: each result prints as plugin, action, OK or ERROR and
     * the message.
     */
    public class Callback extends CallbackContext {
        private final String label;
        volatile boolean answered = false;

        Callback(String label) {
            super(label, null);
            this.label = label;
        }

        @Override
        public void sendPluginResult(PluginResult result) {
            String status = result.getStatus() == PluginResult.Status.OK.ordinal() ? "OK" : "ERROR";
            String message = result.getMessageType() == PluginResult.MESSAGE_TYPE_STRING ? result.getStrMessage() : result.getMessage();
            print(label + " " + status + " " + message);
            answered = true;
        }
    }
}
