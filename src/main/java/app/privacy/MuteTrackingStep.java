/*
 * Coroutine body that posts a FlagEvent, built from the captured flag and string, to AdsScheduler.
 * It then passes a kind-1 ConsentListener for the host to addListener on the host's dispatcher.
 * create copies host, $enabled and $value into a new instance for each continuation, and invoke
 * runs invokeSuspend once to completion.
 */
package app.privacy;

import consent.ConsentManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MuteTrackingStep extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Captured together with $value when the step is built, and carried unchanged into each copy
     * made by create.
     */
    public final boolean $enabled;
    public final String $value;
    public final AdsHost host;

    public MuteTrackingStep(AdsHost adsHost, boolean z, String str, Continuation continuation) {
        super(2, continuation);
        this.host = adsHost;
        this.$enabled = z;
        this.$value = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MuteTrackingStep(this.host, this.$enabled, this.$value, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MuteTrackingStep) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        AdsHost adsHost = AdsHost.INSTANCE;
        AdsHost adsHost2 = this.host;
        adsHost2.getClass();
        scheduling.AdsScheduler.post(new adevents.FlagEvent(this.$enabled, this.$value));
        ConsentManager reporter = this.host.dispatcher;
        if (reporter == null) {
            reporter = null;
        }
        // A kind-1 listener posts an InfoEvent when info loads and updates InMobi's GDPR consent
        // when consent changes.
        reporter.addListener(new ConsentListener(this.host, 1));
        return Unit.INSTANCE;
    }
}
