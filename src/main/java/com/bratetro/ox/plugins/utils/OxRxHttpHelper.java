/*
 * Sends the app's HTTP calls to its server through AndroidNetworking and OkHttp and returns RxJava
 * Observables or drives listener callbacks. setupNetwork must run first, because it stores the
 * Context and the shared OkHttpClient.Builder that later requests read. A generic call goes from
 * api through getRequest and a build*Request method to an OkHttp response, which is checked for
 * sync-version and RefreshToken headers and then mapped to an ExecuteResult, with one token fetch
 * and replay after a 401. Files are downloaded either by streaming with progress, or into a temp
 * file that is then copied into the file store.
 */
package com.bratetro.ox.plugins.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.MimeTypeMap;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.bratetro.ox.plugins.filemanager.helpers.FileHelper;
import com.bratetro.ox.plugins.filemanager.interfaces.DownloadFileWithNotificationListener;
import com.bratetro.ox.plugins.models.UserPrincipal;
import com.bratetro.ox.plugins.realm.helpers.OxGsonHelper;
import com.bratetro.ox.plugins.realmapp.helpers.OxAuthHelpers;
import com.bratetro.ox.plugins.sync.helpers.SyncHelper;
import com.bratetro.ox.plugins.utils.errors.SyncVersionChangedException;
import com.bratetro.ox.plugins.utils.models.ExecuteResult;
import com.bratetro.ox.plugins.utils.models.LoginModel;
import com.bratetro.ox.plugins.utils.models.OxToken;
import com.bratetro.ox.plugins.utils.models.OxTokenData;
import com.rx2androidnetworking.Rx2ANRequest;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.TlsVersion;
import okhttp3.internal.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class is never instantiated; its mutable state is the three
 * static fields below, written only by setupNetwork, plus the token kept through OxUtils.getToken
 * and setToken.
 */
public class OxRxHttpHelper {

    private static final String TAG = "OxRxHttpHelper";

    /**
     * Stays null until setupNetwork runs, so the base-URL, file-store and sync-version lookups
     * below all depend on that call having been made first.
     */
    private static Context context;

    /**
     * Kept after setup so createHttpClientWithTimeout can derive per-request clients that share
     * its TLS settings; it is null until setupNetwork reaches its assignment.
     */
    private static OkHttpClient.Builder httpClientBuilder;
    /**
     * Set only after AndroidNetworking.initialize returns, so a setup that threw is attempted
     * again on the next call, while a successful one makes later calls do nothing.
     */
    private static boolean isNetworkingConfigured = false;

