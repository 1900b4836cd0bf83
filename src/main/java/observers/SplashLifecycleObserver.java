/*
 * A lifecycle observer whose behaviour is fixed by kind at construction. Only kind 1 logs the
 * start and stop callbacks; any other kind does nothing in them.
 */
package observers;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import logging.Logger;

/**
 * Lifecycle observer merged by kind. Kind 1 logs the splash screen's start and stop.
 */
public final class SplashLifecycleObserver implements DefaultLifecycleObserver {
    public final Object owner;
    public final int kind;

    public SplashLifecycleObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onStart(LifecycleOwner lifecycleOwner) {
        if (kind == 1) {
            Logger.INSTANCE.log("splash started");
        }
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        if (kind == 1) {
            Logger.INSTANCE.log("splash stopped");
        }
    }
}
