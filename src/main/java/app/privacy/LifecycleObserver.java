/*
 * Lifecycle observer that launches a StartStep coroutine when its owner starts and a StopStep
 * coroutine when it stops. Both run in GlobalScope with an empty context, so they use the default
 * dispatcher and are not cancelled when the owner goes away.
 */
package app.privacy;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class LifecycleObserver implements DefaultLifecycleObserver {
    public final AdsHost host;

    public LifecycleObserver(AdsHost adsHost) {
        this.host = adsHost;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartStep(this.host, null));
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StopStep(this.host, null));
    }
}
