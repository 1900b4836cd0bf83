/*
 * Exercises j_2 through two of its constructors under Robolectric. One form is attached as a
 * listener to a settable future and must forward the value or the failure cause to a
 * FutureCallback. The other is run directly against a Session and a compat session token. The
 * first test collects every callback result in one list, so the order of its entries shows which
 * future delivered first.
 */
package com.google.common.util.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.IBinder;
import android.service.media.MediaBrowserService;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import session.Session;

@RunWith(RobolectricTestRunner.class)
public class J2Test {

    @Test
    public void futureCallbackGetsTheValueOrTheCause() {
        List<Object> seen = new ArrayList<>();
        FutureCallback<Object> callback = new FutureCallback<Object>() {
            @Override public void onSuccess(Object result) { seen.add(result); }
            @Override public void onFailure(@NonNull Throwable t) { seen.add(t); }
        };
        SettableFuture<String> done = SettableFuture.create();
        // Added before set, so with the direct executor the listener runs inside set() on this
        // thread and the value lands at index 0.
        done.addListener(new j_2(0, done, callback), MoreExecutors.directExecutor());
        done.set("settings");

        IOException cause = new IOException("offline");
        SettableFuture<String> failed = SettableFuture.create();
        failed.setException(cause);
        // Added after the future already failed, so addListener runs the listener at once and the
        // cause lands at index 1.
        failed.addListener(new j_2(0, failed, callback), MoreExecutors.directExecutor());

        assertEquals("settings", seen.get(0));
        assertSame(cause, seen.get(1));
    }

    @Test
    public void browserServiceGetsTheSessionToken() {
        MediaBrowserService framework = new MediaBrowserService() {
            @Override public BrowserRoot onGetRoot(String pkg, int uid, Bundle hints) { return null; }
            @Override public void onLoadChildren(String id, Result<List<MediaBrowser.MediaItem>> result) { }
        };
        Session browserImpl = new Session(null, framework);
        Bundle rootExtras = new Bundle();
        // One pending root-extras bundle is queued. The run below must put the session binder into
        // it and drain the queue.
        browserImpl.pending.add(rootExtras);
        MediaSessionCompat.Token token = new MediaSessionCompat(RuntimeEnvironment.getApplication(), "test").getSessionToken();

        // The asserts follow without idling any looper, so run() must do its work on this thread.
        new j_2(browserImpl, false, token, 17).run();

        assertNotNull(rootExtras.getBinder("extra_session_binder"));
        assertTrue(browserImpl.pending.isEmpty());
        // The framework service must end up holding the same underlying token object that the
        // compat token wraps.
        assertSame(token.getToken(), framework.getSessionToken());
    }
}
