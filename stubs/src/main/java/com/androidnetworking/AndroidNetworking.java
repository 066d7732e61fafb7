/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
 * the called members only, handing every request on to OkHttp. initialize keeps the client that
 * requests use unless they set their own.
 */
package com.androidnetworking;

import android.content.Context;

import okhttp3.OkHttpClient;

public class AndroidNetworking {
    private static OkHttpClient client = new OkHttpClient();

    /**
     * The context is ignored here.
     */
    public static void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getClient() {
        return client;
    }
}
