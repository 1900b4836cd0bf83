// Stand-in for the Tappx SDK's internal load coordinator (not served): it keeps the active and last
// load and caches finished loads by key; it requests no ad.
package com.tappx.tasks;

import java.util.HashMap;
import java.util.Map;

public class LoadCoordinator {
    private LoadTask activeTask;
    private StateListener activeListener;
    private LoadTask lastTask;
    private StateListener lastListener;
    private final Map<Object, LoadTask> cache = new HashMap<>();
    private boolean timeoutPending;
    private boolean loaded;

    public static StateListener getActiveListener(LoadCoordinator c) {
        return c.activeListener;
    }

    public static void setActiveTask(LoadCoordinator c, LoadTask task) {
        c.activeTask = task;
    }

    public static void setActiveListener(LoadCoordinator c, StateListener listener) {
        c.activeListener = listener;
    }

    public static void setLastListener(LoadCoordinator c, StateListener listener) {
        c.lastListener = listener;
    }

    public static void setLastTask(LoadCoordinator c, LoadTask task) {
        c.lastTask = task;
    }

    public static Map<Object, LoadTask> getCache(LoadCoordinator c) {
        return c.cache;
    }

    public void cancelTimeout() {
        timeoutPending = false;
    }

    public void onLoaded() {
        loaded = true;
    }

    public void onLoadFailed() {
        loaded = false;
    }
}
