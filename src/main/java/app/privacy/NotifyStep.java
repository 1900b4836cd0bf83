/*
 * Coroutine body that posts HostTask(host, 1) to AdsScheduler and then passes AdsEvent(3) to
 * addListener on the host's dispatcher. create builds a new instance for each continuation, and
 * invoke runs it straight through to Unit.
 */
package app.privacy;

import consent.ConsentManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NotifyStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsHost host;

    public NotifyStep(AdsHost adsHost, Continuation continuation) {
        super(2, continuation);
        this.host = adsHost;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NotifyStep(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NotifyStep) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        AdsHost adsHost = AdsHost.INSTANCE;
        AdsHost adsHost2 = this.host;
        adsHost2.getClass();
        // Queued before the dispatcher call, so the task is already posted if that call throws.
        scheduling.AdsScheduler.post(new HostTask(adsHost2, 1));
        ConsentManager reporter = this.host.dispatcher;
        if (reporter == null) {
            reporter = null;
        }
        reporter.addListener(new adevents.AdsEvent(3));
        return Unit.INSTANCE;
    }
}