    /**
     * Must be called before any request method; the first call that succeeds fixes the context,
     * the TLS configuration and the default timeouts for the rest of the process.
     */
    public static void setupNetwork(Context context) {
        if(!isNetworkingConfigured) {
            try {
                // Assigned before anything that can throw, so the context is available even when
                // the TLS setup below fails.
                OxRxHttpHelper.context = context;
                // platform default trust store
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initialising with a null KeyStore makes the factory use the platform's default
                // trust anchors.
                trustManagerFactory.init((KeyStore) null);
                final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

                // No key managers are passed (null), so no client certificate is offered; server
                // certificates are checked against the trust managers built above.
                final SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, trustManagers, new SecureRandom());
                final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

                // Starts from MODERN_TLS's cipher suites but widens the allowed protocol range to
                // TLS 1.0 through 1.3.
                ConnectionSpec connectionSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0).build();

                // The first trust manager is cast to X509TrustManager; a ClassCastException here
                // is caught below like any other setup failure. CLEARTEXT is in the spec list, so
                // plain http base URLs are also accepted.
                httpClientBuilder =  new OkHttpClient.Builder()
                        .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0])
                        .connectionSpecs(Util.immutableList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT, connectionSpec));
                // OkHttpClient.Builder methods change the builder itself, so the stored
                // httpClientBuilder keeps these 10 s connect and 30 s read and write timeouts as
                // its defaults.
                OkHttpClient okHttpClient = httpClientBuilder
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build();
                // Every AndroidNetworking request that is not given its own client through
                // setOkHttpClient uses this client and its timeouts.
                AndroidNetworking.initialize(context, okHttpClient);
                isNetworkingConfigured = true;
            } catch (Exception e) {
                // A failure is only logged; the flag stays false and, if the failure came before
                // initialize, requests run without this configuration.
                LogUtils.error(TAG,"Network setup failed", e);
            }
        }
    }

    /**
     * Half-open range: 200 and 299 give true, 199 and 300 give false.
     */
    public static boolean isResponseSuccess(int response) {
        return response >= 200 && response < 300;
    }

    /**
     * Resolves a token in one of three ways: a stored token is wrapped as a 200 result without any
     * network call, a stored user triggers a fresh login, and with neither a 401 result is
     * returned.
     */
    public static Observable<OxToken> getTokenData(){
        Observable<OxToken> token;
        if(OxUtils.getToken() != null) {
            OxToken t = new OxToken();
            t.statusCode = 200;
            t.authInfo = OxUtils.getToken();
            token = Observable.just(t);
        } else {
            // Reached only when no token is stored; the saved user's login and password are sent
            // again to obtain a new token.
            UserPrincipal user = OxAuthHelpers.getCurrentUser();
            if(user != null) {
                LoginModel loginModel = new LoginModel();
                loginModel.userName = user.getLogin();
                loginModel.password = user.getPassword();
                token = getTokenData(loginModel);
            } else {
                // With no user there is nothing to log in with, so the stored token is cleared and
                // an Unauthorized result with status 401 is emitted.
                OxUtils.setToken(null);
                OxToken t = new OxToken();
                t.statusCode = 401;
                t.error = "Unauthorized";
                token = Observable.just(t);
            }
        }
        return token;
    }

    /**
     * Never emits an error: failures are turned into an OxTokenData by onErrorReturn, and map then
     * turns every outcome into an OxToken while updating the stored token and the current user.
     */
    public static Observable<OxToken> getTokenData(final LoginModel loginData){
        String apiPath = OxUtils.getBaseUrl(context) + "/api/Authorization/Token";
        return Rx2AndroidNetworking.post(apiPath)
                .addApplicationJsonBody(loginData)
                .addHeaders("Content-Type", "application/json")
                .addHeaders("Accept", "application/json")
                .addHeaders("NativeApp", "true")
                .build()
                .getObjectObservable(OxTokenData.class)
                .onErrorReturn(new Function<Throwable, OxTokenData>() {
                    @Override
                    public OxTokenData apply(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        OxTokenData errResult = new OxTokenData();
                        // For an HTTP error response ANError carries the status and body; any
                        // other Throwable is reported as status 500 with its message.
                        if (throwable instanceof ANError) {
                            ANError apiError = (ANError) throwable;
                            errResult.statusCode = apiError.getErrorCode();
                            // A SocketTimeoutException cause, such as no connection within the 10
                            // s connect timeout, replaces the error body with a fixed message.
                            if(throwable.getCause() != null && throwable.getCause() instanceof SocketTimeoutException) {
                                errResult.error = "Failed connect to server";
                            } else {
                                errResult.error = apiError.getErrorBody();
                            }
                            errResult.error_description = apiError.getErrorDetail();
                        } else {
                            // 500 - any Android error
                            errResult.statusCode = 500;
                            errResult.error = throwable.getMessage();
                            errResult.error_description = "Java: get token failed";
                        }
                        return errResult;
                    }
                }).map(new Function<OxTokenData, OxToken>() {
                    @Override
                    public OxToken apply(@io.reactivex.annotations.NonNull OxTokenData data) throws Exception {
                        OxToken res = new OxToken();
                        // A parsed success body carries no statusCode, so null is taken as 200;
                        // error objects built above always set one.
                        res.statusCode = data.statusCode != null ? data.statusCode : 200;
                        res.authInfo = getTokenAuthInfo(data);
                        res.userName = data.userName;
                        res.userId = data.userId;
                        res.syncVersion = data.syncVersion;
                        res.personId = data.personId;
                        res.error = data.error;
                        res.error_description = data.error_description;
                        // Runs on every outcome, so an error result, whose tokenType and
                        // accessToken are unset, stores null as the token.
                        OxUtils.setToken(res.authInfo);

                        int statusCode = res.statusCode != null ? res.statusCode : 0;
                        // 401 and 417 log the user out, 200 saves the token data with the
                        // credentials used, and any other status, such as 500 after a timeout,
                        // leaves the user as it is.
                        if(statusCode == 401 || statusCode == 417) {
                            OxAuthHelpers.logout();
                        } else if(statusCode == 200) {
                            OxAuthHelpers.updateCurrentUser(res, loginData);
                        }
                        return res;
                    }
                });
    }

    /**
     * Expects a JSON object with "url" and optionally "qParams", "apiMethod", "data", "headers"
     * and "httpTimeout". The Observable is cold: each subscription runs getRequest again, reading
     * the token current at that moment, which getApiResult relies on to replay a request after a
     * 401.
     */
    public static Observable<ExecuteResult> api(final JSONObject data) {
        final Observable<String> rxResponse = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
                // A JSONException here, such as a missing "url", is thrown from subscribe, so
                // RxJava delivers it as onError and it ends up as a status 500 result.
                Rx2ANRequest request = getRequest(data);
                request.getAsOkHttpResponse(new OkHttpResponseListener() {
                    @Override
                    public void onResponse(final Response response) {

                        // handle SyncVersionChangedException
                        String serverSyncVersionStr = response.header("App-Sync-Version");
                        // The version check runs only when the header is present and non-empty; a
                        // non-numeric value is swallowed by the catch below and the request goes
                        // on as normal.
                        if(serverSyncVersionStr != null && !serverSyncVersionStr.isEmpty()) {
                            try {
                                Integer mobileSyncVersion = SyncHelper.getSyncVersion(context);
                                Integer serverSyncVersion = Integer.parseInt(serverSyncVersionStr);
                                // Fires only when the app knows its own version; for example
                                // mobile 5 and server 6 gives the exception, which
                                // getApiResultNoAuthHandling maps to status 460.
                                if (mobileSyncVersion != null && !mobileSyncVersion.equals(serverSyncVersion)) {
                                    // break request - need do update application
                                    response.close();
                                    // The body is closed first because it will never be read once
                                    // the request is broken off.
                                    emitter.onError(new SyncVersionChangedException(mobileSyncVersion, serverSyncVersion));
                                    emitter.onComplete();
                                    return;
                                }
                            } catch (NumberFormatException nfe) {
                                // error parse int value
                            }
                        }

                        // handle refresh tokens
                        String newTokenJson = response.header("RefreshToken");
                        // The header carries OxTokenData as JSON; the stored token is replaced
                        // before the body is handled, so requests started after this one send it,
                        // and a header missing tokenType or accessToken stores null.
                        if(newTokenJson != null) {
                            // update user session auth info
                            OxTokenData newTokenModel = OxGsonHelper.getGson().fromJson(newTokenJson, OxTokenData.class);
                            String newAuthInfo = getTokenAuthInfo(newTokenModel);
                            OxUtils.setToken(newAuthInfo);
                        }

                        // Reading the body blocks, so the status check and body read happen in the
                        // task handed to runTaskAsync rather than in this callback.
                        OxUtils.runTaskAsync(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A non-2xx reply becomes an ANError holding the code, the
                                    // message and, only when non-empty, the body text; throwing it
                                    // sends it to the catch, which emits it as an error.
                                    if (!response.isSuccessful()) {
                                        // handle error
                                        ANError error = new ANError(response);
                                        error.setErrorCode(response.code());
                                        // string() reads the whole body and closes it, so the
                                        // response is released on this path too.
                                        String errorBodyStr = response.body().string();
                                        if (!errorBodyStr.isEmpty()) {
                                            error.setErrorBody(errorBodyStr);
                                        }
                                        error.setErrorDetail(response.message());
                                        throw error;
                                    }

                                    // SUCCESS
                                    String responseFile = response.body().string();
                                    // Any 2xx body is passed on as plain text;
                                    // getApiResultNoAuthHandling reports it as status 200 whatever
                                    // the exact 2xx code was.
                                    emitter.onNext(responseFile);
                                } catch (Exception ioe) {
                                    emitter.onError(ioe);
                                } finally {
                                    // onComplete runs after either onNext or onError; after
                                    // onError the emitter has already terminated and ignores it.
                                    emitter.onComplete();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Failures where the library got no usable response are forwarded as they
                        // are and later mapped by their ANError code.
                        emitter.onError(anError);
                        emitter.onComplete();
                    }
                });
            }
        });
        return getApiResult(rxResponse);
    }

    /**
     * Joins type and token with a space, e.g. "Bearer" and "abc" give "Bearer abc"; if either part
     * is null the result is null.
     */
    private static String getTokenAuthInfo(OxTokenData data) {
        return data.tokenType != null && data.accessToken != null ? data.tokenType + " " + data.accessToken : null;
    }

    /**
     * Adds one retry on 401. The first result's status is checked; on 401 a token is fetched and
     * rxResponse is subscribed again, which rebuilds the request with the new Authorization
     * header. Both blockingFirst calls hold the thread delivering the first result until the token
     * call and the replay finish. The replayed result is returned even if it is 401 again, so
     * there is never a second retry.
     */
    private static Observable<ExecuteResult> getApiResult(final Observable<String> rxResponse) {

        return getApiResultNoAuthHandling(rxResponse).map(new Function<ExecuteResult, ExecuteResult>() {
            @Override
            public ExecuteResult apply(@NonNull final ExecuteResult executeResult) throws Exception {
                // refresh token and execute request again
                if(executeResult.getStatus() == 401) {
                    // The token is set to null before getTokenData, whose first branch would
                    // otherwise hand back whatever getToken() still returns without logging in.
                    OxUtils.setToken(null);
                    return getTokenData().map(new Function<OxToken, ExecuteResult>() {
                        @Override
                        public ExecuteResult apply(@NonNull OxToken token) throws Exception {
                            // An invalid token, for example the 401 result when no user is stored,
                            // keeps the original 401 result.
                            if(token != null && token.isValid()) {
                                // return api-request-result after refresh token
                                return getApiResultNoAuthHandling(rxResponse).blockingFirst();
                            } else {
                                // return original api-error-result
                                return executeResult;
                            }
                        }
                    }).blockingFirst();
                }

                // return original result
                return executeResult;
            }
        });
    }

    /**
     * Never emits an error: a body becomes status 200, an ANError keeps its code and body, a
     * sync-version mismatch becomes 460 with "Update application", and anything else becomes 500
     * with its message, e.g. a JSONException from a missing "url".
     */
    private static Observable<ExecuteResult> getApiResultNoAuthHandling(Observable<String> rxResponse) {
        return rxResponse.map(new Function<String, ExecuteResult>() {
            @Override
            public ExecuteResult apply(@io.reactivex.annotations.NonNull String data) throws Exception {
                // The body string is stored unparsed; callers get the same text the server sent.
                ExecuteResult r = new ExecuteResult();
                r.setStatus(200);
                r.setData(data);
                return r;
            }
        }).onErrorReturn(new Function<Throwable, ExecuteResult>() {
            @Override
            public ExecuteResult apply(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                ExecuteResult r = new ExecuteResult();
                // The error code here is the HTTP status set in api's response handler or the one
                // AndroidNetworking set for its own failures.
                if (throwable instanceof ANError) {
                    ANError apiError = (ANError) throwable;
                    r.setStatus(apiError.getErrorCode());
                    r.setData(apiError.getErrorBody());
                } else if (throwable instanceof SyncVersionChangedException) {
                    // 460 is the value callers receive for a sync-version mismatch; getStatusText
                    // has no entry for it and returns its fallback text.
                    r.setStatus(460);
                    r.setData("Update application");
                } else {
                    r.setStatus(500);
                    r.setData(throwable.getMessage());
                }
                return r;
            }
        });
    }

    /**
     * In seconds and used by loadFileWithProgress, so each download gets connect, read and write
     * timeouts of 3600 s, one hour each.
     */
    private static final long FILE_DOWNLOAD_CONNECTION_TIMEOUT = 3600L;

    /**
     * Turns the JSON description from api into a built request; the "data" text becomes a UTF-8
     * body only for POST, PUT and DELETE, and GET ignores it.
     */
    private static Rx2ANRequest getRequest(JSONObject data) throws JSONException {
        StringBuilder apiPathB = new StringBuilder();
        // The "url" value is appended to the base URL as is, so it must carry its own leading
        // slash.
        apiPathB.append(OxUtils.getBaseUrl(context) + data.getString("url"));
        // "&" is used when the URL already has a query, e.g. url "/api/x?a=1" with qParams "b=2"
        // gives "/api/x?a=1&b=2", and "/api/x" gives "/api/x?b=2".
        if(data.has("qParams")) {
            apiPathB.append(apiPathB.indexOf("?") != -1 ? "&" : "?");
            apiPathB.append(data.getString("qParams"));
        }
        String apiPath = apiPathB.toString();
        // The method is lowercased and defaults to "get"; any name other than post, put or delete,
        // such as "patch", falls through to GET below.
        String apiMethod = data.has("apiMethod") ? data.getString("apiMethod").toLowerCase() : "get";
        String requestModel = data.has("data") ? data.getString("data") : null;
        // UTF-8 is a charset every Java platform must support, so the ignored exception is not
        // expected to happen.
        byte[] requestBytes = null;
        if(requestModel != null) {
            try {
                requestBytes = requestModel.getBytes("UTF-8");
            } catch (UnsupportedEncodingException ignored) {}
        }
        // The stored token goes in first, so a caller-supplied "Authorization" in "headers"
        // replaces it in the map.
        Map<String, String> reqHeaders = new HashMap<>();
        if (OxUtils.getToken() != null) {
            reqHeaders.put("Authorization", OxUtils.getToken());
        }
        // Caller headers are copied as strings; when "headers" is given the default Accept below
        // is not added, so the caller controls it fully.
        if (data.has("headers")) {
            JSONObject headers = data.getJSONObject("headers");
            for (Iterator<String> iter = headers.keys(); iter.hasNext(); ) {
                String key = iter.next();
                reqHeaders.put(key, headers.getString(key));
            }
        } else {
            reqHeaders.put("Accept", "application/json,text/plain,*/*");
        }
        // In seconds; 0, either because the key is absent or given as 0, keeps the shared client
        // with its 10 s and 30 s timeouts.
        long httpTimeout = 0; // seconds
        if(data.has("httpTimeout")) {
            httpTimeout = data.getLong("httpTimeout");
        }
        // The comparisons ignore case, and apiMethod is already lowercased.
        if("post".equalsIgnoreCase(apiMethod)) {
            return buildPostRequest(requestBytes, apiPath, reqHeaders, httpTimeout);
        } else if("put".equalsIgnoreCase(apiMethod)) {
            return buildPutRequest(requestBytes, apiPath, reqHeaders, httpTimeout);
        } else if("delete".equalsIgnoreCase(apiMethod)) {
            return buildDeleteRequest(requestBytes, apiPath, reqHeaders, httpTimeout);
        } else {
            return buildGetRequest(apiPath, reqHeaders, httpTimeout);
        }
    }

    /**
     * The body is attached only when bytes were given, yet Content-Type is always set to
     * application/json. NativeApp is added after the map, so it is present even when caller
     * headers replaced the defaults. A positive timeout gives the request its own client.
     */
    private static Rx2ANRequest buildPostRequest(byte[] requestData, String apiPath, Map<String, String> reqHeaders, long httpTimeout) {
        Rx2ANRequest.PostRequestBuilder req = requestData != null ?
                Rx2AndroidNetworking.post(apiPath)
                        .addByteBody(requestData) :
                Rx2AndroidNetworking.post(apiPath);
        // These builder calls return the same builder type, so req keeps the body added above.
        req = req
                .addHeaders(reqHeaders)
                .addHeaders("NativeApp", "true")
                .setContentType("application/json");
        // Any value above zero, e.g. 120, gives connect, read and write timeouts of 120 s each.
        if(httpTimeout > 0L) {
            return req.setOkHttpClient(createHttpClientWithTimeout(httpTimeout)).build();
        } else {
            return req.build();
        }
    }

    /**
     * Same body, header and timeout handling as buildPostRequest but with the PUT method; the
     * library returns the same PostRequestBuilder type for it.
     */
    private static Rx2ANRequest buildPutRequest(byte[] requestData, String apiPath, Map<String, String> reqHeaders, long httpTimeout) {
        Rx2ANRequest.PostRequestBuilder req = requestData != null ?
                Rx2AndroidNetworking.put(apiPath)
                        .addByteBody(requestData) :
                Rx2AndroidNetworking.put(apiPath);
        req = req
                .addHeaders(reqHeaders)
                .addHeaders("NativeApp", "true")
                .setContentType("application/json");
        if(httpTimeout > 0L) {
            return req.setOkHttpClient(createHttpClientWithTimeout(httpTimeout)).build();
        } else {
            return req.build();
        }
    }

    /**
     * Same body, header and timeout handling as buildPostRequest but with the DELETE method, so a
     * DELETE can carry a JSON body.
     */
    private static Rx2ANRequest buildDeleteRequest(byte[] requestData, String apiPath, Map<String, String> reqHeaders, long httpTimeout) {
        Rx2ANRequest.PostRequestBuilder req = requestData != null ?
                Rx2AndroidNetworking.delete(apiPath)
                        .addByteBody(requestData) :
                Rx2AndroidNetworking.delete(apiPath);
        req = req
                .addHeaders(reqHeaders)
                .addHeaders("NativeApp", "true")
                .setContentType("application/json");
        if(httpTimeout > 0L) {
            return req.setOkHttpClient(createHttpClientWithTimeout(httpTimeout)).build();
        } else {
            return req.build();
        }
    }

    /**
     * Has no body parameter; headers and NativeApp are set as for the other methods, but no
     * Content-Type is set.
     */
    private static Rx2ANRequest buildGetRequest(String apiPath, Map<String, String> reqHeaders, long httpTimeout) {
        Rx2ANRequest.GetRequestBuilder req = Rx2AndroidNetworking.get(apiPath)
                .addHeaders(reqHeaders)
                .addHeaders("NativeApp", "true");
        if(httpTimeout > 0L) {
            return req.setOkHttpClient(createHttpClientWithTimeout(httpTimeout)).build();
        } else {
            return req.build();
        }
    }

    /**
     * Builds a client from the shared builder and copies it with newBuilder, so TLS and connection
     * specs carry over while all three timeouts are replaced; httpClientBuilder must already have
     * been set by setupNetwork.
     */
    private static OkHttpClient createHttpClientWithTimeout(long httpTimeout) {
        return httpClientBuilder.build().newBuilder()
                .connectTimeout(httpTimeout, TimeUnit.SECONDS)
                .readTimeout(httpTimeout, TimeUnit.SECONDS)
                .writeTimeout(httpTimeout, TimeUnit.SECONDS)
                .build();
    }

    /**
     * A missing file makes this do nothing; the result of delete is not checked.
     */
    public static void deleteFileIfExists(String filePath) {
        File file = new File(filePath);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Uses a POST when requestModel is given and a GET otherwise, both with the one-hour timeouts.
     * The url is used as given, with no base URL added. The listener's callbacks are called from
     * the task passed to runTaskAsync, or from the library's error callback.
     */
    public static void loadFileWithProgress(String url, String path, String filename, String extension, String requestModel, DownloadFileWithNotificationListener onDownloadCallback) {
        byte[] requestBytes = null;
        if(requestModel != null) {
            try {
                requestBytes = requestModel.getBytes("UTF-8");
            } catch (UnsupportedEncodingException ignored) {}
        }
        // The stored token is read once here, and no refresh is tried on a 401; the status is
        // passed to onError as is.
        Map<String, String> reqHeaders = new HashMap<>();
        if (OxUtils.getToken() != null) {
            reqHeaders.put("Authorization", OxUtils.getToken());
        }
        // NativeApp also goes in the map here, and the build methods add the same header again.
        reqHeaders.put("Accept", "application/json,text/plain,*/*");
        reqHeaders.put("NativeApp", "true");

        // The string itself, not the byte array, chooses the method, so an empty requestModel
        // still makes a POST with an empty body.
        Rx2ANRequest request = requestModel != null ?
                buildPostRequest(requestBytes, url, reqHeaders, FILE_DOWNLOAD_CONNECTION_TIMEOUT) :
                buildGetRequest(url, reqHeaders, FILE_DOWNLOAD_CONNECTION_TIMEOUT);
        // Unlike api, this path does not check App-Sync-Version or RefreshToken headers.
        request.getAsOkHttpResponse(new OkHttpResponseListener() {
            @Override
            public void onResponse(final Response response) {
                // The body is streamed in the task handed to runTaskAsync rather than in this
                // callback, because reading it blocks.
                OxUtils.runTaskAsync(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!response.isSuccessful()) {
                                // an error answer is no file: report its status
                                ANError error = new ANError(response);
                                // Only the status code goes to the listener; the response is
                                // closed without reading the body.
                                error.setErrorCode(response.code());
                                response.close();
                                onDownloadCallback.onError(error);
                                return;
                            }

                            // A non-empty extension argument wins; otherwise it is looked up from
                            // the Content-Type header through MimeTypeMap.
                            String fileExtension = extension != null && !extension.isEmpty() ? extension
                                    : MimeTypeMap.getSingleton().getExtensionFromMimeType(response.header("Content-Type"));

                            String fileName = filename;
                            // A supplied filename is used as is; only when it is missing is a name
                            // taken from Content-Disposition, stripped of a matching extension and
                            // then made unique in Downloads by FileHelper.
                            if (fileName == null || fileName.isEmpty()) {
                                // get name from content-disposition by default
                                String contentDispositionFileName = response.header("content-disposition");
                                fileName = getNameFromContentDisposition(contentDispositionFileName);
                                // Trimming first stops the extension from being doubled, e.g.
                                // "report.pdf" with "pdf" becomes "report" and is written as
                                // "report.pdf".
                                fileName = trimExtension(fileName, fileExtension);

                                // check if file already exists in folder and generate new
                                fileName = FileHelper.getAllowedFileNameInDownloads(fileName, fileExtension);
                            }

                            InputStream inputStream = null;
                            OutputStream outputStream = null;
                            long fileSize;
                            try {
                                byte[] fileReader = new byte[1024];
                                long fileSizeDownloaded = 0;
                                inputStream = response.body().byteStream();
                                // OkHttp gives -1 when the length is unknown, and that value is
                                // passed to onProgress as the total.
                                fileSize = response.body().contentLength();

                                // For example path "/storage/Download", name "report" and
                                // extension "pdf" give "/storage/Download/report.pdf".
                                String filePath = path + "/" + fileName + "." + fileExtension;
                                outputStream = new FileOutputStream(filePath);
                                // Reads end at -1; each read may return fewer than 1024 bytes.
                                while (true) {
                                    int read = inputStream.read(fileReader);
                                    if (read == -1) {
                                        break;
                                    }
                                    fileSizeDownloaded += read;
                                    // Progress comes before each chunk is written, with the
                                    // running total; with full reads a 2500-byte body reports
                                    // 1024, 2048 and 2500.
                                    onDownloadCallback.onProgress(fileName + "." + fileExtension, fileSizeDownloaded, fileSize);
                                    outputStream.write(fileReader, 0, read);
                                }
                                inputStream.close();
                                outputStream.flush();
                                outputStream.close();

                                onDownloadCallback.onDownloadComplete(fileName + "." + fileExtension, fileExtension);
                            } catch (Exception e) {
                                // The streams and the response are closed without further
                                // exceptions and the failure message is passed on as an ANError.
                                Util.closeQuietly(inputStream);
                                Util.closeQuietly(outputStream);
                                response.close();
                                onDownloadCallback.onError(new ANError(e.getMessage()));
                            }
                        } catch (Exception e) {
                            // Covers failures before streaming starts, such as reading headers or
                            // choosing a unique name.
                            onDownloadCallback.onError(new ANError(e.getMessage()));
                        }
                    }
                });
            }

            @Override
            public void onError(ANError anError) {
                // Library-level failures such as connection errors go to the listener unchanged.
                onDownloadCallback.onError(anError);
            }
        });
    }

    /**
     * Returns the local path of the file in the file store, downloading it first when it is
     * absent, or null when it is absent and cannot be fetched or the URL gives no name.
     */
    public static String ensureFileOnDevice(String path) {
        String result = null;
        // Makes the path start with "/", e.g. "docs/a.pdf" becomes "/docs/a.pdf", so it can be
        // appended to the base URL.
        if(path.indexOf("/") != 0) {
            path = "/" + path;
        }
        // The download uses the request path itself, while the local name comes from
        // OxUtils.getFilePathByUrl.
        String fileName = OxUtils.getFilePathByUrl(path);
        if(fileName != null && !fileName.isEmpty()) {
            String fileStorePath = OxUtils.getFileStorePath(context);
            // If the name were "/docs/a.pdf" under store "/files", the download would go to
            // "/files/temp/docs/a.pdf" and the final copy to "/files/docs/a.pdf".
            String fileUrlPath = fileStorePath + "/temp" + fileName;
            String filePath = fileStorePath + fileName;
            File file = new File(filePath);
            // An existing file is returned straight away without checking whether the server has a
            // newer one.
            if (file == null || !file.exists()) {
                // The checks short-circuit in order, so in demo mode or without a network no
                // request is made at all.
                if (OxUtils.isDemoMode || !hasNetworkConnection(context) || !loadFile(path, filePath, fileUrlPath)) {
                    // file not exists and can NOT be loaded from server
                    result = null;
                } else {
                    result = filePath;
                }
            } else {
                result = filePath;
            }
        }
        return result;
    }

    /**
     * Creates the parent folders of both paths, e.g. "/files/docs/a.pdf" gives "/files/docs/". It
     * downloads into the temp path and copies only a non-empty result over the final path, so an
     * existing final file is replaced only after a good download. Blocks until done and returns
     * whether the final file exists.
     */
    public static boolean loadFile(String fileUrlPath, String filePath, String fileUrlPathTemp) {
        String parentDirFilePath = filePath.substring(0, filePath.lastIndexOf("/") + 1);
        String parentDirFileUrlPathTemp = fileUrlPathTemp.substring(0, fileUrlPathTemp.lastIndexOf("/") + 1);
        File cfDir = new File(parentDirFilePath);
        File fuDir = new File(parentDirFileUrlPathTemp);
        if (!cfDir.exists()) {
            cfDir.mkdirs();
        }
        if (!fuDir.exists()) {
            fuDir.mkdirs();
        }
        // remove possible existed previous temp version of it if exists
        deleteFileIfExists(fileUrlPathTemp);

        // Blocks the calling thread until the download ends. A 401 triggers one token fetch and
        // one more download; any other error gives false.
        Boolean isReady = loadFile(fileUrlPath, fileUrlPathTemp).onErrorReturn(new Function<Throwable, Boolean>() {
            @Override
            public Boolean apply(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                if (throwable instanceof ANError) {
                    // 401 - unauthorized
                    ANError apiError = (ANError) throwable;
                    // Only status 401 is retried; codes such as 403 or 500 fall through to return
                    // false.
                    if(apiError.getErrorCode() == 401) {
                        // refresh token and load file again
                        OxUtils.setToken(null);
                        // The token was set to null just above, so getTokenData does not take its
                        // cached-token branch; a valid new token leads to one more download of the
                        // same file.
                        return getTokenData().map(new Function<OxToken, Boolean>() {
                            @Override
                            public Boolean apply(@io.reactivex.annotations.NonNull OxToken token) throws Exception {
                                if(token != null && token.isValid()) {
                                    // return api-request-result after refresh token
                                    return loadFile(fileUrlPath, fileUrlPathTemp).blockingFirst();
                                } else {
                                    // return original api-error-result
                                    return false;
                                }
                            }
                        }).onErrorReturn(new Function<Throwable, Boolean>() {
                            @Override
                            public Boolean apply(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                // error on refresh token
                                return false;
                            }
                        }).blockingFirst();
                    }
                }
                return false;
            }
        }).blockingFirst();

        // True only when map found a non-empty temp file, or the retry after a 401 did.
        if(isReady) {
            File fuFile = new File(fileUrlPathTemp);
            // The temp file is checked again before the final file is deleted, so an empty
            // download never removes an existing copy.
            if (fuFile.exists() && fuFile.length() > 0) {
                // remove possible existed previous version of it if exists
                deleteFileIfExists(filePath);

                // The copy uses a 4 KB buffer; for example a 10 000-byte file is written in reads
                // of 4096, 4096 and 1808 bytes.
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    inputStream = new FileInputStream(fuFile);
                    outputStream = new FileOutputStream(filePath);

                    byte[] buffer = new byte[4 * 1024];
                    int bytesReads;
                    while ((bytesReads = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesReads);
                    }
                    outputStream.close();
                    inputStream.close();
                } catch (Exception e) {
                    // a partly copied file is no file
                    Util.closeQuietly(inputStream);
                    Util.closeQuietly(outputStream);
                    deleteFileIfExists(filePath);
                }
            }
            // delete temp file
            deleteFileIfExists(fileUrlPathTemp);
        }

        // check final file on device
        File file = new File(filePath);
        // This can also be true when the download failed but an earlier copy of the final file was
        // still there.
        return file.exists();
    }

    /**
     * Emits true when the download left a non-empty file at the temp path. The temp path is split
     * into folder and name, e.g. "/files/temp/docs/a.pdf" gives "/files/temp/docs/" and "a.pdf".
     * It sends only Authorization and NativeApp headers and uses the default client's timeouts.
     */
    private static Observable<Boolean> loadFile(String fileUrlPath, String fileUrlPathTemp) {
        String fileUrl = OxUtils.getBaseUrl(context) + fileUrlPath;
        // The "+ 1" keeps the trailing slash in the folder part and drops it from the name part.
        String tempDirPath = fileUrlPathTemp.substring(0, fileUrlPathTemp.lastIndexOf("/") + 1);
        String tempFileName = fileUrlPathTemp.substring(fileUrlPathTemp.lastIndexOf("/") + 1);

        File cfDir = new File(tempDirPath);
        if (!cfDir.exists()) {
            cfDir.mkdirs();
        }
        deleteFileIfExists(fileUrlPathTemp);

        // The request is only built here; the download starts when the returned Observable is
        // subscribed, which loadFile above does with blockingFirst.
        Rx2ANRequest.DownloadBuilder builder = Rx2AndroidNetworking.download(fileUrl, tempDirPath, tempFileName);
        // update headers
        if (OxUtils.getToken() != null) {
            builder = builder.addHeaders("Authorization", OxUtils.getToken());
        }
        builder = builder.addHeaders("NativeApp", "true");
        // The emitted download value is ignored; success is decided by looking at the temp file on
        // disk.
        return builder.build().getDownloadObservable().map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull String data) throws Exception {
                        File localFile = new File(fileUrlPathTemp);
                        return localFile != null && localFile.exists() && localFile.length() > 0;
                    }
                });
    }

    /**
     * True only when there is an active network that reports both available and connected; no
     * active network gives false. getActiveNetworkInfo is queried afresh for each check.
     */
    public static boolean hasNetworkConnection(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connManager.getActiveNetworkInfo() != null
                && connManager.getActiveNetworkInfo().isAvailable()
                && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps a status code to a short reason phrase; codes not listed, such as 203, 460 or 503, get
     * the fallback text.
     */
    public static String getStatusText(int status) {
        // The fallback text is returned for every code that matches no case below.
        String result = "Java Android Error";
        switch (status) {
            // 2Хх
            case 200:
                result = "OK";
                break;
            case 201:
                result = "Created";
                break;
            case 202:
                result = "Accepted";
                break;
            case 204:
                result = "No Content";
                break;
            case 205:
                result = "Reset Content";
                break;
            case 206:
                result = "Partial Content";
                break;
            // 3xх
            case 302:
                result = "Found";
                break;
            case 304:
                result = "Not Modified";
                break;
            // 4xx
            case 400:
                result = "Bad Request";
                break;
            case 401:
                result = "Unauthorized";
                break;
            case 403:
                result = "Forbidden";
                break;
            case 404:
                result = "Not Found";
                break;
            case 405:
                result = "Method Not Allowed";
                break;
            case 406:
                result = "Not Acceptable";
                break;
            case 409:
                result = "Conflict";
                break;
            case 415:
                result = "Unsupported Media Type";
                break;
            case 417:
                result = "Expectation Failed";
                break;
            // 5xx
            case 500:
                result = "Internal Server Error";
                break;
            case 501:
                result = "Not Implemented";
                break;
        }
        return result;
    }

    /**
     * Copies only an existing, non-empty source; a missing or empty source leaves dist as it is.
     * An existing dist is removed before copying, and a copy that fails is deleted.
     */
    public static void copyFile(String src, String dist) {
        File srcFile = new File(src);
        // length() is 0 for a file that does not exist, so an empty source and a missing one are
        // treated the same.
        if (srcFile.exists() && srcFile.length() > 0) {
            // remove possible existed previous version of it if exists
            deleteFileIfExists(dist);

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                inputStream = new FileInputStream(srcFile);
                outputStream = new FileOutputStream(dist);
                byte[] buffer = new byte[4 * 1024];
                int bytesReads;
                while ((bytesReads = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesReads);
                }
                outputStream.close();
                inputStream.close();
            } catch (Exception e) {
                // a partly copied file is no copy
                Util.closeQuietly(inputStream);
                Util.closeQuietly(outputStream);
                deleteFileIfExists(dist);
            }
        }
    }

    /**
     * Matching is case-sensitive and needs the literal "attachment;" type; the name runs up to the
     * next ";" or whitespace, e.g. "attachment; filename=report.pdf" captures "report.pdf".
     */
    private static final Pattern CONTENT_DISPOSITION_PATTERN =
            Pattern.compile("attachment;\\s*filename\\s*=\\s*([^;\\s]*)");

    /**
     * Returns "downloaded_file" when the header is missing, does not match the pattern, or
     * captures an empty name.
     */
    private static String getNameFromContentDisposition(String contentDisposition){
        String result = "downloaded_file";
        if (contentDisposition == null) {
            return result;
        }
        try {
            Matcher m = CONTENT_DISPOSITION_PATTERN.matcher(contentDisposition);
            if (m.find()) {
                // File.getName keeps only the last path part, e.g. "dir/report.pdf" gives
                // "report.pdf"; "attachment; filename=" captures an empty name and so falls back
                // to the default.
                String name = new File(m.group(1)).getName();
                if (!name.isEmpty()) {
                    return name;
                }
            }
        } catch (IllegalStateException ex){
            //
        }
        return result;
    }

    /**
     * Removes the extension only when it ends the name, adding a leading dot to it first; null or
     * empty extensions leave the name unchanged.
     */
    private static String trimExtension(String name, String extension) {
        if(extension != null && !extension.isEmpty()) {
            // "pdf" becomes ".pdf", while ".pdf" is used as is.
            if(extension.indexOf(".") != 0) {
                extension = "." + extension;
            }
            int supposedExtensionIndex = name.lastIndexOf(extension);
            // The match must sit at the very end: "report.pdf" with "pdf" gives "report", while
            // "report.pdf.bak" stays unchanged.
            if(supposedExtensionIndex != -1 && supposedExtensionIndex == (name.length() - extension.length())) {
                name = name.substring(0, name.lastIndexOf(extension));
            }
        }
        return name;
    }
}
