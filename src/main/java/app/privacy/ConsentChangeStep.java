/*
 * Records a consent change on the host as a coroutine body: the granted flag captured at
 * construction is inverted into nonPersonalizedAds, so granted true stores false and granted false
 * stores true.
 */
package app.privacy;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Takes a changed consent answer for the Google network: without consent it asks for
 * non-personalized ads.
 */
public final class ConsentChangeStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsHost host;
    public final boolean granted;

    public ConsentChangeStep(AdsHost adsHost, boolean flag, Continuation continuation) {
        super(2, continuation);
        this.host = adsHost;
        this.granted = flag;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConsentChangeStep(this.host, this.granted, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConsentChangeStep) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // After this write the field holds a non-null value, and because it is volatile the stored
        // answer is visible to code reading it on other threads.
        this.host.nonPersonalizedAds = !this.granted;
        return Unit.INSTANCE;
    }
}
