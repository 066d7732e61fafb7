/*
 * Stand-in for Fast Android Networking's Rx2ANRequest (see com.androidnetworking.AndroidNetworking):
 * one OkHttp request built by the builders below. getAsOkHttpResponse hands every answer to the
 * listener; the observables read a 2xx answer and turn any other status into an ANError with its
 * code, body and detail.
 */
package com.rx2androidnetworking;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Rx2ANRequest {
    private final OkHttpClient client;
    private final Request request;
    private final File downloadFile;

    private Rx2ANRequest(OkHttpClient client, Request request, File downloadFile) {
        this.client = client;
        this.request = request;
        this.downloadFile = downloadFile;
    }

    public void getAsOkHttpResponse(final OkHttpResponseListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Both listener callbacks run on OkHttp's dispatcher thread in this stub, whereas
                // Fast Android Networking delivers them on the main thread by default.
                listener.onResponse(response);
            }
        });
    }

    public <T> Observable<T> getObjectObservable(final Class<T> objectClass) {
        return Observable.fromCallable(() -> {
            try (Response response = execute()) {
                return new Gson().fromJson(response.body().string(), objectClass);
            }
        });
    }

    /**
     * Writes the body to the folder and file name given to the builder and emits its path.
     */
    public Observable<String> getDownloadObservable() {
        return Observable.fromCallable(() -> {
            try (Response response = execute(); InputStream body = response.body().byteStream()) {
                downloadFile.getParentFile().mkdirs();
                Files.copy(body, downloadFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return downloadFile.getPath();
            }
        });
    }

    private Response execute() throws ANError {
        Response response;
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            throw new ANError(e);
        }
        // Here any status outside 200 to 299 becomes an ANError, while Fast Android Networking
        // raises one only for codes of 400 and above.
        if (!response.isSuccessful()) {
            ANError error = new ANError(response);
            error.setErrorCode(response.code());
            try {
                error.setErrorBody(response.body().string());
            } catch (IOException ignored) {
            }
            error.setErrorDetail("responseFromServerError");
            response.close();
            throw error;
        }
        return response;
    }

    @SuppressWarnings("unchecked")
    public static class RequestBuilder<T extends RequestBuilder<T>> {
        final Request.Builder request;
        OkHttpClient client = AndroidNetworking.getClient();

        RequestBuilder(String url) {
            request = new Request.Builder().url(url);
        }

        public T addHeaders(String key, String value) {
            request.addHeader(key, value);
            return (T) this;
        }

        public T addHeaders(Map<String, String> headers) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
            return (T) this;
        }

        public T setOkHttpClient(OkHttpClient okHttpClient) {
            client = okHttpClient;
            return (T) this;
        }
    }

    public static class GetRequestBuilder extends RequestBuilder<GetRequestBuilder> {
        GetRequestBuilder(String url) {
            super(url);
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest(client, request.get().build(), null);
        }
    }

    /**
     * POST, PUT and DELETE: the body is empty unless one is added.
     */
    public static class PostRequestBuilder extends RequestBuilder<PostRequestBuilder> {
        private final String method;
        private byte[] body = new byte[0];
        private MediaType contentType;

        PostRequestBuilder(String url, String method) {
            super(url);
            this.method = method;
        }

        public PostRequestBuilder addByteBody(byte[] bytes) {
            body = bytes;
            return this;
        }

        public PostRequestBuilder addApplicationJsonBody(Object object) {
            body = new Gson().toJson(object).getBytes(StandardCharsets.UTF_8);
            contentType = MediaType.parse("application/json; charset=utf-8");
            return this;
        }

        public PostRequestBuilder setContentType(String contentType) {
            this.contentType = MediaType.parse(contentType);
            return this;
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest(client, request.method(method, RequestBody.create(contentType, body)).build(), null);
        }
    }

    public static class DownloadBuilder extends RequestBuilder<DownloadBuilder> {
        private final File file;

        DownloadBuilder(String url, String dirPath, String fileName) {
            super(url);
            file = new File(dirPath, fileName);
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest(client, request.get().build(), file);
        }
    }
}
