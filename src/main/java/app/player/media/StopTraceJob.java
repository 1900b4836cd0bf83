/*
 * Coroutine that stops and clears the host's performance trace once the ad timer has expired.
 * Holding the host's lock, it checks that ads are enabled and not blocked. It then asks the timer,
 * under the timer's own lock, whether it has expired at the current time. Only then does it clear
 * the trace field and stop the trace, so a later run finds nothing to stop.
 */
package app.player.media;

import app.privacy.AdsHost;
import ads.AdsManager;
import com.google.firebase.perf.metrics.Trace;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import appcomponent.AppComponentHolder;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import timers.AdTimer;

public final class StopTraceJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Callers pass the arity. create always rebuilds with 2, matching the two arguments of
     * Function2.
     */
    public StopTraceJob(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StopTraceJob(2, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((StopTraceJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AdsHost ads = AdsHost.INSTANCE;
        AdsHost host = AppComponentHolder.get();
        // The host lock is held across both the expiry check and the clearing of the trace, so
        // other code that locks the host sees them as one step.
        synchronized (host) {
            AdsManager manager = AdsManager.INSTANCE;
            boolean adsEnabled = AdsManager.isAdsEnabled();
            boolean expired = false;
            // With ads disabled, ads blocked or no timer, expired stays false and the trace is
            // left running.
            if (adsEnabled && !AdsManager.adsBlocked) {
                AdTimer timer = AdsManager.timer;
                if (timer != null) {
                    synchronized (timer) {
                        expired = timer.hasExpired(System.currentTimeMillis());
                    }
                }
            }
            if (expired) {
                Trace trace = host.trace;
                if (trace != null) {
                    // The field is cleared before stop is called, so this path stops a given trace
                    // at most once, even if stop throws.
                    host.trace = null;
                    trace.stop();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
