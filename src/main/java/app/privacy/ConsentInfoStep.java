/*
 * Applies a loaded consent answer to the host as a coroutine body: create carries the same
 * ConsentInfo into each new instance, and invokeSuspend stores the inverse of isGranted in
 * nonPersonalizedAds without suspending.
 */
package app.privacy;

import consentinfo.ConsentInfo;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Takes a loaded consent answer for the Google network: without consent it asks for
 * non-personalized ads.
 */
public final class ConsentInfoStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsHost host;
    public final ConsentInfo info;

    public ConsentInfoStep(AdsHost adsHost, ConsentInfo consentInfo, Continuation continuation) {
        super(2, continuation);
        this.host = adsHost;
        this.info = consentInfo;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConsentInfoStep(this.host, this.info, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConsentInfoStep) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // isGranted is read when the step runs, not when it was built, so the answer the
        // ConsentInfo holds at that moment decides; a refused answer stores true.
        this.host.nonPersonalizedAds = !this.info.isGranted();
        return Unit.INSTANCE;
    }
}
