/*
 * Coroutine body that asks the Inneractive SDK to mute video ads and then passes AdsEvent(4) to
 * addListener on the host's dispatcher. create gives each continuation a new instance holding the
 * same host, and invoke runs invokeSuspend once without suspending, returning Unit.
 */
package app.privacy;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import consent.ConsentManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MuteVideoStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsHost host;

    public MuteVideoStep(AdsHost adsHost, Continuation continuation) {
        super(2, continuation);
        this.host = adsHost;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MuteVideoStep(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MuteVideoStep) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed incoming result before any SDK call is made.
        kotlin.ResultKt.throwOnFailure(result);
        AdsHost adsHost = AdsHost.INSTANCE;
        AdsHost adsHost2 = this.host;
        adsHost2.getClass();
        // Any throwable from the SDK call is caught and passed to Crashlytics, so a failing mute
        // never stops AdsEvent(4) from being registered.
        try {
            // The value is fixed to true; nothing in this step turns muting back off.
            InneractiveAdManager.setMuteVideo(true);
        } catch (Throwable th) {
            FirebaseCrashlytics.getInstance().recordException(th);
        }
        ConsentManager reporter = this.host.dispatcher;
        if (reporter == null) {
            reporter = null;
        }
        reporter.addListener(new adevents.AdsEvent(4));
        return Unit.INSTANCE;
    }
}
