/*
 * Coroutine body whose only work is passing a kind-4 ConsentListener for the host to addListener
 * on the host's dispatcher. Later info and consent callbacks on that listener launch
 * ConsentInfoStep or ConsentChangeStep on the IO dispatcher. Unlike NotifyStep or ResetNotifyStep,
 * nothing is posted to AdsScheduler.
 */
package app.privacy;

import consent.ConsentManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NotifyOnlyStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsHost host;

    public NotifyOnlyStep(AdsHost adsHost, Continuation continuation) {
        super(2, continuation);
        this.host = adsHost;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NotifyOnlyStep(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NotifyOnlyStep) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        ConsentManager reporter = this.host.dispatcher;
        if (reporter == null) {
            reporter = null;
        }
        // Kind 4 makes the listener launch coroutines rather than post scheduler tasks.
        reporter.addListener(new ConsentListener(this.host, 4));
        return Unit.INSTANCE;
    }
}
