package app.privacy;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import zg.b0_2;

/**
 * Each start or stop launches a new step bound to the same host. Nothing here waits for or cancels
 * an earlier launch.
 */
public final class LifecycleObserver implements DefaultLifecycleObserver {
    public final AdsHost host;

    public LifecycleObserver(AdsHost adsHost) {
        this.host = adsHost;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        zg.D_2.E(b0_2.b, null, 0, new StartStep(this.host, null), 3);
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        zg.D_2.E(b0_2.b, null, 0, new StopStep(this.host, null), 3);
    }
}
