/*
 * Coroutine body that posts HostTask(host, 3) to AdsScheduler and then passes a kind-3
 * ConsentListener to addListener on the host's dispatcher; the number 3 is used for both. create
 * builds a fresh instance for each continuation, and invoke runs it once to completion.
 */
package app.privacy;

import consent.ConsentManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetAndNotifyStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsHost host;

    public ResetAndNotifyStep(AdsHost adsHost, Continuation continuation) {
        super(2, continuation);
        this.host = adsHost;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetAndNotifyStep(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetAndNotifyStep) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        AdsHost adsHost = AdsHost.INSTANCE;
        AdsHost adsHost2 = this.host;
        adsHost2.getClass();
        scheduling.AdsScheduler.post(new HostTask(adsHost2, 3));
        ConsentManager reporter = this.host.dispatcher;
        if (reporter == null) {
            reporter = null;
        }
        // A kind-3 listener posts ConsentInfoTask with 1 when info loads and sets Tappx consent
        // when consent changes.
        reporter.addListener(new ConsentListener(this.host, 3));
        return Unit.INSTANCE;
    }
}
