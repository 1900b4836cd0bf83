/*
 * Fetches location settings over HTTP on one shared background thread and returns a future. The
 * directory address comes from a system property, the settings path and the optional key are added
 * to it, and the JSON body is mapped onto LocationSettings.
 */
package com.garlano.mytuner.dataprovider.api;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The data provider's settings fetch: asks the station directory (its address is the setting
 * "stations.url") for this install's location settings, off the calling thread.
 */
public final class SettingsApi {
    public static WeakReference<Context> contextRef;

    /**
     * A single thread, so fetches run one at a time in submission order; the listening decorator
     * lets callers attach listeners to the returned future.
     */
    private static final ListeningExecutorService EXECUTOR =
            MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());

    private SettingsApi() {
    }

    public static ListenableFuture<LocationSettings> fetch(String clientKey) {
        // Anything thrown inside the task, such as a missing property, a malformed address or a
        // non-2xx answer, fails the future instead of reaching the caller.
        return EXECUTOR.submit(() -> {
            String url = System.getProperty("stations.url");
            if (url == null) {
                throw new IllegalStateException("No station directory set");
            }
            HttpUrl.Builder address = HttpUrl.get(url).newBuilder().addPathSegments("api/v1/settings");
            if (clientKey != null) {
                address.addQueryParameter("key", clientKey);
            }
            // try-with-resources closes the response on every path, including the throw below.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(address.build()).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IllegalStateException("Station directory answered " + response.code());
                }
                return new Gson().fromJson(response.body().string(), LocationSettings.class);
            }
        });
    }
}
