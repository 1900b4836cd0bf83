/*
 * A Runnable whose work is chosen by kind; only kind 2 does anything, handing out responses
 * already paired with their callbacks before the batch hears it completed.
 */
package com.criteo.publisher;

import android.util.Pair;

import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;

import java.util.ArrayList;

/**
 * An R8-merged Runnable. Kind 2 runs a Graph batch's callbacks: each request's callback with its
 * response, then the batch's own callbacks.
 */
public final class j_2 implements Runnable {
    private final int kind;
    private final ArrayList<Pair<GraphRequest.Callback, Object>> callbacks;
    private final GraphRequestBatch requests;

    public j_2(int kind, ArrayList<Pair<GraphRequest.Callback, Object>> callbacks, GraphRequestBatch requests) {
        this.kind = kind;
        this.callbacks = callbacks;
        this.requests = requests;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // Each pair's second is cast to GraphResponse, so a pair holding anything else
                // throws ClassCastException and the batch callbacks below never run.
                for (Pair<GraphRequest.Callback, Object> pair : callbacks) {
                    pair.first.onCompleted((GraphResponse) pair.second);
                }
                // The batch callbacks run only after every per-request callback has returned.
                for (GraphRequestBatch.Callback callback : requests.getCallbacks()) {
                    callback.onBatchCompleted(requests);
                }
                break;
            default:
                break;
        }
    }
}
