package billing;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for Play Billing's client (billing is not on Maven Central): connected, it runs each
 * request on its own thread and answers on the main thread; the store it talks to sells nothing,
 * so the app stays unpaid. It keeps the billing events logged so that they can be seen.
 */
public class PlayBillingClient {
    public boolean productDetailsSupported = true;
    public final List<Object> loggedEvents = new ArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean isReady() {
        return true;
    }

    public void logBillingEvent(Object event) {
        loggedEvents.add(event);
    }

    /** Runs the task; when it has not finished within the timeout, onTimeout runs on the handler. */
    public Future<?> executeAsync(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler callbackHandler) {
        Future<?> future = executor.submit(task);
        callbackHandler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }

    public Handler callbackHandler() {
        return handler;
    }

    public BillingResult unavailableResult() {
        return new BillingResult(-1, "Service connection is disconnected.");
    }
}
