/*
 * Coroutine body that only passes AdsEvent(7) to addListener on the host's dispatcher and posts
 * nothing to AdsScheduler. create gives each continuation its own instance holding the same host,
 * and invoke runs invokeSuspend once, returning Unit without suspending.
 */
package app.privacy;

import consent.ConsentManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReportAdsStateStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsHost host;

    public ReportAdsStateStep(AdsHost adsHost, Continuation continuation) {
        super(2, continuation);
        this.host = adsHost;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReportAdsStateStep(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportAdsStateStep) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the value passed in is a failed result; invoke always passes Unit, so on
        // that path it returns normally.
        kotlin.ResultKt.throwOnFailure(result);
        ConsentManager reporter = this.host.dispatcher;
        if (reporter == null) {
            reporter = null;
        }
        reporter.addListener(new adevents.AdsEvent(7));
        return Unit.INSTANCE;
    }
}
