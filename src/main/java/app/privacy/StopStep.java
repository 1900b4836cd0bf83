package app.privacy;

import adunit.AdUnit;
import ads.AppOpenCallback;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * On each move to the background, loads an app-open ad for the next return, personalized as the
 * consent answer allows.
 */
public final class StopStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsHost host;

    public StopStep(AdsHost adsHost, Continuation continuation) {
        super(2, continuation);
        this.host = adsHost;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StopStep(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StopStep) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        AdsHost adsHost = this.host;
        // The ad SDK loads on the main thread.
        scheduling.AdsScheduler.post(() -> adsHost.appOpenAdLoader.load(adsHost, adsHost.nonPersonalizedAds, new AppOpenCallback(), AdUnit.APP_OPEN));
        return Unit.INSTANCE;
    }
}
