/*
 * Coroutine body that posts HostTask(host, 2) to AdsScheduler and then passes AdsEvent(5) to
 * addListener on the host's dispatcher. create makes a new instance for each continuation, and
 * invoke runs invokeSuspend once, straight through, returning Unit.
 */
package app.privacy;

import consent.ConsentManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearAndNotifyStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsHost host;

    public ClearAndNotifyStep(AdsHost adsHost, Continuation continuation) {
        super(2, continuation);
        this.host = adsHost;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearAndNotifyStep(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearAndNotifyStep) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        AdsHost adsHost = AdsHost.INSTANCE;
        AdsHost adsHost2 = this.host;
        adsHost2.getClass();
        // Posting comes before the dispatcher call, so the task is already queued even if that
        // call throws.
        scheduling.AdsScheduler.post(new HostTask(adsHost2, 2));
        ConsentManager reporter = this.host.dispatcher;
        if (reporter == null) {
            reporter = null;
        }
        reporter.addListener(new adevents.AdsEvent(5));
        return Unit.INSTANCE;
    }
}
