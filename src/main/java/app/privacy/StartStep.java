package app.privacy;

import android.app.Activity;

import ads.AppOpenCallback;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * On each return to the foreground, shows the held app-open ad over the activity in front.
 */
public final class StartStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsHost host;

    public StartStep(AdsHost adsHost, Continuation continuation) {
        super(2, continuation);
        this.host = adsHost;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StartStep(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StartStep) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        AdsHost adsHost = this.host;
        // The ad SDK shows on the main thread, once the activity in front is known.
        scheduling.AdsScheduler.post(() -> {
            Activity activity = adsHost.foregroundActivity;
            if (activity != null) {
                adsHost.appOpenAdLoader.show(activity, new AppOpenCallback());
            }
        });
        return Unit.INSTANCE;
    }
}
