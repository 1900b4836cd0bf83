/*
 * Coroutine body that posts HostTask(host, 0) to AdsScheduler and then passes a kind-0
 * ConsentListener to addListener on the host's dispatcher. create builds a new instance for each
 * continuation, and invoke runs invokeSuspend once, straight through, returning Unit.
 */
package app.privacy;

import consent.ConsentManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetNotifyStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsHost host;

    public ResetNotifyStep(AdsHost adsHost, Continuation continuation) {
        super(2, continuation);
        this.host = adsHost;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetNotifyStep(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetNotifyStep) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        AdsHost adsHost = AdsHost.INSTANCE;
        AdsHost adsHost2 = this.host;
        adsHost2.getClass();
        scheduling.AdsScheduler.post(new HostTask(adsHost2, 0));
        ConsentManager reporter = this.host.dispatcher;
        if (reporter == null) {
            reporter = null;
        }
        // A kind-0 listener posts ConsentInfoTask with 0 when info loads and sets AppLovin user
        // consent when consent changes.
        reporter.addListener(new ConsentListener(this.host, 0));
        return Unit.INSTANCE;
    }
}
