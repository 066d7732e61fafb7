/*
 * Stand-in for Firebase's FirebaseInstanceId (FCM needs Google Play services and Google's
 * servers): the push token of this install, made once and kept in the app's preferences; the Task
 * is play-services-tasks' own.
 */
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences preferences = ActivityThread.currentApplication()
                .getSharedPreferences("com.google.firebase.iid", 0);
        String token;
        synchronized (this) {
            token = preferences.getString("token", null);
            if (token == null) {
                // This token is a random local value, unlike Firebase, whose token comes from its
                // servers.
                token = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString("token", token).commit();
            }
        }
        final String result = token;
        return Tasks.forResult(() -> result);
    }
}
